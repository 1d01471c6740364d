/*
 * Runs the app's launch sequence. It first checks privacy consent, then asks the presenter for
 * version data, then routes the user to the guide, login, a deep link, a push-notification target
 * or a splash ad before reaching the main screen. The presenter answers through the
 * SplashContract.View callbacks: resultVersionData, resultAds, resultAdError, the countdown
 * callbacks and onError. Routing ends in startActivityToMain or in a direct navigation to another
 * screen. Local ads are a random entry from the server list, shown as an image or looping video
 * with a skip label. External ads are shown by the SplashAD SDK in their own container. The flags
 * isLinkOut, isCanJumpMain, isShowOutAd and isClickOutAds are shared by ad clicks, SDK callbacks,
 * onResume and onBackPressed, so returning from an ad target still moves on to the main screen.
 */
package cn.obrilia.comm.splash.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.NotificationJumpBean;
import cn.obrilia.comm.bean.SplashAdBean;
import cn.obrilia.comm.bean.SplashParentAdBean;
import cn.obrilia.comm.bean.UpdateVersionBean;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.bean.ViolateDictBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.ApplicationInitManager;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.splash.contract.SplashContract;
import cn.obrilia.comm.splash.presenter.SplashPresenter;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.BrandUtil;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.IntentCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.UpdateVersionDialog;
import cn.obrilia.comm.weight.dialog.NoAgreePrivacyDialog;
import cn.obrilia.comm.weight.dialog.PrivacyPermissionDialog;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Splash闪屏页面
 *
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * The first four values are the deep-link "type" query values read in initialize. Their
     * numbers overlap with the push types below (1 is both TOPIC and LIKE), so each set is only
     * compared within its own code path.
     */
    public static final int INTENT_TYPE_GROUP_CHAT = 0; // 群聊
    public static final int INTENT_TYPE_TOPIC = 1; // Topic
    public static final int INTENT_TYPE_USER_INFO = 2; // 个人信息
    public static final int INTENT_TYPE_COMMUNITY = 3; // 社区详情
    /**
     * These values, together with ONLINE, PEEP and NOTIFICATION, are the push "type" numbers
     * switched on in jumpActivity. Types 0 to 3, GIFT and NOTIFICATION all open the main screen
     * with the push bean attached.
     */
    public static final int INTENT_TYPE_LIKE = 1; // 点赞
    public static final int INTENT_TYPE_FOLLOW = 3; // 关注
    public static final int INTENT_TYPE_FORWARD = 2; // 转发
    public static final int INTENT_TYPE_COMMENT = 0; // 评论
    public static final int INTENT_TYPE_GIFT = 5; // 礼物
    public static final int INTENT_TYPE_CHAT_BROADCAST = 8; // 聊天室直播
    public static final int INTENT_TYPE_UPDATE_CONTENT = 7; // 有社区内容更新
    /**
     * Length handed to the presenter's countdown whenever a local ad is shown; values that reach
     * resultCountDownTimeUpdate are written into the skip label.
     */
    private static final int AD_TIME_LENGTH = 4;// 广告时长
    /**
     * Request code for the guide screen; onActivityResult re-runs initialize only when the guide
     * returns RESULT_OK.
     */
    private static final int REQUEST_CODE_GUIDE = 1236; // 打开引导页
    /**
     * Request code for a push link opened by loadPushMessageActivity; a result for it sends the
     * user to the main screen whatever its result code.
     */
    private static final int REQUEST_CODE_LINK_OUT = 1237;// 跳转外链
    public static final int INTENT_TYPE_ONLINE = 6;// 有人上线

    private AppCompatTextView mAtvSkip; // 跳过
    private AppCompatImageView mAivImgAd; // 图片广告
    private ConstraintLayout mClContentOutParent; // 外部广告
    private ExoPlayerHelper mPlayerHelper; // 视频播放器帮助
    private PlayerView mPvVideoAd; // 视频广告
    private LinearLayout mLlNotNet; // 无网络
    private ConstraintLayout mClRootView; // 根View
    private ConstraintLayout mClContentParent; // 本地内容
    public static final int INTENT_TYPE_PEEP = 9; // 窥屏
    private AlertDialog mNotifyDialog; // 通知栏弹窗
    public static final int INTENT_TYPE_NOTIFICATION = 10; // 通知
    /**
     * Set when a tapped local ad is a link-out target. While true, the ad click handler skips
     * clickBack, so this activity stays and onResume can continue to the main screen.
     */
    private boolean isLinkOut; // 外链跳转
    /**
     * isShowOutAd is true from onADLoaded until the external ad is dismissed or fails, and
     * onBackPressed ignores back while it is set. Once isCanJumpMain is set by an ad click or a
     * dismissal, every later onResume goes to the main screen.
     */
    private boolean isShowOutAd, isCanJumpMain;

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Both ad containers start hidden, so nothing shows until resultAds picks the local or the
        // external ad.
        mClRootView = findViewById(R.id.cl_root_view);
        mLlNotNet = findViewById(R.id.ll_not_net);
        mClContentParent = findViewById(R.id.cl_content_in_parent);
        mClContentParent.setVisibility(View.GONE);
        mAtvSkip = findViewById(R.id.atv_skip);
        mPvVideoAd = findViewById(R.id.pv_video_ad);
        mAivImgAd = findViewById(R.id.aiv_img_ad);
        ViewCompat.setBackground(mAtvSkip, UIUtils.getRoundDrawable(R.color.color570F0F10));
        mClContentOutParent = findViewById(R.id.cl_content_out_parent);
        mClContentOutParent.setVisibility(View.GONE);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initPermission() {
        // Without stored consent the privacy dialog is shown instead. Agreeing stores consent and
        // calls this method again, which then takes the first branch and starts the base
        // permission request through openNotifyActivity.
        if (SharedPreferencesHelp.isAgreePrivacyPermission()) {
            openNotifyActivity();
            TodoManger.get().getCheckEmulatorConfig();
        } else {
            showAgreePrivacyPermissionDialog();
        }
    }

    /**
     * 显示用户协议隐私条款权限说明Dialog
     */
    private void showAgreePrivacyPermissionDialog() {
        PrivacyPermissionDialog permissionDialog = new PrivacyPermissionDialog(this);
        // Refusing swaps this dialog for the exit dialog and logs an event. Agreeing runs
        // agreeAgreement before the dismiss, so consent is stored before initPermission re-runs.
        permissionDialog.setOnClickDialogItemListener(new PrivacyPermissionDialog.OnClickDialogItemListener() {
            @Override
            public void onClickNoAgree(View view) {
                permissionDialog.dismiss();
                showExitDialog();
                UMengHelp.onEvent("Disagree-authorization");
            }

            @Override
            public void onClickAgree(View view) {
                agreeAgreement();
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    /**
     * 同意协议
     */
    private void agreeAgreement() {
        // The flag must be stored before initPermission is called; otherwise the re-run would land
        // in the dialog branch again. ApplicationInitManager's init is called only here, after
        // consent has been written.
        SharedPreferencesHelp.putAgreePrivacyPermission(true);
        ApplicationInitManager.getInstance().init();
        initPermission();
        UMengHelp.onEvent("authorization");
    }

    /**
     * 显示退出Dialog
     */
    private void showExitDialog() {
        NoAgreePrivacyDialog dialog = new NoAgreePrivacyDialog(this);
        // The sure button goes back to the privacy dialog, so the user can still agree. Cancel
        // calls mViewModel.clickBack() without storing consent.
        dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onClickSureView(View view) {
                showAgreePrivacyPermissionDialog();
                dialog.dismiss();
            }

            @Override
            public void onClickCancelView(View view) {
                dialog.dismiss();
                mViewModel.clickBack();
            }
        });
        dialog.show();
    }

    /**
     * 加载广告
     */
    private void loadAds() {
        // The presenter's answer arrives in resultAds or resultAdError, and both lead either to an
        // ad or to the main screen.
        mPresenter.loadAds();
    }

    @Override
    public void resultVersionData(UpdateVersionBean bean) {
        // This callback may switch the server and CDN hosts and decides whether to show the update
        // dialog. Only after that does initialize run, so routing waits until a recommended-update
        // dialog is closed. A null bean goes straight to initialize.
        HealerConfigManger manger = HealerConfigManger.get();
        if (bean != null) {
            // Host switching is skipped when HealerConfigManger reports debug and when the bean
            // carries no URL. Both RetrofitManger and HealerConfigManger receive the new base URL,
            // and the Retrofit timeout is reset to its default.
            if (!TextUtils.isEmpty(bean.getUrl()) && !manger.isDebug()) {
                com.blankj.utilcode.util.LogUtils.i("BASE_URL=" + bean.getUrl());
                RetrofitManger.get().setBaseUrl(bean.getUrl());
                RetrofitManger.get().setDefaultTimeout();
                manger.setBaseUrl(bean.getUrl());
                // When the CDN host in the bean differs from the stored one, QiuNiuManger's
                // configuration is cleared before the new host is stored.
                if (!TextUtils.equals(manger.getQiNiuUrlHost(), bean.getCdnUrl())) {
                    QiuNiuManger.getInstance().clearQiNiuConfiguration();
                }
                manger.setQiNiuUrlHost(bean.getCdnUrl());
            }

            boolean isDialogShow = false;
            SharedPreferencesHelp.VersionUpdate versionUpdate = SharedPreferencesHelp.VersionUpdate.create();
            // Status 1 shows the dialog on every launch, and its dismiss does not call initialize,
            // so this path stops there. Status 3 shows the dialog only when the stored code is 0
            // or differs from bean.code. Example: stored 0 and bean.code 12 show the dialog, and
            // 12 is stored on dismiss; the next launch with code 12 goes straight to initialize.
            // No other status shows the dialog.
            if (bean.getStatus() == 1) { // 强制升级，每次弹出提示框
                isDialogShow = true;
            } else if (bean.getStatus() == 3) { // 推荐升级
                int code = versionUpdate.getCode();
                if (code == 0 || (code != bean.code)) { // 两次不同的version，或者还未存储
                    isDialogShow = true;
                }
            }
            if (isDialogShow) {
                UpdateVersionDialog dialog = new UpdateVersionDialog(this);
                dialog.setData(bean);
                dialog.show();
                // 取消时存储VersionUpdate
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        versionUpdate.putCode(bean.code);
                        LogUtils.w("onDismiss--", "我被销毁了");
                        if (bean.getStatus() == 3) { // 推荐升级取消后继续初始化
                            initialize();
                        }
                    }
                });
            } else {
                initialize();
            }

            if (ViolateDictBean.isUpdateViolateDict(bean.version)) { // 是否更新敏感词结构
                TodoManger.get().updateViolateDict();
            }
        } else {
            initialize();
        }
    }


    @Override
    public void resultCountDownTimeUpdate(long time) {
        // The time value is formatted into the skip_s string resource as text; no unit conversion
        // happens here.
        UIUtils.setText(mAtvSkip, DataUtils.getResString(R.string.skip_s, "" + time));
    }

    @Override
    public void resultCountDownTimeComplete() {
        // Reached when the local-ad countdown runs out with no skip or ad tap.
        startActivityToMain();
    }

    /**
     * 进入主页
     */
    private void startActivityToMain() {
        // Forwards the launching intent's "key_chat_user_id" extra (null when absent) to the
        // main-screen start, then calls clickBack. This method is reached from the countdown, the
        // skip button, ad callbacks, onResume, the mTimeOutRunnable and several error fallbacks.
        mViewModel.startToMainActivity(mIntent.getStringExtra("key_chat_user_id"));
        mViewModel.clickBack();
    }

    @Override
    public void resultAds(SplashParentAdBean bean) {
        // A null bean, or any type other than 1 or 2, goes straight to the main screen. Type 2
        // uses the external SDK only when PushIndividuality.isOpenAd() is true; otherwise it falls
        // back to the local list. For example, type 2 with isOpenAd false shows a local ad.
        if (bean == null) {
            // 默认直接启动主页面
            startActivityToMain();
        } else {
            int type = bean.getType();
            if (type == 1) { // 本地广告
                loadInAds(bean);
            } else if (type == 2) { // 外部广告
                SharedPreferencesHelp.PushIndividuality data = SharedPreferencesHelp.PushIndividuality.create();
                if (data.isOpenAd()) {
                    loadOutAds();
                } else {
                    loadInAds(bean);
                }
            } else {
                startActivityToMain();
            }
        }
    }

    /**
     * 加载内部广告
     */
    private void loadInAds(SplashParentAdBean parentBean) {
        // An empty list (per DataUtils.isEmptyList) hides the ad views and goes to the main
        // screen. Otherwise the container is shown and the countdown starts before any media is
        // loaded.
        List<SplashAdBean> beanList = parentBean.getStartupPageVoS();
        if (!DataUtils.isEmptyList(beanList)) {
            mClContentParent.setVisibility(View.VISIBLE);
            mPresenter.countDownTime(AD_TIME_LENGTH);
            // nextInt(size) yields 0 to size-1, so with three entries each is picked one time in
            // three. The size is non-zero here because of the empty check above.
            int i = new Random().nextInt(beanList.size());
            // 随机显示
            final SplashAdBean bean = beanList.get(i);
            // Any resourceType other than 2 or 3 hides all ad views and goes to the main screen at
            // once.
            switch (bean.resourceType) { // 2图片 3视频
                case 2: { //图片
                    mAtvSkip.setVisibility(View.VISIBLE);
                    mPvVideoAd.setVisibility(View.GONE);
                    mAivImgAd.setVisibility(View.VISIBLE);
                    GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.resource), mAivImgAd);
                }
                break;
                case 3: { //视频
                    mAtvSkip.setVisibility(View.VISIBLE);
                    mPvVideoAd.setVisibility(View.VISIBLE);
                    mAivImgAd.setVisibility(View.GONE);
                    // The player is created on first use, then prepared with the URL resolved by
                    // QiuNiuManger.getUrlPath.
                    initExoPlayer();
                    mPlayerHelper.prepare(QiuNiuManger.getUrlPath(bean.resource));
                }
                break;
                default:
                    mAivImgAd.setVisibility(View.GONE);
                    mPvVideoAd.setVisibility(View.GONE);
                    mAtvSkip.setVisibility(View.GONE);
                    startActivityToMain();
                    break;
            }

            // A tap stops the countdown and opens the ad target, falling back to the main route
            // when IntentCompat builds no intent. isCanJumpMain is set before startActivity, so
            // when the user returns, onResume moves on to the main screen. For targets that are
            // not link-outs, clickBack is also called right away.
            mClContentParent.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    mPresenter.stopDownTime();
                    Intent intent = IntentCompat.createSplashIntent(SplashActivity.this, bean);
                    if (intent == null) {
                        ARouterIntent.startActivity("/app/activity/main");
                    } else {
                        isLinkOut = SplashAdBean.isLinkOut(bean); // 是否能够判断是外链跳转
                        try {
                            isCanJumpMain = true;
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isLinkOut) {
                        mViewModel.clickBack();
                    }
                }
            });
        } else {
            mClContentParent.setVisibility(View.GONE);
            mAtvSkip.setVisibility(View.GONE);
            startActivityToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a tapped link-out ad opens another screen while this activity stays; when the
        // user comes back, this check sends them on to the main screen.
        if (isCanJumpMain) {
            startActivityToMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the 2-second fallback posted by onADClicked. If the click took the user to
        // another screen, the jump to main is then left to onResume and isCanJumpMain.
        if (mClContentOutParent != null) {
            mClContentOutParent.removeCallbacks(mTimeOutRunnable);
        }
    }

    private SplashAD mSplashOutAD;

    /**
     * 加载外部广告
     */
    private void loadOutAds() {
        // The SDK object is created once and reused, and the external container is made visible at
        // that moment. Each call fetches and shows into the same container.
        if (mSplashOutAD == null) {
            mSplashOutAD = new SplashAD(this, "YOUR_SPLASH_AD_POS_ID", mSplashADListener, 5000);
            mClContentOutParent.setVisibility(View.VISIBLE);
        }
        mSplashOutAD.fetchAndShowIn(mClContentOutParent); // 拉取并展示开屏广告
    }

    /**
     * 广点通开屏广告加载监听器
     */
    private final SplashADListener mSplashADListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            // 广告消失
            LogUtils.w("SplashADListener--", "onADDismissed--");
            // Without a prior click, dismissal goes to the main screen at once. After a click,
            // that jump is left to the 2-second runnable or to onResume. Setting isCanJumpMain
            // makes any later onResume go to main as well.
            isShowOutAd = false;
            if (!isClickOutAds) {
                startActivityToMain();
            }
            isCanJumpMain = true;
        }

        @Override
        public void onNoAD(AdError adError) {
            // Clearing the flag re-enables the back key before leaving for the main screen.
            isShowOutAd = false;
            // 加载广告失败
            LogUtils.w("SplashADListener--", "onNoAD--" + adError.getErrorMsg() + "---" + adError.getErrorCode());
            startActivityToMain();
        }

        @Override
        public void onADPresent() {
            // 成功展示广告
            LogUtils.w("SplashADListener--", "onADPresent--");
        }

        @Override
        public void onADClicked() {
            // This flag stops onADDismissed from also jumping. The runnable posted on the
            // container goes to main after 2000 ms unless onStop removes it first.
            isClickOutAds = true;
            // 广告被点击
            if (mClContentOutParent != null) {
                mClContentOutParent.postDelayed(mTimeOutRunnable, 2000);
            }
            LogUtils.w("SplashADListener--", "onADClicked--" + getWindow().getDecorView().hasWindowFocus());
        }

        /**
         * 倒计时回调
         */
        @Override
        public void onADTick(long l) {
            LogUtils.w("SplashADListener--", "onADTick--" + l);
        }

        @Override
        public void onADExposure() {
            LogUtils.w("SplashADListener--", "onADExposure--");
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // From here until dismissal or failure the back key is ignored. The download listener
            // is attached only after a successful load.
            isShowOutAd = true;
            if (mSplashOutAD != null) {
                mSplashOutAD.setDownloadConfirmListener(mDownloadConfirmListener);
            }
            // 广告加载成功
            LogUtils.w("SplashADListener--", "onADLoaded--" + expireTimestamp + "---" + mSplashOutAD);
        }
    };

    /**
     * 下载方回调
     */
    private final DownloadConfirmListener mDownloadConfirmListener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
            // 自定义下载弹窗回调：
            LogUtils.w("SplashADListener--", "onDownloadConfirm--" + i + "--" + s + "---");
        }
    };

    /**
     * Posted with a 2000 ms delay by onADClicked and removed in onStop, so it only runs if the
     * activity has not stopped within two seconds of the click.
     */
    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            startActivityToMain();
        }
    };

    /**
     * Set when an external ad is clicked and never reset in this class, so onADDismissed stops
     * navigating for the rest of this activity's life.
     */
    private boolean isClickOutAds;

    /**
     * 加载广告失败
     */
    @Override
    public void resultAdError() {
        // No retry is made; a failed ad load sends the user straight to the main screen.
        startActivityToMain();
    }

    private void initExoPlayer() {
        // Built once per activity. REPEAT_MODE_ONE loops the ad video, auto-play starts it as soon
        // as it is prepared, and audio focus is not requested.
        if (mPlayerHelper == null) {
            mPlayerHelper = ExoPlayerHelper.create()
                    .setAutoPlay(true)
                    .setPlayerView(mPvVideoAd)
                    .setRequestAudioFocus(false)
                    .setRepeatMode(Player.REPEAT_MODE_ONE);
            // 设置音量
            mPlayerHelper.getExoPlayer().setVolume(-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseExoPlayer();
    }

    /**
     * 释放ExoPlayer
     */
    private void releaseExoPlayer() {
        // Pause runs before destroy, and nulling the field makes a second call do nothing.
        if (mPlayerHelper != null) {
            mPlayerHelper.onPause();
            mPlayerHelper.onDestroy();
            mPlayerHelper = null;
        }
    }

    @Override
    public void onError(Throwable error) {
        // Any error passed to onError is shown as the no-network view, whatever its cause.
        showNoNetTips();
    }

    /**
     * 加载版本更新
     */
    private void loadData() {
        mPresenter.loadVersion();
    }

    /**
     * 显示无网络提示
     */
    private void showNoNetTips() {
        // The root background is removed while the no-network view shows. Tapping the view repeats
        // loadData, and a successful answer resumes through resultVersionData.
        mLlNotNet.setVisibility(View.VISIBLE);
        mClRootView.setBackground(null);
        mLlNotNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载推送消息跳转页面
     */
    private void loadPushMessageActivity(V2OffPushMessage json) {
        // Logs an analytics event built from the push title, text and action type, then opens the
        // push target. A null message, or a null intent from IntentCompat, falls back to loading
        // ads. The push record is posted whenever an intent was built, even if starting it threw.
        if (json != null) {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("title", "" + json.title);
            eventMap.put("text", "" + json.text);
            eventMap.put("gotype", "" + json.actionType);
            eventMap.put("type", "app外");
            UMengHelp.onEvent("Tuisong_guanfang", eventMap);
            Intent intent = IntentCompat.createNotificationIntent(this, json);// 获取推送消息对象中携带的数据，打开通知栏
            if (intent != null) {
                try {
                    // Link pushes are started for a result, so this activity stays and
                    // onActivityResult with REQUEST_CODE_LINK_OUT later goes to main. Other
                    // targets start directly and then clickBack is called.
                    if (V2OffPushMessage.isLikeOut(json)) { // 外链跳转
                        startActivityForResult(intent, REQUEST_CODE_LINK_OUT);
                    } else {
                        // 即刻心愿数据收集
                        if (json.actionType == V2OffPushMessage.ACTION_TYPE_SING_CHAT && TextUtils.equals(json.id, "5f8945f733776a6130ba234d")) {
                            // For a single-chat action whose id equals the fixed id in the
                            // condition above, an extra event carrying that id is reported through
                            // UMengHelp before the target starts.
                            Map<String, Object> eventReportMap = UMengHelp.createUMEventMap();
                            eventReportMap.put("Entrance", "即刻心愿");
                            UMengHelp.onChatMapEvent("Liaotianshi_go", "5f8945f733776a6130ba234d", 0, eventReportMap);
                        }

                        startActivity(intent);
                        mViewModel.clickBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure to start the target still reaches the main screen.
                    startActivityToMain();
                }
                TodoManger.get().postPushRecord(json.pushSource);
            } else {
                loadAds(); // 不存在直接加载广告
            }
        } else {
            loadAds(); // 不存在直接加载广告
        }
    }


    /**
     * 跳转到下个页面：引导页、登录页，或根据推送跳转到指定页面
     */
    private void initialize() {
        // Routing order is: guide, then the login check, then a deep link with scheme "android",
        // then push extras, then ads. The guide is started for a result, and onActivityResult
        // calls initialize again once it returns RESULT_OK.
        if (!SharedPreferencesHelp.getGuided()) { // 没有显示引导页
            ARouterIntent.startActivityForResult("/my/activity/guide/home", SplashActivity.this, REQUEST_CODE_GUIDE);
        } else {
            if (UserInfoHelp.get().isLogin()) { // 用户已经登录
                Bundle extras = mIntent.getExtras();
                Uri uri = mIntent.getData();
                LogUtils.w("initialize---", "" + uri + "---" + extras);
                // Example: a URI with scheme "android" and query type=1&topicId=abc opens the
                // topic detail with key_topic_id "abc" and logs an event. A missing or unknown
                // type, such as 5, goes to loadPushMessageActivity(null) and so to ads. Any
                // exception thrown here goes to the main screen instead.
                if (uri != null && TextUtils.equals(uri.getScheme(), "android")) {
                    try {
                        String type = uri.getQueryParameter("type");
                        if (!TextUtils.isEmpty(type)) {
                            // 0.群聊页面 1.topic详情页 2.个人信息页 3.社区详情页
                            int intentType = NumberUtils.stringToInt(type);
                            if (intentType == INTENT_TYPE_GROUP_CHAT) {
                                ARouterActivity.startActivityToGroupChatRoom(uri.getQueryParameter("groupId"), "推送");
                                mViewModel.clickBack();
                            } else if (intentType == INTENT_TYPE_TOPIC) {
                                String topicId = uri.getQueryParameter("topicId");
                                // 跳转到指定的topic详情
                                ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", topicId);
                                mViewModel.clickBack();

                                Map<String, String> eventMap = new HashMap<>();
                                eventMap.put("title", "分享Topic");
                                eventMap.put("text", "" + topicId);
                                eventMap.put("type", "app外");
                                UMengHelp.onEvent("HuaTi_Click", eventMap);
                            } else if (intentType == INTENT_TYPE_USER_INFO) {
                                String personId = uri.getQueryParameter("userId");
                                CommunityUtils.clickUserHead(personId);
                                mViewModel.clickBack();
                            } else if (intentType == INTENT_TYPE_COMMUNITY) {
                                String communityId = uri.getQueryParameter("communityId");
                                mViewModel.startActivityToCommunityDetails(communityId); // 进入社区详情
                                mViewModel.clickBack();
                            } else {
                                loadPushMessageActivity(null);
                            }
                        } else {
                            loadPushMessageActivity(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        startActivityToMain();
                    }
                } else {
                    // Without a matching URI, the push payload is read from the intent extras in a
                    // layout chosen by the BrandUtil.getPlatformInfo() string. Any exception while
                    // parsing, or no extras at all, falls back to loadPushMessageActivity(null).
                    if (extras != null) {
                        try {
                            String platformInfo = BrandUtil.getPlatformInfo();
                            // 华为推送
                            if (TextUtils.equals(platformInfo, "huawei")) {
                                // A non-empty "ext" JSON becomes a V2OffPushMessage. Otherwise the
                                // older action, type and actionId extras are tried, and when they
                                // are empty (per NotificationJumpBean.isNull) the flow falls back
                                // to ads.
                                String extJson = extras.getString("ext");// 服务端透传的消息
                                if (!DataUtils.isEmpty(extJson)) {
                                    V2OffPushMessage json = V2OffPushMessage.jsonToThis(extJson); // 获取推送消息对象
                                    loadPushMessageActivity(json);
                                } else { // 旧版本的type跳转
                                    NotificationJumpBean jumpBean = new NotificationJumpBean();
                                    jumpBean.action = extras.getString("action");
                                    jumpBean.type = extras.getString("type");
                                    jumpBean.actionId = extras.getString("actionId");
                                    if (NotificationJumpBean.isNull(jumpBean)) {
                                        loadPushMessageActivity(null);
                                    } else {
                                        jumpActivity(jumpBean);
                                    }
                                }
                                LogUtils.w("initialize--", "华为：" + extJson);
                            } else if (TextUtils.equals(platformInfo, "oppo")) { // OPPO推送
                                LogUtils.w("initialize--", "oppo：" + extras);
                                // The payload arrives as flat extras here, so each known key is
                                // copied into a V2OffPushMessage or a NotificationJumpBean. "type"
                                // feeds both and is parsed to an int for the message. A message
                                // actionType (per isMessageActionType) takes priority, then a
                                // non-empty jump bean, then ads.
                                Set<String> keys = extras.keySet();
                                Iterator<String> keysIterator = keys.iterator();
                                V2OffPushMessage json = new V2OffPushMessage();
                                NotificationJumpBean jumpBean = new NotificationJumpBean();
                                while (keysIterator.hasNext()) {
                                    String key = keysIterator.next();
                                    if (TextUtils.equals(key, "id")) {
                                        json.id = extras.getString(key);
                                    } else if (TextUtils.equals(key, "actionType")) {
                                        json.actionType = NumberUtils.stringToInt(extras.getString(key));
                                    } else if (TextUtils.equals(key, "url")) {
                                        json.url = extras.getString("url");
                                    } else if (TextUtils.equals(key, "title")) {
                                        json.title = extras.getString("title");
                                    } else if (TextUtils.equals(key, "text")) {
                                        json.text = extras.getString("text");
                                    } else if (TextUtils.equals(key, "action")) {
                                        jumpBean.action = extras.getString("action");
                                    } else if (TextUtils.equals(key, "type")) {
                                        jumpBean.type = extras.getString("type");
                                        json.type = NumberUtils.stringToInt(jumpBean.type);
                                    } else if (TextUtils.equals(key, "actionId")) {
                                        jumpBean.actionId = extras.getString("actionId");
                                    }
                                    LogUtils.w("PLATFORM_OPPO--", key + "----" + extras.getString(key));
                                }
                                LogUtils.w("PLATFORM_OPPO----", json + "--");
                                if (V2OffPushMessage.isMessageActionType(json)) { // 是消息的actionType
                                    loadPushMessageActivity(json);
                                } else {
                                    if (!NotificationJumpBean.isNull(jumpBean)) {
                                        jumpActivity(jumpBean);
                                    } else {
                                        loadPushMessageActivity(null);
                                    }
                                }
                            } else if (TextUtils.equals(platformInfo, "vivo")) { // vivo
                                // Same handling as the "huawei" branch: the ext JSON first, then
                                // the action, type and actionId extras, then ads.
                                String extJson = extras.getString("ext");
                                if (!DataUtils.isEmpty(extJson)) {
                                    V2OffPushMessage json = V2OffPushMessage.jsonToThis(extJson);
                                    loadPushMessageActivity(json);
                                } else {
                                    NotificationJumpBean jumpBean = new NotificationJumpBean();
                                    jumpBean.action = extras.getString("action");
                                    jumpBean.type = extras.getString("type");
                                    jumpBean.actionId = extras.getString("actionId");
                                    if (NotificationJumpBean.isNull(jumpBean)) {
                                        loadPushMessageActivity(null);
                                    } else {
                                        jumpActivity(jumpBean);
                                    }
                                }
                                LogUtils.w("vivo--", extras.get("action") + "---");
                            } else if (TextUtils.equals(platformInfo, "meizu")) { // 魅族
                                // As in the "huawei" branch, except that action and type are read
                                // through mIntent.getStringExtra while actionId comes from extras.
                                String extJson = extras.getString("ext");
                                if (!DataUtils.isEmpty(extJson)) {
                                    V2OffPushMessage json = V2OffPushMessage.jsonToThis(extJson);
                                    loadPushMessageActivity(json);
                                } else { // 旧版本的type跳转
                                    NotificationJumpBean jumpBean = new NotificationJumpBean();
                                    jumpBean.action = mIntent.getStringExtra("action");
                                    jumpBean.type = mIntent.getStringExtra("type");
                                    jumpBean.actionId = extras.getString("actionId");
                                    if (!NotificationJumpBean.isNull(jumpBean)) {
                                        jumpActivity(jumpBean);
                                    } else {
                                        loadPushMessageActivity(null);
                                    }
                                }
                                LogUtils.w("meizu--", extras.get("action") + "---");
                            } else { // 小米推送
                                // Any other platform string is handled as a MiPushMessage stored
                                // under "key_message"; the "ext" entry of its extra map is the
                                // JSON payload.
                                MiPushMessage message = (MiPushMessage) extras.getSerializable("key_message");
                                Map<String, String> msg = message.getExtra();
                                String json = msg.get("ext");// 服务端透传的消息
                                LogUtils.w("jumpActivity", "json: " + json);
                                if (!DataUtils.isEmpty(json)) {
                                    V2OffPushMessage target = V2OffPushMessage.jsonToThis(json);
                                    loadPushMessageActivity(target);
                                } else {// 旧版本的type跳转
                                    LogUtils.w("jumpActivity", "action: " + extras.getString("action") + " , type: " + extras.getInt("type") + " , actionId：" + extras.getString("actionId"));
                                    NotificationJumpBean jumpBean = new NotificationJumpBean();
                                    jumpBean.action = extras.getString("action");
                                    // type is read with getInt, whose default is 0, and turned
                                    // into text. With no "type" key the bean therefore carries
                                    // "0", which jumpActivity sends to the main screen with the
                                    // bean attached.
                                    jumpBean.type = String.valueOf(extras.getInt("type"));
                                    jumpBean.actionId = extras.getString("actionId");
                                    jumpActivity(jumpBean);
                                }
                                LogUtils.w("xiaomi--", msg.get("action") + "---");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadPushMessageActivity(null);
                        }
                    } else {
                        loadPushMessageActivity(null);
                    }
                }
            } else {
                // Logged-out users go to the login screen, and finish() closes the splash directly
                // rather than through clickBack.
                ARouterIntent.startActivity("/my/activity/home/login");
                finish();
            }
        }
    }

    private void showNotifyDialog() {
        // Builds a prompt that cannot be cancelled. The positive button calls
        // NotifyMangerUtils.openNotifyActivityForResult, and the negative one goes on to
        // requestStoragePermission. mNotifyDialog is read inside the listeners, which only run
        // after the assignment has completed.
        mNotifyDialog = new AlertDialog.Builder(SplashActivity.this)
                .setTitle(R.string.hint)
                .setMessage(R.string.notify_permission_content)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.w("showNotifyDialog--", "setPositiveButton" + which);
                        NotifyMangerUtils.openNotifyActivityForResult(SplashActivity.this);
                        mNotifyDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.w("showNotifyDialog--", "setNegativeButton" + which);
                        requestStoragePermission(); // 不允许通知权限弹窗.
                        mNotifyDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        if (!mNotifyDialog.isShowing()) {
            mNotifyDialog.show();
        }

    }

    @Override
    protected void initEvent() {
        mAtvSkip.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mPresenter.stopDownTime(); // 停止倒计时
                startActivityToMain(); // 跳转主页面
            }
        });
    }

    /**
     * 请求权限
     */
    private void openNotifyActivity() {
        // Only forwards to requestStoragePermission.
        requestStoragePermission();
    }

    /**
     * 请求读写权限
     */
    private void requestStoragePermission() {
        // Calls the base class permission flow directly, bypassing this class's override of
        // initPermission, which would otherwise check privacy consent again.
        super.initPermission();
    }

    /**
     * 页面返回回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("onActivityResult---", resultCode + "--" + requestCode);
        // Code 1111 repeats the base permission request. A guide result counts only with
        // RESULT_OK. A link-out result goes to main whatever its result code.
        if (requestCode == 1111) { // 设置权限界面回调
            requestStoragePermission(); // 请求手机读取权限
        } else if (requestCode == REQUEST_CODE_GUIDE && resultCode == Activity.RESULT_OK) { // 引导页完成后回传
            initialize();
        } else if (requestCode == REQUEST_CODE_LINK_OUT) {// 外链回传标识码
            startActivityToMain();
        }
    }

    @Override
    protected boolean isShowWindowsAnimation() {
        return false;
    }

    /**
     * 跳转到具体activity
     */
    private void jumpActivity(NotificationJumpBean json) {
        // Switches on the parsed type. Example: "7" opens community details for actionId, "8"
        // opens the group chat room for actionId, and "6" only goes to the main screen. A value
        // such as 4 matches no case, so only the push record below is sent. Every call posts that
        // record with the numeric type.
        LogUtils.w("jumpActivity", json.toString());
        switch (NumberUtils.stringToInt(json.type)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case INTENT_TYPE_GIFT:
            case INTENT_TYPE_NOTIFICATION: // 消息通知
                LogUtils.w("jumpActivity", "跳转到消息通知页面");
                ARouterIntent.startActivity("/app/activity/main", "parcelable_notification_jump", json);
                mViewModel.clickBack();
                break;
            case INTENT_TYPE_PEEP: // 窥屏
                ARouterIntent.startActivity("/my/activity/look");
                mViewModel.clickBack();
                break;
            case INTENT_TYPE_UPDATE_CONTENT: // 有社区内容更新
                mViewModel.startActivityToCommunityDetails(json.actionId);
                mViewModel.clickBack();
                break;
            case INTENT_TYPE_CHAT_BROADCAST: // live space广播
                ARouterActivity.startActivityToGroupChatRoom(json.actionId, "推送");
                mViewModel.clickBack();
                break;
            case INTENT_TYPE_ONLINE: // 上线
                startActivityToMain();
                break;
        }
        TodoManger.get().postPushRecord(NumberUtils.stringToInt(json.type));
    }

    @Override
    public void onBackPressed() {
        // While an external ad is loaded and showing, the back key is ignored; once the ad is
        // dismissed or fails, back works normally.
        if (!isShowOutAd) {
            super.onBackPressed();
        }
    }

}
