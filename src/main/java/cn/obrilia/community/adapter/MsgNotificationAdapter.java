/*
 * Binds message-notification rows for a RecyclerView. The list-wide mType, fixed at construction,
 * picks how every row looks. Each bind fills the header and name layouts and the comment text,
 * writes an action label through setContentByType, and sets the resource widgets through
 * setResContent. It then sets up the right-hand button. Clicks go out through the optional
 * ClickHeadListener and carry the position captured when the row was bound. Types 2 and 3 hide the
 * resource area and show the chat or follow button; any other type hides that button.
 */
package cn.obrilia.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.community.R;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MsgNotificationAdapter extends BaseRecyclerAdapter<MsgNotificationAdapter.ViewHolder, MsgNotificationBean> {

    // 列表类型，决定各条目的展示方式
    private int mType;

    /**
     * Codes compared with getRtype() in setResContent and with getCommentRtype() in
     * setCommentContent; 2 is also the code that adds the image_message prefix to the comment
     * text.
     */
    public static final int RES_TYPE_TEXT = 0;
    public static final int RES_TYPE_VOICE = 1;
    public static final int RES_TYPE_IMG = 2;
    public static final int RES_TYPE_VIDEO = 3;


    /**
     * The type is stored once, so one adapter instance can render only one row style; showing
     * another style needs a new adapter.
     */
    public MsgNotificationAdapter(Context context, List<MsgNotificationBean> datas, int type) {
        super(context, datas);
        mType = type;
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewDataHolder(final ViewHolder wishHolder, final int position) {
        final MsgNotificationBean msgNotificationBean = mData.get(position);
        wishHolder.mCivHead.setMsgData(msgNotificationBean);
        // Type 3 passes true to setTextAndKolDataAnon; every other type passes false.
        if (mType == 3) {
            wishHolder.mKolName.setTextAndKolDataAnon(msgNotificationBean,true);
        } else {
            wishHolder.mKolName.setTextAndKolDataAnon(msgNotificationBean,false);
        }
        // 评论内容
        setCommentContent(wishHolder.mAtvContent, msgNotificationBean);
        // 操作类型
        setContentByType(wishHolder.mAtvOptType, msgNotificationBean);
        // 资源内容（文字、语音、图片、视频）
        setResContent(wishHolder.mAtvResTxt, wishHolder.mAtvVoice, wishHolder.mRivResImg, wishHolder.mAivVideoPlay, msgNotificationBean);
        // 点击头像
        wishHolder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid sent depends on the type: senderUid for type 3, getUid() otherwise.
                // Matching on type 3 here must stay in step with the type-3 branch of the button
                // switch, which also uses senderUid.
                if (mClickHeadListener != null) {
                    if (mType == 3) {
                        mClickHeadListener.onClickHead(mData.get(position).senderUid, position);
                    } else {
                        mClickHeadListener.onClickHead(mData.get(position).getUid(), position);
                    }
                }
            }
        });
        // The publisher badge shows when the content owner's uid equals the row's uid.
        // TextUtils.equals also returns true when both are null, so a row with neither uid set
        // shows the badge.
        if (TextUtils.equals(msgNotificationBean.getContentUid(), msgNotificationBean.getUid())) {
            wishHolder.mAivPublisher.setVisibility(View.VISIBLE);
        } else {
            wishHolder.mAivPublisher.setVisibility(View.GONE);
        }

        // default is listed first but only runs for types other than 2 and 3, for example 0 or 1.
        // Type 3 does not touch mAtvContent's visibility, so it keeps whatever the layout or an
        // earlier bind gave it.
        switch (mType) {
            default:
                wishHolder.mAivBackFansChat.setVisibility(View.GONE);
                wishHolder.mAtvContent.setVisibility(View.VISIBLE);
                break;
            case 3:
                wishHolder.mAivBackFansChat.setVisibility(View.VISIBLE);
                wishHolder.mAivBackFansChat.setImageResource(R.mipmap.icon_private_chat_new);
                wishHolder.mAivBackFansChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickHeadListener != null) {
                            mClickHeadListener.onClickChat(msgNotificationBean.senderUid, position);
                        }
                    }
                });
                break;
            // Type 2 picks the icon from isChat and always reports through onClickChatBackFans
            // with getUid(); the listener decides between chat and follow-back. It also hides the
            // comment line.
            case 2:
                wishHolder.mAivBackFansChat.setVisibility(View.VISIBLE);
                if (msgNotificationBean.isChat) {
                    wishHolder.mAivBackFansChat.setImageResource(R.mipmap.icon_private_chat_new);
                } else {
                    wishHolder.mAivBackFansChat.setImageResource(R.mipmap.icon_fill_back_fans);
                }
                wishHolder.mAivBackFansChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickHeadListener != null) {
                            mClickHeadListener.onClickChatBackFans(msgNotificationBean.getUid(), position);
                        }
                    }
                });
                wishHolder.mAtvContent.setVisibility(View.GONE);
                break;
        }
        // The word over the button: follow back until a chat is open, private chat otherwise.
        UIUtils.setText(wishHolder.itemView.findViewById(R.id.atv_back_fans_chat_word),
                mType == 2 && !msgNotificationBean.isChat ? R.string.follow : R.string.private_chats);
    }

    /**
     * 设置评论内容
     */
    private void setCommentContent(AppCompatTextView atvContent, MsgNotificationBean msgNotificationBean) {
        // The text colour depends on isBeReview(): colorFF838490 when true, colorFF1B1F38 when
        // false. The other labels use the same getSelectColor rule.
        atvContent.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
        String commentText = "";
        // 评论的内容，是图片消息前面添加《图片消息》
        if (msgNotificationBean.getCommentRtype() == RES_TYPE_IMG) {
            commentText = StringUtils.getString(R.string.image_message) + msgNotificationBean.getCommentText();
        } else {
            commentText = msgNotificationBean.getCommentText();
        }
        UIUtils.setEmojiText(atvContent, commentText);
    }

    /**
     * Maps the isBeReview() flag to one of two colour resources.
     */
    private int getSelectColor(boolean beReview) {
        return beReview ? ColorUtils.getColor(R.color.colorFF838490) : ColorUtils.getColor(R.color.colorFF1B1F38);
    }

    /**
     * Writes the action label for the row. Types 1 to 3 use a fixed string, and type 1 formats
     * count into it. Type 0 branches on messageType: 0 gives comment wording chosen by getCtype(),
     * 1 gives a like label with an icon, and anything else gives the forward string. Other types
     * leave the label untouched.
     */
    private void setContentByType(AppCompatTextView atvOptType, MsgNotificationBean msgNotificationBean) {
        switch (mType) {
            default:
                break;
            case 3:
            {
                UIUtils.setText(atvOptType, R.string.txt_tree_hole_chat);
                atvOptType.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
            }
            break;
            case 2:
            {
                UIUtils.setText(atvOptType, R.string.txt_start_focus_you);
                atvOptType.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
            }
            break;
            case 1:
            {
                UIUtils.setText(atvOptType, R.string.txt_send_count_healer_start, msgNotificationBean.count);
                atvOptType.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
            }
            break;
            case 0:
            {
                // The comment and forward branches clear the compound drawables, so an icon left
                // by an earlier like row on a recycled view is removed.
                if (msgNotificationBean.messageType == 0) {
                    // 评论
                    atvOptType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    atvOptType.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
                    if (msgNotificationBean.getCtype() == 0) {
                        // 评论日志
                        UIUtils.setText(atvOptType, R.string.txt_comment_journal);
                    } else {
                        // 回复评论
                        UIUtils.setText(atvOptType, R.string.txt_reply_comments);
                    }
                } else if (msgNotificationBean.messageType == 1) {
                    // 点赞
                    switch (msgNotificationBean.likeType) {
                        case 3://Hug
                            atvOptType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_hug_light, 0, 0, 0);
                            setLikeText(atvOptType, R.string.txt_msg_like_hug, msgNotificationBean.getCtype());
                            break;
                        case 2://OK
                            atvOptType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_ok_light, 0, 0, 0);
                            setLikeText(atvOptType, R.string.txt_msg_like_ok, msgNotificationBean.getCtype());
                            break;
                        case 1://Like
                            atvOptType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment_like_like_light, 0, 0, 0);
                            setLikeText(atvOptType, R.string.txt_msg_like_normal, msgNotificationBean.getCtype());
                    }
                    // The padding and colour are set even when likeType is none of 1, 2 or 3. In
                    // that case the icon and text stay as they were before this bind.
                    atvOptType.setCompoundDrawablePadding(ConvertUtils.dp2px(4));
                    atvOptType.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
                } else {
                    // 转发内容
                    atvOptType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    UIUtils.setText(atvOptType, R.string.txt_forward_journal);
                    atvOptType.setTextColor(getSelectColor(msgNotificationBean.isBeReview()));
                }
            }
            break;
        }

    }

    /**
     * Shows one of the four resource widgets according to getRtype(). Image and video both load
     * getResource() through QiuNiuManger.getUrlPath into rivResImg, and video also shows the play
     * overlay. An rtype outside 0–3 hits default and leaves every visibility unchanged.
     */
    private void setResContent(AppCompatTextView atvResTxt, AppCompatTextView atvVoice,
                               RoundedImageView rivResImg, AppCompatImageView aivVideoPlay,
                               MsgNotificationBean msgNotificationBean) {
        switch (msgNotificationBean.getRtype()) {
            default:
                break;
            case RES_TYPE_TEXT:
                // 文字
                atvResTxt.setVisibility(View.VISIBLE);
                rivResImg.setVisibility(View.GONE);
                atvVoice.setVisibility(View.GONE);
                aivVideoPlay.setVisibility(View.GONE);
                UIUtils.setEmojiText(atvResTxt, msgNotificationBean.getText());
                break;
            case RES_TYPE_VOICE:
                // 语音
                atvResTxt.setVisibility(View.GONE);
                rivResImg.setVisibility(View.GONE);
                atvVoice.setVisibility(View.VISIBLE);
                aivVideoPlay.setVisibility(View.GONE);
                break;
            case RES_TYPE_IMG:
                // 图片
                atvResTxt.setVisibility(View.GONE);
                rivResImg.setVisibility(View.VISIBLE);
                atvVoice.setVisibility(View.GONE);
                aivVideoPlay.setVisibility(View.GONE);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(msgNotificationBean.getResource()), rivResImg);
                break;
            case RES_TYPE_VIDEO:
                // 视频（显示播放按钮）
                atvResTxt.setVisibility(View.GONE);
                rivResImg.setVisibility(View.VISIBLE);
                atvVoice.setVisibility(View.GONE);
                aivVideoPlay.setVisibility(View.VISIBLE);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(msgNotificationBean.getResource()), rivResImg);
                break;
        }
        // This override must come after the switch: for types 2 and 3 it hides all four widgets
        // whatever rtype is, so rows of those types never show resource content.
        if (mType == 2 || mType == 3) {
            atvResTxt.setVisibility(View.GONE);
            rivResImg.setVisibility(View.GONE);
            atvVoice.setVisibility(View.GONE);
            aivVideoPlay.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the row's views once at creation so each bind only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewLayout mCivHead;
        private AppCompatImageView mAivPublisher;
        private KolTextLayout mKolName;
        private AppCompatTextView mAtvContent;
        private AppCompatTextView mAtvOptType;
        private AppCompatTextView mAtvResTxt;
        private RoundedImageView mRivResImg;
        private AppCompatTextView mAtvVoice;
        private AppCompatImageView mAivVideoPlay;
        private AppCompatImageView mAivBackFansChat;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mRivResImg = itemView.findViewById(R.id.riv_res_img);
            mAtvResTxt = itemView.findViewById(R.id.atv_res_txt);
            mAtvVoice = itemView.findViewById(R.id.atv_voice);
            mAivVideoPlay = itemView.findViewById(R.id.aiv_video_play);
            mAtvOptType = itemView.findViewById(R.id.atv_opt_type);
            mAivPublisher = itemView.findViewById(R.id.aiv_publisher);
            mKolName = itemView.findViewById(R.id.ktl_name);
            mAivBackFansChat = itemView.findViewById(R.id.aiv_back_fans_chat);
        }

    }

    /**
     * All three callbacks are optional. A null listener makes the head and button clicks do
     * nothing.
     */
    public interface ClickHeadListener {
        void onClickHead(String uid, int position);

        void onClickChatBackFans(String uid, int position);

        void onClickChat(String senderUid, int position);
    }

    private ClickHeadListener mClickHeadListener;
    public void setClickHeadListener(ClickHeadListener clickHeadListener) {
        mClickHeadListener = clickHeadListener;
    }

    /**
     * Suffix for like labels: ctype 0 gives the dynamic string, 1 or 2 give the comment string,
     * and any other value gives an empty string.
     */
    private String getEndString(int ctype) {
        String result = "";
        switch (ctype) {
            case 0:
                // 日志
                result = DataUtils.getResString(R.string.dynamic);
                break;
            case 1:
            case 2:
                // 评论
                result = DataUtils.getResString(R.string.comment);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 拼接点赞的文字
     */
    private void setLikeText(TextView atvOptType, int likeTxtRes, int ctype) {
        // Builds the label as the like text, a space, then the suffix. SpanUtils applies setBold
        // to the latest append, so only the suffix is bold. For example, likeType 2 with ctype 1
        // gives the txt_msg_like_ok text, a space, and the comment string in bold.
        SpanUtils.with(atvOptType).append(StringUtils.getString(likeTxtRes))
                .append(" ").append(getEndString(ctype)).setBold()
                .create();
    }

}
