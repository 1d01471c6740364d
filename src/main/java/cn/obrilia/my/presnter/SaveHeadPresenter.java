/*
 * Fetches the list of custom avatar backgrounds: loadCustomHeadBackgrounds asks SaveHeadModel for
 * them and passes the returned list of strings to the view.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.SaveHeadContract;
import cn.obrilia.my.model.SaveHeadModel;

import java.util.List;

/**
 * 保存头像
 */
public class SaveHeadPresenter extends BasePresenter<SaveHeadContract.View, SaveHeadModel> implements SaveHeadContract.Presenter {

    public SaveHeadPresenter(SaveHeadContract.View view) {
        super(view);
    }

    @Override
    public SaveHeadModel createModel() {
        return new SaveHeadModel();
    }

    @Override
    public void loadCustomHeadBackgrounds() {
        // As with the other requests in this package, the observer is built with the presenter
        // itself, and onNext forwards the list as received, with no filtering.
        mModel.loadCustomHeadBackgrounds(new BaseObserver<>(this, new BaseObserver.Observer<List<String>>() {
            @Override
            public void onNext(List<String> value) {
                mView.resultCustomHeadBackgrounds(value);
            }
        }));
    }
}
