// Stand-in for Heytap (OPPO) push's HeytapPushManager (com.heytap.msp.push, not served). There is
// no Heytap push service on this device: push is not supported and a registration fails.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {

    private static final int NOT_SUPPORTED = -1;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(NOT_SUPPORTED, null);
    }
}
