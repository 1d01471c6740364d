/*
 * ObjectBox entity that records whether the user follows another user, by followUid, with
 * followType FOLLOW_TYPE_NO 0 or FOLLOW_TYPE_YES 1.
 */
package cn.obrilia.comm.bean;

import io.objectbox.annotation.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity
public class FollowBean  extends BaseBoxBean{
    /** 关注用户id **/
    public String followUid;
    /**0 no, 1 yes*/
    public @FollowType int followType;

    public static final int FOLLOW_TYPE_NO = 0;
    public static final int FOLLOW_TYPE_YES = 1;

    /**
     * Source-only annotation marking followType as one of the two constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowType {}
}
