/*
 * Login page where the user enters a phone number and then either requests an SMS code or signs in
 * with a password. initData pre-fills the number saved after the last successful code request and
 * builds the agreement text, and initEvent wires the phone formatter, the "next" button and the
 * mode toggle. The "next" handler checks the agreement checkbox and the phone format, then calls
 * loadMessageCode or postLoginByPassword on the presenter depending on mIsCodeLogin. Results come
 * back through the contract callbacks, which save the number, switch pages through mCallback or
 * route to the main, phone-binding or registration screens. mPhoneNumber and mReqLoginPassword
 * carry the request data from the click over to these callbacks.
 */
package cn.obrilia.my.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.ReqLoginPassword;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.PasswordEditText;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.LoginInputPhoneContract;
import cn.obrilia.my.presnter.LoginInputPhonePresenter;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginInputPhoneFragment extends BaseFragment<LoginInputPhonePresenter> implements LoginInputPhoneContract.View {
    /**
     * Holds either the pre-filled number or the number a code was last requested for;
     * resultMessageCode reads it, so the saved and forwarded number is the one the code went to,
     * not whatever the field holds later.
     */
    private String mPhoneNumber;
    private SharedPreferencesHelp mSPHelp;

    private TextView mTvUserAgreement;
    private CheckBox mCbAgreement;
    private EditText mEtPhone;
    private TextView mTvNext;
    private ConstraintLayout mClRoot;
    private ImageView mIvClearPhone;
    private AppCompatTextView mAtvLoginType;
    private PasswordEditText mPetPassword;
    /**
     * Starts in SMS-code mode; the mAtvLoginType listener flips this together with the password
     * field's visibility and the toggle label, so the three must stay in step.
     */
    private boolean mIsCodeLogin = true;
    /**
     * Kept as a field so resultPostLoginByPassword can still read the submitted mobile once the
     * response arrives.
     */
    private ReqLoginPassword mReqLoginPassword;

    /**
     * Host hook: selectorPager receives the mobile after a code has been sent, so the host can
     * move to its next page.
     */
    public interface OnSelectorPagerPhoneCallback {
        void selectorPager(String mobile);

        void OauthLogin(View view);
    }

    private OnSelectorPagerPhoneCallback mCallback;

    /**
     * May never be called; resultMessageCode checks for null before using the callback.
     */
    public void setOnSelectorPagerPhoneCallback(OnSelectorPagerPhoneCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_input_phone;
    }

    @Override
    protected LoginInputPhonePresenter createPresenter() {
        return new LoginInputPhonePresenter(this);
    }

    @Override
    protected void initView() {
        mClRoot = (ConstraintLayout) findViewById(R.id.cl_root);
        mIvClearPhone = (ImageView) findViewById(R.id.iv_clear_phone);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        mCbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        mAtvLoginType = (AppCompatTextView) findViewById(R.id.atv_login_type);
        mPetPassword = (PasswordEditText) findViewById(R.id.pet_password);
    }


    @Override
    protected void initData() {
        UMengHelp.onEvent("Login-page");
        mSPHelp = SharedPreferencesHelp.create();
        mPhoneNumber = mSPHelp.getString("key_default_phone_number");
        // The presenter inserts spaces into the stored number, matching the spacing the text
        // watcher adds while typing.
        UIUtils.setText(mEtPhone, mPresenter.addSpaceForPhoneNum(mPhoneNumber));

        DataUtils.isPhoneNumber(DataUtils.getEditTextNoSpace(mEtPhone));
        initUserAgreement();
    }

    private void initUserAgreement() {
        // Builds the agreement line from four string resources at 10sp; the second and fourth
        // pieces are clickable and each opens the shared web page route with a WebInfoBean holding
        // its title and H5 address.
        SpanUtils.with(mTvUserAgreement)
                .append(StringUtils.getString(R.string.hint_input_register_1))
                .setFontSize(10, true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF1B1F38))
                .append(StringUtils.getString(R.string.hint_input_register_2))
                .setFontSize(10, true)
                .setClickSpan(ColorUtils.getColor(R.color.colorFFE28E54), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebInfoBean webInfoBean = new WebInfoBean(getString(R.string.txt_user_agreement), IApiService.H5.URL_USER_AGREEMENT, 0);
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", webInfoBean);
                    }
                })
                .append(StringUtils.getString(R.string.hint_input_register_3))
                .setFontSize(10, true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF1B1F38))
                .append(StringUtils.getString(R.string.hint_input_register_4))
                .setFontSize(10, true)
                .setClickSpan(ColorUtils.getColor(R.color.colorFFE28E54), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("跳转到隐私政策");
                        WebInfoBean webInfoBean = new WebInfoBean(getString(R.string.txt_privacy_agreement), IApiService.H5.URL_AGREEMENT_POLICY, 0);
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", webInfoBean);
                    }
                })
                .create();
    }


    @Override
    protected void initEvent() {
        UIUtils.registerCancelSoftKeyboard(mClRoot);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check runs on the text with spaces stripped, so only the digits
                // count, and it runs before the spaces are re-inserted; once the number is
                // complete the keyboard is hidden.
                boolean phoneNumberLength = DataUtils.isPhoneNumberLength(DataUtils.getEditTextNoSpace(mEtPhone));
                UIUtils.addSpaceForPhoneNum(mEtPhone, s, start, before);
                if (phoneNumberLength) {
                    PhoneUtils.hideSoftKeyboard(mEtPhone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelp.onCurTimeEvent("Denglu_sjhxClick");
                // Checks run in order (agreement, phone format, then mode), and any failure shows
                // its own toast and sends nothing.
                if (mCbAgreement.isChecked()) {
                    String mobile = DataUtils.getEditTextNoSpace(mEtPhone);
                    if (DataUtils.isPhoneNumber(mobile)) {
                        if (mIsCodeLogin) {
                            // Stored here so resultMessageCode saves and forwards exactly this
                            // number.
                            mPhoneNumber = mobile;
                            mPresenter.loadMessageCode(mobile, 0);
                        } else {
                            String password = mPetPassword.getText();

                            // Accepts 6 to 18 characters inclusive, so a 5-character password is
                            // rejected and an 18-character one passes.
                            if (password.length() < 6 || password.length() > 18) {
                                showToast(R.string.toast_input_password_1);
                                return;
                            }

                            // Only ASCII letters and digits pass, so "abc_123" is rejected because
                            // of the underscore.
                            if (!RegexUtils.isMatch("^[A-Za-z0-9]+$", password)) {
                                showToast(R.string.hint_input_password_rule_3);
                                return;
                            }

                            mReqLoginPassword = new ReqLoginPassword();
                            mReqLoginPassword.mobile = mobile;
                            mReqLoginPassword.password = password;
                            mPresenter.postLoginByPassword(mReqLoginPassword);
                        }
                    } else {
                        showToast(R.string.please_input_succeed_phone_number);
                    }
                } else {
                    showToast(R.string.please_read_agreement_permission);
                }
            }
        });

        // Grows the toggle's touch area by 10dp on each side, because the text itself is a small
        // target.
        ClickUtils.expandClickArea(mAtvLoginType, ConvertUtils.dp2px(10));
        mAtvLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In password mode the label shows the code-login text, because it offers the way
                // back to the other mode.
                if (mIsCodeLogin) {
                    mIsCodeLogin = false;
                    mPetPassword.setVisibility(View.VISIBLE);
                    UIUtils.setText(mAtvLoginType, R.string.txt_code_login);
                } else {
                    mIsCodeLogin = true;
                    mPetPassword.setVisibility(View.GONE);
                    UIUtils.setText(mAtvLoginType, R.string.txt_password_login);
                }
            }
        });
    }

    public void showOauthTextStatus(boolean usable) {
    }

    /**
     * Runs after the code request succeeds; saving the number here makes it the default that
     * initData pre-fills next time.
     */
    @Override
    public void resultMessageCode() {
        showToast(DataUtils.getResString(R.string.toast_verification_code_send));
        mSPHelp.putObject("key_default_phone_number", mPhoneNumber);
        if (mCallback != null) {
            mCallback.selectorPager(mPhoneNumber);
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> token, String key, OtherLoginBean bean) {
        super.onComplete(platform, action, token, key, bean);
        mPresenter.otherLogin(bean);
    }

    @Override
    public void resultUserInfo(UserInfoBean bean) {
        super.resultUserInfo(bean);
        // If bind is false the account still needs a phone number, so the phone-binding screen is
        // opened instead of finishing the login.
        if (bean.bind) {//登录成功
            mViewModel.loginSucceed(mPresenter);
        } else {//去完成绑定手机号
            ARouterIntent.startActivity("/my/notify/phone/number");
        }
    }

    @Override
    public void resultPostLoginByPassword(UserInfoBean bean) {
        // Calls the base resultUserInfo directly rather than this class's override, so the bind
        // branch above is skipped on password login.
        super.resultUserInfo(bean);
        if (UserInfoHelp.get().isRegister()) {//登录成功
            mPresenter.getOfficialAssistant();
            MobclickAgent.onProfileSignIn(UserInfoHelp.get().getUserId());
        } else {//补充信息
            // mReqLoginPassword is assigned in the click handler before the request goes out, so
            // it is set whenever this response arrives.
            UserInfoHelp.get().putPhoneNumber(mReqLoginPassword.mobile);
            ARouterIntent.startActivity("/my/activity/new/register");
        }
    }

    @Override
    public void resultOfficialAssistant(UserInfoBean bean) {
        // Opens the main screen, then clickBack on the view model leaves the login screen.
        ARouterIntent.startActivity("/app/activity/main");
        mViewModel.clickBack();
    }
}
