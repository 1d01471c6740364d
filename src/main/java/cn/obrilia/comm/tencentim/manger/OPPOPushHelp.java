/*
 * Wraps Heytap push in an eagerly created singleton. init sets up the SDK with debug mode matching
 * the app's flag. isCanUser asks whether the device supports this push service. openPush registers
 * with the app key and secret; on result code 0 it stores the returned registration id as the push
 * token in PushConfigManger.
 */
package cn.obrilia.comm.tencentim.manger;

import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.tencentim.push.PushConfigManger;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OPPOPushHelp {
    public static final long ID = 11405L;
    private static final OPPOPushHelp mInstance = new OPPOPushHelp();

    private OPPOPushHelp() {
    }

    public static OPPOPushHelp getInstance() {
        return mInstance;
    }

    public void init() {
        HeytapPushManager.init(UIUtils.getBaseContext(), HealerConfigManger.get().isDebug());
    }

    public boolean isCanUser() {
        return HeytapPushManager.isSupportPush();
    }

    public void openPush() {
        HeytapPushManager.register(UIUtils.getBaseContext(), "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
            @Override
            public void onRegister(int i, String s) {
                // Only result code 0 saves the token. Any other code is just logged, and setToken
                // is not called.
                if (i == 0) {
                    PushConfigManger.getInstance().setToken(s);
                }
                // Logs the code, the id and current push support for every registration outcome.
                LogUtils.w("HeytapPushManager", "onRegister:" + i + "---" + s + "---" + HeytapPushManager.isSupportPush());
            }

            @Override
            public void onUnRegister(int i) {
                // The remaining callbacks only log their arguments; unregistering and status
                // queries change no state here.
                LogUtils.w("HeytapPushManager", "onUnRegister:" + i);
            }

            @Override
            public void onSetPushTime(int i, String s) {
                LogUtils.w("HeytapPushManager", "onSetPushTime:" + i + "---" + s);
            }

            @Override
            public void onGetPushStatus(int i, int i1) {
                LogUtils.w("HeytapPushManager", "onGetPushStatus:" + i + "---" + i1);
            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {
                LogUtils.w("HeytapPushManager", "onGetNotificationStatus:" + i + "---" + i1);
            }
        });
    }
}
