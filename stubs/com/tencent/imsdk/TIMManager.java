// Stand-in for Tencent IM's older TIMManager entry point, which shares the session of
// V2TIMManager on this device.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /** 1 while logged in, as V2TIMManager.V2TIM_STATUS_LOGINED. */
    public int getLoginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }

    public void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }
}
