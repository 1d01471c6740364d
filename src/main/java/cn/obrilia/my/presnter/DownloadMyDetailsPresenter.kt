/*
 * Links the download view to its model: a request with a message code goes to the model, and a
 * successful reply calls back the view.
 */
package cn.obrilia.my.presnter

import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.base.presenter.BasePresenter
import cn.obrilia.my.contract.DownloadMyDetailsContract
import cn.obrilia.my.model.DownloadMyDetailsModel

/**
 * 类描述：下载我的详情
 */
class DownloadMyDetailsPresenter(view: DownloadMyDetailsContract.View) : BasePresenter<DownloadMyDetailsContract.View,DownloadMyDetailsModel>(view), DownloadMyDetailsContract.Presenter {

    override fun createModel(): DownloadMyDetailsModel {
        return DownloadMyDetailsModel()
    }

    override fun requestDownloadMyDetails(messageCode: String) {
        // The response body is ignored: onNext only signals that the request succeeded, so the
        // view receives no data.
        mModel.requestDownloadMyDetails(messageCode, BaseObserver<Any>(this, object : BaseObserver.Observer<Any> {
            override fun onNext(data: Any) {
                mView.resultDownloadMyDetails()
            }
        }, true))
    }
}
