/*
 * Wraps the Tencent IM SDK calls a chat screen needs and reports their asynchronous results back
 * to the view of type V. Every send goes through sendDefaultMessage, which announces the message
 * to the view, routes it to a user or a group, and forwards success or error. The text, voice,
 * image and custom senders only build the V2TIMMessage first. Two fields hold paging state between
 * calls: mNextSeq for the conversation list and mV2LastTIMMessage for one-to-one history, so
 * repeated calls fetch successive pages. Every callback checks mView for null because the result
 * can arrive after the view is gone, and SDK errors go to resultTencentIMError.
 */
package cn.obrilia.comm.tencentim.presenter;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.ChatPopupWindowBean;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 腾讯 Presenter基类
 */
public abstract class TencentIMPresenter<V extends TencentIMContract.View, M extends BaseModel> extends BasePresenter<V, M> {
    /**
     * Sequence cursor for loadConversationList; it starts at 0 and is replaced with the SDK's next
     * sequence after each successful page.
     */
    private long mNextSeq;
    /**
     * Last message of the most recent history page; it is passed as the anchor for the next
     * getHistoryMessages call and stays null until a non-empty page arrives.
     */
    private V2TIMMessage mV2LastTIMMessage;

    public TencentIMPresenter(V view) {
        super(view);
    }

    /**
     * 获取会话列表
     */
    public void loadConversationList() {
        // mPageSize comes from BasePresenter; on success only the cursor is kept and the list size
        // is logged, and nothing is passed to the view.
        V2TIMManager.getConversationManager().getConversationList(mNextSeq, mPageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {

                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }

            }

            @Override
            public void onSuccess(V2TIMConversationResult data) {
                mNextSeq = data.getNextSeq();
                LogUtils.w("onSuccess--", data.getConversationList().size() + "--");
            }
        });
    }

    /**
     * 发送消息
     *
     * @param message
     * @param userId
     */
    public void sendTIMMessage(V2TIMMessage message, String userId) {
        sendDefaultMessage(message, userId);
    }

    /**
     * 发送定制消息
     *
     * @param <T>
     * @param message
     * @param userId
     */
    public <T extends BaseCustomMessage> void sendCustomMessage(T message, String userId) {
        // The custom bean is turned into an SDK message by TencentIMUtils and then takes the
        // one-to-one send path.
        V2TIMMessage v2TIMMessage = TencentIMUtils.createV2CustomMessage(message);
        sendDefaultMessage(v2TIMMessage, userId);
    }


    /**
     * 发送通用消息
     *
     * @param message
     * @param userId
     */
    protected void sendDefaultMessage(V2TIMMessage message, String userId) {
        sendDefaultMessage(message, userId, false);
    }

    /**
     * 发送默认消息
     * 文本，语音，图片，自定义消息
     *
     * @param message
     * @param userId
     * @param isGroup
     */
    protected void sendDefaultMessage(V2TIMMessage message, String userId, boolean isGroup) {
        // The view hears about the message before the SDK call, and success or error arrive later
        // through the callback.
        if (mView != null) {
            mView.onSendMessageStart(message);
        }
        //发送消息
        String receiver = userId;
        String groupReceiver = null;
        // Exactly one of receiver and groupReceiver is set: for a group the id goes to
        // groupReceiver and receiver becomes null, otherwise the reverse.
        if (isGroup) {
            groupReceiver = userId;
            receiver = null;
        }
        // The offline push info is built from the same message object that is being sent.
        V2TIMManager.getMessageManager().sendMessage(message, receiver, groupReceiver, 1, false, TencentIMUtils.createOfflinePushInfo(message), new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {
                LogUtils.w("sendMessage--", "onProgress:" + i + "--");
            }

            @Override
            public void onError(int code, String desc) {
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
                LogUtils.w("sendMessage--", "onError:" + code + "--" + desc);

            }

            @Override
            public void onSuccess(V2TIMMessage data) {
                if (mView != null) {
                    // On success the view receives the message the SDK hands back in the callback.
                    mView.onSendMessageSucceed(data);
                }
                LogUtils.w("sendMessage--", "onSuccess:" + data + "--" + System.currentTimeMillis());
            }
        });

    }

    /**
     * 发送文本消息
     *
     * @param userId
     * @param content
     */
    public void sendTextMessage(String userId, String content) {
        V2TIMMessage message = TencentIMUtils.createV2TextMessage(content);
        sendDefaultMessage(message,userId);

    }

    /**
     * 发送语音信息
     *
     * @param userId
     * @param recordPath
     * @param recordTime
     */
    public void sendRecordMessage(String userId, String recordPath, int recordTime) {
        V2TIMMessage message = TencentIMUtils.createV2RecordMessage(recordPath, recordTime);
        sendDefaultMessage(message,userId);
    }

    /**
     * 发送图片
     *
     * @param userId
     * @param imagePath
     */
    public void sendImageMessage(String userId, String imagePath) {
        LogUtils.w("sendImageMessage--", imagePath);
        V2TIMMessage message = TencentIMUtils.createV2ImageMessage(imagePath);
        sendDefaultMessage(message,userId);
    }

    /**
     * 群聊发送消息
     *
     * @param message
     * @param groupId
     */
    public void sendGroupTextMessage(String message, String groupId) {
        // Group senders reuse the same builders as the one-to-one senders and only pass true, so
        // the id is used as a group id.
        V2TIMMessage v2TIMMessage = TencentIMUtils.createV2TextMessage(message);
        sendDefaultMessage(v2TIMMessage,groupId,true);

    }

    /**
     * 群聊发送自定义消息
     *
     * @param <T>
     * @param message
     * @param groupId
     */
    public <T extends BaseCustomMessage> void sendGroupCustomMessage(T message, String groupId) {
        V2TIMMessage v2TIMMessage = TencentIMUtils.createV2CustomMessage(message);
        sendDefaultMessage(v2TIMMessage,groupId,true);
    }

    /**
     * 发送图片
     *
     * @param arg
     * @param groupId
     */
    public void sendGroupImageMessage(String arg, String groupId) {
        LogUtils.w("sendGroupImageMessage--", arg);
        V2TIMMessage v2TIMMessage = TencentIMUtils.createV2ImageMessage(arg);
        sendDefaultMessage(v2TIMMessage,groupId,true);
    }


    /**
     * 获取聊天记录列表
     *
     * @param userId
     */
    public void getHistoryMessages(String userId) {
        // mV2LastTIMMessage is a single field, not one per userId, so each call continues from
        // wherever the previous call stopped.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, mPageSize, mV2LastTIMMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMMessage> data) {
                if (!DataUtils.isEmptyList(data)) {
                    // The last element becomes the next anchor; an empty page leaves the anchor
                    // unchanged, so a repeat call asks for the same range again.
                    mV2LastTIMMessage = data.get(data.size() - 1);
                }

                if (mView != null) {
                    // The anchor is taken from the unfiltered page, and only the list returned by
                    // filterTRCTList reaches the view.
                    mView.resultHistoryMessagesList(TencentIMUtils.filterTRCTList(data));
                }
            }
        });
    }

    @Override
    public void detachActivity() {
        super.detachActivity();
    }

    /**
     * 获取聊天弹框数据
     *
     * @param timMessage
     * @return
     */
    public List<ChatPopupWindowBean> getChatPopupData(V2TIMMessage timMessage) {
        // Builds the long-press menu for a message; each entry pairs a label with an action code:
        // 1 copy, 2 delete, 3 recall, 4 report, 5 add emoji.
        List<ChatPopupWindowBean> list = new ArrayList<>();

        // A null message gives an empty list rather than null, and so do audio or video call
        // messages below.
        if (timMessage == null) {
            return list;
        }
        if (V2TRCTMessage.isVideoVoice(BaseCustomMessage.v2MessageToThis(timMessage))) {
            // 是否音视频消息
            return list;
        }
        // 复制操作
        if (timMessage.getElemType() == 1) {
            list.add(new ChatPopupWindowBean(DataUtils.getResString(R.string.copy), 1));
        }

        // 是否自己发送的消息
        if (timMessage.isSelf()) {
            list.add(new ChatPopupWindowBean(DataUtils.getResString(R.string.delete), 2));
            //判断是否超过了2分钟的撤回时间
            long timStamp = timMessage.getTimestamp(); //单位是秒
            long currentStamp = System.currentTimeMillis();
            long messageTimeStamp = DateUtils.secondToTimestamp(timStamp);
            if (currentStamp - messageTimeStamp < 2 * 60 * 1000) {
                list.add(new ChatPopupWindowBean(DataUtils.getResString(R.string.recall), 3));
            }
        } else {
            list.add(new ChatPopupWindowBean(DataUtils.getResString(R.string.delete), 2));
            //判断是否为收藏表情
            if (V2CustomEmojiMessage.isV2CustomCollectEmojiMessage(timMessage)) {
                // Add-emoji needs the decoded emoji's path; if the custom bytes do not decode to
                // an object, the item is skipped but report is still added.
                V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(timMessage));
                if (customEmojiMessage != null) {
                    list.add(new ChatPopupWindowBean(DataUtils.getResString(R.string.add_emoji), 5, customEmojiMessage.path));
                }
            }
            //举报其他人的消息
            list.add(new ChatPopupWindowBean(DataUtils.getResString(R.string.report), 4));
        }
        return list;
    }

    /**
     * 撤回消息
     *
     * @param message
     */
    public void revokeMessage(V2TIMMessage message) {
        // On success the same message object that was passed in is handed back to the view through
        // onRevokeMessageSucceed.
        V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.onRevokeMessageSucceed(message);
                }
            }
        });
    }

    /**
     * 删除消息
     *
     * @param message
     */
    public void deleteMessage(V2TIMMessage message) {
        // Removes the message only from local storage; on success the view gets the same message
        // object back.
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.onDeleteMessageSucceed(message);
                }
            }
        });
    }

    /**
     * 创建群聊
     */
    public void createGroupChat(V2TIMGroupInfo groupInfo) {
        // The null second argument gives no initial member list; on success the SDK returns the
        // new group id, which is passed to the view.
        V2TIMManager.getGroupManager().createGroup(groupInfo, null, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
            }

            @Override
            public void onSuccess(String data) {

                if (mView != null) {
                    mView.onCreateGroupChatSucceed(data);
                }
            }
        });
    }

    /**
     * 群信息配置
     *
     * @param roomId
     * @param name
     * @param image
     * @return
     */
    public V2TIMGroupInfo createLiveRoomInfo(String roomId, String name, String image) {
        // Only builds the info object; nothing is sent until it is passed to createGroupChat or
        // updateGroupInfo.
        V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupID(DataUtils.getCheckNullString(roomId));
        groupInfo.setGroupName(DataUtils.getCheckString(name));
        groupInfo.setFaceUrl(DataUtils.getCheckString(image));
        // Add option 2 and the type "AVChatRoom" are fixed for every room built here, and the room
        // starts unmuted.
        groupInfo.setGroupAddOpt(2);
        groupInfo.setGroupType("AVChatRoom");
        groupInfo.setAllMuted(false);

        return groupInfo;
    }

    /**
     * 加入群聊
     *
     * @param groupId
     * @param message
     */
    public void joinGroupChat(String groupId, String message) {
        // message is the text sent along with the join request.
        V2TIMManager.getInstance().joinGroup(groupId, message, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

                LogUtils.w("onError--", "加入群聊失败"+code+"---"+desc);
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // The shared GroupChatTRTCManger flag is set before the view is notified, so code
                // reacting to onJoinGroupChatSucceed already sees the joined state.
                GroupChatTRTCManger.getInstance().setJoinGroupChat(true);
                if (mView != null) {
                    mView.onJoinGroupChatSucceed();
                }
            }
        });
    }

    /**
     * 解散群聊
     *
     * @param groupId
     */
    public void dismissGroupChat(String groupId) {
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {
            @Override
            public void onError(int code, String s) {

                if (mView != null) {
                    mView.resultTencentIMError(code, s);
                }
                // The error log includes groupId, so a failed dismissal can be matched to its
                // group.
                LogUtils.w("dismissGroupChat--", "onError" + code + "--" + s + "--" + groupId);
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.onDismissGroupChatSucceed();
                }
                LogUtils.w("dismissGroupChat--", "onSuccess");
            }
        });
    }

    /**
     * 群聊监听
     *
     * @param listener
     */
    public void setGroupListener(V2TIMGroupListener listener) {
        // Registers the listener directly on the SDK instance; the presenter keeps no reference to
        // it.
        V2TIMManager.getInstance().setGroupListener(listener);

    }


    /**
     * 更新群信息
     *
     * @param timGroupDetailInfo
     */
    public void updateGroupInfo(V2TIMGroupInfo timGroupDetailInfo) {

        // Applies whatever fields the caller set on the info object; the result goes to
        // onUpdateGroupInfoSucceed or resultTencentIMError.
        V2TIMManager.getGroupManager().setGroupInfo(timGroupDetailInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String s) {
                if (mView != null) {
                    mView.resultTencentIMError(code, s);
                }
                LogUtils.w("updateGroupInfo--", "onError：更新群聊信息失败" + code + "--" + s);
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.onUpdateGroupInfoSucceed();
                }
                LogUtils.w("updateGroupInfo--", "onSuccess：更新群聊信息成功");
            }
        });

    }

    /**
     * 查询群信息
     *
     * @param groupId
     */
    public void loadGroupInfo(String... groupId) {

        // With no ids the method returns without starting any request, so the view gets no
        // callback at all.
        if (DataUtils.isEmptyArray(groupId)) {
            return;
        }
        List<String> groupIdList = Arrays.asList(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                if (mView != null) {
                    mView.resultTencentIMError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> data) {
                if (mView != null && !DataUtils.isEmptyList(data)) {
                    // Only the first result is delivered even when several ids were requested; a
                    // null view, an empty result or a null first entry produce no call.
                    V2TIMGroupInfoResult v2TIMGroupInfoResult = data.get(0);
                    if (v2TIMGroupInfoResult != null) {
                        mView.onLoadGroupInfoSucceed(v2TIMGroupInfoResult.getGroupInfo());
                    }
                }
            }
        });
    }

}
