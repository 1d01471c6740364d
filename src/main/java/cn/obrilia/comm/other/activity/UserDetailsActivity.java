/*
 * Shows another user's profile page: header details and tags, that user's posts with a pinned post
 * first, follow and chat controls, and a "cure" button whose taps are counted locally and sent in
 * batches. initIntents reads the user id, initView binds the views, and initData builds the
 * adapter and starts three presenter requests; the presenter answers through the result*
 * callbacks. The header reply shows either the banned layout or the content, and loads the pinned
 * post before the post list so resultCommunityDynamic can place it first. Cure taps build up in
 * mCureCount until mHandler sends them after two quiet seconds, and onDestroy sends any batch
 * still pending. Scroll and app-bar listeners slide the bottom bar and switch between the title
 * and the avatar.
 */
package cn.obrilia.comm.other.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CureCountBean;
import cn.obrilia.comm.bean.CureRemainBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.bean.UserCureReqBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.adapter.UserDetailsAdapter;
import cn.obrilia.comm.other.contract.UserDetailsContract;
import cn.obrilia.comm.other.presenter.UserDetailsPresenter;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BadgeDescDialog;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.CommunityBottomDialog;
import cn.obrilia.comm.weight.CureShareDialog;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.UserDetailsBottomDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.comm.weight.view.KolTextLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Implements UserDetailsContract.View, so every server answer arrives through one of the result*
 * methods below. The fields hold state those callbacks share with the click handlers.
 */
public class UserDetailsActivity extends BaseActivity<UserDetailsPresenter> implements UserDetailsContract.View {
    /**
     * 修改备注
     */
    private static final int REQUEST_CODE_UPDATE_REMARK = 208;
    private CircleImageView mCivHead;
    /**
     * 描述
     */
    private AppCompatTextView mAtvDescription;
    private TagFlowLayout mTagFlow;
    private TitleView mTitleView;
    private BaseRecyclerView mBrvContent;
    /**
     * 聊天
     */
    private AppCompatTextView mAtvFriendChat;

    private ConstraintLayout mClStranger;
    private AppCompatTextView mAtvStrangerFocus;
    private AppCompatTextView mAtvStrangerChat;

    /**
     * 动态集合
     */
    private List<CommunityDynamicBean> mData;
    private UserDetailsAdapter mAdapter;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * 用户关注
     */
    private boolean mIsFollow = false;
    private ImageView mIvPersonalBg;
    private ConstraintLayout mClBottom;
    private AppBarLayout mAppBarLayout;
    private View mTopTitleView;
    private AppCompatTextView mAtvSignature;
    private UserHeadBean mUserHeadBean;
    private AppCompatImageView mAivCure;
    private AppCompatTextView mAtvCureNewAdd;
    /**
     * 治愈次数
     */
    private AppCompatTextView mAtvCureCount;
    private View mViewCustomToast;
    /**
     * Only one message with this what value is ever pending, because each cure tap removes the
     * queued one before posting a new one.
     */
    public static final int MSG_ADD_CURE = 1;
    /**
     * 治愈次数统计
     */
    private int mCureCount = 0;
    private ConstraintLayout mClContent;
    private ConstraintLayout mClBanned;
    /**
     * 是否被屏蔽
     */
    private boolean isBlocked = false;
    private CircleImageView mCivBannedHead;
    private TextView mTvSignName;
    /**
     * 治愈剩余次数
     */
    private CureRemainBean mCureRemainBean;
    /**
     * 总治愈次数
     */
    private int mCureSum = 0;
    private ConstraintLayout mClLottie;

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected UserDetailsPresenter createPresenter() {
        return new UserDetailsPresenter(this);
    }

    @Override
    protected void initIntents() {
        // mUserId is set before super.initIntents() runs.
        mUserId = mIntent.getStringExtra("key_user_id");
        super.initIntents();
    }

    @Override
    protected void initView() {
        mCivHead = findViewById(R.id.civ_head);
        mAtvDescription = findViewById(R.id.atv_description);
        mTagFlow = findViewById(R.id.tfl_tag);
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mBrvContent = findViewById(R.id.brv_content);
        mClBottom = findViewById(R.id.cl_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBrvContent.setLayoutManager(linearLayoutManager);
        mAtvFriendChat = findViewById(R.id.atv_friend_chat);
        mClStranger = findViewById(R.id.cl_stranger);
        mAtvStrangerFocus = findViewById(R.id.atv_stranger_focus);
        mAtvStrangerChat = findViewById(R.id.atv_stranger_chat);
        // The sure button, which opens the user menu, stays hidden until the header reply arrives;
        // resultUserHeadDetails makes it visible.
        mTitleView.mTvSure.setVisibility(View.GONE);
        mIvPersonalBg = findViewById(R.id.iv_personal_bg);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mTopTitleView = findViewById(R.id.top_title_view);
        mAtvSignature = findViewById(R.id.atv_signature);
        RoundRadiusLayout roundRadiusLayout = findViewById(R.id.rrl_content);
        roundRadiusLayout.setRoundMode(RoundRadiusLayout.MODE_TOP);
        roundRadiusLayout.setCornerRadius(ScreenUtils.dp2px(this, 14));
        mAivCure = findViewById(R.id.aiv_my_healer_wall);
        mAtvCureNewAdd = findViewById(R.id.atv_cure_new_add);
        mAtvCureCount = findViewById(R.id.atv_cure_count);
        // Inflated once with no parent and reused as the content of every cure-limit toast.
        mViewCustomToast = LayoutInflater.from(this).inflate(R.layout.toast_custom, null);

        mClContent = findViewById(R.id.cl_content);
        mClBanned = findViewById(R.id.cl_banned);
        mCivBannedHead = findViewById(R.id.civ_banned_head);
        mClLottie = findViewById(R.id.cl_lottie);
        mKolName = findViewById(R.id.ktl_name);
        mAtvCreditRate = findViewById(R.id.atv_credit_rate);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    /**
     * Sends three requests for mUserId. Only the header reply goes on to load posts, through
     * resultUserHeadDetails.
     */
    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadUserHeadDetails(mUserId);
        mPresenter.getCureRemainCount(mUserId);
        mPresenter.getCureCount(mUserId);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        // The cast holds because mData is created as an ArrayList on the line above.
        mAdapter = new UserDetailsAdapter(this, (ArrayList<CommunityDynamicBean>) mData);
        mAdapter.setTopic(true);
        mAdapter.setHasStableIds(true);
        mBrvContent.setAdapter(mAdapter);
        // Requests start only after the adapter is set, because resultCommunityDynamic calls
        // mAdapter.notifyDataSetChanged().
        loadSmartPresenterData();
        mAdapter.setNotDataContentRes(R.string.txt_nothing);
    }

    @Override
    protected void initEvent() {
        mBrvContent.addOnScrollListener(mOnScrollListener);
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                showBottomDialog();
            }
        });
        mAdapter.setOnCommunityClickListener(new OnCommunityClickListener() {
            @Override
            public void onClickLike(View v, int position) {
                // The adapter position is used directly as an index into mData, so adapter rows
                // must map one-to-one onto mData.
                CommunityDynamicBean communityDynamicBean = mData.get(position);
                mPresenter.likeDynamic(communityDynamicBean);
            }

            @Override
            public void onClickLikeType(View v, int position, int type) {
                UMengHelp.onEvent("give-the-thumbs-up");
                mPresenter.likeDynamicType(mData.get(position), type);
            }

            @Override
            public void onClickMedia(View v, List<String> medias, int position, String coverUrl, String soundUrl, boolean isVideo) {
                mViewModel.startActivityToPreviewPhoto(PreviewPhotoBean.create((ArrayList<String>) medias, position, true));
            }

            @Override
            public void onClickVoice(View v, int position) {
                CommunityDynamicBean dynamicBean = mData.get(position);
                // The player is fetched lazily. A tap while anything is playing stops playback,
                // whichever post was tapped. Otherwise the post's first resource is played.
                if (mPlayManger == null) {
                    mPlayManger = RecordPlayManger.getDefault();
                }
                if (!mPlayManger.isPlaying()) {
                    mPlayManger.startPlay(QiuNiuManger.getUrlPath(dynamicBean.resources.get(0)));
                } else {
                    mPlayManger.stopPlay();
                }
            }

            @Override
            public void onClickComment(View v, int position) {
                UMengHelp.onEvent("comment");
                // Remembers the post for onActivityResult, which builds the comment under
                // INPUT_COMMENT_TEXT. The draft text and emoji key kept from the last input are
                // passed back in; resultSendComment clears them after a send.
                mMSendCommentBean = mData.get(position);
                mSendCommentPosition = position;
                ARouterActivity.startToInputCommentTextActivity(UserDetailsActivity.this, mCommentText, null, mCustomEmojiKey, false);
            }

            @Override
            public void onClickShare(View v, int position) {
                CommunityDynamicBean dynamicBean = mData.get(position);
                clickShareDialog(dynamicBean);
            }

            @Override
            public void onClickMediaParent(View v, int position) {
                CommunityDynamicBean dynamicBean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(dynamicBean.id);
            }

            @Override
            public void onClickMore(View v, int position) {
                // Every action in this menu acts on this post and its author (bean.uid), not on
                // the profile owner, and each action dismisses the menu.
                CommunityDynamicBean bean = mData.get(position);
                CommunityBottomDialog bottomDialog = new CommunityBottomDialog(UserDetailsActivity.this);
                bottomDialog.setOnDialogItemClickListener(new CommunityBottomDialog.OnDialogItemClickListener() {
                    @Override
                    public void onClickFocus(View view) {
                        clickFollowed(bean);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickReport(View view) {
                        com.blankj.utilcode.util.LogUtils.d("bean: " + bean.toString());
                        showReportBottomDialog(bean);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickChat(View view) {
                        Map<String, Object> umEventMap = UMengHelp.createUMEventMap();
                        umEventMap.put("Entrance", "动态详情");
                        UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, umEventMap);
                        ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", bean.uid);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickBlock(View view) {
                        TitleDialog titleDialog = new TitleDialog(UserDetailsActivity.this).setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                        titleDialog.show();
                        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                            @Override
                            public void onClickSure(View v) {
                                // Runs only after the confirmation; on success
                                // resultBlackListsSucceed closes this page.
                                mPresenter.updateUserBlacklists(false, bean.uid);
                                titleDialog.dismiss();
                            }
                        });
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickTranspond(View view) {
                        bottomDialog.dismiss();
                        UMengHelp.onEvent("Community-sharing");
                        clickShareDialog(bean);
                    }
                });
                bottomDialog.show();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CommunityDynamicBean dynamicBean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(dynamicBean.id);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }

            @Override
            public void onNotDataClick(View v) {

            }

            @Override
            public void onNotNetClick(View v) {

            }
        });

        mAtvFriendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityToChat();
            }
        });
        mAtvStrangerChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityToChat();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        // Guards are checked in order: no allowance data yet, the user is blocked, the per-period
        // allowance is used up, the total allowance is used up, and 10 taps already pending. Any
        // one of them stops the tap before anything is counted.
        mAivCure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCureRemainBean == null) {
                    return;
                }
                if (isBlocked) {
                    return;
                }
                if (mCureRemainBean.residueRemain < 1) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    return;
                }
                if (mCureRemainBean.residueRemainTotal <= 0) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit_2);
                    return;
                }
                if (mCureCount >= 10) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    return;
                }
                // The tap counts from here on: the pending batch, the animation, the shown total
                // and the local allowance all move together.
                mCureCount++;
                clickLottieAnimation();
                addCureCountLocal();
                if (mCureRemainBean != null) {
                    mCureRemainBean.residueRemain -= 1;
                    mCureRemainBean.residueRemainTotal -= 1;
                    // The toast warns on the tap that used up the last allowance; the send below
                    // still carries this tap, as the message reads mCureCount when it runs.
                    if (mCureRemainBean.residueRemainTotal <= 0) {
                        UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit_2);
                    } else if (mCureRemainBean.residueRemain <= 0) {
                        UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    }
                }

                if (mCureCount > 10) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    mCureCount = 10;
                }
                // Restarting the two-second timer on each tap turns a burst into one request.
                // Example: three taps half a second apart send one request two seconds after the
                // third, with cureNum 3.
                mHandler.removeMessages(MSG_ADD_CURE);
                mHandler.sendEmptyMessageDelayed(MSG_ADD_CURE, 2000);
            }
        });

    }

    /**
     * Logs the chat analytics event for this profile, then opens chat with mUserId.
     */
    private void startActivityToChat() {
        Map<String, Object> umEventMap = UMengHelp.createUMEventMap();
        umEventMap.put("Entrance", "动态详情");
        UMengHelp.onChatMapEvent("Liaotianshi_go", mUserId, 0, umEventMap);
        ARouterActivity.startToChatActivity(mUserId, this);
    }

    /**
     * Driven by the app-bar offset, so the large avatar hides only while the header is fully
     * collapsed.
     */
    private void showHeadContent(boolean visible) {
        if (visible) {
            mCivHead.setVisibility(View.VISIBLE);
        } else {
            mCivHead.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four platform buttons shares the same post and then dismisses the dialog.
     */
    private void clickShareDialog(CommunityDynamicBean bean) {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {
                shareDynamic(SHARE_MEDIA.WEIXIN, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {
                shareDynamic(SHARE_MEDIA.WEIXIN_CIRCLE, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {
                shareDynamic(SHARE_MEDIA.QQ, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {
                shareDynamic(SHARE_MEDIA.QZONE, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {
            }
        });
        shareDialog.show();
    }

    /**
     * Builds a web share from the post. Only a successful share reports the forward to the server,
     * and the presenter then calls resultTransmitDynamic to raise the count. Start, error and
     * cancel are only logged.
     */
    private void shareDynamic(SHARE_MEDIA share_media, CommunityDynamicBean bean) {
        UMWeb umWeb = CommunityUtils.createUMWeb(bean);
        mViewModel.shareWeb(share_media, umWeb, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onStart:" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                mPresenter.transmitDynamic(bean, bean.id);
                LogUtils.w("UMShareListener--", "onResult:" + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.w("UMShareListener--", "onError:" + share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onCancel:" + share_media);
            }
        });
    }

    /**
     * The menu targets the profile owner. Block and report are refused with a toast when
     * UserInfoBean.isTodoHelp(nature) holds, and both do nothing until the header has loaded.
     */
    private void showBottomDialog() {
        UserDetailsBottomDialog dialog = new UserDetailsBottomDialog(this);
        dialog.show();
        dialog.setShowFollowView(mIsFollow);
        dialog.setOnClickDialogListener(new UserDetailsBottomDialog.OnClickDialogListener() {
            @Override
            public void clickRemark(View v) {
                // Passes the name currently shown in the title as "key_remark", so the remark
                // screen starts from it.
                ARouterIntent.startActivityForResult("/comm/activity/update/remark",
                        UserDetailsActivity.this, REQUEST_CODE_UPDATE_REMARK, "key_remark",
                        DataUtils.getEditText(mTitleView.mTvCenter));
                dialog.dismiss();
            }

            @Override
            public void clickBlock(View v) {
                dialog.dismiss();
                if (mUserHeadBean != null) {
                    if (UserInfoBean.isTodoHelp(mUserHeadBean.nature)) {
                        showToast(R.string.todo_not_blacklist);
                        return;
                    }
                    TitleDialog titleDialog = new TitleDialog(UserDetailsActivity.this).setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                    titleDialog.show();
                    titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View v) {
                            mPresenter.updateUserBlacklists(false, mUserHeadBean.id);
                            titleDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void clickReport(View v) {
                dialog.dismiss();
                if (mUserHeadBean != null) {
                    if (UserInfoBean.isTodoHelp(mUserHeadBean.nature)) {
                        showToast(R.string.todo_not_report);
                        return;
                    }
                    mViewModel.startToReportActivity(mUserHeadBean.id);
                }
            }

            @Override
            public void clickFocus(View v) {
                // Unfollowing needs a confirmation; following goes straight through. In the else
                // branch mIsFollow is false, so both calls pass the current state.
                if (mIsFollow) {
                    TitleDialog titleDialog = new TitleDialog(UserDetailsActivity.this).setTitle(DataUtils.getResString(R.string.sure_cancel_follow));
                    titleDialog.show();
                    titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View v) {
                            titleDialog.dismiss();
                            mPresenter.updateFollow(mUserId, mIsFollow);
                        }
                    });
                } else {
                    mPresenter.updateFollow(mUserId, false);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void resultTransmitDynamic(CommunityDynamicBean bean) {
        bean.forward++;
        int position = mData.indexOf(bean);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The pinned post, kept between the header reply and the list reply. It is null when there is
     * none or when it is anonymous or its status is not 0.
     */
    private CommunityDynamicBean mTopCommunityDynamicBean;

    @Override
    public void resultUserHeadDetails(UserHeadBean headBean) {
        mUserHeadBean = headBean;
        // Before any list request, the presenter's timestamp is set to the createTime of the last
        // post already shown.
        if (!DataUtils.isEmptyList(mData)) {
            mPresenter.mCreateTimestamp = mData.get(mData.size() - 1).createTime;
        }
        // Stores and tests the blocked state in one step. When blocked, the content is hidden, a
        // tap anywhere on the banned layout closes the page, and no posts are requested.
        if (isBlocked = UserHeadBean.isBlocked(headBean)) {
            mClContent.setVisibility(View.GONE);
            mClBanned.setVisibility(View.VISIBLE);
            mClBanned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.clickBack();
                }
            });
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headBean.header), mCivBannedHead);
        } else {
            // The pinned post is fetched only on a refresh and when the header lists one. Both of
            // its callbacks then request the list, so the list always follows the pinned post.
            // Otherwise the list is requested directly.
            if (!DataUtils.isEmptyList(headBean.userDynamicStateTop) && mPresenter.mIsRefresh) {
                mPresenter.loadCommunityDetails(headBean.userDynamicStateTop.get(0), null);
            } else {
                mPresenter.getDynamicList(mUserId);
            }
            mClBottom.setVisibility(View.VISIBLE);
            updateFollowStatus(headBean.hasFollow);
        }
        // The fields from here on are filled in both the blocked and the normal case.
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headBean.header), mCivHead);
        mKolName.setTextAndKolData(headBean.nickname, headBean.roleIds);
        mTitleView.mTvCenter.setText(headBean.nickname);
        mTitleView.mTvCenter.setTextColor(Color.WHITE);

        // The day count from the account's createTime and countContent fill the two placeholders
        // of user_head_description.
        int day = DateUtils.getLeaveDayCount(headBean.createTime);
        UIUtils.setText(mAtvDescription, R.string.user_head_description, day, headBean.countContent);
        mIsFollow = headBean.hasFollow;
        loadTags(headBean);
        // Re-attached on each header reply. It reads mIsFollow at click time, so it always sends
        // the state current when tapped.
        mAtvStrangerFocus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mPresenter.updateFollow(mUserId, mIsFollow);
            }
        });
        mTitleView.mTvSure.setVisibility(View.VISIBLE);
        // Looked up again on every header reply. A sex value of 1 picks the man icon; any other
        // value picks the women icon.
        mTvSignName = findViewById(R.id.tv_sign_name);
        String constellation = DateUtils.getConstellation(headBean.birthday);
        mTvSignName.setText(constellation);
        mTvSignName.setCompoundDrawablesWithIntrinsicBounds(headBean.sex == 1 ? R.mipmap.icon_mine_man : R.mipmap.icon_mine_women, 0, 0, 0);
        UIUtils.loadPersonalBg(headBean.backgroundImg, mIvPersonalBg);
        UIUtils.setText(mAtvSignature, headBean.signature);
        mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.clickImage(headBean.header);
            }
        });
        // The name's touch area grows by 20dp. A tap opens the badge dialog for the first role id
        // only, and nothing happens when there are no roles.
        ClickUtils.expandClickArea(mKolName, ConvertUtils.dp2px(20));
        mKolName.addClickKolListener(new KolTextLayout.IListener() {
            @Override
            public void onClickKol() {
                if (DataUtils.isEmptyList(headBean.roleIds)) {
                    return;
                }
                BadgeDescDialog dialog = new BadgeDescDialog(UserDetailsActivity.this);
                dialog.setRoleId(headBean.roleIds.get(0));
                dialog.show();
            }
        });
    }

    @Override
    public void resultCommunityDynamicDetails(CommunityDynamicBean bean) {
        // Only a post that is not anonymous and has status 0 is pinned, and it is flagged top so
        // the adapter can mark it. Either way the list request follows.
        if (!bean.anon && bean.status == 0) {
            mTopCommunityDynamicBean = bean;
            mTopCommunityDynamicBean.top = true;
        } else {
            mTopCommunityDynamicBean = null;
        }
        mPresenter.getDynamicList(mUserId);
    }

    @Override
    public void resultCommunityDynamicDetailsError(int code) {
        mPresenter.getDynamicList(mUserId);
    }

    /**
     * 加载标签
     *
     * @param headBean
     */
    public void loadTags(UserHeadBean headBean) {
        // Old tags are cleared first so a refresh does not add them twice. Each tag becomes a
        // white 11sp label padded 6dp left and right and 4dp top and bottom.
        mTagFlow.removeAllViews();
        if (DataUtils.getListSize(headBean.tags) > 0) {
            List<View> views = new ArrayList<>();
            for (String tag : headBean.tags) {
                TextView textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.shape_mine_head_tag_view);
                textView.setPadding(ScreenUtils.dp2px(this, 6), ScreenUtils.dp2px(this, 4), ScreenUtils.dp2px(this, 6), ScreenUtils.dp2px(this, 4));
                textView.setTextColor(UIUtils.getColor(R.color.colorWhite));
                UIUtils.setTextSize(textView, 11);
                UIUtils.setText(textView, tag);
                views.add(textView);
            }
            mTagFlow.addFlowView(views);
        }
    }

    /**
     * A followed user gets the single chat button; anyone else gets the stranger group with its
     * follow and chat buttons.
     */
    private void updateFollowStatus(boolean hasFollow) {
        if (hasFollow) {
            mAtvFriendChat.setVisibility(View.VISIBLE);
            mClStranger.setVisibility(View.GONE);
        } else {
            mAtvFriendChat.setVisibility(View.GONE);
            mClStranger.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultCommunityDynamic(List<CommunityDynamicBean> list) {
        // A refresh replaces the list; any other reply appends a page to it.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }

        // The pinned post is added only at the top of a refresh, and every page drops posts with
        // its id. Example: pinned id "a" and page [a, b, c] give [pinned a, b, c]; a later page
        // [a, d] adds only d.
        if (mTopCommunityDynamicBean != null) {
            if (mPresenter.mIsRefresh) {
                mData.add(mTopCommunityDynamicBean);
            }
            if (!DataUtils.isEmptyList(list)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the list.
                Iterator<CommunityDynamicBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    CommunityDynamicBean next = iterator.next();
                    if (TextUtils.equals(next.id, mTopCommunityDynamicBean.id)) {
                        iterator.remove();
                    }
                }
            }
        }

        if (!DataUtils.isEmptyList(list)) {
            mData.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultDynamicLike(boolean isLike, CommunityDynamicBean dynamicBean) {
        mAdapter.updateLikeDynamic(isLike, dynamicBean);
    }

    @Override
    public void resultBlackListsSucceed(boolean addBlackList, String requestId) {
        // Blocking from either the user menu or a post menu ends here and leaves the page.
        super.resultBlackListsSucceed(addBlackList, requestId);
        mViewModel.clickBack();
    }

    @Override
    public void resultFollowSucceed(boolean hasFollow, String userId, boolean changeCheck) {
        // Each post in mData gets the new follow state and notifyType 1, and only the first post
        // is posted on the event bus. The bottom buttons then switch to match.
        super.resultFollowSucceed(hasFollow, userId, changeCheck);
        if (DataUtils.getListSize(mData) > 0) {
            for (CommunityDynamicBean dynamicBean : mData) {
                dynamicBean.hasFollow = hasFollow;
                dynamicBean.notifyType = 1;
            }
            mViewModel.postEventBus(mData.get(0));
        }
        mIsFollow = hasFollow;
        updateFollowStatus(hasFollow);

    }

    @Override
    protected void onDestroy() {
        // The listeners and the pending bottom-bar show are removed so that none of them runs on
        // this destroyed activity.
        super.onDestroy();
        if (mDownAnimation != null) {
            mDownAnimation.removeListener(mDownAnimatorListener);
        }
        if (mUpAnimation != null) {
            mUpAnimation.removeListener(mUpAnimatorListener);
        }
        mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        mBrvContent.removeOnScrollListener(mOnScrollListener);
        mClBottom.removeCallbacks(mVisibilityRunnable);
        // The presenter's requests ended with super.onDestroy(), so a batch still waiting out its
        // delay is sent here on its own before its message is dropped with the rest.
        if (mHandler.hasMessages(MSG_ADD_CURE)) {
            UserCureReqBean bean = new UserCureReqBean();
            bean.cid = mUserId;
            bean.cureNum = mCureCount;
            RetrofitManger.get().createRetrofit(BaseService.class).addCure(bean)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
        // Dropping all messages after the check above means handleMessage never runs after
        // destroy, and each batch is sent at most once.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        // Every close of this page, back press included, reports RESULT_OK to the screen that
        // opened it.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat screen returns the follow state under "key_is_follow"; a result with no data
        // leaves the buttons unchanged.
        if (requestCode == ARouterConfig.RequestCode.MESSAGE_CHAT && resultCode == RESULT_OK) {
            if (data != null) {
                mIsFollow = data.getBooleanExtra("key_is_follow", false);
                updateFollowStatus(mIsFollow);
            }
        } else if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The draft is stored whether or not it was sent, so an unsent comment is
                    // offered again on the next input.
                    mCommentText = data.getStringExtra("key_comment_text");
                    mCustomEmojiKey = data.getStringExtra("key_custom_emjio_text");
                    // 是否发送
                    boolean isSendComment = data.getBooleanExtra("key_is_send_comment", false);
                    // A comment is sent only when the input screen says so and a post was chosen.
                    // The comment count rises locally right away, without waiting for the server.
                    if (isSendComment && mMSendCommentBean != null) {
                        SendCommunityCommentBean commentBean = new SendCommunityCommentBean();
                        // 动态id
                        commentBean.id = mMSendCommentBean.id;
                        // 评论内容
                        commentBean.text = mCommentText;
                        if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                            commentBean.resources = new ArrayList<>();
                            // resources 表情id
                            commentBean.resources.add(mCustomEmojiKey);
                            // rtype 2 marks a comment carrying a custom emoji key in resources;
                            // rtype 0 marks plain text.
                            commentBean.rtype = 2;
                        } else {
                            commentBean.rtype = 0;
                        }
                        mPresenter.sendCommunityComment(commentBean);
                        // 评论加一
                        mMSendCommentBean.comment++;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 输入到的评论内容
     */
    private String mCommentText;
    /**
     * 自定义表情Key
     */
    private String mCustomEmojiKey;
    /**
     * 发送评论
     */
    private CommunityDynamicBean mMSendCommentBean;
    /**
     * 评论位置
     */
    private int mSendCommentPosition;
    /**
     * 语音播放
     */
    private RecordPlayManger mPlayManger;

    @Override
    public void resultSendComment(CommunityCommentBean communityCommentBean) {
        // Clears the draft once a comment is sent, so the next input starts empty.
        mCustomEmojiKey = null;
        mCommentText = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mAdapter is null only if the page pauses before initData runs.
        if (mAdapter != null) {
            mAdapter.onVoiceStop();
        }
    }

    @Override
    public void resultAddCure() {
        if (!SharedPreferencesHelp.create().getBoolean("key_cure_send_" + UserInfoHelp.get().getUserId(), false)) {
            mPresenter.getMyCureCount();
        }
    }

    @Override
    public void resultRemainCount(CureRemainBean cureRemainBean) {
        // The stored allowance gates every later tap in the cure click handler.
        mCureRemainBean = cureRemainBean;
        if (isBlocked) {
            return;
        }
    }

    @Override
    public void resultCureCount(CureCountBean countBean) {
        // The server total replaces any locally added taps.
        mCureSum = countBean.ccureSum;
        UIUtils.setCureCountText(mAtvCureCount, mCureSum);
    }

    private void clickFollowed(CommunityDynamicBean bean) {
        // Follows or unfollows the post's author, using the post's own isFollowLocal flag rather
        // than mIsFollow.
        mPresenter.updateFollow(bean.uid, bean.isFollowLocal);
    }

    private void showReportBottomDialog(CommunityDynamicBean bean) {
        ReportBottomDialog reportBottomDialog = new ReportBottomDialog(this, new ReportBottomDialog.IListener() {
            @Override
            public void onItemClick(String key) {
                // The chosen report reason key is sent together with the post.
                mPresenter.reportUserDynamic(bean, key);
            }
        });
        reportBottomDialog.show();
    }

    /**
     * 列表滑动时底部栏的隐藏与显示动画
     */
    private ObjectAnimator mDownAnimation;
    private ObjectAnimator mUpAnimation;
    /**
     * Each flag is set when its own slide finishes and cleared when the other one finishes. This
     * stops a second hide while the bar is already hidden, and a second show while it is already
     * shown.
     */
    private boolean isDownAnimationEnd;
    private boolean isUpAnimationEnd;
    /**
     * alpha is the fraction of the header scrolled away. Example: with a range of 600, an offset
     * of -600 gives 1, which shows the title and hides the avatar, while -300 gives 0.5, which
     * still hides the title. A range of 0 gives 0/0, which is NaN and is treated as expanded.
     */
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            float alpha = Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
            if (alpha == 1) {
                mTitleView.mTvCenter.setAlpha(1f);
                mTopTitleView.setAlpha(1f);
                showHeadContent(false);
            } else {
                mTitleView.mTvCenter.setAlpha(0f);
                mTopTitleView.setAlpha(0f);
                showHeadContent(true);
            }
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtils.w("mOnScrollListener--", newState + "");
            // Dragging cancels a pending show and slides the bar 55dp down over 500ms. The idle
            // state posts the show again one second later, so the bar returns only after scrolling
            // has stopped for a second.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mClBottom.removeCallbacks(mVisibilityRunnable);
                if (mDownAnimation == null) {
                    mDownAnimation = ObjectAnimator.ofFloat(mClBottom, "translationY", 0, ScreenUtils.dp2px(UserDetailsActivity.this, 55f));
                    mDownAnimation.setDuration(500);
                    mDownAnimation.setInterpolator(new AccelerateInterpolator());
                    mDownAnimation.addListener(mDownAnimatorListener);
                }

                // A hide already running or already finished is not restarted.
                if (!mDownAnimation.isRunning()) {
                    if (!isDownAnimationEnd) {
                        mDownAnimation.start();
                    }
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mClBottom.postOnAnimationDelayed(mVisibilityRunnable, 1000);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Slides the bar back from 55dp down to its place, unless that slide is running or has already
     * finished.
     */
    private final Runnable mVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            if (mUpAnimation == null) {
                mUpAnimation = ObjectAnimator.ofFloat(mClBottom, "translationY", ScreenUtils.dp2px(UserDetailsActivity.this, 55f), 0);
                mUpAnimation.setDuration(500);
                mUpAnimation.setInterpolator(new AccelerateInterpolator());
                mUpAnimation.addListener(mUpAnimatorListener);
            }
            if (!mUpAnimation.isRunning()) {
                if (!isUpAnimationEnd) {
                    mUpAnimation.start();
                }
            }
        }
    };
    private final Animator.AnimatorListener mDownAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isDownAnimationEnd = true;
            isUpAnimationEnd = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private final Animator.AnimatorListener mUpAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isDownAnimationEnd = false;
            isUpAnimationEnd = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private AppCompatTextView mAtvCreditRate;
    private KolTextLayout mKolName;

    /**
     * Runs on the main looper, so mCureCount is read and reset on the same thread as the click
     * handler that raises it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_ADD_CURE) {
                UserCureReqBean bean = new UserCureReqBean();
                bean.cid = mUserId;
                bean.cureNum = mCureCount;
                mPresenter.addCure(bean);
                mCureCount = 0;
            }
        }
    };


    /**
     * A new animation view is added on each tap and removed when its animation ends, so quick taps
     * play overlapping animations. getLayoutParams is not null because addView gives the child
     * default layout params.
     */
    private void clickLottieAnimation() {
        UMengHelp.onEvent("recurred");
        final LottieAnimationView animationView = new LottieAnimationView(this);
        mClLottie.addView(animationView);
        ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(this, 200f);
        layoutParams.height = ScreenUtils.dp2px(this, 200f);
        LogUtils.w("clickLottieAnimation--", layoutParams.width + "--" + layoutParams.height);
        animationView.setLayoutParams(layoutParams);
        animationView.setAnimation("lottie/cure.json");
        animationView.setRepeatCount(0);
        animationView.playAnimation();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mClLottie.removeView(animationView);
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
     * 打开分享弹窗
     *
     * @param sum
     */
    private void showCureShareDialog(int type, int sum) {
        CureShareDialog shareDialog = new CureShareDialog(this);
        shareDialog.setDialogType(type, sum);
        shareDialog.show();
        shareDialog.setRegisterSharePicCallback(new ShareDialog.RegisterSharePicCallback() {
            @Override
            public void onShareWeichat(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareFriend(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onShareQQ(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QQ);
            }

            @Override
            public void onShareQQRoom(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QZONE);
            }

            @Override
            public void onShareTodo(Bitmap bitmap) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnSaveImageListener(new CureShareDialog.OnSaveImageListener() {
            @Override
            public void onSaveImage(final View cardView) {
                if (PermissionCompat.hasPermission(UserDetailsActivity.this, PhoneUtils.getStoragePermissions())) {
                    requestPermission(cardView);
                } else {
                    final PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(UserDetailsActivity.this)
                            .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                            .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
                    permissionRequestDialog.show();
                    permissionRequestDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View view) {
                            requestPermission(cardView);
                        }
                    });
                }
            }
        });
    }

    /**
     * 动态权限
     *
     * @param cardView
     */
    private void requestPermission(final View cardView) {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                ImageUtils.save2Album(UIUtils.viewToBitmap(cardView, R.color.colorWhite), Bitmap.CompressFormat.PNG);
                showToast(R.string.image_save_succeed);
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {
                showToast(R.string.image_save_fail);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {
                showToast(R.string.image_save_fail);
            }
        }, PhoneUtils.getStoragePermissions());
    }

    /**
     * 分享卡片图片
     *
     * @param bitmap
     * @param shareMedia
     */
    private void saveShareCard(Bitmap bitmap, SHARE_MEDIA shareMedia) {
        // A null bitmap shares nothing. The listener ignores every share outcome.
        if (bitmap == null) {
            return;
        }
        UMImage umImage = UMengHelp.createImage(bitmap);
        mViewModel.shareImage(shareMedia, umImage, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * 治愈次数本地添加
     */
    private void addCureCountLocal() {
        // Updates the shown total as soon as a tap counts. The next resultCureCount replaces it
        // with the server value.
        mCureSum += 1;
        UIUtils.setCureCountText(mAtvCureCount, mCureSum);
    }

    @Override
    public void resultMyCureCount(CureCountBean bean) {
        // A threshold of 0 turns the dialog off. Otherwise it opens once the viewer's own ucureSum
        // reaches the threshold and the per-user flag is unset. Example: with a threshold of 5, a
        // ucureSum of 5 shows it and 4 does not.
        if (HealerConfigManger.get().getCureSendCount() == 0) {
            return;
        }
        if (bean.ucureSum >= HealerConfigManger.get().getCureSendCount()) {
            if (!SharedPreferencesHelp.create().getBoolean("key_cure_send_" + UserInfoHelp.get().getUserId(), false)) {
                showCureShareDialog(1, bean.ucurePersonSum);
            }
        }
    }
}
