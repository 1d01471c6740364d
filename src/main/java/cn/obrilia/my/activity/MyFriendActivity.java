/*
 * Shows the current user's friend list, loaded through the presenter on start and on
 * pull-to-refresh. Loaded rows arrive in resultFriendData and are passed to the presenter together
 * with the list view and adapter. Avatar taps open that user's profile, and taps on the status
 * control go through clickFollowDialog to change the follow state. resultFollowSucceed then shows
 * the confirmed state in the adapter, matched by uid.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserFriendBean;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.MyFriendAdapter;
import cn.obrilia.my.contract.MyFriendContract;
import cn.obrilia.my.presnter.MyFriendPresenter;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的好友列表
 */
public class MyFriendActivity extends BaseActivity<MyFriendPresenter> implements MyFriendContract.View {

    private TitleView mTitleView;
    private BaseRecyclerView mBrvContent;

    private MyFriendAdapter mAdapter;
    /**
     * The same list instance is given to mAdapter, so positions from adapter callbacks index into
     * it directly.
     */
    private List<UserFriendBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected MyFriendPresenter createPresenter() {
        return new MyFriendPresenter(this);
    }


    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }


    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mBrvContent = findViewById(R.id.brv_content);
        mBrvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadSmartPresenterData() {
        // The first load in initData and the refresh layout named by getRefreshLayoutId both use
        // this call.
        mPresenter.loadFriendData();
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new MyFriendAdapter(this, mData);
        mAdapter.setNotDataView(0);
        mAdapter.setNotDataContentRes(R.string.not_data_mine_friends);
        mBrvContent.setAdapter(mAdapter);
        loadSmartPresenterData();
    }


    @Override
    protected void initEvent() {
        mAdapter.setOnClickFriendListener(new MyFriendAdapter.OnClickFriendListener() {
            @Override
            public void onClickStatus(View view, final int pos) {
                clickFollowDialog(pos);
            }
        });

        mAdapter.setClickHeadListener(new MyFriendAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(int position) {
                CommunityUtils.clickUserHead(mData.get(position).uid);
            }
        });
    }

    private void clickFollowDialog(int pos) {
        // The row is read by the position the adapter reports, so mData must match the adapter's
        // contents at click time.
        final UserFriendBean bean = mData.get(pos);
        // For a friend, unfollowing needs confirmation in a dialog and updateFollow receives true,
        // the current state. Otherwise the request is sent at once with false.
        if (bean.friend) {
            final TitleDialog titleDialog = new TitleDialog(MyFriendActivity.this)
                    .setTitle(DataUtils.getResString(R.string.sure_cancel_follow));
            titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                @Override
                public void onClickSure(View view) {
                    mPresenter.updateFollow(bean.uid, bean.friend);
                    titleDialog.dismiss();
                }
            });
            titleDialog.show();

        } else {
            mPresenter.updateFollow(bean.uid, false);
        }

    }


    @Override
    public void resultFriendData(List<UserFriendBean> datas) {
        mPresenter.notifyAllDataChanged(mBrvContent, mAdapter, datas);
    }

    @Override
    public void resultFollowSucceed(boolean isFollow,String uId,boolean isFriend) {
        super.resultFollowSucceed(isFollow,uId,isFriend);
        // The argument order here is state then uid, the reverse of MyFollowAdapter.updateFollow.
        mAdapter.updateFollowStatus(isFollow, uId);
    }


}
