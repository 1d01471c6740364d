/*
 * Describes one title tab with its label, checked state, a key that tells tabs apart and a type
 * for what the tab lists.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GroupChatTitleBean {
    public String title;
    public boolean isCheck;

    /**
     * K标识，用于区分不同的TitleBean
     */
    public @Key
    int key;

    /**
     * Key values 100 and 200 are kept apart from the Type values 0 and 1. Both IntDefs are
     * source-only, so they guide lint, but nothing rejects other ints at runtime.
     */
    @IntDef({KEY_FOLLOW, KAY_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Key {
    }

    /**
     * 所有
     */
    public static final int KAY_ALL = 100;
    /**
     * 关注
     */
    public static final int KEY_FOLLOW = 200;


    /**
     * 使用的类型
     */
    public @Type int type;

    @IntDef({TYPE_ALL, TYPE_FOLLOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 所有类型
     */
    public static final int TYPE_ALL = 0;
    /**
     * 关注
     */
    public static final int TYPE_FOLLOW = 1;


    public GroupChatTitleBean(String title, boolean isCheck, @Key int key, @Type int type) {
        this.title = title;
        this.isCheck = isCheck;
        this.key = key;
        this.type = type;
    }
}
