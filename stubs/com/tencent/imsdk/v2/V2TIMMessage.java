// Stand-in for Tencent IM's V2TIMMessage: one message as its owner's device sees it (the sender
// and each receiver hold their own copy with the same msgID).
package com.tencent.imsdk.v2;

import java.util.UUID;

/**
 * Each owner holds its own copy, made by copyFor, which shares the msgID and the uploaded files.
 */
public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_TEXT = V2TIMElem.V2TIM_ELEM_TYPE_TEXT;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM;
    public static final int V2TIM_ELEM_TYPE_IMAGE = V2TIMElem.V2TIM_ELEM_TYPE_IMAGE;
    public static final int V2TIM_ELEM_TYPE_SOUND = V2TIMElem.V2TIM_ELEM_TYPE_SOUND;

    static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    final String msgID;
    final int elemType;
    final V2TIMElem elem;
    /** The user whose device holds this copy; null until sent, when it is the sender's. */
    String owner;
    String sender;
    String userID;
    String groupID;
    String nickName;
    String faceUrl;
    long timestamp = System.currentTimeMillis() / 1000;
    long seq;
    int status = V2TIM_MSG_STATUS_SENDING;
    private String localCustomData;
    private int localCustomInt;

    V2TIMMessage(int elemType, V2TIMElem elem) {
        // New ids are random UUIDs here, not ids made by the Tencent IM SDK.
        this(UUID.randomUUID().toString(), elemType, elem);
    }

    private V2TIMMessage(String msgID, int elemType, V2TIMElem elem) {
        this.msgID = msgID;
        this.elemType = elemType;
        this.elem = elem;
    }

    /** The copy that reaches a receiver: same message, without the sender's local file paths. */
    V2TIMMessage copyFor(String receiver, String peerID, String groupID) {
        V2TIMElem receivedElem = elem;
        if (elem instanceof V2TIMImageElem) {
            receivedElem = new V2TIMImageElem(null, ((V2TIMImageElem) elem).image);
        } else if (elem instanceof V2TIMSoundElem) {
            V2TIMSoundElem sound = (V2TIMSoundElem) elem;
            receivedElem = new V2TIMSoundElem(null, sound.getDuration(), sound.upload);
        }
        V2TIMMessage copy = new V2TIMMessage(msgID, elemType, receivedElem);
        copy.owner = receiver;
        copy.sender = sender;
        copy.userID = peerID;
        copy.groupID = groupID;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.timestamp = timestamp;
        copy.seq = seq;
        copy.status = status;
        return copy;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The peer of a one-to-one message; null for a group message. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return owner == null || owner.equals(sender);
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elemType == V2TIM_ELEM_TYPE_TEXT ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elemType == V2TIM_ELEM_TYPE_CUSTOM ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elemType == V2TIM_ELEM_TYPE_IMAGE ? (V2TIMImageElem) elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return elemType == V2TIM_ELEM_TYPE_SOUND ? (V2TIMSoundElem) elem : null;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    /**
     * The value stays on this object only, and copyFor leaves it out, while the Tencent IM SDK
     * saves it in the local message store.
     */
    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + msgID + ", sender=" + sender + ", userID=" + userID + ", groupID=" + groupID
                + ", elemType=" + elemType + ", status=" + status + ", timestamp=" + timestamp + "}";
    }
}
