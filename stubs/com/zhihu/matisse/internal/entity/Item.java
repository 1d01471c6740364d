// Stand-in for the Matisse picker library (com.zhihu.matisse), not served by any registry: one image or video row of the MediaStore.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public Uri uri;
    public String path;
    public String mimeType;
    public long size;
    public int width;
    public int height;

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
