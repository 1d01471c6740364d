/*
 * Drives a live group chat room: joining it, loading its info, moving users onto and off numbered
 * mic seats, and following the group. It also places a user in the room, fetches a login bean for
 * a game SDK and records a game type. Each method forwards its arguments to the matching model
 * call and, on success, calls one view callback. Several callbacks also pass back values captured
 * from the method's own arguments, such as userId, seat, isFollow or gameType, alongside the
 * reply. The presenter holds no fields, so calls share no state between them.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.DuyuLoginBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.GroupChatRoomContract;
import cn.obrilia.matching.model.GroupChatRoomModel;

public class GroupChatRoomPresenter extends TencentIMPresenter<GroupChatRoomContract.View, GroupChatRoomModel>
        implements GroupChatRoomContract.Presenter {

    public GroupChatRoomPresenter(GroupChatRoomContract.View view) {
        super(view);
    }

    @Override
    public GroupChatRoomModel createModel() {
        return new GroupChatRoomModel();
    }

    @Override
    public void joinGroupChat(String groupChatId) {
        mModel.joinGroupChat(groupChatId, new BaseObserver<Void>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                mView.resultJoinGroupChatSucceed();
            }
        }));
    }

    @Override
    public void loadGroupChatRoomInfo(String groupChatId) {
        mModel.loadGroupChatRoomInfo(groupChatId, new BaseObserver<>(this, new BaseObserver.Observer<GroupChatRoomInfo>() {
            @Override
            public void onNext(GroupChatRoomInfo groupChatRoomInfo) {
                // A null reply is routed to resultNotRoom instead of the info callback, so the
                // view never receives a null room info.
                if (groupChatRoomInfo == null) {
                    mView.resultNotRoom();
                } else {
                    mView.resultGroupChatRoomInfo(groupChatRoomInfo);
                }

            }

            // This is the only call here that overrides onError, passing the throwable straight to
            // the view and dropping the code.
            @Override
            public void onError(Throwable e, int code) {
                mView.onError(e);
            }
        }));
    }

    @Override
    public void upWheat(String groupChatId, String userId, int microPosition) {
        // The model takes the seat position before the user id, which is the reverse of this
        // method's parameters and of the downWheat model call; keep this order when editing.
        mModel.upWheat(groupChatId, microPosition, userId, new BaseObserver<GroupChatRoomInfo.Seat>(this, new BaseObserver.Observer<GroupChatRoomInfo.Seat>() {
            @Override
            public void onNext(GroupChatRoomInfo.Seat seat) {
                // A successful call that returns a null seat is still treated as a failure and
                // shows the request-failed toast.
                if (seat != null) {
                    mView.resultUpWheatSucceed(seat);
                } else {
                    mView.showToast(R.string.request_wheat_failed);
                }
            }
        }));
    }

    @Override
    public void downWheat(String groupChatId, String userId,  int microPosition) {
        mModel.downWheat(groupChatId, userId, microPosition, new BaseObserver<GroupChatRoomInfo.Seat>(this, new BaseObserver.Observer<GroupChatRoomInfo.Seat>() {
            @Override
            public void onNext(GroupChatRoomInfo.Seat  seat) {
                // The seat is passed on even if null, together with the userId captured from the
                // arguments, so the view knows whose seat was freed.
                mView.resultDownWheatSucceed(seat, userId);
            }
        }));
    }

    @Override
    public void updateFollowGroupStatus(String groupChatId, boolean isFollow) {
        mModel.updateFollowGroupStatus(groupChatId, isFollow, new BaseObserver<Void>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // isFollow echoes the requested state, not a value read back from the reply.
                mView.resultUpdateFollowGroupStatusSucceed(isFollow);
            }
        }));
    }

    @Override
    public void playUserToGroupRoom(String groupChatId, String userId, GroupChatRoomInfo.Seat seat) {
        mModel.playUserToGroupRoom(groupChatId, userId, new BaseObserver<Void>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // Both userId and seat come from the caller's arguments, not from the reply, which
                // carries no data.
                mView.resultPlayUserToGroupRoom(userId, seat);
            }
        }));
    }

    @Override
    public void getDuyuLogin(int gameType) {
        mModel.getDuyuLogin(new BaseObserver<>(this, new BaseObserver.Observer<DuyuLoginBean>() {
            @Override
            public void onNext(DuyuLoginBean duyuLoginBean) {
                // gameType is never sent to the model; it only travels to the view callback with
                // the login bean.
                mView.resultDuyuLogin(duyuLoginBean, gameType);
            }
        }));
    }

    public void loginDuYuSDK() {
        mModel.getDuyuLogin(new BaseObserver<>(this, new BaseObserver.Observer<DuyuLoginBean>() {
            @Override
            public void onNext(DuyuLoginBean duyuLoginBean) {
                mView.resultLoginDuYuSDK(duyuLoginBean);
            }
        }));
    }

    @Override
    public void putGameType(int type) {
        mModel.putGameType(type, new BaseObserver<Void>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
            }
        }));
    }

}
