// Stand-in for Tencent IM's V2TIMManager: the SDK's entry point on this device. It starts the
// session, logs the user in and out, joins, quits and dismisses groups, and hands out the
// managers, all against the in-memory service (LocalIMService).
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs every call at once against the in-memory service, where the Tencent IM SDK reaches its
 * cloud over the network.
 */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    /** The service lives in this process, so the connection is made at once; a new start keeps no old listeners. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // The context, sdkAppID and config are ignored here, while the Tencent IM SDK uses the app
        // id to choose the app.
        LocalIMService.initialized = true;
        LocalIMService.msgListeners.clear();
        LocalIMService.groupListener = null;
        if (listener != null) {
            LocalIMService.post(listener::onConnecting);
            LocalIMService.post(listener::onConnectSuccess);
        }
        return true;
    }

    /**
     * A user already logged in here is logged out first; the messages that arrived while the user
     * was away then reach the new-message listeners.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!LocalIMService.initialized) {
            LocalIMService.fail(callback, LocalIMService.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (LocalIMService.isEmpty(userID)) {
            LocalIMService.fail(callback, LocalIMService.ERR_INVALID_PARAMETERS, "no user id");
        } else if (LocalIMService.isEmpty(userSig)) {
            // Any non-empty sig is accepted here; the Tencent IM SDK has the cloud verify it.
            LocalIMService.fail(callback, LocalIMService.ERR_USER_SIG_INVALID, "no user sig");
        } else {
            LocalIMService.loginUser = userID;
            LocalIMService.profile(userID);
            LocalIMService.ok(callback);
            LocalIMService.deliverOffline(userID);
        }
    }

    public void logout(V2TIMCallback callback) {
        LocalIMService.loginUser = null;
        LocalIMService.ok(callback);
    }

    public int getLoginStatus() {
        // Login finishes at once here, so this never gives the logging-in status that the Tencent
        // IM SDK has.
        return LocalIMService.loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        LocalIMService.groupListener = listener;
    }

    /** The members, the joining user among them, hear of the new member. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = LocalIMService.actor();
        V2TIMGroupInfo group = LocalIMService.groups.get(groupID);
        if (user == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (group == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_GROUP_NOT_FOUND, "group not found");
        } else {
            // The message and the group's add option are ignored here, while the Tencent IM SDK
            // applies the option, which can forbid joining or ask for approval.
            group.members.add(user);
            List<V2TIMGroupMemberInfo> entered = Collections.singletonList(new V2TIMGroupMemberInfo(LocalIMService.profile(user)));
            LocalIMService.toGroupListener(group.members, listener -> listener.onMemberEnter(groupID, entered));
            LocalIMService.ok(callback);
        }
    }

    /** The members who stay hear that the user left; the cloud tells the app's backend (LocalServer) too. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user = LocalIMService.actor();
        V2TIMGroupInfo group = LocalIMService.groups.get(groupID);
        if (user == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (group == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_GROUP_NOT_FOUND, "group not found");
        } else if (!group.members.remove(user)) {
            LocalIMService.fail(callback, LocalIMService.ERR_NO_PERMISSION, "not a member of the group");
        } else {
            V2TIMGroupMemberInfo left = new V2TIMGroupMemberInfo(LocalIMService.profile(user));
            LocalIMService.toGroupListener(group.members, listener -> listener.onMemberLeave(groupID, left));
            stubs.server.LocalServer.imMemberExit(groupID, user);
            LocalIMService.ok(callback);
        }
    }

    /** Only the owner dismisses; every member hears it. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        String user = LocalIMService.actor();
        V2TIMGroupInfo group = LocalIMService.groups.get(groupID);
        if (user == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (group == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_GROUP_NOT_FOUND, "group not found");
        } else if (!user.equals(group.owner)) {
            LocalIMService.fail(callback, LocalIMService.ERR_NO_PERMISSION, "only the owner dismisses the group");
        } else {
            LocalIMService.groups.remove(groupID);
            V2TIMGroupMemberInfo opUser = new V2TIMGroupMemberInfo(LocalIMService.profile(user));
            LocalIMService.toGroupListener(group.members, listener -> listener.onGroupDismissed(groupID, opUser));
            LocalIMService.ok(callback);
        }
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (LocalIMService.actor() == null) {
            LocalIMService.fail(callback, LocalIMService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String userID : userIDList) infos.add(LocalIMService.profile(userID));
        LocalIMService.ok(callback, infos);
    }
}
