/*
 * Edits the user's personal signature. The field opens with a character counter, and the keyboard
 * is raised after a short delay. The title bar's confirm text switches style depending on whether
 * the field holds any text. Confirm copies the field into mSignature and asks the presenter to
 * change the signature. Only when the presenter calls resultChangeSignature is that value saved
 * through UserInfoHelp and returned to the caller under "key_my_sign". mSignature is therefore the
 * state shared between the click and the result callback. Tapping the background hides the
 * keyboard.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.PersonalSignatureContract;
import cn.obrilia.my.presnter.PersonalSignaturePresenter;

/**
 * 个性签名
 */
public class PersonalSignatureActivity extends BaseActivity<PersonalSignaturePresenter>
        implements PersonalSignatureContract.View {

    private TitleView mTitleView;
    private EditText mEtSignature;
    private TextView mTvCount;
    private ConstraintLayout mClParent;

    /**
     * Starts as an empty string rather than null, then holds the stored signature and later the
     * text being submitted.
     */
    private String mSignature = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_signature;
    }

    @Override
    protected PersonalSignaturePresenter createPresenter() {
        return new PersonalSignaturePresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mEtSignature = findViewById(R.id.et_signature);
        mTvCount = findViewById(R.id.tv_count);
        // The counter is filled from the field's length before any saved signature is applied in
        // initData.
        UIUtils.setText(mTvCount, R.string.txt_signature_count, DataUtils.getEditLength(mEtSignature));
        // The keyboard is requested 500 ms after setup rather than at once, and onDestroy removes
        // this callback so it cannot run after the screen is gone.
        mEtSignature.postDelayed(mRunnable, 500);
        mClParent = findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        // The stored signature is placed as the hint, not the text, so the field stays empty and
        // the selection and counter below still measure empty text.
        mSignature = UserInfoHelp.get().getSignature();
        if (!TextUtils.isEmpty(mSignature)) {
            mEtSignature.setHint(UserInfoHelp.get().getSignature());
            mEtSignature.setSelection(mEtSignature.length());
            UIUtils.setText(mTvCount, R.string.txt_signature_count,
                    DataUtils.getEditLength(mEtSignature));
            UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, false);
        }
        // This call sets the final style and overrides the one just above: active only when the
        // field has text, so an empty field showing only the hint gets the inactive style.
        UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure,
                DataUtils.getEditLength(mEtSignature) > 0);
    }

    @Override
    protected void initEvent() {
        mEtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, refreshing the counter and making the confirm style follow
                // whether the field currently has content.
                UIUtils.setText(mTvCount, R.string.txt_signature_count,
                        DataUtils.getEditAllLength(mEtSignature));
                UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure,
                        DataUtils.getEditLength(mEtSignature) > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {
                UMengHelp.onEvent("Save-my-signature");
                // The text is stored before the request so that resultChangeSignature saves and
                // returns exactly what was sent.
                PersonalSignatureActivity.this.mSignature = DataUtils.getEditText(mEtSignature);
                mPresenter.changeSignature(mSignature);
                PhoneUtils.hideSoftKeyboard(mEtSignature);
            }
        });

        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                PhoneUtils.hideSoftKeyboard(mEtSignature);
            }
        });
    }

    @Override
    public void resultChangeSignature() {
        UserInfoHelp.get().putSignature(mSignature);
        Intent intent = new Intent();
        intent.putExtra("key_my_sign", mSignature);
        mViewModel.clickBackSetResult(intent);
    }

    /**
     * The runnable is held in a field so the same instance can be both posted and later removed.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftKeyboard(mEtSignature);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed keyboard request if the screen closes within the 500 ms.
        mEtSignature.removeCallbacks(mRunnable);
    }
}
