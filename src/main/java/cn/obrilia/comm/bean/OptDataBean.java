/*
 * Data for a home-page slot. type selects the destination using the JUMP_TYPE constants, and
 * publishWishState holds either WISH_NOT_PUBLISH or WISH_PUBLISH.
 */
package cn.obrilia.comm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * 首页：运营位专用 bean
 * </pre>
 */
public class OptDataBean {

    /**
     * Source-retention annotation with no members; it only marks which int constants belong
     * together.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WishState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {
    }

    @JumpType
    public int type;
    public String resKey;
    public int resId;
    public String desc;
    /**
     * 心愿ID
     */
    public int publishWishId;
    /**
     * 心愿一句话
     */
    public String publishWishKey;
    /**
     * 心愿状态，1 没发 2 发布了
     *
     * @see WishState
     */
    public int publishWishState;

    /**
     * Values for publishWishState: 1 means not published and 2 means published, as in the field
     * comment.
     */
    public static final int WISH_NOT_PUBLISH = 1;
    public static final int WISH_PUBLISH = 2;

    // 1-心愿 2-树洞 3-交友 4-语聊
    public static final int JUMP_TYPE_WISH = 1;
    /**
     * JUMP_TYPE values run from 1 to 4, as the comment above lists them.
     */
    public static final int JUMP_TYPE_TREE_HOLE = 2;
    public static final int JUMP_TYPE_MATCHING = 3;
    public static final int JUMP_TYPE_GROUP_CHAT = 4;
}
