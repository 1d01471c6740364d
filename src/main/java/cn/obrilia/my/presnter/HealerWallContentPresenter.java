package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.HealerWallContentBean;
import cn.obrilia.my.contract.HealerWallContract;
import cn.obrilia.my.model.HealerWallContentModel;

import java.util.List;

public class HealerWallContentPresenter extends BasePresenter<HealerWallContract.View, HealerWallContentModel>
        implements HealerWallContract.Presenter {


    public HealerWallContentPresenter(HealerWallContract.View view) {
        super(view);
    }

    @Override
    public HealerWallContentModel createModel() {
        return new HealerWallContentModel();
    }

    /**
     * 获取谁治愈了我
     */
    @Override
    public void getWhoCureMeList() {
        mModel.getWhoCureMeList(mPageNum, mPageSize, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<HealerWallContentBean>>>() {

            @Override
            public void onNext(BasePageBean<List<HealerWallContentBean>> bean) {
                // A null reply or missing data is dropped without any view callback.
                if (bean == null || bean.data == null) {
                    return;
                }
                mView.resultWhoCureMeList(bean.data);
            }
        }));
    }

    /**
     * 获取我治愈了谁
     */
    @Override
    public void getMeCureWhoList() {
        mModel.getMeCureWhoList(mPageNum, mPageSize, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<HealerWallContentBean>>>() {

            @Override
            public void onNext(BasePageBean<List<HealerWallContentBean>> bean) {
                // Same guard as the other list: nothing reaches the view unless both the reply and
                // its data are present.
                if (bean == null || bean.data == null) {
                    return;
                }
                mView.resultMeCureWhoList(bean.data);
            }
        }));
    }
}
