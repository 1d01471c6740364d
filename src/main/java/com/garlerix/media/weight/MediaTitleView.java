/*
 * Builds a title bar by inflating a layout into this RelativeLayout, styling its back, center,
 * sure and bottom-line children from XML attributes, and routing their clicks to optional
 * listeners. The constructor must look up the child views before it reads attributes and wires
 * events, because both later steps use those references. A back click notifies the title listener
 * and then the back listener. It can then hide the keyboard and finish the host Activity.
 * Measuring keeps the width RelativeLayout computes and replaces the height with a 45 value from
 * ScreenUtils.dp2px unless the parent gives an exact height.
 */
package com.garlerix.media.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.garlerix.media.R;
import com.garlerix.media.utils.PhoneUtils;
import com.garlerix.media.utils.ScreenUtils;

/**
 * 功能:显示组件(应用显示)，标题头部
 */

public class MediaTitleView extends RelativeLayout {

    public ViewGroup mViewRoot;
    public TextView mTvBack;
    public TextView mTvCenter;
    public TextView mTvSure;
    private View mLineBottom;
    public AppCompatImageView mAivCenter;
    /**
     * Whether a back click finishes the host Activity. It stays false when the view is created
     * with no styled attributes, because initAttrs only reads it when at least one is present, and
     * then defaults it to true.
     */
    private boolean         mBackIsFinish;
    /**
     * Every listener may be null; each click handler checks before calling. The title listener
     * receives both back and sure clicks and is called before the matching single-purpose
     * listener.
     */
    private OnBackViewClickListener onBackViewClickListener;
    private OnTitleViewClickListener onTitleViewClickListener;
    private OnSureViewClickListener onSureViewClickListener;
    private OnCenterClickListener onCenterClickListener;

    public void setOnBackViewClickListener(OnBackViewClickListener listener) {
        onBackViewClickListener = listener;
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener listener) {
        onTitleViewClickListener = listener;
    }

    public void setOnSureViewClickListener(OnSureViewClickListener listener) {
        onSureViewClickListener = listener;
    }

    public void setOnCenterClickListener(OnCenterClickListener listener) {
        onCenterClickListener = listener;
    }

    public MediaTitleView(Context context) {
        this(context, null);
    }

    /**
     * initAttrs and initEvent dereference the child fields that initView assigns, so running them
     * earlier would throw a NullPointerException.
     */
    public MediaTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(attrs);
        initEvent();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Passing this as root attaches the inflated children to this view, and the returned view
        // is this view, so the lookups below search those children.
        View rootView = View.inflate(getContext(), R.layout.view_media_title, this);
        mViewRoot = rootView.findViewById(R.id.root_view);
        mTvBack =  rootView.findViewById(R.id.tv_back);
        mTvCenter =  rootView.findViewById(R.id.tv_center);
        mTvSure =  rootView.findViewById(R.id.tv_sure);
        mLineBottom = rootView.findViewById(R.id.bottom_line);
        mAivCenter = rootView.findViewById(R.id.aiv_center);
    }

    /**
     * 初始化属性
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ttArray = getContext().obtainStyledAttributes(attrs, R.styleable.MediaTitleView);
        // When attrs is null or sets none of the styleable attributes, this whole block is
        // skipped. The children then keep the layout's own styling, and mBackIsFinish keeps its
        // false field default.
        if (ttArray.getIndexCount() > 0) {
            int groupColor = ttArray.getColor(R.styleable.MediaTitleView_group_color, ContextCompat.getColor(
                getContext(), R.color.colorTheme));
            mViewRoot.setBackgroundColor(groupColor);
            //返回
            mTvBack.setText(ttArray.getString(R.styleable.MediaTitleView_back_data));
            mTvBack.setVisibility(ttArray.getBoolean(R.styleable.MediaTitleView_back_text_is_show, true)
                ? VISIBLE : GONE);
            mBackIsFinish = ttArray.getBoolean(R.styleable.MediaTitleView_back_click_is_finish, true);
            mTvBack.setCompoundDrawablesWithIntrinsicBounds(ttArray.getDrawable(R.styleable.MediaTitleView_back_left_drawable),
                ttArray.getDrawable(R.styleable.MediaTitleView_back_top_drawable),
                ttArray.getDrawable(R.styleable.MediaTitleView_back_right_drawable),
                ttArray.getDrawable(R.styleable.MediaTitleView_back_bottom_drawable));

            mTvBack.setCompoundDrawablePadding(
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_back_drawable_padding, 0));

            // Dimensions arrive already converted to pixels. Horizontal padding falls back to 15
            // through dp2px on each side and vertical padding to 0.
            mTvBack.setPadding(
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_back_text_padding_left,
                    ScreenUtils.dp2px(getContext(), 15)),
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_back_text_padding_top, 0),
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_back_text_padding_right,
                    ScreenUtils.dp2px(getContext(), 15)),
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_back_text_padding_bottom, 0));
            // The size is applied in raw pixels because getDimensionPixelSize returns pixels. The
            // fallback is the current size cast to int, so an absent attribute only truncates it,
            // for example from 42.5px to 42px.
            mTvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_back_text_size,
                    (int) mTvBack.getTextSize()));
            mTvBack.setTextColor(ttArray.getColor(R.styleable.MediaTitleView_back_text_color, ContextCompat.getColor(
                getContext(), R.color.color1)));
            //中间
            mTvCenter.setText(ttArray.getString(R.styleable.MediaTitleView_center_data));
            mTvCenter.setTextColor(ttArray.getColor(R.styleable.MediaTitleView_center_text_color, ContextCompat.getColor(
                getContext(), R.color.color1)));
            mTvCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_center_text_size,
                    (int) mTvCenter.getTextSize()));
            //发送
            mTvSure.setText(ttArray.getString(R.styleable.MediaTitleView_sure_data));
            mTvSure.setCompoundDrawablesWithIntrinsicBounds(ttArray.getDrawable(R.styleable.MediaTitleView_sure_left_drawable),
                ttArray.getDrawable(R.styleable.MediaTitleView_sure_top_drawable),
                ttArray.getDrawable(R.styleable.MediaTitleView_sure_right_drawable),
                ttArray.getDrawable(R.styleable.MediaTitleView_sure_bottom_drawable));
            // Unlike the back and center texts, the sure text falls back to a fixed 16 through
            // dp2px rather than to its current size.
            mTvSure.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_size,
                    ScreenUtils.dp2px(getContext(), 16)));
            mTvSure.setTextColor(ttArray.getColor(R.styleable.MediaTitleView_sure_text_color, ContextCompat.getColor(
                getContext(), R.color.color1)));
            mTvSure.setCompoundDrawablePadding(
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_drawable_padding, 0));
            mTvSure.setPadding(
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_padding_left,
                    ScreenUtils.dp2px(getContext(), 15)),
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_padding_top, 0),
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_padding_right,
                    ScreenUtils.dp2px(getContext(), 15)),
                ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_padding_bottom, 0));

            //底部线条
            mLineBottom.setVisibility(ttArray.getBoolean(R.styleable.MediaTitleView_title_show_bottom_line, false)
                ? VISIBLE : View.GONE);

            //大小
            int width = ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_width_size, 0);
            int height = ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_height_size, 0);
            // The cast needs the sure view's layout params to be a MarginLayoutParams subclass. A
            // width or height of 0 or less keeps the layout's value, while both margins are
            // overwritten, to 0 when unset.
            MarginLayoutParams params = (MarginLayoutParams) mTvSure.getLayoutParams();
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            params.leftMargin = ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_margin_left, 0);
            params.rightMargin = ttArray.getDimensionPixelSize(R.styleable.MediaTitleView_sure_text_margin_right, 0);
            mTvSure.setLayoutParams(params);
            mTvSure.setBackground(ttArray.getDrawable(R.styleable.MediaTitleView_sure_text_background));
            // When sure_text_clickable is false the view is disabled, so the click listener
            // attached in initEvent does not fire.
            mTvSure.setEnabled(ttArray.getBoolean(R.styleable.MediaTitleView_sure_text_clickable, true));

            mAivCenter.setImageDrawable(ttArray.getDrawable(R.styleable.MediaTitleView_center_src_res));
        }
        // Recycled outside the if, so the TypedArray is released even when no attribute was read.
        ttArray.recycle();
    }

    /**
     * 添加view 事件
     */
    private void initEvent() {
        mTvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleViewClickListener != null) {
                    onTitleViewClickListener.onBackClick(v);
                }
                if (onBackViewClickListener != null) {
                    onBackViewClickListener.onBackClick(v);
                }
                // Hides the soft keyboard from v before finishing. Nothing is finished when the
                // view's context is not itself an Activity, such as a ContextWrapper around one.
                if(mBackIsFinish){
                    if (getContext() instanceof Activity) {
                        PhoneUtils.hideSoftKeyboard(v);
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleViewClickListener != null) {
                    onTitleViewClickListener.onSureClick(v);
                }
                if (onSureViewClickListener != null) {
                    onSureViewClickListener.onSureClick(v);
                }

            }
        });

        // Center clicks go only to onCenterClickListener; the title listener is not told.
        mTvCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCenterClickListener != null) {
                    onCenterClickListener.onCenterClick(v);
                }

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so getMeasuredWidth already holds the
        // RelativeLayout's width and only the height is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = ScreenUtils.dp2px(getContext(), 45);
        // With a wrap_content height the spec is AT_MOST and the bar takes the dp2px(45) height.
        // With an exact spec such as 60dp, the given size is used unchanged.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Only the non-exact modes resize the inner root view through ScreenUtils with the
                // same 45. Under EXACTLY it keeps its layout size.
                ScreenUtils.setDefaultRootViewSize(getContext(), mViewRoot, 45);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        //设置占位宽高
        this.setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 回退按钮监听
     */
    public interface OnBackViewClickListener {
        void onBackClick(View view);
    }

    /**
     * 发送按钮监听
     */
    public interface OnSureViewClickListener {
        void onSureClick(View view);
    }

    /**
     * titile 按钮监听
     */
    public interface OnTitleViewClickListener {
        void onBackClick(View view);

        void onSureClick(View view);
    }

    /**
     * 中间按钮监听
     */
    public interface OnCenterClickListener {
        void onCenterClick(View view);
    }
}
