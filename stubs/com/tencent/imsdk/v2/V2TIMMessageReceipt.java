// Stand-in for Tencent IM's V2TIMMessageReceipt: a peer has read the one-to-one conversation.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {

    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "V2TIMMessageReceipt{userID=" + userID + ", timestamp=" + timestamp + "}";
    }
}
