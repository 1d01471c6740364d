/*
 * Wraps a community topic as a custom IM message of type Type.TOPIC, decoded from the message's
 * custom bytes with Gson. v2MessageToThis gets the bytes through TencentIMUtils, decodes them,
 * then stamps the receive time from the IM message itself. isV2TopicMessage classifies a raw
 * message without building the full topic object.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 话题消息
 */
public class V2TopicMessage extends BaseCustomMessage {

    public CommunityTopicBean bean; // 话题消息bean
    public String userId; // 用户id
    public long timestamp; // 接收时间

    /**
     * Gson runs this public no-argument constructor when decoding, so these defaults hold unless
     * the JSON overrides them.
     */
    public V2TopicMessage() {
        isFilterMessage = false;
        type = Type.TOPIC;
    }

    public static V2TopicMessage byteArrayToThis(byte[] byteArray) {
        V2TopicMessage messageBean = null;
        try {
            Gson gson = new Gson();
            String json = DataUtils.byteArrayToString(byteArray);
            LogUtils.i("json: " + json);
            messageBean = gson.fromJson(json, V2TopicMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }


    public static V2TopicMessage v2MessageToThis(V2TIMMessage v2TIMMessage) {
        V2TopicMessage messageBean = null;
        byte[] byteArray = TencentIMUtils.getV2MessageCustomByteData(v2TIMMessage);
        if (byteArray != null) {
            messageBean = V2TopicMessage.byteArrayToThis(byteArray);
            if (messageBean != null) {
                // Replaces any timestamp carried in the JSON with the IM message's own time,
                // converted from seconds by DateUtils.
                messageBean.timestamp = DateUtils.secondToTimestamp(v2TIMMessage.getTimestamp());
            }
        }
        return messageBean;
    }

    public static boolean isV2TopicMessage(V2TIMMessage v2TIMMessage) {
        // Decodes only the shared base fields to read type, so the check works before the concrete
        // class is known.
        BaseCustomMessage base = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
        return base != null && base.type == Type.TOPIC;
    }


}
