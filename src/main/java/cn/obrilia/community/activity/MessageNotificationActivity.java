package cn.obrilia.community.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.bean.NotificationJumpBean;
import cn.obrilia.comm.bean.UnreadAllBeReviewEvent;
import cn.obrilia.comm.bean.UnreadMsgCountEvent;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.MsgTabAdapter;
import cn.obrilia.community.contract.MessageNotificationContract;
import cn.obrilia.community.fragment.MsgContentFragment;
import cn.obrilia.community.presenter.MessageNotificationPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息通知中心：动态、礼物、关注、心愿消息四个tab
 */
public class MessageNotificationActivity extends BaseActivity<MessageNotificationPresenter> implements MessageNotificationContract.View {

    public static final int TAB_DYNAMIC = 0;
    public static final int TAB_GIFT = 1;
    public static final int TAB_FOCUS = 2;
    public static final int TAB_WISH = 3;

    private TitleView mTitleView;
    private RecyclerView mRvTab;
    private ViewPager mVpContent;
    private MsgTabAdapter mTabAdapter;
    private List<MsgTabBean> mTabs;
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected MessageNotificationPresenter createPresenter() {
        return new MessageNotificationPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRvTab = findViewById(R.id.rv_tab);
        mRvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVpContent = findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        mTabs = mPresenter.getTabData();
        mTabAdapter = new MsgTabAdapter(mTabs);
        mRvTab.setAdapter(mTabAdapter);

        mFragments = new ArrayList<>();
        mFragments.add(createMsgContentFragment(MsgContentFragment.TYPE_DYNAMIC, TAB_DYNAMIC));
        mFragments.add(createMsgContentFragment(MsgContentFragment.TYPE_GIFT, TAB_GIFT));
        mFragments.add(createMsgContentFragment(MsgContentFragment.TYPE_FOCUS, TAB_FOCUS));
        Bundle wishBundle = new Bundle();
        wishBundle.putInt("msg_content_type", TAB_WISH);
        wishBundle.putInt("key_index", TAB_WISH);
        mFragments.add(ARouterIntent.getFragment("/community/fragment/msg/wish/content", wishBundle));

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mVpContent.setAdapter(pagerAdapter);
        mVpContent.setOffscreenPageLimit(mFragments.size());

        int tab = getJumpTab(mIntent.getParcelableExtra("parcelable_notification_jump"));
        mVpContent.setCurrentItem(tab, false);
        selectTab(tab);
    }

    private BaseFragment createMsgContentFragment(int msgType, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_content_type", msgType);
        bundle.putInt("key_index", index);
        return ARouterIntent.getFragment("/community/fragment/msg/content", bundle);
    }

    /**
     * Notification types: 0 comment, 1 like, 2 forward go to the dynamic tab; 3 follow, 5 gift and
     * 10 notification go to their own tabs.
     */
    private int getJumpTab(NotificationJumpBean jumpBean) {
        if (jumpBean == null) {
            return TAB_DYNAMIC;
        }
        switch (NumberUtils.stringToInt(jumpBean.type)) {
            case 3:
                return TAB_FOCUS;
            case 5:
                return TAB_GIFT;
            case 10:
                return TAB_WISH;
            default:
                return TAB_DYNAMIC;
        }
    }

    /**
     * Shows the tab as checked and clears its unread count on the server.
     */
    private void selectTab(int position) {
        mTabAdapter.selectorTab(position);
        mPresenter.cleanUnreadMsg(position);
    }

    @Override
    protected void initEvent() {
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                mVpContent.setCurrentItem(position);
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                mPresenter.oneKeyRead();
            }
        });
    }

    @Override
    public void resultCleanUnread(int position) {
        if (position >= 0 && position < mTabs.size()) {
            mTabs.get(position).msgCount = 0;
            mTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts come from the dynamic list's response; the selected tab is being read, so it keeps 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMsgCount(UnreadMsgCountEvent event) {
        int[] counts = {event.commentUnread, event.giftUnread, event.followUnread, event.reservationUnread};
        int current = mVpContent.getCurrentItem();
        for (int i = 0; i < mTabs.size() && i < counts.length; i++) {
            mTabs.get(i).msgCount = i == current ? 0 : counts[i];
        }
        mTabAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllRead(UnreadAllBeReviewEvent event) {
        for (MsgTabBean tab : mTabs) {
            tab.msgCount = 0;
        }
        mTabAdapter.notifyDataSetChanged();
    }
}
