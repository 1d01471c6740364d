/*
 * Model for an emoji category tab: its icon, whether it is selected, and which TYPE_EMOJI_
 * constant it holds.
 */
package cn.obrilia.comm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表情图标bean
 */
public class EmojiTypeBean {

    public boolean isCheck;//是否选中
    public int type;
    /**
     * Source-only annotation for ints meant to hold a TYPE_EMOJI_ constant; it does not list the
     * allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}
    /**默认 自定义 下载*/
    public static final int TYPE_EMOJI_DEFAULT = 0;
    public static final int TYPE_EMOJI_CUSTOM = 1;
    public static final int TYPE_EMOJI_DOWNLOAD = 2;
    /** 收藏类型.*/
    public static final int TYPE_EMOJI_COLLECT = 3;
    public int imageRes;

    public EmojiTypeBean(int imageRes, boolean isCheck, @Type int type) {
        this.imageRes = imageRes;
        this.isCheck = isCheck;
        this.type = type;
    }
}
