/*
 * RxJava observer that routes a Retrofit Response stream to a presenter's view and then hands the
 * body to an optional nested callback. Constructors store the presenter and callback; some also
 * show the loading view or set flags. onSubscribe adds each subscription to the presenter's
 * mDisposable. onNext hides the loading view and, for status 200, feeds list data to
 * finishRefreshLayout, bumps the presenter's mPageNum for paged lists and passes the body on. Any
 * other status goes to both error callbacks, resultBaseData and an optional toast parsed from the
 * error body, while onError reports stream failures with code 500.
 */
package cn.obrilia.comm.base.observer;

import androidx.annotation.NonNull;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseErrorBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BaseObserver<T> implements io.reactivex.Observer<Response<T>> {

    /**
     * onNext receives the body. onError receives the HTTP status for a non-200 reply, or 500 for a
     * stream failure.
     */
    public interface Observer<T> {
        void onNext(T t);

        default void onError(Throwable throwable, int httpCode) {
        }

        default void onComplete() {
        }
    }

    /**
     * Starts true, so only the four-argument constructor can turn off the toasts shown in onNext.
     */
    private boolean mIsShowToast = true;

    /**
     * The only constructor that sets mIsShowToast; it reads mPresenter.mView, so the presenter
     * must be non-null here.
     */
    public BaseObserver(BasePresenter<?, ?> presenter, Observer<T> observer, boolean isShowLoading, boolean isShowToast) {
        mPresenter = presenter;
        mObserver = observer;
        mIsShowToast = isShowToast;
        if (mPresenter.mView != null && isShowLoading) {
            mPresenter.mView.showLoadingView();
        }
    }

    private boolean mIsRequestRefreshData;

    /**
     * Runs the two-argument constructor first, then sets the flag and shows the loading view if
     * asked.
     */
    public BaseObserver(BasePresenter<?, ?> presenter, boolean isRequestRefreshData, boolean isShowLoading, Observer<T> observer) {
        this(presenter, observer);
        mIsRequestRefreshData = isRequestRefreshData;
        if (mPresenter.mView != null && isShowLoading) {
            mPresenter.mView.showLoadingView();
        }
    }

    public BaseObserver(BasePresenter<?, ?> presenter, boolean isRequestRefreshData, Observer<T> observer) {
        this(presenter, observer);
        mIsRequestRefreshData = isRequestRefreshData;
    }

    public BaseObserver(BasePresenter<?, ?> presenter, Observer<T> observer, boolean isShowLoading) {
        mPresenter = presenter;
        mObserver = observer;
        if (mPresenter.mView != null && isShowLoading) {
            mPresenter.mView.showLoadingView();
        }
    }

    /**
     * The plain form: no loading view, toasts on and mIsRequestRefreshData left false.
     */
    public BaseObserver(BasePresenter<?, ?> presenter, Observer<T> observer) {
        mPresenter = presenter;
        mObserver = observer;
    }

    /**
     * May be null; every call through it is guarded.
     */
    private Observer<T> mObserver;
    /**
     * Must be non-null: onSubscribe, onNext and onError read it without a check.
     */
    private BasePresenter<?, ?> mPresenter;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        LogUtils.w("BaseObserver--", "onSubscribe--");
        // Adding the subscription to the presenter's mDisposable lets it be disposed along with
        // the presenter's other requests.
        mPresenter.mDisposable.add(d);
    }


    @Override
    public void onNext(@NonNull Response<T> t) {
        // Hidden before any branch, so the loading view closes on success, error and null
        // responses alike.
        dismissLoadingView();
        if (t == null) {
            defaultPresenter(500);
            return;
        }
        String message = t.message();
        // Only exactly 200 counts as success; a 201 or 204 reply takes the error branch.
        if (t.code() == 200) {
            // 成功
            if (!DataUtils.isEmpty(message) && mIsShowToast)
                mPresenter.mView.showToast(message);
            T tBody = t.body();
            if (tBody instanceof BasePageBean) {
                BasePageBean basePageBean = (BasePageBean) tBody;
                if (basePageBean.data instanceof List) {
                    // Shared page counter: starting at mPageNum 1, two paged list replies leave it
                    // at 3.
                    mPresenter.mPageNum++;
                    List listData = (List) basePageBean.data;
                    mPresenter.mView.finishRefreshLayout(mPresenter.mIsRefresh, listData, true);
                } else {
                    mPresenter.mView.finishRefreshLayout(mPresenter.mIsRefresh, null, false);
                }
            } else if (tBody instanceof List) {
                // A bare List body is passed along, but with isSuccess false, unlike the paged
                // case.
                mPresenter.mView.finishRefreshLayout(mPresenter.mIsRefresh, (List) tBody, false);
            } else {
                mPresenter.mView.finishRefreshLayout(mPresenter.mIsRefresh, null, false);
            }
            // The view is updated before the callback runs, so the callback sees the refresh
            // layout already finished.
            if (mObserver != null) {
                mObserver.onNext(tBody);
            }
            LogUtils.w("BaseObserver--", "onNext--body" + t.body() + "--" + t.message());
        } else {
            // 失败
            try {
                if (mObserver != null) {
                    // The callback gets the real status, while the view's onError only gets a
                    // fixed message.
                    mObserver.onError(new Throwable("service error"), t.code());
                }
                mPresenter.mView.onError(new Throwable("service error"));
                defaultPresenter(t.code());
                ResponseBody responseBody = t.errorBody();
                if (responseBody == null) return;
                // bytes() reads the whole error body; an IOException here or bad JSON in Gson is
                // caught below and only printed, after the callbacks above have run.
                String errorStr = new String(responseBody.bytes());
                if (!DataUtils.isEmpty(errorStr)) {
                    BaseErrorBean baseErrorBean = new Gson().fromJson(errorStr, BaseErrorBean.class);
                    // A 401 reply with a message shows it as a toast, while a 402 reply stays
                    // silent.
                    if (baseErrorBean != null && t.code() != 402 && mIsShowToast) {
                        mPresenter.mView.showToast(baseErrorBean.message);
                    }
                }
                LogUtils.w("BaseObserver--", "errorBody--" + t.code() + "--" + errorStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Measures the gap between the raw response's sent and received times; e.g. sent at 1000 and
     * received at 1700 gives 700, above 500, so a ping request is fired whose results are ignored.
     */
    private void redirectRequestTest(Response<T> t) {
        okhttp3.Response response = t.raw();
        if (Math.abs(response.receivedResponseAtMillis() - response.sentRequestAtMillis()) > 500) {
            // 建议重定向
            RetrofitManger.get().createRetrofit(BaseService.class)
                    .pingTest("https://news.qq.com/")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // The ping's subscription also goes into the presenter's mDisposable.
                            mPresenter.mDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Response<Void> voidResponse) {
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        LogUtils.w("redirectRequestTest--",
                response.receivedResponseAtMillis() + "---" + response.sentRequestAtMillis() + "--" + Math.abs(response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
    }

    /**
     * Ends the refresh with no data and isSuccess false, then forwards the code to resultBaseData.
     */
    private void defaultPresenter(int code) {
        mPresenter.mView.finishRefreshLayout(mPresenter.mIsRefresh, null, false);
        if (mPresenter != null && mPresenter.mView != null) {
            mPresenter.mView.resultBaseData(code);
        }
    }

    /**
     * Stream failures never reach resultBaseData; they end the refresh, hide the loading view and
     * report to the callback with 500 and to the view with the original throwable.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.w("BaseObserver--", "onError--" + e.getMessage());
        mPresenter.mView.finishRefreshLayout(mPresenter.mIsRefresh, null, false);
        dismissLoadingView();
        if (mObserver != null) {
            mObserver.onError(e, 500);
        }
        mPresenter.mView.onError(e);
    }

    @Override
    public void onComplete() {
        // Only the callback hears of completion; the loading view was already hidden in onNext.
        LogUtils.w("BaseObserver--", "onComplete--");
        if (mObserver != null) {
            mObserver.onComplete();
        }
    }


    private void dismissLoadingView() {
        // Checks both the presenter and its view for null before hiding the loading view.
        if (mPresenter != null && mPresenter.mView != null) {
            mPresenter.mView.dismissLoadingView();
        }
    }
}
