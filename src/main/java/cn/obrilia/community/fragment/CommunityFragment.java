/*
 * Builds the community screen, where a horizontal tab RecyclerView and a four-page ViewPager keep
 * each other in step through the click and page-change listeners set in initEvent. Tab and page
 * positions are the same index, so the tab list from the presenter must be in the same order as
 * mFragments. The follow page reports new posts through a callback, and that callback and onResume
 * both refresh the follow tab's red dot from SharedPreferencesHelp. An EventBus subscriber shows
 * the community unread count over the message icon. initEvent and notifyNewRed use mTabAdapter, so
 * they depend on initData having built it.
 */
package cn.obrilia.community.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.CommunityTabAdapter;
import cn.obrilia.community.contract.CommunityContract;
import cn.obrilia.community.presenter.CommunityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区：关注、推荐、话题、最新四个tab，右上角进入消息通知
 */
public class CommunityFragment extends BaseFragment<CommunityPresenter> implements CommunityContract.View {

    private RecyclerView mRvTab;
    private ViewPager mVpContent;
    private AppCompatImageView mAivMessage;
    private AppCompatTextView mAtvMessageCount;
    private CommunityTabAdapter mTabAdapter;
    private List<CommunityTabBean> mTabs;
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    protected void initView() {
        // Registering here lets onMainMessageEvent receive events; its null check on
        // mAtvMessageCount drops any event handled before that view is bound.
        registerEventBus();
        mRvTab = findViewById(R.id.rv_tab);
        mRvTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mVpContent = findViewById(R.id.vp_content);
        mAivMessage = findViewById(R.id.aiv_message);
        mAtvMessageCount = findViewById(R.id.atv_message_count);
    }

    @Override
    protected void initData() {
        // mTabs is shared by the adapter and getCheckedTab, and a tab's index is also the page
        // index in mFragments.
        mTabs = mPresenter.getTabData();
        mTabAdapter = new CommunityTabAdapter(mTabs);
        mRvTab.setAdapter(mTabAdapter);

        // Pages in tab order: follow (type 2), recommend (type 3), topics, newest (type 4).
        CommunityContentFragment followFragment = createContentFragment(2);
        // Only the follow page gets this callback, so it is the only page that can refresh the red
        // dot while this fragment stays resumed.
        followFragment.setOnCommunityCallback(new CommunityContentFragment.OnCommunityCallback() {
            @Override
            public void onNewRedMessage() {
                notifyNewRed();
            }
        });
        mFragments = new ArrayList<>();
        mFragments.add(followFragment);
        mFragments.add(createContentFragment(3));
        // The topic page is the same routed fragment TopicActivity shows, not a content fragment
        // with a community type.
        mFragments.add(ARouterIntent.getFragment("/community/fragment/topic/content"));
        mFragments.add(createContentFragment(4));

        // With this behavior only the visible page reaches RESUMED, and the other attached pages
        // are held at STARTED.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances in place of new ones, so the follow page keeps
                // the callback set above.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mVpContent.setAdapter(pagerAdapter);
        // A limit equal to the page count, 4, keeps every page within range of any current page,
        // so switching tabs never destroys a page.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        // Opens on the checked tab without animation, falling back to the first page when no tab
        // is checked.
        mVpContent.setCurrentItem(getCheckedTab(), false);
        notifyNewRed();
    }

    /**
     * Each call builds its own Bundle, so no two pages share an arguments object.
     */
    private CommunityContentFragment createContentFragment(int communityType) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_community_type", communityType);
        return ARouterIntent.getFragment("/community/fragment/content", bundle);
    }

    /**
     * Returns the first tab whose isCheck is set; for example flags false, true, false, false give
     * 1, and all false give 0.
     */
    private int getCheckedTab() {
        for (int i = 0; i < mTabs.size(); i++) {
            if (mTabs.get(i).isCheck) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 关注tab的新动态红点
     */
    private void notifyNewRed() {
        // The flag is read again on each call, so a change written elsewhere shows on the next
        // onResume or follow-page callback.
        mTabAdapter.notifyNewRedAdapter(SharedPreferencesHelp.NewRed.create().hasNewDynamicFollow());
    }

    @Override
    protected void initEvent() {
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // The tab highlight is not set here; it follows through onPageSelected once the
                // pager moves.
                mVpContent.setCurrentItem(position);
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabAdapter.selectorTab(position);
            }
        });
        mAivMessage.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                ARouterIntent.startActivity("/community/activity/message/notification");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until initData has built the adapter, which notifyNewRed needs.
        if (mTabAdapter != null) {
            notifyNewRed();
        }
    }

    /**
     * The community unread count (index 1) is shown on the notification entry too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainMessageEvent(EventMainMessageBean event) {
        // Events for other tabs are ignored, as are any that arrive before initView has bound the
        // count view.
        if (event == null || event.index != EventMainMessageBean.COMMUNITY || mAtvMessageCount == null) {
            return;
        }
        // For example content "3" shows the count view with 3, while "0" hides it and skips
        // showDotNum.
        int count = NumberUtils.stringToInt(event.content);
        mAtvMessageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0) {
            UIUtils.showDotNum(count, mAtvMessageCount);
        }
    }
}
