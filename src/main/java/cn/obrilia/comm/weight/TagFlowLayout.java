/*
 * Lays out caller-supplied tag views in a ChipGroup that can collapse to one row, with optional
 * add and expand/collapse icons appended. addFlowView adds every view while the group is hidden,
 * then after 100 ms onShrinkageView uses the measured widths and row count to rebuild the
 * children. Tapping the expand icon flips mIsExpand and calls updateFlowView, which re-adds either
 * all views or the collapsed subset. mChildViews is the shared list that every rebuild reads. Add
 * and expand clicks are reported through OnTagClickListener.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

public class TagFlowLayout extends ChipGroup {
    /**
     * Default height, in dp, of the add and expand icons when the tfl_other_view_size attribute is
     * absent.
     */
    private static final int OTHER_VIEW_SIZE = 22;
    /**
     * 是否显示添加项
     */
    private final boolean mIsShowAddView;
    /**
     * 是否显示展开
     */
    private final boolean mShowExpandView;
    /**
     * 收缩
     */
    private final int mExpandUpRes;
    /**
     * 展开
     */
    private final int mExpandDownRes;
    /**
     * 添加
     */
    private final int mAddRes;
    /**
     * 除点击view
     * 的尺寸
     */
    private final int mOtherViewPXSize;
    private OnTagClickListener onTagClickListener;
    /**
     * 是否是展开
     */
    private boolean mIsExpand;
    /**
     * view
     */
    private List<View> mChildViews;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both show flags default to true and the icons default to the mipmap resources. The
        // TypedArray is recycled once all values have been read.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mIsShowAddView = typeArray.getBoolean(R.styleable.TagFlowLayout_tfl_show_add_view, true);
        mShowExpandView = typeArray.getBoolean(R.styleable.TagFlowLayout_tfl_show_expand_view, true);
        mExpandUpRes = typeArray.getResourceId(R.styleable.TagFlowLayout_tfl_expand_up_res,
                R.mipmap.icon_tags_up);
        mExpandDownRes = typeArray.getResourceId(R.styleable.TagFlowLayout_tfl_expand_down_res,
                R.mipmap.icon_tags_down);
        mAddRes = typeArray.getResourceId(R.styleable.TagFlowLayout_tfl_add_res,
                R.mipmap.icon_tags_add);
        mOtherViewPXSize = typeArray.getDimensionPixelSize(R.styleable.TagFlowLayout_tfl_other_view_size,
                ScreenUtils.dp2px(getContext(), OTHER_VIEW_SIZE));
        typeArray.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * 点击某个tags
         *
         * @param tagChipView 子view
         * @param tags        标签
         */
        void onClickTag(View tagChipView, String tags);

        /**
         * 点击展开和缩放
         *
         * @param expandView 展开view
         * @param isExpand   是否展开
         */
        void onClickExpand(View expandView, boolean isExpand);

        /**
         * 点击添加
         *
         * @param addView 添加view
         */
        void onClickAdd(View addView);
    }

    /**
     * 添加数据
     *
     * @param views view
     */
    public void addFlowView(List<View> views) {
        // A null or empty list returns early and leaves the current children and state untouched.
        if (views == null || views.size() == 0) {
            return;
        }
        // Each new list starts in the collapsed state.
        mIsExpand = false;
        this.mChildViews = views;

        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // INVISIBLE, unlike GONE, keeps the views in measure and layout, so their widths and the
        // row count can be read when the delayed collapse runs and makes the group visible.
        setVisibility(View.INVISIBLE);
        // The collapse waits 100 ms, giving a layout pass the chance to produce the widths it
        // reads.
        postDelayed(() -> {
            onShrinkageView(views);
        }, 100);
    }

    /**
     * 创建添加
     */
    private View createAddView() {
        // Returns null when there are no tag views.
        if (isEmptyList(mChildViews)) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(mAddRes);
        // The icon gets a fixed height of mOtherViewPXSize, wrap-content width and vertical
        // centring.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                mOtherViewPXSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onClickAdd(v);
                }
            }
        });
        return imageView;
    }

    /**
     * 创建展开
     */
    private View createExpandView() {
        if (isEmptyList(mChildViews)) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        // A new icon is built on every rebuild, so it shows the up image when expanded and the
        // down image when collapsed.
        if (mIsExpand) {
            imageView.setImageResource(mExpandUpRes);
        } else {
            imageView.setImageResource(mExpandDownRes);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                mOtherViewPXSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is toggled and the children rebuilt before the listener is called, so
                // the listener receives the new state.
                mIsExpand = !mIsExpand;
                updateFlowView();
                if (onTagClickListener != null) {
                    onTagClickListener.onClickExpand(v, mIsExpand);
                }
            }
        });
        return imageView;
    }

    /**
     * 更新view
     */
    private void updateFlowView() {
        if (isEmptyList(mChildViews)) {
            return;
        }
        if (mIsExpand) {
            onExpandView(mChildViews);
        } else {
            onShrinkageView(mChildViews);
        }
    }

    /**
     * 展开view
     *
     * @param views 展开的view
     */
    private void onExpandView(List<View> views) {
        if (isEmptyList(views)) {
            return;
        }

        // Expanded mode shows every tag followed by the add and expand icons that the flags
        // enable.
        removeAllViews();
        for (View view :
                views) {
            addView(view);
        }
        addOtherView();
    }

    /**
     * 缩放view
     *
     * @param views 缩放view
     */
    public void onShrinkageView(List<View> views) {
        if (isEmptyList(views)) {
            return;
        }
        // getRowCount reports the rows from the last layout pass, which still describes the views
        // added before this removeAllViews.
        removeAllViews();
        setVisibility(View.VISIBLE);
        int rowCount = getRowCount();//取得总共行数
        // With expansion disabled, every tag is shown, plus the add icon if it is enabled.
        if (!mShowExpandView) {// 不显示展开
            for (View view :
                    views) {
                addView(view);
            }
            if (mIsShowAddView) {
                addOtherView();
            }
            return;
        }
        if (rowCount > 1) {// 多于一行时收缩
            // Space is reserved for the icons and their spacing. For example, with 44px icons, 8px
            // spacing and add shown, the start is 88 + 16 = 104. Tags of 200 and 200 raise it to
            // 312 and 520, and both are added when w is 600. A third tag of 150 makes 678, which
            // is not below 600, so the icons are added in its place and the loop stops.
            int allWidth = mIsShowAddView ? 2 * mOtherViewPXSize : mOtherViewPXSize;//添加标签和弹出展开，收起
            allWidth = allWidth + (mIsShowAddView ? 2 : 1) * getChipSpacingHorizontal();//总的宽度
            // The available width is the measured width minus the horizontal padding.
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            for (View view :
                    views) {//逐个累加child宽度
                allWidth = allWidth + view.getWidth() + getChipSpacingHorizontal();//计算是否显示
                if (allWidth < w) {
                    addView(view);
                } else {
                    addOtherView();
                    break;
                }
            }
        } else {
            // When everything fits on one row, no expand icon is shown, only the add icon if it is
            // enabled.
            for (View view :
                    views) {
                addView(view);
            }
            if (mIsShowAddView) {
                addView(createAddView());
            }
        }
    }

    /**
     * 添加其他view
     */
    private void addOtherView() {
        // The add icon always comes before the expand icon.
        if (mIsShowAddView) {
            addView(createAddView());
        }
        if (mShowExpandView) {
            addView(createExpandView());
        }
    }

    /**
     * 是否为空列表
     */
    public boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }
}
