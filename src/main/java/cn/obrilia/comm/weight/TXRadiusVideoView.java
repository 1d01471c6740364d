/*
 * Clips the video view to a rounded rectangle while it draws, with one of five corner layouts. By
 * default all four corners are rounded with an 8dp radius. The clip path is cached and rebuilt
 * lazily inside draw, when the width, height or radius differs from the values it was last built
 * with. The setters only store values and never touch the path. MODE_NONE bypasses clipping and
 * draws the superclass content unchanged.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.obrilia.comm.utils.ScreenUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 圆角
 */
public class TXRadiusVideoView extends TXCloudVideoView {
    /**
     * 不圆角
     */
    public static final int MODE_NONE = 0;
    /**
     * 四个角都圆角
     */
    public static final int MODE_ALL = 1;
    /**
     * 左边两个角圆角
     */
    public static final int MODE_LEFT = 2;
    /**
     * 顶部两个角圆角
     */
    public static final int MODE_TOP = 3;
    /**
     * 右边两个角圆角
     */
    public static final int MODE_RIGHT = 4;
    /**
     * 底部两个角圆角
     */
    public static final int MODE_BOTTOM = 5;
    /**
     * Holds one of the MODE_ constants and is read both when the path is rebuilt and on each draw.
     */
    private int mRoundMode = MODE_ALL;
    private int mRadius;
    private int mWidth;
    /**
     * The size and radius the cached path was built with. They start at 0, so the first draw with
     * a nonzero size builds the path.
     */
    private int mLastRadius;
    private int mHeight;
    private Path mPath;

    public TXRadiusVideoView(Context context) {
        super(context);
        init();
    }

    public TXRadiusVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        // The default radius is 8dp converted to pixels; for example, 16px on a density-2 screen.
        setCornerRadius(ScreenUtils.dp2px(getContext(),8));
    }

    public void setRoundMode(int mode) {
        this.mRoundMode = mode;
    }

    public void setCornerRadius(int radius) {
        this.mRadius = radius;
    }

    private void checkPathChanged() {
        // Compares against the last build values so the path is rebuilt only after a resize or
        // radius change, not on every frame.
        if (getWidth() != mWidth || getHeight() != mHeight || mLastRadius != mRadius) {
            mWidth = getWidth();
            mHeight = getHeight();
            mLastRadius = mRadius;
            mPath.reset();

            switch (mRoundMode) {
                case MODE_ALL:
                    // A single radius for all four corners, used as both the x and y radius.
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), mRadius, mRadius, Path.Direction.CW);
                    break;
                case MODE_LEFT:
                    // Android takes eight radii as x/y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. Here the first and last pairs are set, which
                    // rounds the two left corners.
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{
                            mRadius, mRadius,
                            0, 0,
                            0, 0,
                            mRadius, mRadius
                    }, Path.Direction.CW);
                    break;
                case MODE_RIGHT:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{
                            0, 0,
                            mRadius, mRadius,
                            mRadius, mRadius,
                            0, 0
                    }, Path.Direction.CW);
                    break;
                case MODE_TOP:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{
                            mRadius, mRadius,
                            mRadius, mRadius,
                            0, 0,
                            0, 0
                    }, Path.Direction.CW);
                    break;
                case MODE_BOTTOM:
                    mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), new float[]{
                            0, 0,
                            0, 0,
                            mRadius, mRadius,
                            mRadius, mRadius
                    }, Path.Direction.CW);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode != MODE_NONE) {
            // The canvas is saved before clipping so that restoreToCount removes the clip after
            // super.draw, leaving later drawing on this canvas unclipped.
            int save = canvas.save();
            checkPathChanged();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

}
