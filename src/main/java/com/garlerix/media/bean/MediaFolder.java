/*
 * Gallery folder with its files in fileData. Equality and hash use only folderPath, so folders
 * with the same path match in sets and maps, and two null paths count as equal.
 */
package com.garlerix.media.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录, 以 folderPath 区分
 */
public class MediaFolder {
    public String folderPath;
    public String folderName;
    public String firstFilePath;
    public boolean isCheck;
    public boolean isAllVideo;
    public List<MediaFile> fileData = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaFolder && TextUtils.equals(folderPath, ((MediaFolder) o).folderPath);
    }

    @Override
    public int hashCode() {
        return folderPath == null ? 0 : folderPath.hashCode();
    }
}
