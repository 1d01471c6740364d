/*
 * Gives inner edges half of space each and leaves the outer edges of the first and last items
 * flush.
 */
package cn.obrilia.comm.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    @Override  //outRect 每个Item item 的 偏移量
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildAdapterPosition(view);
        int last = parent.getAdapter().getItemCount() - 1;
        // A single item is both first and last, and this branch wins, giving it 0 left and space/2
        // right; integer halving turns a space of 9 into gaps of 8.
        if (pos == 0) {
            outRect.left = 0;
            outRect.right = space / 2;
        } else if (pos == last) {
            outRect.left = space / 2;
            outRect.right = 0;
        } else {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
