/*
 * Carries the id an emoji receives in the collected-emoji area; it defaults to empty.
 */
package cn.obrilia.comm.bean

data class AddEmojiResultBean(
    //添加到emoji收藏区域对应的id
    var id: String = ""
)
