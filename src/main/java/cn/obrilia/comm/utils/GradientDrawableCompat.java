/*
 * Builds fresh GradientDrawable backgrounds for tag and pill shapes. Colors come from app
 * resources, and corner radii and stroke width are converted from dp to pixels with the base
 * context. Each call returns a new instance, so callers can change one without affecting another.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import cn.obrilia.comm.R;

public class GradientDrawableCompat {
    /**
     * White fill with 20 dp corners and a 1 dp stroke in colorFFE4E6E7; it is the only shape here
     * with an outline.
     */
    public static GradientDrawable getTagShape() {
        Context context = UIUtils.getBaseContext();
        GradientDrawable primaryDrawable = new GradientDrawable();
        primaryDrawable.setDither(true);
        primaryDrawable.setColor(UIUtils.getColor(R.color.colorWhite));
        primaryDrawable.setCornerRadius(ScreenUtils.dp2px(context, 20.0F));
        primaryDrawable.setStroke(ScreenUtils.dp2px(context, 1.0F), UIUtils.getColor(R.color.colorFFE4E6E7));
        return primaryDrawable;
    }

    public static GradientDrawable getEqualTagShape() {
        Context context = UIUtils.getBaseContext();
        GradientDrawable equalDrawable = new GradientDrawable();
        equalDrawable.setDither(true);
        equalDrawable.setColor(UIUtils.getColor(R.color.colorFFFBE51F));
        equalDrawable.setCornerRadius(ScreenUtils.dp2px(context, 20.0F));
        return equalDrawable;
    }

    /**
     * A 50 dp radius fully rounds the ends of any view up to 100 dp high.
     */
    public static GradientDrawable getTopicFollowDrawable() {
        Context context = UIUtils.getBaseContext();
        GradientDrawable unfoldDrawable = new GradientDrawable();
        unfoldDrawable.setDither(true);
        unfoldDrawable.setColor(UIUtils.getColor(R.color.colorFFFEDF00));
        unfoldDrawable.setCornerRadius(ScreenUtils.dp2px(context, 50.0F));
        return unfoldDrawable;
    }

    /**
     * A dithered blank drawable for the caller to configure.
     */
    public static GradientDrawable getDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setDither(true);
        return drawable;
    }

}
