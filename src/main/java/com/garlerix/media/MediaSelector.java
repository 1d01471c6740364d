/*
 * Opens the album picker: with() wraps the calling activity, buildMediaOption optionally sets the
 * options, and openActivity starts MediaSelectorActivity for a result under REQUEST_CODE with the
 * option as a Serializable extra. The caller then passes the result Intent to resultMediaData.
 */
package com.garlerix.media;

import android.app.Activity;
import android.content.Intent;

import com.garlerix.media.bean.MediaFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开相册选择图片/视频, 结果用 resultMediaData 从 onActivityResult 的 Intent 中取出
 */
public class MediaSelector {
    /** 相册页的请求码 */
    public static final int REQUEST_CODE = 2080;
    static final String EXTRA_OPTION = "media_option";
    static final String EXTRA_RESULT = "media_result";
    private final Activity mActivity;
    private MediaOption mMediaOption;

    private MediaSelector(Activity activity) {
        mActivity = activity;
    }

    public static MediaSelector with(Activity activity) {
        return new MediaSelector(activity);
    }

    public MediaSelector buildMediaOption(MediaOption mediaOption) {
        mMediaOption = mediaOption;
        return this;
    }

    public void openActivity() {
        Intent intent = new Intent(mActivity, MediaSelectorActivity.class);
        // Without buildMediaOption the defaults apply: up to nine files, no crop, and a 720 by 720
        // crop size.
        intent.putExtra(EXTRA_OPTION, mMediaOption != null ? mMediaOption : new MediaOption());
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressWarnings("unchecked")
    public static List<MediaFile> resultMediaData(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        // A null Intent, as when the picker closes without a pick, gives an empty list, never
        // null.
        return result instanceof List ? (List<MediaFile>) result : new ArrayList<>();
    }

    /**
     * 相册参数: mediaType 0 图片和视频, 1 只有图片; 拍照后是否按比例裁剪
     */
    public static class MediaOption implements Serializable {
        public int mediaType;
        /**
         * toggle refuses a new pick once this many are selected, so with the default 9 a tenth tap
         * shows a toast.
         */
        public int maxChooseMedia = 9;
        public boolean isCrop;
        public int cropScaleX = 1;
        public int cropScaleY = 1;
        public int cropWidth = 720;
        public int cropHeight = 720;
    }
}
