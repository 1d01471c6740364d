/*
 * Shows the user's stored birthday and its constellation, and opens a BirthdayDialog at once and
 * on each tap of the birthday item so a new date can be picked. Each pick only rewrites the two
 * labels. The sure button parses the shown date text back into milliseconds and sends it through
 * the presenter. On success the value is saved to the local user info, an UpdateBirthdayEvent is
 * posted and the screen closes.
 */
package cn.obrilia.my.activity;

import android.view.View;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.UpdateBirthdayEvent;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BirthdayDialog;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.ChangeBirthdayContract;
import cn.obrilia.my.presnter.ChangeBirthdayPresenter;

import com.blankj.utilcode.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;

public class ChangeBirthdayActivity extends BaseActivity<ChangeBirthdayPresenter> implements ChangeBirthdayContract.View {
    /**
     * Used both to show the date and to parse it back on confirm, so the label must stay in this
     * shape, e.g. "1995.03.08".
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    private TitleView mTitleView;
    private ItemView mItemBirthday;
    private ItemView mItemSign;
    /**
     * Created on each confirm; resultUpdateUserInfo reads the birthday from it, so it must be set
     * before the presenter answers.
     */
    private RequestUpdateUserInfoBean mRequestUpdateUserInfoBean;
    private BirthdayDialog mBirthdayDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_birthday;
    }

    @Override
    protected ChangeBirthdayPresenter createPresenter() {
        return new ChangeBirthdayPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mItemBirthday = findViewById(R.id.item_birthday);
        mItemSign = findViewById(R.id.item_sign);
        UIUtils.setTextSize(mItemSign.mTvRight, 12.0F);
    }

    @Override
    protected void initData() {
        long birthday = UserInfoHelp.get().getUserInfo().birthday;
        mItemBirthday.setContentText(TimeUtils.millis2String(birthday, SIMPLE_DATE_FORMAT));
        mItemSign.mTvRight.setText(DateUtils.getConstellation(birthday));
        showBirthdayDialog();
    }

    @Override
    protected void initEvent() {
        mTitleView.mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestUpdateUserInfoBean = new RequestUpdateUserInfoBean();
                // The saved value comes from the label text, not from the dialog, so whatever the
                // label shows is what gets sent.
                mRequestUpdateUserInfoBean.birthday = TimeUtils.string2Millis(mItemBirthday.mTvRight.getText().toString(), SIMPLE_DATE_FORMAT);
                mPresenter.updateUserInfo(mRequestUpdateUserInfoBean);
            }
        });

        mItemBirthday.mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayDialog();
            }
        });

        mItemBirthday.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View view) {
                showBirthdayDialog();
            }
        });
    }

    private void showBirthdayDialog() {
        // Created once and reused, so repeated taps never stack dialogs.
        if (mBirthdayDialog == null) {
            mBirthdayDialog = new BirthdayDialog(this);
        }
        if (!mBirthdayDialog.isShowing()) {
            mBirthdayDialog.show();
        }
        //设置初始时间
        mBirthdayDialog.setBirthdayDate(DateUtils.timestampToYearMonthDay(UserInfoHelp.get().getUserInfo().birthday));
        // Registered again on each call; it only updates labels, and nothing is saved until the
        // sure button.
        mBirthdayDialog.setOnBirthdayResultListener(new BirthdayDialog.OnBirthdayResultListener() {
            @Override
            public void onBirthdayResult(String year, String month, String day) {
                UIUtils.setText(mItemBirthday.mTvRight, R.string.txt_dot_year_month_day, year, month, day);
                mItemSign.mTvRight.setText(DateUtils.getConstellation(DateUtils.yearMonthDayToTimestamp(year, month, day)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the activity.
        if (mBirthdayDialog != null && mBirthdayDialog.isShowing()) {
            mBirthdayDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void resultUpdateUserInfo() {
        // The local copy is updated first, then flagged and announced so listeners read the new
        // value before the screen closes.
        UserInfoHelp.get().putBirthday(mRequestUpdateUserInfoBean.birthday);
        UserInfoHelp.get().putIsUpdateBirthday(true);
        EventBus.getDefault().post(new UpdateBirthdayEvent());
        finish();
    }
}
