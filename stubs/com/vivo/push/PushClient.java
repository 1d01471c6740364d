// Stand-in for vivo push's PushClient (com.vivo.push, not served). There is no vivo push service on
// this device: push is not supported, turning it on fails and there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static final int NOT_SUPPORTED = -1;
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
