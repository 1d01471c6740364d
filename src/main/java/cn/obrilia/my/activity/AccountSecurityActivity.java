/*
 * Shows the account-security screen, with the phone, WeChat and QQ binding states and a logout
 * action. initView finds the views and initData takes the UserInfoHelp instance, then
 * notifyAllItem draws each item from the cached user info. Tapping an unbound WeChat or QQ item
 * starts third-party authorization with this activity as listener. onComplete hands the resulting
 * login bean to the presenter to bind the account. resultUserInfo then toasts and redraws the
 * items, and logout goes through a confirmation dialog.
 */
package cn.obrilia.my.activity;

import android.view.View;
import android.widget.TextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.GlobalDialog;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.AccountSecurityContract;
import cn.obrilia.my.presnter.AccountSecurityPresenter;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 帐号安全
 */
public class AccountSecurityActivity extends BaseActivity<AccountSecurityPresenter> implements AccountSecurityContract.View, View.OnClickListener {

    private TextView mTvExitLogin;
    private TitleView mTitleView;
    private ItemView mItemPhoneBinding;
    private ItemView mItemWeichatBinding;
    private ItemView mItemQQBinding;
    /**
     * Set in initData; notifyAllItem and the WeChat and QQ click handlers read through it, so they
     * need initData to have run.
     */
    private UserInfoHelp mUserInfoHelp;
    /**
     * Created on the first logout tap and reused afterwards; both of its buttons dismiss it.
     */
    private GlobalDialog globalDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected AccountSecurityPresenter createPresenter() {
        return new AccountSecurityPresenter(this);
    }


    @Override
    protected void initView() {
        mTvExitLogin = (TextView) findViewById(R.id.tv_exit_login);
        mItemPhoneBinding = (ItemView) findViewById(R.id.item_phone_binding);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mItemWeichatBinding = (ItemView) findViewById(R.id.item_weichat_binding);
        mItemQQBinding = (ItemView) findViewById(R.id.item_qq_binding);
    }

    @Override
    protected void initData() {
        mUserInfoHelp = UserInfoHelp.get();
        notifyAllItem();
    }

    /**
     * Bound items show the binding text at 16sp with no background. Unbound items show add_bind at
     * 14sp on the band shape drawable.
     */
    private void setBandItem(ItemView itemView, boolean isBand) {
        if (isBand) {
            UIUtils.setText(itemView.mTvRight, R.string.binding);
            UIUtils.setTextSize(itemView.mTvRight, 16f);
            itemView.mTvRight.setBackground(null);
        } else {
            UIUtils.setTextSize(itemView.mTvRight, 14f);
            UIUtils.setText(itemView.mTvRight, R.string.add_bind);
            itemView.mTvRight.setBackgroundResource(R.drawable.shape_band_center_color_view);
        }
    }

    /**
     * An item counts as bound when its user-info field is non-empty. For example, a mobile value
     * with an empty weChatBinding shows the phone as bound and WeChat as add-bind. getUserInfo
     * must return non-null here.
     */
    private void notifyAllItem() {
        UserInfoBean userInfo = mUserInfoHelp.getUserInfo();
        setBandItem(mItemPhoneBinding, !DataUtils.isEmpty(userInfo.mobile));
        setBandItem(mItemWeichatBinding, !DataUtils.isEmpty(userInfo.weChatBinding));
        setBandItem(mItemQQBinding, !DataUtils.isEmpty(userInfo.qqBinding));
    }

    @Override
    protected void initEvent() {
        mTvExitLogin.setOnClickListener(this);
        // The phone item always opens the phone-binding route, with no bound check like the WeChat
        // and QQ items have.
        mItemPhoneBinding.setOnItemClickListener(view -> startActivity("/my/binding/phone"));
        mItemWeichatBinding.setOnItemClickListener(view -> {
            clickItemWeiChat();
        });
        mItemQQBinding.setOnItemClickListener(view -> {
            clickItemQQ();
        });
    }

    /**
     * The bound check uses isBindWeichat, not the weChatBinding field the item display reads.
     */
    private void clickItemWeiChat() {
        if (mUserInfoHelp.isBindWeichat()) {
            showToast(R.string.you_are_already_bound_to_weichat);
        } else {
            mViewModel.loginOtherPlatform(SHARE_MEDIA.WEIXIN, this);
        }
    }

    private void clickItemQQ() {
        if (mUserInfoHelp.isBindQQ()) {
            showToast(R.string.you_are_already_bound_to_qq);
        } else {
            mViewModel.loginOtherPlatform(SHARE_MEDIA.QQ, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exit_login) {

            // Built lazily, so the listeners below capture the one dialog instance.
            if (globalDialog == null) {
                globalDialog = GlobalDialog.createMultiGlobalDialog(this, R.string.exit_login, R.string.exit_login_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIUtils.loginOut();
                        globalDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        globalDialog.dismiss();
                    }
                });
            }
            globalDialog.show();
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data, String accessToken, OtherLoginBean loginBean) {
        // The base handling runs first, then the obtained login bean is sent for account binding.
        super.onComplete(platform, action, data, accessToken, loginBean);
        mPresenter.bingOtherAccount(loginBean);
    }

    @Override
    public void resultUserInfo(UserInfoBean accountBean) {
        super.resultUserInfo(accountBean);
        showToast(R.string.bind_succeed);
        // Re-reads the cached user info so a newly bound item switches to its bound look.
        notifyAllItem();
    }
}
