/*
 * Reacts to a finished DownloadManager download by finding that download's row, resolving its
 * local file path and passing an existing regular file to DownloadApkHelp.installApk. The id comes
 * from the broadcast extra, and the query is filtered to that id alone, so at most the first
 * matching row is read. Notification-click and view-downloads actions are accepted but do nothing.
 */
package cn.obrilia.comm.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.obrilia.comm.manger.DownloadApkHelp;
import cn.obrilia.comm.utils.LogUtils;

import java.io.File;

public class DownloadMangerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) return;
        // -1 is the fallback when the extra is absent, and such broadcasts are dropped at the next
        // check.
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        String action = intent.getAction();
        if (action == null || downId == -1) return;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
        switch (action) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                Cursor cursor = downloadManager.query(query);
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToNext()) {
                        //获取文件下载路径
                        String path = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            final String localUriString = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                            if (localUriString != null) {
                                path = Uri.parse(localUriString).getPath();
                            }
                            LogUtils.w("DownloadManager--", path);
                        } else {
                            path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                        if (path != null) {
                            File file = new File(path);
                            // Installation is attempted only when the path names an existing
                            // regular file, so a missing file or a directory is skipped silently.
                            if (file.exists() && file.isFile()) {
                                DownloadApkHelp.installApk(file, context);
                            }
                        }
                    }
                }
                // The cursor is closed whether or not a row was found or read.
                if (cursor != null) {
                    cursor.close();
                }
                break;
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                break;
            case DownloadManager.ACTION_VIEW_DOWNLOADS:
                break;
        }
    }

}
