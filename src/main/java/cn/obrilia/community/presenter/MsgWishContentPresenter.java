/*
 * Presenter for the wish-message list, built on TencentIMPresenter. It loads a page of wish
 * messages using the inherited page fields, and accepts a wish message. Both requests run on
 * MsgWishContentModel through BaseObserver callbacks bound to this presenter.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.AgreeMsgWishBean;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.community.contract.MsgWishContentContract;
import cn.obrilia.community.model.MsgWishContentModel;

import java.util.List;

/**
 * 消息通知-心愿消息
 */
public class MsgWishContentPresenter extends TencentIMPresenter<MsgWishContentContract.View, MsgWishContentModel> implements  MsgWishContentContract.Presenter {

    public MsgWishContentPresenter(MsgWishContentContract.View mView) {
        super(mView);
    }


    @Override
    public MsgWishContentModel createModel() {
        return new MsgWishContentModel();
    }

    @Override
    public void loadMsgWish() {
        // The true argument goes to BaseObserver. A null reply or null data list means the view is
        // not called, and the data list is passed to the view as a plain List.
        mModel.getWishMsg(mPageNum,mPageSize, new BaseObserver<>(this,true, content -> {
            if (content != null && content.data != null){
                mView.resultMsgWish((List) content.data);
            }
        }));
    }

    @Override
    public void agreeMsgWish(AgreeMsgWishBean requestAgreeWishBean, final int position) {
        // position is final so the success callback can tell the view which row was accepted.
        // Nothing reaches the view on failure.
        mModel.agreeWishMsg(requestAgreeWishBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // 心愿消息同意
                mView.resultAgreeWishMsg(position);
            }
        }));
    }
}
