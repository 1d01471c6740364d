/*
 * ObjectBox metadata for ScripInviteBoxBean: it names the entity, lists its seven properties, and
 * supplies the id getter and cursor factory that ScripInviteBoxBeanCursor relies on. Each Property
 * pairs an ordinal with a stored property id, and the id property carries the key flag. Every
 * interface method here just returns one of the static constants defined in this class.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ScripInviteBoxBean_ implements EntityInfo<ScripInviteBoxBean> {
    public static final String __DB_NAME = "ScripInviteBoxBean";
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "ScripInviteBoxBean";

    public static final Class<ScripInviteBoxBean> __ENTITY_CLASS = ScripInviteBoxBean.class;

    public static final CursorFactory<ScripInviteBoxBean> __CURSOR_FACTORY = new ScripInviteBoxBeanCursor.Factory();

    static final ScripInviteBoxBeanIdGetter __ID_GETTER = new ScripInviteBoxBeanIdGetter();

    /**
     * Created before the Property constants that reference it, as Java runs static initializers in
     * textual order.
     */
    public static final ScripInviteBoxBean_ __INSTANCE = new ScripInviteBoxBean_();


    /**
     * Arguments are the owning info, ordinal 0, property id 1, the Java type, the name, the key
     * flag set true, and the stored name.
     */
    public final static Property<ScripInviteBoxBean> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Ordinals run 0 to 6 and property ids 1 to 7 in declaration order; the cursor reads each .id
     * to label the values it writes.
     */
    public final static Property<ScripInviteBoxBean> myUserId =
            new Property<>(__INSTANCE, 1, 2, String.class, "myUserId");

    public final static Property<ScripInviteBoxBean> userId =
            new Property<>(__INSTANCE, 2, 3, String.class, "userId");

    public final static Property<ScripInviteBoxBean> scripId =
            new Property<>(__INSTANCE, 3, 4, String.class, "scripId");

    public final static Property<ScripInviteBoxBean> isDispose =
            new Property<>(__INSTANCE, 4, 5, boolean.class, "isDispose");

    public final static Property<ScripInviteBoxBean> typeFrom =
            new Property<>(__INSTANCE, 5, 6, int.class, "typeFrom");

    public final static Property<ScripInviteBoxBean> isLoadedGuide =
            new Property<>(__INSTANCE, 6, 7, boolean.class, "isLoadedGuide");

    public ScripInviteBoxBean_() {
    }

    @Override
    public Property<ScripInviteBoxBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ScripInviteBoxBean> getIdProperty() {
        return __ID_PROPERTY;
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
    public Class<ScripInviteBoxBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<ScripInviteBoxBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ScripInviteBoxBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    /**
     * Declared after the Property constants because static initializers run top to bottom; placed
     * earlier, the array would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ScripInviteBoxBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            myUserId,
            userId,
            scripId,
            isDispose,
            typeFrom,
            isLoadedGuide
    };

    /**
     * Same object as id, so getIdProperty and the array's first entry agree.
     */
    public final static Property<ScripInviteBoxBean> __ID_PROPERTY = id;

    /**
     * Reads the id field directly; the cursor reaches it through ID_GETTER.
     */
    static final class ScripInviteBoxBeanIdGetter implements IdGetter<ScripInviteBoxBean> {
        @Override
        public long getId(ScripInviteBoxBean object) {
            return object.id;
        }
    }
}
