/*
 * Holds one selectable tab of the reply editor: an icon resource, a tab kind and whether the tab
 * is currently active.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于制作回复段落的样式
 * 比如录音、视频、表情图片tab的选择
 * 比如王者荣耀文字回复tab
 */
public class ScripReplyTabBean {
    @IntDef({TYPE_RECORD, TYPE_MEDIA, TYPE_EMOJI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_RECORD = 1;
    public static final int TYPE_MEDIA = 2;
    public static final int TYPE_EMOJI = 3;//表情包

    /**
     * isCheck is not set here and starts false, so a new tab stays inactive until the caller marks
     * it.
     */
    public ScripReplyTabBean(int resDrawable, int type) {
        this.resDrawable = resDrawable;
        this.type = type;

    }

    public boolean isCheck;//当前是否激活状态
    public int resDrawable;
    public int type;
}
