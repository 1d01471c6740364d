/*
 * Carries call signalling for one-to-one voice and video calls as a custom IM message encoded as
 * JSON. Senders build it with create. Receivers turn a V2TIMMessage back into it through
 * timMessageToThis, which takes the custom element's bytes and passes them to byteArrayToThis for
 * Gson decoding. The base type field separates voice (1) from video (2), and state carries the
 * call step. The static predicates classify a decoded message and return false for null.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 视频/语音聊天
 *
 * @Description 视频聊天/语音聊天的自定义消息
 */
public class V2TRCTMessage extends BaseCustomMessage {

    /**
     * The constants below extend this list, and value 1 is also STATUS_1; a decoded message keeps
     * 0 when the JSON has no state key.
     */
    public int state; // 拒绝接收：0(默认) 允许接收：1 发起邀请：2 取消会话：3 接受会话：4 挂断、结束通话：5

    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2; //  发起邀请：2
    public static final int STATUS_3 = 3; //  取消会话：3
    public static final int STATUS_4 = 4; //  接受会话：4
    public static final int STATUS_5 = 5; //  挂断、结束通话：5
    public static final int STATUS_6 = 6; // 短线重连
    public static final int STATUS_7 = 7; // 视频通话中切换为语音通话
    public static final int STATUS_8 = 8; // 语音通话中切换为视频通话
    public static final int STATUS_9 = 9; // 对方通话线路繁忙，请稍后再试
    public String userId; // 用户id
    public String otherUserId; // 对方id
    public int roomId;// 房间号

    public int time; // 倒计时

    public boolean isMute; // 是否静音 true-静音 false-非静音
    public boolean isSpeaker; // 是否免提 true-免提模式 false-非免提模式
    /**
     * The true default applies only to objects built with new. This class has no no-argument
     * constructor, so Gson decodes it without running one, and a received message keeps false
     * unless the JSON sets this field.
     */
    public boolean isFrontCamera = true; // 是否正在使用前置摄像头

    public String userSig;// 加入房间需要

    private V2TRCTMessage(String userId, int type, int roomId, int state) {
        this.userId = userId;
        this.type = type;
        this.roomId = roomId;
        this.state = state;
    }

    private V2TRCTMessage(String userId, int type, int roomId, int state, boolean isFilterMessage, String otherUserId) {
        this.userId = userId;
        this.type = type;
        this.roomId = roomId;
        this.state = state;
        this.isFilterMessage = isFilterMessage;
        this.otherUserId = otherUserId;
    }

    public static V2TRCTMessage create(String userId, int type, int roomId, int state, boolean isFilterMessage, String otherUserId) {
        return new V2TRCTMessage(userId, type, roomId, state, isFilterMessage, otherUserId);
    }

    /**
     * Any failure while converting or parsing is printed and swallowed, so callers get null and
     * must check for it.
     */
    public static V2TRCTMessage byteArrayToThis(byte[] byteArray) {
        V2TRCTMessage messageBean = null;
        try {
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = new Gson().fromJson(json, V2TRCTMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    @Override
    public String toString() {
        return "V2TRCTMessage{" +
                "userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", roomId=" + roomId +
                ", state=" + state +
                ", otherUserId='" + otherUserId + '\'' +
                ", time=" + time +
                ", isMute=" + isMute +
                ", isSpeaker=" + isSpeaker +
                ", isFrontCamera=" + isFrontCamera +
                '}';
    }

    /**
     * Only custom elements with non-empty data are decoded; other element types, a missing element
     * and empty data all give null.
     */
    public static V2TRCTMessage timMessageToThis(V2TIMMessage v2TIMMessage) {
        if(v2TIMMessage == null){
            return null;
        }
        V2TRCTMessage bean = null;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            if (customElem != null) {
                byte[] data = customElem.getData();
                if (data != null && data.length != 0) {
                    bean = V2TRCTMessage.byteArrayToThis(data);
                }
            }
        }

        return bean;
    }

    public static boolean isVoice(BaseCustomMessage message) {
        return message != null && message.type == 1;
    }

    public static boolean isVideo(BaseCustomMessage message) {
        return message != null && message.type == 2;
    }

    public static boolean isVideoVoice(BaseCustomMessage message) {
        return isVideo(message) || isVoice(message);
    }

    /**
     * True only for 2, 3, 4, 5, 6 and 9; for example 7 or 8 gives false, and so does 0 or 1.
     */
    public static boolean notFilterMessage(int type) {
        return type == 2 || type == 3 || type == 9 || type == 4 || type == 5 || type == 6;
    }
}
