/*
 * Screen for entering an SMS verification code in one of two modes read from the arguments. In
 * mode 0, the code logs in with a phone number delivered as a sticky EventBus string. In mode 1,
 * it checks a code sent to the stored phone number and posts the resulting uuid as a
 * CheckCodeEvent. A presenter countdown drives the resend button, keeping it disabled while the
 * countdown runs. After login, the user-info result opens the main screen through the official
 * assistant request, or opens registration for a user who is not registered.
 */
package cn.obrilia.my.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CheckCodeEvent;
import cn.obrilia.comm.bean.CheckVerCodeBean;
import cn.obrilia.comm.bean.ReqCheckVerificationCode;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.NumberCodeEditText;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.LoginInputCodeContract;
import cn.obrilia.my.presnter.LoginInputCodePresenter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginInputCodeFragment extends BaseFragment<LoginInputCodePresenter> implements LoginInputCodeContract.View {
    private NumberCodeEditText mNcetCode;
    private TextView mTvPhoneContent;
    private TextView mTvRegain;
    private RequestLoginMessageBean mRequestBean;
    private ConstraintLayout mClParent;
    /**
     * 0 selects message login and 1 selects verification of the stored number; other values make
     * code entry do nothing.
     */
    private int mType;
    @Override
    protected LoginInputCodePresenter createPresenter() {
        return new LoginInputCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_input_code;
    }

    @Override
    protected void initView() {
        mTvRegain = (TextView) findViewById(R.id.tv_regain);
        mTvPhoneContent = (TextView) findViewById(R.id.tv_phone_content);
        mNcetCode = (NumberCodeEditText) findViewById(R.id.ncet_code);
        // Shows the soft keyboard half a second later; the pending runnable is removed in
        // onDestroyView.
        mNcetCode.postDelayed(mSoftKeyRunnable, 500);
        mClParent = (ConstraintLayout) findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        mType = mBundle.getInt("key_input_code_type");
        // The button first shows the full countdown length while the countdown starts at once.
        UIUtils.setText(mTvRegain, getString(R.string.seconds_s, String.valueOf(Contract.MESSAGE_CODE_TIME_LENGTH)));
        mPresenter.countDownTime(Contract.MESSAGE_CODE_TIME_LENGTH);

        // The request bean must exist before registering, because a sticky String event is
        // delivered on registration and onSelectorCodePager reads mRequestBean.mobile.
        initRequestBean(null);
        registerEventBus();
        // In verification mode, a code is sent right away to the stored number, which is also
        // shown formatted.
        if (mType == 1) {
            UIUtils.setText(mTvPhoneContent, DataUtils.getPhoneFormat(UserInfoHelp.get().getPhoneNumber()));
            mPresenter.loadMessageCode(UserInfoHelp.get().getPhoneNumber(), 0);
            //默认在倒计时
            mTvRegain.setEnabled(false);
        }
    }

    private Runnable mSoftKeyRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftKeyboard(mNcetCode);
        }
    };

    @Override
    protected void initEvent() {
        UIUtils.registerCancelSoftKeyboard(mClParent);
        mNcetCode.setOnEditCompleteListener(new NumberCodeEditText.OnEditCompleteListener() {
            @Override
            public void onEditComplete(String code) {
                // In mode 0, the bean already carries the mobile number set by the sticky event,
                // so only the captcha is added here.
                mRequestBean.captcha = code;
                if (mType == 0) {
                    mPresenter.messageLogin(mRequestBean);
                } else if (mType == 1) {
                    ReqCheckVerificationCode ver = new ReqCheckVerificationCode();
                    ver.mobile = UserInfoHelp.get().getPhoneNumber();
                    ver.type = 6;
                    ver.verificationCode = code;
                    mPresenter.postCheckVerificationCode(ver);
                }
            }
        });

        mTvRegain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends to the stored number in mode 1, or to the number from the event
                // otherwise. The button stays disabled until the countdown completes.
                mPresenter.loadMessageCode(mType == 1 ? UserInfoHelp.get().getPhoneNumber() : mRequestBean.mobile, 0);
                mTvRegain.setEnabled(false);
            }
        });
    }

    /**
     * 切换页面通信
     * priority 优先级
     *
     * @param phoneNumber
     */
    @Subscribe(priority = 1000, sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectorCodePager(String phoneNumber) {
        //先停止倒计时
        if (mRequestBean.mobile != null && !phoneNumber.equals(mRequestBean.mobile)) {
            // Only a change from a previously set number restarts the countdown from full length.
            // The first event finds mobile null and keeps the countdown started in initData.
            mPresenter.stopDownTime();
            //倒计时未结束不可点击
            mTvRegain.setEnabled(false);
            UIUtils.setText(mTvRegain, getString(R.string.seconds_s, String.valueOf(Contract.MESSAGE_CODE_TIME_LENGTH)));
            mPresenter.countDownTime(Contract.MESSAGE_CODE_TIME_LENGTH);
        }
        // The new number replaces the old one before it is formatted into the label.
        initRequestBean(phoneNumber);
        LogUtils.w("onSelectorCodePager--", phoneNumber);
        UIUtils.setText(mTvPhoneContent, DataUtils.getPhoneFormat(mRequestBean.mobile));
    }

    /**
     * 初始化登陆数据
     *
     * @param phoneNumber
     */
    private void initRequestBean(String phoneNumber) {
        // Reuses an existing bean so the captcha and number survive later calls. A null number
        // keeps whatever mobile was set before.
        if (mRequestBean == null) {
            mRequestBean = new RequestLoginMessageBean();
        }
        if (phoneNumber != null) {
            mRequestBean.mobile = phoneNumber;
        }
    }

    @Override
    public void resultMessageCode() {
        showToast(DataUtils.getResString(R.string.toast_verification_code_send));
        // Each successful send restarts the countdown from full length.
        mPresenter.countDownTime(Contract.MESSAGE_CODE_TIME_LENGTH);
    }

    @Override
    public void resultCountDownTimeUpdate(long time) {
        // Each tick keeps the button disabled and shows the resend hint and the remaining seconds
        // in two colors.
        mTvRegain.setEnabled(false);
        SpanUtils.with(mTvRegain)
                .append(StringUtils.getString(R.string.hint_resend))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF46495C))
                .append(StringUtils.getString(R.string.seconds_s, String.valueOf(time)))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFFEF995E)).create();
    }

    @Override
    public void resultCountDownTimeComplete() {
        // When the countdown ends, the button is enabled again and shows the resend prompt.
        mTvRegain.setEnabled(true);
        UIUtils.setText(mTvRegain,
                getString(R.string.hint_resend_check_code));
        mTvRegain.setTextColor(ColorUtils.getColor(R.color.colorFFEF995E));
    }

    @Override
    public void resultUserInfo(UserInfoBean bean) {
        super.resultUserInfo(bean);
        // A registered user goes on to the official assistant request, whose result opens the main
        // screen. Otherwise the number is saved and the registration screen opens.
        if (UserInfoHelp.get().isRegister()) {
            //调用官方小助手
            mPresenter.getOfficialAssistant();
            MobclickAgent.onProfileSignIn(UserInfoHelp.get().getUserId());
        } else {
            UserInfoHelp.get().putPhoneNumber(mRequestBean.mobile);
            ARouterIntent.startActivity("/my/activity/new/register");
        }
    }

    @Override
    public void resultOfficialAssistant(UserInfoBean bean) {
        ARouterIntent.startActivity("/app/activity/main");
        mViewModel.clickBack();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, then the delayed keyboard runnable is removed
        // so it cannot run on a destroyed view.
        unRegisterEventBus();
        super.onDestroyView();
        mNcetCode.removeCallbacks(mSoftKeyRunnable);
    }

    @Override
    public void resultPostCheckVerificationCode(CheckVerCodeBean bean) {
        // Forwards the uuid from the check result to EventBus subscribers.
        mViewModel.postEventBus(new CheckCodeEvent(bean.uuid));
    }
}
