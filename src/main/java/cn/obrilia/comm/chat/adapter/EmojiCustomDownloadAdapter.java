/*
 * Lists downloadable custom emojis, showing a thumbnail and a download mark for each one not yet
 * saved locally. A tap on a saved emoji hands its local File to OnClickDownloadEmojiListener; a
 * tap on an unsaved one downloads resUrl through GlideManger into that same File under a
 * LoadingDialog, and on success calls notifyDataSetChanged so each cell is bound again and its
 * saved state is read afresh.
 */
package cn.obrilia.comm.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiDownloadBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.LoadingDialog;

import java.io.File;
import java.util.List;

public class EmojiCustomDownloadAdapter extends RecyclerView.Adapter<EmojiCustomDownloadAdapter.ViewHolder> {
    private final Context mContext;
    private final List<EmojiDownloadBean> mData;
    private final int mLineCount;
    private OnClickDownloadEmojiListener onClickDownloadEmojiListener;

    public void setOnClickDownloadEmojiListener(OnClickDownloadEmojiListener onClickDownloadEmojiListener) {
        this.onClickDownloadEmojiListener = onClickDownloadEmojiListener;
    }

    public EmojiCustomDownloadAdapter(Context mContext, List<EmojiDownloadBean> mData, int mLineCount) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLineCount = mLineCount;
    }

    @NonNull
    @Override
    public EmojiCustomDownloadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiCustomDownloadAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_custom_emoji_view, parent, false), mLineCount);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiCustomDownloadAdapter.ViewHolder holder, int position) {
        EmojiDownloadBean emojiBean = mData.get(position);
        // thumbUrl and resUrl are separate fields: the thumbnail is shown from thumbUrl, while the
        // local-file check and the download both key on resUrl.
        LogUtils.w("onBindViewHolder--", QiuNiuManger.getUrlPath(emojiBean.thumbUrl));
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(emojiBean.thumbUrl), holder.mAivContent);
        // hasFile is read once per bind and captured by the click handler; the handler sees a
        // newly saved file only after a rebind, which the success callback triggers.
        boolean hasFile = FileUtils.Emoji.hasDownloadCustomEmojiFile(emojiBean.resUrl);
        if (hasFile) {
            holder.mAivDownload.setVisibility(View.GONE);
        } else {
            holder.mAivDownload.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The File is resolved from resUrl on both paths: it is what the listener receives
                // and where the download is written.
                File emojiFile = FileUtils.Emoji.getDownloadCustomEmojiFile(emojiBean.resUrl);
                if (hasFile) {
                    if (onClickDownloadEmojiListener != null) {
                        onClickDownloadEmojiListener.onClickEmojiView(v, emojiFile, position);
                    }
                } else {
                    // A new dialog is made on every tap of an unsaved emoji; it is shown from
                    // onStart and dismissed in both the success and error callbacks.
                    LoadingDialog dialog = new LoadingDialog(mContext);
                    GlideManger.get().downloadImage(QiuNiuManger.getUrlPath(emojiBean.resUrl),
                            emojiFile, new GlideManger.OnSaveImageListener() {
                                @Override
                                public void onStart() {
                                    dialog.show();
                                }

                                @Override
                                public void onSaveSucceed(File file) {
                                    dialog.dismiss();
                                    // Rebinding every item hides the download mark of the emoji
                                    // just saved and switches its next tap to the listener path.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onSaveError(Throwable cause) {
                                    // On failure only the dialog is closed; the download mark
                                    // stays, and the next tap starts the download again.
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mAivContent;
        private final AppCompatImageView mAivDownload;

        public ViewHolder(@NonNull View itemView, int mLineCount) {
            super(itemView);

            Context context = itemView.getContext();
            mAivContent = itemView.findViewById(R.id.aiv_content);
            mAivDownload = itemView.findViewById(R.id.aiv_download);

            // Cells are square, screen width / mLineCount with no margin taken off, e.g. 1080 / 5
            // = 216 px; mLineCount must be non-zero.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(context) / mLineCount;
            layoutParams.height = ScreenUtils.getScreenWidth(context) / mLineCount;
            itemView.setLayoutParams(layoutParams);
            itemView.setPadding(ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 2));
        }
    }

    public interface OnClickDownloadEmojiListener {
        /**
         * 点击
         *
         * @param emojiFile 表情文件地址
         */
        void onClickEmojiView(View view, File emojiFile, int position);
    }
}
