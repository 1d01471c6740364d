/*
 * Describes the LikeBean entity to ObjectBox: its id and names, each stored property with its
 * ordinal and id, the id getter, and the factory that creates LikeBeanCursor objects.
 * LikeBeanCursor reads the property ids from here when it stores an entity.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LikeBean_ implements EntityInfo<LikeBean> {

    /**
     * LikeBeanCursor passes the property ids below with every put, so each one must stay paired
     * with the same field.
     */
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "LikeBean";

    public static final Class<LikeBean> __ENTITY_CLASS = LikeBean.class;
    public static final String __DB_NAME = "LikeBean";
    public static final CursorFactory<LikeBean> __CURSOR_FACTORY = new LikeBeanCursor.Factory();
    static final LikeBeanIdGetter __ID_GETTER = new LikeBeanIdGetter();
    /**
     * __INSTANCE is created before the Property fields because each of them takes it as its
     * entity; Java initializes statics in declaration order, so declaring it later would hand them
     * null.
     */
    public static final LikeBean_ __INSTANCE = new LikeBean_();
    /**
     * Arguments are entity info, ordinal, property id, type and name; the extra true marks id as
     * the id property.
     */
    public static final Property<LikeBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<LikeBean> myUserId = new Property<>(__INSTANCE, 1, 12, String.class, "myUserId");
    public static final Property<LikeBean> dynamicId = new Property<>(__INSTANCE, 2, 3, String.class, "dynamicId");
    public static final Property<LikeBean> commentId = new Property<>(__INSTANCE, 3, 4, String.class, "commentId");
    public static final Property<LikeBean> likeHugCount =
            new Property<>(__INSTANCE, 4, 6, int.class, "likeHugCount");
    public static final Property<LikeBean> likeOkCount =
            new Property<>(__INSTANCE, 5, 8, int.class, "likeOkCount");
    public static final Property<LikeBean> likeDefaultCount =
            new Property<>(__INSTANCE, 6, 10, int.class, "likeDefaultCount");
    public static final Property<LikeBean> likeType =
            new Property<>(__INSTANCE, 7, 11, int.class, "likeType");

    /**
     * Listed in ordinal order, 0 for id through 7 for likeType, matching each Property's second
     * argument.
     */
    public static final Property<LikeBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            myUserId,
            dynamicId,
            commentId,
            likeHugCount,
            likeOkCount,
            likeDefaultCount,
            likeType
    };
    public static final Property<LikeBean> __ID_PROPERTY = id;

    @Override
    public Class<LikeBean> getEntityClass() {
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
    public Property<LikeBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LikeBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LikeBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LikeBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class LikeBeanIdGetter implements IdGetter<LikeBean> {
        @Override
        public long getId(LikeBean object) {
            return object.id;
        }
    }
}
