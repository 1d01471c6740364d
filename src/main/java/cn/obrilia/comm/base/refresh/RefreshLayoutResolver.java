/*
 * Connects a SmartRefreshLayout to a BasePresenter's paging state. The constructor stores the
 * layout, presenter and callback, then immediately wires a refresh and load-more listener. Pulling
 * down sets mIsRefresh to true and, when reset is on, rewinds mPageNum. Pulling up sets mIsRefresh
 * to false. Both then ask the callback to load data. After the data arrives, finishRefreshLayout
 * decides whether more pages may load and ends the matching animation.
 */
package cn.obrilia.comm.base.refresh;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * desc   : 刷新解析器
 */
public class RefreshLayoutResolver {

    /**
     * 处理了刷新和加载的页面
     */
    public SmartRefreshLayout mRefreshLayout;
    /**
     * The listener and finishRefreshLayout read or write its mPageNum, mIsRefresh, mPageSize and
     * getDefaultLoadMore, so the presenter holds the paging state shared with the loading code.
     */
    public BasePresenter mPresenter;
    /**
     * 是否重置刷新页码
     */
    private boolean mIsRefreshReset = true;

    /**
     * 刷新和加载回调
     */
    private OnRefreshCallback mOnRefreshCallback;

    /**
     * 刷新和加载回调
     */
    public interface OnRefreshCallback {
        /**
         * 刷新和加载回调
         */
        default void loadSmartPresenterData() {

        }
    }


    public RefreshLayoutResolver(@Nullable SmartRefreshLayout mRefreshLayout, BasePresenter mPresenter, OnRefreshCallback onRefreshCallback) {
        this.mRefreshLayout = mRefreshLayout;
        this.mPresenter = mPresenter;
        this.mOnRefreshCallback = onRefreshCallback;
        // Runs last, so the listener sees the fields assigned just above.
        initData();
    }

    public static RefreshLayoutResolver create(@Nullable SmartRefreshLayout refreshLayout, BasePresenter presenter, OnRefreshCallback onRefreshCallback) {
        return new RefreshLayoutResolver(refreshLayout, presenter, onRefreshCallback);
    }

    /**
     * 设置 刷新加载是否重置刷新页码
     */
    public void setRefreshReset(boolean refreshReset) {
        // Takes effect on the next pull-down, since onRefresh reads the flag each time; with
        // false, a refresh keeps the current mPageNum.
        mIsRefreshReset = refreshReset;
    }


    private void initData() {

        // Without both objects there is nothing to wire, so no listener is set and the callback
        // never fires from this layout.
        if (mRefreshLayout == null || mPresenter == null)
            return;

        mRefreshLayout.setEnableAutoLoadMore(true);  // 是否允许首页上拉超过limit默认条目时自动加载下一页
        mRefreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 刷新回调
             * @param refreshLayout RefreshLayout
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh returns to Contract.REFRESH_PAGER_NUM only when reset is on.
                if (mIsRefreshReset) {
                    mPresenter.mPageNum = Contract.REFRESH_PAGER_NUM;
                }
                // Set before the callback runs, so the loader can tell a refresh from a load-more.
                mPresenter.mIsRefresh = true;

                if (mOnRefreshCallback != null) {
                    mOnRefreshCallback.loadSmartPresenterData();
                }
            }

            /**
             * 加载回调
             * @param refreshLayout RefreshLayout
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves mPageNum as it is; only the mode flag changes before loading.
                mPresenter.mIsRefresh = false;
                if (mOnRefreshCallback != null) {
                    mOnRefreshCallback.loadSmartPresenterData();
                }
            }
        });

    }


    /**
     * 根据列表数据判断是否还能加载更多，并结束刷新或加载
     * <p>
     * isRefresh 是否刷新<br>
     * dataList 获取的数据<br>
     * enableLoadMore 是否根据数据设置加载更多
     */
    public <T> void finishRefreshLayout(boolean isRefresh, List<T> dataList, boolean enableLoadMore) {

        // A resolver built without a layout ignores this call.
        if (mRefreshLayout == null)
            return;

        // Load-more is toggled only when a list was given, the presenter allows it by default and
        // the caller asks for it. For example, an empty list turns further loading off, while 10
        // items keep it on.
        if (dataList != null && mPresenter.getDefaultLoadMore() && enableLoadMore) {
            // 根据数据 判断是否能加载更多
            mRefreshLayout.setEnableLoadMore(DataUtils.getListSize(dataList) > 0);
        }
        // isRefresh picks which animation to end; both end with zero delay.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(0);
        } else {
            mRefreshLayout.finishLoadMore(0);
        }

        // Logs whether the page came back full; with 10 items and mPageSize 10 it writes
        // true--10--10.
        LogUtils.w("finishRefreshLayout--", (DataUtils.getListSize(dataList) == mPresenter.mPageSize) + "--" + DataUtils.getListSize(dataList) + "--" + mPresenter.mPageSize);
    }




}
