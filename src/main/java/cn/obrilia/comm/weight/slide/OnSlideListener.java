package cn.obrilia.comm.weight.slide;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动监听
 */
public interface OnSlideListener<T> {

    /**
     * 划动中回调
     */
    void onSliding(RecyclerView.ViewHolder viewHolder, float delta, int position);

    /**
     * 滑动完成
     */
    void onSlided(RecyclerView.ViewHolder viewHolder, T dataItem, int position);

    /**
     * 清理
     */
    void onClear();

}
