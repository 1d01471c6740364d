/*
 * Binds community post ("dynamic") and comment beans onto Android views: names and avatars that
 * respect anonymity, reaction counts and icons, location, topic and text rows, the media grid,
 * voice and video playback, and share payloads. Media kind comes from an integer rtype, read
 * through isVoice, isImage, isVideo and isVideoOrImage, and setMediaContent, setVoice and
 * setDetailsVoice branch on those checks. Playback state is held by the caller's adapters, not
 * here. setVoice reads per-position players and play flags from a VoicePlayAdapter, and
 * setMediaContent reads per-position play flags and one shared ExoPlayerHelper from a
 * VideoPlayAdapter, so those maps must be filled before binding. Callbacks registered here outlive
 * the bind call and write back into adapter maps or toggle the captured views.
 */
package cn.obrilia.comm.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.adapter.VideoPlayAdapter;
import cn.obrilia.comm.adapter.VoicePlayAdapter;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.MediaPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.comm.weight.OnCommunityClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and declares no fields, so every method works solely on the views,
 * beans and adapters passed in.
 */
public class CommunityUtils {
    /**
     * 动态头像
     *
     * @param iv  View
     * @param bean 数据
     */
    public static void setHeadImage(ImageView iv, CommunityDynamicBean bean) {
        // With either argument missing the call does nothing, so a recycled view keeps whatever
        // image it already had.
        if (iv == null || bean == null)
            return;
        // A disabled view receives touches but does not fire its click listener, so the avatar of
        // an anonymous author cannot be tapped through to a profile.
        iv.setEnabled(!bean.anon);
        // The stored header value is turned into a loadable URL by QiuNiuManger.getUrlPath, and
        // the anon flag is forwarded to loadHeadImage as well.
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.header), iv, bean.anon);
    }

    /**
     * 动态头像
     *
     * @param iv    View
     * @param header url
     * @param anon  是否匿名
     */
    public static void setHeadImage(ImageView iv, String header, boolean anon) {
        // Only the view is checked; header goes unchecked to the log and to getUrlPath.
        if (iv == null)
            return;
        LogUtils.w("setHeadImage--", header);
        // Same enable rule as the bean overload: anonymous avatars are not clickable.
        iv.setEnabled(!anon);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(header), iv, anon);
    }

    /**
     * 设置 Nick 是否隐身
     *
     * @param anon     是否时匿名
     * @param nickName 用户名称
     */
    public static void setNameText(TextView tvName, String nickName, boolean anon) {
        // Only the anon flag decides here; unlike the bean overloads there is no check for the
        // current user, so your own anonymous post shows the cloaking label.
        if (anon) {
            UIUtils.setText(tvName, DataUtils.getResString(R.string.cloaking_help));
        } else {
            UIUtils.setText(tvName, nickName);
        }
    }

    /**
     * 设置 Nick 是否隐身  or 是否是自己
     *
     * @param tvName 标题
     * @param bean  数据
     */
    public static void setNameText(TextView tvName, CommunityDynamicBean bean) {
        if (tvName == null || bean == null)
            return;
        // Color is reset to black first because a recycled row may still carry the highlight color
        // set by the "me" branch below.
        UIUtils.setTextColor(tvName, R.color.colorBlack);
        // The self check runs before anonymity, so the current user's own post shows the "me"
        // label even when posted anonymously; either the bean's self flag or a uid match through
        // UserInfoHelp is enough.
        if (bean.self || UserInfoHelp.get().isMy(bean.uid)) {
            UIUtils.setText(tvName, R.string.me);
            UIUtils.setTextColor(tvName, R.color.colorFF70C9D4);
        } else {
            /*
              判断是否 匿名 如果是那么隐藏
             */
            if (bean.anon) {
                UIUtils.setText(tvName, DataUtils.getResString(R.string.cloaking_help));
            } else {
                UIUtils.setText(tvName, bean.nickname);
            }

        }
    }

    /**
     * 动态点赞
     * 给数字设置 0 隐藏显示
     *
     * @param tv      View
     * @param isLike 是否点赞
     * @param count  点赞数量
     */
    public static void setCommunityLikeText(TextView tv, boolean isLike, int count) {
        if (tv == null)
            return;
        // Zero or negative counts give an empty label so only the icon shows; for example count 0
        // gives "" and count 12 gives "12".
        String text = "";
        if (count > 0)
            text += count;
        UIUtils.setText(tv, text);
        // Leaves 5dp, converted with the view's own context density, between the icon and the
        // number.
        tv.setCompoundDrawablePadding(ScreenUtils.dp2px(tv.getContext(), 5));
        // The icon goes in the left slot; the zeros clear any drawable previously set in the top,
        // right and bottom slots.
        tv.setCompoundDrawablesWithIntrinsicBounds(isLike ? R.mipmap.icon_community_like_check : R.mipmap.icon_community_like_default, 0, 0, 0);
    }

    /**
     * 给数字设置 0 隐藏显示
     *
     * @param tvLikeLike 喜欢
     * @param like   喜欢 数量
     * @param tvLikeOk  支持
     * @param ok   支持 数量
     * @param tvLikeHug ：抱抱
     * @param hug    抱抱 数量
     * @param checkType  选中状态
     */
    public static void setCommunityLikeTextType(TextView tvLikeLike, int like, TextView tvLikeOk, int ok, TextView tvLikeHug, int hug, int checkType) {
        // All three views are required; if any is null none of them is touched.
        if (tvLikeLike == null || tvLikeOk == null || tvLikeHug == null)
            return;
        // Each count follows the same rule: a positive number is shown, anything else gives an
        // empty label.
        UIUtils.setText(tvLikeLike, like > 0 ? like + "" : "");
        UIUtils.setText(tvLikeOk, ok > 0 ? ok + "" : "");
        UIUtils.setText(tvLikeHug, hug > 0 ? hug + "" : "");
        tvLikeLike.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeLike.getContext(), 5));
        tvLikeOk.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeOk.getContext(), 5));
        tvLikeHug.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeHug.getContext(), 5));
        //0 默认  1：喜欢  2 ：支持 3 ：抱抱
        switch (checkType) {
            case 0:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_default, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_ok_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_default, 0, 0, 0);
                break;
            case 1:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_light, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_ok_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_default, 0, 0, 0);
                break;
            case 2:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_default, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_ok_light, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_default, 0, 0, 0);
                break;
            case 3:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_default, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_ok_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_light, 0, 0, 0);
                break;
        }
    }

    /**
     * 动态点赞
     * 给数字设置 0 隐藏显示
     *
     * @param tv      View
     * @param isLike 是否点赞
     * @param count  点赞数量
     */
    public static void setCommunityLikeTextBottomInput(TextView tv, boolean isLike, int count) {
        // Same flow as setCommunityLikeText, but with 6dp padding and the detail-screen icon pair.
        if (tv == null)
            return;
        String text = "";
        if (count > 0)
            text += count;
        UIUtils.setText(tv, text);
        tv.setCompoundDrawablePadding(ScreenUtils.dp2px(tv.getContext(), 6));
        tv.setCompoundDrawablesWithIntrinsicBounds(isLike ? R.mipmap.icon_community_like_check_detail : R.mipmap.icon_community_like_default_detail, 0, 0, 0);
    }

    /**
     * 动态点赞
     * 数量为 0 时显示 0
     *
     * @param tv      View
     * @param isLike 是否点赞
     * @param count  点赞数量
     */
    public static void setCommunityLikeTextTop(TextView tv, boolean isLike, int count) {
        if (tv == null)
            return;
        // Unlike the other count setters this one shows "0" instead of hiding the number; for
        // example count 0 or -3 gives "0", count 8 gives "8".
        String text = "0";
        if (count > 0)
            text = "" + count;
        UIUtils.setText(tv, text);
        // The icon goes in the top slot, above the number, and no drawable padding is set here.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, isLike ? R.mipmap.icon_community_like_check : R.mipmap.icon_community_like_default, 0, 0);
    }

    /**
     * 动态语音
     *
     * @param tv View
     * @param voice 语音图标
     */
    public static void setCommunityVoiceView(TextView tv, ImageView voice, CommunityDynamicBean comm) {
        // Voice posts show the duration, formatted into the seconds_s string resource, and hand
        // the icon to UIUtils.setVoiceFrameAnim; any other type hides both the label and the icon.
        if (tv == null || comm == null)
            return;
        if (isVoice(comm.rtype)) {
            tv.setVisibility(View.VISIBLE);
            UIUtils.setText(tv, DataUtils.getResString(R.string.seconds_s, comm.duration));
            UIUtils.setVoiceFrameAnim(voice);
        } else {
            tv.setVisibility(View.GONE);
            voice.setVisibility(View.GONE);
        }
    }

    /**
     * 动态语音
     *
     * @param ctlVoice View
     * @param tvSeconds View
     * @param aivVoice View
     * @param bean         数据
     */
    public static void setDetailsVoice(ConstraintLayout ctlVoice, AppCompatTextView tvSeconds,
                                       AppCompatImageView aivVoice, MediaPlayerHelper mPlayerHelper,
                                       CommunityDynamicBean bean, boolean playing) {
        // Voice posts swap which container is shown: the ctlVoice layout is hidden and the seconds
        // label and icon are shown; any other type does the reverse.
        if (isVoice(bean.rtype)) {
            ctlVoice.setVisibility(View.GONE);
            tvSeconds.setVisibility(View.VISIBLE);
            aivVoice.setVisibility(View.VISIBLE);
            UIUtils.setText(tvSeconds, DataUtils.getResString(R.string.seconds_s, bean.duration));
            // The icon is reset to idle before anything else so a reused view does not keep a
            // running frame animation.
            updateVoiceAnimation(aivVoice, false);
            // Only the first resource is played; the bean must hold at least one resource when
            // rtype is voice.
            String url = QiuNiuManger.getUrlPath(bean.resources.get(0));
            // The callback only returns the icon to idle when playback finishes or fails; unlike
            // setVoice it records no play state, so the caller's playing flag is left unchanged.
            mPlayerHelper.setOnMediaPlayerCallback(new MediaPlayerHelper.OnMediaPlayerCallback() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    updateVoiceAnimation(aivVoice, false);
                }

                @Override
                public void onError(MediaPlayer mp, int what, int extra) {
                    updateVoiceAnimation(aivVoice, false);
                }
            });
            // The caller's playing flag decides: true starts the animation and prepares the URL
            // with the second argument true, false resets the icon and stops the helper.
            if (playing) {
                updateVoiceAnimation(aivVoice, true);
                mPlayerHelper.prepare(url, true);
            } else {
                updateVoiceAnimation(aivVoice, false);
                mPlayerHelper.stop();
            }
        } else {
            ctlVoice.setVisibility(View.VISIBLE);
            tvSeconds.setVisibility(View.GONE);
            aivVoice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置语音是否播放
     *
     * @param ctlVoice    View
     * @param tvSeconds   View
     * @param aivVoice    View
     * @param voiceBean   语音数据
     * @param position    当前位置
     */
    public static void setVoice(ConstraintLayout ctlVoice, AppCompatTextView tvSeconds,
                                AppCompatImageView aivVoice, VoicePlayAdapter<?, ?> adapter,
                                CommunityDynamicBean voiceBean, int position) {
        // List-row variant of setDetailsVoice: player and play flag come from the adapter by
        // position instead of being passed in.
        if (isVoice(voiceBean.rtype)) {
            ctlVoice.setVisibility(View.GONE);
            tvSeconds.setVisibility(View.VISIBLE);
            aivVoice.setVisibility(View.VISIBLE);
            // Uses the seconds_s_new format, not the seconds_s one used by the detail screen.
            UIUtils.setText(tvSeconds, DataUtils.getResString(R.string.seconds_s_new, voiceBean.duration));
            updateVoiceAnimation(aivVoice, false);
            //播放状态缓存
            ArrayMap<Integer, MediaPlayerHelper> mVoicePlayMap = adapter.mVoicePlayMap;
            // The flag is unboxed, so the adapter must hold an entry for this position before the
            // row is bound.
            boolean playing = adapter.mVoiceStatesMap.get(position);

            // Without a helper for this position the method stops after showing the duration: no
            // callback is attached and playback is not touched.
            MediaPlayerHelper mediaPlayerHelper = mVoicePlayMap.get(position);
            if (mediaPlayerHelper == null)
                return;

            // Missing or empty resources also stop here, after the views were already switched to
            // the voice layout.
            if (voiceBean.resources == null || voiceBean.resources.size() == 0) return;
            //播放地址
            String url = QiuNiuManger.getUrlPath(voiceBean.resources.get(0));
            // On completion or error the row's flag in mVoiceStatesMap is set back to false, so
            // the next bind of this position takes the stop branch instead of starting playback
            // again.
            mediaPlayerHelper.setOnMediaPlayerCallback(new MediaPlayerHelper.OnMediaPlayerCallback() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    adapter.mVoiceStatesMap.put(position, false);
                    updateVoiceAnimation(aivVoice, false);
                }

                @Override
                public void onError(MediaPlayer mp, int what, int extra) {
                    adapter.mVoiceStatesMap.put(position, false);
                    updateVoiceAnimation(aivVoice, false);
                }
            });
            // true restarts the animation and prepares the first resource's URL; false resets the
            // icon and stops the helper.
            if (playing) {
                updateVoiceAnimation(aivVoice, true);
                mediaPlayerHelper.prepare(url, true);
            } else {
                updateVoiceAnimation(aivVoice, false);
                mediaPlayerHelper.stop();
            }
        } else {
            // For non-voice posts only the label and icon are hidden; ctlVoice visibility is left
            // to the caller here, unlike setDetailsVoice.
            tvSeconds.setVisibility(View.GONE);
            aivVoice.setVisibility(View.GONE);
        }
    }

    /**
     * 地址  地址不会匿名
     *
     * @param tvAddress View
     * @param bean         数据
     */
    public static void setCommunityAddress(TextView tvAddress, CommunityDynamicBean bean) {
        if (tvAddress == null || bean == null)
            return;

        // Hidden up front so both early exits, a null location or a name that DataUtils.isEmpty
        // rejects, leave no stale address from a recycled row.
        tvAddress.setVisibility(View.GONE);

        if (bean.location == null)
            return;

        if (DataUtils.isEmpty(bean.location.name)) {
            tvAddress.setVisibility(View.GONE);
        } else {

            // The location name is shown as-is; the anon flag is not consulted.
            UIUtils.setText(tvAddress, bean.location.name);
            tvAddress.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 地址  地址不会匿名
     *
     * @param tvAddress View
     * @param bean      数据
     * @param btn       View
     */
    public static void setCommunityAddress(TextView tvAddress, CommunityDynamicBean bean, View btn) {
        // Same steps and result as the two-argument overload.
        if (tvAddress == null || bean == null)
            return;
        tvAddress.setVisibility(View.GONE);
        if (bean.location == null)
            return;
        if (DataUtils.isEmpty(bean.location.name)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            UIUtils.setText(tvAddress, bean.location.name);
            tvAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes type -1, so the type == 1 analytics event inside the video listener is never sent for
     * calls through this overload.
     */
    public static void setMediaContent(ViewGroup mediaParentView, CommunityDynamicBean bean,
                                       OnCommunityClickListener clickListener, VideoPlayAdapter<?> adapter, int position) {
        setMediaContent(mediaParentView, bean, clickListener, adapter, position, -1);
    }

    /**
     * 动态媒体内容
     *
     * @param mediaParentView 父布局
     * @param dyn             数据
     */
    public static void setMediaContent(ViewGroup mediaParentView, CommunityDynamicBean dyn,
                                       OnCommunityClickListener clickListener, VideoPlayAdapter<?> adapter,
                                       int position, int type) {
        /*初始化*/
        if (mediaParentView.getChildCount() > 0) {
            // Every child of the media parent is hidden first; each branch below then shows only
            // the container it needs (video, single image or grid), so a recycled row never keeps
            // the previous post's layout.
            for (int i = 0; i < mediaParentView.getChildCount(); ++i) {
                mediaParentView.getChildAt(i).setVisibility(View.GONE);
            }
        }
        /*为空就不需要展示*/
        if (dyn == null)
            return;
        /*是视频或者图片就展示*/
        if (isVideoOrImage(dyn.rtype)) {
            // Parent visibility depends only on rtype being image (2) or video (3); voice and
            // plain posts collapse it.
            mediaParentView.setVisibility(View.VISIBLE);
        } else {
            mediaParentView.setVisibility(View.GONE);
        }
        /*资源为空跳过*/
        List<String> resources = dyn.resources;
        // Empty resources stop after the reset, leaving all children hidden.
        if (DataUtils.isEmptyList(resources))
            return;
        // Voice posts stop here; their views are bound by setVoice or setDetailsVoice.
        if (isVoice(dyn.rtype))
            return;

        // One resource goes to the video or single-image layout; every other count reaches the
        // default branch, which only acts from two upward since empty lists returned earlier.
        switch (resources.size()) {
            case 1: {
                // Only rtype 3 is video; any other rtype with one resource takes the single-image
                // layout.
                if (isVideo(dyn.rtype)) {
                    //视频容器
                    ViewGroup videoCoverParent = mediaParentView.findViewById(R.id.item_community_video_parent);
                    //遮罩
                    UIUtils.setForeground(videoCoverParent, R.drawable.shape_mask_media_view);
                    // Shown again explicitly because the reset at the top hid it.
                    videoCoverParent.setVisibility(View.VISIBLE);
                    //播放地址
                    String playUrl = dyn.resources.get(0);
                    //视频View
                    PlayerView playerView = mediaParentView.findViewById(R.id.pv_video);
                    // Keeps the screen awake while this player view is shown.
                    playerView.setKeepScreenOn(true);
                    //视频第一帧
                    AppCompatImageView aivBack = videoCoverParent.findViewById(R.id.aiv_back);
                    //播放按钮
                    AppCompatImageView aivPlay = mediaParentView.findViewById(R.id.aiv_play);
                    //加载
                    ProgressBar pbLoading = mediaParentView.findViewById(R.id.pb_loading);
                    //设置容器宽高
                    ViewGroup.LayoutParams layoutParams = videoCoverParent.getLayoutParams();
                    // The container is forced to a fixed square of size_235dp whatever the video's
                    // own width and height are.
                    layoutParams.width = DataUtils.getDimensionPixelSize(R.dimen.size_235dp);
                    layoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.size_235dp);
                    videoCoverParent.setLayoutParams(layoutParams);
                    //加载封面
                    loadCommunityDynamicImage(playUrl, aivBack);
                    //视频容器的点击事件
                    mediaClick(videoCoverParent, dyn, 0, clickListener);
                    // With no adapter the cover is shown and clickable, but no playback starts and
                    // the play button and spinner keep their current visibility.
                    if (adapter == null)
                        return;
                    // mPlayMap holds, per position, whether this row should be playing; the flag
                    // is unboxed, so an entry must exist.
                    if (adapter.mPlayMap.get(position)) {
                        ExoPlayerHelper exoPlayerHelper = adapter.getExoPlayerHelper();
                        if (exoPlayerHelper != null) {
                            MediaItem mediaItem = exoPlayerHelper.getExoPlayer().getCurrentMediaItem();
                            // If the shared player already holds this post's media, identified by
                            // mediaId equal to dyn.id, the bind returns early so rebinding the
                            // playing row does not restart its video.
                            if (mediaItem != null && TextUtils.equals(mediaItem.mediaId, dyn.id)) {
                                return;
                            }
                        }
                        // A placeholder color is set as artwork so the player view has something
                        // to draw before the first frame arrives.
                        playerView.setUseArtwork(true);
                        playerView.setDefaultArtwork(UIUtils.getDrawable(R.color.colorPlaceholder));
                        // The adapter owns one player: release then init tears down whatever
                        // another row was playing before this row starts.
                        adapter.release();
                        adapter.initExoPlayer();
                        ExoPlayerHelper mExoPlayerHelper = adapter.getExoPlayerHelper();
                        // Audio focus is not requested, playback starts as soon as it is prepared,
                        // and REPEAT_MODE_ONE loops the single item.
                        mExoPlayerHelper.setPlayerView(playerView)
                                .setRequestAudioFocus(false)
                                .setAutoPlay(true)
                                .setRepeatMode(Player.REPEAT_MODE_ONE);
                        mExoPlayerHelper.getExoPlayer().setVolume(-1);
                        // The mediaId stored here, dyn.id passed through DataUtils.getCheckString,
                        // is what the early-return check compares on the next bind.
                        MediaItem videoItem = new MediaItem.Builder()
                                .setUri(QiuNiuManger.getUrlPath(playUrl))
                                .setMediaId(DataUtils.getCheckString(dyn.id))
                                .build();
                        mExoPlayerHelper.prepare(videoItem);
                        // The spinner is shown until the listener reports buffering has ended or
                        // playback has started.
                        pbLoading.setVisibility(View.VISIBLE);
                        // The listener captures this row's views, so its callbacks update the row
                        // that started the player.
                        mExoPlayerHelper.addListener(new Player.Listener() {
                            @Override
                            public void onIsPlayingChanged(boolean isPlaying) {
                                LogUtils.w("exoPlayer--", "onIsPlayingChanged:"+isPlaying);
                                // While playing, the spinner, first-frame cover and play button
                                // are hidden; when playback pauses or stops, the cover and button
                                // come back.
                                if (isPlaying) {
                                    pbLoading.setVisibility(View.GONE);
                                    // Only calls made with type 1 send the analytics event, with
                                    // the post text as its value.
                                    if (type == 1){
                                        UMengHelp.onEvent("coreplayer","type",dyn.text);
                                    }
                                    aivBack.setVisibility(View.GONE);
                                    aivPlay.setVisibility(View.GONE);
                                }else{
                                    aivBack.setVisibility(View.VISIBLE);
                                    aivPlay.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onPlaybackStateChanged(int playbackState) {
                                // The spinner is shown only in STATE_BUFFERING; every other state
                                // hides it.
                                if (playbackState == Player.STATE_BUFFERING) {
                                    pbLoading.setVisibility(View.VISIBLE);
                                } else {
                                    pbLoading.setVisibility(View.GONE);
                                }
                                LogUtils.w("exoPlayer--","onPlayerStateChanged:"+playbackState);
                            }

                            @Override
                            public void onPlayerError(ExoPlaybackException error) {
                                LogUtils.w("exoPlayer--","onPlayerError:"+error);
                                // On error the spinner is hidden and the play button shown; the
                                // cover keeps whatever visibility it had.
                                pbLoading.setVisibility(View.GONE);
                                aivPlay.setVisibility(View.VISIBLE);
                            }

                        });
                    } else {
                        // A row that should not play releases the shared player only when
                        // adapter.hasPlaying() is false, so binding an idle row does not stop a
                        // video running in another row.
                        if (!adapter.hasPlaying())
                            adapter.release();
                        // Idle rows show the play button and cover and hide the spinner.
                        aivPlay.setVisibility(View.VISIBLE);
                        pbLoading.setVisibility(View.GONE);
                        aivBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Single-picture layout: one container with a horizontal and a vertical image
                    // view plus a video cover view.
                    View libColumnLayoutParent = mediaParentView.findViewById(R.id.item_community_sing_image_parent);
                    libColumnLayoutParent.setVisibility(View.VISIBLE);
                    AppCompatImageView aivV = libColumnLayoutParent.findViewById(R.id.aiv_1_vertical);
                    AppCompatImageView aivH = libColumnLayoutParent.findViewById(R.id.aiv_1_horizontal);
                    // Both image views get the mask foreground, whichever one ends up visible.
                    UIUtils.setForeground(aivV, R.drawable.shape_mask_media_view);
                    UIUtils.setForeground(aivH, R.drawable.shape_mask_media_view);
                    String url = dyn.resources.get(0);
                    AppCompatImageView mediaCover = libColumnLayoutParent.findViewById(R.id.aiv_video);
                    // The video cover inside the image container is always hidden in this branch.
                    mediaCover.setVisibility(View.GONE);
                    // Orientation comes from the bean's width and height: 1080x720 uses the
                    // horizontal view, while 720x1080, a square 720x720 and both 0 fall to the
                    // vertical one.
                    if (dyn.width > dyn.height) {
                        /*横*/
                        aivH.setVisibility(View.VISIBLE);
                        aivV.setVisibility(View.GONE);
                        loadCommunityDynamicImage(url, aivH);
                        mediaClick(aivH, dyn, 0, clickListener);
                    } else {
                        /*竖*/
                        aivH.setVisibility(View.GONE);
                        aivV.setVisibility(View.VISIBLE);
                        loadCommunityDynamicImage(url, aivV);
                        mediaClick(aivV, dyn, 0, clickListener);
                    }
                }
                break;
            }
            default: {
                //2 图以上
                if (resources.size() >= 2) {
                    // Grid container with six cells; which cells show depends on the resource
                    // count.
                    View item = mediaParentView.findViewById(R.id.item_community_media_parent_6);
                    item.setVisibility(View.VISIBLE);

                    AppCompatTextView tvCount = item.findViewById(R.id.atv_media_count);

                    AppCompatImageView ai1 = item.findViewById(R.id.aiv_1);
                    // The first two cells always carry click indices 0 and 1 and always load
                    // resources 0 and 1.
                    mediaClick(ai1, dyn, 0, clickListener);
                    AppCompatImageView ai2 = item.findViewById(R.id.aiv_2);
                    mediaClick(ai2, dyn, 1, clickListener);

                    AppCompatImageView ai3 = item.findViewById(R.id.aiv_3);
                    AppCompatImageView ai4 = item.findViewById(R.id.aiv_4);
                    AppCompatImageView ai5 = item.findViewById(R.id.aiv_5);
                    // Cells 5 and 6 get indices 4 and 5 up front; the count branches below rebind
                    // cell 5 where it shows a different resource.
                    mediaClick(ai5, dyn, 4, clickListener);
                    AppCompatImageView ai6 = item.findViewById(R.id.aiv_6);
                    mediaClick(ai6, dyn, 5, clickListener);
                    // Base state shows only the first two cells; with exactly two resources, or
                    // more than six, nothing below changes it and only resources 0 and 1 are
                    // shown.
                    ai1.setVisibility(View.VISIBLE);
                    ai2.setVisibility(View.VISIBLE);
                    ai3.setVisibility(View.GONE);
                    ai4.setVisibility(View.GONE);
                    ai5.setVisibility(View.GONE);
                    ai6.setVisibility(View.GONE);

                    loadCommunityDynamicImage(dyn.resources.get(0), ai1);
                    loadCommunityDynamicImage(dyn.resources.get(1), ai2);
                    // Three resources fill cells 1 to 3 in order, and cell 3 reports index 2.
                    if (resources.size() == 3) {
                        mediaClick(ai3, dyn, 2, clickListener);
                        ai1.setVisibility(View.VISIBLE);
                        ai2.setVisibility(View.VISIBLE);
                        ai3.setVisibility(View.VISIBLE);
                        ai4.setVisibility(View.GONE);
                        ai5.setVisibility(View.GONE);
                        ai6.setVisibility(View.GONE);

                        loadCommunityDynamicImage(dyn.resources.get(0), ai1);
                        loadCommunityDynamicImage(dyn.resources.get(1), ai2);
                        loadCommunityDynamicImage(dyn.resources.get(2), ai3);

                    } else if (resources.size() == 4) {
                        // Four resources skip cell 3: cells 4 and 5 show resources 2 and 3 and
                        // their click indices are rebound to 2 and 3 so each tap reports the
                        // picture it shows; cells 3 and 6 stay hidden.
                        mediaClick(ai4, dyn, 2, clickListener);
                        mediaClick(ai5, dyn, 3, clickListener);
                        ai1.setVisibility(View.VISIBLE);
                        ai2.setVisibility(View.VISIBLE);
                        ai3.setVisibility(View.GONE);
                        ai4.setVisibility(View.VISIBLE);
                        ai5.setVisibility(View.VISIBLE);
                        ai6.setVisibility(View.GONE);

                        loadCommunityDynamicImage(dyn.resources.get(0), ai1);
                        loadCommunityDynamicImage(dyn.resources.get(1), ai2);
                        loadCommunityDynamicImage(dyn.resources.get(2), ai4);
                        loadCommunityDynamicImage(dyn.resources.get(3), ai5);

                    } else if (resources.size() == 5) {
                        // Five resources fill cells 1 to 5 in order with indices 0 to 4; only cell
                        // 6 stays hidden.
                        mediaClick(ai3, dyn, 2, clickListener);
                        mediaClick(ai4, dyn, 3, clickListener);
                        mediaClick(ai5, dyn, 4, clickListener);
                        ai1.setVisibility(View.VISIBLE);
                        ai2.setVisibility(View.VISIBLE);
                        ai3.setVisibility(View.VISIBLE);
                        ai4.setVisibility(View.VISIBLE);
                        ai5.setVisibility(View.VISIBLE);
                        ai6.setVisibility(View.GONE);

                        loadCommunityDynamicImage(dyn.resources.get(0), ai1);
                        loadCommunityDynamicImage(dyn.resources.get(1), ai2);
                        loadCommunityDynamicImage(dyn.resources.get(2), ai3);
                        loadCommunityDynamicImage(dyn.resources.get(3), ai4);
                        loadCommunityDynamicImage(dyn.resources.get(4), ai5);

                    } else if (resources.size() == 6) {
                        // Six resources fill every cell, each index matching its resource
                        // position.
                        mediaClick(ai3, dyn, 2, clickListener);
                        mediaClick(ai4, dyn, 3, clickListener);
                        mediaClick(ai5, dyn, 4, clickListener);
                        mediaClick(ai6, dyn, 5, clickListener);
                        ai1.setVisibility(View.VISIBLE);
                        ai2.setVisibility(View.VISIBLE);
                        ai3.setVisibility(View.VISIBLE);
                        ai4.setVisibility(View.VISIBLE);
                        ai5.setVisibility(View.VISIBLE);
                        ai6.setVisibility(View.VISIBLE);

                        loadCommunityDynamicImage(dyn.resources.get(0), ai1);
                        loadCommunityDynamicImage(dyn.resources.get(1), ai2);
                        loadCommunityDynamicImage(dyn.resources.get(2), ai3);
                        loadCommunityDynamicImage(dyn.resources.get(3), ai4);
                        loadCommunityDynamicImage(dyn.resources.get(4), ai5);
                        loadCommunityDynamicImage(dyn.resources.get(5), ai6);

                    }

                }
                break;
            }

        }

    }

    /**
     * 动态内容
     *
     * @param etvContent View
     * @param bean       数据
     */
    public static void setContent(ExpandableTextView etvContent, CommunityDynamicBean bean) {
        if (etvContent == null || bean == null)
            return;
        // The view is hidden only when the text is empty and the post is not anonymous; an
        // anonymous post keeps the view visible even with no text.
        if (DataUtils.isEmpty(bean.text) && !bean.anon) {
            etvContent.setVisibility(View.GONE);
        } else {
            etvContent.setVisibility(View.VISIBLE);
            etvContent.setText(bean.text);
        }
    }

    /**
     * 动态内容
     *
     * @param etvContent               View
     * @param mTvContentTag            View
     * @param mCommunityDynamicBean 数据
     */
    public static void setContent(ExpandableTextView etvContent, AppCompatTextView mTvContentTag, CommunityDynamicBean mCommunityDynamicBean) {
        if (etvContent == null || mCommunityDynamicBean == null)
            return;
        // The tag view is made visible in every case, even when the chosen tag is an empty string.
        mTvContentTag.setVisibility(View.VISIBLE);
        // Tag order: anonymous wins, then visibleType 0 gives the open label, 1 the private label
        // and any other value an empty string; for example anon true with visibleType 1 shows the
        // cloaking label.
        String tag = mCommunityDynamicBean.anon ?
                StringUtils.getString(R.string.cloaking_help) : //匿名
                mCommunityDynamicBean.visibleType == 0 ?
                        StringUtils.getString(R.string.txt_open_title)//公开
                        :
                        mCommunityDynamicBean.visibleType == 1 ?
                                StringUtils.getString(R.string.txt_private_hint) //私密
                                : //其他
                                "";
        // The text is set without an emptiness check, unlike the two-argument overload, so the
        // view is never hidden here.
        etvContent.setText(mCommunityDynamicBean.text);
        mTvContentTag.setText(tag);
    }

    /**
     * 媒体文件类型
     */
    public static boolean isVideo(int rtype) {
        //0 无 1 语音 2 图片 3 视频
        return rtype == 3;
    }

    /**
     * 媒体文件类型
     */
    public static boolean isImage(int rtype) {
        //0 无 1 语音 2 图片 3 视频
        return rtype == 2;
    }

    /**
     * 媒体文件类型
     */
    public static boolean isVoice(int rtype) {
        //0 无 1 语音 2 图片 3 视频
        return rtype == 1;
    }

    /**
     * 媒体文件类型=> 动态
     */
    public static boolean isVideoOrImage(int rtype) {
        //0 无 1 语音 2 图片 3 视频
        return rtype == 2 || rtype == 3;
    }

    /**
     * 评论类型是否为动态评论
     */
    public static boolean isDynamicCommentType(int type) {
        // Type 0 marks a comment on a post; isReplyComment treats type 2 as a reply to a comment.
        return type == 0;
    }

    /**
     * 动态主题内容
     *
     * @param tvContent View
     * @param bean      数据
     */
    public static void setTopicContent(TextView tvContent, CommunityDynamicBean bean) {
        // Delegates with hide false, so the topic view is always left enabled.
        setTopicContent(tvContent, bean, false);
    }

    /**
     * 动态主题内容
     *
     * @param tvContent View
     * @param bean          数据
     * @param hide          是否禁用
     */
    public static void setTopicContent(TextView tvContent, CommunityDynamicBean bean, boolean hide) {
        if (tvContent == null || bean == null)
            return;
        // Both branches set the enabled state, so a recycled view disabled for one post is
        // re-enabled for the next.
        if (hide)
            tvContent.setEnabled(false);
        else
            tvContent.setEnabled(true);
        // A null or empty topic list hides the view.
        if (DataUtils.isEmptyList(bean.topicsName)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            StringBuilder topicString = new StringBuilder();
            // Topic names are joined with no separator; any marker or spacing comes from
            // UIUtils.replaceHashKey for each name.
            for (String t : bean.topicsName) {
                topicString.append(UIUtils.replaceHashKey(t));
            }
            UIUtils.setText(tvContent, topicString);
        }
    }

    /**
     * 动态主题内容
     *
     * @param tvContent View
     * @param bean          数据
     * @param hide          是否禁用
     * @param btnCommunityBuy  View
     */
    public static void setTopicContent(TextView tvContent, CommunityDynamicBean bean, boolean hide, View btnCommunityBuy) {
        // Same steps and result as the three-argument overload.
        if (tvContent == null || bean == null)
            return;
        if (hide)
            tvContent.setEnabled(false);
        else
            tvContent.setEnabled(true);
        if (DataUtils.isEmptyList(bean.topicsName)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            StringBuilder topicString = new StringBuilder();
            for (String t : bean.topicsName) {
                topicString.append(UIUtils.replaceHashKey(t));
            }
            UIUtils.setText(tvContent, topicString);
        }
    }

    /**
     * 刷新音播放动画和播放状态 根据控件的背景帧动画
     *
     * @param aiv  View
     * @param play 播放还是停止
     */
    public static void updateVoiceAnimation(ImageView aiv, boolean play) {

        // The frame animation lives in the view's background, not its image.
        Drawable background = aiv.getBackground();
        // With any other background only the image swap below takes effect.
        if (background instanceof AnimationDrawable) {
            AnimationDrawable mAnim = (AnimationDrawable) background;
            if (play) {
                //start播放正在播放的动画
                if (!mAnim.isRunning()) {
                    mAnim.start();
                }
            } else {
                //结束之前播放点动画
                if (mAnim.isRunning()) {
                    mAnim.stop();
                }
            }
        }
        // Playing clears the foreground image so the animated background shows through; stopping
        // puts the static icon back over it.
        if (play) {
            aiv.setImageDrawable(null);
        } else {
            aiv.setImageResource(R.mipmap.icon_play_voice_2);
        }
    }

    /**
     * 加载动态图片
     *
     * @param p   本地路径或地址
     * @param img View
     */
    public static void loadCommunityDynamicImage(String p, ImageView img) {
        // A path that exists as a local file is loaded as-is; anything else is taken as a remote
        // key and turned into a URL by QiuNiuManger.getUrlPath.
        if (!FileUtils.existsFile(p)) {
            p = QiuNiuManger.getUrlPath(p);
        }
        // Images are drawn with a 6dp corner radius converted to pixels.
        GlideManger.get().loadRoundImage(p, img, ConvertUtils.dp2px(6));
    }

    /**
     * 动态包含的图片的点击效果
     *
     * @param media         视频的封面图
     * @param dyn           数据
     * @param currentPhoto  点击的位置
     * @param clickListener 点击事件
     */
    public static void mediaClick(View media, CommunityDynamicBean dyn, int currentPhoto, OnCommunityClickListener clickListener) {
        // The listener reads dyn.resources when tapped, not when bound, converting all of them to
        // URLs; currentPhoto tells the receiver which one was tapped, and a null listener makes
        // the tap do nothing.
        media.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onClickMedia(v, QiuNiuManger.getUrlPaths(dyn.resources), currentPhoto, dyn.uid, dyn.id, dyn.anon);
        });
    }

    /**
     * 创建分享的 H5 界面
     *
     * @param bean 动态数据
     * @return UMWeb 分享需要的数据
     */
    public static UMWeb createUMWeb(CommunityDynamicBean bean) {
        // The share link points at the post's H5 page with the post id as the contentId parameter.
        String shareUrl = WebHelp.createH5Url(IApiService.H5.SHARE_COMMUNITY_DYNAMIC, "contentId", bean.id);
        LogUtils.w("wxx", "share url=" + shareUrl);
        UMWeb umWeb = new UMWeb(shareUrl);
        // Posts with empty text fall back to the default title resource; otherwise the full post
        // text is the title.
        if (DataUtils.isEmpty(bean.text)) {
            umWeb.setTitle(DataUtils.getResString(R.string.community_dynamic_default_title));
        } else {
            umWeb.setTitle(bean.text);
        }
        umWeb.setDescription(DataUtils.getResString(R.string.community_dynamic_default_describe));
        Bitmap bitmap;
        // The thumbnail is the app launch icon unless the post is an image post with resources, in
        // which case the first image's URL is used; video and voice posts also get the icon.
        if (DataUtils.isEmptyList(bean.resources) || !isImage(bean.rtype)) {
            bitmap = BitmapFactory.decodeResource(UIUtils.getBaseContext().getResources(), R.mipmap.icon_app_launch);
            umWeb.setThumb(new UMImage(UIUtils.getBaseContext(), bitmap));
        } else {
            umWeb.setThumb(new UMImage(UIUtils.getBaseContext(), QiuNiuManger.getUrlPath(bean.resources.get(0))));
        }
        return umWeb;
    }

    /**
     * Group chat room share: the caller's params build the H5 link, the title is used as given,
     * and the thumbnail is always the fixed background bitmap.
     */
    public static UMWeb createGroupChatRoomUMWeb(Map<String, String> params, String title) {
        String shareUrl = WebHelp.createH5Url(IApiService.H5.SHARE_GROUP_CHAT_ROOM, params);
        LogUtils.w("wxx", "share url=" + shareUrl);
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(title);
        umWeb.setDescription(DataUtils.getResString(R.string.desc_share_group_chat_room));
        Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getBaseContext().getResources(), R.mipmap.icon_group_chat_room_background);
        umWeb.setThumb(new UMImage(UIUtils.getBaseContext(), bitmap));
        return umWeb;
    }

    /**
     * 社区评论
     * 给数字设置 0 隐藏显示
     *
     * @param tv      View
     * @param comment 评论信息
     */
    public static void setCommunityCommentText(TextView tv, CommunityDynamicBean comment) {
        // Comment count on a post: a positive number is shown, zero or below gives an empty label.
        if (tv == null || comment == null)
            return;
        String text = "";
        if (comment.comment > 0)
            text += comment.comment;
        UIUtils.setText(tv, text);
    }

    /**
     * 社区评论
     * 给数字设置 0 隐藏显示
     *
     * @param tv      View
     * @param comment 评论信息
     */
    public static void setCommunityCommentText(TextView tv, CommunityCommentBean comment) {
        // Same rule for the reply count on a comment bean.
        if (tv == null || comment == null)
            return;
        String text = "";
        if (comment.comment > 0)
            text += comment.comment;
        UIUtils.setText(tv, text);
    }



    /**
     * 动态转发
     * 给数字设置 0 隐藏显示
     *
     * @param tv      View
     * @param bean    动态数据
     */
    public static void setCommunityTranspondText(TextView tv, CommunityDynamicBean bean) {
        // Forward count: a positive number is shown, zero or below gives an empty label.
        if (tv == null || bean == null)
            return;
        String text = "";
        if (bean.forward > 0)
            text += bean.forward;
        UIUtils.setText(tv, text);
    }

    /**
     * 判断是否是自己
     *
     * @param bean 动态数据
     * @return 是自己
     */
    public static boolean isMe(CommunityDynamicBean bean) {
        // A null bean counts as not the current user; otherwise a uid match or the bean's self
        // flag is enough.
        if (bean == null) return false;
        return UserInfoHelp.get().getUserId().equals(bean.uid) || bean.self;
    }

    /**
     * 点击头像动态和评论 拿去详细数据
     *
     * @param uid String
     */
    public static void clickUserHead(String uid) {
        LogUtils.w("clickUserHead--", uid+"---"+  UserInfoHelp.get().getUserId().equals(uid));
        // An empty uid or the current user's own uid means no navigation, so tapping your own
        // avatar does nothing.
        if (DataUtils.isEmpty(uid) || TextUtils.equals(UserInfoHelp.get().getUserId(), uid))
            return;

        // Opens the photo preview screen built from the uid through PreviewPhotoBean.create.
        ARouterIntent.startActivityToPreviewPhotoNew(PreviewPhotoBean.create(uid));
    }

    /**
     * 点击头像动态和评论 拿去详细数据
     *
     * @param uid String
     */
    public static void clickUserHead(String uid, Activity activity) {
        // Same checks and destination as the single-argument version, without the log line.
        if (DataUtils.isEmpty(uid) || TextUtils.equals(UserInfoHelp.get().getUserId(), uid))
            return;

        ARouterIntent.startActivityToPreviewPhotoNew(PreviewPhotoBean.create(uid));
    }

    /**
     * 是否时评论的评论
     *
     * @param comment CommunityCommentBean
     * @return 时
     */
    public static boolean isReplyComment(CommunityCommentBean comment) {
        // Type 2 marks a reply to a comment; a null comment is not a reply.
        if (comment != null) {
            return comment.type == 2;
        } else return false;
    }

    /**
     * 播放点赞动画
     *
     * @param lavLikeAnim LottieAnimationView
     */
    public static void playLikeAnim(LottieAnimationView lavLikeAnim) {
        // The view is shown before playback and played at double speed.
        lavLikeAnim.setVisibility(View.VISIBLE);
        lavLikeAnim.setSpeed(2);
        lavLikeAnim.playAnimation();
        // A new listener is added on every call. It hides the view when the animation ends and
        // removes itself when the animation ends or is cancelled.
        lavLikeAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lavLikeAnim.setVisibility(View.GONE);
                lavLikeAnim.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lavLikeAnim.removeAnimatorListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 显示点赞总数，总数为 0 时不处理
     *
     * @param tvTopLike 显示的布局
     * @param hug       抱抱 数量
     * @param ok        支持 数量
     * @param like      喜欢 数量
     */
    public static void setCommunityLikeTextCount(TextView tvTopLike, int hug, int ok, int like) {
        // Sums the three reaction counts; a zero total leaves the view's text and color untouched,
        // for example 0+0+0 changes nothing while 1+2+0 shows "3".
        int countSize = hug + ok + like;
        if (countSize == 0)
            return;

        UIUtils.setText(tvTopLike, String.valueOf(countSize));
        // Non-zero totals are drawn in the light gray color.
        UIUtils.setTextColor(tvTopLike, R.color.colorFFC1C1C1);
    }

    /**
     * 给数字设置 0 隐藏显示
     *
     * @param tvLikeLike 喜欢
     * @param like   喜欢 数量
     * @param tvLikeOk  支持
     * @param ok   支持 数量
     * @param tvLikeHug ：抱抱
     * @param hug    抱抱 数量
     * @param checkType  选中状态
     */
    public static void setCommentLikeTextPopup(TextView tvLikeLike, int like, TextView tvLikeOk, int ok, TextView tvLikeHug, int hug, int checkType) {
        // Same steps as setCommunityLikeTextType, with the comment-style icon set.
        if (tvLikeLike == null || tvLikeOk == null || tvLikeHug == null)
            return;
        UIUtils.setText(tvLikeLike, like > 0 ? like + "" : "");
        UIUtils.setText(tvLikeOk, ok > 0 ? ok + "" : "");
        UIUtils.setText(tvLikeHug, hug > 0 ? hug + "" : "");
        tvLikeLike.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeLike.getContext(), 5));
        tvLikeOk.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeOk.getContext(), 5));
        tvLikeHug.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeHug.getContext(), 5));
        //0 默认  1：喜欢  2 ：支持 3 ：抱抱
        switch (checkType) {
            case 0:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_like_default, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_ok_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_hug_default, 0, 0, 0);
                break;
            case 1:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_like_light, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_ok_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_hug_default, 0, 0, 0);
                break;
            case 2:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_like_default, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_ok_light, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_hug_default, 0, 0, 0);
                break;
            case 3:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_like_default, 0, 0, 0);
                tvLikeOk.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_ok_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_hug_light, 0, 0, 0);
                break;
        }
    }

    /**
     * 给数字设置 0 隐藏显示
     *
     * @param tvTopLike 喜欢
     * @param like      喜欢 数量
     * @param tvTopOk   支持
     * @param ok        支持 数量
     * @param tvTopHug  抱抱
     * @param hug       抱抱 数量
     */
    public static void setCommunityBottomLikeCount(TextView tvTopLike, int like, TextView tvTopOk, int ok, TextView tvTopHug, int hug) {
        // Only the numbers are set, no icons or padding; each positive count is shown and zero or
        // below gives an empty label.
        if (tvTopLike == null || tvTopOk == null || tvTopHug == null)
            return;

        String strHug = hug > 0 ? hug + "" : "";
        String strOk = ok > 0 ? ok + "" : "";
        String strLike = like > 0 ? like + "" : "";
        UIUtils.setText(tvTopLike, strLike);
        UIUtils.setText(tvTopOk, strOk);
        UIUtils.setText(tvTopHug, strHug);
    }

    /**
     * 是否有数字
     *
     * @param textView View
     * @param isCount  是否有数字
     */
    public static void setLikeCountColor(TextView textView, boolean isCount) {
        // Gray shade depends on whether a count exists: darker when there is one, lighter when
        // not.
        if (isCount) {
            UIUtils.setTextColor(textView, R.color.colorFF777777);
        } else {
            UIUtils.setTextColor(textView, R.color.colorFFC1C1C1);
        }
    }


    /**
     * 播放点赞类型动画
     *
     * @param type         0 是清除动画 其他就是播放背景动画
     * @param lavLikeHug   LottieAnimationView
     * @param lavLikeOk    LottieAnimationView
     * @param lavLikeLike  LottieAnimationView
     */
    public static void playLikeTypeAnim(int type, LottieAnimationView lavLikeHug, LottieAnimationView lavLikeOk, LottieAnimationView lavLikeLike) {
        // Type 0 hides all three animation views; types 1 to 3 show and play only their own view
        // and stop early if that view is null.
        switch (type) {
            //0 默认  1：喜欢  2 ：支持 3 ：抱抱
            case 0:
                lavLikeHug.setVisibility(View.GONE);
                lavLikeOk.setVisibility(View.GONE);
                lavLikeLike.setVisibility(View.GONE);
                break;
            case 1:
                if (lavLikeLike == null)
                    return;
                lavLikeLike.setVisibility(View.VISIBLE);
                lavLikeLike.playAnimation();
                // A fresh listener is added for each play; on end it hides the view, cancels the
                // animation and removes itself, so listeners do not pile up across taps.
                lavLikeLike.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lavLikeLike.setVisibility(View.GONE);
                        lavLikeLike.cancelAnimation();
                        lavLikeLike.removeAnimatorListener(this);
                    }
                });
                break;
            case 2:
                if (lavLikeOk == null)
                    return;
                lavLikeOk.setVisibility(View.VISIBLE);
                lavLikeOk.playAnimation();
                // Same one-shot pattern for the support animation.
                lavLikeOk.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lavLikeOk.setVisibility(View.GONE);
                        lavLikeOk.cancelAnimation();
                        lavLikeOk.removeAnimatorListener(this);
                    }
                });
                break;
            case 3:
                if (lavLikeHug == null)
                    return;
                lavLikeHug.setVisibility(View.VISIBLE);
                lavLikeHug.playAnimation();
                // Same one-shot pattern for the hug animation.
                lavLikeHug.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lavLikeHug.setVisibility(View.GONE);
                        lavLikeHug.cancelAnimation();
                        lavLikeHug.removeAnimatorListener(this);
                    }
                });
                break;
        }
    }

    /**
     * Delegates to Object, so equality stays identity-based.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Looks up the three reaction animation views by id inside the holder's item view; each one
     * found is cancelled and hidden and any missing one is skipped, so a recycled item does not
     * carry on a running animation.
     */
    public static void cancelLikeAnim(RecyclerView.ViewHolder viewHolder) {

        LottieAnimationView lavLikeHug = viewHolder.itemView.findViewById(R.id.lav_hug);
        if (lavLikeHug != null) {
            lavLikeHug.cancelAnimation();
            lavLikeHug.setVisibility(View.GONE);
        }
        LottieAnimationView lavLikeOk = viewHolder.itemView.findViewById(R.id.lav_ok);
        if (lavLikeOk != null) {
            lavLikeOk.cancelAnimation();
            lavLikeOk.setVisibility(View.GONE);
        }
        LottieAnimationView lavLikeLike = viewHolder.itemView.findViewById(R.id.lav_normal);
        if (lavLikeLike != null) {
            lavLikeLike.cancelAnimation();
            lavLikeLike.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 Nick
     *
     * @param tvName 标题
     * @param bean   数据
     */
    public static void setNameText(TextView tvName, CommunityCommentBean bean) {
        // Comment variant: there is no self flag, so only the uid check through UserInfoHelp
        // decides whether the "me" label is shown.
        if (tvName == null || bean == null)
            return;
        // Reset to black first so a recycled view does not keep the "me" highlight color.
        UIUtils.setTextColor(tvName, R.color.colorBlack);
        if (UserInfoHelp.get().isMy(bean.uid)) {
            UIUtils.setText(tvName, R.string.me);
            UIUtils.setTextColor(tvName, R.color.colorFF70C9D4);
        } else {
            /*
              判断是否 匿名 如果是那么隐藏
             */
            if (bean.anon) {
                UIUtils.setText(tvName, DataUtils.getResString(R.string.cloaking_help));
            } else {
                UIUtils.setText(tvName, bean.nickname);
            }
        }
    }

    public static void setNameText(TextView mTvPrivateNickname, MsgNotificationBean mMsgNotificationBean) {
        // Delegates with isFirst false, so the bean's getUid() is used for the self check.
        setNameText(mTvPrivateNickname, mMsgNotificationBean, false);
    }

    public static void setNameText(TextView tvPrivateNickname, MsgNotificationBean mMsgNotificationBean, boolean isFirst) {
        if (tvPrivateNickname == null || mMsgNotificationBean == null)
            return;
        UIUtils.setTextColor(tvPrivateNickname, R.color.colorBlack);
        // isFirst picks the sender uid; otherwise getUid() is used, and only that uid is checked
        // against the current user.
        String uid = isFirst ? mMsgNotificationBean.senderUid : mMsgNotificationBean.getUid();
        if (UserInfoHelp.get().isMy(uid)) {
            UIUtils.setText(tvPrivateNickname, R.string.me);
            UIUtils.setTextColor(tvPrivateNickname, R.color.colorFF70C9D4);
        } else {
            /*
              判断是否 匿名 如果是那么隐藏
             */
            if (mMsgNotificationBean.isAnon()) {
                UIUtils.setText(tvPrivateNickname, DataUtils.getResString(R.string.cloaking_help));
            } else {
                UIUtils.setText(tvPrivateNickname, mMsgNotificationBean.getNickname());
            }
        }
    }

    /**
     * 设置标签位置是否展示
     *
     * @param mCommunityDynamicBean 动态数据
     * @param mCtgTag               Group
     */
    public static void setTagAddressVisible(CommunityDynamicBean mCommunityDynamicBean, View mCtgTag) {
        if (mCommunityDynamicBean == null) return;
        // The group shows when the location name or the topic list is non-null; an empty name or
        // an empty list still counts, unlike the isEmpty checks used by setCommunityAddress and
        // setTopicContent.
        if ((mCommunityDynamicBean.location != null && mCommunityDynamicBean.location.name != null) || mCommunityDynamicBean.topicsName != null) {
            mCtgTag.setVisibility(View.VISIBLE);
        } else {
            mCtgTag.setVisibility(View.GONE);
        }
    }

    /**
     * 给数字设置 0 隐藏显示
     *
     * @param tvLikeLike 喜欢
     * @param like       喜欢 数量
     * @param tvLikeHug  抱抱
     * @param hug        抱抱 数量
     * @param tvLikeOk   支持
     * @param ok         支持 数量
     * @param tvComment 评论
     * @param comment   评论 数量
     * @param checkType  选中状态
     */
    public static void setCommunityLikeTextTypeComment(TextView tvLikeLike, int like, TextView tvLikeHug, int hug, TextView tvLikeOk, int ok, TextView tvComment, int comment, int checkType) {
        // Comment-row variant with four counts; drawable padding and icons are set only on the
        // like and hug views, the support view only gets its number.
        if (tvLikeLike == null || tvLikeOk == null || tvLikeHug == null || tvComment == null)
            return;
        UIUtils.setText(tvLikeLike, like > 0 ? like + "" : "");
        UIUtils.setText(tvLikeHug, hug > 0 ? hug + "" : "");
        UIUtils.setText(tvLikeOk, ok > 0 ? ok + "" : "");
        UIUtils.setText(tvComment, comment > 0 ? comment + "" : "");
        tvLikeLike.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeLike.getContext(), 5));
        tvLikeHug.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeHug.getContext(), 5));
        //0 默认  1：喜欢  3 ：抱抱
        switch (checkType) {
            case 0:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_default, 0, 0, 0);
                break;
            case 1:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_light, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_default, 0, 0, 0);
                break;
            case 3:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_hug_light, 0, 0, 0);
                break;
        }
    }

    /**
     * 给数字设置 0 隐藏显示
     *
     * @param tvLikeLike 喜欢
     * @param like       喜欢 数量
     * @param checkType  选中状态
     */
    public static void setCommunityLikeTextTypeSingle(TextView tvLikeLike, int like, int checkType) {
        // Single-count variant: the number is shown when positive and the icon is lit for
        // checkType 1, default for 0, and left unchanged for any other value.
        if (tvLikeLike == null)
            return;
        UIUtils.setText(tvLikeLike, like > 0 ? like + "" : "");
        tvLikeLike.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeLike.getContext(), 5));
        //0 默认  1：喜欢
        switch (checkType) {
            case 0:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_default, 0, 0, 0);
                break;
            case 1:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_like_light, 0, 0, 0);
                break;
        }
    }

    /**
     * 给数字设置 0 隐藏显示
     *
     * @param tvLikeLike 喜欢
     * @param like   喜欢 数量
     * @param tvLikeHug  抱抱
     * @param hug    抱抱 数量
     * @param tvLikeOk   支持
     * @param ok     支持 数量
     * @param tvComment 评论
     * @param comment   评论 数量
     * @param checkType  选中状态
     */
    public static void setCommunityLikeTextPhoto(TextView tvLikeLike, int like, TextView tvLikeHug, int hug, TextView tvLikeOk, int ok, TextView tvComment, int comment, int checkType) {
        // Same flow as setCommunityLikeTextTypeComment, using the photo-screen icon set.
        if (tvLikeLike == null || tvLikeOk == null || tvLikeHug == null || tvComment == null)
            return;
        UIUtils.setText(tvLikeLike, like > 0 ? like + "" : "");
        UIUtils.setText(tvLikeHug, hug > 0 ? hug + "" : "");
        UIUtils.setText(tvLikeOk, ok > 0 ? ok + "" : "");
        UIUtils.setText(tvComment, comment > 0 ? comment + "" : "");
        tvLikeLike.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeLike.getContext(), 5));
        tvLikeHug.setCompoundDrawablePadding(ScreenUtils.dp2px(tvLikeHug.getContext(), 5));
        //0 默认  1：喜欢  3 ：抱抱
        switch (checkType) {
            case 0:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_photo_like_like_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_photo_like_hug_default, 0, 0, 0);
                break;
            case 1:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_photo_like_like_light, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_photo_like_hug_default, 0, 0, 0);
                break;
            case 3:
                tvLikeLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_photo_like_like_default, 0, 0, 0);
                tvLikeHug.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_photo_like_hug_light, 0, 0, 0);
                break;
        }
    }

}
