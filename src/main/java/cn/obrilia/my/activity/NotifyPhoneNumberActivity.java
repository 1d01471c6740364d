/*
 * Lets a user enter a phone number and SMS code, request the code, and then submit through the
 * title's sure button. A logged-in user rebinds the phone number; otherwise the stored third-party
 * login bean is bound to the number. Both text watchers restyle the sure button from
 * isInputSucceed. The mIsDelayTime flag, set while the countdown runs, keeps the phone watcher
 * from re-enabling the code button. The presenter answers through resultMessageCode, the countdown
 * callbacks, resultUpdateUserInfo and resultUserInfo.
 */
package cn.obrilia.my.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.NotifyPhoneContract;
import cn.obrilia.my.presnter.NotifyPhonePresenter;

/**
 * 争对已经绑定了手机号了的用户来做修改手机号
 */
public class NotifyPhoneNumberActivity extends BaseActivity<NotifyPhonePresenter> implements NotifyPhoneContract.View
{
    private AppCompatEditText mAcetPhone;
    private AppCompatEditText mAcetMessageCode;
    private TextView mTvGainMessage;
    private TitleView mTitleView;
    private RequestUpdateUserInfoBean mUpdateUserInfoBean;
    /**
     * Captured once from isLogin() in initData; it picks both the code type sent with the request
     * and which bind call the sure button makes.
     */
    private boolean mIsRegister;
    /**
     * True from the moment a code is sent until resultCountDownTimeComplete runs.
     */
    public boolean mIsDelayTime = false;
    private UserInfoHelp mUserInfoHelp;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_notify_phone;
    }

    @Override
    protected NotifyPhonePresenter createPresenter()
    {
        return new NotifyPhonePresenter(this);
    }

    @Override
    protected void initView()
    {
        mAcetPhone = findViewById(R.id.acet_phone);
        mAcetMessageCode = findViewById(R.id.acet_message_code);
        mTvGainMessage = findViewById(R.id.tv_message);
        mTitleView = findViewById(R.id.title_view);
    }

    @Override
    protected void initData()
    {
        mUpdateUserInfoBean = new RequestUpdateUserInfoBean();
        mUserInfoHelp = UserInfoHelp.get();
        mIsRegister = mUserInfoHelp.isLogin();
    }

    @Override
    protected void initEvent()
    {
        mAcetPhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // isInputSucceed strips the spaces before validating, so its result does not
                // depend on the spacing that the next line inserts.
                notifyCommitText();
                UIUtils.addSpaceForPhoneNum(mAcetPhone, s, start, before);
                // While the countdown runs, this step is skipped so the code button stays in its
                // disabled style. Otherwise the button is enabled only when the number without
                // spaces is a valid phone number.
                if (!mIsDelayTime) {
                    final String editTextNoSpace = DataUtils.getEditTextNoSpace(mAcetPhone);
                    boolean number = DataUtils.isPhoneNumber(editTextNoSpace);
                    LogUtils.w("mAcetPhone--",number+"--"+editTextNoSpace);
                    UIUtils.setClickCommitTextColorStyle(mTvGainMessage, number);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        mTvGainMessage.setOnClickListener(v -> {
            final String editTextNoSpace = DataUtils.getEditTextNoSpace(mAcetPhone);
            // Entering the already stored number shows a toast and sends no request;
            // TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(editTextNoSpace, UserInfoHelp.get().getPhoneNumber())) {
                showToast(R.string.toast_input_new_phone_number);
            } else {
                // Sends code type 1 for a logged-in user and 5 otherwise.
                mPresenter.loadMessageCode(editTextNoSpace, mIsRegister ? 1 : 5);
            }
        });

        mAcetMessageCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                notifyCommitText();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener()
        {
            @Override
            public void onSureClick(View view)
            {
                // The phone number is read without spaces, while the code is read as typed.
                String phone = DataUtils.getEditTextNoSpace(mAcetPhone);
                String messageCode = DataUtils.getEditText(mAcetMessageCode);
                // The logged-in branch stores both values in mUpdateUserInfoBean, because
                // resultUpdateUserInfo later reads mobile back from it.
                if (mIsRegister) {
                    mUpdateUserInfoBean.captcha = messageCode;
                    mUpdateUserInfoBean.mobile = phone;
                    mPresenter.changePhoneNumberBinding(mUpdateUserInfoBean.captcha, mUpdateUserInfoBean.mobile);
                }else{
                    // When no third-party bean is stored, the click does nothing.
                    final OtherLoginBean otherBean = mUserInfoHelp.getOtherBean();
                    if (otherBean != null) {
                        otherBean.captcha = messageCode;
                        otherBean.mobile = phone;
                        mPresenter.otherLoginBind(otherBean);
                    }
                }
            }
        });
    }

    private void notifyCommitText()
    {
        UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure,
                isInputSucceed());
    }

    @Override
    public void resultMessageCode()
    {
        showToast(DataUtils.getResString(R.string.toast_verification_code_send));
        // Shows the full countdown length, disables the button style and sets the flag before the
        // presenter starts ticking.
        UIUtils.setText(mTvGainMessage, R.string.seconds_s, Contract.MESSAGE_CODE_TIME_LENGTH);
        UIUtils.setClickCommitTextColorStyle(mTvGainMessage, false);
        mIsDelayTime = true;
        mPresenter.countDownTime(Contract.MESSAGE_CODE_TIME_LENGTH);
    }

    @Override
    public void resultCountDownTimeUpdate(long time)
    {
        // Each tick rewrites the remaining seconds and keeps the flag set.
        UIUtils.setText(mTvGainMessage, R.string.seconds_s,
                time);
        mIsDelayTime = true;
    }

    @Override
    public void resultCountDownTimeComplete()
    {
        // Re-enables the button without rechecking the phone number; the next edit to the phone
        // field evaluates it again.
        mIsDelayTime = false;
        UIUtils.setClickCommitTextColorStyle(mTvGainMessage, true);
        UIUtils.setText(mTvGainMessage, R.string.regain_message_code);
    }

    /**
     *  当前所有输入框是否按照计划正常输入：
     */
    public boolean isInputSucceed() {
        // Both checks must pass, and the && skips the code check when the phone number is invalid.
        return DataUtils.isPhoneNumber(DataUtils.getEditTextNoSpace(mAcetPhone)) &&
                DataUtils.isMessageCode(DataUtils.getEditText(mAcetMessageCode));
    }

    /**
     * Saves the mobile number filled in by the logged-in branch of the sure click, then closes the
     * screen with RESULT_OK through mViewModel.
     */
    @Override
    public void resultUpdateUserInfo()
    {
        //更新完个人资料回掉：
        UserInfoHelp.get().putPhoneNumber(mUpdateUserInfoBean.mobile);
        mViewModel.clickBackSetResult(Activity.RESULT_OK);
    }

    @Override
    public void resultUserInfo(UserInfoBean userInfoBean)
    {
        // The base handling runs first, before this screen decides where to go next.
        super.resultUserInfo(userInfoBean);
        if (UserInfoHelp.get().isRegister()) {
            //已经跟手机绑定，去登录首页
            mViewModel.loginSucceed(mPresenter);
        }else{
            // When not registered, the screen saves the entered number and the third-party openid,
            // opens the sex selection screen of registration and then leaves itself.
            final OtherLoginBean otherBean = UserInfoHelp.get().getOtherBean();
            //没有跟手机绑定，携带第三方登录信息去绑定（去注册）：
            UserInfoHelp.get().putPhoneNumber(DataUtils.getEditTextNoSpace(mAcetPhone));
            UserInfoHelp.get().putOpenId(otherBean.openid);
            ARouterIntent.startActivity("/my/activity/register/selector/sex");
            mViewModel.clickBack();
        }
    }
}
