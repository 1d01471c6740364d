package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

/**
 * FrameLayout whose background and children are clipped to a rounded rectangle. The mode picks
 * the rounded corners (same values as VideoRadiusView); the radius defaults to 8dp.
 */
public class RoundRadiusLayout extends FrameLayout {
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;

    private final Path mPath = new Path();
    private int mRoundMode;
    private int mRadius;

    public RoundRadiusLayout(Context context) {
        this(context, null);
    }

    public RoundRadiusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRadiusLayout);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRadiusLayout_rrl_radius, ScreenUtils.dp2px(context, 8));
        mRoundMode = typedArray.getInt(R.styleable.RoundRadiusLayout_rrl_round_mode, MODE_ALL);
        typedArray.recycle();
        // A ViewGroup skips draw() unless told otherwise, and the clip is applied there.
        setWillNotDraw(false);
    }

    public void setRoundMode(int mode) {
        mRoundMode = mode;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode == MODE_NONE) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(buildPath(mPath, mRoundMode, mRadius, getWidth(), getHeight()));
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Fills path with a w x h rectangle whose corners named by mode are rounded by radius. The
     * radii go top-left, top-right, bottom-right, bottom-left.
     */
    static Path buildPath(Path path, int mode, float radius, int w, int h) {
        float r = radius;
        float[] radii;
        switch (mode) {
            case MODE_LEFT:
                radii = new float[]{r, r, 0, 0, 0, 0, r, r};
                break;
            case MODE_TOP:
                radii = new float[]{r, r, r, r, 0, 0, 0, 0};
                break;
            case MODE_RIGHT:
                radii = new float[]{0, 0, r, r, r, r, 0, 0};
                break;
            case MODE_BOTTOM:
                radii = new float[]{0, 0, 0, 0, r, r, r, r};
                break;
            default:
                radii = new float[]{r, r, r, r, r, r, r, r};
                break;
        }
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        return path;
    }
}
