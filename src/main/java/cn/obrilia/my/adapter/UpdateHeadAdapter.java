/*
 * Shows a grid of preset avatar images, each with a select or unselect icon, where at most one can
 * be selected at a time. Nothing is selected at first. The selection lives in a SparseBooleanArray
 * keyed by position, and a tap on an unselected item updates it through notifyCheckMap, calls the
 * optional OnRVItemClickListener and then redraws all items.
 */
package cn.obrilia.my.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.SelectorHeadPhotoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.my.R;

import java.util.List;

/**
 * @desc: 头像选择适配器
 */
public class UpdateHeadAdapter extends RecyclerView.Adapter<UpdateHeadAdapter.ViewHolder> {
    /**
     * Public and stored as passed in, but initCheckMap reads its size only once, in the
     * constructor.
     */
    public List<SelectorHeadPhotoBean> mData;
    private OnRVItemClickListener onRVItemClickListener;
    private SparseBooleanArray mBooleanArray;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }


    public UpdateHeadAdapter(List<SelectorHeadPhotoBean> data) {
        this.mData = data;
        initCheckMap();
    }

    /**
     * Starts with every position unselected. Later calls to mBooleanArray.get return false for
     * positions added after construction.
     */
    private void initCheckMap() {
        mBooleanArray = new SparseBooleanArray();
        for (int i = 0; i < mData.size(); i++) {
            mBooleanArray.put(i, false);
        }
    }

    @NonNull
    @Override
    public UpdateHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_head_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateHeadAdapter.ViewHolder holder, final int position) {
        final SelectorHeadPhotoBean data = mData.get(position);
        // resDrawable is passed to GlideManger for loading into the round head view.
        GlideManger.get().loadImage(data.resDrawable, holder.mCivHead);
        if (mBooleanArray.get(position)) {
            UIUtils.setImageRes(holder.mIvSelect, R.mipmap.icon_head_select);
        } else {
            UIUtils.setImageRes(holder.mIvSelect, R.mipmap.icon_head_unselect);
        }
        LogUtils.w("notifyCheckMap--", mBooleanArray.size()+"--");

        // A tap on the item that is already selected is ignored. The listener runs after
        // notifyCheckMap, so it already sees the new selection, and the redraw comes last.
        holder.itemView.setOnClickListener(view -> {
            if (!mBooleanArray.get(position)) {
                notifyCheckMap(position);
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(view, position);

                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks only the given position as selected across all tracked keys. With an empty or null map
     * nothing changes, and a position outside the tracked range clears every selection.
     */
    public void notifyCheckMap(int position) {
        if(mBooleanArray != null && mBooleanArray.size()!=0){
            for (int i = 0; i < mBooleanArray.size(); i++) {
                LogUtils.w("notifyCheckMap--", mBooleanArray.get(i)+"--");
                mBooleanArray.put(i, i == position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mCivHead;
        private final ImageView mIvSelect;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCivHead = (CircleImageView) itemView.findViewById(R.id.civ_head);
            mIvSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            // Each cell is sized to a third of the screen width, for example 360px on a
            // 1080px-wide screen, with its height wrapping the content. The cast needs the layout
            // params set when inflating against the parent to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(itemView.getContext()) / 3;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(params);
        }


    }
}
