package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Common base of the app's fragment pagers (healer wall, user status).
 */
public class BaseViewPager extends ViewPager {
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
