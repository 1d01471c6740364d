/*
 * Defines the IM view-presenter contract. The Presenter adds nothing beyond IBasePresenter, while
 * the View declares callbacks for message history, sending, revoking, deleting and group events.
 */
package cn.obrilia.comm.tencentim.contract;

import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface TencentIMContract {

    interface Presenter extends IBasePresenter {
        
    }

    interface View extends IBaseView {

        /**
         * Every callback has an empty default body, so an implementing view overrides only the
         * results it needs.
         */
        default void resultHistoryMessagesList(final List<V2TIMMessage> list) {

        }

        default void onSendMessageStart(final V2TIMMessage message) {

        }

        default void onSendMessageSucceed(V2TIMMessage message) {
        }

        default void onRevokeMessageSucceed(V2TIMMessage message) {
        }

        default void onDeleteMessageSucceed(V2TIMMessage message) {
        }

        /**
         * Receives the new group's ID, unlike the join and dismiss callbacks, which carry no data.
         */
        default void onCreateGroupChatSucceed(final String groupID) {
        }

        default void onJoinGroupChatSucceed() {
        }

        default void onDismissGroupChatSucceed() {
        }

        default void onUpdateGroupInfoSucceed() {
        }

        default void onLoadGroupInfoSucceed(final V2TIMGroupInfo groupInfo) {
        }
    }
}
