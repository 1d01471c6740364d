/*
 * Static helpers around the Tencent IM V2 SDK for the chat layer: type and target checks on
 * V2TIMMessage, message builders, offline push text, and filtering by the isFilterMessage flag
 * carried in custom JSON payloads. Custom messages are built by serialising a BaseCustomMessage
 * subclass to JSON bytes and are read back through BaseCustomMessage and V2TRCTMessage, so the
 * notification and filter helpers depend on those decoders. Call-related helpers compare a
 * message's userId with the current user from UserInfoHelp to tell sender from receiver. No state
 * is kept here.
 */
package cn.obrilia.comm.tencentim.utils;

import android.text.TextUtils;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2MatchingMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.manger.ObjectBox;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentIMUtils {

    /**
     * 创建一个群公告
     * @param groupId 群ID
     * @param notificationStr  群公告内容
     * @return
     */
    public static V2TIMGroupInfo createGroupInfoNotice(String groupId, String notificationStr){
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setNotification(notificationStr);
        return info;
    }


    /**
     * 是否是文本消息
     * @return
     */
    public static boolean isTextMessage(V2TIMMessage message){
        // A null message yields false here and in each type and target check below.
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) return true;
        return false;
    }

    /**
     * 是否是图片消息
     * @return
     */
    public static boolean isImageMessage(V2TIMMessage message){
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) return true;
        return false;
    }

    /**
     * 是否是语音消息
     * @return
     */
    public static boolean isSoundMessage(V2TIMMessage message){
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) return true;
        return false;
    }

    /**
     * 是否是自定义消息
     * @param message
     * @return
     */
    public static boolean isCustomMessage(V2TIMMessage message){
        if (message != null && (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM)) return true;
        return false;
    }

    /**
     * 是否是群组消息
     * @param message
     * @return
     */
    public static boolean isGroupMessage(V2TIMMessage message){
        // Group versus single chat is judged by which ID is non-empty, so a message with both a
        // group ID and a user ID passes both this check and isSingMessage.
        if (message != null && !DataUtils.isEmpty(message.getGroupID())) return true;
        return false;
    }

    /**
     * 是否是单聊消息
     * @param message
     * @return
     */
    public static boolean isSingMessage(V2TIMMessage message){
        if (message != null && !DataUtils.isEmpty(message.getUserID())) return true;
        return false;
    }

    /**
     * 是否是这个人的单聊消息
     * @param message
     * @param userId
     * @return
     */
    public static boolean isSingUserMessage(V2TIMMessage message, String userId){
        // TextUtils.equals is null-safe, but the non-empty user ID test comes first, so a null or
        // empty userId argument always gives false.
        if (message != null && !DataUtils.isEmpty(message.getUserID()) && TextUtils.equals(userId, message.getUserID())) return true;
        return false;
    }

    /**
     * 是否是该群
     * @param message
     * @param groupId
     * @return
     */
    public static boolean isThisGroupRoom(V2TIMMessage message, String groupId){
        if (message != null && !DataUtils.isEmpty(message.getGroupID()) && TextUtils.equals(message.getGroupID(), groupId)) return true;
        return false;
    }

    /**
     * 获取通知打印内容
     */
    public static String getNotificationContent(V2TIMMessage v2TIMMessage){
        // Starts as the empty string, which is also the result for a null message or for a call
        // message that is neither video nor voice.
        String content = "";
        if (v2TIMMessage == null) return content;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
            // Video and voice call messages get text built from a per-state string that takes the
            // nickname from UserInfoHelp.get(). If timMessageToThis returns null, the content
            // stays empty.
            if (V2TRCTMessage.isVideoVoice(baseCustomMessage)) {
                String nickName = UserInfoHelp.get().getNickName();
                V2TRCTMessage v2TRCTMessage = V2TRCTMessage.timMessageToThis(v2TIMMessage);
                if (v2TRCTMessage != null) {
                    // The state picks the string family: 1, 3 and 5 have their own strings and
                    // every other value falls to the default branch, so state 2 gets the default
                    // text. For example, state 5 on a video call gives
                    // i_do_hangup_to_video_to_you_s formatted with the nickname.
                    switch (v2TRCTMessage.state) {
                        case 1:   //响
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                content = DataUtils.getResString(R.string.i_do_speak_to_video_to_you_s, nickName);
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                content = DataUtils.getResString(R.string.i_do_speak_to_voice_to_you_s, nickName);
                            }
                            break;
                        case 3:   //拒绝
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                content = DataUtils.getResString(R.string.i_do_reject_to_video_to_you_s, nickName);
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                content = DataUtils.getResString(R.string.i_do_reject_to_voice_to_you_s, nickName);
                            }
                            break;
                        case 5:   //挂断
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                content = DataUtils.getResString(R.string.i_do_hangup_to_video_to_you_s, nickName);
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                content = DataUtils.getResString(R.string.i_do_hangup_to_voice_to_you_s, nickName);
                            }
                            break;
                        default:    //取消
                           if(V2TRCTMessage.isVideo(baseCustomMessage)){
                               content = DataUtils.getResString(R.string.i_do_cancel_to_video_to_you_s, nickName);
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                               content = DataUtils.getResString(R.string.i_do_cancel_to_voice_to_you_s, nickName);
                            }
                            break;
                    }
                }
            } else {
                // Non-call custom messages get the matching text when isMatchingMessage accepts
                // them, otherwise the generic you_have_a_message text, which every non-custom
                // message also gets.
                if (V2MatchingMessage.isMatchingMessage(baseCustomMessage)) {
                    content = DataUtils.getResString(R.string.you_matching_succeed_chat);
                }else {
                    content = DataUtils.getResString(R.string.you_have_a_message);
                }
            }
        } else {
            content = DataUtils.getResString(R.string.you_have_a_message);
        }
        return content;
    }

    /**
     * 创建一条推送内容详细,离线推送
     */
    public static V2TIMOfflinePushInfo createOfflinePushInfo(V2TIMMessage v2TIMMessage) {
        // Makes the same title and text choice as getNotificationContent but writes them into the
        // push info. The message must not be null, because its element type is read at once.
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        // Passing false keeps offline push enabled for this message.
        v2TIMOfflinePushInfo.disablePush(false);

        // Hi stays the title unless the message is a video or voice call, where the nickname
        // replaces it.
        v2TIMOfflinePushInfo.setTitle("Hi");
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
            if (V2TRCTMessage.isVideoVoice(baseCustomMessage)) {
                String nickName = UserInfoHelp.get().getNickName();
                v2TIMOfflinePushInfo.setTitle(nickName);
                V2TRCTMessage v2TRCTMessage = V2TRCTMessage.timMessageToThis(v2TIMMessage);
                if (v2TRCTMessage != null) {
                    // Same state mapping as in getNotificationContent; if the call is neither
                    // video nor voice, no description is set at all.
                    switch (v2TRCTMessage.state) {
                        case 1:   //响
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_speak_to_video_to_you_s, nickName));
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_speak_to_voice_to_you_s, nickName));
                            }
                            break;
                        case 3:   //拒绝
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_reject_to_video_to_you_s, nickName));
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_reject_to_voice_to_you_s, nickName));
                            }
                            break;
                        case 5:   //挂断
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_hangup_to_video_to_you_s, nickName));
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_hangup_to_voice_to_you_s, nickName));
                            }
                            break;
                        default:    //取消
                            if(V2TRCTMessage.isVideo(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_cancel_to_video_to_you_s, nickName));
                            }else if(V2TRCTMessage.isVoice(baseCustomMessage)){
                                v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.i_do_cancel_to_voice_to_you_s, nickName));
                            }
                            break;
                    }
                }
            } else {
                if (V2MatchingMessage.isMatchingMessage(baseCustomMessage)) {
                    v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.you_matching_succeed_chat));
                } else {
                    v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.you_have_a_message));
                }
            }
        } else {
            v2TIMOfflinePushInfo.setDesc(DataUtils.getResString(R.string.you_have_a_message));
        }


        // The ext payload is a JSON object with the user's id and actionType 5009, stored as bytes
        // in the platform default charset. With no user info, or if put throws, ext is left unset
        // and the push info is still returned.
        UserInfoBean userInfo = UserInfoHelp.get().getUserInfo();
        if (userInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", userInfo.id);  //用户id
                jsonObject.put("actionType", 5009);
                v2TIMOfflinePushInfo.setExt(jsonObject.toString().getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The OPPO channel ID is set on every push info built here, whatever the device brand.
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("healer_push_channel");
        return v2TIMOfflinePushInfo;
    }

    /**
     * 创建文本消息
     * @param text
     * @return
     */
    public static V2TIMMessage createV2TextMessage(String text){
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }

    /**
     * 创建@消息
     * @param text
     * @return
     */
    public static V2TIMMessage createAtTextMessage(String text, String...users){
        // The varargs become a fixed-size list, and passing no users gives an empty list.
        return V2TIMManager.getMessageManager().createTextAtMessage(text, Arrays.asList(users));
    }

    /**
     * 创建一个图片消息
     * @return
     */
    public static V2TIMMessage createV2ImageMessage(String filePath){
        return V2TIMManager.getMessageManager().createImageMessage(filePath);
    }

    /**
     * 创建一个语音消息
     * @param path 消息的音频文件全路径
     * @param  duration 音频时长
     * @return
     */
    public static V2TIMMessage createV2RecordMessage(String path, int duration){
        return V2TIMManager.getMessageManager().createSoundMessage(path, duration);
    }

    /**
     * 创建一个发送自定义消息
     * @return
     */
    public static <T extends  BaseCustomMessage> V2TIMMessage createV2CustomMessage(T data){
        // Gson serialises all fields of the concrete subclass into the custom element's bytes,
        // using the platform default charset. The object is serialised twice, once for the bytes
        // and once for the log line.
        Gson gson = new Gson();
        byte[] bytes = gson.toJson(data).getBytes();
        LogUtils.w("V2TIMMessage--", gson.toJson(data)+"--"+bytes.length);
        return V2TIMManager.getMessageManager().createCustomMessage(bytes);
    }

    /**
     * 是否是我的发送的
     * @param message
     * @return
     */
    public static boolean isMySender(V2TRCTMessage message){
        String userId = UserInfoHelp.get().getUserId();
        // A null message counts as not sent by the current user, and the userId comparison is
        // null-safe.
        if (message != null && TextUtils.equals(userId, message.userId)) return true;
        return false;
    }

    /**
     * 变更消息状态
     * @param message
     */
    public static void notifyStates(V2TRCTMessage message, int state){
        if (message != null){
            // State is set before the flag is recomputed, since isFilterMessage is derived from
            // the new state through notFilterMessage. A null message is ignored.
            message.state = state;
            message.isFilterMessage = !V2TRCTMessage.notFilterMessage(message.state);
        }
    }

    /**
     * 获取信息接收者用户ID
     * @param message
     * @return
     */
    public static String getTRCTReceiveUserId(V2TRCTMessage message){
        // userId and otherUserId swap roles by sender: when the current user is userId, this
        // returns otherUserId, and otherwise it returns userId. For example, with current user A,
        // userId B and otherUserId A, it returns B. The message must not be null, because userId
        // is read whenever isMySender returns false.
        return !isMySender(message) ? message.userId : message.otherUserId;
    }

    /**
     * 获取发送消息者ID
     * @param message
     * @return
     */
    public static String getTRCTSendUserId(V2TRCTMessage message){
        // Mirror of getTRCTReceiveUserId: with the same example (current user A, userId B,
        // otherUserId A), this returns otherUserId, A.
        return isMySender(message) ? message.userId : message.otherUserId;
    }

    /**
     * 过滤 RCTConversation的消息集合
     * @param list
     * @return
     */
    public static List<V2TIMMessage> filterTRCTList(List<V2TIMMessage> list){
        // Always returns a new list, which is empty for null or empty input. Input order is kept
        // and the input is left unchanged.
        List<V2TIMMessage> filterList = new ArrayList<>();
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                V2TIMMessage v2TIMMessage = list.get(i);
                // Non-custom messages are always kept, and a null entry fails this test and is
                // kept too. A custom message is kept only if its data is present, decodes to a
                // non-null BaseCustomMessage and has isFilterMessage false.
                if (v2TIMMessage != null && v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    if (customElem != null && customElem.getData() != null) {
                        BaseCustomMessage baseCustomMessage = BaseCustomMessage.byteArrayToThis(customElem.getData());
                        if (baseCustomMessage != null && !baseCustomMessage.isFilterMessage){
                            filterList.add(v2TIMMessage);
                        }
                    }
                } else {
                    filterList.add(v2TIMMessage);
                }
            }
        }
        return filterList;
    }

    /**
     * 获取最近联系人DB
     * @return
     */
    public static Box<ConversationBean> getConversationBox() {
        // Returns the ConversationBean box from the ObjectBox store held by ObjectBox.get().
        return ObjectBox.get().getBox(ConversationBean.class);
    }

    /**
     * 获取自定义消息 byte[] data
     * @param v2TIMMessage
     */
    public static byte[] getV2MessageCustomByteData(V2TIMMessage v2TIMMessage) {
        // Returns null for a null message, a non-custom message, or a custom element without data,
        // so callers must null-check the result.
        if (v2TIMMessage == null) return null;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
            if (v2TIMCustomElem != null && v2TIMCustomElem.getData() != null) {
                return v2TIMCustomElem.getData();
            }
        }
        return null;
    }


    /**
     * 是否要处理新消息，如不用就抛弃
     * @param message
     * @return
     */
    public static boolean isAddSingMessage(V2TIMMessage message){
        // Only single-chat messages pass. Custom ones must also decode and not be flagged for
        // filtering, while other single-chat messages are accepted as they are.
        if(isSingMessage(message)){
           if(BaseCustomMessage.isCustomMessage(message)){
               BaseCustomMessage customMessage = BaseCustomMessage.v2MessageToThis(message);
               return customMessage != null && !customMessage.isFilterMessage;
           }
           return true;
        }
        return false;
    }

    /**
     * 该消息是否已经发送了
     * @param message
     * @return
     */
    public static boolean isMessageStatusSucceed(V2TIMMessage message){
        // Requires the send-success status and a local custom data value other than the string
        // "6"; a message marked "6" locally counts as not sent.
        if (message != null && message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
                && !TextUtils.equals(message.getLocalCustomData(), "6")
        ) return true;
        return false;
    }


    public static void getUserInfo(String userID, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback){
        // Wraps the single ID in a one-item list for getUsersInfo, which reports back through the
        // caller's callback.
        List<String> userList = new ArrayList<>();
        userList.add(userID);
        V2TIMManager.getInstance().getUsersInfo(userList, callback);
    }
}
