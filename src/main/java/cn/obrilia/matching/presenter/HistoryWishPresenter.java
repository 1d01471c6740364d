/*
 * Pages through the current user's wish history and deletes single entries, telling the view the
 * result and showing the server's message each time. Loads use the page number and size inherited
 * from the base presenter. Deletions never touch those values, so removing an entry does not
 * change which page is requested next.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.HistoryWishBean;
import cn.obrilia.comm.bean.HistoryWishReq;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.matching.contract.HistoryWishContract;
import cn.obrilia.matching.model.HistoryWishModel;

public class HistoryWishPresenter extends BasePresenter<HistoryWishContract.View, HistoryWishModel> implements HistoryWishContract.Presenter {

    private int count = 0;

    public HistoryWishPresenter(HistoryWishContract.View view) {
        super(view);
    }

    @Override
    public HistoryWishModel createModel() {
        return new HistoryWishModel();
    }

    @Override
    public void postHistoryWish() {
        HistoryWishReq req = new HistoryWishReq();
        req.page = mPageNum;
        req.size = mPageSize;
        // The user id is read from the global user helper at call time, not passed in by the view.
        req.userId = UserInfoHelp.get().getUserId();
        mModel.postHistoryWish(req, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<BasePagerListBean<HistoryWishBean>>>() {
            @Override
            public void onNext(BaseBean<BasePagerListBean<HistoryWishBean>> basePagerListBeanBaseBean) {
                if (BaseBean.isSucceed(basePagerListBeanBaseBean)) {
                    // The has-more flag is pages loaded times page size < total count. For
                    // example, page 2, size 10 and count 25 gives 20 < 25, which is true.
                    // mPageNum only advances after a success, so a failed call repeats the same
                    // page.
                    mView.resultHistoryWish(basePagerListBeanBaseBean.data.list, mPageNum * mPageSize < basePagerListBeanBaseBean.data.count);
                    mPageNum++;
                }
                // The message toast shows on success and failure alike, while the list reaches the
                // view only on success.
                mView.showToast(basePagerListBeanBaseBean.msg);
            }
        }));
    }

    @Override
    public void getDelHistoryWish(String id, final int position) {
        mModel.getDelHistoryWish(id, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> voidBaseBean) {
                if (BaseBean.isSucceed(voidBaseBean)) {
                    // position is the caller's list index, returned unchanged so the view can
                    // remove that row.
                    mView.resultGetDelHistoryWish(position);
                }
                // As with loading, the server message is shown whether or not the delete
                // succeeded.
                mView.showToast(voidBaseBean.msg);
            }
        }));
    }
}
