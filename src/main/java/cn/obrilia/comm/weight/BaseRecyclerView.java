/*
 * Adds nothing to RecyclerView. Its three constructors pass straight to the matching super
 * constructors, so it can be created in code or inflated from XML, with or without a default style
 * attribute.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the app's RecyclerViews (ChatRecyclerView, VideoRecyclerView and plain lists).
 */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
