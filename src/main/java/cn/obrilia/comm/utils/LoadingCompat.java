/*
 * Plays a looping frame animation on an ImageView. It builds 25 drawables looked up by name, shows
 * each for 50 ms so a cycle lasts 1250 ms, and tints the view with a fixed colour resource. Any
 * failure is caught and printed.
 */
package cn.obrilia.comm.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.obrilia.comm.R;

public class LoadingCompat {

  private static final String LOADING_NAME_HOST = "icon_loading_";
  private static final int MAX_LOADING_COUNT = 25;

  public static void startLoading(ImageView imageView) {
    try {
      AnimationDrawable anim = new AnimationDrawable();

      for (int i = 0; i < MAX_LOADING_COUNT; i++) {
        // Frame names are 1-based: i = 0 gives icon_loading_1 and i = 24 gives icon_loading_25.
        int curNum = i + 1;
        String curName = LOADING_NAME_HOST + curNum;
        int curRes = DataUtils.getStringToDrawableRes(curName);
        Drawable curDraw = UIUtils.getDrawable(curRes);
        anim.addFrame(curDraw, 50);

      }
      anim.setOneShot(false);
      imageView.setImageDrawable(anim);
      imageView.setImageTintList(UIUtils.getColorStateList(R.color.colorFFFEDF00));
      anim.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
