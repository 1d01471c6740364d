// Stand-in for Tencent IM's V2TIMConversation: a one-to-one conversation of one user, with its
// history, last message and unread count.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {

    private final String userID;
    int unreadCount;
    /** Oldest first. */
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    V2TIMMessage find(String msgID) {
        for (V2TIMMessage message : messages) {
            if (message.msgID.equals(msgID)) return message;
        }
        return null;
    }

    long order() {
        V2TIMMessage last = getLastMessage();
        return last == null ? 0 : last.seq;
    }
}
