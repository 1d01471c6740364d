/*
 * Lists user status choices, each with an icon and text, and highlights the one whose id matches
 * mSelectionId. Items of type 2 use a bundled cancel icon, while the others load from a URL built
 * by QiuNiuManger. The highlight switches the background and tints both the icon and the text
 * white instead of black.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;

import com.blankj.utilcode.util.ColorUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * @描述：用户状态Adpater
 */
public class UserStatusAdapter extends BaseRecyclerAdapter<UserStatusAdapter.ViewHolder, UserStatusBean> {
    /**
     * Starts as an empty string, so before the first setSelectionId call only an item whose id
     * equals "" would show as selected.
     */
    private String mSelectionId = "";

    public UserStatusAdapter(Context context, List<UserStatusBean> mData) {
        super(context, mData);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        UserStatusBean data = mData.get(position);
        // Type 2 draws a local mipmap, so data.url is not used for it.
        if (data.type == 2) {//取消图标
            GlideManger.get().loadWarpImage(R.mipmap.icon_status_cancel, holder.mAivStatusIcon);

        } else {
            GlideManger.get().loadWarpImage(QiuNiuManger.getUrlPath(data.url), holder.mAivStatusIcon);
        }

        UIUtils.setText(holder.mAtvStatusText, data.content);

        ColorStateList iconColor;
        // TextUtils.equals compares the two ids without failing when either is null.
        if (TextUtils.equals(mSelectionId, data.id)) {
            holder.mClRoot.setBackgroundResource(R.drawable.shape_status_content_select);
            iconColor = AppCompatResources.getColorStateList(mContext, R.color.colorWhite);
            holder.mAtvStatusText.setTextColor(ColorUtils.getColor(R.color.colorWhite));
        } else {
            holder.mClRoot.setBackgroundResource(R.drawable.shape_status_content_normal);
            iconColor = AppCompatResources.getColorStateList(mContext, R.color.colorBlack);
            holder.mAtvStatusText.setTextColor(ColorUtils.getColor(R.color.colorBlack));
        }
        // The tint is applied on every bind, because recycled icon views would otherwise keep the
        // tint from their previous item.
        ImageViewCompat.setImageTintList(holder.mAivStatusIcon, iconColor);
    }

    @Override
    protected UserStatusAdapter.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_status, parent, false));
    }

    /**
     * 设置选中的id
     */
    public void setSelectionId(String id) {
        // The whole list is redrawn even when the id has not changed, so the call also works as a
        // plain refresh.
        if (!TextUtils.equals(mSelectionId, id)) {
            mSelectionId = id;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout mClRoot;
        private final AppCompatImageView mAivStatusIcon;
        private final AppCompatTextView mAtvStatusText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mClRoot = itemView.findViewById(R.id.cl_root);
            mAivStatusIcon = itemView.findViewById(R.id.aiv_status_icon);
            mAtvStatusText = itemView.findViewById(R.id.atv_status_text);
        }
    }
}
