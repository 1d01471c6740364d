/*
 * Binds the group-chat send-message view to a new GroupChatSendMessageModel through the base
 * presenter. It declares no request methods, so any work comes from the base class or the model.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.matching.contract.GroupChatSendMessageContract;
import cn.obrilia.matching.model.GroupChatSendMessageModel;

public class GroupChatSendMessagePresenter extends BasePresenter<GroupChatSendMessageContract.View, GroupChatSendMessageModel> implements GroupChatSendMessageContract.Presenter {
    public GroupChatSendMessagePresenter(GroupChatSendMessageContract.View view) {
        super(view);
    }

    @Override
    public GroupChatSendMessageModel createModel() {
        return new GroupChatSendMessageModel();
    }
}
