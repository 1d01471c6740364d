/*
 * Fills the parts of a user's community post item: two date labels taken from the post's creation
 * time, and a media area. The media area is built from a single-image layout or a six-slot grid,
 * depending on how many resources the post has. setMediaData clears its container on every call,
 * so one container can be rebound for another post. Images are loaded and taps are routed through
 * CommunityUtils, with each slot tied to a resource index. A private helper turns a user's tag
 * strings into styled text views for a flow layout.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsCommunityUtils {

    /**
     * Shows the post's creation time as two-digit year, month and day separated by slashes. A null
     * view or bean returns without touching the view, so it keeps whatever text it had.
     */
    public static void setYearText(TextView textView, CommunityDynamicBean bean) {
        if (textView != null && bean != null) {
            UIUtils.setText(textView, DateUtils.getDateFormat(bean.createTime, "yy/MM/dd"));
        }
    }

    /**
     * Works like setYearText but shows only the 24-hour hour and minute of the creation time.
     */
    public static void setHour(TextView textView, CommunityDynamicBean bean) {
        if (textView != null && bean != null) {
            UIUtils.setText(textView, DateUtils.getDateFormat(bean.createTime, "HH:mm"));
        }
    }


    /**
     * Rebuilds the media area from the bean, and the order of steps matters. First the old views
     * are removed, so nothing from a previous post survives. A voice post stops there. An empty
     * resource list hides the container. Only after these checks is one of the two layouts
     * inflated. The view must not be null, because it is used before any check.
     */
    public static void setMediaData(ConstraintLayout view, CommunityDynamicBean bean, OnCommunityClickListener communityClickListener) {
        view.removeAllViews();
        if (null == bean) {
            return;
        }
        // Voice posts show no media here, and the container keeps whatever visibility it had
        // before this call.
        if (CommunityUtils.isVoice(bean.rtype)) {
            return;
        }
        if (DataUtils.isEmptyList(bean.resources)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        //图片
        int listSize = DataUtils.getListSize(bean.resources);
        // With one resource, a video shows that resource as a cover in aivBg and makes aivVideo
        // visible. A picture goes into either the horizontal or the vertical image view. Only the
        // picture branches bind a tap listener.
        if (listSize == 1) {
            View media = LayoutInflater.from(context).inflate(R.layout.item_community_sing_image_view, view, false);
            view.addView(media);
            AppCompatImageView aivVertical = media.findViewById(R.id.aiv_1_vertical);
            AppCompatImageView aivHorizontal = media.findViewById(R.id.aiv_1_horizontal);
            AppCompatImageView aivBg = media.findViewById(R.id.aiv_video_cover);
            AppCompatImageView aivVideo = media.findViewById(R.id.aiv_video);
            media.getLayoutParams();
            if (CommunityUtils.isVideo(bean.rtype)) {//视频
                aivBg.setVisibility(View.VISIBLE);
                aivVideo.setVisibility(View.VISIBLE);
                aivVertical.setVisibility(View.GONE);
                aivHorizontal.setVisibility(View.GONE);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aivBg);
            } else {//图片
                aivVideo.setVisibility(View.GONE);
                aivBg.setVisibility(View.GONE);
                // Only an image strictly wider than tall counts as horizontal. A 1080x720 image
                // uses aivHorizontal, while a square 720x720 image or a taller one uses
                // aivVertical.
                if (bean.width > bean.height) {//横图
                    aivHorizontal.setVisibility(View.VISIBLE);
                    aivVertical.setVisibility(View.GONE);
                    CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aivHorizontal);
                    CommunityUtils.mediaClick(aivHorizontal, bean, 0, communityClickListener);
                } else {//正图
                    aivHorizontal.setVisibility(View.GONE);
                    aivVertical.setVisibility(View.VISIBLE);
                    CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aivVertical);
                    CommunityUtils.mediaClick(aivVertical, bean, 0, communityClickListener);
                }
            }
        } else if (listSize >= 2) {//2张以上
            View media = LayoutInflater.from(context).inflate(R.layout.item_community_media_view_6, view, false);
            view.addView(media);
            AppCompatImageView aiv1 = media.findViewById(R.id.aiv_1);
            AppCompatImageView aiv2 = media.findViewById(R.id.aiv_2);
            AppCompatImageView aiv3 = media.findViewById(R.id.aiv_3);
            AppCompatImageView aiv4 = media.findViewById(R.id.aiv_4);
            AppCompatImageView aiv5 = media.findViewById(R.id.aiv_5);
            AppCompatImageView aiv6 = media.findViewById(R.id.aiv_6);
            // Listeners are bound for all six slots with indexes 0 to 5; the four-resource case
            // rebinds aiv4 and aiv5 below to the resources they show. A slot whose index
            // has no resource is always set to GONE below, so it cannot be tapped.
            CommunityUtils.mediaClick(aiv1, bean, 0, communityClickListener);
            CommunityUtils.mediaClick(aiv2, bean, 1, communityClickListener);
            CommunityUtils.mediaClick(aiv3, bean, 2, communityClickListener);
            CommunityUtils.mediaClick(aiv4, bean, 3, communityClickListener);
            CommunityUtils.mediaClick(aiv5, bean, 4, communityClickListener);
            CommunityUtils.mediaClick(aiv6, bean, 5, communityClickListener);

            // This is the layout for exactly two resources: only the first two slots are visible.
            // Any count that the branches below do not match, such as seven, keeps this layout and
            // shows just the first two images.
            aiv1.setVisibility(View.VISIBLE);
            aiv2.setVisibility(View.VISIBLE);
            aiv3.setVisibility(View.GONE);
            aiv4.setVisibility(View.GONE);
            aiv5.setVisibility(View.GONE);
            aiv6.setVisibility(View.GONE);
            CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aiv1);
            CommunityUtils.loadCommunityDynamicImage(bean.resources.get(1), aiv2);
            // Each branch below sets every slot's visibility itself and reloads the first two
            // images, so its result does not depend on the two-image settings above.
            if (listSize == 3) {
                aiv1.setVisibility(View.VISIBLE);
                aiv2.setVisibility(View.VISIBLE);
                aiv3.setVisibility(View.VISIBLE);
                aiv4.setVisibility(View.GONE);
                aiv5.setVisibility(View.GONE);
                aiv6.setVisibility(View.GONE);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aiv1);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(1), aiv2);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(2), aiv3);
            } else if (listSize == 4) {
                aiv1.setVisibility(View.VISIBLE);
                aiv2.setVisibility(View.VISIBLE);
                aiv3.setVisibility(View.GONE);
                aiv4.setVisibility(View.VISIBLE);
                aiv5.setVisibility(View.VISIBLE);
                aiv6.setVisibility(View.GONE);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aiv1);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(1), aiv2);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(2), aiv4);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(3), aiv5);
                CommunityUtils.mediaClick(aiv4, bean, 2, communityClickListener);
                CommunityUtils.mediaClick(aiv5, bean, 3, communityClickListener);
            } else if (listSize == 5) {
                aiv1.setVisibility(View.VISIBLE);
                aiv2.setVisibility(View.VISIBLE);
                aiv3.setVisibility(View.VISIBLE);
                aiv4.setVisibility(View.VISIBLE);
                aiv5.setVisibility(View.VISIBLE);
                aiv6.setVisibility(View.GONE);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aiv1);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(1), aiv2);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(2), aiv3);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(3), aiv4);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(4), aiv5);
            } else if (listSize == 6) {
                aiv1.setVisibility(View.VISIBLE);
                aiv2.setVisibility(View.VISIBLE);
                aiv3.setVisibility(View.VISIBLE);
                aiv4.setVisibility(View.VISIBLE);
                aiv5.setVisibility(View.VISIBLE);
                aiv6.setVisibility(View.VISIBLE);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(0), aiv1);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(1), aiv2);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(2), aiv3);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(3), aiv4);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(4), aiv5);
                CommunityUtils.loadCommunityDynamicImage(bean.resources.get(5), aiv6);
            }
        }

    }


    /**
     * Replaces the flow layout's children with one text view per tag. Each view has white text,
     * the shape_my_head_tag_view background, and padding of 5dp left and right and 2dp top and
     * bottom, converted to pixels for the device density. The views are collected first and handed
     * over in a single addFlowView call. Null arguments return without touching the layout, and a
     * tag list of size zero leaves the layout empty.
     */
    private void loadTags(UserHeadBean infoBean, TagFlowLayout tagFlowLayout) {
        if (null == infoBean || tagFlowLayout == null) {
            return;
        }
        Context context = tagFlowLayout.getContext();
        tagFlowLayout.removeAllViews();
        if (DataUtils.getListSize(infoBean.tags) > 0) {
            List<View> list = new ArrayList<>();
            for (String tag : infoBean.tags) {
                TextView tagTextView = new TextView(context);
                tagTextView.setBackgroundResource(R.drawable.shape_my_head_tag_view);
                tagTextView.setPadding(ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 2), ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 2));
                tagTextView.setTextColor(UIUtils.getColor(R.color.colorWhite));
                UIUtils.setText(tagTextView, tag);
                list.add(tagTextView);
            }
            tagFlowLayout.addFlowView(list);
        }
    }
}
