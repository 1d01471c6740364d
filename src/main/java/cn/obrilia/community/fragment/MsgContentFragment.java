/*
 * Shows one category of message notifications in a list, with the category taken from the
 * "msg_content_type" argument. initData builds the adapter over mData and asks the presenter to
 * load. The presenter answers through resultMsgNotificationData, which refreshes the list and, for
 * the dynamic category only, posts unread counts over EventBus. Clicks route by category to
 * details, comment-reply or chat screens, and notifyItem marks an entry read once. The fragment
 * registers with EventBus in initView and unregisters in onDestroy, and an UnreadAllBeReviewEvent
 * makes it reload.
 */
package cn.obrilia.community.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.MsgContentBean;
import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.bean.UnreadAllBeReviewEvent;
import cn.obrilia.comm.bean.UnreadMsgCountEvent;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.MsgNotificationAdapter;
import cn.obrilia.community.contract.MsgContentContract;
import cn.obrilia.community.presenter.MsgContentPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 消息动态Fragment
 */

public class MsgContentFragment extends BaseFragment<MsgContentPresenter> implements MsgContentContract.View {
    private static final String TAG = "MsgContentFragment";

    /**
     * These constants are compared with mMsgType. TYPE_DYNAMIC is handled by the final else in the
     * click handler and is the only category that posts unread counts.
     */
    public static final int TYPE_DYNAMIC = 0;//动态点赞、评论
    public static final int TYPE_GIFT = 1;//礼物
    public static final int TYPE_FOCUS = 2;//关注
    public static final int TYPE_NOTIFICATION = 3;//官方通知
    private BaseRecyclerView mRecyclerView;
    private MsgNotificationAdapter mAdapter;
    /**
     * This is the same list instance given to the adapter, so adapter positions index it directly,
     * and in-place edits show after notifyDataSetChanged.
     */
    private List<MsgNotificationBean> mData;
    public int mMsgType;
    public int mIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_content;
    }

    @Override
    protected MsgContentPresenter createPresenter() {
        return new MsgContentPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {

        // This is paired with unregister in onDestroy, and it is required for reloadData to
        // receive UnreadAllBeReviewEvent.
        EventBus.getDefault().register(this);

        mRecyclerView = findViewById(R.id.rv_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With no item animator, whole-list refreshes redraw rows without change animations.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so an instance without this argument behaves
        // as TYPE_DYNAMIC.
        mMsgType = mBundle.getInt("msg_content_type");
        mIndex = mBundle.getInt("key_index");
        mData = new ArrayList<>();
        // The adapter is created here, so initEvent, which dereferences mAdapter, relies on
        // initData having run first.
        mAdapter = new MsgNotificationAdapter(mContext, mData, mMsgType);
        mAdapter.setNotDataView(0);
        mAdapter.setNotDataContentRes(R.string.not_data_forward);
        mRecyclerView.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        // Reloads the current category; initData calls it for the first load.
        mPresenter.loadMsgNotificationData(mMsgType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                MsgNotificationBean bean = mData.get(position);
                // The focus and notification categories do no navigation, so their click only
                // reaches notifyItem below.
                if (mMsgType == TYPE_FOCUS) {
                    // 关注消息点击只标记已读
                } else if (mMsgType == TYPE_GIFT) {
                    ARouterIntent.startActivity("/community/activity/community/details",
                        "key_community_details_id",
                        mData.get(position).getCid());
                } else if (mMsgType == TYPE_NOTIFICATION) {
                    // 官方通知点击只标记已读
                } else {
                    // In the dynamic category, messageType 1 or 2 opens the post details by cid.
                    // Otherwise ctype chooses between details with the comment id and the reply
                    // screen, which receives the whole bean.
                    if (bean.messageType == 1
                        || bean.messageType == 2) {/*点赞动态*/
                        ARouterIntent.startActivity("/community/activity/community/details",
                            "key_community_details_id",
                            mData.get(position).getCid());
                    } else if (CommunityUtils.isDynamicCommentType(bean.getCtype())) {/*评论动态*/
                        mViewModel.startActivityToCommunityDetails(bean.getCid(), bean.getId());
                    } else {/*评论回复我、@我*/
                        ARouterIntent.startActivity("/community/activity/comment/reply",
                            "key_msg_notification",
                            bean);
                    }
                }
                // Every branch ends here, so any row click marks that row read.
                notifyItem(position);
            }


        });

        mAdapter.setClickHeadListener(new MsgNotificationAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(String uid, int position) {
                // A head click always opens the user; only the follow category also marks the row
                // read.
                CommunityUtils.clickUserHead(uid);
                if (mMsgType == TYPE_FOCUS) {
                    notifyItem(position);
                }
            }

            @Override
            public void onClickChatBackFans(String uid, int position) {
                MsgNotificationBean bean = mData.get(position);
                // Only the follow category acts. isChat chooses between opening chat and following
                // back, and the follow result arrives in resultFollowSucceed.
                if (mMsgType == TYPE_FOCUS) {
                    if (bean.isChat) {
                        ARouterActivity.startToChatActivity(uid, MsgContentFragment.this);
                    } else {
                        mPresenter.updateFollow(uid, false);
                    }
                }
            }

            @Override
            public void onClickChat(String uid, int position) {
                // Marks the row read before leaving for the chat screen.
                notifyItem(position);
                ARouterActivity.startToChatActivity(uid, MsgContentFragment.this);
            }

        });
    }

    private void notifyItem(int position) {
        MsgNotificationBean bean = mData.get(position);
        // The isBeReview guard plus the immediate local flag means a read request is sent once per
        // bean. For example, clicking the same unread row twice sends one request.
        if (!bean.isBeReview()) {
            mPresenter.postMsgReadState(bean, mMsgType);
            bean.setBeReview(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resultMsgNotificationData(MsgContentBean bean) {
        mPresenter.notifyAllDataChanged(mRecyclerView, mAdapter, bean.data);
        // The four unread counts come from the same response, so only the dynamic instance
        // publishes them, once per load.
        if (mMsgType == MsgContentFragment.TYPE_DYNAMIC) {
            EventBus.getDefault().post(new UnreadMsgCountEvent(bean.contentUnread, bean.followUnread, bean.reservationUnread, bean.giftUnread));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadData(UnreadAllBeReviewEvent event) {
        // This runs on the main thread, and each registered instance reloads its own category.
        mPresenter.reloadMsgNotificationData(mMsgType);
    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String uid, boolean isFriend) {
        super.resultFollowSucceed(isFollow, uid, isFriend);
        LogUtils.i("isFollow=" + isFollow + ", uid=" + uid + ", isFriend=" + isFriend);
        // When the follow makes the user a friend, every row with that uid gets isChat. For
        // example, if a uid appears in two rows, both switch to opening chat on the next click.
        if (isFriend) {
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(mData.get(i).getUid(), uid)) {
                    mData.get(i).isChat = true;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        return super.isDelayedLoadFragment();
    }
}
