/*
 * Shows one group's heads in a grid. Each cell has a tinted rounded background or a clear-tile
 * icon, a price or bought tag, a new badge and a selection mark. A click on the clear tile tells
 * the listener and unchecks every item. A click on an unchecked item with images first makes sure
 * each image key has a file on disk, downloading any that are missing, and only then runs
 * clickItem. clickItem calls updateItem, which leaves one item checked, drops its new flag and
 * stores it in the new-head cache, and then notifies the listener. Binding reads the isCheck flags
 * on mData, which hold the selection.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.LoadingDialog;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomContentHeadAdapter extends BaseRecyclerAdapter<CustomContentHeadAdapter.ViewHolder, CustomContentHeadBean.ChildBean> {
    /**
     * Number of columns per row. Each ViewHolder divides the screen width by it, so it must not be
     * zero.
     */
    private final int lineCount;

    public void setOnClickContentViewListener(OnClickContentViewListener onClickContentViewListener) {
        this.onClickContentViewListener = onClickContentViewListener;
    }

    private OnClickContentViewListener onClickContentViewListener;

    public CustomContentHeadAdapter(Context mContext, List<CustomContentHeadBean.ChildBean> mData, int lineCount) {
        super(mContext, mData);
        this.lineCount = lineCount;
    }


    @Override
    protected void onBindViewDataHolder(ViewHolder holder, final int position) {
        final CustomContentHeadBean.ChildBean bean = mData.get(position);
        ViewGroup.LayoutParams layoutParams = holder.mAivContent.getLayoutParams();
        // The clear tile gets a plain white background and a fixed icon instead of a remote image.
        if (bean.isClear) {
            holder.mViewHeadBackground.setBackgroundResource(R.color.colorWhite);
            UIUtils.setImageRes(holder.mAivContent, R.mipmap.icon_clear_custom_head);
        } else {
            GlideManger.get().loadCenterInsideWrapImage(QiuNiuManger.getUrlPath(bean.icon), holder.mAivContent);
            // Other items get an 8dp rounded rectangle filled with the color parsed from
            // bean.backgroundColor.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
            gradientDrawable.setColor(UIUtils.getStringColor(bean.backgroundColor));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            holder.mViewHeadBackground.setBackground(gradientDrawable);
        }
        holder.mAivContent.setLayoutParams(layoutParams);

        holder.mAivDownload.setVisibility(View.GONE);
        LogUtils.w("onBindViewDataHolder--", QiuNiuManger.getUrlPath(bean.icon) + "--" + UIUtils.getStringColor(bean.backgroundColor) + "--" + bean.backgroundColor);
        if (bean.isCheck) {
            holder.mViewSelector.setVisibility(View.VISIBLE);
        } else {
            holder.mViewSelector.setVisibility(View.GONE);
        }

        // A zero or negative price hides the tag. A bought item shows the bought text at 14sp in
        // grey with no icon; otherwise the price from NumberUtils.doubleToInt is shown at 16sp
        // with the star icon on its left.
        if (bean.price <= 0) {
            holder.mAtvHealerStartCount.setVisibility(View.GONE);
        } else {
            holder.mAtvHealerStartCount.setVisibility(View.VISIBLE);
            if (bean.buy) {
                UIUtils.setText(holder.mAtvHealerStartCount, R.string.have_bought);
                holder.mAtvHealerStartCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                UIUtils.setTextSize(holder.mAtvHealerStartCount, 14);
                UIUtils.setTextColor(holder.mAtvHealerStartCount, R.color.colorFFB8B9BA);
            } else {
                UIUtils.setText(holder.mAtvHealerStartCount, "" + NumberUtils.doubleToInt(bean.price));
                holder.mAtvHealerStartCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_healer_start_tab, 0, 0, 0);
                UIUtils.setTextSize(holder.mAtvHealerStartCount, 16);
                UIUtils.setTextColor(holder.mAtvHealerStartCount, R.color.colorFF0F0F10);
            }
        }
        // The badge needs both the new flag and a logged-in user. INVISIBLE rather than GONE keeps
        // its space in the layout.
        holder.mAivNew.setVisibility(bean.isNew && UserInfoHelp.get().isLogin() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // Held by this listener object, so each bound item creates its dialog lazily on first
            // need and reuses it on later clicks.
            private LoadingDialog mLoadingDialog;

            @Override
            public void onClick(final View v) {
                // An already checked item, or one with no images, falls through both branches and
                // ignores the click.
                if (bean.isClear) {
                    if (onClickContentViewListener != null) {
                        onClickContentViewListener.onClickClearView(v, position);
                    }
                    setAllNotCheck();
                } else if (!bean.isCheck && !DataUtils.isEmptyList(bean.images)) {
                    // If every image is already on disk, the item is selected at once. Otherwise
                    // each image is downloaded, and the item is selected once every save succeeds.
                    // The dialog is shown on each start and dismissed when every download ends.
                    if (hasDownloadFile(bean.images)) {
                        clickItem(v, position);
                    } else {
                        if (mLoadingDialog == null) {
                            mLoadingDialog = new LoadingDialog(mContext);
                        }
                        // finished counts both successes and failures, so the last callback of
                        // either kind closes the dialog; failed decides whether to select. Example
                        // with 3 images where one fails: finished reaches 3 on the last callback
                        // and failed is 1, so the dialog closes and nothing is selected.
                        final int total = bean.images.size();
                        final AtomicInteger finished = new AtomicInteger();
                        final AtomicInteger failed = new AtomicInteger();
                        for (int i = 0, size = bean.images.size(); i < size; i++) {
                            final CustomContentHeadBean.ImageContent image = bean.images.get(i);
                            // The target file comes from the key after getCheckNullString, and the
                            // URL from the same key through QiuNiuManger.
                            File downloadHeadFile = FileUtils.getDownloadHeadFile(DataUtils.getCheckNullString(image.key));
                            final String urlPath = QiuNiuManger.getUrlPath(image.key);
                            GlideManger.get().downloadImage(urlPath, downloadHeadFile, new GlideManger.OnSaveImageListener() {
                                @Override
                                public void onSaveSucceed(File file) {
                                    if (finished.incrementAndGet() == total) {
                                        mLoadingDialog.dismiss();
                                        if (failed.get() == 0) {
                                            clickItem(v, position);
                                        }
                                    }
                                }

                                @Override
                                public void onStart() {
                                    mLoadingDialog.show();
                                }

                                @Override
                                public void onSaveError(Throwable e) {
                                    failed.incrementAndGet();
                                    if (finished.incrementAndGet() == total) {
                                        mLoadingDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Any exception from updateItem or from the listener is printed and swallowed, and the
     * listener is then not reached. One example is a position no longer in mData because the list
     * changed while downloads ran.
     */
    private void clickItem(final View v, final int position) {
        try {
            updateItem(position);
            if (onClickContentViewListener != null) {
                onClickContentViewListener.onClickContentView(v, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the new flag before storing the bean, so the cached copy is no longer new. Then it
     * sets isCheck on this position only: position 2 of five items leaves items 0, 1, 3 and 4
     * unchecked. The full refresh redraws both the old and the new selection marks.
     */
    public void updateItem(int position) {
        CustomContentHeadBean.ChildBean bean = mData.get(position);
        bean.isNew = false;
        SharedPreferencesHelp.CustomHeadNewCache.create().putEntity(bean);
        for (int i = 0; i < mData.size(); i++) {
            CustomContentHeadBean.ChildBean childBean = mData.get(i);
            childBean.isCheck = i == position;
        }

        notifyDataSetChanged();
    }

    /**
     * Counts the keys for which FileUtils reports a downloaded file. It returns true only when
     * that count is non-zero and equals the list size, so a null or empty list gives false, and 2
     * of 3 files present also gives false.
     */
    public boolean hasDownloadFile(List<CustomContentHeadBean.ImageContent> child) {

        int currentFilNumber = 0;
        if (!DataUtils.isEmptyList(child)) {
            for (int i = 0, size = child.size(); i < size; i++) {
                CustomContentHeadBean.ImageContent fileInfoBean = child.get(i);
                boolean b = FileUtils.hasDownloadHeadFile(fileInfoBean.key);
                if (b) {
                    currentFilNumber += 1;
                }
            }
        }
        return currentFilNumber != 0 && currentFilNumber == DataUtils.getListSize(child);
    }


    /**
     * Told when a content item is selected after its images are ready, and when the clear tile is
     * clicked.
     */
    public interface OnClickContentViewListener {
        void onClickContentView(View v, int position);

        void onClickClearView(View v, int position);
    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_content_head_view, parent, false), lineCount);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View mViewSelector;
        private final AppCompatImageView mAivContent;
        private final View mViewHeadBackground;
        private final AppCompatImageView mAivDownload;
        private final AppCompatTextView mAtvHealerStartCount;
        private final AppCompatImageView mAivNew;

        public ViewHolder(@NonNull View itemView, int lineCount) {
            super(itemView);
            mViewSelector = itemView.findViewById(R.id.view_selector);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            mViewHeadBackground = itemView.findViewById(R.id.view_head_background);
            Context context = itemView.getContext();
            // The inflated item has layout params because inflate was given the parent with
            // attachToRoot false. Width becomes screen width over lineCount, e.g. 1080 / 4 = 270
            // px, and height wraps the content.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) / lineCount;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
            mAivDownload = itemView.findViewById(R.id.aiv_download);
            mAtvHealerStartCount = itemView.findViewById(R.id.atv_healer_start_count);
            mAivNew = itemView.findViewById(R.id.aiv_new);
        }
    }


    /**
     * Same single-selection loop as updateItem, but it neither clears the new flag nor stores the
     * bean.
     */
    private void selectorItem(int position) {
        for (int i = 0, size = mData.size(); i < size; i++) {
            CustomContentHeadBean.ChildBean childBean = mData.get(i);
            childBean.isCheck = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    /**
     * Unchecks every item and redraws, so no selection mark is drawn after the clear tile is
     * tapped.
     */
    public void setAllNotCheck() {
        for (int i = 0, size = mData.size(); i < size; i++) {
            CustomContentHeadBean.ChildBean childBean = mData.get(i);
            childBean.isCheck = false;
        }
        notifyDataSetChanged();
    }
}
