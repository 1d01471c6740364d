// Stand-in for Tencent IM's V2TIMOfflinePushManager: registers this device's vendor push token.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (LocalIMService.actor() == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (config == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "config is null");
        } else {
            // The config is only kept, and no token reaches a push server.
            LocalIMService.pushConfig = config;
            LocalIMService.ok(callback);
        }
    }
}
