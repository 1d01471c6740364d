// Stand-in for the Matisse picker library (com.zhihu.matisse), not served by any registry: from(activity).choose(...)...forResult(code) opens the picker
// screen (internal.ui.AlbumPickerActivity); its result Intent is read back with obtainResult / obtainPathResult.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.AlbumPickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> list = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return list != null ? list : new ArrayList<>();
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> list = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * @param mediaTypeExclusive true 时图片和视频不能同时选
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        SelectionSpec spec = SelectionSpec.getInstance();
        spec.reset();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
        return new SelectionCreator(mActivity, spec);
    }

    public interface OnSelectedListener {
        void onSelected(List<Uri> uriList, List<String> pathList);
    }

    public interface OnCheckedListener {
        void onCheck(boolean isChecked);
    }

    public static final class SelectionCreator {
        private final Activity mActivity;
        private final SelectionSpec mSpec;

        SelectionCreator(Activity activity, SelectionSpec spec) {
            mActivity = activity;
            mSpec = spec;
        }

        public SelectionCreator countable(boolean countable) {
            mSpec.countable = countable;
            return this;
        }

        public SelectionCreator capture(boolean capture) {
            mSpec.capture = capture;
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            mSpec.captureStrategy = strategy;
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            mSpec.maxSelectable = maxSelectable;
            mSpec.maxImageSelectable = mSpec.maxVideoSelectable = -1;
            return this;
        }

        public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
            mSpec.maxImageSelectable = maxImageSelectable;
            mSpec.maxVideoSelectable = maxVideoSelectable;
            mSpec.maxSelectable = maxImageSelectable + maxVideoSelectable;
            return this;
        }

        public SelectionCreator addFilter(GifSizeFilter filter) {
            mSpec.filters.add(filter);
            return this;
        }

        public SelectionCreator spanCount(int spanCount) {
            mSpec.spanCount = spanCount;
            return this;
        }

        public SelectionCreator theme(int themeId) {
            mSpec.themeId = themeId;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            mSpec.orientation = orientation;
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            mSpec.thumbnailScale = scale;
            return this;
        }

        public SelectionCreator imageEngine(GlideEngine engine) {
            mSpec.imageEngine = engine;
            return this;
        }

        public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
            mSpec.onSelectedListener = listener;
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            mSpec.showSingleMediaType = showSingleMediaType;
            return this;
        }

        public SelectionCreator originalEnable(boolean enable) {
            mSpec.originalable = enable;
            return this;
        }

        public SelectionCreator autoHideToolbarOnSingleTap(boolean autoHide) {
            mSpec.autoHideToolbar = autoHide;
            return this;
        }

        public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
            mSpec.onCheckedListener = listener;
            return this;
        }

        /**
         * 已经选过的图片, 打开时保持选中
         */
        public SelectionCreator selectionAlbumUris(List<Uri> uris) {
            mSpec.selectionAlbumUris.clear();
            if (uris != null) mSpec.selectionAlbumUris.addAll(uris);
            return this;
        }

        /**
         * 选一张图片时由调用方按 cropScale 裁剪 (见 SelectionSpec.isCropImage)
         */
        public SelectionCreator cropImage(boolean cropImage) {
            mSpec.isCropImage = cropImage;
            return this;
        }

        public SelectionCreator cropScale(int scaleX, int scaleY) {
            mSpec.cropScaleX = scaleX;
            mSpec.cropScaleY = scaleY;
            return this;
        }

        public void forResult(int requestCode) {
            mActivity.startActivityForResult(new Intent(mActivity, AlbumPickerActivity.class), requestCode);
        }
    }
}
