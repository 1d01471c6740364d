/*
 * An eagerly created singleton sets up Meizu push. init switches the SDK's debug logging to match
 * the app's debug flag, registers the app with its id and key, then logs the current push id.
 */
package cn.obrilia.comm.tencentim.manger;

import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuPushHelp {
    public static final long MEI_ZU_ID = 11514L;
    public static MeiZuPushHelp mInstance = new MeiZuPushHelp();

    private MeiZuPushHelp() {
    }

    public static MeiZuPushHelp getInstance() {
        return mInstance;
    }

    public void init() {
        DebugLogger.init(UIUtils.getBaseContext());
        DebugLogger.switchDebug(HealerConfigManger.get().isDebug());

        PushManager.register(UIUtils.getBaseContext(), "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        LogUtils.w("MeiZuPushHelp",PushManager.getPushId(UIUtils.getBaseContext())+"-------");
    }
}
