/*
 * Loads one page of tree-hole messages using the inherited mPageNum and mPageSize, and forwards
 * the page's list to resultTreeHoleMessages.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.TreeHoleMessageBean;
import cn.obrilia.matching.contract.TreeHoleMessageContract;
import cn.obrilia.matching.model.TreeHoleMessageModel;

import java.util.List;

public class TreeHoleMessagePresenter extends BasePresenter<TreeHoleMessageContract.View, TreeHoleMessageModel> implements TreeHoleMessageContract.Presenter {

    public TreeHoleMessagePresenter(TreeHoleMessageContract.View view) {
        super(view);
    }

    @Override
    public TreeHoleMessageModel createModel() {
        return new TreeHoleMessageModel();
    }

    @Override
    public void loadTreeHoleMessages() {
        // mPageNum is read here but never advanced, so the caller moves the page between calls.
        mModel.loadTreeHoleMessages(mPageNum, mPageSize, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<TreeHoleMessageBean>>>() {
            @Override
            public void onNext(BasePageBean<List<TreeHoleMessageBean>> result) {
                // Same null rule as TreeHoleListPresenter written as one expression: a null page
                // gives the view null, and otherwise it gets result.data, which may itself be
                // null.
                mView.resultTreeHoleMessages(result == null ? null : result.data);
            }
        }));
    }
}
