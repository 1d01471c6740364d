/*
 * Drives phone login. A registered user is sent straight to the main screen; otherwise one-tap
 * carrier authentication is tried through OauthLoginHelper. A ViewPager2 with swipe disabled holds
 * the phone-entry page and the code page as a fallback. A successful token is handed to the
 * presenter, and the returned user info leads either to the registration screen or, after fetching
 * the official assistant, to the main screen. The title bar shows a back button on the code page
 * and a help button on the phone page, and the title back button and the system back button both
 * step the pager back.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.OauthLoginHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.GlobalDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.LoginContract;
import cn.obrilia.my.fragment.LoginInputCodeFragment;
import cn.obrilia.my.fragment.LoginInputPhoneFragment;
import cn.obrilia.my.fragment.OauthLoginFragment;
import cn.obrilia.my.presnter.LoginPresenter;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    private TitleView mTitleView;
    private ViewPager2 mVpContent;
    private List<Fragment> mFragments;
    private OauthLoginFragment mOauthFragment;
    private LoginInputPhoneFragment mPhoneFragment;
    private LoginInputCodeFragment mCodeFragment;
    private GlobalDialog dialog;
    private OauthLoginHelper mOauthLoginHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    protected void initPermission() {
        requestStoragePermission();
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    private void requestStoragePermission() {
        toMain();
    }

    private void toMain() {
        // A registered user goes straight to the main screen and this activity finishes; otherwise
        // stale user info is cleared before login continues.
        if (UserInfoHelp.get().isRegister()) {
            ARouterIntent.startActivity("/app/activity/main");
            finish();
        } else {
            UserInfoHelp.get().clearUserInfo();
            super.initPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages must be the instances that initData builds and initEvent gives callbacks to,
        // so neither the pages nor the pager's state are restored after a recreation.
        super.onCreate(null);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mVpContent = findViewById(R.id.vp_content);
        // Swiping is off, so pages change only through code. Turning off state saving matches the
        // null state passed in onCreate.
        mVpContent.setUserInputEnabled(false);
        mVpContent.setSaveEnabled(false);
    }

    @Override
    protected void initData() {
        mOauthLoginHelper = OauthLoginHelper.get();
        // Removes all other platforms through the view model before login starts.
        mViewModel.deleteAllOtherPlatform();

        mOauthFragment = (OauthLoginFragment) ARouterIntent.getFragment("/my/fragment/login/oauth");
        mPhoneFragment = (LoginInputPhoneFragment) ARouterIntent.getFragment("/my/fragment/login/input/phone");
        mCodeFragment = (LoginInputCodeFragment) ARouterIntent.getFragment("/my/fragment/login/input/code", "key_input_code_type", 0);

        LogUtils.w("initData--", mPhoneFragment + "--" + UIUtils.getBaseContext());

        mFragments = new ArrayList<>();
        // Index 0 is the phone page and index 1 is the code page; the back handlers treat index 0
        // as the first page.
        mFragments.add(mPhoneFragment);
        mFragments.add(mCodeFragment);

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances, so the pages shown are the same objects that
                // initEvent attaches callbacks to.
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        };
        mVpContent.setAdapter(adapter);
        // The token request is issued, and its results are delivered to the listener registered
        // next.
        mOauthLoginHelper.requestLoginToken();
        mOauthLoginHelper.setTokenResultListener(new OauthLoginHelper.OauthLoginResultCallback() {
            @Override
            public void onTokenFailed(String s) {
                LogUtils.w("onTokenSuccess--", "onTokenFailed:" + s);
                // On failure, the auth page is closed and the phone page is told to hide its
                // one-tap option.
                mOauthLoginHelper.quitLoginPage();
                mPhoneFragment.showOauthTextStatus(false);
                if (DataUtils.isEmpty(s)) {
                    showToast(R.string.oauth_login_fail);
                } else {
                    // The failure text is parsed as TokenRet JSON. Code "600015" also closes the
                    // number helper's page, and a non-empty message is toasted on the UI thread.
                    TokenRet tokenRet = new Gson().fromJson(s, TokenRet.class);
                    if (tokenRet != null) {
                        if (tokenRet.getCode().equals("600015")) {
                            mOauthLoginHelper.getPhoneNumberHelper().quitLoginPage();
                        }
                        if (!DataUtils.isEmpty(tokenRet.getMsg())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(tokenRet.getMsg());
                                }
                            });

                        }
                    }
                }
            }

            @Override
            public void onTokenSuccess(String s) {
                LogUtils.w("onTokenSuccess--", "token result received");
                TokenRet tokenRet = new Gson().fromJson(s, TokenRet.class);
                if (tokenRet != null) {
                    // Any parsed token result re-enables the one-tap option on the phone page.
                    mPhoneFragment.showOauthTextStatus(true);
                    // "600000" closes the auth page and sends the token to the presenter, "600024"
                    // requests a new token, and any other code does nothing more.
                    switch (tokenRet.getCode()) {
                        case "600000":
                            mOauthLoginHelper.getPhoneNumberHelper().quitLoginPage();
                            mPresenter.oauthLogin(tokenRet.getToken());
                            break;
                        case "600024":
                            mOauthLoginHelper.requestLoginToken();
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        mTitleView.mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page the back button leaves the screen; on the code page it
                // animates back one page and swaps back to showing the help button.
                if (mVpContent.getCurrentItem() == 0) {
                    mViewModel.clickBack(mTitleView.mTvBack);
                } else {
                    mVpContent.setCurrentItem(mVpContent.getCurrentItem() - 1, true);
                    mTitleView.mTvSure.setVisibility(View.VISIBLE);
                    mTitleView.mTvBack.setVisibility(View.GONE);
                }
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                // The sure button works as a help entry: it logs a "help" event and opens the
                // feedback screen.
                UMengHelp.onEvent("help");
                ARouterIntent.startActivity("/my/activity/feed/back");
            }
        });
        mPhoneFragment.setOnSelectorPagerPhoneCallback(new LoginInputPhoneFragment.OnSelectorPagerPhoneCallback() {
            @Override
            public void selectorPager(String phoneNum) {
                // Moves to the code page without animation. The number is posted as a sticky
                // event, so a subscriber that registers after this post still receives it.
                mVpContent.setCurrentItem(mVpContent.getCurrentItem() + 1, false);
                EventBus.getDefault().postSticky(phoneNum);
                mTitleView.mTvBack.setVisibility(View.VISIBLE);
                mTitleView.mTvSure.setVisibility(View.GONE);
            }

            @Override
            public void OauthLogin(View view) {
                // Asking for one-tap login again simply issues a new token request; the result
                // comes back through the same listener.
                mOauthLoginHelper.requestLoginToken();
            }
        });
        mOauthFragment.setOnOauthClickListener((view) -> {
            // Steps the pager one page forward when the oauth fragment is clicked.
            if (mVpContent != null) {
                mVpContent.setCurrentItem(mVpContent.getCurrentItem() + 1, false);
            }
        });
    }

    @Override
    public void resultUserInfo(UserInfoBean bean) {
        super.resultUserInfo(bean);
        // A registered user continues to the official-assistant request; otherwise the mobile
        // number is stored and the registration screen opens.
        if (UserInfoBean.isRegister(bean)) {
            mPresenter.getOfficialAssistant();
        } else {
            UserInfoHelp.get().putPhoneNumber(bean.mobile);
            ARouterIntent.startActivity("/my/activity/new/register");
        }
    }

    @Override
    public void resultOfficialAssistant(UserInfoBean bean) {
        // The last step of a successful login: open the main screen and close this one.
        ARouterIntent.startActivity("/app/activity/main");
        mViewModel.clickBack();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title back button, but steps the pager back without animation.
        if (mVpContent == null || mVpContent.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mVpContent.setCurrentItem(mVpContent.getCurrentItem() - 1, false);
            mTitleView.mTvSure.setVisibility(View.VISIBLE);
            mTitleView.mTvBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mOauthLoginHelper != null) {
            // The token listener is cleared so the helper does not call back into a destroyed
            // activity.
            mOauthLoginHelper.setTokenResultListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isShowWindowsAnimation() {
        // Window transition animations are switched off for this screen.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("onActivityResultLoginActivity", requestCode + "--" + resultCode);
        // A result for request 1111 runs the register check in toMain again.
        if (requestCode == 1111) requestStoragePermission();
    }
}
