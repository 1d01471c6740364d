// Stand-in for the Matisse picker library (com.zhihu.matisse), not served by any registry: loads grid thumbnails with Glide.
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine {

    public void loadThumbnail(Context context, ImageView imageView, Uri uri, int size) {
        Glide.with(context).load(uri).override(Math.max(size, 1)).centerCrop().into(imageView);
    }
}
