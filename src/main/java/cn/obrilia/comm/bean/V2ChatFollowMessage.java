/*
 * Follow event message: the public constructor, and so create, presets USER_CHAT_FOLLOW with
 * filtering off, byteArrayToThis parses JSON bytes, and the static check matches on type.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

public class V2ChatFollowMessage extends BaseCustomMessage {

    public V2ChatFollowMessage() {
        isFilterMessage = false;
        type = Type.USER_CHAT_FOLLOW;
    }

    public static V2ChatFollowMessage byteArrayToThis(byte[] data) {
        V2ChatFollowMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2ChatFollowMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * A null message gives false rather than throwing.
     */
    public static boolean isV2ChatFollowMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.USER_CHAT_FOLLOW;
    }

    public static V2ChatFollowMessage create(){
        return new V2ChatFollowMessage();
    }
}
