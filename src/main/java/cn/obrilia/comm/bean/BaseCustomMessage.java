/*
 * The base form of custom IM messages carried as JSON bytes in Tencent IM custom elements. A
 * message holds an int type from the Type table and an isFilterMessage flag. The static helpers
 * take a V2TIMMessage to its custom element bytes, parse them into this class with Gson and read
 * the flag. Parse failures yield null, which the callers turn into false or null instead of
 * throwing.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * 自定义消息
 * <p>
 */
public class BaseCustomMessage implements Serializable {

    /**
     * 消息的类型
     */
    public int type;

    /**
     * 是否为过滤消息
     */
    public boolean isFilterMessage = true;

    /**
     * 普通构造函数
     */
    public BaseCustomMessage() {
    }

    /**
     * 构造函数
     */
    public BaseCustomMessage(int type) {
        // isFilterMessage keeps its default of true unless it is changed afterwards.
        this.type = type;
    }

    /**
     * 消息类型
     */
    public interface Type {


        /****************************** UNKNOWN & Default ******************************/

        // --- 未知类型及默认值
        /**
         * 未知消息
         */
        int UNKNOWN = -1;

        /**
         * 声音文件类型
         */
        int VOICE = 1;

        /**
         * 视频文件类型
         */
        int VIDEO = 2;

        /**
         * 图片文件类型
         */
        int IMAGE = 4;

        /**
         * 匹配
         */
        int MATCHING = 3;

        /**
         * 被拉黑消息
         */
        int BLOCKED_USER = 8;

        /**
         * 欢迎消息
         */
        int WELCOME = 7;

        /**
         * 小表情消息
         */
        int CUSTOM_EMOJI = 6;

        /**
         * 话题消息
         */
        int TOPIC = 5;

        /**
         * 骚扰消息
         */
        int HARASS = 9;

        /**
         * 树洞歌声消息
         */
        int WISH_WALL = 10;

        /**
         * 树洞服务唱歌消息
         */
        int WISH_SERVICE_SING = 11;

        /**
         * 树洞公告消息
         */
        int WISH_WALL_GUID = 12;

        /**
         * 系统通知消息
         */
        int NOTIFICATION = 13;

        /**
         * 新 未读 消息
         */
        int NEW_RED_MESSAGE = 14;

        /**
         * 用户私信关注变化
         */
        int USER_CHAT_FOLLOW = 15;

        /**
         * 用户私信回关变化
         */
        int USER_CHAT_BACK_FOLLOW = 16;

        /**
         * 树洞家已接 推送通知
         */
        int SCRIP_INVITE = 17;

        /**
         * 树洞家开始服务 系统通知
         */
        int HEALER_START = 18;

        /**
         * 树洞家服务 系统通知
         */
        int HEALER_SERVICE = 19;
        /**
         * 树洞家服务/订单 状态变化
         */
        int HEALER_SERVICE_ORDER_STATUS = 20;

        /**
         * 精选
         */
        int HANDPICK = 21;

        /**
         * 愿望文字
         */
        int WISH_TEXT = 22;


        /****************************** Group Chat Custom Message ******************************/

        /*----- 群聊自定义消息 -----*/

        /**
         * 抱上麦 上麦
         */
        int GROUP_CHAT_UP_WHEAT = 2001;

        /**
         * 抱下麦 下麦
         */
        int GROUP_CHAT_DOWN_WHEAT = 2002;

        /**
         * 抱上麦 申请 上麦
         */
        int GROUP_CHAT_REQUEST_WHEAT = 2003;

        /**
         * 抱上麦 取消申请 上麦
         */
        int GROUP_CHAT_INVITE_WHEAT = 2004;

        /**
         * 更新座位
         */
        int GROUP_CHAT_UPDATE_SEAT = 2005;

        /**
         * 断开重连重新拉取的数据变动状态
         */
        int GROUP_CHAT_RECONNECTION_ROOM = 2006;

        /**
         * 踢用户出房间
         */
        int GROUP_CHAT_KICKING_ROOM = 3001;

        /**
         * 进入听众列表
         */
        int GROUP_CHAT_ADD_AUDIENCE = 4001;

        /**
         * 移除听众列表
         */
        int GROUP_CHAT_REMOVE_AUDIENCE = 4002;


    }


    /********************************** 获取 消息类型 **********************************/

    /**
     * 返回 BaseCustomMessage
     */
    public static BaseCustomMessage byteArrayToThis(byte[] sourceByte) {
        // Stays null if decoding or Gson parsing throws; the exception is printed, not rethrown.
        BaseCustomMessage baseCustomMessage = null;
        try {
            String json = DataUtils.byteArrayToString(sourceByte);
            Gson gson = new Gson();
            LogUtils.w("BaseCustomMessage ", "json:" + json);
            // Gson calls the no-argument constructor, so a JSON body without isFilterMessage still
            // reads as true; an unlisted type such as 99 parses without error.
            baseCustomMessage = gson.fromJson(json, BaseCustomMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseCustomMessage;
    }


    /**
     * Returns null for a null message, a non-custom element, or a custom element without data, all
     * before any parsing.
     */
    public static BaseCustomMessage v2MessageToThis(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null)
            return null;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem timCustomElem = v2TIMMessage.getCustomElem();
            if (timCustomElem != null && timCustomElem.getData() != null) {
                return byteArrayToThis(timCustomElem.getData());
            }
        }
        return null;
    }

    public static byte[] getCustomByte(V2TIMMessage v2TIMMessage) {
        // When TencentIMUtils.isCustomMessage reports false, returns an empty array instead of
        // null.
        return TencentIMUtils.isCustomMessage(v2TIMMessage) ? v2TIMMessage.getCustomElem().getData() : new byte[0];
    }


    /**
     * 是否为过滤消息
     */
    public static boolean isFilterMessage(V2TIMMessage message) {
        // False when the message cannot be parsed, so only a parsed custom message can count as
        // filtered.
        BaseCustomMessage baseCustomMessage = v2MessageToThis(message);
        return baseCustomMessage != null && baseCustomMessage.isFilterMessage;
    }

    /**
     * 按 V2TRCTMessage 解析自定义消息，判断是否为过滤消息
     */
    public static boolean isHaveFilterMessage(V2TIMMessage v2TIMMessage) {
        // The same element checks as v2MessageToThis, but the bytes are parsed as V2TRCTMessage
        // and its isFilterMessage field is read.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem timCustomElem = v2TIMMessage.getCustomElem();
            if (timCustomElem != null && timCustomElem.getData() != null) {
                V2TRCTMessage customMessage = V2TRCTMessage.byteArrayToThis(timCustomElem.getData());
                return customMessage != null && customMessage.isFilterMessage;
            }
        }
        return false;
    }

    /**
     * 是否为带数据的自定义消息
     */
    public static boolean isCustomMessage(V2TIMMessage v2TIMMessage) {
        // Checks only that custom data is present without parsing it, so bytes that are not valid
        // JSON still return true.
        return v2TIMMessage != null && v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && v2TIMMessage.getCustomElem() != null &&
                v2TIMMessage.getCustomElem().getData() != null;
    }



    @Override
    public String toString() {
        return "BaseCustomMessage{" +
                "type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                '}';
    }
}
