/*
 * Declares what the download view is told and what its presenter can request, given a message
 * code.
 */
package cn.obrilia.my.contract

import cn.obrilia.comm.base.imp.IBasePresenter
import cn.obrilia.comm.base.imp.IBaseView

/**
 * 类描述：下载我的详情
 */
interface DownloadMyDetailsContract {

    interface View: IBaseView{
        fun resultDownloadMyDetails()
    }

    interface Presenter: IBasePresenter {
        /** 下载个人详情*/
        fun requestDownloadMyDetails(messageCode: String)
    }
}
