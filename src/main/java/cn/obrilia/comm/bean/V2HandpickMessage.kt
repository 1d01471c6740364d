/*
 * Defines a custom chat message that marks itself HANDPICK and filtered when constructed, and
 * gives static helpers to decode it from JSON bytes with Gson and to classify it. The type checks
 * accept either a V2TIMMessage, converted through BaseCustomMessage.v2MessageToThis, or a
 * BaseCustomMessage that is already decoded. The msgType checks take a decoded V2HandpickMessage
 * and return false on null.
 */
package cn.obrilia.comm.bean

import cn.obrilia.comm.utils.DataUtils
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 标签为 MSG_TYPE_WISH 代表许愿
 * 标签为 MSG_TYPE_GROUP_CHAT 代表小组的聊天
 * smallType：许愿文字、许愿语音、许愿视频     小组文字、小组语音、小组视频
 */
data class V2HandpickMessage(
        var header: String = "",
        var msgType: Int = UNKNOWN,
        var nickname: String = "",
        var sex: Int = 0,
        var text: String = "",
        var smallType: Int = 0,
        var groupTypeName: String = "",
        var id: String = "",
        var uid: String = "",
        var isShowWindow: Boolean = false
) : BaseCustomMessage() {

    companion object {

        const val UNKNOWN = 0

        // 许愿
        const val MSG_TYPE_WISH = 1

        // 小组
        const val MSG_TYPE_GROUP_CHAT = 2

        const val MSG_TYPE_TOPIC = 3

        /**
         *  小类型
         */
        const val SMALL_TYPE_CHAT = 1

        const val SMALL_TYPE_VOICE = 2

        const val SMALL_TYPE_VIDEO = 3


        @JvmStatic
        fun byteArrayToThis(byte: ByteArray): V2HandpickMessage? {
            var result: V2HandpickMessage? = null
            try {
                // Any exception from converting or parsing is caught and printed, so bad input
                // yields null instead of throwing.
                result = Gson().fromJson(DataUtils.byteArrayToString(byte), V2HandpickMessage::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        @JvmStatic
        fun isV2HandpickMessage(message: V2TIMMessage): Boolean {
            val customBean = BaseCustomMessage.v2MessageToThis(message)
            return isV2HandpickMessage(customBean)
        }

        @JvmStatic
        fun isV2HandpickMessage(message: BaseCustomMessage?): Boolean {
            return message != null && message.type == BaseCustomMessage.Type.HANDPICK
        }

        @JvmStatic
        fun isV2HandpickMessageForWish(message: V2HandpickMessage?): Boolean {
            return message != null && message.msgType == MSG_TYPE_WISH
        }

        @JvmStatic
        fun isV2HandpickMessageForGroupChat(message: V2HandpickMessage?): Boolean {
            return message != null && message.msgType == MSG_TYPE_GROUP_CHAT
        }

    }

    /**
     * Sets the marker that isV2HandpickMessage compares against, so instances are recognised as
     * HANDPICK.
     */
    init {
        isFilterMessage = true
        type = BaseCustomMessage.Type.HANDPICK
    }
}
