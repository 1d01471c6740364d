/*
 * Binds a list of Sticker entries to rounded image cells and keeps a single selection. mCheckMap
 * holds one flag per position, and position 0 starts selected. Binding draws a highlight border on
 * the selected cell. Tapping an unselected cell moves the selection there, redraws all rows and
 * then reports the position to the optional click listener.
 */
package cn.obrilia.comm.tencentim.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.UIUtils;

import com.faceunity.nama.entity.Sticker;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TRCTMaskAdapter extends RecyclerView.Adapter<TRCTMaskAdapter.ViewHolder> {
    private List<Sticker> mData;
    /**
     * Selection flags keyed by adapter position. They are built once from the list size given to
     * the constructor.
     */
    private SparseBooleanArray mCheckMap;

    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public TRCTMaskAdapter(List<Sticker> mData) {
        this.mData = mData;

        // Must run after mData is assigned, because it reads the list size.
        initCheckMap();
    }

    private void initCheckMap() {
        mCheckMap = new SparseBooleanArray();

        for (int i = 0; i < mData.size(); i++) {
            // Example: a three-item list gives {0:true, 1:false, 2:false}, so the first sticker
            // starts selected. An empty list leaves the map empty.
            mCheckMap.put(i, i == 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trct_msk_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Sticker sticker = mData.get(position);

        GlideManger.get().loadWarpImage(Integer.valueOf(sticker.getIconId()), holder.mRivMask);
        // SparseBooleanArray.get returns false for a missing key, so any position without an entry
        // draws the transparent border.
        holder.mRivMask.setBorderColor(UIUtils.getColor(mCheckMap.get(position) ? R.color.colorClickButtonCenter : R.color.colorTransparent));

        holder.itemView.setOnClickListener(v -> {
            // Only an unselected cell changes state, so repeated taps on the current choice
            // neither redraw nor call the listener.
            if (!mCheckMap.get(position)) {
                // Walks keys 0 to size-1 and leaves the tapped position as the only true flag.
                for (int i = 0; i < mCheckMap.size(); i++) {
                    if (i == position) {
                        mCheckMap.put(position, true);
                    } else {
                        mCheckMap.put(i, false);
                    }
                }

                // A full refresh rebinds both the old and the new selected cell, so their border
                // colours swap.
                notifyDataSetChanged();

                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mRivMask;

        public ViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
        }

        private void initView(View itemView) {
            mRivMask = itemView.findViewById(R.id.aiv_mask);
        }
    }
}
