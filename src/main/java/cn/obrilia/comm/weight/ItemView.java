package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * Settings row: a title on the left (mTvLeft, optional icon before it) and a content text on the
 * right (mTvRight, optional icons around it, e.g. an arrow or a switch). A tap on the row goes to
 * OnItemClickListener; a tap on the right text goes to OnRightClickListener, or to the row
 * listener when no right listener is set.
 */
public class ItemView extends LinearLayout {
    public TextView mTvLeft;
    public TextView mTvRight;
    private OnItemClickListener onItemClickListener;
    private OnRightClickListener onRightClickListener;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(ScreenUtils.dp2px(context, 50));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(ScreenUtils.dp2px(context, 15), getPaddingTop(), ScreenUtils.dp2px(context, 15), getPaddingBottom());
        }
        mTvLeft = createText(context, R.color.colorFF1B1F38, 15);
        addView(mTvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvRight = createText(context, R.color.colorFF838490, 14);
        mTvRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(mTvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        mTvLeft.setText(typedArray.getString(R.styleable.ItemView_item_title));
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(typedArray.getDrawable(R.styleable.ItemView_item_title_icon), null, null, null);
        mTvRight.setText(typedArray.getString(R.styleable.ItemView_item_content));
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, typedArray.getDrawable(R.styleable.ItemView_item_content_icon), null);
        typedArray.recycle();

        setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClickItem(v);
            }
        });
        mTvRight.setOnClickListener(v -> {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick(v);
            } else if (onItemClickListener != null) {
                onItemClickListener.onClickItem(this);
            }
        });
    }

    private static TextView createText(Context context, int colorRes, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 6));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public void setTitleText(String text) {
        mTvLeft.setText(text);
    }

    public void setContentText(String text) {
        mTvRight.setText(text);
    }

    public void setContentText(int resId) {
        mTvRight.setText(resId);
    }

    /**
     * Icons around the content text, as drawable resource ids; 0 leaves that side empty.
     */
    public void setContentIcon(int left, int top, int right, int bottom) {
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    public interface OnItemClickListener {
        void onClickItem(View view);
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }
}
