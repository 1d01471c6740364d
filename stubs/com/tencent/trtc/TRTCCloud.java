// Stand-in for Tencent TRTC's TRTCCloud: a real-time audio and video room. No media server or
// camera and microphone are rebuilt: entering a room with a user, a signature and a room id is
// answered with onEnterRoom (elapsed milliseconds), leaving it with onExitRoom, the local audio
// and video switches are kept, and no remote user ever joins.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static final int ERR_ENTER_ROOM_PARAM_NULL = -1;
    private static TRTCCloud instance;

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams room;
    private int role = TRTCCloudDef.TRTCRoleAnchor;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int audioCaptureVolume = 100;
    private boolean localAudio;
    private boolean localAudioMuted;
    private TXCloudVideoView localPreview;
    private boolean localVideoMuted;
    private boolean remoteVideoMuted;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Events reach the listener set when they are delivered, on the main looper. */
    private void post(ListenerEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) event.on(listener);
        });
    }

    private interface ListenerEvent {
        void on(TRTCCloudListener listener);
    }

    /**
     * scene is ignored here, while TRTC uses it to choose between call and live room modes;
     * sdkAppId is never checked either.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        if (params == null || params.roomId <= 0 || TextUtils.isEmpty(params.userId) || TextUtils.isEmpty(params.userSig)) {
            post(l -> {
                l.onError(ERR_ENTER_ROOM_PARAM_NULL, "room id, user id or user sig missing", new Bundle());
                l.onEnterRoom(ERR_ENTER_ROOM_PARAM_NULL);
            });
            return;
        }
        room = params;
        role = params.role;
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    public void exitRoom() {
        if (room == null) return;
        room = null;
        remoteViews.clear();
        post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        // The role is only kept, and no onSwitchRole event follows, unlike TRTC.
        this.role = role;
    }

    /**
     * Ignored here, while TRTC sets the local audio quality with it.
     */
    public void setAudioQuality(int quality) {
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setAudioCaptureVolume(int volume) {
        audioCaptureVolume = volume;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void startLocalAudio(int quality) {
        // quality is dropped here, unlike TRTC, where it sets the audio quality.
        startLocalAudio();
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        // The view stays empty and no onCameraDidReady event follows, unlike TRTC, which draws the
        // camera into the view.
        localPreview = view;
    }

    public void stopLocalPreview() {
        localPreview = null;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void switchCamera() {
        deviceManager.switchCamera(!deviceManager.isFrontCamera());
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        startRemoteView(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        remoteVideoMuted = mute;
    }

    /** Encoding, mirroring, fill mode, volume reports and custom capture concern media that doesn't flow here. */
    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
