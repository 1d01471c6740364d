/*
 * ObjectBox entity for one stored message. It holds the other user's profile fields, a read flag,
 * a content part with a type number, text and duration, an agreement status and two wish ids. id
 * and myUserId are inherited from BaseBoxBean.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import io.objectbox.annotation.Entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * WishMessageBeanCursor and WishMessageBean_ cover every field declared here plus the inherited id
 * and myUserId, 17 properties in all.
 */
@Entity
public class WishMessageBean extends BaseBoxBean {

    /**
     * 消息对应的用户
     */
    public String chatUserId;
    public String head;
    public String nickName;
    public int sex;
    /**
     * Stored as 1 or 0 by the cursor's last collect call.
     */
    public boolean isRead;
    public String roleIdsJson;

    public int wishType;

    public String path;

    //-----------------------------------消息内容---------------------

    public int rType;
    public String text;
    public int duration;

    /**
     * @see AgreeStatus
     */
    public int agreeStatus;

    /**
     * 发布消息的时间戳
     */
    public long requestTimestamp;
    /**
     * 愿望ID
     */
    public String wishId;

    public String wishLeaveMessageId;
    /**
     * 0 is also the default value of an int field, so a new bean reads as NO_AGREEMENT until
     * agreeStatus is set.
     */
    public static final int NO_AGREEMENT = 0;
    public static final int AGREEMENT = 1;

    /**
     * Prints every field including the inherited id and myUserId. String values are shown in
     * single quotes, and a null string prints as null.
     */
    @Override
    public String toString() {
        return "WishMessageBean{" +
                "chatUserId='" + chatUserId + '\'' +
                ", head='" + head + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", isRead=" + isRead +
                ", roleIdsJson='" + roleIdsJson + '\'' +
                ", wishType=" + wishType +
                ", path='" + path + '\'' +
                ", rType=" + rType +
                ", text='" + text + '\'' +
                ", duration=" + duration +
                ", agreeStatus=" + agreeStatus +
                ", requestTimestamp=" + requestTimestamp +
                ", wishId='" + wishId + '\'' +
                ", wishLeaveMessageId='" + wishLeaveMessageId + '\'' +
                ", id=" + id +
                ", myUserId='" + myUserId + '\'' +
                '}';
    }

    /**
     * SOURCE retention means only compile-time checks see the 0 and 1 limit; at run time
     * agreeStatus can hold any int.
     */
    @IntDef({NO_AGREEMENT, AGREEMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgreeStatus {

    }
}
