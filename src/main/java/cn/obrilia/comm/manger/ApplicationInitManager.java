/*
 * init checks, on each call, whether setup already ran or whether the stored privacy consent is
 * missing, and returns early in either case. Otherwise it sets up analytics and the share
 * platforms, then one push channel, then the device identifier. Each step sits in its own try
 * block, so a step that fails does not stop the ones after it. The identifier arrives later
 * through a callback, and the main-thread handler stores it.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.obrilia.comm.tencentim.manger.HuaWeiPushHelp;
import cn.obrilia.comm.tencentim.manger.MeiZuPushHelp;
import cn.obrilia.comm.tencentim.manger.MiPushHelp;
import cn.obrilia.comm.tencentim.manger.OPPOPushHelp;
import cn.obrilia.comm.tencentim.manger.VIVOPushHelp;
import cn.obrilia.comm.utils.BrandUtil;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Starts the SDKs that may only run once the user has agreed to the privacy policy: analytics and
 * share, vendor push and the device id. Called at start and again right after agreeing; it runs
 * once per process and does nothing before agreement.
 */
public class ApplicationInitManager {
    private static final ApplicationInitManager INSTANCE = new ApplicationInitManager();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean isInit;

    private ApplicationInitManager() {
    }

    public static ApplicationInitManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (isInit || !SharedPreferencesHelp.isAgreePrivacyPermission()) {
            return;
        }
        // The flag is set before any step runs, so a step that throws still counts as done and a
        // later call does not retry it.
        isInit = true;
        Context context = UIUtils.getBaseContext();
        try {
            initUMeng(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            initPush(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            initOAID(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initUMeng(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", WalleChannelReader.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // SDK logging follows the app's debug setting.
        UMConfigure.setLogEnabled(HealerConfigManger.get().isDebug());
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("cn.obrilia.todo.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("cn.obrilia.todo.fileprovider");
    }

    /**
     * Opens one vendor channel: OPPO, then VIVO, then Huawei, then Meizu, else Mi push.
     */
    private void initPush(Context context) {
        // The notification channel setup runs first, whichever vendor is chosen afterwards.
        NotifyMangerUtils.initPushChannel();
        OPPOPushHelp oppo = OPPOPushHelp.getInstance();
        oppo.init();
        // isCanUser is only checked after init; when it is true, this vendor is used and no other
        // channel is opened.
        if (oppo.isCanUser()) {
            oppo.openPush();
            return;
        }
        VIVOPushHelp vivo = VIVOPushHelp.getInstance();
        vivo.init();
        if (vivo.isCanUser()) {
            vivo.openPush();
        } else if (BrandUtil.isBrandHuawei()) {
            HuaWeiPushHelp.getInstance().init();
        } else if (MzSystemUtils.isMeizu(context)) {
            MeiZuPushHelp.getInstance().init();
        } else {
            MiPushHelp.getInstance().init(context);
        }
    }

    private void initOAID(Context context) {
        // The identifier is stored through a post to the main-thread handler; a null supplier
        // stores nothing.
        MdidSdkHelper.InitSdk(context, true, (supported, idSupplier) -> mMainHandler.post(() -> {
            if (idSupplier != null) {
                IMEIManger.get().putOAID(idSupplier.getOAID());
            }
        }));
    }
}
