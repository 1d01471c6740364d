/*
 * Classifies a file as video, image or audio. It asks the ContentResolver for the MIME type of a
 * FileProvider URI whose authority is the package name plus ".provider". The String overloads wrap
 * the path in a File first. Any failure, such as getUriForFile throwing for a file outside the
 * provider's configured paths, yields "", so every check returns false. The checks are substring
 * matches: "video/mp4" contains "video/".
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class MimeTypeCompat {

  public static String getMimeType(File file) {
    try {
      final Context context = UIUtils.getBaseContext();
      Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
      String contentType = context.getContentResolver().getType(uri);
      return DataUtils.getCheckNullString(contentType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getMimeType(String pathName) {
    File file = new File(pathName);
    return getMimeType(file);
  }

  public static boolean isVideoMimeType(File file) {
    return getMimeType(file).contains("video/");
  }

  public static boolean isVideoMimeType(String pathName) {
    File file = new File(pathName);
    return isVideoMimeType(file);
  }

  public static boolean isImageMimeType(File file) {
    return getMimeType(file).contains("image/");
  }

  public static boolean isImageMimeType(String pathName) {
    File file = new File(pathName);
    return isImageMimeType(file);
  }

  public static boolean isVoiceMimeType(File file) {
    return getMimeType(file).contains("audio/");
  }

  public static boolean isVoiceMimeType(String pathName) {
    File file = new File(pathName);
    return isVoiceMimeType(file);
  }
}
