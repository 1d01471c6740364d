/*
 * Describes ChatRoomOrderInviteBean to ObjectBox: its database and entity names, entity id, five
 * properties, how to read an object's id and which factory builds ChatRoomOrderInviteBeanCursor.
 * The interface getters just return the static fields, so the store and the cursor share the same
 * Property objects and ids.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class ChatRoomOrderInviteBean_ implements EntityInfo<ChatRoomOrderInviteBean> {

    public static final String __DB_NAME = "ChatRoomOrderInviteBean";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "ChatRoomOrderInviteBean";

    public static final Class<ChatRoomOrderInviteBean> __ENTITY_CLASS = ChatRoomOrderInviteBean.class;

    public static final CursorFactory<ChatRoomOrderInviteBean> __CURSOR_FACTORY = new ChatRoomOrderInviteBeanCursor.Factory();

    static final ChatRoomOrderInviteBeanIdGetter __ID_GETTER = new ChatRoomOrderInviteBeanIdGetter();

    /**
     * Declared before the Property fields because each Property is built with __INSTANCE; static
     * fields initialise in textual order, so moving this below them would pass them null.
     */
    public final static ChatRoomOrderInviteBean_ __INSTANCE = new ChatRoomOrderInviteBean_();

    /**
     * Arguments are ordinal, property id, type, name, an id flag and a database name; the ordinal
     * matches the position in __ALL_PROPERTIES, and the property id is what the cursor copies into
     * its __ID_ fields.
     */
    public final static Property<ChatRoomOrderInviteBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ChatRoomOrderInviteBean> myUserId = new Property<>(__INSTANCE, 1, 2, String.class, "myUserId");

    public final static Property<ChatRoomOrderInviteBean> userId =
            new Property<>(__INSTANCE, 2, 3, String.class, "userId");

    /**
     * Stored as a list of strings, which the cursor writes with collectStringList.
     */
    public final static Property<ChatRoomOrderInviteBean> clickTimestamps =
            new Property<>(__INSTANCE, 3, 6, List.class, "clickTimestamps");

    public final static Property<ChatRoomOrderInviteBean> serviceIds =
            new Property<>(__INSTANCE, 4, 7, List.class, "serviceIds");

    /**
     * Unchecked because Java cannot create a generic array, so a raw Property array is assigned to
     * the typed field.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ChatRoomOrderInviteBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            myUserId,
            userId,
            clickTimestamps,
            serviceIds
    };

    public final static Property<ChatRoomOrderInviteBean> __ID_PROPERTY = id;

    @Override
    public Class<ChatRoomOrderInviteBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ChatRoomOrderInviteBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChatRoomOrderInviteBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChatRoomOrderInviteBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatRoomOrderInviteBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Shared through __ID_GETTER with the cursor, whose getId delegates here.
     */
    static final class ChatRoomOrderInviteBeanIdGetter implements IdGetter<ChatRoomOrderInviteBean> {

        @Override
        public long getId(ChatRoomOrderInviteBean object) {
            return object.id;
        }
    }

}
