/*
 * Account screen that shows the bound phone number masked and formatted, opens the change-number
 * screen and offers account cancellation. A tap on the row or on its right-hand text opens
 * "/my/notify/phone/number" for a result. On RESULT_OK the number is read again from UserInfoHelp
 * and redisplayed. Cancellation goes through a confirm dialog that calls the presenter's
 * closeAccount.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.view.View;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.GlobalDialog;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.BindingPhoneContract;
import cn.obrilia.my.presnter.BindingPhonePresenter;

/**
 *
 * Desc : 绑定手机
 */
public class BindingPhoneActivity extends BaseActivity<BindingPhonePresenter> implements BindingPhoneContract.View {

    private ItemView mItemChangeBindingPhone;
    /**
     * onActivityResult refreshes the number only for this request code.
     */
    private static final int REQUEST_CODE_NOTIFY_UPDATE = 123;
    private ItemView mIvLogoutAccount;
    private GlobalDialog globalDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected BindingPhonePresenter createPresenter() {
        return new BindingPhonePresenter(this);
    }

    @Override
    protected void initView() {
        mItemChangeBindingPhone = findViewById(R.id.item_change_binding_phone);
        UIUtils.setTextSize(mItemChangeBindingPhone.mTvRight, 12);
        mIvLogoutAccount = findViewById(R.id.item_logout_account);
    }

    @Override
    protected void initData() {
        // The asterisk mask is applied to the stored mobile first, and the phone format is then
        // applied to the masked string.
        mItemChangeBindingPhone.setContentText(DataUtils.getPhoneFormat(DataUtils.getPhoneAsteriskFormat(
                UserInfoHelp.get().getUserInfo().mobile)));

    }

    @Override
    protected void initEvent() {
        // The right-hand text and the whole row start the same screen with the same code, so
        // either tap leads to the same refresh.
        mItemChangeBindingPhone.mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindingPhoneActivity.this.startActivityForResult("/my/notify/phone/number", REQUEST_CODE_NOTIFY_UPDATE);
            }
        });
        mItemChangeBindingPhone.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                BindingPhoneActivity.this.startActivityForResult("/my/notify/phone/number", REQUEST_CODE_NOTIFY_UPDATE);

            }
        });
        mIvLogoutAccount.setOnItemClickListener(view -> {
            showLogoutDialog();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NOTIFY_UPDATE) {
            // The new number is read from UserInfoHelp, not from the returned Intent.
            mItemChangeBindingPhone.setContentText(DataUtils.getPhoneFormat(DataUtils.getPhoneAsteriskFormat(
                    UserInfoHelp.get().getUserInfo().mobile)));
        }
    }

    private void showLogoutDialog() {
        // The dialog is kept in a field so both button lambdas can dismiss it; confirm calls
        // closeAccount before dismissing, and cancel only dismisses.
        globalDialog = GlobalDialog.createMultiGlobalDialog(this, R.string.hint, R.string.txt_dialog_logout_account, v -> {
            mPresenter.closeAccount();
            globalDialog.dismiss();
        }, v -> {
            globalDialog.dismiss();
        });
        globalDialog.show();
    }
}
