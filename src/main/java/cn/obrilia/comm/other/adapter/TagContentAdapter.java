/*
 * Inflates rows of item_tag_content_view, each holding a ChipGroup. The row count comes from the
 * pageSize passed to the constructor, not from the TagContentBean list. Binding leaves each row as
 * it was inflated.
 */
package cn.obrilia.comm.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.TagContentBean;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * desc:   标签Content 适配器
 */
public class TagContentAdapter extends RecyclerView.Adapter<TagContentAdapter.ViewHolder> {

    private Context mContext;
    //初始化数据源
    private List<TagContentBean> mData;
    // 页数
    private int mPageSize;


    public TagContentAdapter(Context mContext, int pageSize, List<TagContentBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mPageSize = pageSize;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_content_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // The count is mPageSize whatever mData holds, even null, because no code here indexes
        // mData.
        return mPageSize;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ChipGroup mCgTag;

        public ViewHolder(View itemView) {
            super(itemView);
            mCgTag = itemView.findViewById(R.id.cg_tag);
        }
    }
}
