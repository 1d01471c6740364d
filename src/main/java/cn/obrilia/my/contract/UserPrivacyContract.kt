/*
 * Pairs presenter requests for reading and changing push-off switches with view callbacks; the
 * setter callback takes the same enable flag and type as the request.
 */
package cn.obrilia.my.contract

import cn.obrilia.comm.base.imp.IBasePresenter
import cn.obrilia.comm.base.imp.IBaseView
import cn.obrilia.comm.bean.IndividuationSwitchBean

interface UserPrivacyContract {
    interface View: IBaseView{
        /** 关闭推送*/
        fun resultRunOffPush(data: MutableList<IndividuationSwitchBean>?)
        /** 设置关闭推送*/
        fun resultSetTurnOffPush(enable: Boolean,type: Int)
    }
    interface Presenter: IBasePresenter {
        /** 关闭推送*/
        fun turnOffPush()
        /** 设置关闭推送*/
        fun setTurnOffPush(enable: Boolean,type: Int)
    }
}
