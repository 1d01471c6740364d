/*
 * Shows one of three user relation lists, chosen by an int from the fragment's bundle: 1 friends,
 * 2 follows, 3 fans. initData builds the adapter with type-specific empty text, then
 * loadSmartPresenterData asks the presenter for that list. The presenter answers through
 * resultFriendData, resultFollows or resultFansData, and all three go through notifyDataChange.
 * That method reads the presenter's mIsRefresh and mPageSize to decide between replace and append
 * and whether load-more stays on. Item taps open a chat and log an event, head taps go to the
 * user, and the follow-back button goes to the presenter.
 */
package cn.obrilia.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.UserBaseBean;
import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.bean.UserFollowBean;
import cn.obrilia.comm.bean.UserFriendBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.MessageRelationContentAdapter;
import cn.obrilia.message.contract.MessageRelationContentContract;
import cn.obrilia.message.presenter.MessageRelationContentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageRelationContentFragment extends BaseFragment<MessageRelationContentPresenter>
        implements MessageRelationContentContract.View {

    private RecyclerView mRvData;     //内容展示列表
    private MessageRelationContentAdapter mAdapter;
    private List<UserBaseBean> mData;
    /**
     * Only assigned in isDelayedLoadFragment, so initData depends on that call having run first;
     * if it has not, the value is 0, initData sets no empty text, friends are loaded, and chat
     * events report friends.
     */
    private int mIntentType; //类型: 1 好友, 2 关注, 3 粉丝


    @Override
    protected MessageRelationContentPresenter createPresenter() {
        return new MessageRelationContentPresenter(this);
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        // Assigns the field as a side effect; a bundle without the key gives 1, so the friends
        // page is the only one loaded at once.
        mIntentType = mBundle.getInt("key_message_relation_type", 1);

        //不是好友 就延迟加载
        return mIntentType != 1;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_relation_content;
    }

    @Override
    protected void initView() {
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        //设置布局管理器
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // notifyDataChange only fills mData in place and never reassigns it, then calls
        // notifyDataSetChanged, so the list given here must stay the one mData points to.
        mAdapter = new MessageRelationContentAdapter(mContext, mData, mIntentType);

        //空消息
        mAdapter.setNotDataView(R.mipmap.icon_empty_comment);
        //不同类型的空消息提示文字
        switch (mIntentType) {
            case 1:
                mAdapter.setNotDataContentRes(R.string.follow_become_friends);
                break;

            case 2:
                mAdapter.setNotDataContentRes(R.string.it_too_quiet_not_friend);
                break;

            case 3:
                mAdapter.setNotDataContentRes(R.string.your_less_than_charming);
                break;
        }

        mRvData.setAdapter(mAdapter);

        // Calling isDelayedLoadFragment here rereads the bundle and assigns mIntentType again,
        // with the same result.
        LogUtils.w("MessageRelationContentFragment---",
                "设置适配器:" + mIntentType + "---" + isDelayedLoadFragment());

        //加载数据
        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        // Maps 1 to friends, 2 to follows and 3 to fans; any other value falls back to friends.
        switch (mIntentType) {
            case 1:
                mPresenter.loadFriendData();
                break;
            case 3:
                mPresenter.loadFansData();
                break;
            case 2:
                mPresenter.loadFollows();
                break;
            default:
                //默认加载好友列表
                mPresenter.loadFriendData();
        }
    }

    @Override
    protected void initEvent() {
        //条目跳转到聊天界面
        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View childView, int position) {
                //获取数据基类
                final UserBaseBean baseBean = mData.get(position);
                //跳转到与对方的聊天界面
                ARouterActivity.startToChatActivity(baseBean.uid, MessageRelationContentFragment.this);

                //友盟埋点
                Map<String, Object> map = UMengHelp.createUMEventMap();
                //进入聊天室来源
                switch (mIntentType) {
                    //关注列表
                    case 2:
                        map.put("Entrance", "关注");
                        break;
                    //粉丝列表
                    case 3:
                        map.put("Entrance", "粉丝");
                        break;
                    default:
                        map.put("Entrance", "好友");
                        break;
                }
                UMengHelp.onChatMapEvent("Liaotianshi_go", baseBean.uid, 0, map);
            }
        });
        //child item 布局点击事件
        mAdapter.setOnItemClickViewListener(new MessageRelationContentAdapter.OnItemClickViewListener() {

            @Override
            public void onClickHead(View view, int position) {
                CommunityUtils.clickUserHead(mData.get(position).uid);
            }

            @Override
            public void onClickBackFans(View view, int position) {
                //获取数据基类
                final UserBaseBean baseBean = mData.get(position);
                mPresenter.updateFollow(baseBean.uid, false); //回关
            }
        });
    }

    /**
     * The three callbacks differ only in the bean subclass; each goes through the generic method,
     * so mData can hold all of them as UserBaseBean.
     */
    @Override
    public void resultFriendData(List<UserFriendBean> data) {
        //统一设置界面数据
        notifyDataChange(data);
    }

    @Override
    public void resultFollows(List<UserFollowBean> data) {
        //统一设置界面数据
        notifyDataChange(data);
    }

    @Override
    public void resultFansData(List<UserFansBean> data) {
        //统一设置界面数据
        notifyDataChange(data);
    }


    /**
     * On refresh the list is cleared first, then the new items are appended. A null or empty
     * result leaves the list as it is, or empty after a refresh. Load-more turns on when the
     * returned page size reaches the page size. With page size 20, 20 items turns it on and 15
     * turns it off. Because the returned page is compared, 20 then 5 turns it off.
     */
    public <T extends UserBaseBean> void notifyDataChange(List<T> data) {
        //需要刷新 则清空数据
        if (mPresenter.mIsRefresh) mData.clear();
        //处理数据
        if (!DataUtils.isEmptyList(data)) {
            mData.addAll(data);
        }
        //设置加载更多
        mRefreshLayout.setEnableLoadMore(DataUtils.getListSize(data) >= mPresenter.mPageSize);
        mAdapter.notifyDataSetChanged();
    }
}
