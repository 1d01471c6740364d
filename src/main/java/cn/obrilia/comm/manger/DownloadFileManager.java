/*
 * Downloads a URL through the Retrofit BaseService and streams the response body into a given
 * file, then reports the result through an optional callback. onStart runs on the caller's thread,
 * the network call and the file write run on the RxJava io scheduler, and success or failure is
 * posted to the main thread through mMainHandler. On Android Q and later the written file is also
 * copied into a public collection, and the Uri of that entry is the one handed to onSucceed.
 */
package cn.obrilia.comm.manger;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * describe: 下载文件
 */
public class DownloadFileManager {
    private static DownloadFileManager mInstance = new DownloadFileManager();
    private OnDownloadCallback onDownloadCallback;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whatever thread the download finished on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DownloadFileManager() {
    }

    public static DownloadFileManager getInstance() {
        return mInstance;
    }

    public void downloadFile(String url, File writeFile) {
        downloadFile(url,writeFile,null);
    }

    /**
     * 执行操作
     */
    public void downloadFile(String url, File writeFile, OnDownloadCallback onDownloadCallback) {
        // An empty URL or a null file returns silently, and onStart is not called.
        if(DataUtils.isEmpty(url) || writeFile == null ){
            return;
        }
        if(onDownloadCallback != null){
            // Called synchronously before the request is even subscribed.
            onDownloadCallback.onStart();
        }
        RetrofitManger
                .get()
                .createRetrofit(BaseService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody == null) {
                            // A null body ends the download with no success or failure callback.
                            return;
                        }
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            is = responseBody.byteStream();
                            fos = new FileOutputStream(writeFile);
                            // Copies in 1024-byte chunks until read returns -1 at end of stream,
                            // overwriting any existing content of writeFile.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            //通知相册更新 高版本需要复制到公共目录下
                            final Uri uri;
                            // From Q on, FileUtils creates a public MediaStore entry and copies
                            // the file into it; on older versions the Uri simply points at the
                            // written file.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //先获取需要保存到公共目录的uri
                                uri = FileUtils.insertVideoUri(UIUtils.getBaseContext(),writeFile);
                                //然后保存到共有目录
                                FileUtils.savePublicFile(UIUtils.getBaseContext(),uri,writeFile);
                            } else {
                                uri = Uri.fromFile(writeFile);
                            }
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The media scan and onSucceed run together on the main thread
                                    // after the file has been flushed.
                                    FileUtils.scanImage(UIUtils.getBaseContext(), writeFile);
                                    if (onDownloadCallback != null) {
                                        onDownloadCallback.onSucceed(uri);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            // Like onError, the failure callback is posted through mMainHandler.
                            if (onDownloadCallback != null) {
                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onDownloadCallback.onFailed();
                                    }
                                });
                            }
                            e.printStackTrace();
                        } finally {
                            // The input and output streams are closed on both the success and the
                            // IOException path.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.w("createRetrofit--", "onError" + Thread.currentThread());
                        if (onDownloadCallback != null) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Network or HTTP errors from the observable land here and are
                                    // posted to the main thread like the write failures above.
                                    onDownloadCallback.onFailed();
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 下载文件回调
     */
    public interface OnDownloadCallback {

        /**
         * onStart and onFailed default to no-ops, so callers only have to implement onSucceed.
         */
        default void onStart() {
        };

        void onSucceed(Uri uri);

        default void onFailed() {
        };

    }
}
