/*
 * Shows a paged list of tree hole messages and opens the detail screen for a tapped entry.
 * initData builds the adapter and asks the presenter to load, and the presenter hands each page
 * back through resultTreeHoleMessages. A Tencent IM callback registered in initEvent and removed
 * in onDestroy watches incoming pushes. When a tree hole action push arrives, or the screen
 * finishes, the stored new-message flag is set to false.
 */
package cn.obrilia.matching.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.TreeHoleMessageBean;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.TreeHoleMessageAdapter;
import cn.obrilia.matching.contract.TreeHoleMessageContract;
import cn.obrilia.matching.presenter.TreeHoleMessagePresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class TreeHoleMessageActivity extends BaseActivity<TreeHoleMessagePresenter> implements TreeHoleMessageContract.View {

    /**
     * Assigned in initView; initData attaches the adapter to it, so initView must run before
     * initData.
     */
    private RecyclerView mRvData;
    /**
     * Backing list given to the adapter at construction; click positions index into it.
     */
    private List<TreeHoleMessageBean> mData;
    private TreeHoleMessageAdapter mAdapter;
    private TitleView mTitleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_hole_message;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.mipmap.icon_default_tree_hole_background;
    }

    @Override
    protected TreeHoleMessagePresenter createPresenter() {
        return new TreeHoleMessagePresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        RoundRadiusLayout roundRadiusLayout = findViewById(R.id.rrl_parent);
        // Rounds only the top corners, to 24dp converted to pixels for the current screen density.
        roundRadiusLayout.setCornerRadius(ScreenUtils.dp2px(this, 24.0f));
        roundRadiusLayout.setRoundMode(RoundRadiusLayout.MODE_TOP);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new TreeHoleMessageAdapter(this, mData);
        mRvData.setAdapter(mAdapter);
        // The first load goes through the same entry point that getRefreshLayoutId's refresh
        // layout uses for reloading.
        loadSmartPresenterData();
    }

    @Override
    protected void initEvent() {
        // mAdapter is dereferenced just below, so initData must have run before this method.
        TencentHelp.getDefault().addOnTencentIMCallback(mOnTencentIMCallback);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the bean at the clicked position and passes both its tid and its own id to
                // the detail route.
                TreeHoleMessageBean treeHoleMessageBean = mData.get(position);
                ARouterIntent
                        .buildPath("/matching/activity/tree/hole/detail")
                        .withString("key_tree_hole_id", treeHoleMessageBean.tid)
                        .withString("key_tree_hole_message_id", treeHoleMessageBean.id)
                        .navigation();
                UMengHelp.onTreeHoleEvent("sdxxzx_click", treeHoleMessageBean.tid);
            }
        });
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadTreeHoleMessages();
    }

    /**
     * Sets the persisted tree hole new-message flag to false.
     */
    private void removeNewMessage() {
        SharedPreferencesHelp.TreeHole.create().putNewMessage(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same callback instance added in initEvent, so the shared TencentHelp no
        // longer calls into this destroyed activity.
        TencentHelp.getDefault().removeTencentIMCallback(mOnTencentIMCallback);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, so leaving this screen always sets the new-message flag to false.
        removeNewMessage();
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }

    @Override
    public void resultTreeHoleMessages(List<TreeHoleMessageBean> treeHoleMessages) {
        // The last argument says whether another page may exist: with a page size of 20, a result
        // of 20 items gives true and 15 gives false. mIsRefresh tells the adapter whether this
        // page replaces or extends the list.
        mAdapter.notifyDataChange(treeHoleMessages, mPresenter.mIsRefresh, DataUtils.getListSize(treeHoleMessages) >= mPresenter.mPageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengHelp.onTreeHoleEvent("sdxxzx_view");
    }

    /**
     * Kept as a single final instance so that add and remove in initEvent and onDestroy receive
     * the same reference.
     */
    private final TencentHelp.OnTencentIMCallback mOnTencentIMCallback = new TencentHelp.OnTencentIMCallback() {
        @Override
        public void onPushMessage(V2TIMMessage pushMessage, V2OffPushMessage offPushMessage) {
            // Only pushes classified as tree hole actions clear the flag; any other push is
            // ignored.
            if (V2OffPushMessage.isTreeHoleActionType(offPushMessage)) {
                removeNewMessage();
            }
        }
    };
}
