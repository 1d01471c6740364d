// Stand-in for Meizu push's UnRegisterStatus (com.meizu.cloud, not served): whether unregistering worked.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {

    private boolean mUnRegisterSuccess;

    public boolean isUnRegisterSuccess() {
        return mUnRegisterSuccess;
    }
}
