/*
 * Adds media thumbnails to a ConstraintLayout. setCount walks a list of CommunityBean items and
 * adds one RoundedImageView child for each item whose mediaType is 0. The two static helpers sort
 * a path into video or image by its file-name suffix alone.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.bean.CommunityBean;
import cn.obrilia.comm.utils.DataUtils;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CommunityLayout extends ConstraintLayout {

    public CommunityLayout(Context context) {
        super(context);
    }

    public CommunityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are appended without clearing existing ones, so calling this twice with a two-image
     * list leaves four image views.
     */
    public <T extends CommunityBean> void  setCount(List<T> list) {
        if (DataUtils.isEmptyList(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).mediaType == 0) {
                RoundedImageView roundedImageView = new RoundedImageView(getContext());
                addView(roundedImageView);

                // addView has already given the child the parent's default params, which is why
                // the cast to ConstraintLayout's LayoutParams succeeds.
                LayoutParams params = (LayoutParams) roundedImageView.getLayoutParams();
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 判断是否视频
     */
    private static boolean isVideo(String s) {
        if (DataUtils.isEmpty(s)) {
            return false;
        }

        // Suffix matching is case-sensitive: "clip.mp4" counts as video, "clip.MP4" does not; an
        // empty path is neither video nor image.
        return s.endsWith(".3gp") || s.endsWith(".mp4") ||
                s.endsWith(".avi") || s.endsWith(".flv");

    }

    /**
     * 是否是图片
     */
    private static boolean isImage(String s) {
        if (DataUtils.isEmpty(s)) {
            return false;
        }

        return s.endsWith(".jpg") || s.endsWith(".jpeg") ||
                s.endsWith(".png") || s.endsWith(".bpm") || s.endsWith(".webp");

    }

}
