// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served). No platform SDK or app
// is present, so no platform counts as installed, and login or de-authorization requests end in
// onError with a "not installed" cause.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    private static final int ACTION_AUTH_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onError(platform, ACTION_AUTH_INFO, notInstalled(platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onError(platform, ACTION_DELETE, notInstalled(platform));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform page was opened, so no result belongs to this API.
    }

    public void release() {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " is not installed");
    }
}
