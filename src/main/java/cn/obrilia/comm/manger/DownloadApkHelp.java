/*
 * Reads the running app's own package info to report its version name and code, falling back to an
 * empty name or code 0 when the info can't be read, and hands a downloaded apk to the system
 * installer through a FileProvider content URI.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 版本信息与安装包安装
 */
public class DownloadApkHelp {
    private static final String AUTHORITY = "cn.obrilia.todo.fileprovider";

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package info and a null versionName both give the empty string, so callers
        // never receive null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Opens the system installer for the downloaded apk through the app's FileProvider.
     */
    public static void installApk(File file, Context context) {
        // getUriForFile needs this authority to match a FileProvider declared for the app, and the
        // file to lie under one of its configured paths; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
