/*
 * Turns a list of instant-messaging messages into chat rows, each inflated from one layout that
 * holds every bubble variant. onBindViewDataHolder resets the special containers, picks the own
 * (form) or incoming (to) side from isSelf, and dispatches on element type: text, image and sound
 * are drawn directly, while custom payloads are parsed from bytes and routed through a chain of
 * type checks in loadCustomMessage. A position-indexed flag array decides which rows show a
 * timestamp. Voice rows read play state and player helpers from the base adapter, keyed by message
 * hash code. User actions go out through OnClickMessageListener with the bound position.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.VoicePlayAdapter;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.V2ChatBackFollowMessage;
import cn.obrilia.comm.bean.V2ChatFollowMessage;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.bean.V2HarassMessage;
import cn.obrilia.comm.bean.V2HealerServiceMessage;
import cn.obrilia.comm.bean.V2HealerServiceOrderStatusMessage;
import cn.obrilia.comm.bean.V2ImageMessage;
import cn.obrilia.comm.bean.V2MatchingMessage;
import cn.obrilia.comm.bean.V2ScripInviteMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.bean.V2WelcomeMessage;
import cn.obrilia.comm.bean.V2WishGuideMessage;
import cn.obrilia.comm.bean.V2WishTextMessage;
import cn.obrilia.comm.bean.V2hHealerStartMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.CustomEmojiHelp;
import cn.obrilia.comm.manger.MediaPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.ShadowViewGroup;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.message.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list mData, mContext, mVoiceStatesMap, mVoicePlayMap and clickVoice come from
 * VoicePlayAdapter; every helper here reads the message it needs from mData by position rather
 * than receiving it, so positions passed around must still index the same list.
 */
public class MessageChatAdapter extends VoicePlayAdapter<MessageChatAdapter.ViewHolder, V2TIMMessage> {

    /**
     * Receives every user action forwarded by the rows. It may stay null: each handler checks it
     * before calling, so clicks do nothing until a listener is set.
     */
    private OnClickMessageListener onClickMessageListener;
    /**
     * Maps each position to whether a timestamp header is drawn above that row; filled by
     * checkTimeMap and read by onBindViewDataHolder.
     */
    private final SparseBooleanArray mSba = new SparseBooleanArray();
    /**
     * Appended only by checkTimeList, using the same two-minute gap rule as mSba.
     */
    private final List<Boolean> mShowTimeList = new ArrayList<>();
    /**
     * 播放语音的
     */
    private final MediaPlayerHelper mMediaPlayHelp;

    /**
     * The player helper is created on the application-level base context rather than the passed
     * context, and onStop destroys it, so the host should call onStop when it is done with the
     * adapter.
     */
    public MessageChatAdapter(Context context, List<V2TIMMessage> list) {
        super(context, list);
        mMediaPlayHelp = MediaPlayerHelper.create(UIUtils.getBaseContext());

    }

    /**
     * May be set or replaced after rows are bound: every click lambda reads this field when it
     * fires, not when it was attached.
     */
    public void setOnClickMessageListener(OnClickMessageListener onClickMessageListener) {
        this.onClickMessageListener = onClickMessageListener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Rebuilds every flag whenever the flag count differs from the message count. Position 0
     * always shows a time; each later position shows one when its timestamp is at least 120
     * (seconds, the unit the order-time formatting multiplies by 1000) after the previous message.
     * Example: timestamps 1000, 1100, 1300 give true, false (gap 100), true (gap 200). Only the
     * count is compared, so replacing messages without changing how many there are keeps the old
     * flags.
     */
    private void checkTimeMap() {
        if (mSba.size() == mData.size()) return;
        mSba.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (i == 0) {
                mSba.put(i, true);
            } else {
                long time = mData.get(i).getTimestamp();
                long previousTime = mData.get(i - 1).getTimestamp();
                // A message timestamped before its predecessor gives a negative gap and so no
                // header.
                mSba.put(i, (time - previousTime) >= 120);
            }
        }
    }

    /**
     * Appends flags for indices from 0 up to the difference between the message count and the size
     * of mSba, using the same rule as checkTimeMap; returns at once when the list already has one
     * entry per message.
     */
    private void checkTimeList() {
        if (mShowTimeList.size() == mData.size()) return;
        for (int i = 0; i < mData.size() - mSba.size(); i++) {
            if (i == 0) {
                mShowTimeList.add(true);
            } else {
                long time = mData.get(i).getTimestamp();
                long previousTime = mData.get(i - 1).getTimestamp();
                mShowTimeList.add((time - previousTime) >= 120);
            }
        }
    }

    /**
     * Order matters here. The time header and every optional container are reset first because the
     * holder is recycled from other rows; the side branch then shows its bubble; loadCustomMessage
     * may hide both bubbles for a dedicated container; loadRevokeMessage runs last so a revoked
     * message overrides whatever was drawn.
     */
    @Override
    protected void onBindViewDataHolder(MessageChatAdapter.ViewHolder holder, int i) {
        V2TIMMessage data = mData.get(i);
        LogUtils.w("onBindViewDataHolder：", data.getElemType() + "--");
        // Must run before mSba is read so that positions added since the last bind have a flag.
        checkTimeMap();
        boolean isMeSend = data.isSelf();
        int elemType = data.getElemType();
        boolean isTimeShow = mSba.get(i);
        if (isTimeShow) {
            holder.mTvTime.setVisibility(View.VISIBLE);
            UIUtils.setText(holder.mTvTime, DateUtils.getChatTimeFormat(data.getTimestamp(), true));
        } else {
            holder.mTvTime.setVisibility(View.GONE);
        }
        // Each container that only some custom types use is hidden here; the branch that needs one
        // turns it back on, so a recycled holder never shows a leftover card.
        holder.mClWelcomeParent.setVisibility(View.GONE);
        holder.mAtvRevokeMessage.setVisibility(View.GONE);
        holder.mClHarassParent.setVisibility(View.GONE);
        holder.mClFollowMessage.setVisibility(View.GONE);
        holder.mScripView.setVisibility(View.GONE);
        holder.mAtvHealerStart.setVisibility(View.GONE);
        holder.mClHealerServiceParent.setVisibility(View.GONE);
        holder.mSvgOrderParent.setVisibility(View.GONE);
        // Both image views are tagged with the bound message under the same key; loadImageMessage
        // compares this tag when a download finishes so a holder recycled for another row does not
        // receive the old picture.
        holder.mAivFormContent.setTag(R.id.aiv_form_content, data);
        holder.mAivToContent.setTag(R.id.aiv_form_content, data);
        // Own messages use the form views and incoming ones the to views; exactly one of the two
        // parent containers is visible after this branch, until a custom or revoked message hides
        // both.
        if (isMeSend) {
            // Undoes what other row kinds leave behind: call-record icons attached by
            // loadRCTCMessage, and the text colour and background that guide and wish rows change.
            holder.mTvFormText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            UIUtils.setTextColor(holder.mTvFormText, R.color.colorWhite);
            holder.mTvFormText.setBackgroundResource(R.drawable.shape_chat_form_sing_view);
            holder.mClFormParent.setVisibility(View.VISIBLE);
            holder.mClToParent.setVisibility(View.GONE);
            // All failure badges start hidden; showMessageStatus reveals at most the one that
            // matches the content type drawn below.
            holder.mAivFormImgStatus.setVisibility(View.GONE);
            holder.mAivFormTextStatus.setVisibility(View.GONE);
            holder.mClFromVoice.setVisibility(View.GONE);
            // Attached whatever the type, but only reachable while the image view is shown. The
            // captured i is the position at bind time, not a live adapter position.
            holder.mAivFormContent.setOnClickListener(v -> {
                if (onClickMessageListener != null)
                    onClickMessageListener.onClickImageMessage(v, i);
            });
            // Plain text: the text bubble replaces the image, with the send-failure badge and long
            // press wired to the text view.
            if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_TEXT) {
                holder.mTvFormText.setVisibility(View.VISIBLE);
                holder.mAivFormContent.setVisibility(View.GONE);
                V2TIMTextElem textElement = data.getTextElem();
                holder.mTvFormText.setBackgroundResource(R.drawable.shape_chat_form_sing_view);
                setTextMessage(holder.mTvFormText, textElement.getText());
                showMessageStatus(holder.mAivFormTextStatus, i);
                longClickMessageView(holder.mTvFormText, i);
            } else if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_IMAGE) {
                holder.mTvFormText.setVisibility(View.GONE);
                holder.mAivFormContent.setVisibility(View.VISIBLE);
                V2TIMImageElem imageElement = data.getImageElem();
                loadImageMessage(holder.mAivFormContent, imageElement);
                showMessageStatus(holder.mAivFormImgStatus, i);
                longClickMessageView(holder.mAivFormContent, i);
            }  // 3. 发送语音
            else if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_SOUND) {
                holder.mTvFormText.setVisibility(View.GONE);
                holder.mClFromVoice.setVisibility(View.VISIBLE);
                holder.mAivFormContent.setVisibility(View.GONE);
                V2TIMSoundElem sound = data.getSoundElem();
                showVoiceView(holder.mAtvFormVoiceLength, i, sound, holder.mAivPlayVoiceRight);
                clickPlayVoice(holder.mClFromVoice, i);
                showMessageStatus(holder.mAivFormVoiceStatus, i);
                longClickMessageView(holder.mClFromVoice, i);
            } else if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM) {
                loadCustomMessage(holder, i);
            }
            // The avatar for own messages comes from the stored user profile, not from the message
            // itself.
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()), holder.mCivFromHead);
        } else {
            // Incoming rows reset colour, icons and background of the to bubble, then hide every
            // content view so each type shows only what it needs.
            UIUtils.setTextColor(holder.mTvToText, R.color.colorFF1B1F38);
            holder.mTvToText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.mTvToText.setBackgroundResource(R.drawable.shape_chat_to_sing_view);
            holder.mClToParent.setVisibility(View.VISIBLE);
            holder.mClFormParent.setVisibility(View.GONE);
            holder.mAivToImgStatus.setVisibility(View.GONE);
            holder.mAivToTextStatus.setVisibility(View.GONE);
            holder.mClToVoice.setVisibility(View.GONE);
            holder.mAivVoiceToStatus.setVisibility(View.GONE);
            holder.mTvToText.setVisibility(View.GONE);
            holder.mAivReadVoiceStatus.setVisibility(View.GONE);
            holder.mAivToContent.setVisibility(View.GONE);
            // Same image click as the own side, with the position captured at bind time.
            holder.mAivToContent.setOnClickListener(v -> {
                if (onClickMessageListener != null)
                    onClickMessageListener.onClickImageMessage(v, i);
            });
            // Incoming text mirrors the own branch on the to views.
            if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_TEXT) {
                holder.mTvToText.setVisibility(View.VISIBLE);
                holder.mAivToContent.setVisibility(View.GONE);
                V2TIMTextElem textElement = data.getTextElem();
                holder.mTvToText.setBackgroundResource(R.drawable.shape_chat_to_sing_view);
                setTextMessage(holder.mTvToText, textElement.getText());
                showMessageStatus(holder.mAivToTextStatus, i);
                longClickMessageView(holder.mTvToText, i);
            } else if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_IMAGE) {
                holder.mTvToText.setVisibility(View.GONE);
                holder.mAivToContent.setVisibility(View.VISIBLE);
                V2TIMImageElem imageElement = data.getImageElem();
                loadImageMessage(holder.mAivToContent, imageElement);
                longClickMessageView(holder.mAivToContent, i);
            }  // 3. 接收语音
            else if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_SOUND) {
                holder.mClToVoice.setVisibility(View.VISIBLE);
                holder.mTvFormText.setVisibility(View.GONE);
                V2TIMSoundElem sound = data.getSoundElem();
                holder.mAivReadVoiceStatus.setVisibility(TencentHelp.isRead(data) ? View.GONE : View.VISIBLE);
                showVoiceView(holder.mAtvVoiceToLength, i, sound, holder.mAivPlayVoiceLeft);
                clickPlayVoice(holder.mClToVoice, i);
                showMessageStatus(holder.mAivVoiceToStatus, i);
                longClickMessageView(holder.mClToVoice, i);
            } else if (elemType == V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM) {
                loadCustomMessage(holder, i);
            }
            // The incoming avatar comes from the message's own face URL and is tappable.
            String faceUrl = data.getFaceUrl();
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(faceUrl), holder.mCivToHead);
            holder.mCivToHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickMessageListener != null)
                        onClickMessageListener.onClickHeadView(v, i);
                }
            });
        }
        //撤回消息设置
        loadRevokeMessage(data, holder);
        // Reports every press to the listener and returns false, so the touch still reaches the
        // children's click and long-click handlers.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != onClickMessageListener && event.getAction() == MotionEvent.ACTION_DOWN) {
                    onClickMessageListener.onTouchItemView(v, i);
                }
                return false;
            }
        });

    }

    /**
     * 加载撤回的消息
     */
    private void loadRevokeMessage(V2TIMMessage data, MessageChatAdapter.ViewHolder holder) {
        // Element type 1 is the text type, so only text messages log their text here.
        LogUtils.w("loadRevokeMessage--", data.getElemType()+"--"+data.getStatus()+"---"+(data.getElemType()==1? data.getTextElem().getText() :"我不是文本消息")
                +"--"+data.getLocalCustomInt());
        // A row counts as revoked either by the local-revoked status or when its local custom data
        // equals "6"; the welcome card and both bubble sides are hidden and a one-line notice
        // takes their place.
        if (data.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED || TextUtils.equals(data.getLocalCustomData(), "6")) {
            holder.mAtvRevokeMessage.setVisibility(View.VISIBLE);
            holder.mClWelcomeParent.setVisibility(View.GONE);
            holder.mClToParent.setVisibility(View.GONE);
            holder.mClFormParent.setVisibility(View.GONE);
            // Own revocations use a fixed string; incoming ones put the sender's nickname into the
            // format string.
            if (data.isSelf()) {
                UIUtils.setText(holder.mAtvRevokeMessage, R.string.you_revoke_one_message);
            } else {
                UIUtils.setText(holder.mAtvRevokeMessage, R.string.he_revoke_one_message_s, data.getNickName());
            }
        } else {
            holder.mAtvRevokeMessage.setVisibility(View.GONE);
        }
    }

    public void setTextMessage(TextView textView, String messageText) {
        if (DataUtils.getCheckString(messageText).endsWith("Todo-#HelloColor#")) {
            String[] text = messageText.split("Todo-#HelloColor#");
            // When the message is only the marker, split drops the trailing empty pieces and
            // returns an empty array, so this guard leaves the view's previous text in place.
            if (text.length > 0) {
                UIUtils.setText(textView, DataUtils.getHtmlText(text[0], "#D15CF7"));
            }
        } else {
            UIUtils.setEmojiText(textView, messageText);
        }
    }


    /**
     * 加载自定义消息
     *
     * @param holder
     * @param i
     */
    private void loadCustomMessage(ViewHolder holder, int i) {
        // The payload is parsed once into BaseCustomMessage and tested against each custom type in
        // turn; the first match wins and anything unmatched falls through to the unknown-message
        // bubble. Most branches reparse the same bytes into their concrete class, while the guide
        // and script checks inspect the whole message instead of the parsed base.
        V2TIMMessage data = mData.get(i);
        V2TIMCustomElem customElement = data.getCustomElem();
        boolean isMe = data.isSelf();
        byte[] customByte = customElement.getData();
        BaseCustomMessage baseCustomMessage = BaseCustomMessage.byteArrayToThis(customByte);
        // Call records reuse the text bubble; both image views are hidden so only the text with
        // its call icon remains.
        if (V2TRCTMessage.isVideoVoice(baseCustomMessage)) {
            holder.mAivFormContent.setVisibility(View.GONE);
            holder.mAivToContent.setVisibility(View.GONE);
            V2TRCTMessage rctcMessage = V2TRCTMessage.byteArrayToThis(customByte);
            loadRCTCMessage(rctcMessage, isMe ? holder.mTvFormText : holder.mTvToText, isMe);
            showMessageStatus(isMe ? holder.mAivFormTextStatus : holder.mAivToTextStatus, i);
            longClickMessageView(data.isSelf() ? holder.mTvFormText : holder.mTvToText, i);
        } else if (V2MatchingMessage.isMatchingMessage(baseCustomMessage)) {
            V2MatchingMessage matchingMessage = V2MatchingMessage.byteArrayToThis(customByte);
            loadMatchingMessage(data, matchingMessage, holder);
            showMessageStatus(isMe ? holder.mAivFormTextStatus : holder.mAivToTextStatus, i);
        } else if (V2ImageMessage.isV2ImageMessage(baseCustomMessage)) {
            V2ImageMessage imageMessage = V2ImageMessage.byteArrayToThis(customByte);
            loadCustomImage(holder, data, imageMessage);
            showMessageStatus(isMe ? holder.mAivFormImgStatus : holder.mAivToImgStatus, i);
        } else if (V2CustomEmojiMessage.isV2CustomEmojiMessage(baseCustomMessage)) {
            V2CustomEmojiMessage emojiMessage = V2CustomEmojiMessage.byteArrayToThis(customByte);
            loadCustomEmojiMessage(holder, i, emojiMessage);
            showMessageStatus(isMe ? holder.mAivFormImgStatus : holder.mAivToImgStatus, i);
            longClickMessageView(data.isSelf() ? holder.mAivFormContent : holder.mAivToContent, i);
        } else if (V2WelcomeMessage.isWelcomeMessage(baseCustomMessage)) {
            V2WelcomeMessage welcomeMessage = V2WelcomeMessage.byteArrayToThis(customByte);
            loadWelcomeMessage(holder, i, welcomeMessage);
        } else if (V2HarassMessage.isV2HarassMessage(baseCustomMessage)) {
            V2HarassMessage harassMessage = V2HarassMessage.byteArrayToThis(customByte);
            // Only the sending side sees the harassment panel with its mistake and block/report
            // actions; on the receiving side both bubbles and the panel are hidden, so the row
            // shows no content. A null parse leaves the bubbles as the bind set them.
            if (harassMessage != null) {
                holder.mClFormParent.setVisibility(View.GONE);
                holder.mClToParent.setVisibility(View.GONE);
                if (data.isSelf()) {
                    holder.mClHarassParent.setVisibility(View.VISIBLE);
                    holder.mAtvMistakes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickMessageListener != null)
                                onClickMessageListener.onClickMistakesView(v, i);
                        }
                    });
                    holder.mAtvBlackReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickMessageListener != null)
                                onClickMessageListener.onClickBlackReportView(v, i, harassMessage.text);
                        }
                    });
                } else {
                    holder.mClHarassParent.setVisibility(View.GONE);
                }
            }
        } else if (V2WishGuideMessage.isV2WishGuideMessage(data)) {
            V2WishGuideMessage guideMessage = V2WishGuideMessage.v2MessageToThis(data);
            if (guideMessage != null) {
                if (isMe) {
                    holder.mTvFormText.setVisibility(View.VISIBLE);
                    holder.mTvFormText.setBackgroundResource(R.drawable.shape_chat_guide_wish_background);
                    holder.mAivFormContent.setVisibility(View.GONE);
                    UIUtils.setTextColor(holder.mTvFormText, R.color.colorFF0F0F10);
                    UIUtils.setEmojiText(holder.mTvFormText, guideMessage.text);
                } else {
                    holder.mTvToText.setVisibility(View.VISIBLE);
                    holder.mAivToContent.setVisibility(View.GONE);
                    holder.mTvToText.setBackgroundResource(R.drawable.shape_chat_guide_wish_background);
                    UIUtils.setEmojiText(holder.mTvToText, guideMessage.text);
                    UIUtils.setTextColor(holder.mTvToText, R.color.colorFF0F0F10);
                }
            }

        } else if (V2ChatFollowMessage.isV2ChatFollowMessage(baseCustomMessage)) {
            // Own rows show a prompt with a clickable diary link; incoming rows show a prompt with
            // a clickable follow link. Both hide the bubbles and show the follow container.
            V2ChatFollowMessage message = V2ChatFollowMessage.byteArrayToThis(TencentIMUtils.getV2MessageCustomByteData(data));
            if (message != null) {
                holder.mClFollowMessage.setVisibility(View.VISIBLE);
                holder.mClFormParent.setVisibility(View.GONE);
                holder.mClToParent.setVisibility(View.GONE);
                // SpanTextHelper joins the appended pieces and applies the click colour and
                // handler to the last appended piece before writing the result into the view.
                if (data.isSelf()) {
                    holder.mAtvFollowMessage.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_message_send_dynamic, 0, 0, 0);
                    SpanTextHelper.with()
                            .append("多发布日记增加魅力，有助于提高关注率").append("发日记").setClick(UIUtils.getColor(R.color.colorFFEF995E), new SpanTextHelper.ClickText.OnClickTextListener() {
                                @Override
                                public void onClickText(View view) {
                                    if (onClickMessageListener != null) {
                                        onClickMessageListener.onClickSendDynamic(view, i);
                                    }
                                }
                            }).crete(holder.mAtvFollowMessage);
                } else {
                    holder.mAtvFollowMessage.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_poke_one_poke, 0, 0, 0);
                    SpanTextHelper
                            .with()
                            .append("对方已经悄咪咪关注你了，快回关吧")
                            .append("点击关注")
                            .setClick(UIUtils.getColor(R.color.colorFFEF995E), new SpanTextHelper.ClickText.OnClickTextListener() {
                                @Override
                                public void onClickText(View view) {
                                    if (onClickMessageListener != null) {
                                        onClickMessageListener.onClickFollow(view, i);
                                    }
                                }
                            }).crete(holder.mAtvFollowMessage);
                }
            }
        } else if (V2ChatBackFollowMessage.isV2ChatBackFollowMessage(baseCustomMessage)) {
            V2ChatBackFollowMessage message = V2ChatBackFollowMessage.byteArrayToThis(TencentIMUtils.getV2MessageCustomByteData(data));
            if (message != null) {
                holder.mClFollowMessage.setVisibility(View.VISIBLE);
                holder.mClFormParent.setVisibility(View.GONE);
                holder.mClToParent.setVisibility(View.GONE);
                if (data.isSelf()) {
                    holder.mAtvFollowMessage.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_message_send_dynamic, 0, 0, 0);
                    SpanTextHelper.with()
                            .append("多发布日记增加魅力，有助于提高关注率").append("发日记").setClick(UIUtils.getColor(R.color.colorFFEF995E),
                            new SpanTextHelper.ClickText.OnClickTextListener() {
                                @Override
                                public void onClickText(View view) {
                                    if (onClickMessageListener != null) {
                                        onClickMessageListener.onClickSendDynamic(view, i);
                                    }
                                }
                            }).crete(holder.mAtvFollowMessage);
                } else {
                    holder.mAtvFollowMessage.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_poke_one_poke, 0, 0, 0);
                    SpanTextHelper.with()
                            .append("对方回关咯，已经成为好友哟").crete(holder.mAtvFollowMessage);
                }
            }
        } else if (V2ScripInviteMessage.isV2ScripInviteMessage(data)) {
            LogUtils.w("V2ScripInviteMessage---", "我是自定义剧本消息");
            holder.mClFormParent.setVisibility(View.GONE);
            holder.mClToParent.setVisibility(View.GONE);
            holder.mTvTime.setVisibility(View.GONE);
            holder.mScripView.setVisibility(View.VISIBLE);
        } else if (V2hHealerStartMessage.isV2hHealerStartMessage(baseCustomMessage)) {
            V2hHealerStartMessage healerStartMessage = V2hHealerStartMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(data));
            if (healerStartMessage != null) {
                holder.mClFormParent.setVisibility(View.GONE);
                holder.mClToParent.setVisibility(View.GONE);
                holder.mAtvHealerStart.setVisibility(View.VISIBLE);
                if (data.isSelf()) {
                    SpanTextHelper.with()
                            .append(DataUtils.getResString(R.string.give_how_match_ke_healer_start, healerStartMessage.healerCoin + ""))
                            .appendBlank()
                            .appendDrawable(R.mipmap.icon_healer_tree_record_start)
                            .crete(holder.mAtvHealerStart);
                } else {
                    if (data.getLocalCustomInt() == 100) {
                        SpanTextHelper.with()
                                .append(DataUtils.getResString(R.string.receive_how_match_healer_start, healerStartMessage.healerCoin + ""))
                                .appendBlank()
                                .appendDrawable(R.mipmap.icon_healer_tree_record_start)
                                .append(DataUtils.getResString(R.string.read))
                                .setClick(UIUtils.getColor(R.color.colorFFB1B2C0), null)
                                .appendBlank()
                                .crete(holder.mAtvHealerStart);
                    } else {
                        SpanTextHelper.with()
                                .append(DataUtils.getResString(R.string.receive_how_match_healer_start, healerStartMessage.healerCoin + ""))
                                .appendBlank()
                                .appendDrawable(R.mipmap.icon_healer_tree_record_start)
                                .append(DataUtils.getResString(R.string.read))
                                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                                    @Override
                                    public void onClickText(View view) {
                                        // Set before the refresh so that the rebind of this row
                                        // takes the grey, read branch.
                                        data.setLocalCustomInt(100);
                                        notifyDataSetChanged();
                                        if (onClickMessageListener != null)
                                            onClickMessageListener.onReadHealerStart(view, i);
                                    }
                                })
                                .appendBlank()
                                .crete(holder.mAtvHealerStart);
                    }
                }
            }
        } else if (V2HealerServiceMessage.isV2HealerServiceMessage(baseCustomMessage)) {
            // Everything below runs inside a try block that only prints the stack trace, so a
            // failure part-way leaves the card partly filled. The container is shown before
            // parsing and hidden again when parsing returns null.
            try {
                holder.mClFormParent.setVisibility(View.GONE);
                holder.mClToParent.setVisibility(View.GONE);
                holder.mClHealerServiceParent.setVisibility(View.VISIBLE);
                V2HealerServiceMessage healerServiceMessage = V2HealerServiceMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(data));
                if (healerServiceMessage != null) {
                    // When the payload has no model, the card's texts and images keep whatever a
                    // previous binding put there.
                    HealerServiceInfoBean model = healerServiceMessage.serviceModel;
                    // Own cards show the current user's avatar; their order button only shows a
                    // toast, and tapping the card body opens the edit callback with the model,
                    // which may be null.
                    if (data.isSelf()) {
                        holder.mClHealerServiceMy.setVisibility(View.VISIBLE);
                        holder.mClHealerServiceOther.setVisibility(View.GONE);
                        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()),
                                holder.mCivHealerServiceMyUserHead);
                        if (model != null) {
                            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(model.coverUrl),
                                    holder.mRivMyServiceHead);
                            UIUtils.setText(holder.mAtvMyServiceTitle, model.name);
                            // Order count and score are concatenated into strings before
                            // formatting, so a numeric field prints as its decimal text.
                            UIUtils.setText(holder.mAtvMyServiceOrderCount, DataUtils.getResString(R.string.txt_order_server_count, model.serviceOrderCount + ""));
                            // The price line is written only when the service has at least one
                            // price entry, and cleared otherwise.
                            if (DataUtils.isNotEmptyList(model.prices)) {
                                // The price line appears only when the service lists at least one
                                // price. Example: minPrice 30 becomes "30" in pink at size 13,
                                // followed by the text of minPriceCompany.
                                SpanTextHelper.with().append(model.minPrice + "").setColor(R.color.colorFFF37F95)
                                        .setSize(13, true)
                                        .append(model.minPriceCompany + "")
                                        .crete(holder.mAtvMyServiceMoney);
                            } else {
                                holder.mAtvMyServiceMoney.setText("");
                            }
                            // A fresh drawable is built on every bind: orange fill with a 50dp
                            // radius, which fully rounds any button shorter than 100dp.
                            GradientDrawable drawable = GradientDrawableCompat.getDrawable();
                            drawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
                            drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
                            ViewCompat.setBackground(holder.mAtvMyServiceStatus, drawable);
                            UIUtils.setText(holder.mAtvMyServiceStatus, DataUtils.getResString(R.string.place_an_order_ba));
                            UIUtils.setText(holder.mAtvMyServiceScore, R.string.how_many_points, model.score + "");
                        }
                        // DelayClickView is used for the card buttons, while bubble clicks use
                        // plain listeners.
                        holder.mAtvMyServiceStatus.setOnClickListener(new DelayClickView() {
                            @Override
                            public void onClickView(View v) {
                                Toasts.createToast().show(R.string.myself_not_put_order);
                            }
                        });
                        holder.mIncludeRrlMyContent.setOnClickListener(new DelayClickView() {
                            @Override
                            public void onClickView(View v) {
                                if (onClickMessageListener != null) {
                                    onClickMessageListener.onEditHealerService(v, model, i);
                                }
                            }
                        });
                    } else {
                        // Incoming cards show the sender's face URL; their order button and avatar
                        // click are wired only when the model is present.
                        holder.mClHealerServiceMy.setVisibility(View.GONE);
                        holder.mClHealerServiceOther.setVisibility(View.VISIBLE);
                        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(data.getFaceUrl()),
                                holder.mCivHealerServiceOtherUserHead);
                        if (model != null) {
                            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(model.coverUrl),
                                    holder.mRivOtherServiceHead);
                            UIUtils.setText(holder.mAtvOtherServiceTitle, model.name);
                            UIUtils.setText(holder.mAtvOtherServiceOrderCount, DataUtils.getResString(R.string.txt_order_server_count, model.serviceOrderCount + ""));
                            if (DataUtils.isNotEmptyList(model.prices)) {
                                SpanTextHelper.with().append(model.minPrice + "").setColor(R.color.colorFFF37F95)
                                        .setSize(13, true)
                                        .append(model.minPriceCompany + "")
                                        .crete(holder.mAtvOtherServiceMoney);
                            } else {
                                holder.mAtvOtherServiceMoney.setText("");
                            }
                            GradientDrawable drawable = GradientDrawableCompat.getDrawable();
                            drawable.setColor(UIUtils.getColor(R.color.colorFFEF995E));
                            drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
                            ViewCompat.setBackground(holder.mAtvOtherServiceStatus, drawable);
                            UIUtils.setText(holder.mAtvOtherServiceStatus, DataUtils.getResString(R.string.place_an_order));
                            UIUtils.setText(holder.mAtvOtherServiceScore, R.string.how_many_points, model.score + "");
                            // Passes the model captured at bind time, so the order uses the
                            // service details as they were when the row was drawn.
                            holder.mAtvOtherServiceStatus.setOnClickListener(new DelayClickView() {
                                @Override
                                public void onClickView(View v) {
                                    if (onClickMessageListener != null) {
                                        onClickMessageListener.onclickPutOrder(v, model, i);
                                    }
                                }
                            });
                            holder.mCivHealerServiceOtherUserHead.setOnClickListener(new DelayClickView() {
                                @Override
                                public void onClickView(View v) {
                                    if (onClickMessageListener != null) onClickMessageListener.onClickHeadView(v, i);
                                }
                            });

                        }
                    }
                } else {
                    // A payload that fails to parse hides the whole service container.
                    holder.mClHealerServiceParent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (V2HealerServiceOrderStatusMessage.isV2HealerServiceOrderStatusMessage(baseCustomMessage)) {
            V2HealerServiceOrderStatusMessage orderStatusMessage = V2HealerServiceOrderStatusMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(data));
            if (orderStatusMessage != null) {
                holder.mSvgOrderParent.setVisibility(View.VISIBLE);
                holder.mClFormParent.setVisibility(View.GONE);
                holder.mClToParent.setVisibility(View.GONE);
                // Any serviceType outside 1 to 10 leaves the texts from whatever row this holder
                // showed before.
                switch (orderStatusMessage.serviceType) {
                    case 1:
                        if (data.isSelf()){
                            UIUtils.setText(holder.mAtvOrderTitle, DataUtils.getResString(R.string.put_order_succeed_s, orderStatusMessage.title+""));
                            UIUtils.setText(holder.mAtvOrderDesc, R.string.put_order_succeed_desc_hint);
                        }else {
                            UIUtils.setText(holder.mAtvOrderTitle, DataUtils.getResString(R.string.the_order_has_been_accepted_s, orderStatusMessage.title+""));
                            UIUtils.setText(holder.mAtvOrderDesc, R.string.the_order_has_been_accepted_desc);
                        }
                        // The time line is hidden in every listed type. Types 4 and 5 still write
                        // a formatted time, multiplying the seconds timestamp by 1000 to get
                        // milliseconds.
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 2:
                        UIUtils.setText(holder.mAtvOrderTitle, DataUtils.getResString(R.string.ordered_cancel));
                        if (isMe) {
                            UIUtils.setText(holder.mAtvOrderDesc, "您取消了服务。");
                        } else {
                            UIUtils.setText(holder.mAtvOrderDesc, "已取消服务。");
                        }
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 3:
                        UIUtils.setText(holder.mAtvOrderTitle, R.string.order_successfully_s,orderStatusMessage.title);
                        if (data.isSelf()) {
                            UIUtils.setText(holder.mAtvOrderDesc, "接单成功，请准备开始服务吧");
                        } else {
                            UIUtils.setText(holder.mAtvOrderDesc, "对方已接单，正在准备开始服务呢");
                        }
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 4:
                        UIUtils.setText(holder.mAtvOrderTitle, R.string.start_service_s,orderStatusMessage.title);
                        if (data.isSelf()) {
                            UIUtils.setText(holder.mAtvOrderDesc, "开始服务了，结束后记得点击结束服务。");
                        } else {
                            UIUtils.setText(holder.mAtvOrderDesc, "已开始服务了");
                        }
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        UIUtils.setText(holder.mAtvOrderTime, DateUtils.getDateFormat(data.getTimestamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
                        break;
                    case 5:
                        UIUtils.setText(holder.mAtvOrderTitle, R.string.service_end_s,orderStatusMessage.title);
                        if (data.isSelf()) {
                            UIUtils.setText(holder.mAtvOrderDesc, "已结束服务。");
                        } else {
                            UIUtils.setText(holder.mAtvOrderDesc, "确认一下完成吧。");
                        }
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        UIUtils.setText(holder.mAtvOrderTime, DateUtils.getDateFormat(data.getTimestamp() * 1000, "yyyy-MM-dd HH:mm:ss"));
                        break;
                    case 6:
                        if (isMe) {
                            UIUtils.setText(holder.mAtvOrderTitle, "退款成功了");
                            UIUtils.setText(holder.mAtvOrderDesc, orderStatusMessage.title + "退款成功");
                        } else {
                            UIUtils.setText(holder.mAtvOrderTitle, "退款成功：");
                            UIUtils.setText(holder.mAtvOrderDesc, "已经成功退款");
                        }
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 7:
                        UIUtils.setText(holder.mAtvOrderTitle, "退款成功：" + orderStatusMessage.title);
                        UIUtils.setText(holder.mAtvOrderDesc, "退款成功，费用返回支付账户。");
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 8:
                        UIUtils.setText(holder.mAtvOrderTitle, "退款失败：" + orderStatusMessage.title);
                        UIUtils.setText(holder.mAtvOrderDesc, "退款申请失败");
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 9:
                        if (data.isSelf()){
                            UIUtils.setText(holder.mAtvOrderTitle, "申请退款成功："+orderStatusMessage.title);
                        }else {
                            UIUtils.setText(holder.mAtvOrderTitle, "Ta申请了退款："+orderStatusMessage.title);
                        }
                        UIUtils.setText(holder.mAtvOrderDesc, "已申请退款");
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    case 10:
                        if (data.isSelf()){
                            UIUtils.setText(holder.mAtvOrderTitle, "服务已完成："+orderStatusMessage.title);
                            UIUtils.setText(holder.mAtvOrderDesc, "已确认完成");
                        }else {
                            UIUtils.setText(holder.mAtvOrderTitle, "Ta确认服务完成");
                            UIUtils.setText(holder.mAtvOrderDesc, "该笔订单已完成，收入将进入钱包");
                        }
                        holder.mAtvOrderTime.setVisibility(View.GONE);
                        break;
                    default:
                }
                // Tapping the card forwards the order id captured from this payload together with
                // the position.
                holder.mSvgOrderParent.setOnClickListener(new DelayClickView() {
                    @Override
                    public void onClickView(View v) {
                        if (onClickMessageListener!=null){
                            onClickMessageListener.onClickOrderView(v,orderStatusMessage.orderId,i);
                        }
                    }
                });
            }
        }else if (V2WishTextMessage.isV2WishTextBean(baseCustomMessage)){
            boolean isMyText = data.isSelf();
            V2WishTextMessage wishTextMessage = V2WishTextMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(data));
            if (wishTextMessage!=null){
                LogUtils.w("V2WishTextMessage--",wishTextMessage.toString());
                if (isMyText){
                    holder.mClFormParent.setVisibility(View.VISIBLE);
                    holder.mClToParent.setVisibility(View.GONE);
                    holder.mTvFormText.setVisibility(View.VISIBLE);
                    holder.mTvToText.setVisibility(View.GONE);
                    UIUtils.setText(holder.mTvFormText,wishTextMessage.getMessage());
                    UIUtils.setTextColor(holder.mTvFormText,R.color.colorFF70C9D4);
                    longClickMessageView(holder.mTvFormText, i);
                    holder.mTvFormText.setBackgroundResource(R.drawable.shape_wish_text_background);
                }else {
                    holder.mClToParent.setVisibility(View.VISIBLE);
                    holder.mClFormParent.setVisibility(View.GONE);
                    holder.mTvToText.setVisibility(View.VISIBLE);
                    holder.mTvFormText.setVisibility(View.GONE);
                    UIUtils.setText(holder.mTvToText,wishTextMessage.getMessage());
                    UIUtils.setTextColor(holder.mTvToText,R.color.colorFF70C9D4);
                    longClickMessageView(holder.mTvToText, i);
                    holder.mTvToText.setBackgroundResource(R.drawable.shape_wish_text_background);
                }
            }
        }
        else {
            // Unmatched custom types show the unknown-message text on the sender's side with the
            // text failure badge.
            loadDefaultCustomMessage(holder, baseCustomMessage, data);
            showMessageStatus(isMe ? holder.mAivFormTextStatus : holder.mAivToTextStatus, i);
        }
    }

    /**
     * Returns at once for a null payload, leaving the bubbles as the bind set them; otherwise the
     * welcome card replaces both bubbles.
     */
    private void loadWelcomeMessage(ViewHolder holder, int i, V2WelcomeMessage welcomeMessage) {
        if (welcomeMessage == null) return;
        holder.mClWelcomeParent.setVisibility(View.VISIBLE);
        holder.mClFormParent.setVisibility(View.GONE);
        holder.mClToParent.setVisibility(View.GONE);
        V2TIMMessage data = mData.get(i);
        CommunityDynamicBean dynamicBean = welcomeMessage.model;
        // The card is anchored to the parent's right edge for own messages and its left edge for
        // incoming ones; -1 is the value ConstraintLayout uses for an unset constraint, clearing
        // the opposite anchor left by a recycled row.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.mClWelcomeRoot.getLayoutParams();
        LogUtils.w("loadWelcomeMessage--", data.isSelf() + "--" + welcomeMessage.toString() + "--" + welcomeMessage.model.rtype);
        if (data.isSelf()) {
            lp.rightToRight = R.id.cl_welcome_parent;
            lp.leftToLeft = -1;
        } else {
            lp.leftToLeft = R.id.cl_welcome_parent;
            lp.rightToRight = -1;
        }
        holder.mClWelcomeRoot.setLayoutParams(lp);
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(data.getFaceUrl()), holder.mCivWelcomeHead);//用户头像
        UIUtils.setText(holder.mAtvObjectiveContent, welcomeMessage.model.purpose);//用户标题
        // The video badge is hidden first and shown again only for video posts.
        holder.mAivMediaVideo.setVisibility(View.GONE);
        if (CommunityUtils.isVideoOrImage(dynamicBean.rtype)) {
            holder.mClVideoImage.setVisibility(View.VISIBLE);
            holder.mClWelcomeVoice.setVisibility(View.GONE);
            if (CommunityUtils.isVideo(dynamicBean.rtype)) {
                holder.mAivMediaVideo.setVisibility(View.VISIBLE);
            }
            List<String> resources = dynamicBean.resources;
            // Thumbnail slots: one resource shows slot 1, two show slots 1 and 2, three or more
            // show all three. Unused slots are INVISIBLE so the shown ones keep their places; with
            // no resources all three collapse with GONE.
            if (DataUtils.getListSize(resources) == 1) {
                holder.mAivWelcome1.setVisibility(View.VISIBLE);
                holder.mAivWelcome2.setVisibility(View.INVISIBLE);
                holder.mAivWelcome3.setVisibility(View.INVISIBLE);
            } else if (DataUtils.getListSize(resources) == 2) {
                holder.mAivWelcome1.setVisibility(View.VISIBLE);
                holder.mAivWelcome2.setVisibility(View.VISIBLE);
                holder.mAivWelcome3.setVisibility(View.INVISIBLE);
            } else if (DataUtils.getListSize(resources) > 2) {
                holder.mAivWelcome1.setVisibility(View.VISIBLE);
                holder.mAivWelcome2.setVisibility(View.VISIBLE);
                holder.mAivWelcome3.setVisibility(View.VISIBLE);
            } else {
                holder.mAivWelcome1.setVisibility(View.GONE);
                holder.mAivWelcome2.setVisibility(View.GONE);
                holder.mAivWelcome3.setVisibility(View.GONE);
            }

            // Loads at most three thumbnails with 6dp corners; a fourth or later resource falls to
            // the empty default case.
            for (int j = 0; j < DataUtils.getListSize(resources); j++) {
                String resource = resources.get(j);
                switch (j) {
                    case 0:
                        GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(resource), holder.mAivWelcome1, ScreenUtils.dp2px(mContext, 6));
                        break;
                    case 1:
                        GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(resource), holder.mAivWelcome2, ScreenUtils.dp2px(mContext, 6));
                        break;
                    case 2:
                        GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(resource), holder.mAivWelcome3, ScreenUtils.dp2px(mContext, 6));
                        break;
                    default:
                }
            }
        } else if (CommunityUtils.isVoice(dynamicBean.rtype)) {
            holder.mClWelcomeVoice.setVisibility(View.VISIBLE);
            holder.mClVideoImage.setVisibility(View.GONE);
            UIUtils.setText(holder.mAtvWelcomeVoiceLength, DataUtils.getResString(cn.obrilia.comm.R.string.seconds_s, dynamicBean.duration));
        } else {
            holder.mClWelcomeVoice.setVisibility(View.GONE);
            holder.mClVideoImage.setVisibility(View.GONE);
        }

        // The post text line collapses when empty so the card does not keep a blank gap.
        if (DataUtils.isEmpty(dynamicBean.text)) {
            holder.mAtvWelcomeContent.setVisibility(View.GONE);
        } else {
            holder.mAtvWelcomeContent.setVisibility(View.VISIBLE);
            UIUtils.setText(holder.mAtvWelcomeContent, dynamicBean.text);
        }
        // The click passes the sender's user id, read from the message when it fires.
        holder.mClWelcomeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMessageListener != null)
                    onClickMessageListener.onClickWelcomeView(v, data.getUserID(), i);
            }
        });
    }

    /**
     * 加载自定义表情
     *
     * @param holder
     * @param checkPosition
     * @param emojiMessage
     */
    private void loadCustomEmojiMessage(ViewHolder holder, int checkPosition, V2CustomEmojiMessage emojiMessage) {
        // Stickers are drawn at a fixed size from dimension resources on the sender's side, with
        // both text bubbles hidden.
        V2TIMMessage data = mData.get(checkPosition);
        boolean isMe = data.isSelf();
        holder.mTvFormText.setVisibility(View.GONE);
        holder.mTvToText.setVisibility(View.GONE);
        int emojiWidth = DataUtils.getDimensionPixelSize(R.dimen.size_message_chat_custom_emoji_width);
        int emojiHeight = DataUtils.getDimensionPixelSize(R.dimen.size_message_chat_custom_emoji_height);
        if (isMe) {
            holder.mAivFormContent.setVisibility(View.VISIBLE);
            holder.mAivToContent.setVisibility(View.GONE);
            loadImage(holder.mAivFormContent, emojiMessage.path, emojiWidth, emojiHeight);
        } else {
            holder.mAivToContent.setVisibility(View.VISIBLE);
            holder.mAivFormContent.setVisibility(View.GONE);
            loadImage(holder.mAivToContent, emojiMessage.path, emojiWidth, emojiHeight);
        }
        // Finds the last sticker at or after this position, which also marks each earlier sticker
        // with local custom int 1; the one returned is then marked too unless TencentHelp already
        // reports it read.
        int position = getLastCustomEmojiMessageIndex(checkPosition);
        V2TIMMessage lastEmojiMessage = mData.get(position);
        CustomEmojiHelp.getRawRes(V2CustomEmojiMessage.byteArrayToThis(lastEmojiMessage.getCustomElem().getData()).path);

        if (!TencentHelp.isRead(lastEmojiMessage)) {
            lastEmojiMessage.setLocalCustomInt(1);
        }
    }

    /**
     * Scans the whole list, converting and testing each message as a sticker. Stickers before
     * index get local custom int 1; the result is the highest sticker position at or after index.
     * Example: stickers at 2, 5 and 7 with index 5 mark position 2 and return 7. When index is not
     * a sticker and none follows, index itself comes back.
     */
    public int getLastCustomEmojiMessageIndex(int index) {
        int rs = index;
        for (int i = 0; i < mData.size(); i++) {
            V2TIMMessage data = mData.get(i);
            if (V2CustomEmojiMessage.isV2CustomEmojiMessage(V2CustomEmojiMessage.v2MessageToThis(data))) {
                if (i >= index) {
                    rs = i;
                } else {
                    data.setLocalCustomInt(1);
                }
            }
        }
        return rs;
    }

    /**
     * Forces the view visible and loads with 10dp corners. A positive getStringDrawableRes result
     * means the path names a packaged drawable, loaded by resource id; otherwise the path goes to
     * Glide as given, without getUrlPath.
     */
    private void loadImage(ImageView iconView, String url) {
        iconView.setVisibility(View.VISIBLE);
        int stringDrawableRes = DataUtils.getStringDrawableRes(url);
        if (stringDrawableRes > 0) {
            GlideManger.get().loadRoundImage(stringDrawableRes, iconView, ScreenUtils.dp2px(mContext, 10));
        } else {
            GlideManger.get().loadRoundImage(url, iconView, ScreenUtils.dp2px(mContext, 10));
        }
    }

    /**
     * Overwrites the view's layout size before loading, so any later image drawn into this
     * recycled view must set its own size, as setChatImage does. Remote paths pass through
     * getUrlPath, and the corner radius comes from a dimension resource.
     */
    private void loadImage(ImageView iconView, String url, int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        iconView.setLayoutParams(layoutParams);
        int stringDrawableRes = DataUtils.getStringDrawableRes(url);
        if (stringDrawableRes > 0) {
            GlideManger.get().loadRoundImage(stringDrawableRes, iconView, DataUtils.getDimensionPixelSize(R.dimen.chat_image_message_round_size));
        } else {
            GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(url), iconView, DataUtils.getDimensionPixelSize(R.dimen.chat_image_message_round_size));
        }
    }

    /**
     * Shows only the sender's image view and loads the payload path into it.
     */
    private void loadCustomImage(ViewHolder holder, V2TIMMessage data, V2ImageMessage imageMessage) {
        if (data.isSelf()) {
            holder.mAivFormContent.setVisibility(View.VISIBLE);
            holder.mAivToContent.setVisibility(View.GONE);
            loadImage(holder.mAivFormContent, imageMessage.path);
        } else {
            holder.mAivFormContent.setVisibility(View.GONE);
            holder.mAivToContent.setVisibility(View.VISIBLE);
            loadImage(holder.mAivToContent, imageMessage.path);
        }
    }


    /**
     * 加载默认自定义消息
     *
     * @param holder
     * @param customMessage
     * @param data
     */
    public void loadDefaultCustomMessage(ViewHolder holder, BaseCustomMessage customMessage, V2TIMMessage data) {
        // Both sides show the same unknown-message string; the parsed payload is not read.
        if (data.isSelf()) {
            holder.mTvFormText.setVisibility(View.VISIBLE);
            holder.mTvToText.setVisibility(View.GONE);
            UIUtils.setText(holder.mTvFormText, R.string.unknown_message);
        } else {
            holder.mTvFormText.setVisibility(View.GONE);
            holder.mTvToText.setVisibility(View.VISIBLE);
            UIUtils.setText(holder.mTvToText, R.string.unknown_message);
        }
    }

    /**
     * 加载配对的消息
     *
     * @param data
     * @param matchingMessage
     * @param holder
     */
    private void loadMatchingMessage(V2TIMMessage data, V2MatchingMessage matchingMessage, ViewHolder holder) {
        // A null payload returns early, leaving the bubbles as the bind set them.
        if (matchingMessage == null) return;
        if (data.isSelf()) {
            holder.mTvFormText.setVisibility(View.VISIBLE);
            holder.mTvToText.setVisibility(View.GONE);
            UIUtils.setText(holder.mTvFormText, matchingMessage.message);
        } else {
            holder.mTvFormText.setVisibility(View.GONE);
            holder.mTvToText.setVisibility(View.VISIBLE);
            UIUtils.setText(holder.mTvToText, matchingMessage.message);
        }
    }

    /**
     * Filtered records return before anything is shown, so the bubble keeps the visibility the
     * bind gave it. Otherwise the state picks the text and the side picks bubble background and
     * icon placement.
     */
    private void loadRCTCMessage(V2TRCTMessage rctcMessage, TextView view, boolean isMe) {
        if (rctcMessage.isFilterMessage) return;
        view.setVisibility(View.VISIBLE);
        LogUtils.w("loadRCTCMessage--", rctcMessage.state + "--" + isMe + "--" + rctcMessage.time);
        switch (rctcMessage.state) {
            case 3://拒绝通话
                if (isMe) {
                    UIUtils.setText(view, R.string.has_refused_to);
                } else {
                    UIUtils.setText(view, R.string.the_other_party_has_refused);
                }
                break;
            case 2://取消通话
                if (isMe) {
                    UIUtils.setText(view, R.string.cancel_ed);
                } else {
                    UIUtils.setText(view, R.string.cancel_ed_in_other);
                }
                break;
            // State 5 shows the talk time when it is positive, formatted by getTRCTTimeLength;
            // zero or less shows the plain hang-up text.
            case 5:
                if (rctcMessage.time > 0) {
                    UIUtils.setText(view, R.string.call_phone_length_s, DateUtils.getTRCTTimeLength(rctcMessage.time));
                } else {
                    UIUtils.setText(view, R.string.hang_up_ed);
                }
                break;
            case 8://挂断
                UIUtils.setText(view, R.string.dropped_call);
                break;
            case 6://对方忙线中
                UIUtils.setText(view, R.string.the_other_is_busy);
                break;
            case 4://超时
                UIUtils.setText(view, R.string.connect_time_out);
                break;
            // Every state not listed above shows the network-error text.
            default://网络错误
                UIUtils.setText(view, R.string.net_error);
        }
        // Own calls put the call icon to the right of the text and incoming ones to the left; type
        // 2 selects the video icon and type 1 the voice icon, while any other type keeps the icons
        // cleared at the start of the bind.
        view.setCompoundDrawablePadding(ScreenUtils.dp2px(mContext, 5));
        if (isMe) {
            view.setBackgroundResource(R.drawable.shape_chat_form_sing_view);
            if (rctcMessage.type == 2) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_message_chat_type_from_video, 0);
            } else if (rctcMessage.type == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_message_chat_type_from_voice, 0);
            }
        } else {
            view.setBackgroundResource(R.drawable.shape_chat_to_sing_view);
            if (rctcMessage.type == 2) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_message_chat_type_to_video, 0, 0, 0);
            } else if (rctcMessage.type == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_message_chat_type_to_voice, 0, 0, 0);
            }
        }
    }

    /**
     * Resolves the image in three steps: the element's own path if that file exists, then the
     * cache file for the first entry of the image list keyed by its UUID, then a download into
     * that cache file. Nothing is drawn while downloading or when the download fails; a null
     * element or empty list draws nothing.
     */
    private void loadImageMessage(ImageView imageView, V2TIMImageElem element) {
        if (element != null) {
            String path = element.getPath();
            if (FileUtils.existsFile(path)) {
                setChatImage(imageView, path);
            } else {
                List<V2TIMImageElem.V2TIMImage> imageList = element.getImageList();
                if (DataUtils.getListSize(imageList) > 0) {
                    V2TIMImageElem.V2TIMImage v2TIMImage = imageList.get(0);
                    String imagePath = FileUtils.getTencentImagePath(v2TIMImage.getUUID());
                    LogUtils.w("loadImageMessage--", FileUtils.existsFile(imagePath) + "--" + imagePath);
                    if (FileUtils.existsFile(imagePath)) {
                        setChatImage(imageView, imagePath);
                    } else {
                        // Captures the message bound right now, because the holder may be rebound
                        // to another row before the download completes.
                        final Object boundMessage = imageView.getTag(R.id.aiv_form_content);
                        v2TIMImage.downloadImage(imagePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo progress) {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onSuccess() {
                                // Runs when the download finishes; the picture is applied only
                                // while the ImageView is still bound to the same message.
                                if (imageView.getTag(R.id.aiv_form_content) == boundMessage) {
                                    setChatImage(imageView, imagePath);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns early when the file is absent. Otherwise sizes the bubble by orientation: wider than
     * tall gets 152dp by 86dp, anything else 86dp by 152dp. Example: an 800 by 600 photo is
     * landscape and gets 152dp width; a 500 by 500 square falls to the portrait branch.
     */
    private void setChatImage(ImageView imageView, String path) {
        if (!FileUtils.existsFile(path)) return;
        File file = new File(path);
        int[] widthHeight = FileUtils.getImageWidthHeight(file);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (widthHeight[0] > widthHeight[1]) {
            layoutParams.width = DataUtils.getDimensionPixelSize(R.dimen.size_152dp);
            layoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.size_86dp);
        } else {
            layoutParams.width = DataUtils.getDimensionPixelSize(R.dimen.size_86dp);
            layoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.size_152dp);
        }
        imageView.setLayoutParams(layoutParams);
        GlideManger.get().loadChatImage(file, imageView, ScreenUtils.dp2px(imageView.getContext(), 10));
    }

    /**
     * 语音点击播放声音
     *
     * @param voicePlay
     * @param i
     */
    private void clickPlayVoice(View voicePlay, final int i) {
        // The message hash code is the key shared by clickVoice, mVoiceStatesMap and
        // mVoicePlayMap, so this handler and showVoiceView refer to the same entry.
        V2TIMMessage data = mData.get(i);
        voicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hashCode = data.hashCode();
                clickVoice(hashCode);
                // Incoming voice is marked listened with local custom int 1 on its first tap,
                // which clears the unread dot on the rebind.
                if (!data.isSelf() && data.getLocalCustomInt() != 1) {
                    data.setLocalCustomInt(1);
                    notifyItemChanged(i);
                }
                if (onClickMessageListener != null)
                    onClickMessageListener.onClickRecordMessage(view, i);
                // Rebinds every row so each voice row rereads its play state in showVoiceView,
                // which is where prepare or stop is called.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示语音时间和动画
     *
     * @param sound
     * @param imageView
     */
    private void showVoiceView(TextView textView, int checkPosition, V2TIMSoundElem sound, ImageView imageView) {
        // Sets the duration text and idle icon, then looks up this message's play flag and player
        // helper; without a helper it stops there. The callback is registered again on each bind
        // so it drives the image view of the holder showing this message now.
        V2TIMMessage data = mData.get(checkPosition);
        String path = sound.getPath();
        UIUtils.setText(textView, DataUtils.getResString(R.string.seconds_s, sound.getDuration()));
        int hashCode = data.hashCode();
        boolean playState = mVoiceStatesMap.get(hashCode);
        if (data.isSelf()) {
            imageView.setImageResource(R.mipmap.icon_play_voice_from_2);
        } else {
            imageView.setImageResource(R.mipmap.icon_play_voice_to_2);
        }
        MediaPlayerHelper playerHelper = mVoicePlayMap.get(hashCode);
        LogUtils.w("showVoiceView--", "checkPosition:" + checkPosition + "---" + mVoicePlayMap.size() + "--" + playState);
        if (playerHelper == null) return;
        playerHelper.setOnMediaPlayerCallback(new MediaPlayerHelper.OnMediaPlayerCallback() {
            @Override
            public void onStop(MediaPlayer mp) {
                stopVoiceAnimation(imageView, data.isSelf());
                for (int j = 0; j < mVoicePlayMap.size(); j++) {
                    int positionKey = mVoicePlayMap.keyAt(j);
                    MediaPlayerHelper voicePlayHelp = mVoicePlayMap.get(positionKey);
                    if (voicePlayHelp != null && voicePlayHelp.equals(playerHelper)) {
                        mVoiceStatesMap.put(positionKey, false);
                    }
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Same clean-up as onStop, done before the animation stops.
                for (int j = 0; j < mVoicePlayMap.size(); j++) {
                    int positionKey = mVoicePlayMap.keyAt(j);
                    MediaPlayerHelper voicePlayHelp = mVoicePlayMap.get(positionKey);
                    if (voicePlayHelp != null && voicePlayHelp.equals(playerHelper)) {
                        mVoiceStatesMap.put(positionKey, false);
                    }
                }
                stopVoiceAnimation(imageView, data.isSelf());
            }

            @Override
            public void onStart(MediaPlayer mp) {
                startVoiceAnimation(imageView);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                stopVoiceAnimation(imageView, data.isSelf());
            }
        });
        // While playing, the foreground icon is cleared so the background animation shows, and the
        // audio source is found in order: the element's own path, then the cached record file
        // keyed by UUID, then a download that prepares once it succeeds.
        if (playState) {
            imageView.setImageDrawable(null);
            if (FileUtils.existsFile(path)) {
                playerHelper.prepare(path, true);
            } else {
                final String recorderSoundPath = FileUtils.getTencentRecordPath(sound.getUUID());
                if (FileUtils.existsFile(recorderSoundPath)) {
                    playerHelper.prepare(recorderSoundPath, true);
                } else {
                    sound.downloadSound(recorderSoundPath, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progress) {
                            LogUtils.w("downloadSound--", "onProgress--");
                        }

                        // A failed download only stops the animation; the play flag stays as it
                        // was.
                        @Override
                        public void onError(int code, String desc) {
                            stopVoiceAnimation(imageView, data.isSelf());
                            LogUtils.w("downloadSound--", "onError--" + code + "--" + desc);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.w("downloadSound--", "onSuccess--");
                            playerHelper.prepare(recorderSoundPath, true);
                        }
                    });
                }
            }
        } else {
            // Not playing: the animation stops and the helper is stopped, so a rebind after a
            // state change halts audio for this message.
            stopVoiceAnimation(imageView, data.isSelf());
            playerHelper.stop();
        }
    }

    /**
     * 开始动画
     */
    private void startVoiceAnimation(ImageView imageView) {
        // Acts only when the view's background is an AnimationDrawable; the foreground is cleared
        // so it does not cover the frames, and start is skipped when the animation already runs.
        Drawable background = imageView.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable d = (AnimationDrawable) background;
            imageView.setImageDrawable(null);
            if (!d.isRunning()) {
                d.start();
            }
        }
    }

    /**
     * 停止动画
     */
    private void stopVoiceAnimation(ImageView imageView, boolean isMe) {
        // Stops the background animation if it runs, then puts the idle icon back on top of it.
        Drawable background = imageView.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable d = (AnimationDrawable) background;
            if (d.isRunning()) {
                d.stop();
            }
        }
        if (isMe) {
            imageView.setImageResource(R.mipmap.icon_play_voice_from_2);
        } else {
            imageView.setImageResource(R.mipmap.icon_play_voice_to_2);
        }
    }

    /**
     * Releases the helper created in the constructor.
     */
    public void onStop() {
        mMediaPlayHelp.destroy();
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // One layout holds every message variant, so the view type is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 显示消息状态
     */
    public void showMessageStatus(View view, final int position) {
        // The badge is visible only for the send-failed status and hidden for any other; a null
        // view or message returns without change.
        V2TIMMessage messageBean = mData.get(position);
        if (view == null || messageBean == null) return;
        LogUtils.w("showMessageStatus--", messageBean.getStatus() + "--" + (messageBean.getTextElem() != null ? messageBean.getTextElem().getText() : "测试数据"));
        if (messageBean.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The resend click is attached even while the badge is hidden, using the position captured
        // here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMessageListener != null) onClickMessageListener.onClickAgainSend(v, position);
            }
        });
    }

    public void longClickMessageView(View view, final int position) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickMessageListener != null) onClickMessageListener.onClickLongTextMessage(v, position);
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        });
    }

    @Override
    public boolean isShowDefaultDataNetView() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes when messages before it are inserted
        // or removed.
        return position;
    }

    /**
     * Linear scan comparing message ids; a null argument returns false.
     */
    public boolean hasMessage(V2TIMMessage v2TIMMessage) {
        for (V2TIMMessage message : mData) {
            if (v2TIMMessage != null && TextUtils.equals(v2TIMMessage.getMsgID(), message.getMsgID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up every view once per holder. Both service cards include the same layout, so their
     * children share ids and are found inside each include container instead of from the item
     * root.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout mClFormParent;
        /**
         * Timestamp header above the bubble, shown or hidden from mSba on each bind.
         */
        private TextView mTvTime;
        private CircleImageView mCivFromHead;
        private TextView mTvFormText;
        private AppCompatImageView mAivFormContent;
        private ConstraintLayout mClToParent;
        private CircleImageView mCivToHead;
        private TextView mTvToText;
        private AppCompatImageView mAivToContent;

        //公共
        private AppCompatImageView mAivPlayVoiceRight;//播放语音的动画
        private AppCompatImageView mAivPlayVoiceLeft;//播放语音的动画
        private AppCompatImageView mAivFormTextStatus;//发送文字的失败视图
        private AppCompatImageView mAivFormImgStatus;//发送图片的失败视图
        private AppCompatImageView mAivToImgStatus;//发送图片的失败视图
        private AppCompatImageView mAivToTextStatus;//发送文字的失败视图
        private AppCompatImageView mAivReadVoiceStatus;//接收语音消息的未读红点
        //发送语音
        private ConstraintLayout mClFromVoice;//发送语音的布局
        private AppCompatTextView mAtvFormVoiceLength;//语音时长
        private AppCompatImageView mAivFormVoiceStatus;//发送语音的失败视图

        //接收语音
        private ConstraintLayout mClToVoice;//接收语音的布局
        private AppCompatTextView mAtvVoiceToLength;//语音时长
        private AppCompatImageView mAivVoiceToStatus;//接收语音的失败视图
        //欢迎语消息
        private ConstraintLayout mClWelcomeParent;
        private ConstraintLayout mClWelcomeRoot;
        private CircleImageView mCivWelcomeHead;//欢迎语消息用户头像
        private AppCompatTextView mAtvObjectiveContent;//欢迎語消息標題
        private AppCompatImageView mAivMediaVideo;//文件类型
        private ConstraintLayout mClVideoImage;//图片、视频
        private AppCompatImageView mAivWelcome1;//1张
        private AppCompatImageView mAivWelcome2;//2张
        private AppCompatImageView mAivWelcome3;//3张
        private ConstraintLayout mClWelcomeVoice;//语音
        private AppCompatTextView mAtvWelcomeVoiceLength;//欢迎语语音长度
        private AppCompatImageView mAivWelcomeVoice;//欢迎语语音播放按钮
        private AppCompatTextView mAtvWelcomeContent;//欢迎语内容

        //撤回消息
        private AppCompatTextView mAtvRevokeMessage;//撤回消息的文案
        private ConstraintLayout mClHarassParent;//骚扰消息的文案
        private AppCompatTextView mAtvMistakes;//消息误判
        private AppCompatTextView mAtvBlackReport;//拉黑和举报
        private ConstraintLayout mClFollowMessage;//关注消息
        private AppCompatTextView mAtvFollowMessage;//关注文案
        /**
         * Script invitation container, shown only for that custom type.
         */
        private View mScripView;
        /**
         * Coin notice line for the healer start message.
         */
        private AppCompatTextView mAtvHealerStart;
        /////心灵树服务
        private ConstraintLayout mClHealerServiceParent;
        private ConstraintLayout mClHealerServiceOther;
        private CircleImageView mCivHealerServiceOtherUserHead;//头像
        private RoundedImageView mRivOtherServiceHead;//服务封面图
        private AppCompatTextView mAtvOtherServiceTitle;//服务标题
        private AppCompatTextView mAtvOtherServiceOrderCount;//接单数量
        private AppCompatTextView mAtvOtherServiceMoney;//金钱
        private AppCompatTextView mAtvOtherServiceStatus;//操作 接单 已领取
        private AppCompatTextView mAtvOtherServiceScore;//分数


        private ConstraintLayout mClHealerServiceMy;
        private CircleImageView mCivHealerServiceMyUserHead;//头像
        private RoundRadiusLayout mIncludeRrlMyContent;
        private RoundedImageView mRivMyServiceHead;//服务封面图
        private AppCompatTextView mAtvMyServiceTitle;//服务标题
        private AppCompatTextView mAtvMyServiceOrderCount;//接单数量
        private AppCompatTextView mAtvMyServiceMoney;//金钱
        private AppCompatTextView mAtvMyServiceStatus;//操作 接单 已领取
        private AppCompatTextView mAtvMyServiceScore;//分数
        /////订单状态
        private ShadowViewGroup mSvgOrderParent;//订单

        private AppCompatTextView mAtvOrderTitle;//订单标题
        private AppCompatTextView mAtvOrderDesc;//订单描述
        private AppCompatTextView mAtvOrderTime;//时间

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mClFormParent = (ConstraintLayout) itemView.findViewById(R.id.cl_form_parent);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mCivFromHead = (CircleImageView) itemView.findViewById(R.id.civ_from_head);
            mTvFormText = (TextView) itemView.findViewById(R.id.tv_form_text);
            mAivFormContent = (AppCompatImageView) itemView.findViewById(R.id.aiv_form_content);
            mClToParent = (ConstraintLayout) itemView.findViewById(R.id.cl_to_parent);
            mCivToHead = (CircleImageView) itemView.findViewById(R.id.civ_to_head);
            mTvToText = (TextView) itemView.findViewById(R.id.tv_to_text);
            mAivToContent = (AppCompatImageView) itemView.findViewById(R.id.aiv_to_content);
            mAivToImgStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_to_image_status);
            mAivPlayVoiceRight = (AppCompatImageView) itemView.findViewById(R.id.aiv_play_voice_right);
            mAivPlayVoiceLeft = (AppCompatImageView) itemView.findViewById(R.id.aiv_play_voice_left);
            mAivFormImgStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_form_img_status);
            mAivFormTextStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_form_text_status);
            mAivToTextStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_to_text_status);
            mAivReadVoiceStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_to_read_voice_status);
            mClFromVoice = (ConstraintLayout) itemView.findViewById(R.id.cl_from_voice);
            mAtvFormVoiceLength = (AppCompatTextView) itemView.findViewById(R.id.atv_form_voice_length);
            mAivFormVoiceStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_form_voice_status);
            mClToVoice = (ConstraintLayout) itemView.findViewById(R.id.cl_to_voice);
            mAtvVoiceToLength = (AppCompatTextView) itemView.findViewById(R.id.atv_voice_to_length);
            mAivVoiceToStatus = (AppCompatImageView) itemView.findViewById(R.id.aiv_voice_to_status);
            mClWelcomeParent = (ConstraintLayout) itemView.findViewById(R.id.cl_welcome_parent);
            mClWelcomeRoot = (ConstraintLayout) itemView.findViewById(R.id.cl_welcome_root);
            mCivWelcomeHead = (CircleImageView) itemView.findViewById(R.id.civ_welcome_head);
            mAtvObjectiveContent = (AppCompatTextView) itemView.findViewById(R.id.atv_objective_content);
            mClVideoImage = (ConstraintLayout) itemView.findViewById(R.id.cl_video_image);
            mAivWelcome1 = (AppCompatImageView) itemView.findViewById(R.id.aiv_welcome_1);
            mAivMediaVideo = (AppCompatImageView) itemView.findViewById(R.id.aiv_media_video);
            mAivWelcome2 = (AppCompatImageView) itemView.findViewById(R.id.aiv_welcome_2);
            mAivWelcome3 = (AppCompatImageView) itemView.findViewById(R.id.aiv_welcome_3);
            mClWelcomeVoice = (ConstraintLayout) itemView.findViewById(R.id.cl_voice);
            mAtvWelcomeVoiceLength = (AppCompatTextView) itemView.findViewById(R.id.atv_length);
            mAivWelcomeVoice = (AppCompatImageView) itemView.findViewById(R.id.aiv_play_voice);
            mAtvWelcomeContent = (AppCompatTextView) itemView.findViewById(R.id.atv_welcome_content);
            mAtvRevokeMessage = (AppCompatTextView) itemView.findViewById(R.id.atv_revoke_message);
            mClHarassParent = (ConstraintLayout) itemView.findViewById(R.id.cl_harass_parent);
            mAtvMistakes = (AppCompatTextView) itemView.findViewById(R.id.atv_mistakes);
            mAtvBlackReport = (AppCompatTextView) itemView.findViewById(R.id.atv_black);
            mClFollowMessage = (ConstraintLayout) itemView.findViewById(R.id.cl_follow_message);
            mAtvFollowMessage = (AppCompatTextView) itemView.findViewById(R.id.atv_follow_message);
            mScripView = itemView.findViewById(R.id.scrip_invite_view);
            mAtvHealerStart = (AppCompatTextView) itemView.findViewById(R.id.atv_healer_star);
            mClHealerServiceParent = (ConstraintLayout) itemView.findViewById(R.id.cl_healer_service_parent);
            mClHealerServiceOther = (ConstraintLayout) itemView.findViewById(R.id.cl_healer_service_other);
            mCivHealerServiceOtherUserHead = (CircleImageView) itemView.findViewById(R.id.civ_healer_service_other_head);
            // Corner radius and round mode are set once here, not on each bind: 8dp for both
            // service cards.
            RoundRadiusLayout includeHealerServiceOtherContent = (RoundRadiusLayout) itemView.findViewById(R.id.include_healer_service_other_content);
            includeHealerServiceOtherContent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 8));
            includeHealerServiceOtherContent.setRoundMode(RoundRadiusLayout.MODE_ALL);
            // riv_head and the other ids below exist in both included cards, so the lookup is
            // scoped to this container.
            mRivOtherServiceHead = (RoundedImageView) includeHealerServiceOtherContent.findViewById(R.id.riv_head);
            mAtvOtherServiceTitle = (AppCompatTextView) includeHealerServiceOtherContent.findViewById(R.id.atv_title);
            mAtvOtherServiceOrderCount = (AppCompatTextView) includeHealerServiceOtherContent.findViewById(R.id.atv_order_count);
            mAtvOtherServiceMoney = (AppCompatTextView) includeHealerServiceOtherContent.findViewById(R.id.atv_money);
            mAtvOtherServiceStatus = (AppCompatTextView) includeHealerServiceOtherContent.findViewById(R.id.atv_status);
            mAtvOtherServiceScore = (AppCompatTextView) includeHealerServiceOtherContent.findViewById(R.id.atv_score);
            mClHealerServiceMy = (ConstraintLayout) itemView.findViewById(R.id.cl_healer_service_my);
            mCivHealerServiceMyUserHead = (CircleImageView) itemView.findViewById(R.id.civ_healer_service_my_head);
            mIncludeRrlMyContent = (RoundRadiusLayout) itemView.findViewById(R.id.include_healer_service_my_content);
            mIncludeRrlMyContent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 8));
            mIncludeRrlMyContent.setRoundMode(RoundRadiusLayout.MODE_ALL);
            // Same ids as the other card, looked up inside the own card's container.
            mRivMyServiceHead = (RoundedImageView) mIncludeRrlMyContent.findViewById(R.id.riv_head);
            mAtvMyServiceTitle = (AppCompatTextView) mIncludeRrlMyContent.findViewById(R.id.atv_title);
            mAtvMyServiceOrderCount = (AppCompatTextView) mIncludeRrlMyContent.findViewById(R.id.atv_order_count);
            mAtvMyServiceMoney = (AppCompatTextView) mIncludeRrlMyContent.findViewById(R.id.atv_money);
            mAtvMyServiceStatus = (AppCompatTextView) mIncludeRrlMyContent.findViewById(R.id.atv_status);
            mAtvMyServiceScore = (AppCompatTextView) mIncludeRrlMyContent.findViewById(R.id.atv_score);
            mSvgOrderParent = (ShadowViewGroup) itemView.findViewById(R.id.svg_order_parent);
            // The order status card gets 14dp corners, also set once at creation.
            RoundRadiusLayout roundRadiusLayout = (RoundRadiusLayout) itemView.findViewById(R.id.rrl_order_parent);
            roundRadiusLayout.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 14));
            roundRadiusLayout.setRoundMode(RoundRadiusLayout.MODE_ALL);
             mAtvOrderTitle = (AppCompatTextView) itemView.findViewById(R.id.atv_order_title);
             mAtvOrderDesc = (AppCompatTextView) itemView.findViewById(R.id.atv_order_desc);
             mAtvOrderTime = (AppCompatTextView) itemView.findViewById(R.id.atv_order_time);
        }
    }


    /**
     * Each callback receives the position captured when its row was bound, not a position looked
     * up at click time.
     */
    public interface OnClickMessageListener {
        /**
         * 再次发送
         */
        void onClickAgainSend(View v, int position);

        /**
         * 点击头像
         *
         * @param v
         */
        void onClickHeadView(View v, int position);

        /**
         * 长按消息
         *
         * @param view
         */
        void onClickLongTextMessage(View view, int position);

        /**
         * 点击图片消息
         *
         * @param view
         * @param position
         */
        void onClickImageMessage(View view, int position);

        /**
         * 点击消息误判
         */
        void onClickMistakesView(View view, int position);

        /**
         * 点击举报
         */
        void onClickBlackReportView(View view, int position, String text);

        /**
         * 点击欢迎语
         *
         * @param view
         * @param userId
         * @param position
         */
        void onClickWelcomeView(View view, String userId, int position);

        /**
         * 点击录音消息
         *
         * @param view
         * @param position
         */
        void onClickRecordMessage(View view, int position);

        /**
         * 按下item
         *
         * @param view
         * @param position
         */
        void onTouchItemView(View view, int position);

        /**
         * 点击关注
         *
         * @param view
         */
        void onClickFollow(View view, int position);

        /**
         * 点击发日记
         *
         * @param view
         * @param position
         */
        void onClickSendDynamic(View view, int position);

        /**
         * Called after the adapter has already stored local custom int 100 on the message and
         * refreshed the list.
         */
        void onReadHealerStart(View v, int position);

        /**
         * 预览心灵老师服务
         *
         * @param v
         * @param model
         */
        void onEditHealerService(View v, HealerServiceInfoBean model, int position);

        /**
         * 点击心灵老师服务订单
         */
        void onClickOrderView(View v, String orderId, int position);

        /**
         * 立即下单
         *
         * @param v
         * @param model
         */
        void onclickPutOrder(View v, HealerServiceInfoBean model, int position);
    }
}
