package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class UserStatusBean {

    /**
     * 想聊
     */
    public static final int TYPE_WANT_CHAT = 0;
    /**
     * 自闭
     */
    public static final int TYPE_AUTISM = 1;
    /**
     * 注销
     */
    public static final int TYPE_CANCEL = 2;


    @Id// 使用默认ID
    public long tid;
    public String id;
    public String content;
    public String url;
    @StatusType
    public int type;


    /**
     * - {@link UserStatusBean#TYPE_WANT_CHAT}
     * - {@link  UserStatusBean#TYPE_AUTISM}
     * - {@link  UserStatusBean#TYPE_CANCEL}
     */
    @IntDef({TYPE_WANT_CHAT, TYPE_AUTISM, TYPE_CANCEL})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface StatusType {
    }

    // ui
    public int resId;

}
