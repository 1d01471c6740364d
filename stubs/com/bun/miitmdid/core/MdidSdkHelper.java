// Stand-in for MSA's MdidSdkHelper (com.bun.miitmdid, not served). No device-identifier service is
// on this device: the listener hears "not supported" with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    private static final int NOT_SUPPORTED = -1;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, null);
        return NOT_SUPPORTED;
    }
}
