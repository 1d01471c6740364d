/*
 * Uses the system display density, so no Context is needed; it rounds to the nearest value for
 * positive dp.
 */
package com.ixvalio.gamesdk.paint;

import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DimenUtils {

    public static int dp2pxInt(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
