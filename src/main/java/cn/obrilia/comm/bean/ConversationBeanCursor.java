/*
 * Writes a ConversationBean into an ObjectBox store inside a transaction. put splits the entity's
 * 26 stored properties across five native collect calls on the same cursor handle. The first call
 * is flagged PUT_FLAG_FIRST, the middle ones pass 0, and the last is flagged PUT_FLAG_COMPLETE and
 * carries the entity id. Only that last call returns the stored id, which put copies back into the
 * entity. Property ids are taken from ConversationBean_, so the two files must describe the same
 * model. Factory lets ObjectBox create this cursor per transaction through
 * ConversationBean_.__CURSOR_FACTORY.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ConversationBeanCursor extends Cursor<ConversationBean> {
    /**
     * Reads the id field of an entity for getId.
     */
    private static final ConversationBean_.ConversationBeanIdGetter ID_GETTER = ConversationBean_.__ID_GETTER;

    /**
     * Property ids are copied once, at class load, from the Property constants in
     * ConversationBean_. Changing an id there changes what put writes here.
     */
    private static final int __ID_myUserId = ConversationBean_.myUserId.id;
    private static final int __ID_sessionId = ConversationBean_.sessionId.id;
    private static final int __ID_timestamp = ConversationBean_.timestamp.id;
    private static final int __ID_toUserId = ConversationBean_.toUserId.id;
    private static final int __ID_sendCount = ConversationBean_.sendCount.id;
    private static final int __ID_sessionContent = ConversationBean_.sessionContent.id;
    private static final int __ID_sourceType = ConversationBean_.sourceType.id;
    private static final int __ID_isTop = ConversationBean_.isTop.id;
    private static final int __ID_topTimestamp = ConversationBean_.topTimestamp.id;
    private static final int __ID_messageTimestamp = ConversationBean_.messageTimestamp.id;
    private static final int __ID_userHead = ConversationBean_.userHead.id;
    private static final int __ID_unReadCount = ConversationBean_.unReadCount.id;
    private static final int __ID_mySendMessageCount = ConversationBean_.mySendMessageCount.id;
    private static final int __ID_userName = ConversationBean_.userName.id;
    private static final int __ID_userId = ConversationBean_.userId.id;
    private static final int __ID_isUpdateMessage = ConversationBean_.isUpdateMessage.id;
    private static final int __ID_isBlacklists = ConversationBean_.isBlacklists.id;
    private static final int __ID_isDelete = ConversationBean_.isDelete.id;
    private static final int __ID_nature = ConversationBean_.nature.id;
    private static final int __ID_lastMessageId = ConversationBean_.lastMessageId.id;
    private static final int __ID_isChatClickFollowed = ConversationBean_.isChatClickFollowed.id;
    private static final int __ID_conversationCount = ConversationBean_.conversationCount.id;
    private static final int __ID_isQueriedChatLevelFlag = ConversationBean_.isQueriedChatLevelFlag.id;
    private static final int __ID_userStatusId = ConversationBean_.userStatusId.id;
    private static final int __ID_sendConversationCount = ConversationBean_.sendConversationCount.id;
    private static final int __ID_receiveConversationCount = ConversationBean_.receiveConversationCount.id;

    public ConversationBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConversationBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ConversationBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ConversationBean entity) {
        // A null string is paired with 0 instead of its property id, so that slot names no
        // property and nothing is written for it.
        String myUserId = entity.myUserId;
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String sessionId = entity.sessionId;
        int __id6 = sessionId != null ? __ID_sessionId : 0;
        String toUserId = entity.toUserId;
        int __id7 = toUserId != null ? __ID_toUserId : 0;
        String sessionContent = entity.sessionContent;
        int __id5 = sessionContent != null ? __ID_sessionContent : 0;
        // The first call opens the put. The entity id slot is 0 here because only the completing
        // call's id counts.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, myUserId, __id6, sessionId, __id7, toUserId, __id5, sessionContent);

        String userHead = entity.userHead;
        int __id13 = userHead != null ? __ID_userHead : 0;
        String userName = entity.userName;
        int __id15 = userName != null ? __ID_userName : 0;
        String userId = entity.userId;
        int __id16 = userId != null ? __ID_userId : 0;
        String lastMessageId = entity.lastMessageId;
        int __id21 = lastMessageId != null ? __ID_lastMessageId : 0;
        // Flag 0 continues the same put with the next four string properties.
        collect400000(cursor, 0, 0,
                __id13, userHead, __id15, userName, __id16, userId, __id21, lastMessageId);

        String userStatusId = entity.userStatusId;
        int __id25 = userStatusId != null ? __ID_userStatusId : 0;
        // The first four pairs are object slots, of which only userStatusId is used. They are
        // followed by three long slots for the timestamps and three int slots for counts. Pairs
        // with id 0 fill slots that have no property.
        collect313311(cursor, 0, 0,
                __id25, userStatusId, 0, null, 0, null, 0, null,
                __ID_timestamp, entity.timestamp,
                __ID_topTimestamp, entity.topTimestamp,
                __ID_messageTimestamp, entity.messageTimestamp,
                __ID_sendCount, entity.sendCount,
                __ID_sourceType, entity.sourceType,
                __ID_unReadCount, entity.unReadCount,
                0, 0,
                0, 0);

        // There are more int properties than int slots per call, so mySendMessageCount, nature and
        // conversationCount ride in long slots, widened without loss. Booleans go in as 1 or 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_mySendMessageCount, entity.mySendMessageCount,
                __ID_nature, entity.nature,
                __ID_conversationCount, entity.conversationCount,
                __ID_sendConversationCount, entity.sendConversationCount,
                __ID_receiveConversationCount, entity.receiveConversationCount,
                __ID_isTop, entity.isTop ? 1 : 0,
                0, 0,
                0, 0);

        // Completes the put with entity.id. An id of 0 makes ObjectBox insert a new object and
        // assign an id. A non-zero id overwrites that object.
        long __insertedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_isUpdateMessage, entity.isUpdateMessage ? 1 : 0,
                __ID_isBlacklists, entity.isBlacklists ? 1 : 0,
                __ID_isDelete, entity.isDelete ? 1 : 0,
                __ID_isChatClickFollowed, entity.isChatClickFollowed ? 1 : 0,
                __ID_isQueriedChatLevelFlag, entity.isQueriedChatLevelFlag ? 1 : 0,
                0, 0,
                0, 0,
                0, 0);
        // Stores the assigned id on the entity so a later put updates the same object instead of
        // inserting another.
        entity.id = __insertedId;
        return __insertedId;
    }

    /**
     * Returned by ConversationBean_.getCursorFactory. ObjectBox uses it to build a cursor bound to
     * a transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<ConversationBean> {
        @Override
        public Cursor<ConversationBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConversationBeanCursor(tx, cursor, boxStore);
        }
    }
}
