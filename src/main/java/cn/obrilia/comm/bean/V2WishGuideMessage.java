/*
 * Builds and decodes a guide message of type Type.WISH_WALL_GUID that carries a wish and a display
 * text taken from a string resource. create fills the text from the wish content at send time.
 * v2MessageToThis decodes the custom bytes with Gson and rebuilds the text when the received JSON
 * lacks it.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 心愿引导消息
 */
public class V2WishGuideMessage extends BaseCustomMessage {

    public String text; // 默认内容
    public WishWallBean wishBean;

    public V2WishGuideMessage() {
        this.type = Type.WISH_WALL_GUID;
        isFilterMessage = false;
    }

    public static boolean isV2WishGuideMessage(V2TIMMessage v2TIMMessage) {
        // Parses the message once as the base type, only to compare its type.
        BaseCustomMessage base = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
        return base != null && base.type == Type.WISH_WALL_GUID;
    }

    public static V2WishGuideMessage create(WishWallBean wishBean) {
        V2WishGuideMessage message = new V2WishGuideMessage();
        message.wishBean = wishBean;
        // A null wish still yields text, because the resource is formatted with an empty string.
        message.text = DataUtils.getResString(R.string.wish_keep_chat_text_s, wishBean == null ? "" :
                wishBean.wishContent);
        return message;
    }

    public static V2WishGuideMessage v2MessageToThis(V2TIMMessage v2TIMMessage) {
        V2WishGuideMessage messageBean = null;
        try {
            byte[] byteArray = BaseCustomMessage.getCustomByte(v2TIMMessage);
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = new Gson().fromJson(json, V2WishGuideMessage.class);
            if (messageBean != null) {
                // Text stays empty when the JSON has neither text nor wishBean; any exception
                // while reading bytes, converting or parsing gives null.
                if (DataUtils.isEmpty(messageBean.text)) {
                    if (messageBean.wishBean != null) {
                        messageBean.text = DataUtils.getResString(R.string.wish_keep_chat_text_s, messageBean.wishBean.wishContent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    @Override
    public String toString() {
        return "V2WishGuideMessage{" +
                "text='" + text + '\'' +
                ", wishBean=" + wishBean +
                ", type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                '}';
    }
}
