/*
 * Replaces a run of text with the same text drawn over a rounded, colored background, in its own
 * text color.
 */
package cn.obrilia.comm.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 圆角背景色的文字片段
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves 60 px beyond the text width: 20 px of padding on each side inside the
        // background plus a 20 px gap after it. For 100 px of text the span takes 160 px. Font
        // metrics are left unchanged, so the line height stays that of the text.
        return (int) paint.measureText(text, start, end) + 60;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();
        paint.setColor(bgColor);
        // The background runs from x to x + text width + 40 with 18 dp corners, inset 1 px top and
        // bottom. The text then starts at x + 20 on baseline y.
        canvas.drawRoundRect(
                new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1),
                ConvertUtils.dp2px(18), ConvertUtils.dp2px(18),
                paint
        );
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        paint.setColor(color);
    }
}
