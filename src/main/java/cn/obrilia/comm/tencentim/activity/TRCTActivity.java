/*
 * Screen for a one-to-one voice or video call, described by a V2TRCTMessage passed in the intent
 * under "trct_message". Camera and audio permissions are checked first. initView asks for the
 * other party's profile, and initData attaches both video views to the shared TRCTManger. It then
 * resumes a room that is already running, or prepares a new one and dials when this user placed
 * the call. showTRCTView picks the panels from the message state, and each call button writes a
 * new state into the message, hands it to the manager, sends it to the peer and exits the room.
 * The title back button moves the call into a floating window instead of ending it.
 */
package cn.obrilia.comm.tencentim.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.RingPlayHelp;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.VoiceWindowManger;
import cn.obrilia.comm.tencentim.adapter.TRCTMaskAdapter;
import cn.obrilia.comm.tencentim.contract.TRCTContract;
import cn.obrilia.comm.tencentim.presenter.TRCTPresenter;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.VibrateUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;

import com.faceunity.nama.entity.Sticker;
import com.faceunity.nama.entity.StickerEnum;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.garlerix.media.permission.IntentUtils;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.List;

/**
 * 腾讯音视频
 */
public class TRCTActivity extends BaseActivity<TRCTPresenter> implements TRCTContract.View, View.OnClickListener {

    /**
     * Fully qualified name of this activity, public for use outside the class.
     */
    public static final String CLASS_NAME = TRCTActivity.class.getName();
    /**
     * 悬浮窗权限请求值
     */
    private static final int REQUEST_CODE_TO_FLOAT_WINDOW_ACTIVITY = 125;
    /**
     * title
     */
    private TitleView mTitleView;
    /**
     * 头像
     */
    private CircleImageView mCivHead;
    /**
     * 呼叫中
     */
    private ConstraintLayout mClToParent;
    private AppCompatImageView mAcivToReject;
    /**
     * Reject button of the incoming-call panel, handled by clickReject.
     */
    private ConstraintLayout mClToReject;
    /**
     * Answer button, shown in the incoming panel and also made visible by the voice layout once
     * connected.
     */
    private ConstraintLayout mClToAnswer;
    /**
     * 静音
     */
    private ConstraintLayout mClVoiceMute;
    /**
     * Voice hang-up button; like the video one it goes through clickHangupOrCancel, which chooses
     * hang-up or cancel from the manager's calling flag.
     */
    private ConstraintLayout mClVoiceHangup;
    /**
     * Voice control panel, shown for voice calls both while dialing out and once connected.
     */
    private ConstraintLayout mClVoice;
    /**
     * Speaker toggle, whose icon follows mTRCTMessage.isSpeaker.
     */
    private ConstraintLayout mClVoiceAmplify;
    /**
     * Large video surface, handed to TRCTManger in initData as its max view.
     */
    private TXCloudVideoView mTcvvMax;
    /**
     * Small video surface, handed to TRCTManger as its min view.
     */
    private TXCloudVideoView mTcvvMin;
    /**
     * Video control panel, shown for video calls while dialing out and once connected.
     */
    private ConstraintLayout mClVideo;
    private ConstraintLayout mClVideoCamera;
    private ConstraintLayout mClVideoHangup;
    /**
     * Sticker toggle; clicking it shows or hides the horizontal list mBRVMask.
     */
    private ConstraintLayout mClVideoMask;
    private AppCompatTextView mActvName;

    /**
     * Singleton call manager taken in initData. Its room flags (mIsInTheRoom, mIsPrepare,
     * mIsCalling) persist when this screen is reopened, which is how initData resumes a running
     * call.
     */
    private TRCTManger mTRCTManger;
    private UserInfoBean mMyUserInfo;
    /**
     * Call descriptor from the intent, replaced by the manager's copy when a room is already
     * running; the button handlers change its state and its mute, speaker and camera flags in
     * place.
     */
    private V2TRCTMessage mTRCTMessage;
    /**
     * True when the current user placed the call. It is set in initData after the message may have
     * been swapped, and read by showTRCTView, clickAnswer and the vibration call.
     */
    private boolean mIsMySend;
    /**
     * Profile head area, hidden by the connected video layout.
     */
    private ConstraintLayout mClHead;

    /**
     * Icon views redrawn by notifyMute, notifySpeaker and notifyCamera from the message flags.
     */
    private AppCompatImageView mAivVoiceMute;
    private AppCompatImageView mAivVoiceAmplify;
    private AppCompatImageView mAivSwitchCamera;
    /**
     * 时间
     */
    private AppCompatTextView mACTVContent;
    /**
     * Horizontal sticker list, made visible at start only for video calls.
     */
    private BaseRecyclerView mBRVMask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trct;
    }

    @Override
    protected void initIntents() {
        // Call descriptor supplied by whoever opened this screen; initView and initData read its
        // fields directly.
        mTRCTMessage = (V2TRCTMessage) mIntent.getSerializableExtra("trct_message");
        LogUtils.w("initIntents--", mTRCTMessage + "--" + UserInfoHelp.get().getPhoneNumber());
        super.initIntents();
    }

    /**
     * The base permission step runs only once camera and audio are granted. If they are already
     * held, it goes straight to requestPermission; otherwise an explanation dialog comes first,
     * and cancelling it leaves the screen with a failure toast.
     */
    @Override
    protected void initPermission() {
        boolean granted = PermissionCompat.hasPermission(this,
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}
        );
        if (granted) {
            requestPermission();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.request_camera_audio_permission_title))
                    .setDescText(DataUtils.getResString(R.string.request_camera_audio_permission_desc));
            dialog.show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission();
                }

                @Override
                public void onClickCancelView(View view) {
                    mViewModel.clickBack();
                    showToast(R.string.camera_audio_permission_failed);
                }
            });
        }
    }

    /**
     * Requests camera and audio recording. Granting continues into the base initPermission, a
     * plain refusal leaves the screen with a toast, and a permanent refusal shows a dialog that
     * points to the app settings.
     */
    private void requestPermission() {
        requestPermission(
                new OnPermissionsResult() {
                    @Override
                    public void onAllow(List<String> permissionsGranted) {
                        // The qualified super call reaches BaseActivity.initPermission rather than
                        // this class's override, which would start the permission check again.
                        TRCTActivity.super.initPermission();
                    }

                    @Override
                    public void onNoAllow(List<String> permissionsDenied) {
                        mViewModel.clickBack();
                        showToast(R.string.camera_audio_permission_failed);
                    }

                    @Override
                    public void onForbid(List<String> permissionsDeniedForever) {
                        showPermissionDialog();
                    }
                },
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
        );
    }

    /**
     * The first listener opens the app's settings page and the second finishes the activity; both
     * then dismiss the dialog.
     */
    private void showPermissionDialog() {
        showForbidPermissionDialog(DataUtils.getResString(R.string.camera_audio),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.openActivityApplyCenter(TRCTActivity.this);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected TRCTPresenter createPresenter() {
        return new TRCTPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mCivHead = findViewById(R.id.civ_head);
        mClToParent = findViewById(R.id.cl_to_parent);
        // Keeps the title clear of the status bar under the full-screen immersion set in
        // initStatusBar.
        ScreenUtils.setMarginStatusView(mTitleView);
        mAcivToReject = findViewById(R.id.aciv_to_reject);
        mClVoice = findViewById(R.id.cl_voice);
        mClVoiceMute = findViewById(R.id.cl_voice_mute);
        mClVoiceHangup = findViewById(R.id.cl_voice_hangup);
        mClVoiceAmplify = findViewById(R.id.cl_voice_amplify);
        mClVideo = findViewById(R.id.cl_video);
        mClVideoCamera = findViewById(R.id.cl_video_camera);
        mClVideoHangup = findViewById(R.id.cl_video_hangup);
        mClVideoMask = findViewById(R.id.cl_video_mask);
        mClToReject = findViewById(R.id.cl_to_reject);
        mClToAnswer = findViewById(R.id.cl_to_answer);
        mTcvvMax = findViewById(R.id.tcvv_max);
        mTcvvMin = findViewById(R.id.tcvv_min);
        mActvName = findViewById(R.id.actv_name);
        mClHead = findViewById(R.id.cl_head);
        mAivVoiceMute = findViewById(R.id.aciv_voice_mute);
        mAivVoiceAmplify = findViewById(R.id.aciv_voice_amplify);
        mAivSwitchCamera = findViewById(R.id.aciv_video_camera);
        mACTVContent = findViewById(R.id.actv_content);

        if (TencentIMUtils.isMySender(mTRCTMessage)) {//是我发送的消息，就将对方的信息查询出来
            mPresenter.loadOtherUserInfo(mTRCTMessage.otherUserId);
        } else {
            mPresenter.loadOtherUserInfo(mTRCTMessage.userId);
        }
        getWindow().setBackgroundDrawableResource(R.color.colorFF17182A);

        mBRVMask = findViewById(R.id.brv_mask);
        // Horizontal and not reversed; the adapter is attached later by showTRCTView, for video
        // calls only.
        mBRVMask.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initData() {
        // Both views and the listener are set on the singleton before the room is resumed,
        // prepared or started below.
        mTRCTManger = TRCTManger.getInstance()
                .setMaxVideoView(mTcvvMax)
                .setMinVideoView(mTcvvMin)
                .buildListener();

        if (mTRCTManger.mIsInTheRoom) {
            mTRCTMessage = mTRCTManger.getTRCTMessage();
            mTRCTManger.updateTRCTVideo();
        } else if (!mTRCTManger.mIsPrepare) {
            //1.准备阶段
            mTRCTManger.prepareTRCT(mTRCTMessage);

            if (TencentIMUtils.isMySender(mTRCTMessage)) {
                //2.主动呼叫
                mTRCTManger.startTRTC();
            }
        }

        // Registers this screen's reactions to room events on the manager.
        mTRCTManger.setCallback(new TRCTManger.OnTRTCCloudCallback() {
            @Override
            public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
                // Any call error stops the ring and vibration.
                stopVoiceRing();
            }

            @Override
            public void onExitRoomSucceed(int value, V2TRCTMessage tiMessage, int reason) {
                LogUtils.w("TRCTActivity", "onExitRoom:" + tiMessage + "--" + reason);
            }

            @Override
            public void onRemoteUserEnterRoom(String s, V2TRCTMessage message) {
                // The remote user joined, so the panels switch to the connected layout.
                showCallingTRCTView();
            }

            @Override
            public void onExitRoomStart(V2TRCTMessage message, int reason) {
                // The final call message becomes an IM custom message stored on the manager, then
                // this screen closes with a result.
                mTRCTManger.setTIMMessage(TencentIMUtils.createV2CustomMessage(message));
                mViewModel.clickBackSetResult();
                stopVoiceRing();
            }

            @Override
            public void onConnectionTimedProgress(int time, V2TRCTMessage message) {
                // Elapsed call time, formatted by DateUtils.getTRCTTimeLength, goes into the
                // content text.
                UIUtils.setText(mACTVContent, DateUtils.getTRCTTimeLength(time));
            }
        });

        // Computed after the possible swap to the manager's message, so a resumed call uses the
        // role stored there.
        mIsMySend = TencentIMUtils.isMySender(mTRCTMessage);

        showTRCTView();
    }

    @Override
    protected void onResume() {
        // Coming back to this screen hides any floating call window made by createFloatWindows.
        super.onResume();
        //隐藏浮窗
        VoiceWindowManger.create().hideWindow();
    }

    /**
     * 显示视频界面
     */
    public void showTRCTView() {
        //通知出来
        notifyMute(mTRCTMessage);
        notifySpeaker(mTRCTMessage);
        // The sticker list and its adapter are set up only for video calls.
        if (V2TRCTMessage.isVideo(mTRCTMessage)) {
            mBRVMask.setVisibility(View.VISIBLE);
            initFURendererMaskAdapter();
        } else {
            mBRVMask.setVisibility(View.GONE);
        }
        // Per the inline comments, state 1 is a pending invitation and 7 a connected call; any
        // other state makes the manager exit the room.
        switch (mTRCTMessage.state) {
            case 1://邀请呀
                // Caller side: no answer or reject panel, only the voice or video controls while
                // waiting.
                if (mIsMySend) {//我发起的呼叫
                    mClToParent.setVisibility(View.GONE);
                    if (V2TRCTMessage.isVoice(mTRCTMessage)) {
                        mClVoice.setVisibility(View.VISIBLE);
                        mClVideo.setVisibility(View.GONE);
                        mTcvvMax.setVisibility(View.GONE);
                        mTcvvMin.setVisibility(View.GONE);
                    } else if (V2TRCTMessage.isVideo(mTRCTMessage)) {
                        mClVoice.setVisibility(View.GONE);
                        mClVideo.setVisibility(View.VISIBLE);
                        mTcvvMax.setVisibility(View.VISIBLE);
                        mTcvvMin.setVisibility(View.VISIBLE);
                    }
                } else {//别人给我发起呼叫
                    //播放铃声
                    playVoiceRing();
                    // Callee side: after ringing starts, the answer and reject panel is shown,
                    // plus both video views for a video invite.
                    mClToParent.setVisibility(View.VISIBLE);
                    if (V2TRCTMessage.isVideo(mTRCTMessage)) {
                        mTcvvMax.setVisibility(View.VISIBLE);
                        mTcvvMin.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 7://通话
                showCallingTRCTView();
                break;
            default://其他状态直接退出房间
                mTRCTManger.exitRoom();
                break;
        }
    }

    /**
     * 呼叫中状态显示view
     */
    private void showCallingTRCTView() {
        // Connected layout, reached from showTRCTView for state 7 and from onRemoteUserEnterRoom.
        // Voice shows the mute, speaker, hang-up and answer buttons. Video shows both views, the
        // camera switch, hang-up and sticker toggle, and hides the head area.
        mClToParent.setVisibility(View.GONE);
        if (V2TRCTMessage.isVoice(mTRCTMessage)) {//显示语音的控制面板
            mClVoice.setVisibility(View.VISIBLE);
            mClVideo.setVisibility(View.GONE);

            mClVoiceAmplify.setVisibility(View.VISIBLE);
            mClVoiceHangup.setVisibility(View.VISIBLE);
            mClVoiceMute.setVisibility(View.VISIBLE);//语音静音
            mClToAnswer.setVisibility(View.VISIBLE);
        } else if (V2TRCTMessage.isVideo(mTRCTMessage)) {//显示视频控制面板
            mTcvvMax.setVisibility(View.VISIBLE);
            mTcvvMin.setVisibility(View.VISIBLE);
            mClVoice.setVisibility(View.GONE);
            mClVideo.setVisibility(View.VISIBLE);
            mClVideoCamera.setVisibility(View.VISIBLE);//切换摄像头
            mClVideoHangup.setVisibility(View.VISIBLE);//取消通话
            mClVideoMask.setVisibility(View.VISIBLE);//贴纸
            mClHead.setVisibility(View.GONE);
        }
    }

    /**
     * 同步状态静音
     */
    private void notifyMute(V2TRCTMessage message) {
        if (message == null) {
            return;
        }
        UIUtils.setImageRes(mAivVoiceMute, mTRCTMessage.isMute ?
                R.mipmap.icon_trct_check_mute : R.mipmap.icon_trct_default_mute);
    }

    /**
     * 同步状态扬声器
     */
    public void notifySpeaker(V2TRCTMessage message) {
        if (message == null) {
            return;
        }
        UIUtils.setImageRes(mAivVoiceAmplify,
                mTRCTMessage.isSpeaker ?
                        R.mipmap.icon_trct_check_amplify : R.mipmap.icon_trct_default_amplify);
    }

    private void notifyCamera(V2TRCTMessage message) {
        if (message == null) {
            return;
        }
        // Front camera shows the default icon and back camera the checked one, the reverse of the
        // mute and speaker pairings.
        UIUtils.setImageRes(mAivSwitchCamera,
                mTRCTMessage.isFrontCamera ?
                        R.mipmap.icon_chat_video_default_camera : R.mipmap.icon_chat_video_check_camera);
    }

    /**
     * 附加贴纸
     */
    private void initFURendererMaskAdapter() {
        // The click handler maps the position straight to stickers.get(position), so the adapter
        // must keep this list's order.
        List<Sticker> stickers = StickerEnum.getStickers();
        TRCTMaskAdapter maskAdapter = new TRCTMaskAdapter(stickers);
        mBRVMask.setAdapter(maskAdapter);
        maskAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View clickView, int position) {
                // A click is dropped when there is no manager or no renderer.
                if (mTRCTManger != null && mTRCTManger.getFURenderer() != null) {
                    mTRCTManger.getFURenderer().getStickerModule().selectSticker(stickers.get(position));
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        mClToReject.setOnClickListener(this);
        mClToAnswer.setOnClickListener(this);
        mTcvvMax.setOnClickListener(this);
        mTcvvMin.setOnClickListener(this);
        mClVoiceHangup.setOnClickListener(this);
        mClVideoHangup.setOnClickListener(this);
        mClVoiceMute.setOnClickListener(this);
        mClVideoCamera.setOnClickListener(this);
        mClVoiceAmplify.setOnClickListener(this);
        mClVideoMask.setOnClickListener(this);
        // Title back does not end the call; it moves it into a floating window.
        mTitleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackClick(android.view.View view) {
                createFloatWindows();
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {

            }
        });
    }

    /**
     * 创建语音悬浮窗
     */
    private void createFloatWindows() {
        // Without overlay permission, a dialog sends the user to settings with the request code,
        // and onActivityResult calls this method again on return. With the permission, the manager
        // creates the window and clickBack leaves this screen.
        if (!PhoneUtils.isCanFloatingWindow()) {//判断是否能显示悬浮窗，设置一个shouldOpenFloatWindow的弹窗
            PermissionRequestDialog shouldOpenFloatWindow = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.hint))
                    .setDescText(DataUtils.getResString(R.string.should_gain_float_window_permission));
            shouldOpenFloatWindow.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(android.view.View view) {
                    mViewModel.startToSettingFloatWindowActivity(REQUEST_CODE_TO_FLOAT_WINDOW_ACTIVITY);
                }
            });
            shouldOpenFloatWindow.show();
        } else {
            if (mTRCTManger != null) {
                mTRCTManger.createFloatWindow();
            }
            mViewModel.clickBack();
        }
    }

    @Override
    public void resultOtherUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // The head image URL is built from the header field by QiuNiuManger.getUrlPath, and
            // the same profile is then stored on the manager.
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(userInfoBean
                    .header), mCivHead);
            UIUtils.setText(mActvName, userInfoBean.nickname);
            TRCTManger.getInstance()
                    .setOtherUserInfo(userInfoBean);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        int id = view.getId();
        // Both hang-up buttons share one path, and taps on the video views do nothing.
        if (id == R.id.cl_to_reject) {//拒绝
            clickReject();
        } else if (id == R.id.cl_to_answer) {//应答
            clickAnswer();
        } else if (id == R.id.tcvv_max) {
        } else if (id == R.id.tcvv_min) {
        } else if (id == R.id.cl_voice_hangup) {//语音挂断
            clickHangupOrCancel();
        } else if (id == R.id.cl_video_hangup) {//视频挂断
            clickHangupOrCancel();
        } else if (id == R.id.cl_voice_mute) {//静音
            setMute();
        } else if (id == R.id.cl_voice_amplify) {//扬声器
            setSpeaker();
        } else if (id == R.id.cl_video_camera) {//切换摄像头
            setCamera();
        } else if (id == R.id.cl_video_mask) {//贴纸
            clickMask();
        }
    }

    /**
     * Changes only visibility; the adapter was already attached by showTRCTView for video calls.
     */
    private void clickMask() {
        if (mBRVMask.getVisibility() == View.VISIBLE) {
            mBRVMask.setVisibility(View.GONE);
        } else {
            mBRVMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置静音
     */
    private void setMute() {
        // The flag on the shared message is flipped first, then republished without a state
        // change, then the icon is redrawn and the new value applied; setSpeaker and setCamera
        // follow the same order.
        mTRCTMessage.isMute = !mTRCTMessage.isMute;
        notifyTRCTMessage(mTRCTMessage.state);
        notifyMute(mTRCTMessage);
        mTRCTManger.setMute(mTRCTMessage.isMute);
    }

    /**
     * 设置扬声器
     */
    public void setSpeaker() {
        mTRCTMessage.isSpeaker = !mTRCTMessage.isSpeaker;
        notifyTRCTMessage(mTRCTMessage.state);
        notifySpeaker(mTRCTMessage);
        mTRCTManger.setSpeaker(mTRCTMessage.isSpeaker);
    }

    /**
     * 设置前后置摄像头
     */
    public void setCamera() {
        mTRCTMessage.isFrontCamera = !mTRCTMessage.isFrontCamera;
        notifyTRCTMessage(mTRCTMessage.state);
        notifyCamera(mTRCTMessage);
        // switchCamera takes no argument, and the isFrontCamera flag flipped above is what tracks
        // the current side.
        mTRCTManger.switchCamera();
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage msg) {
        LogUtils.w("onSendMessageSucceed-----------", "我发送消息成功了 ~~~~~");
    }

    /**
     * 应答
     */
    private void clickAnswer() {
        // The message is marked connected (7) and sent to the other party. The callee starts TRTC
        // here because initData starts it only for the caller.
        notifyTRCTMessage(7);
        sendMessage();
        stopVoiceRing();
        if (!mIsMySend) {//不是我发的，就是别人发的，那么我点击就是别人同意了 我同意 就直接能聊
            mTRCTManger.startTRTC();
        }
    }

    /**
     * 挂断或者取消
     */
    private void clickHangupOrCancel() {
        // The manager's mIsCalling flag decides: once connected the button hangs up with state 5,
        // and before that it cancels with state 2.
        if (mTRCTManger.mIsCalling) {
            clickHangup();
        } else {
            clickCancel();
        }
    }

    /**
     * 拒绝
     */
    private void clickReject() {
        // The new state is stored and sent to the peer before exitRoom is called.
        notifyTRCTMessage(3);
        sendMessage();
        exitActivity();
    }

    /**
     * 取消
     */
    private void clickCancel() {
        notifyTRCTMessage(2);
        sendMessage();
        exitActivity();
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        if (mTRCTManger == null) {
            return;
        }
        // The receiver is whichever id in the message is not mine. For example, with userId "a"
        // and otherUserId "b", a current user "a" sends to "b", and a current user "b" sends to
        // "a".
        String receiver = UserInfoHelp.get().getUserId().equals(mTRCTMessage.userId) ? mTRCTMessage.otherUserId : mTRCTMessage.userId;
        mTRCTManger.sendMessage(mTRCTMessage, receiver);
        LogUtils.w("sendMessage--===", mTRCTMessage + "--" + UserInfoHelp.get().getUserId());
    }


    @Override
    public void onSendMessageStart(V2TIMMessage v2TIMMessage) {
        LogUtils.w("TRTCm", "发送消息开始");
        // Looks up the receiver's profile so the sent message can be filed in the conversation
        // list with that user's face URL and nickname; an empty result files nothing.
        TencentIMUtils.getUserInfo(v2TIMMessage.getUserID(), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.w("TRTCm", "消息发送失败~");
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                LogUtils.w("TRTCm", "消息发送成功~" + DataUtils.getListSize(v2TIMUserFullInfos) + "----");
                if (DataUtils.isNotEmptyList(v2TIMUserFullInfos)) {
                    TencentConversationManger.get()
                            .putSendMessageConversationBox(v2TIMMessage,
                                    v2TIMUserFullInfos.get(0).getFaceUrl(),
                                    v2TIMUserFullInfos.get(0).getNickName());
                }
            }
        });
    }

    /**
     * 挂断
     */
    private void clickHangup() {
        notifyTRCTMessage(5);
        sendMessage();
        exitActivity();
    }

    /**
     * Shared state setter: notifyStates updates the message for the given state, then the manager
     * gets it. Every button handler calls this before sending or applying a change.
     */
    public void notifyTRCTMessage(int state) {
        TencentIMUtils.notifyStates(mTRCTMessage, state);
        mTRCTManger.setTRCTMessage(mTRCTMessage);
    }

    /**
     * Only exits the room; onExitRoomStart is where clickBackSetResult closes the screen.
     */
    private void exitActivity() {
        mTRCTManger.exitRoom();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("TRCTWindows--", "悬浮窗权限返回" + PhoneUtils.isCanFloatingWindow());
        // Back from the overlay settings: the floating window is retried if permission is now
        // granted, otherwise a toast asks for it.
        if (requestCode == REQUEST_CODE_TO_FLOAT_WINDOW_ACTIVITY) {
            if (PhoneUtils.isCanFloatingWindow()) {
                createFloatWindows();
            } else {
                showToast(R.string.please_open_float_windows_permission);
            }
        }
    }

    @Override
    public void onReceiveChatMessage(V2TIMMessage message) {
        super.onReceiveChatMessage(message);
    }

    /**
     * The empty override keeps system back from closing the call screen; the title back button is
     * the way out.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ring and vibration are stopped on destroy as well as in the error and exit callbacks.
        stopVoiceRing();
    }

    /**
     * 播放声音
     */
    private void playVoiceRing() {
        // Both preferences default to true, so ringing and vibration stay on until turned off; the
        // vibration call receives mIsMySend.
        if (SharedPreferencesHelp.create().getBoolean("key_message_hint_voice", true)) {
            RingPlayHelp.get().playRing();
        }
        if (SharedPreferencesHelp.create().getBoolean("key_message_hint_vibration", true)) {
            VibrateUtils.imTRCTVibrate(mIsMySend);
        }
    }

    /**
     * 停止声音
     */
    public void stopVoiceRing() {
        RingPlayHelp.get().stopRing();
        VibrateUtils.cancel();
    }
}
