/*
 * MVP contract for a group chat room, on top of the Tencent IM contract. The presenter joins a
 * room, loads its info, seats a user, moves users up or down a seat by position, toggles following
 * and requests a Duyu login for a game type. Each action has a matching view callback that carries
 * the seat, user id, focus flag or login bean involved.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.bean.DuyuLoginBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

public interface GroupChatRoomContract {

    interface View extends TencentIMContract.View {

        /**
         * The empty default lets views skip handling a successful join.
         */
        default void resultJoinGroupChatSucceed() {}
        void resultGroupChatRoomInfo(GroupChatRoomInfo info);

        void resultPlayUserToGroupRoom(String userId,GroupChatRoomInfo.Seat seat);

        void resultUpWheatSucceed(GroupChatRoomInfo.Seat seat);

        void resultDownWheatSucceed(GroupChatRoomInfo.Seat seat, String userId);

        void resultUpdateFollowGroupStatusSucceed(boolean focus);

        void resultDuyuLogin(DuyuLoginBean bean, int gameType);

        /**
         * A separate callback from resultGroupChatRoomInfo, so views handle both outcomes of a
         * room load.
         */
        void resultNotRoom();

        void resultLoginDuYuSDK(DuyuLoginBean info);

    }

    interface Presenter extends TencentIMContract.Presenter {
        void joinGroupChat(String roomId);
        void loadGroupChatRoomInfo(String roomId);

        void playUserToGroupRoom(String roomId,String userId,GroupChatRoomInfo.Seat seat);

        /**
         * position is the seat index; resultUpWheatSucceed reports the resulting seat.
         */
        void upWheat(String roomId, String userId, int position);

        void downWheat(String roomId, String userId, int position);

        void updateFollowGroupStatus(String roomId, boolean focus);

        /**
         * The same int gameType passed here is delivered again with resultDuyuLogin.
         */
        void getDuyuLogin(int gameType);

        /**
         * Stores a game type without requesting a login.
         */
        void putGameType(int gameType);

    }


}
