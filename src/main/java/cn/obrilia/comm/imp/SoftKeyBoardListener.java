/*
 * Infers the soft keyboard showing and hiding from changes in the window's visible height. A
 * global layout listener on the decor view compares each new height with a remembered baseline.
 * The baseline moves only when a change is reported.
 */
package cn.obrilia.comm.imp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of the activity's decor view and reports the soft keyboard opening
 * and closing. A change of more than 200 px counts as the keyboard.
 */
public class SoftKeyBoardListener {
    private static final int KEYBOARD_MIN_HEIGHT = 200;
    private final View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline yet, so the first layout only records the height and
                // reports nothing.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                // For example, a baseline of 1800 and a visible height of 1000 give diff 800, so
                // the keyboard is reported shown with 800. Going back to 1800 then gives diff
                // -800, reported as hidden with 800.
                int diff = mRootViewVisibleHeight - visibleHeight;
                // Changes of 200 px or less keep the old baseline, so each small resize is still
                // measured against it.
                if (diff > KEYBOARD_MIN_HEIGHT) {
                    mRootViewVisibleHeight = visibleHeight;
                    if (mListener != null) mListener.keyBoardShow(diff);
                } else if (-diff > KEYBOARD_MIN_HEIGHT) {
                    mRootViewVisibleHeight = visibleHeight;
                    if (mListener != null) mListener.keyBoardHide(-diff);
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
