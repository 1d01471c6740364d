/*
 * Shows a block of text in a vertical LinearLayout with an image toggle beneath it, and folds the
 * text to mFoldLine lines until the toggle is tapped. The constructor reads styled attributes,
 * then intChildView builds the text and image children and calls updateLayout and initEvent.
 * updateLayout posts a runnable that sets the styled text, uses the line count to decide whether
 * the toggle is shown, and applies max lines for the current mIsExpand. A tap flips mIsExpand, and
 * clickAnimation swaps the icon and max lines, so both paths read the same mFoldLine and mIsExpand
 * state.
 */
package cn.obrilia.comm.weight;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.SpanUtils;

public class ExpandableTextView extends LinearLayout {

    private AppCompatTextView mTvContent;
    private AppCompatImageView mIvContent;

    /**
     * Raw content is kept apart from the TextView so updateLayout can rebuild the spanned text
     * each time it runs.
     */
    private CharSequence mTextContent;
    private int mTextSize;
    private int mTextColor;
    private int mFoldRes;
    private int mExpandRes;
    private int mImgPadding;
    /**
     * State shared by updateLayout and clickAnimation: true shows every line and the mExpandRes
     * icon, false caps the text at mFoldLine and shows mFoldRes.
     */
    private boolean mIsExpand;

    private static final int FOLD_LINE = 3;
    private int mFoldLine;

    /**
     * Optional prefix drawn before the content in its own color; when it is empty no prefix is
     * drawn.
     */
    private CharSequence mShadeText = "";


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation comes from attrs. A view built in code (null attrs) is made vertical here,
        // since LinearLayout defaults to horizontal.
        if (attrs == null) {
            setOrientation(VERTICAL);
        }
        // With attrs present the orientation is whatever the XML set, and a layout that omits it
        // gets LinearLayout's horizontal default, so such a view also throws here.
        if (getOrientation() == HORIZONTAL) {
            throw new RuntimeException("orientation must vertical");
        }
        // Each attribute falls back to a default, for example three fold lines, collapsed, and
        // zero image padding; the TypedArray is recycled once it has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        mFoldLine = ta.getInt(R.styleable.ExpandableTextView_etv_fold_line, FOLD_LINE);
        mFoldRes = ta.getResourceId(R.styleable.ExpandableTextView_etv_fold_src, R.mipmap.icon_full_text);
        mExpandRes = ta.getResourceId(R.styleable.ExpandableTextView_etv_expand_src, R.mipmap.icon_pack_up_text);
        mTextColor = ta.getColor(R.styleable.ExpandableTextView_etv_text_color, ContextCompat.getColor(context, R.color.color1));
        mIsExpand = ta.getBoolean(R.styleable.ExpandableTextView_etv_is_expand, false);
        mTextSize = ta.getDimensionPixelSize(R.styleable.ExpandableTextView_etv_text_size,
                context.getResources().getDimensionPixelSize(R.dimen.default_text_size));
        mTextContent = ta.getString(R.styleable.ExpandableTextView_etv_text);
        mImgPadding = ta.getDimensionPixelSize(R.styleable.ExpandableTextView_etv_img_padding, 0);
        ta.recycle();
        intChildView();
    }


    private void intChildView() {
        mTvContent = new AppCompatTextView(getContext());
        mTvContent.setTextColor(mTextColor);
        UIUtils.setTypeFaceGurmukhi(mTvContent);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text view is added first and the image second, so in this vertical layout the toggle
        // sits under the text.
        addView(mTvContent, layoutParams);

        mIvContent = new AppCompatImageView(getContext());
        mIvContent.setImageResource(mFoldRes);
        mIvContent.setPadding(mImgPadding, mImgPadding, mImgPadding, mImgPadding);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(mIvContent, lp);
        // Sets the icon and posts the text setup, so the first text shown is the etv_text
        // attribute if one was given.
        updateLayout();
        initEvent();
    }


    /**
     * Leaves any shade text from an earlier two-argument call in place, so the old prefix still
     * shows before the new content.
     */
    public void setText(CharSequence contentText) {
        Log.w("ExpandableTextView", "setText");
        this.mTextContent = DataUtils.getCheckNullString(contentText);
        updateLayout();
    }

    public void setText(CharSequence contentText, CharSequence shadeText) {
        Log.w("ExpandableTextView", "setText");
        this.mShadeText = shadeText;
        this.mTextContent = DataUtils.getCheckNullString(contentText);
        updateLayout();
    }

    private void updateLayout() {
        if (mIsExpand) {
            mIvContent.setImageResource(mExpandRes);
        } else {
            mIvContent.setImageResource(mFoldRes);
        }
        Log.w("ExpandableTextView", "updateLayout");
        // Deferred to the image view's message queue, so the text, toggle visibility and max lines
        // are applied after this call returns, not inline.
        mIvContent.post(new Runnable() {
            @Override
            public void run() {
                Log.w("ExpandableTextView", "Runnable");
                SpannableString spannableString = UIUtils.getEmojiSpannable(mTvContent, DataUtils.getCheckNullString(mTextContent).toString());
                if (!DataUtils.isEmpty(mShadeText)) {
                    SpanUtils.with(mTvContent)
                            .append(mShadeText)
                            .setForegroundColor(UIUtils.getColor(R.color.colorATCommunity))
                            .append(spannableString)
                            .create();
                } else {
                    SpanUtils.with(mTvContent)
                            .append(spannableString)
                            .create();
                }

                // The line count is taken after the full text is set and before max lines are
                // applied; with mFoldLine 3, text of 5 lines shows the toggle while text of 3
                // lines hides it.
                int textLines = mTvContent.getLineCount();
                ViewGroup.LayoutParams lpTx = mTvContent.getLayoutParams();
                lpTx.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (textLines > mFoldLine) {
                    mIvContent.setVisibility(VISIBLE);
                } else {
                    mIvContent.setVisibility(GONE);
                }

                if (mIsExpand) {
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTvContent.setMaxLines(mFoldLine);
                }
                mTvContent.setLayoutParams(lpTx);

                // Empty content hides the whole widget as INVISIBLE, so it still holds its place
                // in the parent layout.
                if (DataUtils.isEmpty(mTextContent)) {
                    ExpandableTextView.this.setVisibility(INVISIBLE);
                } else {
                    ExpandableTextView.this.setVisibility(VISIBLE);
                }
                Log.w("intChildView--", mTvContent.getLineHeight() + "---" + mTvContent.getLineCount() + "--" + ExpandableTextView.this.getHeight() + "--" + mIvContent.getMeasuredHeight() + "--" + mIvContent.getHeight());
            }
        });
    }

    private void initEvent() {
        mIvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before clickAnimation runs, because that method reads it to
                // choose the new icon and line limit.
                mIsExpand = !mIsExpand;
                clickAnimation();
            }
        });

    }

    ObjectAnimator objectAnimator;

    /**
     * Resets this view and both children to WRAP_CONTENT height so the new line limit can change
     * the widget's size on the next layout pass; it reads this view's own layout params, so it
     * expects the view to already sit in a parent.
     */
    public void clickAnimation() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        ViewGroup.LayoutParams lpTxv = mTvContent.getLayoutParams();
        ViewGroup.LayoutParams lpTImg = mIvContent.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpTImg.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpTxv.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mIsExpand) {
            mIvContent.setImageResource(mExpandRes);
            mTvContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            mIvContent.setImageResource(mFoldRes);
            mTvContent.setMaxLines(mFoldLine);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
