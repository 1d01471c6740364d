/*
 * Shows tag beans as single text rows. A tag is coloured with one colour when isSame() is true and
 * with another otherwise.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HomePageTagBean;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ColorUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HiDialogTagAdapter extends BaseRecyclerAdapter<HiDialogTagAdapter.ViewHolder, HomePageTagBean> {
    public HiDialogTagAdapter(Context context, List<HomePageTagBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(HiDialogTagAdapter.ViewHolder holder, int position) {
        HomePageTagBean tagBean = mData.get(position);
        holder.mTvTag.setText(tagBean.getTag());
        // Both branches set a colour, so a recycled row never keeps the colour of the tag it
        // showed before.
        if(tagBean.isSame()){
            holder.mTvTag.setTextColor(ColorUtils.getColor(R.color.colorFF6040FF));
        }else{
            holder.mTvTag.setTextColor(ColorUtils.getColor(R.color.colorFF1B1F38));
        }
    }


    @Override
    protected HiDialogTagAdapter.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hi_dialog_tag, parent, false);

        return new HiDialogTagAdapter.ViewHolder(view);
    }

    /**
     * Holds the single tag TextView, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
