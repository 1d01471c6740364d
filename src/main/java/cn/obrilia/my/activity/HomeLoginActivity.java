/*
 * Works as a redirect screen: once its window has been set up, a posted runnable clears the stored
 * user info, opens the login route and closes this activity. Posting the runnable defers the
 * redirect until the current initialisation finishes, and onDestroy cancels it if it has not run
 * yet.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.OauthLoginHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.HomeLoginContract;
import cn.obrilia.my.presnter.HomeLoginPresenter;

public class HomeLoginActivity extends BaseActivity<HomeLoginPresenter> implements HomeLoginContract.View {

    private AppCompatTextView mAtvTodo;
    private View mDecorView;
    private OauthLoginHelper mOauthLoginHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_login;
    }

    @Override
    protected HomeLoginPresenter createPresenter() {
        return new HomeLoginPresenter(this);
    }

    @Override
    public void initStatusBar() {
        // Full-screen immersive background, with the status bar text colour switched by
        // ScreenUtils.
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(getWindow().getDecorView(), false);
    }

    @Override
    protected void initView() {
        mAtvTodo = findViewById(R.id.atv_todo);
    }

    @Override
    protected void initData() {
        mDecorView = getWindow().getDecorView();
        // Posting to the decor view queues the redirect on the main thread instead of running it
        // in the middle of initData.
        mDecorView.post(mRunnable);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            UserInfoHelp.get().clearUserInfo();
            ARouterIntent.startActivity("/my/activity/login");
            // This activity closes after starting login, so pressing back from login does not
            // return here.
            mViewModel.clickBack();
        }
    };

    @Override
    protected void initEvent() {

    }

    @Override
    public void resultUserInfo(UserInfoBean bean) {
        super.resultUserInfo(bean);
    }

    @Override
    protected void onDestroy() {
        // The pending redirect is removed before teardown, so it cannot run against a destroyed
        // activity.
        mDecorView.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}
