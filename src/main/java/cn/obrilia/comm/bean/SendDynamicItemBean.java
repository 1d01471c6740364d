/*
 * Describes one cell of the post-composer media grid. A cell is either a media item with path,
 * type, duration and source, or the trailing plus cell when isAdd is true. isEmoji classifies a
 * source value and treats custom and downloaded emoji alike.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import cn.obrilia.comm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:  发表动态
 */
public class SendDynamicItemBean {


    //媒体资源来源，默认应该是文件，比如相册文件
    @IntDef({MEDIA_RES_FORM_FILE, MEDIA_RES_FORM_CUSTOM_EMOJI, MEDIA_RES_FORM_DOWNLOAD_EMOJI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResForm {
    }

    public static final int MEDIA_RES_FORM_FILE = 0;
    public static final int MEDIA_RES_FORM_CUSTOM_EMOJI = 1;
    public static final int MEDIA_RES_FORM_DOWNLOAD_EMOJI = 2;

    public int duration;
    public int mediaType;//回复的媒体内容，跟动态发送的类型一致
    public String path;//保存的本地地址
    public boolean isAdd;//判断是不是最后一个位置为+号
    public int addRes = R.mipmap.icon_add;
    public int mediaResFrom = MEDIA_RES_FORM_FILE;

    public SendDynamicItemBean(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * Works on the raw source int, so callers pass mediaResFrom. File source (0) and any unknown
     * value return false.
     */
    public static boolean isEmoji(int mediaResFrom) {
        return mediaResFrom == MEDIA_RES_FORM_CUSTOM_EMOJI || mediaResFrom == MEDIA_RES_FORM_DOWNLOAD_EMOJI;
    }
}
