/*
 * Lays out ViewPager2 pages as a stacked deck: pages ahead of the current one are pulled back
 * behind it, shrunk and lowered, while the page leaving to the left tilts and fades. The offscreen
 * page limit is read once in the constructor and sets how many cards stay visible.
 */
package cn.obrilia.matching.transformer;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 卡片层叠动画
 */
public class PagerCardTransformer implements ViewPager2.PageTransformer {

    private static final float CENTER_PAGE_SCALE = 0.8f;

    private ViewPager2 viewPager2;
    private int offscreenPageLimit;

    public PagerCardTransformer(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        this.offscreenPageLimit = viewPager2.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(@NotNull View view, float position) {
        // 获取ViewPager2的宽度
        float width = viewPager2.getWidth();
        // 每层卡片露出的偏移量
        float marginAndOffset = ((width - (width * CENTER_PAGE_SCALE)) / 2) / offscreenPageLimit;
        if (position >= offscreenPageLimit || position <= -1f) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        if (position >= 0) {
            // With a pager width of 1000 and a limit of 3, the layer offset is 100/3, about 33.3.
            // At position 1, a 1000-wide page moves by about -966.7 and sits just behind the
            // center card.
            float xOffset = (marginAndOffset - view.getWidth()) * position;
            view.setTranslationX(xOffset);
        }
        // 处理滑动中的透明度和旋转角度
        if (position > -1f && position < 0) {
            view.setRotation(position * 30f);
            view.setAlpha(position * position * position + 1f);
        } else if (position > (offscreenPageLimit - 1)) {
            view.setAlpha((float) (1 - position + Math.floor(position)));
        } else {
            view.setRotation(0);
            view.setAlpha(1f);
        }

        if (position == 0) {
            view.setScaleX(CENTER_PAGE_SCALE);
            view.setScaleY(CENTER_PAGE_SCALE);
        } else {
            // Scale drops by 0.1 per step behind the center, so position 2 gives 0.6, and pages on
            // the left are capped at 0.8.
            float factor = Math.min(CENTER_PAGE_SCALE - (0.1f * position), CENTER_PAGE_SCALE);
            view.setScaleX(factor);
            view.setScaleY(factor);
        }
        String tag = (String) view.getTag();
        // Elevation falls with position so nearer cards draw on top. With limit 3, position 0 gets
        // 15 and position 2 gets 5.
        ViewCompat.setElevation(view, (offscreenPageLimit - position) * 5);
    }
}
