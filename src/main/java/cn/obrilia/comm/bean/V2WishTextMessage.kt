/*
 * Builds a wish-text chat message whose text gets a fixed Chinese greeting prefix, tags it
 * WISH_TEXT and unfiltered, and decodes it from JSON bytes with Gson, returning null when decoding
 * throws.
 */
package cn.obrilia.comm.bean

import cn.obrilia.comm.utils.DataUtils
import com.google.gson.Gson

data class V2WishTextMessage(var message: String = "") : BaseCustomMessage() {
    init {
        // The prefix is applied in init, so each construction, including through create, prefixes
        // the message it is given.
        this.message = "你好，我来完成你的心愿：" + message
        isFilterMessage = false
        type = BaseCustomMessage.Type.WISH_TEXT
    }

    companion object {

        @JvmStatic
        fun create(wishName: String): V2WishTextMessage {
            return V2WishTextMessage(wishName)
        }

        @JvmStatic
        fun isV2WishTextBean(message: BaseCustomMessage?): Boolean {
            return message != null && message.type == BaseCustomMessage.Type.WISH_TEXT
        }

        @JvmStatic
        fun byteArrayToThis(byteArray: ByteArray?): V2WishTextMessage? {
            var result: V2WishTextMessage? = null
            try {
                result = Gson().fromJson(DataUtils.byteArrayToString(byteArray), V2WishTextMessage::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }
    }
}
