/*
 * Describes WishNewKeepBean to ObjectBox. It holds the entity name, entity id 18, four properties
 * with position and property id, the id property, an id reader and the cursor factory. The getters
 * return these static fields. __INSTANCE is declared before the Property fields because they are
 * built with it, and statics initialise top to bottom.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WishNewKeepBean_ implements EntityInfo<WishNewKeepBean> {

    public final static String __DB_NAME = "WishNewKeepBean";

    public final static int __ENTITY_ID = 18;
    public final static String __ENTITY_NAME = "WishNewKeepBean";

    public final static Class<WishNewKeepBean> __ENTITY_CLASS = WishNewKeepBean.class;

    public final static CursorFactory<WishNewKeepBean> __CURSOR_FACTORY = new WishNewKeepBeanCursor.Factory();

    @Internal
    final static WishNewKeepBeanIdGetter __ID_GETTER = new WishNewKeepBeanIdGetter();

    public static final WishNewKeepBean_ __INSTANCE = new WishNewKeepBean_();

    /**
     * Position 0, property id 1. true flags the id property, and the trailing string is its
     * database name.
     */
    public final static Property<WishNewKeepBean> id = new Property<WishNewKeepBean>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * In this entity each property id is its position plus one: myUserId is 1 and 2, wishId 2 and
     * 3, keepCount 3 and 4.
     */
    public final static Property<WishNewKeepBean> myUserId = new Property<WishNewKeepBean>(__INSTANCE, 1, 2, String.class, "myUserId");

    public final static Property<WishNewKeepBean> wishId = new Property<WishNewKeepBean>(__INSTANCE, 2, 3, String.class, "wishId");

    public final static Property<WishNewKeepBean> keepCount = new Property<WishNewKeepBean>(__INSTANCE, 3, 4, int.class, "keepCount");

    /**
     * Order has to follow the position numbers 0 to 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<WishNewKeepBean>[] __ALL_PROPERTIES = (Property<WishNewKeepBean>[]) new Property[]{
            id,
            myUserId,
            wishId,
            keepCount
    };

    public final static Property<WishNewKeepBean> __ID_PROPERTY = id;

    @Override
    public Class<WishNewKeepBean> getEntityClass() {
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
    public Property<WishNewKeepBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WishNewKeepBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WishNewKeepBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WishNewKeepBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class WishNewKeepBeanIdGetter implements IdGetter<WishNewKeepBean> {
        @Override
        public long getId(WishNewKeepBean object) {
            // Reads the public id field directly, so a null object throws NullPointerException.
            return object.id;
        }
    }

}
