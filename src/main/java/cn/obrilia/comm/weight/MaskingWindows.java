/*
 * Covers an activity with a full-screen PopupWindow whose background is a color resource, placed
 * over a mask layout. Taps on the layout's cl_parent view are only forwarded to the
 * OnDismissListener, and closing is left to the caller through dismiss. showAtLocation anchors the
 * mask to the bottom and lifts it by the navigation bar height when such a bar exists.
 */
package cn.obrilia.comm.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * Describe 遮罩窗口
 */
public class MaskingWindows {

    private PopupWindow mPopupWindow;
    private ViewGroup mClParent;
    private Activity mActivity;
    private View mPopupContentView;

    private OnDismissListener onDismissListener;
    /**
     * Can be set at any time; the click handler reads the field when the tap happens.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public MaskingWindows(Activity activity) {
        this.mActivity = activity;
        init();
    }

    /**
     * 执行初始化工作
     */
    private void init() {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupContentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_mask_view, null);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.color4D000000)));
        // With clipping off, the popup may extend past the screen edges.
        mPopupWindow.setClippingEnabled(false);
        mClParent = mPopupContentView.findViewById(R.id.cl_parent);
        // The size is reset to match parent in both directions, which replaces the constructor's
        // wrap-content height.
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(mPopupContentView);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initEvent();
    }

    private void initEvent() {
        // The click does not close the mask itself; with no listener set it does nothing.
        mClParent.setOnClickListener(view -> {
            if (onDismissListener != null) {
                onDismissListener.onDismissListener(view);
            }
        });
    }

    /**
     * 关闭窗体
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showAtLocation(View parent, int x, int y) {
        try {
            final int[] location = new int[2];
            // The window location is read only for the log line below and does not affect
            // placement.
            parent.getLocationInWindow(location);
            LogUtils.w("showAtLocation--", ScreenUtils.getScreenHeight(mActivity) + ScreenUtils.getStatusWindowsHeight(mActivity) + ScreenUtils.getNavigationHeight(mActivity) + "--" + parent.getMeasuredHeight() + "--" + location[1]);
            if (ScreenUtils.isNavigationBarExist(mActivity)) {
                // With Gravity.BOTTOM the y offset counts up from the bottom edge, so adding the
                // navigation bar height keeps the mask's bottom above that bar.
                mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y + ScreenUtils.getNavigationHeight(mActivity));
            } else {
                mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, x, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public interface OnDismissListener {
        void onDismissListener(View view);
    }
}
