/*
 * Requests the home page card configuration from the model and hands the bean to the view, but
 * only when a network connection is present. MAX_OFF_CACHE_PAGER_COUNT is a public constant that
 * this class itself never reads.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.HomePagerConfigBean;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.HomeContract;
import cn.obrilia.matching.model.HomeModel;

public class HomePresenter extends BasePresenter<HomeContract.View, HomeModel> implements HomeContract.Presenter {
    //  离线缓存卡片的数量
    public static final int MAX_OFF_CACHE_PAGER_COUNT = 10;

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel();
    }

    @Override
    public void loadHomePagerConfig() {
        // Without a connection it shows the no-network toast and returns before calling the model,
        // so the view receives no config callback.
        if (!NetWorkUtils.isConnected()) {
            mView.showToast(R.string.you_net_line);
            return;
        }

        // 请求首页卡片配置数据
        mModel.loadHomePagerConfig(new BaseObserver<>(this, new BaseObserver.Observer<HomePagerConfigBean>() {
            @Override
            public void onNext(HomePagerConfigBean configBean) {
                mView.resultHomePagerConfig(configBean);
            }
        }));
    }

}
