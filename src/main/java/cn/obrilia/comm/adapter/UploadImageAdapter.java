/*
 * Shows a grid of FeedbackImageBean slots: an entry flagged isAdd shows an add placeholder loaded
 * from bean.resIcon, and any other entry shows its picked image with delete controls. Taps on the
 * delete icon and on the image are forwarded with the position to two optional listeners.
 * getItemCount caps the list at DEFAULT_MAX_COUNT, so entries past that limit are never bound or
 * shown.
 */
package cn.obrilia.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.FeedbackImageBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UploadImageAdapter extends BaseRecyclerAdapter<UploadImageAdapter.ViewHolder, FeedbackImageBean> {

    /**
     * Upper limit on shown slots; with 7 entries getItemCount returns 6, with 3 it returns 3.
     */
    public static final int DEFAULT_MAX_COUNT = 6;
    private OnClickDeleteListener onClickDeleteListener;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    public UploadImageAdapter(Context context, List<FeedbackImageBean> datas) {
        super(context, datas);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder,int position) {
        FeedbackImageBean bean = mData.get(position);
        // Each branch sets every visibility and the enabled state, because a recycled holder keeps
        // whatever the previous bean left.
        if (bean.isAdd) {
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mAtvDelete.setVisibility(View.GONE);
            holder.mAtvAdd.setVisibility(View.VISIBLE);
            // Only itemView is disabled; mRivAdd has its own listener, so taps on the add image
            // still reach clickItem.
            holder.itemView.setEnabled(false);
            // resIcon is passed as an Integer, while the other branch passes imagePath, so each
            // calls a different loadImage overload.
            GlideManger.get().loadImage(Integer.valueOf(bean.resIcon), holder.mRivAdd);
        } else {
            GlideManger.get().loadImage(bean.imagePath, holder.mRivAdd);
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mAtvDelete.setVisibility(View.VISIBLE);
            holder.mAtvAdd.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }
        // Set for every slot, but in an add slot the icon is GONE, so it cannot be tapped there.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDeleteListener != null) {
                    onClickDeleteListener.onClickDelete(v, position);
                }
            }
        });
        // Add slots and image slots report through the same clickItem; the receiver tells them
        // apart by position.
        holder.mRivAdd.setOnClickListener(v -> {
            if (onRVItemClickListener != null) {
                onRVItemClickListener.clickItem(v, position);
            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_view,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the smaller of the list size and the cap.
        return mData == null ? 0 : Math.min(mData.size(), DEFAULT_MAX_COUNT);
    }

    /**
     * Implemented by the screen that owns the list; the adapter only reports which position's
     * delete icon was tapped.
     */
    public interface OnClickDeleteListener {
        void onClickDelete(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mRivAdd;
        private AppCompatImageView mIvDelete;
        private View mAtvAdd;
        private View mAtvDelete;//the word over mIvDelete

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mRivAdd = itemView.findViewById(R.id.riv_add);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mAtvAdd = itemView.findViewById(R.id.atv_add);
            mAtvDelete = itemView.findViewById(R.id.atv_delete);
        }
    }
}
