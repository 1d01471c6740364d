/*
 * Carries a list of group chat audience entries for add and remove events, decoded from custom
 * message bytes with Gson. Static checks classify either a BaseCustomMessage or a raw Integer type
 * code against the two audience type constants. They accept any Object, and null or any other type
 * returns false because both instanceof tests fail.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class V2AudienceMessage extends BaseCustomMessage {
    /**
     * Gson runs the private no-argument constructor, so a JSON payload without an audiences key
     * keeps this empty list.
     */
    public List<GroupChatRoomInfo.AudienceInfo> audiences = new ArrayList<>();

    /**
     * Private, so instances come only from byteArrayToThis; type is not set here and comes from
     * the JSON.
     */
    private V2AudienceMessage() {
        isFilterMessage = false;
    }

    public static boolean isAddAudienceMessage(Object o) {
        boolean isAudienceMsg = true;
        if (o instanceof BaseCustomMessage) {
            BaseCustomMessage msg = (BaseCustomMessage) o;
            isAudienceMsg = msg.type == Type.GROUP_CHAT_ADD_AUDIENCE;
        } else if (o instanceof Integer) {
            isAudienceMsg = ((int) o) == Type.GROUP_CHAT_ADD_AUDIENCE;
        } else {
            isAudienceMsg = false;
        }
        return isAudienceMsg;
    }

    public static boolean isRemoveAudienceMessage(Object o) {
        boolean isAudienceMsg = true;
        if (o instanceof BaseCustomMessage) {
            BaseCustomMessage msg = (BaseCustomMessage) o;
            isAudienceMsg = msg.type == Type.GROUP_CHAT_REMOVE_AUDIENCE;
        } else if (o instanceof Integer) {
            isAudienceMsg = ((int) o) == Type.GROUP_CHAT_REMOVE_AUDIENCE;
        } else {
            isAudienceMsg = false;
        }
        return isAudienceMsg;
    }

    /**
     * True for either add or remove, the union of the two checks above; for example
     * GROUP_CHAT_ADD_AUDIENCE passes and a null argument does not.
     */
    public static boolean isAudienceMessage(Object o) {
        boolean isAudienceMsg = true;
        if (o instanceof BaseCustomMessage) {
            BaseCustomMessage msg = (BaseCustomMessage) o;
            isAudienceMsg = msg.type == Type.GROUP_CHAT_REMOVE_AUDIENCE ||
                    msg.type == Type.GROUP_CHAT_ADD_AUDIENCE;
        } else if (o instanceof Integer) {
            int type = (int) o;
            isAudienceMsg = type == Type.GROUP_CHAT_REMOVE_AUDIENCE ||
                    type == Type.GROUP_CHAT_ADD_AUDIENCE;
        } else {
            isAudienceMsg = false;
        }
        return isAudienceMsg;
    }

    /**
     * Returns null when decoding or parsing throws, after printing the stack trace, so callers
     * must check for null.
     */
    public static V2AudienceMessage byteArrayToThis(byte[] data) {
        V2AudienceMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2AudienceMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    @Override
    public String toString() {
        return "V2AudienceMessage{" +
                "audiences=" + audiences +
                ", type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                '}';
    }
}
