/*
 * Wraps a HealerServiceInfoBean as a HEALER_SERVICE custom message: create stores the bean as
 * serviceModel, and byteArrayToThis parses the nested JSON object back into that bean along with
 * the outer fields.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

public class V2HealerServiceMessage extends BaseCustomMessage {
    public HealerServiceInfoBean serviceModel;

    private V2HealerServiceMessage(HealerServiceInfoBean serviceModel) {
        type = Type.HEALER_SERVICE;
        isFilterMessage = false;
        this.serviceModel = serviceModel;
    }

    public static V2HealerServiceMessage create(HealerServiceInfoBean serviceModel) {
        return new V2HealerServiceMessage(serviceModel);
    }

    /**
     * Returns null on any exception. Without a no-argument constructor Gson skips construction, so
     * serviceModel stays null whenever the JSON lacks it.
     */
    public static V2HealerServiceMessage byteArrayToThis(byte[] data) {
        V2HealerServiceMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2HealerServiceMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    public static boolean isV2HealerServiceMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.HEALER_SERVICE;
    }
}
