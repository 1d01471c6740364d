/*
 * Announces that healer mode has started, carrying the healer's unit price as a custom message of
 * type Type.HEALER_START. create sets the price and byteArrayToThis decodes it with Gson.
 * isV2hHealerStartMessage checks an already decoded base message.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

/**
 * 开启治愈师消息
 *
 * @Description 开启治愈师消息
 */
public class V2hHealerStartMessage extends BaseCustomMessage {

    public int healerCoin; // 治愈师单价

    /**
     * Gson runs this private constructor on decode, so type is preset and healerCoin reads 0 if
     * absent.
     */
    private V2hHealerStartMessage() {
        isFilterMessage = false;
        type = Type.HEALER_START;
    }

    public static V2hHealerStartMessage create(int healerCoin) {
        V2hHealerStartMessage message = new V2hHealerStartMessage();
        message.healerCoin = healerCoin;
        return message;
    }

    public static V2hHealerStartMessage byteArrayToThis(byte[] byteArray) {
        V2hHealerStartMessage messageBean = null;
        try {
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = new Gson().fromJson(json, V2hHealerStartMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    public static boolean isV2hHealerStartMessage(BaseCustomMessage message) {
        return message != null && message.type == Type.HEALER_START;
    }
}
