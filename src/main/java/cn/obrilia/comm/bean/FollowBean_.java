/*
 * ObjectBox metadata for FollowBean: the entity name and id, its four properties with their ids,
 * the cursor factory and the id getter, all kept as static singletons that the EntityInfo getters
 * return. Queries refer to the Property constants, and FollowBeanCursor reads their ids to know
 * where each field goes.
 */
package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties. Can be used for QueryBuilder and for referencing DB names.
 */
public final class FollowBean_ implements EntityInfo<FollowBean> {

  // Leading underscores for static constants to avoid naming conflicts with properties

  public static final String __ENTITY_NAME = "FollowBean";

  public static final int __ENTITY_ID = 8;

  public static final String __DB_NAME = "FollowBean";

  public static final Class<FollowBean> __ENTITY_CLASS = FollowBean.class;

  public static final CursorFactory<FollowBean> __CURSOR_FACTORY = new FollowBeanCursor.Factory();

  static final FollowBeanIdGetter __ID_GETTER = new FollowBeanIdGetter();

  /**
   * Must be created before the Property fields that receive it, since static fields initialise in
   * textual order; moving it below them would pass them null.
   */
  public final static FollowBean_ __INSTANCE = new FollowBean_();

  /**
   * Arguments are the owner, ordinal, property id, type, name, an id flag set only here, and the
   * database name; ordinals 0 to 3 match the order in __ALL_PROPERTIES.
   */
  public final static Property<FollowBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<FollowBean> myUserId = new Property<>(__INSTANCE, 1, 2, String.class, "myUserId");

  public final static Property<FollowBean> followUid = new Property<>(__INSTANCE, 2, 3, String.class, "followUid");

  public final static Property<FollowBean> followType = new Property<>(__INSTANCE, 3, 4, int.class, "followType");

  /**
   * Unchecked because Java cannot create a generic array directly.
   */
  @SuppressWarnings("unchecked")
  public final static Property<FollowBean>[] __ALL_PROPERTIES = new Property[]{
      id,
      myUserId,
      followUid,
      followType
  };

  public final static Property<FollowBean> __ID_PROPERTY = id;

  @Override
  public Class<FollowBean> getEntityClass() {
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
  public Property<FollowBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<FollowBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<FollowBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<FollowBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Reads the id field straight from the entity; FollowBeanCursor uses this getter in getId.
   */
  static final class FollowBeanIdGetter implements IdGetter<FollowBean> {
    @Override
    public long getId(FollowBean object) {
      return object.id;
    }
  }
}
