package cn.obrilia.comm.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserStatusBean_ implements EntityInfo<UserStatusBean> {

    public final static String __DB_NAME="UserStatusBean";
    public final static int __ENTITY_ID=14;
    public final static String __ENTITY_NAME="UserStatusBean";
    public final static Class<UserStatusBean> __ENTITY_CLASS=UserStatusBean.class;
    public final static CursorFactory<UserStatusBean> __CURSOR_FACTORY=new UserStatusBeanCursor.Factory();
    final static UserStatusBeanIdGetter __ID_GETTER=new UserStatusBeanIdGetter();
    // must be created before the properties, which reference it
    public final static UserStatusBean_ __INSTANCE=new UserStatusBean_();

    public final static io.objectbox.Property<UserStatusBean> tid =
            new io.objectbox.Property<>(__INSTANCE,

                    0, 1, long.class, "tid", true, "tid");
    public final static io.objectbox.Property<UserStatusBean> id =
            new io.objectbox.Property<>(__INSTANCE,

                    1, 2, String.class, "id");
    public final static io.objectbox.Property<UserStatusBean> content =
            new io.objectbox.Property<>(__INSTANCE,

                    2, 3, String.class, "content");
    public final static io.objectbox.Property<UserStatusBean> url =
            new io.objectbox.Property<>(__INSTANCE,

                    3, 5, String.class, "url");
    public final static io.objectbox.Property<UserStatusBean> type =
            new io.objectbox.Property<>(__INSTANCE,

                    4, 7, int.class, "type");
    public final static io.objectbox.Property<UserStatusBean> resId =
            new io.objectbox.Property<>(__INSTANCE,

                    5, 8, int.class, "resId");
    @SuppressWarnings("unchecked")
    public final static Property<UserStatusBean>[] __ALL_PROPERTIES=new Property[]{tid,id,content,url,type,resId};
    public final static Property<UserStatusBean> __ID_PROPERTY=tid;


    @Override
    public Class<UserStatusBean> getEntityClass(){
        return __ENTITY_CLASS;
    }


    @Override
    public String getEntityName(){
        return __ENTITY_NAME;
    }


    @Override
    public String getDbName(){
        return __DB_NAME;
    }


    @Override
    public io.objectbox.Property<UserStatusBean>[] getAllProperties(){
        return __ALL_PROPERTIES;
    }


    @Override
    public io.objectbox.Property<UserStatusBean> getIdProperty(){
        return __ID_PROPERTY;
    }


    @Override
    public IdGetter<UserStatusBean> getIdGetter(){
        return __ID_GETTER;
    }


    @Override
    public CursorFactory<UserStatusBean> getCursorFactory(){
        return __CURSOR_FACTORY;
    }


    @Override
    public int getEntityId(){
        return __ENTITY_ID;
    }


    static final class UserStatusBeanIdGetter implements IdGetter<UserStatusBean> {
        @Override
        public long getId(UserStatusBean object) {
            return object.tid;
        }
    }
}
