/*
 * ObjectBox entity holding three like counts, a like type and dynamic and comment ids;
 * LikeBeanCursor and LikeBean_ map it to the store, together with id and myUserId inherited from
 * BaseBoxBean.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import io.objectbox.annotation.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity
public class LikeBean extends BaseBoxBean {

    public static final int LIKE_TYPE_NO = 0; //未点
    public static final int LIKE_TYPE_DEFAULT = 1;
    public static final int LIKE_TYPE_OK = 2;
    public static final int LIKE_TYPE_HUG = 3;

    /**
     * Source-only annotation for lint checks; likeType itself is a plain int and accepts any value
     * at runtime.
     */
    @IntDef({LIKE_TYPE_NO, LIKE_TYPE_DEFAULT, LIKE_TYPE_OK, LIKE_TYPE_HUG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LikeType {
    }

    public String dynamicId;
    public String commentId;
    public int likeHugCount; //抱抱
    public int likeOkCount; //OK
    public int likeDefaultCount; //默认
    public int likeType;  //0 未点， 1默认计数  2 OK计数  3抱抱
}
