/*
 * Shows one community post with its author header, content, media, like, comment and forward
 * counts, a donation ranking and a paged comment list, and sends every user action to
 * CommunityDetailsPresenter. initIntents reads the post id and an optional comment id, initData
 * builds the comment adapter and starts loadSmartPresenterData, and the presenter answers through
 * the result* callbacks, which fill mDynamicBean and mCommentData and redraw. The list header is
 * inflated on the first details result, and its views are reused on every later refresh. Typing
 * happens in a separate input screen whose result comes back through onActivityResult as a new
 * comment or a reply. Changes to the post are posted on an event bus through mViewModel so other
 * screens can update their copy.
 */
package cn.obrilia.community.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.CommunityCommentAdapter;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.DonateRankBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.manger.MediaPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.BottomCommentMessageDialog;
import cn.obrilia.comm.weight.CommentBackDialog;
import cn.obrilia.comm.weight.CommunityBottomDialog;
import cn.obrilia.comm.weight.CopyPopupWindow;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.comm.weight.InputCommentTextViewDetail;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.DynamicPermissionDialog;
import cn.obrilia.comm.weight.dialog.MinesSettingDialog;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.HealerStarRankAdapter;
import cn.obrilia.community.contract.CommunityDetailsContract;
import cn.obrilia.community.presenter.CommunityDetailsPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区动态详情界面，传入评论id时只显示该条评论
 */
public class CommunityDetailsActivity extends BaseActivity<CommunityDetailsPresenter> implements CommunityDetailsContract.View {

    /**
     * Request code for the healer-star giving screen that initRankList starts. onActivityResult
     * refreshes the page when that screen returns RESULT_OK with a nonzero count.
     */
    public static final int RC_SEND_HEALER_STAR = 1 ;

    /**
     * Backing list for mCommentAdapter. The adapter is built over this same list instance, so the
     * list is cleared and filled in place, and each change is followed by a notify call on the
     * adapter.
     */
    private List<CommunityCommentBean> mCommentData;
    private BottomCommentMessageDialog mBottomInputDialog;
    private CommunityCommentAdapter mCommentAdapter;
    /**
     * Whether the post's voice clip should be playing. The length label toggles it, and it goes
     * back to false when playback completes, when playback fails or when the screen stops. It is
     * passed to CommunityUtils.setDetailsVoice on every render, so rebinding the header keeps the
     * current play state.
     */
    private boolean mIsPlayVoice;
    /**
     * Created on the first post that has donation ranks. Later loads reuse it and only notify it,
     * because it wraps mDonateRanksList, which is refilled in place.
     */
    private HealerStarRankAdapter mHealerStarRankAdapter;

    @Override
    protected CommunityDetailsPresenter createPresenter() {
        // The presenter gets this activity as its view and answers through the result* methods
        // below.
        return new CommunityDetailsPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        // Id of the refresh layout in activity_community_details, handed to the base class.
        return cn.obrilia.community.R.id.refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_details;
    }

    private TitleView mTitleView;
    private BaseRecyclerView mBrvComment;
    private InputCommentTextViewDetail mIctComment;
    private View mHeadView;
    private View mFootView;
    private AppCompatImageView mAivBack;
    private AppCompatImageView mAivMore;
    private HeaderViewLayout mCivHead;
    private KolTextLayout mKolName;
    private AppCompatTextView mAtvTime;
    private AppCompatImageView mAivAddFocus;
    private AppCompatImageView mAtvPrivateChat;

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        // The confirm button in the title bar stays hidden until resultCommunityDynamicDetails has
        // a post to act on.
        mTitleView.mTvSure.setVisibility(View.GONE);
        mBrvComment = findViewById(R.id.brv_comment);
        // The comment list scrolls vertically. Its adapter is attached later, in initCommentData.
        mBrvComment.setLayoutManager(new LinearLayoutManager(this));
        mIctComment = findViewById(R.id.ict_comment);
        mAivBack = findViewById(R.id.aiv_back);
        mAivMore = findViewById(R.id.aiv_more);
        mCivHead = findViewById(R.id.civ_head);
        mAtvTime = findViewById(R.id.atv_time);
        mAivAddFocus = findViewById(R.id.aiv_add_focus);
        mAtvPrivateChat = findViewById(R.id.atv_private_chat);
        mKolName = findViewById(R.id.ktl_name);
    }

    /**
     * Post id from the launching intent. Every load call uses it, and an empty value closes the
     * screen in initIntents.
     */
    private String mId;
    /**
     * Optional comment id. When it is present, the details result shows only that comment plus a
     * footer that loads the full list. When it is absent, the full comment list is requested.
     */
    private String mCommentId;

    @Override
    protected void initIntents() {
        mId = mIntent.getStringExtra("key_community_details_id");
        mCommentId = mIntent.getStringExtra("key_comment_id");
        // A missing post id shows the please_wait_community_audit toast and ends the screen before
        // super.initIntents runs.
        if (DataUtils.isEmpty(mId)) {
            showToast(R.string.please_wait_community_audit);
            finish();
            return;
        }
        super.initIntents();
    }

    /**
     * Set from the intent when the screen should open with comment input. The first details result
     * opens the input screen and clears the flag, so later refreshes do not open it again.
     */
    private boolean mIsClickComment;

    @Override
    protected void initData() {
        mIsClickComment = mIntent.getBooleanExtra("key_is_click_comment", false);
        // The media player helper is created here, before initEvent attaches its completion and
        // error callbacks. It uses the application's base context, and onDestroy releases it.
        mMediaPlayHelp = MediaPlayerHelper.create(UIUtils.getBaseContext());
        initCommentData();
    }

    private void initCommentData() {
        // The list and the adapter must exist before loadSmartPresenterData, because the
        // presenter's results write into mCommentData and notify mCommentAdapter.
        mCommentData = new ArrayList<>();
        mCommentAdapter = new CommunityCommentAdapter(this, mCommentData);
        mBrvComment.setAdapter(mCommentAdapter);
        loadSmartPresenterData();
        // Empty-state image and text that the adapter shows when the list holds no comments.
        mCommentAdapter.setNotDataView(R.mipmap.icon_empty_comment);
        mCommentAdapter.setNotDataContentRes(R.string.not_data_comment_details);
    }

    private ExpandableTextView mEtvContent;
    private ConstraintLayout mClMedia;
    private AppCompatTextView mAtvAddress;
    private AppCompatTextView mAtvLength;
    private AppCompatImageView mAivPlayVoice;
    private AppCompatTextView mAtvTopic;
    /**
     * Image carousel. It is only made visible and filled when the post's rtype is an image type.
     */
    private Banner mBanner;
    //点赞
    private LottieAnimationView mLavLike;
    //评论数量
    private AppCompatTextView mAtvCommentNum;

    /**
     * Like, hug, comment-count and forward labels in the header. setLikeText fills their counts
     * and binds their clicks.
     */
    private AppCompatTextView mAtvLikeDefault;
    private AppCompatTextView mAtvLikeOk;
    private AppCompatTextView mAtvLikeHug;
    private AppCompatTextView mAtvCommentCount;
    private AppCompatTextView mAtvTranspond;

    /**
     * The header has two donation-rank states: mClNoRank with the small send button when the post
     * has no ranks, and mClRank with the ranking row and the big send button otherwise.
     * initRankList picks one.
     */
    private ConstraintLayout mClNoRank;
    private AppCompatImageView mAivSendStartSmall;
    private ConstraintLayout mClRank;
    private RecyclerView mRvRank;
    private AppCompatImageView mAivSendStartBig;

    /**
     * Inflates the list header against mBrvComment without attaching it, so the adapter can add it
     * as a header item, and caches its child views in fields. It is called from the first details
     * result, and every later initCommunityData call reuses the views stored here.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_head_community_details_view, mBrvComment, false);
        mEtvContent = headView.findViewById(R.id.etv_content);
        mClMedia = headView.findViewById(R.id.cl_media);
        mAtvAddress = headView.findViewById(R.id.atv_address);
        View lineView = headView.findViewById(R.id.line_view);
        mAtvLength = headView.findViewById(R.id.atv_length);
        mAivPlayVoice = headView.findViewById(R.id.aiv_play_voice);
        mAtvTopic = headView.findViewById(R.id.atv_topic);

        // Adjusts the shared item layout for the details page: the divider line is hidden and the
        // content block gets 10dp of bottom padding.
        lineView.setVisibility(View.GONE);
        View includeContent = headView.findViewById(R.id.include_content);
        includeContent.setPadding(0, 0, 0, ScreenUtils.dp2px(this, 10));
        mBanner = headView.findViewById(R.id.banner);
        mLavLike = headView.findViewById(R.id.lav_like);
        mAtvCommentNum = headView.findViewById(R.id.atv_comment_num);
        mAtvLikeDefault = headView.findViewById(R.id.atv_like_like);
        mAtvLikeOk = headView.findViewById(R.id.atv_like_ok);
        mAtvLikeHug = headView.findViewById(R.id.atv_like_hug);
        mAtvCommentCount = headView.findViewById(R.id.atv_comment_count);
        mAtvTranspond = headView.findViewById(R.id.atv_transpond);

        mClNoRank = headView.findViewById(R.id.cl_no_rank);
        mAivSendStartSmall = headView.findViewById(R.id.aiv_send_start_small);
        mClRank = headView.findViewById(R.id.cl_rank);
        mRvRank = headView.findViewById(R.id.rv_rank);
        mAivSendStartBig = headView.findViewById(R.id.aiv_send_start_big);

        // Tapping the comment count opens the input screen for a new top-level comment on the
        // post.
        mAtvCommentCount.setOnClickListener(v -> {
            showInputDialog(mDynamicBean);
        });
        return headView;
    }

    @Override
    public void loadSmartPresenterData() {
        // The presenter's refresh flag picks the request. A refresh reloads the post details,
        // passing mCommentId, which may be null. Any other call fetches the next page of comments.
        // Both branches do nothing when mId is null.
        if (mPresenter.mIsRefresh) {
            if (mId != null) {
                mPresenter.loadCommunityDetails(mId, mCommentId);
            }
        } else {
            if (mId != null) {
                mPresenter.loadCommunityCommentData(mId);
            }
        }
    }

    /**
     * The draft text and the custom emoji key are kept between trips to the input screen, so
     * reopening it restores the draft. Both come back through onActivityResult and are cleared
     * after a send.
     */
    private String mCommentText;
    private String mCustomEmojiKey;

    private void initCommunityData(CommunityDynamicBean detailsBean) {
        // Binds one post to the header: author head and name, follow buttons, relative time, text,
        // then either the image banner or other media, the address, voice, counts, likes and
        // topic. A null bean is ignored. This runs on every details result and again after a
        // follow change, so each step must be safe to repeat, and listeners set here replace the
        // earlier ones.
        if (detailsBean == null) return;
        LogUtils.w("initCommunityData--", UserInfoHelp.get().getUserId() + "--" + detailsBean.uid);
        mCivHead.setCommunityData(detailsBean);
        mKolName.setTextAndKolDataAnon(detailsBean);
        showIsFollow(detailsBean);
        // The time text is relative to now and uses the "before" string resource as its suffix.
        UIUtils.setText(mAtvTime, DateUtils.getCommunityRecommendTime(detailsBean.createTime, DataUtils.getResString(R.string.before)));
        CommunityUtils.setContent(mEtvContent, detailsBean);
        // Image posts go to the banner. Any other rtype goes to setMediaContent, with a media
        // click that opens the photo preview at the tapped position.
        if (CommunityUtils.isImage(detailsBean.rtype)) {
            initBanner(detailsBean);
        } else {
            CommunityUtils.setMediaContent(mClMedia, detailsBean, new OnCommunityClickListener() {
                @Override
                public void onClickMedia(View view, List<String> urls, int position, String uid, String dynamicId, boolean anon) {
                    // The preview gets the url list, the tapped index, the owner's uid, the post
                    // id and the anon flag. The cast requires that CommunityUtils pass an
                    // ArrayList.
                    ARouterIntent.startActivityToPreviewPhotoNew(
                            PreviewPhotoBean.create((ArrayList<String>) urls, position, uid, dynamicId, anon, true, 1)
                    );
                }
            }, null, 0);
        }
        CommunityUtils.setCommunityAddress(mAtvAddress, detailsBean);
        // Voice controls are drawn from mIsPlayVoice, so a rerender neither starts nor stops
        // playback on its own.
        CommunityUtils.setDetailsVoice(mClMedia, mAtvLength, mAivPlayVoice
                , mMediaPlayHelp, detailsBean, mIsPlayVoice);
        setCommunityCommentText(detailsBean);
        setLikeText(detailsBean);
        CommunityUtils.setTopicContent(mAtvTopic, detailsBean);
        // A topic tap logs an analytics event with the first topic and the entrance label, then
        // opens that topic's detail page. With no topics it does nothing.
        mAtvTopic.setOnClickListener(v -> {
            if (detailsBean.topics.isEmpty()) return;
            Map eventMap = new HashMap<>();
            eventMap.put("type", detailsBean.topics.get(0));
            eventMap.put("Entrance", "动态详情");
            UMengHelp.onDefaultMapEvent("HuaTi_Click", eventMap);
            ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", detailsBean.topics.get(0));
        });
    }

    /**
     * Set when a reply to a comment succeeds. checkIsNeedTop reads it and resets it after
     * reordering, so the reordering happens once per reply.
     */
    private boolean mIsCommunityCommentToComment = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The bottom input bar is visible only while the screen is in the foreground, and onPause
        // hides it again.
        mIctComment.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIctComment.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        // Both ways playback can end, normal completion or an error, stop the animation and clear
        // mIsPlayVoice, so the next tap on the length label starts playback again.
        mMediaPlayHelp.setOnMediaPlayerCallback(new MediaPlayerHelper.OnMediaPlayerCallback() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                CommunityUtils.updateVoiceAnimation(mAivPlayVoice, false);
                mIsPlayVoice = false;
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                CommunityUtils.updateVoiceAnimation(mAivPlayVoice, false);
                mIsPlayVoice = false;
            }
        });
        // Comment row callbacks. Positions index straight into mCommentData. The "More" callbacks
        // act on the first entry of contentCommentFirstTwoReply of the comment at that position,
        // rather than on the comment itself.
        mCommentAdapter.setOnClickCommentListener(new CommunityCommentAdapter.OnClickCommentListener() {
            @Override
            public void onClickLikeView(View view, int position) {
                CommunityCommentBean communityCommentBean = mCommentData.get(position);
                // Sends like type 1 for the tapped top-level comment, the same value setLikeText
                // passes for the default like on the post.
                mPresenter.likeCommunityDynamicCommentType(communityCommentBean, 1);
            }

            @Override
            public void onClickMoreLike(View view, int position) {
                // Likes the first embedded reply. The row position goes along so that
                // resultCommunityDynamicCommentLikeMore can update that row.
                CommunityCommentBean communityCommentBean = mCommentData.get(position).contentCommentFirstTwoReply.get(0);
                mPresenter.likeCommunityDynamicCommentTypeMore(communityCommentBean, 1, position);
            }

            @Override
            public void onClickMoreTextComment(View view, CommunityCommentBean bean, int index) {
                // Opens the reply thread of the comment at index, passing the post id and whether
                // the viewer owns the post, then opens a reply to the tapped reply inside it.
                CommentBackDialog backDialog = new CommentBackDialog(CommunityDetailsActivity.this);
                backDialog.loadData(mCommentData.get(index), mDynamicBean.id, mDynamicBean.self);
                backDialog.show();
                backDialog.showReplyCommentDialog(bean);
            }

            @Override
            public void onClickMoreView(View view, int position) {
                // Shows the full reply thread of the comment at position, with the post id and the
                // viewer's ownership flag.
                CommunityCommentBean communityCommentBean = mCommentData.get(position);
                CommentBackDialog backDialog = new CommentBackDialog(CommunityDetailsActivity.this);
                backDialog.loadData(communityCommentBean, mDynamicBean.id, mDynamicBean.self);
                backDialog.show();
            }

            @Override
            public void onClickMoreItem(View view, int index) {
                CommunityCommentBean bean = mCommentData.get(index).contentCommentFirstTwoReply.get(0);
                // Users cannot reply to their own reply. The reply form opens only when the
                // reply's uid is not the current user's and its self flag is false. Otherwise a
                // toast explains why.
                if (!UserInfoHelp.get().isMy(bean.uid) && !bean.self) {
                    showCommunityCommentDialog(bean);
                } else {
                    com.blankj.utilcode.util.LogUtils.i("bean.uid=" + bean.uid + ", bean.self=" + bean.self);
                    showToast(R.string.me_not_comment_me);
                }
            }

            @Override
            public void onLongClickTextView(TextView textView, int position) {

                CommunityCommentBean bean = mCommentData.get(position);
                // The copy popup offers delete when the viewer owns the post or wrote this
                // comment. isSelfComment starts from the post's self flag and falls back to the
                // comment's own flag.
                boolean isSelfComment = false;
                if (mDynamicBean != null) {
                    isSelfComment = mDynamicBean.self;
                }
                if (!isSelfComment) {
                    isSelfComment = bean.self;
                }
                CopyPopupWindow popupWindow = CopyPopupWindow.create(CommunityDetailsActivity.this, isSelfComment);
                // Places the popup above the text with a negative y offset of the text height plus
                // 40dp. For example, a 60px text where 40dp is 120px gives an offset of -180px.
                int height = ScreenUtils.dp2px(CommunityDetailsActivity.this, 40);
                popupWindow.showAsDropDown(textView, 0, -(textView.getHeight() + height));
                popupWindow.setOnClickCopyPopupListener(new CopyPopupWindow.OnClickCopyPopupListener() {
                    @Override
                    public void onClickDelete(View view) {
                        // Delete asks for confirmation first. The request needs the post id, so it
                        // is skipped while mDynamicBean is null, but the dialog still closes.
                        TitleDialog titleDialog = new TitleDialog(CommunityDetailsActivity.this)
                                .setTitle(DataUtils.getResString(R.string.are_you_delete_comment));
                        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                            @Override
                            public void onClickSure(View view) {
                                if (mDynamicBean != null) {
                                    mPresenter.deleteCommunityComment(mDynamicBean.id, bean.id);
                                }
                                titleDialog.dismiss();
                            }
                        });

                        titleDialog.show();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onClickReport(View view) {
                        CommunityCommentBean bean = mCommentData.get(position);
                        com.blankj.utilcode.util.LogUtils.d("bean: " + bean.toString());
                        mPresenter.reportUserComment(bean);
                        popupWindow.dismiss();
                    }
                });
            }
        });
        // Tapping a comment row opens the reply screen for that comment, unless the comment
        // belongs to the current user, in which case a toast is shown.
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                CommunityCommentBean communityCommentBean = mCommentData.get(index);
                if (UserInfoHelp.get().isMy(communityCommentBean.uid) || communityCommentBean.self) {
                    com.blankj.utilcode.util.LogUtils.i("bean.uid=" + communityCommentBean.uid + ", bean.self=" + communityCommentBean.self);
                    showToast(R.string.me_not_comment_me);
                } else {
                    showCommunityCommentDialog(communityCommentBean);
                }
            }
        });
    }

    /**
     * The comment being replied to. onActivityResult sends the reply to this comment's id.
     */
    private CommunityCommentBean mResultCommunityCommentBean;
    /**
     * Id of the comment last replied to. checkIsNeedTop uses it to move that comment to the top of
     * the list.
     */
    private String mLastCommentId;

    private void showCommunityCommentDialog(CommunityCommentBean bean) {
        // Stores the reply target, then starts the input screen. The hint names the target: the
        // anonymous label for anonymous comments, otherwise the nickname, or an empty hint when
        // there is no nickname.
        mResultCommunityCommentBean = bean;
        String hint = "";
        if (bean.anon) {
            hint = StringUtils.getString(R.string.revert_comment_s, StringUtils.getString(R.string.cloaking_help));
        } else if (!DataUtils.isEmpty(bean.nickname)) {
            hint = DataUtils.getResString(R.string.revert_comment_s, bean.nickname);
        }
        com.blankj.utilcode.util.LogUtils.i(hint);
        UMengHelp.onEvent("comment");
        // Passes true as the last argument, where showInputDialog passes false. The draft and
        // emoji key carry over.
        ARouterActivity.startToInputCommentTextActivity(this, mCommentText, hint, mCustomEmojiKey, true);
    }

    @Override
    public void resultCommunityCommentToComment(CommunityCommentBean bean) {
        // After a reply is sent, the draft is dropped and the page reloads. restRefresh runs
        // before loadSmartPresenterData because that method branches on the presenter's mIsRefresh
        // flag.
        mCommentText = null;
        mIsCommunityCommentToComment = true;
        mPresenter.restRefresh();
        loadSmartPresenterData();
    }


    /**
     * Share sheet for the post. Each of the four share targets builds a web share and closes the
     * dialog. The fifth callback does nothing.
     */
    final void showShareDialog(CommunityDynamicBean bean) {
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

    private void shareDynamic(SHARE_MEDIA shareMedia, CommunityDynamicBean bean) {
        // Builds the share page from the post and starts the share through the view model. The
        // forward request goes out in onStart, before the outcome is known. The other callbacks
        // only log.
        UMWeb web = CommunityUtils.createUMWeb(bean);

        mViewModel.shareWeb(shareMedia, web, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onStart:" + share_media);
                mPresenter.transmitDynamic(bean, bean.id);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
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

    @Override
    public void resultDeleteCommunityCommentSucceed(String commentId) {
        // Decrements the post's comment count through DataUtils.getSubtraction, redraws both count
        // labels, and then removes the row with that id.
        if (mDynamicBean != null) {
            mDynamicBean.comment = DataUtils.getSubtraction(mDynamicBean.comment);
            setCommunityCommentText(mDynamicBean);
        }
        mCommentAdapter.deleteComment(commentId);
    }

    @Override
    public void resultTransmitDynamic(CommunityDynamicBean bean) {
        // Counts the forward locally, then broadcasts the bean so list screens pick up the new
        // forward count.
        bean.forward = bean.forward + 1;
        mViewModel.postEventBus(bean);
    }

    @Override
    public void resultDynamicLike(boolean hasLike, CommunityDynamicBean bean) {
        if (bean == null) return;
        // Stores the new like flag on the bean, redraws the like labels and broadcasts the bean.
        bean.hasLike = hasLike;
        setLikeText(bean);
        mViewModel.postEventBus(bean);
    }

    /**
     * The current post, null until the first details result. Handlers that read this field see the
     * latest result. Handlers that captured a bean at setup do not.
     */
    CommunityDynamicBean mDynamicBean;

    @Override
    public void resultCommunityCommentData(List<CommunityCommentBean> commentBeans, int commentNumber) {
        // A refresh replaces the list and a load-more appends to it. A null or empty page adds
        // nothing. The footer is removed because the full list is now shown, and hasLoadMore
        // decides whether the adapter offers another page.
        if (mPresenter.mIsRefresh) {
            mCommentData.clear();
        }
        if (!DataUtils.isEmptyList(commentBeans)) {
            mCommentData.addAll(commentBeans);
        }

        mCommentAdapter.removeFootView();
        mCommentAdapter.setHasMore(mPresenter.hasLoadMore(commentBeans));
        mCommentAdapter.notifyDataSetChanged();
    }

    //判断是否需要移动
    private void checkIsNeedTop(List<CommunityCommentBean> commentBeans) {
        // Moves the comment whose id equals mLastCommentId to the front of commentBeans, then
        // copies the list into mCommentData. It acts only right after a reply and clears the flag
        // at the end.
        if (!mIsCommunityCommentToComment) return;
        mCommentData.clear();
        int withTopPosition = 0;
        CommunityCommentBean bean = null;
        // The loop keeps scanning after a match, so if several entries match, the last one wins.
        for (int i = 0; i < commentBeans.size(); i++) {
            CommunityCommentBean cBean = commentBeans.get(i);
            if (TextUtils.equals(cBean.id, mLastCommentId)) {
                bean = commentBeans.get(i);
                withTopPosition = i;
            }
        }
        commentBeans.remove(withTopPosition);
        commentBeans.add(0, bean);
        mCommentData.addAll(commentBeans);
        mIsCommunityCommentToComment = false;
    }

    @Override
    public void resultSendComment(CommunityCommentBean bean) {
        // The new top-level comment goes in as row 0, the post's comment count grows by one, the
        // labels redraw, and the post is broadcast. Nothing happens without a returned comment or
        // a loaded post.
        if (bean == null) return;
        if (mDynamicBean == null) return;
        mCommentText = null;
        mCommentAdapter.notifyBaseItemInserted(bean, 0);
        mDynamicBean.comment++;
        setCommunityCommentText(mDynamicBean);
        mViewModel.postEventBus(mDynamicBean);
    }

    @Override
    public void resultCommunityDynamicCommentLike(boolean hasLike, CommunityCommentBean communityCommentBean) {
        // Updates the matching top-level row through the adapter. The "More" variant below passes
        // the row position so the embedded reply in that row is updated.
        mCommentAdapter.like(hasLike, communityCommentBean);
    }

    @Override
    public void resultCommunityDynamicCommentLikeMore(boolean hasLike, CommunityCommentBean communityCommentBean, int position) {
        mCommentAdapter.like(hasLike, communityCommentBean, true, position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void resultCommunityDynamicDetails(CommunityDynamicBean detailsBean) {
        com.blankj.utilcode.util.LogUtils.i("CommunityDynamicBean: " + detailsBean.toString());
        mDynamicBean = detailsBean;
        // Shows the title bar action now that there is a post to act on.
        mTitleView.mTvSure.setVisibility(View.VISIBLE);
        // The head view is inflated and added once, on the first details result. The click
        // listeners in initCommunityDetailsEvent are bound only then; most use the bean passed in
        // on that first load. Later refreshes only rebind the data through initCommunityData.
        if (mHeadView == null) {
            mHeadView = createHeadView();
            mCommentAdapter.addHeadView(mHeadView);
            initCommunityDetailsEvent(mDynamicBean);
        }
        initCommunityData(mDynamicBean);
        // A comment request from the intent opens the input screen once, on the first result only.
        if (mIsClickComment) {
            showInputDialog(mDynamicBean);
            mIsClickComment = false;
        }
        // Without a comment id, the comment list is requested next. With one, the list holds just
        // that comment, if the post carries it.
        if (DataUtils.isEmpty(mCommentId)) {
            mPresenter.loadCommunityCommentData(mId);
        } else {
            //只显示一条
            mCommentData.clear();
            if (mDynamicBean.contentComment != null) {
                mCommentData.add(mDynamicBean.contentComment);
            }
            // The footer is inflated once and reused. Its click loads the comment list for the
            // post.
            if (mFootView == null) {
                mFootView = LayoutInflater.from(this).inflate(R.layout.item_foot_all_reply, mBrvComment, false);
                mFootView.findViewById(R.id.tv_all_reply).setOnClickListener(v -> {
                    mPresenter.loadCommunityCommentData(mId);
                });

            }
            // The footer appears only when the post has more than one comment. With 1 or 0 there
            // is nothing more to show, so it is removed.
            if (mDynamicBean != null && mDynamicBean.comment > 1) {
                mCommentAdapter.addFootView(mFootView);
            } else {
                mCommentAdapter.removeFootView();
            }
            // Marks more data as available, then redraws the single-comment list.
            mCommentAdapter.setHasMore(true);
            mCommentAdapter.notifyDataSetChanged();
        }

        // The rank views live in the header, so the ranks are filled only once mHeadView exists,
        // which is always true after the block above.
        if (mHeadView != null) {
            initRankList();
        }
    }

    /**
     * Binds the header and bottom-bar clicks. It is called once, so these listeners stay for the
     * life of the screen.
     */
    private void initCommunityDetailsEvent(CommunityDynamicBean bean) {
        mAtvLength.setOnClickListener(v -> {
            // Voice taps are refused during a call, with a toast. Otherwise they flip mIsPlayVoice
            // and redraw the voice controls, which starts or stops playback.
            if (WindowsHelper.isCalling()) {
                showToast(R.string.you_into_the_room);
                return;
            }
            if (mDynamicBean != null) {
                mIsPlayVoice = !mIsPlayVoice;
                CommunityUtils.setDetailsVoice(mClMedia, mAtvLength, mAivPlayVoice
                        , mMediaPlayHelp, mDynamicBean, mIsPlayVoice);
            }
        });
        mIctComment.setOnClickInputMessageListener(new InputCommentTextViewDetail.OnClickInputMessageListener() {
            @Override
            public void onClickText(View view, String text) {
                showInputDialog(mDynamicBean);
            }

            @Override
            public void onClickLikeType(int position) {
                // The bottom bar's like choice passes its position straight through as the like
                // type.
                UMengHelp.onEvent("give-the-thumbs-up");
                mPresenter.likeDynamicType(mDynamicBean, position);
            }
        });
        mAivMore.setOnClickListener(v -> {
            // The viewer menu (follow, report, chat, block, share) is shown only for a post that
            // is not the viewer's own and not anonymous. The viewer's own posts and anonymous
            // posts get the settings menu (top, delete, share, report, visibility).
            if (!bean.self && !bean.anon && !UserInfoHelp.get().isMy(bean.uid)) {
                // The follow item reflects isFollowLocal, which resultFollowSucceed and the chat
                // result keep up to date.
                CommunityBottomDialog dialog = new CommunityBottomDialog(this, mDynamicBean.isFollowLocal);
                dialog.setOnDialogItemClickListener(new CommunityBottomDialog.OnDialogItemClickListener() {
                    @Override
                    public void onClickFocus(View view) {
                        mPresenter.updateFollow(mDynamicBean.uid, mDynamicBean.isFollowLocal);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickReport(View view) {
                        com.blankj.utilcode.util.LogUtils.d("bean: " + bean.toString());
                        showReportBottomDialog(bean);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickChat(View view) {
                        Map<String, Object> dicMap = UMengHelp.createUMEventMap();
                        dicMap.put("Entrance", "社区私聊点击");
                        UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, dicMap);
                        ARouterActivity.startToChatActivity(bean.uid, CommunityDetailsActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickBlock(View view) {
                        TitleDialog blockDialog = new TitleDialog(CommunityDetailsActivity.this);
                        blockDialog.setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                        blockDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                            @Override
                            public void onClickSure(View view) {
                                // Sends the author's uid. On success, resultBlackListsSucceed
                                // broadcasts the post and closes the screen.
                                mPresenter.updateUserBlacklists(false, bean.uid);
                                blockDialog.dismiss();
                            }
                        });
                        blockDialog.show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickTranspond(View view) {
                        dialog.dismiss();
                        UMengHelp.onEvent("Community-sharing");
                        showShareDialog(bean);
                    }
                });
                dialog.show();
            } else {
                MinesSettingDialog dialog = new MinesSettingDialog(this);
                dialog.setTop(bean.isMyTop);
                dialog.setSelf(bean.self || UserInfoHelp.get().isMy(bean.uid));
                dialog.setAnon(bean.anon);
                dialog.setOnClickDialogItemListener(new MinesSettingDialog.OnClickDialogItemListener() {
                    @Override
                    public void onClickTop(View view) {
                        // The top flag on the captured bean flips right after the request, without
                        // waiting for a result, and the dialog stays open.
                        if (bean.isMyTop) {
                            mPresenter.cancelDynamicTop();
                            bean.isMyTop = false;
                        } else {
                            mPresenter.settingDynamicTop(bean.id);
                            bean.isMyTop = true;
                        }
                    }

                    @Override
                    public void onClickDelete(View view) {
                        // Delete goes through a confirmation dialog. On success,
                        // deleteDynamicSucceed broadcasts the removal and closes the screen.
                        clickShowMoreDialog(bean);
                    }

                    @Override
                    public void onClickShare(View view) {
                        dialog.dismiss();
                        UMengHelp.onEvent("Community-sharing");
                        showShareDialog(bean);
                    }

                    @Override
                    public void onClickReport(View view) {
                        dialog.dismiss();
                        showReportBottomDialog(bean);
                    }

                    @Override
                    public void onClickPermission(View view) {
                        dialog.dismiss();
                        DynamicPermissionDialog permissionDialog = new DynamicPermissionDialog(CommunityDetailsActivity.this);
                        permissionDialog.setListener(new DynamicPermissionDialog.IListener() {
                            @Override
                            public void onClickOpen() {
                                permissionDialog.dismiss();
                                // Visibility 0 is sent for the open choice and 1 for the private
                                // choice, each after the dialog closes.
                                mPresenter.putDynamicVisibleType(bean.id, 0);
                            }

                            @Override
                            public void onClickPrivate() {
                                permissionDialog.dismiss();
                                mPresenter.putDynamicVisibleType(bean.id, 1);
                            }
                        });

                        permissionDialog.show();
                    }
                });
                dialog.show();
            }
        });
        mAivBack.setOnClickListener(v -> {
            onBackPressed();
        });
        // The follow button sends the author's uid and the captured bean's hasFollow.
        // resultFollowSucceed then updates both flags and the buttons.
        mAivAddFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateFollow(bean.uid, bean.hasFollow);
            }
        });
        mAtvPrivateChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a chat-entry analytics event with the author's uid, then opens chat with
                // that user.
                Map<String, Object> dicMap = UMengHelp.createUMEventMap();
                dicMap.put("Entrance", "社区私聊点击");
                UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, dicMap);
                ARouterActivity.startToChatActivity(bean.uid, CommunityDetailsActivity.this);
            }
        });

        mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityUtils.clickUserHead(bean.uid);
            }
        });
    }


    /**
     * 显示是否需要移除
     *
     * @param bean
     */
    private void clickShowDeleteDialog(CommunityDynamicBean bean) {
        // Asks the user to confirm deleting the post, and sends the delete request for its id only
        // after confirmation.
        TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.sure_delete_community_dynamic));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                mPresenter.deleteDynamic(bean.id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    @Override
    public void deleteDynamicSucceed(String dynamicId) {
        // Receivers of the posted bean tell the change apart by notifyType, and deletion uses
        // NOTIFY_TYPE_REMOVE. The screen closes after posting.
        mDynamicBean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_REMOVE;
        mViewModel.postEventBus(mDynamicBean);
        mViewModel.clickBack();
    }


    @Override
    public void resultBlackListsSucceed(boolean blacklist, String userId) {
        super.resultBlackListsSucceed(blacklist, userId);
        // Blacklisting posts NOTIFY_TYPE_BLACKLIST and then closes the screen.
        mDynamicBean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_BLACKLIST;
        mViewModel.postEventBus(mDynamicBean);
        mViewModel.clickBack();
    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String userId, boolean isHaveFollow) {
        super.resultFollowSucceed(isFollow, userId, isHaveFollow);
        // Nothing changes locally until a post is loaded. Both follow flags take the server's
        // answer before the header is rebuilt.
        if (mDynamicBean != null) {
            mDynamicBean.hasFollow = isFollow;
            mDynamicBean.isFollowLocal = isFollow;
            initCommunityData(mDynamicBean);
            // Follow changes post NOTIFY_TYPE_FOLLOW. Both follow flags are set first, so the
            // re-render and the button state read the new value.
            mDynamicBean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_FOLLOW;
            mViewModel.postEventBus(mDynamicBean);
            showIsFollow(mDynamicBean);
        }
    }

    private void showIsFollow(CommunityDynamicBean detailsBean) {
        // Follow and chat buttons never show together. Own or anonymous posts show neither,
        // followed authors show chat, and everyone else shows the follow button.
        if (UserInfoHelp.get().isMy(detailsBean.uid) || detailsBean.anon) {
            //只有不是自己的时候，并且没有关注，才显示关注
            mAtvPrivateChat.setVisibility(View.GONE);
            mAivAddFocus.setVisibility(View.GONE);
        } else {
            if (detailsBean.isFollowLocal) {
                mAtvPrivateChat.setVisibility(View.VISIBLE);
                mAivAddFocus.setVisibility(View.GONE);
            } else {
                mAtvPrivateChat.setVisibility(View.GONE);
                mAivAddFocus.setVisibility(View.VISIBLE);
            }
        }
    }


    private void setLikeText(CommunityDynamicBean detailsBean) {
        // The viewer's like state comes from LikeManager's local record for this post id, with 0
        // as the first argument. It is passed with the counts so the labels show the viewer's
        // choice. Clicks send like type 1 for the default like and type 3 for the hug.
        int like = LikeManager.getInstance().getLikeState(0, detailsBean.id);

        CommunityUtils.setCommunityLikeTextTypeComment(mAtvLikeDefault, detailsBean.like
                , mAtvLikeHug, detailsBean.hugLike
                , mAtvCommentCount, detailsBean.comment
                , mAtvTranspond, detailsBean.forward
                , like);
        mAtvTranspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelp.onEvent("Community-sharing");
                showShareDialog(detailsBean);
            }
        });
        mAtvLikeDefault.setOnClickListener(v -> {
            UMengHelp.onEvent("give-the-thumbs-up");
            mPresenter.likeDynamicType(detailsBean, 1);
        });
        mAtvLikeHug.setOnClickListener(v -> {
            UMengHelp.onEvent("give-the-thumbs-up");
            mPresenter.likeDynamicType(detailsBean, 3);
        });
    }

    private void setCommunityCommentText(CommunityDynamicBean detailsBean) {
        // Writes the comment count into the bottom bar label and into the header total, so both
        // stay in step after every count change.
        CommunityUtils.setCommunityCommentText(mIctComment.mAtvComment, detailsBean);

        UIUtils.setText(mAtvCommentNum, R.string.txt_total_comment, detailsBean.comment);
    }

    private void showInputDialog(CommunityDynamicBean detailsBean) {
        // Opens the input screen for a new top-level comment, with no hint, carrying over the
        // draft and the emoji key.
        ARouterActivity.startToInputCommentTextActivity(this, mCommentText, null, mCustomEmojiKey, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen turns the voice off: mIsPlayVoice is cleared and the controls are
        // redrawn, which stops playback. This runs only when a post is loaded.
        if (mDynamicBean != null) {
            mIsPlayVoice = false;
            CommunityUtils.setDetailsVoice(mClMedia, mAtvLength, mAivPlayVoice
                    , mMediaPlayHelp, mDynamicBean, mIsPlayVoice);
        }
    }


    private MediaPlayerHelper mMediaPlayHelp;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the media player after the base teardown. The null check covers a screen that
        // finished in initIntents before initData ran.
        if (mMediaPlayHelp != null) {

            mMediaPlayHelp.destroy();
        }
    }

    private void initBanner(CommunityDynamicBean detailsBean) {
        // Turns each resource id into a full url with QiuNiuManger.getUrlPath and shows the urls
        // in the banner with a rectangle indicator. The banner follows this activity's lifecycle,
        // and tapping an image opens the preview over the same url list at that position.
        List<String> imgList = new ArrayList<>();
        if (!detailsBean.resources.isEmpty()) {
            for (String id : detailsBean.resources) {
                imgList.add(QiuNiuManger.getUrlPath(id));
            }
        }
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setAdapter(new BannerImageAdapter<String>(imgList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                GlideManger.get().loadImage(data, holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        ARouterIntent.startActivityToPreviewPhotoNew(
                                PreviewPhotoBean.create((ArrayList<String>) imgList, position, detailsBean.uid, detailsBean.id, detailsBean.anon, true, 1)
                        );
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled. The chat screen returns the new follow flag, the
        // comment input screen returns text, emoji key and send and reply flags, and the
        // healer-star screen returns a count.
        if (requestCode == ARouterConfig.RequestCode.MESSAGE_CHAT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    boolean isFollow = data.getBooleanExtra("key_is_follow", false);
                    mDynamicBean.hasFollow = isFollow;
                    mDynamicBean.isFollowLocal = isFollow;
                    showIsFollow(mDynamicBean);
                }
            }
        } else if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The draft and the emoji key are stored even when nothing is sent, so the
                    // next open of the input screen restores them.
                    mCustomEmojiKey = data.getStringExtra("key_custom_emjio_text");
                    mCommentText = data.getStringExtra("key_comment_text");
                    boolean isSend = data.getBooleanExtra("key_is_send_comment", false);
                    boolean isReplayComment = data.getBooleanExtra("key_is_replay_comment", false);
                    if (isSend) {
                        if (!isReplayComment) {
                            // A new comment targets the post id. A custom emoji adds one resource
                            // and sets rtype 2, while plain text uses rtype 0. For example, text
                            // "hi" with emoji key k sends the post id, "hi", resources [k] and
                            // rtype 2.
                            if (mDynamicBean == null) return;
                            SendCommunityCommentBean bean = new SendCommunityCommentBean();
                            bean.id = mDynamicBean.id;
                            bean.text = mCommentText;
                            if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                                bean.resources = new ArrayList<>();
                                bean.resources.add(mCustomEmojiKey);
                                bean.rtype = 2;
                            } else {
                                bean.rtype = 0;
                            }
                            mPresenter.sendCommunityComment(bean);
                        } else {
                            // A reply targets the stored comment's id, and its text passes through
                            // DataUtils.getCheckString. The target id is saved in mLastCommentId
                            // for checkIsNeedTop.
                            if (mResultCommunityCommentBean == null) return;
                            //回复评论
                            SendCommunityCommentBean bean = new SendCommunityCommentBean();
                            bean.id = mResultCommunityCommentBean.id;
                            bean.text = DataUtils.getCheckString(mCommentText);
                            if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                                bean.resources = new ArrayList<>();
                                bean.resources.add(mCustomEmojiKey);
                                bean.rtype = 2;
                            } else {
                                bean.rtype = 0;
                            }
                            mPresenter.sendCommunityCommentToComment(bean);
                            mLastCommentId = bean.id;
                        }

                        // The emoji key is cleared after any send. mCommentText stays until the
                        // send result clears it.
                        mCustomEmojiKey = null;
                    }

                }
            }
        } else if (requestCode == RC_SEND_HEALER_STAR) {
            if (resultCode == RESULT_OK) {
                // A missing intent counts as zero, and zero does nothing. Any other count triggers
                // an auto refresh, which reloads the details and the rank list.
                int IntegralHealerCount = data != null ? data.getIntExtra("key_healer_start_count", 0) : 0;
                if (IntegralHealerCount != 0) {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void resultReportSucceed(String dynamicId) {
        // Only a toast is shown. The reported post stays on screen.
        showToast(R.string.report_succeed);
    }

    final void showReportBottomDialog(CommunityDynamicBean bean) {
        // Lets the user pick a reason, then reports the post with that reason.
        ReportBottomDialog dialog = new ReportBottomDialog(this, new ReportBottomDialog.IListener() {
            @Override
            public void onItemClick(String reason) {
                mPresenter.reportUserDynamic(bean, reason);
            }
        });
        dialog.show();
    }

    final void clickShowMoreDialog(CommunityDynamicBean bean) {
        // Confirmation dialog for deleting the post, used by the owner's settings menu. The
        // request goes out only after confirmation.
        TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.sure_delete_community_dynamic));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                mPresenter.deleteDynamic(bean.id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    @Override
    public void resultCommunityDynamicDetailsError(int code) {
        LogUtils.w("resultCommunityDynamicDetailsError--", code + "--");
        // Codes 402 and 403 close the screen with RESULT_OK and the post id, so the caller can act
        // on that post. Code 402 also shows the private-post toast. Any other code is only logged.
        if (code == 403 || code == 402) {
            Intent intent = new Intent();
            intent.putExtra("key_community_details_id", mId);
            mViewModel.clickBackSetResult(RESULT_OK, intent);
            if (code == 402) {
                showToast(R.string.txt_dynamic_private);
            }
        }

    }

    /**
     * Copy of the post's donation ranks shown by the rank adapter. It is refilled in place on
     * every details result.
     */
    public List<DonateRankBean> mDonateRanksList;

    private void initRankList() {
        // Shows either the empty state or the ranking row from mDynamicBean.donateRanks. Both send
        // buttons log an analytics event with the viewer's sex, then open the giving screen for
        // the author and the post with type 3, expecting RC_SEND_HEALER_STAR back. Giving to
        // oneself is refused with a toast.
        if (mDynamicBean == null) return;
        if (DataUtils.isEmptyList(mDynamicBean.donateRanks)) {
            mClRank.setVisibility(View.GONE);
            mClNoRank.setVisibility(View.VISIBLE);
            //发送疗愈之星
            mAivSendStartSmall.setOnClickListener(v -> {
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("sex", UserInfoHelp.get().getSex());
                UMengHelp.onCurTimeEvent("ZhiYu_sqzsClick", objectMap);
                if (UserInfoHelp.get().isMy(mDynamicBean.uid)) {
                    showToast(R.string.txt_can_not_send_to_self);
                } else {
                    ARouterIntent
                            .buildPath("/comm/activity/healer/start/give")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .withString("key_user_id", mDynamicBean.uid)
                            .withString("key_dynamic_id", mDynamicBean.id)
                            .withInt("type", 3)
                            .navigation(CommunityDetailsActivity.this, RC_SEND_HEALER_STAR);
                }
            });
        } else {
            mClRank.setVisibility(View.VISIBLE);
            mClNoRank.setVisibility(View.GONE);
            // The list is reused rather than replaced, because the adapter holds this same
            // instance and only sees new data through notifyDataSetChanged.
            if (mDonateRanksList == null) {
                mDonateRanksList = new ArrayList<>();
            } else {
                mDonateRanksList.clear();
            }
            mDonateRanksList.addAll(mDynamicBean.donateRanks);
            if (mHealerStarRankAdapter == null) {
                // The ranking row scrolls horizontally. The layout manager and the adapter are set
                // up once, on the first post that has ranks.
                mRvRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mHealerStarRankAdapter = new HealerStarRankAdapter(mDonateRanksList);
                mRvRank.setAdapter(mHealerStarRankAdapter);
                mHealerStarRankAdapter.setListener(new HealerStarRankAdapter.IListener() {
                    @Override
                    public void onClickHead(View view, int position) {
                        Map<String, Object> eventMap = new HashMap<>();
                        eventMap.put("sex", UserInfoHelp.get().getSex());
                        UMengHelp.onCurTimeEvent("ZhiYu_txClick", eventMap);
                        // Head taps are checked against the current ranks, because mDynamicBean
                        // can change after the adapter was built.
                        if (position < mDynamicBean.donateRanks.size()) {
                            CommunityUtils.clickUserHead(mDynamicBean.donateRanks.get(position).userId);
                        }
                    }
                });
            } else {
                mHealerStarRankAdapter.notifyDataSetChanged();
            }

            mAivSendStartBig.setOnClickListener(v -> {
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("sex", UserInfoHelp.get().getSex());
                UMengHelp.onCurTimeEvent("ZhiYu_sqzsClick", objectMap);
                if (UserInfoHelp.get().isMy(mDynamicBean.uid)) {
                    showToast(R.string.txt_can_not_send_to_self);
                } else {
                    ARouterIntent
                            .buildPath("/comm/activity/healer/start/give")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .withString("key_user_id", mDynamicBean.uid)
                            .withString("key_dynamic_id", mDynamicBean.id)
                            .withInt("type", 3)
                            .navigation(CommunityDetailsActivity.this, RC_SEND_HEALER_STAR);
                }
            });
        }

    }

    @Override
    protected boolean isCheckMainActivity() {
        // Returns true for the base class's main-activity check.
        return true;
    }
}
