package cn.obrilia.comm.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * Puts a colour or a drawable over a range of a text. The text's existing spans are kept.
 */
public class SpanUtils {

    public static SpannableString getTextColor(int colorRes, int start, int end, CharSequence text) {
        SpannableString spannableString = new SpannableString(text);
        if (start >= 0 && end <= spannableString.length() && start < end) {
            spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Replaces start..end with the drawable drawn at width x height px.
     */
    public static SpannableString getTextDrawable(int drawableRes, int start, int end, CharSequence text, int width, int height) {
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(UIUtils.getBaseContext(), drawableRes);
        if (drawable != null && start >= 0 && end <= spannableString.length() && start < end) {
            drawable.setBounds(0, 0, width, height);
            spannableString.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
