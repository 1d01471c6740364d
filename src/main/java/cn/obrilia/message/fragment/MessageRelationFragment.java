/*
 * Hosts a horizontal tab strip above a ViewPager of three relation list pages and keeps the two in
 * step. Tab data comes from the presenter's createTabs. A tab click moves the pager, and a page
 * change, by swipe or click, calls selectorTab on the tab adapter. Tab positions are assumed to
 * match the page order friends, follows, fans. The page listener is added in initEvent and removed
 * in onDestroy.
 */
package cn.obrilia.message.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.MessageRelationTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.MessageRelationTabAdapter;
import cn.obrilia.message.contract.MessageRelationContract;
import cn.obrilia.message.presenter.MessageRelationPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageRelationFragment extends BaseFragment<MessageRelationPresenter>
        implements MessageRelationContract.View {
    private List<MessageRelationTabBean> mTabData;
    private RecyclerView mRvTitle;
    private ViewPager mVpContent;
    private MessageRelationTabAdapter mTabAdapter;

    @Override
    protected MessageRelationPresenter createPresenter() {
        return new MessageRelationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_relation;
    }

    @Override
    protected void initView() {
        mRvTitle = (RecyclerView) findViewById(R.id.rv_title);
        //布局管理器
        mRvTitle.setLayoutManager(new LinearLayoutManager(
                mContext, RecyclerView.HORIZONTAL, false));

        mVpContent = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        //数据
        mTabData = mPresenter.createTabs();
        //适配器
        mTabAdapter = new MessageRelationTabAdapter(mContext, mTabData);
        mRvTitle.setAdapter(mTabAdapter);

        // The page index equals the relation type minus one, so this order has to match both the
        // tab order and the type values the content page switches on.
        List<Fragment> fragments = new ArrayList<>();
        //好友、关注、粉丝三个内容页
        BaseFragment friendFragment = ARouterIntent.getFragment("/message/fragment/relation/content",
                "key_message_relation_type", 1);
        BaseFragment followFragment = ARouterIntent.getFragment("/message/fragment/relation/content",
                "key_message_relation_type", 2);
        BaseFragment fansFragment = ARouterIntent.getFragment("/message/fragment/relation/content",
                "key_message_relation_type", 3);
        fragments.add(friendFragment);
        fragments.add(followFragment);
        fragments.add(fansFragment);

        //ViewPager 适配器
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances, so each position always maps to the same
                // fragment.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(fragments);
            }
        };
        // With three pages, a limit of 3 covers every neighbour on both sides, so no page is torn
        // down while swiping and lists keep their loaded data.
        mVpContent.setOffscreenPageLimit(DataUtils.getListSize(fragments));
        mVpContent.setAdapter(pagerAdapter);
    }

    @Override
    protected void initEvent() {
        //点击TAB的事件
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View childView, int position) {
                //点击设置 界面直接滑动
                mVpContent.setCurrentItem(position);
            }
        });
        //ViewPager滑动监听
        mVpContent.addOnPageChangeListener(mPagerChangListener);
    }

    /**
     * mVpContent is only assigned in initView, so it can still be null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //ViewPager不为空 直接移除ViewPage监听
        if (mVpContent != null)
            mVpContent.removeOnPageChangeListener(mPagerChangListener);
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        return true;
    }

    /**
     * An instance field initializer runs at construction, so this listener already exists when
     * initEvent adds it, and the same instance is removed in onDestroy.
     */
    private final ViewPager.OnPageChangeListener mPagerChangListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //滑动事件
        }

        @Override
        public void onPageSelected(int position) {
            //选中对应TAB
            mTabAdapter.selectorTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //滑动状态事件
        }
    };
}
