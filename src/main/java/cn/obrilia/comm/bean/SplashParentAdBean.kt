/*
 * Pairs a splash ad mode, SKIP by default, with a nullable list of SplashAdBean entries.
 */
package cn.obrilia.comm.bean

data class SplashParentAdBean(
        var type: Int = SKIP,
        var startupPageVoS: ArrayList<SplashAdBean>? = arrayListOf()
) {

    companion object {
        const val SKIP = 0

        const val HEALER_IN_AD = 1
        const val HEALER_OUT_AD = 2
    }


}
