/*
 * Runs one voice or video call on a shared TRTC instance as a bound service, and drives its timers
 * from a single Handler. A screen binds through TRCTBinder and registers an OnTRTCCloudCallback.
 * It then passes the call message and two video views to startTRCT, or to notifyTRCTMessage
 * followed by notifyPlayTRCT; message type 1 takes the voice path and type 2 the video path. SDK
 * events come back through mCloudListener, which cancels timers, moves video between views and
 * forwards results to the callback. Three self-reposting one-second messages count the
 * unanswered-call timeout, the room-entry timeout and the talk time, and exitRoom stops media,
 * float windows and all three counters before leaving the room.
 */
package cn.obrilia.comm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EventTRCTServiceBean;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.VideoWindowManger;
import cn.obrilia.comm.manger.VoiceWindowManger;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.faceunity.nama.FURenderer;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.greenrobot.eventbus.EventBus;

public class TRCTService extends Service {
    /**
     * Used as the start value of mMaxTimeOutSecond and reported to onTimeOut; at one tick a second
     * the unanswered-call timeout fires about 1001 seconds after onCreate.
     */
    public static final int MAX_TIME_OUT_SECOND = 1000; //最大超时时长（s）
    private static final int WHAT_TIME_OUT = 100;
    private static final int WHAT_TIME_CONNECT_OUT = 101; // 连接超时
    private static final int WHAT_CONVERSATION_CONNECT = 102; // 连接通话中
    /**
     * Remaining seconds of the unanswered-call countdown, decremented once per WHAT_TIME_OUT tick;
     * the tick that finds it at zero reports the timeout.
     */
    private int mMaxTimeOutSecond = MAX_TIME_OUT_SECOND;
    /**
     * Reset to 15 by startConnectTimeout on each room entry; at one tick a second, exitRoom
     * follows about 16 seconds later unless onEnterRoom cancels the countdown first.
     */
    private int mMaxTimeConnectSecond = 15; // 最大连接时长
    /**
     * Holds the local preview while a video call is set up; once the remote user's audio arrives
     * it shows the remote stream, and mTXMinVideo takes the local preview.
     */
    private TXCloudVideoView mTXMaxVideo; //最大的view
    private TXCloudVideoView mTXMinVideo;
    private FURenderer mFURenderer;
    /**
     * When false, the start methods only prepare (for video: beauty, encoder and local preview;
     * for voice: nothing), and the room is entered by a later call that passes true.
     */
    private boolean mIntoRoom;

    private TRTCCloud mTRTC;
    private TRTCCloudDef.TRTCParams mRoomParams;
    /**
     * Zeroed when a remote user enters and incremented by each WHAT_CONVERSATION_CONNECT tick, so
     * it counts whole seconds since the other side joined; handed to onExitRoom.
     */
    private int mConversationTimeLength; // 通话时长（秒）
    private V2TRCTMessage mV2TRCTMessage;
    /**
     * Remote userId recorded when its audio becomes available in a video call;
     * createVideoFloatWindow draws this user into the floating window.
     */
    private String mOtherPhone; // 对方用户id
    public FURenderer getFURenderer() {
        return mFURenderer;
    }
    public int getConversationTimeLength() {
        return mConversationTimeLength;
    }
    /**
     * Set when a remote user enters and cleared by exitRoom; while true, notifyPlayTRCT only
     * rebinds the views and does not start the call again.
     */
    private boolean mIsRemoteConnectSucceed; // 是否远程连接成功

    public boolean isRemoteConnectSucceed() {
        return mIsRemoteConnectSucceed;
    }

    public void setCallback(OnTRTCCloudCallback callback) {
        mCallback = callback;
    }
    private OnTRTCCloudCallback mCallback;

    /**
     * 是否禁音
     *
     * @param enable
     */
    public void setMuteLocalAudio(boolean enable) {
        if (mTRTC != null)
            mTRTC.muteLocalAudio(enable);
    }

    /**
     * 是否外放
     *
     * @param isSpeaker
     */
    public void setAudioRoute(boolean isSpeaker) {
        if (mTRTC != null)
            mTRTC.setAudioRoute(isSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    /**
     * 前置后置摄像头切换
     */
    public void setSwitchCamera() {
        if (mTRTC != null)
            mTRTC.switchCamera();
    }

    /**
     * Rebinds the views after a screen reattaches, storing them before the mTRTC check so any
     * later start uses the new ones. Example: for a type 2 message with isEnterRoom true and no
     * remote user yet, it re-runs startTXVideo, restarting preview in the new large view and
     * entering the room.
     */
    public void notifyPlayTRCT(TXCloudVideoView txMaxVideo, TXCloudVideoView txMinVideo, boolean isEnterRoom) {
        mTXMaxVideo = txMaxVideo;
        mTXMinVideo = txMinVideo;
        this.mIntoRoom = isEnterRoom;
        if (mTRTC == null) return;
        if (mV2TRCTMessage != null && !mIsRemoteConnectSucceed) { // 已经连接远程成功, 不需要再铺
            if (mV2TRCTMessage.type == 1) {
                startTXVoice(mV2TRCTMessage.roomId);
            } else if (mV2TRCTMessage.type == 2) {
                startTXVideo(mV2TRCTMessage.roomId);
            }
        }
    }

    /**
     * Lets a client in the same process get this service instance from the IBinder that onBind
     * returns, then call its public methods directly.
     */
    public class TRCTBinder extends Binder {

        public TRCTService getService() {
            return TRCTService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.w("TRCTService--", "onBind---" + intent);
        return new TRCTBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // TRTC is set up and the unanswered-call countdown starts as soon as the service exists,
        // before any call message is known.
        initTRTC();
        sendHandMessage(WHAT_TIME_OUT);
        LogUtils.w("TRCTService--", "onCreate---");
    }

    private void initXiangxin() {
        // With custom capture on, the SDK stops running its own camera capture and keeps only
        // encoding and sending.
        mTRTC.enableCustomVideoCapture(true);
    }

    private void initTRTC() {
        LogUtils.w("TRCTService--", "initTRTC");
        // sharedInstance returns the process-wide TRTC object, which outlives this service;
        // onDestroy therefore clears the listener set below.
        mTRTC = TRTCCloud.sharedInstance(UIUtils.getBaseContext());
        mTRTC.enableAudioVolumeEvaluation(300);
        mTRTC.setAudioQuality(1);
        // No message can have been delivered when onCreate runs this, so the route starts on the
        // earpiece; intoVoice and onUserAudioAvailable apply the message's speaker choice later.
        boolean isSpeaker = mV2TRCTMessage != null && mV2TRCTMessage.isSpeaker;
        setAudioRoute(isSpeaker);
        initXiangxin();
        mTRTC.setListener(mCloudListener);
    }

    /**
     * 通知
     *
     * @param message
     */
    public void notifyTRCTMessage(V2TRCTMessage message) {
        this.mV2TRCTMessage = message;
    }

    /**
     * Every timer step goes through here, so each WHAT_* message re-arms itself one second later;
     * that spacing is what makes the counters count seconds.
     */
    public void sendHandMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, 1000);
        }
    }

    // 热/冷启动开启语音/视频通话
    public void startTRCT(V2TRCTMessage v2TRCTMessage, TXCloudVideoView txMaxVideo, TXCloudVideoView txMinVideo, boolean isEnterRoom) {
        // A null message leaves the earlier state untouched; otherwise it replaces the stored
        // message and views, and types other than 1 and 2 start nothing.
        if (v2TRCTMessage == null) return;
        this.mV2TRCTMessage = v2TRCTMessage;
        mTXMaxVideo = txMaxVideo;
        mTXMinVideo = txMinVideo;
        this.mIntoRoom = isEnterRoom;
        if (v2TRCTMessage.type == 1) {
            startTXVoice(v2TRCTMessage.roomId);
        } else if (v2TRCTMessage.type == 2) {
            startTXVideo(v2TRCTMessage.roomId);
        }
    }

    /**
     * 开启视频通话
     *
     * @param roomId 房间号
     */
    private void startTXVideo(int roomId) {
        // Beauty and encoder settings come first, then fresh anchor params, local audio and a
        // preview in the large view, so the camera shows before the room is entered.
        TXBeautyManager txBeautyManager = mTRTC.getBeautyManager();
        txBeautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);  //美颜风格，TXBeautyStyleSmooth：光滑，TXBeautyStyleNature：自然
        txBeautyManager.setBeautyLevel(6); //美颜等级，取值范围0-10, 0:关闭，1-10:磨皮等级逐渐升高
        mTRTC.setVideoEncoderParam(createVideoParam());
        mRoomParams = createRoomParams(roomId);
        mRoomParams.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTC.startLocalAudio();
        mTRTC.startLocalPreview(true, mTXMaxVideo);
        if (mIntoRoom) {
            intoVideoRoom(roomId);
        }
    }

    /**
     * 开启语音通话
     *
     * @param roomId 房间号
     */
    private void startTXVoice(int roomId) {
        // A voice call needs no preview, so nothing happens here until the room is to be entered.
        if (mIntoRoom) {
            intoVoice(roomId);
        }
    }

    /**
     * 进入语音房间
     *
     * @param roomId
     */
    private void intoVoice(int roomId) {
        // Voice entry builds fresh params on each call rather than using mRoomParams.
        TRTCCloudDef.TRTCParams trtcParams = createRoomParams(roomId);
        LogUtils.w("intoVoice--", mV2TRCTMessage + "--" + mV2TRCTMessage.isSpeaker);
        boolean isSpeaker = mV2TRCTMessage != null && mV2TRCTMessage.isSpeaker;
        setAudioRoute(isSpeaker);
        mTRTC.startLocalAudio();
        mTRTC.enterRoom(trtcParams, 3);
        // Starting the countdown right after enterRoom bounds how long the SDK may take to report
        // onEnterRoom.
        startConnectTimeout();
    }

    private void startConnectTimeout() {
        // Removing any pending tick first keeps one countdown chain; otherwise a second entry
        // would add a second message and count down twice as fast.
        removeHandlerMessage(WHAT_TIME_CONNECT_OUT);
        mMaxTimeConnectSecond = 15;
        sendHandMessage(WHAT_TIME_CONNECT_OUT);
    }

    /**
     * 进入视频房间
     *
     * @param roomId
     */
    private void intoVideoRoom(int roomId) {
        // startTXVideo normally builds these params just before with the same roomId; this branch
        // builds them only if they are still missing.
        if (mRoomParams == null) {
            mRoomParams = createRoomParams(roomId);
            mRoomParams.role = TRTCCloudDef.TRTCRoleAnchor;
        }
        mTRTC.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        LogUtils.w("intoVideoRoom--", mV2TRCTMessage + "--" + mV2TRCTMessage.isSpeaker);
        mTRTC.enterRoom(mRoomParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        startConnectTimeout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the room, cancels timers and removes float windows, then detaches the listener
        // from the shared TRTC instance.
        exitRoom();
        if (mTRTC != null) {
            mTRTC.setListener(null);
        }
        LogUtils.w("TRCTService--", "onDestroy---");
    }

    /**
     * Every event is logged; the ones below that act move timers and views or forward to
     * mCallback, whose null check lets events arrive before a screen registers.
     */
    private TRTCCloudListener mCloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extrInfo) {
            super.onError(errCode, errMsg, extrInfo);
            LogUtils.w("TRTCCloudListener--", "onError:" + errCode + "--" + errMsg + "--" + extrInfo);
            if (mCallback != null) {
                mCallback.onError(errCode, errMsg, extrInfo);
            }
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.w("TRTCCloudListener--", "onEnterRoom:" + result);
            // Entry first forces the earpiece; the message's speaker preference is applied again
            // in onUserAudioAvailable when the other side's audio arrives.
            mTRTC.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE); // 听筒
            // The entry countdown is cancelled on success and failure alike; a positive result is
            // passed on, and zero or negative leads to exitRoom.
            removeHandlerMessage(WHAT_TIME_CONNECT_OUT);
            if (result > 0) {
                if (mCallback != null) {
                    mCallback.onEnterRoom(result);
                }
            } else {
                exitRoom();
            }
        }

        @Override
        public void onExitRoom(int reason) {
            LogUtils.w("TRTCCloudListener--", "onExitRoom:" + reason);
            if (mCallback != null) {
                mCallback.onExitRoom(reason, mV2TRCTMessage, mConversationTimeLength);
            }
            // Talk-time ticks stop here, so the length passed just above is the final count.
            removeHandlerMessage(WHAT_CONVERSATION_CONNECT);
        }

        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
            LogUtils.w("TRTCCloudListener--", "onCameraDidReady:");
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            LogUtils.w("TRTCCloudListener--", "onUserAudioAvailable:" + userId + "--" + available + "--" + mV2TRCTMessage.type);
            // For a video call (type 2), the local preview is stopped and restarted in the small
            // view, and the remote user is drawn in the large one.
            if (available) {
                boolean isSpeaker = mV2TRCTMessage != null && mV2TRCTMessage.isSpeaker;
                setAudioRoute(isSpeaker);
                if (mV2TRCTMessage != null && 2 == mV2TRCTMessage.type) {
                    mTRTC.stopLocalPreview();
                    mTRTC.startLocalPreview(true, mTXMinVideo);
                    mTRTC.startRemoteView(userId, mTXMaxVideo);
                    mOtherPhone = userId;
                }
            } else {
                // Losing audio only stops drawing that user's video; the room is not left.
                mTRTC.stopRemoteView(userId);
            }
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
            LogUtils.w("TRTCCloudListener--", "onWarning:--" + streamType);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extrInfo) {
            super.onWarning(warningCode, warningMsg, extrInfo);
            LogUtils.w("TRTCCloudListener--", "onWarning:--" + warningCode + "--" + warningMsg + "--" + extrInfo);

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            LogUtils.w("TRTCCloudListener--", "onUserVideoAvailable:" + userId + "--" + available+"--"+mV2TRCTMessage.type);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.w("TRTCCloudListener--", "onRemoteUserEnterRoom:" + userId);
            if (mCallback != null) {
                mCallback.onRemoteUserEnterRoom(userId);
            }
            // A remote user joining marks the call connected: the unanswered-call countdown is
            // cancelled and talk time restarts at zero, with any pending tick removed first so
            // only one chain runs.
            mIsRemoteConnectSucceed = true;
            mConversationTimeLength = 0;
            removeHandlerMessage(WHAT_TIME_OUT); // 连接成功，移除连接超时
            removeHandlerMessage(WHAT_CONVERSATION_CONNECT);
            sendHandMessage(WHAT_CONVERSATION_CONNECT);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.w("TRTCCloudListener--", "onRemoteUserLeaveRoom:" + userId);
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            super.onAudioRouteChanged(newRoute, oldRoute);
            LogUtils.w("TRTCCloudListener--", "onAudioRouteChanged:" + newRoute + "--" + oldRoute);
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            super.onFirstAudioFrame(userId);
            LogUtils.w("TRTCCloudListener--", "onFirstAudioFrame:" + userId);
        }
    };

    /**
     * Keeps one window manager across calls and only shows an existing voice view again; a click
     * asks for the full screen through sendEventMessage and hides the window.
     */
    private void createVoiceFloatWindow() {
        if (mVoiceWindowManger == null) {
            mVoiceWindowManger = VoiceWindowManger.create();
        }
        if (!mVoiceWindowManger.hasVoiceView()) {
            mVoiceWindowManger.createWindow();
        } else {
            mVoiceWindowManger.showWindow();
        }
        mVoiceWindowManger.setOnClickVoiceViewListener(v -> {
            LogUtils.w("createVoiceFloatWindow--", PhoneUtils.getCurrentActivityName() + "--");
            sendEventMessage();
            mVoiceWindowManger.hideWindow();
        });
    }

    /**
     * Flags the call screen as open in ActivityManger, then posts the current message to EventBus
     * subscribers so they can show the full call screen.
     */
    private void sendEventMessage() {
        ActivityManger.get().putIsOpen(true);
        // 大界面打开
        EventBus.getDefault().post(new EventTRCTServiceBean(mV2TRCTMessage));
    }

    /**
     * Unlike the voice window, a click here does not hide the window. Both streams are stopped and
     * restarted so they leave the full-screen views: the local preview goes to getGoneVideoView
     * and mOtherPhone to getVideoView.
     */
    private void createVideoFloatWindow() {
        if (mVideoWindowManger == null) {
            mVideoWindowManger = VideoWindowManger.create();
        }
        if (!mVideoWindowManger.hasVideoView()) {
            mVideoWindowManger.createWindow();
        } else {
            mVideoWindowManger.showWindow();
        }
        mVideoWindowManger.setOnClickVideoViewListener(v -> {
            sendEventMessage();
        });
        if (mTRTC != null) {
            LogUtils.w("createVideoFloatWindow--", mOtherPhone + "--" + mVideoWindowManger.getVideoView());
            mTRTC.stopLocalPreview(); // 停止自身
            mTRTC.stopAllRemoteView(); // 停止远程
            mTRTC.startLocalPreview(true,mVideoWindowManger.getGoneVideoView()); // 开启自身
            mTRTC.startRemoteView(mOtherPhone, mVideoWindowManger.getVideoView()); // 开启远程
        }
    }

    private VoiceWindowManger mVoiceWindowManger;
    private VideoWindowManger mVideoWindowManger;

    /**
     * 创建悬浮窗
     */
    public void createFloatWindow() {
        // Without a message there is nothing to show; types other than 1 and 2 create no window.
        if (mV2TRCTMessage == null) return;
        if (mV2TRCTMessage.type == 1) {
            createVoiceFloatWindow();
        } else if (mV2TRCTMessage.type == 2) {
            createVideoFloatWindow();
        }
    }

    public void removeFloatWindow() {
        if (mVoiceWindowManger != null)
            mVoiceWindowManger.removeWindow();
        if (mVideoWindowManger != null)
            mVideoWindowManger.removeWindow();
    }

    /**
     * Only the voice window is hidden; the video window is left as it is.
     */
    public void hideFloatWindow() {
        if (mVoiceWindowManger != null)
            mVoiceWindowManger.hideWindow();
    }

    // 释放资源
    private void stopTRTC() {
        // Stops local capture and all remote drawing, removes both float windows and cancels all
        // three countdowns; exitRoom calls this before leaving the room.
        if (mTRTC != null) {
            mTRTC.stopLocalPreview();
            mTRTC.stopLocalAudio();
            mTRTC.stopAllRemoteView();
        }
        removeFloatWindow();
        removeAllHandlerMessage();
    }

    private void removeAllHandlerMessage() {
        removeHandlerMessage(WHAT_TIME_OUT);
        removeHandlerMessage(WHAT_TIME_CONNECT_OUT);
        removeHandlerMessage(WHAT_CONVERSATION_CONNECT);
    }

    /**
     * Public so a screen can hang up; also reached on failed entry, connect timeout and onDestroy.
     * Clearing mIsRemoteConnectSucceed lets notifyPlayTRCT start a call again, and the SDK reports
     * onExitRoom afterwards.
     */
    public void exitRoom() {
        stopXiangxin();
        if (mTRTC != null) {
            stopTRTC();
            mTRTC.exitRoom();
        }
        mIsRemoteConnectSucceed = false;
    }

    private void stopXiangxin() {
        stopCustomLocalTRCT();
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
        }
    }

    private void removeHandlerMessage(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Built while the service object is created on its main thread, so every counter and callback
     * runs there. Each branch either re-arms its message or ends its countdown; returning false
     * lets the base Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(msg -> {
        if (msg.what == WHAT_TIME_OUT) {
            if (mMaxTimeOutSecond > 0) {
                mMaxTimeOutSecond--;
                sendHandMessage(WHAT_TIME_OUT);
            } else {
                // At zero, the toast depends on whether this user sent the call message; the state
                // goes to IM, and the callback gets the fixed maximum rather than the remaining
                // count.
                if(TencentIMUtils.isMySender(mV2TRCTMessage)){
                    Toasts.createToast().show(R.string.no_answer);
                }else {
                    Toasts.createToast().show(R.string.the_chat_stops_and_the_other_party_hangs_up);
                }
                TencentIMUtils.notifyStates(mV2TRCTMessage, 4);
                removeHandlerMessage(WHAT_TIME_OUT);
                if (mCallback != null) {
                    mCallback.onTimeOut(MAX_TIME_OUT_SECOND, mV2TRCTMessage);
                }
            }
        } else if (msg.what == WHAT_TIME_CONNECT_OUT) {
            // Example: 15 at entry, each tick subtracts one, and the 16th tick finds zero, reports
            // the state to IM and leaves the room.
            if (mMaxTimeConnectSecond > 0) {
                mMaxTimeConnectSecond--;
                sendHandMessage(WHAT_TIME_CONNECT_OUT);
            } else {
                TencentIMUtils.notifyStates(mV2TRCTMessage, 8);
                removeHandlerMessage(WHAT_TIME_CONNECT_OUT);
                exitRoom();
            }
        } else if (msg.what == WHAT_CONVERSATION_CONNECT) {
            // Reset when a remote user joins, so each connection counts from zero.
            mConversationTimeLength++;
            if (mCallback != null) {
                mCallback.onConnectionTimedProgress(mConversationTimeLength);
            }
            // Keeps ticking until onExitRoom or exitRoom removes it; each tick reports the new
            // total, so after 90 ticks the callback receives 90.
            sendHandMessage(WHAT_CONVERSATION_CONNECT);
        }
        return false;
    });

    private TRTCCloudDef.TRTCVideoEncParam createVideoParam() {
        // Portrait 960x540 at 15 fps and 1000 kbps; enableAdjustRes lets the SDK lower the
        // resolution when the network is poor.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
        encParam.videoFps = 15;
        encParam.videoBitrate = 1000;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        encParam.enableAdjustRes = true;
        return encParam;
    }

    public TRTCCloudDef.TRTCParams createRoomParams(int roomId) {
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = Integer.parseInt("0000000000"); // TRTC SDKAppID
        // User id and signature come from the logged-in user, and roomId from the call message.
        trtcParams.userId = UserInfoHelp.get().getUserId();
        trtcParams.roomId = roomId;
        trtcParams.userSig = UserInfoHelp.get().getTencentSig();
        return trtcParams;
    }

    public TRTCCloudDef.TRTCVideoFrame createVideoFrame() {
        TRTCCloudDef.TRTCVideoFrame videoFrame = new TRTCCloudDef.TRTCVideoFrame();
        videoFrame.pixelFormat = 4;
        videoFrame.bufferType = 2;
        // A new frame description is built on each call, sized to this service's screen; no pixel
        // data is attached here.
        videoFrame.width = ScreenUtils.getScreenWidth(this);
        videoFrame.height = ScreenUtils.getScreenHeight(this);
        videoFrame.timestamp = 0;
        return videoFrame;
    }

    /**
     * Only onError must be implemented; the other events default to doing nothing, so a screen
     * overrides just what it needs.
     */
    public interface OnTRTCCloudCallback {

        void onError(int errCode, String errMsg, Bundle extrInfo);

        default void onEnterRoom(long result) {}

        default void onExitRoom(int reason, V2TRCTMessage v2TRCTMessage, int mConversationTimeLength) {}

        default void onRemoteUserEnterRoom(String userId) {}

        // 连接中
        default void onConnectionTimedProgress(int conversationTimeLength) {}

        default void onTimeOut(int maxTimeOut, V2TRCTMessage v2TRCTMessage) {}

        default void onClickWindowFloatView(View v, V2TRCTMessage v2TRCTMessage) {}
    }

    /** ----------------------------- 相芯自定义 begin ------------------------------------*/

    private void stopCustomLocalTRCT() {
    }

    /** ----------------------------- 相芯自定义 end ------------------------------------*/

    public static boolean isRunService() {
        // Asks PhoneUtils whether this service class is currently running.
        return PhoneUtils.hasServiceProgress(TRCTService.class);
    }
}
