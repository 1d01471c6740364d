/*
 * Draws a row of indicator dots, one per IndicatorBean, where each bean's select flag picks the
 * selected or normal shape. The list is held by reference; the caller changes the flags and must
 * notify the adapter before the dots redraw.
 */
package cn.obrilia.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.IndicatorBean;
import cn.obrilia.my.R;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {

    private List<IndicatorBean> mData;

    public IndicatorAdapter(List<IndicatorBean> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set a background, so a reused view never keeps the shape of the item it
        // showed before.
        if (mData.get(position).select) {
            holder.mViewIndicator.setBackgroundResource(R.drawable.shape_indicator_select);
        } else {
            holder.mViewIndicator.setBackgroundResource(R.drawable.shape_indicator_normal);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly; an empty list shows no dots.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private View mViewIndicator;


        public ViewHolder(View view) {
            super(view);
            mViewIndicator = view.findViewById(R.id.view_indicator);
        }

    }
}
