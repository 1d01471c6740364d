/*
 * A RecyclerView for chat lists that can switch off touch handling for vertical scrolling through
 * setScrollVertically, and that holds a helper to smoothly bring a given position to the top of
 * the view.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChatRecyclerView extends BaseRecyclerView {

    // item定位到哪个位置
    private int mToPosition;

    // true表示执行自动滑动
    private boolean mShouldScroll;

    private boolean mIsScroll = true;

    public ChatRecyclerView(Context context) {
        this(context, null);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 平滑滑动到指定位置
     *
     * @param n 指定位置
     */
    private void smoothMoveToPosition(final int n) {
        // 先获取当前显示的第一项和最后一项的Position
        int firstItem = getChildLayoutPosition(getChildAt(0));
        // Positions come from the first and last attached children, so the list must have at least
        // one child on screen.
        int lastItem = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        // 然后区分情况
        if (n < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            int top = n - firstItem;
            // Example: first visible item 10, last 15, n = 12 gives top = 2, and scrolling by
            // child 2's top edge moves item 12 to the top.
            if (top >= 0 && top < getChildCount()) {
                int movePixels = getChildAt(top).getTop();
                smoothScrollBy(0, movePixels);
            }
        } else {
            smoothScrollToPosition(n);

            // Past the last visible item, the target is stored with mShouldScroll set after the
            // smooth scroll is started.
            mToPosition = n;
            mShouldScroll = true;
        }
    }

    public void setScrollVertically(boolean isScroll) {
        mIsScroll = isScroll;
    }

    private boolean isVerticalScrollBlocked() {
        // Blocks only when scrolling is switched off and the layout manager scrolls vertically;
        // with no layout manager or a horizontal one, touches behave normally.
        return !mIsScroll && getLayoutManager() != null && getLayoutManager().canScrollVertically();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false from both touch methods leaves the gesture unconsumed, so it falls
        // through to the parent instead of moving the list.
        if (isVerticalScrollBlocked()) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isVerticalScrollBlocked()) {
            return false;
        }
        return super.onTouchEvent(e);
    }



}
