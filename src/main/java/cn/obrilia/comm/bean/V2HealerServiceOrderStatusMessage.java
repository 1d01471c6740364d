/*
 * Status notice for a service order: create fills the order id, title and a numeric serviceType
 * into a message typed HEALER_SERVICE_ORDER_STATUS with filtering off. byteArrayToThis restores
 * one from JSON bytes, and a null-safe check recognises it by type.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 药医服务-订单对方通知消息体
 *
 */
public class V2HealerServiceOrderStatusMessage extends BaseCustomMessage {
    /**
     * Values meant for serviceType; only the numbers travel in the JSON, so receivers compare
     * serviceType against these constants.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    /**
     * Source-retention marker with no members: it labels create's int parameter and is discarded
     * at compile time, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {
    }

    private V2HealerServiceOrderStatusMessage() {
        type = Type.HEALER_SERVICE_ORDER_STATUS;
        isFilterMessage = false;
    }

    public int serviceType;
    public String orderId;
    public String title;

    public static V2HealerServiceOrderStatusMessage create(String orderId,String serviceTitle, @ServiceType int serviceType) {
        V2HealerServiceOrderStatusMessage message = new V2HealerServiceOrderStatusMessage();
        message.serviceType = serviceType;
        message.orderId = orderId;
        message.title = serviceTitle;
        return message;
    }

    public static boolean isV2HealerServiceOrderStatusMessage(BaseCustomMessage baseCustomMessage) {
        return baseCustomMessage != null && baseCustomMessage.type == Type.HEALER_SERVICE_ORDER_STATUS;
    }

    /**
     * Returns null on failure; Gson runs the private no-argument constructor before filling
     * fields, so a missing type stays HEALER_SERVICE_ORDER_STATUS.
     */
    public static V2HealerServiceOrderStatusMessage byteArrayToThis(byte[] data) {
        V2HealerServiceOrderStatusMessage bean;
        try {
            String targetStr = DataUtils.byteArrayToString(data);
            Gson gson = new Gson();
            bean = gson.fromJson(targetStr, V2HealerServiceOrderStatusMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
