// Stand-in for Meizu push's SubAliasStatus (com.meizu.cloud, not served): a status report with the push id.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {

    private String mPushId;

    public String getPushId() {
        return mPushId;
    }
}
