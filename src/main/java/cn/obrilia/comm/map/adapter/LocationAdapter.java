/*
 * Shows map points of interest as rows in a RecyclerView. For each row the base adapter asks for a
 * holder, which inflates the location item layout and keeps its title and content text views, then
 * binds the PoiItem at that position by putting its title and snippet, each passed through
 * DataUtils.getCheckString, into those views.
 */
package cn.obrilia.comm.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.amap.api.services.core.PoiItem;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter<LocationAdapter.ViewHolder, PoiItem> {

    public LocationAdapter(Context context, List<PoiItem> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cursor_location_view,parent,false));
    }

    @Override
    protected void onBindViewDataHolder(LocationAdapter.ViewHolder holder, int position) {
        PoiItem item = mData.get(position);
        UIUtils.setText(holder.mAtvTitle, DataUtils.getCheckString(item.getTitle()));
        UIUtils.setText(holder.mAtvContent, DataUtils.getCheckString(item.getSnippet()));
    }

    /**
     * Looks up both text views once per inflated row so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvTitle;
        private final AppCompatTextView mAtvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mAtvTitle = itemView.findViewById(R.id.atv_title);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }

}
