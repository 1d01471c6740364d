/*
 * Holds a first-level comment in a reply tree, with its second-level replies in
 * treeHoleReplayCommentVO. roleType tells main, self and other authors apart. The NodeType
 * constants mark first versus second level. repliesCount serves both levels.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class THCFirstBean {

    @IntDef({ROLE_TYPE_MAIN, ROLE_TYPE_ME, ROLE_TYPE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {
    }

    public static final int ROLE_TYPE_MAIN = 1;
    public static final int ROLE_TYPE_ME = 2;
    public static final int ROLE_TYPE_OTHER = 3;

    @IntDef({TYPE_FIRST, TYPE_SECOND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NodeType {
    }

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    public String id;
    public String text;
    public String tuid; //评论人
    public int type;
    public int roleType;
    public long createTime;
    /**
     * 第一层，二层都用次字段
     */
    public int repliesCount;
    public List<THCSecondBean> treeHoleReplayCommentVO;


    /**
     * repliesCount is left out of this string. The nested list prints through
     * THCSecondBean.toString.
     */
    @Override
    public String toString() {
        return "THCFirstBean{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", tuid='" + tuid + '\'' +
                ", type=" + type +
                ", roleType=" + roleType +
                ", createTime=" + createTime +
                ", treeHoleReplayCommentVO=" + treeHoleReplayCommentVO +
                '}';
    }
}
