/*
 * Renders the rows of a group chat room, where each GroupChatBean's type picks one of four
 * containers in the same row layout: 0 is a chat message, 1 and 4 are a join line, 2 is a system
 * notice and 3 is a group notice. Each bind hides every container and then shows the one for the
 * type. Message rows ask the IM SDK for the sender's badge list, which is cached in mKolMap, and
 * load images from a local file or after a download. mPendingTokens keeps one identity token per
 * view, so an async result that arrives after the row was rebound is dropped. setGroupOwnerId must
 * be called before binding for the owner label to show.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.GroupChatBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.SpanUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群聊adapter
 */
public class GroupChatRoomAdapter extends BaseRecyclerAdapter<GroupChatRoomAdapter.ViewHolder, GroupChatBean> {
    /**
     * Receives avatar and image taps; while it is null, taps do nothing.
     */
    private GroupChatRoomAdapter.OnClickGroupChatListener onClickGroupChatListener;
    /**
     * Compared with each message's sender to decide the owner label; it stays null until
     * setGroupOwnerId is called.
     */
    private String mOwnerUserId;
    /**
     * Parsed "resource" badge lists keyed by sender id. Only non-empty lists are stored, so a
     * sender with no badges is queried again on every bind.
     */
    private Map<String, List<String>> mKolMap = new ArrayMap<>();
    /**
     * The latest pending load for each view, so a late result from an earlier bind is ignored.
     */
    private final Map<View, Object> mPendingTokens = new HashMap<>();

    public void setOnClickGroupChatListener(GroupChatRoomAdapter.OnClickGroupChatListener onClickGroupChatListener) {
        this.onClickGroupChatListener = onClickGroupChatListener;
    }

    public GroupChatRoomAdapter(Context context, List<GroupChatBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_room_chat_message_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder holder, int position) {
        GroupChatBean bean = mData.get(position);
        // Rows are recycled, so all four containers are hidden first and the branch for the bean's
        // type shows one. A type outside 0 to 4 leaves the row blank.
        holder.mClMessage.setVisibility(View.GONE);
        holder.mClJoin.setVisibility(View.GONE);
        holder.mClSystemNotice.setVisibility(View.GONE);
        holder.mClGroupNotice.setVisibility(View.GONE);
        // Removing the image token means a download still running for the message this view showed
        // before finds no match in onSuccess and does not overwrite the new content.
        mPendingTokens.remove(holder.mBivContent);
        if (bean.type == 1) {
            holder.mClJoin.setVisibility(View.VISIBLE);
            V2TIMGroupMemberInfo groupMemberInfo = bean.groupMemberInfo;
            if (groupMemberInfo != null) {
                String nickName = groupMemberInfo.getNickName();
                String joinType = DataUtils.getResString(R.string.s_join_party, nickName);
                // The colour span runs from 0 to the nickname's length, which highlights just the
                // name when it opens the formatted string; for a 5-character name, characters 0 to
                // 4 are coloured.
                UIUtils.setText(holder.mAtvJoin, SpanUtils.getTextColor(R.color.colorFFE28E54, 0, DataUtils.getLength(nickName), joinType));
            }
        } else if (bean.type == 0) {
            holder.mClMessage.setVisibility(View.VISIBLE);
            V2TIMMessage message = bean.message;
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(message.getFaceUrl()), holder.mCivHead);
            holder.mKtlName.setText(DataUtils.getCheckNullString(message.getNickName()));
            holder.mKtlName.setTextColor(UserInfoHelp.get().isMy(message.getSender()) ? R.color.colorFFE28E54 : R.color.colorWhite);
            LogUtils.w("onBindViewDataHolder", message.getGroupID() + "--" + message.getUserID() + "--" + message.getTextElem() + "--" + mOwnerUserId + "--" + UserInfoHelp.get().getUserId());
            // TextUtils.equals is false when only one side is null, so the label stays hidden
            // until an owner id is set, unless the sender id is also null.
            holder.mAtvOwner.setVisibility(TextUtils.equals(message.getSender(), mOwnerUserId) ? View.VISIBLE : View.GONE);
            // Both content views start hidden and the element-type switch reveals one. Other
            // element types show only the avatar and name.
            holder.mAtvContent.setVisibility(View.GONE);
            holder.mBivContent.setVisibility(View.GONE);
            //添加kol
            addKol(holder, message);
            // Element type 1 is text and 3 is an image. Type 2 is a custom message, and its image
            // is loaded only when the payload parses as an emoji message.
            switch (message.getElemType()) {
                case 1:
                    holder.mAtvContent.setVisibility(View.VISIBLE);
                    V2TIMTextElem textElem = message.getTextElem();
                    if (textElem != null) {
                        UIUtils.setEmojiText(holder.mAtvContent, textElem.getText());
                    }
                    break;
                case 3:
                    //加载图片
                    holder.mBivContent.setVisibility(View.VISIBLE);
                    V2TIMImageElem imageElem = message.getImageElem();
                    // loadImageMessage registers a fresh token even for a null element, so an
                    // earlier download for this view is invalidated either way.
                    loadImageMessage(holder.mBivContent, imageElem);
                    break;
                case 2:
                    holder.mBivContent.setVisibility(View.VISIBLE);
                    BaseCustomMessage BaseCustomMessage = cn.obrilia.comm.bean.BaseCustomMessage.v2MessageToThis(message);
                    if (V2CustomEmojiMessage.isV2CustomEmojiMessage(BaseCustomMessage)) {
                        V2CustomEmojiMessage emojiMessage = V2CustomEmojiMessage.byteArrayToThis(TencentIMUtils.getV2MessageCustomByteData(message));
                        //加载图片
                        String path = emojiMessage.path;
                        // The emoji path goes to loadImage, which chooses between a bundled
                        // drawable and a remote URL.
                        loadImage(holder.mBivContent, path);
                    }
                    break;
            }
            //设置点击事件
            holder.mCivHead.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    if (onClickGroupChatListener != null) {
                        onClickGroupChatListener.onClickHead(v, message.getSender());
                    }
                }
            });
        } else if (bean.type == 2) {
            //系统通知
            holder.mClSystemNotice.setVisibility(View.VISIBLE);
            UIUtils.setEmojiText(holder.mAtvSystemNotice, bean.systemNotice);
        } else if (bean.type == 3) {
            //群公告通知
            holder.mClGroupNotice.setVisibility(View.VISIBLE);
            GroupChatBean.NoticeMessageBean noticeMessageBean = bean.noticeMessageBean;
            if (noticeMessageBean != null) {
                // An empty notice text is replaced with the stock "no notice created" string
                // before it is placed into the notice template.
                UIUtils.setEmojiText(holder.mAtvGroupNotice, DataUtils.getResString(R.string.new_notice_content_s, DataUtils.isEmpty(noticeMessageBean.noticeMessage) ? DataUtils.getResString(R.string.hose_owner_not_create_notice) : noticeMessageBean.noticeMessage));
            }

        } else if (bean.type == 4) {
            holder.mClJoin.setVisibility(View.VISIBLE);
            // Type 4 shows the same join line as type 1, but it takes the nickname from the room's
            // audience info instead of a group member record.
            GroupChatRoomInfo.AudienceInfo audienceInfo = bean.audienceInfo;
            if (audienceInfo != null) {
                String nickName = audienceInfo.nickname;
                String joinType = DataUtils.getResString(R.string.s_join_party, nickName);
                UIUtils.setText(holder.mAtvJoin, SpanUtils.getTextColor(R.color.colorFFE28E54, 0, DataUtils.getLength(nickName), joinType));
            }
        }
    }

    /**
     * Fills the badge area next to the sender's name. A cached list is used if mKolMap has one;
     * otherwise one getUsersInfo call is made and the custom "resource" bytes of the first result
     * are parsed as a JSON list of strings. addKolView then appends the ":" separator.
     */
    private void addKol(ViewHolder holder, V2TIMMessage message) {
        List<String> users = new ArrayList<>();
        users.add(message.getSender());
        // Clears the badges left by the previous message this recycled row showed.
        holder.mKtlName.removeKolView();
        Object token = new Object();
        // The token is keyed by the name view, so only the latest bind of this row may apply a
        // user-info result.
        mPendingTokens.put(holder.mKtlName, token);
        String key = message.getSender();
        List<String> kolDates = mKolMap.get(key);
        if (DataUtils.isEmptyList(kolDates)) {
            V2TIMManager.getInstance().getUsersInfo(users, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // If the row was rebound after the request was sent, the stored token is a
                    // different object and this result is discarded.
                    if (mPendingTokens.get(holder.mKtlName) != token) {
                        return;
                    }
                    if (!DataUtils.isEmptyList(v2TIMUserFullInfos)) {
                        HashMap<String, byte[]> customInfo = v2TIMUserFullInfos.get(0).getCustomInfo();
                        if (!DataUtils.isEmptyMap(customInfo)) {
                            String resourceJson = DataUtils.byteArrayToString(customInfo.get("resource"));
                            List<String> kolData = (List<String>) DataUtils.jsonToObject(resourceJson);
                            if (!DataUtils.isEmptyList(kolData)) {
                                //添加kol数据源
                                holder.mKtlName.addKolData(kolData);
                                mKolMap.put(key, kolData);
                            }
                            LogUtils.w("onSuccess---", resourceJson + "---" + DataUtils.getListSize(kolData));
                        }
                        // The separator is added whenever the result list is non-empty, even if no
                        // badges were found. An empty result or onError adds no separator.
                        addKolView(holder, message);
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        } else {
            // Cached path: the badges and the separator are applied at once, with no SDK call.
            holder.mKtlName.addKolData(kolDates);
            addKolView(holder, message);
        }
    }

    /**
     * Builds the ":" that follows the name, with 4dp of padding on each side and text size 13. It
     * uses the same colour choice as the name, based on whether the sender is the current user.
     */
    private void addKolView(ViewHolder holder, V2TIMMessage message) {
        TextView textView = new TextView(mContext);
        textView.setText(":");
        textView.setPadding(ScreenUtils.dp2px(mContext, 4), 0, ScreenUtils.dp2px(mContext, 4), 0);
        UIUtils.setTextSize(textView, 13);
        UIUtils.setTextColor(textView, UserInfoHelp.get().isMy(message.getSender()) ? R.color.colorFFE28E54 : R.color.colorWhite);
        holder.mKtlName.addKolView(textView);
    }

    /**
     * Tries sources in order: the element's local file path first, then the first entry of its
     * image list stored under a path derived from its UUID. That file is downloaded first if it
     * does not yet exist.
     */
    private void loadImageMessage(ImageView imageView, V2TIMImageElem imageElem) {
        Object token = new Object();
        // The token is registered before the null check, so a null element still cancels any
        // earlier pending download for this view.
        mPendingTokens.put(imageView, token);
        if (imageElem == null) {
            return;
        }
        String local = imageElem.getPath();
        if (FileUtils.existsFile(local)) {
            loadImage(imageView, local);
            return;
        }
        // 取第一张图片，本地没有则下载
        List<V2TIMImageElem.V2TIMImage> imageList = imageElem.getImageList();
        // An element whose image list is empty leaves the view as it is.
        if (DataUtils.getListSize(imageList) > 0) {
            V2TIMImageElem.V2TIMImage image = imageList.get(0);
            String path = FileUtils.getTencentImagePath(image.getUUID());
            LogUtils.w("loadImageMessage--", FileUtils.existsFile(path) + "--" + path);
            if (!FileUtils.existsFile(path)) {
                image.downloadImage(path, new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        // The image is drawn only if this view's latest token is still this one. A
                        // later loadImageMessage call or the reset in onBindViewDataHolder makes
                        // them differ.
                        if (mPendingTokens.get(imageView) == token) {
                            loadImage(imageView, path);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            } else {
                loadImage(imageView, path);
            }
        }
    }

    /**
     * A positive result from getStringDrawableRes means the path names a bundled drawable, which
     * is loaded directly. Otherwise the path is resolved to a full URL. Both are rounded with the
     * same corner dimension, and a tap reports the raw path for a drawable or the resolved URL
     * otherwise.
     */
    private void loadImage(ImageView bivHead, String path) {
        int res = DataUtils.getStringDrawableRes(path);
        if (res > 0) {
            GlideManger.get().loadRoundImage(res, bivHead, DataUtils.getDimensionPixelSize(R.dimen.chat_image_message_round_size));
        } else {
            GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(path), bivHead, DataUtils.getDimensionPixelSize(R.dimen.chat_image_message_round_size));
        }
        bivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickGroupChatListener != null) {
                    onClickGroupChatListener.onClickImage(view, res > 0 ? path : QiuNiuManger.getUrlPath(path));
                }
            }
        });
    }

    /**
     * Appends one bean at the end and refreshes the whole list.
     */
    public void addGroupChatRoomNotifyAdapter(GroupChatBean groupChatBean) {
        mData.add(groupChatBean);
        notifyDataSetChanged();
    }

    /**
     * Removes every bean whose member info has this user id, using iterator.remove so the list can
     * change during the walk. Beans without member info, such as messages, notices and audience
     * joins, are kept. No notify call is made here.
     */
    public void removeGroupChatRoomAdapter(String userId) {
        Iterator<GroupChatBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            GroupChatBean next = iterator.next();
            if (next.groupMemberInfo != null && TextUtils.equals(userId, next.groupMemberInfo.getUserID())) {
                iterator.remove();
            }
        }
    }

    /**
     * 设置群主
     *
     * @param userId
     */
    public void setGroupOwnerId(String userId) {
        // Read only at bind time, so rows already on screen change only when they are rebound.
        this.mOwnerUserId = userId;
    }

    /**
     * Holds all four containers of one row and their child views, each looked up once when the row
     * is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout mClMessage;
        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvOwner;
        private final AppCompatTextView mAtvContent;
        private final ConstraintLayout mClJoin;
        private final ConstraintLayout mClSystemNotice;
        private final AppCompatTextView mAtvJoin;
        private final AppCompatTextView mAtvSystemNotice;
        private final BaseImageView mBivContent;
        private final KolTextLayout mKtlName;
        private final AppCompatTextView mAtvGroupNotice;
        private final ConstraintLayout mClGroupNotice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mClMessage = itemView.findViewById(R.id.cl_message);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvOwner = itemView.findViewById(R.id.atv_house_owner);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mClJoin = itemView.findViewById(R.id.cl_join);
            mAtvJoin = itemView.findViewById(R.id.atv_join);
            mClSystemNotice = itemView.findViewById(R.id.cl_system_notice);
            mAtvSystemNotice = itemView.findViewById(R.id.atv_system_notice);
            mClGroupNotice = itemView.findViewById(R.id.cl_group_notice);
            mAtvGroupNotice = itemView.findViewById(R.id.atv_group_notice);
            mBivContent = itemView.findViewById(R.id.biv_content);
            mKtlName = itemView.findViewById(R.id.ktl_name);
        }
    }

    /**
     * onClickHead receives the sender id. onClickImage receives either a drawable-name path or a
     * resolved URL, as chosen in loadImage.
     */
    public interface OnClickGroupChatListener {

        void onClickHead(View view, String fromUserId);

        void onClickImage(View view, String path);

    }

}
