/*
 * Shows the users who viewed the current user's profile, loaded by the presenter on start and on
 * pull-to-refresh. Results come back in resultLookData, which passes them to the presenter
 * together with the list view and adapter. Avatar taps open that user's profile. Row taps open a
 * chat and record an analytics event. Click handlers index into mData, the same list the adapter
 * was created with.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserLookBean;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.MyLookAdapter;
import cn.obrilia.my.contract.MyLookContract;
import cn.obrilia.my.presnter.MyLookPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 偷看列表
 */
public class MyLookActivity extends BaseActivity<MyLookPresenter> implements MyLookContract.View {


    private TitleView mTitleView;
    private BaseRecyclerView mBrvContent;
    private MyLookAdapter mAdapter;

    /**
     * Shared with mAdapter, so adapter positions index it directly.
     */
    private List<UserLookBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_look;
    }


    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected MyLookPresenter createPresenter() {
        return new MyLookPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mBrvContent = findViewById(R.id.brv_content);
        mBrvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadSmartPresenterData() {
        // Used for both the first load in initData and the refresh layout named by
        // getRefreshLayoutId.
        mPresenter.loadLookData();
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new MyLookAdapter(this, mData);
        mBrvContent.setAdapter(mAdapter);
        loadSmartPresenterData();
        mAdapter.setNotDataContentRes(R.string.not_data_mine_look);
    }


    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mAdapter.setClickHeadListener(new MyLookAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(int position) {
                // The row is read by the adapter's position, so mData must match the adapter's
                // contents when the tap arrives.
                CommunityUtils.clickUserHead(mData.get(position).uid);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserLookBean bean = mData.get(position);
                // Opens a chat with the viewer and logs the same chat event as the follow list,
                // but names this list as the entry point.
                ARouterActivity.startToChatActivity(bean.uid, MyLookActivity.this);
                Map<String, Object> map = UMengHelp.createUMEventMap();
                map.put("Entrance", "偷看");
                UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, map);
            }
        });
    }

    @Override
    public void resultLookData(List<UserLookBean> datas) {
        mPresenter.notifyAllDataChanged(mBrvContent, mAdapter, datas);
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }
}
