/*
 * Hosts the order screen for one user type as a row of horizontal tabs above a ViewPager of
 * OrderListFragment pages. Page fragments are built from a resource title array, and each page's
 * bundle carries the user type and an order type derived from its index. Tab text comes separately
 * from the presenter through resultTabData. Tab clicks move the pager. Page selection refreshes
 * that page's list and moves the tab highlight, keeping both in step.
 */
package cn.obrilia.my.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.OrderTabAdapter;
import cn.obrilia.my.contract.OrderTypeContract;
import cn.obrilia.my.presnter.OrderTypePresenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeFragment extends BaseFragment<OrderTypePresenter> implements OrderTypeContract.View {
    private int mUserType;

    /**
     * One entry per pager page, in page order. instantiateItem replaces entries with the instances
     * actually attached, so refresh reaches the live fragments.
     */
    private List<OrderListFragment> mFragments;

    private AppCompatTextView mAtvType;
    private RecyclerView mRecyclerView;
    private List<MsgTabBean> mTabBeanList;
    private OrderTabAdapter mTabAdapter;
    private ViewPager mViewPager;

    @Override
    protected OrderTypePresenter createPresenter() {
        return new OrderTypePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_type;
    }

    @Override
    protected void initView() {
        mAtvType = (AppCompatTextView) findViewById(R.id.atv_type);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_title);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mViewPager = (ViewPager) findViewById(R.id.bvp_content);
    }

    @Override
    protected void initData() {
        mFragments = new ArrayList<>();

        // Read from the "type" key and forwarded to every page under "key_user_type".
        mUserType = mBundle.getInt("type");
        LogUtils.i("mType=" + mUserType);
        mAtvType.setText("type=" + mUserType);

        LogUtils.i("header=" + UserInfoHelp.get().getHead());

        mTabBeanList = new ArrayList<>();

        mTabAdapter = new OrderTabAdapter(mTabBeanList);
        mRecyclerView.setAdapter(mTabAdapter);

        // Tabs start empty and are filled when the presenter calls resultTabData.
        mPresenter.getTabData();

        // Page count comes from the title resource array, not from the tab data, so the two lists
        // must be kept the same length for tab positions to match pages.
        initViewPager();
    }

    @Override
    protected void initEvent() {
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View itemView, int position) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // Each title yields one page, so the array length sets the page count.
        String[] titles = StringUtils.getStringArray(R.array.title_order_type);

        for (int i = 0; i < titles.length; i++) {
            //Fragment
            Bundle bundle = new Bundle();
            bundle.putInt("key_user_type", mUserType);
            // Indexes 4 and 5 map to order types 5 and 9, and every other index passes through
            // unchanged. With six titles the pages get order types 0, 1, 2, 3, 5, 9.
            if (i == 4) {
                bundle.putInt("key_order_type", 5);
            } else if (i == 5) {
                bundle.putInt("key_order_type", 9);
            } else {
                bundle.putInt("key_order_type", i);
            }
            OrderListFragment fragment = (OrderListFragment) ARouterIntent.getFragment("/my/fragment/order/list", bundle);
            mFragments.add(fragment);
        }

        // With this behavior only the current page is moved to resumed, while the others stay
        // started.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getItem is only called when the fragment manager has no fragment for a position.
                // After a restore, instantiateItem puts the attached instances into this list.
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                mFragments.set(position, (OrderListFragment) item);
                return item;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so switching tabs does not recreate fragments and
        // lose their lists.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        // Setting item 0 on the first adapter does not fire onPageSelected, so the first tab is
        // highlighted here by hand.
        mTabAdapter.selectorTab(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i("selected position=" + position);

                // Guards against positions beyond the built pages before refreshing that page and
                // moving the tab highlight.
                if (position < mFragments.size()) {
                    mFragments.get(position).refresh();
                    mTabAdapter.selectorTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void resultTabData(List<MsgTabBean> list) {
        // Replaces the tab contents in place, because the adapter holds this same list instance.
        mTabBeanList.clear();
        mTabBeanList.addAll(list);
        mTabAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        return false;
    }
}
