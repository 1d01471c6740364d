/*
 * Renders WishMessageBean rows in one item layout that holds two sections. Only the section
 * matching wishType is shown. wishType 1 shows head, name, sex icon and a chat button. wishType 2
 * shows an agree button driven by agreeStatus, a request time, text, and an optional voice clip or
 * image. All voice rows share one lazily built ExoPlayerHelper. mPlayPosition and isPlay track the
 * playing row, a player listener keeps isPlay in step, and detaching that row or calling onStop
 * halts playback. Taps go to OnClickWishMessageViewListener. notifyAgreeStatus marks every row
 * from one chatUserId as agreed and forwards the status to WishMessageBoxManger.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishMessageBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class WishVolunteerAdapter extends BaseRecyclerAdapter<WishVolunteerAdapter.ViewHolder, WishMessageBean> {

    ///////////////play voice/////////
    private ExoPlayerHelper mMediaPlayer;
    /**
     * Row whose clip was last started; -1 until any voice row is tapped. It is not cleared by
     * onStop.
     */
    private int mPlayPosition = -1;
    /**
     * Whether audio is believed to be playing. It is flipped by taps, cleared by onStop and
     * overwritten by the player's isPlaying callback.
     */
    private boolean isPlay;
    /**
     * Optional; every handler checks it for null and does nothing without it.
     */
    private OnClickWishMessageViewListener onClickWishMessageViewListener;

    public WishVolunteerAdapter(Context context, List<WishMessageBean> list) {
        super(context, list);
    }

    public interface OnClickWishMessageViewListener {
        /**
         * 举报
         */
        void onClickReport(View view, int position);

        /**
         * 点击图片
         */
        void onClickImageMedia(View view, int position);

        /**
         * 点击聊天
         */
        void onClickGoChat(View view, int position);

        /**
         * 点击同意
         */
        void onClickAgreement(View view, int position);

        /**
         * 点击头像
         */
        void onClickHead(View view, int position);
    }

    public void setOnClickWishMessageViewListener(WishVolunteerAdapter.OnClickWishMessageViewListener onClickWishMessageViewListener) {
        this.onClickWishMessageViewListener = onClickWishMessageViewListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        WishMessageBean wishVolunteerBean = mData.get(position);
        LogUtils.w("onBindViewDataHolder--", wishVolunteerBean.toString());
        // Both sections are hidden before choosing one, so a recycled holder never shows the
        // previous row's section. A wishType other than 1 or 2 leaves the item blank.
        holder.mClImmediatelyParent.setVisibility(View.GONE);
        holder.mClSubscribeParent.setVisibility(View.GONE);
        if (wishVolunteerBean.wishType == 1) {//立即追愿
            holder.mClImmediatelyParent.setVisibility(View.VISIBLE);
            // roleIdsJson is turned into a string list that is passed along with the nickname to
            // the name layout.
            holder.mKtlName.setTextAndKolData(wishVolunteerBean.nickName, DataUtils.jsonToStringList(wishVolunteerBean.roleIdsJson));
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(wishVolunteerBean.head), holder.mCivHead);
            UIUtils.setImageRes(holder.mAivSex, wishVolunteerBean.sex == UserInfoHelp.WOMEN ? R.mipmap.icon_wish_sex_women : R.mipmap.icon_wish_sex_man);
            // Each bind installs a fresh handler holding this bind's position, so a recycled view
            // reports its current row.
            holder.mAtvGoChat.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    if (onClickWishMessageViewListener != null) {
                        onClickWishMessageViewListener.onClickGoChat(view, position);
                    }
                }
            });
        } else if (wishVolunteerBean.wishType == 2) { //预约追愿
            holder.mClSubscribeParent.setVisibility(View.VISIBLE);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(wishVolunteerBean.head), holder.mCivSubscribeHead);
            holder.mAivSubscribeSex.setImageResource(wishVolunteerBean.sex == UserInfoHelp.WOMEN ? R.mipmap.icon_wish_sex_women : R.mipmap.icon_wish_sex_man);
            holder.mCivSubscribeHead.setBorderColor(UIUtils.getColor(wishVolunteerBean.sex == UserInfoHelp.WOMEN ? R.color.colorFFCA635C : R.color.colorFF83A8C3));

            // 0 gives an enabled orange button that fires onClickAgreement. 1 gives a disabled
            // grey button. Any other value leaves the button's last colors, text, enabled state
            // and click handler as they were.
            int agreeStatus = wishVolunteerBean.agreeStatus;
            if (agreeStatus == 0) { //同意
                GradientDrawable roundDrawable = UIUtils.getRoundDrawable(R.color.colorFFEF995E);
                holder.mBtvSubscribeStatus.setEnabled(true);
                holder.mBtvSubscribeStatus.setBackground(roundDrawable);
                UIUtils.setTextColor(holder.mBtvSubscribeStatus, R.color.colorWhite);
                holder.mBtvSubscribeStatus.setOnClickListener(new DelayClickView() {
                    @Override
                    public void onClickView(View view) {
                        if (onClickWishMessageViewListener != null) {
                            onClickWishMessageViewListener.onClickAgreement(view, position);
                        }
                    }
                });
                UIUtils.setText(holder.mBtvSubscribeStatus, R.string.agree);
            } else if (agreeStatus == 1) { //已同意
                GradientDrawable roundDrawable = UIUtils.getRoundDrawable(R.color.colorFFF6F6F6);
                holder.mBtvSubscribeStatus.setEnabled(false);
                holder.mBtvSubscribeStatus.setBackground(roundDrawable);
                UIUtils.setTextColor(holder.mBtvSubscribeStatus, R.color.colorFF46495C);
                UIUtils.setText(holder.mBtvSubscribeStatus, R.string.agreeing);
            }

            holder.mKtlSubscribeName.setTextAndKolData(wishVolunteerBean.nickName, DataUtils.jsonToStringList(wishVolunteerBean.roleIdsJson));
            UIUtils.setText(holder.mAtvSubscribeTime, DateUtils.getDateFormat(wishVolunteerBean.requestTimestamp, "MM/dd HH:mm"));
            //内容处理
            holder.mEtvSubscribeContent.setText(DataUtils.getResString(R.string.ta_talk_s, DataUtils.isEmpty(wishVolunteerBean.text) ?
                    DataUtils.getResString(R.string.wish_request_default_text) : wishVolunteerBean.text));

            int rType = wishVolunteerBean.rType;
            switch (rType) {
                case 1://语音
                    // The shared player is built only when a voice row is first bound; rows
                    // without voice never create it.
                    initMediaPlayer();
                    holder.mClSubscribeMedia.setVisibility(View.VISIBLE);
                    holder.mClSubscribeVoiceParent.setVisibility(View.VISIBLE);
                    holder.mAivSubscribeImage.setVisibility(View.GONE);
                    UIUtils.setText(holder.mAtvVoiceDuration, DataUtils.getResString(R.string.seconds_s, wishVolunteerBean.duration));
                    holder.mClSubscribeVoiceParent.setOnClickListener(new DelayClickView() {
                        @Override
                        public void onClickView(View view) {

                            // Tapping the current row flips isPlay. Tapping another row takes over
                            // and always starts. For example, tapping row 2 starts it, a second
                            // tap stops it, and tapping row 5 while 2 plays stops 2 and starts 5.
                            if (mPlayPosition == position) {
                                isPlay = !isPlay;
                            } else {
                                mPlayPosition = position;
                                isPlay = true;
                            }

                            if (isPlay) {
                                // Whatever is playing is stopped before the new item is prepared.
                                // onStop sets isPlay to false here, and autoplay starts the clip
                                // after prepare.
                                onStop();
                                MediaItem mediaItem = new MediaItem.Builder()
                                        .setUri(QiuNiuManger.getUrlPath(wishVolunteerBean.path))
                                        .setMediaId(DataUtils.getCheckString(wishVolunteerBean.wishLeaveMessageId) + position)
                                        .build();
                                mMediaPlayer.prepare(mediaItem);
                            } else {
                                onStop();
                            }
                        }
                    });
                    break;
                case 2://图片
                    holder.mClSubscribeMedia.setVisibility(View.VISIBLE);
                    holder.mClSubscribeVoiceParent.setVisibility(View.GONE);
                    holder.mAivSubscribeImage.setVisibility(View.VISIBLE);
                    GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(wishVolunteerBean.path),
                            holder.mAivSubscribeImage, ScreenUtils.dp2px(mContext, 4));
                    holder.mAivSubscribeImage.setOnClickListener(new DelayClickView() {
                        @Override
                        public void onClickView(View view) {
                            if (onClickWishMessageViewListener != null) {
                                onClickWishMessageViewListener.onClickImageMedia(view, position);
                            }
                        }
                    });
                    break;
                // rType 3 and any unknown type hide the whole media area, including the voice
                // bubble and the image.
                case 3:
                default:
                    holder.mClSubscribeMedia.setVisibility(View.GONE);
                    break;
            }

            // Unlike the other handlers, report uses a plain OnClickListener.
            holder.mAivReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickWishMessageViewListener != null) {
                        onClickWishMessageViewListener.onClickReport(v, position);
                    }
                }
            });
            holder.mCivSubscribeHead.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    if (onClickWishMessageViewListener != null) {
                        onClickWishMessageViewListener.onClickHead(view, position);
                    }
                }
            });
        }
    }

    /**
     * 获取已同意的数量
     */
    public int getSureCount() {
        // Counts every row whose agreeStatus is 1, whatever its wishType, by walking the whole
        // list.
        int i = 0;
        for (WishMessageBean wishMessageBean : mData) {
            if (wishMessageBean.agreeStatus == 1) {
                i++;
            }
        }

        return i;
    }

    /**
     * 音频播放器初始化
     */
    private void initMediaPlayer() {
        // Later calls reuse the existing player. The listener mirrors playback into isPlay, so a
        // clip that ends by itself clears the flag. A later tap on the same row then toggles it to
        // true and replays the clip.
        if (mMediaPlayer == null) {
            mMediaPlayer = ExoPlayerHelper.create()
                    .setAutoPlay(true)
                    .setRepeatMode(Player.REPEAT_MODE_OFF)
                    .setRequestAudioFocus(true);
            mMediaPlayer.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    isPlay = isPlaying;
                }
            });
        }
    }

    @Override
    public void onBaseViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onBaseViewDetachedFromWindow(holder);
        // Only this adapter's holders are checked. When the row playing scrolls out and detaches,
        // playback stops. mPlayPosition is kept, so tapping that row again starts it fresh.
        if (holder instanceof ViewHolder) {
            if (((ViewHolder) holder).getAdapterPosition() == mPlayPosition) {
                onStop();
            }
        }
    }

    public void onStop() {
        // Does nothing before any voice row has been bound, because the player does not exist yet.
        if (mMediaPlayer != null) {
            isPlay = false;
            mMediaPlayer.onStop();
        }
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(UIUtils.inflateView(mContext, parent, R.layout.item_wish_voluntter_view));
    }

    public void notifyAgreeStatus(WishMessageBean wishMessageBean) {
        for (WishMessageBean item : mData) {
            // Every row from the same chatUserId is marked agreed locally. The manager is then
            // given the passed bean's own agreeStatus, and all rows are redrawn.
            if (TextUtils.equals(item.chatUserId, wishMessageBean.chatUserId)) {
                item.agreeStatus = 1;
            }
        }
        WishMessageBoxManger.getInstance().updateUserAgreeAllStatus(wishMessageBean.chatUserId, wishMessageBean.agreeStatus);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /////////////////////立即追愿/////////////////////////
        private final CircleImageView mCivHead;
        private final AppCompatImageView mAivSex;
        private final AppCompatTextView mAtvGoChat;
        private final KolTextLayout mKtlName;
        private final ConstraintLayout mClImmediatelyParent;

        ////////////////////预约追愿/////////////
        private final ConstraintLayout mClSubscribeParent;
        private final CircleImageView mCivSubscribeHead;
        private final AppCompatImageView mAivSubscribeSex;
        private final BaseTextView mBtvSubscribeStatus;
        private final KolTextLayout mKtlSubscribeName;
        private final AppCompatTextView mAtvSubscribeTime;
        private final ConstraintLayout mClSubscribeMedia;
        private final AppCompatImageView mAivSubscribeImage;
        private final ConstraintLayout mClSubscribeVoiceParent;
        private final AppCompatTextView mAtvVoiceDuration;
        private final ExpandableTextView mEtvSubscribeContent;
        private final AppCompatImageView mAivReport;

        public ViewHolder(View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAivSex = itemView.findViewById(R.id.aiv_sex);
            mAtvGoChat = itemView.findViewById(R.id.atv_go_chat);
            mKtlName = itemView.findViewById(R.id.ktl_name);
            mClImmediatelyParent = itemView.findViewById(R.id.cl_immediately_parent);

            // Pill-shaped 1dp teal outline for the chat button. The 50dp radius rounds the short
            // ends fully, and no fill color is set.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setDither(true);
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 50f));
            gradientDrawable.setStroke(ScreenUtils.dp2px(itemView.getContext(), 1f), UIUtils.getColor(R.color.colorFF70C9D4));

            mAtvGoChat.setBackgroundDrawable(gradientDrawable);

            mClSubscribeParent = itemView.findViewById(R.id.cl_subscribe_parent);
            mCivSubscribeHead = itemView.findViewById(R.id.civ_subscribe_head);
            mAivSubscribeSex = itemView.findViewById(R.id.aiv_subscribe_sex);
            mBtvSubscribeStatus = itemView.findViewById(R.id.btv_subscribe_status);
            mKtlSubscribeName = itemView.findViewById(R.id.ktl_subscribe_name);
            mAtvSubscribeTime = itemView.findViewById(R.id.atv_subscribe_time);
            mClSubscribeMedia = itemView.findViewById(R.id.cl_subscribe_media);
            mAivSubscribeImage = itemView.findViewById(R.id.aiv_subscribe_image);
            mClSubscribeVoiceParent = itemView.findViewById(R.id.cl_subscribe_voice_parent);
            mAtvVoiceDuration = itemView.findViewById(R.id.atv_voice_duration);
            mEtvSubscribeContent = itemView.findViewById(R.id.etv_subscribe_content);
            mAivReport = itemView.findViewById(R.id.aiv_report);
        }
    }
}
