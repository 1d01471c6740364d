/*
 * Draws a full track circle and a progress arc, both with a 4 dp stroke, inside the largest
 * centred square of the padded area. setProgress clamps and stores the value and then requests a
 * redraw. onDraw recomputes the oval on every frame and sweeps mProgress / mMax of 360 degrees.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * Ring progress: a grey track with a coloured arc drawn clockwise from twelve o'clock. Progress
 * runs from 0 to mMax (100 unless a subclass changes it) and is clamped into that range.
 */
public class CustomCircleProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    protected int mMax = 100;
    protected int mProgress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int strokeWidth = ScreenUtils.dp2px(context, 4);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.colorFFF3F4F8));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.colorFF70C9D4));
    }

    public void setProgress(int progress) {
        // Values are clamped against mMax, so a subclass must set mMax before calling setProgress;
        // raising mMax later does not restore a value that was already cut.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the oval by half the stroke keeps the
        // whole ring inside the view.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred along the longer axis: in a 200 x 100 px view with no padding,
        // size is 100 and left is 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(mRect, mTrackPaint);
        // Checking mMax > 0 also guards the division below.
        if (mMax > 0 && mProgress > 0) {
            // -90 starts the arc at twelve o'clock. A progress of 25 out of 100 sweeps 90 degrees
            // and ends at three o'clock; float arithmetic keeps small steps visible.
            canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
