/*
 * Requests one page of the blacklist through the model and hands the list inside the returned page
 * wrapper to the view. The page number and size are fields inherited from BasePresenter, since
 * this class declares none.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BlackListBean;
import cn.obrilia.comm.other.contract.BlackListContract;
import cn.obrilia.comm.other.model.BlackListModel;

import java.util.List;

public class BlackListPresenter extends BasePresenter<BlackListContract.View, BlackListModel> implements BlackListContract.Presenter{

    public BlackListPresenter(BlackListContract.View view) {
        super(view);
    }

    @Override
    public BlackListModel createModel() {
        return new BlackListModel();
    }

    @Override
    public void loadBlackList() {
        // Reads mPageNum and mPageSize at call time, so any change to them must happen before this
        // call to fetch a different page.
        mModel.loadBlackList(mPageNum, mPageSize,new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<BlackListBean>>>() {
            @Override
            public void onNext(BasePageBean<List<BlackListBean>> bean) {
                // Only the data list reaches the view; the page wrapper's other fields are not
                // forwarded.
                mView.resultBlackList(bean.data);
            }
        }));
    }

}
