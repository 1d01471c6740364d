/*
 * Presenter for the relation content page; it only connects its view to a new
 * MessageRelationContentModel and adds no logic of its own.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.message.contract.MessageRelationContentContract;
import cn.obrilia.message.model.MessageRelationContentModel;

/**
 * 关系模块管理类
 */
public class MessageRelationContentPresenter extends BasePresenter<MessageRelationContentContract.View, MessageRelationContentModel>
        implements MessageRelationContentContract.Presenter {

    public MessageRelationContentPresenter(MessageRelationContentContract.View view) {
        super(view);
    }

    @Override
    public MessageRelationContentModel createModel() {
        return new MessageRelationContentModel();
    }

}
