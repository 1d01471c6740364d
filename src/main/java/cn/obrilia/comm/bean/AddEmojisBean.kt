package cn.obrilia.comm.bean

/**
 * 批量添加emoji表情包
 */
data class AddEmojisBean(
    //表情包资源列表
    var resource: MutableList<String>
)
