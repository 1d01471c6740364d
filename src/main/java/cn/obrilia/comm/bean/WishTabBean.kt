package cn.obrilia.comm.bean

/**
 * Holds a wish tab's name, optional numeric type and mutable selection flag.
 */
data class WishTabBean(
    val name: String = "",
    val type: Int? = null,
    var isCheck: Boolean = false// 用于标识是否被选中
)
