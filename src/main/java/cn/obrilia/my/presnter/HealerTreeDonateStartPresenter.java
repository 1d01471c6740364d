/*
 * Presenter for the matching-donation screen. It fetches the current donation record and submits a
 * donation for a welfare organisation. Both calls hand the request to the model built in
 * createModel and get the reply through a BaseObserver. That observer's onNext forwards data to
 * mView only after its own checks pass.
 */
package cn.obrilia.my.presnter;

import android.text.TextUtils;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.HealerStartDonateBean;
import cn.obrilia.comm.bean.RequestDonateHealerStartBean;
import cn.obrilia.my.contract.HealerTreeDonateStartContract;
import cn.obrilia.my.model.HealerTreeDonateStartModel;

/**
 * Description:配捐项目详情
 */
public class HealerTreeDonateStartPresenter extends BasePresenter<HealerTreeDonateStartContract.View, HealerTreeDonateStartModel> implements HealerTreeDonateStartContract.Presenter {


    public HealerTreeDonateStartPresenter(HealerTreeDonateStartContract.View view) {
        super(view);
    }

    @Override
    public HealerTreeDonateStartModel createModel() {
        return new HealerTreeDonateStartModel();
    }


    @Override
    public void loadHealerStartDonateRecord() {
        mModel.loadHealerStartDonateRecord(new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<HealerStartDonateBean>>() {
            @Override
            public void onNext(BaseBean<HealerStartDonateBean> bean) {
                // A null reply, or one with no data, ends here quietly and the view gets no
                // callback.
                if (bean == null || bean.data == null) {
                    return;
                }

                mView.resultHealerStartDonateRecord(bean.data);
            }
        }));
    }

    /**
     * 配捐
     *
     * @param welfareId 公益组织编号
     */
    @Override
    public void donateHealerStart(String welfareId, HealerStartDonateBean.Child child) {

        // Only welfareId goes into the request. The child argument is not sent; it is handed back
        // to the view after success.
        RequestDonateHealerStartBean bean = new RequestDonateHealerStartBean();
        bean.welfareId = welfareId;
        mModel.donateHealerStart(bean, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> data) {
                // Success means the code is exactly "000000". Any other code, or a null reply,
                // skips both the view update and the toast.
                if (data == null || !TextUtils.equals(data.code, "000000")) {
                    return;
                }
                // The view receives the same child object the caller passed in, not data from the
                // reply. The toast then shows the server's msg.
                mView.resultDonateHealerStart(child);
                mView.showToast(data.msg);
            }
        }));
    }
}
