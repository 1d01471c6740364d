// Stand-in for Tencent IM's V2TIMGroupInfoResult: the profile found for one asked group id.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {

    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
