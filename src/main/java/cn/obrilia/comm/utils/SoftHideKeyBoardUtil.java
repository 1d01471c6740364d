/*
 * Shrinks an activity's content view to the part of the window left visible when the soft keyboard
 * is open, and restores the full height when it closes. A global layout listener compares the
 * visible frame's bottom with the root view height. It then sets the height in the content child's
 * FrameLayout params and requests a new layout. The instance keeps the last measured height, so
 * the resize runs only when that height changes.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/***
 * android 主动设置当前页面为adjustPan不需要计算键盘高度  <activity android:name=".SplashActivity" android:screenOrientation="portrait" android:windowSoftInputMode="stateAlwaysHidden|adjustPan"/>
 *
 * 判断键盘弹出隐藏时，屏幕的高度是否变化
 */

public class SoftHideKeyBoardUtil {

    //获取activity的根视图
    private View mChildOfContent;
    //上一次计算的可用高度
    private int usableHeightPrevious;
    /**
     * The cast holds because the child's parent is the FrameLayout with id android.R.id.content.
     */
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        // Nothing keeps the object except the layout listener, which stays registered for the life
        // of the view tree.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content must already have a child, so this has to run after setContentView.
        mChildOfContent = content.getChildAt(0);
        //给content添加全局的布局监听器
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                this::possiblyResizeChildOfContent);

        //获取根视图的布局参数
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    //当键盘弹出隐藏时触发
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skips work on layouts where the visible height is unchanged, which also avoids looping
        // on the requestLayout call below.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height is taken as the keyboard. For
            // example, a root of 2000 and a visible bottom of 1200 give a gap of 800, which is
            // over 500, so the height becomes 1200. A gap of 100 restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            //重绘根视图
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    //计算根视图的可见高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the visible frame's bottom coordinate, not its height, so the status bar area is
        // counted as usable.
        return r.bottom;
    }
}
