/*
 * Push notification payload of type NOTIFICATION with filtering on. It carries an id, title, text,
 * resource, URL, push source and an actionType that selects the destination from the ACTION
 * constants. byteArrayToThis parses bytes, jsonToThis routes strings through it, and
 * isNotificationMessage tests a V2TIMMessage by type. The static predicates then inspect a parsed
 * instance and all return false for null.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.Retention;

/**
 * @Description 消息体
 */

public class V2OffPushMessage extends BaseCustomMessage {
    public static final String HEALER_HELP_USER_ID = "5f8945f733776a6130ba234d";
    /**
     * ACTION_TYPE_TOPIC_DETAILS 话题详情
     * ACTION_TYPE_DYNAMIC_DETAILS 动态详情
     * ACTION_PEEP_LOOK_MY 有人偷窥我
     * ACTION_TYPE_CURE_WALL 许愿墙
     * ACTION_TYPE_GROUP_CHAT 群组会话
     * ACTION_TYPE_SING_CHAT 个人会话
     * ACTION_TYPE_USER_INFO 个人信息
     * ACTION_TYPE_WEB_LINK_OUT 外链
     * ACTION_TYPE_WEB_LINK_IN 内链
     * ACTION_TYPE_PEEP_LOOK 偷窥
     */

    public static final int ACTION_TYPE_TOPIC_DETAILS = 5001;
    /**
     * These codes are compared with the actionType parsed from JSON, so changing a number changes
     * which incoming payloads match.
     */
    public static final int ACTION_TYPE_DYNAMIC_DETAILS = 5002;
    public static final int ACTION_TYPE_PEEP_LOOK = 5003;
    public static final int ACTION_TYPE_CURE_WALL = 5004;
    public static final int ACTION_TYPE_GROUP_CHAT = 5005;
    public static final int ACTION_TYPE_WEB_LINK_OUT = 5006;
    public static final int ACTION_TYPE_WEB_LINK_IN = 5007;
    public static final int ACTION_TYPE_USER_INFO = 5008;
    public static final int ACTION_TYPE_SING_CHAT = 5009;
    public static final int ACTION_PEEP_LOOK_MY = 6007;
    public static final int ACTION_OPEN_ACTIVITY = 6010;

    //新树洞
    public static final int ACTION_TYPE_NEW_TREE_HOLE_MESSAGE = 6002;
    public static final int ACTION_TYPE_ON_LINE = 6004;
    public static final int ACTION_TYPE_NEW_TREE_HOLE_DETAILS = 6003;
    public static final int ACTION_TYPE_GROUP_CHAT_ON_LINE = 6006;
    public static final int ACTION_TYPE_UPDATE_DYNAMIC_PUSH = 6005;

    @Retention(AnnotationRetention.SOURCE)
    public @interface ActionType {

    }

    public String id;
    public String title;
    public String text;
    public String resource;
    /**
     * Action code from the JSON; for example 5006 makes isLikeOut true and 6002 makes
     * isTreeHoleActionType true.
     */
    public int actionType;
    public String url;
    public int pushSource;

    /**
     * Gson runs this public no-argument constructor, so type and isFilterMessage start as
     * NOTIFICATION and true and change only when the JSON carries those keys.
     */
    public V2OffPushMessage() {
        type = Type.NOTIFICATION;
        isFilterMessage = true;
    }

    /**
     * @param value
     * @return 是不是 获取 通知消息
     */
    public static boolean isNotificationMessage(V2TIMMessage value) {
        BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(value);
        return baseCustomMessage != null && baseCustomMessage.type == Type.NOTIFICATION;
    }

    /**
     * Warns with the raw JSON before parsing and returns null if anything throws, so callers must
     * null-check.
     */
    public static V2OffPushMessage byteArrayToThis(byte[] data) {
        V2OffPushMessage bean;
        try {
            Gson gson = new Gson();
            String targetStr = DataUtils.byteArrayToString(data);
            LogUtils.w("V2NotificationMessage--", targetStr);
            bean = gson.fromJson(targetStr, V2OffPushMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Encodes the string as UTF-8 after getCheckNullString and delegates, so string and byte
     * inputs share one parsing and failure path.
     */
    public static V2OffPushMessage jsonToThis(String data) {
        return byteArrayToThis(DataUtils.getCheckNullString(data).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        // pushSource is not included in this text.
        return "V2OffPushMessage{" +
                "type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", resource='" + resource + '\'' +
                ", actionType=" + actionType +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * @param o
     * @return 是否是树洞
     */
    public static boolean isTreeHoleActionType(V2OffPushMessage o) {
        return o != null && o.actionType == V2OffPushMessage.ACTION_TYPE_NEW_TREE_HOLE_MESSAGE;
    }

    /**
     * @param o
     * @return 是否是外链
     */
    public static boolean isLikeOut(V2OffPushMessage o) {
        return o != null && o.actionType == ACTION_TYPE_WEB_LINK_OUT;
    }

    /**
     * Checks the message type, not actionType; an instance built by the constructor passes unless
     * the JSON replaced its type.
     */
    public static boolean isMessageActionType(V2OffPushMessage o) {
        return o != null && o.type == Type.NOTIFICATION;
    }

}
