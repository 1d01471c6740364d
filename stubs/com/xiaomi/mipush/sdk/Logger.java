// Stand-in for Xiaomi push's Logger (com.xiaomi.mipush, not served): keeps the app's logger; the
// absent push service writes nothing to it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {

    private static LoggerInterface sLogger;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
    }
}
