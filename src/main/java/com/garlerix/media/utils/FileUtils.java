/*
 * File helpers for the media picker: suffix-based checks that a path is a non-empty image or video
 * file, the parent folder's name and path, the app's storage root, creation of a child folder, and
 * time-based image names.
 */
package com.garlerix.media.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "3g2", "mkv", "webm", "mov", "avi", "ts", "mpeg", "mpg"};

    public static boolean existsImageFile(String path) {
        return existsFile(path, IMAGE_TYPES);
    }

    public static boolean existsVideoFile(String path) {
        return existsFile(path, VIDEO_TYPES);
    }

    private static boolean existsFile(String path, String[] types) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Text after the last dot, lower-cased with Locale.ROOT so the match does not depend on
        // the device language; for example, "/a/B.JPG" gives "jpg".
        String suffix = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (type.equals(suffix)) {
                File file = new File(path);
                // A known suffix still needs a real regular file of at least one byte; a directory
                // or an empty file gives false.
                return file.isFile() && file.length() > 0;
            }
        }
        return false;
    }

    public static String getParentFileName(String path) {
        File parent = new File(path).getParentFile();
        // A path with no parent part, such as "x.jpg", gives an empty string.
        return parent == null ? "" : parent.getName();
    }

    public static String getParentFilePath(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getAbsolutePath();
    }

    /**
     * 应用自己的外部文件目录, 没有外部存储时用内部目录
     */
    public static File getRootFile(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used then.
        return root != null ? root : context.getFilesDir();
    }

    public static File createChildDirector(String name, File parent) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    public static String createImageName() {
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond give the same name.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
