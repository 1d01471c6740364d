/*
 * Supplies the matching-now screen with a bundled JSON list and, through MatchingNowModel, paged
 * data, a per-user count, a paged user list and a mark-as-read call. Server replies are unwrapped
 * from BaseBean and passed on only when BaseBean.isSucceed accepts them. The user-list and
 * mark-as-read calls also report failures, covering both an unsuccessful reply and an observer
 * error.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.MatchingNowBean;
import cn.obrilia.comm.bean.RequestMakeReadMatchingNowBean;
import cn.obrilia.comm.bean.RequestPagerBean;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.MatchingNowContract;
import cn.obrilia.matching.model.MatchingNowModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MatchingNowPresenter extends TencentIMPresenter<MatchingNowContract.View, MatchingNowModel>
        implements MatchingNowContract.Presenter {
    public MatchingNowPresenter(MatchingNowContract.View view) {
        super(view);
    }

    @Override
    public MatchingNowModel createModel() {
        return new MatchingNowModel();
    }


    @Override
    public void loadLocalMatchingNowJson() {
        AssetsHelp.get().asyncLoadBufferContent("matching_now.json", new AssetsHelp.OnAssetsCallback() {
            @Override
            public void onBufferSucceed(String content) {
                // The list exists before parsing, so resultLocalMatchingNowData is still called,
                // with an empty list, when parsing throws or yields null.
                List<MatchingNowBean> listBean = new ArrayList<>();
                try {
                    List<MatchingNowBean> temp = new Gson().fromJson(content, new TypeToken<List<MatchingNowBean>>() {
                    }.getType());
                    listBean.addAll(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mView.resultLocalMatchingNowData(listBean);
            }
        });
    }

    @Override
    public void loadMatchingNowData(RequestPagerBean pagerBean) {
        mModel.loadMatchingNowData(pagerBean, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<List<MatchingNowBean>>>() {
            @Override
            public void onNext(BaseBean<List<MatchingNowBean>> result) {
                if (BaseBean.isSucceed(result)) {
                    // Unsuccessful replies are dropped silently here; loadMatchingNowUsers below
                    // reports them to the view instead.
                    mView.resultMatchingNowData(result.data);
                }
            }
        }));
    }

    @Override
    public void loadMatchingNowCount(String userId) {
        mModel.loadMatchingNowCount(userId, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<MatchingNowBean.Count>>() {
            @Override
            public void onNext(BaseBean<MatchingNowBean.Count> result) {
                if (BaseBean.isSucceed(result)) {
                    mView.resultMatchingNowCount(result.data);
                }
            }
        }));
    }

    @Override
    public void loadMatchingNowUsers(RequestPagerBean pagerBean) {
        mModel.loadMatchingNowUsers(pagerBean, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<List<MatchingNowBean>>>() {
            @Override
            public void onNext(BaseBean<List<MatchingNowBean>> result) {
                if (BaseBean.isSucceed(result)) {
                    mView.resultMatchingNowUsers(result.data);
                } else {
                    // A reply that arrives but fails isSucceed is handled like an observer error,
                    // so the view has one error path for both.
                    mView.resultMatchingNowUsersError();
                }
            }

            @Override
            public void onError(Throwable e, int errorType) {
                mView.resultMatchingNowUsersError();
            }
        }));
    }

    @Override
    public void makeReadMatchingNow(RequestMakeReadMatchingNowBean pagerBean) {
        mModel.makeReadMatchingNow(pagerBean, new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> voidBaseBean) {
                if (BaseBean.isSucceed(voidBaseBean)) {
                    // The reply carries no ids, so the view gets matchUserIdList from the request
                    // that was sent.
                    mView.resultMakeReadMatchingNow(pagerBean.matchUserIdList);
                } else {
                    // onNext has no errorType to pass, so the fixed code 400 is reported here;
                    // observer errors pass their own errorType instead.
                    mView.resultMakeReadMatchingNowError(400);
                }
            }

            @Override
            public void onError(Throwable e, int errorType) {
                mView.resultMakeReadMatchingNowError(errorType);
            }
        }));
    }
}
