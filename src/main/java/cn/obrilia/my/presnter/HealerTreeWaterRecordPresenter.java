/*
 * Loads a user's watering records one page at a time. Paging uses mPageNum and mPageSize, which
 * come from BasePresenter. Each reply that carries data advances mPageNum, so repeated calls fetch
 * pages in turn.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.HealerTreeWaterRecordBean;
import cn.obrilia.comm.bean.RequestHealerTreeRecordBean;
import cn.obrilia.my.contract.HealerTreeWaterRecordContract;
import cn.obrilia.my.model.HealerTreeWaterRecordModel;

/**
 * Description:浇水记录
 */
public class HealerTreeWaterRecordPresenter extends BasePresenter<HealerTreeWaterRecordContract.View, HealerTreeWaterRecordModel>
        implements HealerTreeWaterRecordContract.Presenter {


    public HealerTreeWaterRecordPresenter(HealerTreeWaterRecordContract.View view) {
        super(view);
    }

    @Override
    public HealerTreeWaterRecordModel createModel() {
        return new HealerTreeWaterRecordModel();
    }

    @Override
    public void loadHealerTreeWaterRecords(String id) {

        RequestHealerTreeRecordBean bean = new RequestHealerTreeRecordBean();
        bean.userId = id;
        // The page number is read when the request is built, so two calls made before the first
        // reply both ask for the same page.
        bean.page = mPageNum;
        bean.size = mPageSize;
        mModel.loadHealerTreeWaterRecords(bean, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<BasePagerListBean<HealerTreeWaterRecordBean>>>() {
            @Override
            public void onNext(BaseBean<BasePagerListBean<HealerTreeWaterRecordBean>> data) {
                if (data == null || data.data == null) {
                    return;
                }
                // The page advances only when data arrives, so a null reply leaves it unchanged
                // and the next call asks for the same page again. For example, if mPageNum is 1
                // when data comes back, the next call requests page 2.
                mPageNum++;
                mView.resultHealerTreeWaterRecords(data.data.list);
            }
        }));
    }
}
