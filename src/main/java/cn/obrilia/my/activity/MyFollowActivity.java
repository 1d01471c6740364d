/*
 * Shows the users the current user follows in a refreshable list, and lets the user unfollow, open
 * a profile from the avatar, or open a chat from the row. The presenter loads the list on start,
 * on pull-to-refresh through loadSmartPresenterData, and whenever a RefreshMyFollowEvent arrives
 * on the event bus. Results come back in resultFollows, which hands them to the presenter together
 * with the list view and adapter. Follow changes go through the presenter, and resultFollowSucceed
 * updates the matching row by uid.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RefreshMyFollowEvent;
import cn.obrilia.comm.bean.UserFollowBean;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.MyFollowAdapter;
import cn.obrilia.my.contract.MyFollowContract;
import cn.obrilia.my.presnter.MyFollowPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注界面
 */
public class MyFollowActivity extends BaseActivity<MyFollowPresenter> implements MyFollowContract.View {


    private TitleView mTitleView;
    private BaseRecyclerView mBrvContent;
    private MyFollowAdapter mAdapter;

    /**
     * Backing list shared with mAdapter, which was built over this same instance. Every click
     * handler reads rows from it by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    private List<UserFollowBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }


    @Override
    protected MyFollowPresenter createPresenter() {
        return new MyFollowPresenter(this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onRefreshData receives events only
        // while this screen exists.
        registerEventBus();
        mTitleView = findViewById(R.id.title_view);
        mBrvContent = findViewById(R.id.brv_content);
        mBrvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadSmartPresenterData() {
        // The refresh layout named by getRefreshLayoutId also calls this, so the first load and
        // pull-to-refresh send the same request.
        mPresenter.loadFollows();
    }


    @Override
    protected void initData() {

        mData = new ArrayList<>();
        mAdapter = new MyFollowAdapter(this, mData);
        mAdapter.setNotDataView(R.mipmap.icon_empty_comment);
        mBrvContent.setAdapter(mAdapter);
        loadSmartPresenterData();
        mAdapter.setNotDataContentRes(R.string.it_too_quiet_not_friend);

    }

    @Override
    protected void initEvent() {
        /**关注点击*/
        mAdapter.setOnClickFollowListener(new MyFollowAdapter.OnClickFollowListener() {
            @Override
            public void clickFollowView(View view, int pos) {
                final UserFollowBean bean = mData.get(pos);
                // Unfollowing needs confirmation in a dialog, while following sends at once. In
                // both branches the second argument is the row's current state: true inside the
                // dialog and false in the direct call.
                if (bean.isFollow) {
                    final TitleDialog titleDialog = new TitleDialog(MyFollowActivity.this)
                            .setTitle(DataUtils.getResString(R.string.sure_cancel_follow));
                    titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View view) {
                            mPresenter.updateFollow(bean.uid, bean.isFollow);
                            titleDialog.dismiss();
                        }
                    });
                    titleDialog.show();

                } else {
                    mPresenter.updateFollow(bean.uid, false);
                }
            }
        });

        mAdapter.setClickHeadListener(new MyFollowAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(int position) {
                CommunityUtils.clickUserHead(mData.get(position).uid);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserFollowBean bean = mData.get(position);
                // A row tap opens a chat with that user and records a chat analytics event with
                // the user's uid, tagged with this list as the entry point.
                ARouterActivity.startToChatActivity(bean.uid, MyFollowActivity.this);
                Map<String, Object> map = UMengHelp.createUMEventMap();
                map.put("Entrance", "关注");
                UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, map);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String uid, boolean isFriend) {
        super.resultFollowSucceed(isFollow, uid, isFriend);
        // The row is found by uid rather than by position, so the right row is updated even if the
        // list was reloaded while the request was in flight.
        mAdapter.updateFollow(uid, isFollow);
    }

    @Override
    public void resultFollows(List<UserFollowBean> datas) {
        mPresenter.notifyAllDataChanged(mBrvContent, mAdapter, datas);
    }

    /**
     * Any RefreshMyFollowEvent triggers a full reload, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefreshMyFollowEvent data) {
        mPresenter.loadFollows();
    }
}
