package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * Image view clipped to a rectangle with all four corners rounded; the radius defaults to 8dp.
 */
public class RoundRadiusImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private int mRadius;

    public RoundRadiusImageView(Context context) {
        this(context, null);
    }

    public RoundRadiusImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRadiusImageView);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRadiusImageView_rrl_radius, ScreenUtils.dp2px(context, 8));
        typedArray.recycle();
    }

    public void setCornerRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(RoundRadiusLayout.buildPath(mPath, RoundRadiusLayout.MODE_ALL, mRadius, getWidth(), getHeight()));
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
