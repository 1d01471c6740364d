/*
 * Shows a full-screen pager of preview media for one community post, optionally followed by a page
 * with the poster's profile, under an overlay with the post's details and actions. initIntents
 * reads the intent data and decides whether the profile page exists, initView binds the views,
 * initData asks the presenter for the post details and builds the pages, and initEvent wires the
 * clicks. The presenter's result callbacks fill mCommunityDynamicBean, which every like, follow,
 * comment, share and gift action reads and then redraws from. The fold state of the post text is
 * kept as the Boolean tag of mAivExpand and is shared by the pager callback, the expand button and
 * the HidePhotoDetailEvent handler.
 */
package cn.obrilia.comm.other.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.fragment.PreviewMediaFragment;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.HidePhotoDetailEvent;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.contract.PhotoViewerContract;
import cn.obrilia.comm.other.presenter.PhotoViewerPresenter;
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
import cn.obrilia.comm.weight.PreviewMoreDialog;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoViewerActivity extends BaseActivity<PhotoViewerPresenter> implements PhotoViewerContract.View {

    /**
     * Line limits for the post text: folded it shows two lines and expanded it shows up to thirty.
     * Text longer than two lines is what makes the expand arrow appear.
     */
    public static final int MAX_LINE_FOLD = 2;
    public static final int MAX_LINE_EXPAND = 30;

    /**
     * Values stored as the Boolean tag of mAivExpand; STATE_EXPAND means the text is expanded and
     * the tag row and the dim expand background are shown.
     */
    public static final boolean STATE_FOLD = false;
    public static final boolean STATE_EXPAND = true;

    /**
     * Pager pages in order: one PreviewMediaFragment per media URL, then at most one profile
     * fragment as the last item; onPageSelected and the download action depend on this order.
     */
    private List<Fragment> mFragments;

    private PreviewPhotoBean mPhotoBean;
    private TitleView mTitleView;
    private ViewPager2 mViewPager;
    private AppCompatImageView mViewDefaultBg;
    private View mViewExpandBg;

    private ConstraintLayout mClDetail;
    private HeaderViewLayout mHvlHead;
    private KolTextLayout mKtlName;
    private AppCompatTextView mAtvTime;
    private AppCompatTextView mAtvContent;
    private AppCompatImageView mAivExpand;
    private AppCompatImageView mAivFocus;

    private ConstraintLayout mClRoot;
    private ConstraintLayout mClTag;
    private AppCompatTextView mAtvTopic;
    private AppCompatTextView mAtvAddress;
    private ConstraintLayout mClComment;
    private AppCompatTextView mAtvLikeDefault;
    private AppCompatTextView mAtvLikeHug;
    private AppCompatTextView mAtvLikeOk;

    private LottieAnimationView mLavNormal;
    private LottieAnimationView mLavOK;
    private LottieAnimationView mLavHug;

    private AppCompatTextView mAtvCommentCount;
    private AppCompatTextView mAtvTranspond;
    private AppCompatTextView mAtvHealerStar;

    /**
     * Post details from the presenter; null until resultCommunityDynamicDetails runs, which is why
     * every action handler returns early while it is null.
     */
    private CommunityDynamicBean mCommunityDynamicBean;
    private String mUserId;
    private String mDynamicId;

    private String mCommentText;
    private String mCustomEmojiKey;

    /**
     * True when the poster is the current user or the post is anonymous; tapping the poster's head
     * then does nothing.
     */
    private boolean mIsMeOrAnon = false;
    /**
     * When true no profile page is appended, so every pager page is a media page.
     */
    private boolean mIsNotAddUserInfoFragment = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_viewer;
    }

    @Override
    protected PhotoViewerPresenter createPresenter() {
        return new PhotoViewerPresenter(this);
    }

    @Override
    protected void initIntents() {
        // A missing extra closes the screen, and the return skips super.initIntents().
        mPhotoBean = getIntent().getParcelableExtra("preview_image_data");
        if (DataUtils.isNull(mPhotoBean)) {
            finish();
            return;
        }
        mUserId = mPhotoBean.userId;
        mDynamicId = mPhotoBean.dynamicId;
        if (UserInfoHelp.get().isMy(mUserId) || mPhotoBean.anon) {
            mIsMeOrAnon = true;
        }
        // Jump types 2, 3 and 4 also drop the profile page; for example jumpType 1 on another
        // user's non-anonymous post keeps it.
        if (mIsMeOrAnon || mPhotoBean.jumpType == 2 || mPhotoBean.jumpType == 3 || mPhotoBean.jumpType == 4) {
            //判断是否不添加用户详情
            mIsNotAddUserInfoFragment = true;
        }
        super.initIntents();
    }

    @Override
    protected void initView() {
        setFullScreenImmersion();

        mClRoot = findViewById(R.id.cl_root);

        mViewPager = findViewById(R.id.view_pager);
        mTitleView = findViewById(R.id.title_view);
        // The screen draws under the status bar, so the title view is pushed down by the status
        // bar height.
        ScreenUtils.setMarginStatusView(mTitleView);
        // previewIndex is zero-based while the counter is one-based; index 0 of three images shows
        // as 1 of 3.
        setPreviewIndexTitle(mPhotoBean.previewIndex + 1);
        // The title's right button opens the download menu, so it is shown only when downloading
        // is allowed.
        mTitleView.mTvSure.setVisibility(mPhotoBean.isShowDownload ? View.VISIBLE : View.GONE);

        mViewDefaultBg = findViewById(R.id.aiv_default_bg);
        mViewExpandBg = findViewById(R.id.view_expand_bg);

        mClDetail = findViewById(R.id.cl_detail);
        mHvlHead = findViewById(R.id.hvl_head);
        mKtlName = findViewById(R.id.ktl_name);
        mAtvTime = findViewById(R.id.atv_time);
        mAtvContent = findViewById(R.id.atv_content);
        mAivExpand = findViewById(R.id.aiv_expand);
        mAivFocus = findViewById(R.id.aiv_focus);

        mClTag = findViewById(R.id.cl_tag);
        mAtvTopic = findViewById(R.id.atv_topic);
        mAtvAddress = findViewById(R.id.atv_address);

        mClComment = findViewById(R.id.cl_comment);
        mAtvLikeDefault = findViewById(R.id.atv_like_like);
        mAtvLikeOk = findViewById(R.id.atv_like_ok);
        mAtvLikeHug = findViewById(R.id.atv_like_hug);
        mLavNormal = findViewById(R.id.lav_normal);
        mLavOK = findViewById(R.id.lav_ok);
        mLavHug = findViewById(R.id.lav_hug);

        mAtvCommentCount = findViewById(R.id.atv_comment_count);
        mAtvTranspond = findViewById(R.id.atv_transpond);
        mAtvHealerStar = findViewById(R.id.atv_healer_star);

    }

    @Override
    protected void initData() {
        // The details arrive later through resultCommunityDynamicDetails or
        // resultCommunityDynamicDetailsError.
        mPresenter.loadCommunityDetails(mDynamicId, null);
        initPager();
        GlideManger.get().loadImage(R.mipmap.icon_photo_detail_bg, mViewDefaultBg);
    }

    private void initPager() {
        mFragments = new ArrayList<>();
        // A null or empty URL list yields no media pages.
        if (!DataUtils.isEmptyList(mPhotoBean.data)) {
            for (String url : mPhotoBean.data) {
                PreviewMediaFragment previewMediaFragment = PreviewMediaFragment.create(url, mPhotoBean.isShowDownload);
                mFragments.add(previewMediaFragment);
            }
        }
        // The profile page needs a non-empty user id as well as the flag being clear.
        if (!TextUtils.isEmpty(mUserId) && !mIsNotAddUserInfoFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("key_user_id", mUserId);
            // jumpType 0 maps to profile jump type 1; any other jumpType that reaches here, such
            // as 1, maps to 2.
            if (mPhotoBean.jumpType == 0) {
                bundle.putInt("key_jump_type", 1);
            } else {
                bundle.putInt("key_jump_type", 2);
            }
            // The cast assumes the router returns a UserInfoDetailsFragment for this path.
            UserInfoDetailsFragment infoDetailsFragment = (UserInfoDetailsFragment) ARouterIntent.getFragment("/comm/fragment/user/info/details", bundle);
            mFragments.add(infoDetailsFragment);
        }
        // The adapter hands back the fragments built above instead of creating new ones per
        // position.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return mFragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(fragmentStateAdapter);
        // ViewPager2 rejects an offscreen limit of zero, so the limit is set only when there is at
        // least one page; using the page count keeps every page alive.
        if (mFragments.size() > 0) {
            mViewPager.setOffscreenPageLimit(mFragments.size());
        }
        // Jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(mPhotoBean.previewIndex, false);
    }

    @Override
    protected void initEvent() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                setPreviewIndexTitle(position + 1);

                // With a profile page present it is the last position; there the title, overlay
                // and backgrounds are hidden so the profile fills the screen.
                if (!mIsNotAddUserInfoFragment) {
                    if (position == mFragments.size() - 1) {
                        mTitleView.setVisibility(View.GONE);
                        mClDetail.setVisibility(View.GONE);
                        mViewDefaultBg.setVisibility(View.GONE);
                        mViewExpandBg.setVisibility(View.GONE);
                    } else {
                        mTitleView.setVisibility(View.VISIBLE);
                        mClDetail.setVisibility(View.VISIBLE);
                        mViewDefaultBg.setVisibility(View.VISIBLE);

                        // The tag is null until the details load and the text runs past two lines;
                        // after that the expand background follows the fold state when returning
                        // to a media page.
                        if (mAivExpand.getTag() != null) {
                            if ((boolean) mAivExpand.getTag() == STATE_EXPAND) {
                                mViewExpandBg.setVisibility(View.VISIBLE);
                            } else {
                                mViewExpandBg.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                PreviewMoreDialog dialog = new PreviewMoreDialog(PhotoViewerActivity.this);
                dialog.show();
                dialog.setOnPreviewMoreDialogListener(new PreviewMoreDialog.OnPreviewMoreDialogListener() {
                    @Override
                    public void onClickDownload(View view) {
                        // The button lives in the title view, which is hidden on the profile page,
                        // so the current page here is a media page.
                        int currentItem = mViewPager.getCurrentItem();
                        if (currentItem >= 0) {
                            ((PreviewMediaFragment) mFragments.get(currentItem)).downloadMedia();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickReport(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Widens the touch area of the small arrow by 10dp on each side.
        ClickUtils.expandClickArea(mAivExpand, ConvertUtils.dp2px(10));
        mAivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateExpandState();
            }
        });

        mAivFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag string is set by updateFocusState: the private chat string opens a chat
                // and the follow string sends a follow request; before details load the tag is
                // null and neither branch runs.
                String tag = (String) mAivFocus.getTag();
                if (TextUtils.equals(tag, StringUtils.getString(R.string.private_chats))) {
                    mViewModel.startToChatActivity(mUserId);
                } else if (TextUtils.equals(tag, StringUtils.getString(R.string.tab_focus))) {
                    if (mCommunityDynamicBean != null) {
                        // The current follow flag goes to the presenter and the outcome comes back
                        // through resultFollowSucceed.
                        mPresenter.updateFollow(mCommunityDynamicBean.uid, mCommunityDynamicBean.hasFollow);
                        UMengHelp.onCurTimeEvent("Shequ_ckdtClick");
                    }
                }
            }
        });

        ClickUtils.expandClickArea(mAtvLikeDefault, ConvertUtils.dp2px(10));
        mAtvLikeDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like types are 1 for the plain like, 2 for the ok like and 3 for the hug like.
                clickLikeType(0x1);
            }
        });
        ClickUtils.expandClickArea(mAtvLikeOk, ConvertUtils.dp2px(10));
        mAtvLikeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLikeType(0x2);
            }
        });
        ClickUtils.expandClickArea(mAtvLikeHug, ConvertUtils.dp2px(10));
        mAtvLikeHug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLikeType(0x3);
            }
        });

        mClComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed comment returns through onActivityResult, which acts on the
                // INPUT_COMMENT_TEXT request code.
                ARouterActivity.startToInputCommentTextActivity(PhotoViewerActivity.this, "", null, "", false);
            }
        });
        mHvlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Own and anonymous posts do not open a profile from the head.
                if (!mIsMeOrAnon) {
                    CommunityUtils.clickUserHead(mUserId);
                }
            }
        });

        mAtvTranspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommunityDynamicBean == null) {
                    return;
                }
                UMengHelp.onEvent("Community-sharing");
                showShareDialog(mCommunityDynamicBean);
            }
        });
        mAtvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommunityDynamicBean == null) {
                    return;
                }
                UMengHelp.onEvent("comment");
                // Opens the post detail screen with the flag set to true.
                mViewModel.startActivityToCommunityDetails(mCommunityDynamicBean.id, true);
            }
        });
        mAtvHealerStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommunityDynamicBean == null) {
                    return;
                }
                // Gifts to one's own post are refused with a toast.
                if (UserInfoHelp.get().isMy(mCommunityDynamicBean.uid)) {
                    showToast(R.string.txt_can_not_send_to_self);
                    return;
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the gift screen on the
                // back stack instead of stacking a new one; type 3 is passed along with the poster
                // and post ids.
                ARouterIntent.buildPath("/comm/activity/healer/start/give")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withString("key_user_id", mCommunityDynamicBean.uid)
                        .withString("key_dynamic_id", mCommunityDynamicBean.id)
                        .withInt("type", 3)
                        .navigation(PhotoViewerActivity.this);
            }
        });
    }

    /**
     * Fills the title counter from a format resource with the current position and the total
     * number of media URLs; nothing is written when the URL list is null.
     */
    private void setPreviewIndexTitle(int currIndex) {
        if (mPhotoBean.data != null) {
            UIUtils.setText(mTitleView.mTvCenter, R.string.count_sum_count,currIndex,mPhotoBean.data.size());
        }
    }

    /**
     * 动态详情数据
     *
     * @param bean 动态详情
     */
    @Override
    public void resultCommunityDynamicDetails(CommunityDynamicBean bean) {

        // Stored first because the helper methods below read the field rather than the parameter.
        mCommunityDynamicBean = bean;

        mClDetail.setVisibility(View.VISIBLE);
        mViewDefaultBg.setVisibility(View.VISIBLE);
        mHvlHead.setCommunityData(bean);
        mKtlName.setTextAndKolDataAnon(bean);
        mKtlName.setTextColor(R.color.colorWhite);
        // Deferred until after layout, because getLineCount returns 0 before the text view has a
        // width; for example five wrapped lines fold to two, show the arrow, set the tag to folded
        // and hide the tag row.
        mAtvContent.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setEmojiText(mAtvContent, bean.text);
                int lineCount = mAtvContent.getLineCount();
                if (lineCount > MAX_LINE_FOLD) {
                    mAivExpand.setVisibility(View.VISIBLE);
                    mAtvContent.setMaxLines(MAX_LINE_FOLD);
                    mAivExpand.setTag(STATE_FOLD);
                    mClTag.setVisibility(View.GONE);
                } else {
                    mAivExpand.setVisibility(View.GONE);
                }
            }
        });
        // Shows the creation time as a relative time with the localized "before" suffix.
        UIUtils.setText(mAtvTime,DateUtils.getCommunityRecommendTime(bean.createTime, DataUtils.getResString(R.string.before)));
        updateLikeState();
        //话题和地址
        CommunityUtils.setTopicContent(mAtvTopic, bean);
        CommunityUtils.setCommunityAddress(mAtvAddress, bean);
        updateLikeState();
        //是否关注了
        showIsFollow();

        // Sets the focus icon and tag after showIsFollow has decided whether the button is hidden.
        updateFocusState();
    }

    @Override
    public void resultCommunityDynamicDetailsError(int code) {

        LogUtils.w("resultCommunityDynamicDetailsError--", code + "--");
        // Only codes 403 and 402 close the screen, returning RESULT_OK with the post id; any other
        // code is only logged.
        if (code == 403 || code == 402) {
            Intent intent = new Intent();
            intent.putExtra("key_community_details_id", mDynamicId);
            mViewModel.clickBackSetResult(RESULT_OK, intent);
        }
    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String targetId, boolean isFollowLocal) {
        super.resultFollowSucceed(isFollow, targetId, isFollowLocal);
        // Both flags take the result so the icon and the next click agree, and the updated bean is
        // posted through mViewModel.postEventBus.
        if (mCommunityDynamicBean != null) {
            mCommunityDynamicBean.hasFollow = isFollow;
            mCommunityDynamicBean.isFollowLocal = isFollow;
            showIsFollow();
            mViewModel.postEventBus(mCommunityDynamicBean);
        }
    }

    @Override
    public void resultDynamicLike(boolean isLike, CommunityDynamicBean bean) {
        // Redraws the counts from LikeManager's state, then posts the bean passed in.
        updateLikeState();

        mViewModel.postEventBus(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideDetail(HidePhotoDetailEvent bean) {
        // Each event steps the overlay: expanded text is folded first and stops there, otherwise a
        // shown overlay slides away and a hidden one slides back; three events on expanded text
        // fold, hide, then show.
        if (mViewExpandBg.getVisibility() == View.VISIBLE) {
            updateExpandState();
            return;
        } else if (mClDetail.getVisibility() == View.VISIBLE) {
            hideDetailAnim();
        } else {
            showDetailAnim();
        }
    }

    //----------------------------------------------------------------------------------------------
    //
    //detail  view block
    //
    //----------------------------------------------------------------------------------------------
    //修改是否展开
    private void updateExpandState() {
        // Unboxing needs the tag to be set, which happens only once the text is longer than two
        // lines; that is also the only case where the arrow is visible.
        boolean aBoolean = (boolean) mAivExpand.getTag();
        if (aBoolean == STATE_EXPAND) {
            mAivExpand.setTag(STATE_FOLD);
            mAivExpand.setImageResource(R.mipmap.icon_expand_down);
            mAtvContent.setMaxLines(MAX_LINE_FOLD);
            mViewExpandBg.setVisibility(View.GONE);
            mClTag.setVisibility(View.GONE);
        } else {
            mAivExpand.setTag(STATE_EXPAND);
            mAivExpand.setImageResource(R.mipmap.icon_expand_up);
            mAtvContent.setMaxLines(MAX_LINE_EXPAND);
            mViewExpandBg.setVisibility(View.VISIBLE);
            mClTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Own and anonymous posts hide the focus button; others get their icon and tag refreshed.
     */
    private void showIsFollow() {
        if (mCommunityDynamicBean == null) {
            return;
        }
        if (UserInfoHelp.get().isMy(mCommunityDynamicBean.uid) || mCommunityDynamicBean.anon) {
            mAivFocus.setVisibility(View.GONE);
        } else {
            updateFocusState();
        }
    }

    private void updateFocusState() {
        if (mCommunityDynamicBean == null) {
            return;
        }
        // isFollowLocal picks between the chat icon with the private chat tag and the follow icon
        // with the follow tag; the click handler compares against exactly these strings.
        if (mCommunityDynamicBean.isFollowLocal) {
            mAivFocus.setImageResource(R.mipmap.icon_private_chat_new);
            mAivFocus.setTag(StringUtils.getString(R.string.private_chats));
        } else {
            mAivFocus.setImageResource(R.mipmap.icon_txt_unfollow);
            mAivFocus.setTag(StringUtils.getString(R.string.tab_focus));
        }
        // The word over the button reads what its tag does.
        UIUtils.setText(findViewById(R.id.atv_focus_word), (String) mAivFocus.getTag());
    }

    private void updateLikeState() {
        if (mCommunityDynamicBean == null) {
            return;
        }
        //设置点赞
        int integer = LikeManager.getInstance().getLikeState(0, mCommunityDynamicBean.id);
        //设置默认状态
        LikeManager.getInstance().initLikeCount(mCommunityDynamicBean, integer);

        CommunityUtils.setCommunityLikeTextPhoto(mAtvLikeDefault, mCommunityDynamicBean.like, mAtvLikeHug, mCommunityDynamicBean.hugLike, mAtvCommentCount, mCommunityDynamicBean.comment, mAtvTranspond, mCommunityDynamicBean.forward, integer);

    }

    private void clickLikeType(int likeType) {
        if (mCommunityDynamicBean == null) {
            return;
        }
        // The animation plays unless the post is already liked with this same type; the request to
        // the presenter is sent in both cases.
        if (LikeManager.getInstance().isLike(0, mCommunityDynamicBean.id) && LikeManager.getInstance().isSameTypeLike(0, mCommunityDynamicBean.id, likeType)) {
            //点赞过
        } else {
            CommunityUtils.playLikeTypeAnim(likeType, mLavHug, mLavOK, mLavNormal);
        }
        mPresenter.likeDynamicType(mCommunityDynamicBean, likeType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results from the comment input screen that returned RESULT_OK with data.
        if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT && resultCode == RESULT_OK
                && data != null) {
            mCustomEmojiKey = data.getStringExtra("key_custom_emjio_text");
            mCommentText = data.getStringExtra("key_comment_text");
            // The send flag defaults to false, so a result without it posts nothing.
            boolean isSendComment = data.getBooleanExtra("key_is_send_comment", false);
            if (mCommunityDynamicBean != null && isSendComment) {
                SendCommunityCommentBean commentBean = new SendCommunityCommentBean();
                commentBean.id = mCommunityDynamicBean.id;
                commentBean.text = mCommentText;
                // A non-empty custom emoji key becomes the single resource with rtype 2; otherwise
                // rtype 0 sends the text alone.
                if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                    commentBean.resources = new ArrayList<>();
                    commentBean.resources.add(mCustomEmojiKey);
                    commentBean.rtype = 2;
                } else {
                    commentBean.rtype = 0;
                }
                mPresenter.sendCommunityComment(commentBean);
                // The local comment count goes up by one right away and updateLikeState redraws
                // the comment counter without waiting for the server.
                mCommunityDynamicBean.comment = mCommunityDynamicBean.comment + 1;
                updateLikeState();
            }

        }
    }

    @Override
    public void resultSendComment(CommunityCommentBean bean) {
        // Posts the bean, which already carries the count raised in onActivityResult.
        mViewModel.postEventBus(mCommunityDynamicBean);
    }

    private void showDetailAnim() {
        if (mClDetail == null) {
            return;
        }
        // Made visible before the slide so the motion can be seen.
        mClDetail.setVisibility(View.VISIBLE);
        // Slides the overlay up from 500px below to its place while the background fades in, both
        // over 200ms.
        ObjectAnimator detailAlpha = ObjectAnimator.ofFloat(mClDetail, "translationY", 500f, 0f);
        detailAlpha.setDuration(200L);
        detailAlpha.setInterpolator(new DecelerateInterpolator());
        detailAlpha.start();
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mViewDefaultBg, "alpha", 0f, 1f);
        bgAlpha.setDuration(200L);
        bgAlpha.setInterpolator(new DecelerateInterpolator());
        bgAlpha.start();
    }

    private void hideDetailAnim() {
        if (mClDetail == null) {
            return;
        }
        ObjectAnimator detailAlpha = ObjectAnimator.ofFloat(mClDetail, "translationY", 0f, 500f);
        detailAlpha.setDuration(200L);
        detailAlpha.setInterpolator(new DecelerateInterpolator());
        detailAlpha.start();
        // GONE is set only when the slide ends, so during those 200ms the overlay still counts as
        // visible and another event starts a second hide.
        detailAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mClDetail.setVisibility(View.GONE);
            }
        });
        // Fades the default background out alongside the slide, over the same 200ms.
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mViewDefaultBg, "alpha", 1f, 0f);
        bgAlpha.setDuration(200L);
        bgAlpha.setInterpolator(new DecelerateInterpolator());
        bgAlpha.start();

    }

    /**
     * Each platform option shares the post and closes the dialog; the last callback does nothing.
     */
    private void showShareDialog(CommunityDynamicBean bean) {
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

    private void shareDynamic(SHARE_MEDIA share_media, CommunityDynamicBean bean) {
        // The web share payload is built from the post by CommunityUtils.
        UMWeb web = CommunityUtils.createUMWeb(bean);
        mViewModel.shareWeb(share_media, web, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onStart:" + share_media);
                // The forward is reported when sharing starts, so it is recorded even if the share
                // later fails or is cancelled.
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
}
