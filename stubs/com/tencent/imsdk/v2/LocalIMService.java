// Stand-in for the Tencent IM cloud behind the V2TIM* stand-ins: an in-memory service holding
// accounts, one-to-one conversations with their history and unread counts, and groups. The
// V2TIM* classes are its client side for the user logged in on this device; every answer and
// event is delivered on the main looper, as the SDK does.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class LocalIMService {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_USER_SIG_INVALID = 70001;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10025;

    static boolean initialized;
    /** The user logged in on this device; events for this user reach the listeners below. */
    static String loginUser;
    /** Set while {@link #actAs} runs: the user whose calls these are. */
    private static String acting;
    static final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    static V2TIMGroupListener groupListener;
    static V2TIMOfflinePushConfig pushConfig;

    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    /** owner -> peer -> conversation, each owner seeing its own copy of a message. */
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    static final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    /** receiver -> the one-to-one messages that arrived while he wasn't logged in here, kept until he logs in. */
    static final Map<String, List<V2TIMMessage>> offline = new HashMap<>();
    private static long sequence;

    private LocalIMService() {
    }

    /**
     * Runs the given V2TIM calls as another user of the service (another device), e.g. a peer
     * sending to or reading the messages of the user logged in here.
     */
    public static void actAs(String userID, Runnable calls) {
        String previous = acting;
        acting = userID;
        profile(userID);
        try {
            calls.run();
        } finally {
            acting = previous;
        }
    }

    /**
     * The cloud's server-side API, which the app's backend calls: a live-room group owned by the
     * given user, made on the main looper like every other change of the service.
     */
    public static void createServerGroup(String groupID, String owner, String groupName) {
        post(() -> {
            V2TIMGroupInfo group = new V2TIMGroupInfo();
            group.groupID = groupID;
            group.groupType = "AVChatRoom";
            group.groupName = groupName;
            group.owner = owner;
            group.members.add(owner);
            groups.put(groupID, group);
        });
    }

    /**
     * The cloud's server-side API, which the app's backend calls when a user registers or saves his
     * name or head: his IM profile, whose nickname and face each message he sends then carries.
     */
    public static void setServerProfile(String userID, String nickName, String faceUrl) {
        post(() -> {
            V2TIMUserFullInfo info = profile(userID);
            info.nickName = nickName;
            info.faceUrl = faceUrl;
        });
    }

    /**
     * The cloud's server-side API, which the app's backend calls to tell a user of something done
     * on the server: a one-to-one custom message in another user's name, sent like his own.
     */
    public static void sendServerMessage(String from, String to, byte[] data) {
        post(() -> actAs(from, () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createCustomMessage(data), to, null, 0, false, null, null)));
    }

    /** The user the current call is made by, or null when nobody is logged in. */
    static String actor() {
        return acting != null ? acting : loginUser;
    }

    static long nextSequence() {
        return ++sequence;
    }

    static V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = users.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo(userID);
            users.put(userID, info);
        }
        return info;
    }

    static V2TIMConversation conversation(String owner, String peer) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        V2TIMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new V2TIMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    static List<V2TIMConversation> conversations(String owner) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    /** Whether a listener of this device hears about an event addressed to the user. */
    static boolean isOnline(String userID) {
        return userID != null && userID.equals(loginUser);
    }

    static void deliver(V2TIMMessage message) {
        post(() -> {
            for (V2TIMAdvancedMsgListener listener : new ArrayList<>(msgListeners)) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    /** At his login the messages that arrived while the user was away reach the listeners, oldest first. */
    static void deliverOffline(String userID) {
        List<V2TIMMessage> kept = offline.remove(userID);
        if (kept != null) kept.forEach(LocalIMService::deliver);
    }

    /** Group events reach this device's group listener when its user is among the members. */
    static void toGroupListener(Collection<String> members, Consumer<V2TIMGroupListener> event) {
        V2TIMGroupListener listener = groupListener;
        if (listener != null && loginUser != null && members.contains(loginUser)) {
            post(() -> event.accept(listener));
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    static <T> void ok(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    static <T> void fail(V2TIMValueCallback<T> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }
}
