/*
 * Fetches the group chat room list for a request and asks the model whether the user may create a
 * room, reporting each outcome to the view. The two calls are independent and share no state
 * beyond the inherited view and model.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.GroupChatRoomBean;
import cn.obrilia.comm.bean.RequestGroupRoomBean;
import cn.obrilia.matching.contract.GroupChatListContract;
import cn.obrilia.matching.model.GroupChatListModel;

import java.util.List;

public class GroupChatListPresenter extends BasePresenter<GroupChatListContract.View, GroupChatListModel> implements GroupChatListContract.Presenter {

    public GroupChatListPresenter(GroupChatListContract.View view) {
        super(view);
    }

    @Override
    public GroupChatListModel createModel() {
        return new GroupChatListModel();
    }

    @Override
    public void loadGroupChatRoomData(RequestGroupRoomBean dto) {
        mModel.loadGroupChatRoomData(dto, new BaseObserver<>(this, new BaseObserver.Observer<List<GroupChatRoomBean>>() {
            @Override
            public void onNext(List<GroupChatRoomBean> arrayList) {
                // The list is forwarded as received, with no null or empty check.
                mView.resultGroupChatRoomData(arrayList);
            }
        }));
    }

    @Override
    public void isCreateRoom() {
        // Success and failure go to two different view callbacks, so the view learns the answer
        // from which one fires.
        mModel.isCreateRoom(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                mView.resultIsCreateRoom();
            }

            @Override
            public void onError(Throwable e, int code) {
                // Any failure, whatever its error code, is reported the same way through
                // resultCreateRoomError.
                mView.resultCreateRoomError();
            }
        }, true));
    }
}
