/*
 * Shows a one-click login screen whose title names the current carrier, taken from the shared
 * OauthLoginHelper. Tapping login shows a loading view and asks the helper for a login token.
 * Tapping the other-login text is recorded as an analytics event and passed to the host through
 * OnOauthClickListener.
 */
package cn.obrilia.my.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.OauthLoginHelper;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.OauthLoginContract;
import cn.obrilia.my.presnter.OauthLoginPresenter;

public class OauthLoginFragment extends BaseFragment<OauthLoginPresenter>
        implements OauthLoginContract.View {

    private AppCompatTextView mAtvLogin;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mAtvOtherLogin;
    private OauthLoginHelper mOauthLoginHelper;
    /**
     * Set by the host and may stay null, so every call through it is checked first.
     */
    private OnOauthClickListener onOauthClickListener;

    public void setOnOauthClickListener(OnOauthClickListener onOauthClickListener) {
        this.onOauthClickListener = onOauthClickListener;
    }

    @Override
    protected OauthLoginPresenter createPresenter() {
        return new OauthLoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oauth_login;
    }

    @Override
    protected void initView() {
        mAtvLogin = (AppCompatTextView) findViewById(R.id.tv_login);
        mTvTitle = (AppCompatTextView) findViewById(R.id.tv_title);
        mAtvOtherLogin = (AppCompatTextView) findViewById(R.id.tv_other_login);
    }

    @Override
    protected void initData() {
        // The login click handler reads this field, so it must be set before any login tap.
        mOauthLoginHelper = OauthLoginHelper.get();
        UIUtils.setText(mTvTitle, R.string.oauth_login_content,
                new Object[]{mOauthLoginHelper.getCurrentCarrierValues()});
        UMengHelp.onEvent("One-click-login");
    }

    @Override
    protected void initEvent() {
        mAtvOtherLogin.setOnClickListener(new UMEvent("Switch-login", new UMEvent.OnUMClickListener() {
            @Override
            public void onUMClick(View view) {
                // Without a listener the tap is still recorded but does nothing else.
                if (onOauthClickListener != null) {
                    onOauthClickListener.onClickOtherLogin(view);
                }
            }
        }));
        mAtvLogin.setOnClickListener(v -> {
            // The loading view goes up before the carrier name is logged and the token request
            // starts.
            showLoadingView();
            LogUtils.w("setOnClickListener", mOauthLoginHelper.getPhoneNumberHelper().getCurrentCarrierName());
            mOauthLoginHelper.requestLoginToken();
        });
    }

    @Override
    public void resultUserInfo(UserInfoBean userInfoBean) {
        super.resultUserInfo(userInfoBean);
    }

    /**
     * Lets the host switch to another login method; only the other-login text calls it.
     */
    public interface OnOauthClickListener {
        void onClickOtherLogin(View view);
    }
}
