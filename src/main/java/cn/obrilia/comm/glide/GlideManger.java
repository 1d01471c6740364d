/*
 * Wraps Glide behind one lazily created instance whose constructor installs the app-wide Glide
 * configuration when the first get() call builds it. Every view-based load passes the view through
 * isCallLoad, directly or through an overload, and skips the request for a null view or a
 * finishing Activity. It then layers per-request options on the global defaults. loadDrawable and
 * loadBitmap hand results to callback classes instead of a view. loadCacheImage, downloadImage,
 * saveImage and bitmapToFile do blocking Glide or file work on an RxJava io thread and report back
 * on the main thread, through OnSaveImageListener or a toast.
 */
package cn.obrilia.comm.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.DownloadApkHelp;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class GlideManger {
    /**
     * Single shared instance, created on the first get() call and never reassigned afterwards.
     */
    private static GlideManger mGlideManger;
    /**
     * Disk cache cap in bytes: 1024 * 1024 * 500 = 524,288,000, which is 500 MiB and still fits in
     * an int.
     */
    private static final int DIS_CACHE_SIZE = 1024 * 1024 * 500;

    /**
     * The null check and the construction both run under the class lock, so concurrent first
     * callers build one instance only; every later call also takes the lock before returning the
     * stored instance.
     */
    public static GlideManger get(){
        synchronized (GlideManger.class) {
            if (mGlideManger == null) {
                synchronized (GlideManger.class) {
                    mGlideManger = new GlideManger();
                }
            }
        }
        return mGlideManger;
    }

    /**
     * Refuses to build a second instance, then installs the global Glide configuration; within
     * this class it is invoked only from get().
     */
    private GlideManger() {
        if (mGlideManger != null) {
            throw new RuntimeException("this not is null");
        }
        initGlide();
    }


    /**
     * Builds the process-wide Glide setup: default request options applied to every request, a
     * memory cache and bitmap pool sized by MemorySizeCalculator, and a disk cache in
     * FileUtils.getImageCacheDirector() capped at DIS_CACHE_SIZE.
     */
    private void  initGlide(){
        // DATA caches the original fetched bytes rather than transformed results. The ObjectKey
        // built from the app version name is mixed into every cache key, so entries written under
        // another version name are not reused. Per-request options such as centerCrop or a
        // placeholder override these defaults.
        final RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .fitCenter()//设置口图片缩放规则 默认centerCrop
                .signature(new ObjectKey(DownloadApkHelp.getVersionName(UIUtils.getBaseContext())))
                .placeholder(R.color.colorPlaceholder)// 缺省图片
                .encodeQuality(100)
                .priority(Priority.HIGH)
                .skipMemoryCache(false);


        // 内存缓存
        MemorySizeCalculator mCalculator = new MemorySizeCalculator.Builder(UIUtils.getBaseContext())
                .setMemoryCacheScreens(3)
                .build();
        // setMemoryCacheScreens(3) asks the calculator for roughly three screens' worth of pixels;
        // that size sets the LRU resource cache, and the calculator's pool size feeds
        // LruBitmapPool below.
        LruResourceCache mResourceCache = new LruResourceCache(mCalculator.getMemoryCacheSize());
        // DISCACHE

        DiskLruCacheFactory mDiskLruCacheFactory = new DiskLruCacheFactory(FileUtils.getImageCacheDirector().getAbsolutePath(),
                DIS_CACHE_SIZE);
        GlideBuilder mBuilder = new GlideBuilder()
                .setDefaultRequestOptions(requestOptions)
                .setMemoryCache(mResourceCache)
                .setDiskCache(mDiskLruCacheFactory)
                .setBitmapPool(new LruBitmapPool(mCalculator.getBitmapPoolSize()))
               .setLogLevel(Log.WARN);

        // Glide.init applies this builder to Glide's singleton, so Glide.with calls made after
        // this point use the settings above.
        Glide.init(UIUtils.getBaseContext(), mBuilder);
    }



    /**
     * CenterCrop runs before RoundedCorners, so the corners are cut on the already-cropped bitmap
     * and line up with the view's edges; the radius is in pixels. A new options object is made per
     * call because the radius varies.
     */
    private RequestOptions createRoundedRequestOptions(int radius) {
        return new RequestOptions().transform(
                new CenterCrop(), new RoundedCorners(radius));
    }


    /**
     * A null view returns false; otherwise the decision rests on the view's context.
     */
    public boolean isCallLoad(View v) {
        if (v == null) {
            return false;
        }
        return isCallLoad(v.getContext());
    }


    /**
     * Returns false for null or for an Activity that is finishing or destroyed, so loads are not
     * started into a closing screen. Any other context returns true, including an application
     * context or a wrapper around an Activity, since wrappers are not unwrapped.
     */
    public boolean isCallLoad(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return false;
            } else {
                return true;
            }
        } else return true; // fragment 返回true 可以对fragment 加入判读
    }




    /**
     * 普通加载图片
     *
     * @param p_load 需要加载的内容
     * @param imageView 目标视图
     */
    public void loadImage(Object p_load, ImageView imageView) {
        loadImage(p_load, imageView, R.color.colorPlaceholder);
    }



    /**
     * 加载图片 主流程~~居中剪切等比缩放
     * @param p_load           加载的内容
     * @param imageView        目标 ImageView
     * @param placeholderResId 加载占位的颜色资源
     */
    public void loadImage(Object p_load, ImageView imageView, int placeholderResId) {
        // Returns silently on a null model, null view or closing Activity. Otherwise centerCrop
        // fills the view and may trim edges, replacing the global fitCenter, and the given color
        // resource replaces the default placeholder.
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }
        Glide.with(imageView).load(p_load)
                .placeholder(placeholderResId)
                .centerCrop()
                .into(imageView);
    }



    /**
     * Only the view is checked here; p_load goes to Glide unchecked. override(w, h) fixes the
     * decode size in pixels instead of the view's measured size, and the global fitCenter and
     * placeholder still apply.
     */
    public void loadImage(Object p_load, ImageView imageView, int w, int h) {
        if (!isCallLoad(imageView)) {
            return;
        }
        Glide.with(imageView).load(p_load)
                .override(w, h)
                .into(imageView);

    }



    /**
     * 加载图片 圆角 加载占位 colorPlaceholder 圆角矩形
     *
     * @param p_load
     * @param imageView
     * @param radius    圆角弧度
     */
    public void loadRoundImage(Object p_load, ImageView imageView, int radius) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }
        // 加载占位图~~圆角矩形填充
        Drawable placeholderDrawable = createRadiusPlaceholder(radius);
        // The placeholder is a rounded rectangle with the same radius, so the shape does not jump
        // when the image replaces it.
        Glide.with(imageView)
                .load(p_load)
                .apply(createRoundedRequestOptions(radius))
                .placeholder(placeholderDrawable)
                .into(imageView);
    }


    /**
     * 加载图片 圆角
     *
     * @param p_load
     * @param imageView
     * @param radius           圆角弧度
     * @param placeholderResId 占位图
     */
    public void loadRoundImage(Object p_load, ImageView imageView, int radius, int placeholderResId) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        // Same as the three-argument overload, except that the placeholder is a plain resource;
        // Glide does not transform placeholders, so it shows without rounded corners.
        Glide.with(imageView)
                .load(p_load)
                .apply(createRoundedRequestOptions(radius))
                .placeholder(placeholderResId)
                .into(imageView);
    }

    /**
     * 消息渲染
     * @param p_load 加载资源
     * @param imageView 目标ImageView
     * @param radius 图片圆角
     */
    public void loadChatImage(Object p_load, ImageView imageView, int radius) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }
        // 加载占位图~~圆角矩形填充
        Drawable placeholderDrawable = createRadiusPlaceholder(radius);
        // Skipping both the disk and memory caches makes every call decode again from the source,
        // so changed content at the same path shows up, at the cost of a full load each time.
        Glide.with(imageView)
                .load(p_load)
                .apply(createRoundedRequestOptions(radius))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(placeholderDrawable)
                .into(imageView);
    }


    public void loadNoCachePreviewImage(Object p_load, ImageView imageView) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        // Same cache bypass as loadChatImage but with no transformation of its own, so the global
        // fitCenter and color placeholder apply.
        Glide.with(imageView)
                .load(p_load)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }



    /**
     * 加载原图 占位颜色 colorPlaceholder
     *
     * @param p_load
     * @param imageView
     */
    public void loadWarpImage(Object p_load, ImageView imageView) {
        loadWarpImage(p_load, imageView, R.color.colorPlaceholder);
    }


    /**
     * 加载原图
     *
     * @param p_load
     * @param imageView
     * @param placeholderResId
     */
    public void loadWarpImage(Object p_load, ImageView imageView, int placeholderResId) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        // SIZE_ORIGINAL decodes at the source's own pixel size instead of the view's size. A 4000
        // x 3000 image is therefore held as a full 4000 x 3000 bitmap, which is 48,000,000 bytes
        // at 4 bytes per pixel.
        Glide.with(imageView)
                .load(p_load)
                .placeholder(placeholderResId)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
    }


    public void loadCenterInsideImage(Object p_load, ImageView imageView) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }
        // centerInside shrinks an image larger than the view until it fits whole and leaves a
        // smaller one at its own size, replacing the global fitCenter.
        RequestOptions options = new RequestOptions()
                .centerInside();

        Glide.with(imageView)
                .load(p_load)
                .apply(options)
                .into(imageView);

    }

    public void loadCenterInsideOriginal(Object p_load, ImageView imageView) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        // Adds no options of its own, so the result is shaped only by the global defaults:
        // fitCenter, DATA disk caching and the color placeholder.
        Glide.with(imageView)
                .load(p_load)
                .into(imageView);

    }


    /**
     * 居中等比全局显示
     *
     * @param p_load
     * @param imageView
     */
    public void loadCenterInsideWrapImage(Object p_load, ImageView imageView) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        // With SIZE_ORIGINAL the target size equals the source size, so centerInside leaves the
        // bitmap unscaled and the ImageView's own scale type decides how it is shown.
        Glide.with(imageView)
                .load(p_load)
                .centerInside()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);

    }



    /**
     * 居中等比显示 指定宽高
     *
     * @param p_load
     * @param imageView
     */
    public void loadCenterInsideWrapImage(Object p_load, ImageView imageView, int w, int h) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        // Here centerInside is measured against the requested w by h in pixels. With w = h = 200,
        // a 1000 x 500 image becomes 200 x 100, while a 100 x 50 image stays unchanged.
        Glide.with(imageView)
                .load(p_load)
                .centerInside()
                .override(w, h)
                .into(imageView);

    }


    /**
     * 加载头像 不模糊
     *
     * @param p_load
     * @param imageView
     */
    public void loadHeadImage(Object p_load, ImageView imageView) {
        // The view is checked here and again in the three-argument overload, which also rejects a
        // null p_load.
        if (!isCallLoad(imageView)) {
            return;
        }

        loadHeadImage(p_load, imageView, false);
    }



    /**
     * @param p_load  加载的资源 不会做防非空处理
     * @param imageView
     */
    public void loadCustomHeadImage(Object p_load, ImageView imageView) {
        // Only the view is checked; as the doc says, a null p_load reaches Glide. centerInside
        // replaces the global fitCenter.
        if (!isCallLoad(imageView)) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerInside();

        Glide.with(imageView)
                .load(p_load)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载头像
     *
     * @param p_load
     * @param imageView
     * @param isBlur
     */
    public void loadHeadImage(Object p_load, ImageView imageView, boolean isBlur) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }
        //  模糊
        if (isBlur) {
            // MyBlurTransformation replaces the default fitCenter. Because the global disk
            // strategy is DATA, the blurred result is recomputed from the cached source rather
            // than read back from the disk cache.
            Glide.with(imageView)
                    .load(p_load)
                    .transform(new MyBlurTransformation())
                    .into(imageView);
        } else {
            Glide.with(imageView)
                    .load(p_load)
                    .into(imageView);
        }
    }



    /**
     * @param p_load
     * @param imageView
     * @param isBlur
     * @param placeholderResId
     */
    public void loadHeadImage(Object p_load, ImageView imageView, boolean isBlur, int placeholderResId) {
        if (p_load == null || imageView == null || !isCallLoad(imageView)) {
            return;
        }

        if (isBlur) {
            Glide.with(imageView)
                    .load(p_load)
                    .transform(new MyBlurTransformation())
                    .placeholder(placeholderResId)
                    .into(imageView);
        } else {
           Glide.with(imageView)
                    .load(p_load)
                    .placeholder(placeholderResId)
                    .into(imageView);
        }
    }

    /**
     * Callback for loadDrawable. The flag passed to resultDrawable is VERTICAL only when height
     * exceeds width, so a square image counts as HORIZONTAL. The two hooks do nothing unless
     * overridden.
     */
    public abstract static class GlideLoadDrawable{
        public final static int HORIZONTAL = 0;// 宽 > 高
        public final static int VERTICAL = 1;// 宽 < 高

        public abstract void resultDrawable(Drawable drawable,int ScreenDirection);

        public void onLoadFail(Drawable errorDrawable){}
        public void onLoadCleared(Drawable placeholder){}

    }

    /**
     * Loads through the application context from UIUtils, so the request is tied to no Activity
     * lifecycle and is not stopped when a screen closes. glideLoadDrawable must be non-null, since
     * its methods are called directly.
     */
    public void loadDrawable(Object object, GlideLoadDrawable glideLoadDrawable) {

        Glide.with(UIUtils.getBaseContext())
                .load(object)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        LogUtils.w("",resource+"--");
                        // A drawable without intrinsic size, such as one reporting -1 the way a
                        // ColorDrawable does, gets no callback at all. For 300 x 600 (w x h) the
                        // flag is VERTICAL; for 600 x 600 or 600 x 300 it is HORIZONTAL.
                        if (resource.getIntrinsicHeight() > 0 && resource.getIntrinsicWidth() > 0) {
                            glideLoadDrawable.resultDrawable(resource,resource.getIntrinsicHeight()>resource.getIntrinsicWidth()? GlideLoadDrawable.VERTICAL:GlideLoadDrawable.HORIZONTAL);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        LogUtils.w("loadDrawable--",placeholder+"--onLoadCleared");
                        // The hook is only called when Glide supplies a non-null placeholder.
                        if(placeholder!=null){
                            glideLoadDrawable.onLoadCleared(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed( Drawable errorDrawable) {
                        // A failure is forwarded only with a non-null error drawable; with a null
                        // one the caller is not told.
                        if(errorDrawable!=null){
                            glideLoadDrawable.onLoadFail(errorDrawable);
                        }
                    }
                });
    }



    /**
     * Builds a new rounded rectangle filled with colorPlaceholder on each call, with the corner
     * radius in pixels to match the RoundedCorners used by the same callers; dithering smooths the
     * fill's color steps.
     */
    private Drawable createRadiusPlaceholder(int radius) {
        GradientDrawable mPlaceholderDrawable = new GradientDrawable();
        mPlaceholderDrawable.setDither(true);
        mPlaceholderDrawable.setColor(UIUtils.getColor(R.color.colorPlaceholder));
        mPlaceholderDrawable.setCornerRadius(radius);
        return mPlaceholderDrawable;
    }


    /**
     * 加载图片并返回文件，如果文件不存在会进行网络下载
     * 且不会对文件进行重命名，会直接存储到Glide自带的磁盘缓存目录中
     *
     * @param p_load
     * @param p_saveImageListener
     */
    public void loadCacheImage(Object p_load, OnSaveImageListener p_saveImageListener) {
        // p_load must be non-null, since RxJava's Observable.just rejects null items. Unlike
        // downloadImage, this method never calls onStart.
        Observable.just(p_load)
                .subscribeOn(Schedulers.io())
                .map(new Function<Object, File>() {
                    @Override
                    public File apply(Object object) throws Exception {
                        // submit().get() blocks the io thread until Glide has the source in its
                        // disk cache, fetching it if needed, and returns that cache file. No copy
                        // or rename is made, so the file stays in Glide's cache and can be
                        // evicted.
                        return Glide.with(UIUtils.getBaseContext())
                                .asFile()
                                .load(object)
                                .submit()
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        if (p_saveImageListener != null)
                            if (FileUtils.existsFile(file)) {
                                p_saveImageListener.onSaveSucceed(file);
                            } else {
                                // A file that FileUtils.existsFile reports missing, and any
                                // failure reaching onError below, both arrive at the listener as
                                // the same NullPointerException, so the original cause is not
                                // passed on.
                                p_saveImageListener.onSaveError(new NullPointerException("file is null"));
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (p_saveImageListener != null)
                            p_saveImageListener.onSaveError(new NullPointerException("file is null"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 下载文件到指定路径
     */

    public void downloadImage(Object p_load, File outFile, OnSaveImageListener p_saveImageListener) {
        // A null model or output file returns at once without calling any listener method, not
        // even onStart.
        if (p_load == null || outFile == null)
            return;
        // onStart runs on the caller's thread, before any background work begins.
        if (p_saveImageListener != null)
            p_saveImageListener.onStart();
        // Although subscribeOn comes after map, it still moves the whole chain onto an io thread,
        // including the blocking Glide fetch and the copy; results come back on the main thread.
        Observable.just(p_load).map(new Function<Object, File>() {
            @Override
            public File apply(Object object) throws Exception {
                File file_temp = Glide.with(UIUtils.getBaseContext())
                        .asFile()
                        .load(object)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                if (FileUtils.existsFile(file_temp)) {
                    // 复制文件
                    try (FileInputStream fileInputStream = new FileInputStream(file_temp);
                         FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
                    // Copies the cache file into outFile in 1024-byte chunks. Opening outFile
                    // truncates any existing content, and an IOException ends the chain in
                    // onSaveError.
                    byte[] read = new byte[1024];
                    int len = 0;
                    while ((len = fileInputStream.read(read)) != -1) {
                        fileOutputStream.write(read, 0, len);
                    }
                    fileOutputStream.flush();
                    fileInputStream.close();
                    fileOutputStream.close();
                    }
                    return outFile;
                }
                // RxJava 2 does not allow a map function to return null, so a missing cache file
                // reaches onSaveError as a NullPointerException rather than onSaveSucceed.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(File file) {
                        if (p_saveImageListener != null)
                            p_saveImageListener.onSaveSucceed(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (p_saveImageListener != null)
                            p_saveImageListener.onSaveError(e);
                    }

                    @Override
                    public void onComplete() {}
                });

    }


    /**
     * Fetches the image through Glide's cache and copies it into FileUtils.getDownloadFile() under
     * a fresh name. On Android 10 and later it also writes the image into public storage. The
     * outcome is shown as a success or failure toast instead of a callback.
     */
    public void saveImage(Object p_load) {
        if (p_load == null)
            return;

        Observable.just(p_load).map(new Function<Object, Uri>() {
            @Override
            public Uri apply(Object o) throws Exception {
                File file_temp = Glide.with(UIUtils.getBaseContext())
                        .asFile()
                        .load(o)
                        .submit()
                        .get();
                if (file_temp != null) {
                    if (FileUtils.existsFile(file_temp.getAbsolutePath())) {
                        try (FileInputStream fileInputStream = new FileInputStream(file_temp)) {
                        byte[] read = new byte[1024];
                        int len = 0;
                        File   finalFile;
                        // The name comes from FileUtils.createGifName when FileUtils.isGif reports
                        // a GIF for the cached file, otherwise from createImageName.
                        if (FileUtils.isGif(file_temp.getAbsolutePath())) {
                            finalFile = new File(FileUtils.getDownloadFile(), FileUtils.createGifName());
                        } else {
                            finalFile = new File(FileUtils.getDownloadFile(), FileUtils.createImageName());
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(finalFile)) {
                        while ((len = fileInputStream.read(read)) != -1) {
                            fileOutputStream.write(read, 0, len);
                        }
                        fileOutputStream.flush();
                        fileInputStream.close();
                        fileOutputStream.close();
                        }

                        Uri uri = Uri.fromFile(finalFile);
                        // From Android 10 (API 29, Q) the returned Uri is replaced by the one
                        // FileUtils.insertImageUri gives, and savePublicFile copies finalFile into
                        // it; below that the plain file Uri is kept.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Android 10 及以上写入公共相册
                            uri = FileUtils.insertImageUri(UIUtils.getBaseContext(), finalFile);
                            // 将对于非公有存储路径 file 复制到uri公有存储路径
                            FileUtils.savePublicFile(UIUtils.getBaseContext(), uri, finalFile);
                        }
                        return uri;
                        }
                    }
                }
                // As in downloadImage, returning null makes RxJava raise a NullPointerException,
                // which leads to the failure toast.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Uri uri) {
                        // Media scanning is attempted only when the Uri has a path; the success
                        // toast shows either way.
                        if (uri != null) {
                            if (uri.getPath() != null) {
                                FileUtils.scanImage(UIUtils.getBaseContext(), new File(uri.getPath()));
                            }
                        }
                        Toasts.createToast().show(R.string.image_save_succeed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toasts. createToast().show(R.string.image_save_fail);
                    }

                        @Override
                        public void onComplete() {}
                    });
    }


    /**
     * bitmap must be non-null because Observable.just rejects null, and that check only happens
     * after onStart has already run on the caller's thread.
     */
    public void bitmapToFile(Bitmap bitmap, File outFile, OnSaveImageListener p_saveImageListener) {
        if (p_saveImageListener != null)
            p_saveImageListener.onStart();

        Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                        // Encodes as JPEG at quality 100 into memory first, then writes the bytes
                        // to outFile, overwriting it; any transparency is lost because JPEG has no
                        // alpha channel.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        try (FileOutputStream fos = new FileOutputStream(outFile)) {
                        fos.write(bos.toByteArray(), 0, bos.toByteArray().length);
                        bos.flush();
                        fos.flush();
                        bos.close();
                        fos.close();
                        }
                        return outFile;

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(File file) {
                        if (p_saveImageListener != null)
                            p_saveImageListener.onSaveSucceed(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (p_saveImageListener != null)
                            p_saveImageListener.onSaveError(e);
                    }

                    @Override
                    public void onComplete() {}
                });

    }


    /**
     * Delivers the decoded Bitmap to glideLoadBitmap and ignores a null callback. Loading uses the
     * application context, so it is not tied to any screen's lifecycle.
     */
    public void loadBitmap(Object object, GlideLoadBitmap glideLoadBitmap){
        Glide.with(UIUtils.getBaseContext())
                .asBitmap()
                .load(object)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if(glideLoadBitmap!= null){
                            glideLoadBitmap.onResourceReady(resource);
                        }
                    }
                    @Override
                    public void onLoadFailed( Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if(glideLoadBitmap!= null){
                            glideLoadBitmap.onLoadFailed(errorDrawable);
                        }
                    }
                    // Nothing is forwarded on clear, so callers are not told when Glide takes the
                    // Bitmap back.
                    @Override public void onLoadCleared(Drawable placeholder) { }
                });
    }


    /**
     * Result callback for loadCacheImage, downloadImage and bitmapToFile. Only onSaveSucceed must
     * be implemented, while onStart and onSaveError default to doing nothing. onSaveSucceed and
     * onSaveError arrive on the main thread.
     */
    public interface OnSaveImageListener {


        /**
         * 当开始下载
         */
        default void onStart() {
        }


        /**
         * 下载成功
         *
         * @param file
         */
        void onSaveSucceed(File file);


        /**
         * 下载错误
         *
         * @param throwable
         */
        default void onSaveError(Throwable throwable) {
        }
    }


    /**
     * Callback for loadBitmap: onResourceReady must be implemented, while onLoadFailed is optional
     * and receives Glide's error drawable, which may be null.
     */
    public static abstract class GlideLoadBitmap{

        public abstract void onResourceReady(Bitmap bitmap);
        public void onLoadFailed(Drawable drawable){

        }
    }

}
