/*
 * Holds a mutable list of emoji ids whose entries may be null.
 */
package cn.obrilia.comm.bean

data class DeleteEmojiBean(
    //表情包id合集
    val ids: MutableList<String?>
)
