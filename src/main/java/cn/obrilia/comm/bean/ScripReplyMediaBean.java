/*
 * Describes one media item in an edited reply (an image, a video, a voice clip, or the plus-button
 * placeholder) and builds it from its different sources. Static factories turn an emoji bean, a
 * downloaded emoji file, an album path or a recorded voice file into an instance, setting
 * mediaType and fromType together. The file-based factories return null when FileUtils.existsFile
 * rejects their input. The static isVoice, isVideo, isImage and isAdd checks accept null, so
 * callers can pass a list element directly.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.FileUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:编辑回复内容录音、文件、Emojiz展示，编辑文件
 */
public class ScripReplyMediaBean {


    /**
     * Marks int values that must be one of the three media kinds. Source-only retention means lint
     * checks this, but nothing is kept at runtime.
     */
    @IntDef({TYPE_MEDIA_IMAGE, TYPE_MEDIA_VIDEO, TYPE_MEDIA_VOICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeMedia {
    }

    public static final int TYPE_MEDIA_IMAGE = 1;
    public static final int TYPE_MEDIA_VIDEO = 2;
    public static final int TYPE_MEDIA_VOICE = 3;

    /**
     * Origin values for an item. TYPE_FROM_ADD marks the plus placeholder rather than real
     * content.
     */
    @IntDef({TYPE_FROM_FILE, TYPE_FROM_CUSTOM_EMOJI, TYPE_FROM_DOWNLOAD_EMOJI,TYPE_FROM_ADD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeFrom {
    }

    public static final int TYPE_FROM_FILE = 0;
    public static final int TYPE_FROM_CUSTOM_EMOJI = 1;
    public static final int TYPE_FROM_DOWNLOAD_EMOJI = 2;
    public static final int TYPE_FROM_ADD = 3;

    public int mediaType;//回复的媒体内容类型
    /**
     * Defaults to file, so an instance built without a factory counts as file content.
     */
    public int fromType = TYPE_FROM_FILE;//回复的内容来自哪里
    public String path;//保存的本地地址
    public boolean isPlaying;//播放语音时，判断是否在播放中

    /**
     * Icon resource carried by every instance. It defaults to the add icon.
     */
    public int addRes = R.mipmap.icon_add;


    /**
     * 视频或语音的时长
     */
    public int duration;

    /**
     * 是否语音回复
     *
     * @param bean :回复的内容
     * @return
     */
    public static boolean isVoice(ScripReplyMediaBean bean) {
        // Returns false for null instead of throwing. The other three checks follow the same
        // pattern.
        return bean != null && bean.mediaType == TYPE_MEDIA_VOICE;
    }

    public static boolean isVideo(ScripReplyMediaBean bean) {
        return bean != null && bean.mediaType == TYPE_MEDIA_VIDEO;
    }

    public static boolean isImage(ScripReplyMediaBean bean) {
        return bean != null && bean.mediaType == TYPE_MEDIA_IMAGE;
    }

    public static boolean isAdd(ScripReplyMediaBean bean) {

        // Tests the origin, not the media type, because the placeholder leaves mediaType at 0,
        // which matches none of the media constants.
        return bean != null && bean.fromType == TYPE_FROM_ADD;
    }


    /**
     * 自定义表情转换为回复的bean
     *
     * @param bean
     * @return
     */
    public static ScripReplyMediaBean emojiBeanToScripReplyMediaBean(EmojiBean bean) {
        if (bean != null) {
            ScripReplyMediaBean customEmoji = new ScripReplyMediaBean();
            // path takes the emoji's key field. Unlike the file-based factories, this one makes no
            // existence check.
            customEmoji.path = bean.key;
            customEmoji.fromType = TYPE_FROM_CUSTOM_EMOJI;
            customEmoji.mediaType = TYPE_MEDIA_IMAGE;
            return customEmoji;
        }
        return null;
    }

    /**
     * 下载的表情转换为回复添加的bean
     *
     * @param cacheFile
     * @return
     */
    public static ScripReplyMediaBean downloadEmojiToReplyMediaBean(File cacheFile) {
        // Returns null when the cache file is reported missing, so callers must check for null
        // before adding the result to a list.
        if (FileUtils.existsFile(cacheFile)) {
            //下载的为图片格式的表情
            ScripReplyMediaBean downloadEmoji = new ScripReplyMediaBean();
            downloadEmoji.mediaType = TYPE_MEDIA_IMAGE;
            downloadEmoji.path = cacheFile.getAbsolutePath();
            downloadEmoji.fromType = TYPE_FROM_DOWNLOAD_EMOJI;
            return downloadEmoji;
        }
        return null;
    }

    /**
     * 相册data 转化成回复的bean
     *
     * @param data
     * @param mediaType :回复的类型图片、视频
     * @return
     */
    public static ScripReplyMediaBean albumDataToReplyMediaBean(String data, int mediaType) {
        if (FileUtils.existsFile(data)) {
            ScripReplyMediaBean mediaBean = new ScripReplyMediaBean();
            // mediaType is stored as given. Nothing here checks it against the TypeMedia values.
            mediaBean.mediaType = mediaType;
            mediaBean.path = data;
            mediaBean.fromType = TYPE_FROM_FILE;
            return mediaBean;
        }

        return null;
    }

    /**
     * 语音转为为回复的bean
     *
     * @param cacheFile
     * @param timeLength :音频时长
     * @return
     */
    public static ScripReplyMediaBean voiceToScripReplyMediaBean(File cacheFile, int timeLength) {
        if (FileUtils.existsFile(cacheFile)) {
            //语音回复
            ScripReplyMediaBean mediaBean = new ScripReplyMediaBean();
            mediaBean.mediaType = TYPE_MEDIA_VOICE;
            mediaBean.path = cacheFile.getAbsolutePath();
            // Among the factories, only this one sets duration. Every other item keeps 0.
            mediaBean.duration = timeLength;
            mediaBean.fromType = TYPE_FROM_FILE;
            return mediaBean;
        }
        return null;
    }

    /**
     * +号加号  来自编辑时添加，只有添加的时候需要显示+号，展示回复的时候不需要显示，所以编辑回复使用的加号来自这里
     *
     * @return
     */
    public static ScripReplyMediaBean createAddReplyMediaBean() {
        // mediaType and path stay at their defaults (0 and null). So isImage, isVideo and isVoice
        // all return false for this item, while isAdd returns true.
        ScripReplyMediaBean mediaBean = new ScripReplyMediaBean();
        mediaBean.fromType = TYPE_FROM_ADD;
        return mediaBean;
    }

}
