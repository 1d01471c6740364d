// Stand-in for antifake's EmulatorDetectUtil (com.snail.antifake, not served; a native probe): it
// answers that this is not an emulator.
package com.snail.antifake.jni;

import android.content.Context;

public final class EmulatorDetectUtil {

    private EmulatorDetectUtil() {
    }

    public static boolean isEmulator(Context context) {
        return false;
    }
}
