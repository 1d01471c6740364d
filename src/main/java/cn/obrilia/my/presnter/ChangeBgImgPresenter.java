/*
 * Lists official background images and saves the user's chosen personal background. A successful
 * save updates the locally held user info through UserInfoHelp and then notifies the view. The
 * model performs both requests, with results delivered through BaseObserver.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.OfficialModeBgBean;
import cn.obrilia.comm.bean.ReqPersonalBg;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.my.contract.ChangeBgImgContract;
import cn.obrilia.my.model.ChangeBgImgModel;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class ChangeBgImgPresenter extends BasePresenter<ChangeBgImgContract.View, ChangeBgImgModel> implements ChangeBgImgContract.Presenter {
    public ChangeBgImgPresenter(ChangeBgImgContract.View mView) {
        super(mView);
    }

    @Override
    public ChangeBgImgModel createModel() {
        return new ChangeBgImgModel();
    }

    @Override
    public void loadOfficialModeList() {
        // The page size is set to 60 on every call and overwrites the value held by BasePresenter.
        // mPageNum is read but never changed here.
        mPageSize = 60;
        mModel.loadOfficialModeList(mPageNum, mPageSize, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<OfficialModeBgBean>>>() {
            @Override
            public void onNext(BasePageBean<List<OfficialModeBgBean>> listBasePageBean) {
                // The page data goes to the view without any success check.
                mView.resultOfficialModeList(listBasePageBean.data);
            }
        }));
    }

    @Override
    public void updatePersonalBg(String backgroundImg, boolean isFinish) {
        ReqPersonalBg request = new ReqPersonalBg(backgroundImg);
        mModel.updatePersonalBg(request, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // The log text means the background image was updated successfully.
                LogUtils.i("更新背景图片成功");
                // The new image is cached locally before the view callback, so the stored user
                // info already holds it when the view reacts.
                UserInfoHelp.get().putBackgroundImg(backgroundImg);
                // isFinish is not used here. It is only passed back so the view can decide what to
                // do after the update.
                mView.resultUpdatePersonalBg(isFinish, backgroundImg);
            }
        }));
    }
}
