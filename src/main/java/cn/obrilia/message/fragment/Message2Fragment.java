/*
 * Hosts a tab strip above a two-page pager whose pages, the conversation list and the relation
 * page, are looked up by route. Tab clicks move the pager; each page change highlights the tab,
 * leaves delete mode and posts an event with flag false. A clear icon, shown only on a tab of type
 * 1, enters delete mode and posts flag true. initEvent uses the tab adapter that initData creates,
 * so initData must run first.
 */
package cn.obrilia.message.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.MessageTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.MessageTabAdapter;
import cn.obrilia.message.contract.Message2Contract;
import cn.obrilia.message.presenter.Message2Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Message2Fragment extends BaseFragment<Message2Presenter> implements Message2Contract.View {

    private RecyclerView mRvTab;
    private List<MessageTabBean> mTabs;
    private MessageTabAdapter mTabAdapter;
    private AppCompatImageView mAivMessageClear;
    private ViewPager mVpContent;
    //消息页面
    private MessageContentFragment mContentFragment;

    @Override
    protected Message2Presenter createPresenter() {
        return new Message2Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_2;
    }

    @Override
    protected void initView() {
        mRvTab = (RecyclerView) findViewById(R.id.rv_title);
        mRvTab.setLayoutManager( new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) );
        ScreenUtils.setMarginStatusView(mRvTab);

        mAivMessageClear = (AppCompatImageView) findViewById(R.id.aiv_message_clear);

        mVpContent = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        // The tab adapter must exist before updateClearViewStatus, which asks it for the current
        // tab's type.
        initTabAdapter();
        initPagerAdapter();

        updateClearViewStatus();
    }

    private void initPagerAdapter() {
        final List<Fragment> fragments = new ArrayList<>();
        // The cast throws ClassCastException if the route resolves to another fragment type; the
        // reference is kept so updateDeleteView can reach this page later.
        mContentFragment = (MessageContentFragment) ARouterIntent.getFragment("/message/fragment/content");
        mContentFragment.setOnClickFragmentViewListener(new MessageContentFragment.OnClickFragmentViewListener() {
            @Override
            public void onClickCancelView(View view) {
                // Leaving delete mode from inside the page shows the clear icon again if a type 1
                // tab is still current.
                updateClearViewStatus();
            }
        });
        fragments.add( mContentFragment );
        fragments.add( (MessageRelationFragment) ARouterIntent.getFragment("/message/fragment/relation") );

        // With this behavior only the visible page is moved to RESUMED; the other page stays at
        // most STARTED.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(fragments);
            }
        };
        // A limit equal to the page count keeps both pages alive when swiping between them.
        mVpContent.setOffscreenPageLimit(fragments.size());
        mVpContent.setAdapter( adapter );
    }

    private void initTabAdapter() {
        // Tab position n is treated as pager page n: clicks and page changes pass positions
        // straight between the two.
        mTabs = mPresenter.createTabs();
        mTabAdapter = new MessageTabAdapter(mContext, mTabs);
        mRvTab.setAdapter( mTabAdapter );
    }

    /**
    * 更新会话图标(只有消息会话才 需要展示该图标))
    **/
    private void updateClearViewStatus() {
        int position = mVpContent.getCurrentItem();
        // Example: at start the pager is at item 0, so the icon shows only if tab 0 has type 1;
        // any other type hides it with GONE, freeing its space.
        if (mTabAdapter.getTabType(position) == 1) {
            mAivMessageClear.setVisibility(View.VISIBLE);
        } else {
            mAivMessageClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> umengMap = new HashMap<>();
        umengMap.put("type", NotifyMangerUtils.isOpenNotify()+"");
        UMengHelp.onDefaultMapEvent("WD_szxxtz", umengMap);
    }

    @Override
    protected void initEvent() {
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // ViewPager calls onPageSelected only when the item actually changes.
                mVpContent.setCurrentItem(position);
            }
        });
        mVpContent.addOnPageChangeListener(mPagerChangListener);
        mAivMessageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no conversations, only a toast is shown and the icon stays visible.
                if (DataUtils.isEmptyList(TencentConversationManger.get().getConversationList())) {
                    showToast(R.string.not_conversation_list);
                } else {
                    //数据不为空的时候才允许操作
                    mViewModel.postEventBus(EventMainMessageBean.create(null, 3 , true));
                    // Delete mode is entered only after the event is posted, and the icon stays
                    // hidden until onClickCancelView or a page change restores it.
                    updateDeleteView(true);
                    mAivMessageClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 更新删除的状态
     */
    public void updateDeleteView(boolean isShow) {
        if (mContentFragment != null) {
            mContentFragment.updateDeleteView(isShow);
        }
    }

    private final ViewPager.OnPageChangeListener mPagerChangListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page change resets delete mode and posts flag false, undoing whatever a
            // clear-icon tap started on the previous page.
            mTabAdapter.selectorTab(position);
            updateClearViewStatus();
            //恢复删除的状态
            updateDeleteView(false);
            mViewModel.postEventBus(EventMainMessageBean.create(null, 3 , false));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the pager's reference to this listener; the null check skips it if
        // mVpContent was never assigned.
        if (mVpContent != null) {
            mVpContent.removeOnPageChangeListener(mPagerChangListener);
        }
    }
}
