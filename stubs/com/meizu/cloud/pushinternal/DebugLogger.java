// Stand-in for Meizu push's DebugLogger (com.meizu.cloud, not served): keeps the debug switch; the
// absent push service logs nothing.
package com.meizu.cloud.pushinternal;

import android.content.Context;

public final class DebugLogger {

    private static boolean sDebug;

    private DebugLogger() {
    }

    public static void init(Context context) {
    }

    public static void switchDebug(boolean debug) {
        sDebug = debug;
    }
}
