/*
 * Shows a paged wall of other users' wishes and lets the viewer take one up, book one, report it,
 * view its resources or open its owner's card. A refresh comes in through onRefresh, which resets
 * to page one and stores the refresh layout. Load-more comes from the list's own scroll callback,
 * which raises the page number. Both paths call the presenter's loadRecommendWishData, and results
 * return in resultWishWallData, which clears or appends to mData and settles the refresh layout.
 * Taking up a wish must first pass WishKeepBoxManger; the presenter then checks it, and
 * resultCheckKeepWish opens chat or the booking form.
 */
package cn.obrilia.matching.fragment;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2WishMessage;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.MyWishGuideBoxManger;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WishKeepBoxManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.WrapContentLinearLayoutManager;
import cn.obrilia.comm.weight.view.LoadingMoreRecyclerView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishWallAdapter;
import cn.obrilia.matching.contract.WishWallContentContract;
import cn.obrilia.matching.dialog.WishResourceDialog;
import cn.obrilia.matching.presenter.WishWallContentPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishWallContentFragment extends BaseFragment<WishWallContentPresenter> implements WishWallContentContract.View {

    private LoadingMoreRecyclerView mRvData;
    private List<WishWallBean> mData;
    private WishWallAdapter mAdapter;
    /**
     * Assigned only in onRefresh, which passes in the layout that resultWishWallData later
     * finishes.
     */
    private SmartRefreshLayout mMyRefreshLayout;
    /**
     * 页码
     */
    private int mPageNum = 1;

    private int mWishType;

    private ConstraintLayout mClParent;

    @Override
    protected WishWallContentPresenter createPresenter() {
        return new WishWallContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wish_wall_content;
    }

    @Override
    protected void initView() {
        mRvData = (LoadingMoreRecyclerView) findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new WrapContentLinearLayoutManager(mContext));

        mClParent = findViewById(R.id.cl_parent);

    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new WishWallAdapter(mContext, mData);
        // The same empty-wall image serves both the no-data and no-network states, with a
        // two-colour prompt built from the failed-load and pull-to-refresh strings.
        int notDateResId = R.mipmap.icon_wish_empty_view;
        mAdapter.setNotDataView(notDateResId);
        mAdapter.setNotNetView(notDateResId);
        SpannableStringBuilder span = SpanTextHelper.with()
                .append(DataUtils.getResString(R.string.load_data_failed))
                .setColor(R.color.colorFFB1B2C0)
                .append(DataUtils.getResString(R.string.pull_refresh))
                .setColor(R.color.colorFF5C969D)
                .getSpan();
        mAdapter.setNotDataContentText(span);
        mAdapter.setNotDataNetBackgroundRes(R.color.Transparent);

        mRvData.setAdapter(mAdapter);
    }


    @Override
    protected boolean isDelayedLoadFragment() {
        // The wish type is read from the arguments here, defaulting to 0, and is sent with every
        // page request.
        mWishType = mBundle.getInt("key_wish_type", 0);
        return false;
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnClickKeepListener(new WishWallAdapter.OnClickKeepListener() {
            @Override
            public void onClickInstantlyKeep(View v, int position) {
                WishWallBean wishWallBean = mData.get(position);
                // The local keep manager is asked first. Only if it allows this wish does the
                // presenter run its keep check and fetch the match mark for the current user and
                // this wish.
                if (WishKeepBoxManger.getInstance().canKeepImmediatelyWish(wishWallBean.id)) {
                    mPresenter.checkImmediatelyKeepWish(wishWallBean.id, wishWallBean, position);
                    mPresenter.getWishMatchingMark(UserInfoHelp.get().getUserId(), wishWallBean.id);
                } else {
                    showToast(R.string.have_other_people_keep);
                }
                //许愿池:许愿点击次数
                Map<String, Object> map = new HashMap<>();
                // The click is recorded with the wish text and both users' sex whether or not the
                // wish could be taken.
                map.put("wish_content", wishWallBean.wishContent);
                map.put("clicksex", UserInfoHelp.get().getSex());//点击者性别
                map.put("publishsex", wishWallBean.sex);//许愿端性别
                UMengHelp.onCurTimeEvent("Xinyuan_pbClick", map);
            }

            @Override
            public void onClickSubscribeKeep(View v, int position) {
                // Unlike the instant case, a refused booking shows no toast; the event and the
                // click record below are logged either way.
                UMengHelp.onEvent("Appointment-company");
                WishWallBean wish = mData.get(position);
                if (WishKeepBoxManger.getInstance().canKeepSubscribeWish(wish)) {
                    mPresenter.checkSubscribeKeepWish(wish.id, wish, position);
                    mPresenter.getWishMatchingMark(UserInfoHelp.get().getUserId(), wish.id);
                }

                //预约心愿:预约点击次数
                Map<String, Object> map = new HashMap<>();
                map.put("wish_content", wish.wishContent);
                map.put("clicksex", UserInfoHelp.get().getSex());
                map.put("publishsex", wish.sex);
                UMengHelp.onCurTimeEvent("Xinyuan_yyClick", map);
            }

            @Override
            public void onClickHead(View v, int position) {
                //跳转到用户信息界面
                ARouter.getInstance().
                        build("/matching/activity/home/card")
                        .withInt("type", 1)
                        .withString("key_user_id", mData.get(position).uid)
                        .navigation();
            }

            @Override
            public void onClickReport(View v, int position) {
                // The tapped position is captured now and read again when a reason is picked, so
                // it indexes mData as it stands at that later moment.
                ReportBottomDialog reportBottomDialog = new ReportBottomDialog(mContext, new ReportBottomDialog.IListener() {
                    @Override
                    public void onItemClick(String reportName) {
                        WishWallBean wishWallBean = mData.get(position);
                        RequestReportBean requestReportBean = new RequestReportBean();
                        requestReportBean.beReportUserId = wishWallBean.uid;
                        requestReportBean.reportContent = reportName;
                        requestReportBean.reportContentType = reportName;
                        // Reports from this wall use report type 5, carry the wish id as dynamicId
                        // and send the chosen reason as both content and content type.
                        requestReportBean.reportType = 5;
                        requestReportBean.dynamicId = wishWallBean.id;
                        mPresenter.reportUser(requestReportBean);
                    }
                });
                reportBottomDialog.show();
            }

            @Override
            public void onClickLookResource(View view, int position) {
                WishWallBean wishWallBean = mData.get(position);
                WishResourceDialog wishResourceDialog = new WishResourceDialog(mContext);
                wishResourceDialog.setData(wishWallBean);
                wishResourceDialog.show();
            }
        });

        mRvData.addOnScrollListener(mOnScrollListener);
        mRvData.setOnScrollStatsListener(new LoadingMoreRecyclerView.OnScrollStatsListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                try {
                    // Clearing the presenter's flag marks this load as a page append; the page
                    // number is raised before the request is sent.
                    mPresenter.mIsRefresh = false;
                    mPageNum = mPageNum + 1;
                    mPresenter.loadRecommendWishData(mWishType, mPageNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void resultReportSucceed(String wishId) {
        showToast(R.string.report_succeed);
        //举报后从列表中移除
        mAdapter.removeItem(wishId);
    }

    @Override
    public void resultReportError(String wishId) {
        // A failed report also drops the wish, so both outcomes remove it from the list by id.
        mAdapter.removeItem(wishId);
    }

    @Override
    public void resultWishWallData(List<WishWallBean> data, boolean isNoMoreData) {
        try {
            com.blankj.utilcode.util.LogUtils.d("获取心愿列表： data size=" + data.size() + ", isNoMoreData=" + isNoMoreData);
            // This checks the fragment's own isRefresh flag set by onRefresh, not the presenter's
            // mIsRefresh. It is cleared on the first result so later pages append, and a refresh
            // also scrolls back to the top.
            if (isRefresh) {
                mData.clear();
                isRefresh = false;
                backTop();
            }
            mData.addAll(data);
            //更新UI
            mAdapter.notifyDataSetChanged();
            mMyRefreshLayout.finishRefresh();
            // With no more data, the layout shows its no-more state and the list stops raising
            // load-more; otherwise loading stays enabled for the next page. For example, page 3
            // arriving with isNoMoreData true ends paging until onRefresh resets to page 1.
            if (isNoMoreData) {
                mMyRefreshLayout.finishLoadMoreWithNoMoreData();
                mRvData.setCanLoad(false);
            } else {
                mMyRefreshLayout.finishLoadMore();
                mRvData.setCanLoad(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultCheckKeepWish(WishWallBean wishWallBean) {
        // For an immediate wish, the keep is recorded locally and a custom message built from the
        // viewer's sex and role ids is sent to the wish owner. A guide message is then stored for
        // that owner and wish, and the chat screen opens. A subscribe wish instead passes the
        // whole wish to the booking route as a parcelable. Any other type does nothing.
        if (WishWallBean.isImmediatelyWish(wishWallBean.wishType)) {//立刻送达心愿
            WishKeepBoxManger.getInstance().keepTa(wishWallBean);
            UserInfoBean userInfoBean = UserInfoHelp.get().getUserInfo();
            mPresenter.sendCustomMessage(V2WishMessage.createInstantly(userInfoBean.sex, userInfoBean.roleIds, wishWallBean.id, wishWallBean), wishWallBean.uid);
            MyWishGuideBoxManger.getInstance().putMessage(wishWallBean.uid, wishWallBean.id, wishWallBean.wishType, wishWallBean.appointmentTime);

            ARouterActivity.startToChatActivity(wishWallBean.uid, this);
            //与TA聊天点击次数
            Map<String, Object> map = UMengHelp.createUMEventMap();
            map.put("Entrance", "预约心愿");
            UMengHelp.onChatMapEvent("Liaotianshi_go", wishWallBean.uid, 0, map);
        } else if (WishWallBean.isSubscribeWish(wishWallBean.wishType)) {
            //跳转预约信息填写
            ARouterIntent.startActivity("/matching/activity/apply/subscribe", "parcelable_wish_wall", wishWallBean);
        }
    }

    /**
     * Set by onRefresh and cleared by the first result that follows, so only that result replaces
     * the list.
     */
    private boolean isRefresh = false;

    public void onRefresh(SmartRefreshLayout refreshLayout) {
        mMyRefreshLayout = refreshLayout;
        isRefresh = true;
        mPageNum = 1;
        // If the presenter does not exist yet, the refresh is only logged; isRefresh stays true,
        // so the next result to arrive still replaces the list.
        if (mPresenter != null) {
            mPresenter.loadRecommendWishData(mWishType, mPageNum);
        } else {
            com.blankj.utilcode.util.LogUtils.e("心愿墙刷新失败：");
        }
    }

    /**
     * 滚动到列表的顶部
     */
    public void backTop() {
        if (mRvData != null) {
            mRvData.scrollToPosition(0);
            // stopScroll after the jump halts any fling still running, which could otherwise carry
            // the list away from the top.
            mRvData.stopScroll();
        }
    }

    private OnScrollListener onScrollListener;

    /**
     * Lets a host receive the list's scroll state changes; only one listener is kept, and a later
     * set replaces it.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(int newState);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * Forwards each scroll state change to the optional external listener; it is added in
     * initEvent and removed in onDestroy.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            /**
             * 0停留，1滑动，2惯性滑动
             */
            LogUtils.w("onScrollStateChanged--", newState + "--");

            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void resultCheckKeepWishClose(int position) {
        com.blankj.utilcode.util.LogUtils.i("remove position: " + position);
        // Removing with notifyItemRemoved animates only that row out. The position must still
        // match mData, since it was captured when the keep check began.
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRvData != null) {
            // Detaching the listener stops state changes reaching a host after the fragment is
            // destroyed.
            mRvData.removeOnScrollListener(mOnScrollListener);
        }
    }

    public void onLoadMore(SmartRefreshLayout refreshLayout) {
    }
}
