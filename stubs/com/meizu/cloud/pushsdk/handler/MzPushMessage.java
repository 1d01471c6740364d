// Stand-in for Meizu push's MzPushMessage (com.meizu.cloud, not served): a push notification's text
// and the app's own payload.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {

    private String mContent;
    private String mSelfDefineContentString;

    public String getContent() {
        return mContent;
    }

    public String getSelfDefineContentString() {
        return mSelfDefineContentString;
    }
}
