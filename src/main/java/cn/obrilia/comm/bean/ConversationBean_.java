/*
 * Describes the ConversationBean entity to ObjectBox: its name, entity id 3, cursor factory, id
 * getter, and one Property per stored field. Queries and ConversationBeanCursor refer to fields
 * through these constants; the cursor reads each Property's id when it puts. Static fields
 * initialize top to bottom. So __INSTANCE has to exist before the Property fields that receive it,
 * and __ALL_PROPERTIES has to come after every Property it lists, or it would hold nulls.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ConversationBean_ implements EntityInfo<ConversationBean> {
    public static final String __DB_NAME = "ConversationBean";

    /**
     * Also returned as a literal by getEntityId. The two must be changed together.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "ConversationBean";

    public static final Class<ConversationBean> __ENTITY_CLASS = ConversationBean.class;

    public static final io.objectbox.internal.CursorFactory<ConversationBean> __CURSOR_FACTORY = new ConversationBeanCursor.Factory();

    /**
     * Shared with ConversationBeanCursor as its ID_GETTER.
     */
    static final ConversationBeanIdGetter __ID_GETTER = new ConversationBeanIdGetter();

    /**
     * Created before the Property fields below, since each one is constructed with it.
     */
    public static final ConversationBean_ __INSTANCE = new ConversationBean_();

    /**
     * Arguments are the owning entity, ordinal, property id, type and name. For id, the trailing
     * true and "id" mark it as the id property and give its database name. The ordinal counts 0 to
     * 26 in declaration order.
     */
    public static final Property<ConversationBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The third argument is the model property id, not the ordinal. Here it is 31, and
     * ConversationBeanCursor passes 31 for myUserId in its collect calls. Ids do not follow
     * declaration order.
     */
    public static final Property<ConversationBean> myUserId = new Property<>(__INSTANCE, 1, 31, String.class, "myUserId");

    public static final Property<ConversationBean> sessionId = new Property<>(__INSTANCE, 2, 28, String.class, "sessionId");

    public static final Property<ConversationBean> timestamp = new Property<>(__INSTANCE, 3, 17, long.class, "timestamp");

    public static final Property<ConversationBean> toUserId = new Property<>(__INSTANCE, 4, 30, String.class, "toUserId");

    public static final Property<ConversationBean> sendCount = new Property<>(__INSTANCE, 5, 20, int.class, "sendCount");

    public static final Property<ConversationBean> sessionContent = new Property<>(__INSTANCE, 6, 3, String.class, "sessionContent");

    public static final Property<ConversationBean> sourceType = new Property<>(__INSTANCE, 7, 10, int.class, "sourceType");

    public static final Property<ConversationBean> isTop = new Property<>(__INSTANCE, 8, 11, boolean.class, "isTop");

    public static final Property<ConversationBean> topTimestamp = new Property<>(__INSTANCE, 9, 34, long.class, "topTimestamp");

    public static final Property<ConversationBean> messageTimestamp = new Property<>(__INSTANCE, 10, 21, long.class, "messageTimestamp");

    public static final Property<ConversationBean> userHead = new Property<>(__INSTANCE, 11, 22, String.class, "userHead");

    public static final Property<ConversationBean> unReadCount = new Property<>(__INSTANCE, 12, 23, int.class, "unReadCount");

    public static final Property<ConversationBean> mySendMessageCount = new Property<>(__INSTANCE, 13, 24, int.class, "mySendMessageCount");

    public static final Property<ConversationBean> userName = new Property<>(__INSTANCE, 14, 25, String.class, "userName");

    public static final Property<ConversationBean> userId = new Property<>(__INSTANCE, 15, 27, String.class, "userId");

    public static final Property<ConversationBean> isUpdateMessage = new Property<>(__INSTANCE, 16, 32, boolean.class, "isUpdateMessage");

    public static final Property<ConversationBean> isBlacklists = new Property<>(__INSTANCE, 17, 33, boolean.class, "isBlacklists");

    public static final Property<ConversationBean> isDelete = new Property<>(__INSTANCE, 18, 35, boolean.class, "isDelete");

    public static final Property<ConversationBean> nature = new Property<>(__INSTANCE, 19, 38, int.class, "nature");

    public static final Property<ConversationBean> lastMessageId = new Property<>(__INSTANCE, 20, 40, String.class, "lastMessageId");

    public static final Property<ConversationBean> isChatClickFollowed = new Property<>(__INSTANCE, 21, 41, boolean.class, "isChatClickFollowed");

    public static final Property<ConversationBean> conversationCount = new Property<>(__INSTANCE, 22, 42, int.class, "conversationCount");

    public static final Property<ConversationBean> isQueriedChatLevelFlag = new Property<>(__INSTANCE, 23, 44, boolean.class, "isQueriedChatLevelFlag");

    public static final Property<ConversationBean> userStatusId = new Property<>(__INSTANCE, 24, 45, String.class, "userStatusId");

    public static final Property<ConversationBean> sendConversationCount = new Property<>(__INSTANCE, 25, 46, int.class, "sendConversationCount");

    public static final Property<ConversationBean> receiveConversationCount = new Property<>(__INSTANCE, 26, 47, int.class, "receiveConversationCount");

    /**
     * Array order matches the ordinals: index 10 holds messageTimestamp, whose ordinal is 10.
     * Inserting a property means keeping both in step.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ConversationBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            myUserId,
            sessionId,
            timestamp,
            toUserId,
            sendCount,
            sessionContent,
            sourceType,
            isTop,
            topTimestamp,
            messageTimestamp,
            userHead,
            unReadCount,
            mySendMessageCount,
            userName,
            userId,
            isUpdateMessage,
            isBlacklists,
            isDelete,
            nature,
            lastMessageId,
            isChatClickFollowed,
            conversationCount,
            isQueriedChatLevelFlag,
            userStatusId,
            sendConversationCount,
            receiveConversationCount
    };

    /**
     * Same object as id; getIdProperty returns it.
     */
    public static final Property<ConversationBean> __ID_PROPERTY = id;

    static final class ConversationBeanIdGetter implements IdGetter<ConversationBean> {
        @Override
        public long getId(ConversationBean object) {
            // Reads the id field that ConversationBeanCursor.put assigns after each put.
            return object.id;
        }
    }

    @Override
    public Class<ConversationBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Literal copy of __DB_NAME. Changing one without the other makes them disagree.
        return "ConversationBean";
    }

    @Override
    public io.objectbox.internal.CursorFactory<ConversationBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID (3).
        return 3;
    }

    @Override
    public String getEntityName() {
        // Literal copy of __ENTITY_NAME.
        return "ConversationBean";
    }

    @Override
    public io.objectbox.Property<ConversationBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ConversationBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConversationBean> getIdGetter() {
        return __ID_GETTER;
    }
}
