// Stand-in for Umeng share's UMImage (com.umeng.socialize, not served): an image to share, from a
// file, a bitmap, a path or url, or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Object mSource;
    private UMImage mThumb;

    public UMImage(Context context, File file) {
        mSource = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }

    public UMImage(Context context, String pathOrUrl) {
        mSource = pathOrUrl;
    }

    public UMImage(Context context, int drawableRes) {
        mSource = drawableRes;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
