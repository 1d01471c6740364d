// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served): a vertical wheel that
// draws its adapter's items around the selected one. Dragging turns it, a tap on a row above or below
// moves to that row; when the wheel comes to rest after a drag or such a tap, the listener gets the
// selected index.
// Setting the item or the adapter from code does not call the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

/**
 * Rows are drawn flat and evenly spaced in this stub, whereas Android-PickerView's WheelView draws
 * them as if on a turning drum.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private ArrayWheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    /** The selected row plus the part of a row the wheel is turned by; whole when at rest. */
    private float mPosition;
    private boolean mCyclic = true;
    private float mLineSpacing = 1.6f;
    private int mVisibleCount = 7;
    private int mGravity = Gravity.CENTER;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private float mDownY;
    private float mLastY;
    private boolean mMoved;
    private int mStartItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setTextSize(16);
    }

    /**
     * This stub takes an ArrayWheelAdapter, while the library's setAdapter takes its WheelAdapter
     * interface.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // The selected row is kept, as far as the new items reach.
        mPosition = clamp(Math.round(mPosition));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        mPosition = index;
        if (mAdapter != null) mPosition = clamp(index);
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        int index = Math.round(mPosition);
        if (count == 0) return Math.max(index, 0);
        return mCyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacing = multiplier;
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        mVisibleCount = Math.max(1, count);
        requestLayout();
    }

    /** Horizontal placement of the item texts (Gravity.LEFT, RIGHT or CENTER). */
    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count == 0) return 0;
        return mCyclic ? index : Math.max(0, Math.min(index, count - 1));
    }

    private float itemHeight() {
        return Math.max(mPaint.getTextSize(), mPaint.descent() - mPaint.ascent()) * mLineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < count(); i++) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(mAdapter.getItem(i))));
        }
        int width = resolveSize((int) textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * mVisibleCount) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        mPaint.setColor(mTextColorOut);
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, mPaint);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, mPaint);
        if (count == 0) return;
        int first = (int) Math.floor(mPosition) - mVisibleCount / 2 - 1;
        int last = (int) Math.ceil(mPosition) + mVisibleCount / 2 + 1;
        for (int row = first; row <= last; row++) {
            if (!mCyclic && (row < 0 || row >= count)) continue;
            String text = String.valueOf(mAdapter.getItem(Math.floorMod(row, count)));
            float y = centerY + (row - mPosition) * itemHeight;
            mPaint.setColor(Math.abs(row - mPosition) < 0.5f ? mTextColorCenter : mTextColorOut);
            float textWidth = mPaint.measureText(text);
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == Gravity.LEFT ? left : horizontal == Gravity.RIGHT ? right - textWidth : (left + right - textWidth) / 2;
            canvas.drawText(text, x, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mMoved = false;
                mStartItem = getCurrentItem();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) mMoved = true;
                if (mMoved) {
                    mPosition -= (event.getY() - mLastY) / itemHeight();
                    if (!mCyclic) mPosition = Math.max(0, Math.min(mPosition, count() - 1));
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this stub snaps straight to the nearest row with no fling, unlike the
                // library's wheel, which keeps turning after a fling and eases into place.
                int target = Math.round(mPosition);
                if (!mMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    target += Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                mPosition = mCyclic ? Math.floorMod(target, count()) : clamp(target);
                invalidate();
                if ((mMoved || getCurrentItem() != mStartItem) && mListener != null) {
                    // Here the listener is called at once inside the touch event; the library
                    // instead posts the call to run shortly after the wheel stops.
                    mListener.onItemSelected(getCurrentItem());
                }
                return true;
            default:
                return true;
        }
    }
}
