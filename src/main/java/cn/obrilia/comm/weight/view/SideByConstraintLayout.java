/*
 * Lays out a list of views as a horizontal row of offset children inside a ConstraintLayout. The
 * number shown is capped at a configurable count, and an extra image is appended when the list is
 * longer than the cap. addChildView clears the layout, adds each shown view and calls
 * applyChildView for it. applyChildView clones the current constraints, pins the child to the
 * parent's left, top and bottom, and sets its left margin to showLength times its index before
 * applying them back.
 */
package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;

import java.util.List;

public class SideByConstraintLayout extends ConstraintLayout {

    /**
     * Default cap, used when sbc_max_child_count is absent; sbc_more_res likewise defaults to the
     * icon_new_matching_wish image.
     */
    private static final int MAX_SHOW_CHILD_COUNT = 5;
    private int mMaxChildCount;
    private int mMoreRes;

    public SideByConstraintLayout(Context context) {
        this(context, null);
    }

    public SideByConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SideByConstraintLayout);
        mMaxChildCount = typedArray.getInt(R.styleable.SideByConstraintLayout_sbc_max_child_count, MAX_SHOW_CHILD_COUNT);
        mMoreRes = typedArray.getResourceId(R.styleable.SideByConstraintLayout_sbc_more_res, R.mipmap.icon_new_matching_wish);
        typedArray.recycle();
    }

    /**
     * 添加需要显示的view数据--必须是view类型
     *
     * @param contents   需要显示的view
     * @param showLength 每个view之间左边距的间隔
     */
    public void addChildView(List<View> contents, int showLength) {
        // Clearing first makes repeated calls replace the row rather than add to it; when
        // DataUtils.isEmptyList reports the list empty, the layout is left with no children.
        removeAllViews();
        if (DataUtils.isEmptyList(contents))
            return;
        // Example: 7 views with a cap of 5 and a showLength of 20 give margins of 0, 20, 40, 60
        // and 80, and the image takes the sixth slot at 100; with exactly 5 views no image is
        // added.
        int showCount = Math.min(contents.size(), mMaxChildCount);
        for (int i = 0; i < showCount; i++) {
            View view = contents.get(i);
            // Each view must have no parent, since addView rejects a view that already has one,
            // and it needs an id because the ConstraintSet keys constraints by id.
            addView(view);
            applyChildView(view, i, showLength);
        }
        if (contents.size() > mMaxChildCount) {
            View imgView = new AppCompatImageView(getContext());
            ((AppCompatImageView) imgView).setImageResource(mMoreRes);
            // The image gets a generated id so applyChildView can address it in the ConstraintSet.
            imgView.setId(DataUtils.createViewId());
            addView(imgView);
            applyChildView(imgView, showCount, showLength);
        }
    }

    private void applyChildView(View child, int count, int showLength) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning from this layout carries over the constraints of children placed earlier, so
        // applying the set keeps them.
        constraintSet.clone(this);
        constraintSet.connect(child.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(child.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(child.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // All children share the parent's left edge, so this margin alone spaces them; a
        // showLength smaller than a child's width makes neighbours overlap.
        constraintSet.setMargin(child.getId(), ConstraintSet.LEFT, showLength * count);
        constraintSet.applyTo(this);
    }
}
