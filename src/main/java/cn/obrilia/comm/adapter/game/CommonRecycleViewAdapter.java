/*
 * Base adapter that inflates one item layout for each holder and leaves binding to convert, which
 * gets the item and its position. Items live in a list the adapter owns. addAll and replaceAll
 * change that list and then refresh every row. Each holder gets its click listener once, when it
 * is created, and a tap reports the holder's position at the moment of the tap.
 */
package cn.obrilia.comm.adapter.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the chat games: one item layout, items bound by convert, taps reported with
 * their position.
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    /**
     * The list is copied, so two adapters may be built from the same list.
     */
    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty one, so getItemCount, get and getSize never meet null.
        mDatas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
    }

    public abstract void convert(ViewHolderHelper helper, T item, int position);

    @NonNull
    @Override
    public ViewHolderHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolderHelper helper = new ViewHolderHelper(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        helper.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the holder is created, so it
            // stays right after rows move. NO_POSITION means the holder is being removed, so the
            // tap is dropped.
            int position = helper.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    public int getSize() {
        return mDatas.size();
    }

    public void addAll(List<T> datas) {
        // Precondition: datas is non-null here, while replaceAll treats null as an empty list.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
