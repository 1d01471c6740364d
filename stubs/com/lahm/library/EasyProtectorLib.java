// Stand-in for EasyProtector (com.lahm.library, not served): its emulator probe is not rebuilt; it
// answers that this is not an emulator. The callback (unused) would receive the emulator details.
package com.lahm.library;

import android.content.Context;

public final class EasyProtectorLib {

    private EasyProtectorLib() {
    }

    public static boolean checkIsRunningInEmulator(Context context, Object callback) {
        return false;
    }
}
