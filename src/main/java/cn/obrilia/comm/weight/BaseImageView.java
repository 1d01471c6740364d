/*
 * An ImageView that takes the theme's selectableItemBackground as its foreground, so taps show the
 * standard pressed feedback over the image. This happens only on API 23 or later and only once the
 * view is inflated from XML. Instances built directly in code never get onFinishInflate and so get
 * no foreground.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class BaseImageView extends AppCompatImageView {
    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        /**
         *  将主题中的 selectableItemBackground 设为 foreground（API23以上可用）
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue rippleValue = new TypedValue();
            int selectableItemBackgroundId;
            selectableItemBackgroundId = android.R.attr.selectableItemBackground;
            int[] attrI = {selectableItemBackgroundId};
            // A new TypedValue has resourceId 0, so the attribute is resolved from the theme
            // itself. The TypedArray is recycled only after the drawable has been read from it.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(rippleValue.resourceId, attrI);
            Drawable drawable = a.getDrawable(0);
            setForeground(drawable);
            a.recycle();
        }
    }
}
