/*
 * Shows a strip of wish background images, with one item outlined as selected. Each image path is
 * resolved by QiuNiuManger. Clicks are only forwarded to the ItemClickListener with their
 * position. The outline moves only when the caller calls setSelection, which rebinds every row.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishBgBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class WishBgAdapter extends RecyclerView.Adapter<WishBgAdapter.ViewHolder> {

    private Context mContext;
    private List<WishBgBean> mData;
    /**
     * Starts at 0, so the first background is outlined before any click.
     */
    private int mSelection = 0;
    private ItemClickListener mItemClickListener;

    public WishBgAdapter(Context mContext, List<WishBgBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wish_bg,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        LogUtils.d("img url: "+ QiuNiuManger.getUrlPath(mData.get(position).resource));
        // The image is drawn with an 18 dp corner radius, converted to pixels.
        GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(mData.get(position).resource),viewHolder.mIvBg, ConvertUtils.dp2px(18f));
        // Both branches set the background so a recycled holder drops the outline it had for an
        // earlier selection.
        if (mSelection ==position){
            viewHolder.mClRoot.setBackgroundResource(R.drawable.shape_publish_wish_bg);
        }else {
            viewHolder.mClRoot.setBackground(null);
        }
        viewHolder.mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one a click does nothing and the selection
                // stays where it is.
                if (mItemClickListener != null){
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mClRoot;
        private ImageView mIvBg;

        public ViewHolder(View itemView) {
            super(itemView);
            mClRoot = itemView.findViewById(R.id.cl_root);
            mIvBg = itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * Rebinding everything clears the old outline and draws the new one in one pass. An index
     * outside the list, such as -1, leaves no item outlined.
     */
    public void setSelection(int selection) {
        mSelection = selection;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return mSelection;
    }
}
