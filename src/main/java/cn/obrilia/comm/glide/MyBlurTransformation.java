/*
 * Glide transformation that blurs twice, first with the inherited BlurTransformation defaults and
 * then again with ImageUtils.fastBlur. ID is folded into the disk cache key, equals and hashCode,
 * so its results are cached apart from those of a plain BlurTransformation.
 */
package cn.obrilia.comm.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyBlurTransformation extends BlurTransformation {

    private static final String ID = "cn.obrilia.comm.glide.MyBlurTransformation";

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MyBlurTransformation && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + ID.hashCode();
    }

    /**
     * 在父类模糊结果上再做一次快速模糊
     */
    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // fastBlur runs on the already-blurred bitmap with scale 1f, which keeps the parent's
        // output size, and radius 25.
        return ImageUtils.fastBlur(super.transform(context,pool,toTransform,outWidth,outHeight), 1f, 25);
    }
}
