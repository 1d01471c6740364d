/*
 * Text-bearing message of type HARASS, built through create with filtering off, parsed back from
 * JSON bytes by byteArrayToThis and recognised by a null-safe type check.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

public class V2HarassMessage extends BaseCustomMessage {
    public String text;

    private V2HarassMessage(String text) {
        isFilterMessage = false;
        type = Type.HARASS;
        this.text = text;
    }

    public static V2HarassMessage create(String text) {
        return new V2HarassMessage(text);
    }

    /**
     * Returns null on failure; the only constructor takes an argument, so Gson bypasses it and
     * type and isFilterMessage come only from the JSON.
     */
    public static V2HarassMessage byteArrayToThis(byte[] data) {
        V2HarassMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2HarassMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    public static boolean isV2HarassMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.HARASS;
    }
}
