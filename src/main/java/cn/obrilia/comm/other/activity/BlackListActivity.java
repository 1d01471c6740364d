/*
 * Lists blocked users in a RecyclerView inside a refresh layout and lets the user act on each
 * entry. initData creates the list and adapter, then starts the first load through
 * loadSmartPresenterData, which asks the presenter for the black list. Results return through
 * resultBlackList, which gives the new beans, view and adapter to the presenter, and through
 * resultBlackListsSucceed, which removes the matching user from the adapter by id. initEvent uses
 * mAdapter, so initData must run before it.
 */
package cn.obrilia.comm.other.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.BlackListBean;
import cn.obrilia.comm.other.adapter.BlackListAdapter;
import cn.obrilia.comm.other.contract.BlackListContract;
import cn.obrilia.comm.other.presenter.BlackListPresenter;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity<BlackListPresenter> implements BlackListContract.View {

    private TitleView mTitleView;
    private RecyclerView mRvData;
    /**
     * Passed to the adapter in initData; the click handlers read entries from it by position.
     */
    private List<BlackListBean> mData;
    private BlackListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected BlackListPresenter createPresenter() {
        return new BlackListPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new BlackListAdapter(this,mData);
        // Sets the string resource the adapter uses for its no-data message.
        mAdapter.setNotDataContentRes(R.string.not_people_push_blacklist);
        mRvData.setAdapter(mAdapter);
        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadBlackList();
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnBlackListClickListener(new BlackListAdapter.OnBlackListClickListener() {
            @Override
            public void onClickMoveBlack(View view, int position) {
                // The position indexes mData directly, so this relies on adapter positions
                // matching mData entries.
                BlackListBean bean = mData.get(position);
                mPresenter.updateUserBlacklists(true,bean.uid);
            }

            @Override
            public void onClickHead(View view, int position) {
                CommunityUtils.clickUserHead(mData.get(position).uid);
            }
        });
    }

    @Override
    public void resultBlackList(List<BlackListBean> blackListBeans) {
        mPresenter.notifyAllDataChanged(mRvData,mAdapter,blackListBeans);
    }

    @Override
    public void resultBlackListsSucceed(boolean clickState, String userId) {
        // The base handling runs first, then the adapter drops the row whose user matches userId.
        super.resultBlackListsSucceed(clickState, userId);
        mAdapter.moveBlacklist(userId);
    }

}
