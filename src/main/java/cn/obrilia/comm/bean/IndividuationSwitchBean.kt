/*
 * Describes one personalization switch for a target user, identified by uid and nickname, with
 * whether it is on and which type it is.
 */
package cn.obrilia.comm.bean

data class IndividuationSwitchBean(
    //目标用户的昵称
    var nickName: String = "",
    //true:开启该用户的个性化开关；false:关闭该用户的个性化开关
    var personalization: Boolean = false,
    //个性化开关的类型（0~6）
    var type: Int = 0,
    //个性化开关目标用户的uid
    var uid: String = "",
) {
    /**
     * These name type's values 0 through 6, but nothing here restricts type to them.
     */
    companion object {
        const val INDIVIDUATION_SWITCH_0 = 0
        const val INDIVIDUATION_SWITCH_1 = 1
        const val INDIVIDUATION_SWITCH_2 = 2
        const val INDIVIDUATION_SWITCH_3 = 3
        const val INDIVIDUATION_SWITCH_4 = 4
        const val INDIVIDUATION_SWITCH_5 = 5
        const val INDIVIDUATION_SWITCH_6 = 6
    }
}
