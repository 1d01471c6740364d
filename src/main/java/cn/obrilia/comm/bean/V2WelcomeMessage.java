/*
 * Packs a community dynamic into a custom IM welcome message tagged with the current user's id.
 * Receivers decode it with Gson in byteArrayToThis. The two isWelcomeMessage overloads compare
 * type with Type.WELCOME, one on an already decoded base message and one on a raw V2TIMMessage.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 欢迎消息
 */
public class V2WelcomeMessage extends BaseCustomMessage {

    public CommunityDynamicBean model; // 动态数据
    public String userId; // 用户id

    /**
     * The sender id is read from UserInfoHelp at build time. Gson decoding skips this constructor,
     * so a received message keeps the userId found in its JSON.
     */
    public V2WelcomeMessage(CommunityDynamicBean model, int type) {
        isFilterMessage = false;
        this.type = type;
        this.model = model;
        userId = UserInfoHelp.get().getUserId();
    }

    public static V2WelcomeMessage create(CommunityDynamicBean model, int type) {
        return new V2WelcomeMessage(model, type);
    }

    public static boolean isWelcomeMessage(BaseCustomMessage baseCustomMessage){
        return baseCustomMessage != null && baseCustomMessage.type == Type.WELCOME;
    }

    public static V2WelcomeMessage byteArrayToThis(byte[] byteArray) {
        V2WelcomeMessage messageBean = null;
        try {
            Gson gson = new Gson();
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = gson.fromJson(json, V2WelcomeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    public static boolean isWelcomeMessage(V2TIMMessage v2TIMMessage){
        return isWelcomeMessage(BaseCustomMessage.v2MessageToThis(v2TIMMessage));
    }

    @Override
    public String toString() {
        return "V2WelcomeMessage{" +
                "model=" + model +
                '}';
    }
}
