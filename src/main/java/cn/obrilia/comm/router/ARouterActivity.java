/*
 * Static navigation helpers over ARouter paths: returning to the main screen, entering a group
 * chat room, and opening the comment-input and chat screens for a result. Group-room entry follows
 * one rule set: a single-chat voice call blocks it, the current group is entered directly, and
 * another group is allowed only for a non-anchor, after leaving the current room. Before entering,
 * the preview video is stopped and the floating window is dismissed. isCheckGroupChatRoom applies
 * the same checks and side effects but returns a boolean for the caller to act on.
 */
package cn.obrilia.comm.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.GroupChatTRTCWindowManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.weight.Toasts;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ARouterActivity {


    /**
     * Opens main only when ActivityManger tracks no "MainActivity" and the user is logged in;
     * otherwise nothing happens.
     */
    public static void checkMainActivity() {
        ActivityManger activityManger = ActivityManger.get();
        boolean hasLiveActivity = activityManger.hasActivity("MainActivity");
        if (!hasLiveActivity && UserInfoHelp.get().isLogin()) {
            ARouterIntent.startActivity("/app/activity/main");
        }
    }

    /**
     * Clears the tracked activities, then CLEAR_TOP with SINGLE_TOP reuses an existing main
     * instance, and NEW_TASK is added on top of those flags.
     */
    public static void launcherActivityMain() {
        ActivityManger.get().clearActivity();
        ARouterIntent.buildPath("/app/activity/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Same as launcherActivityMain except that NEW_TASK is not added.
     */
    public static void startActivityToMain() {
        ActivityManger.get().clearActivity();
        ARouterIntent.buildPath("/app/activity/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();
    }

    /**
     * Delegates with an empty jump type.
     */
    public static void startActivityToGroupChatRoom(String groupId) {
        startActivityToGroupChatRoom(groupId, "");
    }

    /**
     * 检查能否进入群聊房间，可以进入时先退出其他房间并关闭悬浮窗
     */
    public static boolean isCheckGroupChatRoom(String groupId) {
        GroupChatTRTCManger groupChatTRTCManger = GroupChatTRTCManger.getInstance();
        boolean isFocusGroup = groupChatTRTCManger.isMineAnchor();
        int myGroupId = groupChatTRTCManger.getGroupId();

        // The two groups match only when the parsed id equals the current TRTC group id; for
        // example "1024" against group 1024 gives true.
        boolean isCheckGroup = NumberUtils.stringToInt(groupId) == myGroupId;
        LogUtils.w("startActivityToGroupChatRoom--",
                isFocusGroup + "--" + WindowsHelper.isSingCalling() + "---" +
                        groupId + "---" +
                        groupChatTRTCManger.getGroupId() + "--" +
                        isCheckGroup);
        // Refused with a toast and false before any room state changes.
        if (WindowsHelper.isSingCalling()) { //单聊语音中
            Toasts.createToast().show(R.string.you_into_the_room);
            return false;
        }
        if (!isCheckGroup) {
            if (isFocusGroup) { //非同群情况下，主播不允许跨群
                Toasts.createToast().show(R.string.you_into_the_room);
                return false;
            }
            // A non-anchor leaves the current room before switching groups; same-group entry skips
            // this and keeps the room.
            groupChatTRTCManger.exitRoom(true);
        }
        GroupChatTRTCWindowManger groupChatTRTCWindowManger = GroupChatTRTCWindowManger.getInstance();
        // Runs for both same-group and switched entry.
        groupChatTRTCManger.stopPreviewVideo();
        if (groupChatTRTCWindowManger.isShowing()) {
            groupChatTRTCWindowManger.dismiss();
        }
        return true;
    }

    public static void startActivityToGroupChatRoom(String groupId, String jumpType) {
        GroupChatTRTCManger groupChatTRTCManger = GroupChatTRTCManger.getInstance();
        boolean isFocusGroup = groupChatTRTCManger.isMineAnchor();
        int myGroupId = groupChatTRTCManger.getGroupId();

        boolean isCheckGroup = NumberUtils.stringToInt(groupId) == myGroupId;
        LogUtils.w("startActivityToGroupChatRoom--",
                isFocusGroup + "--" + WindowsHelper.isSingCalling() + "---" +
                        groupId + "---" +
                        groupChatTRTCManger.getGroupId() + "--" +
                        isCheckGroup);
        // True means navigation goes ahead; every refused branch leaves it false and shows the
        // same toast.
        boolean skipGroupChatRoom = false;
        if (WindowsHelper.isSingCalling()) { //单聊语音中
            skipGroupChatRoom = false;
            Toasts.createToast().show(R.string.you_into_the_room);
        } else {
            if (isCheckGroup) { //同群，直接进入
                skipGroupChatRoom = true;
            } else {
                if (isFocusGroup) { //非同群情况下，主播不允许跨群
                    skipGroupChatRoom = false;
                    Toasts.createToast().show(R.string.you_into_the_room);
                } else { //可以切换 观察者非同群聊情况
                    groupChatTRTCManger.exitRoom(true);
                    skipGroupChatRoom = true;
                }
            }
        }
        if (skipGroupChatRoom) {
            GroupChatTRTCWindowManger groupChatTRTCWindowManger = GroupChatTRTCWindowManger.getInstance();
            groupChatTRTCManger.stopPreviewVideo();
            if (groupChatTRTCWindowManger.isShowing()) {
                groupChatTRTCWindowManger.dismiss();
            }
            // The group id is passed as the original string, not the parsed int, alongside the
            // jump type.
            ARouter.getInstance()
                    .build("/matching/activity/group/chat/room")
                    .withString("key_group_id", groupId)
                    .withString("key_jump_type", jumpType)
                    .navigation();
        }

    }

    /**
     * Delegates with an empty custom emoji text.
     */
    public static void startToInputCommentTextActivity(Object obj, String curCommentText, String hintText, boolean isReplay, boolean isReplyTreeHole) {
        startToInputCommentTextActivity(obj, curCommentText, hintText, "", isReplay, isReplyTreeHole);
    }

    /**
     * Delegates with isReplyTreeHole set to false.
     */
    public static void startToInputCommentTextActivity(Object obj, String curCommentText,
                                                       String hintText, String customEmojiText,
                                                       boolean isReplay) {
        startToInputCommentTextActivity(obj, curCommentText, hintText, customEmojiText, isReplay, false);
    }

    public static void startToInputCommentTextActivity(Object obj, String curCommentText,
                                                       String hintText, String customEmojiText,
                                                       boolean isReplay, boolean isReplyTreeHole) {
        Postcard postcard = ARouterIntent.buildPath("/comm/activity/input/comment/text")
                .withString("key_comment_text", curCommentText)
                .withString("key_comment_text_hint", hintText)
                .withString("key_custom_emjio_text", customEmojiText)
                .withBoolean("key_is_replay_comment", isReplay)
                .withBoolean("key_is_reply_tree_hole", isReplyTreeHole);
        // A result is requested from an Activity directly or from a Fragment via ARouterIntent;
        // any other obj type opens nothing.
        if (obj instanceof Activity) {
            postcard.navigation((Activity) obj, ARouterConfig.RequestCode.INPUT_COMMENT_TEXT);
        } else if (obj instanceof Fragment) {
            ARouterIntent.startActivityForResult((Fragment) obj, postcard, ARouterConfig.RequestCode.INPUT_COMMENT_TEXT);
        }
    }

    /**
     * An empty conversation id opens nothing; otherwise the chat opens with request code
     * MESSAGE_CHAT.
     */
    public static void startToChatActivity(String conversationId, Activity context) {
        if (DataUtils.isEmpty(conversationId)) return;
        ARouterIntent.buildPath("/message/activity/message/chat")
                .withString("key_chat_user_id", conversationId)
                .navigation(context, ARouterConfig.RequestCode.MESSAGE_CHAT);
    }

    public static void startToChatActivity(String conversationId, Fragment fragment) {
        if (DataUtils.isEmpty(conversationId)) return;
        ARouterIntent.startActivityForResult(fragment,
                ARouterIntent.buildPath("/message/activity/message/chat")
                        .withString("key_chat_user_id", conversationId),
                ARouterConfig.RequestCode.MESSAGE_CHAT);
    }

    /**
     * Unlike the chat helpers, tid is not checked for emptiness; it is passed as key_group_id.
     */
    public static void startToGroupRoomNoticeActivity(String tid, Activity activity) {
        ARouterIntent.startActivityForResult("/matching/activity/send/group/room/notice",
                activity, ARouterConfig.RequestCode.UPDATE_GROUP_CHAT_ROOM_NOTICE, "key_group_id", tid);
    }
}
