/*
 * Builds a title bar by inflating R.layout.view_title into this ConstraintLayout: a back text on
 * the left, a centre text, and a "sure" text on the right. The constructor first finds the child
 * views, then styles them from the TitleView XML attributes, then wires up the clicks; each later
 * step needs the views from the first. A back click goes to the combined title listener, then the
 * back listener, and may then finish the hosting Activity. A sure click goes to the combined
 * listener, then the sure listener. onMeasure always makes the width the screen width and picks
 * the height from the height measure mode.
 */
package cn.obrilia.comm.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

public class TitleView extends ConstraintLayout {
    private View mLineBottom;
    public ViewGroup mViewRoot;
    public LinearLayout mLlCenter;
    public TextView mTvBack;
    public TextView mTvCenter;
    public TextView mTvSure;
    private OnBackViewClickListener onBackViewClickListener;
    private OnTitleViewClickListener onTitleViewClickListener;
    private OnSureViewClickListener onSureViewClickListener;
    /**
     * Read from back_click_is_finish in initAttrs and checked on every back click; when false,
     * back only notifies the listeners.
     */
    private boolean mBackIsFinish = true;
    /**
     * Overlay view whose background colour comes from tv_alpha_color, which defaults to the
     * transparent colour resource.
     */
    private View mViewAlpha;
    /**
     * Container that addSureByView adds extra views into.
     */
    private ConstraintLayout mClSureBy;
    private ConstraintLayout mClSureParent;


    public void setOnBackViewClickListener(OnBackViewClickListener onBackViewClickListener) {
        this.onBackViewClickListener = onBackViewClickListener;
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener onTitleViewClickListener) {
        this.onTitleViewClickListener = onTitleViewClickListener;
    }

    public void setOnSureViewClickListener(OnSureViewClickListener onSureViewClickListener) {
        this.onSureViewClickListener = onSureViewClickListener;
    }

    public TitleView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before initAttrs and initEvent, because both dereference the child views
     * it looks up.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(attrs);
        initEvent();
    }

    private void initView() {
        View root = View.inflate(getContext(), R.layout.view_title, this);
        mViewRoot = root.findViewById(R.id.root_view);
        mTvBack = root.findViewById(R.id.tv_back);
        mTvCenter = root.findViewById(R.id.tv_center);
        mTvSure = root.findViewById(R.id.tv_sure);
        mLineBottom = root.findViewById(R.id.bottom_line);
        mViewAlpha = root.findViewById(R.id.view_alpha);
        mLlCenter = root.findViewById(R.id.ll_center);
        mClSureBy = root.findViewById(R.id.cl_sure_by);
        mClSureParent = root.findViewById(R.id.cl_sure_parent);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
        int indexCount = typedArray.getIndexCount();
        // When no TitleView attribute resolves to a value, nothing below runs. The layout's own
        // defaults stay, and mBackIsFinish keeps its field default of true, the attribute's
        // default, so back finishes the activity.
        if (indexCount > 0) {
            // Falls back to colorFFFFFFFF when group_color is absent.
            mViewRoot.setBackgroundColor(typedArray.getColor(R.styleable.TitleView_group_color, ContextCompat.getColor(getContext(), R.color.colorFFFFFFFF)));
            //左边区域
            //文字
            mTvBack.setText(typedArray.getString(R.styleable.TitleView_back_data));
            //文字是否显示
            mTvBack.setVisibility(typedArray.getBoolean(R.styleable.TitleView_back_text_is_show, true) ? VISIBLE : GONE);

            // Defaults to true, matching the field's initial value, so leaving the attribute out
            // keeps the finish-on-back behaviour.
            mBackIsFinish = typedArray.getBoolean(R.styleable.TitleView_back_click_is_finish, true);
            //设置四周图标
            mTvBack.setCompoundDrawablesWithIntrinsicBounds(
                    typedArray.getDrawable(R.styleable.TitleView_back_left_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_back_top_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_back_right_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_back_bottom_drawable));
            //设置图标间距
            mTvBack.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(R.styleable.TitleView_back_drawable_padding, 0));
            //设置文字内间距
            mTvBack.setPadding(typedArray.getDimensionPixelSize(R.styleable.TitleView_back_text_padding_left, ScreenUtils.dp2px(getContext(), 15)),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_back_text_padding_top, 0),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_back_text_padding_right, ScreenUtils.dp2px(getContext(), 15)),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_back_text_padding_bottom, 0));
            //文字大小
            mTvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.TitleView_back_text_size, (int) mTvBack.getTextSize()));
            // Takes the back_text_size pixel value (defaulting to the current size), converts it
            // with px2dp and passes it to UIUtils.setTextSize, after the direct pixel-size call on
            // the line above.
            UIUtils.setTextSize(mTvBack, ScreenUtils.px2dp(getContext(), typedArray.getDimensionPixelSize(R.styleable.TitleView_back_text_size, (int) mTvBack.getTextSize())));
            //文字颜色
            mTvBack.setTextColor(typedArray.getColor(R.styleable.TitleView_back_text_color, ContextCompat.getColor(getContext(), R.color.color1)));

            //中间区域
            //文字
            mTvCenter.setText(typedArray.getString(R.styleable.TitleView_center_data));
            //文字颜色
            mTvCenter.setTextColor(typedArray.getColor(R.styleable.TitleView_center_text_color, ContextCompat.getColor(getContext(), R.color.color1)));
            //文字大小
            UIUtils.setTextSize(mTvCenter, ScreenUtils.px2dp(getContext(), typedArray.getDimensionPixelSize(R.styleable.TitleView_center_text_size, (int) mTvCenter.getTextSize())));
            //四周图标
            mTvCenter.setCompoundDrawablesWithIntrinsicBounds(
                    typedArray.getDrawable(R.styleable.TitleView_center_left_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_center_top_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_center_right_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_center_bottom_drawable));
            //图标和文字间距
            mTvCenter.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(R.styleable.TitleView_center_drawable_padding, 0));
            //文字内间距
            mTvCenter.setPadding(typedArray.getDimensionPixelSize(R.styleable.TitleView_center_text_padding_left, ScreenUtils.dp2px(getContext(), 0)),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_center_text_padding_top, 0),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_center_text_padding_right, ScreenUtils.dp2px(getContext(), 0)),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_center_text_padding_bottom, 0));

            //右边区域
            //文字
            mTvSure.setText(typedArray.getString(R.styleable.TitleView_sure_data));
            //图标
            mTvSure.setCompoundDrawablesWithIntrinsicBounds(
                    typedArray.getDrawable(R.styleable.TitleView_sure_left_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_sure_top_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_sure_right_drawable),
                    typedArray.getDrawable(R.styleable.TitleView_sure_bottom_drawable));
            //文字大小
            UIUtils.setTextSize(mTvSure, ScreenUtils.px2dp(getContext(),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_size, ScreenUtils.dp2px(getContext(), 16))));
            //文字颜色
            mTvSure.setTextColor(typedArray.getColor(R.styleable.TitleView_sure_text_color, ContextCompat.getColor(getContext(), R.color.color1)));
            //文字和图标内间距
            mTvSure.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_drawable_padding, 0));
            //内间距
            mTvSure.setPadding(
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_padding_left,
                            ScreenUtils.dp2px(getContext(), 15)),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_padding_top, 0),
                    typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_padding_right,
                            ScreenUtils.dp2px(getContext(), 15)),
                    typedArray
                            .getDimensionPixelSize(R.styleable.TitleView_sure_text_padding_bottom, 0));

            // The bottom line shows unless title_show_bottom_line is set to false; showBottomLine
            // can change this later.
            mLineBottom.setVisibility(typedArray.getBoolean(R.styleable.TitleView_title_show_bottom_line, true) ? VISIBLE : GONE);

            // These attributes default to 0, and 0 means "not set", so the size the layout gave
            // stays in place.
            int tvSureSizeW = typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_width_size, 0);
            int tvSureSizeH = typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_height_size, 0);
            // The cast needs the layout params of mTvSure to be margin params, which holds while
            // its parent is a ConstraintLayout or similar.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mTvSure.getLayoutParams();
            // Only a positive value replaces the width; for example, 40dp converted to pixels
            // replaces it, while a missing attribute (0) leaves the layout's width.
            if (tvSureSizeW > 0) {
                layoutParams.width = tvSureSizeW;
            }
            if (tvSureSizeH > 0) {
                layoutParams.height = tvSureSizeH;
            }
            // Unlike width and height, both margins are always written, so a missing attribute
            // resets that margin to 0.
            layoutParams.leftMargin = typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_margin_left, 0);
            layoutParams.rightMargin = typedArray.getDimensionPixelSize(R.styleable.TitleView_sure_text_margin_right, 0);
            // The params are reassigned so the changed width, height and margins trigger a new
            // layout.
            mTvSure.setLayoutParams(layoutParams);

            // An absent sure_text_background yields a null drawable, so the background from the
            // layout is removed.
            mTvSure.setBackground(typedArray.getDrawable(R.styleable.TitleView_sure_text_background));
            // A disabled view does not perform clicks, so setting sure_text_clickable to false
            // stops the sure listeners below from being called.
            mTvSure.setEnabled(typedArray.getBoolean(R.styleable.TitleView_sure_text_clickable, true));
            //true就进行中间变色，默认为false;
            if (typedArray.getBoolean(R.styleable.TitleView_is_gradient, false)) {
                // Applied last among the sure styling steps, after text, size and colour are set.
                UIUtils.setGradientText(mTvSure);
            }

            //蒙层
            mViewAlpha.setBackgroundColor(typedArray.getColor(R.styleable.TitleView_tv_alpha_color, UIUtils.getColor(R.color.colorTransparent)));

            LogUtils.w("initAttrs--", tvSureSizeW + "--" + tvSureSizeH + "--" + typedArray.getDrawable(R.styleable.TitleView_sure_text_background));


            typedArray.recycle();
        }
    }


    /**
     * Both handlers are DelayClickView instances whose onClickView carries the click logic.
     */
    private void initEvent() {
        mTvBack.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(final View view) {
                // The combined listener is told first, then the single-purpose one; both may be
                // set at once, and both are then called.
                if (null != onTitleViewClickListener) {
                    onTitleViewClickListener.onBackClick(view);
                }
                if (null != onBackViewClickListener) {
                    onBackViewClickListener.onBackClick(view);
                }
                // Finishing needs the context itself to be an Activity; a TitleView created with
                // any other kind of Context only notifies its listeners. The soft keyboard is
                // hidden before finish is called.
                if (mBackIsFinish && getContext() instanceof Activity) {
                    PhoneUtils.hideSoftKeyboard(view);
                    ((Activity) getContext()).finish();
                }
            }
        });
        mTvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Sure clicks never finish the Activity; they only reach whichever listeners are
                // set.
                if (null != onTitleViewClickListener) {
                    onTitleViewClickListener.onSureClick(view);
                }
                if (null != onSureViewClickListener) {
                    onSureViewClickListener.onSureClick(view);
                }
            }
        });
    }

    /**
     * Puts a view inside mClSureBy and centres it vertically there. addView must come before
     * clone, because the ConstraintSet copies only the children already present. Every added view
     * gets the same fixed id, so a second call leaves two children sharing that id.
     */
    public void addSureByView(View childView) {
        mClSureBy.addView(childView);
        childView.setId(R.id.title_sure_by_child_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mClSureBy);
        // Connecting both top and bottom to the parent centres the child vertically. No horizontal
        // constraint is added.
        constraintSet.connect(childView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet
                .connect(childView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.applyTo(mClSureBy);
    }

    /**
     * super.onMeasure measures the children with the incoming specs. setMeasuredDimension then
     * replaces this view's own size: the width spec is ignored in favour of the screen width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Default height of 50dp in pixels, used whenever the parent does not give an exact
        // height.
        int def = ScreenUtils.dp2px(getContext(), 50);
        int height;
        switch (heightMode) {
            // A wrap_content height arrives as AT_MOST, so the bar takes the 50dp default whatever
            // room the parent offered. The root view is also passed to
            // ScreenUtils.setDefaultRootViewSize with 50.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                ScreenUtils.setDefaultRootViewSize(getContext(), mViewRoot, 50);
                height = def;
                break;
            // A fixed height such as 60dp in XML arrives as EXACTLY and is used unchanged.
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                height = def;
                break;
        }

        setMeasuredDimension(ScreenUtils.getScreenWidth(getContext()), height);
        LogUtils.w("TitleViewOnMeasure----", ScreenUtils.getScreenWidth(getContext()) + "----" + height);

    }

    private int getViewSize(int measureSpec, int defSize) {
        int viewSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        //wrap_content：
        //我们一般都会按照wrap_content去处理一下，如果直接使用系统默认给我们的处理会是啥样呢？
        //mode：AT_MOST，size是父View的size，就是说我们下面的子View只要不超过父View给我们的范围，随便在哪里绘制。
        //也就是说支持wrap_content是根据我们的代码想要的size来设定的，我们想要多大就是多大。
        //所以说这里的size没啥用，那么我们可以为wrap_content单独定义一个默认值
        switch (mode) {
            case MeasureSpec.AT_MOST:
                viewSize = Math.min(size, defSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                viewSize = defSize;
                break;
            case MeasureSpec.EXACTLY:
            default:
                viewSize = size;
                break;
        }
        requestLayout();
        return viewSize;
    }

    /**
     * Runtime override of the title_show_bottom_line attribute; GONE also frees the line's space.
     */
    public void showBottomLine(boolean isShow) {
        mLineBottom.setVisibility(isShow ? VISIBLE : GONE);
    }

    public interface OnBackViewClickListener {
        void onBackClick(View backView);
    }

    /**
     * Receives both back and sure clicks. On either click it is called before the matching
     * single-purpose listener.
     */
    public interface OnTitleViewClickListener {
        void onBackClick(View backView);

        void onSureClick(View sureView);
    }

    public interface OnSureViewClickListener {
        void onSureClick(View view);
    }
}
