/*
 * Callbacks a gallery loader reports to: when loading starts, when it finds nothing, and the
 * folders it found.
 */
package com.garlerix.media;

import com.garlerix.media.bean.MediaFolder;

import java.util.List;

/**
 * 相册加载回调
 */
public interface OnLoadMediaCallback {
    void onMediaStart();

    void onMediaEmpty();

    /**
     * 第一个是全部文件, 有视频时第二个是全部视频
     */
    void onMediaSucceed(List<MediaFolder> folders);
}
