// Stand-in for Tencent IM's V2TIMUserFullInfo: a user's profile as the service keeps it. The app's
// server sets the nickname and face (LocalIMService.setServerProfile); nothing sets custom fields.
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo {

    final String userID;
    String nickName;
    String faceUrl;
    private final HashMap<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
