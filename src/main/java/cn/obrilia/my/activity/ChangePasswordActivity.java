/*
 * Drives a screen where the user sets a first password, changes an existing one, or resets a
 * forgotten one. initData reads stored user info and may switch to first-set mode before initEvent
 * builds the validation stream, so that order decides whether the old-password field takes part.
 * Each password field pushes its text into its own PublishSubject, and combineLatest joins them so
 * a subscriber can restyle the title bar's confirm button whenever every involved field holds 6 to
 * 18 characters. On confirm, the new entries must match and contain only letters and digits, then
 * an update or reset request goes to the presenter. A verification code returned from the
 * code-input screen switches the screen into reset mode.
 */
package cn.obrilia.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.ReqForgetResetPassword;
import cn.obrilia.comm.bean.ReqUpdatePassword;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.PasswordEditText;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.ChangePasswordContract;
import cn.obrilia.my.presnter.ChangePasswordPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements ChangePasswordContract.View {

    /**
     * Request code used when opening the code-input screen; onActivityResult acts only on results
     * carrying it.
     */
    public static final int RC_INPUT_CODE = 0x1;

    /**
     * Bridges a text field to a subject: each edit publishes the field's whole current text, so
     * downstream sees full strings, not deltas.
     */
    private static class EditTextMonitor implements TextWatcher {

        private PublishSubject<String> mPublishSubject;

        public EditTextMonitor(PublishSubject<String> publishSubject) {
            mPublishSubject = publishSubject;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after the Editable has been updated, so the emitted value includes the edit
            // just made.
            mPublishSubject.onNext(editable.toString());
        }
    }

    /**
     * 是否是第一次设置密码: 直接隐藏旧密码布局, 显示 密码, 确认密码, 并修改hint.
     */
    private boolean mIsFirstSetPassword = false;
    /**
     * 是否是重置密码: 直接隐藏旧密码布局, 以及隐藏底部提示和忘记密码提示, 并修改hint.
     */
    private boolean mIsResetPassword = false;

    private TitleView mTitleView;

    private PasswordEditText mPetOld;
    private PasswordEditText mPetNew;
    private PasswordEditText mPetAgain;
    private AppCompatTextView mAtvRule1;
    private AppCompatTextView mAtvRule2;
    private AppCompatTextView mForgetPassword;

    /**
     * Built in initEvent; whether it joins two or three fields depends on mIsFirstSetPassword at
     * that moment.
     */
    private Observable<Boolean> mObservable;

    private PublishSubject<String> mOldPasswordSubject;
    private PublishSubject<String> mNewPasswordSubject;
    private PublishSubject<String> mAgainPasswordSubject;

    private DisposableObserver<Boolean> mDisposable;

    /**
     * Collects every validity subscription, including the one resetPassword adds, so onDestroy can
     * release them together.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mPetOld = findViewById(R.id.pet_old);
        mPetNew = findViewById(R.id.pet_new);
        mPetAgain = findViewById(R.id.pet_again);
        mAtvRule1 = findViewById(R.id.atv_rule_1);
        mAtvRule2 = findViewById(R.id.atv_rule_2);
        mForgetPassword = findViewById(R.id.atv_forget_password);
    }

    @Override
    protected void initData() {

        // The subjects must exist before initEvent attaches the watchers that feed them.
        mOldPasswordSubject = PublishSubject.create();
        mNewPasswordSubject = PublishSubject.create();
        mAgainPasswordSubject = PublishSubject.create();

        mCompositeDisposable = new CompositeDisposable();

        // 默认设置
        UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, false);

        // Users with no stored password get first-set mode; this runs before initEvent because the
        // flag it sets picks the two-field stream.
        if (!UserInfoHelp.get().getHasPassword()) {
            LogUtils.i("没有设置过密码");
            firstSetPassword();
        }
    }

    @Override
    protected void initEvent() {

        mPetOld.addTextChangedListener(new EditTextMonitor(mOldPasswordSubject));
        mPetNew.addTextChangedListener(new EditTextMonitor(mNewPasswordSubject));
        mPetAgain.addTextChangedListener(new EditTextMonitor(mAgainPasswordSubject));

        // combineLatest emits nothing until every source has emitted once, so the confirm style
        // stays at its initial false setting until each involved field has been edited.
        if (mIsFirstSetPassword) {
            mObservable = Observable.combineLatest(mNewPasswordSubject, mAgainPasswordSubject,
                    new BiFunction<String, String, Boolean>() {
                        @Override
                        public Boolean apply(String newPassword, String againPassword) throws Exception {
                            // Only lengths are checked here; for example "abc123" and "abc1234"
                            // both pass, and their mismatch is caught on confirm.
                            return isConformRule(newPassword) && isConformRule(againPassword);
                        }
                    });
        } else {
            mObservable = Observable.combineLatest(mOldPasswordSubject, mNewPasswordSubject, mAgainPasswordSubject,
                    new Function3<String, String, String, Boolean>() {
                        @Override
                        public Boolean apply(String oldPassword, String newPassword, String againPassword) throws Exception {
                            return isConformRule(oldPassword) && isConformRule(newPassword) && isConformRule(againPassword);
                        }
                    });
        }

        mDisposable = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onComplete() {

            }
        };
        mObservable.subscribe(mDisposable);
        // Added to the composite so onDestroy disposes it along with any later subscription.
        mCompositeDisposable.add(mDisposable);

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                String oldPassword = mPetOld.getText();
                String newPassword = mPetNew.getText();
                String againPassword = mPetAgain.getText();

                // Equality is checked before the character rule, so mismatched entries report the
                // mismatch even if they also hold symbols.
                if (!TextUtils.equals(newPassword, againPassword)) {
                    showToast(R.string.toast_new_password_different);
                    return;
                }

                // 字母+数字正则验证
                if (!RegexUtils.isMatch("^[A-Za-z0-9]+$", newPassword)) {
                    // Reached when the new password has any character outside A–Z, a–z and 0–9;
                    // for example "Wxx1234_" fails on the underscore while "Wxx123456" passes.
                    showToast(R.string.hint_input_password_rule_3);
                    return;
                }

                LogUtils.i("密码规则验证通过");

                // Reset mode sends the phone number, new password and the code from the code-input
                // screen; no old password is involved.
                if (mIsResetPassword) {
                    ReqForgetResetPassword reqForgetResetPassword = new ReqForgetResetPassword();
                    reqForgetResetPassword.mobile = UserInfoHelp.get().getPhoneNumber();
                    reqForgetResetPassword.password = newPassword;
                    reqForgetResetPassword.verificationCode = mVerificationCode;

                    mPresenter.postForgetResetPassword(reqForgetResetPassword);
                } else {
                    ReqUpdatePassword reqUpdatePassword = new ReqUpdatePassword();
                    reqUpdatePassword.mobile = UserInfoHelp.get().getPhoneNumber();
                    reqUpdatePassword.password = newPassword;

                    // In first-set mode the old-password field is hidden, so oldPassword is left
                    // unset on the request.
                    if (!mIsFirstSetPassword) {
                        reqUpdatePassword.oldPassword = oldPassword;
                    }

                    mPresenter.postUpdatePassword(reqUpdatePassword);
                }
            }
        });

        // 忘记密码
        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen code comes back through onActivityResult under RC_INPUT_CODE.
                ARouterIntent.startActivityForResult("/my/activity/input/code", ChangePasswordActivity.this, RC_INPUT_CODE);
            }
        });
    }

    /**
     * Hides the old-password field, second rule text and forget link, and swaps the hints; the
     * flag it sets is what initEvent reads to build a two-field stream.
     */
    private void firstSetPassword() {
        mIsFirstSetPassword = true;

        mPetOld.setVisibility(View.GONE);
        mPetNew.setVisibility(View.VISIBLE);
        mAtvRule2.setVisibility(View.GONE);
        mForgetPassword.setVisibility(View.GONE);

        mPetNew.setHint(StringUtils.getString(R.string.hint_input_password_default));
        mPetAgain.setHint(StringUtils.getString(R.string.hint_input_again_password_2));
    }

    /**
     * Same layout changes as firstSetPassword, but it runs after initEvent has already built its
     * stream, so it subscribes its own two-field validity stream to the same subjects.
     */
    private void resetPassword() {
        mIsResetPassword = true;

        mPetOld.setVisibility(View.GONE);
        mPetNew.setVisibility(View.VISIBLE);
        mAtvRule2.setVisibility(View.GONE);
        mForgetPassword.setVisibility(View.GONE);

        mPetNew.setHint(StringUtils.getString(R.string.hint_input_password_default));
        mPetAgain.setHint(StringUtils.getString(R.string.hint_input_again_password_2));

        // The subjects are PublishSubjects, so this stream only sees text typed after it
        // subscribes; the confirm style changes once both new and repeat fields are edited again.
        Observable<Boolean> observable = Observable.combineLatest(mNewPasswordSubject, mAgainPasswordSubject,
                new BiFunction<String, String, Boolean>() {
                    @Override
                    public Boolean apply(String newPassword, String againPassword) throws Exception {
                        return isConformRule(newPassword) && isConformRule(againPassword);
                    }
                });

        DisposableObserver<Boolean> disposable = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribe(disposable);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Bounds are inclusive: lengths 6 and 18 pass, 5 and 19 fail; characters are not checked here.
     */
    private boolean isConformRule(String password) {
        return password.length() >= 6 && password.length() <= 18;
    }

    /**
     * Logs whether each sample matches the letters-and-digits pattern used on confirm; "wxx1234@"
     * and "Wxx1234 " fail, while "123456" and "WXX123456" pass.
     */
    private void testRegex() {
        String[] passwords = new String[]{"wxx1234@", "Wxx1234 ", "Wxx1234_", "123456", "WXXABC",
                "wxxabc", "wxx123", "wxx123456", "Wxx123456", "WXX123456"};
        for (int i = 0; i < passwords.length; i++) {
            String password = passwords[i];
            LogUtils.d("password=" + password + ", 正则校验通过：" + RegexUtils.isMatch("^[A-Za-z0-9]+$", password));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription so the subjects no longer restyle the title view
        // once the activity is destroyed.
        mCompositeDisposable.clear();
    }

    @Override
    public void resultPostUpdatePassword() {
        // Stores that a password now exists, so initData on later visits skips first-set mode.
        UserInfoHelp.get().putHasPassword(true);
        mViewModel.clickBack();
    }

    @Override
    public void resultPostForgetResetPassword() {
        showToast(R.string.txt_reset_password_success);
        // Same exit path as an update, after a toast confirming the reset.
        mViewModel.clickBack();
    }

    /**
     * Set only by onActivityResult and read when the confirm handler builds a reset request.
     */
    private String mVerificationCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, an OK result and a non-null intent are all required before the extra
        // is read.
        if (requestCode == RC_INPUT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mVerificationCode = data.getStringExtra("key_input_verification_code");
            // A missing or empty code leaves the screen in whatever mode it was already in.
            if (!TextUtils.isEmpty(mVerificationCode)) {
                resetPassword();
            }
        }
    }

}
