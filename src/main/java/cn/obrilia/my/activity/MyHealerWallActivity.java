/*
 * Shows two pages of wall content in a swipeable pager under a horizontal tab strip, and keeps the
 * strip and the pager in step. initData first builds the tabs from the presenter, then the two
 * fragments, both from the same route with key_healer_wall_type set to 0 and 1. Tapping a tab only
 * moves the pager. Every page change, by tap or swipe, calls selectorTab, so the tab highlight is
 * driven by the pager callback alone.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.weight.BaseViewPager;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.HealerTabAdapter;
import cn.obrilia.my.contract.MyHealerWallContract;
import cn.obrilia.my.fragment.HealerWallContentFragment;
import cn.obrilia.my.presnter.MyHealerWallPresenter;

import java.util.List;

/**
 * 我的墙
 */
public class MyHealerWallActivity extends BaseActivity<MyHealerWallPresenter> implements MyHealerWallContract.View {

    private TitleView mTitleView;
    private RecyclerView mRvTitle;
    private BaseViewPager mBaseViewPager;

    private HealerTabAdapter mTabAdapter;
    /**
     * The starting index for both getTabData and the pager's first page, so the marked tab and the
     * shown page start aligned. It is not updated on later page changes.
     */
    private int mSelection = 0;

    private List<MsgTabBean> mTabData;
    /**
     * Fixed order: index 0 holds type 0 and index 1 holds type 1, which matches the tab positions
     * the click listener passes to the pager.
     */
    private HealerWallContentFragment[] mFragments;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_my_healer_wall;
    }


    @Override
    protected MyHealerWallPresenter createPresenter() {
        return new MyHealerWallPresenter(this);
    }


    @Override
    protected void initView() {
        mRvTitle = findViewById(R.id.rv_title);
        mRvTitle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mBaseViewPager = findViewById(R.id.bvp_content);
        mTitleView = findViewById(R.id.title_view);

    }

    @Override
    protected void initData() {
        initTab();
        initPager();
    }

    @Override
    protected void initEvent() {

        // mTabAdapter is created in initTab, so this method needs initData to have run first.
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int pos) {
                // Only the pager moves here; the tab highlight follows from onPageSelected below.
                mBaseViewPager.setCurrentItem(pos);
            }
        });
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabAdapter.selectorTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        mTabData = mPresenter.getTabData(mSelection);
        mTabAdapter = new HealerTabAdapter(mTabData);
        mRvTitle.setAdapter(mTabAdapter);
    }

    private void initPager() {

        // Both pages come from one route and differ only in the key_healer_wall_type extra: 0 for
        // this one and 1 for the next.
        HealerWallContentFragment getFragment = (HealerWallContentFragment)
                ARouterIntent.getFragment("/my/activity/healer/wall/content"
                        , "key_healer_wall_type", 0);
        HealerWallContentFragment sendFragment = (HealerWallContentFragment)
                ARouterIntent.getFragment("/my/activity/healer/wall/content"
                        , "key_healer_wall_type", 1);

        mFragments = new HealerWallContentFragment[]{getFragment, sendFragment};
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment reaches the resumed
        // state, and the other stays at most started.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };

        mBaseViewPager.setAdapter(pagerAdapter);
        // A limit of 2 (the array length) keeps both pages alive off screen, so switching tabs
        // does not rebuild a fragment's views.
        mBaseViewPager.setOffscreenPageLimit(mFragments.length);
        // Passing false jumps straight to the page with no scroll animation.
        mBaseViewPager.setCurrentItem(mSelection, false);

    }


    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }
}
