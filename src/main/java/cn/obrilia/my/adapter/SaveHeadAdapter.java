/*
 * Shows a row of color swatches built from color strings, where exactly one swatch is marked as
 * selected. A SparseBooleanArray keyed by position holds the selection, and index 0 is preselected
 * when the adapter is built. Tapping an unselected swatch moves the mark to it, redraws all rows
 * and then tells an optional OnRVItemClickListener.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @desc: 保存头像适配器
 */
public class SaveHeadAdapter extends RecyclerView.Adapter<SaveHeadAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mData;
    /**
     * Keys are the positions present at construction. For positions added later, get returns
     * false, and they are not reset by the click loop.
     */
    private SparseBooleanArray mBooleanArray; //用于选择头像颜色的时候，记录选择的状态
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public SaveHeadAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.mData = data;
        initCheckMap();
    }

    /**
     * Preselects the first color: for three entries the map becomes {0:true, 1:false, 2:false}.
     * mData must not be null here, because size() is called on it.
     */
    private void initCheckMap() {
        mBooleanArray = new SparseBooleanArray();
        for (int i = 0; i < mData.size(); i++) {
            mBooleanArray.put(i, i == 0);
        }
    }

    @NonNull
    @Override
    public SaveHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_save_head_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SaveHeadAdapter.ViewHolder holder, final int position) {
        String colorStr = mData.get(position);
        // The string is turned into a color by UIUtils.getStringColor and drawn as a flat
        // ColorDrawable.
        ColorDrawable colorDrawable = new ColorDrawable(UIUtils.getStringColor(colorStr));
        holder.mRivColor.setImageDrawable(colorDrawable);
        boolean check = mBooleanArray.get(position);
        ViewGroup.LayoutParams layoutParams = holder.mRivColor.getLayoutParams();
        // The selected swatch gets a colored border and grows to 46dp, while the others get a
        // transparent border at 42dp, so a selected swatch is 4dp larger on each axis.
        if (check) {
            holder.mRivColor.setBorderColor(UIUtils.getColor(R.color.colorFFEF995E));
            layoutParams.width = ScreenUtils.dp2px(mContext, 46);
            layoutParams.height = ScreenUtils.dp2px(mContext, 46);
        } else {
            holder.mRivColor.setBorderColor(UIUtils.getColor(R.color.colorTransparent));
            layoutParams.width = ScreenUtils.dp2px(mContext, 42);
            layoutParams.height = ScreenUtils.dp2px(mContext, 42);
        }
        holder.mRivColor.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the swatch that is already selected does nothing. Otherwise every
                // tracked position is set true only for the tapped one, all rows are redrawn, and
                // the listener is called after the map is updated.
                if (!mBooleanArray.get(position)) {
                    for (int i = 0; i < mBooleanArray.size(); i++) {
                        mBooleanArray.put(i, i == position);
                    }
                    notifyDataSetChanged();
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size comes from DataUtils.getListSize rather than mData.size().
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView mRivColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mRivColor = (RoundedImageView) itemView.findViewById(R.id.riv_color);
        }
    }
}
