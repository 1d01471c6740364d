package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * Five stars in a row. Touching or dragging over the stars sets the score to the star under the
 * finger (1 to 5) and reports each new score to OnRatingListener. It starts at 0, no star lit.
 */
public class RatingBarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mDefaultStarSize;
    private final int mSpacing;
    private int mScore;
    private OnRatingListener onRatingListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDefaultStarSize = ScreenUtils.dp2px(context, 30);
        mSpacing = ScreenUtils.dp2px(context, 10);
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = STAR_COUNT * mDefaultStarSize + (STAR_COUNT - 1) * mSpacing + getPaddingLeft() + getPaddingRight();
        int height = mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Star side: the content height, narrowed when five stars and their gaps would not fit the
     * width.
     */
    private float getStarSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * mSpacing) / (float) STAR_COUNT;
        return Math.max(0, Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        int lit = ContextCompat.getColor(getContext(), R.color.colorFFEF995E);
        int unlit = ContextCompat.getColor(getContext(), R.color.colorFFB1B2C0);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mSpacing);
            buildStar(left + size / 2, top + size / 2, size / 2);
            mPaint.setColor(i < mScore ? lit : unlit);
            canvas.drawPath(mStar, mPaint);
        }
    }

    /**
     * Five-pointed star centred at (cx, cy), outer radius r, first point straight up.
     */
    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                updateScore(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                updateScore(event.getX());
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void updateScore(float x) {
        float cell = getStarSize() + mSpacing;
        int score = cell <= 0 ? STAR_COUNT : (int) ((x - getPaddingLeft()) / cell) + 1;
        score = Math.max(1, Math.min(STAR_COUNT, score));
        if (score != mScore) {
            mScore = score;
            invalidate();
            if (onRatingListener != null) {
                onRatingListener.onRating(this, score);
            }
        }
    }

    public interface OnRatingListener {
        void onRating(RatingBarView ratingBarView, int score);
    }
}
