/*
 * Draws a text view as a badge: a filled, stroked, rounded GradientDrawable behind centered text,
 * with defaults for minimum size and padding. The two-argument constructor reads fill color,
 * stroke color and stroke width from the NumberCountTextView styleable. onFinishInflate then calls
 * initData, which fills in missing minimum sizes and padding and builds the background from those
 * fields. onAttachedToWindow forces both dimensions to WRAP_CONTENT, so the view sizes itself to
 * its text within those minimums.
 */
package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;

public class NumberCountTextView extends BaseTextView {

    private int mBackgroundColorInt;

    private int mStrokeWidth;
    private int mStrokeColor;
    /**
     * Default minimum width and height, passed through dp2px, used only when the view has no
     * positive minimum of its own.
     */
    private static final int DEFAULT_MIN_SIZE = 20;

    public NumberCountTextView(Context context) {
        super(context);
    }

    public NumberCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute defaults are fill colorFFE25252, stroke colorWhite and a stroke width of dp2px
        // of 1; with the one-argument constructor none of this runs and the three fields stay 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberCountTextView);
        mBackgroundColorInt = typedArray.getColor(R.styleable.NumberCountTextView_nctv_color, UIUtils.getColor(R.color.colorFFE25252));
        mStrokeColor = typedArray.getColor(R.styleable.NumberCountTextView_nctv_stroke_color, UIUtils.getColor(R.color.colorWhite));
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.NumberCountTextView_nctv_stroke_width, ScreenUtils.dp2px(context, 1));
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once inflation from XML finishes, after the constructor has read the attribute
        // values that initData's background uses.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {

    }

    private void initData() {
        LogUtils.w("NumberCountTextView--", getMinWidth() + "--" + getMinHeight());
        // Only a non-positive minimum is replaced, so a minWidth set in XML is kept.
        if (getMinWidth() <= 0)
            setMinWidth(ScreenUtils.dp2px(getContext(), DEFAULT_MIN_SIZE));

        if (getMinHeight() <= 0)
            setMinHeight(ScreenUtils.dp2px(getContext(), DEFAULT_MIN_SIZE));

        // 未设置内边距时使用默认的2dp
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Each side is handled on its own: a padding of 0, including one set to 0 in XML, becomes
        // dp2px of 2, while positive values are kept.
        setPadding(paddingLeft <= 0 ? ScreenUtils.dp2px(getContext(), 2) : paddingLeft,
                paddingTop <= 0 ? ScreenUtils.dp2px(getContext(), 2) : paddingTop,
                paddingRight <= 0 ? ScreenUtils.dp2px(getContext(), 2) : paddingRight,
                paddingBottom <= 0 ? ScreenUtils.dp2px(getContext(), 2) : paddingBottom);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setDither(true);
        gradientDrawable.setStroke(mStrokeWidth, mStrokeColor);
        // Radius is half the minimum width in integer division, so a minimum of 55 px gives 27;
        // when the view stays at equal minimum width and height, this rounds the background into a
        // circle.
        gradientDrawable.setCornerRadius(getMinWidth() / 2);
        gradientDrawable.setColor(mBackgroundColorInt);
        setBackground(gradientDrawable);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.w("onSizeChanged--", w + "--" + h + "---" + oldw + "--" + oldh);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires the parent to supply MarginLayoutParams; any width or height from the
        // layout XML is overwritten with WRAP_CONTENT, so size comes from text, padding and the
        // minimums.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(marginLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds only logging on top of the default measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.w("onMeasure--", View.MeasureSpec.getSize(widthMeasureSpec) + "--" + View.MeasureSpec.getSize(heightMeasureSpec) + "--");
    }

    private void initView() {
    }

}
