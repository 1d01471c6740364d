/*
 * Runs a group chat room screen with up to five mic seats, a chat list, an audience strip and a
 * mini-game connection. initData binds chat and audience lists owned by the shared
 * GroupChatTRTCManger and asks the presenter for room info; resultGroupChatRoomInfo fills header
 * and seats, joins the IM group when needed and logs into the game SDK. Seat changes travel as
 * custom group messages: onSendMessageStart applies up, down and kick changes on the sender's
 * screen, and onReceiveChatMessage applies them elsewhere after checking the sender. Redraws read
 * the manager's seat state, so each change updates a seat bean before redrawing.
 */
package cn.obrilia.matching.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.DuyuLoginBean;
import cn.obrilia.comm.bean.GroupChatBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.GroupChatTRTCBean;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.bean.V2WheatGroupMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.ListenMusicManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.dialog.GameDialog;
import cn.obrilia.comm.weight.dialog.GroupUserInfoDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.comm.weight.dialog.PlayGameDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.GroupChatAudienceInfoAdapter;
import cn.obrilia.matching.adapter.GroupChatRoomAdapter;
import cn.obrilia.matching.contract.GroupChatRoomContract;
import cn.obrilia.matching.dialog.AudienceListDialog;
import cn.obrilia.matching.dialog.DownWheatDialog;
import cn.obrilia.matching.dialog.GroupChatShareDialog;
import cn.obrilia.matching.presenter.GroupChatRoomPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvalio.gamesdk.AnswerBean;
import com.ixvalio.gamesdk.CallBack;
import com.ixvalio.gamesdk.GroupPlay;
import com.ixvalio.gamesdk.NoticeBean;
import com.ixvalio.gamesdk.PlayerAnswerBean;
import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.QuestionBean;
import com.ixvalio.gamesdk.base.ControlCallback;
import com.ixvalio.gamesdk.base.GamePublicControl;
import com.ixvalio.gamesdk.base.GameStatusBean;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.garlerix.media.permission.IntentUtils;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊房间聊天（包括1-5麦）
 */
public class GroupChatRoomActivity extends BaseActivity<GroupChatRoomPresenter> implements GroupChatRoomContract.View {

    /**
     * Game type codes passed to mGamePublicControl.selectGame when the owner starts a game, and
     * compared with mGameType, which onGameStatus stores from the game server, to decide in
     * clickGame whether background music must be stopped first.
     */
    public static final int GAME_SONG = 1;
    public static final int GAME_IMAGE = 2;
    public static final int GAME_IDIOM = 3;
    public static final int GAME_IDIOM2 = 4;
    public static final int GAME_RIDDLE = 5;
    public static final int GAME_MOVIE = 6;
    public static final int GAME_QUESTION = 7;
    public static final int GAME_VOICE = 8;
    public static final int GAME_VOICE2 = 9;
    public static final int GAME_YOU_DRAW_I_GUESS = 10;
    public static final int GAME_WHO_IS_UNDERCOVER = 13;
    public static final int GAME_TOFU_KINGDOM = 14;
    public static final int GAME_GO_BANG = 12;

    /**
     * SOURCE retention means the annotation is dropped when compiling and has no effect on class
     * files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GameType {
    }

    /**
     * Request codes matched in onActivityResult: the group chat list page, the send-message page,
     * and the round trip to the overlay permission settings. They must stay distinct because
     * onActivityResult branches on them alone.
     */
    private final static int REQUEST_CODE_GROUP_CHAT_LIST = 1236;
    private final static int REQUEST_CODE_SEND_MESSAGE = 1235;
    private static final int REQUEST_CODE_CREATE_WINDOWS = 1478;
    /**
     * 请求上麦间隔
     */
    private static final int REQUEST_WHEAT_INTERVAL_LENGTH = 60 * 1000;
    /**
     * 请求上麦间隔结束的消息标识
     */
    private static final int REQUEST_WHEAT_WHAT = 100;
    private AppCompatTextView mAtvUserCount;// 观众人数
    private AppCompatTextView mAtvMessage;// 底部消息文本
    private AppCompatImageView mAivMore;// 更多
    private AppCompatTextView mAtvName;
    private AppCompatTextView mAtvNumber;// 群号
    private AppCompatImageView mAivWheat;// 上下麦
    private AppCompatImageView mAivWheatVideo;// 开关视频
    private AppCompatImageView mAivWheatVoice;// 开关音频
    private TextView mAtvWheatVideoWord;// the words over the two switches
    private TextView mAtvWheatVoiceWord;
    private AppCompatImageView mAivBackground;// 背景图
    private AppCompatTextView mAtvEmptyLoad;// 获取数据失败加载按钮
    private AppCompatTextView mAtvMoreRoom;// 更多房间
    private AppCompatImageView mAivZoom;// 缩小
    private AppCompatImageView mAivCloseEmpty;// 获取数据失败的关闭按钮
    private AppCompatTextView mAtvNotice;// 系统通知文本

    /**
     * Obtained from the process-wide getInstance() in initData; holds the seat beans, chat list,
     * audience list, join state and game control that this screen reads and redraws from.
     */
    private GroupChatTRTCManger mGroupChatTRTCManger;

    /**
     * Its children are matched by id in initAnchorView and walked by index in updateAnchorView,
     * where child index 0 to 4 stands for seat 1 to 5.
     */
    private ConstraintLayout mClAnchorParent;// 主播人数父布局（包括1-5麦）

    private RecyclerView mRvGroupChat;// 群聊列表
    private AppCompatTextView mAtvNewMessage;// 收到群聊新消息
    private RecyclerView mRvHead;

    private LinearLayoutManager mGroupChatLayoutManger;
    private BaseImageView mBivLike;
    private BaseImageView mBivEmoji;
    private ConstraintLayout mClVoiceVideoParent;

    /**
     * Each of the five seat groups holds a video container with its TXCloudVideoView, a voice
     * container with avatar, name and mute icon, a plus button and a speaking animation.
     * initAnchorView fills them from one inflated item layout per seat; the TXCloudVideoView of a
     * seat is also the key the manager uses to find that seat's bean.
     */
    private ConstraintLayout mClChildAnchorVideoParent1;// 视频时的麦位父布局
    private TXCloudVideoView mClChildAnchorTXVideo1;// 视频View
    private ConstraintLayout mClChildAnchorVoiceParent1;// 音频时的麦位父布局
    private CircleImageView mCivChildAnchorVoiceHead1;

    private AppCompatTextView mAtvChildAnchorVoiceName1;
    private AppCompatImageView mAivChildAnchorVoiceStatus1;
    private AppCompatImageView mAivChildAnchorAdd1;
    private AppCompatImageView mAivChildVideoSoundStatus1;
    private LottieAnimationView mLavAnimation1;

    private ConstraintLayout mClChildAnchorVideoParent2;
    private TXCloudVideoView mClChildAnchorTXVideo2;
    private ConstraintLayout mClChildAnchorVoiceParent2;
    private CircleImageView mCivChildAnchorVoiceHead2;
    private AppCompatTextView mAtvChildAnchorVoiceName2;
    private AppCompatImageView mAivChildAnchorVoiceStatus2;
    private AppCompatImageView mAivChildAnchorAdd2;
    private AppCompatImageView mAivChildVideoSoundStatus2;
    private LottieAnimationView mLavAnimation2;

    private ConstraintLayout mClChildAnchorVideoParent3;
    private TXCloudVideoView mClChildAnchorTXVideo3;
    private ConstraintLayout mClChildAnchorVoiceParent3;
    private CircleImageView mCivChildAnchorVoiceHead3;
    private AppCompatTextView mAtvChildAnchorVoiceName3;
    private AppCompatImageView mAivChildAnchorVoiceStatus3;
    private AppCompatImageView mAivChildAnchorAdd3;
    private AppCompatImageView mAivChildVideoSoundStatus3;
    private LottieAnimationView mLavAnimation3;

    private ConstraintLayout mClChildAnchorVideoParent4;
    private TXCloudVideoView mClChildAnchorTXVideo4;
    private ConstraintLayout mClChildAnchorVoiceParent4;
    private CircleImageView mCivChildAnchorVoiceHead4;
    private AppCompatTextView mAtvChildAnchorVoiceName4;
    private AppCompatImageView mAivChildAnchorVoiceStatus4;
    private AppCompatImageView mAivChildAnchorAdd4;
    private AppCompatImageView mAivChildVideoSoundStatus4;
    private LottieAnimationView mLavAnimation4;

    private ConstraintLayout mClChildAnchorVideoParent5;// 视频时的麦位父布局
    private TXCloudVideoView mClChildAnchorTXVideo5;// 视频View
    private ConstraintLayout mClChildAnchorVoiceParent5;// 音频时的麦位父布局
    private CircleImageView mCivChildAnchorVoiceHead5;

    private AppCompatTextView mAtvChildAnchorVoiceName5;
    private AppCompatImageView mAivChildAnchorVoiceStatus5;
    private AppCompatImageView mAivChildAnchorAdd5;
    private AppCompatImageView mAivChildVideoSoundStatus5;
    private LottieAnimationView mLavAnimation5;

    private ConstraintLayout mClData;
    private AppCompatTextView mAtvStatus;
    private AppCompatImageView mAivNotUser;
    private CircleImageView mCivHead;
    private RoundRadiusLayout mRrlHeadParent;
    private AppCompatTextView mAtvSwitchCamera;
    private ConstraintLayout mClEmptyParent;
    private ConstraintLayout mClLottie;

    /**
     * Same list instance as the manager's chat data, handed to the adapter, so
     * smoothScrollToBottom, updateNewMessage and the scroll listener all measure the list the
     * adapter shows.
     */
    private List<GroupChatBean> mGroupChatData;
    private GroupChatRoomAdapter mGroupChatAdapter;
    /**
     * The manager's audience list, shared with mAudienceInfoAdapter; loadUserInfo clears and
     * refills it in place rather than replacing it, so the adapter keeps seeing the same instance.
     */
    private List<GroupChatRoomInfo.AudienceInfo> mAudienceInfoData;
    private GroupChatAudienceInfoAdapter mAudienceInfoAdapter;
    private String mGroupId;
    /**
     * Cleared by a finger drag on the chat list; set again when the last item becomes fully
     * visible, when the new-message pill is tapped, when the local user sends a text, image or
     * emoji, and on onResume. While true, refreshes jump to the bottom and the pill stays hidden.
     */
    private boolean isAutoScrollChat = true;// 是否自动上拉
    private String mGroupNotice;
    /**
     * Starts from the server's userCount, then moves by one on audience joins and removals and by
     * the count given to onReceiveNewMessage. updateReadAudienceInfoCount clamps it to zero or
     * more before display.
     */
    private int mAudienceInfoCount;
    private AppCompatImageView mAivMusic;
    /**
     * Entry source read from the intent; when non-empty, resultGroupChatRoomInfo sends an
     * analytics event with it and the room name.
     */
    private String mJumpType;// 跳转类型
    /**
     * Draft text passed to the send-message page and read back from its result; cleared only after
     * a text message is actually sent, so a cancelled send keeps the draft for the next opening.
     */
    private String mLastTextMessage;
    /**
     * 当前群聊房间是否是我自己；
     */
    private boolean isMineGroupOwner;
    /**
     * Seeded from hasFollow in loadAnchorInfo and replaced by the presenter's result; decides both
     * the status button text and whether tapping it follows or asks to unfollow.
     */
    private boolean isFollow;
    /**
     * Group id from the room info response, used as the game socket session id, so the game cannot
     * connect before room info arrives.
     */
    private String mRoomId;


    /**
     * 是否能请求上麦
     */
    private boolean isCanRequestUpWheat = true;
    private String mHeadFaceUrl;
    private String mGroupName;
    /**
     * Seat number of the local user when seated, set from the seat index in loadAnchorInfo or from
     * an up-wheat message; the bottom wheat button passes it to downWheat. Stays 0 until the user
     * takes a seat.
     */
    private int mMineSeatNumber = 0;

    /**
     * Game objects created lazily: mGroupPlay in initGroupPlay and mGamePublicControl on the first
     * socketDuYu, then reused on every reconnect.
     */
    private GroupPlay mGroupPlay;
    private GamePublicControl mGamePublicControl;

    /**
     * Runs on the main looper. Message REQUEST_WHEAT_WHAT ends the mic-request cooldown started by
     * sendRequestWheatHandlerMessage; the same handler also carries mGameRunnable. Returning false
     * leaves the message to the Handler's own handleMessage, which does nothing here.
     */
    private final Handler mMessageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REQUEST_WHEAT_WHAT) {
                isCanRequestUpWheat = true;
            }
            return false;
        }
    });
    /**
     * Uid of the seat at index 0 in the room info. It is the receiver of mic requests and the
     * sender that isSentByOwner accepts for invite, kick and seat messages; empty until room info
     * loads.
     */
    private String mOwnerUserId;// 群主ID
    /**
     * Created fresh on every successful game socket connection, so it is null until the first
     * connection succeeds.
     */
    private GameDialog mGameDialog;
    /**
     * Game socket state: true after onConnectSuccess and false after a failure or close; the game
     * button reconnects instead of opening a game when it is false.
     */
    private boolean isSocketDuYu;

    /**
     * Posted 200 ms after room info when the group was already joined, so the list jumps to the
     * newest message after layout; removed in onDestroy.
     */
    private final Runnable mSmoothBottomRunnable = new Runnable() {
        @Override
        public void run() {
            smoothScrollToBottom();
        }
    };

    @Override
    public void initStatusBar() {
        // 状态栏设置成透明
        setFullBackgroundImmersion();
    }

    /**
     * Empty body, so the system back key does nothing; leaving goes through the exit, dismiss or
     * float window paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_room;
    }

    /**
     * 进入页面动画
     *
     * @return 动画资源id R.anim.anim_bottom_to_center
     */
    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    /**
     * 退出页面动画
     *
     * @return 动画资源id R.anim.anim_center_to_bottom
     */
    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected GroupChatRoomPresenter createPresenter() {
        return new GroupChatRoomPresenter(this);
    }

    /**
     * Checks camera and microphone together. With both already granted it still goes through
     * requestPermission, so super.initPermission runs only from onAllow; otherwise an explanation
     * dialog comes first, and cancelling it closes the screen with a toast.
     */
    @Override
    protected void initPermission() {
        if (PermissionCompat.hasPermission(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
            requestPermission();
        } else {
            PermissionRequestDialog permissionDialog = new PermissionRequestDialog(this)
                    .setTitleText(
                            DataUtils.getResString(R.string.request_camera_audio_permission_title))
                    .setDescText(
                            DataUtils.getResString(R.string.request_camera_audio_permission_desc));
            permissionDialog.show();
            permissionDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View v) {
                    requestPermission();
                }

                @Override
                public void onClickCancelView(View v) {
                    mViewModel.clickBack();
                    showToast(R.string.camera_audio_permission_failed);
                }
            });
        }

    }

    /**
     * Three outcomes for the camera and microphone request: all granted continues into the base
     * class's initPermission, a plain denial closes the screen with a toast, and a permanent
     * denial offers the settings dialog.
     */
    private void requestPermission() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                GroupChatRoomActivity.super.initPermission();
            }

            @Override
            public void onNoAllow(List<String> permissionDenied) {
                mViewModel.clickBack();
                showToast(R.string.camera_audio_permission_failed);
            }

            @Override
            public void onForbid(List<String> permissionDeniedForEver) {
                showPermissionDialog();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * For a permanently denied permission: the first button opens the app's system settings, the
     * second finishes this screen; both dismiss the dialog.
     */
    private void showPermissionDialog() {
        showForbidPermissionDialog(
                DataUtils.getResString(cn.obrilia.comm.R.string.camera_audio),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        IntentUtils.openActivityApplyCenter(GroupChatRoomActivity.this);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        finish();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Order matters here: mClAnchorParent must be found before initAnchorView walks its children,
     * and mBivLike before initLottieAnimation attaches its click listener.
     */
    @Override
    protected void initView() {
        // 更多
        mAivMore = findViewById(R.id.aiv_more);
        // Pushes the more button below the status bar, needed because initStatusBar makes the
        // screen draw behind a transparent status bar.
        ScreenUtils.setMarginStatusView(mAivMore);
        mRrlHeadParent = findViewById(R.id.rrl_head_parent);
        mRrlHeadParent.setCornerRadius(ScreenUtils.dp2px(this, 35));
        // 观众人数
        mAtvUserCount = findViewById(R.id.atv_user_count);
        mAtvMessage = findViewById(R.id.atv_message);// 底部消息文本
        mRvGroupChat = findViewById(R.id.rv_group_chat);// 群聊列表
        mGroupChatLayoutManger = new LinearLayoutManager(this);
        mRvGroupChat.setLayoutManager(mGroupChatLayoutManger);
        mClAnchorParent = findViewById(R.id.cl_anchor_parent);// 麦序父布局
        mAtvNewMessage = findViewById(R.id.atv_new_message);// 新消息
        mAtvNewMessage.setBackgroundDrawable(
                UIUtils.getRoundDrawable(R.color.colorWhite));
        // 名字、群号
        mAtvName = findViewById(R.id.atv_name);
        mAtvNumber = findViewById(R.id.atv_number);
        mClData = findViewById(R.id.cl_data);
        mAtvStatus = findViewById(R.id.atv_status);// 解除封印|关注|已关注
        mAivNotUser = findViewById(R.id.aiv_not_user);// 暂无观众加入群聊
        mRvHead = findViewById(R.id.rv_head);// 观众头像
        // Horizontal list of audience avatars, backed by the manager's audience list once
        // initAudienceAdapter runs.
        mRvHead.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAivWheat = findViewById(R.id.aiv_wheat);// 上下麦
        mAivWheatVideo = findViewById(R.id.aiv_video);// 开关视频
        mAivWheatVoice = findViewById(R.id.aiv_voice);// 开关音频
        mAtvWheatVideoWord = findViewById(R.id.atv_video_word);
        mAtvWheatVoiceWord = findViewById(R.id.atv_voice_word);
        mAtvMoreRoom = findViewById(R.id.atv_more_room);// 更多房间
        mAivZoom = findViewById(R.id.aiv_zoom);// 缩小
        mCivHead = findViewById(R.id.civ_head);
        mAtvNotice = findViewById(R.id.atv_notice);
        mAtvSwitchCamera = findViewById(R.id.atv_switch_camera);
        mAivBackground = findViewById(R.id.aiv_background);
        mClVoiceVideoParent = findViewById(R.id.cl_voice_video);
        mBivEmoji = findViewById(R.id.biv_emoji);
        mBivLike = findViewById(R.id.biv_like);
        mAivMusic = findViewById(R.id.aiv_music);// 音乐


        initAnchorView();
        initLottieAnimation();

        mAivPlayGame = findViewById(R.id.aiv_play_game);
        mClEmptyParent = findViewById(R.id.cl_empty_parent);
        mAivCloseEmpty = findViewById(R.id.aiv_close_empty);
        mAtvEmptyLoad = findViewById(R.id.atv_empty_load);// 重新加载
    }

    /**
     * Finds the container for the floating like animations and makes every like tap spawn one.
     */
    private void initLottieAnimation() {
        mClLottie = findViewById(R.id.cl_lottie);
        mBivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLottieAnimation();
            }
        });
    }

    /**
     * Each tap adds its own animation view, so rapid taps play several at once; every view removes
     * itself when its animation ends. addView must come first, because getLayoutParams returns the
     * default parameters that the container assigns on adding.
     */
    private void clickLottieAnimation() {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(this);
        mClLottie.addView(lottieAnimationView);//增加子view
        ViewGroup.LayoutParams params = lottieAnimationView.getLayoutParams();
        lottieAnimationView.setBackgroundResource(R.color.colorTransparent);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lottieAnimationView.setLayoutParams(params);
        // Math.random() is in [0, 1), so the product plus one lies in [1, 9) and the cast gives 1
        // to 8; for example 0.99 gives 8.92, index 8, and the asset group_chat_like_anim_8.json.
        int finalIndex = (int) (Math.random() * 8 + 1);
        LogUtils.w("clickLottieAnimation-----", finalIndex + "---");
        if (finalIndex < 0) {
            finalIndex = 1;
        } else if (finalIndex > 9) {
            finalIndex = 9;
        }
        lottieAnimationView.setAnimation(
                "group_chat_like_anim_" + finalIndex + ".json");
        LogUtils.w("clickLottieAnimation--", finalIndex + "---group_chat_like_anim_" + finalIndex + ".json");
        // A repeat count of 0 plays once, so onAnimationEnd fires and the view is removed instead
        // of piling up in the container.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mClLottie.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Walks the anchor container's children and, for each seat container matched by id, inflates
     * one seat item, caches its views in that seat's fields and wires clicks. A seat container
     * missing from the layout leaves its fields null. Seat 1 is the owner seat: its plus button
     * stays hidden and has no listener, and it gets a larger avatar and animation.
     */
    private void initAnchorView() {
        int childCount = mClAnchorParent.getChildCount();

        ConstraintLayout cla1 = findViewById(R.id.cl_anchor_1);
        ConstraintLayout cla2 = findViewById(R.id.cl_anchor_2);
        ConstraintLayout cla3 = findViewById(R.id.cl_anchor_3);
        ConstraintLayout cla4 = findViewById(R.id.cl_anchor_4);
        ConstraintLayout cla5 = findViewById(R.id.cl_anchor_5);

        for (int i = 0; i < childCount; i++) {
            View childAt = mClAnchorParent.getChildAt(i);
            if (childAt.getId() == R.id.cl_anchor_1) {
                // Inflated against mClAnchorParent without attaching, so it gets that parent's
                // layout parameters while being added to its own seat container below.
                View childView = createAnchorChildView();
                mClChildAnchorVideoParent1 = childView.findViewById(R.id.cl_video);// 视频时的麦位父布局
                mClChildAnchorTXVideo1 = childView.findViewById(R.id.tvv_video);// 视频View
                mAivChildVideoSoundStatus1 = childView.findViewById(R.id.aiv_video_sound_status);
                mClChildAnchorVoiceParent1 = childView.findViewById(R.id.cl_voice);// 音频时的麦位父布局

                mCivChildAnchorVoiceHead1 = childView.findViewById(R.id.civ_head);
                mAtvChildAnchorVoiceName1 = childView.findViewById(R.id.atv_name);
                mAivChildAnchorVoiceStatus1 = childView.findViewById(R.id.aiv_voice_status);
                mAivChildAnchorAdd1 = childView.findViewById(R.id.aiv_add_anchor);
                mLavAnimation1 = childView.findViewById(R.id.lav_animation);

                mAivChildAnchorAdd1.setVisibility(View.GONE);// 先不显示

                // Owner seat sizing: 110 dp avatar, 242 dp speaking animation and 5 dp padding
                // around its mute icon.
                UIUtils.setLayoutSize(mCivChildAnchorVoiceHead1,
                        ScreenUtils.dp2px(this, 110), ScreenUtils.dp2px(this, 110));
                int padding = ScreenUtils.dp2px(this, 5);
                UIUtils.setLayoutSize(mLavAnimation1,
                        ScreenUtils.dp2px(this, 242), ScreenUtils.dp2px(this, 242));
                mAivChildAnchorVoiceStatus1.setPadding(padding, padding, padding, padding);
                cla1.addView(childView);
                // Video and voice containers both pass the seat's TXCloudVideoView, which
                // clickAnchorView uses to look up the seat bean.
                mClChildAnchorVideoParent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo1);
                    }
                });
                mClChildAnchorVoiceParent1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo1);
                    }
                });
            } else if (childAt.getId() == R.id.cl_anchor_2) {
                View childView = createAnchorChildView();
                mClChildAnchorVideoParent2 = childView.findViewById(R.id.cl_video);// 视频时的麦位父布局
                mClChildAnchorTXVideo2 = childView.findViewById(R.id.tvv_video);// 视频View


                mAivChildVideoSoundStatus2 = childView.findViewById(R.id.aiv_video_sound_status);
                mClChildAnchorVoiceParent2 = childView.findViewById(R.id.cl_voice);// 音频时的麦位父布局

                mCivChildAnchorVoiceHead2 = childView.findViewById(R.id.civ_head);
                mAtvChildAnchorVoiceName2 = childView.findViewById(R.id.atv_name);
                mAivChildAnchorVoiceStatus2 = childView.findViewById(R.id.aiv_voice_status);
                mAivChildAnchorAdd2 = childView.findViewById(R.id.aiv_add_anchor);
                mLavAnimation2 = childView.findViewById(R.id.lav_animation);


                cla2.addView(childView);
                // Tapping the plus on an empty seat requests that specific seat number; the bottom
                // buttons pass 0 instead.
                mAivChildAnchorAdd2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRequestUpWheat(2);
                    }
                });
                mClChildAnchorVideoParent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo2);
                    }
                });
                mClChildAnchorVoiceParent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo2);
                    }
                });
            } else if (childAt.getId() == R.id.cl_anchor_3) {
                View childView = createAnchorChildView();
                mClChildAnchorVideoParent3 = childView.findViewById(R.id.cl_video);// 视频时的麦位父布局
                mClChildAnchorTXVideo3 = childView.findViewById(R.id.tvv_video);// 视频View


                mAivChildVideoSoundStatus3 = childView.findViewById(R.id.aiv_video_sound_status);
                mClChildAnchorVoiceParent3 = childView.findViewById(R.id.cl_voice);// 音频时的麦位父布局

                mCivChildAnchorVoiceHead3 = childView.findViewById(R.id.civ_head);
                mAtvChildAnchorVoiceName3 = childView.findViewById(R.id.atv_name);
                mAivChildAnchorVoiceStatus3 = childView.findViewById(R.id.aiv_voice_status);
                mAivChildAnchorAdd3 = childView.findViewById(R.id.aiv_add_anchor);
                mLavAnimation3 = childView.findViewById(R.id.lav_animation);

                cla3.addView(childView);
                mAivChildAnchorAdd3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRequestUpWheat(3);
                    }
                });
                mClChildAnchorVideoParent3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo3);
                    }
                });
                mClChildAnchorVoiceParent3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo3);
                    }
                });
            } else if (childAt.getId() == R.id.cl_anchor_4) {
                View childView = createAnchorChildView();
                mClChildAnchorVideoParent4 = childView.findViewById(R.id.cl_video);// 视频时的麦位父布局
                mClChildAnchorTXVideo4 = childView.findViewById(R.id.tvv_video);// 视频View


                mAivChildVideoSoundStatus4 = childView.findViewById(R.id.aiv_video_sound_status);
                mClChildAnchorVoiceParent4 = childView.findViewById(R.id.cl_voice);// 音频时的麦位父布局

                mCivChildAnchorVoiceHead4 = childView.findViewById(R.id.civ_head);
                mAtvChildAnchorVoiceName4 = childView.findViewById(R.id.atv_name);
                mAivChildAnchorVoiceStatus4 = childView.findViewById(R.id.aiv_voice_status);
                mAivChildAnchorAdd4 = childView.findViewById(R.id.aiv_add_anchor);
                mLavAnimation4 = childView.findViewById(R.id.lav_animation);

                cla4.addView(childView);
                mAivChildAnchorAdd4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRequestUpWheat(4);
                    }
                });
                mClChildAnchorVideoParent4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo4);
                    }
                });
                mClChildAnchorVoiceParent4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo4);
                    }
                });
            } else if (childAt.getId() == R.id.cl_anchor_5) {
                View childView = createAnchorChildView();
                mClChildAnchorVideoParent5 = childView.findViewById(R.id.cl_video);// 视频时的麦位父布局
                mClChildAnchorTXVideo5 = childView.findViewById(R.id.tvv_video);// 视频View


                mAivChildVideoSoundStatus5 = childView.findViewById(R.id.aiv_video_sound_status);
                mClChildAnchorVoiceParent5 = childView.findViewById(R.id.cl_voice);// 音频时的麦位父布局

                mCivChildAnchorVoiceHead5 = childView.findViewById(R.id.civ_head);
                mAtvChildAnchorVoiceName5 = childView.findViewById(R.id.atv_name);
                mAivChildAnchorVoiceStatus5 = childView.findViewById(R.id.aiv_voice_status);
                mAivChildAnchorAdd5 = childView.findViewById(R.id.aiv_add_anchor);
                mLavAnimation5 = childView.findViewById(R.id.lav_animation);


                cla5.addView(childView);
                mAivChildAnchorAdd5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRequestUpWheat(5);
                    }
                });
                mClChildAnchorVideoParent5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo5);
                    }
                });
                mClChildAnchorVoiceParent5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAnchorView(mClChildAnchorTXVideo5);
                    }
                });
            }
            // Logs the child count, this child's id and the five seat container ids, for matching
            // layout ids against seats.
            LogUtils.w("loadAnchorView--",
                    mClAnchorParent.getChildCount() + "--" + mClAnchorParent.getChildAt(i).getId() + "\n1:" + cla1.getId()
                            + "\n2:" + cla2.getId()
                            + "\n3:" + cla3.getId()
                            + "\n4:" + cla4.getId()
                            + "\n5:" + cla5.getId());
        }
    }

    /**
     * Resumes the manager and turns auto-scroll back on, so messages that arrived while paused are
     * shown and the list jumps to the newest.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGroupChatTRTCManger != null) {
            mGroupChatTRTCManger.onResume();
        }
        isAutoScrollChat = true;
        notifyGroupRoomChatAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGroupChatTRTCManger != null) {
            mGroupChatTRTCManger.onPause();
        }
    }

    /**
     * Seat item views are inflated without attaching so each can be added to its own seat
     * container.
     */
    private View createAnchorChildView() {
        return LayoutInflater.from(this).inflate(R.layout.item_group_room_preview_view, mClAnchorParent, false);
    }

    /**
     * Maps the tapped video view to an index in the manager's anchor list; -1 means no bean uses
     * this view and the tap is ignored. A seated non-owner tapping their own seat gets a
     * leave-seat dialog that calls downWheat; any other tap goes to clickUserInfo, which ignores
     * the local user, so the owner tapping their own seat does nothing.
     */
    private void clickAnchorView(TXCloudVideoView TXCloudVideoView) {
        List<GroupChatTRTCBean> anchorData = mGroupChatTRTCManger.getAnchorData();
        int previewVideoIndex = mGroupChatTRTCManger.getPreviewVideoIndex(TXCloudVideoView);
        if (previewVideoIndex <= -1) {
            return;
        }
        // The index comes from the same manager, so it is taken to be a valid position in
        // getAnchorData().
        GroupChatTRTCBean bean = anchorData.get(previewVideoIndex);
        if (bean != null && bean.seat != null) {
            GroupChatRoomInfo.Seat seat = bean.seat;
            if (UserInfoHelp.get().isMy(seat.uid) && !isMineGroupOwner) {
                // 下麦
                DownWheatDialog downWheatDialog = new DownWheatDialog(this);
                downWheatDialog.setOnClickDownWheatListener(new DownWheatDialog.OnClickDownWheatListener() {
                    @Override
                    public void onClickDownWheat(View v) {
                        mPresenter.downWheat(mGroupId, seat.uid, seat.seatNumber);
                    }
                });
                downWheatDialog.show();
            } else {
                // 个人资料
                clickUserInfo(bean.seat.uid);
            }
        }
    }

    /**
     * Index 0 to 4 maps to the seat 1 to 5 video view; any other index yields null. Used to bind a
     * seat bean to its view when building GroupChatTRTCBean.
     */
    private TXCloudVideoView getTXCloudVideoView(int index) {
        TXCloudVideoView mVideoView = null;
        switch (index) {
            case 0:
                mVideoView = mClChildAnchorTXVideo1;
                break;
            case 1:
                mVideoView = mClChildAnchorTXVideo2;
                break;
            case 2:
                mVideoView = mClChildAnchorTXVideo3;
                break;
            case 3:
                mVideoView = mClChildAnchorTXVideo4;
                break;
            case 4:
                mVideoView = mClChildAnchorTXVideo5;
                break;
        }
        return mVideoView;
    }

    /**
     * The manager is fetched first because every later step reads from it. The cooldown flag
     * starts false when the manager already reports the local user as seated. Both adapters must
     * exist before initEvent attaches listeners to them, and room info is requested last.
     */
    @Override
    protected void initData() {
        mGroupId = mIntent.getStringExtra("key_group_id");
        mJumpType = mIntent.getStringExtra("key_jump_type");
        // A missing group id falls back to the fixed id passed here.
        mGroupId = DataUtils.getCheckNullString(mGroupId, "252");
        // The manager is keyed by the numeric form of the group id, built and given its listener
        // in one chain.
        mGroupChatTRTCManger = GroupChatTRTCManger.getInstance().build(NumberUtils.stringToInt(mGroupId)).buildListener();
        isCanRequestUpWheat = !mGroupChatTRTCManger.isMineAnchor();
        LogUtils.w("initData", "mGroupId:" + mGroupId + "---" + NumberUtils.stringToInt(mGroupId));
        updateReadAudienceInfoCount();
        mGroupChatData = mGroupChatTRTCManger.getChatData();
        mGroupChatAdapter = new GroupChatRoomAdapter(this, mGroupChatData);
        mGroupChatAdapter.setShowDefaultDataNetView(false);
        mRvGroupChat.setAdapter(mGroupChatAdapter);
        initAudienceAdapter();
        mPresenter.loadGroupChatRoomInfo(mGroupId);
    }

    /**
     * Binds the avatar strip to the manager's audience list; loadUserInfo and the add and remove
     * helpers change that same list.
     */
    private void initAudienceAdapter() {
        mAudienceInfoData = mGroupChatTRTCManger.getAudienceInfoData();
        mAudienceInfoAdapter = new GroupChatAudienceInfoAdapter(this, mAudienceInfoData);
        mRvHead.setAdapter(mAudienceInfoAdapter);
    }

    /**
     * 更新浏览数量
     */
    private void updateReadAudienceInfoCount() {
        mAudienceInfoCount = Math.max(mAudienceInfoCount, 0);
        UIUtils.setText(mAtvUserCount, DataUtils.getResString(R.string.how_long_people_create_s, "" + mAudienceInfoCount));
    }

    /**
     * Asks the presenter to join the IM group; onJoinGroupChatSucceed, the contract's join-success
     * callback, then loads group info.
     */
    private void joinGroupChat() {
        mPresenter.joinGroupChat(mGroupId);
        mPresenter.joinGroupChat(mGroupId, null);
    }

    /**
     * 更新主播View状态
     */
    private void updateAnchorView() {
        int childCount = mClAnchorParent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            int seatNumber = GroupChatRoomInfo.Seat.getSeatNumber(i);
            boolean hasSeatNumber = mGroupChatTRTCManger.hasSeatNumber(seatNumber);
            GroupChatTRTCBean bean = mGroupChatTRTCManger.findBeanBySeatNumber(seatNumber);
            if (i == 0) {
                mAivChildAnchorAdd1.setVisibility(View.GONE);
                if (hasSeatNumber) {
                    if (bean.isVideo) {
                        mClChildAnchorVideoParent1.setVisibility(View.VISIBLE);
                        mClChildAnchorVoiceParent1.setVisibility(View.GONE);
                    } else {
                        mClChildAnchorVoiceParent1.setVisibility(View.VISIBLE);
                        mClChildAnchorVideoParent1.setVisibility(View.GONE);
                        // Voice mode only: avatar, border colour, speaking animation and name are
                        // refreshed; in video mode the video view shows the user instead.
                        GlideManger.get().loadHeadImage(
                                QiuNiuManger.getUrlPath(bean.seat.header), mCivChildAnchorVoiceHead1);
                        setSeatHeadColor(mCivChildAnchorVoiceHead1, mLavAnimation1, bean);
                        // The local user's name is drawn in a highlight colour and reads as the
                        // "me" string; others are drawn in white.
                        if (UserInfoHelp.get().isMy(bean.seat.uid)) {
                            mAtvChildAnchorVoiceName1.setTextColor(UIUtils.getColor(R.color.colorFFEF995E));
                        } else {
                            mAtvChildAnchorVoiceName1.setTextColor(UIUtils.getColor(R.color.colorWhite));
                        }
                        UIUtils.setText(mAtvChildAnchorVoiceName1, UserInfoHelp.get().isMy(bean.seat.uid) ?
                                DataUtils.getResString(R.string.me) : DataUtils.getResString(R.string.group_owner_name, bean.seat.nickname));
                    }
                    // Both mute icons get the same image on every redraw; only their visibility
                    // follows bean.isVoice.
                    UIUtils.setImageRes(mAivChildAnchorVoiceStatus1, R.mipmap.icon_group_room_owner_voice_close);
                    UIUtils.setImageRes(mAivChildVideoSoundStatus1, R.mipmap.icon_group_room_owner_voice_close);
                    mAivChildVideoSoundStatus1.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                    mAivChildAnchorVoiceStatus1.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                } else {
                    mAivChildAnchorAdd1.setVisibility(View.GONE);// 群主不显示+号
                    mClChildAnchorVideoParent1.setVisibility(View.GONE);
                    mClChildAnchorVoiceParent1.setVisibility(View.GONE);
                }
            } else if (i == 1) {
                // Seats 2 to 5 follow the same rules as each other: hide the plus while taken,
                // show it when empty, and name the occupant through setNickNameText.
                if (hasSeatNumber) {
                    mAivChildAnchorAdd2.setVisibility(View.GONE);
                    if (bean.isVideo) {
                        mClChildAnchorVideoParent2.setVisibility(View.VISIBLE);
                        mClChildAnchorVoiceParent2.setVisibility(View.GONE);
                    } else {
                        mClChildAnchorVoiceParent2.setVisibility(View.VISIBLE);
                        mClChildAnchorVideoParent2.setVisibility(View.GONE);
                        GlideManger.get().loadHeadImage(
                                QiuNiuManger.getUrlPath(bean.seat.header), mCivChildAnchorVoiceHead2);
                        setSeatHeadColor(mCivChildAnchorVoiceHead2, mLavAnimation2, bean);
                        if (UserInfoHelp.get().isMy(bean.seat.uid)) {
                            mAtvChildAnchorVoiceName2.setTextColor(UIUtils.getColor(R.color.colorFFEF995E));
                        } else {
                            mAtvChildAnchorVoiceName2.setTextColor(UIUtils.getColor(R.color.colorWhite));
                        }
                        setNickNameText(mAtvChildAnchorVoiceName2, bean.seat);
                    }
                    mAivChildVideoSoundStatus2.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                    mAivChildAnchorVoiceStatus2.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                } else {
                    mClChildAnchorVoiceParent2.setVisibility(View.GONE);
                    mClChildAnchorVideoParent2.setVisibility(View.GONE);
                    mAivChildAnchorAdd2.setVisibility(View.VISIBLE);
                }
            } else if (i == 2) {
                if (hasSeatNumber) {
                    mAivChildAnchorAdd3.setVisibility(View.GONE);
                    if (bean.isVideo) {
                        mClChildAnchorVideoParent3.setVisibility(View.VISIBLE);
                        mClChildAnchorVoiceParent3.setVisibility(View.GONE);
                    } else {
                        mClChildAnchorVoiceParent3.setVisibility(View.VISIBLE);
                        mClChildAnchorVideoParent3.setVisibility(View.GONE);
                        GlideManger.get().loadHeadImage(
                                QiuNiuManger.getUrlPath(bean.seat.header), mCivChildAnchorVoiceHead3);
                        setSeatHeadColor(mCivChildAnchorVoiceHead3, mLavAnimation3, bean);
                        if (UserInfoHelp.get().isMy(bean.seat.uid)) {
                            mAtvChildAnchorVoiceName3.setTextColor(UIUtils.getColor(R.color.colorFFEF995E));
                        } else {
                            mAtvChildAnchorVoiceName3.setTextColor(UIUtils.getColor(R.color.colorWhite));
                        }
                        setNickNameText(mAtvChildAnchorVoiceName3, bean.seat);
                    }
                    mAivChildVideoSoundStatus3.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                    mAivChildAnchorVoiceStatus3.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                } else {
                    mClChildAnchorVoiceParent3.setVisibility(View.GONE);
                    mClChildAnchorVideoParent3.setVisibility(View.GONE);
                    mAivChildAnchorAdd3.setVisibility(View.VISIBLE);
                }
            } else if (i == 3) {
                if (hasSeatNumber) {
                    mAivChildAnchorAdd4.setVisibility(View.GONE);
                    if (bean.isVideo) {
                        mClChildAnchorVideoParent4.setVisibility(View.VISIBLE);
                        mClChildAnchorVoiceParent4.setVisibility(View.GONE);
                    } else {
                        mClChildAnchorVoiceParent4.setVisibility(View.VISIBLE);
                        mClChildAnchorVideoParent4.setVisibility(View.GONE);
                        GlideManger.get().loadHeadImage(
                                QiuNiuManger.getUrlPath(bean.seat.header), mCivChildAnchorVoiceHead4);
                        setSeatHeadColor(mCivChildAnchorVoiceHead4, mLavAnimation4, bean);
                        if (UserInfoHelp.get().isMy(bean.seat.uid)) {
                            mAtvChildAnchorVoiceName4.setTextColor(UIUtils.getColor(R.color.colorFFEF995E));
                        } else {
                            mAtvChildAnchorVoiceName4.setTextColor(UIUtils.getColor(R.color.colorWhite));
                        }
                        setNickNameText(mAtvChildAnchorVoiceName4, bean.seat);
                    }
                    mAivChildVideoSoundStatus4.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                    mAivChildAnchorVoiceStatus4.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                } else {
                    mClChildAnchorVoiceParent4.setVisibility(View.GONE);
                    mClChildAnchorVideoParent4.setVisibility(View.GONE);
                    mAivChildAnchorAdd4.setVisibility(View.VISIBLE);
                }
            } else if (i == 4) {
                if (hasSeatNumber) {
                    mAivChildAnchorAdd5.setVisibility(View.GONE);
                    if (bean.isVideo) {
                        mClChildAnchorVideoParent5.setVisibility(View.VISIBLE);
                        mClChildAnchorVoiceParent5.setVisibility(View.GONE);
                    } else {
                        mClChildAnchorVoiceParent5.setVisibility(View.VISIBLE);
                        mClChildAnchorVideoParent5.setVisibility(View.GONE);
                        GlideManger.get().loadHeadImage(
                                QiuNiuManger.getUrlPath(bean.seat.header), mCivChildAnchorVoiceHead5);
                        setSeatHeadColor(mCivChildAnchorVoiceHead5, mLavAnimation5, bean);
                        if (UserInfoHelp.get().isMy(bean.seat.uid)) {
                            mAtvChildAnchorVoiceName5.setTextColor(UIUtils.getColor(R.color.colorFFEF995E));
                        } else {
                            mAtvChildAnchorVoiceName5.setTextColor(UIUtils.getColor(R.color.colorWhite));
                        }
                        setNickNameText(mAtvChildAnchorVoiceName5, bean.seat);
                    }
                    mAivChildVideoSoundStatus5.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                    mAivChildAnchorVoiceStatus5.setVisibility(bean.isVoice ? View.GONE : View.VISIBLE);
                } else {
                    mClChildAnchorVoiceParent5.setVisibility(View.GONE);
                    mClChildAnchorVideoParent5.setVisibility(View.GONE);
                    mAivChildAnchorAdd5.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes the "me" string for the local user and the seat nickname for everyone else; a null
     * seat leaves the text unchanged.
     */
    public void setNickNameText(TextView atvName, GroupChatRoomInfo.Seat seat) {
        if (seat == null) {
            return;
        }
        UIUtils.setText(atvName, UserInfoHelp.get().isMy(seat.uid) ?
                DataUtils.getResString(R.string.me) : seat.nickname);
    }

    /**
     * Female occupants get one border colour and every other value of sex the other; the speaking
     * animation is then loaded from the seat and its voice flag. A null bean or seat leaves the
     * views unchanged.
     */
    private void setSeatHeadColor(
            CircleImageView civHead, LottieAnimationView animationView, GroupChatTRTCBean bean) {
        if (bean == null || bean.seat == null) {
            return;
        }
        int sex = bean.seat.sex;
        if (sex == UserInfoHelp.WOMEN) {
            civHead.setBorderColor(UIUtils.getColor(R.color.colorFFEA8CAB));
        } else {
            civHead.setBorderColor(UIUtils.getColor(R.color.colorFF54A2E8));
        }
        UIUtils.loadGroupRoomLottieAnimation(animationView, bean.seat, bean.isVoice);
    }

    /**
     * Starts the mic-request cooldown: requests are blocked at once and re-enabled after 60 * 1000
     * = 60000 ms, when message REQUEST_WHEAT_WHAT reaches mMessageHandler.
     */
    private void sendRequestWheatHandlerMessage() {
        isCanRequestUpWheat = false;
        mMessageHandler.sendEmptyMessageDelayed(REQUEST_WHEAT_WHAT, REQUEST_WHEAT_INTERVAL_LENGTH);
    }

    /**
     * Wires every control and the manager and IM listeners; it needs mGroupChatAdapter,
     * mAudienceInfoAdapter and mGroupChatTRTCManger from initData, so initData must run first.
     */
    @Override
    protected void initEvent() {
        // 设置关闭、重新加载事件
        mAivCloseEmpty.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                exitGroupActivity();
            }
        });
        mAtvEmptyLoad.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mPresenter.loadGroupChatRoomInfo(mGroupId);
            }
        });
        // 切换摄像头
        mAtvSwitchCamera.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mGroupChatTRTCManger.switchCamera();
            }
        });
        // 系统通知
        mAtvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMineGroupOwner) {
                    ARouterActivity.startToGroupRoomNoticeActivity(mGroupId, GroupChatRoomActivity.this);
                } else {
                    isAutoScrollChat = true;
                    updateGroupChatAdapter(GroupChatBean.createGroupNoticeBean(mGroupNotice));
                }
            }
        });
        // 群聊点击事件
        mGroupChatAdapter.setOnClickGroupChatListener(new GroupChatRoomAdapter.OnClickGroupChatListener() {
            @Override
            public void onClickHead(View v, String uid) {
                clickUserInfo(uid);
            }

            @Override
            public void onClickImage(View v, String imagePath) {
                ArrayList<String> data = new ArrayList<>();
                data.add(imagePath);
                mViewModel.startActivityToPreviewPhoto(PreviewPhotoBean.create(data, 0, true));
            }
        });
        // Seat video or audio becoming available redraws the seats; a new message refreshes the
        // chat, updates the pill and adds the given count to the audience number.
        mGroupChatTRTCManger.setOnTRTCListener(new GroupChatTRTCManger.OnTRTCListener() {
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                updateAnchorView();
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                updateAnchorView();
            }

            @Override
            public void onReceiveNewMessage(V2TIMMessage info, int count) {
                notifyGroupRoomChatAdapter();
                updateNewMessage();
                mAudienceInfoCount += count;
                updateReadAudienceInfoCount();
                mAudienceInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSwitchCamera(boolean enable) {
                mAtvSwitchCamera.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        });


        // 缩小
        mAivZoom.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                createFloatWindow();
            }
        });
        // 更多房间
        mAtvMoreRoom.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                createFloatWindow();
            }
        });
        // 解除封印|关注|已关注
        mAtvStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (isMineGroupOwner) {
                    // 解散房间
                    showDismissDialog();
                } else if (isFollow) {
                    // 取消关注
                    showCancelFollowDialog();
                } else {
                    // 关注
                    mPresenter.updateFollowGroupStatus(mGroupId, true);
                }
            }
        });
        // 观众头像点击不做处理
        mAudienceInfoAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View v, int position) {
            }
        });
        // IM group callbacks for this room; the member and dismiss callbacks hop to the UI thread
        // before touching views.
        mPresenter.setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Events for other groups are ignored. The owner is skipped entirely;
                        // members who are not anchors join the avatar strip, where
                        // addNotifyDateAdapter drops duplicate uids, and every other entering
                        // member gets a join line in the chat.
                        if (TextUtils.equals(groupID, mGroupId)) {
                            for (V2TIMGroupMemberInfo info : memberList) {
                                if (TextUtils.equals(
                                        mGroupChatTRTCManger.getGroupOwnerUserId(), info.getUserID())) {
                                    continue;
                                }
                                if (!mGroupChatTRTCManger.isAnchor(info.getUserID())) {
                                    GroupChatRoomInfo.AudienceInfo audienceInfo =
                                            GroupChatRoomInfo.AudienceInfo.v2GroupMemberToThis(info);
                                    addNotifyDateAdapter(audienceInfo);
                                }
                                LogUtils.w("onMemberEnter--", UserInfoHelp.get().isMy(info.getUserID()) + "");
                                updateGroupChatAdapter(GroupChatBean.createJoinGroupBean(info));
                            }
                            mGroupChatTRTCManger.setInGroupChat(true);
                        }
                    }
                });
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.w("onMemberLeave--", UserInfoHelp.get().isMy(member.getUserID()) + "");
                        // A leaving member loses any seat preview and their avatar, and the seats
                        // are redrawn.
                        if (TextUtils.equals(groupID, mGroupId)) {
                            mGroupChatTRTCManger.removePreviewVideo(member.getUserID());
                            updateAnchorView();
                            removeNotifyDataAdapter(member.getUserID());
                            mGroupChatTRTCManger.setInGroupChat(false);
                        }
                    }
                });
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                super.onGroupDismissed(groupID, opUser);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The room was dissolved, so this screen exits the same way a manual exit
                        // does and then tells the user.
                        if (TextUtils.equals(mGroupId, groupID)) {
                            exitGroupActivity();
                            showToast(R.string.the_room_has_been_disbanded);
                        }
                    }
                });
            }

            @Override
            public void onGroupInfoChanged(String groupId, List<V2TIMGroupChangeInfo> changeInfos) {
                super.onGroupInfoChanged(groupId, changeInfos);
                // Only the first change entry is read; a notification change replaces mGroupNotice
                // and appends the new notice to the chat.
                if (TextUtils.equals(groupId, mGroupId)) {
                    if (!DataUtils.isEmptyList(changeInfos)) {
                        V2TIMGroupChangeInfo changeInfo = changeInfos.get(0);
                        if (changeInfo.getType() == V2TIMGroupChangeInfo.
                                V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                            mGroupNotice = changeInfo.getValue();
                            updateGroupChatAdapter(GroupChatBean.createGroupNoticeBean(mGroupNotice));
                        }
                    }
                }
                LogUtils.w("onGroupInfoChanged--,", "群聊消息改变了哟");
            }
        });
        mAivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Width -1 is MATCH_PARENT; the height is 344 dp and the popup drops in from the
                // top. Focusable plus outside-touchable lets a tap outside close it.
                PopupWindow window = new PopupWindow(-1, ScreenUtils.dp2px(GroupChatRoomActivity.this, 344));
                View inflate = View.inflate(GroupChatRoomActivity.this, R.layout.dialog_group_chat_more_view, null);
                window.setContentView(inflate);
                window.setClippingEnabled(false);
                window.setOutsideTouchable(true);
                window.setTouchable(true);
                window.setFocusable(true);
                window.setAnimationStyle(R.style.TopToBottomDialogAnimation);
                window.showAtLocation(mAivMore, Gravity.TOP, 0, 0);

                ConstraintLayout mClMusicVoiceParent = inflate.findViewById(R.id.cl_music_voice_parent);
                // The music volume row is shown to the owner only.
                mClMusicVoiceParent.setVisibility(isMineGroupOwner ? View.VISIBLE : View.GONE);
                SeekBar mAsbVoice = inflate.findViewById(R.id.asb_voice);

                SharedPreferencesHelp.GroupChatMusicVoice create = SharedPreferencesHelp.GroupChatMusicVoice.create();

                mAsbVoice.setProgress(create.getVoice());
                // Dragging the bar changes the music volume live, but the preference is written
                // only on dismiss; for example dragging from 30 to 70 applies at once and stores
                // 70 when the popup closes.
                mAsbVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        ListenMusicManger.getInstance().setMusicVolume(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        create.putVoice(mAsbVoice.getProgress());
                    }
                });

                // 退出
                inflate.findViewById(R.id.aiv_exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isMineGroupOwner) {
                            showDismissDialog();
                        } else {
                            exitGroupActivity();
                        }
                        window.dismiss();
                    }
                });
                // 分享
                inflate.findViewById(R.id.aiv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog();
                        window.dismiss();
                    }
                });
            }
        });
        // Text and emoji open the same send page, differing only in the emoji flag; the current
        // draft goes along, and the result comes back to onActivityResult under
        // REQUEST_CODE_SEND_MESSAGE.
        mAtvMessage.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                ARouterIntent.buildPath("/matching/activity/chat/send/message")
                        .withBoolean("key_is_click_emoji", false)
                        .withString("key_group_chat_message", mLastTextMessage)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(GroupChatRoomActivity.this, REQUEST_CODE_SEND_MESSAGE);
            }
        });
        mBivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.buildPath("/matching/activity/chat/send/message")
                        .withBoolean("key_is_click_emoji", true)
                        .withString("key_group_chat_message", mLastTextMessage)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(GroupChatRoomActivity.this, REQUEST_CODE_SEND_MESSAGE);
            }
        });
        // Opens the audience list, telling it whether the viewer is the owner; tapping a person
        // goes through clickUserInfo, so the owner sees seat controls and others see a profile.
        mAtvUserCount.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                AudienceListDialog audienceListDialog = new AudienceListDialog(GroupChatRoomActivity.this)
                        .loadData(mGroupId, isMineGroupOwner);
                audienceListDialog.setOnClickAudienceInfoListener(new AudienceListDialog.OnClickAudienceInfoListener() {
                    @Override
                    public void onClickItem(View v, GroupChatWheatSeatInfoBean info) {
                        clickUserInfo(info.uid);
                    }
                });
                audienceListDialog.show();
            }
        });
        // A drag turns auto-scroll off so incoming messages stop pulling the list down. Returning
        // false keeps the RecyclerView's own touch handling, so scrolling still works.
        mRvGroupChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.w("mRvGroupChat--", event.getAction() + "--");
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isAutoScrollChat = false;
                }
                return false;
            }
        });
        // Jumps to the newest message, resumes auto-scroll and hides the pill.
        mAtvNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScrollToBottom();
                isAutoScrollChat = true;
                mAtvNewMessage.setVisibility(View.GONE);
            }
        });
        mRvGroupChat.addOnScrollListener(mOnScrollListener);
        // 上下麦
        mAivWheat.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (mGroupChatTRTCManger.isMineAnchor()) {
                    // 下麦
                    mPresenter.downWheat(mGroupId, UserInfoHelp.get().getUserId(), mMineSeatNumber);
                } else {
                    clickRequestUpWheat(0);
                }
            }
        });
        // 开关视频
        mAivWheatVideo.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (mGroupChatTRTCManger.isMineAnchor()) {
                    // 开视频
                    mGroupChatTRTCManger.putOpenVideo(UserInfoHelp.get().getUserId(), !mGroupChatTRTCManger.isMineOpenCamera());
                    updateMineWheatView();
                    updateAnchorView();
                    if (mGroupChatTRTCManger.isMineOpenCamera()) {
                        mGroupChatTRTCManger.startTRTC();
                    } else {
                        mGroupChatTRTCManger.stopPreviewVideo();
                    }
                } else {
                    // 申请上麦
                    clickRequestUpWheat(0);
                }
            }
        });
        // 开关音频
        mAivWheatVoice.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (mGroupChatTRTCManger.isMineAnchor()) {
                    // 静麦
                    boolean isOpenVoice = mGroupChatTRTCManger.isMineOpenVoice();
                    LogUtils.w("isOpenVoice--", isOpenVoice + "--");
                    if (isOpenVoice) {
                        mGroupChatTRTCManger.muteLocalAudio(true);
                    } else {
                        mGroupChatTRTCManger.muteLocalAudio(false);
                    }
                    updateAnchorView();
                    updateMineWheatView();// 更新视图
                } else {
                    // 申请上麦
                    clickRequestUpWheat(0);
                }
            }
        });

    }

    /**
     * The owner never requests a seat. Otherwise a request message for the chosen seat goes to the
     * owner, the 60-second cooldown starts and a toast confirms sending.
     */
    private void requestUpWheat(int specifyWheatSeatNumber) {
        if (isMineGroupOwner) {
            // 群主不能上麦
            return;
        }
        GroupChatRoomInfo.Seat seat = V2WheatGroupMessage.createSeat(mGroupId, specifyWheatSeatNumber);
        // 请求上麦
        sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_REQUEST_WHEAT, mOwnerUserId, seat);
        sendRequestWheatHandlerMessage();
        showToast(R.string.request_on_wheat_sent);
    }

    /**
     * Checks run in order: already seated returns silently, a full room shows a toast, and a
     * request inside the cooldown shows a wait toast; for example a second tap 20 seconds after a
     * request is refused.
     */
    private void clickRequestUpWheat(int specifyWheatSeatNumber) {
        if (mGroupChatTRTCManger.isMineAnchor()) {
            return;// 是主播
        }
        if (mGroupChatTRTCManger.isFullCommission()) {
            showToast(R.string.this_room_full_commission);
            return;
        }
        if (isCanRequestUpWheat) {
            requestUpWheat(specifyWheatSeatNumber);
        } else {
            showToast(R.string.request_wheat_often_wait_again);
        }
    }

    /**
     * Joining succeeded, so the group profile is loaded to fetch its notice.
     */
    @Override
    public void onJoinGroupChatSucceed() {
        mPresenter.loadGroupInfo(mGroupId);
        LogUtils.w("onJoinGroupChatSucceed--", "加入群聊成功");
    }

    /**
     * A non-empty group notice is added to the chat; an empty one adds nothing.
     */
    @Override
    public void onLoadGroupInfoSucceed(V2TIMGroupInfo info) {
        mGroupNotice = info.getNotification();
        if (!DataUtils.isEmpty(mGroupNotice)) {
            updateGroupChatAdapter(GroupChatBean.createGroupNoticeBean(mGroupNotice));
        }
    }

    // 退出群聊
    private void exitGroupActivity() {
        mPresenter.quitGroupChat(mGroupId);
        mGroupChatTRTCManger.exitRoom();
        mViewModel.clickBackSetResult();
        ARouterIntent.startActivityForResult("/matching/activity/group/chat/list",
                this, REQUEST_CODE_GROUP_CHAT_LIST);
    }

    /**
     * Swaps the error view for the room content and fills header, background, seats and audience
     * from the response. If the manager has not joined the IM group yet, the system notice is
     * added first so it sits above the join lines; otherwise the list is scrolled to the bottom
     * after 200 ms. Finally the game SDK login is requested.
     */
    @Override
    public void resultGroupChatRoomInfo(GroupChatRoomInfo data) {
        mClEmptyParent.setVisibility(View.GONE);
        mHeadFaceUrl = data.faceUrl;
        mAudienceInfoCount = data.userCount;
        // 得到房间信息
        mClData.setVisibility(View.VISIBLE);
        UIUtils.setText(mAtvName, data.groupName);
        // Resolved once and shared by the background and the music page the owner can open.
        final int drawableRes = DataUtils.getStringDrawableRes(data.drawableRes);
        GlideManger.get().loadImage(drawableRes, mAivBackground);
        mGroupName = data.groupName;
        UIUtils.setText(mAtvNumber, DataUtils.getResString(R.string.healer_number_s, data.groupId + ""));
        mRoomId = data.groupId;
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(data.faceUrl), mCivHead);
        loadAnchorInfo(data);
        loadUserInfo(data);
        if (!mGroupChatTRTCManger.isJoinGroupChat()) {
            updateSystemNoticeMessage();// 系统通知
            // 加入群聊
            joinGroupChat();
        } else {
            mRvGroupChat.postDelayed(mSmoothBottomRunnable, 200);// 刷新一下
        }
        if (!TextUtils.isEmpty(mJumpType)) {// 有数据
            Map<String, Object> map = new HashMap<>();
            map.put("room_name", data.groupName);
            map.put("waygo_room", mJumpType);
            UMengHelp.onCurTimeEvent("Qunliao_gofj", map);
        }
        mAivMusic.setVisibility(View.VISIBLE);
        // Only the owner can open the music page; others get a toast.
        mAivMusic.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (isMineGroupOwner) {
                    ARouterIntent.startActivity("/matching/activity/listen/music",
                            "key_drawable_res", drawableRes);
                } else {
                    showToast(R.string.is_group_owner_can_open_music);
                }
            }
        });

        // The game socket depends on this login; the reply arrives in resultLoginDuYuSDK.
        mPresenter.loginDuYuSDK();
    }

    /**
     * 更新系统通知内容
     */
    public void updateSystemNoticeMessage() {
        updateGroupChatAdapter(GroupChatBean.createSystemNoticeBean());
    }

    /**
     * A missing room shows the same retry screen as a load error.
     */
    @Override
    public void resultNotRoom() {
        onError(null);
    }

    /**
     * The server accepted the seat, so an up-wheat message goes to the group for the seated user;
     * onSendMessageStart applies it here and onReceiveChatMessage on other devices.
     */
    @Override
    public void resultUpWheatSucceed(GroupChatRoomInfo.Seat seat) {
        // 上麦
        sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_UP_WHEAT, seat.uid, seat);
    }

    /**
     * Leaving one's own seat sends a seat rebuilt from the local profile and seat number; the
     * owner removing someone sends the server's seat for that uid. Any other case sends nothing. A
     * null seat stops here.
     */
    @Override
    public void resultDownWheatSucceed(GroupChatRoomInfo.Seat seat, String uid) {
        if (seat == null) {
            return;
        }
        if (UserInfoHelp.get().isMy(uid)) {
            // 还原真正用户
            GroupChatRoomInfo.Seat mySeat = GroupChatRoomInfo.Seat.mineToThis(mGroupId, seat.seatNumber);
            sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_DOWN_WHEAT,
                    UserInfoHelp.get().getUserId(), mySeat);
            LogUtils.w("resultDownWheatSucceed--", "我自己把自己的麦下了");
        } else {
            if (isMineGroupOwner) {
                // 被群主踢下麦
                sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_DOWN_WHEAT, uid, seat);
                LogUtils.w("resultDownWheatSucceed--", "我被群主踢下麦");
            }
        }
    }

    /**
     * Reached only by the owner through clickUserInfo. The left button removes a seated user or
     * invites an unseated one, the avatar opens the profile, and the right button asks the
     * presenter to remove the user from the room; resultPlayUserToGroupRoom then broadcasts that.
     */
    @Override
    public void resultWheatInfo(GroupChatWheatSeatInfoBean bean) {
        GroupUserInfoDialog groupUserInfoDialog = new GroupUserInfoDialog(this)
                .setUserInfo(bean);
        GroupChatRoomInfo.Seat seat = GroupChatRoomInfo.Seat.groupChatWheatSeatInfoToThis(bean, mGroupId);
        groupUserInfoDialog.setOnDialogClickListener(new GroupUserInfoDialog.OnDialogClickListener() {
            @Override
            public void onClickLeft(View v) {
                if (bean.hasSeat) {
                    mPresenter.downWheat(mGroupId, bean.uid, bean.seatNumber);
                } else {
                    // 邀请上麦
                    sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_INVITE_WHEAT, bean.uid, seat);
                }
            }

            @Override
            public void onClickHead(View v, String userId) {
                CommunityUtils.clickUserHead(userId);
            }

            @Override
            public void onClickRight(View v) {
                mPresenter.playUserToGroupRoom(mGroupId, bean.uid, seat);
            }
        });
        groupUserInfoDialog.show();
    }

    @Override
    public void resultDismissGroupRoomSucceed() {
        // 解散群聊
        exitGroupActivity();
    }

    /**
     * Stores the new follow state, relabels the status button and shows which way it changed.
     */
    @Override
    public void resultUpdateFollowGroupStatusSucceed(boolean status) {
        isFollow = status;
        updateFollowTextView();
        if (!status) {
            showToast(R.string.cancel_follow_succeed);
        } else {
            showToast(R.string.follow_succeed);
        }
    }

    /**
     * After the server removes a user from the room, the kick is broadcast so the user's screen
     * exits.
     */
    @Override
    public void resultPlayUserToGroupRoom(String uid, GroupChatRoomInfo.Seat seat) {
        sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_KICKING_ROOM, uid, seat);
    }

    /**
     * Followed shows the followed label; otherwise a plus sign precedes the follow label.
     */
    private void updateFollowTextView() {
        // 解除封印|关注|已关注
        UIUtils.setText(mAtvStatus, isFollow ? DataUtils.getResString(R.string.toast_followed) :
                "+" + DataUtils.getResString(R.string.follow));
    }

    /**
     * Every seat action (request, invite, up, down, kick) is a custom group message built from a
     * type, a receiver uid and a seat.
     */
    private void sendWheatGroupMessage(int type, String receiverId, GroupChatRoomInfo.Seat seatModel) {
        V2WheatGroupMessage create = V2WheatGroupMessage.create(type, receiverId, seatModel);
        mPresenter.sendGroupCustomMessage(create, mGroupId);
    }

    /**
     * 更新麦序视图状态
     */
    private void updateMineWheatView() {
        // 更新管理视图隐藏和显示
        updateMineWheatStatus();
        // 上下麦
        if (mGroupChatTRTCManger.isMineAnchor()) {
            mAivWheat.setImageResource(R.mipmap.icon_group_chat_down_wheat);
        } else {
            mAivWheat.setImageResource(R.mipmap.icon_group_chat_on_wheat);
        }

        if (mGroupChatTRTCManger.isOpenVoice(UserInfoHelp.get().getUserId())) {
            // 音频开
            mAivWheatVoice.setImageResource(R.mipmap.icon_group_chat_voice_open);
            mAtvWheatVoiceWord.setText(R.string.txt_mic_on);
        } else {
            mAivWheatVoice.setImageResource(R.mipmap.icon_group_chat_voice_close);
            mAtvWheatVoiceWord.setText(R.string.mute);
        }

        if (mGroupChatTRTCManger.isOpenVideo(UserInfoHelp.get().getUserId())) {
            // 视频开
            mAivWheatVideo.setImageResource(R.mipmap.icon_group_chat_video_open);
            mAtvWheatVideoWord.setText(R.string.txt_video_on);
        } else {
            mAivWheatVideo.setImageResource(R.mipmap.icon_group_chat_video_close);
            mAtvWheatVideoWord.setText(R.string.txt_video_off);
        }
    }

    /**
     * 更新管理视图状态
     */
    private void updateMineWheatStatus() {
        if (mGroupChatTRTCManger == null) {
            return;
        }
        if (mGroupChatTRTCManger.isMineAnchor()) {
            mClVoiceVideoParent.setVisibility(View.VISIBLE);
            mAivWheat.setVisibility(View.GONE);
        } else {
            mClVoiceVideoParent.setVisibility(View.GONE);
            mAivWheat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载主播信息
     *
     * @param data 信息类
     */
    private void loadAnchorInfo(GroupChatRoomInfo data) {
        LogUtils.w("loadAnchorInfo--", (data.seat != null ? data.seat.size() : "0") + "--");
        List<GroupChatRoomInfo.Seat> seat = data.seat;
        isFollow = data.hasFollow;
        updateFollowTextView();
        if (!DataUtils.isEmptyList(seat)) {
            for (int i = 0; i < seat.size(); i++) {
                GroupChatRoomInfo.Seat item = seat.get(i);
                if (i == 0) {
                    mGroupChatAdapter.setGroupOwnerId(item.uid);
                    item.isGroupOwner = true;
                    if (UserInfoHelp.get().isMy(item.uid)) {
                        // 我就是群主
                        mAivWheat.setVisibility(View.GONE);
                        UIUtils.setText(mAtvStatus, R.string.relieve);
                    }
                    isMineGroupOwner = UserInfoHelp.get().isMy(item.uid);
                    mOwnerUserId = item.uid;
                    LogUtils.w("isMineGroupOwner--", "我是不是房主：" + isMineGroupOwner);
                }
                item.groupId = data.groupId;
                // Entry i is bound to seat view i, so entries past the fifth get a null video
                // view.
                GroupChatTRTCBean bean = GroupChatTRTCBean.create(getTXCloudVideoView(i), item);
                mGroupChatTRTCManger.setPreviewVideo(bean);
                // The local user's seat number comes from the list position, and their controls
                // are redrawn.
                if (TextUtils.equals(item.uid, UserInfoHelp.get().getUserId())) {// 如果是我自己
                    mMineSeatNumber = GroupChatRoomInfo.Seat.getSeatNumber(i);
                    updateMineWheatView();
                }
            }
            // 更新管理视图隐藏和显示
            updateMineWheatStatus();
            updateAnchorView();
            mGroupChatTRTCManger.startTRTC();
            for (int i = 0; i < mGroupChatTRTCManger.getAnchorData().size(); i++) {
                LogUtils.w("setPreviewVideo--", UserInfoHelp.get().getUserId() + "---"
                        + mGroupChatTRTCManger.getAnchorData().get(i).toString());
            }
        }
    }

    /**
     * 加载房间内观众信息
     *
     * @param data 信息类
     */
    private void loadUserInfo(GroupChatRoomInfo data) {
        List<GroupChatRoomInfo.AudienceInfo> userInfoVOList = data.userInfoVOList;
        mAudienceInfoData.clear();
        if (!DataUtils.isEmptyList(userInfoVOList)) {
            mAudienceInfoData.addAll(userInfoVOList);
        }
        updateAudienceEmptyView();
        mAudienceInfoAdapter.notifyDataSetChanged();
        updateReadAudienceInfoCount();
    }

    /**
     * Shows the no-audience image only while the avatar list is empty.
     */
    private void updateAudienceEmptyView() {
        mAivNotUser.setVisibility(DataUtils.isEmptyList(mAudienceInfoData) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only custom seat messages for this room are handled. A request opens a dialog for the owner
     * only; up and down are applied when sent by the owner or by the receiver; an invite is shown
     * only when sent by the owner; a kick from the owner updates seats and exits if aimed at the
     * local user; a seat update is applied from any sender and removes the receiver's preview and
     * avatar.
     */
    @Override
    public void onReceiveChatMessage(V2TIMMessage message) {
        super.onReceiveChatMessage(message);
        if (TencentIMUtils.isThisGroupRoom(message, mGroupId)) {
            if (!TencentIMUtils.isTextMessage(message)) {
                if (BaseCustomMessage.isCustomMessage(message)) {
                    if (BaseCustomMessage.v2MessageToThis(message) != null) {
                        if (V2WheatGroupMessage.isWheatMessage(
                                BaseCustomMessage.v2MessageToThis(message).type)) {
                            V2WheatGroupMessage wheatGroupMessage =
                                    V2WheatGroupMessage.byteArrayToThis(
                                            BaseCustomMessage.getCustomByte(message));
                            if (wheatGroupMessage != null) {
                                LogUtils.w("onReceiveChatMessage--", wheatGroupMessage.toString());
                                if (isMineGroupOwner && V2WheatGroupMessage.isRequestUpWheatMessage(wheatGroupMessage)) {
                                    // 请求上麦
                                    showRequestUpWheatMessageDialog(wheatGroupMessage, message.getSender());
                                } else if (V2WheatGroupMessage.isUpWheatMessage(wheatGroupMessage)) {
                                    // 上麦
                                    if (isSentByOwnerOrReceiver(message, wheatGroupMessage)) {
                                        updateUpWheatMessageView(wheatGroupMessage);
                                    }
                                } else if (V2WheatGroupMessage.isDownWheatMessage(wheatGroupMessage)) {
                                    // 下麦
                                    if (isSentByOwnerOrReceiver(message, wheatGroupMessage)) {
                                        updateDownKickingWheatMessageView(message, wheatGroupMessage);
                                    }
                                } else if (V2WheatGroupMessage.isInviteUpWheatMessage(wheatGroupMessage)) {
                                    // 邀请上麦
                                    if (isSentByOwner(message)) {
                                        showInviteWheatMessageDialog(wheatGroupMessage);
                                    }
                                } else if (V2WheatGroupMessage.isKickingGroupMessage(wheatGroupMessage)) {
                                    if (!isSentByOwner(message)) {
                                        return;
                                    }
                                    String receiverId = wheatGroupMessage.receiverId;
                                    updateDownKickingWheatMessageView(message, wheatGroupMessage);
                                    LogUtils.w("exitGroupActivity--", "我收到踢出房间的消息");
                                    if (UserInfoHelp.get().isMy(receiverId)) {
                                        showToast(R.string.you_kicked_group_manager_chat);
                                        exitGroupActivity();
                                    }
                                } else if (V2WheatGroupMessage.isUpdateSeatMessage(wheatGroupMessage)) {
                                    // 更新麦位
                                    String receiverId = wheatGroupMessage.receiverId;
                                    mGroupChatTRTCManger.removePreviewVideo(receiverId);
                                    updateAnchorView();
                                    removeNotifyDataAdapter(receiverId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty owner id yields false, so owner-only messages are ignored until room info has set
     * the owner.
     */
    private boolean isSentByOwner(V2TIMMessage message) {
        return !TextUtils.isEmpty(mOwnerUserId) && TextUtils.equals(mOwnerUserId, message.getSender());
    }

    /**
     * Accepts the owner or the receiver acting on their own seat; for example user B sending a
     * leave-seat message for B is accepted, while user C sending one for B is ignored unless C is
     * the owner.
     */
    private boolean isSentByOwnerOrReceiver(V2TIMMessage message, V2WheatGroupMessage wheatGroupMessage) {
        return isSentByOwner(message)
                || (!TextUtils.isEmpty(message.getSender())
                && TextUtils.equals(message.getSender(), wheatGroupMessage.receiverId));
    }

    /**
     * Shown only to the invited user and not dismissable by back or outside taps; confirming asks
     * the server for the offered seat, or 0 when the invite carried no seat.
     */
    private void showInviteWheatMessageDialog(V2WheatGroupMessage wheatGroupMessage) {
        if (UserInfoHelp.get().isMy(wheatGroupMessage.receiverId)) {
            TitleDialog titleDialog = new TitleDialog(this)
                    .setTitle(DataUtils.getResString(R.string.group_owner_invite));
            titleDialog.setCancelable(false);
            titleDialog.setCanceledOnTouchOutside(false);
            GroupChatRoomInfo.Seat seat = wheatGroupMessage.seatInfoModel;
            titleDialog.setOnClickDialogSingViewListener(
                    new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View v) {
                            mPresenter.upWheat(mGroupId, wheatGroupMessage.receiverId, seat == null ? 0 : seat.seatNumber);
                            titleDialog.dismiss();
                        }
                    });
            titleDialog.show();
        }
    }

    /**
     * Binds the seat's video view by converting its seat number with Seat.getIndex, registers the
     * bean and redraws. For the local user it also stores the seat number, starts TRTC and shows
     * the seated controls. The new anchor is removed from the audience strip. A message without a
     * seat changes nothing.
     */
    private void updateUpWheatMessageView(V2WheatGroupMessage wheatGroupMessage) {
        String receiverId = wheatGroupMessage.receiverId;
        GroupChatRoomInfo.Seat seatInfoModel = wheatGroupMessage.seatInfoModel;
        if (seatInfoModel == null) {
            return;
        }
        GroupChatTRTCBean bean = GroupChatTRTCBean.create(
                getTXCloudVideoView(GroupChatRoomInfo.Seat.getIndex(seatInfoModel.seatNumber)), seatInfoModel);
        mGroupChatTRTCManger.setPreviewVideo(bean);
        if (UserInfoHelp.get().isMy(receiverId)) {
            if (seatInfoModel != null) {
                mMineSeatNumber = seatInfoModel.seatNumber;
                mGroupChatTRTCManger.startTRTC();
                updateMineWheatView();// 更新麦序视图
            }
        }
        updateAnchorView();
        LogUtils.w("onReceiveChatMessage--", "我被群主同意上麦了" + seatInfoModel.seatNumber);
        if (seatInfoModel != null) {
            removeNotifyDataAdapter(receiverId);
        }
    }

    /**
     * The receiver's preview is removed first. For the local owner it only shows that the owner
     * cannot leave and returns. Another local user gets a toast if the owner sent it, stops
     * streaming and redraws controls. A leave-seat message puts the receiver back in the audience
     * strip; a kick removes them.
     */
    private void updateDownKickingWheatMessageView(V2TIMMessage message, V2WheatGroupMessage wheatGroupMessage) {
        String receiverId = wheatGroupMessage.receiverId;
        boolean isMine = UserInfoHelp.get().isMy(receiverId);
        mGroupChatTRTCManger.removePreviewVideo(receiverId);
        if (isMine) {
            if (isMineGroupOwner) {
                showToast(R.string.group_owner_not_down_wheat);// 群主不能下麦
                return;
            }
            if (TextUtils.equals(mOwnerUserId, message.getSender())) {
                // 是群主踢自己下麦
                showToast(R.string.you_were_demobilized_by_group_manager);
            }
            // 停止推流
            mGroupChatTRTCManger.stopWheat();
            updateMineWheatView();
        }
        updateAnchorView();
        GroupChatRoomInfo.Seat seatInfoModel = wheatGroupMessage.seatInfoModel;
        if (seatInfoModel != null) {
            LogUtils.w("onReceiveChatMessage--", "我收到下麦消息" + seatInfoModel.seatNumber);
            if (V2WheatGroupMessage.isDownWheatMessage(wheatGroupMessage)) {
                addNotifyDateAdapter(GroupChatRoomInfo.AudienceInfo.seatToThis(seatInfoModel));
            }
        }
        if (V2WheatGroupMessage.isKickingGroupMessage(wheatGroupMessage)) {
            removeNotifyDataAdapter(receiverId);
        }
        LogUtils.w("GroupChatRoomActivity--", "onUserVideoAvailable--" + seatInfoModel);
    }

    /**
     * Owner side of a request; the title names the requester. Agreeing asks the server to seat the
     * sender of the request at the seat they asked for, or 0 without one.
     */
    private void showRequestUpWheatMessageDialog(V2WheatGroupMessage wheatGroupMessage, String mUserId) {
        if (wheatGroupMessage.seatInfoModel != null) {
            // 是群主，请求上麦布局
            TitleDialog titleDialog = new TitleDialog(this)
                    .setTitle(DataUtils.getResString(R.string.who_s_request_up_wheat,
                            wheatGroupMessage.seatInfoModel.nickname))
                    .setSureText(DataUtils.getResString(R.string.agree_on_wheat));
            titleDialog.setCancelable(false);
            titleDialog.setCanceledOnTouchOutside(false);
            titleDialog.setOnClickDialogViewItemListener(
                    new TitleDialog.OnClickDialogViewItemListener() {
                        @Override
                        public void onClickSures(View v) {
                            GroupChatRoomInfo.Seat seatInfoModel = wheatGroupMessage.seatInfoModel;
                            mPresenter.upWheat(mGroupId, mUserId, seatInfoModel == null ? 0 : seatInfoModel.seatNumber);
                            titleDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel(View v) {
                        }

                        @Override
                        public void onClickSing(View v) {
                        }
                    });
            titleDialog.show();
        }
    }

    /**
     * Confirmation before dissolving the room; the owner check is repeated on confirm.
     */
    private void showDismissDialog() {
        TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.sure_dismiss_group_chat));
        titleDialog.setCancelable(false);
        titleDialog.setCanceledOnTouchOutside(false);
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                if (isMineGroupOwner) {
                    mPresenter.dismissGroupRoom(mGroupId);
                }
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    /**
     * Reached only while following, so !isFollow sends an unfollow.
     */
    private void showCancelFollowDialog() {
        TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.do_you_sure_cancel_follow));
        titleDialog.setCancelable(false);
        titleDialog.setCanceledOnTouchOutside(false);
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                mPresenter.updateFollowGroupStatus(mGroupId, !isFollow);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    /**
     * Called as the local user starts sending. Texts, images and emojis are appended at once with
     * auto-scroll on. Up, down and kick messages are applied on the sender's screen here; request
     * and invite messages cause no local change.
     */
    @Override
    public void onSendMessageStart(V2TIMMessage message) {
        LogUtils.w("onSendMessageSucceed--", message + "--" + message.getUserID() + "--" + message.getGroupID() + "--" + message.getElemType());
        if (TencentIMUtils.isTextMessage(message) ||
                TencentIMUtils.isImageMessage(message)) {
            // 自己发送的文本或图片消息
            isAutoScrollChat = true;
            addGroupMessage(message);
        } else if (BaseCustomMessage.isCustomMessage(message)) {
            if (BaseCustomMessage.v2MessageToThis(message) != null) {
                BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(message);
                if (V2WheatGroupMessage.isWheatMessage(baseCustomMessage.type)) {
                    V2WheatGroupMessage wheatGroupMessage = V2WheatGroupMessage.byteArrayToThis(
                            BaseCustomMessage.getCustomByte(message));
                    if (wheatGroupMessage != null) {
                        if (V2WheatGroupMessage.isUpWheatMessage(wheatGroupMessage)) {
                            // 上麦
                            updateUpWheatMessageView(wheatGroupMessage);
                        } else if (V2WheatGroupMessage.isDownWheatMessage(wheatGroupMessage)) {
                            // 下麦
                            updateDownKickingWheatMessageView(message, wheatGroupMessage);
                        } else if (V2WheatGroupMessage.isKickingGroupMessage(wheatGroupMessage)) {
                            // 踢出房间
                            updateDownKickingWheatMessageView(message, wheatGroupMessage);
                        }
                    }
                } else if (V2CustomEmojiMessage.isV2CustomEmojiMessage(baseCustomMessage)) {
                    isAutoScrollChat = true;
                    addGroupMessage(message);
                }
            }
        }
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage message) {
    }

    @Override
    public void onQuitGroupChatSucceed() {
        LogUtils.w("onQuitGroupChatSucceed----", "退出群聊成功");
    }

    @Override
    public void onDismissGroupChatSucceed() {
        LogUtils.w("onDismissGroupChatSucceed----", "解散群聊成功");
    }

    /**
     * Wraps the IM message in a chat bean and appends it through the shared add path.
     */
    private void addGroupMessage(V2TIMMessage message) {
        LogUtils.w("addGroupMessage", message.getGroupID() + "---" + message.getUserID());
        updateGroupChatAdapter(GroupChatBean.createMessageGroupBean(message));
    }

    /**
     * 更新新消息
     */
    private void updateNewMessage() {
        int lastVisibleItemPosition = mGroupChatLayoutManger.findLastCompletelyVisibleItemPosition();
        mAtvNewMessage.setVisibility(isAutoScrollChat
                || lastVisibleItemPosition >= DataUtils.getListSize(mGroupChatData) - 1
                ? View.GONE : View.VISIBLE);
    }

    /**
     * The room list returning RESULT_OK makes this screen return too. Coming back from overlay
     * settings retries the float window or explains the permission. A send result always keeps the
     * text as the draft; when sent, type 1 is text and clears the draft, type 3 is an emoji
     * carrying the collection flag and type 2 a plain emoji.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("onActivityResult--", requestCode + "--" + resultCode + "--" + data);
        if (requestCode == REQUEST_CODE_GROUP_CHAT_LIST && resultCode == RESULT_OK) {
            // 退出群聊房间
            mViewModel.clickBackSetResult();
        } else if (requestCode == REQUEST_CODE_CREATE_WINDOWS) {
            if (PhoneUtils.isCanFloatingWindow()) {
                createFloatWindow();
            } else {
                showToast(cn.obrilia.comm.R.string.please_open_float_windows_permission);
            }
        } else if (requestCode == REQUEST_CODE_SEND_MESSAGE && resultCode == RESULT_OK && data != null) {
            int messageType = data.getIntExtra("key_group_chat_message_type", -1);
            String messageData = data.getStringExtra("key_group_chat_message");
            String drawableKey = data.getStringExtra("key_group_chat_key");
            boolean isSendMessage = data.getBooleanExtra("key_group_chat_message_is_send", false);
            boolean isCollection = data.getBooleanExtra("key_is_collect_emoji", false);
            mLastTextMessage = messageData;
            if (isSendMessage) {
                if (messageType == 1) {
                    // 文本消息
                    mPresenter.sendGroupTextMessage(
                            DataUtils.getCheckNullString(messageData), mGroupId);
                    mLastTextMessage = null;
                } else if (messageType == 3) {
                    // 自定义消息
                    V2CustomEmojiMessage create = V2CustomEmojiMessage.create(
                            drawableKey, isCollection);
                    mPresenter.sendGroupCustomMessage(create, mGroupId);
                } else if (messageType == 2) {
                    V2CustomEmojiMessage create = V2CustomEmojiMessage.create(drawableKey);
                    mPresenter.sendGroupCustomMessage(create, mGroupId);
                }
            }
            LogUtils.w("onActivityResult---", messageData + "---" + messageType);
        }
    }

    /**
     * Tapping yourself does nothing. The owner gets seat information, which leads to the
     * management dialog in resultWheatInfo; others open the user's profile.
     */
    private void clickUserInfo(String uid) {
        if (UserInfoHelp.get().isMy(uid)) {
            return;
        }
        if (isMineGroupOwner) {
            // 获取麦序用户信息
            mPresenter.loadWheatSeatInfo(mGroupId, uid);
        } else {
            CommunityUtils.clickUserHead(uid);
        }
    }

    /**
     * Renders the view to a bitmap and shares it as an image to the chosen platform; a null view
     * is ignored and share results are not acted on.
     */
    private void saveShareCard(View view, SHARE_MEDIA share_media) {
        if (view == null) {
            return;
        }
        Bitmap bitmap = UIUtils.viewToBitmap(view);
        mViewModel.shareImage(share_media, UMengHelp.createImage(bitmap), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });
    }

    /**
     * EventBus delivers the audience list's choice on the main thread. Flag 1 removes the user
     * from their seat, 2 invites them to a seat and 3 removes them from the room; any other flag
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1000)
    public void onResultAudienceListMessage(GroupChatWheatSeatInfoBean bean) {
        // 观众列表选人操作
        GroupChatRoomInfo.Seat seat = GroupChatRoomInfo.Seat.groupChatWheatSeatInfoToThis(bean, mGroupId);
        int eventFlag = bean.eventFlag;
        switch (eventFlag) {
            case 1:
                // 下麦
                mPresenter.downWheat(mGroupId, bean.uid, bean.seatNumber);
                break;
            case 2:
                // 邀请上麦
                sendWheatGroupMessage(BaseCustomMessage.Type.GROUP_CHAT_INVITE_WHEAT, bean.uid, seat);
                break;
            case 3:
                // 拉上来游戏
                mPresenter.playUserToGroupRoom(mGroupId, bean.uid, seat);
                break;
        }
    }

    /**
     * 通知群聊适配器刷新
     */
    private void notifyGroupRoomChatAdapter() {
        notifyGroupRoomChatAdapter(true);
    }

    /**
     * 通知群聊适配器刷新
     */
    private void notifyGroupRoomChatAdapter(boolean isNotify) {
        if (mGroupChatAdapter != null && isNotify) {
            mGroupChatAdapter.notifyDataSetChanged();
        }
        if (isAutoScrollChat) {
            smoothScrollToBottom();
        }
    }

    /**
     * 通知系统通知内容刷新
     */
    private void updateGroupChatAdapter(GroupChatBean bean) {
        mGroupChatAdapter.addGroupChatRoomNotifyAdapter(bean);
        notifyGroupRoomChatAdapter(false);
        updateNewMessage();
    }

    /**
     * 滚动到List最下面
     */
    private void smoothScrollToBottom() {
        if (mRvGroupChat != null) {
            mRvGroupChat.scrollToPosition(
                    mGroupChatData.size() > 0 ? mGroupChatData.size() - 1 : 0);
        }
    }

    /**
     * 创建悬浮窗
     */
    private void createFloatWindow() {
        // 判断是否开启悬浮窗
        boolean canFloatingWindow = PhoneUtils.isCanFloatingWindow();
        if (!canFloatingWindow) {
            PermissionRequestDialog permissionDialog = new PermissionRequestDialog(this)
                    .setTitleText(
                            DataUtils.getResString(R.string.hint))
                    .setDescText(
                            DataUtils.getResString(R.string.should_gain_float_window_permission));
            permissionDialog.show();
            permissionDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View v) {
                    mViewModel.startToSettingFloatWindowActivity(REQUEST_CODE_CREATE_WINDOWS);
                }
            });
        } else {
            // 缩小悬浮窗 跳转到上一个页面
            mGroupChatTRTCManger.showFloatWindow(mHeadFaceUrl);
            mViewModel.clickBackSetResult();
            ARouterIntent.startActivityForResult("/matching/activity/group/chat/list",
                    this, REQUEST_CODE_GROUP_CHAT_LIST);
        }
    }

    /**
     * When scrolling settles on the last item fully visible, the pill is hidden and auto-scroll
     * resumes; for example with 20 messages, row 19 fully visible counts as the bottom.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int lastVisibleItemPosition = mGroupChatLayoutManger.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == DataUtils.getListSize(mGroupChatData) - 1) {
                mAtvNewMessage.setVisibility(View.GONE);
                isAutoScrollChat = true;
            }
            LogUtils.w("onScrollStateChanged", "我滑动了");
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    /**
     * Pending callbacks are removed before the views go away: the scroll listener, the delayed
     * bottom scroll, the game flag runnable and the cooldown message.
     */
    @Override
    protected void onDestroy() {
        if (mRvGroupChat != null) {
            mRvGroupChat.removeOnScrollListener(mOnScrollListener);
        }
        if (mRvGroupChat != null) {
            mRvGroupChat.removeCallbacks(mSmoothBottomRunnable);
        }
        if (mMessageHandler != null) {
            mMessageHandler.removeCallbacks(mGameRunnable);
            mMessageHandler.removeMessages(REQUEST_WHEAT_WHAT);
        }
        super.onDestroy();
    }

    /**
     * 群聊分享弹窗
     */
    private void showShareDialog() {
        if (TextUtils.isEmpty(mGroupId)) {
            return;
        }
        Map<String, String> shareParams = new HashMap<>();
        shareParams.put("groupId", mGroupId);
        shareParams.put("nickname", UserInfoHelp.get().getNickName());
        shareParams.put("header", UserInfoHelp.get().getHead());
        GroupChatShareDialog mUserFlShareDlg = new GroupChatShareDialog(GroupChatRoomActivity.this);
        mUserFlShareDlg.show();

        mUserFlShareDlg.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View flShareWeixin) {
                shareGroupChatRoom(SHARE_MEDIA.WEIXIN, shareParams, mGroupName);
                mUserFlShareDlg.dismiss();
            }

            @Override
            public void onShareFriend(View flShareFriend) {
                shareGroupChatRoom(SHARE_MEDIA.WEIXIN_CIRCLE, shareParams, mGroupName);
                mUserFlShareDlg.dismiss();
            }

            @Override
            public void onShareQQ(View flShareQQZone) {
                shareGroupChatRoom(SHARE_MEDIA.QQ, shareParams, mGroupName);
                mUserFlShareDlg.dismiss();
            }

            @Override
            public void onShareQQRoom(View flShareQQSpaceRoom) {
                shareGroupChatRoom(SHARE_MEDIA.QZONE, shareParams, mGroupName);
                mUserFlShareDlg.dismiss();
            }

            @Override
            public void onShareTodo(View flShareTodo) {
                mUserFlShareDlg.dismiss();
            }
        });

    }

    /**
     * Builds the room link from the share parameters and group name and shares it as a web page;
     * listener callbacks only log.
     */
    private void shareGroupChatRoom(SHARE_MEDIA media, Map<String, String> shareParams,
                                    String groupName) {
        UMWeb shareWeb = CommunityUtils.createGroupChatRoomUMWeb(shareParams, groupName);
        mViewModel.shareWeb(media, shareWeb, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.w("UMShareListener--", "onStart:" + platform);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtils.w("UMShareListener--", "onResult:" + platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LogUtils.w("UMShareListener--", "onError:" + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtils.w("UMShareListener--", "onCancel:" + platform);
            }
        });
    }

    /**
     * Every load error shows the retry screen and hides the room content.
     */
    @Override
    public void onError(Throwable t) {
        mClEmptyParent.setVisibility(View.VISIBLE);
        mClData.setVisibility(View.GONE);
    }

    /**
     * A uid already in the list is ignored. Otherwise the count rises by one, for example 10 to
     * 11, then the label, list, adapter and empty marker are updated.
     */
    public void addNotifyDateAdapter(GroupChatRoomInfo.AudienceInfo audienceInfo) {
        for (GroupChatRoomInfo.AudienceInfo info : mAudienceInfoData) {
            if (TextUtils.equals(audienceInfo.uid, info.uid)) {
                // 之前有添加过
                return;
            }
        }
        mAudienceInfoCount++;
        updateReadAudienceInfoCount();
        mAudienceInfoData.add(audienceInfo);
        mAudienceInfoAdapter.notifyDataSetChanged();
        updateAudienceEmptyView();
    }

    /**
     * Iterator removal allows deleting while iterating. Every entry with the uid is removed and
     * the count drops once per removal; an absent uid changes nothing but the adapter and empty
     * marker are still refreshed.
     */
    public void removeNotifyDataAdapter(String uid) {
        Iterator<GroupChatRoomInfo.AudienceInfo> iterator = mAudienceInfoData.iterator();
        while (iterator.hasNext()) {
            GroupChatRoomInfo.AudienceInfo info = iterator.next();
            if (TextUtils.equals(info.uid, uid)) {
                iterator.remove();
                mAudienceInfoCount--;
                updateReadAudienceInfoCount();
            }
        }
        mAudienceInfoAdapter.notifyDataSetChanged();
        updateAudienceEmptyView();
    }

    /**
     * mGameType holds the latest type from onGameStatus; mClickGameOnConnect asks onConnectSuccess
     * to open the game as soon as a reconnect succeeds.
     */
    private AppCompatImageView mAivPlayGame;
    private int mGameType;
    private boolean mClickGameOnConnect;

    /**
     * A null login result does nothing. The game socket is built once, with the login's url and
     * token, the local uid, mRoomId as session and auto-reconnect; a later call reuses that
     * control. The control is handed to the manager before connecting.
     */
    private void socketDuYu(DuyuLoginBean bean, boolean isClickGame) {
        if (bean != null) {
            // 连接socket
            // 初始化
            initGroupPlay();
            mClickGameOnConnect = isClickGame;
            if (mGamePublicControl == null) {
                mGamePublicControl = new GamePublicControl.Builder(this)
                        .url(bean.imUrl)
                        .token(bean.accountSecToken)
                        .uid(UserInfoHelp.get().getUserId())
                        .sessionId(mRoomId)
                        .autoReconnect(true)
                        .printLog(true)
                        .groupPlay(mGroupPlay)
                        .controlCallback(new ControlCallback() {
                            // A successful connection shows the game button and creates a new game
                            // dialog; a deferred game tap is consumed once here.
                            @Override
                            public void onConnectSuccess() {
                                isSocketDuYu = true;
                                mAivPlayGame.setVisibility(View.VISIBLE);
                                mGameDialog = new GameDialog(GroupChatRoomActivity.this, mGroupPlay);
                                Log.w("GamePublicControl", "onConnectSuccess--");
                                if (mClickGameOnConnect) {
                                    mClickGameOnConnect = false;
                                    clickGame();
                                }
                            }

                            // A failed connection clears both the connected and playing flags, so
                            // the next game tap reconnects first.
                            @Override
                            public void onConnectFailed(String s) {
                                isSocketDuYu = false;
                                isGaming = false;
                                showToast(R.string.please_again_enter_the_room_socket_failed);
                                Log.w("GamePublicControl", "onConnectFailed--");
                            }

                            @Override
                            public void onConnectClose() {
                                isSocketDuYu = false;
                                Log.w("GamePublicControl", "onConnectClose--");
                            }

                            // Notice type 4 shows the ranking for the local user, type 1 opens the
                            // game dialog if hidden; playing is set true for types 1 and 2 and
                            // false for any other type.
                            @Override
                            public void onNoticeMessage(NoticeBean noticeBean) {
                                if (noticeBean.getType() == 4) {
                                    mGameDialog.showRank(UserInfoHelp.get().getUserId());
                                } else if (noticeBean.getType() == 1) {
                                    if (!mGameDialog.isShowing()) {
                                        mGameDialog.show();
                                    }
                                }
                                Log.w("GamePublicControl", "onNoticeMessage--" + noticeBean.type);
                                isGaming = noticeBean.type == 1 || noticeBean.type == 2;
                            }

                            // A running game opens the dialog and joins unless the manager reports
                            // the game zoomed out; when not running, any non-zero game type still
                            // joins. The reported type is kept for clickGame.
                            @Override
                            public void onGameStatus(GameStatusBean gameStatusBean) {
                                isGaming = gameStatusBean.isGaming();
                                if (gameStatusBean.isGaming()) {
                                    if (!GroupChatTRTCManger.getInstance().isZoomGame()) {
                                        mGameDialog.show();
                                        mGamePublicControl.joinGame();
                                    }
                                } else {
                                    if (gameStatusBean.getGameType() != 0) {
                                        mGamePublicControl.joinGame();
                                    }
                                }
                                mGameType = gameStatusBean.gameType;
                                Log.w("GamePublicControl", "onGameStatus--:" + gameStatusBean.gameType + "---" + gameStatusBean.isGaming + "---" + gameStatusBean.gameType);
                            }

                            // Feeds the playing users' list to the game dialog once it exists.
                            @Override
                            public void onGamingPlayerMessage(List<PlayerBean> list) {
                                if (mGameDialog != null) {
                                    mGameDialog.setPlayList(list);
                                }
                                Log.w("GamePublicControl", "onGamingPlayerMessage--:" + list.size());
                            }

                            @Override
                            public void onVisitorPlayerMessage(List<PlayerBean> list) {
                                Log.w("GamePublicControl", "onVisitorPlayerMessage--:" + list.size());
                            }

                            @Override
                            public void onAllPlayerMessage(List<PlayerBean> list) {
                                Log.w("GamePublicControl", "onAllPlayerMessage--:" + list.size());
                            }
                        })
                        .build();
            }
            mGroupChatTRTCManger.setGamePublicControl(mGamePublicControl);
            mGamePublicControl.connectSocket();
        }
    }

    /**
     * Connects without opening a game. Later taps open the game while connected, or reconnect with
     * the deferred-open flag so the game opens after onConnectSuccess.
     */
    @Override
    public void resultLoginDuYuSDK(DuyuLoginBean bean) {
        if (bean != null) {
            socketDuYu(bean, false);
            mAivPlayGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSocketDuYu) {
                        clickGame();
                    } else {
                        // 重新连接socket，连接成功后进入游戏
                        socketDuYu(bean, true);
                    }
                }
            });
        }
    }

    @Override
    public void resultDuyuLogin(DuyuLoginBean bean, int gameType) {
    }

    /**
     * Set from game notices and status, cleared on connection failure, and set 500 ms after the
     * owner starts a game by mGameRunnable.
     */
    private boolean isGaming;
    private final Runnable mGameRunnable = new Runnable() {
        @Override
        public void run() {
            isGaming = true;
        }
    };

    /**
     * During a game the tap rejoins and shows the dialog, stopping room music first for the song
     * game. Otherwise a picker offers three games; only the owner can start one, others get a
     * toast. The song option stops music before the owner check, so a non-owner's pick also stops
     * it.
     */
    private void clickGame() {
        if (isGaming) {
            if (mGameType == GAME_SONG) {
                // 音乐猜歌
                ListenMusicManger.getInstance().stopPlayAllMusic();
            }
            if (mGameDialog != null) {
                mGamePublicControl.joinGame();
                mGameDialog.show();
            }
        } else {
            PlayGameDialog dialog = new PlayGameDialog(this);
            dialog.setListener(new PlayGameDialog.IListener() {

                @Override
                public void clickIdiom2() {
                    if (isMineGroupOwner) {
                        mGamePublicControl.selectGame(GAME_IDIOM2);
                        mGamePublicControl.startGame();
                        mMessageHandler.postDelayed(mGameRunnable, 500);
                    } else {
                        showToast(R.string.toast_play_game_1);
                    }
                    dialog.dismiss();
                }

                @Override
                public void clickQuestion() {
                    if (isMineGroupOwner) {
                        mGamePublicControl.selectGame(GAME_QUESTION);
                        mGamePublicControl.startGame();
                        mMessageHandler.postDelayed(mGameRunnable, 500);
                    } else {
                        showToast(R.string.toast_play_game_1);
                    }
                    dialog.dismiss();
                }

                @Override
                public void clickSongName() {
                    ListenMusicManger.getInstance().stopPlayAllMusic();
                    if (isMineGroupOwner) {
                        mGamePublicControl.selectGame(GAME_SONG);
                        mGamePublicControl.startGame();
                        mMessageHandler.postDelayed(mGameRunnable, 500);
                    } else {
                        showToast(R.string.toast_play_game_1);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Creates the game callback target once. A question with current size 0 readies a new round
     * and later ones update it. An answer from the local user is marked right for isRight 1 and
     * wrong for 2, every answer updates the right count, and a revealed answer is shown as right.
     */
    public void initGroupPlay() {
        if (mGroupPlay == null) {
            mGroupPlay = new GroupPlay();
            mGroupPlay.setCallBack(new CallBack() {
                @Override
                public void onQuestionMessage(QuestionBean questionBean) {
                    if (mGameDialog != null) {
                        mGameDialog.questionBean = questionBean;
                        if (questionBean.getCurrentSize() == 0) {
                            mGameDialog.readyGame();
                        } else {
                            mGameDialog.updateGame();
                        }
                    }
                }

                @Override
                public void onPlayerAnswerMessage(PlayerAnswerBean playerAnswerBean) {
                    if (mGameDialog != null) {
                        if (TextUtils.equals(UserInfoHelp.get().getUserId(), playerAnswerBean.getUid())) {
                            if (!TextUtils.isEmpty(playerAnswerBean.getAnswer())) {
                                Integer isRight = playerAnswerBean.getIsRight();
                                if (isRight == 1) {
                                    mGameDialog.setAnswer(true, playerAnswerBean.getAnswer());
                                } else if (isRight == 2) {
                                    mGameDialog.setAnswer(false, playerAnswerBean.getAnswer());
                                }
                            }
                        }
                        mGameDialog.setRightNum(playerAnswerBean.getRightNum());
                    }
                }

                @Override
                public void onRightAnswerMessage(AnswerBean answerBean) {
                    if (mGameDialog != null) {
                        mGameDialog.setAnswer(true, answerBean.getAnswer());
                    }
                }
            });
        }
    }

}
