/*
 * Carries chat room seat events as custom JSON messages: taking or leaving a seat, seat requests
 * and invitations, kicks, seat updates and reconnection. create builds an outgoing event with a
 * receiver id and seat data, and byteArrayToThis decodes an incoming one. The is… predicates
 * classify either a decoded message or a bare Integer type code. isThisMessage holds the set of
 * seven type codes this class covers, and isWheatMessage checks against that set.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;

/**
 * 聊天室麦位消息
 *
 * @Description This is ChatRoom message
 */
public class V2WheatGroupMessage extends BaseCustomMessage {

    public String receiverId;
    public GroupChatRoomInfo.Seat seatInfoModel; // 麦位数据
    /**
     * create does not set this field. It stays false on outgoing messages unless assigned, and on
     * decoded ones unless the JSON carries it.
     */
    public boolean isGroupOwner; // 是否是群主

    /**
     * isFilterMessage is fixed to false for every seat event built here. Gson bypasses this
     * constructor on decode, so received values come only from the JSON.
     */
    private V2WheatGroupMessage(int type, String receiverId, GroupChatRoomInfo.Seat model) {
        this.isFilterMessage = false;
        this.type = type;
        this.seatInfoModel = model;
        this.receiverId = receiverId;
    }


    /**
     * 创建
     *
     * @param type       类型
     * @param model      麦位数据
     * @param receiverId 接收的对象id
     */
    public static V2WheatGroupMessage create(int type, String receiverId, GroupChatRoomInfo.Seat model) {
        return new V2WheatGroupMessage(type, receiverId, model);
    }

    /**
     * 创建麦位信息
     *
     * @param uid    用户id
     * @param number 麦位号
     */
    public static GroupChatRoomInfo.Seat createSeat(String uid, int number) {
        // Delegates to Seat.mineToThis, so the seat object's contents are decided there.
        return GroupChatRoomInfo.Seat.mineToThis(uid, number);
    }

    public static V2WheatGroupMessage byteArrayToThis(byte[] byteArray) {
        V2WheatGroupMessage messageBean = null;
        try {
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = new Gson().fromJson(json, V2WheatGroupMessage.class);
            // Logging happens after parsing, so JSON that fails to parse is not logged here; the
            // catch prints the error and null is returned.
            LogUtils.w("V2WheatGroupMessage--", json + "--");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    /**
     * Accepts a message or a boxed Integer type code; any other object, null included, gives
     * false. For example, Integer.valueOf(Type.GROUP_CHAT_KICKING_ROOM) gives true.
     */
    public static boolean isWheatMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return isThisMessage(((V2WheatGroupMessage) obj).type);
        } else if (obj instanceof Integer) {
            // Only Integer is matched, so a Long or Short code falls through to false even if it
            // is numerically equal.
            return isThisMessage((int) obj);
        }
        return false;
    }

    /**
     * Same dispatch as isWheatMessage but matching one code; the predicates below repeat this
     * shape, each for its own type constant.
     */
    public static boolean isUpWheatMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_UP_WHEAT;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_UP_WHEAT;
        }
        return false;
    }

    public static boolean isDownWheatMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_DOWN_WHEAT;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_DOWN_WHEAT;
        }
        return false;
    }

    public static boolean isRequestUpWheatMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_REQUEST_WHEAT;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_REQUEST_WHEAT;
        }
        return false;
    }

    public static boolean isInviteUpWheatMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_INVITE_WHEAT;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_INVITE_WHEAT;
        }
        return false;
    }

    public static boolean isKickingGroupMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_KICKING_ROOM;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_KICKING_ROOM;
        }
        return false;
    }

    public static boolean isUpdateSeatMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_UPDATE_SEAT;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_UPDATE_SEAT;
        }
        return false;
    }

    public static boolean isReconnectionRoomMessage(Object obj) {
        if (obj instanceof V2WheatGroupMessage) {
            return ((V2WheatGroupMessage) obj).type == Type.GROUP_CHAT_RECONNECTION_ROOM;
        } else if (obj instanceof Integer) {
            return ((int) obj) == Type.GROUP_CHAT_RECONNECTION_ROOM;
        }
        return false;
    }

    /**
     * 当前type是否是这个类的type值
     *
     * @param type 类型
     * @return true-是 false-不是
     */
    private static boolean isThisMessage(int type) {
        // isWheatMessage recognises a seat event type only if that type is listed here, separately
        // from its own single-type predicate.
        return type == Type.GROUP_CHAT_UP_WHEAT || type == Type.GROUP_CHAT_DOWN_WHEAT || type == Type.GROUP_CHAT_REQUEST_WHEAT || type == Type.GROUP_CHAT_INVITE_WHEAT ||
                type == Type.GROUP_CHAT_KICKING_ROOM || type == Type.GROUP_CHAT_UPDATE_SEAT || type == Type.GROUP_CHAT_RECONNECTION_ROOM;
    }

    @Override
    public String toString() {
        return "V2WheatGroupMessage{" +
                "receiverId='" + receiverId + '\'' +
                ", seatInfoModel=" + seatInfoModel +
                ", isGroupOwner=" + isGroupOwner +
                ", type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                '}';
    }
}
