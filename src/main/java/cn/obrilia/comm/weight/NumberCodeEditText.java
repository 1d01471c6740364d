package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * Verification code input: digits only, at most ncet_code_length of them (6 by default), drawn as
 * one digit over one underline per slot. When the last slot is filled the whole code goes to
 * OnEditCompleteListener.
 */
public class NumberCodeEditText extends AppCompatEditText {
    private static final int DEFAULT_CODE_LENGTH = 6;
    private final int mCodeLength;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnEditCompleteListener onEditCompleteListener;

    public NumberCodeEditText(Context context) {
        this(context, null);
    }

    public NumberCodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberCodeEditText);
        mCodeLength = Math.max(1, typedArray.getInt(R.styleable.NumberCodeEditText_ncet_code_length, DEFAULT_CODE_LENGTH));
        typedArray.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setStrokeWidth(ScreenUtils.dp2px(context, 1));
    }

    public void setOnEditCompleteListener(OnEditCompleteListener onEditCompleteListener) {
        this.onEditCompleteListener = onEditCompleteListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the super constructor, before mCodeLength is set; the listener is null
        // then, so nothing is reported.
        if (onEditCompleteListener != null && text.length() == mCodeLength) {
            onEditCompleteListener.onEditComplete(text.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // wrap_content would only fit the typed digits: ask for 50dp per slot instead.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int want = ScreenUtils.dp2px(getContext(), 50) * mCodeLength;
            setMeasuredDimension(resolveSize(want, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text and cursor of the EditText are not drawn; each digit sits in its own slot.
        CharSequence text = getText() == null ? "" : getText();
        float gap = ScreenUtils.dp2px(getContext(), 10);
        float left = getPaddingLeft() + getScrollX();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float slot = (width - gap * (mCodeLength - 1)) / mCodeLength;
        float lineY = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth();
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        float baseline = (getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2;
        int current = ContextCompat.getColor(getContext(), R.color.colorFFEF995E);
        int normal = ContextCompat.getColor(getContext(), R.color.colorFFB1B2C0);
        for (int i = 0; i < mCodeLength; i++) {
            float x = left + i * (slot + gap);
            mLinePaint.setColor(i == text.length() ? current : normal);
            canvas.drawLine(x, lineY, x + slot, lineY, mLinePaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, x + slot / 2, baseline, mTextPaint);
            }
        }
    }

    public interface OnEditCompleteListener {
        void onEditComplete(String code);
    }
}
