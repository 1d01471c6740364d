/*
 * Custom emoji message holding an image path and a collected flag. create sets type CUSTOM_EMOJI
 * and turns filtering off. Recognition works from a BaseCustomMessage or from an IM SDK
 * V2TIMMessage, which is first checked as custom, converted through BaseCustomMessage, then
 * matched by type.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

public class V2CustomEmojiMessage extends BaseCustomMessage {
    public String path;
    public boolean isCollect;

    private V2CustomEmojiMessage(String path) {
        this(path,false);
    }
    private V2CustomEmojiMessage(String path,boolean isCollect) {
        isFilterMessage = false;
        type = Type.CUSTOM_EMOJI;
        this.path = path;
        this.isCollect = isCollect;
    }

    public static V2CustomEmojiMessage create(String path) {
        return create(path,false);
    }
    public static V2CustomEmojiMessage create(String path,boolean isCollect) {
        return new V2CustomEmojiMessage(path,isCollect);
    }

    /**
     * Logs the raw JSON as a warning before parsing; on any exception bean stays null. With no
     * no-argument constructor, Gson fills the fields from the JSON alone.
     */
    public static V2CustomEmojiMessage byteArrayToThis(byte[] data) {
        V2CustomEmojiMessage bean = null;
        try {
            Gson gson = new Gson();
            String targetStr = DataUtils.byteArrayToString(data);
            LogUtils.w("V2CustomEmojiMessage--", targetStr);
            bean = gson.fromJson(targetStr, V2CustomEmojiMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static boolean isV2CustomEmojiMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.CUSTOM_EMOJI;
    }

    public static boolean isV2CustomEmojiMessage(V2TIMMessage v2TIMMessage) {
        boolean res = false;
        if (BaseCustomMessage.isCustomMessage(v2TIMMessage)) {
            BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
            res = isV2CustomEmojiMessage(baseCustomMessage);
        }
        return res;
    }

    /**
     * Parses the payload twice: once inside isV2CustomEmojiMessage to read the type, then again
     * from the custom bytes to read isCollect. Returns false when it is not an emoji message, when
     * parsing yields null, or when isCollect is false.
     */
    public static boolean isV2CustomCollectEmojiMessage(V2TIMMessage v2TIMMessage) {
        boolean res = false;
        if (isV2CustomEmojiMessage(v2TIMMessage)) {
            V2CustomEmojiMessage v2CustomEmojiMessage = byteArrayToThis(BaseCustomMessage.getCustomByte(v2TIMMessage));
            res = v2CustomEmojiMessage != null && v2CustomEmojiMessage.isCollect;
        }
        return res;
    }
}
