package cn.obrilia.comm.bean

/**
 * 推送设备oaid信息
 */
data class RegisterDeviceEntity(
    //设备号
    var id: String = "",
    //当前设备的OAID
    var oaid: String = "",
    //注册类型
    var registerType: Int = 0
)
