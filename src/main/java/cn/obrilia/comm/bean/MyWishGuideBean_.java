/*
 * Describes the MyWishGuideBean entity to the ObjectBox database: its names, its entity id, its
 * nine properties, which property is the id, how to read an object's id, and how to make cursors.
 * The static fields hold these values and the overridden getters return them, so ObjectBox can
 * query and read the entity without reflection. Property instances take __INSTANCE as their owner,
 * which means __INSTANCE must be initialised before them; the declaration order here ensures that.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MyWishGuideBean_ implements EntityInfo<MyWishGuideBean> {

    public static final String __DB_NAME = "MyWishGuideBean";

    /**
     * Entity id used by the database model; getEntityId returns the same number as a literal, so
     * both must change together.
     */
    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "MyWishGuideBean";

    public static final Class<MyWishGuideBean> __ENTITY_CLASS = MyWishGuideBean.class;

    /**
     * ObjectBox uses this factory to create a MyWishGuideBeanCursor for reads and writes of this
     * entity.
     */
    public static final CursorFactory<MyWishGuideBean> __CURSOR_FACTORY = new MyWishGuideBeanCursor.Factory();
    static final MyWishGuideBeanIdGetter __ID_GETTER = new MyWishGuideBeanIdGetter();
    /**
     * Declared before the Property fields because static fields initialise in text order, and each
     * Property needs a non-null owner.
     */
    public final static MyWishGuideBean_ __INSTANCE = new MyWishGuideBean_();

    /**
     * Arguments are owner, ordinal, property id, Java type, name, an isId flag and the database
     * name; only this property passes true for isId.
     */
    public final static io.objectbox.Property<MyWishGuideBean> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property<MyWishGuideBean> myUserId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "myUserId");
    public final static io.objectbox.Property<MyWishGuideBean> toUserId = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "toUserId");
    public final static io.objectbox.Property<MyWishGuideBean> createTime = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "createTime");
    public final static io.objectbox.Property<MyWishGuideBean> wishId = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "wishId");
    public final static io.objectbox.Property<MyWishGuideBean> appointmentTimestamp = new io.objectbox.Property<>(__INSTANCE, 5, 6, long.class, "appointmentTimestamp");
    public final static io.objectbox.Property<MyWishGuideBean> wishType = new io.objectbox.Property<>(__INSTANCE, 6, 7, int.class, "wishType");
    public final static io.objectbox.Property<MyWishGuideBean> isShowWishImage = new io.objectbox.Property<>(__INSTANCE, 7, 8, boolean.class, "isShowWishImage");
    /**
     * The ordinal follows the previous one (8), but the property id jumps from 8 to 10, so
     * ordinals and ids must not be assumed equal.
     */
    public final static io.objectbox.Property<MyWishGuideBean> isSignWish = new io.objectbox.Property<>(__INSTANCE, 8, 10, boolean.class, "isSignWish");

    /**
     * Array order follows the ordinals 0 to 8; reordering it would break the match between a
     * property's position and its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<MyWishGuideBean>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        id,
        myUserId,
        toUserId,
        createTime,
        wishId,
        appointmentTimestamp,
        wishType,
        isShowWishImage,
        isSignWish
    };
    public final static io.objectbox.Property<MyWishGuideBean> __ID_PROPERTY = id;

    @Override
    public Class<MyWishGuideBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Literal copy of __ENTITY_NAME; both must be kept equal.
        return "MyWishGuideBean";
    }

    @Override
    public String getDbName() {
        // Literal copy of __DB_NAME; both must be kept equal.
        return "MyWishGuideBean";
    }

    @Override
    public Property<MyWishGuideBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MyWishGuideBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyWishGuideBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyWishGuideBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 11;
    }

    /**
     * Reads the id field directly instead of calling a getter; a null object throws
     * NullPointerException.
     */
    static final class MyWishGuideBeanIdGetter implements IdGetter<MyWishGuideBean> {
        @Override
        public long getId(MyWishGuideBean object) {
            return object.id;
        }
    }

}
