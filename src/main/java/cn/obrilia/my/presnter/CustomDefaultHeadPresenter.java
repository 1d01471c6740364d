/*
 * Loads the default head list for the user's stored sex from CustomDefaultHeadModel. Each emitted
 * list is passed unchanged to the view.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CustomDefaultHeadBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.my.contract.CustomDefaultHeadContract;
import cn.obrilia.my.model.CustomDefaultHeadModel;

import java.util.List;

public class CustomDefaultHeadPresenter extends BasePresenter<CustomDefaultHeadContract.View, CustomDefaultHeadModel> implements CustomDefaultHeadContract.Presenter {
    public CustomDefaultHeadPresenter(CustomDefaultHeadContract.View mView) {
        super(mView);
    }

    @Override
    public CustomDefaultHeadModel createModel() {
        return new CustomDefaultHeadModel();
    }

    @Override
    public void loadDefaultHeadData() {
        // The sex value from UserInfoHelp is the only request parameter, so it alone selects which
        // default heads are returned.
        int sex = UserInfoHelp.get().getSex();
        mModel.loadDefaultHeadData(sex, new BaseObserver<>(this, new BaseObserver.Observer<List<CustomDefaultHeadBean>>() {
            @Override
            public void onNext(List<CustomDefaultHeadBean> customDefaultHeadBeans) {
                mView.resultDefaultHeadData(customDefaultHeadBeans);
            }
        }));
    }
}
