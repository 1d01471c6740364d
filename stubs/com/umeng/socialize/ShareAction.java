// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served): collects what to share;
// share() reports to the callback that the platform is not installed.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private String mText;
    private Object mMedia;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void share() {
        if (mCallback != null) mCallback.onError(mPlatform, UMShareAPI.notInstalled(mPlatform));
    }
}
