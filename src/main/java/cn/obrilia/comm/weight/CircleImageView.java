/*
 * Draws its image through a circular clip path rebuilt each frame from the padded content size,
 * then strokes an optional border ring on top. Border width and colour come from the
 * civ_border_width and civ_border_color attributes, defaulting to 0 and white. Setters can change
 * them later and trigger a redraw.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.R;

/**
 * Image view clipped to the largest circle that fits its content area, with an optional border
 * ring drawn inside that circle. Images are centre-cropped unless the layout sets a scale type.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        mBorderPaint.setColor(typedArray.getColor(R.styleable.CircleImageView_civ_border_color, Color.WHITE));
        // Both values are read before recycling; the TypedArray must not be used after recycle.
        typedArray.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // FIT_CENTER is the ImageView default, so this replaces the scale type both when the
        // layout left it unset and when the layout set FIT_CENTER explicitly.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius comes from the shorter side: a 120 x 80 px content area gives a 40 px circle
        // centred in it.
        float radius = Math.min(w, h) / 2f;
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        // The clip stays in force only between save and restoreToCount, so it limits the image
        // alone and not the border drawn afterwards.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            // The ring lies inside the circle, so the clip never cuts it.
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // Pulling the radius in by half the stroke puts the ring's outer edge on the circle:
            // radius 40 with width 4 draws at 38, covering 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
