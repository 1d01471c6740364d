/*
 * Runs one-to-one voice or video calls over TRTC through a single shared instance. prepareTRCT
 * stores the call message and starts local audio; for video it also sets up beauty filtering and a
 * custom camera renderer. startTRTC then enters the room, and the TRTCCloudListener callbacks move
 * the call through its states. One main-thread Handler drives two self-rescheduling one-second
 * loops: a 60-step connect countdown that ends the call at zero, and a call-duration counter
 * started when the other user joins. Incoming signalling goes through onRecvNewMessage, which
 * opens the call screen, replies busy, or calls exitRoom depending on the state code.
 * buildListener must be called before any room callbacks can arrive.
 */
package cn.obrilia.comm.manger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.ViewModel;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.EventTRCTServiceBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.other.presenter.TRTCPresenter;
import cn.obrilia.comm.tencentim.activity.TRCTActivity;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.faceunity.nama.CameraRenderer;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.RendererStatusListener;
import com.faceunity.nama.custom.GLTextureView;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.GlUtil;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract view so the TRTCPresenter created in init can report sent messages back
 * through onSendMessageSucceed.
 */
public class TRCTManger implements TencentIMContract.View {

    /**
     * Handler message code for the connect countdown. Both loops use DEFAULT_DELAY_MILLIS as their
     * one-second tick.
     */
    private static final int WHAT_CONNECT_TIME_OUT = 100;//连接请求的超时
    private static final int DEFAULT_DELAY_MILLIS = 1000;
    private TRTCPresenter mPresenter;
    private V2TIMMessage mTIMMessage;
    private CameraRenderer mCameraRenderer;
    private FURenderer mFuRenderer;
    private VideoWindowManger mVideoWindowManger;
    private VoiceWindowManger mVoiceWindowManger;
    private UserInfoBean mOtherUserInfo;
    private V2TRCTMessage mTrctMessage;
    private OnTRTCCloudCallback mCallback;
    private String mBeforeCallingUserId;
    private static final int WHAT_BY_CALL = 101;//通话时长更新
    /**
     * Number of one-second countdown ticks, so an unanswered call gives up after about 60 seconds.
     */
    private static final int MAX_TIME_OUT_LENGTH_SECOND = 60;//连接请求的超时时长
    /**
     * Eager singleton built when the class loads, so init (presenter, TRTCCloud, handler) runs
     * once before getInstance can return it.
     */
    private static final TRCTManger mManger = new TRCTManger();
    /**
     * The three flags are public and written from the listener, prepareTRCT and stopTRTC; they are
     * the only record of call progress here.
     */
    public boolean mIsInTheRoom;//是否已经进入房间
    public boolean mIsCalling;//是否已经接通电话
    public boolean mIsPrepare;//是否开始;
    /*连接超时的进度*/
    private int mMaxTimeOutSecond = MAX_TIME_OUT_LENGTH_SECOND;
    /*通话时长的进度*/
    private int mByCallTimeSecond;
    private Handler mTRCTHandler;
    private TRTCCloud mTRCT;//腾讯的音视频通话对象
    /*远程视频*/
    private TXCloudVideoView mMaxVideoView;
    /*本地视频*/
    private TXCloudVideoView mMinVideoView;

    /**
     * Room callbacks from the SDK. They take effect only after buildListener registers this
     * object.
     */
    private final TRTCCloudListener mTRCTListener = new TRTCCloudListener() {

        @Override
        public void onError(int errCode, String s, Bundle bundle) {
            super.onError(errCode, s, bundle);
            LogUtils.w("TRTCCloudListener--", "onError:" + errCode + "---" + s);
        }

        @Override
        public void onEnterRoom(long l) {
            super.onEnterRoom(l);
            // TRTC reports a positive elapsed time on a successful entry and a negative error code
            // on failure.
            if (l > 0) {
                WindowsHelper.get().setSingCallingTRTC(true);
                if (null == mTrctMessage) {
                    return;
                }
                // The countdown starts on entry for both caller and callee and is cancelled only
                // when the remote user enters, on timeout, or by exitRoom.
                sendTimeOutHandleMessage();
                mIsInTheRoom = true;
                // Only the caller sends the invite: it tags the message with state 1, which
                // onRecvNewMessage on the other side treats as an incoming call.
                if (TencentIMUtils.isMySender(mTrctMessage)) {
                    TencentIMUtils.notifyStates(mTrctMessage, 1);
                    //调用接口
                    sendMessage(mTrctMessage, mTrctMessage.otherUserId);
                }
            } else {
                WindowsHelper.get().setSingCallingTRTC(false);
                // On a failed entry the toast depends on the role, and exitRoom then releases
                // media and notifies the callback.
                if (TencentIMUtils.isMySender(mTrctMessage)) {
                    Toasts.createToast().show(R.string.send_call_phone_fail_please_again);
                } else {
                    Toasts.createToast().show(R.string.failed_to_receive_call_please_again);
                }
                exitRoom();
            }
            LogUtils.w("TRTCCloudListener--", "onEnterRoom:" + l);
        }

        @Override
        public void onExitRoom(int i) {
            super.onExitRoom(i);
            // Exit events that arrive with no call message are ignored, so no state is cleared and
            // onExitRoomSucceed is not called.
            if (null == mTrctMessage) {
                return;
            }
            WindowsHelper.get().setSingCallingTRTC(false);
            mIsInTheRoom = false;
            mIsCalling = false;
            // The duration loop is stopped before the final count is written, so the reported time
            // cannot change after the callback.
            removeByCallHandleMessage();
            if (null != mTrctMessage) {
                mTrctMessage.time = mByCallTimeSecond;
            }
            if (mCallback != null) {
                mCallback.onExitRoomSucceed(i, mTrctMessage, mByCallTimeSecond);
            }
            // Clearing the remembered peer lets the next invite from any user get through the busy
            // check in onRecvNewMessage.
            mBeforeCallingUserId = null;
            LogUtils.w("TRTCCloudListener--", "onExitRoom:" + i);
        }


        @Override
        public void onFirstAudioFrame(String s) {
            super.onFirstAudioFrame(s);
            LogUtils.w("TRTCCloudListener--", "onFirstAudioFrame:" + s);
        }


        @Override
        public void onRemoteUserLeaveRoom(String s, int i) {
            super.onRemoteUserLeaveRoom(s, i);
            // A remote departure only clears flags; leaving the room is left to the signalling
            // states handled in onRecvNewMessage.
            mIsCalling = false;
            mBeforeCallingUserId = null;
            LogUtils.w("TRTCCloudListener--", "onRemoteUserLeaveRoom:" + s);
        }

        @Override
        public void onRemoteUserEnterRoom(String s) {
            super.onRemoteUserEnterRoom(s);
            // Marks the call as connected before the null check, so mIsCalling is set even when no
            // message is held.
            mIsCalling = true;
            if (null == mTrctMessage) {
                return;
            }
            TencentIMUtils.notifyStates(mTrctMessage, 7);
            LogUtils.w("TRTCCloudListener--", "onRemoteUserEnterRoom:" + s);
            // Stops the countdown and restarts the duration loop. Removing any pending tick before
            // sending keeps at most one tick queued, so the counter never advances twice per
            // second.
            removeTimeOutHandleMessage();
            removeByCallHandleMessage();
            sendByCallHandleMessage();
            if (mCallback != null) {
                mCallback.onRemoteUserEnterRoom(s, mTrctMessage);
            }
            // Remembers who is connected so that invites from any other user get a busy reply.
            mBeforeCallingUserId = s;
        }

        @Override
        public void onUserAudioAvailable(String s, boolean b) {
            super.onUserAudioAvailable(s, b);
            LogUtils.w("TRTCCloudListener--", "onUserAudioAvailable:" + s + "--" + b + "--" + mTrctMessage.type);
        }

        @Override
        public void onUserVideoAvailable(String s, boolean b) {
            super.onUserVideoAvailable(s, b);
            LogUtils.w("TRTCCloudListener--", "onUserVideoAvailable:" + s + "--" + b + "--" + mTrctMessage.type);
            // Runs for both available and unavailable events. It rebinds views each time: own
            // camera into the small view, the remote user into the large one.
            if (null == mTRCT) {
                return;
            }
            if (mCameraRenderer != null) {
                // The old renderer is paused because startCustomVideo replaces mCameraRenderer
                // with a new one.
                mCameraRenderer.onPause();
            }
            mTRCT.stopAllRemoteView();
            startCustomVideo(mMinVideoView);
            mTRCT.startRemoteView(s, mMaxVideoView);
        }
    };


    public void setOtherUserInfo(UserInfoBean otherUserInfo) {
        mOtherUserInfo = otherUserInfo;
    }

    public FURenderer getFURenderer() {
        return mFuRenderer;
    }

    private TRCTManger() {
        init();
    }

    public static synchronized TRCTManger getInstance() {
        return mManger;
    }

    public TRTCCloud getTRTCCloud() {
        return mTRCT;
    }

    public TRCTManger buildListener() {
        // Must be called before entering a room; it returns the singleton so view setters can be
        // chained after it.
        mTRCT.setListener(mTRCTListener);
        return mManger;
    }

    private void init() {
        if (null == mPresenter) {
            mPresenter = new TRTCPresenter(this);
        }
        LogUtils.w("TRCTService--", "initTRTC");
        // Uses the SDK's process-wide shared instance with the base context. Audio starts on the
        // earpiece until setSpeaker changes the route.
        mTRCT = TRTCCloud.sharedInstance(UIUtils.getBaseContext());
        mTRCT.setAudioQuality(2);
        //将声音全部切换到听筒
        mTRCT.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        // Built on the main looper, so ticks, toasts and callbacks all run on the UI thread.
        // Returning false lets normal dispatch continue.
        mTRCTHandler = new Handler(Looper.getMainLooper(), message -> {
            switch (message.what) {
                case WHAT_CONNECT_TIME_OUT:
                    // Each tick takes one step off the countdown. Starting from 60, the first tick
                    // leaves 59 and the sixtieth leaves 0, which triggers the timeout branch about
                    // a minute after entering the room.
                    mMaxTimeOutSecond--;
                    if (mMaxTimeOutSecond > 0) {
                        //继续
                        sendTimeOutHandleMessage();
                    } else {
                        if (mCallback != null) {
                            // onTimeOut always receives 0 here, because it is only reached when
                            // the count is no longer positive.
                            mCallback.onTimeOut(mMaxTimeOutSecond, mTrctMessage);
                        }
                        removeTimeOutHandleMessage();
                        Toasts.createToast().show(R.string.connect_time_out);
                        //超时处理
                        //如果我是发送者
                        if (TencentIMUtils.isMySender(mTrctMessage)) {
                            // Only the caller sends state 4, which the callee's onRecvNewMessage
                            // turns into a timeout toast and exitRoom.
                            TencentIMUtils.notifyStates(mTrctMessage, 4);
                            //调用接口
                            sendMessage(mTrctMessage, mTrctMessage.otherUserId);
                        }
                        exitRoom();
                    }
                    break;
                case WHAT_BY_CALL:
                    // Example: three ticks after the remote user joins, the voice window,
                    // mTrctMessage.time and onConnectionTimedProgress all receive 3.
                    mByCallTimeSecond++;
                    if (null != mVoiceWindowManger) {
                        mVoiceWindowManger.setTime(mByCallTimeSecond);
                    }
                    /*更新记录的通话时间*/
                    if (null != mTrctMessage) {
                        mTrctMessage.time = mByCallTimeSecond;
                    }
                    if (null != mCallback) {
                        mCallback.onConnectionTimedProgress(mByCallTimeSecond, mTrctMessage);
                    }
                    sendByCallHandleMessage();
                    break;
                default:
            }
            return false;
        });
    }

    public void setTIMMessage(V2TIMMessage TIMMessage) {
        mTIMMessage = TIMMessage;
    }

    public V2TIMMessage getTIMMessage() {
        return mTIMMessage;
    }

    /**
     * 倒计时
     */
    private void sendTimeOutHandleMessage() {
        // Posts a single delayed tick. The countdown continues only because the handler posts the
        // next one.
        mTRCTHandler.sendEmptyMessageDelayed(WHAT_CONNECT_TIME_OUT, DEFAULT_DELAY_MILLIS);
    }

    private void removeTimeOutHandleMessage() {
        mTRCTHandler.removeMessages(WHAT_CONNECT_TIME_OUT);
    }

    private void sendByCallHandleMessage() {
        mTRCTHandler.sendEmptyMessageDelayed(WHAT_BY_CALL, DEFAULT_DELAY_MILLIS);
    }

    private void removeByCallHandleMessage() {
        mTRCTHandler.removeMessages(WHAT_BY_CALL);
    }

    /**
     * exitRoom calls this so that no countdown or duration tick fires after the room is left.
     */
    private void removeAllHandleMessage() {
        removeTimeOutHandleMessage();
        removeByCallHandleMessage();
    }

    /**
     * add view holder
     *
     * @param minVideoView video small
     * @return return current object
     */
    public TRCTManger setMinVideoView(TXCloudVideoView minVideoView) {
        // Returns the singleton for chaining. The view is used by later startCustomVideo and
        // startRemoteView calls, not bound right away.
        mMinVideoView = minVideoView;
        return mManger;
    }

    /**
     * add view holder
     *
     * @param maxVideoView video large
     * @return return current object
     */
    public TRCTManger setMaxVideoView(TXCloudVideoView maxVideoView) {
        mMaxVideoView = maxVideoView;
        return mManger;
    }

    public void setCallback(OnTRTCCloudCallback callback) {
        mCallback = callback;
    }

    public V2TRCTMessage getTRCTMessage() {
        return mTrctMessage;
    }

    public void startTRTC() {
        // Prevents a second enterRoom while the listener reports the user is already in a room.
        if (!mIsInTheRoom) {
            intoRoom();
        } else {
            Toasts.createToast().show(R.string.you_in_thr_room_not_again_into_room);
        }
    }

    /**
     * update video
     */
    public void updateTRCTVideo() {
        // Voice calls have no views to refresh.
        if (!V2TRCTMessage.isVideo(mTrctMessage)) {
            return;
        }
        if (mCameraRenderer != null) {
            mCameraRenderer.onPause();
        }
        mTRCT.stopAllRemoteView();
        //如果是通话中 最大化已经是对面UID了
        if (mIsCalling) {
            //最小化==自己
            mTRCT.startLocalPreview(mTrctMessage.isFrontCamera, mMinVideoView);
            if (TencentIMUtils.isMySender(mTrctMessage)) {
                mTRCT.startRemoteView(mTrctMessage.otherUserId, mMaxVideoView);
            } else {
                mTRCT.startRemoteView(mTrctMessage.userId, mMaxVideoView);
            }
            startCustomVideo(mMinVideoView);
        } else {
            // Before the call connects, the user's own camera fills the large view.
            startCustomVideo(mMaxVideoView);
        }
    }

    /**
     * 创建
     */
    public void prepareTRCT(V2TRCTMessage message) {
        // Must run before startTRTC because intoRoom reads mTrctMessage. It resets both counters,
        // and for video it starts rendering before the room is entered.
        mTrctMessage = message;
        mMaxTimeOutSecond = MAX_TIME_OUT_LENGTH_SECOND;
        mByCallTimeSecond = 0;
        mIsPrepare = true;
        if (V2TRCTMessage.isVoice(message)) {
            initVoiceTRCT();
        } else if (V2TRCTMessage.isVideo(mTrctMessage)) {
            initVideoTRCT();
        }
    }

    public void setTRCTMessage(V2TRCTMessage message) {
        // Replaces the message without resetting counters or starting any media.
        mTrctMessage = message;
    }

    public void createFloatWindow() {
        if (null == mTrctMessage) {
            return;
        }
        // Type 1 gets a voice window and type 2 a video window; any other type creates nothing.
        if (mTrctMessage.type == 1) {
            createVoiceWindow();
        } else if (mTrctMessage.type == 2) {
            createVideoWindow();
        }
    }

    private void removeFloatWindow() {
        if (null != mVideoWindowManger) {
            mVideoWindowManger.removeWindow();
        }
        if (null != mVoiceWindowManger) {
            mVoiceWindowManger.removeWindow();
        }
    }

    /**
     * 创建音频窗口
     */
    public void createVoiceWindow() {
        if (null == mVoiceWindowManger) {
            // The window manager is created once and reused; later calls only re-show an existing
            // view.
            mVoiceWindowManger = VoiceWindowManger.create();
        }
        if (!mVoiceWindowManger.hasVoiceView()) {
            mVoiceWindowManger.createWindow();
        } else {
            mVoiceWindowManger.showWindow();
        }
        // Tapping the voice window posts the call event, notifies the callback, and hides the
        // window without ending the call.
        mVoiceWindowManger.setOnClickVoiceViewListener((view) -> {
            LogUtils.w("createVoiceFloatWindow--", PhoneUtils.getCurrentActivityName() + "--");
            sendEventMessage();
            if (null != mCallback) {
                mCallback.onClickWindowFloatView(view, mTrctMessage);
            }
            mVoiceWindowManger.hideWindow();
        });
    }

    private void sendEventMessage() {
        // Marks the call screen as open in ActivityManger and posts the current call message on
        // EventBus.
        ActivityManger.get().putIsOpen(true);
        EventBus.getDefault().post(new EventTRCTServiceBean(mTrctMessage));
    }

    /**
     * 创建视频窗口
     */
    public void createVideoWindow() {
        if (null == mVideoWindowManger) {
            mVideoWindowManger = VideoWindowManger.create();
        }
        if (!mVideoWindowManger.hasVideoView()) {
            mVideoWindowManger.createWindow();
        } else {
            mVideoWindowManger.showWindow();
        }
        // Rebinds both views to the floating window, so later updateTRCTVideo and
        // onUserVideoAvailable calls render into the window rather than the call screen.
        mMaxVideoView = mVideoWindowManger.getVideoView();
        mMinVideoView = mVideoWindowManger.getGoneVideoView();
        mVideoWindowManger.setOnClickVideoViewListener((view) -> {
            sendEventMessage();
            if (null != mCallback) {
                mCallback.onClickWindowFloatView(view, mTrctMessage);
            }
        });
        if (mTRCT != null) {
            if (mCameraRenderer != null) {
                mCameraRenderer.onPause();
            }
            mTRCT.stopAllRemoteView();
            //如果是通话中 最大化已经是对面UID了
            if (mIsCalling) {
                startCustomVideo(mMinVideoView);
                //最小化==自己
                if (TencentIMUtils.isMySender(mTrctMessage)) {
                    mTRCT.startRemoteView(mTrctMessage.otherUserId, mMaxVideoView);
                } else {
                    mTRCT.startRemoteView(mTrctMessage.userId, mMaxVideoView);
                }
            } else {
                startCustomVideo(mMaxVideoView);
            }
        }
    }

    private void intoRoom() {
        // The scene follows the call type. A message that is neither voice nor video enters no
        // room, so no listener callback follows.
        if (V2TRCTMessage.isVoice(mTrctMessage)) {
            UMengHelp.onEvent("Connect-voice");
            mTRCT.enterRoom(mPresenter.createRoomParams(mTrctMessage.roomId), TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        } else if (V2TRCTMessage.isVideo(mTrctMessage)) {
            UMengHelp.onEvent("Connect-video");
            TRTCCloudDef.TRTCParams params = mPresenter.createRoomParams(mTrctMessage.roomId);
            mTRCT.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        }
    }

    private void initVideoTRCT() {
        // Sets the SDK beauty style and level before capture starts.
        TXBeautyManager beautyManager = mTRCT.getBeautyManager();
        //全局的美型组件
        beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);
        //只能调节专业级自然美肌级别
        beautyManager.setBeautyLevel(6);
        mTRCT.setVideoEncoderParam(mPresenter.createVideoParam());
        mTRCT.startLocalAudio();
        // initFURenderer must come before startCustomVideo, because the RendererStatusListener
        // created there receives mFuRenderer.
        initFURenderer();
        mFuRenderer.createStickerModule();
        startCustomVideo(mMaxVideoView);
    }

    private void startCustomVideo(TXCloudVideoView videoView) {
        // Does nothing when no view has been set yet, for example if prepareTRCT runs before
        // setMaxVideoView.
        if (null == videoView) {
            return;
        }
        Context context = UIUtils.getBaseContext();
        // Each call creates a new texture view and renderer. Callers pause the previous renderer
        // first, because only the newest one is kept in mCameraRenderer.
        GLTextureView textureView = new GLTextureView(UIUtils.getBaseContext());
        mCameraRenderer = new CameraRenderer(context, textureView, new RendererStatusListener(UIUtils.getBaseContext(), mFuRenderer, mTRCT));
        // GL ES 2 is forced for one specific manufacturer and model; all other devices use the
        // version GlUtil reports.
        int version = "Meizu".equals(Build.MANUFACTURER) && "PRO 7 Plus".equals(Build.MODEL)
                ? 2 : GlUtil.getSupportGLVersion(context);
        textureView.setEGLContextClientVersion(version);
        textureView.setRenderer(mCameraRenderer);
        // Frames are drawn only when the renderer requests a redraw, not continuously.
        textureView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        videoView.addVideoView(textureView);
        mCameraRenderer.onResume();
    }

    private void initFURenderer() {
        // Configures the face renderer for the front camera and its sensor orientation. Enabling
        // custom capture makes TRTC take video frames from the app instead of opening the camera
        // itself.
        mFuRenderer = new FURenderer.Builder(UIUtils.getBaseContext())
                .setInputTextureType(1)
                .setCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setInputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT)).build();
        mTRCT.enableCustomVideoCapture(true);
    }

    private void initVoiceTRCT() {
        // Voice calls only need the microphone; no renderer or views are set up.
        mTRCT.startLocalAudio();
    }

    public void exitRoom() {
        // Order matters here: media and the float windows stop first, then both handler loops are
        // cancelled so no tick can fire a second exit, and only then is the room left.
        // onExitRoomStart fires at once, and onExitRoomSucceed comes later from the listener.
        mBeforeCallingUserId = null;
        if (mTRCT != null) {
            stopTRTC();
            removeAllHandleMessage();
            mTRCT.exitRoom();
        }
        if (null != mCallback) {
            mCallback.onExitRoomStart(mTrctMessage, mByCallTimeSecond);
        }
    }

    public void setMute(boolean isOpen) {
        // Passes the flag straight through: true mutes the local microphone.
        mTRCT.muteLocalAudio(isOpen);
    }

    public void setSpeaker(boolean isOpen) {
        // true routes audio to the speaker, false back to the earpiece set in init.
        mTRCT.setAudioRoute(isOpen ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    public void switchCamera() {
        // Needs a renderer created by startCustomVideo, so it only applies to video calls.
        mCameraRenderer.switchCamera();
    }

    /**
     * 销毁视频的相关的变量
     */
    private void stopTRTC() {
        // Clears mIsPrepare so a new prepareTRCT is needed, then stops the renderer, preview,
        // microphone, remote views and float windows.
        mIsPrepare = false;
        stopFuRenderer();
        mTRCT.stopLocalPreview();
        mTRCT.stopLocalAudio();
        mTRCT.stopAllRemoteView();
        removeFloatWindow();
    }

    private void stopFuRenderer() {
        // Pauses the camera renderer and destroys the sticker module. The FURenderer object itself
        // is kept until initFURenderer replaces it.
        if (mCameraRenderer != null) {
            mCameraRenderer.onPause();
        }
        if (mFuRenderer != null) {
            mFuRenderer.destroyStickerModule();
        }
    }

    public void sendMessage(V2TRCTMessage trctMessage, String conversationId) {
        // A null message or a missing presenter is silently skipped, so nothing is sent.
        if (trctMessage != null) {
            if (mPresenter != null) {
                mPresenter.sendCustomMessage(trctMessage, conversationId);
            }
        }
    }

    /**
     * 自己发送内容成功
     *
     * @param v2TIMMessage 自己发送成功内容
     */
    @Override
    public void onSendMessageSucceed(V2TIMMessage v2TIMMessage) {
        // Only call messages are recorded, and only when the peer's profile is set and the state
        // passes notFilterMessage. They are then added to the conversation box under the peer's
        // avatar and nickname.
        BaseCustomMessage oldBean = BaseCustomMessage.v2MessageToThis(v2TIMMessage);
        if (V2TRCTMessage.isVideoVoice(oldBean)) {
            if (null == mOtherUserInfo) {
                return;
            }
            V2TRCTMessage custom = V2TRCTMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(v2TIMMessage));
            if (null != custom && V2TRCTMessage.notFilterMessage(custom.state)) {
                TencentConversationManger.get().putSendMessageConversationBox(v2TIMMessage, mOtherUserInfo.header, mOtherUserInfo.nickname);
            }
        }
    }


    public void onRecvNewMessage(V2TRCTMessage trctMessage) {
        // Ignored entirely while a group call is active.
        if (WindowsHelper.isGroupCalling()) {
            return;
        }
        if (null == trctMessage) {
            return;
        }
        LogUtils.w("TRCTManger--", trctMessage + "——" + mIsInTheRoom);
        // Non-invite states are dropped when they belong to a different room than the current
        // call. Invites always pass, and with no current message every state passes.
        if (trctMessage.state != 1 && null != mTrctMessage
                && !TextUtils.equals(String.valueOf(trctMessage.roomId), String.valueOf(mTrctMessage.roomId))) {
            return;
        }
        switch (trctMessage.state) {
            case 1://邀请通话
                //如果我是发送者
                if (TencentIMUtils.isMySender(trctMessage)) {
                    Toasts.createToast().show(R.string.call_error);
                } else {
                    //接收者 并且已经在通话中,则需要转发,通知已经忙线
                    if (WindowsHelper.isCalling()) {
                        TencentIMUtils.notifyStates(trctMessage, 6);
                        //调用接口
                        sendMessage(trctMessage, trctMessage.userId);
                        return;
                    }

                    // While a peer is remembered, invites from any other user get the same busy
                    // reply. A repeated invite from the same peer goes through.
                    if (!DataUtils.isEmpty(mBeforeCallingUserId)) {
                        if (!TextUtils.equals(mBeforeCallingUserId, trctMessage.userId)) {//通话中请求userId和正在通话的userId不一致
                            TencentIMUtils.notifyStates(trctMessage, 6);
                            //调用接口
                            sendMessage(trctMessage, trctMessage.userId);
                            return;
                        }
                    }
                    mBeforeCallingUserId = trctMessage.userId;
                    // Opens the call screen from the top activity so that a result comes back.
                    // Without an activity it starts from the application context, which needs a
                    // new task flag.
                    Activity activity = ActivityManger.get().getTopActivity();
                    if (null != activity) {
                        Intent intent = new Intent(activity, TRCTActivity.class);
                        intent.putExtra("trct_message", trctMessage);
                        activity.startActivityForResult(intent, ViewModel.REQUEST_CODE_ACTIVITY_TRCT);
                    } else {
                        Context context = UIUtils.getBaseContext();
                        Intent intent = new Intent(context, TRCTActivity.class);
                        intent.putExtra("trct_message", trctMessage);
                        //解决普通Context启动Activity的问题
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
            // States 2 to 6 and 8 each show their own toast and end the call; 7 only updates the
            // state, and 9 ends the call silently.
            case 2:
                Toasts.createToast().show(R.string.cancel_ed);
                exitRoom();
                break;
            case 3:
                Toasts.createToast().show(R.string.has_refused_to);
                exitRoom();
                break;
            case 4: //超时
                Toasts.createToast().show(R.string.connect_time_out);
                exitRoom();
                break;
            case 5:
                Toasts.createToast().show(R.string.other_party_hang_up);
                exitRoom();
                break;
            case 6:
                Toasts.createToast().show(R.string.the_other_is_busy);
                exitRoom();
                break;
            case 7:
                //通知=通话中
                TencentIMUtils.notifyStates(trctMessage, 7);
                break;
            case 8:
                Toasts.createToast().show(R.string.dropped_call);
                exitRoom();
                break;
            case 9:
                exitRoom();
                break;
            default:
        }
    }


    public void destroyRoom() {
        // Only exits when the listener has confirmed room entry, so a call that was prepared but
        // never entered is not torn down here.
        if (mIsInTheRoom) {
            exitRoom();
        }
    }

    /**
     * Send failures reported by the presenter are ignored.
     */
    @Override
    public void resultTencentIMError(int code, String desc) {

    }

    /**
     * Only onError has to be implemented; every other method defaults to doing nothing.
     */
    public interface OnTRTCCloudCallback {

        void onError(int errCode, String s, Bundle bundle);

        /**
         * 进入房间的状态码
         *
         * @param i 进入房间的状态码
         */
        default void onEnterRoom(long i) {

        }

        /**
         * 对方进入房间
         *
         * @param s            对方的userId
         * @param trctMessage 消息体
         */
        default void onRemoteUserEnterRoom(String s, V2TRCTMessage trctMessage) {

        }

        /**
         * 连接超时
         *
         * @param maxTimeOutSecond 剩余超时的时间
         * @param trctMessage      消息体
         */
        default void onTimeOut(int maxTimeOutSecond, V2TRCTMessage trctMessage) {

        }

        /**
         * 挂断成功
         */
        default void onExitRoomSucceed(int i, V2TRCTMessage trctMessage, int byCallTimeSecond) {

        }

        /**
         * 挂断中
         *
         * @param trctMessage      消息体
         * @param byCallTimeSecond 通话时长
         */
        default void onExitRoomStart(V2TRCTMessage trctMessage, int byCallTimeSecond) {

        }


        /**
         * 点击浮窗
         *
         * @param view        点击的view
         * @param trctMessage 通话的消息
         */
        default void onClickWindowFloatView(View view, V2TRCTMessage trctMessage) {

        }

        /**
         * Called once per duration tick with the elapsed seconds, starting at 1 after the remote
         * user joins.
         */
        default void onConnectionTimedProgress(int byCallTimeSecond, V2TRCTMessage trctMessage) {

        }
    }
}
