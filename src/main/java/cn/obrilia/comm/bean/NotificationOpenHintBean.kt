package cn.obrilia.comm.bean

/**
 * 开启消息通知相关
 */
data class NotificationOpenHintBean(
    //最后一次的时间戳
    var lastTimestamp: Long = 0,
    //是否勾选了不再提示
    var isCheck: Boolean = false
)
