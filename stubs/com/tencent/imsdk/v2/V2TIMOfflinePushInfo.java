// Stand-in for Tencent IM's V2TIMOfflinePushInfo: the notification a receiver who is offline
// would get. No vendor push service reaches this device, so nothing shows it.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {

    private boolean disablePush;
    private String title;
    private String desc;
    private byte[] ext;
    private String oppoChannelID;

    public void disablePush(boolean disable) {
        disablePush = disable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidOPPOChannelID(String channelID) {
        oppoChannelID = channelID;
    }
}
