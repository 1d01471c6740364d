// Stand-in for Huawei HMS push's HmsMessaging (com.huawei.hms.push, not served). No HMS core runs
// on this device, so the switch is only kept and no token ever arrives.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();
    private boolean mAutoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        mAutoInitEnabled = enabled;
    }
}
