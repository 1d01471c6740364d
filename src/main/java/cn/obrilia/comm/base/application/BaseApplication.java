/*
 * Sets up the process-wide libraries when the app starts. attachBaseContext installs MultiDex
 * first. onCreate then reads the debug and log flags from HealerConfigManger and runs a fixed
 * chain of init steps inside one try block, so a throw in any step is printed and skips every step
 * after it without stopping startup. Several steps branch on isDebug. Outside debug builds the
 * chain begins by installing handlers that keep the main looper running and log uncaught
 * exceptions instead of ending the process.
 */
package cn.obrilia.comm.base.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import cn.obrilia.comm.manger.ApplicationInitManager;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.IMEIManger;
import cn.obrilia.comm.manger.ObjectBox;
import cn.obrilia.comm.tencentim.manger.HuaWeiPushHelp;
import cn.obrilia.comm.tencentim.manger.MeiZuPushHelp;
import cn.obrilia.comm.tencentim.manger.MiPushHelp;
import cn.obrilia.comm.tencentim.manger.OPPOPushHelp;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.tencentim.manger.VIVOPushHelp;
import cn.obrilia.comm.tencentim.weichat.WeiChatPayManger;
import cn.obrilia.comm.utils.BrandUtil;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.faceunity.nama.FURenderer;
import com.meituan.android.walle.WalleChannelReader;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class BaseApplication extends Application {
    public static final String TAG = "BaseApplication";
    /**
     * Bound to the main looper so the OAID result from initOAID is stored on the main thread,
     * whatever thread the SDK callback runs on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 设置全局的Header构建器
    static {
        // Runs once at class load, before any SmartRefreshLayout is created, so layouts built
        // later use a MaterialHeader and ClassicsFooter by default.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * Copied from HealerConfigManger in initAppConfig, then read by the init steps to switch
     * debug-only tooling on.
     */
    private boolean isDebug;
    private boolean isShowLog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before init(), since initCrashProtected, initARouter, initBugtags and initLog
        // all branch on isDebug, which would otherwise still be false.
        initAppConfig();
        try {
            // Catching Throwable keeps a failing SDK from crashing startup, but every step after
            // the failing one is then skipped.
            init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by the
        // time any init step touches them.
        MultiDex.install(base);
    }

    private void initAppConfig() {
        HealerConfigManger config = HealerConfigManger.get();
        isDebug = config.isDebug();
        isShowLog = config.isShowLog();
    }

    private void init() {
        // First in the chain, so in release builds the handlers are in place before any later step
        // runs.
        initCrashProtected();
        // UIUtils and the Blankj Utils receive the application before the later steps, which use
        // UIUtils.getBaseContext and Blankj helpers.
        UIUtils.init(this);
        Utils.init(this);
        initARouter();
        initObjectBox();
        initBugtags();
        initTencentIM();
        initXiangxin();
        initLog();
        initWeiChat();
    }

    /**
     * 初始化微信支付
     */
    private void initWeiChat() {
        WeiChatPayManger.get().init();
    }

    private void initLog() {
        if (isDebug) {
            try {
                LogUtils.getConfig()
                        .setLogSwitch(isShowLog)
                        .setGlobalTag("Todo" + "--")
                        .setBorderSwitch(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void initXiangxin() {
        FURenderer.setup(this);
    }

    private void initBugtags() {
        // Bugtags starts only in debug builds. Crash and console logging are off, while location
        // is tracked and network requests matching any URL are tracked.
        if (isDebug) {
            Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2, new BugtagsOptions.Builder().
                    trackingLocation(true).//是否获取位置
                    trackingCrashLog(false).//是否收集crash
                    trackingConsoleLog(false).
                    trackingUserSteps(false).//是否跟踪用户操作步骤
                    trackingNetworkURLFilter("(.*)").build());//自定义网络请求跟踪
        }
    }

    private void initARouter() {
        // ARouter logging and debug mode have to be opened before ARouter.init to take effect.
        // Release builds go straight to init.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    private void initObjectBox() {
        ObjectBox.init(this);
    }

    private void initBugly() {
        // 初始化 Bugly 异常上报
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Reports from debug builds carry the dev channel and all others the release channel.
        strategy.setAppChannel(isDebug ? "dev" : "release");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }


    private void initTencentIM() {
        TencentHelp.getDefault().init(this);
        ApplicationInitManager.getInstance().init();
    }

    private void initOAID() {
        try {
            // The OAID arrives through OnSupport and is stored via the main handler. A null
            // supplier leaves IMEIManger untouched, and exceptions thrown while setting up the SDK
            // are printed, not rethrown.
            MdidSdkHelper.InitSdk(UIUtils.getBaseContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (idSupplier != null) {
                                IMEIManger.get().putOAID(idSupplier.getOAID());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPush() {
        // Notification channels are set up before any vendor push. The first match wins: OPPO if
        // its helper reports usable after init, else VIVO on the same test, else Huawei or Meizu
        // by device brand, with Mi for every other device.
        NotifyMangerUtils.initPushChannel();
        OPPOPushHelp pushHelp = OPPOPushHelp.getInstance();
        pushHelp.init();
        if (pushHelp.isCanUser()) {
            pushHelp.openPush();
        } else {
            VIVOPushHelp push = VIVOPushHelp.getInstance();
            push.init();
            if (push.isCanUser()) {
                push.openPush();
            } else if (BrandUtil.isBrandHuawei()) {
                initHuaWeiPush();
            } else if (MzSystemUtils.isMeizu(UIUtils.getBaseContext())) {
                initMeiZuPush();
            } else {
                initMiPush();
            }
        }
    }

    private void initHuaWeiPush() {
        HuaWeiPushHelp.getInstance().init();
    }

    private void initMiPush() {
        MiPushHelp.getInstance().init(this);
    }


    private void initMeiZuPush() {
        MeiZuPushHelp.getInstance().init();
    }

    private void initUMeng() {
        // The channel passed to Umeng is read from the APK by Walle. Page views are collected
        // automatically, and Umeng logging is on only in debug builds.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", WalleChannelReader.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //是否输出日志
        UMConfigure.setLogEnabled(isDebug);

        //设置微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("cn.obrilia.todo.fileprovider");
        //设置QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("cn.obrilia.todo.fileprovider");
    }

    private void initCrashProtected() {
        // Release builds only, so debug builds keep the default crash behaviour.
        if (isDebug) return;
        // The posted task runs Looper.loop() from inside the main loop. When a message throws, the
        // exception is logged and the while loop re-enters Looper.loop(), so the main thread keeps
        // handling messages instead of the process dying.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        cn.obrilia.comm.utils.LogUtils.e(TAG, "main thread catch exception: " + e);
                        e.printStackTrace();
                    }
                }
            }
        });

        // Exceptions that reach the default handler, from any thread without its own handler, are
        // only logged here and the process is not ended.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                cn.obrilia.comm.utils.LogUtils.e(TAG, t.getName() + " catch exception: " + e);
                e.printStackTrace();
            }
        });
    }
}
