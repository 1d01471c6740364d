/*
 * Hosts the app's five bottom tabs: a tab RecyclerView plus four routed pages in fl_container,
 * with the publish slot opening a dialog in place of a page. Tab clicks go through clickTab to
 * selectTab, which maps tab positions 0, 1, 3 and 4 to page indices 0, 1, 2 and 3 and has the
 * presenter restyle the tabs. The unread chat total is summed from the local conversation list at
 * start, on resume, on each received chat message and on MESSAGE events. EventBus events from the
 * pages update badges, the home refresh flag and tab bar visibility, and launch or new intents can
 * open a chat or a notification page.
 */
package cn.obrilia.todo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.BackTopEvent;
import cn.obrilia.comm.bean.BottomTabBean;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.NotificationJumpBean;
import cn.obrilia.comm.bean.RefreshWishEvent;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.message.fragment.MessageFragment;
import cn.obrilia.todo.R;
import cn.obrilia.todo.adapter.MainBottomTabAdapter;
import cn.obrilia.todo.contract.MainContract;
import cn.obrilia.todo.dialog.PublishDialog;
import cn.obrilia.todo.presenter.MainPresenter;

import com.blankj.utilcode.util.FragmentUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部五个tab（首页、社区、发布、消息、我的）
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    public static final int TAB_HOME = 0;
    public static final int TAB_COMMUNITY = 1;
    public static final int TAB_PUBLISH = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MY = 4;

    private RecyclerView mRvTab;
    private List<BottomTabBean> mTabs;
    private MainBottomTabAdapter mTabAdapter;
    /**
     * Home, community, message and my, in tab order; the publish tab has no page.
     */
    private List<Fragment> mFragments;
    private int mCurrentTab = TAB_HOME;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initView() {
        mRvTab = findViewById(R.id.rv_tab);
        mRvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, the notifyItemChanged calls for badges redraw a tab without a
        // change animation.
        mRvTab.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        // The current unread total is passed in so the message tab has its badge from the first
        // draw.
        mTabs = mPresenter.resultBottomTabs(getMessageCount());
        mTabAdapter = new MainBottomTabAdapter(mTabs);
        mRvTab.setAdapter(mTabAdapter);

        mFragments = new ArrayList<>();
        mFragments.add(ARouterIntent.getFragment("/matching/fragment/home/new"));
        mFragments.add(ARouterIntent.getFragment("/community/fragment/community"));
        mFragments.add(ARouterIntent.getFragment("/message/fragment/message"));
        mFragments.add(ARouterIntent.getFragment("/my/fragment/my"));
        // The last argument, 0, is the index of the page shown first; later switches only show or
        // hide pages, so each page keeps its state.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container, 0);
        // true marks home as selected at start, matching mCurrentTab's initial TAB_HOME.
        mPresenter.selectHomePage(true, mTabs, mTabAdapter);

        // IM login is started only when the SDK reports no logged-in session.
        if (!TencentHelp.getDefault().isIMLogin()) {
            mPresenter.imLogin();
        }
        // The launch intent is handled last, after tabs and pages exist, so a chat or notification
        // page opens over a ready main screen.
        jumpByIntent(mIntent);
    }

    @Override
    protected void initEvent() {
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                clickTab(position);
            }
        });
    }

    /**
     * The adapter has already moved the check for a tab that was not selected; home and the
     * selected tab arrive unchanged, and publish never changes the selection.
     */
    private void clickTab(int position) {
        if (position == TAB_PUBLISH) {
            showPublishDialog();
        } else if (position == mCurrentTab) {
            // A second tap on home posts RefreshWishEvent only while the HOME_WISH_REFRESH event
            // has set isRefresh; a second tap on community posts BackTopEvent; message and my do
            // nothing.
            if (position == TAB_HOME && mTabs.get(TAB_HOME).isRefresh) {
                EventBus.getDefault().post(new RefreshWishEvent());
            } else if (position == TAB_COMMUNITY) {
                EventBus.getDefault().post(new BackTopEvent());
            }
        } else {
            selectTab(position);
        }
    }

    /**
     * 切换到指定tab
     */
    public void selectTab(int position) {
        // Out-of-range and publish positions are ignored, so code outside this class can pass any
        // int.
        if (position < 0 || position >= mTabs.size() || position == TAB_PUBLISH) {
            return;
        }
        mCurrentTab = position;
        if (position == TAB_HOME) {
            mTabAdapter.setCurrentItem(TAB_HOME);
        }
        // Tabs after publish sit one ahead of their page: tab 3 shows page 2 and tab 4 shows page
        // 3, while tabs 0 and 1 map to themselves.
        FragmentUtils.showHide(position < TAB_PUBLISH ? position : position - 1, mFragments);
        // The full refresh after the presenter call redraws every tab for the new selection.
        mPresenter.selectHomePage(position == TAB_HOME, mTabs, mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * Holds a tab position, not a page index, so the message tab reads as 3 even though its page
     * is 2.
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void showPublishDialog() {
        PublishDialog dialog = new PublishDialog(this);
        // Both handlers dismiss the dialog before starting the route.
        dialog.setListener(new PublishDialog.IListener() {
            @Override
            public void onClickPublishWish() {
                dialog.dismiss();
                ARouterIntent.startActivity("/matching/activity/publish/wish");
            }

            @Override
            public void onClickPublishCommunity() {
                dialog.dismiss();
                ARouterIntent.startActivity("/community/activity/send/dynamic");
            }
        });
        dialog.show();
    }

    /**
     * 未读消息总数：本地会话的未读数之和
     */
    private int getMessageCount() {
        // Negative unread values count as zero, so counts 2, -1 and 5 give 7; an empty list gives
        // 0.
        int count = 0;
        List<ConversationBean> conversations = TencentConversationManger.get().getConversationList();
        if (!DataUtils.isEmptyList(conversations)) {
            for (ConversationBean bean : conversations) {
                count += Math.max(bean.unReadCount, 0);
            }
        }
        return count;
    }

    private void updateMessageCount() {
        // Does nothing before initData builds the adapter or when the adapter has no message tab.
        BottomTabBean messageTab = mTabAdapter == null ? null : mTabAdapter.getMessageTab();
        if (messageTab != null) {
            messageTab.messageCount = getMessageCount();
            // indexOf finds the message tab's position in mTabs so only that item is redrawn.
            mTabAdapter.notifyItemChanged(mTabs.indexOf(messageTab));
        }
    }

    /**
     * 启动参数：聊天对象，或通知栏跳转
     */
    private void jumpByIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String chatUserId = intent.getStringExtra("key_chat_user_id");
        if (!TextUtils.isEmpty(chatUserId)) {
            ARouterActivity.startToChatActivity(chatUserId, this);
        }
        NotificationJumpBean jumpBean = intent.getParcelableExtra("parcelable_notification_jump");
        if (jumpBean != null) {
            ARouterIntent.startActivity("/community/activity/message/notification", "parcelable_notification_jump", jumpBean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and mIntent is kept equal
        // to it.
        setIntent(intent);
        mIntent = intent;
        jumpByIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMessageCount();
    }

    @Override
    public void onReceiveChatMessage(V2TIMMessage msg) {
        super.onReceiveChatMessage(msg);
        updateMessageCount();
        ((MessageFragment) mFragments.get(TAB_MESSAGE - 1)).updateMessageList();
    }

    /**
     * index 1 社区未读数, 3 消息（tag 为删除模式）, 4 我的头像, 5 首页折叠（tag 为是否显示刷新）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainMessageEvent(EventMainMessageBean event) {
        // Events that arrive before initData has built the adapter are dropped.
        if (event == null || mTabAdapter == null) {
            return;
        }
        switch (event.index) {
            case EventMainMessageBean.COMMUNITY: {
                BottomTabBean communityTab = mTabAdapter.getCommunityTab();
                if (communityTab != null) {
                    // For example content "12" sets communityCount to 12 before the community tab
                    // is redrawn.
                    communityTab.communityCount = NumberUtils.stringToInt(event.content);
                    mTabAdapter.notifyItemChanged(mTabs.indexOf(communityTab));
                }
            }
            break;
            case EventMainMessageBean.MESSAGE:
                if (event.tag instanceof Boolean) {
                    // 删除模式下隐藏底部tab，让出删除操作栏
                    mRvTab.setVisibility((Boolean) event.tag ? View.GONE : View.VISIBLE);
                }
                // The unread total is recounted on every MESSAGE event, with or without a Boolean
                // tag.
                updateMessageCount();
                break;
            case EventMainMessageBean.MY:
                // Tab positions are mTabs indices, so TAB_MY, 4, redraws the my tab without
                // changing its data.
                mTabAdapter.notifyItemChanged(TAB_MY);
                break;
            case EventMainMessageBean.HOME_WISH_REFRESH:
                if (event.tag instanceof Boolean) {
                    // clickTab reads this flag to decide whether a second home tap posts
                    // RefreshWishEvent.
                    mTabs.get(TAB_HOME).isRefresh = (Boolean) event.tag;
                    mTabAdapter.notifyItemChanged(TAB_HOME);
                }
                break;
            default:
                break;
        }
    }
}
