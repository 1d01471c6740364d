/*
 * Describes WishMessageBean to ObjectBox. It holds the entity's name and id, the 17 properties
 * with position, property id, type and name, the id property, an id reader and the cursor factory.
 * The EntityInfo getters hand back these static fields unchanged. Static fields initialise in
 * textual order, so __INSTANCE sits above the Property fields, which each receive it as their
 * owner. Moving it lower would give them null.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WishMessageBean_ implements EntityInfo<WishMessageBean> {

    public final static String __DB_NAME = "WishMessageBean";

    /**
     * Returned by getEntityId; the other two descriptions use 10 and 18.
     */
    public final static int __ENTITY_ID = 9;
    public final static String __ENTITY_NAME = "WishMessageBean";

    public final static Class<WishMessageBean> __ENTITY_CLASS = WishMessageBean.class;

    public final static CursorFactory<WishMessageBean> __CURSOR_FACTORY = new WishMessageBeanCursor.Factory();

    @Internal
    final static WishMessageBeanIdGetter __ID_GETTER = new WishMessageBeanIdGetter();

    public static final WishMessageBean_ __INSTANCE = new WishMessageBean_();

    /**
     * Position 0, property id 1. true marks it as the id property, and the last argument is the
     * database name.
     */
    public final static Property<WishMessageBean> id = new Property<WishMessageBean>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<WishMessageBean> myUserId = new Property<WishMessageBean>(__INSTANCE, 1, 2, String.class, "myUserId");

    public final static Property<WishMessageBean> chatUserId = new Property<WishMessageBean>(__INSTANCE, 2, 3, String.class, "chatUserId");

    public final static Property<WishMessageBean> head = new Property<WishMessageBean>(__INSTANCE, 3, 4, String.class, "head");

    public final static Property<WishMessageBean> nickName = new Property<WishMessageBean>(__INSTANCE, 4, 5, String.class, "nickName");

    /**
     * sex, wishType, rType and duration are ints, and requestTimestamp is a long. All of them are
     * sent in the cursor's third collect call.
     */
    public final static Property<WishMessageBean> sex = new Property<WishMessageBean>(__INSTANCE, 5, 6, int.class, "sex");

    /**
     * The only boolean property; the cursor stores it as 1 or 0.
     */
    public final static Property<WishMessageBean> isRead = new Property<WishMessageBean>(__INSTANCE, 6, 7, boolean.class, "isRead");

    public final static Property<WishMessageBean> roleIdsJson = new Property<WishMessageBean>(__INSTANCE, 7, 8, String.class, "roleIdsJson");

    public final static Property<WishMessageBean> wishType = new Property<WishMessageBean>(__INSTANCE, 8, 9, int.class, "wishType");

    public final static Property<WishMessageBean> path = new Property<WishMessageBean>(__INSTANCE, 9, 10, String.class, "path");

    public final static Property<WishMessageBean> rType = new Property<WishMessageBean>(__INSTANCE, 10, 11, int.class, "rType");

    public final static Property<WishMessageBean> text = new Property<WishMessageBean>(__INSTANCE, 11, 12, String.class, "text");

    public final static Property<WishMessageBean> duration = new Property<WishMessageBean>(__INSTANCE, 12, 13, int.class, "duration");

    /**
     * From here the ids stop following the positions. agreeStatus has position 13 and id 16,
     * requestTimestamp 14 and 15, and wishId 15 and 17.
     */
    public final static Property<WishMessageBean> agreeStatus = new Property<WishMessageBean>(__INSTANCE, 13, 16, int.class, "agreeStatus");

    public final static Property<WishMessageBean> requestTimestamp = new Property<WishMessageBean>(__INSTANCE, 14, 15, long.class, "requestTimestamp");

    public final static Property<WishMessageBean> wishId = new Property<WishMessageBean>(__INSTANCE, 15, 17, String.class, "wishId");

    /**
     * Position 16 carries id 19. Ids 14 and 18 belong to none of the properties listed here.
     */
    public final static Property<WishMessageBean> wishLeaveMessageId = new Property<WishMessageBean>(__INSTANCE, 16, 19, String.class, "wishLeaveMessageId");

    /**
     * The order must equal the position numbers, 0 through 16.
     */
    @SuppressWarnings("unchecked")
    public final static Property<WishMessageBean>[] __ALL_PROPERTIES = (Property<WishMessageBean>[]) new Property[]{
            id,
            myUserId,
            chatUserId,
            head,
            nickName,
            sex,
            isRead,
            roleIdsJson,
            wishType,
            path,
            rType,
            text,
            duration,
            agreeStatus,
            requestTimestamp,
            wishId,
            wishLeaveMessageId
    };

    /**
     * Points to the same object as id, so getIdProperty and the id field agree.
     */
    public final static Property<WishMessageBean> __ID_PROPERTY = id;

    @Override
    public Class<WishMessageBean> getEntityClass() {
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
    public Property<WishMessageBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WishMessageBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WishMessageBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WishMessageBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class WishMessageBeanIdGetter implements IdGetter<WishMessageBean> {
        @Override
        public long getId(WishMessageBean object) {
            // Reads the public id directly; a null object throws NullPointerException.
            return object.id;
        }
    }

}
