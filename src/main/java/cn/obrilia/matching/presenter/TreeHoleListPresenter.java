/*
 * Loads one page of tree-hole posts: loadTreeHoles reads the inherited mPageNum and mPageSize,
 * asks the model for that page and passes its list to resultTreeHoles.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.matching.contract.TreeHoleListContract;
import cn.obrilia.matching.model.TreeHoleListModel;

import java.util.List;

public class TreeHoleListPresenter extends BasePresenter<TreeHoleListContract.View, TreeHoleListModel> implements TreeHoleListContract.Presenter {

    public TreeHoleListPresenter(TreeHoleListContract.View view) {
        super(view);
    }

    @Override
    public TreeHoleListModel createModel() {
        return new TreeHoleListModel();
    }

    @Override
    public void loadTreeHoles() {

        // No line here changes mPageNum, so the caller must move it between calls, or the same
        // page is fetched again.
        mModel.loadTreeHoles(mPageNum, mPageSize, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<TreeHoleBean>>>() {
            @Override
            public void onNext(BasePageBean<List<TreeHoleBean>> result) {
                // A null page is passed on as a null list, so the view sees null rather than an
                // empty list.
                if(result != null){
                    mView.resultTreeHoles(result.data);
                }else {
                    mView.resultTreeHoles(null);
                }

            }
        }));
    }
}
