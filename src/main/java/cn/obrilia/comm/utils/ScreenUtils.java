/*
 * Converts between dp and pixels using the display density, reads the screen size and the system
 * status and navigation bar heights, and adjusts views around the status bar. The bar heights come
 * from the framework's own dimen resources looked up by name, so they are 0 when no such resource
 * exists. Status bar text colour is set by toggling one system UI visibility flag on the decor
 * view.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕尺寸、状态栏与导航栏
 */
public class ScreenUtils {

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        // Same rounding in the other direction: 28 px at density 2.75 is about 10.18, plus 0.5
        // truncates to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusWindowsHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource has that name, which is why only positive ids
        // are read.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the real display is taller or wider than the area left to the app, i.e. a
     * navigation bar takes part of the screen.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point real = new Point();
        display.getRealSize(real);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Checking both axes covers a bar at the bottom in portrait and a bar at the side in
        // landscape.
        return real.y > metrics.heightPixels || real.x > metrics.widthPixels;
    }

    /**
     * Pushes the view below the status bar by adding the bar height to its top margin.
     */
    public static void setMarginStatusView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusWindowsHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }

    public static void setStatusTextColor(Activity activity, boolean isDark) {
        setStatusTextColor(activity.getWindow().getDecorView(), isDark);
    }

    /**
     * Dark status bar icons and text when isDark, light ones otherwise.
     */
    public static void setStatusTextColor(View decorView, boolean isDark) {
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing with the inverted mask leaves every other system UI flag on the decor view
            // as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Gives the root view a fixed height of heightDp.
     */
    public static void setDefaultRootViewSize(Context context, View rootView, int heightDp) {
        if (rootView == null) return;
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // A view not yet attached to a parent has no params, so new ones are made at full width
        // and the given height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, heightDp));
        } else {
            params.height = dp2px(context, heightDp);
        }
        rootView.setLayoutParams(params);
    }
}
