/*
 * Asks the user to choose a sex during registration. Tapping either picture highlights it and
 * opens a confirmation dialog carrying 1 for men or 2 for women. Confirming saves that value
 * through UserInfoHelp and opens the nickname screen, while cancelling clears both highlights. The
 * back key is swallowed, so the screen can only be left through the dialog.
 */
package cn.obrilia.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.RegisterSelectorSexContract;
import cn.obrilia.my.presnter.RegisterSelectorSexPresenter;

public class RegisterSelectorSexActivity extends BaseActivity<RegisterSelectorSexPresenter>
        implements RegisterSelectorSexContract.View {

    private ImageView mCivMen;
    private ImageView mCivWomen;
    private TextView mTvMen;
    private TextView mTvWomen;
    private TextView mTvCompleteInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_selector_sex;
    }

    @Override
    protected RegisterSelectorSexPresenter createPresenter() {
        return new RegisterSelectorSexPresenter(this);
    }

    @Override
    protected void initView() {
        mTvMen = findViewById(R.id.tv_men);
        mTvWomen = findViewById(R.id.tv_women);
        mCivMen = findViewById(R.id.civ_men);
        mCivWomen = findViewById(R.id.civ_women);
        mTvCompleteInfo = findViewById(R.id.tv_complete_info);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initData() {
        UIUtils.showRegisterTips(mTvCompleteInfo);
    }

    @Override
    protected void initEvent() {
        mCivMen.setOnClickListener(v -> {
            selectMen(true);
            // Flag 1 means men here and 2 means women; it becomes the stored sex only if the
            // dialog is confirmed.
            createTitleDialog(1);
        });
        mCivWomen.setOnClickListener(v -> {
            selectMen(false);
            createTitleDialog(2);
        });
    }

    //切换男女选中图标
    private void selectMen(boolean isMen) {
        // Exactly one picture gets its chosen icon and the other gets its plain icon.
        if (isMen) {
            mCivMen.setImageResource(R.mipmap.icon_register_select_man_choice);
            mCivWomen.setImageResource(R.mipmap.icon_register_select_female);
        } else {
            mCivMen.setImageResource(R.mipmap.icon_register_select_man);
            mCivWomen.setImageResource(R.mipmap.icon_register_select_female_choice);
        }
    }

    /**
     * A new dialog is built on each tap. Its listener captures flag, so the value stored always
     * matches the picture that opened it.
     */
    private void createTitleDialog(int flag) {
        TitleDialog titleDialog = new TitleDialog(this).setTitle(DataUtils.getResString(R.string.register_sex_title_hint));
        titleDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener() {
            @Override
            public void onClickCancel(View view) {
                // Cancelling sets both pictures back to plain, undoing the highlight that
                // selectMen applied.
                mCivMen.setImageResource(R.mipmap.icon_register_select_man);
                mCivWomen.setImageResource(R.mipmap.icon_register_select_female);
                titleDialog.dismiss();
            }

            @Override
            public void onClickSures(View view) {
                // The sex is stored before routing so later steps can read it, such as the avatar
                // grid, which picks its images by sex.
                UserInfoHelp.get().putSex(flag);
                ARouterIntent.startActivity("/my/activity/register/input/named");
                titleDialog.dismiss();
            }

            @Override
            public void onClickSing(View view) {

            }
        });

        titleDialog.show();
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
