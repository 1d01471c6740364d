/*
 * Lists the user's fans with pull-to-refresh, an empty-state image and text, and actions on each
 * row. Data loads through the presenter, and its notifyAllDataChanged passes each result to the
 * list and adapter. Tapping a row opens a chat with that fan and logs a chat event; tapping a head
 * opens that user through CommunityUtils. The status button sends a follow update, asking for
 * confirmation first when the fan is already a mutual friend. Follow results update the matching
 * row by user id.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.MyFansAdapter;
import cn.obrilia.my.contract.MyFansContract;
import cn.obrilia.my.presnter.MyFansPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 粉丝列表
 */
public class MyFansActivity extends BaseActivity<MyFansPresenter> implements MyFansContract.View {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    private List<UserFansBean> mData;

    private MyFansAdapter mAdapter;
    private TitleView mTitleView;

    private BaseRecyclerView mBrvContent;


    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected MyFansPresenter createPresenter() {
        return new MyFansPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mBrvContent = findViewById(R.id.brv_content);//列表

        //列表
        mBrvContent.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadFansData();
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // The adapter shares mData, so positions from its callbacks index mData directly.
        mAdapter = new MyFansAdapter(this, mData);
        //空数据 占位视图
        mAdapter.setNotDataView(R.mipmap.icon_empty_comment);

        //设置列表
        mBrvContent.setAdapter(mAdapter);

        loadSmartPresenterData();//加载数据
        // The empty-state text goes with the empty image set above; both show when the list has no
        // rows.
        mAdapter.setNotDataContentRes(R.string.your_less_than_charming);

    }

    @Override
    protected void initEvent() {

        mAdapter.setOnClickFansViewListener(new MyFansAdapter.OnClickFansViewListener() {
            @Override
            public void onClickStatusView(View view, int position) {
                clickStatusView(position);
            }
        });

        mAdapter.setClickHeadListener(new MyFansAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(int pos) {
                // The head callback passes only a position, which is turned into the fan's uid
                // here.
                UserFansBean contactsBean = mData.get(pos);
                CommunityUtils.clickUserHead(contactsBean.uid);
            }
        });


        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //进入会话详情
                UserFansBean fansBean = mData.get(position);

                // Opens the chat for this fan, then logs the event with entrance "粉丝" marking the
                // fans list as its source.
                ARouterActivity.startToChatActivity(fansBean.uid, MyFansActivity.this);

                Map<String, Object> map = UMengHelp.createUMEventMap();
                map.put("Entrance", "粉丝");
                UMengHelp.onChatMapEvent("Liaotianshi_go",fansBean.uid,0,map);
            }
        });


    }

    /**
     * 点击了关注按钮
     *
     * @param position
     */
    private void clickStatusView(int position) {
        // A mutual friend gets a confirmation dialog; any other fan is updated at once with false.
        UserFansBean fansBean = mData.get(position);
        //是否已经在互相关注,已关注
        if (fansBean.friend) {

            TitleDialog titleDialog = new TitleDialog(this)
                    .setTitle(DataUtils.getResString(R.string.sure_cancel_follow));

            titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                @Override
                public void onClickSure(View view) {
                    // fansBean.friend is true on this path, so the presenter receives true; the
                    // dialog is closed after the request is sent.
                    mPresenter.updateFollow(fansBean.uid, fansBean.friend);
                    titleDialog.dismiss();
                }
            });
            titleDialog.show();
        } else {
            mPresenter.updateFollow(fansBean.uid, false);
        }

    }

    @Override
    public void resultFansData(List<UserFansBean> data) {
        // The presenter decides how the new page merges into the list; the view only passes data
        // along.
        mPresenter.notifyAllDataChanged(mBrvContent, mAdapter, data);

    }

    @Override
    public void resultFollowSucceed(boolean unFriend, String userId, boolean success) {
        // The base class handles its part first, then the row is found by userId, so no position
        // is needed.
        super.resultFollowSucceed(unFriend, userId, success);

        mAdapter.updateFollowStatus(userId, unFriend);

    }
}
