/*
 * Describes WishKeepBean to ObjectBox. It holds the entity's name and numeric id, every stored
 * property with its position and property id, which property is the id, how to read an id from an
 * object, and which factory makes cursors. The EntityInfo getters only return these static fields,
 * so the library and any code using the Property constants share the same objects. Static fields
 * initialise top to bottom, so __INSTANCE must stay above the Property fields that are built with
 * it. If it were moved below them, they would receive null.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WishKeepBean_ implements EntityInfo<WishKeepBean> {

    public final static String __DB_NAME = "WishKeepBean";

    /**
     * Returned by getEntityId; the other entity descriptions use 9 and 18.
     */
    public final static int __ENTITY_ID = 10;
    public final static String __ENTITY_NAME = "WishKeepBean";

    public final static Class<WishKeepBean> __ENTITY_CLASS = WishKeepBean.class;

    public final static CursorFactory<WishKeepBean> __CURSOR_FACTORY = new WishKeepBeanCursor.Factory();

    @Internal
    final static WishKeepBeanIdGetter __ID_GETTER = new WishKeepBeanIdGetter();

    public static final WishKeepBean_ __INSTANCE = new WishKeepBean_();

    /**
     * The arguments are position 0 and property id 1. true marks this as the id property, and the
     * final string is its database name.
     */
    public final static Property<WishKeepBean> id = new Property<WishKeepBean>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    /**
     * Positions follow __ALL_PROPERTIES and run 0 to 7. Property ids do not follow them: myUserId
     * is 2, wishKeepId 5, userId 3.
     */
    public final static Property<WishKeepBean> myUserId = new Property<WishKeepBean>(__INSTANCE, 1, 2, String.class,
            "myUserId");

    public final static Property<WishKeepBean> wishKeepId = new Property<WishKeepBean>(__INSTANCE, 2, 5, String.class,
            "wishKeepId");

    public final static Property<WishKeepBean> userId = new Property<WishKeepBean>(__INSTANCE, 3, 3, String.class,
            "userId");

    public final static Property<WishKeepBean> keepCount = new Property<WishKeepBean>(__INSTANCE, 4, 4, int.class,
            "keepCount");

    public final static Property<WishKeepBean> wishType = new Property<WishKeepBean>(__INSTANCE, 5, 6, int.class,
            "wishType");

    /**
     * wishTime is the one long value apart from id; the cursor sends it in the same call as
     * keepCount and wishType.
     */
    public final static Property<WishKeepBean> wishTime = new Property<WishKeepBean>(__INSTANCE, 6, 7, long.class,
            "wishTime");

    public final static Property<WishKeepBean> timeFormat = new Property<WishKeepBean>(__INSTANCE, 7, 8, String.class,
            "timeFormat");

    /**
     * The array order has to match each Property's position number, 0 for id through 7 for
     * timeFormat.
     */
    @SuppressWarnings("unchecked")
    public final static Property<WishKeepBean>[] __ALL_PROPERTIES = (Property<WishKeepBean>[]) new Property[]{
            id,
            myUserId,
            wishKeepId,
            userId,
            keepCount,
            wishType,
            wishTime,
            timeFormat
    };

    public final static Property<WishKeepBean> __ID_PROPERTY = id;

    @Override
    public Class<WishKeepBean> getEntityClass() {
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
    public Property<WishKeepBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WishKeepBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WishKeepBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WishKeepBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class WishKeepBeanIdGetter implements IdGetter<WishKeepBean> {
        @Override
        public long getId(WishKeepBean object) {
            // Reads the public field directly, so a null object throws NullPointerException.
            return object.id;
        }
    }

}
