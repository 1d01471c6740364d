/*
 * Binds V2TopicMessage items into official-push rows. Every row shows the message time formatted
 * for chat display. When the message carries a payload, the row also shows its description and
 * loads its resource image through the shared image loader, after first turning the stored
 * resource path into a URL.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.V2TopicMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.message.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OfficialPushAdapter extends BaseRecyclerAdapter<OfficialPushAdapter.ViewHolder, V2TopicMessage> {
    public OfficialPushAdapter(Context context, List<V2TopicMessage> list) {
        super(context, list);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holde, int position) {
        V2TopicMessage bean = mData.get(position);
        // The time is written whether or not a payload is present.
        holde.tvTime.setText(DateUtils.getChatTimeFormat(bean.timestamp));
        // Without a payload only the time is written. The title and image views are cleared in
        // that case.
        if (null != bean.bean) {
            holde.tvTitle.setText(bean.bean.description);
            // The stored resource value is turned into a URL path by QiuNiuManger before the
            // loader fetches it into the rounded image view.
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.bean.resources), holde.rivContent);
        } else {
            holde.tvTitle.setText("");
            // Clearing matters because holders are recycled; otherwise an earlier row's image
            // would stay visible.
            holde.rivContent.setImageDrawable(null);
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int layoutResId) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_official_push, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * These fields are public and non-final, unlike the holders of the other adapters here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public RoundedImageView rivContent;
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            rivContent = itemView.findViewById(R.id.riv_content);
            // The title field is bound to the tv_content view id.
            tvTitle = itemView.findViewById(R.id.tv_content);
        }
    }
}
