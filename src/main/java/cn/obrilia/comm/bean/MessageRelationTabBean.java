/*
 * Holds one relation tab's label, selection flag and type code.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//topBar 里面的tab
public class MessageRelationTabBean {

    public static final int UNKNOWN = 0;//未知
    public static final int TYPE_RELATION_FRIEND = 1;//朋友
    public static final int TYPE_RELATION_FOLLOW = 2;//我的关注
    public static final int TYPE_RELATION_FANS = 3;//我的粉丝

    /**
     * Source-only lint annotation; type stays a plain int, and an unset type is 0, which equals
     * UNKNOWN.
     */
    @IntDef({UNKNOWN, TYPE_RELATION_FRIEND, TYPE_RELATION_FOLLOW, TYPE_RELATION_FANS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeRelation {

    }

    public String content;
    public boolean isCheck;
    public int type;
}
