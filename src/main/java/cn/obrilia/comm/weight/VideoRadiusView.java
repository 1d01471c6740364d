/*
 * Wraps a VideoView so that its drawing is clipped to a rectangle with rounded corners: all four,
 * one side's pair, or none. init sets up the reusable path and a default radius of 5dp converted
 * to pixels. The setters only store the mode and radius. Each draw call saves the canvas, has
 * checkPathChanged rebuild the path if the size, radius or mode changed, clips to it, draws the
 * video, then restores the canvas. MODE_NONE skips the save, clip and path check entirely.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.VideoView;

import cn.obrilia.comm.utils.ScreenUtils;

public class VideoRadiusView extends VideoView {
    /**
     * Clip path reused across draws; it is rebuilt only inside checkPathChanged.
     */
    private Path mPath;
    private int mRadius;

    /**
     * The size, radius and mode the path was last built for. They start at 0, so the first draw of
     * a view with a nonzero size builds the path.
     */
    private int mWidth;
    private int mHeight;
    private int mLastRadius;
    private int mLastRoundMode;

    /**
     * Values for setRoundMode. Any other value reaches the default branch, which leaves the path
     * empty after the reset.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;

    private int mRoundMode = MODE_ALL;

    public VideoRadiusView(Context context) {
        super(context);
        init();
    }

    public VideoRadiusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        // Default radius of 5dp, stored in pixels. Callers can replace it through setCornerRadius.
        setCornerRadius(ScreenUtils.dp2px(getContext(), 5));
    }

    /**
     * 设置圆角模式
     */
    public void setRoundMode(int mode) {
        // Nothing is invalidated here. The new mode takes effect on the next draw, when the cache
        // comparison sees the change.
        this.mRoundMode = mode;
    }

    /**
     * @param radius 圆角大小
     */
    public void setCornerRadius(int radius) {
        mRadius = radius;
    }

    /**
     * Rebuilds the clip path only when the width, height, radius or mode differ from the cached
     * values, so repeated draws at the same size reuse the path.
     */
    private void checkPathChanged() {
        if (getWidth() == mWidth && getHeight() == mHeight && mLastRadius == mRadius
                && mLastRoundMode == mRoundMode) {
            return;
        }
        mWidth = getWidth();
        mHeight = getHeight();
        mLastRadius = mRadius;
        mLastRoundMode = mRoundMode;
        mPath.reset();
        switch (mRoundMode) {
            case MODE_NONE:
                break;
            case MODE_LEFT:
                // The radii are (x, y) pairs for top-left, top-right, bottom-right and
                // bottom-left. With radius 10, {10,10,0,0,0,0,10,10} rounds only the two left
                // corners.
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{mRadius,
                        mRadius, 0, 0, 0, 0, mRadius, mRadius}, Path.Direction.CW);
                break;
            case MODE_ALL:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), mRadius, mRadius, Path.Direction.CW);
                break;
            case MODE_TOP:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{mRadius,
                        mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case MODE_RIGHT:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{0, 0,
                        mRadius, mRadius, mRadius, mRadius, 0, 0}, Path.Direction.CW);
                break;
            case MODE_BOTTOM:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{0, 0,
                        0, 0, mRadius, mRadius, mRadius, mRadius}, Path.Direction.CW);
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode == MODE_NONE) {
            super.draw(canvas);
        } else {
            // Saving before the clip lets restoreToCount remove the clip, so later drawing on the
            // same canvas is not cut to this shape.
            int state = canvas.save();
            checkPathChanged();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(state);
        }
    }
}
