// Stand-in for com.huxiaobai.adapter (the author's own RecyclerView adapter library, not served by any registry): a list adapter over mData
// with an optional head view and foot view, a "no data" view when the list is empty, and item click callbacks. Subclasses create and bind
// only the data rows (onCreateDataViewHolder / onBindViewDataHolder get data positions, without the head).
package com.huxiaobai.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_NOT_DATA = 101;
    private static final int TYPE_HEAD = 102;
    private static final int TYPE_FOOT = 103;

    public List<T> mData;
    public Context mContext;
    public boolean isHaveHeadView;
    public boolean isHaveFootView;
    /** false once the last page has been loaded */
    public boolean mHasMore = true;
    private View mHeadView;
    private View mFootView;
    private boolean mShowDefaultDataNetView = true;
    private int mNotDataContentRes;
    private CharSequence mNotDataContentText;
    private int mNotDataViewLayout;
    private int mNotDataImageRes;
    private int mNotNetImageRes;
    private int mNotDataNetBackgroundRes;
    private int mNotDataWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    /** set by the last notifyAllDataChanged: the page failed for want of network */
    private boolean mIsNotNet;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<>();
    }

    protected abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewDataHolder(VH holder, int position);

    public interface OnItemClickListener {
        default void onItemClick(View view, int position) {
        }

        default void onItemLongClick(View view, int position) {
        }

        default void onNotDataClick(View view) {
        }

        default void onNotNetClick(View view) {
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    private int headCount() {
        return isHaveHeadView ? 1 : 0;
    }

    private boolean showNotDataView() {
        return getDataSize() == 0 && isShowDefaultDataNetView();
    }

    @Override
    public int getItemCount() {
        return headCount() + (showNotDataView() ? 1 : getDataSize()) + (isHaveFootView ? 1 : 0);
    }

    /**
     * The row's position, as the app's own adapters give it, for the lists that set stable ids (with every id -1 a row
     * would take another row's holder unbound).
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHaveHeadView && position == 0) return TYPE_HEAD;
        if (isHaveFootView && position == getItemCount() - 1) return TYPE_FOOT;
        if (showNotDataView()) return TYPE_NOT_DATA;
        return 0;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return (VH) new FixedHolder(wrap(mHeadView));
            case TYPE_FOOT:
                return (VH) new FixedHolder(wrap(mFootView));
            case TYPE_NOT_DATA:
                return (VH) new FixedHolder(createNotDataView(parent));
            default:
                return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEAD || type == TYPE_FOOT) return;
        if (type == TYPE_NOT_DATA) {
            bindNotDataView(holder.itemView);
            return;
        }
        int dataPosition = position - headCount();
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, dataPosition);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener == null) return false;
            mOnItemClickListener.onItemLongClick(v, dataPosition);
            return true;
        });
        onBindViewDataHolder(holder, dataPosition);
    }

    /**
     * A head/foot view can be shown by one holder only; it is moved into a fresh full-width container.
     */
    private View wrap(View view) {
        FrameLayout container = new FrameLayout(view.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return container;
    }

    private View createNotDataView(ViewGroup parent) {
        if (mNotDataViewLayout != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(mNotDataViewLayout, parent, false);
        }
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (48 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.addView(new ImageView(parent.getContext()));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        view.addView(text);
        view.setLayoutParams(new RecyclerView.LayoutParams(mNotDataWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Shows the "no network" image when the last page failed for want of network, the "no data" image and text otherwise.
     */
    private void bindNotDataView(View view) {
        if (mNotDataNetBackgroundRes != 0) view.setBackgroundResource(mNotDataNetBackgroundRes);
        if (mNotDataViewLayout == 0) {
            LinearLayout layout = (LinearLayout) view;
            ImageView image = (ImageView) layout.getChildAt(0);
            int imageRes = mIsNotNet ? mNotNetImageRes : mNotDataImageRes;
            image.setVisibility(imageRes != 0 ? View.VISIBLE : View.GONE);
            if (imageRes != 0) image.setImageResource(imageRes);
            TextView text = (TextView) layout.getChildAt(1);
            if (mNotDataContentText != null) text.setText(mNotDataContentText);
            else if (mNotDataContentRes != 0) text.setText(mNotDataContentRes);
        }
        view.setOnClickListener(v -> {
            if (mOnItemClickListener == null) return;
            if (mIsNotNet) mOnItemClickListener.onNotNetClick(v);
            else mOnItemClickListener.onNotDataClick(v);
        });
    }

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        onBaseViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        onBaseViewDetachedFromWindow(holder);
    }

    public void onBaseViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public void onBaseViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    public boolean isShowDefaultDataNetView() {
        return mShowDefaultDataNetView;
    }

    public void setShowDefaultDataNetView(boolean show) {
        mShowDefaultDataNetView = show;
    }

    public void setNotDataContentRes(int res) {
        mNotDataContentRes = res;
    }

    public void setNotDataViewLayout(int layoutRes) {
        mNotDataViewLayout = layoutRes;
    }

    public void setNotDataContentText(CharSequence text) {
        mNotDataContentText = text;
    }

    /** image of the "no data" view, 0 for none */
    public void setNotDataView(int imageRes) {
        mNotDataImageRes = imageRes;
    }

    /** image of the "no network" view, 0 for none */
    public void setNotNetView(int imageRes) {
        mNotNetImageRes = imageRes;
    }

    public void setNotDataNetBackgroundRes(int backgroundRes) {
        mNotDataNetBackgroundRes = backgroundRes;
    }

    /** width of the default "no data" view, in px or a LayoutParams constant */
    public void setNotDataWidth(int width) {
        mNotDataWidth = width;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void addHeadView(View view) {
        mHeadView = view;
        isHaveHeadView = view != null;
        notifyDataSetChanged();
    }

    public void removeHeadView() {
        mHeadView = null;
        isHaveHeadView = false;
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFootView = view;
        isHaveFootView = view != null;
        notifyDataSetChanged();
    }

    public void removeFootView() {
        mFootView = null;
        isHaveFootView = false;
        notifyDataSetChanged();
    }

    /**
     * @param isRefresh true replaces the data, false appends the page
     */
    public void notifyAllDataChanged(List<T> data, boolean isRefresh) {
        notifyAllDataChanged(data, isRefresh, false);
    }

    /**
     * @param isNotNet the page failed for want of network: an empty list then shows the "no network" view
     */
    public void notifyAllDataChanged(List<T> data, boolean isRefresh, boolean isNotNet) {
        mIsNotNet = isNotNet;
        if (isRefresh) mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * @param hasMore false when this was the last page (see mHasMore)
     */
    public void notifyDataChange(List<T> data, boolean isRefresh, boolean hasMore) {
        mHasMore = hasMore;
        notifyAllDataChanged(data, isRefresh, false);
    }

    public void notifyBaseItemInserted(T item) {
        notifyBaseItemInserted(item, getDataSize());
    }

    public void notifyBaseItemInserted(T item, int position) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void notifyBaseItemRemoved(int position) {
        if (position < 0 || position >= getDataSize()) return;
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void notifyBaseItemChanged(int position) {
        notifyItemChanged(position + headCount());
    }
}
