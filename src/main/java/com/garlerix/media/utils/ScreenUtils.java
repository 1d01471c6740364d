/*
 * Converts dp to px using the context's display density, and sets a view group's height in dp.
 */
package com.garlerix.media.utils;

import android.content.Context;
import android.view.ViewGroup;

public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input; for
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把 root 的高度设为 heightDp
     */
    public static void setDefaultRootViewSize(Context context, ViewGroup root, int heightDp) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        int height = dp2px(context, heightDp);
        // Skipped when the view has no layout params or already has this height, which avoids a
        // needless relayout.
        if (params != null && params.height != height) {
            params.height = height;
            root.setLayoutParams(params);
        }
    }
}
