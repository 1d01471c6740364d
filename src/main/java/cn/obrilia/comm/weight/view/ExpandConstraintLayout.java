/*
 * Collapsible container that inflates its own header row and status icon, then animates its own
 * layout height between a collapsed and an expanded pixel height. A click on the row only reports
 * the current state to OnClickExpandViewListener. The state changes only through clickExpandView,
 * expandAnimation or zoomAnimation, which flip isExpand, swap the icon, run a 500 ms height
 * animation and notify OnExpandViewChangeListener. The children are created in onFinishInflate, so
 * these methods need the view to have been inflated from XML first.
 */
package cn.obrilia.comm.weight.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

public class ExpandConstraintLayout extends ConstraintLayout {

    private View mClParent;
    private AppCompatImageView mAivStatus;

    /**
     * Pixel heights read once in the constructor; mOffHeight is also the measured height whenever
     * the parent does not give an exact height.
     */
    private final int mOffHeight;
    private final int mOnHeight;
    private final int mOffDrawable;
    private final int mNoDrawable;

    /**
     * Starts false, so the view opens collapsed and shows mOffDrawable.
     */
    private boolean isExpand;  // 是否展开控件

    private OnExpandViewChangeListener onExpandViewChangeListener;
    private OnClickExpandViewListener onClickExpandViewListener;

    public boolean isExpand() {
        return isExpand;
    }

    public void setOnClickExpandViewListener(OnClickExpandViewListener onClickExpandViewListener) {
        this.onClickExpandViewListener = onClickExpandViewListener;
    }

    public void setOnExpandChangeListener(OnExpandViewChangeListener onExpandViewChangeListener) {
        this.onExpandViewChangeListener = onExpandViewChangeListener;
    }

    public ExpandConstraintLayout(Context context) {
        this(context, null);
    }

    public ExpandConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the one-argument constructor attrs is null, and each getter below then falls back to
        // its resource default, such as 44dp collapsed and 146dp expanded.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandConstraintLayout);
        mOffDrawable = typedArray.getResourceId(R.styleable.ExpandConstraintLayout_ecl_off, R.mipmap.icon_my_wish_wall_off);
        mNoDrawable = typedArray.getResourceId(R.styleable.ExpandConstraintLayout_ecl_no, R.mipmap.icon_my_wish_wall_no);
        mOffHeight = typedArray.getDimensionPixelSize(R.styleable.ExpandConstraintLayout_ecl_off_height, DataUtils.getDimensionPixelSize(R.dimen.size_44dp));
        mOnHeight = typedArray.getDimensionPixelSize(R.styleable.ExpandConstraintLayout_ecl_no_height, DataUtils.getDimensionPixelSize(R.dimen.size_146dp));
        typedArray.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, because initData and initEvent both use the children it looks
        // up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // With this as root, the layout is attached to this view and the call returns this, so
        // findViewById searches the whole inflated tree.
        View view = View.inflate(getContext(), R.layout.weight_expand_constraint_layout, this);
        mClParent = view.findViewById(R.id.cl_parent);
        mAivStatus = view.findViewById(R.id.biv_status);
    }

    private void initData() {
        mAivStatus.setImageResource(isExpand ? mNoDrawable : mOffDrawable);
    }

    private void initEvent() {
        mClParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click changes no state; it passes the state as it was before any toggle.
                if (onClickExpandViewListener != null) {
                    onClickExpandViewListener.onClickView(v, isExpand);
                }
            }
        });
    }

    /**
     * 点击更新视图
     */
    public void clickExpandView() {
        isExpand = !isExpand;
        updateAnimation();
    }

    /**
     * 刷新动画
     */
    private void updateAnimation() {
        // The icon swaps at once, before the height has started to move.
        mAivStatus.setImageResource(isExpand ? mNoDrawable : mOffDrawable);
        ValueAnimator mValueAnimator;
        if (isExpand) {
            mValueAnimator = ObjectAnimator.ofInt(mOffHeight, mOnHeight);
        } else {
            mValueAnimator = ObjectAnimator.ofInt(mOnHeight, mOffHeight);
        }
        // The overshoot briefly carries the height past the target, above mOnHeight when expanding
        // and below mOffHeight when collapsing, before it settles.
        mValueAnimator.setInterpolator(new OvershootInterpolator());
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object animatedValue = valueAnimator.getAnimatedValue();
                if (animatedValue instanceof Integer) {
                    int height = (int) animatedValue;
                    LogUtils.w("onAnimationUpdate--", height + "--");
                    // Each frame writes the height into the existing layout params, so a parent
                    // must have attached them already; setLayoutParams then requests a new layout.
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = height;
                    setLayoutParams(layoutParams);
                }
            }
        });
        mValueAnimator.start();

        // The listener runs right after start(), so it gets the new state while the height is
        // still animating.
        if (onExpandViewChangeListener != null) {
            onExpandViewChangeListener.onExpandStatus(this, isExpand);
        }
    }


    public void setEnabledView(boolean isEnabled) {
        mClParent.setEnabled(isEnabled);
    }

    /**
     * 展开动画
     */
    public void expandAnimation() {
        // If the view is already expanded this does nothing, so the animation does not restart and
        // the listener is not called twice.
        if (!isExpand) {
            isExpand = !isExpand;
            updateAnimation();
        }
    }

    /**
     * 收回动画
     */
    public void zoomAnimation() {
        if (isExpand) {
            isExpand = !isExpand;
            updateAnimation();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int withSize = MeasureSpec.getSize(widthMeasureSpec);
        // 控制宽高
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A fixed pixel height, such as the one the animator writes, normally arrives as EXACTLY
        // and is used as given. Under wrap_content the height is mOffHeight whatever isExpand is.
        setMeasuredDimension(withSize, heightMode == MeasureSpec.EXACTLY ? height : mOffHeight);
    }


    public interface OnExpandViewChangeListener {
        void onExpandStatus(View view, boolean isExpand);
    }

    public interface OnClickExpandViewListener {
        void onClickView(View view, boolean isExpand);
    }
}
