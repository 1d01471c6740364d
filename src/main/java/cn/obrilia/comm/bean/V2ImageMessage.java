/*
 * Image message carrying a path. create sets type IMAGE and turns filtering off after construction
 * and returns the BaseCustomMessage supertype, while byteArrayToThis returns the concrete class.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

public class V2ImageMessage extends BaseCustomMessage {
    public String path;
    public static BaseCustomMessage create(String path){
        V2ImageMessage message = new V2ImageMessage(path);
        message.isFilterMessage = false;
        message.type = Type.IMAGE;
        return message;
    }
    private V2ImageMessage(String path){
        this.path = path;
    }

    /**
     * Returns null on failure; the only constructor takes an argument, so Gson bypasses it and
     * type comes from the JSON.
     */
    public static V2ImageMessage byteArrayToThis(byte[] data) {
        V2ImageMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2ImageMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
    public static boolean isV2ImageMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.IMAGE;
    }
}
