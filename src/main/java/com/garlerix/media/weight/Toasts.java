/*
 * Static helpers that show a short toast built on the caller's application context, from a string
 * resource, a formatted string resource, or a plain string.
 */
package com.garlerix.media.weight;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 显示工具类
 */
public class Toasts {

    /**
     * 显示资源的toast
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示格式化资源的toast
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, int resId, Object str) {
        Context appContext = context.getApplicationContext();
        // str fills the format arguments of resId. For example, a resource "%1$s selected" with 3
        // shows "3 selected".
        Toast.makeText(appContext, appContext.getString(resId, str), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示字符串的toast
     *
     * @param context
     * @param content
     */
    public static void showToast(Context context, String content) {
        // Null or empty content shows nothing rather than an empty toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }
}
