/*
 * Matching message with a user id, display text and offline text; create fills the id and sets
 * type MATCHING, while JSON parsing and a type check complete the round trip.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

public class V2MatchingMessage extends BaseCustomMessage {
    public String userId = "";
    /**
     * Loaded from resources whenever an instance is constructed, including by Gson, so JSON
     * without a message key keeps this text.
     */
    public String message = DataUtils.getResString(R.string.matching_message_content);
    public String offLineMessage = "";

    public V2MatchingMessage() {
        isFilterMessage = false;
    }

    public static V2MatchingMessage create(String userId) {
        V2MatchingMessage message = new V2MatchingMessage();
        message.userId = DataUtils.getCheckNullString(userId);
        // Type is assigned here rather than in the constructor, so instances made with new
        // V2MatchingMessage() keep the type inherited from BaseCustomMessage.
        message.type = Type.MATCHING;
        return message;
    }

    public static V2MatchingMessage byteArrayToThis(byte[] data) {
        V2MatchingMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2MatchingMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    public static boolean isMatchingMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.MATCHING;
    }


}
