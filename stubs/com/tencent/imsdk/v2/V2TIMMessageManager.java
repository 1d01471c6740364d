// Stand-in for Tencent IM's V2TIMMessageManager: creates messages, sends them through the
// in-memory service, and reads, marks, revokes and deletes the logged-in user's messages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    /** The mentioned users only matter to group notifications, which this device doesn't show. */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        // atUserList is dropped, so the message carries no mentioned users, unlike Tencent IM,
        // which keeps the list on the message.
        return createTextMessage(text);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath, new V2TIMImageElem.V2TIMImage()));
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration, new V2TIMElem.Upload()));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !LocalIMService.msgListeners.contains(listener)) {
            LocalIMService.msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        LocalIMService.msgListeners.remove(listener);
    }

    /**
     * Sends to one user (receiver) or to a group (groupID). Priority only orders messages under
     * load, which this service never has; the offline push info is for receivers who are offline
     * and have a vendor push service, which no one here has.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        String sender = LocalIMService.actor();
        boolean toGroup = !LocalIMService.isEmpty(groupID);
        V2TIMGroupInfo group = toGroup ? LocalIMService.groups.get(groupID) : null;
        int error = 0;
        String desc = null;
        if (sender == null) {
            error = LocalIMService.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (message == null || (!toGroup && LocalIMService.isEmpty(receiver))) {
            error = LocalIMService.ERR_INVALID_PARAMETERS;
            desc = "no message or no receiver";
        } else if (toGroup && group == null) {
            error = LocalIMService.ERR_GROUP_NOT_FOUND;
            desc = "group not found";
        } else if (toGroup && !group.members.contains(sender)) {
            error = LocalIMService.ERR_NO_PERMISSION;
            desc = "not a member of the group";
        } else if (!upload(message)) {
            error = LocalIMService.ERR_INVALID_PARAMETERS;
            desc = "file can't be read";
        }
        if (error != 0) {
            if (message != null) message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            LocalIMService.fail(callback, error, desc);
            return message == null ? null : message.msgID;
        }
        V2TIMUserFullInfo profile = LocalIMService.profile(sender);
        message.owner = sender;
        message.sender = sender;
        message.userID = toGroup ? null : receiver;
        message.groupID = toGroup ? groupID : null;
        message.nickName = profile.getNickName();
        message.faceUrl = profile.getFaceUrl();
        message.timestamp = System.currentTimeMillis() / 1000;
        message.seq = LocalIMService.nextSequence();
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (toGroup) {
            // Group messages only reach members who are online at this moment and are kept in no
            // conversation, so members who are offline never get them; Tencent IM keeps group
            // history that members can fetch later.
            for (String member : group.members) {
                if (!member.equals(sender) && LocalIMService.isOnline(member)) {
                    LocalIMService.deliver(message.copyFor(member, null, groupID));
                }
            }
        } else {
            if (!onlineUserOnly) {
                V2TIMConversation own = LocalIMService.conversation(sender, receiver);
                own.messages.remove(own.find(message.msgID));
                own.messages.add(message);
            }
            if (!receiver.equals(sender)) {
                V2TIMMessage received = message.copyFor(receiver, sender, null);
                if (!onlineUserOnly) {
                    V2TIMConversation theirs = LocalIMService.conversation(receiver, sender);
                    theirs.messages.add(received);
                    theirs.unreadCount++;
                }
                if (LocalIMService.isOnline(receiver)) {
                    LocalIMService.deliver(received);
                } else if (!onlineUserOnly) {
                    LocalIMService.offline.computeIfAbsent(receiver, user -> new ArrayList<>()).add(received);
                }
            }
        }
        LocalIMService.ok(callback, message);
        return message.msgID;
    }

    private static boolean upload(V2TIMMessage message) {
        if (message.elem instanceof V2TIMImageElem) {
            V2TIMImageElem image = (V2TIMImageElem) message.elem;
            return image.image.upload.upload(image.getPath());
        }
        if (message.elem instanceof V2TIMSoundElem) {
            V2TIMSoundElem sound = (V2TIMSoundElem) message.elem;
            return sound.upload.upload(sound.getPath());
        }
        return true;
    }

    /** Clears the unread count of the conversation with userID and tells that user it was read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (LocalIMService.isEmpty(userID)) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "no user");
            return;
        }
        LocalIMService.conversation(owner, userID).unreadCount = 0;
        if (LocalIMService.isOnline(userID) && !userID.equals(owner)) {
            List<V2TIMMessageReceipt> receipts = new ArrayList<>();
            receipts.add(new V2TIMMessageReceipt(owner, System.currentTimeMillis() / 1000));
            LocalIMService.post(() -> {
                for (V2TIMAdvancedMsgListener listener : new ArrayList<>(LocalIMService.msgListeners)) {
                    listener.onRecvC2CReadReceipt(receipts);
                }
            });
        }
        LocalIMService.ok(callback);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> found = new ArrayList<>();
        for (V2TIMConversation conversation : LocalIMService.conversations(owner)) {
            for (V2TIMMessage message : conversation.messages) {
                if (messageIDList != null && messageIDList.contains(message.msgID)) found.add(message);
            }
        }
        LocalIMService.ok(callback, found);
    }

    /** Up to count messages older than lastMsg (or the newest ones when it is null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (LocalIMService.isEmpty(userID)) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "no user");
            return;
        }
        List<V2TIMMessage> messages = LocalIMService.conversation(owner, userID).messages;
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            V2TIMMessage message = messages.get(i);
            if (lastMsg == null || message.seq < lastMsg.seq) page.add(message);
        }
        LocalIMService.ok(callback, page);
    }

    /** Takes back a message the logged-in user sent: both copies turn revoked, and the receiver hears it. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // A group message has no userID, so it is reported as not found here, while Tencent IM can
        // revoke group messages as well.
        V2TIMMessage stored = msg == null || msg.userID == null ? null
                : LocalIMService.conversation(owner, msg.userID).find(msg.msgID);
        if (stored == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "message not found");
            return;
        }
        if (!owner.equals(stored.sender)) {
            LocalIMService.fail(callback, LocalIMService.ERR_NO_PERMISSION, "not your message");
            return;
        }
        // No age limit is checked, while Tencent IM by default refuses to revoke a message sent
        // more than two minutes earlier.
        msg.status = stored.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        V2TIMMessage received = LocalIMService.conversation(msg.userID, owner).find(msg.msgID);
        if (received != null) received.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        if (LocalIMService.isOnline(msg.userID) && !msg.userID.equals(owner)) {
            LocalIMService.post(() -> {
                for (V2TIMAdvancedMsgListener listener : new ArrayList<>(LocalIMService.msgListeners)) {
                    listener.onRecvMessageRevoked(msg.msgID);
                }
            });
        }
        LocalIMService.ok(callback);
    }

    /** Removes the message from the logged-in user's own history only. */
    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        String owner = LocalIMService.actor();
        if (owner == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "no message");
            return;
        }
        // For a group message, where userID is null, success is reported and nothing is removed,
        // unlike Tencent IM, which deletes it from the local group history.
        if (msg.userID != null) {
            V2TIMConversation conversation = LocalIMService.conversation(owner, msg.userID);
            conversation.messages.remove(conversation.find(msg.msgID));
        }
        LocalIMService.ok(callback);
    }
}
