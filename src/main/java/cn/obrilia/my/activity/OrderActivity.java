/*
 * Shows order lists as OrderTypeFragment instances inside a single container, chosen by the role
 * passed in the intent. Role 1 shows only the type-1 list, role 2 only the type-2 list, and role 3
 * shows both behind two title tabs. mFragments holds exactly the fragments that were added.
 * selectTitleType finds a fragment's index in that list to show it and hide the others, and it
 * restyles the tabs.
 */
package cn.obrilia.my.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.OrderContract;
import cn.obrilia.my.fragment.OrderTypeFragment;
import cn.obrilia.my.presnter.OrderPresenter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity<OrderPresenter> implements OrderContract.View
{
    private TitleView mTitleView;
    private AppCompatTextView mAtvClientOrder;
    private AppCompatTextView mAtvMyOrder;
    private FrameLayout mFlContainer;
    private List<Fragment> mFragments;
    private OrderTypeFragment mClientOrderFragment;
    private OrderTypeFragment mMyOrderFragment;
    private int mUserShopRole;
    private ConstraintLayout mClTitle;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order;
    }

    @Override
    protected OrderPresenter createPresenter()
    {
        return new OrderPresenter(this);
    }

    @Override
    protected void initView()
    {
        mTitleView = findViewById(R.id.title_view);
        mAtvClientOrder = findViewById(R.id.atv_client_order);
        mAtvMyOrder = findViewById(R.id.atv_my_order);
        mFlContainer = findViewById(R.id.fl_container);
        mClTitle = findViewById(R.id.cl_title);
    }

    @Override
    protected void initData()
    {
        // A missing extra defaults to 3, which shows both lists; any value other than 1, 2 or 3
        // matches no case, so no fragment is added.
        mUserShopRole = mIntent.getIntExtra("key_user_shop_role", 3);
        mFragments = new ArrayList<Fragment>();
        // Both fragments are always created, with type 1 and type 2, even when a role adds only
        // one of them.
        mClientOrderFragment = (OrderTypeFragment) ARouterIntent.getFragment("/my/fragment/order/type",
                "type", 1);
        mMyOrderFragment = (OrderTypeFragment) ARouterIntent.getFragment("/my/fragment/order/type",
                "type", 2);
        switch (mUserShopRole) {
            case 1:
                //只展示客户订单列表
                mTitleView.mTvCenter.setText(StringUtils.getString(R.string.title_my_order));
                mClTitle.setVisibility(View.GONE);
                mFragments.add(mClientOrderFragment);
                // With a single fragment in the list its index is 0, so that fragment is the one
                // shown in fl_container.
                FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container,
                        mFragments.indexOf(mClientOrderFragment));
                break;
            case 2:
                //只展示我的订单列表
                mTitleView.mTvCenter.setText(StringUtils.getString(R.string.title_my_order));
                mClTitle.setVisibility(View.GONE);
                mFragments.add(mMyOrderFragment);
                FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container,
                        mFragments.indexOf(mMyOrderFragment));
                break;
            case 3:
                //两个列表都有，显示标题切换
                mTitleView.mTvCenter.setText(StringUtils.getString(R.string.title_order));
                mClTitle.setVisibility(View.VISIBLE);

                // Adds the client list first, then the user's list; index 0, the client list, is
                // shown initially.
                mFragments.add(mClientOrderFragment);
                mFragments.add(mMyOrderFragment);
                FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.fl_container,
                        mFragments.indexOf(mClientOrderFragment));

                // Styles the tabs so the client tab is selected, matching the fragment shown
                // above.
                selectTitleType(1);
                break;
        }
    }

    @Override
    protected void initEvent()
    {
        mAtvClientOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An analytics event is recorded before the tab is switched.
                UMengHelp.onCurTimeEvent("ZHP_khdd");
                selectTitleType(1);
            }
        });

        mAtvMyOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UMengHelp.onCurTimeEvent("ZHP_wddd");
                selectTitleType(2);
            }
        });
    }


    /**
     * Type 1 selects the client tab and type 2 the user's tab; any other value changes nothing.
     * Any exception thrown while restyling or switching is caught and only printed.
     */
    private void selectTitleType(int type)
    {
        try {
            if (type == 1) {
                mAtvClientOrder.setBackgroundResource(R.drawable.shape_order_title_select);
                mAtvClientOrder.setTextColor(ColorUtils.getColor(R.color.colorFF0F0F10));
                mAtvMyOrder.setBackground(null);
                mAtvMyOrder.setTextColor(ColorUtils.getColor(R.color.colorFFB1B2C0));
                // showHide shows the fragment at this index of mFragments and hides the other
                // fragments in the list.
                FragmentUtils.showHide(mFragments.indexOf(mClientOrderFragment),
                        mFragments);
            } else if (type == 2) {
                mAtvClientOrder.setBackground(null);
                mAtvClientOrder.setTextColor(ColorUtils.getColor(R.color.colorFFB1B2C0));
                mAtvMyOrder.setBackgroundResource(R.drawable.shape_order_title_select);
                mAtvMyOrder.setTextColor(ColorUtils.getColor(R.color.colorFF0F0F10));
                FragmentUtils.showHide(mFragments.indexOf(mMyOrderFragment),
                        mFragments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
