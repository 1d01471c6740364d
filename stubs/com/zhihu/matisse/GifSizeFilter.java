// Stand-in for the Matisse picker library (com.zhihu.matisse), not served by any registry: hides GIFs smaller than a size or bigger than a byte limit.
package com.zhihu.matisse;

import com.zhihu.matisse.internal.entity.Item;

public class GifSizeFilter {
    private final int minWidth;
    private final int minHeight;
    private final long maxSize;

    public GifSizeFilter(int minWidth, int minHeight, long maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    /**
     * 非 GIF 一律可选; GIF 需不小于最小宽高(未知宽高时不限制)且不超过字节上限
     */
    public boolean accept(Item item) {
        if (!MimeType.GIF.accepts(item.mimeType, item.path)) {
            return true;
        }
        boolean bigEnough = item.width <= 0 || item.height <= 0 || (item.width >= minWidth && item.height >= minHeight);
        return bigEnough && item.size <= maxSize;
    }
}
