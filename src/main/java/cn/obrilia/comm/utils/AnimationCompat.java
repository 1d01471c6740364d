/*
 * Builds a looping frame animation from numbered drawable resources, decodes each frame
 * downsampled toward a 40dp box in RGB_565, and starts it on an ImageView. destroyAnimation later
 * stops the animation, detaches it from the view and recycles the frame bitmaps. The two methods
 * work as a pair, since the loader decodes a fresh bitmap per frame on every call.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class AnimationCompat {
    private static final String CURE_ANIM_HOST = "icon_cure_anim_";

    public static final int MAX_CURE_COUNT = 25;

    public static AnimationDrawable loadCureAnimation(ImageView imageView) {
        AnimationDrawable mAnimationDrawable = new AnimationDrawable();
        try {
            mAnimationDrawable.setOneShot(false);
            Context context = UIUtils.getBaseContext();
            int hintViewWidth = ScreenUtils.dp2px(context, 40);
            int hintViewHeight = ScreenUtils.dp2px(context, 40);
            for (int i = 0; i < MAX_CURE_COUNT; i++) {
                // Frame names run from suffix 1 to MAX_CURE_COUNT and are resolved to resource ids
                // by name.
                int resId = DataUtils.getStringToDrawableRes(CURE_ANIM_HOST + (i + 1));

                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions, so the sample size can be chosen
                // before any pixels are decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), resId, options);
                //以最接近的可以整除的整, 缩小它占用的内存
                float scaleWidth = options.outWidth * 1f / (hintViewWidth * 1f);
                float scaleHeight = options.outHeight * 1f / (hintViewHeight * 1f);
                // The cast applies to the sum before the integer division. A 200px frame against
                // an 80px box (40dp at density 2) gives 2.5 + 2.5 = 5, then 5 / 2 = 2. Frames at
                // or below box size give 0 or 1, which decode at full size.
                options.inSampleSize = (int) (scaleWidth + scaleHeight) / 2;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    options.outConfig = Bitmap.Config.RGB_565;
                }
                Bitmap frameBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
                BitmapDrawable frameDrawable = new BitmapDrawable(context.getResources(), frameBitmap);
                // Each frame shows for 50 ms, so the 25-frame loop takes 1.25 s.
                mAnimationDrawable.addFrame(frameDrawable, 50);
            }

            imageView.setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mAnimationDrawable;
    }

    public static void destroyAnimation(AnimationDrawable mAnimationDrawable,ImageView imageView){
        try {
            if (DataUtils.notNull(mAnimationDrawable)) {
                int count = mAnimationDrawable.getNumberOfFrames();
                mAnimationDrawable.stop();

                // The view is cleared before recycling, so it never draws a recycled bitmap.
                if (DataUtils.notNull(imageView)) {
                    imageView.setImageDrawable(null);
                }

                if (count > 0) {
                    for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); i++) {
                        Drawable frame = mAnimationDrawable.getFrame(i);
                        if (frame instanceof BitmapDrawable) {
                            Bitmap bm = ((BitmapDrawable) frame).getBitmap();
                            if (DataUtils.notNull(bm)) {
                                bm.recycle();
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
