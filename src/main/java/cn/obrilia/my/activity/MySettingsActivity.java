/*
 * Builds a settings screen of ItemView rows, most of which open other screens through router paths
 * or web pages through IntentCompat when tapped. initView binds every row, and initData then reads
 * those bound views, so it depends on initView having run first. initEvent attaches the click
 * handlers. Clearing the cache and closing the account go through the presenter, which reports
 * back through resultFileCache and resultCloseAccount. The exit and logout confirmations share the
 * single globalDialog field, whose button handlers dismiss whichever dialog it currently holds.
 */
package cn.obrilia.my.activity;

import android.view.View;
import android.widget.TextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.DownloadApkHelp;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.IntentCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.GlobalDialog;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MySettingsContract;
import cn.obrilia.my.presnter.MySettingsPresenter;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * Serves as MySettingsContract.View, so the presenter made in createPresenter calls back into
 * resultCloseAccount and resultFileCache.
 */
public class MySettingsActivity extends BaseActivity<MySettingsPresenter> implements MySettingsContract.View
{
     private static final String TAG = "MySettingsActivity";
    private ItemView mIvPersonInfo;
    private ItemView mIvVersion;
    private ItemView mIvMsgNotification;
    private ItemView mIvChangeBindingPhone;
    private ItemView mIvFeedbackHelp;
    private ItemView mIvAgreementPolicy;
    private ItemView mIvExitAccount;
    /**
     * Each call to showExitDialog or showLogoutDialog replaces this reference, and the listeners
     * dismiss through the field rather than through a local variable.
     */
    private GlobalDialog globalDialog;
    /**
     * Stays at its layout visibility unless showHostInfo finds host URLs that match neither known
     * prefix pair.
     */
    private TextView mHostInfo;
    private ItemView mIvAccountSafe;
    private ItemView mIvAbout;
    private ItemView mIvLogoutAccount;
    private ItemView mItemBackList;
    private ItemView mItemChangePassword;
    private ItemView mItemPrivacy;
    private ItemView mItemUserAgreement;
    private ItemView mItemOtherFunction;
    private ItemView mItemUserFunction;
    private ItemView mItemRelevantLicenses;
    private ItemView mItemPermissionExplain;
    private ItemView mItemInfoDownload;
    private ItemView mItemClearCache;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_settings;
    }

    @Override
    protected MySettingsPresenter createPresenter()
    {
        // Passes this activity to the presenter as the view it reports results to.
        return new MySettingsPresenter(this);
    }

    @Override
    protected void initView()
    {
        mIvPersonInfo = findViewById(R.id.item_personal_info);
        mIvChangeBindingPhone = findViewById(R.id.item_change_binding_phone);
        mIvMsgNotification = findViewById(R.id.item_msg_notification);
        mIvFeedbackHelp = findViewById(R.id.item_feedback_help);
        mIvAgreementPolicy = findViewById(R.id.item_agreement_policy);
        mIvExitAccount = findViewById(R.id.item_exit_account);
        mIvVersion = findViewById(R.id.item_version);
        mHostInfo = findViewById(R.id.tv_host_info);
        mIvAccountSafe = findViewById(R.id.item_account_safe);
        mIvAbout = findViewById(R.id.item_about);
        mIvLogoutAccount = findViewById(R.id.item_logout_account);
        mItemBackList = findViewById(R.id.item_back_list);
        mItemChangePassword = findViewById(R.id.item_change_password);
        mItemPrivacy = findViewById(R.id.item_privacy);
        mItemUserAgreement = findViewById(R.id.item_user_agreement);
        mItemOtherFunction = findViewById(R.id.item_other_function);
        mItemUserFunction = findViewById(R.id.item_user_function);
        mItemRelevantLicenses = findViewById(R.id.item_relevant_licenses);
        mItemPermissionExplain = findViewById(R.id.item_permission_explain);
        mItemInfoDownload = findViewById(R.id.item_info_download);
        mItemClearCache = findViewById(R.id.item_clear_cache);
    }

    @Override
    protected void initData()
    {
        // The title shows the version name from DownloadApkHelp, formatted into the
        // how_long_versions_code string resource.
        mIvVersion.setTitleText(DataUtils.getResString(R.string.how_long_versions_code,
                DownloadApkHelp.getVersionName(this)));
        // The cache size text is computed once here and recomputed in resultFileCache after a
        // clear.
        mItemClearCache.setContentText(FileUtils.getCacheFileText());
        // In debug builds the content text of the version row becomes the debug-environment label,
        // while its title keeps the version name.
        if (AppUtils.isAppDebug()) {
            mIvVersion.setContentText(DataUtils.getResString(R.string.debug_environment));
        }
    }

    @Override
    protected void initEvent()
    {
        mIvVersion.setOnItemClickListener(v -> {

        });
        mIvPersonInfo.setOnItemClickListener(v -> ARouterIntent.startActivity("/my/activity/data"));
        // Unlike its neighbours, this row goes through the activity's own startActivity(String)
        // overload instead of ARouterIntent.
        mIvChangeBindingPhone.setOnItemClickListener(v -> startActivity("/my/binding/phone"));
        mIvMsgNotification.setOnItemClickListener(v ->
                                                          ARouterIntent.startActivity("/my/activity/message/hint"));
        mIvFeedbackHelp.setOnItemClickListener(v ->
                                                       ARouterIntent.startActivity("/my/activity/feedback/and/help"));
        // The agreement, user-function, other-function, licence and permission rows open web pages
        // through IntentCompat rather than routed activities.
        mIvAgreementPolicy.setOnItemClickListener(v -> IntentCompat.startPrivacyAgreementWeb());

        mItemUserAgreement.setOnItemClickListener(v -> IntentCompat.startUserAgreementWeb());
        mItemOtherFunction.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                IntentCompat.startOtherSDKWeb();
            }
        });

        mItemUserFunction.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                IntentCompat.startUserInfoListWeb();
            }
        });
        mItemRelevantLicenses.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                IntentCompat.startRelevantLicensesWeb();
            }
        });
        mItemPermissionExplain.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                IntentCompat.startHealerPermissionWeb();
            }
        });
        mItemInfoDownload.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                ARouterIntent.startActivity("/my/activity/download/my/details");
            }
        });


        // Exit only logs out locally through UIUtils, whereas the logout row below goes through
        // the presenter to close the account.
        mIvExitAccount.setOnItemClickListener(v -> showExitDialog());
        mIvLogoutAccount.setOnItemClickListener(v -> showLogoutDialog());
        mItemBackList.setOnItemClickListener(v -> ARouterIntent.startActivity("/comm/activity/blacklist"));
        mItemChangePassword
                .setOnItemClickListener(v -> ARouterIntent.startActivity("/my/activity/change/password"));
        mItemPrivacy.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                ARouterIntent.startActivity("/my/activity/user/privacy");
            }
        });
        mItemClearCache.setOnItemClickListener(new ItemView.OnItemClickListener()
        {
            @Override
            public void onClickItem(View view)
            {
                // Asks for confirmation before any files are removed; the dialog is made
                // non-cancelable before it is shown.
                final TitleDialog titleDialog = new TitleDialog(MySettingsActivity.this)
                        .setTitle(DataUtils.getResString(R.string.all_caches_will_be_cleared));
                titleDialog.setCanCancel(false);
                titleDialog.show();
                titleDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener()
                {
                    @Override
                    public void onClickCancel(View view)
                    {
                        titleDialog.dismiss();
                    }

                    @Override
                    public void onClickSures(View view)
                    {
                        // The dialog is dismissed right after the request, without waiting for the
                        // result; the refreshed size and the toast arrive later in
                        // resultFileCache.
                        mPresenter.clearFileCache();
                        titleDialog.dismiss();
                    }

                    @Override
                    public void onClickSing(View view)
                    {

                    }
                });
            }
        });
    }

    /**
     * The confirm button calls mPresenter.closeAccount, and the presenter answers through
     * resultCloseAccount, which wipes local data; the other button only dismisses the dialog.
     */
    private void showLogoutDialog()
    {
        globalDialog = GlobalDialog.createMultiGlobalDialog(this, R.string.hint, R.string.txt_dialog_logout_account, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPresenter.closeAccount();
                globalDialog.dismiss();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                globalDialog.dismiss();
            }
        });
        globalDialog.show();
    }

    /**
     * The confirm button calls UIUtils.loginOutAll and then dismisses the dialog; the presenter is
     * not involved here.
     */
    private void showExitDialog()
    {
        globalDialog = GlobalDialog.createMultiGlobalDialog(this, R.string.exit_login, R.string.exit_login_data, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UIUtils.loginOutAll();
                globalDialog.dismiss();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                globalDialog.dismiss();
            }
        });
        globalDialog.show();
    }

    /**
     * Deletes the internal and external caches, the databases, the internal files and the shared
     * preferences, in that order. The app is relaunched only after every deletion call has
     * returned.
     */
    @Override
    public void resultCloseAccount()
    {
        /**
         * 清除用户的所有数据
         */
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();
        CleanUtils.cleanInternalDbs();
        CleanUtils.cleanInternalFiles();
        CleanUtils.cleanInternalSp();
        AppUtils.relaunchApp();
    }

    /**
     * 显示开发、测试服务器配置提示：
     */
    private void showHostInfo()
    {
            if (!AppUtils.isAppDebug()) {
                HealerConfigManger manger = HealerConfigManger.get();
                if (manger.getBaseUrl().startsWith("https://prod") && manger.getQiNiuUrlHost().startsWith("https://prod")) {
                    LogUtils.i("Release包服务器环境检验通过");
                } else if(manger.getBaseUrl().startsWith("https://check") && manger.getQiNiuUrlHost().startsWith("https://check")){
                    LogUtils.i("Check包服务器环境检验通过");
                }else {
                    // Shows both hosts, one per line, in the mHostInfo TextView and also writes
                    // them to the log.
                    String hint= "BASE_URL: " + manger.getBaseUrl() + "\n" +
                            "BASE_QINIU_URL: " + manger.getQiNiuUrlHost() + "\n";
                    mHostInfo.setVisibility(View.VISIBLE);
                    mHostInfo.setText(hint);
                    LogUtils.i(hint);
                }
            }
    }

    /**
     *  显示注销账户：
     */
    private void showLogoutAccount() {
        if (AppUtils.isAppDebug()) {
            mIvLogoutAccount.setVisibility(View.VISIBLE);
        }else{
            HealerConfigManger manger = HealerConfigManger.get();
            if (manger.getBaseUrl().startsWith("https://check")) {
                mIvLogoutAccount.setVisibility(View.VISIBLE);
            } else {
                mIvLogoutAccount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void resultFileCache()
    {
        // The size text and the toast are posted with runOnUiThread, so they touch the views on
        // the main thread whatever thread the presenter calls from.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mItemClearCache.setContentText(FileUtils.getCacheFileText());
                showToast(R.string.clear_cache_succeed);
            }
        });
    }
}
