/*
 * A custom message of type Type.WISH_SERVICE_SING that is marked as filtered and carries no fields
 * of its own, so its type alone identifies it. create builds it. Receivers either test a raw IM
 * message with isV2WishServiceMessage or decode it with v2MessageToThis.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 愿望引导服务消息
 *
 * @Description 愿望引导服务消息
 */
public class V2WishServiceMessage extends BaseCustomMessage {

    /**
     * Gson runs this private no-argument constructor when decoding, so type and isFilterMessage
     * are set here before the JSON is applied.
     */
    private V2WishServiceMessage() {
        isFilterMessage = true;
        type = Type.WISH_SERVICE_SING;
    }

    public static V2WishServiceMessage create() {
        return new V2WishServiceMessage();
    }

    public static boolean isV2WishServiceMessage(V2TIMMessage v2TIMMessage) {
        BaseCustomMessage base = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
        return base != null && base.type == Type.WISH_SERVICE_SING;
    }

    public static V2WishServiceMessage v2MessageToThis(V2TIMMessage v2TIMMessage) {
        V2WishServiceMessage messageBean = null;
        try {
            Gson gson = new Gson();
            byte[] byteArray = BaseCustomMessage.getCustomByte(v2TIMMessage);
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = gson.fromJson(json, V2WishServiceMessage.class);
            // Any exception from reading bytes, parsing or this logging is caught, and null is
            // returned.
            LogUtils.w("V2WishServiceMessage---",json+"---"+messageBean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }


    @Override
    public String toString() {
        return "V2WishServiceMessage{" +
                ", type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                '}';
    }
}
