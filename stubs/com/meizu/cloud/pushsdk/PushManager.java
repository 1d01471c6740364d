// Stand-in for Meizu push's PushManager (com.meizu.cloud, not served). There is no Meizu push
// service on this device: a registration never completes and there is no push id.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
