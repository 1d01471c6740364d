/*
 * Shows the current user's own profile: a collapsing header with avatar, counts, tags and star
 * sign, above a list of that user's dynamic posts. loadData asks the presenter for the header
 * details and the dynamic list using the id from UserInfoHelp, and the results come back through
 * resultUserHeadDetails and resultCommunityDynamic. A reload starts from the refresh layout, from
 * onResume while the fragment is not hidden, when it becomes unhidden, and after a deletion
 * succeeds. mData is the list handed to MyAdapter, and the item click handlers read from it by
 * adapter position. Header areas open the follow, fans, look, friend, settings and tag screens,
 * and the title's back button opens a share-card dialog.
 */
package cn.obrilia.my.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.adapter.MyAdapter;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnUserDetailsDynamicItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.CommunitySingDialog;
import cn.obrilia.comm.weight.MineShareDialog;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyContract;
import cn.obrilia.my.presnter.MyPresenter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 我的资料页面
 */
public class MineFragment extends BaseFragment<MyPresenter> implements MyContract.View {

    /**
     * Page name passed to UMengHelp in onResume and onPause, so each start and end pair is
     * reported under the same key.
     */
    private static final String TAG = "MineFragment";
    private TitleView mTitleView;
    // 头信息
    private CircleImageView mCivHead;
    private AppCompatTextView mAtvName;
    private AppCompatTextView mAtvDescription;
    private TagFlowLayout mTagFlowLayout;
    private AppCompatTextView mAtvFocusCount;
    private AppCompatTextView mAtvByFocus;
    private AppCompatTextView mAtvLook;
    private ConstraintLayout mClFocus;
    private ConstraintLayout mClFans;
    private ConstraintLayout mClLook;
    private AppCompatTextView mAtvLookNewCount;
    private ConstraintLayout mClFriend;
    private AppCompatTextView mAtvFriendCount;

    private Toolbar mToolbar;
    private ConstraintLayout mClHead;
    private AppBarLayout mAblParent;
    // 列表的一些属性
    private BaseRecyclerView mBrvContent;
    /**
     * Created in initData and passed to MyAdapter; the click handlers below look items up in it by
     * the position the adapter reports.
     */
    private List<CommunityDynamicBean> mData;
    private MyAdapter mMyAdapter;
    private ShareDialog mShareDialog;

    /**
     * Holds the most recent header details delivered to resultUserHeadDetails.
     */
    private UserHeadBean mUserHeadBean;

    /**
     * These two views are looked up in resultUserHeadDetails rather than in initView, so they stay
     * null until the first header result arrives.
     */
    private TextView mTvSignName;
    private ImageView mIvSign;

    /**
     * Starts as true, so the first onResume does not trigger a refresh; onHiddenChanged keeps it
     * in step with the fragment's hidden state afterwards.
     */
    private boolean isHideFragment = true;


    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mBrvContent = findViewById(R.id.brv_content);
        // LinearLayoutManager defaults to a vertical list.
        mBrvContent.setLayoutManager(new LinearLayoutManager(mContext));

        // 头信息处理
        mCivHead = findViewById(R.id.civ_head);
        mAtvName = findViewById(R.id.atv_name);
        mAtvDescription = findViewById(R.id.atv_description);

        mTagFlowLayout = findViewById(R.id.tfl_tag);

        mAtvFocusCount = findViewById(R.id.atv_focus_count);
        mAtvByFocus = findViewById(R.id.atv_by_focus_count);
        mAtvLook = findViewById(R.id.atv_look_count);
        mAtvLookNewCount = findViewById(R.id.atv_look_new_count);
        mClFocus = findViewById(R.id.cl_focus);
        mClFans = findViewById(R.id.cl_by_focus);
        mClLook = findViewById(R.id.cl_look);

        mAtvFriendCount = findViewById(R.id.atv_friend_count);
        mClFriend = findViewById(R.id.cl_friend);

        mToolbar = findViewById(R.id.toolbar);

        mClHead = findViewById(R.id.cl_head);
        mAblParent = findViewById(R.id.abl_parent);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ctl_parent);
        // The collapsing layout shows this image as its scrim once the header is collapsed far
        // enough.
        collapsingToolbarLayout.setContentScrimResource(R.mipmap.icon_fold_my_head_view);

        mTitleView = findViewById(R.id.title_view);
        // Filled from the cached nickname before any header result arrives; resultUserHeadDetails
        // sets it again and the offset listener controls whether it is visible.
        UIUtils.setText(mTitleView.mTvCenter, UserInfoHelp.get().getNickName());
    }

    @Override
    protected void initData() {
        // 工具栏处理
        ScreenUtils.setMarginStatusView(mToolbar);
        // 初始化列表子项
        mData = new ArrayList<>();
        mMyAdapter = new MyAdapter(mContext, mData);
        // Must come before setAdapter: RecyclerView throws if stable-id mode is changed once the
        // adapter has observers.
        mMyAdapter.setHasStableIds(true);
        mBrvContent.setAdapter(mMyAdapter);
    }

    @Override
    public void loadSmartPresenterData() {
        loadData();
    }

    /**
     * Both requests use the same user id but are independent, so the header and the list can
     * arrive in either order.
     */
    private void loadData() {
        // 获取用户的头部信息
        mPresenter.loadUserHeadDetails(UserInfoHelp.get().getUserId());
        // 获取 dynamics 的信息
        mPresenter.getDynamicList(UserInfoHelp.get().getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when the fragment is hidden behind another one, so a hidden tab does
        // not refresh every time the activity resumes.
        if (!isHideFragment) {
            mRefreshLayout.autoRefresh();
        }
        UMengHelp.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelp.onPageEnd(TAG);
        if (mMyAdapter != null) {
            // Stops voice playback when the page leaves the foreground so audio does not keep
            // playing behind other screens.
            mMyAdapter.onVoiceStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMyAdapter != null) {
            // Releases the adapter's voice player along with the fragment.
            mMyAdapter.onVoiceDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHideFragment = hidden;
        LogUtils.w("onHiddenChanged", hidden+ "--");

        // Guards calls that arrive before the refresh layout has been bound.
        if (mRefreshLayout != null ){
            if (!hidden){
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onSureClick(View v) {
                ARouterIntent.startActivity("/my/activity/settings");
            }

            @Override
            public void onBackClick(View v) {
                // The title's back button is used here to open the share-card dialog rather than
                // to navigate back.
                showShareDialog();
            }
        });

        mMyAdapter.setOnUserDetailsDynamicItemClickListener(new OnUserDetailsDynamicItemClickListener() {
            @Override
            public void onClickMore(View view, int position) {
                // The more button first shows an option dialog; choosing delete then leads to a
                // second confirmation dialog.
                CommunitySingDialog deleteDialog = new CommunitySingDialog(getBaseActivity());
                deleteDialog.setOnDialogItemClickListener(new CommunitySingDialog.OnDialogItemClickListener() {
                    @Override
                    public void onClickDelete(View view) {
                        // Uses the position captured when the more button was tapped, and closes
                        // this dialog once the confirmation dialog is open.
                        clickShowMoreDialog(mData.get(position));
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
            }
        });

        mMyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommunityDynamicBean dynamicBean = mData.get(position);

                // Opens the detail screen by the post's id.
                mViewModel.startActivityToCommunityDetails(dynamicBean.id);
            }

        });

        mMyAdapter.setOnCommunityClickListener(new OnCommunityClickListener() {
            @Override
            public void onClickMedia(View view, List<String> path, int currentShowIndex, String firstFrame, String videoUrl, boolean isPlay) {
                // The cast needs the adapter to pass an ArrayList, since PreviewPhotoBean.create
                // takes that type; the tapped image index becomes the first one shown.
                PreviewPhotoBean photoBean = PreviewPhotoBean.create((ArrayList<String>) path, currentShowIndex, true);
                mViewModel.startActivityToPreviewPhoto(photoBean);
            }

            @Override
            public void onClickLike(View v, int position) {

            }

            @Override
            public void onClickVoice(View view, int position) {
                CommunityDynamicBean dynamicBean = mData.get(position);
            }

            @Override
            public void onClickShare(View view, int position) {
            }

            @Override
            public void onClickMore(View view, int position) {
            }

            @Override
            public void onClickPrivateChat(View view, int position) {

            }
        });

        mClFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/my/activity/follow");
            }
        });

        mClFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/my/activity/fans");
            }
        });

        mClLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/my/activity/look");
            }
        });

        mClFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/my/activity/friend");
            }
        });

        mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                // The avatar preview is a one-image list starting at index 0.
                paths.add(UserInfoHelp.get().getUserInfo().header);
                PreviewPhotoBean photoBean = new PreviewPhotoBean(paths, 0, true);
                mViewModel.startActivityToPreviewPhoto(photoBean);
            }
        });

        // Removed again in onDestroyView.
        mAblParent.addOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * The delete request is sent only after the user confirms; success is reported back through
     * deleteDynamicSucceed.
     */
    private void clickShowMoreDialog(CommunityDynamicBean dynamicBean) {
        final TitleDialog titleDialog = new TitleDialog(mContext)
                .setTitle(DataUtils.getResString(R.string.sure_delete_community_dynamic));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                mPresenter.deleteDynamic(dynamicBean.id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    @Override
    public void deleteDynamicSucceed(String id) {
        showToast(DataUtils.getResString(R.string.toast_delete_success));
        // Every item whose id matches is marked for removal and posted as an event; mData itself
        // is not changed here, and the refresh below reloads it.
        for (int i = 0; i < mData.size(); i++) {
            CommunityDynamicBean dynamicBean = mData.get(i);
            if (dynamicBean.id.equals(id)) {
                dynamicBean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_REMOVE;
                mViewModel.postEventBus(dynamicBean);
            }
        }
        // Reloads the header and the list so the counts and posts reflect the deletion.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void resultUserHeadDetails(UserHeadBean headBean) {
        mUserHeadBean = headBean;
        // The header string is resolved through DataUtils.getStringDrawableRes before loading.
        GlideManger.get().loadHeadImage(DataUtils.getStringDrawableRes(headBean.header), mCivHead);

        UIUtils.setText(mAtvName, headBean.nickname);
        // Passing false shows the post count as received, without subtracting.
        setDynamicDay(headBean, false);

        UIUtils.setText(mAtvFocusCount, headBean.countFollowee + "");
        UIUtils.setText(mAtvByFocus, headBean.countFans + "");
        UIUtils.setText(mAtvLook, headBean.countPeep + "");
        UIUtils.setText(mAtvFriendCount, headBean.countFriend + "");
        // For example, countNewPeep 3 shows a visible "+3" badge, while 0 or less hides the badge.
        if (headBean.countNewPeep > 0) {
            mAtvLookNewCount.setVisibility(View.VISIBLE);
            UIUtils.setText(mAtvLookNewCount, "+" + headBean.countNewPeep);
        } else {
            mAtvLookNewCount.setVisibility(View.GONE);
        }

        UIUtils.setText(mTitleView.mTvCenter, UserInfoHelp.get().getNickName());
        // White is set here because the title now sits over the collapsed header image.
        mTitleView.mTvCenter.setTextColor(Color.WHITE);

        loadTags(headBean);
        mTvSignName = findViewById(R.id.tv_sign_name);
        mIvSign = findViewById(R.id.iv_sign);

        // 根据生日的时间计算星座的名称
        long birthday = UserInfoHelp.get().getBirthday();
        // The star sign comes from the birthday stored in UserInfoHelp, not from headBean.
        String constellation = DateUtils.getConstellation(birthday);
        mTvSignName.setText(constellation);
        UIUtils.setSignImg(constellation, mIvSign);
    }

    /**
     * Formats the description from the days given by DateUtils.getLeaveDayCount for createTime and
     * the post count. With isSubtraction true, countContent is replaced in the bean by the result
     * of DataUtils.getSubtraction before formatting, so later calls start from the lowered value.
     * A null bean leaves the text unchanged.
     */
    public void setDynamicDay(UserHeadBean headBean, boolean isSubtraction) {
        if (headBean == null) {
            return;
        }
        if (isSubtraction) {
            headBean.countContent = DataUtils.getSubtraction(headBean.countContent);
        }
        int leaveDay = DateUtils.getLeaveDayCount(headBean.createTime);
        UIUtils.setText(mAtvDescription, R.string.user_head_description, leaveDay, headBean.countContent);
    }

    /**
     * 加载标签
     */
    private void loadTags(UserHeadBean headBean) {
        // Clears the old tag views first so repeated header results do not add duplicate tags.
        mTagFlowLayout.removeAllViews();
        // An empty or absent tag list adds no views, but the click listener below is still
        // attached so the add action keeps working.
        if (DataUtils.getListSize(headBean.tags) > 0) {
            List<View> views = new ArrayList<>();
            for (String name : headBean.tags) {
                TextView textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.shape_my_head_tag_view);
                textView.setPadding(ScreenUtils.dp2px(mContext, 5), ScreenUtils.dp2px(mContext, 2),
                        ScreenUtils.dp2px(mContext, 5), ScreenUtils.dp2px(mContext, 2));
                textView.setTextColor(UIUtils.getColor(R.color.colorWhite));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                UIUtils.setText(textView, name);
                views.add(textView);
            }
            mTagFlowLayout.addFlowView(views);
        }
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onClickAdd(View view) {
                // Passes the current tag list under key_tag_names so the tag screen can start from
                // it.
                ARouterIntent.startActivity("/comm/activity/tag",
                        "key_tag_names", headBean.tags);
            }

            @Override
            public void onClickTag(View view, String text) {

            }

            @Override
            public void onClickExpand(View view, boolean isExpandAll) {

            }
        });

    }

    @Override
    public void resultCommunityDynamic(List<CommunityDynamicBean> result) {
        // The presenter updates the adapter and list from the new result.
        mPresenter.notifyAllDataChanged(mBrvContent, mMyAdapter, result);
    }

    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener
            = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Worked example for the title: verticalOffset runs from 0 when expanded to -total
            // when collapsed. With total 600, an offset of -600 gives -1, so the title shows; -300
            // gives -0.5, so it is hidden. If the range is 0, 0f/0 is NaN, the comparison fails,
            // and the title stays hidden.
            int total = appBarLayout.getTotalScrollRange();
            float show = (float) verticalOffset / appBarLayout.getTotalScrollRange();
            LogUtils.w("mOnOffsetChangedListener", verticalOffset + "--" + total + "--" + show);
            // 完全折叠时显示标题
            if (Math.abs(show) == 1) {
                mTitleView.mTvCenter.setAlpha(1f);
            } else {
                mTitleView.mTvCenter.setAlpha(0.0f);
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener added in initEvent so it does not keep touching the title after
        // the view is gone.
        mAblParent.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    private void showShareDialog() {

        // The dialog is shown before the callbacks are registered; each callback renders the
        // dialog's card for its platform and closes the dialog.
        final MineShareDialog shareDialog = new MineShareDialog(mContext);
        shareDialog.show();
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View v) {
                saveShareCard(shareDialog.getShareCard(), SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View v) {
                saveShareCard(shareDialog.getShareCard(), SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View v) {
                saveShareCard(shareDialog.getShareCard(), SHARE_MEDIA.QQ);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View v) {
                saveShareCard(shareDialog.getShareCard(), SHARE_MEDIA.QZONE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View v) {
                // This option only closes the dialog without sharing.
                shareDialog.dismiss();
            }
        });
    }


    private void saveShareCard(View view, final SHARE_MEDIA share_media) {
        // Nothing is shared when the dialog provides no card view.
        if (view == null) {
            return;
        }
        // 根据 view 生成图片后分享
        Bitmap bitmap = UIUtils.viewToBitmap(view);
        // The card view is drawn into a bitmap, wrapped by UMengHelp.createImage, and passed to
        // mViewModel.shareImage for the chosen platform.
        mViewModel.shareImage(share_media,
                UMengHelp.createImage(bitmap), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
    }
}
