/*
 * Horizontal RecyclerView that asks a listener for more items when scrolling stops with the last
 * adapter item visible. The check runs only when the scroll state becomes idle and only for a
 * horizontal LinearLayoutManager. mLastPosition remembers the last visible position seen at the
 * previous idle, so stopping again at the same position does not repeat the request.
 * setCanLoadMore turns the request off without stopping this tracking.
 */
package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.utils.LogUtils;

public class HorizontalRefreshRecyclerView extends RecyclerView {

    /**
     * Starts at -1, the value findLastVisibleItemPosition returns for an empty list, so an empty
     * list is skipped from the first idle.
     */
    private int mLastPosition = -1;

    private OnLoadMoreListener onLoadMoreListener;

    private boolean isCanLoadMore = true;

    public HorizontalRefreshRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        isCanLoadMore = canLoadMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // 不滚动
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int orientation = linearLayoutManager.getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    int totalCount = layoutManager.getItemCount();

                    // Example: with 10 items, stopping at position 9 fires the load and stores 9.
                    // Settling at 9 again returns here; once 10 more items are loaded, stopping at
                    // 19 fires again.
                    if (lastVisiblePosition == mLastPosition) {
                        return;
                    }
                    LogUtils.w("HorizontalRefreshRecyclerView", totalCount + "--" + lastVisiblePosition);
                    // Fires only when the very last item is visible; a partly visible last item
                    // counts.
                    if (lastVisiblePosition == totalCount - 1) {
                        if (isCanLoadMore) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore(this, lastVisiblePosition);
                                LogUtils.w("HorizontalRefreshRecyclerView", "我要加载更多了");
                            }
                        }
                    }
                    // This is stored even when no load fired, so moving away from the end and back
                    // triggers the request again.
                    mLastPosition = lastVisiblePosition;

                }
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(RecyclerView view, int lastVisibleItemPosition);
    }


}
