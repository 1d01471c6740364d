/*
 * Spaces grid items by splitting mColumnSpacing between each item's left and right edges, so every
 * gap between columns has the same width.
 */
package cn.obrilia.comm.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mRowSpacing;
    private int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Assumes each item takes one span, so the column is the adapter position modulo the span
        // count.
        int column = itemPosition % mSpanCount; // item column
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10
        // and 20/0, so each inner gap is 30.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        if (itemPosition >= mSpanCount) {
            outRect.top = mRowSpacing;// item top
        }
    }
}
