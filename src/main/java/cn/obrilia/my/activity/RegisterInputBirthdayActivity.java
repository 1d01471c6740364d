/*
 * Asks for a birthday as one step of registration. The picker dialog opens as soon as data loads,
 * and tapping the birthday row reopens it. Each chosen date is stored in UserInfoHelp as a
 * timestamp and shown as year, month and day along with its derived sign. A chosen date also
 * switches the confirm button to its active style. Confirm routes to the custom head screen with
 * flag 2, and the dialog is dismissed if it is still showing when the activity is destroyed.
 */
package cn.obrilia.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BirthdayDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.RegisterInputBirthdayContract;
import cn.obrilia.my.presnter.RegisterInputBirthdayPresenter;

import com.blankj.utilcode.util.SpanUtils;

/**
 * 编辑资料>输入生日
 */
public class RegisterInputBirthdayActivity extends BaseActivity<RegisterInputBirthdayPresenter>
        implements RegisterInputBirthdayContract.View {

    private static final int INPUT_MAX_YEAR = 1960;
    private static final int INPUT_MIN_MONTH = 1;
    private static final int INPUT_MAX_MONTH = 12;

    private TextView mTvTitle;
    private ConstraintLayout mClBirthday;
    private AppCompatTextView mAtvSure;
    private TextView mTvCompleteInfo;
    private TextView mTvContent;
    private TextView mTvBirthday;
    private TextView mTvSign;

    private BirthdayDialog mBirthdayDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_input_birthday;
    }

    @Override
    protected RegisterInputBirthdayPresenter createPresenter() {
        return new RegisterInputBirthdayPresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mClBirthday = findViewById(R.id.cl_birthday);
        mAtvSure = findViewById(R.id.atv_sure);
        mTvCompleteInfo = findViewById(R.id.tv_complete_info);
        mTvContent = findViewById(R.id.tv_content);
        mTvBirthday = findViewById(R.id.tv_birthday);
        mTvSign = findViewById(R.id.tv_sign);

        // Two resource strings share one text view, the first at 28 and the second at 22; the true
        // argument makes these sizes sp.
        SpanUtils.with(mTvContent)
                .append(getString(R.string.txt_register_birthday_0))
                .setFontSize(28, true)
                .append(getString(R.string.txt_register_birthday_1))
                .setFontSize(22, true)
                .create();

        // The confirm button starts in its inactive style until a date is picked.
        UIUtils.setClickTextViewStyle(mAtvSure, false);
    }

    @Override
    protected void initData() {
        UIUtils.showRegisterTips(mTvCompleteInfo);
        // The picker opens right away, without waiting for a tap on the birthday row.
        showBirthdayDialog();
    }

    private void showBirthdayDialog() {
        if (mBirthdayDialog == null) {
            mBirthdayDialog = new BirthdayDialog(this);
            // The default date is applied only on first creation, and later calls reuse the same
            // dialog.
            mBirthdayDialog.setBirthdayDate(DataUtils.getResString(R.string.default_selector_birthday));
        }
        if (!mBirthdayDialog.isShowing()) {
            mBirthdayDialog.show();
        }
        // The listener is replaced on each call, so only the latest one handles the result.
        mBirthdayDialog.setOnBirthdayResultListener(new BirthdayDialog.OnBirthdayResultListener() {
            @Override
            public void onBirthdayResult(String year, String month, String day) {
                // The sign is derived from the same timestamp that is stored, so the two always
                // agree for a given pick.
                UserInfoHelp.get().putBirthday(DateUtils.yearMonthDayToTimestamp(year, month, day));
                UIUtils.setText(mTvBirthday, R.string.txt_year_month_day, year, month, day);
                mTvSign.setText(DateUtils.getConstellation(DateUtils.yearMonthDayToTimestamp(year, month, day)));
                // Only the button's style changes here, since its click listener is set once in
                // initEvent.
                UIUtils.setClickTextViewStyle(mAtvSure, true);
            }
        });
    }

    @Override
    protected void initEvent() {
        mClBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayDialog();
            }
        });

        mAtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same route and flag as the nickname step in RegisterActivity.
                ARouterIntent.startActivity("/my/activity/custom/head", "key_custom_head_flag", 2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed triggers Android's leaked-window
        // error, so it is dismissed before super runs.
        if (mBirthdayDialog != null && mBirthdayDialog.isShowing()) {
            mBirthdayDialog.dismiss();
        }
        super.onDestroy();
    }

}
