/*
 * Shows the current user's own profile: a header view (avatar, nickname, tags, counts, healer-wall
 * entry) sits at the top of a RecyclerView, followed by that user's community posts. onResume sets
 * the presenter's mIsRefresh flag and calls loadSmartPresenterData, which then requests head
 * details and cure counts. resultUserHeadDetails fills the header and then either fetches the
 * pinned post, whose success or error callback loads the list, or loads the list directly.
 * resultCommunityDynamic merges each page into the shared mData list, putting
 * mTopCommunityDynamicBean first on refresh. initData needs mRvData from initView, and initEvent
 * needs the adapter and header views from initData, so the three must run in that order.
 */
package cn.obrilia.my.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.MyAdapter;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CureCountBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnUserDetailsDynamicItemClickListener;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BadgeDescDialog;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.CureShareDialog;
import cn.obrilia.comm.weight.MineShareDialog;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.MinesSettingDialog;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MinesContract;
import cn.obrilia.my.presnter.MinesPresenter;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的
 **/
public class MinesFragment extends BaseFragment<MinesPresenter> implements MinesContract.View {

    /**
     * Page name passed to UMengHelp.onPageStart and onPageEnd in onResume and onPause.
     */
    private static final String TAG = "MinesFragment";
    /**
     * Container of the top bar; its height is subtracted from the header height to get the scroll
     * threshold, and its foreground is tinted once the header scrolls away.
     */
    private ConstraintLayout mClTop;
    private TitleView mTitleView;
    /**
     * Image behind the title bar; it shows mHeadBackgroundDrawable only while the header is
     * scrolled out of view, and null otherwise.
     */
    private AppCompatImageView mAivTitleBackground;
    private RecyclerView mRvData;
    /**
     * Button to write a new post, shown only while mData is empty (see updateCommunityStatusView).
     */
    private AppCompatImageView mAivCommunity;

    @Override
    protected MinesPresenter createPresenter() {
        return new MinesPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mines;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    /**
     * Binds views from the fragment layout. mRrlTopTitle is declared further down but is assigned
     * here, so it is ready before initEvent and the scroll listener use it.
     */
    @Override
    protected void initView() {
        mClTop = findViewById(R.id.cl_top);
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mAivTitleBackground = findViewById(R.id.aiv_title_background);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mAivCommunity = findViewById(R.id.aiv_add_community);
        mRrlTopTitle = findViewById(R.id.rrl_top);
        // Only the top two corners are rounded, with a 14dp radius, so the title strip meets the
        // list below without a rounded edge.
        mRrlTopTitle.setCornerRadius(ScreenUtils.dp2px(mContext, 14));
        mRrlTopTitle.setRoundMode(RoundRadiusLayout.MODE_TOP);
    }

    /**
     * The fields from here to mAtvCreditRate belong to the header layout, not the fragment layout,
     * and stay null until createHeadView runs from initData.
     */
    private RoundRadiusLayout mHeadRrlParent;
    private AppCompatImageView mHeadAivContent;
    private CircleImageView mHeadCivHead;
    private AppCompatImageView mHeadAivEditHead;
    private AppCompatTextView mHeadAtvCount;
    private AppCompatTextView mHeadAtvSign;
    private AppCompatTextView mHeadAtvSignature;
    private TagFlowLayout mHeadTflTag;
    private ConstraintLayout mHeadClFocus;
    private AppCompatTextView mHeadAtvFocus;
    private ConstraintLayout mHeadClFans;
    private AppCompatTextView mHeadAtvFans;
    private ConstraintLayout mHeadClFriend;
    private AppCompatTextView mHeadAtvFriend;
    private ConstraintLayout mHeadClPeep;
    private AppCompatTextView mHeadAtvPeep;
    private AppCompatTextView mAtvPeepCount;
    private AppCompatTextView mHeadAtvUnreadCount;
    private AppCompatImageView mAivSettingTags;
    private RoundRadiusLayout mRrlTopTitle;
    private AppCompatImageView mAivMyHealerWall;
    private AppCompatTextView mAtvCureNewAdd;
    private AppCompatTextView mAtvCureCount;
    private KolTextLayout mKolName;
    private AppCompatTextView mAtvCreditRate;
    private View mHeadView;

    /**
     * Role ids copied from the latest head details; only the first entry is shown by the badge
     * dialog when the nickname is clicked, and an empty list makes that click do nothing.
     */
    private List<String> mRoleId;

    /**
     * Inflates the header with mRvData as parent but without attaching it, so it gets RecyclerView
     * layout params while the adapter decides where to place it. The header's background is
     * rounded only at its bottom corners, with a 42dp radius.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_head_view, mRvData, false);
        mHeadRrlParent = headView.findViewById(R.id.rrl_background);
        mHeadAivContent = headView.findViewById(R.id.aiv_content);
        mHeadCivHead = headView.findViewById(R.id.civ_head);
        mHeadAivEditHead = headView.findViewById(R.id.aiv_edit_head);
        mHeadAtvCount = headView.findViewById(R.id.atv_count);
        mHeadAtvSign = headView.findViewById(R.id.atv_sign);
        mHeadAtvSignature = headView.findViewById(R.id.atv_signature);
        mHeadTflTag = headView.findViewById(R.id.tfl_tag);
        mHeadClFocus = headView.findViewById(R.id.cl_focus);
        mHeadAtvFocus = headView.findViewById(R.id.atv_focus);
        mHeadClFans = headView.findViewById(R.id.cl_fans);
        mHeadAtvFans = headView.findViewById(R.id.atv_fans);
        mHeadClFriend = headView.findViewById(R.id.cl_friend);
        mHeadAtvFriend = headView.findViewById(R.id.atv_friend);
        mHeadClPeep = headView.findViewById(R.id.cl_peep);
        mHeadAtvPeep = headView.findViewById(R.id.atv_peep);
        mAtvPeepCount = headView.findViewById(R.id.atv_peep_count);
        mHeadAtvUnreadCount = headView.findViewById(R.id.atv_unread_count);
        mHeadRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 42));
        mHeadRrlParent.setRoundMode(RoundRadiusLayout.MODE_BOTTOM);
        mAivSettingTags = headView.findViewById(R.id.aiv_setting_tags);
        mAivMyHealerWall = headView.findViewById(R.id.aiv_my_healer_wall);
        mAtvCureNewAdd = headView.findViewById(R.id.atv_cure_new_add);
        mAtvCureCount = headView.findViewById(R.id.atv_cure_count);
        mKolName = headView.findViewById(R.id.ktl_name);
        mAtvCreditRate = headView.findViewById(R.id.atv_credit_rate);
        return headView;
    }

    /**
     * Sets up the list state. The header is added to the adapter before the adapter is set on
     * mRvData, so the first layout pass already includes it. mHeadBackgroundDrawable starts as a
     * bundled image until the user's own background has loaded.
     */
    @Override
    protected void initData() {
        mHeadBackgroundDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_user_head_details_back);
        mData = new ArrayList<>();
        mAdapter = new MyAdapter(mContext, mData);
        mAdapter.setShowDefaultDataNetView(false);
        mAdapter.setHasStableIds(true);
        mHeadView = createHeadView();
        mAdapter.addHeadView(mHeadView);
        mRvData.setAdapter(mAdapter);
        mRoleId = new ArrayList<>();
    }

    /**
     * The presenter's mIsRefresh flag picks the path. When true, header details and cure counts
     * are reloaded, and the post list follows later from resultUserHeadDetails. When false
     * (paging), only the next page of posts is requested.
     */
    @Override
    public void loadSmartPresenterData() {
        LogUtils.w("onLoadSmartPresenterData--", "我刷新加载毁掉了:" + mPresenter.mIsRefresh);
        if (mPresenter.mIsRefresh) {
            loadData();
        } else {
            loadDynamicList();
        }
    }

    /**
     * Requests both header requests for the current user id; it does nothing before a presenter
     * exists.
     */
    private void loadData() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadUserHeadDetails(UserInfoHelp.get().getUserId());
        mPresenter.getMyCureCount();
    }

    /**
     * The list is always requested for the current user's own id, not for any other profile.
     */
    private void loadDynamicList() {
        mPresenter.getDynamicList(UserInfoHelp.get().getUserId());
    }

    /**
     * Switches the title bar between a transparent look (header visible) and an opaque look (white
     * background, header image, dark tint) as the list scrolls.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Running sum of every dy since the listener was attached; it is only added to and never
        // reset, so it estimates how far the list has scrolled.
        private int mScrollY;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LogUtils.w("OnScrollListener--", "onScrollStateChanged:" + newState + "--" + recyclerView.getScrollY());

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mScrollY += dy;
            // With a header 900px tall and a top bar 200px tall, the threshold is 700, so the
            // opaque look applies once mScrollY reaches 700.
            if (mScrollY >= mHeadRrlParent.getHeight() - mClTop.getHeight()) {
                mAivTitleBackground.setImageDrawable(mHeadBackgroundDrawable);
                mRrlTopTitle.setBackgroundColor(Color.WHITE);
                // View.setForeground on a non-FrameLayout view exists only from API 23 (M), so the
                // tint is skipped on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mClTop.setForeground(ContextCompat.getDrawable(mContext, R.color.color4D000000));
                }
            } else {
                mAivTitleBackground.setImageDrawable(null);
                mRrlTopTitle.setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mClTop.setForeground(ContextCompat.getDrawable(mContext, R.color.Transparent));
                }
            }
            LogUtils.w("OnScrollListener--", "onScrolled:" + dx + "--" + dy + "---" + mScrollY + "---" + (mHeadRrlParent.getHeight() - mClTop.getHeight()) + "---" + ((LinearLayoutManager) mRvData.getLayoutManager()).findFirstVisibleItemPosition());
            // This check runs after the threshold check and overwrites whatever it set, so the
            // final look depends on whether position 0, the header, is still visible.
            if (((LinearLayoutManager) mRvData.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                mAivTitleBackground.setImageDrawable(null);
                mRrlTopTitle.setBackgroundColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mClTop.setForeground(ContextCompat.getDrawable(mContext, R.color.Transparent));
                }
            } else {
                mAivTitleBackground.setImageDrawable(mHeadBackgroundDrawable);
                mRrlTopTitle.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mClTop.setForeground(ContextCompat.getDrawable(mContext, R.color.color4D000000));
                }
            }
        }
    };

    /**
     * Wires every click handler. The title bar's back button opens the profile share card, not
     * navigation back, and its confirm button opens settings.
     */
    @Override
    protected void initEvent() {
        mRvData.addOnScrollListener(mOnScrollListener);
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBackClick(View view) {
                showShareDialog();
            }

            @Override
            public void onSureClick(View view) {
                ARouterIntent.startActivity("/my/activity/settings");
            }
        });
        mHeadClFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/my/activity/follow");
            }
        });
        mHeadClFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/my/activity/fans");
            }
        });
        mHeadClPeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterIntent.startActivity("/my/activity/look");
            }
        });
        mHeadClFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelp.onEvent("mydiary");
                ARouterIntent.startActivity("/my/activity/my/log");
            }
        });
        mHeadCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar preview uses the header URL stored in UserInfoHelp, not the one from
                // the latest head details.
                mViewModel.clickImage(UserInfoHelp.get().getUserInfo().header);
            }
        });
        // The click is wrapped in UMEvent with the event name, so the listener passed in runs from
        // inside that wrapper.
        mHeadAivEditHead.setOnClickListener(new UMEvent("EditAvatar", new UMEvent.OnUMClickListener() {
            @Override
            public void onUMClick(View view) {
                ARouterIntent.startActivity("/my/activity/custom/head");
            }
        }));
        mHeadAtvSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelp.onEvent("My-signature");
                ARouterIntent.startActivity("/my/activity/personal/signature");
            }
        });
        mAdapter.setOnCommunityClickListener(new OnCommunityClickListener() {
            @Override
            public void onClickLike(View view, int position) {

            }

            @Override
            public void onClickShare(View view, int position) {

            }

            @Override
            public void onClickPrivateChat(View view, int position) {

            }

            // Passes the post itself and the chosen like type to the presenter; the outcome
            // returns through resultDynamicLike.
            @Override
            public void onClickLikeType(View view, int position, int type) {
                UMengHelp.onEvent("give-the-thumbs-up");
                mPresenter.likeDynamicType(mData.get(position), type);
            }

            @Override
            public void onClickComment(View view, int position) {
                UMengHelp.onEvent("comment");
                CommunityDynamicBean communityDynamicBean = mData.get(position);
                // The extra true argument is the only difference from the plain item click, which
                // opens the same details screen without it.
                mViewModel.startActivityToCommunityDetails(communityDynamicBean.id, true);
            }

            @Override
            public void onClickMore(View view, int position) {
            }

            @Override
            public void onClickMedia(View view, List<String> imageUrls, int position, String videoCover, String urlPath, boolean isOwnVideo) {
                // The cast requires the adapter to hand over an ArrayList; any other List
                // implementation would throw ClassCastException here.
                mViewModel.startActivityToPreviewPhoto(PreviewPhotoBean.create((ArrayList<String>) imageUrls, position, true));
            }

            @Override
            public void onClickVoice(View view, int position) {
                CommunityDynamicBean communityDynamicBean = mData.get(position);
            }

            @Override
            public void onClickMediaParent(View view, int position) {
                CommunityDynamicBean communityDynamicBean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(communityDynamicBean.id);
            }

        });
        // The more menu on a post. The dialog is seeded with the post's pinned and anonymous flags
        // and marked as the user's own post.
        mAdapter.setOnUserDetailsDynamicItemClickListener(new OnUserDetailsDynamicItemClickListener() {
            @Override
            public void onClickMore(View view, int position) {
                CommunityDynamicBean bean = mData.get(position);
                MinesSettingDialog dialog = new MinesSettingDialog(mContext);
                dialog.setTop(bean.top);
                dialog.setSelf(true);
                dialog.setAnon(bean.anon);
                dialog.setOnClickDialogItemListener(new MinesSettingDialog.OnClickDialogItemListener() {
                    @Override
                    public void onClickTop(View view) {
                        // Tells the next resultCommunityDynamic call to jump to the top, where the
                        // newly pinned or unpinned order shows.
                        isClickTop = true;
                        if (bean.top) {
                            // Cancel takes no id, while set needs the post's id; the presenter
                            // answers through resultCancelDynamicTop or resultSettingDynamicTop.
                            mPresenter.cancelDynamicTop();
                        } else {
                            mPresenter.settingDynamicTop(bean.id);
                        }
                    }

                    @Override
                    public void onClickDelete(View view) {
                        // Deletion goes through a confirmation dialog first; the item is read from
                        // mData at click time.
                        clickShowMoreDialog(mData.get(position));
                    }

                    @Override
                    public void onClickShare(View view) {
                        // The menu is dismissed before the share sheet opens, so the two dialogs
                        // don't stack.
                        dialog.dismiss();
                        UMengHelp.onEvent("Community-sharing");
                        clickShareDialog(bean);
                    }
                });
                dialog.show();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommunityDynamicBean communityDynamicBean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(communityDynamicBean.id);
            }

            // Tapping the empty-data view reloads the header path, which in turn reloads the list.
            @Override
            public void onNotDataClick(View view) {
                loadData();
            }
        });
        mAivCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterIntent.startActivity("/community/activity/send/dynamic");
            }
        });
        mAivSettingTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterIntent.startActivity("/comm/activity/tag");
            }
        });
        mAivMyHealerWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelp.onEvent("recurred");
                ARouterIntent.startActivity("/my/activity/my/healer/wall");
                // The new-cures badge is hidden as soon as the wall is opened, without waiting for
                // fresh counts.
                mAtvCureNewAdd.setVisibility(View.GONE);
            }
        });
        // The nickname and credit-rate views get 20dp of extra touch area on each side.
        ClickUtils.expandClickArea(mKolName, ConvertUtils.dp2px(20));
        mKolName.addClickKolListener(new KolTextLayout.IListener() {
            @Override
            public void onClickKol() {
                // Role ids arrive only with head details, so an empty list means there is no badge
                // to show yet.
                if (DataUtils.isEmptyList(mRoleId)) {
                    return;
                }
                BadgeDescDialog dialog = new BadgeDescDialog(getContext());
                dialog.setRoleId(mRoleId.get(0));
                dialog.show();
            }
        });
        ClickUtils.expandClickArea(mAtvCreditRate, ConvertUtils.dp2px(20));
        mAtvCreditRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadgeDescDialog dialog = new BadgeDescDialog(getContext());
                // The same badge dialog, switched to its appointment mode instead of a role id.
                dialog.setAppointment();
                dialog.show();
            }
        });
    }

    /**
     * Fills the header from the server's head details, then starts the post-list load, so the list
     * waits for this callback on every refresh.
     */
    @Override
    public void resultUserHeadDetails(UserHeadBean headBean) {
        LogUtils.w("resultUserHeadDetails--", QiuNiuManger.getUrlPath(headBean.backgroundImg));
        UIUtils.loadHeadBackground(headBean.backgroundImg, mHeadAivContent);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headBean.header), mHeadCivHead);
        mKolName.setTextAndKolData(headBean.nickname, headBean.roleIds);
        // Days since the account's createTime and the content count are passed together into one
        // format string.
        int leaveDayCount = DateUtils.getLeaveDayCount(headBean.createTime);
        UIUtils.setText(mHeadAtvCount, R.string.user_head_description, leaveDayCount, headBean.countContent);
        // Sex and birthday come from the locally stored user info rather than from headBean.
        int sex = UserInfoHelp.get().getSex();
        mHeadAtvSign.setCompoundDrawablesWithIntrinsicBounds(sex == UserInfoHelp.MAN ? R.mipmap.icon_mine_man : R.mipmap.icon_mine_women, 0, 0, 0);
        UIUtils.setText(mHeadAtvSign, DateUtils.getConstellation(UserInfoHelp.get().getBirthday()));
        UIUtils.setText(mHeadAtvSignature, headBean.signature);
        loadTags(headBean);
        UIUtils.setText(mHeadAtvFocus, DataUtils.getResString(R.string.how_match_people_follow, headBean.countFollowee));
        UIUtils.setText(mHeadAtvFans, DataUtils.getResString(R.string.how_match_people_fans, headBean.countFans));
        UIUtils.setText(mHeadAtvFriend, DataUtils.getResString(R.string.how_match_people_friend, headBean.countFriend));
        UIUtils.setText(mAtvPeepCount, "" + headBean.countPeep);
        // The unread-peep badge shows "+5" for 5, "99+" for 150, and hides for 0 or any negative
        // count.
        if (headBean.countNewPeep > 0 && headBean.countNewPeep <= 99) {
            mHeadAtvUnreadCount.setVisibility(View.VISIBLE);
            UIUtils.setText(mHeadAtvUnreadCount, "+" + headBean.countNewPeep);
        } else if (headBean.countNewPeep > 99) {
            mHeadAtvUnreadCount.setVisibility(View.VISIBLE);
            UIUtils.setText(mHeadAtvUnreadCount, "99+");
        } else {
            mHeadAtvUnreadCount.setVisibility(View.GONE);
        }
        // The user's background is loaded again as a Drawable for the scrolled title bar. Until
        // the load finishes, the previous or bundled image stays in use.
        if (!DataUtils.isEmpty(headBean.backgroundImg)) {
            GlideManger.get().loadDrawable(QiuNiuManger.getUrlPath(headBean.backgroundImg), new GlideManger.GlideLoadDrawable() {
                @Override
                public void resultDrawable(Drawable drawable, int resultCount) {
                    mHeadBackgroundDrawable = drawable;
                }
            });
        }
        List<String> userDynamicStateTop = headBean.userDynamicStateTop;
        // The pinned post is fetched only on a refresh; otherwise any stale pinned post is dropped
        // and the list is requested straight away.
        if (!DataUtils.isEmptyList(userDynamicStateTop) && mPresenter.mIsRefresh) {
            loadTopDynamic(userDynamicStateTop.get(0));
        } else {
            mTopCommunityDynamicBean = null;
            loadDynamicList();
        }
        // A null roleIds keeps the previous list, while an empty one clears it.
        if (headBean.roleIds != null) {
            mRoleId.clear();
            mRoleId.addAll(headBean.roleIds);
        }
    }

    /**
     * Requests the pinned post's details; resultCommunityDynamicDetails or its error callback then
     * loads the list.
     */
    private void loadTopDynamic(String id) {
        if (id != null) {
            mPresenter.loadCommunityDetails(id, null);
        }
    }

    /**
     * Rebuilds the tag row from scratch. Existing views are removed first, so repeated head-detail
     * results don't pile up duplicate tags.
     */
    private void loadTags(final UserHeadBean headBean) {
        mHeadTflTag.removeAllViews();
        // With at least one tag the separate set-tags button is hidden, since the flow layout then
        // offers its own add action; with none, the button is shown.
        if (DataUtils.getListSize(headBean.tags) > 0) {
            mAivSettingTags.setVisibility(View.GONE);
            TextView textView;
            List<View> listData = new ArrayList<>();
            for (String tagName : headBean.tags) {
                textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.shape_mine_head_tag_view);
                // 6dp horizontal and 4dp vertical padding around each 11sp white label.
                textView.setPadding(ScreenUtils.dp2px(mContext, 6), ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 6), ScreenUtils.dp2px(mContext, 4));
                textView.setTextColor(UIUtils.getColor(R.color.colorWhite));
                UIUtils.setTextSize(textView, 11);
                UIUtils.setText(textView, tagName);
                listData.add(textView);
            }
            mHeadTflTag.addFlowView(listData);
        } else {
            mAivSettingTags.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every call, so onClickAdd always passes the tags from the
        // latest head details to the tag screen.
        mHeadTflTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onClickTag(View view, String value) {
            }

            @Override
            public void onClickAdd(View view) {
                UMengHelp.onEvent("My-label");
                ARouterIntent.startActivity("/comm/activity/tag", "key_tag_names", headBean.tags);
            }

            @Override
            public void onClickExpand(View view, boolean isExpand) {
            }
        });
        // Tapping anywhere on the header background opens the background-change screen; the
        // listener is set here, not in initEvent.
        mHeadRrlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterIntent.startActivity("/my/activity/change/bg");
            }
        });
    }

    /**
     * Set when pin or unpin is chosen, and read once by resultCommunityDynamic to scroll to
     * position 0, then cleared.
     */
    private boolean isClickTop;

    private MyAdapter mAdapter;
    private List<CommunityDynamicBean> mData;
    /**
     * Pinned post fetched separately from the list; it is put first in mData on refresh, and set
     * to null when there is none, after cancel, or on a fetch error.
     */
    private CommunityDynamicBean mTopCommunityDynamicBean;

    /**
     * Merges one page into mData. A refresh clears mData and puts the pinned post first. Any copy
     * of the pinned post is removed from every page, so it shows once. For example, with pinned id
     * a and page [b, a, c], mData becomes [a, b, c]. The iterator removes items from the list
     * passed in.
     */
    @Override
    public void resultCommunityDynamic(List<CommunityDynamicBean> listData) {

        if (mPresenter.mIsRefresh) {
            mData.clear();
        }
        if (mTopCommunityDynamicBean != null) {
            if (mPresenter.mIsRefresh) {
                mData.add(mTopCommunityDynamicBean);
            }
            Iterator<CommunityDynamicBean> iterator = listData.iterator();
            while (iterator.hasNext()) {
                CommunityDynamicBean item = iterator.next();
                if (TextUtils.equals(item.id, mTopCommunityDynamicBean.id)) {
                    iterator.remove();
                }
            }
        }
        LogUtils.w("resultCommunityDynamic---", listData.size() + "---");
        if (!DataUtils.isEmptyList(listData)) {
            mData.addAll(listData);
        }
        mAdapter.notifyDataSetChanged();

        if (isClickTop) {
            mRvData.scrollToPosition(0);
            isClickTop = false;
        }
        // Runs after the merge so the new-post button reflects the final size of mData.
        updateCommunityStatusView();
    }

    private void updateCommunityStatusView() {
        // Only zero posts shows the button; one or more hides it.
        if (mData.size() < 1) {
            mAivCommunity.setVisibility(View.VISIBLE);
        } else {
            mAivCommunity.setVisibility(View.GONE);
        }
    }

    private void showShareDialog() {
        final MineShareDialog shareDialog = new MineShareDialog(mContext);
        shareDialog.show();
        shareDialog.setRegisterSharePicCallback(new ShareDialog.RegisterSharePicCallback() {
            @Override
            public void onShareWeichat(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QQ);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(Bitmap bitmap) {
                saveShareCard(bitmap, SHARE_MEDIA.QZONE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(Bitmap bitmap) {
                shareDialog.dismiss();
            }
        });

    }

    /**
     * Renders the given view onto a white background and shares the bitmap as an image; a null
     * view does nothing. The share listener's callbacks are empty.
     */
    private void saveShareCard(View viewById, SHARE_MEDIA share) {
        if (viewById == null) return;
        Bitmap bitmap = UIUtils.viewToBitmap(viewById, R.color.colorWhite);
        mViewModel.shareImage(share, UMengHelp.createImage(bitmap),
                new UMShareListener() {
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
     * Shares an already rendered bitmap as an image; a null bitmap does nothing.
     */
    private void saveShareCard(Bitmap bitmap, SHARE_MEDIA share) {
        if (bitmap == null) return;
        mViewModel.shareImage(share, UMengHelp.createImage(bitmap),
                new UMShareListener() {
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
     * Asks for confirmation; only the confirm button sends the delete request, and its success
     * returns through deleteDynamicSucceed.
     */
    private void clickShowMoreDialog(CommunityDynamicBean bean) {
        final TitleDialog titleDialog = new TitleDialog(mContext).setTitle(DataUtils.getResString(R.string.sure_delete_community_dynamic));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                mPresenter.deleteDynamic(bean.id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    /**
     * Scans every post in mData for the deleted id. The adapter is told the row was removed, and
     * the item is marked NOTIFY_TYPE_REMOVE and posted on the event bus.
     */
    @Override
    public void deleteDynamicSucceed(String id) {
        showToast(DataUtils.getResString(R.string.toast_delete_success));
        for (int i = 0; i < mData.size(); i++) {
            CommunityDynamicBean item = mData.get(i);
            if (item.id.equals(id)) {
                mAdapter.notifyBaseItemRemoved(i);
                item.notifyType = CommunityDynamicBean.NOTIFY_TYPE_REMOVE;
                mViewModel.postEventBus(item);
            }
        }
        updateCommunityStatusView();
    }

    /**
     * The scroll listener is detached and voice playback is released before super.onDestroy; the
     * null checks cover a destroy that happens before initView or initData ran.
     */
    @Override
    public void onDestroy() {
        if (mRvData != null) {
            mRvData.removeOnScrollListener(mOnScrollListener);
        }
        if (mAdapter != null) {
            mAdapter.onVoiceDestroy();
        }
        super.onDestroy();
    }

    /**
     * Forces the refresh path on every resume, so the header, counts and first page reload
     * whenever the fragment returns to view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.mIsRefresh = true;
        loadSmartPresenterData();
        UMengHelp.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelp.onPageEnd(TAG);
        // Playback in the list is stopped when the fragment leaves the foreground.
        if (mAdapter != null) {
            mAdapter.onVoiceStop();
        }
    }

    /**
     * After pinning succeeds, the presenter's paging state is reset and data reloads; the pinned
     * post is then picked up again from head details.
     */
    @Override
    public void resultSettingDynamicTop(String dynamicId) {
        mPresenter.restRefresh();
        loadSmartPresenterData();
    }

    @Override
    public void resultCancelDynamicTop() {
        // Cleared first so the old pinned post is neither reinserted nor filtered out while the
        // list reloads.
        mTopCommunityDynamicBean = null;
        mPresenter.restRefresh();
        loadSmartPresenterData();
    }

    /**
     * A successful result is stored as the pinned post and flagged top so its menu offers unpin.
     * Even a null result still leads to loading the list.
     */
    @Override
    public void resultCommunityDynamicDetails(CommunityDynamicBean result) {
        if (result != null) {
            mTopCommunityDynamicBean = result;
            result.top = true;
        }
        loadDynamicList();
    }

    /**
     * Stores the sent-cure count in the config and updates both cure labels. A receive threshold
     * of 0 stops here, with no dialog.
     */
    @Override
    public void resultMyCureCount(CureCountBean cureCountBean) {
        com.blankj.utilcode.util.LogUtils.i(cureCountBean.toString());
        HealerConfigManger.get().setMyCureSendCount(cureCountBean.ucureSum);
        UIUtils.setCureNewAddText(mAtvCureNewAdd, cureCountBean.unreadNum);
        UIUtils.setCureCountText(mAtvCureCount, cureCountBean.ccureSum);
        if (HealerConfigManger.get().getCureReceiveCount() == 0) {
            return;
        }
        // For example, with a threshold of 10, ccureSum of 12 and no stored flag for this user id,
        // the receive dialog opens, but only if this fragment is the top visible one in its
        // FragmentManager. The flag is only read here.
        if (cureCountBean.ccureSum >= HealerConfigManger.get().getCureReceiveCount()) {
            boolean isReceived = SharedPreferencesHelp.create().getBoolean("key_cure_receive_" + UserInfoHelp.get().getUserId(), false);
            if (isReceived) return;
            Fragment topFragment = FragmentUtils.getTopShow(getFragmentManager());
            if (topFragment != null) {
                com.blankj.utilcode.util.LogUtils.i("Fragment: " + topFragment.toString());
                if (topFragment instanceof MinesFragment) {
                    com.blankj.utilcode.util.LogUtils.i("current fragment is MinesFragment");
                    showCureShareDialog(CureShareDialog.RECEIVE, cureCountBean.ccurePersonSum);
                }
            }
        }
    }

    /**
     * A failed pinned-post fetch is treated as having no pinned post, so the list still loads.
     */
    @Override
    public void resultCommunityDynamicDetailsError(int errorType) {
        mTopCommunityDynamicBean = null;
        loadDynamicList();
    }

    private void showCureShareDialog(int shareType, int receivePeopleSum) {
        CureShareDialog cureShareDialog = new CureShareDialog(mContext);
        cureShareDialog.setDialogType(shareType, receivePeopleSum);
        cureShareDialog.show();
        cureShareDialog.setRegisterSharePicCallback(new ShareDialog.RegisterSharePicCallback() {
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
                cureShareDialog.dismiss();
            }
        });
    }

    /**
     * Hands the like result to the adapter, which updates the matching item's state.
     */
    @Override
    public void resultDynamicLike(boolean isLike, CommunityDynamicBean bean) {
        if (mAdapter != null) {
            mAdapter.clickLike(isLike, bean);
        }
    }

    private void clickShareDialog(CommunityDynamicBean bean) {
        ShareDialog shareDialog = new ShareDialog(mContext);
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
     * Shares the post as a web page. transmitDynamic runs in onStart, when the share begins, not
     * after it succeeds; the other callbacks only log.
     */
    private void shareDynamic(SHARE_MEDIA platform, final CommunityDynamicBean bean) {
        UMWeb web = CommunityUtils.createUMWeb(bean);
        mViewModel.shareWeb(platform, web, new UMShareListener() {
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

    /**
     * Drawn behind the title bar while the header is scrolled away. It starts as the bundled image
     * and is replaced once the user's own background has loaded.
     */
    private Drawable mHeadBackgroundDrawable;

}
