/*
 * Lists topic types as a single-choice strip in which each row shows the type name with a leading
 * icon. The selected row is bold and dark, and the others are grey. The selection lives in the
 * isCheck flags of the shared mData list. A tap on an unselected row moves the flag to that row,
 * tells the registered OnRVItemClickListener and rebinds every row. getCheckId reads the same
 * flags so callers can ask which type is chosen.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.TopicTypeBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.community.R;

import java.util.List;

public class AllTopicTypeAdapter extends RecyclerView.Adapter<AllTopicTypeAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The list is held by reference, so whoever passed it in sees the isCheck changes made on tap.
     */
    private final List<TopicTypeBean> mData;
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public AllTopicTypeAdapter(Context context, List<TopicTypeBean> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_topic_type_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicTypeBean bean = mData.get(position);

        UIUtils.setText(holder.mAtvContent, bean.name);
        // The tag records which bean this view currently shows, and the asynchronous icon callback
        // below compares against it.
        holder.mAtvContent.setTag(bean);
        UIUtils.setTextColor(holder.mAtvContent, bean.isCheck ? R.color.colorFF0F0F10 : R.color.colorFFB8B9BA);
        holder.mAtvContent.getPaint().setFakeBoldText(bean.isCheck);
        // The id "all" gets the built-in hot icon. Other types load their icon from resource, and
        // types without one clear any icon left from an earlier bind of this recycled view.
        if (TextUtils.equals(bean.id, "all")) {
            holder.mAtvContent.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(R.mipmap.icon_topic_type_hot), null, null, null);
        } else if (!DataUtils.isEmpty(bean.resource)) {
            GlideManger.get().loadDrawable(QiuNiuManger.getUrlPath(bean.resource), new GlideManger.GlideLoadDrawable() {
                @Override
                public void resultDrawable(Drawable drawable, int position) {
                    // Glide may answer after the row has been rebound to another bean, and this
                    // identity check drops such late results so the wrong icon is not drawn.
                    if (holder.mAtvContent.getTag() == bean) {
                        holder.mAtvContent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
            });
        } else {
            holder.mAtvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener fires
                // only when the selection actually changes.
                if (!bean.isCheck) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Leaves exactly one flag true. For example, with five items and position
                        // 2, items 0, 1, 3 and 4 become false and item 2 becomes true.
                        mData.get(i).isCheck = i == position;
                    }
                    if (onRVItemClickListener != null) {
                        onRVItemClickListener.clickItem(v, position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the id of the first checked type, or an empty string when no type is checked or the
     * list is empty.
     */
    public String getCheckId() {
        for (TopicTypeBean bean : mData) {
            if (bean.isCheck) {
                return bean.id;
            }
        }
        return "";
    }


    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvContent;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }
}
