/*
 * Runs the home screen: a tab strip of wish categories above a ViewPager of content pages, a radar
 * animation that shows whether the user has an open wish, a wish counter, a filter entry and an
 * invite-prize badge. initData asks the presenter for filter data. resultWishFilterData copies the
 * checked filter choices into mRequestBean, then asks for tabs and wish status. resultWishTab
 * builds one content page per tab from that bean. The status callbacks set the radar images and
 * animation, pick the header images and rebind the send-wish button to close or publish.
 * onActivityResult applies a new filter or re-queries status after a wish is published, and a
 * stored flag drives the notification dot.
 */
package cn.obrilia.matching.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.RequestRecommendWishBean;
import cn.obrilia.comm.bean.V2NewRedMessage;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.bean.WishFilterBean;
import cn.obrilia.comm.bean.WishTabBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRecyclerItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.dialog.CloseWishDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishTabAdapter;
import cn.obrilia.matching.contract.HomeContract1;
import cn.obrilia.matching.presenter.HomePresenter1;

import com.alibaba.android.arouter.facade.Postcard;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's view contract; the presenter built in createPresenter is reached as
 * mPresenter and reports back through the result methods below.
 */
public class HomeFragment1 extends BaseFragment<HomePresenter1> implements HomeContract1.View {


    private AppCompatImageView mAivBackground;
    private AppCompatImageView mAivInvitePrize;
    private AppCompatImageView mAivSendWish;
    private AppCompatImageView mAivRadar;
    private AppCompatImageView mAivRadarStart;
    private AppCompatImageView mAivWishToday;
    private AppCompatTextView mAtvWishCount;
    private AppCompatTextView mAtvFilter;
    /**
     * Current filter groups, replaced on each filter result and handed to the filter screen; it is
     * created as an ArrayList in initData, which is why the cast to ArrayList in the filter click
     * handler holds.
     */
    private List<WishFilterBean> mWishFilterData;
    private RecyclerView mRvTab;
    private ViewPager mVpContent;
    private WishTabAdapter mTabAdapter;
    /**
     * Built on the first loadRadarAnim call and reused after that, so the radar animators are
     * created once.
     */
    private AnimatorSet mRadarAnimSet;
    /**
     * Shared query template: filter choices are written here, initPager copies its fields into
     * each page's own bean, and after the filter screen returns it is passed to the current page.
     */
    private RequestRecommendWishBean mRequestBean;
    /**
     * Backs the tab adapter; a tab's position is used directly as the pager index, so tab i shows
     * mFragments entry i.
     */
    private final List<WishTabBean> mTabData = new ArrayList<>();
    /**
     * Pager pages in tab order; getCurrentFragment indexes it by the pager's current item.
     */
    private final List<Fragment> mFragments = new ArrayList<>();


    @Override
    protected HomePresenter1 createPresenter() {
        return new HomePresenter1(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_1;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    /**
     * Dot over today's-wish image, shown or hidden from the stored new-wish flag.
     */
    private CircleImageView mCivWishNotification;

    @Override
    protected void initView() {
        mAivBackground = findViewById(R.id.aiv_background);
        mAivWishToday = findViewById(R.id.aiv_wish_today);
        // Pushes the today's-wish image below the status bar: top margin = status bar height +
        // 10dp, e.g. 72px + 30px at density 3 = 102px.
        ViewGroup.MarginLayoutParams viewGroup = (ViewGroup.MarginLayoutParams) mAivWishToday.getLayoutParams();
        viewGroup.setMargins(0, ScreenUtils.getStatusWindowsHeight(mContext) + ScreenUtils.dp2px(mContext, 10), 0, 0);
        mAivWishToday.setLayoutParams(viewGroup);
        mAivRadarStart = findViewById(R.id.aiv_radar_start);
        mAivRadar = findViewById(R.id.aiv_radar);
        mAtvWishCount = findViewById(R.id.atv_wish_count);
        mAtvFilter = findViewById(R.id.atv_filter);
        mAivSendWish = findViewById(R.id.riv_send_wish);
        mAivInvitePrize = findViewById(R.id.aiv_invite_prize);
        mCivWishNotification = findViewById(R.id.civ_wish_notification);

        mRvTab = findViewById(R.id.rv_tab);
        // Horizontal and not reversed, so tabs run left to right in the order of mTabData.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvTab.setLayoutManager(layoutManager);

        mVpContent = findViewById(R.id.vp_content);
    }


    @Override
    protected void initData() {
        // The invite-prize pulse starts here, whether or not the badge is later made visible by
        // resultInvitePrize.
        initInvitePrizeAnim();
        GlideManger.get().loadImage(R.mipmap.icon_group_chat_list_bg, mAivBackground, R.color.colorFF111321);
        // Lays a dark translucent foreground over the background image so content drawn above it
        // stays readable.
        UIUtils.setForeground(mAivBackground, R.color.color8C000000);

        // These must exist before loadWishFilterData returns, because resultWishFilterData writes
        // into mWishFilterData and mRequestBean and resultWishTab notifies mTabAdapter.
        mWishFilterData = new ArrayList<>();
        mRequestBean = new RequestRecommendWishBean();
        mTabAdapter = new WishTabAdapter(mContext, mTabData);
        mRvTab.setAdapter(mTabAdapter);

        // Starts the load chain: filter data, then tabs and wish status, then the pages.
        mPresenter.loadWishFilterData();
    }


    /**
     * 记录是否有新的心愿提醒
     */
    private void putNewWishNotification(boolean value) {
        // The flag is persisted, so it survives this fragment being recreated and is read again in
        // onResume.
        SharedPreferencesHelp.NewRed.create().putNewWishNotification(value);
    }

    /**
     * 根据记录显示或隐藏心愿提醒图标
     */
    private void showNewWishNotificationRed() {
        boolean isShow = SharedPreferencesHelp.NewRed.create().hasNewWishNotification();
        mCivWishNotification.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initInvitePrizeAnim() {
        // Pulses the badge between 0.98 and 1.02 scale and 0.8 and 1.0 alpha, once every 1200 ms.
        // Each keyframe list starts and ends on the same value, so every repeat begins where the
        // last one ended, with no jump.
        AnimatorSet ao = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mAivInvitePrize, "scaleX",
                0.98F, 0.99F, 1.0F, 1.01F, 1.02F, 1.01F, 1.0F, 0.99F, 0.98F);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mAivInvitePrize, "scaleY",
                0.98F, 0.99F, 1.0F, 1.01F, 1.02F, 1.01F, 1.0F, 0.99F, 0.98F);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAivInvitePrize, "alpha", 0.8F, 0.9F, 1.0F, 1.0F, 0.9F, 0.8F);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ao.setInterpolator(new LinearInterpolator());
        // The set's duration is applied to each child, so all three animators share one 1200 ms
        // cycle.
        ao.setDuration(1200);
        ao.playTogether(scaleX, scaleY, objectAnimator);
        ao.start();
    }

    /**
     * Builds a 4dp × 12dp filled bar whose 50dp radius is larger than half of either side, so both
     * ends come out fully rounded.
     */
    private GradientDrawable createRecommendDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        drawable.setSize(ScreenUtils.dp2px(mContext, 4), ScreenUtils.dp2px(mContext, 12));
        return drawable;
    }


    @Override
    public void loadSmartPresenterData() {
        loadWishStatus();
        loadWishData(mPresenter.mIsRefresh);
    }


    /**
     * 加载心愿状态
     */
    private void loadWishStatus() {
        // The answer arrives in resultFindUserIdByWishId or resultFindUserIdByWishIdError, and
        // either one drives loadMyWishStatus.
        mPresenter.findUserIdByWish(UserInfoHelp.get().getUserId());
        mPresenter.loadWishCount();
    }


    @Override
    public void onResume() {
        // Runs on every resume: it logs exposure, rechecks the invite prize and redraws the dot,
        // so a flag cleared on another screen is reflected here on return.
        super.onResume();
        UMengHelp.onDefaultMapEvent("SY_exposure");
        mPresenter.checkInvitePrize();
        showNewWishNotificationRed();
    }


    /**
     * Builds the radar animation on first use. true starts it and false pauses it, so a user
     * without a wish sees the stopped radar images held still.
     */
    private void loadRadarAnim(boolean isStartAnim) {

        if (mRadarAnimSet == null) {
            mRadarAnimSet = new AnimatorSet();

            // A linear 0→360 rotation that repeats forever turns the radar once every 1200 ms.
            ObjectAnimator aivRadarAnim = ObjectAnimator.ofFloat(mAivRadar, "rotation", 0.0F, 360);
            aivRadarAnim.setInterpolator(new LinearInterpolator());
            aivRadarAnim.setRepeatCount(ValueAnimator.INFINITE);

            // Starts and ends at 1.00 so repeats join smoothly.
            ObjectAnimator oaAivStartAlpha = ObjectAnimator.ofFloat(mAivRadarStart, "alpha",
                    1.00F, 0.95F, 0.90F, 0.85F, 0.80F, 0.85F, 0.90F, 0.95F, 1.00F);
            oaAivStartAlpha.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator aivRadarScaleXAnim = ObjectAnimator.ofFloat(mAivRadarStart, "scaleX",
                    1.00F, 0.98F, 0.96F, 0.94F, 0.96F, 0.98F, 1.00F);
            aivRadarScaleXAnim.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator aivRadarScaleYAnim = ObjectAnimator.ofFloat(mAivRadarStart, "scaleY",
                    1.00F, 0.98F, 0.96F, 0.94F, 0.96F, 0.98F, 1.00F);
            aivRadarScaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

            mRadarAnimSet.playTogether(aivRadarAnim, oaAivStartAlpha, aivRadarScaleXAnim, aivRadarScaleYAnim);
            mRadarAnimSet.setDuration(1200);
            mRadarAnimSet.setInterpolator(new LinearInterpolator());
        }
        if (isStartAnim) {
            mRadarAnimSet.start();
        } else {
            mRadarAnimSet.pause();
        }
    }


    /**
     * 设置心愿的数量
     *
     * @param count 心愿数
     */
    private void setWishCountText(int count) {
        // The string concatenation turns the count into text, e.g. 7 becomes "7", so the int is
        // never taken for a resource id.
        UIUtils.setText(mAtvWishCount, "" + count);
    }

    /**
     * Renders the given view to a bitmap on a black background and shares it. The loading view
     * shown here is dismissed by mUmShareListener on success, error or cancel.
     */
    private void shareInviteResult(View view, SHARE_MEDIA type) {
        showLoadingView();
        Bitmap bitmap = UIUtils.viewToBitmap(view, R.color.colorBlack);
        mViewModel.shareImage(type, UMengHelp.createImage(bitmap), mUmShareListener);
    }

    @Override
    protected void initEvent() {
        // Registered here and removed in onDestroy, so IM red messages stop reaching this fragment
        // once it is destroyed.
        TencentHelp.getDefault().addOnTencentIMCallback(mOnTencentCallback);
        mVpContent.addOnPageChangeListener(mOnPageChangeListener);
        mAivInvitePrize.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                UMengHelp.onDefaultMapEvent("YQ_YJ");
                // The invite page URL carries the user's sid as a query parameter.
                String url = WebHelp.createH5Url(IApiService.H5.INVITE_PRIZE, "sid", UserInfoHelp.get().getSid());
                ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(url, 0));
            }
        });
        // Holds only until the first wish-status result: loadMyWishStatus replaces this listener.
        mAivSendWish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // 跳转到发布心愿页面
                startActivityForResultToSendWish();
            }
        });
        mTabAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                if (mVpContent != null) {
                    // false switches pages without a smooth scroll; mOnPageChangeListener then
                    // moves the tab highlight.
                    mVpContent.setCurrentItem(position, false);
                }
            }
        });
        mAivWishToday.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Opens the wish-to-know web page and clears the flag. The dot hides when onResume
                // runs on return from that page.
                ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(DataUtils.getResString(cn.obrilia.comm.R.string.wish_to_know), IApiService.H5.WISH_TO_KNOW, 0));
                // 点击了许愿提醒
                putNewWishNotification(false);
            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    // Presenter Callback
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void resultWishTab(List<WishTabBean> wishTab) {
        // Replaces the tab list in place, because the adapter was built on this same list object.
        mTabData.clear();
        mTabData.addAll(wishTab);
        mTabAdapter.notifyDataSetChanged();
        initPager();
    }


    /**
     * 初始化Vp
     */
    private void initPager() {

        // One request bean per tab. contentType comes from the tab's type, while page, age range,
        // sex and size come from mRequestBean, so the filter must be applied before tabs load.
        for (int i = 0; i < mTabData.size(); i++) {
            RequestRecommendWishBean requestBean = new RequestRecommendWishBean();
            requestBean.contentType = mTabData.get(i).getType();
            requestBean.page = mRequestBean.page;
            requestBean.queryEndAge = mRequestBean.queryEndAge;
            requestBean.queryStartAge = mRequestBean.queryStartAge;
            requestBean.sex = mRequestBean.sex;
            requestBean.size = mRequestBean.size;
            Object object = ARouterIntent.buildPath("/matching/fragment/home/content").withParcelable("key_parcelable_info", requestBean).navigation();
            // Results that are not HomeContentFragment are not added, so mFragments then has fewer
            // entries than mTabData.
            if (object instanceof HomeContentFragment) {
                HomeContentFragment homeContentFragment = (HomeContentFragment) object;
                mFragments.add(homeContentFragment);
            }
        }
        // With this behavior only the visible page reaches the resumed state; the others stay
        // started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(mFragments);
            }
        };

        // A limit equal to the page count keeps every page alive, e.g. 4 tabs gives a limit of 4,
        // so swiping back does not rebuild a page.
        mVpContent.setOffscreenPageLimit(DataUtils.getListSize(mFragments));
        mVpContent.setAdapter(adapter);

    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step when the user swipes the pager.
            if (mTabAdapter != null) {
                mTabAdapter.selectorTab(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void resultWishFilterData(List<WishFilterBean> wishFilterData) {
        mWishFilterData.clear();
        // The filter entry is shown even when no filter data came back.
        mAtvFilter.setVisibility(View.VISIBLE);
        if (DataUtils.isNotEmptyList(wishFilterData)) {
            for (WishFilterBean filterBean : wishFilterData) {
                if (filterBean.type == 1) {
                    for (WishFilterBean.Child childEntity : filterBean.childData) {
                        if (childEntity.isCheck) {
                            mRequestBean.sex = childEntity.childType == 0 ? null : childEntity.childType;
                            break;
                        }
                    }
                } else if (filterBean.type == 2) {
                    for (WishFilterBean.Child childEntity : filterBean.childData) {
                        if (childEntity.isCheck) {
                            mRequestBean.queryStartAge = childEntity.childType == 0 ? null : childEntity.min;
                            mRequestBean.queryEndAge = childEntity.childType == 0 ? null : childEntity.max;
                            break;
                        }
                    }
                } else if (filterBean.type == 3) {
                    for (WishFilterBean.Child childEntity : filterBean.childData) {
                        if (childEntity.isCheck) {
                            mRequestBean.contentType = childEntity.childType == 0 ? null : childEntity.childType;
                            break;
                        }
                    }
                }
            }

            // The groups are stored only when the list is non-empty; otherwise the filter screen
            // receives an empty list.
            mWishFilterData.addAll(wishFilterData);
        }
        mAtvFilter.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                UMengHelp.onDefaultMapEvent("SY_filter");
                // 跳转到心愿筛选页面
                Postcard postcard = ARouterIntent.buildPath("/matching/activity/wish/filter")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withParcelableArrayList("key_parcelable_info", (ArrayList<WishFilterBean>) mWishFilterData);
                ARouterIntent.startActivityForResult(HomeFragment1.this, postcard, REQUEST_CODE_FILTER_WISH);
            }
        });
        // Tabs are requested only after the filter has been copied into mRequestBean, so initPager
        // seeds every page with it.
        mPresenter.loadWishTab();
        loadWishStatus();
    }

    @Override
    public void resultWishCount(int wishCount) {
        setWishCountText(wishCount);
    }

    @Override
    public void resultHomeImageContents(List<HomeBgConfigBean> homeBgConfigBeans, String wishId) {
        // Picks the first config whose type matches: type 4 when there is no wish id, type 5 when
        // there is one. The return stops at that first match, and if nothing matches the images
        // are left as they were.
        if (DataUtils.isNotEmptyList(homeBgConfigBeans)) {
            for (HomeBgConfigBean bgConfigBean : homeBgConfigBeans) {
                if ((DataUtils.isEmpty(wishId) && bgConfigBean.type == 4) || (!DataUtils.isEmpty(wishId) && bgConfigBean.type == 5)) {
                    GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bgConfigBean.imageUrl), mAivSendWish, R.color.colorFF111321);
                    GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bgConfigBean.littleImage), mAivWishToday, R.color.colorFF111321);
                    return;
                }
            }
        }
    }

    @Override
    public void resultFindUserIdByWishId(WishWallBean wishInfo) {
        // 获取心愿成功 初始化为关闭心愿ID 让用户关闭
        loadMyWishStatus(wishInfo);
    }

    @Override
    public void resultFindUserIdByWishIdError() {
        // 无心愿
        loadMyWishStatus(null);
    }

    @Override
    public void resultInvitePrize(boolean isShow) {
        mAivInvitePrize.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultCloseWish() {
        // Re-querying status after a close leads to the error or empty path, which switches the
        // radar to its stopped state.
        showToast(R.string.close_wish_succeed);
        mPresenter.findUserIdByWish(UserInfoHelp.get().getUserId());
    }


    ///////////////////////////////////////////////////////////////////////////
    // Listener
    ///////////////////////////////////////////////////////////////////////////

    private final TencentHelp.OnTencentIMCallback mOnTencentCallback = new TencentHelp.OnTencentIMCallback() {
        @Override
        public void onNewRedMessage(V2TIMMessage msg, V2NewRedMessage redBean) {
            // Sets the stored flag first and then redraws, so the dot and the preference agree.
            if (V2NewRedMessage.isWishNotification(redBean)) {
                // 收到心愿提醒消息
                putNewWishNotification(true);
                showNewWishNotificationRed();
            }
        }
    };

    private final UMShareListener mUmShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingView();
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissLoadingView();
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissLoadingView();
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissLoadingView();
        }
    };

    /**
     * null means the user has no open wish. Both radar views are made visible, the running or
     * stopped images are chosen, and the animation runs only when there is a wish.
     */
    private void loadMyWishStatus(WishWallBean infoEntity) {
        boolean hasWish = !DataUtils.isNull(infoEntity);
        mAivRadarStart.setVisibility(View.VISIBLE);
        mAivRadar.setVisibility(View.VISIBLE);
        if (hasWish) {
            UIUtils.setImageRes(mAivRadar, R.mipmap.icon_home_radar_background);
            UIUtils.setImageRes(mAivRadarStart, R.mipmap.icon_home_radar_start);
        } else {
            UIUtils.setImageRes(mAivRadar, R.mipmap.icon_home_radar_stop_background);
            UIUtils.setImageRes(mAivRadarStart, R.mipmap.icon_home_radar_stop);
        }
        loadRadarAnim(hasWish);

        String wishId;
        // With no wish, or a wish without an id, the id is "", which makes resultHomeImageContents
        // pick the type 4 images.
        if (infoEntity != null && !DataUtils.isEmpty(infoEntity.wishId)) {
            wishId = infoEntity.wishId;
        } else {
            wishId = "";
        }

        mPresenter.loadHomeImageContents(wishId);
        // Replaces any earlier listener. It captures this call's hasWish and wishId, so a tap acts
        // on the latest status result.
        mAivSendWish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                Map<String, Object> param = new HashMap<>();
                param.put("way", hasWish ? "关闭心愿" : "发布心愿");
                UMengHelp.onDefaultMapEvent("SY_wishrelease", param);
                if (hasWish) {
                    // When the don't-remind preference is true, the wish is closed at once;
                    // otherwise the dialog asks first and closes only on confirm.
                    boolean was = SharedPreferencesHelp.create().getBoolean("key_close_wish_not_remind", false);
                    if (was) {
                        // 直接关闭心愿
                        mPresenter.getCloseWish(wishId);
                    } else {
                        CloseWishDialog closeWishDialog = new CloseWishDialog(mContext);
                        closeWishDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                            @Override
                            public void onClickSureView(View view) {
                                mPresenter.getCloseWish(wishId);
                                closeWishDialog.dismiss();
                            }
                        });
                        closeWishDialog.show();
                    }
                } else {
                    // 跳转到发布心愿页面
                    startActivityForResultToSendWish();
                }
            }
        });
    }

    /**
     * Logs the publish event, then opens the release screen for a result. CLEAR_TOP|SINGLE_TOP
     * reuses an existing instance instead of stacking a new one.
     */
    private void startActivityForResultToSendWish() {
        Map<String, Object> param = new HashMap<>();
        param.put("way", "首页心愿发布");
        UMengHelp.onCurTimeEvent("SY_xinyuanfa", param);
        ARouterIntent.startActivityForResult(HomeFragment1.this, ARouterIntent.buildPath("/matching/activity/release/wish").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), REQUEST_CODE_SEND_WISH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent addData) {
        super.onActivityResult(requestCode, resultCode, addData);
        LogUtils.w("onActivityResult------", "我收到回调了" + resultCode + "---" + requestCode);
        // Only RESULT_OK is handled; cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FILTER_WISH && addData != null) {
                // 筛选心愿
                ArrayList<WishFilterBean> originalData = addData.getParcelableArrayListExtra("key_parcelable_info");
                mWishFilterData.clear();
                if (DataUtils.isNotEmptyList(originalData)) {
                    mWishFilterData.addAll(originalData);
                }
                // Same mapping as resultWishFilterData; groups with no checked child are skipped,
                // so their earlier value in mRequestBean stays.
                for (WishFilterBean filterBean : mWishFilterData) {
                    WishFilterBean.Child filterEntity = getSelectorChildEntity(filterBean);
                    if (filterEntity == null) {
                        continue;
                    }
                    if (filterBean.type == 1) {
                        mRequestBean.sex = filterEntity.childType == 0 ? null : filterEntity.childType;
                    } else if (filterBean.type == 2) {
                        mRequestBean.queryStartAge = filterEntity.childType == 0 ? null : filterEntity.min;
                        mRequestBean.queryEndAge = filterEntity.childType == 0 ? null : filterEntity.max;
                    } else if (filterBean.type == 3) {
                        mRequestBean.contentType = filterEntity.childType == 0 ? null : filterEntity.childType;
                    }
                }
                // Only the visible page gets the new request; the other pages keep the bean they
                // were built with.
                HomeContentFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.updateRequestEntity(mRequestBean);
                }
                // Resets the presenter's paging before the forced reload of the current page.
                mPresenter.restRefresh();
                loadWishData(true);
            } else if (requestCode == REQUEST_CODE_SEND_WISH) {
                // 发布心愿
                mPresenter.findUserIdByWish(UserInfoHelp.get().getUserId());
            }
        }
    }

    /**
     * Returns the page at the pager's current index, or null when the list is empty, the index is
     * out of range or the cast fails, because any exception is caught. Callers only need a null
     * check.
     */
    public HomeContentFragment getCurrentFragment() {
        HomeContentFragment content = null;
        try {
            content = (HomeContentFragment) mFragments.get(mVpContent.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Does nothing while no page exists yet, e.g. before resultWishTab has built the pager.
     */
    private void loadWishData(boolean isRefresh) {
        HomeContentFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.loadData(isRefresh);
        }
    }

    /**
     * Returns the first checked child, or null when none is checked. A null group or child list
     * throws inside the try and also yields null.
     */
    public WishFilterBean.Child getSelectorChildEntity(WishFilterBean data) {
        WishFilterBean.Child child = null;
        try {
            for (WishFilterBean.Child childEntity : data.childData) {
                if (childEntity.isCheck) {
                    child = childEntity;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return child;
    }

    /**
     * These codes tell onActivityResult which screen returned.
     */
    private static final int REQUEST_CODE_FILTER_WISH = 1023;
    private static final int REQUEST_CODE_SEND_WISH = 12356;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVpContent != null) {
            // Unregisters both listeners so no callbacks reach views of a destroyed fragment.
            mVpContent.removeOnPageChangeListener(mOnPageChangeListener);
        }
        TencentHelp.getDefault().removeTencentIMCallback(mOnTencentCallback);
    }

    @Override
    protected void initStatusBar() {
    }
}
