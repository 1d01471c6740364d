package cn.obrilia.comm.adapter.game;

/**
 * Item tap of a CommonRecycleViewAdapter, with the adapter position of the tapped item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
