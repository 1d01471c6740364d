/*
 * Field-less follow-back event message: create builds one with its type preset, byteArrayToThis
 * parses one from JSON bytes, and isV2ChatBackFollowMessage tests any BaseCustomMessage's type.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

public class V2ChatBackFollowMessage extends BaseCustomMessage {

    private V2ChatBackFollowMessage() {
        type = Type.USER_CHAT_BACK_FOLLOW;
        isFilterMessage = false;
    }

    /**
     * Yields null if conversion or parsing throws; Gson runs the private constructor first, so
     * JSON without a type keeps USER_CHAT_BACK_FOLLOW.
     */
    public static V2ChatBackFollowMessage byteArrayToThis(byte[] data) {
        V2ChatBackFollowMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2ChatBackFollowMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    public static boolean isV2ChatBackFollowMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.USER_CHAT_BACK_FOLLOW;
    }

    public static V2ChatBackFollowMessage create(){
        return new V2ChatBackFollowMessage();
    }
}
