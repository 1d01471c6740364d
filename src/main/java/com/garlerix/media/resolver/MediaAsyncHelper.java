/*
 * Loads images, or images and videos, from the external MediaStore files table, newest modified
 * first, and groups them into folders for the caller. loadMediaResolver starts an asynchronous
 * query through AsyncQueryHandler. onQueryComplete then shows a loading dialog and hands the
 * cursor to a worker thread. The worker builds an "all files" folder, an "all videos" folder and
 * one folder per parent directory, skipping missing files and videos over 30 seconds. It posts
 * copies of the folder list to the main thread in batches. Call create, then loadMediaResolver;
 * cancel stops the query and the worker, and queued deliveries from a replaced or stopped worker
 * are dropped by comparing them with mThread. PutDataTask is a separate AsyncTask that builds the
 * same folders in one pass and reports once when it finishes.
 */
package com.garlerix.media.resolver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;

import com.garlerix.media.MediaSelector;
import com.garlerix.media.OnLoadMediaCallback;
import com.garlerix.media.R;
import com.garlerix.media.bean.MediaFile;
import com.garlerix.media.bean.MediaFolder;
import com.garlerix.media.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class MediaAsyncHelper extends AsyncQueryHandler {
    /**
     * Token for startQuery and cancelOperation; both must use the same value so cancel reaches the
     * pending query.
     */
    private static final int WHAT_QUERY_MEDIA = 100;
    private final Context mContext;
    /**
     * Covers every file type on the external volume; the selections below narrow the rows by
     * MEDIA_TYPE.
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Projection for image-only loads; it has no DURATION column.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,//ID
            MediaStore.Files.FileColumns.DATA,//路径
            MediaStore.Files.FileColumns.WIDTH,//宽
            MediaStore.Files.FileColumns.HEIGHT,//高
            MediaStore.Files.FileColumns.SIZE,//文件大小
            MediaStore.Files.FileColumns.MEDIA_TYPE,//文件类型
            MediaStore.Files.FileColumns.DISPLAY_NAME//文件名称
    };
    /**
     * Adds DURATION, which the worker reads for videos on Android Q and above.
     */
    private static final String[] ALL_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DURATION
    };
    /**
     * One placeholder, bound by IMAGE_WHERE_TYPE; SIZE>0 drops zero-byte rows.
     */
    private static final String IMAGE_SELECTION_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    /**
     * The parentheses make SIZE>0 apply to both media types, since AND binds tighter than OR. The
     * two placeholders are bound by ALL_WHERE_TYPE.
     */
    private static final String ALL_SELECTION_TYPE = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    private static final String[] IMAGE_WHERE_TYPE = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
    private static final String[] ALL_WHERE_TYPE = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    /**
     * Newest first, so each folder's firstFilePath is its most recently modified kept file.
     */
    private static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";
    /**
     * Replaced on every loadMediaResolver call and read on the main thread when batches are
     * delivered.
     */
    private OnLoadMediaCallback onLoadMediaCallback;
    private ProgressDialog mLoadingDialog;
    /**
     * Batch size for callbacks. With 1200 kept files, onMediaSucceed fires after 500, after 1000,
     * and once more after the last row.
     */
    public final static int MEDIA_SHOW_COUNT =500;
    /**
     * Read by cancel and isLoadMediaComplete.
     */
    private PutDataTask mPutDataTask;
    /**
     * Current worker. newDeliver compares against it to drop stale posts, and stopTask sets it to
     * null.
     */
    private Thread mThread;

    private MediaAsyncHelper(Context context, ContentResolver cr) {
        super(cr);
        mContext = context;
    }

    public static MediaAsyncHelper create(Context context, ContentResolver cr) {
        return new MediaAsyncHelper(context, cr);
    }

    /**
     * A null option returns without calling onMediaStart or querying. Otherwise results arrive in
     * onQueryComplete.
     */
    public void loadMediaResolver(MediaSelector.MediaOption mediaOption, OnLoadMediaCallback callback) {
        if (mediaOption == null) {
            return;
        }
        Log.w("onQueryComplete","我开始:--"+Thread.currentThread().getName());
        // mediaType 0 loads images and videos; any other value loads images only.
        boolean loadAll = mediaOption.mediaType == 0;
        onLoadMediaCallback = callback;
        if (callback != null) {
            callback.onMediaStart();
        }
        // Projection, selection and arguments switch together, because ALL_SELECTION_TYPE needs
        // two arguments and IMAGE_SELECTION_TYPE one.
        startQuery(WHAT_QUERY_MEDIA, null, QUERY_URI,
                loadAll ? ALL_PROJECTION : IMAGE_PROJECTION,
                loadAll ? ALL_SELECTION_TYPE : IMAGE_SELECTION_TYPE,
                loadAll ? ALL_WHERE_TYPE : IMAGE_WHERE_TYPE,
                SORT_ORDER);
    }


    @Override
    protected void onQueryComplete(int token, Object cookie, final Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        Log.w("onQueryComplete","我完成:--"+Thread.currentThread().getName());
        // A null or empty cursor ends the load with onMediaEmpty, and no dialog or worker is
        // started.
        if (cursor == null || cursor.getCount() <= 0) {
            if (onLoadMediaCallback != null) {
                onLoadMediaCallback.onMediaEmpty();
            }
            return;
        }
        // Showing the dialog here records the timestamp that dismissLoadingDialog uses for its 500
        // ms minimum display.
        showLoadingDialog();

        executeTask(cursor);
    }

    /**
     * Runs the row loop on a new thread, so cursor reads, file checks and duration extraction stay
     * off the caller's thread. Replacing mThread makes any queued deliveries from an earlier
     * worker return early.
     */
    public void executeTask(final Cursor cursor){
       mThread = new Thread(){
            @Override
            public void run() {
                super.run();
                // Only this worker touches allFolderData; the main thread receives copies made by
                // snapshot.
                List<MediaFolder> allFolderData=new ArrayList<>();
                MediaFolder allFile=null;
                MediaFolder allVideo=null;
                // Counts kept rows only; skipped rows do not move the batch boundary.
                int updateTimes=0;

                    // The interrupt flag is checked once per row, so stopTask ends the loop before
                    // the next row is read.
                    while (cursor.moveToNext()&&!isInterrupted()){
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                        // A row whose path fails both existence checks is skipped before anything
                        // else is read.
                        if (!FileUtils.existsImageFile(mediaFile.filePath)&&!FileUtils.existsVideoFile(mediaFile.filePath)) {
                            continue;
                        }
                        int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                        boolean isVideo = (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                        if (isVideo) {
                            // 1: 视频
                            mediaFile.mediaType = 1;
                            // On Q and above the stored DURATION is used, and 0 is treated as
                            // missing and reread from the file. Below Q the duration always comes
                            // from file metadata.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                mediaFile.fileDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                                if(mediaFile.fileDuration==0){
                                    mediaFile.fileDuration=getDuration(mediaFile.filePath);
                                }
                            }else{
                                mediaFile.fileDuration=getDuration(mediaFile.filePath);
                            }
                            Log.w("doInBackground--",mediaFile.fileDuration+"--");
                            // Videos over 30000 ms are dropped from every folder and not counted.
                            // For example, 30001 is skipped and 30000 is kept. A failed read gives
                            // 0, so that video is kept.
                            if(mediaFile.fileDuration>30*1000){
                                continue;
                            }
                        }
                        Log.w("doInBackground--","我在子线程工作哦");
                        mediaFile.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                        // MediaStore.Images.Media.SIZE names the same column as FileColumns.SIZE.
                        mediaFile.fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        mediaFile.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH));
                        mediaFile.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT));
                        mediaFile.parentName = FileUtils.getParentFileName(mediaFile.filePath);
                        mediaFile.parentPath=FileUtils.getParentFilePath(mediaFile.filePath);
                        // Created on the first kept row, so it sits at index 0 and its
                        // firstFilePath is the newest kept file.
                        if (allFile == null) {
                            allFile = new MediaFolder();
                            allFile.folderPath = mContext.getString(R.string.all_file);
                            allFile.folderName = mContext.getString(R.string.all_file);
                            allFile.firstFilePath = mediaFile.filePath;
                            allFile.isCheck = true;
                            allFolderData.add(0,allFile);
                        }

                            allFile.fileData.add(mediaFile);

                        // The "all videos" folder is inserted right after "all files" (index 1)
                        // when the first video is kept. Per-directory folders added earlier shift
                        // back one place.
                        if (mediaFile.mediaType == 1) {
                            if (allVideo == null) {
                                allVideo = new MediaFolder();
                                allVideo.folderPath = mContext.getString(R.string.all_video);
                                allVideo.folderName = mContext.getString(R.string.all_video);
                                allVideo.firstFilePath = mediaFile.filePath;
                                allVideo.isAllVideo = true;
                                int allFileIndex=allFolderData.indexOf(allFile);
                                allFolderData.add(allFileIndex+1,allVideo);
                            }
                            allVideo.fileData.add(mediaFile);
                        }
                        // Probe folder with only folderPath set; contains and indexOf find an
                        // existing entry through MediaFolder's equality.
                        MediaFolder item = new MediaFolder();
                        item.folderPath = mediaFile.parentPath;

                        if (allFolderData.size() > 0 && allFolderData.contains(item)) {
                            MediaFolder model = allFolderData.get(allFolderData.indexOf(item));
                            model.fileData.add(mediaFile);
                        } else {
                            // New directories are appended, so per-directory folders appear in the
                            // order of their newest kept file.
                            item.folderName =mediaFile.parentName;
                            item.folderPath = mediaFile.parentPath;
                            item.firstFilePath = mediaFile.filePath;
                            item.fileData.add(mediaFile);
                            allFolderData.add(item);
                        }

                        updateTimes++;
                        // 每满MEDIA_SHOW_COUNT个通知一次, 剩下的在循环结束后通知
                        if(updateTimes%MEDIA_SHOW_COUNT==0) {
                            mMainHandler.post(newDeliver(snapshot(allFolderData), this));
                        }

                    }
                // The last batch is posted here, since the last rows may all have been skipped.
                if(!isInterrupted()&&updateTimes%MEDIA_SHOW_COUNT!=0) {
                    mMainHandler.post(newDeliver(snapshot(allFolderData), this));
                }
                // Posted after the batches, so it runs after them in the main queue.
                dismissLoadingDialog();
                    // The cursor is closed here whether the loop ran out of rows or was
                    // interrupted.
                    cursor.close();


            }
        };
    mThread.start();
    }

    /**
     * Every post hands over a copy of the folders so far, so each callback sees earlier folders
     * plus newly added files. A delivery from a worker that is no longer current is dropped.
     */
    private Runnable newDeliver(final List<MediaFolder> folderData, final Thread worker) {
        return new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. After stopTask clears mThread, or a later executeTask
                // replaces it, the queued copy is discarded.
                if (mThread != worker) {
                    return;
                }
                // Each delivery requests a dismissal, so the dialog goes away after the first
                // batch, subject to the 500 ms minimum.
                dismissLoadingDialog();
                if(onLoadMediaCallback!=null) {
                    onLoadMediaCallback.onMediaSucceed(folderData);
                }
            }
        };
    }

    /**
     * New folder objects and new file lists, so the worker's later additions do not show in a copy
     * already posted. The MediaFile objects are shared with the worker's lists.
     */
    private static List<MediaFolder> snapshot(List<MediaFolder> folders) {
        List<MediaFolder> copy = new ArrayList<>(folders.size());
        for (MediaFolder folder : folders) {
            MediaFolder item = new MediaFolder();
            item.folderName = folder.folderName;
            item.folderPath = folder.folderPath;
            item.firstFilePath = folder.firstFilePath;
            item.isCheck = folder.isCheck;
            item.isAllVideo = folder.isAllVideo;
            item.fileData.addAll(folder.fileData);
            copy.add(item);
        }
        return copy;
    }

    private void stopTask(){
        if(mThread!=null){
            // interrupt only sets the flag that the row loop checks.
            mThread.interrupt();
            mThread = null;
        }
        // Cancels a pending delayed dismissal. Deliveries already queued are dropped by the
        // mThread check instead.
        mMainHandler.removeCallbacks(mDismissRunnable);
    }

    public void cancel() {
        // Stops the query if onQueryComplete has not yet run.
        cancelOperation(WHAT_QUERY_MEDIA);
        if (mPutDataTask != null && !mPutDataTask.isCancelled())
            mPutDataTask.cancel(true);
        stopTask();
    }

    public boolean isLoadMediaComplete() {
        // Reflects only mPutDataTask; the worker-thread path never changes it.
        return mPutDataTask != null && mPutDataTask.isExecuteComplete();
    }
        /**
         * Set each time the dialog actually appears; used for the 500 ms minimum display.
         */
        private long mShowLoadingTimestamp;
        /**
         * Bound to the main looper, so Runnables posted from the worker run on the UI thread. The
         * callback returns false and handles no messages itself.
         */
        private final Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
  /**
   * A single instance, so stopTask can remove it with removeCallbacks.
   */
  private final  Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    };
        /**
         * The dialog is created once and reused, and it cannot be dismissed by back or by touching
         * outside it.
         */
        private void showLoadingDialog() {
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(mContext);
                   mLoadingDialog.setMessage("正在加载");
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.getWindow().setWindowAnimations(R.style.PopupWindowAnimation);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
                mShowLoadingTimestamp = System.currentTimeMillis();
            }
        }

        /**
         * Callable from any thread, because the check runs in a posted Runnable. For example, with
         * the dialog shown at t=0, a request at t=200 schedules mDismissRunnable for about t=700.
         * A request at t=600 dismisses it at once.
         */
        private void dismissLoadingDialog() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        if (System.currentTimeMillis() - mShowLoadingTimestamp >= 500) {
                            mLoadingDialog.dismiss();
                        } else {
                            mMainHandler.postDelayed(mDismissRunnable, 500);
                        }

                    }
                }
            });

        }


    /**
     * Returns the duration in milliseconds read from file metadata, or 0 when any exception
     * occurs, including a missing value failing to parse. The retriever is released in every case.
     */
    @SneakyThrows
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); // 播放时长单位为毫秒
        } catch (Exception ex) {
            ex.getStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }

        return 0;
    }

    /**
     * Reads every row in doInBackground and delivers the finished folder list once in
     * onPostExecute. mediaCount only drives the progress dialog text.
     */
    public static class PutDataTask extends AsyncTask<Cursor, Integer, List<MediaFolder>> {
        private final Context mContext;
        private final OnLoadMediaCallback onLoadMediaCallback;
        private boolean isLoadComplete;
        private ProgressDialog mProgressDialog;
        private final int mMediaCount;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.w("onCancelled---","我被取消了");
        }

        public boolean isExecuteComplete() {
            return isLoadComplete;
        }

        private PutDataTask(Context context, OnLoadMediaCallback onLoadMediaCallback, int mediaCount) {
            this.mContext = context;
            this.onLoadMediaCallback = onLoadMediaCallback;
            this.mMediaCount = mediaCount;
        }

        public static PutDataTask create(Context context, OnLoadMediaCallback onLoadMediaCallback, int mediaCount) {
            return new PutDataTask(context, onLoadMediaCallback, mediaCount);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoadComplete = false;
            // The progress dialog appears only for more than 2000 items; 2000 shows none and 2001
            // shows one.
            if (mMediaCount > 2000) {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mContext);
                    mProgressDialog.setMessage("正在加载：0/" + mMediaCount);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.getWindow().setWindowAnimations(R.style.DefaultDialogAnimation);
                    // Back key release opens the exit confirmation. The dialog is not cancelable,
                    // so back does not close it.
                    mProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            showExitLoadDialog();
                        }
                        return false;
                    });
                }
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }

        }

        private void showExitLoadDialog() {
            // The negative button, labelled R.string.sure, finishes the hosting Activity. The
            // positive button, labelled R.string.cancel, only closes this prompt.
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(R.string.can_cancel_load_media)
                    .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mContext instanceof Activity) {
                                Activity activity = (Activity) mContext;
                                if (activity != null && !activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        }
                    })
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.getWindow().setWindowAnimations(R.style.DefaultDialogAnimation);
            dialog.show();
        }

        @Override
        protected List<MediaFolder> doInBackground(Cursor... cursors) {
            // Only the first cursor is read, and it is closed after the loop.
            Cursor cursor = cursors[0];
            List<MediaFile> fileData = new ArrayList<>();
            List<MediaFile> videoData = new ArrayList<>();
            List<MediaFolder> folderData = new ArrayList<>();
            while (cursor.moveToNext()) {
                MediaFile mediaFile = new MediaFile();
                mediaFile.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                if (!FileUtils.existsImageFile(mediaFile.filePath)&&!FileUtils.existsVideoFile(mediaFile.filePath)) {
                    continue;
                }
                int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                boolean isVideo = (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                if (isVideo) {
                    // 1: 视频
                    mediaFile.mediaType = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mediaFile.fileDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                        if(mediaFile.fileDuration==0){
                            mediaFile.fileDuration=getDuration(mediaFile.filePath);
                        }
                    }else{
                        mediaFile.fileDuration=getDuration(mediaFile.filePath);
                    }
                    Log.w("doInBackground--",mediaFile.fileDuration+"--");
                    if(mediaFile.fileDuration>30*1000){
                        continue;
                    }
                    // The same object is filled in below, so videoData sees the remaining fields
                    // too.
                    videoData.add(mediaFile);
                }
                mediaFile.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                mediaFile.fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                mediaFile.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH));
                mediaFile.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT));
                mediaFile.parentName = FileUtils.getParentFileName(mediaFile.filePath);
                mediaFile.parentPath=FileUtils.getParentFilePath(mediaFile.filePath);
                fileData.add(mediaFile);
                // Publishes the running count of kept files after every kept row.
                publishProgress(fileData.size());
                MediaFolder item = new MediaFolder();
                item.folderPath = mediaFile.parentPath;
                if (folderData.size() > 0 && folderData.contains(item)) {
                    MediaFolder model = folderData.get(folderData.indexOf(item));
                    model.fileData.add(mediaFile);
                } else {
                    item.folderName =mediaFile.parentName;
                    item.folderPath = mediaFile.parentPath;
                    item.firstFilePath = mediaFile.filePath;
                    item.fileData.add(mediaFile);
                    folderData.add(item);
                }

            }
            cursor.close();
            // The aggregate folders are added after the loop, "all files" at index 0 and "all
            // videos" at index 1. Nothing is added when no file was kept.
            if (fileData.size() > 0) {
                MediaFolder item = new MediaFolder();
                item.folderPath = mContext.getString(R.string.all_file);
                item.folderName = mContext.getString(R.string.all_file);
                item.firstFilePath = fileData.get(0).filePath;
                item.isCheck = true;
                item.fileData.addAll(fileData);
                folderData.add(0,item);
                if(videoData.size()>0){
                    MediaFolder videoItem=new MediaFolder();
                    videoItem.folderPath = mContext.getString(R.string.all_video);
                    videoItem.folderName = mContext.getString(R.string.all_video);
                    videoItem.firstFilePath = videoData.get(0).filePath;
                    videoItem.fileData.addAll(videoData);
                    videoItem.isAllVideo=true;
                    folderData.add(folderData.indexOf(item)+1,videoItem);
                }
            }
            Log.w("doInBackground-----","我快要结束了哟");
            return folderData;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The dialog exists only when the count exceeded 2000, so smaller loads skip the
            // message update.
            if (values != null && values.length > 0 && mProgressDialog != null) {
                mProgressDialog.setMessage("正在加载：" + values[0] + "/" + mMediaCount);
            }
        }

        @Override
        protected void onPostExecute(List<MediaFolder> folderData) {
            super.onPostExecute(folderData);
            isLoadComplete = true;
            if (onLoadMediaCallback != null){
                // doInBackground always returns a list. An empty list means no file was kept and
                // is reported as onMediaEmpty.
                if(folderData.size()==0){
                    onLoadMediaCallback.onMediaEmpty();
                }else{
                    onLoadMediaCallback.onMediaSucceed(folderData);
                }

            }

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }


}
