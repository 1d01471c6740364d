/*
 * Builds its layout in code, a title bar over a four-column grid. Once read permission is granted,
 * MediaAsyncHelper loads folders of files and calls back onMediaSucceed or onMediaEmpty; the
 * checked folder's files fill mFiles, which the inner adapter shows. Taps toggle files in
 * mSelected, whose order gives each cell's number, and the sure button returns mSelected as the
 * result. The helper is cancelled in onDestroy.
 */
package com.garlerix.media;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlerix.media.bean.MediaFile;
import com.garlerix.media.bean.MediaFolder;
import com.garlerix.media.permission.PermissionActivity;
import com.garlerix.media.permission.imp.OnPermissionsResult;
import com.garlerix.media.resolver.MediaAsyncHelper;
import com.garlerix.media.weight.MediaTitleView;
import com.garlerix.media.weight.Toasts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相册页: 按目录展示 MediaAsyncHelper 读出的图片和视频, 点选后"确定"把选中的 MediaFile 列表返回
 */
public class MediaSelectorActivity extends PermissionActivity implements OnLoadMediaCallback {
    private static final int SPAN_COUNT = 4;
    private MediaSelector.MediaOption mOption;
    private MediaTitleView mTitleView;
    private final List<MediaFolder> mFolders = new ArrayList<>();
    private final List<MediaFile> mFiles = new ArrayList<>();
    private final ArrayList<MediaFile> mSelected = new ArrayList<>();
    private MediaAsyncHelper mHelper;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options come from the launch extra, falling back to defaults when the page is started
        // without one.
        mOption = (MediaSelector.MediaOption) getIntent().getSerializableExtra(MediaSelector.EXTRA_OPTION);
        if (mOption == null) {
            mOption = new MediaSelector.MediaOption();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new MediaTitleView(this);
        mTitleView.setOnBackViewClickListener(v -> finish());
        mTitleView.setOnSureViewClickListener(v -> resultSelected());
        mTitleView.setOnCenterClickListener(this::showFolders);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(mAdapter = new MediaAdapter());
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The title starts at the all-files text before any folder loads, and updateTitle also
        // sets the sure button text.
        updateTitle(getString(R.string.all_file));

        // From Android 13 (TIRAMISU) media reads need separate image and video permissions;
        // earlier releases use the single storage read permission.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> list) {
                // The helper exists only after permission is granted, which is why onDestroy
                // checks it for null.
                mHelper = MediaAsyncHelper.create(MediaSelectorActivity.this, getContentResolver());
                mHelper.loadMediaResolver(mOption, MediaSelectorActivity.this);
            }

            @Override
            public void onForbid(List<String> list) {
                // The first button calls openActivityApplyCenter and then closes the page; the
                // second only closes it.
                showForbidPermissionDialog(null, (dialog, which) -> {
                    com.garlerix.media.permission.IntentUtils.openActivityApplyCenter(MediaSelectorActivity.this);
                    finish();
                }, (dialog, which) -> finish());
            }

            @Override
            public void onNoAllow(List<String> list) {
                finish();
            }
        }, permissions);
    }

    @Override
    protected void onDestroy() {
        if (mHelper != null) {
            mHelper.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaStart() {
    }

    @Override
    public void onMediaEmpty() {
        mFolders.clear();
        // Passing null empties the grid and unchecks every folder, while the title keeps its last
        // text.
        showFolder(null);
    }

    @Override
    public void onMediaSucceed(List<MediaFolder> folders) {
        // The checked folder is remembered across reloads; if indexOf finds it in the new list it
        // stays shown, otherwise -1 is raised to 0 and the first folder is shown.
        MediaFolder checked = null;
        for (MediaFolder folder : mFolders) {
            if (folder.isCheck) checked = folder;
        }
        mFolders.clear();
        mFolders.addAll(folders);
        int index = checked == null ? -1 : mFolders.indexOf(checked);
        showFolder(mFolders.isEmpty() ? null : mFolders.get(Math.max(index, 0)));
    }

    private void showFolder(MediaFolder folder) {
        mFiles.clear();
        for (MediaFolder f : mFolders) {
            // Matching is by identity, so exactly the folder passed in becomes checked, and with
            // null none is.
            f.isCheck = f == folder;
        }
        if (folder != null) {
            mFiles.addAll(folder.fileData);
            updateTitle(folder.folderName);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showFolders(View anchor) {
        // No menu is shown before any folder has loaded.
        if (mFolders.isEmpty()) return;
        PopupMenu menu = new PopupMenu(this, anchor);
        for (int i = 0; i < mFolders.size(); i++) {
            MediaFolder folder = mFolders.get(i);
            // Each item id is the folder's index, which the click handler uses to look the folder
            // up again, so mFolders must not change while the menu is open.
            menu.getMenu().add(Menu.NONE, i, i, folder.folderName + " (" + folder.fileData.size() + ")");
        }
        menu.setOnMenuItemClickListener(item -> {
            showFolder(mFolders.get(item.getItemId()));
            return true;
        });
        menu.show();
    }

    private void updateTitle(String folderName) {
        mTitleView.mTvCenter.setText(folderName);
        // For example with 3 files selected the button reads the sure text followed by (3); with
        // none, no count is added.
        mTitleView.mTvSure.setText(getString(R.string.sure) + (mSelected.isEmpty() ? "" : "(" + mSelected.size() + ")"));
    }

    /**
     * 点选/取消一个文件, 超过上限时提示
     */
    private void toggle(MediaFile file) {
        // Removing works at any count, while adding is refused once the count reaches
        // maxChooseMedia.
        int index = indexOfSelected(file);
        if (index >= 0) {
            mSelected.remove(index);
        } else if (mSelected.size() >= mOption.maxChooseMedia) {
            Toasts.showToast(this, R.string.media_max_select, mOption.maxChooseMedia);
            return;
        } else {
            mSelected.add(file);
        }
        // The current title text is passed back so only the count on the sure button changes.
        updateTitle(mTitleView.mTvCenter.getText().toString());
        // A full refresh is needed because removing a file renumbers every file picked after it.
        mAdapter.notifyDataSetChanged();
    }

    private int indexOfSelected(MediaFile file) {
        for (int i = 0; i < mSelected.size(); i++) {
            // Files match by path rather than identity, so a selection survives a reload that
            // builds new MediaFile objects.
            if (mSelected.get(i).filePath.equals(file.filePath)) return i;
        }
        return -1;
    }

    private void resultSelected() {
        // Confirming with nothing selected returns RESULT_CANCELED with no data, which
        // resultMediaData turns into an empty list.
        if (mSelected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // mSelected is an ArrayList, which is Serializable, and resultMediaData reads it back
            // with getSerializableExtra.
            setResult(RESULT_OK, new Intent().putExtra(MediaSelector.EXTRA_RESULT, mSelected));
        }
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is as tall as a quarter of the screen width, so a 1080-pixel-wide screen
            // gives 270-pixel rows.
            int size = parent.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            FrameLayout item = new FrameLayout(parent.getContext());
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            // The mark fills a quarter of the cell's side at the top-right corner, for example 67
            // by 67 pixels in a 270-pixel cell.
            item.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END | Gravity.TOP));
            TextView duration = new TextView(parent.getContext());
            duration.setTextColor(Color.WHITE);
            item.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
            // onBindViewHolder finds the views by child order, image at 0, mark at 1 and duration
            // at 2, so the add order above must stay.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaFile file = mFiles.get(position);
            FrameLayout item = (FrameLayout) holder.itemView;
            Glide.with(item).load(new File(file.filePath)).centerCrop().into((ImageView) item.getChildAt(0));
            int index = indexOfSelected(file);
            TextView mark = (TextView) item.getChildAt(1);
            // The mark shows the 1-based pick order, so the second file picked shows 2, and
            // unpicked cells show an empty translucent square.
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            mark.setBackgroundColor(index >= 0 ? 0xFF4A90E2 : 0x66000000);
            // fileDuration is divided as milliseconds, so 75500 gives 75 seconds shown as 1:15,
            // and only mediaType 1 shows it.
            long seconds = file.fileDuration / 1000;
            ((TextView) item.getChildAt(2)).setText(file.mediaType == 1
                    ? String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60) : "");
            // The listener is set again on each bind so a recycled cell toggles the file it now
            // shows.
            item.setOnClickListener(v -> toggle(file));
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }
    }
}
