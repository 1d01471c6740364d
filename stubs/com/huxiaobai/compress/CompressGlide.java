// Stand-in for com.huxiaobai.compress (the author's own image compression library, not served by any registry): loads an image with Glide scaled
// to fit a width x height box, then writes it as JPEG (PNG when it has transparency), lowering the JPEG quality until it fits the size limit.
package com.huxiaobai.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.huxiaobai.compress.imp.OnCompressGlideImageCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressGlide {
    private final Context mContext;
    private final int mWidth;
    private final int mHeight;
    private final int mMaxSizeKb;
    private Lifecycle mLifecycle;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CompressGlide(Context context, int width, int height, int maxSizeKb) {
        mContext = context.getApplicationContext();
        mWidth = width;
        mHeight = height;
        mMaxSizeKb = maxSizeKb;
    }

    public static Builder fromImage() {
        return new Builder();
    }

    public static class Builder {
        private int width = 1080;
        private int height = 1920;
        private int sizeKb = 500;

        public Builder compressWith(int width) {
            this.width = width;
            return this;
        }

        public Builder compressHeight(int height) {
            this.height = height;
            return this;
        }

        /** size limit in KB */
        public Builder compressBitmapSize(int sizeKb) {
            this.sizeKb = sizeKb;
            return this;
        }

        public CompressGlide create(Context context) {
            return new CompressGlide(context, width, height, sizeKb);
        }
    }

    /**
     * Results are dropped once the lifecycle is destroyed.
     */
    public CompressGlide addLifecycle(Lifecycle lifecycle) {
        mLifecycle = lifecycle;
        return this;
    }

    public void compressImage(String path, OnCompressGlideImageCallback callback) {
        callback.onStart();
        new Thread(() -> {
            try {
                File dir = new File(mContext.getCacheDir(), "compress");
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("can't create " + dir);
                File out = compress(mContext, path, dir, mWidth, mHeight, mMaxSizeKb);
                post(() -> callback.onResult(out));
            } catch (Exception e) {
                post(() -> callback.onError(e.getMessage()));
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mMainHandler.post(() -> {
            if (mLifecycle == null || mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED) runnable.run();
        });
    }

    /**
     * Blocking: call off the main thread. Returns the written file in dir.
     */
    public static File compress(Context context, String path, File dir, int width, int height, int maxSizeKb) throws Exception {
        Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(new File(path)).fitCenter().submit(width, height).get();
        boolean png = bitmap.hasAlpha();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (!png && quality > 0 && bytes.size() > maxSizeKb * 1024L);
        File out = new File(dir, "compress_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }
}
