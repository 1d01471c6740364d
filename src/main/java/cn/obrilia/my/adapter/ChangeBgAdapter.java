/*
 * Shows selectable background images. Each image loads through GlideManger from a path resolved by
 * QiuNiuManger. A state icon and an extra layer are shown or hidden from getImgState. The holder
 * keeps the icon that the layout puts in iv_state, so a locked item can restore it after the same
 * recycled view showed the selected icon.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ChangeBgBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ChangeBgAdapter extends BaseRecyclerAdapter<ChangeBgAdapter.ViewHolder, ChangeBgBean> {

    public ChangeBgAdapter(Context context, List<ChangeBgBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ChangeBgAdapter.ViewHolder holder, int position) {
        final ChangeBgBean item = mData.get(position);
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(item.getImgUrl()), holder.mIvImg);
        // 0: locked, 1: selected, 2: unlocked
        switch (item.getImgState()) {
            case 0:
                // The saved layout icon is put back because the selected case replaces the image
                // on this same ImageView.
                holder.mIvState.setImageDrawable(holder.mLockedIcon);
                holder.mIvState.setVisibility(View.VISIBLE);
                // The extra layer is visible only for locked items.
                holder.mViewBg.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.mIvState.setVisibility(View.VISIBLE);
                holder.mViewBg.setVisibility(View.GONE);
                holder.mIvState.setImageResource(R.mipmap.icon_change_bg_selected);
                break;
            case 2:
                holder.mViewBg.setVisibility(View.GONE);
                holder.mIvState.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_official_mode_bg, parent, false);
        return new ViewHolder(itemView);
    }

    // 适配器的VH
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIvImg;
        public ImageView mIvState;
        public View mViewBg;
        /**
         * Read in the constructor, before any bind changes iv_state, so this is the drawable
         * declared in the layout.
         */
        private final Drawable mLockedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvImg = itemView.findViewById(R.id.iv_img);
            mIvState = itemView.findViewById(R.id.iv_state);
            mViewBg = itemView.findViewById(R.id.view_bg);
            mLockedIcon = mIvState.getDrawable();
        }
    }
}
