// Stand-in for Tencent IM's V2TIMGroupChangeInfo: one changed field of a group's profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {

    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION = 3;

    private final int type;
    private final String value;

    V2TIMGroupChangeInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
