// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush, not served). There is no Xiaomi push
// service on this device, so a registration never completes and no token arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void enablePush(Context context) {
    }

    public static void setLocalNotificationType(Context context, int type) {
    }
}
