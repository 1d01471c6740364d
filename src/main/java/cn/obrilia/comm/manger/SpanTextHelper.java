/*
 * Holds one SpannableStringBuilder and the offset where the most recently appended piece begins.
 * Each style call spans from that offset to the current end, so a style covers only the text
 * appended just before it. A clickable piece sets a flag, so that crete also switches the TextView
 * to LinkMovementMethod; without it, taps on a ClickableSpan are not delivered.
 */
package cn.obrilia.comm.manger;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.obrilia.comm.utils.UIUtils;

/**
 * Builds styled text piece by piece: each setX call styles the piece appended last.
 */
public class SpanTextHelper {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Example: append("ab") then append("cd") leaves this at 2, and a following setColor covers
     * offsets 2 to 4, the "cd" only.
     */
    private int mStart;
    private boolean mHasClick;

    public static SpanTextHelper with() {
        return new SpanTextHelper();
    }

    public SpanTextHelper append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    public SpanTextHelper appendBlank() {
        return append(" ");
    }

    public SpanTextHelper appendLine() {
        return append("\n");
    }

    public SpanTextHelper appendDrawable(int drawableRes) {
        // The single space is the placeholder character that the ImageSpan draws over.
        append(" ");
        setSpan(new ImageSpan(UIUtils.getBaseContext(), drawableRes, ImageSpan.ALIGN_BASELINE));
        return this;
    }

    public SpanTextHelper setColor(int colorRes) {
        return setSpan(new ForegroundColorSpan(UIUtils.getColor(colorRes)));
    }

    public SpanTextHelper setSize(int size, boolean dip) {
        return setSpan(new AbsoluteSizeSpan(size, dip));
    }

    /**
     * Colours the last piece with colorInt and makes it clickable; listener may be null.
     */
    public SpanTextHelper setClick(int colorInt, ClickText.OnClickTextListener listener) {
        mHasClick = true;
        return setSpan(new ClickText(colorInt, listener));
    }

    private SpanTextHelper setSpan(Object span) {
        // Skips an empty last piece or a style call before any append, where start equals length;
        // the framework rejects zero-length EXCLUSIVE_EXCLUSIVE spans.
        if (mBuilder.length() > mStart) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getSpan() {
        return mBuilder;
    }

    public void crete(TextView textView) {
        if (textView == null) return;
        if (mHasClick) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight colour of 0 is fully transparent, so a pressed link shows no selection
            // background.
            textView.setHighlightColor(0);
        }
        textView.setText(mBuilder);
    }

    public static class ClickText extends ClickableSpan {
        private final int mColor;
        private final OnClickTextListener mListener;

        public ClickText(int color, OnClickTextListener listener) {
            mColor = color;
            mListener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mListener != null) mListener.onClickText(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(mColor);
            // Draws the piece in the given colour and removes the underline that ClickableSpan
            // draws by default.
            ds.setUnderlineText(false);
        }

        public interface OnClickTextListener {
            void onClickText(View view);
        }
    }
}
