/*
 * ObjectBox metadata for BaseBoxBean. It names the entity, lists its two properties, id and
 * myUserId, and returns the id getter and cursor factory the store uses to read and write the
 * entity. Every value is a static constant, so each EntityInfo getter returns the same object on
 * every call.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BaseBoxBean_ implements EntityInfo<BaseBoxBean> {

    static final BaseBoxBeanIdGetter __ID_GETTER = new BaseBoxBeanIdGetter();
    /**
     * Declared before the Property fields because each of them takes this instance as its entity,
     * and static fields initialise in order.
     */
    public static final BaseBoxBean_ __INSTANCE = new BaseBoxBean_();

    /**
     * Ordinal 0 with property id 1, flagged as the id property.
     */
    public static final Property<BaseBoxBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");


    /**
     * Ordinal 1 with property id 2; BaseBoxBeanCursor reads this id to tag the stored string.
     */
    public static final Property<BaseBoxBean> myUserId = new Property<>(__INSTANCE, 1, 2, String.class, "myUserId");

    @SuppressWarnings("unchecked")
    public static final Property<BaseBoxBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            myUserId
    };
    public static final Property<BaseBoxBean> __ID_PROPERTY = id;

    @Override
    public Class<BaseBoxBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __DB_NAME = "BaseBoxBean";
    public static final Class<BaseBoxBean> __ENTITY_CLASS = BaseBoxBean.class;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public static final String __ENTITY_NAME = "BaseBoxBean";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final int __ENTITY_ID = 4;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Supplies BaseBoxBeanCursor, tying this metadata to the write code.
     */
    public static final CursorFactory<BaseBoxBean> __CURSOR_FACTORY = new BaseBoxBeanCursor.Factory();

    @Override
    public CursorFactory<BaseBoxBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<BaseBoxBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BaseBoxBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BaseBoxBean> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id field directly.
     */
    static final class BaseBoxBeanIdGetter implements IdGetter<BaseBoxBean> {
        @Override
        public long getId(BaseBoxBean object) {
            return object.id;
        }
    }


}
