/*
 * Invite message for a scrip id, typed SCRIP_INVITE with filtering on, recording its origin in
 * typeFrom. create sets both fields on a constructor-built instance, byteArrayToThis parses JSON
 * bytes, and isV2ScripInviteMessage tests a V2TIMMessage through BaseCustomMessage conversion.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class V2ScripInviteMessage extends BaseCustomMessage {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeFrom{}
    /**
     * Defaults to 1; Gson uses the public no-argument constructor, so a payload without typeFrom
     * also reads back as 1.
     */
    public @TypeFrom int typeFrom = 1;
    public String scripId;

    public V2ScripInviteMessage() {
        isFilterMessage = true;
        type = Type.SCRIP_INVITE;
    }

    /**
     * typeFrom is a plain int parameter here, so any value is stored as given.
     */
    public static V2ScripInviteMessage create(String scripId, int typeFrom) {
        V2ScripInviteMessage v2ScripInviteMessage = new V2ScripInviteMessage();
        v2ScripInviteMessage.typeFrom = typeFrom;
        v2ScripInviteMessage.scripId = scripId;
        return v2ScripInviteMessage;
    }

    /**
     * Logs the JSON as a warning and returns null on any exception.
     */
    public static V2ScripInviteMessage byteArrayToThis(byte[] data) {
        V2ScripInviteMessage bean;
        try {
            Gson gson = new Gson();
            String targetStr = DataUtils.byteArrayToString(data);
            LogUtils.w("V2NotificationMessage--", targetStr);
            bean = gson.fromJson(targetStr, V2ScripInviteMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * @param value
     * @return 是不是纸条邀请消息
     */
    public static boolean isV2ScripInviteMessage(V2TIMMessage value) {
        BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(value);
        return baseCustomMessage != null && baseCustomMessage.type == Type.SCRIP_INVITE;
    }

    @Override
    public String toString() {
        return "V2ScripInviteMessage{" +
                "type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                ", typeFrom=" + typeFrom +
                ", scripId='" + scripId + '\'' +
                '}';
    }
}
