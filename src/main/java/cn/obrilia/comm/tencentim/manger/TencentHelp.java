/*
 * Wraps the Tencent IM V2 SDK as a single shared instance that sets up the SDK, logs in and reacts
 * to every incoming message. init starts the SDK and registers one message listener. Each
 * one-to-one message then passes through a fixed chain of checks that decode custom payloads into
 * conversation boxes, stored flags, windows and notifications before reaching the registered
 * OnTencentIMCallback objects. Group messages go to the group chat voice manager and drive seat
 * changes. A Handler shared by the whole class polls for a push token before sending the push
 * config, and also delays replies to received text that holds sensitive words.
 */
package cn.obrilia.comm.tencentim.manger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2HandpickMessage;
import cn.obrilia.comm.bean.V2HarassMessage;
import cn.obrilia.comm.bean.V2MatchingMessage;
import cn.obrilia.comm.bean.V2NewRedMessage;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.bean.V2ScripInviteMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.bean.V2TopicMessage;
import cn.obrilia.comm.bean.V2WelcomeMessage;
import cn.obrilia.comm.bean.V2WheatGroupMessage;
import cn.obrilia.comm.bean.V2WishGuideMessage;
import cn.obrilia.comm.bean.V2WishMessage;
import cn.obrilia.comm.bean.V2WishServiceMessage;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.GroupChatTRTCWindowManger;
import cn.obrilia.comm.manger.MyWishGuideBoxManger;
import cn.obrilia.comm.manger.MyWishWindowsManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.manger.box.ScripInviteBoxManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.push.PushConfigManger;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.IntentCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.windows.NotificationPushWindow;
import cn.obrilia.comm.weight.windows.OnLinePushWindow;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentHelp {

    /**
     * Built when the class is first loaded. From then on getDefault hands out this object, so the
     * callback list, handler and SDK manager below are shared by every caller.
     */
    private static final TencentHelp tencentHelp = new TencentHelp();

    public static final String MESSAGE_STATUS_REVOKED = "6";

    /**
     * Assigned only in init, so loginTencentIM and isIMLogin need init to have run first.
     */
    private V2TIMManager mV2TencentManager;

    public static final int MESSAGE_HEALER_START_READ = 100;

    public static final int MESSAGE_READING =  1;

    private static final int WHAT_PUSH_CONFIG = 100;

    /**
     * Milliseconds spent polling for the push token. handleMessage adds DELAY_MILLIS on each tick,
     * and removeMessage sets it back to 0.
     */
    private int mLinkTime ;

    private static final int DELAY_MILLIS = 500;
    private static final int MAX_TIME_OUT = 1000 * 10;

    /**
     * Listeners that get the decoded message events. They are called in the order they were added,
     * and a null entry is skipped.
     */
    private final List<OnTencentIMCallback> mCallbackList = new ArrayList<>();

    /**
     * The no-looper Handler constructor binds to the Looper of the thread that loads this class,
     * so that thread must have one. Every WHAT_PUSH_CONFIG message and delayed runnable in this
     * class runs there. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == WHAT_PUSH_CONFIG){
                PushConfigManger configManger = PushConfigManger.getInstance();
                // Polling ticks every 500 ms against a 10,000 ms limit. Tick n sets mLinkTime to
                // 500 * n, so the token is checked on ticks 1 to 19. On tick 20 mLinkTime reaches
                // 10,000 and polling stops without a check, about ten seconds after
                // initPushSetting.
                mLinkTime += DELAY_MILLIS;
                if(mLinkTime >= MAX_TIME_OUT){
                    removeMessage();
                }else{
                    // While no token is present the next tick is scheduled. Once a token appears,
                    // the config is sent to IM a single time and polling stops.
                    if(DataUtils.isEmpty(configManger.getToken())){
                        sendHandlerMessage();
                    }else{
                        configManger.setPushConfigToIM();
                        removeMessage();
                    }
                }
                LogUtils.w("TencentHelp--" , "handleMessage:"+configManger.getToken()+"--"+mLinkTime);
            }
            return false;
        }
    });

    private TencentHelp() {
    }

    /**
     * Duplicates are found with contains, which uses equals, so the same listener is never
     * registered twice. Null is ignored.
     */
    public void addOnTencentIMCallback(OnTencentIMCallback callback){
        if(callback != null && !mCallbackList.contains(callback)){
            mCallbackList.add(callback);
        }
    }

    /**
     * Removes the listener by equals. A null argument, or a listener that was never added, changes
     * nothing.
     */
    public void removeTencentIMCallback(OnTencentIMCallback callback){
        if(callback != null){
            mCallbackList.remove(callback);
        }
    }

    private void sendHandlerMessage(){
        mHandler.sendEmptyMessageDelayed(WHAT_PUSH_CONFIG , DELAY_MILLIS);
    }

    /**
     * Cancels every pending push-config tick and resets the elapsed time. A later initPushSetting
     * therefore starts a fresh ten-second window.
     */
    public void removeMessage(){
        mHandler.removeMessages(WHAT_PUSH_CONFIG);
        mLinkTime = 0;
    }

    public static TencentHelp getDefault(){
        return tencentHelp;
    }

    /**
     * Every method has an empty default body, so an implementation overrides only the events it
     * needs.
     */
    public interface OnTencentIMCallback{

        default void onReceiveSingNewMessage(V2TIMMessage message){

        }

        default void onPushMessage(V2TIMMessage message, V2OffPushMessage offPushMessage){

        }

        default void onReceiveRevokedMessage(String msgID){

        }

        default void onNewRedMessage(V2TIMMessage message,V2NewRedMessage newRedMessage){

        }

        default void onScripInviteMessage(V2TIMMessage message,V2ScripInviteMessage scripInviteMessage){

        }
    }

    public interface Code{
        int T20007 = 20007;
        int T6014 = 6014;
        int T70014 = 70014;
        int T70001 = 70001;
        int T6026 = 6026;
        int T6206 = 6206;
    }

    /**
     * Sets up the SDK with a V2TIMSDKConfig and a connection listener, then registers the message
     * listener. Each call adds one more message listener, so every incoming message would be
     * processed once per call.
     */
    public void init(Context context){
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(5);
        mV2TencentManager = V2TIMManager.getInstance();
        boolean result = mV2TencentManager.initSDK(context, Integer.parseInt("0000000000"), config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
                LogUtils.w("V2TIMSDKConfig--" , "onConnecting:");
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                LogUtils.w("V2TIMSDKConfig--" , "onConnectSuccess:");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                LogUtils.w("V2TIMSDKConfig--" , "onConnectFailed:"+code+"--"+error);
            }

            // When another login kicks this device offline, the app's logout-and-exit routine
            // runs.
            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                UIUtils.loginOutExit();
                LogUtils.w("V2TIMSDKConfig--" , "onKickedOffline:");
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                TodoManger.get().loadUserSig();
                LogUtils.w("V2TIMSDKConfig--" , "onUserSigExpired:");
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
                LogUtils.w("V2TIMSDKConfig--" , "onSelfInfoUpdated:");
            }

        });
        // The boolean initSDK result is only logged. initManagerListener runs whether or not
        // startup succeeded.
        LogUtils.w("init--" , result+"--");
        initManagerListener();
    }

    /**
     * Marks the one-to-one conversation with userId as read. Both callback bodies are empty, so a
     * failure is silently ignored.
     */
    public void messageMakeRead(String userId){
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Starts the push-token polling with its first tick delayed by 500 ms. Calling it again while
     * polling is running adds another tick chain that shares mLinkTime.
     */
    public void initPushSetting(){
        sendHandlerMessage();
    }

    /**
     * Registers the one listener that routes every received message, revoke notice and read
     * receipt through the checks in this class.
     */
    private void initManagerListener(){
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                LogUtils.w("initManagerListener--" , "我收到新消息了--"+message.getElemType());
                // A system notification for a one-to-one message is shown only while the screen
                // has lost focus. The remaining processing below runs either way.
                boolean loseScreenFocus = PhoneUtils.isLoseScreenFocus();
                if(loseScreenFocus && TencentIMUtils.isSingMessage(message) ){
                    UIUtils.showChatNotifyMessage(message);
                }
                // One-to-one messages are marked read as soon as they arrive, then pass the checks
                // in this order. Registered callbacks hear about a message after the box,
                // preference and window updates are done. The handpick check runs last.
                if(TencentIMUtils.isSingMessage(message)){
                    messageMakeRead(message.getUserID());
                    checkConversationMessage(message);
                    filterCustomMessage(message);
                    checkWishMessage(message);
                    checkPushMessage(message);
                    checkNewRedMessage(message);
                    checkScipInviteMessage(message);

                    // An index loop does not throw ConcurrentModificationException if a callback
                    // adds or removes listeners during dispatch.
                    for(int index = 0; index < mCallbackList.size();index++){
                        OnTencentIMCallback callback = mCallbackList.get(index);
                        if(callback != null){
                            callback.onReceiveSingNewMessage(message);
                        }
                    }
                    checkHandpickMessage(message);
                }else if(TencentIMUtils.isGroupMessage(message)){
                    GroupChatTRTCManger.getInstance().onNewIMMessage(message);
                    // A group message is decoded as a seat message only when it is custom and its
                    // base type is one of the seat types. Other group messages stop after being
                    // handed to GroupChatTRTCManger.
                    if(BaseCustomMessage.isCustomMessage(message) && BaseCustomMessage.v2MessageToThis(message) != null && V2WheatGroupMessage
                            .isWheatMessage(BaseCustomMessage.v2MessageToThis(message).type)){
                        V2WheatGroupMessage wheatMessage = V2WheatGroupMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
                        if(wheatMessage != null){
                            LogUtils.w("onReceiveChatMessage--" , wheatMessage.toString());
                            if(V2WheatGroupMessage.isUpWheatMessage(wheatMessage)) {
                                updateUpWheatMessage(wheatMessage);
                            }else if(V2WheatGroupMessage.isDownWheatMessage(wheatMessage)) {
                                updateDownKickingWheatMessage(message, wheatMessage);
                            } else if(V2WheatGroupMessage.isKickingGroupMessage(wheatMessage)) {
                                // For a kick, the receiver is first taken off the seat by
                                // updateDownKickingWheatMessage. After that, if the kicked user is
                                // the current user, a toast is shown and the floating group-chat
                                // window is closed.
                                String inUserId = wheatMessage.receiverId;
                                updateDownKickingWheatMessage(message, wheatMessage);
                                LogUtils.w("exitGroupActivity--" , "我收到踢出房间的消息");
                                if(UserInfoHelp.get().isMy(inUserId)) {
                                    Toasts.createToast().show(R.string.you_kicked_group_manager_chat);
                                    GroupChatTRTCWindowManger.getInstance().dismiss();
                                }
                            }else if(V2WheatGroupMessage.isUpdateSeatMessage(wheatMessage)){
                                // A seat update only removes the receiver's video preview. It does
                                // not change whether the current user holds a seat.
                                String inUserId = wheatMessage.receiverId;
                                GroupChatTRTCManger manger = GroupChatTRTCManger.getInstance();
                                manger.removePreviewVideo(inUserId);
                            }
                        }
                    }
                }
                LogUtils.w("TencentHelp--" , "onNewMessages："+message.toString()+"--"+ActivityManger.get().hasActivity("MessageChatActivity"));
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
                LogUtils.w("TencentHelp--" , "onRecvC2CReadReceipt："+receiptList.size());
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
                LogUtils.w("onRevokeMessageSucceed--" , "测绘消息成功1");
                List<String> msgIdList = new ArrayList<>();
                msgIdList.add(msgID);
                // The revoked id is looked up in the SDK's stored messages so the conversation
                // knows whether the revoked message was our own. If the lookup returns an empty
                // list or fails, neither the conversation nor the callbacks are told.
                V2TIMManager.getMessageManager().findMessages(msgIdList, new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messageList) {
                        LogUtils.w("findMessages--" , "查找消息成功"+messageList.size());
                        if(DataUtils.isNotEmptyList(messageList)){
                            // Only one id was requested, so only the first result is used.
                            V2TIMMessage v2TIMMessage = messageList.get(0);
                            boolean isSelf = v2TIMMessage.isSelf();
                            TencentConversationManger.get().updateReceiveRevokedMessage(msgID,isSelf);

                            for(int index = 0; index < mCallbackList.size();index++){
                                OnTencentIMCallback callback = mCallbackList.get(index);
                                if(callback != null){
                                    callback.onReceiveRevokedMessage(msgID);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.w("findMessages--" , "查找消息失败"+code+"--"+desc);
                    }
                });
            }
        });
    }

    /**
     * Shows an in-app window or a notification for a handpick custom message. Any exception thrown
     * while decoding or showing it is caught and printed, so it cannot break the message chain.
     */
    private void checkHandpickMessage(V2TIMMessage message) {
        try {
            // Nothing is shown while a one-to-one or group call is in progress.
            boolean isCalling = WindowsHelper.isSingCalling() || WindowsHelper.isGroupCalling();
            if(isCalling){
                return;
            }
            boolean isV2HandpickMessage = V2HandpickMessage.isV2HandpickMessage(message);
            V2HandpickMessage v2HandpickMessage = V2HandpickMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
            Activity activity = ActivityManger.get().getTopActivity();
            if(isV2HandpickMessage && v2HandpickMessage != null){
                LogUtils.w("checkHandpickMessage---" , v2HandpickMessage+"--");
                // Handpick messages about the current user's own wish or group chat are not shown
                // to that user.
                boolean isMyHandpickMessage = (V2HandpickMessage.isV2HandpickMessageForWish(v2HandpickMessage)
                        || V2HandpickMessage.Companion.isV2HandpickMessageForGroupChat(v2HandpickMessage)) && UserInfoHelp.get().isMy(v2HandpickMessage.getUid());
                if(isMyHandpickMessage){
                    return;
                }
                // The in-app window needs a live AppCompatActivity. Chat and group-room screens
                // suppress the prompt, and when PhoneUtils reports the app is at home a system
                // notification is used instead.
                if(activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity){
                    String className = activity.getClass().getSimpleName();
                    boolean isFilterActivity = className.contains("MessageChatActivity") || className.contains("GroupChatRoomActivity");
                    if(isFilterActivity){
                        return;
                    }
                    if(PhoneUtils.isHome()){
                        UIViewCompat.createAppHandpickNotification(activity, v2HandpickMessage);
                    }else{
                        OnLinePushWindow window = new OnLinePushWindow((AppCompatActivity) activity);
                        window.setData(v2HandpickMessage);
                        window.show();
                    }
                }else{
                    // With no usable top activity, a notification is used. The activity passed
                    // here may be null or finishing.
                    UIViewCompat.createAppHandpickNotification(activity, v2HandpickMessage);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A decoded scrip invite is stored in its box before listeners get onScripInviteMessage, so a
     * listener reading the box already sees it.
     */
    private void checkScipInviteMessage(V2TIMMessage message) {
        boolean isV2ScripInviteMessage = V2ScripInviteMessage.isV2ScripInviteMessage(message);
        if(isV2ScripInviteMessage){
            V2ScripInviteMessage v2ScripInviteMessage = V2ScripInviteMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
            if(v2ScripInviteMessage != null){
                LogUtils.w("checkScipInviteMessage---" , v2ScripInviteMessage+"--");
                ScripInviteBoxManger.getInstance().putMessage(message,v2ScripInviteMessage);
                for(int index = 0; index < mCallbackList.size();index++){
                    OnTencentIMCallback callback = mCallbackList.get(index);
                    if(callback != null){
                        callback.onScripInviteMessage(message,v2ScripInviteMessage);
                    }
                }
            }
        }
    }

    /**
     * Both the type test and a non-null decode are required before the persisted new-dynamic flag
     * is set to true and listeners are told. The payload is decoded even when the type test fails.
     */
    private void checkNewRedMessage(V2TIMMessage message) {
        boolean isNewRedMessage = V2NewRedMessage.isNewRedMessage(message);
        LogUtils.w("checkNewRedMessage--" , "我收到了红点消息--"+isNewRedMessage);
        V2NewRedMessage v2NewRedMessage = V2NewRedMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
        if(isNewRedMessage && v2NewRedMessage != null){
            SharedPreferencesHelp.NewRed.create().putNewDynamicFollow(true);
            for(int index = 0; index < mCallbackList.size();index++){
                OnTencentIMCallback callback = mCallbackList.get(index);
                if(callback != null){
                    callback.onNewRedMessage(message,v2NewRedMessage);
                }
            }
        }
    }

    /**
     * Only the first branch raises the unread count. A filtered scrip invite enters the
     * conversation box without adding to the count.
     */
    private void checkConversationMessage(V2TIMMessage message){
//      非过滤消息放入会话，纸条邀请消息即使被过滤也放入会话
        if(!BaseCustomMessage.isFilterMessage(message)){
            V2TopicMessage v2TopicMessage = V2TopicMessage.v2MessageToThis(message);
            if(V2TopicMessage.isV2TopicMessage(message) && v2TopicMessage != null){
                // Topic messages are stored with the extra argument 4. Every other kept message
                // uses the one-argument form.
                TencentConversationManger.get().putReceiveMessageConversationBox(message,4);
            }else{
                TencentConversationManger.get().putReceiveMessageConversationBox(message);
            }
            TencentConversationManger.get().addReceiveConversationCount(message.getUserID());
        }else if(V2ScripInviteMessage.isV2ScripInviteMessage(message)){
            TencentConversationManger.get().putReceiveMessageConversationBox(message);
        }
    }

    /**
     * For an official notification payload, a system notification is used if the screen lost focus
     * and notifications are enabled. Otherwise an in-app window is shown over the top activity.
     * With no activity, nothing is shown, but the tree-hole flag and callbacks below still run.
     */
    private void checkPushMessage(V2TIMMessage message) {
        if(V2OffPushMessage.isNotificationMessage(message)){
            V2OffPushMessage offPushMessage = V2OffPushMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
            LogUtils.w("checkPushMessage--" , offPushMessage+"--");
            if(offPushMessage != null){
                final Activity activity = ActivityManger.get().getTopActivity();
                boolean loseScreenFocus = PhoneUtils.isLoseScreenFocus();
                if(loseScreenFocus && NotifyMangerUtils.isOpenNotify()){
                    UIViewCompat.showAppNotificationMessage(activity,offPushMessage);
                }else{
                    if(activity != null){
                        NotificationPushWindow pushWindow = new NotificationPushWindow(activity)
                                .setImage(offPushMessage.resource)
                                .setTitle(offPushMessage.title)
                                .setDescribe(offPushMessage.text);
                        pushWindow.setOnWindowItemClickListener(new NotificationPushWindow.OnWindowItemClickListener() {
                            @Override
                            public void onClickNotificationView(View view) {
                                // The click opens the target screen only when IntentCompat can
                                // build an intent for this payload. Whether or not it can, the
                                // click is still reported to UMeng and recorded through
                                // postPushRecord.
                                Intent intent = IntentCompat.createNotificationIntent(activity,offPushMessage);
                                if(intent != null) {
                                    activity.startActivity(intent);
                                }

                                Map<String,String> umData = new HashMap<>();
                                umData.put("title",offPushMessage.title+"");
                                umData.put("text",offPushMessage.text+"");
                                umData.put("gotype",offPushMessage.actionType+"");
                                umData.put("type","app外");
                                UMengHelp.onEvent("Tuisong_guanfang" , umData);

                                // An extra chat-entry event is sent only for a one-to-one chat
                                // action aimed at this one fixed id.
                                if(offPushMessage.actionType == V2OffPushMessage.ACTION_TYPE_SING_CHAT
                                        && TextUtils.equals(offPushMessage.id,"5f8945f733776a6130ba234d")){
                                    Map<String, Object> eventMap = UMengHelp.createUMEventMap();
                                    eventMap.put("Entrance","即刻心愿");
                                    UMengHelp.onChatMapEvent("Liaotianshi_go", "5f8945f733776a6130ba234d" , 0, eventMap );
                                }

                                TodoManger.get().postPushRecord(offPushMessage.pushSource);
                            }
                        });
                        pushWindow.show(activity);
                    }
                }
                // The tree-hole new-message flag is set whether or not anything was shown, as long
                // as the payload decoded.
                if(V2OffPushMessage.isTreeHoleActionType(offPushMessage)){
                    SharedPreferencesHelp.TreeHole.create().putNewMessage(true);
                }
                for(int index = 0; index < mCallbackList.size();index++){
                    OnTencentIMCallback callback = mCallbackList.get(index);
                    if(callback != null){
                        callback.onPushMessage(message,offPushMessage);
                    }
                }
            }
        }
    }

    /**
     * The three message kinds are checked in order, and only the first match is handled.
     */
    private void checkWishMessage(V2TIMMessage message) {
        if(V2WishMessage.isWishMessage(message)){
            V2WishMessage wishMessage = V2WishMessage.byteArrayToThis(TencentIMUtils.getV2MessageCustomByteData(message));
            if(wishMessage != null){
                LogUtils.w("checkWishMessage---" , wishMessage.toString());
                WishMessageBoxManger.getInstance().putMessage(message);
            }
        }else if(V2WishServiceMessage.isV2WishServiceMessage(message)){
            // A wish service message closes the wish window and stores the user's own wish with
            // wishStatus 1. It then queues a guide entry for the sender using that wish's id, type
            // and appointment time. The decoded service message itself is only logged.
            V2WishServiceMessage wishServiceMessage = V2WishServiceMessage.v2MessageToThis(message);
            LogUtils.w("checkWishMessage----" , wishServiceMessage+"--");
            Toasts.createToast().show(R.string.wish_sign_succeed_quit_chat);
            MyWishWindowsManger.getInstance().dismiss();
            WishWallBean wishWallBean = UserInfoHelp.get().getMyWish();
            if(wishWallBean != null) {
                wishWallBean.wishStatus = 1;
                UserInfoHelp.get().putMyWish(wishWallBean);

                MyWishGuideBoxManger.getInstance().putMessage(message.getUserID()
                        ,wishWallBean.id
                        ,wishWallBean.wishType
                        ,wishWallBean.appointmentTime);
            }
        }else if(V2WishGuideMessage.isV2WishGuideMessage(message)){
            // A guide message carries its own wish bean. Without that bean, nothing is queued.
            V2WishGuideMessage v2WishGuideMessage = V2WishGuideMessage.v2MessageToThis(message);
            LogUtils.w("checkWishMessage-----" , v2WishGuideMessage+"--");
            if(v2WishGuideMessage != null &&v2WishGuideMessage.wishBean != null) {
                WishWallBean currentUserInfo = v2WishGuideMessage.wishBean;
                MyWishGuideBoxManger.getInstance().putMessage(message.getUserID()
                        ,currentUserInfo.id
                        ,currentUserInfo.wishType
                        ,currentUserInfo.appointmentTime);
            }
        }
    }

    private void filterCustomMessage(V2TIMMessage message){
        UserInfoHelp.get().getLoginTimestamp();
        long currentTimeMillis = System.currentTimeMillis();
        // The message timestamp is in seconds, so it is multiplied by 1000 before comparing. For
        // example, a message stamped 1,000,000 s read at 1,000,070,000 ms is 70,000 ms old, which
        // is more than 60,000, so it is skipped.
        long filterTimeMillis = 60 * 1000;

        // 只处理一分钟内收到的自定义消息
        if( message != null && currentTimeMillis - (message.getTimestamp() * 1000)  <=  filterTimeMillis && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ){
            V2TIMCustomElem  customElem = message.getCustomElem();
            byte[] data = customElem.getData();
            if(data != null){
                BaseCustomMessage baseCustomMessage = BaseCustomMessage.byteArrayToThis(customElem.getData());
                if(baseCustomMessage != null){
                    LogUtils.w("filterCustomMessage--" , baseCustomMessage.type+"--");
                    // The base payload is decoded first only to read its type. The same bytes are
                    // then decoded again into the matching concrete class. Types not listed here
                    // are ignored.
                    switch (baseCustomMessage.type){
                        case 1:
                        case 2:
                            V2TRCTMessage v2TRCTMessage = V2TRCTMessage.byteArrayToThis(data);
                            if(v2TRCTMessage != null){
                                TRCTManger.getInstance().onRecvNewMessage(v2TRCTMessage);
                            }
                            break;
                        case 3:
                            V2MatchingMessage.byteArrayToThis(data);
                            break;
                        // A welcome message records a chat-entry event and opens the chat screen
                        // with the user id from the payload.
                        case 7:
                            V2WelcomeMessage v2WelcomeMessage = V2WelcomeMessage.byteArrayToThis(data);
                            if(v2WelcomeMessage != null){
                                Map<String, Object> eventMap = UMengHelp.createUMEventMap();
                                eventMap.put("Entrance","打招呼");
                                UMengHelp.onChatMapEvent("Liaotianshi_go", v2WelcomeMessage.userId , 0, eventMap);
                                String pathActivity = "/message/activity/message/chat";
                                ARouterIntent.startActivity(pathActivity, "key_chat_user_id", v2WelcomeMessage.userId);
                            }
                            break;

                        // Type 8 carries no payload that is used here. It only triggers a new
                        // query of blocked users.
                        case 8:
                            TodoManger.get().queryBlockedUser();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Only the receiver starts TRTC, and only when the message includes seat info. Other users
     * ignore the seat-up message.
     */
    private void updateUpWheatMessage(V2WheatGroupMessage message) {
        String inUserId = message.receiverId;
        GroupChatRoomInfo.Seat seatInfoModel = message.seatInfoModel;
        GroupChatTRTCManger manger = GroupChatTRTCManger.getInstance();
        if(UserInfoHelp.get().isMy(inUserId) && seatInfoModel != null){
            manger.startTRTC();
        }
    }

    /**
     * The receiver's video preview is removed for every user. The rest applies only when the
     * current user is the receiver. A group owner just sees a toast and keeps the seat. Anyone
     * else leaves the seat, and gets an extra toast when the sender is the group owner.
     */
    private void updateDownKickingWheatMessage(V2TIMMessage imMessage,V2WheatGroupMessage message) {
        String inUserId = message.receiverId;
        GroupChatTRTCManger manger = GroupChatTRTCManger.getInstance();
        manger.removePreviewVideo(inUserId);
        if(UserInfoHelp.get().isMy(inUserId)){
            boolean isMineManager = manger.isMineGroupOwner();
            if(isMineManager){
                Toasts.createToast().show(R.string.group_owner_not_down_wheat);
                return;
            }
            String groupOwnerUserId = manger.getGroupOwnerUserId();
            String sendUserId = imMessage.getSender();
            if(TextUtils.equals(groupOwnerUserId , sendUserId)){
                Toasts.createToast().show(R.string.you_were_demobilized_by_group_manager);
            }
            manger.stopWheat();
        }
    }

    /**
     * Opens the group chat room screen for the message's group id.
     */
    public void onReceiveGroupChatReconnectionRoom(V2TIMMessage message) {
        ARouterActivity.startActivityToGroupChatRoom(message.getGroupID());
    }

    /**
     * If the app has no logged-in user, the app logout routine runs and the callback is never
     * called. Otherwise the SDK login uses the stored user id and signature.
     */
    public void loginTencentIM(V2TIMCallback callback){
        if(!UserInfoHelp.get().isLogin()){
            UIUtils.loginOut();
            return;
        }
        LogUtils.w("loginTencentIM---" , isIMLogin()+"---");
        UserInfoBean userInfoBean = UserInfoHelp.get().getUserInfo();
        mV2TencentManager.login(userInfoBean.id, userInfoBean.tcCloudUserSig, callback);
    }

    /**
     * True only when the SDK reports its logged-in status.
     */
    public boolean isIMLogin(){
        return mV2TencentManager.getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     * A message counts as read when its local custom int equals MESSAGE_READING (1). A null
     * message gives false.
     */
    public static boolean isRead(V2TIMMessage message){
        return message != null && message.getLocalCustomInt() == MESSAGE_READING;
    }

    /**
     * A message is revoked when its SDK status is the local-revoked value. A null message gives
     * false.
     */
    public static boolean isRevokeMessage(V2TIMMessage message){
        return  message != null && message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
    }

    /**
     * Checks received text messages against the sensitive-word list from AssetsHelp. On a hit, a
     * harass notice carrying the same text is sent back to the sender 200 ms later on the
     * handler's thread.
     */
    public void checkReceiveSensitiveTextMessage(V2TIMMessage message){
        if(TencentIMUtils.isTextMessage(message)){
            V2TIMTextElem msgTextElem = message.getTextElem();
            String sourceText = msgTextElem.getText();
            boolean hasSensitiveWord = AssetsHelp.get().isHasSensitiveWord(sourceText);
            Log.w("checkReceive--" , hasSensitiveWord+"--");
            if(hasSensitiveWord){
                // A posted Runnable is run directly by the Handler, so it never goes through the
                // WHAT_PUSH_CONFIG branch of the callback.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendHarassMessage(sourceText,message.getUserID());
                    }
                },200);
            }
        }
    }

    /**
     * Wraps the text in a harass custom message and sends it one-to-one to userId with no group
     * id. Only a successful send updates the conversation; progress and errors are just logged.
     */
    private void sendHarassMessage(String text,String userId){
        V2HarassMessage v2HarassMessage = V2HarassMessage.create(text);
        V2TIMMessage imMessage = TencentIMUtils.createV2CustomMessage(v2HarassMessage);
        TencentHelp.getDefault().sendTimMessage(imMessage, userId, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.w("sendHarassMessage--" , "onProgress:"+progress+"--");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.w("sendHarassMessage--" , "onError:"+code+"--"+desc);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                TencentConversationManger.get().updateHarassMessage(v2TIMMessage);
                LogUtils.w("sendHarassMessage--" , "onSuccess:"+v2TIMMessage+"--");
            }
        });
    }

    /**
     * Sends with priority 1 and with the online-only flag off, together with offline push info
     * built from the message itself. The result reaches the caller only through sendCallback.
     */
    private void sendTimMessage(V2TIMMessage imMessage, String userId,String groupId,V2TIMSendCallback<V2TIMMessage> sendCallback){
        V2TIMManager.getMessageManager().sendMessage(imMessage, userId, groupId,  1, false , TencentIMUtils.createOfflinePushInfo(imMessage) ,sendCallback );
    }

    public void initUserConfig(){
    }
}
