/*
 * Collects the nickname in the registration flow. initView finds the views, schedules the keyboard
 * and builds a three-part prompt. initEvent adds a watcher that keeps the confirm button's style
 * and the character counter in step with the field. Confirm sends the text, with spaces removed,
 * to the presenter's violation check. resultTextViolation then saves the name and opens the
 * birthday step.
 */
package cn.obrilia.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.RegisterInputNamedContract;
import cn.obrilia.my.presnter.RegisterInputNamedPresenter;

import com.blankj.utilcode.util.SpanUtils;

public class RegisterInputNamedActivity extends BaseActivity<RegisterInputNamedPresenter>
        implements RegisterInputNamedContract.View {

    private ConstraintLayout mClParent;
    private AppCompatEditText mAcetContent;
    private TextView mTextCount;
    private TextView mTvSure;
    private TextView mTvContent;
    private TextView mTvCompleteInfo;

    /**
     * Shows the keyboard for the name field; initView posts it on that field to run 500 ms later
     * rather than calling it at once.
     */
    private Runnable mSoftKeyRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftKeyboard(mAcetContent);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_input_named;
    }

    @Override
    protected RegisterInputNamedPresenter createPresenter() {
        return new RegisterInputNamedPresenter(this);
    }

    @Override
    protected void initView() {
        mTvSure = findViewById(R.id.tv_confirm);
        mAcetContent = findViewById(R.id.atv_content);
        mTextCount = findViewById(R.id.tv_count);
        mTvCompleteInfo = findViewById(R.id.tv_complete_info);
        mClParent = findViewById(R.id.cl_parent);
        mAcetContent.postDelayed(mSoftKeyRunnable, 500);
        mTvContent = findViewById(R.id.tv_content);
        // The middle part of the prompt is drawn at 28 and the two parts around it at 22; the true
        // flag makes SpanUtils treat these sizes as dp.
        SpanUtils.with(mTvContent)
                .append(getString(R.string.txt_register_name_0))
                .setFontSize(22, true)
                .append(getString(R.string.txt_register_name_1))
                .setFontSize(28, true)
                .append(getString(R.string.txt_register_name_2))
                .setFontSize(22, true)
                .create();
    }


    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initData() {
        // The counter starts at 0 to match the empty field, and the watcher keeps it current
        // afterwards.
        UIUtils.setText(mTextCount, R.string.named_count_s, 0);
        UIUtils.showRegisterTips(mTvCompleteInfo);
    }

    @Override
    protected void initEvent() {
        UIUtils.registerCancelSoftKeyboard(mClParent);

        mTvSure.setOnClickListener(v -> {
            // Spaces are stripped before the check, so "a b" is sent as "ab".
            mPresenter.checkTextViolation(DataUtils.getEditText(mAcetContent).replace(" ","" ));
        });

        mAcetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Confirm is styled active only while the field is non-empty,
                // and the counter shows the current length, so typing a third character shows 3.
                UIUtils.setClickTextViewStyleRegister(mTvSure, !DataUtils.isEditEmpty(mAcetContent));
                UIUtils.setText(mTextCount, R.string.named_count_s, DataUtils.getEditLength(mAcetContent));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void resultTextViolation(String result) {
        // The name saved is read from the field again, spaces included, rather than taken from
        // result; routing follows only once the check has answered.
        UserInfoHelp.get().putNickName(DataUtils.getEditText(mAcetContent));
        ARouterIntent.startActivity("/my/activity/register/input/birthday");
    }
}
