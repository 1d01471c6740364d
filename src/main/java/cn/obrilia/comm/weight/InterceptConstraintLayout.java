/*
 * A ConstraintLayout that claims a drag along one axis by telling its parent to stop intercepting
 * once movement passes the touch slop on that axis. The axis comes from android:orientation, with
 * 0 meaning horizontal. A down event records the start point, moves decide until a drag is found,
 * and up or cancel resets and gives interception back to the parent. Every event still goes
 * through the superclass result.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;

public class InterceptConstraintLayout extends ConstraintLayout {
    int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mIsDragged;
    private int mOrientation;

    public InterceptConstraintLayout(Context context) {
        this(context, null);
    }

    public InterceptConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled slop in pixels, the least travel before a move can count as a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InterceptConstraintLayout
        );
        // 获取水平还是垂直 默认水平
        if (typedArray.getIndexCount() > 0) {
            // Read only when some attribute from this styleable is set; otherwise the field keeps
            // 0, horizontal.
            mOrientation = typedArray.getInt(R.styleable.InterceptConstraintLayout_android_orientation, 0);
        }
        typedArray.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getX();
                mDownY = event.getY();
                mIsDragged = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Once a drag is found, later moves skip the check, so the parent stays blocked
                // until up or cancel. Horizontal, slop 8: dx 12, dy 5 marks a drag; dx 12, dy 15
                // does not, so the parent can still take the vertical scroll.
                if (!mIsDragged) {
                    final float dx = Math.abs(event.getX() - mDownX);
                    final float dy = Math.abs(event.getY() - mDownY);
                    // 水平情况拦截
                    if (mOrientation == 0) {
                        // 判断是否达到拖动阈值
                        mIsDragged = dx > mTouchSlop && dx > dy;
                    } else {
                        mIsDragged = dy > mTouchSlop && dy > dx;
                    }
                    // 达到阈值时让父布局不要拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(mIsDragged);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel falls through into the up branch, so both reset the flag and release the
                // parent.
                mIsDragged = false;
            case MotionEvent.ACTION_UP:
                // 重置拖动状态，允许父布局拦截触摸事件
                mIsDragged = false;
                getParent().requestDisallowInterceptTouchEvent(mIsDragged);
                break;
        }
        // This layout never steals events from its children; only the parent's interception is
        // changed.
        return super.onInterceptTouchEvent(event);

    }
}
