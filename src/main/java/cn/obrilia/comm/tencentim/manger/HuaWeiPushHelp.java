/*
 * Holds the HMS push app constants and, through an eagerly created singleton, turns on HMS
 * Messaging auto-initialisation for the base context.
 */
package cn.obrilia.comm.tencentim.manger;

import cn.obrilia.comm.utils.UIUtils;

import com.huawei.hms.push.HmsMessaging;

public class HuaWeiPushHelp {
    public static final String App_Secret = "YOUR_HUAWEI_APP_SECRET";
    public static final long ID = 11423L;
    private static final HuaWeiPushHelp mInstance = new HuaWeiPushHelp();

    private HuaWeiPushHelp() {
    }

    public static HuaWeiPushHelp getInstance() {
        return mInstance;
    }

    public void init() {
        HmsMessaging.getInstance(UIUtils.getBaseContext()).setAutoInitEnabled(true);
    }

}
