/*
 * Runs a one-to-one chat screen for the peer whose id arrives in the route extra. It shows message
 * history under a profile head card and sends text, image, voice, emoji and custom messages
 * through the presenter. It also reacts to the presenter's result callbacks and to the IM send,
 * receive and revoke hooks. mChatData is shared with the chat adapter, and the preview path list
 * is rebuilt from it after each bulk change so photo preview stays in step. Live messages are
 * appended only once the first history page has arrived. Around the chat it drives the follow
 * badge, a chat level bar, a wish sign-in, script invites and popups, call entry and a service
 * shop strip.
 */
package cn.obrilia.message.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.AddEmojisBean;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.ChatBottomTabBean;
import cn.obrilia.comm.bean.ChatPopupWindowBean;
import cn.obrilia.comm.bean.ChatScriptInviteBean;
import cn.obrilia.comm.bean.CheckFriendBean;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.bean.MyWishGuideBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.bean.ScripInviteBoxBean;
import cn.obrilia.comm.bean.ScriptRankBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2ChatBackFollowMessage;
import cn.obrilia.comm.bean.V2ChatFollowMessage;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.bean.V2HealerServiceMessage;
import cn.obrilia.comm.bean.V2HealerServiceOrderStatusMessage;
import cn.obrilia.comm.bean.V2ScripInviteMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.bean.V2hHealerStartMessage;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.chat.fragment.MessageChatRecordPagerFragment;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnPopupWindowItemClickListener;
import cn.obrilia.comm.imp.SoftKeyBoardListener;
import cn.obrilia.comm.manger.KolManager;
import cn.obrilia.comm.manger.MyWishGuideBoxManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.manger.box.ChatRoomOrderInviteBox;
import cn.obrilia.comm.manger.box.ScripInviteBoxManger;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.service.TRCTService;
import cn.obrilia.comm.tencentim.activity.TencentActivity;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.ScripCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.AudioVideoDialog;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.BottomDialog;
import cn.obrilia.comm.weight.ChatMessageEditText;
import cn.obrilia.comm.weight.ChatViewPopupWindow;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.CustomCircleProgressBar;
import cn.obrilia.comm.weight.GlobalDialog;
import cn.obrilia.comm.weight.MaskingWindows;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.CallPhoneDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.comm.weight.dialog.ScriptDialog;
import cn.obrilia.comm.weight.windows.ScripGuidePopupWindow;
import cn.obrilia.comm.weight.windows.ScriptPopupWindow;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.ChatRoomHealerServiceAdapter;
import cn.obrilia.message.adapter.MessageChatAdapter;
import cn.obrilia.message.adapter.MessageChatBottomAdapter;
import cn.obrilia.message.contract.MessageChatContract;
import cn.obrilia.message.presenter.MessageChatPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChatActivity extends TencentActivity<MessageChatPresenter> implements MessageChatContract.View {


    private static final int MIN_MATCHING_SIZE = 80;//匹配度最小比例
    private RecyclerView mRvBottom, mRvContent;
    /**
     * Request code for the chat settings screen; its OK result carries the updated peer profile
     * under the parcelable user info key and refreshes the follow badge.
     */
    public static final int REQUEST_CODE_CHAT_SETTING = 256;
    private static final int REQUEST_CODE_REPLAY_PRIVATE_SCRIPT_TASK = 257;
    /**
     * Script entry screen; on OK the cached current script is shown again, or fetched from the
     * presenter when nothing is cached yet.
     */
    private static final int REQUEST_CODE_SCRIPT_FIRST = 258;
    /**
     * Gift screen; on OK a positive count in the result extra is sent to the peer as a custom
     * message, and zero or missing data sends nothing.
     */
    private static final int REQUEST_CODE_GIVE_HEALER_START = 259;

    /**
     * Service edit screen; on OK the shop strip data is loaded again from the presenter.
     */
    private static final int REQUEST_CODE_EDIT_HEALER_SERVICE = 260;
    /**
     * Order screen; unlike the other request codes it is handled on RESULT_FIRST_USER, where the
     * returned order becomes an order status message.
     */
    private static final int REQUEST_CODE_ORDER_HEALER_SERVICE = 261;
    /**
     * Its OK result deletes mHarassMessage from the chat, when one has been remembered.
     */
    private static final int REQUEST_CODE_BLACK_REPORT = 2356;
    /**
     * The only message id mMessageHandler reacts to; an IM error schedules it 500 ms ahead and
     * onDestroy drops any that is still pending.
     */
    private static final int WHAT_SEND_MESSAGE = 100;
    private FrameLayout mFlBottom;
    /**
     * Peer user id read from the key_chat_user_id extra; it is the target of most presenter calls,
     * custom message sends and stored conversation updates.
     */
    private String mChatUserId;
    private TitleView mTitleView;
    private ChatMessageEditText mAcetContent;
    private AppCompatTextView mAtvSend;
    private AppCompatImageView mAivEmoji, mAivLevelContent;
    private MessageChatAdapter mChatAdapter;
    private LinearLayoutManager mChatLayoutManger;
    /**
     * Backing list of the chat adapter, oldest message first, since new messages are appended at
     * its end. The adapter may show a head view before it, so adapter positions can be one higher
     * than list indices.
     */
    private List<V2TIMMessage> mChatData;
    private MessageChatBottomAdapter mBottomTabAdapter;
    private MaskingWindows mMaskingWindows;
    private MessageChatRecordPagerFragment mRecordFragment;
    private MessageChatEmojiPagerFragment mEmojiFragment;
    /**
     * Flipped on each shop button or close tap; true while the shop strip is opened or opening.
     */
    private boolean mIsOpenStore;

    private BaseImageView mBivStore, mBivHealerStoreKeep;//打开和关闭箭头
    private RecyclerView mRvStore;//店铺容器
    private ChatRoomHealerServiceAdapter mHealerServiceAdapter;
    private List<HealerServiceInfoBean> mHealerServiceData;

    private ConstraintLayout mClWishImageParent, mClScripDay, mClTop,
            mClChatLevel, mClHealerStore;//许愿图标父容器
    private AppCompatImageView mAivDeleteWish, mAivSignIn;
    private AppCompatTextView mAtvScriptDay;//剧本倒计时

    private AppCompatTextView mAtvMyMatchingSize;
    private CustomCircleProgressBar mCCPBMatching;
    private AppCompatTextView mAtvCommonTag, mAtvMyTag, mAtvWelcome;
    private CircleImageView mCivHeadLeft;
    private View mHeadView;
    private ProgressBar mPbBar;

    private ImageView mIvFollowState;//关注状态标识
    private AppCompatTextView mAtvFollowState;//the word over mIvFollowState

    /**
     * Photo preview request; its data list mirrors the media paths of mChatData in the same order,
     * and previewIndex is set just before each launch.
     */
    private PreviewPhotoBean mPreviewBean;

    /**
     * Zero means not yet read, and initWishImageData then fills it from the stored wish record.
     * Types 1 and 2 can show the wish image; only type 2 has the sign-in icon.
     */
    private int mWishType;
    private boolean isKeepWish;
    /**
     * Appointment time in milliseconds; a sign-in tap is accepted only in the ten minutes before
     * it.
     */
    private long mAppointmentTime;
    /**
     * Peer profile from the presenter or from the settings screen result; null until loaded, so
     * each reader guards against null with its own fallback.
     */
    private UserInfoBean mChatUserInfo;

    /**
     * Until it is set, addNotifyChat ignores every received and sent message, so nothing is
     * appended before the first page is in place.
     */
    private boolean isLoadMessageHistory;//是否已经加载过一次历史数据

    /**
     * Keyboard state seen on the previous layout pass; mViewTreeListener compares against it to
     * spot the hidden-to-shown change.
     */
    private boolean mFirstSoftShowing;

    /**
     * Follow relation code read by showFollowState: 1 shows follow back, 2 hides the badge, 3
     * shows friend with taps disabled, any other value shows follow. clickBack returns it to the
     * caller under key_is_follow.
     */
    private int mFollowStatus = 0;

    private TitleDialog mBlockDialog;
    private BottomDialog mBottomDialog;
    private GlobalDialog globalDialog;
    private ScriptDialog mLevelDialog;
    private ReportBottomDialog mReportBottomDialog;
    private ScriptPopupWindow mScriptPopupWindow;
    private ScripGuidePopupWindow mScriptGuidePopupWindow;
    /**
     * Last script result from the presenter, possibly null; the task callbacks patch its tasks in
     * place before redrawing the popup.
     */
    private ScriptTotalBean mResultScriptTotalBean;

    private V2TIMMessage mHarassMessage;//当前需要被拉黑骚扰或者举报的Message

    /**
     * Kept so onDestroy can cancel the pulse, whose animators repeat without end.
     */
    private AnimatorSet mSignInAnimatorSet;

    /**
     * Redraws the whole chat list when it holds any item and does nothing when empty. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private final Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_SEND_MESSAGE) {
                if (null != mChatAdapter && mChatAdapter.getItemCount() > 0) {
                    mChatAdapter.notifyDataSetChanged();
                }
            }
            return false;
        }
    });


    /**
     * Opens this screen by route path; the id goes into the same extra that initIntents reads
     * back.
     */
    public static void startToActivity(@NonNull String userId) {
        ARouterIntent.startActivity("/message/activity/message/chat",
                "key_chat_user_id", userId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_chat;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    public int getStatusColor() {
        return R.color.colorWhite;
    }


    @Override
    protected MessageChatPresenter createPresenter() {
        return new MessageChatPresenter(this);
    }

    /**
     * Pull-to-refresh layout used to page older history; loadSmartPresenterData answers its
     * refresh gesture.
     */
    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mRvBottom = findViewById(R.id.rv_bottom);
        mRvContent = findViewById(R.id.rv_content);
        mChatLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvContent.setLayoutManager(mChatLayoutManger);
        mTitleView = findViewById(R.id.title_view);
        mFlBottom = findViewById(R.id.fl_bottom);
        mAcetContent = findViewById(R.id.atv_content);
        mAivEmoji = findViewById(R.id.aiv_emoji);
        mAtvSend = findViewById(R.id.atv_send);
        mAivSignIn = findViewById(R.id.aiv_sign_in);
        mClWishImageParent = findViewById(R.id.cl_wish_image);
        mAivDeleteWish = findViewById(R.id.aiv_delete_wish);
        // When the keyboard opens while the last bottom tab is selected, the tab selection is
        // cleared and any masking window closed; hiding the keyboard only logs.
        SoftKeyBoardListener keyBoardListener = new SoftKeyBoardListener(this);
        keyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtils.w("SoftKeyBoardListener--", "keyBoardShow");
                if (mBottomTabAdapter != null && mBottomTabAdapter.getSelectorPosition() == mBottomTabAdapter.getItemCount() - 1) {
                    notifyBottomTabAdapter(-1);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                LogUtils.w("SoftKeyBoardListener--", "keyBoardHide");
            }
        });
        initFollowView();
        mAtvScriptDay = findViewById(R.id.atv_script_day);
        mClScripDay = findViewById(R.id.cl_script_day);
        // Rounded background for the script day pill, with a 30 dp corner radius converted to
        // pixels for this screen.
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 30.0F));
        mClScripDay.setBackground(gradientDrawable);

        mClTop = findViewById(R.id.cl_top);
        mClChatLevel = findViewById(R.id.cl_chat_level);
        mAivLevelContent = findViewById(R.id.aiv_level_content);
        mPbBar = findViewById(R.id.pb_bar);

        mRvStore = findViewById(R.id.rv_store);
        mBivStore = findViewById(R.id.biv_store);
        mBivHealerStoreKeep = findViewById(R.id.biv_healer_store_keep);

        mClHealerStore = findViewById(R.id.cl_healer_store);
        // The shop strip stays hidden until resultChatRoomHealerServices receives a non-empty
        // list.
        mClHealerStore.setVisibility(View.GONE);
    }

    /**
     * Builds the follow badge in code, an image with a shadowed white label centred over it, and
     * places it as the title bar's right-hand view.
     */
    private void initFollowView() {
        mIvFollowState = new AppCompatImageView(this);
        mIvFollowState.setImageResource(R.mipmap.icon_txt_unfollow);
        mIvFollowState.setVisibility(View.VISIBLE);
        // The state picture and its word share one cell in the title bar; a tap on the word
        // reaches the picture.
        FrameLayout followCell = new FrameLayout(this);
        followCell.addView(mIvFollowState);
        mAtvFollowState = new AppCompatTextView(this);
        mAtvFollowState.setText(R.string.follow);
        mAtvFollowState.setTextSize(11);
        mAtvFollowState.setTextColor(UIUtils.getColor(R.color.colorWhite));
        mAtvFollowState.setShadowLayer(3, 0, 0, UIUtils.getColor(R.color.colorBlack));
        followCell.addView(mAtvFollowState, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The title's own text action stays hidden until resultOtherUserInfo makes it visible;
        // taps on the badge are handled by the listener set in initEvent.
        mTitleView.addSureByView(followCell);
        mTitleView.mTvSure.setVisibility(View.GONE);

    }

    /**
     * The pulse grows the sign-in icon to 1.1x and back over 1.5 s, with both axes together. A
     * repeat count of -1 repeats it until onDestroy cancels it; removing the view ends it
     * being seen.
     */
    private void updateSignInAnimation() {

        // scaleXY动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Keyframes step from 1.0 up to 1.1 and back in 0.02 steps; both axes use the same list,
        // so the icon scales evenly.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(mAivSignIn, "scaleX",
                1f, 1.02f, 1.04f, 1.06f, 1.08f, 1.1f, 1.08f, 1.06f, 1.04f, 1.02f, 1f);
        scaleAnimatorX.setRepeatCount(-1);

        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(mAivSignIn, "scaleY",
                1f, 1.02f, 1.04f, 1.06f, 1.08f, 1.1f, 1.08f, 1.06f, 1.04f, 1.02f, 1f);
        scaleAnimatorY.setRepeatCount(-1);

        animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);

        animatorSet.setDuration(1500);

        // 动画插值器，加入这个对象后，视图的显示会出现一个反弹回到初始位置的效果
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.start();
        mSignInAnimatorSet = animatorSet;
    }

    @Override
    protected void initIntents() {
        // A missing id skips the base class intent setup entirely.
        mChatUserId = mIntent.getStringExtra("key_chat_user_id");
        if (mChatUserId != null) {
            super.initIntents();
        }
    }

    @Override
    protected void initData() {
        initWishImageData();
        // The head view must exist before the first history result, which may attach it to the
        // adapter.
        initHeadView();
        // The profile answers through resultOtherUserInfo, or resultOtherUserInfoError on failure.
        mPresenter.loadOtherUserInfo(UserInfoHelp.get().getUserId(), mChatUserId);
        mPresenter.imLogin();
        // Created before any history or message result, since those rebuild or append to its data
        // list.
        mPreviewBean = new PreviewPhotoBean();
        initBottomPager();

        mPresenter.start();
        initChatContent();
        // Passing false shows a pending invite dialog but never reloads a public script here;
        // loadCurrentScrip runs on the next line anyway.
        initScripInvite(false);
        loadCurrentScrip();
        initChatLevelList();
        setUnReadMessageText();
        mPresenter.loadChatRoomHealerServices(mChatUserId);
    }

    /**
     * 查询并初始化聊天等级
     */
    private void initChatLevelList() {
        // The answer arrives in resultQueryChatLevel, which redraws the bar from the locally
        // stored conversation count.
        mPresenter.queryChatLevels(mChatUserId);
    }

    private void setUnReadMessageText() {
        // Shows the count from getAllSetupReadCount beside the back label, for example a carriage
        // return followed by (5); a count of zero clears the label.
        int readCount = TencentConversationManger.get().getAllSetupReadCount(mChatUserId);
        UIUtils.setText(mTitleView.mTvBack, readCount > 0 ? "\r(" + readCount + ")" : null);
    }

    @Override
    public void resultQueryChatLevel() {
        notifyChatLevelView();
    }

    private void notifyChatLevelView() {
        // Levels come from the stored conversation count. Under 20 hides the bar; then bands of
        // 100, 300, 400, 800, 1600 and 3200 map to levels 1 to 6, each bar's max being its band
        // width and its progress the count past the band start. For example 150 is level 2 with 30
        // of 300. From 6420 on, level 7 shows no bar.
        int readCount = TencentConversationManger.get().getChatConversationCount(mChatUserId);
        LogUtils.w("notifyChatLevelView--", readCount + "---");
        if (readCount < 20) {
            mClChatLevel.setVisibility(View.GONE);
        } else {
            mClChatLevel.setVisibility(View.VISIBLE);
            mPbBar.setVisibility(View.VISIBLE);
            //1级
            if (readCount < 120) {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_1);

                mPbBar.setMax(100);
                // Animated setProgress exists only from API 24; older devices set the value
                // without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPbBar.setProgress(readCount - 20, true);
                } else {
                    mPbBar.setProgress(readCount - 20);
                }
            }//2级
            else if (readCount < 420) {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_2);

                mPbBar.setMax(300);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPbBar.setProgress(readCount - 120, true);
                } else {
                    mPbBar.setProgress(readCount - 120);
                }
            }//3级
            else if (readCount < 820) {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_3);

                mPbBar.setMax(400);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPbBar.setProgress(readCount - 420, true);
                } else {
                    mPbBar.setProgress(readCount - 420);
                }
            }//4级
            else if (readCount < 1620) {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_4);

                mPbBar.setMax(800);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPbBar.setProgress(readCount - 820, true);
                } else {
                    mPbBar.setProgress(readCount - 820);
                }
            }//5级
            else if (readCount < 3220) {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_5);

                mPbBar.setMax(1600);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPbBar.setProgress(readCount - 1620, true);
                } else {
                    mPbBar.setProgress(readCount - 1620);
                }
            }//6级
            else if (readCount < 6420) {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_6);

                mPbBar.setMax(3200);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mPbBar.setProgress(readCount - 3220, true);
                } else {
                    mPbBar.setProgress(readCount - 3220);
                }
            }//7级
            else {
                UIUtils.setImageRes(mAivLevelContent, R.drawable.icon_chat_level_7);
                mPbBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理剧本邀请
     */
    private void initScripInvite(boolean isRefreshScrip) {
        // findEmpty returns this peer's invite record; a record already marked disposed by
        // readDispose is ignored.
        ScripInviteBoxBean boxBean = ScripInviteBoxManger.getInstance().findEmpty(mChatUserId);
        if (boxBean != null && !boxBean.isDispose) {
            // Types 1 and 2 show the invite dialog; type 3 only reloads the script, and only when
            // an incoming invite message triggered the check.
            if (boxBean.typeFrom == 1 || boxBean.typeFrom == 2) {
                showScripInviteDialog(boxBean.scripId, boxBean.typeFrom);
            }//接受公共剧本时刷新信息
            else if (boxBean.typeFrom == 3 && isRefreshScrip) {
                loadCurrentScrip();
            }
        }
    }

    /**
     * 显示剧本邀请dialog
     */
    private void showScripInviteDialog(String scripId, int type) {
        // The dialog is created once and reused; its listeners are replaced on every call so they
        // capture the current scripId and type.
        if (null == mLevelDialog) {
            mLevelDialog = new ScriptDialog(this);
        }
        mLevelDialog.setType(type);
        mLevelDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onClickSureView(View view) {
                Map<String, Object> map = new HashMap<>();
                if (type == 1) {
                    // Type 1 asks the presenter through chatLevelScriptInvite; type 2 accepts the
                    // given script id. Each sure tap logs an analytics event with the user's sex
                    // and then dismisses the dialog.
                    mPresenter.chatLevelScriptInvite(mChatUserId);
                    map.put("sex", UserInfoHelp.get().getSex() + "");
                    UMengHelp.onDefaultMapEvent("JuBen_gwywClick", map);
                } else if (type == 2) {
                    map.put("sex", UserInfoHelp.get().getSex() + "");
                    UMengHelp.onDefaultMapEvent("JuBen_wywClick", map);
                    mPresenter.agreeScripInvite(scripId);
                }
                mLevelDialog.dismiss();
            }

            @Override
            public void onClickCancelView(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("sex", UserInfoHelp.get().getSex() + "");
                if (type == 2) {
                    UMengHelp.onDefaultMapEvent("JuBen_yhzwClick", map);
                } else if (type == 1) {
                    UMengHelp.onDefaultMapEvent("JuBen_hzwClick", map);
                }
            }
        });
        // Any dismissal, by button or otherwise, marks the record disposed, so initScripInvite
        // will not show this invite again.
        mLevelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭这个标识
                ScripInviteBoxManger.getInstance().readDispose(mChatUserId);
            }
        });
        if (!mLevelDialog.isShowing()) {
            mLevelDialog.show();
        }
        if (type == 1) {
            UMengHelp.onDefaultMapEvent("JuBen_gztc");
        } else if (type == 2) {
            UMengHelp.onDefaultMapEvent("JuBen_jbtcksClick");
        }
    }

    @Override
    public void resultChatLevelScriptInvite(ChatScriptInviteBean bean) {
        if (bean != null) {
            if (bean.type == 2) {
                // Type 2 means the invite went through: a custom invite message with bean.type +
                // 1, that is 3, goes to the peer and the script reloads. Type 1 only shows a
                // toast; other types and null do nothing.
                V2ScripInviteMessage inviteMessage = V2ScripInviteMessage.create(mChatUserId, bean.type + 1);
                mPresenter.sendCustomMessage(inviteMessage, mChatUserId);
                loadCurrentScrip();
            } else if (bean.type == 1) {
                showToast(R.string.sleep_other_agree);
            }
        }
    }

    @Override
    public void resultAgreeScripInvite(String scripId) {
        // Accepting sends a type 3 invite message carrying the script id, then reloads the current
        // script so the day pill appears.
        V2ScripInviteMessage inviteMessage = V2ScripInviteMessage.create(scripId, 3);
        mPresenter.sendCustomMessage(inviteMessage, mChatUserId);
        loadCurrentScrip();
    }

    /**
     * 许愿根据类型初始化数据
     */
    private void initWishImageData() {
        MyWishGuideBoxManger boxManger = MyWishGuideBoxManger.getInstance();
        // The stored record is read only when no type was set yet; isKeepWish needs type 1 or 2
        // and the record's show-image flag, and stays false without a record.
        if (boxManger.hasKeepWish(mChatUserId)) {
            MyWishGuideBean guideBean = boxManger.queryEntity(mChatUserId);
            if (guideBean != null) {
                if (mWishType == 0) {
                    mWishType = guideBean.wishType;
                    mAppointmentTime = guideBean.appointmentTimestamp;
                }

                isKeepWish = (mWishType == 1 || mWishType == 2) && guideBean.isShowWishImage;
            }
        }

        if (isKeepWish) {
            mClWishImageParent.setVisibility(View.VISIBLE);
            updateWishImageAnimation(true);
        }

        // Deleting stores the hide flag and slides the image back; isKeepWish keeps its value, so
        // typing can still toggle the panel afterwards.
        mAivDeleteWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxManger.putWishImageState(mChatUserId, false);
                updateWishImageAnimation(false);
            }
        });

        // For type 2 the sign-in icon is removed when the appointment has passed or sign-in
        // already happened, otherwise it starts pulsing.
        if (mWishType == 2) {
            if (isWishTimeOut() || boxManger.isSignWish(mChatUserId)) {
                removeWishSignInView();
            } else {
                updateSignInAnimation();
            }

            mAivSignIn.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    // Checks run in order: a passed appointment removes the icon, more than ten
                    // minutes early shows a toast, otherwise the sign-in is sent. Example: an
                    // appointment 5 minutes away signs in, one 15 minutes away is refused.
                    long timestamp = System.currentTimeMillis();
                    if (timestamp - mAppointmentTime > 0) {
                        showToast(R.string.time_out_for_another_appointment);
                        removeWishSignInView();
                        return;
                    }

                    //10min内可以预约
                    if (mAppointmentTime - timestamp > 10 * 60 * 1000L) {
                        showToast(R.string.wish_time_not_in);
                        return;
                    }

                    // The wish id is read again from the store; with no record the tap does
                    // nothing.
                    MyWishGuideBean boxBean = boxManger.queryEntity(mChatUserId);
                    if (boxBean != null) {
                        mPresenter.wishSignIn(boxBean.wishId);
                    }
                }
            });
        } else {
            // Every other wish type removes the sign-in icon at once.
            removeWishSignInView();
        }

    }


    private boolean isWishTimeOut() {
        // True once the clock passes the appointment; with mAppointmentTime still 0 it is always
        // true.
        return System.currentTimeMillis() > mAppointmentTime;
    }


    private void removeWishSignInView() {
        // Detaches the icon from its parent; once detached its parent is null, so later calls do
        // nothing.
        View view = mAivSignIn;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 更改许愿的显示和隐藏
     *
     * @param isShow 是否开启许愿图标
     */
    private void updateWishImageAnimation(final boolean isShow) {
        // Posted so the view has been measured. Showing slides it up by its own height from 0,
        // hiding slides it from there back to 0, each over 800 ms with overshoot and no repeat.
        mClWishImageParent.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator;
                if (isShow) {
                    animator = ObjectAnimator.ofFloat(mClWishImageParent,
                            "translationY", 0, -mClWishImageParent.getMeasuredHeight());

                } else {
                    animator = ObjectAnimator.ofFloat(mClWishImageParent,
                            "translationY", -mClWishImageParent.getMeasuredHeight(), 0);

                }
                animator.setDuration(800L);
                animator.setInterpolator(new OvershootInterpolator());
                animator.setRepeatCount(0);
                animator.start();
            }
        });
    }

    @Override
    public void resultWishSignIn() {
        // The store records the sign-in, so reopening the chat finds isSignWish true and removes
        // the icon at once.
        removeWishSignInView();
        showToast(R.string.successful_appointment);
        MyWishGuideBoxManger.getInstance().signWish(mChatUserId);
        UMengHelp.onEvent("bookingroom");
    }

    private void initHeadView() {

        // Inflated against mRvContent without attaching; it becomes the adapter's head only when
        // history runs out.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_head_message_chat_view_new, mRvContent, false);
        mCivHeadLeft = mHeadView.findViewById(R.id.civ_head_left);
        mAtvCommonTag = mHeadView.findViewById(R.id.atv_common_tag);
        mAtvMyTag = mHeadView.findViewById(R.id.atv_my_tag);
        mAtvMyMatchingSize = mHeadView.findViewById(R.id.atv_matching_size);
        mAtvWelcome = mHeadView.findViewById(R.id.atv_welcome);
        mCCPBMatching = mHeadView.findViewById(R.id.ccpb_matching);
        mCivHeadLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityUtils.clickUserHead(mChatUserId);
            }
        });
    }

    private void initChatContent() {
        // A fresh list shared with the adapter; every later change mutates it in place and then
        // notifies the adapter.
        mChatData = new ArrayList<>();
        mChatAdapter = new MessageChatAdapter(this, mChatData);
        mChatAdapter.setShowDefaultDataNetView(false);
        // Stable ids let the list keep item views across the many notifyDataSetChanged calls here.
        mChatAdapter.setHasStableIds(true);
        mRvContent.setAdapter(mChatAdapter);



        loadHistoryMessages();
    }

    @Override
    public void loadSmartPresenterData() {
        // Pull-to-refresh asks for the next older page; the presenter's mIsRefresh flag then tells
        // notifyChatAllData to prepend it.
        loadHistoryMessages();
    }

    private void loadHistoryMessages() {
        // The page comes back through resultHistoryMessagesList.
        mPresenter.getHistoryMessages(mChatUserId);
    }

    private void initBottomPager() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both pager fragments are added hidden to fl_bottom in one transaction with a RESUMED
        // lifecycle cap; showBottomFragment later only toggles which one is visible.
        mRecordFragment = (MessageChatRecordPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/record");
        // A finished recording is sent as a voice message with its absolute path and timestamp
        // value, then the tab selection is cleared.
        mRecordFragment.setOnRecordResultCallback((recordFile, timestamp) -> {
            mPresenter.sendRecordMessage(mChatUserId, recordFile.getAbsolutePath(), timestamp);
            notifyBottomTabAdapter(-1);
        });
        transaction.add(R.id.fl_bottom, mRecordFragment);
        transaction.setMaxLifecycle(mRecordFragment, Lifecycle.State.RESUMED);
        transaction.hide(mRecordFragment);

        mEmojiFragment = (MessageChatEmojiPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/emoji");
        mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {
            @Override
            public void onDeleteEmoji(View view) {
                UIUtils.deleteEdit(mAcetContent);
            }

            @Override
            public void onInputEmoji(View view, EmojiBean bean) {
                // Text emoji are inserted into the input from their drawable and key; the other
                // callbacks send at once as custom emoji messages, by key, by downloaded file
                // name, or by collected resource flagged as collected.
                UIUtils.addEmojiText(mAcetContent, bean.emojiRes, bean.key);
            }

            @Override
            public void onSendCustomEmoji(View view, EmojiBean bean) {
                V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.create(bean.key);
                mPresenter.sendCustomMessage(customEmojiMessage, mChatUserId);
            }

            @Override
            public void onSendDownloadEmoji(View view, File downloadFile) {
                V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.create(downloadFile.getName());
                mPresenter.sendCustomMessage(customEmojiMessage, mChatUserId);
            }

            @Override
            public void onSendCollectEmoji(MyCollectEmojiBean bean) {
                V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.create(bean.getResource(), true);
                mPresenter.sendCustomMessage(customEmojiMessage, mChatUserId);
            }
        });
        transaction.add(R.id.fl_bottom, mEmojiFragment);
        transaction.setMaxLifecycle(mEmojiFragment, Lifecycle.State.RESUMED);
        transaction.hide(mEmojiFragment);
        // Committed synchronously, allowing state loss, so both fragments exist before any tab tap
        // reaches showBottomFragment.
        transaction.commitNowAllowingStateLoss();

    }

    /**
     * The keyboard counts as showing when the visible frame ends above the bottom of the decor
     * view. Only a gap larger than the stable bottom inset (the navigation bar) counts.
     */
    private boolean isSoftShowing() {
        //获取当前根视图在屏幕上显示的大小
        int screenHeight = this.getWindow().getDecorView().getHeight();
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: a 2400 px decor view, a visible frame ending at 1500 and a 120 px navigation
        // inset give a gap of 900, above 120, so the keyboard counts as shown.
        int softHeight = screenHeight - r.bottom;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        int navigationHeight = insets == null ? 0 : insets.getStableInsetBottom();
        return softHeight > navigationHeight;
    }


    private void chatViewScrollBottom() {
        if (null != mChatAdapter && mChatAdapter.getItemCount() > 0) {
            int lastPosition = mChatLayoutManger.findLastVisibleItemPosition();
            // getItemCount may include the head view, so count is the last adapter position;
            // scrolling happens only when that row is not already the last visible one.
            int count = mChatAdapter.getItemCount() - 1;
            if (lastPosition != count) {
                mRvContent.scrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener mViewTreeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            LogUtils.w("onGlobalLayout--", mFlBottom.getWidth() + "--" + mFlBottom.getMeasuredHeight() + "---" + mFlBottom.getVisibility() + "--" + View.VISIBLE + "--" + View.GONE + "--" + isSoftShowing());
            // Runs on every layout pass of the window. Once the bottom frame has a width, a GONE
            // frame stops the recorder and a VISIBLE one pins the chat to its last row.
            if (mFlBottom.getMeasuredWidth() > 0) {
                if (View.GONE == mFlBottom.getVisibility()) {
                    mRecordFragment.destroyRecord();
                } else if (mFlBottom.getVisibility() == View.VISIBLE) {
                    chatViewScrollBottom();
                }
            }

            // Scrolls again only on the hidden-to-shown keyboard change, then remembers the state
            // for the next pass.
            if (mFirstSoftShowing != isSoftShowing()) {
                if (isSoftShowing()) {
                    chatViewScrollBottom();
                }
            }
            mFirstSoftShowing = isSoftShowing();
        }
    };

    @Override
    protected void initEvent() {
        // Both shop buttons go through the same toggle in clickHealerStore.
        mBivHealerStoreKeep.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                clickHealerStoreKeep();
            }
        });
        mBivStore.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                clickHealerStore();
            }
        });
        // These two registrations are removed again in onDestroy.
        TodoManger.get().addPrivateScriptTaskCallback(mTaskCallback);
        TencentHelp.getDefault().addOnTencentIMCallback(mOnTencentIMCallback);
        mAivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji button hides the keyboard, tells the tab adapter to show the bottom
                // area, and shows the emoji pager.
                PhoneUtils.hideSoftKeyboard(mAcetContent);
                if (null != mBottomTabAdapter) {
                    mBottomTabAdapter.updateBottomView(true);
                }
                showBottomFragment(6);
            }
        });
        // Removed again in onDestroy.
        mFlBottom.getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeListener);
        // The title's right action opens chat settings with the current profile; the result
        // updates the follow state.
        mTitleView.setOnSureViewClickListener(view -> {
            ARouterIntent.startActivityForResult("/message/activity/chat/setting", this,
                    "parcelable_user_info", mChatUserInfo, REQUEST_CODE_CHAT_SETTING);
        });
        mTitleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackClick(View view) {
                clickBack();
            }
        });
        // Focusing or tapping the input clears the tab selection and dismisses any masking window.
        mAcetContent.setOnFocusChangeListener((v, hasFocus) -> {
            LogUtils.w("mAcetContent--", "FocusChange" + hasFocus);
            if (hasFocus) {
                notifyBottomTabAdapter(-1);
            }
        });
        mAcetContent.setOnClickListener(v -> {
            LogUtils.w("mAcetContent--", "OnClick");
            notifyBottomTabAdapter(-1);
        });
        mAcetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while the input holds text; with a kept wish, the
                // wish image hides while typing and returns when the input empties.
                if (DataUtils.getEditLength(mAcetContent) > 0) {
                    mAtvSend.setVisibility(View.VISIBLE);
                } else {
                    mAtvSend.setVisibility(View.GONE);
                }

                if (isKeepWish) {
                    if (DataUtils.getEditLength(mAcetContent) > 0) {
                        mClWishImageParent.setVisibility(View.GONE);
                    } else {
                        mClWishImageParent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping a message clears the tab selection and hides the keyboard.
        mChatAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                notifyBottomTabAdapter(-1);
                PhoneUtils.hideSoftKeyboard(view);
            }

            @Override
            public void onNotDataClick(View view) {

            }

            @Override
            public void onNotNetClick(View view) {

            }
        });
        mAtvSend.setOnClickListener(view -> {
            // Sends the input text; the input itself is cleared in onSendMessageStart once the
            // text message starts sending.
            mPresenter.sendTextMessage(mChatUserId, DataUtils.getEditText(mAcetContent));
            Map<String, Object> map = UMengHelp.createUMEventMap();
            UMengHelp.onChatMapEvent("Liaotianshi_fsClick", mChatUserId, mChatUserInfo == null ? 0 : mChatUserInfo.sex, map);
        });
        mChatAdapter.setOnClickMessageListener(new MessageChatAdapter.OnClickMessageListener() {
            @Override
            public void onClickImageMessage(View view, int position) {
                LogUtils.w("onClickImageMessage--", mPreviewBean.data.size() + "");

                // position indexes mChatData directly. Custom emoji open their own preview by
                // path; other media open the photo pager at the index the presenter finds for this
                // message in mPreviewBean.
                V2TIMMessage message = mChatData.get(position);
                if (V2CustomEmojiMessage.isV2CustomEmojiMessage(message)) {
                    V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
                    if (customEmojiMessage != null) {
                        ARouterIntent.startActivity("/comm/preview/emoji"
                                , "content", customEmojiMessage.path);
                    }
                } else {
                    mPreviewBean.previewIndex = mPresenter.getClickPreviewIndex(message, mPreviewBean);
                    mPreviewBean.isShowDownload = true;
                    mViewModel.startActivityToPreviewPhoto(mPreviewBean);
                }

            }

            @Override
            public void onTouchItemView(View view, int position) {
                PhoneUtils.hideSoftKeyboard(mRvBottom);
                if (mBottomTabAdapter != null) {
                    mBottomTabAdapter.updateBottomView(false);
                }
                notifyBottomTabAdapter(-1);
            }

            @Override
            public void onClickHeadView(View view, int position) {
                V2TIMMessage message = mChatData.get(position);
                CommunityUtils.clickUserHead(message.getSender(), MessageChatActivity.this);
            }

            @Override
            public void onClickAgainSend(View view, int position) {
                // Resends the failed message, then removes its old row; the resend returns through
                // onSendMessageStart and is appended at the end.
                V2TIMMessage message = mChatData.get(position);
                mPresenter.sendTIMMessage(message, message.getUserID());

                mChatAdapter.notifyBaseItemRemoved(position);
            }

            @Override
            public void onClickLongTextMessage(View view, int position) {
                final V2TIMMessage message = mChatData.get(position);
                // The presenter picks the actions that apply to this message; an empty list shows
                // no popup.
                List<ChatPopupWindowBean> dataList = mPresenter.getChatPopupData(message);
                if (!DataUtils.isEmptyList(dataList)) {
                    ChatViewPopupWindow popupWindow = new ChatViewPopupWindow(MessageChatActivity.this);
                    popupWindow.buildData(dataList);
                    popupWindow.showAsDropDown(view);
                    popupWindow.setOnClickPopupItemListener(new ChatViewPopupWindow.OnClickPopupItemListener() {
                        @Override
                        public void onClickItem(View popupItemView, ChatPopupWindowBean bean) {
                            V2TIMTextElem textElem = message.getTextElem();
                            // Action ids: 1 copy, 2 delete, 3 revoke, 4 report, 5 collect emoji;
                            // the popup closes after any tap, including unknown ids.
                            switch (bean.id) {
                                //复制
                                case 1:
                                    if (textElem != null) {
                                        PhoneUtils.copyText(textElem.getText());
                                        showToast(R.string.copy_succeed);
                                    }
                                    break;
                                //撤回
                                case 3:
                                    mPresenter.revokeMessage(message);
                                    break;
                                //删除
                                case 2:
                                    mPresenter.deleteMessage(message);
                                    break;
                                //举报
                                case 4:
                                    // Reports differ by kind: text sends its text with rtype 0;
                                    // images and voice are uploaded first and sent with rtype 2
                                    // and 1; collected emoji send their path with rtype 2. Any
                                    // other kind, including emoji not marked collected, only shows
                                    // the success toast.
                                    if (TencentIMUtils.isTextMessage(message)) {
                                        RequestReportBean reportBean = new RequestReportBean();
                                        reportBean.beReportUserId = mChatUserId;
                                        reportBean.dynamicContent = "";
                                        reportBean.rtype = 0;
                                        reportBean.dynamicId = "";
                                        reportBean.reportContent = textElem.getText();
                                        reportBean.reportType = 3;
                                        mPresenter.reportUser(reportBean);
                                    } else if (TencentIMUtils.isImageMessage(message)) {
                                        reportImage(message);
                                    } else if (TencentIMUtils.isSoundMessage(message)) {
                                        reportRecord(message);
                                    } else if (V2CustomEmojiMessage.isV2CustomEmojiMessage(message)) {
                                        V2CustomEmojiMessage customEmojiMessage = V2CustomEmojiMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(message));
                                        if (customEmojiMessage != null && customEmojiMessage.isCollect) {
                                            RequestReportBean reportBean = new RequestReportBean();
                                            reportBean.beReportUserId = mChatUserId;
                                            reportBean.dynamicContent = "";
                                            reportBean.rtype = 2;
                                            reportBean.dynamicId = "";
                                            reportBean.reportContent = customEmojiMessage.path;
                                            reportBean.reportType = 3;
                                            mPresenter.reportUser(reportBean);
                                        } else {
                                            showToast(R.string.report_succeed);
                                        }
                                    } else {
                                        showToast(R.string.report_succeed);
                                    }
                                    break;
                                //收藏表情
                                case 5:
                                    // Collecting needs a String path in the bean; the result lands
                                    // in resultAddCollectEmojis.
                                    if (bean.obj instanceof String) {
                                        String path = (String) bean.obj;
                                        LogUtils.w("ChatPopupWindowBean--", path + "--" + QiuNiuManger.getUrlPath(path));
                                        List<String> data = new ArrayList<>();
                                        data.add(path);
                                        mPresenter.addCollectEmojis(new AddEmojisBean(data));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onClickWelcomeView(View view, String userId, int position) {
                V2TIMMessage message = mChatData.get(position);
                // Taps on the current user's own welcome message are ignored.
                if (!message.isSelf()) {
                    CommunityUtils.clickUserHead(userId, MessageChatActivity.this);
                }
            }

            @Override
            public void onClickMistakesView(View view, int position) {
                V2TIMMessage message = mChatData.get(position);
                mPresenter.deleteMessage(message);
            }

            @Override
            public void onClickBlackReportView(View view, int position, String content) {
                // Kept for the REQUEST_CODE_BLACK_REPORT result, which deletes this message.
                mHarassMessage = mChatData.get(position);
                showReportBottomDialog(mChatUserId, DataUtils.getCheckNullString(content));
            }

            @Override
            public void onClickFollow(View view, int position) {
                // Follows only when not yet following; an existing follow just shows a toast.
                if (!UserInfoBean.isFollowUser(mFollowStatus)) {
                    mPresenter.updateFollow(mChatUserId, false);
                } else {
                    showToast(R.string.you_has_been_focused_on);
                }
            }

            @Override
            public void onClickSendDynamic(View view, int position) {
                ARouterIntent.startActivity("/community/activity/send/dynamic");
            }

            @Override
            public void onReadHealerStart(View view, int position) {
                ARouterIntent.startActivity("/comm/activity/play/give/healer/start", "key_lottie_json", "lottie/receive_healer_start.json");
                Map<String, Object> map = new HashMap<>();
                map.put("sex", UserInfoHelp.get().getSex() + "");
                UMengHelp.onDefaultMapEvent("ZhiYu_sxckClick", map);

            }

            @Override
            public void onclickPutOrder(View view, HealerServiceInfoBean bean, int position) {
                //跳转下单页面
                ARouterIntent.startActivityForResult("/my/activity/confirm/order", MessageChatActivity.this, "id", bean.id, REQUEST_CODE_ORDER_HEALER_SERVICE);

            }

            @Override
            public void onClickOrderView(View view, String orderId, int position) {
                ARouterIntent.startActivity("/my/activity/order/details", "key_order_id", orderId);
            }

            @Override
            public void onEditHealerService(View view, HealerServiceInfoBean bean, int position) {
                // Edit and order both open the confirm-order route with the service id; the
                // request code alone decides how the result is handled.
                ARouterIntent.startActivityForResult("/my/activity/confirm/order", MessageChatActivity.this, "id", bean.id, REQUEST_CODE_EDIT_HEALER_SERVICE);
            }

            @Override
            public void onClickRecordMessage(View view, int position) {

            }
        });
        mIvFollowState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "click ImageView mIvFollowState");
                // Before the profile loads, taps do nothing. Unfollowing asks for confirmation
                // first; following is sent immediately.
                if (null == mChatUserInfo) {
                    return;
                }
                //如果已经关注，则点击进行取消关注
                if (UserInfoBean.isFollowUser(mFollowStatus)) {
                    TitleDialog titleDialog = new TitleDialog(MessageChatActivity.this).setTitle(DataUtils.getResString(R.string.sure_cancel_follow));
                    titleDialog.show();
                    titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View view) {
                            mPresenter.updateFollow(mChatUserId, true);
                            titleDialog.dismiss();
                        }
                    });
                } else {
                    mPresenter.updateFollow(mChatUserId, false);
                }
            }
        });
    }

    /**
     * 添加表情成功
     *
     * @param bean
     */
    @Override
    public void resultAddCollectEmojis(MyCollectEmojiBean bean) {
        // The new emoji joins the emoji pager's collection when the pager exists; the toast shows
        // either way.
        if (null != mEmojiFragment) {
            mEmojiFragment.addCollectEmoji(bean);
        }
        showToast(R.string.add_succeed);
    }

    /**
     * 需要上传的图片
     *
     * @param message
     */
    private void reportImage(V2TIMMessage message) {
        // Uses the local file when present; otherwise it downloads the first image of the
        // element's list to a path keyed by its UUID and uploads that. A failed download or an
        // empty image list sends no report.
        if (TencentIMUtils.isImageMessage(message)) {
            V2TIMImageElem imageElem = message.getImageElem();
            final String imagePath = imageElem.getPath();
            if (!FileUtils.existsFile(imagePath)) {
                if (!DataUtils.isEmptyList(imageElem.getImageList())) {
                    V2TIMImageElem.V2TIMImage image = imageElem.getImageList().get(0);
                    final String downloadPath = FileUtils.getTencentImagePath(image.getUUID());
                    image.downloadImage(downloadPath, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                        }

                        @Override
                        public void onSuccess() {
                            reportFileToQiNiu(downloadPath, 2);
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });

                }
            } else {
                reportFileToQiNiu(imagePath, 2);
            }
        }
    }

    /**
     * 需要上传的语音
     *
     * @param message
     */
    private void reportRecord(V2TIMMessage message) {
        // Same flow for voice: the local file first, else a download keyed by the sound's UUID,
        // then an upload reported with rtype 1.
        if (TencentIMUtils.isSoundMessage(message)) {
            V2TIMSoundElem soundElem = message.getSoundElem();
            final String recordPath = soundElem.getPath();
            if (!FileUtils.existsFile(recordPath)) {
                final String downloadPath = FileUtils.getTencentRecordPath(soundElem.getUUID());
                soundElem.downloadSound(downloadPath, new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        reportFileToQiNiu(downloadPath, 1);
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                reportFileToQiNiu(recordPath, 1);
            }

        }

    }

    /**
     * 上传文件到七牛
     *
     * @param filePath 需要上传文件地址
     * @param rtype    上传类型
     */
    private void reportFileToQiNiu(String filePath, final int rtype) {
        // A missing file sends nothing. The upload result's key becomes the report content; only
        // the success callback acts.
        if (FileUtils.existsFile(filePath)) {
            File file = new File(filePath);
            QiuNiuManger.getInstance().uploadFile(file, new QiuNiuManger.UploadCallBack() {
                @Override
                public void onSucceed(ResultQiNiuBean bean) {
                    RequestReportBean reportBean = new RequestReportBean();
                    reportBean.beReportUserId = mChatUserId;
                    reportBean.dynamicContent = "";
                    reportBean.rtype = rtype;
                    reportBean.dynamicId = "";
                    reportBean.reportContent = bean.key;
                    reportBean.reportType = 3;
                    mPresenter.reportUser(reportBean);
                }
            });
        }
    }

    @Override
    public void resultReportSucceed(String userId) {
        showToast(R.string.report_succeed);
    }

    private void showBottomDialog() {
        // Built once and reused, with its listener set again on each call; only the top item acts,
        // opening the block confirmation.
        if (null == mBottomDialog) {
            mBottomDialog = new BottomDialog(this)
                    .setBottomText(DataUtils.getResString(R.string.report))
                    .setTopText(DataUtils.getResString(R.string.block));
        }
        mBottomDialog.setOnClickItemListener(new BottomDialog.OnClickItemListener() {
            @Override
            public void clickTopItem(View view) {
                showBlockDialog();
                mBottomDialog.dismiss();
            }

            @Override
            public void clickBottomItem(View view) {

            }
        });
        if (!mBottomDialog.isShowing()) {
            mBottomDialog.show();
        }
    }

    private void showBlockDialog() {
        // Built once; confirming only closes the dialog.
        if (null == mBlockDialog) {
            mBlockDialog = new TitleDialog(this)
                    .setTitle(DataUtils.getResString(R.string.blocking_you_will_not_be_able_to_receive));
        }
        mBlockDialog.setOnClickDialogSingViewListener(view -> {
            mBlockDialog.dismiss();
        });
        if (!mBlockDialog.isShowing()) {
            mBlockDialog.show();
        }

    }

    @Override
    public void resultBottomTabs(List<ChatBottomTabBean> data) {
        // One grid column per tab places all tabs in a single row.
        mRvBottom.setLayoutManager(new GridLayoutManager(this, data.size()));
        mBottomTabAdapter = new MessageChatBottomAdapter(data, mFlBottom);
        mRvBottom.setAdapter(mBottomTabAdapter);
        mBottomTabAdapter.setOnBottomTabSelectorListener((view, position) -> {
            ChatBottomTabBean bean = data.get(position);
            // Tab types: 1 voice call, 2 album, 3 camera, 4 recorder pager, 5 call choice dialog,
            // 7 script screen, 8 gift screen; a type with no branch, such as 6, does nothing here.
            if (bean.type == 1) {//语音
                UMengHelp.onEvent("voice");
                enterTRCTRoom(1);
            } else if (bean.type == 2) {//照片
                requestOpenAlbum();
            } else if (bean.type == 3) {//相机
                requestPermissionCamera();
            } else if (bean.type == 4) {//录音
                showBottomFragment(4);
            } else if (bean.type == 5) {//视频
                showCallVoiceVideoDialog();
            } else if (bean.type == 7) {//剧本按钮打开

                UMengHelp.onDefaultMapEvent("JuBen_Click");
                ARouterIntent.startActivityForResult("/message/activity/script/first"
                        , this, "key_user_id", mChatUserId, REQUEST_CODE_SCRIPT_FIRST);
            } else if (bean.type == 8) {//赠送治愈之星
                // Clear-top with single-top reuses an existing gift screen instance in the task;
                // its count returns under REQUEST_CODE_GIVE_HEALER_START.
                ARouterIntent.buildPath("/comm/activity/healer/start/give")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withString("key_user_id", mChatUserId)
                        .withInt("type", 5)
                        .navigation(this, REQUEST_CODE_GIVE_HEALER_START);
                Map<String, Object> map = new HashMap<>();
                map.put("sex", UserInfoHelp.get().getSex() + "");
                UMengHelp.onDefaultMapEvent("ZhiYu_sxzsClick", map);

            }
        });
    }

    /**
     * 显示语音或者视频通话的dialog
     */
    private void showCallVoiceVideoDialog() {
        // Video maps to call type 2 and voice to type 1, both passed through enterTRCTRoom.
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this);
        callPhoneDialog.setOnDialogItemClickListener(new CallPhoneDialog.OnDialogItemClickListener() {
            @Override
            public void onClickVideo(View view) {
                UMengHelp.onEvent("video");
                enterTRCTRoom(2);
                callPhoneDialog.dismiss();
            }

            @Override
            public void onClickVoice(View view) {

                UMengHelp.onEvent("voice");
                enterTRCTRoom(1);
                callPhoneDialog.dismiss();
            }
        });
        callPhoneDialog.show();
    }

    /**
     * 申请打开相册
     */
    private void requestOpenAlbum() {
        //已经有权限
        if (PermissionCompat.hasPermission(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            // With both storage permissions held, the request goes straight through; otherwise an
            // explanation dialog comes first and its confirm starts the request.
            requestPermission();
        } else {
            PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            permissionRequestDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission();
                }
            });

            permissionRequestDialog.show();
        }

    }

    private void requestPermission() {
        // A grant opens the image picker; a plain denial shows a toast; a permanent denial shows
        // the forbidden-permission dialog for file access.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> grantedList) {
                MatisseMediaUtils.openSendImageMatisse(MessageChatActivity.this, 6);
            }

            @Override
            public void onNoAllow(List<String> deniedList) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(List<String> deniedForeverList) {
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 进入房间视频或者语音
     *
     * @param type
     */
    private void enterTRCTRoom(int type) {

        // Checks in order: a call window already open, calling oneself, no network, already in a
        // room. Only when all pass does the presenter check friendship, answered in resultIsFriend
        // with the same type.
        if (WindowsHelper.isCalling()) {
            showToast(R.string.you_into_the_room);
        } else if (mChatUserId.equals(UserInfoHelp.get().getUserId())) {
            notifyBottomTabAdapter(-1);
            showToast(R.string.you_can_not_talk_to_yourself);
        } else if (NetWorkUtils.isConnected()) {

            if (TRCTManger.getInstance().mIsInTheRoom) {
                notifyBottomTabAdapter(-1);
                showToast(R.string.already_on_the_line);
            } else {
                mPresenter.loadIsFriends(mChatUserId, type);
            }

        } else {
            showToast(R.string.the_network_is_currently_unavailable);
            notifyBottomTabAdapter(-1);
        }
    }

    private void intoRoom(int type) {

        // Builds the outgoing call message from the user's own id, the call type, the user's room
        // id and the peer id, then opens the call screen; its OK result is handled under
        // MESSAGE_CHAT_TO_TRCT.
        int roomId = UserInfoHelp.get().getRoomId();
        LogUtils.w("enterTRCTRoom--", roomId + "--");
        UIUtils.startToTRCTAActivityForResult(V2TRCTMessage.create(UserInfoHelp.get().getUserId(), type, roomId, 1, true, mChatUserId),
                this, ARouterConfig.RequestCode.MESSAGE_CHAT_TO_TRCT);
    }

    @Override
    public void resultIsFriend(CheckFriendBean checkResponse) {
        if (checkResponse == null) {
            return;
        }

        // Only friends may call. Video, type 2, asks for confirmation first; voice, type 1, enters
        // at once; a null answer does nothing.
        if (checkResponse.friend) {
            if (checkResponse.type == 2) {
                AudioVideoDialog dialog = new AudioVideoDialog(this);
                dialog.setOnAudioVideoClickListener(new AudioVideoDialog.OnAudioVideoClickListener() {
                    @Override
                    public void onclickNo(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickYes(View view) {
                        intoRoom(checkResponse.type);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (checkResponse.type == 1) {
                intoRoom(checkResponse.type);
            }
        } else {
            showToast(R.string.focus_make_audio_and_video);
        }
    }


    @Override
    protected void onDestroy() {
        // Tear-down mirrors the setup: the layout listener, the pending handler message and the
        // pulse stop before super, the IM and task callbacks are removed after.
        if (null != mFlBottom) {
            mFlBottom.getViewTreeObserver().removeGlobalOnLayoutListener(mViewTreeListener);
        }
        mMessageHandler.removeMessages(WHAT_SEND_MESSAGE);
        if (null != mSignInAnimatorSet) {
            mSignInAnimatorSet.cancel();
        }
        super.onDestroy();
        unRegisterEventBus();
        TencentHelp.getDefault().removeTencentIMCallback(mOnTencentIMCallback);
        TodoManger.get().removePrivateScriptTaskCallback(mTaskCallback);
    }

    /**
     * 修改底部状态
     *
     * @param position
     */
    private void notifyBottomTabAdapter(int position) {
        // A non-negative position selects that tab and any negative one clears the selection;
        // either way an open masking window closes.
        if (mBottomTabAdapter != null) {
            if (position >= 0) {
                mBottomTabAdapter.notifyClickPosition(position);
            } else {
                mBottomTabAdapter.notifyNotSelectorAll();
            }
        }
        if (mMaskingWindows != null && mMaskingWindows.isShowing()) {
            mMaskingWindows.dismiss();
        }
    }

    /**
     * 点击底部一些按钮展示控件用于替换软键盘
     *
     * @param position
     */
    private void showBottomFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Position 4 shows the recorder and then a masking window; 6 shows the emoji pager; any
        // other value hides both.
        if (position == 4) {
            transaction.show(mRecordFragment);
            transaction.hide(mEmojiFragment);
            transaction.commit();
            showMaskingWindow();
        } else if (position == 6) {
            transaction.show(mEmojiFragment);
            transaction.hide(mRecordFragment);
            transaction.commit();
        } else {
            transaction.hide(mEmojiFragment);
            transaction.hide(mRecordFragment);
            transaction.commit();
        }
    }


    /**
     * Builds the masking window once and shows it at fl_bottom's height. A dismiss request is
     * honoured only when the recorder says recording can close, which also clears the tab
     * selection. Exceptions are printed and swallowed.
     */
    private Runnable mMaskingWindowRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mMaskingWindows == null) {
                    mMaskingWindows = new MaskingWindows(MessageChatActivity.this);
                }

                mMaskingWindows.setOnDismissListener(new MaskingWindows.OnDismissListener() {
                    @Override
                    public void onDismissListener(View view) {
                        if (mRecordFragment != null && mRecordFragment.isRecordingCanClose()) {
                            notifyBottomTabAdapter(-1);
                            mMaskingWindows.dismiss();
                        }
                    }
                });

                LogUtils.w("showBottomFragment", mFlBottom.getMeasuredHeight() + "--");
                if (!mMaskingWindows.isShowing()) {
                    mMaskingWindows.showAtLocation(mFlBottom, Gravity.NO_GRAVITY, mFlBottom.getHeight());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showMaskingWindow() {
        // Posted so fl_bottom has its final height; finish removes it if it is still pending.
        mFlBottom.post(mMaskingWindowRunnable);
    }

    @Override
    public void resultMediaAlbumData(List<String> photoPathList, List<Uri> photoUriList) {
        // Each picked path that exists on disk is sent as a separate image message.
        notifyTabAdapter(1);
        for (String path : photoPathList) {
            if (FileUtils.existsFile(path)) {
                File file = new File(path);
                mPresenter.sendImageMessage(mChatUserId, file.getPath());
            }
        }
    }

    @Override
    protected void resultMediaFinish() {
        // After the picker closes, the selected tab is applied again; -1, meaning none, is
        // skipped.
        if (null != mBottomTabAdapter && mBottomTabAdapter.getSelectorPosition() > -1) {
            notifyTabAdapter(mBottomTabAdapter.getSelectorPosition());
        }
    }

    private void notifyTabAdapter(int position) {
        if (null != mBottomTabAdapter) {
            mBottomTabAdapter.notifyClickPosition(position);
        }
    }

    @Override
    protected void resultCamera(File file) {
        super.resultCamera(file);
        notifyTabAdapter(mBottomTabAdapter.getSelectorPosition());
        mPresenter.sendImageMessage(mChatUserId, file.getAbsolutePath());
    }

    @Override
    public void onReceiveChatMessage(V2TIMMessage message) {
        // The unread label is refreshed for every message; the rest applies only to messages from
        // this peer, which are marked read, appended with animation, and may change the follow
        // state.
        super.onReceiveChatMessage(message);

        setUnReadMessageText();
        if (TencentIMUtils.isSingUserMessage(message, mChatUserId)) {
            TencentHelp.getDefault().messageMakeRead(mChatUserId);
            addNotifyChat(message, true);

            if (BaseCustomMessage.isCustomMessage(message)) {
                BaseCustomMessage customMessage = BaseCustomMessage.v2MessageToThis(message);
                if (V2ChatFollowMessage.isV2ChatFollowMessage(customMessage)) {
                    // A follow from the peer sets 1, showing follow back; a back-follow sets 3,
                    // showing friend.
                    mFollowStatus = 1;

                    showFollowState();
                } else if (V2ChatBackFollowMessage.isV2ChatBackFollowMessage(customMessage)) {

                    mFollowStatus = 3;

                    showFollowState();
                }
            }

            // Each such message may trigger a level upload, on every tenth count, and redraws the
            // level bar.
            uploadNewMessageChatLevel();
            notifyChatLevelView();
        }
        LogUtils.w("onReceiveChatMessage--", "MessageChat--" + message.isSelf() + "--" + message.getSender() + "---" + message.getElemType());
    }

    @Override
    protected void onReceiveRevokedMessage(String msgID) {
        super.onReceiveRevokedMessage(msgID);
        LogUtils.w("onReceiveRevokedMessage--", "测回一条消息");
        // Every message with the revoked id gets local custom data "6", then the list and the
        // preview paths are refreshed.
        for (V2TIMMessage message : mChatData) {
            if (TextUtils.equals(message.getMsgID(), msgID)) {
                message.setLocalCustomData("6");
                LogUtils.w("onReceiveRevokedMessage--", "测回一条消息-------");
                if (null != mChatAdapter) {
                    mChatAdapter.notifyDataSetChanged();
                }
                notifyPreviewPhoto();
            }

        }
    }

    @Override
    public void resultHistoryMessagesList(List<V2TIMMessage> list) {
        // From now on addNotifyChat accepts messages. isCanLoadRefresh, with page size 10, decides
        // whether older pages may exist; when none remain the head card is added once above the
        // oldest message. The page is reversed before merging so it matches the oldest-first order
        // of mChatData.
        isLoadMessageHistory = true;
        finishRefreshLayout(mPresenter.mIsRefresh, list, true);
        boolean showLoadRefresh = mPresenter.isCanLoadRefresh(list, 10);
        mRefreshLayout.setEnableRefresh(showLoadRefresh);
        if (!showLoadRefresh && !mChatAdapter.isHaveHeadView) {
            mChatAdapter.addHeadView(mHeadView);
        }
        if (!DataUtils.isEmptyList(list)) {
            Collections.reverse(list);
        }
        notifyChatAllData(list);
    }

    @Override
    public <T> void finishRefreshLayout(boolean isRefresh, List<T> list, boolean haveHeadView) {
        super.finishRefreshLayout(isRefresh, list, haveHeadView);
        //关闭上拉加载
        if (null != mRefreshLayout) {
            // Load-more is always switched off; older history comes only through pull-to-refresh.
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void notifyChatAllData(@NonNull List<V2TIMMessage> list) {
        // Bulk loads run without item animation.
        mRvContent.setItemAnimator(null);
        if (list.size() > 0) {
            // A refresh prepends the older page; the first load appends.
            if (mPresenter.mIsRefresh) {
                mChatData.addAll(0, list);
            } else {
                mChatData.addAll(list);
            }
            if (mPresenter.mIsRefresh) {
                // After a prepend the newest prepended message is placed at the top. Example: 10
                // older messages under a head card take adapter positions 1 to 10, so 10 is used;
                // without a card they take 0 to 9, so 9 is used.
                int position = DataUtils.getListSize(list);
                if (mChatAdapter.isHaveHeadView) {
                    mChatLayoutManger.scrollToPositionWithOffset(position, 0);
                } else {
                    mChatLayoutManger.scrollToPositionWithOffset(position > 0 ? position - 1 : position, 0);

                }
            } else {
                // On the first load it jumps to the last row; with the head card the adapter has
                // one more row, so the last position equals mChatData.size().
                if (mChatAdapter.isHaveHeadView) {
                    mRvContent.scrollToPosition(mChatData.size());
                } else {
                    mRvContent.scrollToPosition(mChatData.size() - 1);
                }

            }
        }
        mChatAdapter.notifyDataSetChanged();
        notifyPreviewPhoto();
    }


    private void notifyPreviewPhoto() {
        // Rebuilt from scratch, because prepends, deletes and revokes can shift or drop media
        // entries.
        mPreviewBean.data.clear();
        mPreviewBean.data.addAll(mPresenter.getMediaMessagePaths(mChatData));
    }

    private void addNotifyChat(V2TIMMessage message, boolean isAnimate) {
        LogUtils.w("addNotifyChat--", "我收到一条新的消息");
        // Ignored until history has loaded, and for call messages that the filter flags. New rows
        // go to the adapter's end, are scrolled into view, and their media path is appended to the
        // preview list in the same order.
        if (!V2TRCTMessage.isHaveFilterMessage(message) && isLoadMessageHistory) {
            mChatData.add(message);
            if (isAnimate) {
                mRvContent.setItemAnimator(new DefaultItemAnimator());
            } else {
                mRvContent.setItemAnimator(null);
            }
            mChatAdapter.notifyItemInserted(mChatAdapter.getItemCount() - 1);
            if (mChatData.size() > 0) {
                if (mChatAdapter.isHaveHeadView) {
                    mRvContent.scrollToPosition(mChatData.size());
                } else {
                    mRvContent.scrollToPosition(mChatData.size() - 1);

                }
            }

            if (!DataUtils.isEmpty(mPresenter.getMediaMessagePath(message))) {
                mPreviewBean.data.add(mPresenter.getMediaMessagePath(message));
            }
        }
    }

    private final TencentHelp.OnTencentIMCallback mOnTencentIMCallback = new TencentHelp.OnTencentIMCallback() {

        // An incoming script invite re-runs the invite check with refresh on, so a type 3 record
        // reloads the script.
        @Override
        public void onScripInviteMessage(V2TIMMessage message, V2ScripInviteMessage inviteMessage) {
            LogUtils.w("onScripInviteMessage--", "我收到剧本邀请消息了----" + inviteMessage);
            initScripInvite(true);
        }
    };


    @Override
    public void onSendMessageStart(V2TIMMessage message) {
        // The outgoing message appears at once; text sends also clear the input.
        if (TencentIMUtils.isTextMessage(message)) {
            UIUtils.textViewClear(mAcetContent);
        }
        addNotifyChat(message, true);

        LogUtils.w("onSendMessageStart--", "我发送了开始消息");
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage message) {
        LogUtils.w("onSendMessageSucceed--", "发送消息成功了呀" + message.getNickName());
        // Success updates the stored conversation entry, which needs the profile, and for
        // countable messages the sent count; the level upload and bar then use the new count.
        if (mChatUserInfo != null) {
            TencentConversationManger.get().putSendMessageConversationBox(message, mChatUserInfo);
        }
        if (TencentIMUtils.isAddSingMessage(message)) {
            TencentConversationManger.get().addSendConversationCount(mChatUserId);
        }

        uploadNewMessageChatLevel();
        notifyChatLevelView();
    }

    @Override
    public void onRevokeMessageSucceed(V2TIMMessage message) {
        // Redraws the list and, when the profile is loaded, updates the stored conversation for
        // the revoked id; preview paths are rebuilt either way.
        if (null != mChatAdapter) {
            mChatAdapter.notifyDataSetChanged();
        }
        if (mChatUserInfo != null && message != null) {
            TencentConversationManger.get().updateReceiveRevokedMessage(message.getMsgID(), message.isSelf());
            LogUtils.w("onRevokeMessageSucceed--", "测绘消息成功" + message.isSelf() + "---" + message.getSender() + "--" + UserInfoHelp.get().getUserId());
        }
        notifyPreviewPhoto();
    }

    @Override
    public void onDeleteMessageSucceed(V2TIMMessage message) {
        if (null != mChatAdapter) {
            // Removes the row with the matching id, then points the stored conversation at the new
            // last message, or at null when the list is empty or the profile is missing.
            for (int index = 0; index < mChatData.size(); index++) {
                V2TIMMessage chatMessage = mChatData.get(index);
                if (TextUtils.equals(message.getMsgID(), chatMessage.getMsgID())) {
                    mChatData.remove(chatMessage);
                    mChatAdapter.notifyDataSetChanged();
                    notifyPreviewPhoto();
                    if (null != mChatUserInfo && (DataUtils.getListSize(mChatData) > 0)) {
                        TencentConversationManger.get().updateDeleteMessage(mChatUserId, mChatData.get(mChatData.size() - 1));
                    } else {
                        TencentConversationManger.get().updateDeleteMessage(mChatUserId, null);
                    }
                }
            }
        }

        LogUtils.w("onDeleteMessageSucceed--", "删除消息成功");
    }

    @Override
    public void resultOtherUserInfo(UserInfoBean bean) {
        // A null profile leaves the title and badge as they were.
        if (bean == null) {
            return;
        }
        this.mChatUserInfo = bean;
        mFollowStatus = UserInfoBean.getFollowStatus(bean);

        UIUtils.setText(mTitleView.mTvCenter, bean.nickname);
        mTitleView.mTvSure.setVisibility(View.VISIBLE);
        mIvFollowState.setVisibility(View.VISIBLE);
        showFollowState();
        updateHeadView(bean);

        KolManager.getInstance().addKol(mTitleView.mLlCenter, bean.roleIds);
    }

    @Override
    public void resultOtherUserInfoError(int code) {
        LogUtils.w("resultOtherUserInfoError--", code + "--");
        // A 403 on the profile load removes this conversation from the stored list.
        if (code == 403) {
            TencentConversationManger.get().updateDeleteConversation(mChatUserId);
        }
    }

    private void updateHeadView(UserInfoBean bean) {
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.header), mCivHeadLeft);
        // Tags shared with the current user come from DataUtils.getCommTags; empty lists fall back
        // to fixed texts below.
        List<String> comms = DataUtils.getCommTags(UserInfoHelp.get().getTags(), bean.tags);
        UIUtils.setText(mAtvWelcome, DataUtils.getResString(R.string.txt_matching_topic, bean.topic));
        String matchingSize;
        // Zero score or total gives "0%"; otherwise NumberUtils supplies the percentage text. The
        // ring gets the remainder: "75%" gives progress 25.
        if (bean.score == 0 || bean.totalScore == 0) {
            matchingSize = "0%";
        } else {
            matchingSize = NumberUtils.getPercent(bean.score, bean.totalScore);
        }
        UIUtils.setText(mAtvMyMatchingSize, matchingSize);
        int matching = 0;
        if (matchingSize.contains("%")) {
            matching = Integer.parseInt(matchingSize.replace("%", ""));
        }
        mCCPBMatching.setProgress(100 - matching);
        if (DataUtils.isEmptyList(comms)) {
            UIUtils.setText(mAtvCommonTag, DataUtils.getResString(R.string.not_comm_tags));
        } else {
            UIUtils.setText(mAtvCommonTag, DataUtils.getMessageChatTags(comms));
        }
        if (DataUtils.isEmptyList(bean.tags)) {
            UIUtils.setText(mAtvMyTag, DataUtils.getResString(R.string.you_not_add_tag));
        } else {
            UIUtils.setText(mAtvMyTag, DataUtils.getMessageChatTags(bean.tags));
        }
    }


    private void showFollowState() {
        // Each call resets enabled and visible before applying the state, so leaving state 3
        // enables taps again; the label always follows the image's visibility.
        mIvFollowState.setEnabled(true);
        mIvFollowState.setVisibility(View.VISIBLE);
        if (mFollowStatus == 1) {
            mIvFollowState.setImageResource(R.mipmap.icon_fill_back_fans);
            mAtvFollowState.setText(R.string.txt_follow_back);
        } else if (mFollowStatus == 2) {
            mIvFollowState.setVisibility(View.GONE);
        } else if (mFollowStatus == 3) {
            mIvFollowState.setImageResource(R.mipmap.icon_follow_status_friend);
            mIvFollowState.setEnabled(false);
            mAtvFollowState.setText(R.string.friend);
        } else {
            mIvFollowState.setImageResource(R.mipmap.icon_txt_unfollow);
            mAtvFollowState.setText(R.string.follow);
        }
        mAtvFollowState.setVisibility(mIvFollowState.getVisibility());

    }


    @Override
    public void onBackPressed() {
        // Back closes an open bottom panel first; only otherwise is the follow result stored and
        // the screen closed.
        if (null != mFlBottom && mFlBottom.getVisibility() == View.VISIBLE && mBottomTabAdapter != null) {
            notifyBottomTabAdapter(-1);
        } else {
            clickBack();
            super.onBackPressed();
        }

    }

    private void clickBack() {
        // The follow code returns to the caller in the result intent under key_is_follow.
        mPresenter.updateConversationHistory(mChatUserId);

        mIntent.putExtra("key_is_follow", mFollowStatus);
        mViewModel.setResult(mIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mChatAdapter) {
            mChatAdapter.onVoiceStop();
            mChatAdapter.onStop();
        }
        LogUtils.w("MessageChatActivity--", "onStop--");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks this conversation read each time the screen comes forward.
        TencentConversationManger.get().setupRead(mChatUserId);
        LogUtils.w("MessageChatActivity--", "onResume--");

    }

    @Override
    public void finish() {
        // After finishing it marks read again, uploads the chat level and logs the time since
        // creation; a pending masking-window post is dropped so it cannot show after finish.
        super.finish();

        TencentConversationManger.get().setupRead(mChatUserId);
        mPresenter.uploadChatLevel(mChatUserId);
        Map<String, Object> map = UMengHelp.createUMEventMap();
        map.put("stay_time", System.currentTimeMillis() - mCreateTimestamp);
        UMengHelp.onChatMapEvent("Liaotianshi_ltstime", mChatUserId, mChatUserInfo == null ? 0 : mChatUserInfo.sex, map);

        LogUtils.w("MessageChatActivity--", "finish--");
        //移除待显示的遮罩弹窗任务
        if (null != mFlBottom) {
            mFlBottom.removeCallbacks(mMaskingWindowRunnable);
        }
    }

    private void uploadNewMessageChatLevel() {

        // Uploads when the stored count is a multiple of 10, for example 30 but not 31; a count of
        // 0 also qualifies.
        int chatCount = TencentConversationManger.get().getChatConversationCount(mChatUserId);
        if (chatCount % 10 == 0) {
            mPresenter.uploadChatLevel(mChatUserId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.w("MessageChatActivity--", "onPause--");
        if (mChatAdapter != null) {
            // Voice playback is released on pause, and stopped again in onStop.
            mChatAdapter.onVoiceDestroy();
        }
    }

    @Override
    public void resultTencentIMLoginSucceed() {

    }

    @Override
    public void resultTencentIMError(int code, String desc) {
        super.resultTencentIMError(code, desc);
        // Ends any refresh spinner with no data. Error code 20007 gets its own toast, and a list
        // redraw follows 500 ms later through mMessageHandler.
        finishRefreshLayout(mPresenter.mIsRefresh, null, false);
        if (code == 20007) {
            showToast(R.string.you_locked_dark_room);
        }

        mMessageHandler.sendEmptyMessageDelayed(WHAT_SEND_MESSAGE, 500);

    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String followUserId, boolean isFriend) {
        super.resultFollowSucceed(isFollow, followUserId, isFriend);

        // The new code is derived from the old one and the direction. A follow or follow-back
        // message goes out only while the conversation's clicked-followed mark is unset, and
        // sending sets that mark: code 2 sends a follow message, code 3 a back-follow message.
        mFollowStatus = UserInfoBean.getFollowStatus(mFollowStatus, isFollow);
        showFollowState();
        if (mChatUserInfo != null) {
            mChatUserInfo.friend = isFriend;
        }

        ConversationBean conversationBean = TencentConversationManger.get().queryBoxConversationBean(mChatUserId);
        if (isFollow && (conversationBean == null || !conversationBean.isChatClickFollowed)) {

            // 关注
            if (mFollowStatus == 2) {

                TencentConversationManger.get().updateChatClickFollowed(mChatUserId);

                V2ChatFollowMessage chatFollowMessage = V2ChatFollowMessage.create();
                mPresenter.sendCustomMessage(chatFollowMessage, mChatUserId);
            }
            //回关
            else if (mFollowStatus == 3) {

                TencentConversationManger.get().updateChatClickFollowed(mChatUserId);

                V2ChatBackFollowMessage backFollowMessage = V2ChatBackFollowMessage.create();
                mPresenter.sendCustomMessage(backFollowMessage, mChatUserId);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("onActivityResult---", TAG + "--" + resultCode);
        // OK results are routed by request code; the order screen alone reports on
        // RESULT_FIRST_USER.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ARouterConfig.RequestCode.MESSAGE_CHAT_TO_TRCT) {
                // After a call, the call message kept by the call manager is appended without
                // animation.
                V2TIMMessage message = TRCTManger.getInstance().getTIMMessage();
                LogUtils.w("onActivityResult", TAG + "--" + message + "--" + TRCTService.isRunService());
                notifyBottomTabAdapter(-1);
                if (message != null) {
                    addNotifyChat(message, false);
                }
            } else if (requestCode == REQUEST_CODE_CHAT_SETTING) {
                UserInfoBean bean = data.getParcelableExtra("parcelable_user_info");
                mChatUserInfo = bean;
                if (bean != null) {
                    mFollowStatus = UserInfoBean.getFollowStatus(bean);
                    showFollowState();
                }
            } else if (requestCode == ARouterConfig.RequestCode.USER_DETAILS_ACTIVITY) {//刷新用户信息

                mPresenter.loadOtherUserInfo(UserInfoHelp.get().getUserId(), mChatUserId);

            } else if (requestCode == REQUEST_CODE_BLACK_REPORT) {
                if (mHarassMessage != null) {
                    mPresenter.deleteMessage(mHarassMessage);
                }
            } else if (requestCode == REQUEST_CODE_SCRIPT_FIRST) {
                // Shows the cached script again when there is one, else fetches it.
                if (mResultScriptTotalBean == null) {
                    loadCurrentScrip();
                } else {
                    resultCurrentScrip(mResultScriptTotalBean);
                }
            } else if (requestCode == REQUEST_CODE_GIVE_HEALER_START) {//赠送好友治愈之星成功
                LogUtils.w("REQUEST_CODE_GIVE_HEALER_START--", "我收到消息了");

                if (data != null) {
                    // Only a positive gift count is announced to the peer.
                    int number = data.getIntExtra("key_healer_start_count", 0);
                    if (number > 0) {
                        V2hHealerStartMessage healerStartMessage = V2hHealerStartMessage.create(number);
                        mPresenter.sendCustomMessage(healerStartMessage, mChatUserId);
                    }
                }

            } else if (requestCode == REQUEST_CODE_EDIT_HEALER_SERVICE) {//编辑治愈商品成功
                mPresenter.loadChatRoomHealerServices(mChatUserId);
            }
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            if (requestCode == REQUEST_CODE_ORDER_HEALER_SERVICE) {//悬赏商品下单并阅读

                if (data != null) {
                    OrderInfoBean orderInfoBean = data.getParcelableExtra("key_parcelable_info");
                    if (orderInfoBean != null) {
                        // The status message goes to the order's user id rather than mChatUserId.
                        mPresenter.sendCustomMessage(V2HealerServiceOrderStatusMessage.create(orderInfoBean.id, orderInfoBean.businessName, 1), orderInfoBean.userId);
                    }
                }


            }
        }
    }

    /**
     * EventBus subscriber on the main thread with priority 1000; each posted order status message
     * is sent to the current peer.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void sendOrderStatusMessage(V2HealerServiceOrderStatusMessage statusMessage) {
        if (mPresenter != null) {
            mPresenter.sendCustomMessage(statusMessage, mChatUserId);
        }
    }


    private void showReportBottomDialog(String userId, String content) {
        // Each pick builds a fresh report with reportType 0 and the chosen category in
        // reportContentType.
        new ReportBottomDialog(this, new ReportBottomDialog.IListener() {
            @Override
            public void onItemClick(String reportType) {
                RequestReportBean bean = new RequestReportBean();
                bean.beReportUserId = userId;
                bean.dynamicContent = content;
                bean.rtype = 0;
                bean.dynamicId = "";
                bean.reportType = 0;
                bean.reportContentType = reportType;
                mPresenter.reportUser(bean);
            }
        }).show();
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }


    @Override
    public void resultCurrentScrip(ScriptTotalBean bean) {
        LogUtils.w("resultCurrentScrip--", "我获取玩了当前剧本:" + bean);
        // Cached even when null, for later display and for in-place task updates.
        mResultScriptTotalBean = bean;
        try {
            if (bean == null) {
                mClScripDay.setVisibility(View.GONE);
            } else {
                mClScripDay.setVisibility(View.VISIBLE);
                // A live script also selects the script tab. The day label counts the scenario
                // entries on the current user's side: the invited list when
                // ScripCompat.mimeIsInvite says so, else the received list.
                if (null != mBottomTabAdapter) {
                    mBottomTabAdapter.setScriptTabSelector();
                }
                if (ScripCompat.mimeIsInvite(bean.uid)) {
                    UIUtils.setText(mAtvScriptDay, DataUtils.getResString(R.string.day_s, DataUtils.getListSize(bean.scenarioVos)));
                } else {
                    UIUtils.setText(mAtvScriptDay, DataUtils.getResString(R.string.day_s, DataUtils.getListSize(bean.receiveScenarioVos)));
                }
                ScripInviteBoxManger boxManger = ScripInviteBoxManger.getInstance();
                mClScripDay.setOnClickListener(new DelayClickView() {
                    @Override
                    public void onClickView(View view) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("sex", UserInfoHelp.get().getSex() + "");
                        UMengHelp.onDefaultMapEvent("JuBen_jbtcdfClick", map);

                        ScripInviteBoxBean boxBean = boxManger.findEmpty(mChatUserId);
                        LogUtils.w("ScripInviteBoxBean---", bean + "--");
                        // Taps open the guide until it has been read, then the script popup.
                        if (boxBean == null || boxBean.isLoadedGuide) {
                            showScriptPopupWindow(bean);
                        } else {
                            showScriptGuideWindow(bean);
                        }
                    }
                });
                // Posted so mClTop is laid out; the guide pops up by itself while it is still
                // unread.
                mClScripDay.post(new Runnable() {
                    @Override
                    public void run() {
                        ScripInviteBoxBean boxBean = boxManger.findEmpty(mChatUserId);
                        if (boxBean != null && !boxBean.isLoadedGuide) {
                            showScriptGuideWindow(bean);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showScriptGuideWindow(ScriptTotalBean bean) {
        ScripInviteBoxManger boxManger = ScripInviteBoxManger.getInstance();
        // Created once, so the head image and sex captured then stay; a missing profile falls back
        // to no head and sex 1.
        if (null == mScriptGuidePopupWindow) {
            mScriptGuidePopupWindow = new ScripGuidePopupWindow(this)
                    .setImageHead(mChatUserInfo == null ? null : mChatUserInfo.header, mChatUserInfo == null ? 1 : mChatUserInfo.sex);
        }
        if (!mScriptGuidePopupWindow.isShowing()) {
            mScriptGuidePopupWindow.show(mClTop);
        }
        mScriptGuidePopupWindow.setOnPopupWindowItemClickListener(new OnPopupWindowItemClickListener() {
            @Override
            public void onClickItem(View view) {
                // Reading the guide marks it seen and moves straight on to the script popup.
                boxManger.readGuide(mChatUserId);
                showScriptPopupWindow(bean);
                mScriptGuidePopupWindow.dismiss();
            }
        });
    }

    private void showScriptPopupWindow(ScriptTotalBean bean) {
        // The window and its data are set only on first use; later changes reach it through
        // notifyTaskDataChange and addScriptTaskEndsNotifyData.
        if (null == mScriptPopupWindow) {
            mScriptPopupWindow = new ScriptPopupWindow(this);
            mScriptPopupWindow.setData(bean);
            mScriptPopupWindow.setOnClickScriptItemListener(new ScriptPopupWindow.OnClickScriptItemListener() {

                @Override
                public void onClickPrivateTaskUpload(View view, ScriptTotalBean.Task task) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sex", UserInfoHelp.get().getSex() + "");
                    UMengHelp.onDefaultMapEvent("JuBen_jbtcscClick", map);
                    ARouterIntent.startActivity("/message/activity/script/reply", "id", task.id);
                }

                @Override
                public void onClickTaskPreview(View view, ScriptTotalBean.Task task, boolean isMine) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sex", UserInfoHelp.get().getSex() + "");
                    UMengHelp.onDefaultMapEvent("JuBen_jbtcckClick", map);
                    ARouterIntent.buildPath("/message/activity/script/task/preview")
                            .withString("id", task.id)
                            .withBoolean("key_is_mine", isMine)
                            .navigation();
                }

                @Override
                public void onClickPublicTaskAgree(View view, ScriptTotalBean.Task task) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sex", UserInfoHelp.get().getSex() + "");
                    UMengHelp.onDefaultMapEvent("JuBen_jbymscClick", map);
                    mPresenter.agreePublicTaskComplete(task.id);
                }

                @Override
                public void onReadOtherTask(View view, String taskId) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sex", UserInfoHelp.get().getSex() + "");
                    UMengHelp.onDefaultMapEvent("JuBen_jbtctrClick", map);
                    mPresenter.loadScriptTaskEnds(taskId);
                }

                @Override
                public void onSelectorTab(View view, ScriptRankBean bean) {
                    // The selected tab's text goes into the day pill: ended tabs show it as is,
                    // others inside the day format.
                    if (bean.isEnd) {
                        UIUtils.setText(mAtvScriptDay, bean.text);
                    } else {
                        UIUtils.setText(mAtvScriptDay, DataUtils.getResString(R.string.day_s, bean.text));
                    }
                }
            });
        }

        mScriptPopupWindow.show(mClTop);
    }

    @Override
    public void resultScriptTaskEnds(List<ScriptTotalBean.ScripDetailsContent> endTaskContents) {
        // End contents are attached to the cached script before the popup redraws; without a popup
        // or a cache nothing happens.
        if (null != mScriptPopupWindow && mResultScriptTotalBean != null) {
            mResultScriptTotalBean.endTaskContents = endTaskContents;
            mScriptPopupWindow.addScriptTaskEndsNotifyData(mResultScriptTotalBean);
        }
    }

    @Override
    public void resultAgreePublicTaskComplete(String taskId) {
        notifyAgreePublicTask(taskId);
    }

    private void notifyPrivateTask(String taskId, int status) {
        try {
            // Finds the task by id in every scenario on the current user's side, sets its status,
            // and redraws the popup at the containing scenario. The last match wins, 0 is used
            // when none match, and any exception is printed and swallowed.
            int indexPosition = 0;
            if (null != mResultScriptTotalBean) {
                boolean isMine = ScripCompat.mimeIsInvite(mResultScriptTotalBean.uid);
                List<ScriptTotalBean.ScripDetails> data;
                if (isMine) {
                    data = mResultScriptTotalBean.scenarioVos;
                } else {
                    data = mResultScriptTotalBean.receiveScenarioVos;
                }
                for (ScriptTotalBean.ScripDetails scripDetails : data) {

                    Iterator<ScriptTotalBean.ScripDetailsContent> iterator = scripDetails.taskVOS.iterator();
                    while (iterator.hasNext()) {
                        for (ScriptTotalBean.Task task : iterator.next().secretTask) {
                            if (TextUtils.equals(task.id, taskId)) {
                                task.checkStatus = status;
                                indexPosition = data.indexOf(scripDetails);
                            }
                        }
                    }

                }
                if (mScriptPopupWindow != null) {
                    mScriptPopupWindow.notifyTaskDataChange(mResultScriptTotalBean, indexPosition, isMine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void notifyAgreePublicTask(String taskId) {
        try {
            // Same search as notifyPrivateTask, but marks the matching task accomplished.
            int indexPosition = 0;
            if (null != mResultScriptTotalBean) {
                boolean isMine = ScripCompat.mimeIsInvite(mResultScriptTotalBean.uid);
                List<ScriptTotalBean.ScripDetails> data;
                if (isMine) {
                    data = mResultScriptTotalBean.scenarioVos;
                } else {
                    data = mResultScriptTotalBean.receiveScenarioVos;
                }
                for (ScriptTotalBean.ScripDetails scripDetails : data) {

                    List<ScriptTotalBean.ScripDetailsContent> detailsContents = scripDetails.taskVOS;
                    for (ScriptTotalBean.ScripDetailsContent detailsContent : detailsContents) {
                        for (ScriptTotalBean.Task task : detailsContent.secretTask) {
                            if (TextUtils.equals(task.id, taskId)) {
                                task.taskAccomplish = true;
                                indexPosition = data.indexOf(scripDetails);
                            }
                        }
                    }

                }
                if (mScriptPopupWindow != null) {
                    mScriptPopupWindow.notifyTaskDataChange(mResultScriptTotalBean, indexPosition, isMine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载当前剧本数据
     */
    private void loadCurrentScrip() {
        mPresenter.loadCurrentScrip(mChatUserId);
    }


    /**
     * Upload progress of private script tasks: start sets status 3, failure 4 and success 0 on the
     * matching task.
     */
    private final TodoManger.OnUploadPrivateScripTaskCallback mTaskCallback = new TodoManger.OnUploadPrivateScripTaskCallback() {
        @Override
        public void onStart(String id) {
            LogUtils.w("OnUploadPrivateScripTaskCallback--", "onStart--" + id);
            notifyPrivateTask(id, 3);
        }

        @Override
        public void onFiled(String id) {
            LogUtils.w("OnUploadPrivateScripTaskCallback--", "onFiled--" + id);
            notifyPrivateTask(id, 4);
        }

        @Override
        public void onUploadTaskSucceed(String id) {
            LogUtils.w("OnUploadPrivateScripTaskCallback--", "onUploadTaskSucceed--" + id);
            notifyPrivateTask(id, 0);
        }
    };

    /**
     * 打开和关闭店铺
     */
    private void clickHealerStore() {
        // Opening fades the shop button out and grows the strip from 0 to screen width; closing
        // reverses both, over one second.
        mIsOpenStore = !mIsOpenStore;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator;
        ValueAnimator widthAnimator;
        int width = ScreenUtils.getScreenWidth(this);
        if (mIsOpenStore) {
            objectAnimator = ObjectAnimator.ofFloat(mBivStore, "Alpha", 1f, 0f);
            widthAnimator = ValueAnimator.ofInt(0, width);

            // Opening logs an event with the first service's store id when data exists.
            if (DataUtils.isNotEmptyList(mHealerServiceData)) {
                Map<String, Object> map = new HashMap<>();
                map.put("sex", UserInfoHelp.get().getSex() + "");
                map.put("storeid", mHealerServiceData.get(0).storeId);
                UMengHelp.onDefaultMapEvent("ZHP_ltsrkzk", map);
            }

        } else {
            objectAnimator = ObjectAnimator.ofFloat(mBivStore, "Alpha", 0f, 1f);
            widthAnimator = ValueAnimator.ofInt(width, 0);
        }

        // The words over the close and over the shop button, found once rather than on each frame.
        final View closeWord = findViewById(R.id.atv_healer_store_keep);
        final View storeWord = findViewById(R.id.atv_store);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                if (value instanceof Integer) {
                    int animatedWidth = (int) value;
                    UIUtils.setLayoutSize(mRvStore, animatedWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The close button and its word show only at full width, the shop word at any
                    // other width: on a 1080 px screen, width 540 shows the shop word only.
                    mBivHealerStoreKeep.setVisibility(animatedWidth == width ? View.VISIBLE : View.GONE);
                    closeWord.setVisibility(mBivHealerStoreKeep.getVisibility());
                    // The shop's own word shows while its button does (closed or closing), not under the close.
                    storeWord.setVisibility(animatedWidth == width ? View.GONE : View.VISIBLE);
                }
            }
        });

        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(objectAnimator, widthAnimator);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * 隐藏商店
     */
    private void clickHealerStoreKeep() {
        // Uses the same toggle, so it opens the strip if it was closed.
        clickHealerStore();
    }

    @Override
    public void resultChatRoomHealerServices(List<HealerServiceInfoBean> data) {
        // Non-empty data shows the strip and logs its store id; the first result builds the
        // adapter over a copied list, later ones replace its contents in place.
        if (DataUtils.isNotEmptyList(data)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sex", UserInfoHelp.get().getSex() + "");
            map.put("storeid", data.get(0).storeId);
            UMengHelp.onDefaultMapEvent("ZHP_ltsrk", map);

            mClHealerStore.setVisibility(View.VISIBLE);
            if (null == mHealerServiceAdapter) {
                mRvStore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                mHealerServiceData = new ArrayList<>();
                mHealerServiceData.addAll(data);
                mHealerServiceAdapter = new ChatRoomHealerServiceAdapter(this, mHealerServiceData);
                mHealerServiceAdapter.setOnItemClickListener(new ChatRoomHealerServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onClickItem(View view, int position) {
                        //编辑数据
                        HealerServiceInfoBean bean = mHealerServiceData.get(position);
                        // Only the current user's own services open the edit screen; taps on
                        // others do nothing.
                        if (UserInfoHelp.get().isMy(bean.userId)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("sex", UserInfoHelp.get().getSex() + "");
                            map.put("storeid", bean.storeId);
                            map.put("serviceid", bean.id);
                            UMengHelp.onDefaultMapEvent("ZHP_ltsddxq", map);
                            ARouterIntent.startActivityForResult("/my/activity/confirm/order", MessageChatActivity.this, "id", mHealerServiceData.get(position).id, REQUEST_CODE_EDIT_HEALER_SERVICE);

                        }

                    }

                    @Override
                    public void onClickInvite(View view, int position) {
                        //邀请阅读
                        HealerServiceInfoBean bean = mHealerServiceData.get(position);
                        // The invite message is sent only when the invite box accepts this peer
                        // and service id; the event is logged either way.
                        if (ChatRoomOrderInviteBox.get().autoPutBox(mChatUserId, bean.id)) {
                            mPresenter.sendCustomMessage(V2HealerServiceMessage.create(bean), mChatUserId);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("sex", UserInfoHelp.get().getSex() + "");
                        map.put("storeid", bean.storeId);
                        map.put("serviceid", bean.id);
                        UMengHelp.onDefaultMapEvent("ZHP_ltsyq", map);

                    }

                    @Override
                    public void onClickOrder(View view, int position) {
                        //下单
                        HealerServiceInfoBean bean = mHealerServiceData.get(position);
                        Map<String, Object> map = new HashMap<>();
                        map.put("sex", UserInfoHelp.get().getSex() + "");
                        map.put("storeid", bean.storeId);
                        map.put("serviceid", bean.id);
                        UMengHelp.onDefaultMapEvent("ZHP_ltsyq", map);
                        ARouterIntent.startActivityForResult("/my/activity/confirm/order", MessageChatActivity.this, "id", bean.id, REQUEST_CODE_ORDER_HEALER_SERVICE);
                    }
                });
                mRvStore.setAdapter(mHealerServiceAdapter);
            } else {
                mHealerServiceData.clear();
                mHealerServiceData.addAll(data);
                mHealerServiceAdapter.notifyDataSetChanged();
            }
        } else {
            // Empty or null results hide the strip and its close button.
            mClHealerStore.setVisibility(View.GONE);
            mBivHealerStoreKeep.setVisibility(View.GONE);
        }
    }
}
