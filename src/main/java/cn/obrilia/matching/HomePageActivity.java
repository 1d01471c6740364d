/*
 * Shows the home page by placing one fragment, looked up by its router path, into the fl_parent
 * container. initView builds and commits the transaction; initData and initEvent are empty. The
 * presenter is created with this activity as its contract view.
 */
package cn.obrilia.matching;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.matching.contract.HomePageContract;
import cn.obrilia.matching.fragment.HomePageFragment;
import cn.obrilia.matching.presenter.HomePagePresenter;

public class HomePageActivity extends BaseActivity<HomePagePresenter> implements HomePageContract.View {

    private HomePageFragment mHomePageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    protected void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The cast assumes the router path yields a HomePageFragment; any other fragment type
        // throws ClassCastException here.
        mHomePageFragment = (HomePageFragment) ARouterIntent.getFragment("/matching/fragment/homepage");
        fragmentTransaction.add(R.id.fl_parent, mHomePageFragment);
        fragmentTransaction.setMaxLifecycle(mHomePageFragment, Lifecycle.State.RESUMED);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

}
