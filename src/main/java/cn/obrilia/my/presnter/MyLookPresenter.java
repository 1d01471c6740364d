/*
 * Loads the user's browsing history one page at a time: loadLookData passes the base class's page
 * number and page size to MyLookModel and hands the page's list to the view when the request
 * succeeds.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.UserLookBean;
import cn.obrilia.my.contract.MyLookContract;
import cn.obrilia.my.model.MyLookModel;

import java.util.List;

/**
 * 浏览记录
 */
public class MyLookPresenter extends BasePresenter<MyLookContract.View, MyLookModel> implements MyLookContract.Presenter {

    public MyLookPresenter(MyLookContract.View view) {
        super(view);
    }

    @Override
    public MyLookModel createModel() {
        return new MyLookModel();
    }

    @Override
    public void loadLookData() {
        // Only value.data reaches the view, so any other fields of the page bean are dropped here.
        mModel.lookLookData(mPageNum,mPageSize,new BaseObserver<>(this,true, new BaseObserver.Observer<BasePageBean<List<UserLookBean>>>() {
            @Override
            public void onNext(BasePageBean<List<UserLookBean>> value) {
                mView.resultLookData(value.data);
            }
        }));
    }
}
