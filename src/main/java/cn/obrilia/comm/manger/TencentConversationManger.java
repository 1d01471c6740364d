/*
 * A process-wide singleton that reads and writes ConversationBean rows in an ObjectBox box, with
 * every query filtered by the logged-in user's id, so each account sees only its own rows. Most
 * updates follow one pattern: find the row for a partner's id, change fields, and put it back; a
 * method that finds no row does nothing. The message and follow updates instead create the row
 * through getOrCreate. Deleting hides a row by flag, and applyMessage clears that flag when the
 * next message arrives.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.ConversationBean_;
import cn.obrilia.comm.bean.ConversationStatusBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2HarassMessage;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The local conversation list (ObjectBox), one entry per chat partner of the logged-in user. Sent
 * and received IM messages update the entry's preview, time and unread count; the list order is
 * pinned entries first (latest pin first), then the latest message first.
 */
public class TencentConversationManger {
    private static final TencentConversationManger INSTANCE = new TencentConversationManger();

    private TencentConversationManger() {
    }

    public static TencentConversationManger get() {
        return INSTANCE;
    }

    private Box<ConversationBean> getBox() {
        return TencentIMUtils.getConversationBox();
    }

    private static String getMyUserId() {
        // New rows are stamped with this id and every query filters on it, so switching accounts
        // switches which rows are visible.
        return DataUtils.getCheckNullString(UserInfoHelp.get().getUserId());
    }

    private void put(ConversationBean bean) {
        if (bean != null) getBox().put(bean);
    }

    private List<ConversationBean> queryAll() {
        return getBox().query()
                .equal(ConversationBean_.myUserId, getMyUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .find();
    }

    /**
     * The stored entry for this chat partner, or null.
     */
    public ConversationBean queryBoxConversationBean(String userId) {
        // An empty partner id returns null, so every caller that returns early on null also
        // ignores empty ids.
        if (DataUtils.isEmpty(userId)) return null;
        return getBox().query()
                .equal(ConversationBean_.myUserId, getMyUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(ConversationBean_.userId, userId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .findFirst();
    }

    /**
     * A new row is returned unsaved and callers must put it. Both userId and toUserId take the
     * partner id, and the session id is derived from that id.
     */
    private ConversationBean getOrCreate(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) {
            bean = new ConversationBean();
            bean.myUserId = getMyUserId();
            bean.userId = userId;
            bean.toUserId = userId;
            bean.sessionId = ConversationBean.createSessionId(userId);
        }
        return bean;
    }

    /**
     * Text for the list preview: the text itself, or the generic notification text.
     */
    private static String getMessageContent(V2TIMMessage message) {
        if (TencentIMUtils.isTextMessage(message) && message.getTextElem() != null) {
            return DataUtils.getCheckNullString(message.getTextElem().getText());
        }
        return TencentIMUtils.getNotificationContent(message);
    }

    private static void applyMessage(ConversationBean bean, V2TIMMessage message, String content) {
        long now = System.currentTimeMillis();
        bean.lastMessageId = DataUtils.getCheckNullString(message.getMsgID());
        // IM timestamps are in seconds and are converted for storage; a zero or negative value
        // falls back to the local clock, while timestamp always records when the row was last
        // touched.
        bean.messageTimestamp = message.getTimestamp() > 0 ? DateUtils.secondToTimestamp(message.getTimestamp()) : now;
        bean.timestamp = now;
        bean.sessionContent = content;
        // Any new message brings a hidden conversation back and marks the row as updated.
        bean.isDelete = false;
        bean.isUpdateMessage = true;
    }

    private static void applyUser(ConversationBean bean, String head, String name) {
        // Empty values keep what is stored, so a message without profile data does not blank the
        // head or name.
        if (!DataUtils.isEmpty(head)) bean.userHead = head;
        if (!DataUtils.isEmpty(name)) bean.userName = name;
    }

    /**
     * Records a message the user sent to a partner, with the partner's head and name.
     */
    public void putSendMessageConversationBox(V2TIMMessage message, String head, String name) {
        if (message == null || DataUtils.isEmpty(message.getUserID())) return;
        ConversationBean bean = getOrCreate(message.getUserID());
        applyUser(bean, head, name);
        applyMessage(bean, message, getMessageContent(message));
        // Outgoing messages raise only this counter and leave unReadCount unchanged.
        bean.mySendMessageCount++;
        put(bean);
    }

    public void putSendMessageConversationBox(V2TIMMessage message, UserInfoBean userInfo) {
        if (userInfo == null) return;
        putSendMessageConversationBox(message, userInfo.header, userInfo.nickname);
        // Runs after the row has been saved, so the lookup in updateNature finds a row that was
        // just created.
        updateNature(message.getUserID(), userInfo.nature);
    }

    private void updateNature(String userId, int nature) {
        ConversationBean bean = queryBoxConversationBean(userId);
        // A nature of 0 or less is ignored, and an unchanged value skips the write.
        if (bean != null && nature > 0 && bean.nature != nature) {
            bean.nature = nature;
            put(bean);
        }
    }

    /**
     * Records a received single-chat message; it counts as unread until setupRead.
     */
    public void putReceiveMessageConversationBox(V2TIMMessage message) {
        if (message == null || DataUtils.isEmpty(message.getUserID())) return;
        ConversationBean bean = getOrCreate(message.getUserID());
        applyUser(bean, message.getFaceUrl(), message.getNickName());
        applyMessage(bean, message, getMessageContent(message));
        // Grows by one per received message until setupRead or updateDeleteConversation sets it
        // back to 0.
        bean.unReadCount++;
        put(bean);
    }

    /**
     * Same as {@link #putReceiveMessageConversationBox(V2TIMMessage)}, and marks the partner's
     * kind (4 for the topic account).
     */
    public void putReceiveMessageConversationBox(V2TIMMessage message, int nature) {
        putReceiveMessageConversationBox(message);
        // This second lookup reads back the row that the call above has just saved.
        if (message != null) updateNature(message.getUserID(), nature);
    }

    /**
     * The harass notice sent back to a partner becomes the conversation preview.
     */
    public void updateHarassMessage(V2TIMMessage message) {
        if (message == null) return;
        ConversationBean bean = queryBoxConversationBean(message.getUserID());
        // Unlike the send and receive paths, this never creates a row.
        if (bean == null) return;
        byte[] data = BaseCustomMessage.getCustomByte(message);
        // When the custom payload is absent or does not decode to a harass message, the ordinary
        // preview text is used.
        V2HarassMessage harassMessage = data == null ? null : V2HarassMessage.byteArrayToThis(data);
        applyMessage(bean, message, harassMessage != null ? DataUtils.getCheckNullString(harassMessage.text) : getMessageContent(message));
        put(bean);
    }

    /**
     * After deleting a message the preview shows the new last message, or nothing.
     */
    public void updateDeleteMessage(String userId, V2TIMMessage lastMessage) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        // Only the preview changes; the timestamps stay, so the entry keeps its place in the list.
        if (lastMessage == null) {
            bean.sessionContent = "";
            bean.lastMessageId = "";
        } else {
            bean.sessionContent = getMessageContent(lastMessage);
            bean.lastMessageId = DataUtils.getCheckNullString(lastMessage.getMsgID());
        }
        put(bean);
    }

    /**
     * When the revoked message is an entry's last message, its preview says who revoked it.
     */
    public void updateReceiveRevokedMessage(String msgID, boolean isSelf) {
        if (DataUtils.isEmpty(msgID)) return;
        for (ConversationBean bean : queryAll()) {
            // The revoke carries only a message id, so all of the user's rows are scanned and each
            // match is rewritten.
            if (msgID.equals(bean.lastMessageId)) {
                bean.sessionContent = isSelf
                        ? DataUtils.getResString(R.string.you_revoke_one_message)
                        : DataUtils.getResString(R.string.he_revoke_one_message_s, DataUtils.getCheckNullString(bean.userName));
                put(bean);
            }
        }
    }

    /**
     * The official assistant's entry, made once after registration.
     */
    public void createHealerConversation(UserInfoBean userInfo) {
        if (userInfo == null || DataUtils.isEmpty(userInfo.id)) return;
        ConversationBean bean = getOrCreate(userInfo.id);
        applyUser(bean, userInfo.header, userInfo.nickname);
        bean.nature = userInfo.nature;
        // Only a row with no message time gets the current time, so an existing last-message time
        // is not overwritten.
        if (bean.messageTimestamp == 0) bean.messageTimestamp = System.currentTimeMillis();
        bean.isDelete = false;
        put(bean);
    }

    /**
     * Entries not deleted, pinned ones first (latest pin first), then by latest message.
     */
    public List<ConversationBean> getConversationList() {
        List<ConversationBean> top = new ArrayList<>();
        List<ConversationBean> normal = new ArrayList<>();
        for (ConversationBean bean : queryAll()) {
            // Hidden rows are dropped before sorting.
            if (bean.isDelete) continue;
            (bean.isTop ? top : normal).add(bean);
        }
        // Descending topTimestamp: a row pinned at 200 sorts ahead of one pinned at 100.
        top.sort((a, b) -> Long.compare(b.topTimestamp, a.topTimestamp));
        // Unpinned rows use ConversationBean's own natural ordering.
        Collections.sort(normal);
        // The pinned list becomes the result, with the unpinned rows appended after it.
        top.addAll(normal);
        return top;
    }

    /**
     * Unread messages of every other conversation, shown beside the back button of a chat.
     */
    public int getAllSetupReadCount(String userId) {
        int count = 0;
        for (ConversationBean bean : queryAll()) {
            // The open chat and hidden rows are left out; Objects.equals also matches a null id
            // against a null row id.
            if (!bean.isDelete && !Objects.equals(bean.userId, userId)) {
                count += bean.unReadCount;
            }
        }
        return count;
    }

    public void setupRead(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        // Writes only when there is something to clear.
        if (bean != null && bean.unReadCount != 0) {
            bean.unReadCount = 0;
            put(bean);
        }
    }

    public boolean isTopConversation(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        return bean != null && bean.isTop;
    }

    /**
     * Flips the pin: isTop is the entry's current state.
     */
    public void updateTopConversation(String userId, boolean isTop) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        // The caller passes the current state, so true unpins and false pins. Example: isTop false
        // pins the row with the current time, which sorts it first among the pinned rows.
        bean.isTop = !isTop;
        bean.topTimestamp = bean.isTop ? System.currentTimeMillis() : 0;
        put(bean);
    }

    /**
     * Hides the entry from the list until a new message arrives.
     */
    public void updateDeleteConversation(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.isDelete = true;
        // Clearing the count keeps old unread messages from coming back when a new message brings
        // the row back.
        bean.unReadCount = 0;
        put(bean);
    }

    public void updateBlackConversation(boolean isBlacklists, String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.isBlacklists = isBlacklists;
        put(bean);
    }

    public void updateChatClickFollowed(String userId) {
        if (DataUtils.isEmpty(userId)) return;
        // Unlike most setters here, this creates the row when it is missing.
        ConversationBean bean = getOrCreate(userId);
        bean.isChatClickFollowed = true;
        put(bean);
    }

    public List<ConversationBean> updateUserStatusResultConversations(List<ConversationStatusBean> statusList) {
        if (statusList != null) {
            for (ConversationStatusBean status : statusList) {
                // Partners without a stored row are skipped.
                ConversationBean bean = queryBoxConversationBean(status.uid);
                if (bean != null) {
                    bean.userStatusId = status.userStatusId;
                    put(bean);
                }
            }
        }
        // Returns the refreshed list, already filtered and sorted for display.
        return getConversationList();
    }

    /**
     * Messages exchanged in this chat, which decide its level.
     */
    public int getChatConversationCount(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        // The sum of the two separate counters; the older conversationCount field is not included.
        return bean == null ? 0 : bean.sendConversationCount + bean.receiveConversationCount;
    }

    public void addSendConversationCount(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.sendConversationCount++;
        put(bean);
    }

    public void addReceiveConversationCount(String userId) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.receiveConversationCount++;
        put(bean);
    }

    /**
     * Writes the older combined counter, which getChatConversationCount does not read.
     */
    @SuppressWarnings("deprecation")
    public void setConversationCount(String userId, int count) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.conversationCount = count;
        put(bean);
    }

    public void setSendConversationCount(String userId, int count) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.sendConversationCount = count;
        put(bean);
    }

    public void setReceiveConversationCount(String userId, int count) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.receiveConversationCount = count;
        put(bean);
    }

    public void updateQueryConversationLevelFlag(String userId, boolean isQueried) {
        ConversationBean bean = queryBoxConversationBean(userId);
        if (bean == null) return;
        bean.isQueriedChatLevelFlag = isQueried;
        put(bean);
    }

    /**
     * Chat levels are queried again after the user info changes.
     */
    public void clearConversationLevelFlag() {
        List<ConversationBean> list = queryAll();
        for (ConversationBean bean : list) {
            bean.isQueriedChatLevelFlag = false;
        }
        // One batch put writes every changed row at once instead of one put per row.
        getBox().put(list);
    }
}
