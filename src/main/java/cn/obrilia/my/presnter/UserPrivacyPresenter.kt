/*
 * Links the privacy view to its model: one request loads the push switches and hands the list to
 * the view, another changes one switch and reports back.
 */
package cn.obrilia.my.presnter

import cn.obrilia.comm.base.observer.BaseObserver
import cn.obrilia.comm.base.presenter.BasePresenter
import cn.obrilia.comm.bean.IndividuationSwitchBean
import cn.obrilia.my.contract.UserPrivacyContract
import cn.obrilia.my.model.UserPrivacyModel

class UserPrivacyPresenter(view: UserPrivacyContract.View) :
    BasePresenter<UserPrivacyContract.View, UserPrivacyModel>(view), UserPrivacyContract.Presenter {
    override fun createModel(): UserPrivacyModel {
        return UserPrivacyModel()
    }

    override fun turnOffPush() {
        mModel.turnOffPush(
            BaseObserver(
                this,
                object : BaseObserver.Observer<MutableList<IndividuationSwitchBean>> {
                    override fun onNext(data: MutableList<IndividuationSwitchBean>) {
                        mView.resultRunOffPush(data)
                    }
                },
                true
            )
        )
    }

    override fun setTurnOffPush(enable: Boolean,type: Int) {
        // This observer leaves out the third argument that turnOffPush passes as true.
        mModel.setTurnOffPush(enable,type,BaseObserver<Any>(this, object :BaseObserver.Observer<Any>{
            override fun onNext(data: Any) {
                // Passes back the enable flag and type from the request, not from the response, so
                // the view sees what was asked for once the server replies.
                mView.resultSetTurnOffPush(enable,type)
            }
        }))
    }

}
