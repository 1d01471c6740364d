// Stand-in for Meizu push's SubTagsStatus (com.meizu.cloud, not served): a status report with the push id.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {

    private String mPushId;

    public String getPushId() {
        return mPushId;
    }
}
