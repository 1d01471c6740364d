/*
 * Dialog that lists a group's audience and reports a tapped entry to an
 * OnClickAudienceInfoListener. loadData stores the group id and asks AudienceListPresenter for
 * data. The presenter answers through resultAudienceList and ends paging through
 * finishRefreshLayout, which hands off to a RefreshLayoutResolver wired to the SmartRefreshLayout.
 * Later loads started by the refresh layout go through loadSmartPresenterData, which reuses the
 * stored group id. mPresenter is created in initData, so loadData must not run before initData.
 */
package cn.obrilia.matching.dialog;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.refresh.RefreshLayoutResolver;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.GroupAudienceListAdapter;
import cn.obrilia.matching.contract.AudienceListContract;
import cn.obrilia.matching.presenter.AudienceListPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AudienceListDialog extends BaseDialog implements AudienceListContract.View, RefreshLayoutResolver.OnRefreshCallback {

    private ConstraintLayout mClParent;
    private TitleView mTitleView;
    private RoundRadiusLayout mRrlParent;
    private RecyclerView mRvData;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Backs the adapter and is read by item clicks, so a tap reports mData.get(position) for the
     * tapped row.
     */
    private List<GroupChatWheatSeatInfoBean> mData;
    private AudienceListPresenter mPresenter;
    private GroupAudienceListAdapter mAdapter;
    private RefreshLayoutResolver mRefreshLayoutResolver;
    private String mGroupId;
    private boolean isGroupOwner;
    private OnClickAudienceInfoListener onClickAudienceInfoListener;

    public void setOnClickAudienceInfoListener(OnClickAudienceInfoListener onClickAudienceInfoListener) {
        this.onClickAudienceInfoListener = onClickAudienceInfoListener;
    }


    public AudienceListDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audience_list;
    }

    @Override
    protected void initView() {
        mRrlParent = findViewById(R.id.rrl_parent);
        mTitleView = findViewById(R.id.title_view);
        mRvData = findViewById(R.id.rv_data);
        if (mRvData != null) {
            mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        }
        mClParent = findViewById(R.id.cl_parent);
        mRefreshLayout = findViewById(R.id.srl_refresh);
    }

    @Override
    protected void initData() {
        mPresenter = new AudienceListPresenter(this);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 10));
        // Rounds only the top corners, using 10dp converted to pixels for the device.
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        UIUtils.setTextSize(mTitleView.mTvCenter, 14);
        mTitleView.mTvCenter.setTextColor(UIUtils.getColor(R.color.colorWhite));
        // The resolver gets the presenter and this dialog as its refresh callback, so its refresh
        // events call back into this dialog.
        mRefreshLayoutResolver = RefreshLayoutResolver.create(mRefreshLayout, mPresenter, this);
        mData = new ArrayList<>();
        mAdapter = new GroupAudienceListAdapter(mContext, mData);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        // Uses mAdapter, which initData creates, so initData has to run before this.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, taps are ignored.
                if (onClickAudienceInfoListener != null) {
                    onClickAudienceInfoListener.onClickItem(view,mData.get(position));
                }
            }
        });
    }

    public interface OnClickAudienceInfoListener {
        void onClickItem(View view, GroupChatWheatSeatInfoBean itemInfo);
    }

    public AudienceListDialog loadData(String groupId, boolean isGroupOwner) {
        this.mGroupId = groupId;
        this.isGroupOwner = isGroupOwner;
        // Resets the presenter's refresh state before loading, so a second loadData for another
        // group starts over instead of continuing.
        mPresenter.restRefresh();
        loadSmartPresenterData();
        return this;
    }

    @Override
    public void resultAudienceList(List<GroupChatWheatSeatInfoBean> list) {
        // Passes the list view, the adapter and the new page to the presenter, which applies the
        // page to mAdapter.
        mPresenter.notifyAllDataChanged(mRvData, mAdapter, list);
    }

    @Override
    public void loadSmartPresenterData() {
        // Loads the group stored by the last loadData call; before any such call, mGroupId is
        // still null.
        mPresenter.loadAudienceList(mGroupId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter's link to this view once the dialog leaves the window.
        mPresenter.detachActivity();
    }


    @Override
    public <T> void finishRefreshLayout(boolean isEnd, List<T> data, boolean isRefresh) {
        // Skips the call if initData has not yet created the resolver.
        if (mRefreshLayoutResolver != null) {
            mRefreshLayoutResolver.finishRefreshLayout(isEnd, data, isRefresh);
        }
    }
}
