/*
 * Draws a rounded, filled card with a blurred shadow behind the children of a FrameLayout. Sizes,
 * colors, offsets and blur come from XML attributes, with defaults when they are absent. The
 * per-side shadow sizes become the view's padding, so children lay out inside the card while the
 * shadow fills the border. dispatchDraw paints the card first and then lets the children draw on
 * top.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.obrilia.comm.R;

public class ShadowViewGroup extends FrameLayout {

    /**
     * Blur radius passed to setShadowLayer. It is read as a plain integer in pixels, not as a
     * dimension.
     */
    private int shadowRadius;
    private int shadowOffsetX;
    private int shadowOffsetY;
    private int shadowTopHeight;
    private int shadowRightHeight;
    private int shadowLeftHeight;
    private int shadowBottomHeight;
    private int shadowRound;
    private int shadowColor;
    private int shadowCardColor;

    /**
     * Size and offset defaults are in dp and converted through dp2px. The round and radius
     * defaults are used as raw values.
     */
    private static final int DEFAULT_VALUE_SHADOW_COLOR = R.color.shadow_default_color;
    private static final int DEFAULT_VALUE_SHADOW_CARD_COLOR = R.color.shadow_card_default_color;
    private static final int DEFAULT_VALUE_SHADOW_RADIUS = 10;
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_X = 1;
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_Y = 0;
    private static final int DEFAULT_VALUE_SHADOW_TOP_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_LEFT_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_ROUND = 0;

    public ShadowViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public ShadowViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // attrs is null when the view comes from the one-argument constructor, in which case every
        // default applies.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowViewGroup);

        shadowRound = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowRound, DEFAULT_VALUE_SHADOW_ROUND);
        shadowColor = typedArray.getColor(R.styleable.ShadowViewGroup_shadowColor, getResources().getColor(DEFAULT_VALUE_SHADOW_COLOR));
        shadowCardColor = typedArray.getColor(R.styleable.ShadowViewGroup_shadowCardColor, getResources().getColor(DEFAULT_VALUE_SHADOW_CARD_COLOR));
        shadowTopHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowTopHeight, dp2px(getContext(), DEFAULT_VALUE_SHADOW_TOP_HEIGHT));
        shadowRightHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowRightHeight, dp2px(getContext(), DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT));
        shadowLeftHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowLeftHeight, dp2px(getContext(), DEFAULT_VALUE_SHADOW_LEFT_HEIGHT));
        shadowBottomHeight = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowBottomHeight, dp2px(getContext(), DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT));
        shadowOffsetY = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowOffsetY, dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_Y));
        shadowOffsetX = typedArray.getDimensionPixelSize(R.styleable.ShadowViewGroup_shadowOffsetX, dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_X));
        shadowRadius = typedArray.getInteger(R.styleable.ShadowViewGroup_shadowRadius, DEFAULT_VALUE_SHADOW_RADIUS);
        typedArray.recycle();
        // The padding equals the shadow size on each side, which keeps children inside the card
        // rectangle drawn in dispatchDraw.
        setPadding(shadowLeftHeight, shadowTopHeight, shadowRightHeight, shadowBottomHeight);
        // Uses a software layer because setShadowLayer on shapes is not drawn under hardware
        // acceleration on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25, which
     * truncates to 14.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Runs before the children draw, so the card sits behind them. The card covers the area inside
     * the padding; for example, a 300 px wide view with 15 px sides spans x 15 to 285.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(shadowCardColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);

        int left = shadowLeftHeight;
        int top = shadowTopHeight;
        int right = getWidth() - shadowRightHeight;
        int bottom = getHeight() - shadowBottomHeight;

        // The card shape itself casts the shadow, using the configured blur, offset and color.
        paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, shadowRound, shadowRound, paint);
        canvas.save();
        super.dispatchDraw(canvas);
    }

}
