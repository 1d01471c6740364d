/*
 * Keeps one process-wide group video chat session on top of the shared TRTC cloud instance,
 * together with the list of users holding a seat on the mic, the chat message list and the
 * audience list for one group room. Callers set the room with build, install the SDK callback with
 * buildListener, register seats with setPreviewVideo and then call startTRTC, which switches role,
 * configures local capture and enters the room if not already inside. SDK callbacks and incoming
 * IM messages update the per-seat voice and video flags and the lists, then are forwarded to the
 * single OnTRTCListener when one is set. exitRoom tears down the attached game control, stops
 * capture, leaves the room and clears the lists and room flags.
 */
package cn.obrilia.comm.manger;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.GroupChatBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.GroupChatTRTCBean;
import cn.obrilia.comm.bean.V2AudienceMessage;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.other.presenter.TRTCPresenter;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.ixvalio.gamesdk.base.GamePublicControl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lives as a singleton, so the lists and flags below persist across screens until exitRoom clears
 * them; the getters return the live backing lists, so changes made by callers show up here and the
 * reverse.
 */
public class GroupChatTRTCManger implements TencentIMContract.View {
    private static GroupChatTRTCManger mInstance;
    /**
     * Seat limit used by isFullCommission and as the initial capacity of mAnchorData;
     * setPreviewVideo itself does not enforce it.
     */
    public static final int MAX_ANCHOR_COUNT = 5;
    /**
     * Group room id, used both as the TRTC room number when entering and, as a decimal string, to
     * match incoming IM group messages.
     */
    public int mRoomId;
    private TRTCCloud mTRTC;
    private final TRTCPresenter mPresenter;
    private GamePublicControl mGamePublicControl;
    private boolean isInRoom;
    private boolean isZoomGame;
    private boolean isJoinGroupChat;
    private boolean isInGroupChat;
    private OnTRTCListener onTRTCListener;
    /**
     * Chat entries for the room, appended by onNewIMMessage and emptied only by exitRoom.
     */
    private final List<GroupChatBean> mChatData = new ArrayList<>();
    /**
     * Current audience members, grown and shrunk by audience IM messages.
     */
    private final List<GroupChatRoomInfo.AudienceInfo> mAudienceInfoData = new ArrayList<>();
    /**
     * One entry per occupied seat, holding the seat, its video view and the voice and video flags;
     * almost every lookup below scans it by seat uid and returns the first match.
     */
    private final List<GroupChatTRTCBean> mAnchorData = new ArrayList<>(
            MAX_ANCHOR_COUNT);
    private Handler mHandler;
    private final Handler.Callback mHandlerCallback = msg -> false;

    public void setJoinGroupChat(boolean joinGroupChat) {
        isJoinGroupChat = joinGroupChat;
    }

    public boolean isJoinGroupChat() {
        return isJoinGroupChat;
    }


    /**
     * Runs once through getInstance; the presenter receives this instance as its contract view, so
     * contract callbacks such as onQuitGroupChatSucceed arrive here.
     */
    private GroupChatTRTCManger() {
        mPresenter = new TRTCPresenter(this);
        initTRTC();
        initHandler();
    }

    public List<GroupChatBean> getChatData() {
        return mChatData;
    }

    public List<GroupChatRoomInfo.AudienceInfo> getAudienceInfoData() {
        return mAudienceInfoData;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setZomeGame(boolean zomeGame) {
        isZoomGame = zomeGame;
    }

    public boolean isZoomGame() {
        return isZoomGame;
    }

    public void setGamePublicControl(GamePublicControl gamePublicControl) {
        mGamePublicControl = gamePublicControl;
    }

    public List<GroupChatTRTCBean> getAnchorData() {
        return mAnchorData;
    }

    /**
     * Reads the flag stored on the user's own seat, not the SDK camera state, so it is false
     * whenever the user has no seat.
     */
    public boolean isMineOpenCamera() {
        return isOpenVideo(UserInfoHelp.get().getUserId());
    }

    public boolean isMineOpenVoice() {
        LogUtils.w("isMineOpenVoice--", "我有没有打开语音");
        return isOpenVoice(UserInfoHelp.get().getUserId());
    }

    /**
     * Creates the instance lazily on first call; the whole check runs under the class lock, so
     * concurrent first calls receive the same object.
     */
    public static GroupChatTRTCManger getInstance() {
        synchronized (GroupChatTRTCManger.class) {
            if (mInstance == null) {
                synchronized (GroupChatTRTCManger.class) {
                    mInstance = new GroupChatTRTCManger();
                }
            }
            return mInstance;
        }
    }

    public int getGroupId() {
        return mRoomId;
    }

    /**
     * Only stores the id; it must be called before intoRoom, because createLiveRoomParams reads
     * mRoomId at that moment.
     */
    public GroupChatTRTCManger build(int groupId) {
        this.mRoomId = groupId;
        return this;
    }
    /**
     * Installs the callback on the shared TRTC instance; without it none of the room, audio and
     * video events below update this manager.
     */
    public GroupChatTRTCManger buildListener() {
        mTRTC.setListener(mTRCTListener);
        return this;
    }


    public boolean isInGroupChat() {
        return isInGroupChat;
    }

    public void setInGroupChat(boolean inGroupChat) {
        isInGroupChat = inGroupChat;
    }

    /**
     * Runs once from the constructor; the unmuted, full-volume state set here is the baseline that
     * muteLocalAudio later switches.
     */
    private void initTRTC() {
        mTRTC = TRTCCloud.sharedInstance(UIUtils.getBaseContext());
        mTRTC.setAudioQuality(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        // 扬声器
        mTRTC.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        // 采集音量
        mTRTC.setAudioCaptureVolume(100);
        mTRTC.muteLocalAudio(false);
    }

    private void initHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.mHandler = Handler.createAsync(Looper.getMainLooper(), mHandlerCallback);
        } else {
            mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
        }
    }

    /**
     * SDK callback object, active only after buildListener; events that change seat flags update
     * mAnchorData before forwarding to onTRTCListener, so a listener reading isOpenVoice or
     * isOpenVideo already sees the new value.
     */
    private final TRTCCloudListener mTRCTListener = new TRTCCloudListener() {
        // Errors are only logged here and are not passed on to onTRTCListener.
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onError:进房间错误，我抛出异常了" + errCode + "---" + errMsg);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onRemoteUserEnterRoom:有用户加入当前房间");
        }

        // Resets the in-room flag, closes the floating window, clears the calling flag and the
        // zoom flag, but leaves the seat, chat and audience lists untouched; exitRoom clears
        // those.
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            isInRoom = false;
            GroupChatTRTCWindowManger.getInstance().dismiss();
            WindowsHelper.get().setGroupCallingTRTC(false);
            isZoomGame = false;
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onExitRoom:退出房间");
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // A positive result means entry succeeded; zero or negative shows a toast and does not
            // set isInRoom, so the next startTRTC calls intoRoom again.
            if (result > 0) {
                isInRoom = true;
                WindowsHelper.get().setGroupCallingTRTC(true);
            } else {
                Toasts.createToast().show(R.string.into_room_error);
                WindowsHelper.get().setGroupCallingTRTC(false);
            }
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onEnterRoom:进入房间" + (result > 0 ? "成功" : "失败")
                    + "--" + "+roomId:" + mRoomId);
        }

        // The flag is stored before the view lookup, so it is recorded for a seated user even when
        // no view is attached yet; a user without a seat is not recorded at all.
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            putOpenVideo(userId, available);
            TXCloudVideoView preview = getPreviewVideoView(userId);
            // Without a view for this user the callback stops here, so onTRTCListener is not told
            // about the change.
            if (preview == null) {
                return;
            }
            // Only an available stream is bound to the view; when video becomes unavailable no
            // view call is made here.
            if (available) {
                mTRTC.startRemoteView(userId, 1, preview);
            }
            if (onTRTCListener != null) {
                onTRTCListener.onUserVideoAvailable(userId, available);
            }
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--",
                    "onUserVideoAvailable：远端用户有可见的画面" + available + "---" + getPreviewVideoView(userId) + "--" + "我的下标" +
                            getPreviewVideoIndex(preview));
        }

        // Unlike video, voice changes are forwarded to the listener whether or not the user has a
        // video view.
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            putOpenVoice(userId, available);
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onUserAudioAvailable:远端用户有可听的声音" + getUserIndex(userId) + "--声音是否可以听到" + available);
            if (onTRTCListener != null) {
                onTRTCListener.onUserAudioAvailable(userId, available);
            }
        }

        // Camera ready is reported as onSwitchCamera(true); stopPreviewVideo reports false through
        // the same callback.
        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "相机准备就绪");
            if (onTRTCListener != null) {
                onTRTCListener.onSwitchCamera(true);
            }
        }

        // The first sent frame confirms local audio is live, so the user's own seat is marked
        // voice-open and the listener is told with the user's own id.
        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "本地第一帧声音被发出去");
            putOpenVoice(UserInfoHelp.get().getUserId(), true);
            if (onTRTCListener != null) {
                String userId = UserInfoHelp.get().getUserId();
                onTRTCListener.onUserAudioAvailable(userId, true);
            }
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            super.onAudioRouteChanged(newRoute, oldRoute);
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            super.onFirstAudioFrame(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onRemoteUserLeaveRoom:远端有用户离开房间" + userId);
        }
    };


    /**
     * Applies fixed beauty settings and the presenter's encoder settings each time it runs; local
     * audio starts only for a seated user, and local preview only when that user's seat also has
     * its video flag set, drawn into the view stored on that seat.
     */
    private void initVideoLive() {
        TXBeautyManager bm = mTRTC.getBeautyManager();
        bm.setBeautyStyle(1);
        bm.setBeautyLevel(9.0f);
        bm.setRuddyLevel(9.0f);
        bm.setWhitenessLevel(9.0f);
        mTRTC.setVideoEncoderParam(mPresenter.createVideoLiveParam());
        if (isMineAnchor()) {
            mTRTC.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        }
        if (isMineAnchor() && isMineOpenCamera()) {
            mTRTC.startLocalPreview(true,
                    getPreviewVideoView(UserInfoHelp.get().getUserId()));
        }
        LogUtils.w("initVideoLive", isMineAnchor() + "--我是不是主播--" + isMineOpenCamera() + "--" + isMineAnchor());
    }


    /**
     * The role in the room params depends on whether the current user holds a seat at this moment,
     * so seats must be registered before the call; the room is entered in the live scene.
     */
    public void intoRoom() {
        UMengHelp.onEvent("Connect-video");
        boolean mineAnchor = isMineAnchor();
        TRTCCloudDef.TRTCParams trtcParams = mPresenter.createLiveRoomParams(mRoomId,
                mineAnchor);
        mTRTC.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }
    public void setVideoEncoderMirror(boolean isMirror) {
        mTRTC.setVideoEncoderMirror(isMirror);
    }

    /**
     * Both branches switch role and set up local capture; only when not yet in the room is
     * intoRoom called, and only after capture is configured. Afterwards every seated user's remote
     * view is bound again.
     */
    public void startTRTC() {
        mTRTC.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        LogUtils.w("startTRTC--", isMineAnchor() + "---" + isInRoom);
        // Undoes the mute of all remote video applied by showFloatWindow.
        mTRTC.muteAllRemoteVideoStreams(false);
        if (isInRoom) {
            // Role follows seat membership, so a user without a seat enters or stays as audience.
            switchAnchor(isMineAnchor());
            initVideoLive();
        } else {
            switchAnchor(isMineAnchor());
            initVideoLive();
            intoRoom();
        }
        updateRemoteVideoView();
    }

    public void muteLocalAudio(boolean isMute) {
        // Records the new voice state on the user's own seat before touching the SDK, so
        // isMineOpenVoice reflects it immediately.
        putOpenVoice(UserInfoHelp.get().getUserId(), !isMute);
        if (isMute) {
            // The group owner is silenced by dropping capture volume to 0 and restored at 100,
            // while other users use muteLocalAudio; each branch undoes only its own setting.
            if (isMineGroupOwner()) {
                mTRTC.setAudioCaptureVolume(0);
            } else {
                mTRTC.muteLocalAudio(true);
            }
        } else {
            if (isMineGroupOwner()) {
                mTRTC.setAudioCaptureVolume(100);
            } else {
                mTRTC.muteLocalAudio(false);
            }
        }
    }

    /**
     * Order matters: the game control is ended and released first, then capture stops and the SDK
     * leaves the room, then every list and flag is reset. An exception in any step is printed and
     * the steps after it are skipped.
     */
    public void exitRoom() {
        try {
            if (mGamePublicControl != null) {
                // Only the group owner closes the game itself; every member then exits it, closes
                // the socket and detaches handlers before the reference is dropped.
                if (isMineGroupOwner()) {
                    mGamePublicControl.closeGame();
                }
                mGamePublicControl.exitGame();
                mGamePublicControl.closeSocket();
                mGamePublicControl.removeHandle();
                mGamePublicControl = null;
            }
            stopTRTC();
            if (mTRTC != null) {
                mTRTC.exitRoom();
            }
            isInRoom = false;
            mAnchorData.clear();
            isInGroupChat = false;
            WindowsHelper.get().setGroupCallingTRTC(false);
            isJoinGroupChat = false;
            mChatData.clear();
            mAudienceInfoData.clear();
            isZoomGame = false;
            ListenMusicManger.getInstance().restPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出房间
     */
    public void exitRoom(boolean isRequest) {
        // Owner status must be read here, before exitRoom() clears mAnchorData, because
        // getGroupOwner looks it up in that list; afterwards every user would count as a
        // non-owner.
        if (isRequest) {
            String roomId = NumberUtils.longToString(mRoomId);
            if (isMineGroupOwner()) {
                // The owner dismisses the whole group room, any other member only quits it.
                mPresenter.dismissGroupRoom(roomId);
            } else {
                mPresenter.quitGroupChat(roomId);
            }
        }
        exitRoom();
    }

    /**
     * 销毁房间
     */
    public void destroyRoom() {
        // Does nothing until the SDK has confirmed entry, so a failed or pending enterRoom sends
        // no dismiss or quit request.
        if (isInRoom) {
            exitRoom(true);
        }
    }

    public void switchAnchor(boolean isAnchor) {
        mTRTC.switchRole(isAnchor ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
    }

    /**
     * Stops local audio and preview, which also reports onSwitchCamera(false), and unbinds every
     * remote view, but stays in the room.
     */
    public void stopTRTC() {
        stopAudio();
        stopPreviewVideo();
        mTRTC.stopAllRemoteView();
    }

    /**
     * Leaves the mic while staying in the room: audio is first unmuted, so the owner's capture
     * volume returns to 100 and the own seat's voice flag becomes true, then the role drops to
     * audience and local capture stops.
     */
    public void stopWheat() {
        muteLocalAudio(false);
        switchAnchor(false);
        stopPreviewVideo();
        stopAudio();
    }

    public void stopPreviewVideo() {
        if (onTRTCListener != null) {
            onTRTCListener.onSwitchCamera(false);
        }
        mTRTC.stopLocalPreview();
    }

    public void stopAudio() {
        mTRTC.stopLocalAudio();
    }

    /**
     * Only seated users publish video, so only they resume sending local frames; onPause is the
     * matching half.
     */
    public void onResume() {
        if (mTRTC != null) {
            if (isMineAnchor()) {
                mTRTC.muteLocalVideo(false);
            }
        }
    }

    public void onPause() {
        if (mTRTC != null) {
            if (isMineAnchor()) {
                mTRTC.muteLocalVideo(true);
            }
        }
    }

    public void setOnTRTCListener(OnTRTCListener onTRTCListener) {
        this.onTRTCListener = onTRTCListener;
    }

    /**
     * Toggles relative to the current camera: front goes to back and back goes to front.
     */
    public void switchCamera() {
        TXDeviceManager deviceManager = mTRTC.getDeviceManager();
        deviceManager.switchCamera(!deviceManager.isFrontCamera());
    }

    /**
     * Checks only beans that have a seat; for example with seats 1 and 3 taken, hasSeatNumber(2)
     * is false.
     */
    public boolean hasSeatNumber(int number) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum.seat != null) {
                if (datum.seat.seatNumber == number) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every bean for the user, not just the first, so repeated entries are dropped too.
     */
    public void removePreviewVideo(String userId) {
        Iterator<GroupChatTRTCBean> iterator = mAnchorData.iterator();
        while (iterator.hasNext()) {
            GroupChatTRTCBean next = iterator.next();
            if (TextUtils.equals(next.seat.uid, userId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Ignores input without a seat or uid. When the uid is already seated only the video view is
     * replaced, keeping the stored flags and list position; otherwise the bean is appended with no
     * capacity check, which is left to isFullCommission.
     */
    public void setPreviewVideo(GroupChatTRTCBean previewVideo) {
        if (previewVideo == null) {
            return;
        }
        if (previewVideo.seat == null) {
            return;
        }
        if (DataUtils.isEmpty(previewVideo.seat.uid)) {
            return;
        }
        for (GroupChatTRTCBean bean : mAnchorData) {
            if (TextUtils.equals(bean.seat.uid, previewVideo.seat.uid)) {
                bean.txCloudVideoView = previewVideo.txCloudVideoView;
                return;
            }
        }
        mAnchorData.add(previewVideo);
    }

    public GroupChatTRTCBean findBeanBySeatNumber(int seatNumber) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null) {
                if (datum.seat.seatNumber == seatNumber) {
                    return datum;
                }
            }
        }
        return null;
    }

    /**
     * Counts only seats with a uid; for example five such beans return true, while four return
     * false however many beans with a null uid sit beside them.
     */
    public boolean isFullCommission() {
        int count = 0;
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null && datum.seat.uid != null) {
                count ++;
            }
        }
        return count >= MAX_ANCHOR_COUNT;
    }
    /**
     * A user who is not seated reads as closed.
     */
    public boolean isOpenVoice(String userId) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null && TextUtils.equals(datum.seat.uid,
                    userId)) {
                return datum.isVoice;
            }
        }
        return false;
    }

    public boolean isOpenVideo(String userId) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null && TextUtils.equals(datum.seat.uid,
                    userId)) {
                return datum.isVideo;
            }
        }
        return false;
    }

    /**
     * Updates every bean for the user; with no bean the call has no effect, so a user seated later
     * starts from the flags on their own bean.
     */
    public void putOpenVideo(String userId, boolean isOpenVideo) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null && TextUtils.equals(datum.seat.uid,
                    userId)) {
                datum.isVideo = isOpenVideo;
            }
        }
    }

    public void putOpenVoice(String userId, boolean isOpenVoice) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null && TextUtils.equals(datum.seat.uid,
                    userId)) {
                datum.isVoice = isOpenVoice;
            }
        }
    }


    /**
     * Returns the view of the first matching seat, which may itself be null when that seat has no
     * view yet.
     */
    private TXCloudVideoView getPreviewVideoView(String userId) {
        if (DataUtils.isEmptyList(mAnchorData)) {
            return null;
        }
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum.seat != null && TextUtils.equals(userId, datum.seat.uid)) {
                return datum.txCloudVideoView;
            }
        }
       return null;
    }

    /**
     * Returns the list position of the first matching seat, or -1 when the user is not seated.
     */
    public int getUserIndex(String userId) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null && TextUtils.equals(datum.seat.uid,
                    userId)) {
                return mAnchorData.indexOf(datum);
            }
        }
        return -1;
    }

    /**
     * Compares with equals against each stored view; for example the view of the third bean gives
     * 2, while null or an unknown view gives -1.
     */
    public int getPreviewVideoIndex(TXCloudVideoView view) {
        if (view == null) {
            return -1;
        }
        for (int i = 0; i < mAnchorData.size(); i++) {
            GroupChatTRTCBean datum = mAnchorData.get(i);
            if (datum.txCloudVideoView != null) {
                if (datum.txCloudVideoView.equals(view)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public GroupChatTRTCBean getGroupChatTRTCBean(String userId) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null) {
                if (TextUtils.equals(userId, datum.seat.uid)) {
                    return datum;
                }
            }
        }
        return null;
    }

    /**
     * Seat membership is what makes the user an anchor: it decides the TRTC role in startTRTC and
     * intoRoom and whether local audio and video are started.
     */
    public boolean isMineAnchor() {
        if (DataUtils.isEmptyList(mAnchorData)) {
            return false;
        }

        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum.seat != null && TextUtils.equals(datum.seat.uid,
                    UserInfoHelp.get().getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any seat's uid equals userId.
     */
    public boolean isAnchor(String userId) {
        for (GroupChatTRTCBean datum : mAnchorData) {
            GroupChatRoomInfo.Seat seat = datum.seat;
            LogUtils.w("isAnchor--", userId + "--" + seat.uid + "----" + TextUtils.equals(seat.uid,
                    userId));
            if (seat != null) {
                if (TextUtils.equals(seat.uid,
                        userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs an owner seat in mAnchorData, otherwise only a failure toast is shown. The own preview
     * stops and all remote video is muted before the floating window opens with the owner's seat
     * and the user's own bean, which is null for a user without a seat; startTRTC unmutes remote
     * video again.
     */
    public void showFloatWindow(String groupChatFace) {
        GroupChatRoomInfo.Seat groupOwner = getGroupOwner();
        if (groupOwner != null) {
            if (isMineAnchor()) {
                stopPreviewVideo();
            }
            mTRTC.muteAllRemoteVideoStreams(true);
            GroupChatTRTCBean groupChatTRTCBean =
                    getGroupChatTRTCBean(UserInfoHelp.get().getUserId());
            GroupChatTRTCWindowManger.getInstance().buildFace(groupChatFace)
                    .showWindow(groupOwner, groupChatTRTCBean);
        } else {
            Toasts.createToast().show(R.string.create_float_window_failed);
        }

    }

    /**
     * Binds a remote view for every bean with a seat, the user's own entry and entries whose view
     * is still null included.
     */
    public void updateRemoteVideoView() {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum != null && datum.seat != null) {
                mTRTC.startRemoteView(datum.seat.uid,
                        1,
                        datum.txCloudVideoView);
            }
        }
    }

    /**
     * Messages for other groups are ignored entirely. Text, image and custom emoji messages are
     * appended to mChatData, audience messages update mAudienceInfoData, and each message for this
     * group is then forwarded with changeSize when a listener is set.
     */
    public void onNewIMMessage(V2TIMMessage message) {
        if (TencentIMUtils.isThisGroupRoom(message, mRoomId + "")) {
            // 观众人数变化：加入为正数，离开为负数
            int changeSize = 0;
            if (TencentIMUtils.isTextMessage(message)
                    || TencentIMUtils.isImageMessage(message)) {
                mChatData.add(GroupChatBean.createMessageGroupBean(message));
            } else {
                if (BaseCustomMessage.isCustomMessage(message)) {
                    LogUtils.w("onNewIMMessage--", "收到自定义消息");
                    BaseCustomMessage baseCustomMessage =
                            BaseCustomMessage.v2MessageToThis(message);
                    if (V2CustomEmojiMessage.isV2CustomEmojiMessage(baseCustomMessage)) {
                        mChatData.add(GroupChatBean.createMessageGroupBean(message));
                    } else {
                        if (baseCustomMessage != null && V2AudienceMessage.isAudienceMessage(baseCustomMessage)) {
                            V2AudienceMessage v2AudienceMessage =
                                    V2AudienceMessage.byteArrayToThis(message.getCustomElem().getData());
                            if (v2AudienceMessage != null) {
                                LogUtils.w("onNewIMMessage--", v2AudienceMessage.toString());
                                // Join: the chat entries built from the message are appended and
                                // every listed audience is added as is, so changeSize is the list
                                // size; for example 3 joiners give +3.
                                if (V2AudienceMessage.isAddAudienceMessage(v2AudienceMessage)) {
                                    List<GroupChatBean> groupChatBeans =
                                            GroupChatBean.createAudienceBeans(v2AudienceMessage);
                                    mChatData.addAll(groupChatBeans);
                                    mAudienceInfoData.addAll(v2AudienceMessage.audiences);
                                    changeSize = DataUtils.getListSize(v2AudienceMessage.audiences);
                                } else {
                                    if (V2AudienceMessage.isRemoveAudienceMessage(v2AudienceMessage)) {
                                        // Leave: each stored audience whose uid matches a uid in
                                        // the message is removed and counts -1, so 2 leavers that
                                        // are both stored give -2, while a leaver not stored
                                        // changes nothing.
                                        Iterator<GroupChatRoomInfo.AudienceInfo> iterator =
                                                mAudienceInfoData.iterator();
                                        while (iterator.hasNext()) {
                                            GroupChatRoomInfo.AudienceInfo next =
                                                    iterator.next();
                                            if (next != null) {
                                                for (GroupChatRoomInfo.AudienceInfo audience :
                                                        v2AudienceMessage.audiences) {
                                                    if (TextUtils.equals(audience.uid, next.uid)) {
                                                        changeSize--;
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached for every message of this group, with 0 when the message did not change the
            // audience.
            if (onTRTCListener != null) {
                onTRTCListener.onReceiveNewMessage(message, changeSize);
            }
        }
    }

    /**
     * First bean whose seat is marked owner; null when the list is empty or no seat is marked.
     */
    private GroupChatRoomInfo.Seat getGroupOwner() {
        if (DataUtils.isEmptyList(mAnchorData)) {
            return null;
        }
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum.seat.isGroupOwner) {
                return datum.seat;
            }
        }
        return null;
    }

    /**
     * False when no owner seat is known, for example after exitRoom has cleared the seats.
     */
    public boolean isMineGroupOwner() {
        GroupChatRoomInfo.Seat groupOwner = getGroupOwner();
        return groupOwner != null && UserInfoHelp.get().isMy(groupOwner.uid);
    }

    /**
     * Returns an empty string when no owner seat is known.
     */
    public String getGroupOwnerUserId() {
        GroupChatRoomInfo.Seat groupOwner = getGroupOwner();
        if (groupOwner != null) {
            return DataUtils.getCheckNullString(groupOwner.uid);
        }
        return "";
    }

    /**
     * Contract callback from the presenter side; it only logs the quit.
     */
    @Override
    public void onQuitGroupChatSucceed() {
        LogUtils.w(TRTCCloudListener.class.getSimpleName() + "--", "onQuitGroupChatSucceed:我退出群聊了");
    }

    /**
     * Like getGroupChatTRTCBean for the current user, but matches through isMy rather than plain
     * string equality.
     */
    public GroupChatTRTCBean getMineTRTCBean() {
        for (GroupChatTRTCBean datum : mAnchorData) {
            if (datum.seat != null && UserInfoHelp.get().isMy(datum.seat.uid)) {
                return datum;
            }
        }
        return null;
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    public interface OnTRTCListener {
        default void onUserVideoAvailable(String userId, boolean available){}

        default void onUserAudioAvailable(String userId, boolean available){}

        default void onSwitchCamera(boolean is) {}

        default void onReceiveNewMessage(V2TIMMessage message, int size) {}

        default void onError(int errCode, String errMsg, Bundle extraInfo) {}
    }

}
