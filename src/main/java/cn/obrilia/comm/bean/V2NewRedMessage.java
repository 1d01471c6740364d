/*
 * Red-dot notice whose actionType selects the kind of notice, created with isFilterMessage true.
 * create wraps a chosen action code and byteArrayToThis parses one from bytes. The static
 * predicates first test a V2TIMMessage for NEW_RED_MESSAGE, then match a parsed bean's actionType
 * against the three codes.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.Retention;

public class V2NewRedMessage extends BaseCustomMessage {
    public static final int TYPE_MESSAGE_DYNAMIC_FOLLOW = 6001;
    public static final int TYPE_MESSAGE_NEW_HEAD = 6008;
    public static final int TYPE_MESSAGE_WISH_NOTIFICATION = 6009;

    /**
     * TYPE_MESSAGE_DYNAMIC_FOLLOW 新关注动态
     * TYPE_MESSAGE_WISH_NOTIFICATION 许愿墙，
     */

    @Retention(AnnotationRetention.SOURCE)
    public @interface MessageType {
    }

    public int actionType;

    private V2NewRedMessage(int actionType) {
        this.actionType = actionType;
        this.type = Type.NEW_RED_MESSAGE;
        isFilterMessage = true;
    }


    public static V2NewRedMessage create(@MessageType int actionType) {
        return new V2NewRedMessage(actionType);
    }

    /**
     * @param v2TIMMessage
     * @return 是不是红点显示的 通知消息
     */
    public static boolean isNewRedMessage(V2TIMMessage v2TIMMessage) {
        // A null from v2MessageToThis yields false instead of a NullPointerException.
        BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
        return baseCustomMessage != null && baseCustomMessage.type == Type.NEW_RED_MESSAGE;
    }

    /**
     * Logs the raw JSON, then parses, and returns null on any exception. With no no-argument
     * constructor, Gson does not run the one that sets type and isFilterMessage, so those come
     * from the JSON.
     */
    public static V2NewRedMessage byteArrayToThis(byte[] data) {
        V2NewRedMessage bean;
        try {
            Gson gson = new Gson();
            String targetStr = DataUtils.byteArrayToString(data);
            LogUtils.w("V2NotificationMessage--", targetStr);
            bean = gson.fromJson(targetStr, V2NewRedMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }


    /**
     * Each predicate returns false for null; for example actionType 6008 satisfies only isNewHead.
     */
    public static boolean isFollowDynamic(V2NewRedMessage v2NewRedMessage) {
        return v2NewRedMessage != null && v2NewRedMessage.actionType == TYPE_MESSAGE_DYNAMIC_FOLLOW;
    }

    public static boolean isNewHead(V2NewRedMessage v2NewRedMessage) {
        return v2NewRedMessage != null && v2NewRedMessage.actionType == TYPE_MESSAGE_NEW_HEAD;
    }

    public static boolean isWishNotification(V2NewRedMessage v2NewRedMessage) {
        return v2NewRedMessage != null && v2NewRedMessage.actionType == TYPE_MESSAGE_WISH_NOTIFICATION;
    }
}
