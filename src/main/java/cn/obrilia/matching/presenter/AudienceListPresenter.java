/*
 * Loads one page of a group chat's audience through the model and hands the list of seat-info
 * beans to the view. The page number and size come from inherited fields, and nothing here
 * advances them, so repeated calls request the same page until something else changes them.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.contract.AudienceListContract;
import cn.obrilia.matching.model.AudienceListModel;

import java.util.List;

public class AudienceListPresenter extends TencentIMPresenter<AudienceListContract.View, AudienceListModel> implements AudienceListContract.Presenter {
    public AudienceListPresenter(AudienceListContract.View view) {
        super(view);
    }

    @Override
    public AudienceListModel createModel() {
        return new AudienceListModel();
    }

    @Override
    public void loadAudienceList(String groupChatId) {
        mModel.loadAudienceList(groupChatId, mPageNum, mPageSize, new BaseObserver<>(this, true, true, new BaseObserver.Observer<BasePageBean<List<GroupChatWheatSeatInfoBean>>>() {
            @Override
            public void onNext(BasePageBean<List<GroupChatWheatSeatInfoBean>> listBasePageBean) {
                // A null page wrapper or a null data list ends the callback without calling the
                // view, so the view keeps whatever it showed before.
                if (listBasePageBean == null || listBasePageBean.data == null) return;
                //处理列表
                mView.resultAudienceList(listBasePageBean.data);
            }
        }));
    }

}
