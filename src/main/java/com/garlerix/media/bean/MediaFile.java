/*
 * Plain serializable record of one gallery file: its path and name, size, dimensions, type,
 * duration and the folder that holds it.
 */
package com.garlerix.media.bean;

import java.io.Serializable;

/**
 * 相册里的一个文件, mediaType 0 图片, 1 视频(时长毫秒)
 */
public class MediaFile implements Serializable {
    public String filePath;
    public String fileName;
    public long fileSize;
    public int width;
    public int height;
    public int mediaType;
    public long fileDuration;
    public String parentName;
    public String parentPath;
}
