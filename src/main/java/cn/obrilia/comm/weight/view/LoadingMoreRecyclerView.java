/*
 * Extends RecyclerView to ask a listener for more items when scrolling comes to rest with the
 * adapter's last item on screen. On each scroll state change, onScrollStateChanged finds the last
 * visible position and compares it with the item count. For a LinearLayoutManager that position
 * comes straight from the manager; for a StaggeredGridLayoutManager it is the highest per-span
 * position, picked by findMaxPosition. The setCanLoad flag and mLastPosition, which is kept
 * between calls, decide whether onLoadMore on the registered OnScrollStatsListener fires. Any
 * other layout manager is ignored.
 */
package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.obrilia.comm.utils.LogUtils;

public class LoadingMoreRecyclerView extends RecyclerView {

    /**
     * While false, reaching the end never calls the listener, but mLastPosition is still updated
     * at each idle state.
     */
    private boolean mCanLoadMore = true; //是否可以加载更多

    /**
     * Last visible position seen at the previous idle state; it starts at 0 and changes only when
     * the list stops with a different last visible position.
     */
    private int mLastPosition;

    private OnScrollStatsListener onScrollStatsListener;

    public LoadingMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadingMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoad(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
    }

    public void setOnScrollStatsListener(OnScrollStatsListener onScrollStatsListener) {
        this.onScrollStatsListener = onScrollStatsListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Non-idle states only reach the logging; all position bookkeeping happens when the state
        // is SCROLL_STATE_IDLE.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            LogUtils.w("onScrollStateChanged---", state + "---" + linearLayoutManager.findLastVisibleItemPosition() + "--" + linearLayoutManager.getItemCount());
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int itemCount = linearLayoutManager.getItemCount();
            /**
             * lastVisibleItemPosition: 当前可见区域最后一个可见的view在list中的位置
             * itemCount: 内容数量
             */
            if (state == RecyclerView.SCROLL_STATE_IDLE) {  //滑动到静止状态
                // Example: with 20 items the list stops with item 19 last, the listener fires and
                // 19 is stored. A later stop still showing 19 returns here, so it can fire again
                // only after new items move the last visible position.
                if (mLastPosition == lastVisibleItemPosition) { //避免重复滑动到最后一项时连续加载多次
                    return;
                }
                // With an empty adapter the position is -1 and itemCount - 1 is also -1, so the >=
                // 0 test is what stops a call; with 20 items only position 19 qualifies.
                if (lastVisibleItemPosition == itemCount - 1 && lastVisibleItemPosition >= 0 && mCanLoadMore) { // -1是适配器没有内容的时候
                    //调用加载更多接口
                    if (onScrollStatsListener != null) {
                        onScrollStatsListener.onLoadMore(this);
                    }
                    LogUtils.w("onLoadMore--", "我可以进行更新了！");
                }
                mLastPosition = lastVisibleItemPosition;//重新记录位置。
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //每一列最后一个可见view的位置，getSpanCount得到的是每行／列有多少view
            int[] visibleLastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            if (visibleLastPositions.length <= 0)
                return;
            int lastVisibleItemPosition = findMaxPosition(visibleLastPositions);

            int itemCount = staggeredGridLayoutManager.getItemCount();
            for (int visibleLastPosition : visibleLastPositions)
                LogUtils.w("visibleLastPositions--", visibleLastPosition + "----" + itemCount + "---");
            if (state == RecyclerView.SCROLL_STATE_IDLE) {  //滑动到静止状态
                if (mLastPosition == lastVisibleItemPosition) {//避免重复滑动到最后一项时连续加载多次
                    return;
                }
                if (lastVisibleItemPosition == itemCount - 1 && lastVisibleItemPosition >= 0 && mCanLoadMore) { // -1是适配器没有内容的时候
                    //调用加载更多接口
                    if (onScrollStatsListener != null) {
                        onScrollStatsListener.onLoadMore(this);
                    }
                    LogUtils.w("onLoadMore--", "我可以进行更新了！");
                }
                mLastPosition = lastVisibleItemPosition;//重新记录位置。
            }
        }
    }

    //找到瀑布流的LayoutManager中visibleLastPositions中的最大值
    private int findMaxPosition(int[] visibleLastPositions) {
        // Starts at -1, so a null or empty array, or spans that all report -1, yield -1, which the
        // >= 0 check in onScrollStateChanged treats as nothing to load; [4, 7, 6] gives 7.
        int maxPosition = -1;
        if (visibleLastPositions != null && visibleLastPositions.length > 0) {
            for (int visibleLastPosition : visibleLastPositions) {
                if (maxPosition < visibleLastPosition) {
                    maxPosition = visibleLastPosition;
                }
            }
        }
        return maxPosition;
    }

    /**
     * Load-more callback; it receives this view itself as the recyclerView argument.
     */
    public interface OnScrollStatsListener {
        void onLoadMore(RecyclerView recyclerView);
    }
}
