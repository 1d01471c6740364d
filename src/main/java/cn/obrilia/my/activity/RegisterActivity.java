/*
 * Collects sex, birthday and nickname for registration or profile editing, and writes each choice
 * into UserInfoHelp as soon as it is made. Three flags track which of the three items have been
 * given. The next button checks all three and, if they are complete, sends the nickname with
 * spaces stripped to the presenter for a text check. The presenter's resultTextViolation callback
 * stores the nickname and routes on to the custom head screen. The birthday dialog is created
 * lazily and reused. The screen also supplies its own AndroidAutoSize base, so it scales either by
 * width or against an 812 dp height.
 */
package cn.obrilia.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BirthdayDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.RegisterContract;
import cn.obrilia.my.presnter.RegisterPresenter;

import com.blankj.utilcode.util.ColorUtils;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 注册、登录
 * 编辑资料
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View, CustomAdapt {

    private TitleView mTitleView;
    private ImageView mIvMan;
    private ImageView mIvSelectMan;
    private TextView mTvMan;
    private ImageView mIvWoman;
    private ImageView mIvSelectWoman;
    private TextView mTvWoman;
    private TextView mTvSign;
    private TextView mTvBirthday;
    private EditText mEtNickname;
    private TextView mTvNext;
    private ConstraintLayout mClBirthday;
    private ConstraintLayout mClParent;

    /**
     * isSelectSex and isSelectBirthday only ever move from false to true here, while isSetNickname
     * follows the field's emptiness on every edit.
     */
    private boolean isSelectSex = false;
    private boolean isSelectBirthday = false;
    private boolean isSetNickname = false;

    /**
     * Created on the first birthday tap and reused after that.
     */
    private BirthdayDialog mBirthdayDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mIvMan = findViewById(R.id.iv_man);
        mIvSelectMan = findViewById(R.id.iv_select_man);
        mIvWoman = findViewById(R.id.iv_woman);
        mIvSelectWoman = findViewById(R.id.iv_select_woman);
        mTvMan = findViewById(R.id.tv_man);
        mTvWoman = findViewById(R.id.tv_woman);
        mTvSign = findViewById(R.id.tv_sign);
        mTvBirthday = findViewById(R.id.tv_birthday);
        mEtNickname = findViewById(R.id.et_nickname);
        mTvNext = findViewById(R.id.tv_next);
        mClBirthday = findViewById(R.id.cl_birthday);
        mClParent = findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        UMengHelp.onEvent("Fill-in-information");
        UMengHelp.onCurTimeEvent("Denglu_txymClick");
    }

    @Override
    protected void initEvent() {
        mIvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMan(true);
            }
        });
        mIvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMan(false);
            }
        });

        mClBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayDialog();
            }
        });

        mTvNext.setOnClickListener(new UMEvent("nest-information", new UMEvent.OnUMClickListener() {
            @Override
            public void onUMClick(View v) {
                clickNext();
            }
        }));

        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, so clearing the field makes the next button refuse
                // again.
                RegisterActivity.this.isSetNickname = !DataUtils.isEditEmpty(mEtNickname);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                PhoneUtils.hideSoftKeyboard(mEtNickname);
            }
        });
    }

    private void clickNext() {
        // All three items must be set; for example, with sex and birthday chosen but an empty
        // nickname, the user gets the toast and nothing is sent.
        if (!isSelectSex || !isSelectBirthday || !isSetNickname) {
            showToast(R.string.toast_complete_personal_info);
            return;
        }
        // Every space is removed before the check, so "Ann Lee" is sent as "AnnLee".
        String nickname = DataUtils.getEditText(mEtNickname).replace(" ", "");
        mPresenter.checkTextViolation(nickname);
    }

    /**
     * Passing true selects man and stores sex code 1, and false selects woman and stores 2. Either
     * choice sets isSelectSex, and the highlight color moves to the chosen label.
     */
    private void selectMan(boolean isSelectMan) {
        if (isSelectMan) {
            mIvSelectMan.setVisibility(View.VISIBLE);
            mIvSelectWoman.setVisibility(View.GONE);
            mTvMan.setTextColor(ColorUtils.getColor(R.color.colorFFEF995E));
            mTvWoman.setTextColor(ColorUtils.getColor(R.color.colorFF1B1F38));
            UserInfoHelp.get().putSex(1);
        } else {
            mIvSelectMan.setVisibility(View.GONE);
            mIvSelectWoman.setVisibility(View.VISIBLE);
            mTvMan.setTextColor(ColorUtils.getColor(R.color.colorFF1B1F38));
            mTvWoman.setTextColor(ColorUtils.getColor(R.color.colorFFEF995E));
            UserInfoHelp.get().putSex(2);
        }
        isSelectSex = true;
    }

    private void showBirthdayDialog() {
        if (mBirthdayDialog == null) {
            mBirthdayDialog = new BirthdayDialog(this);
            // The default date is applied only when the dialog is first built, and later taps
            // reuse the same instance.
            mBirthdayDialog.setBirthdayDate(DataUtils.getResString(R.string.default_selector_birthday));
        }
        if (!mBirthdayDialog.isShowing()) {
            mBirthdayDialog.show();
        }
        // The listener is replaced on each call, so only the most recent one receives the picked
        // date.
        mBirthdayDialog.setOnBirthdayResultListener(new BirthdayDialog.OnBirthdayResultListener() {
            @Override
            public void onBirthdayResult(String year, String month, String day) {
                // The date is stored as a timestamp, and the sign shown below is derived from a
                // timestamp built from the same three strings.
                UserInfoHelp.get().putBirthday(DateUtils.yearMonthDayToTimestamp(year, month, day));
                UIUtils.setText(mTvBirthday, R.string.txt_year_month_day, year, month, day);
                mTvSign.setText(DateUtils.getConstellation(DateUtils.yearMonthDayToTimestamp(year, month, day)));
                isSelectBirthday = true;
            }
        });
    }

    @Override
    public void resultTextViolation(String textViolation) {
        // Stores the field text as typed, including any spaces that were removed for the check.
        UserInfoHelp.get().putNickName(DataUtils.getEditText(mEtNickname));
        // Continues to the custom head screen with flag value 2 under "key_custom_head_flag".
        ARouterIntent.startActivity("/my/activity/custom/head", "key_custom_head_flag", 2);
    }

    @Override
    public boolean isBaseOnWidth() {
        return UIUtils.isOnWidth();
    }

    /**
     * With width-based adaptation this returns 0, which AndroidAutoSize takes to mean its global
     * design size; otherwise the layout is scaled against an 812 dp height.
     */
    @Override
    public float getSizeInDp() {
        return UIUtils.isOnWidth() ? 0.0f : 812.0f;
    }
}
