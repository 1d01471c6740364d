/*
 * Holds one home background image entry, with an image URL, a small image URL, a status and a type
 * chosen from six constants.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页背景图配置
 */
public class HomeBgConfigBean {

    /**
     * 卡片
     */
    public static final int TYPE_CARD = 0;

    /**
     * 匹配
     */
    public static final int TYPE_MATCHING = 1;

    /**
     * 群聊
     */
    public static final int TYPE_GROUP_CHAT = 2;

    /**
     * 树洞
     */
    public static final int TYPE_TREE_HOLE = 3;

    /**
     * 许愿气球
     */
    public static final int TYPE_WISH = 4;

    /**
     * 许愿
     */
    public static final int TYPE_WISHING = 5;

    /**
     * Source-only IntDef over 0 to 5, so lint checks assignments to type, but code such as
     * reflection can still set any int at runtime.
     */
    @IntDef({TYPE_CARD, TYPE_MATCHING, TYPE_GROUP_CHAT, TYPE_TREE_HOLE, TYPE_WISH, TYPE_WISHING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public String id;
    public String imageUrl;
    /**
     * 小图片地址
     */
    public String littleImage;
    public int status;

    public @Type
    int type;

}
