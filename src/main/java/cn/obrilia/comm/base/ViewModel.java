/*
 * Gives each Activity one helper object for navigation, results, server and IM error handling,
 * incoming call signalling, media playback and report or chat screens, on top of the sharing and
 * login of ShareViewModel. Instances come only from createViewModel and keep the Activity for
 * finishing it, setting results and starting screens for a result. Most navigation goes through
 * ARouter paths with one extra key. Incoming custom IM messages pass through
 * filterTRCTMessageToActivity, which decodes call-state messages and either shows a busy toast,
 * answers that a call is already running, or opens the call screen with
 * REQUEST_CODE_ACTIVITY_TRCT. The Activity should call onDestroy and onDestroyPlay when it is
 * destroyed.
 */
package cn.obrilia.comm.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.ReportBean;
import cn.obrilia.comm.bean.V2HealerServiceOrderStatusMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <p></p>
 * 描述: 所有Activity Fragment的ViewModel(ViewModel让Activity做尽量少的UI展示工作,让其专注于UI展示)
 */
public final class ViewModel extends ShareViewModel {

    /**
     * Null until playVoiceMedia first runs; onDestroyPlay depends on that to skip releasing a
     * player that was never used.
     */
    private RecordPlayManger mPlayManger;
    private RCTRunnable mTRCTRunnable;
    /**
     * 用于移除延时弹出通话窗口的任务
     */
    private Handler mHandler = new Handler();
    /**
     * Same Activity as the parent's field, kept here because the parent's field is private.
     */
    private Activity mActivity;

    /**
     * Private, so every instance is created through createViewModel.
     */
    private ViewModel(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * @param activity 对应Activity
     * @return 创建一个对象
     */
    public static ViewModel createViewModel(Activity activity) {
        return new ViewModel(activity);
    }

    /**
     * 默认方式一直退出activity
     */
    public void clickBack() {
        // The isFinishing check stops a second finish when back is triggered twice in quick
        // succession.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * 默认方式退出,隐藏键盘
     */
    public void clickBack(View view) {
        // The keyboard is hidden through the given view before the Activity finishes.
        PhoneUtils.hideSoftKeyboard(view);
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * 设置一个返回值
     *
     * @param resultCode 返回值
     */
    public void clickBackSetResult(int resultCode) {
        // setResult has to run before finish, which clickBack calls, for the code to reach the
        // calling Activity.
        mActivity.setResult(resultCode);
        clickBack();
    }

    /**
     * 设置一个返回值
     */
    public void clickBackSetResult() {
        mActivity.setResult(Activity.RESULT_OK);
        clickBack();
    }

    /**
     * 设置一个RESULT_OK返回值
     */
    public void setResult() {
        mActivity.setResult(Activity.RESULT_OK);
    }

    /**
     * 设置一个RESULT_OK返回值
     *
     * @param intent 数据
     */
    public void setResult(Intent intent) {
        mActivity.setResult(Activity.RESULT_OK, intent);
    }


    /**
     * 设置一个返回值
     */
    public void clickBackSetResult(int resultCode, Intent intent) {
        mActivity.setResult(resultCode, intent);
        clickBack();
    }

    /**
     * 设置一个RESULT_OK值
     *
     * @param intent 返回值
     */
    public void clickBackSetResult(Intent intent) {
        mActivity.setResult(Activity.RESULT_OK, intent);
        clickBack();
    }

    /**
     * 跳转静态预览图片
     *
     * @param previewImageBean 图片数据
     */
    public void startActivityToPreviewPhoto(PreviewPhotoBean previewImageBean) {
        ARouterIntent.startActivity("/comm/activity/preview/photo", "preview_image_data", previewImageBean);
    }

    /**
     * 跳转到社区详情
     *
     * @param communityId 社区id
     */
    public void startActivityToCommunityDetails(String communityId) {
        ARouterIntent.startActivity("/community/activity/community/details", "key_community_details_id", communityId);
    }

    /**
     * Same route and id key as the one-argument overload, plus a flag under key_is_click_comment.
     */
    public void startActivityToCommunityDetails(String communityId, boolean isClickComment) {
        ARouter.getInstance().build("/community/activity/community/details")
                .withString("key_community_details_id", communityId)
                .withBoolean("key_is_click_comment", isClickComment)
                .navigation();
    }

    /**
     * Same route, with a comment id under key_comment_id instead of the flag.
     */
    public void startActivityToCommunityDetails(String communityId, String commentId) {
        ARouter.getInstance().build("/community/activity/community/details")
                .withString("key_community_details_id", communityId)
                .withString("key_comment_id", commentId)
                .navigation();
    }

    /**
     * 默认的Activity行为
     *
     * @param code 自定义类型
     */
    public void defaultDisposeBaseView(int code) {
        // Any code other than 401, 403 and 406 is ignored.
        switch (code) {
            case 401:
                // 错误,登录失效,退出登录,进入登录界面
                UIUtils.loginOutExit();
                break;
            case 403:
                // 禁止访问
                if (!ActivityManger.get().isTopMainActivity()) {
                    clickBack();
                }
                break;
            case 406:
                // 费用不足
                ARouterIntent.startActivity("/comm/activity/healer/money/pay");
                break;
            default:
                break;
        }
    }

    public void postEventBus(Object message) {
        EventBus.getDefault().post(message);
    }

    public void takeTencentIMError(BasePresenter presenter, int errorCode, String errorDesc) {
        // Other codes are ignored, and so is every code when the presenter is null.
        switch (errorCode) {
            case 70014:
            case 70001:
            case 6206:
                if (presenter != null) {
                    // UserSig过期错误码,登录超时,重新登录
                    presenter.gainUserSig();
                }
                break;
            case 6026:
            case 6014:
                if (presenter != null) {
                    // 程序切换到后台后切回应用,腾讯云需要主动重新登录,这个逻辑需由开发者补充处理
                    // 没在线【必须在线状态】  //踢下线
                    presenter.imLogin();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 接收消息,不是消息Fragment这边也可以接收消息并发送EventBus
     */
    public void onReceiveChatMessage(V2TIMMessage message) {
        filterTRCTMessageToActivity(message);
    }

    /**
     * 过滤TaskRCTMessage消息,Activity可以重写
     *
     * @param message 消息
     */
    public void filterTRCTMessageToActivity(V2TIMMessage message) {
        // The login time is divided by 1000 to compare with the message timestamp; for example,
        // login at 5,000,999 ms gives 5000, so a message at 4999 is dropped and one at 5000
        // passes, because integer division drops the fraction.
        long timestamp = UserInfoHelp.get().getLoginTimestamp();
        if (message != null && message.getTimestamp() >= timestamp / 1000 && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Only custom elements reach here; data that cannot be decoded gives null and ends the
            // handling.
            V2TRCTMessage trctMessage = V2TRCTMessage.byteArrayToThis(message.getCustomElem().getData());
            if (trctMessage == null) {
                return;
            }
            LogUtils.w("filterTRCTMessageToActivity--", mActivity.getClass().getSimpleName() + "--" + trctMessage);
            TRCTManger trctManger = TRCTManger.getInstance();
            ActivityManger.get();
            // Only state 1, a call waiting to be answered, is acted on; every other state is
            // ignored.
            switch (trctMessage.state) {
                case 1:
                    // 等待对方接听
                    if (TencentIMUtils.isMySender(trctMessage)) {
                        // 忙线中
                        Toasts.createToast().show(R.string.call_error);
                    } else if (trctManger.mIsInTheRoom) {
                        // The state is changed to 6 on the same message object, and that object is
                        // then sent back to the other party.
                        TencentIMUtils.notifyStates(trctMessage, 6);
                        // 返回给我正在通话的消息
                        trctManger.sendMessage(trctMessage, TencentIMUtils.getTRCTSendUserId(trctMessage));
                    } else {
                        // 不是正在通话,不是自己发的,弹出接听窗口
                        UIUtils.startToTRCTAActivityForResult(trctMessage, mActivity, REQUEST_CODE_ACTIVITY_TRCT);
                        // 响弹出窗口,如果退出,监听Activity消息,弹出TRCTFloat
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds a call message and an Activity so the call screen can be opened later, for example
     * when posted to a Handler; run opens it the same way as the state 1 branch above.
     */
    public static final class RCTRunnable implements Runnable {
        private V2TRCTMessage mTRCTMessage;
        private Activity mActivity;

        public RCTRunnable(V2TRCTMessage trctMessage, Activity activity) {
            mTRCTMessage = trctMessage;
            mActivity = activity;
        }

        @Override
        public void run() {
            // 不是正在通话,不是自己发的,弹出接听窗口
            UIUtils.startToTRCTAActivityForResult(mTRCTMessage, mActivity, REQUEST_CODE_ACTIVITY_TRCT);
            // 响弹出窗口,如果退出,监听Activity消息,弹出TRCTFloat
        }
    }

    /**
     * 语音视频接听跳转
     */
    public static final int REQUEST_CODE_ACTIVITY_TRCT = 88;

    /**
     * 启动一个设置的返回值,监听:{@link Activity#onActivityResult(int, int, Intent)},判断是否同意
     *
     * @param requestCode 设置ID
     */
    public void startToSettingFloatWindowActivity(int requestCode) {
        // Opens the system screen for granting draw-over-other-apps permission to this package;
        // the outcome arrives in onActivityResult under the given requestCode.
        mActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName())),
                requestCode);
    }

    public void onDestroy() {
        // Removes a pending RCTRunnable from the handler so the call screen cannot open after the
        // Activity is gone; nothing happens when no runnable is held.
        if (mHandler == null || mTRCTRunnable == null) {
            return;
        }
        mHandler.removeCallbacks(mTRCTRunnable);
    }

    public void loginSucceed(BasePresenter presenter) {
        // Clears the tracked Activity stack before opening the main screen, so back from there
        // does not return to the login flow.
        ActivityManger.get().clearActivity();
        ARouterIntent.startActivity("/app/activity/main");
    }

    public void startToMainActivity(String chatUserId) {
        // An empty id opens the main screen plainly; otherwise the id goes along under
        // key_chat_user_id.
        if (DataUtils.isEmpty(chatUserId)) {
            ARouterIntent.startActivity("/app/activity/main");
        } else {
            ARouterIntent.startActivity("/app/activity/main", "key_chat_user_id", chatUserId);
        }
    }

    /**
     * 播放视频/音频
     *
     * @param play 从外面获取的数据
     */
    public void playVoiceMedia(Object play) {
        if (play == null) {
            return;
        }
        // The shared default player is fetched once per ViewModel, on first use.
        if (mPlayManger == null) {
            mPlayManger = RecordPlayManger.getDefault();
        }
        // Works as a toggle: a call while anything is playing stops it instead of starting the new
        // item, so a second tap stops playback.
        if (!mPlayManger.isPlaying()) {
            mPlayManger.startPlay(play);
        } else {
            mPlayManger.stopPlay();
        }
    }

    /**
     * 在Activity onDestroy()中调用
     */
    public void onDestroyPlay() {
        // Call from the Activity's onDestroy; skipped when nothing was ever played.
        if (mPlayManger != null) {
            mPlayManger.destroyPlay();
        }
    }

    public void startToReportActivity(String targetId) {
        if (DataUtils.isEmpty(targetId)) {
            return;
        }
        // Fills the defaults: empty reason, result code 0, empty page URL and report type 2.
        startToReportActivity(targetId, "", 0, "", 2);
    }

    /**
     * Unlike the one-argument and ForResult variants, this one does not check for an empty id.
     */
    public void startToReportActivity(String targetId, String defaultReason, int resultCode, String pageUrl, int reportType) {
        ARouterIntent.startActivity("/comm/activity/report", "parcelable_report",
                new ReportBean(targetId, defaultReason, resultCode, pageUrl, reportType));
    }

    public void startToReportActivityForResult(String targetId, String defaultReason, int resultCode, String pageUrl, int reportType, int requestCode) {
        if (DataUtils.isEmpty(targetId)) {
            return;
        }
        ReportBean reportBean = new ReportBean(targetId, defaultReason, resultCode, pageUrl, reportType);
        ARouterIntent.startActivityForResult("/comm/activity/report", mActivity, "parcelable_report", reportBean, requestCode);
    }

    /**
     * 跳转到聊天页面
     */
    public void startToChatActivity(String userId) {
        if (DataUtils.isEmpty(userId)) {
            return;
        }
        ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", userId);
    }

    /**
     * 跳转到发布当前社区话题的动态
     */
    public void startToSendCommunityDynamicActivity(CommunityTopicBean topicBean, int requestCode) {
        ARouterIntent.startActivityForResult("/community/activity/send/dynamic", mActivity, "parcelable_community_topic", topicBean, requestCode);
    }

    /**
     * 跳转修改头像
     */
    public void startActivityToCustomActivityForResult() {
        ARouterIntent.startActivityForResult("/my/activity/custom/head", mActivity, ARouterConfig.RequestCode.CUSTOM_HEAD);
    }

    public void clickImage(String imageUrl) {
        ArrayList<String> list = new ArrayList<>();
        // The single URL goes through QiuNiuManger.getUrlPath, and the preview opens at index 0 of
        // a one-item list.
        list.add(QiuNiuManger.getUrlPath(imageUrl));
        startActivityToPreviewPhoto(new PreviewPhotoBean(list, 0, true));
    }

    /**
     * 发送一个订单的状态改变消息
     *
     * @param orderId 订单id
     * @param stage   订单状态
     */
    public void sendOrderStatusMessage(TencentIMPresenter<?, ?> presenter,
                                       String senderId, String orderId, String receiver, int stage) {
        // When the chat screen is open, the status goes out as an EventBus event for that screen;
        // otherwise it is sent as a custom IM message from senderId. Any exception is printed and
        // swallowed, so the caller gets no failure signal.
        try {
            if (ActivityManger.get().hasActivity("MessageChatActivity")) {
                postEventBus(V2HealerServiceOrderStatusMessage.create(orderId, receiver, stage));
            } else {
                presenter.sendCustomMessage(V2HealerServiceOrderStatusMessage.create(orderId, receiver, stage), senderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
