// Stand-in for the Matisse picker library (com.zhihu.matisse), not served by any registry: the settings of the current pick, filled by Matisse's builder and read by the picker screen and the caller.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofImage();
    /** true: images and videos can't be picked together */
    public boolean mediaTypeExclusive = true;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    /** per type limits, -1 when only maxSelectable applies */
    public int maxImageSelectable = -1;
    public int maxVideoSelectable = -1;
    public final List<GifSizeFilter> filters = new ArrayList<>();
    public int spanCount = 3;
    public int themeId;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public GlideEngine imageEngine = new GlideEngine();
    public Matisse.OnSelectedListener onSelectedListener;
    public boolean showSingleMediaType;
    public boolean originalable;
    public boolean autoHideToolbar;
    public Matisse.OnCheckedListener onCheckedListener;
    public final List<Uri> selectionAlbumUris = new ArrayList<>();
    public boolean isCropImage;
    public int cropScaleX = 1;
    public int cropScaleY = 1;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /**
     * 每次 choose 重新开始一份设置
     */
    public void reset() {
        mimeTypeSet = MimeType.ofImage();
        mediaTypeExclusive = true;
        countable = capture = showSingleMediaType = originalable = autoHideToolbar = isCropImage = false;
        captureStrategy = null;
        maxSelectable = 1;
        maxImageSelectable = maxVideoSelectable = -1;
        filters.clear();
        spanCount = 3;
        themeId = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
        onSelectedListener = null;
        onCheckedListener = null;
        selectionAlbumUris.clear();
        cropScaleX = cropScaleY = 1;
    }

    public boolean onlyShowImages() {
        for (MimeType type : mimeTypeSet) {
            if (!type.isImage()) return false;
        }
        return true;
    }
}
