/*
 * Drives a home screen that stacks a collapsible header of shortcut buttons above a pager of
 * wish-wall lists, with one page per wish type read from a bundled JSON asset. The presenter
 * fetches the bulletin board, the home config, the button background images and the fast-match
 * count, and reports back through the result methods, which fill the banner, wire the group-chat
 * buttons and repaint the shortcut icons. App bar offsets fade the expanded header against a
 * compact toolbar, and each change in that toolbar's visibility starts or ends a timing of how
 * long the wish wall is viewed. Pull to refresh and load more are forwarded to the selected page,
 * and every page except the first loads the first time it is selected. A weakly held main-thread
 * handler cycles the wish status text once a second while the user has a wish in progress.
 */
package cn.obrilia.matching.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.bean.CloseWishEvent;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.HomePagerConfigBean;
import cn.obrilia.comm.bean.OptDataBean;
import cn.obrilia.comm.bean.RefreshWishEvent;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.bean.WishTypeBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.listener.AppBarStateChangeListener;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.WrapContentLinearLayoutManager;
import cn.obrilia.comm.weight.dialog.GroupChatOpenDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.BoardBannerAdapter;
import cn.obrilia.matching.adapter.WishTypeAdapter;
import cn.obrilia.matching.contract.HomeNewContract;
import cn.obrilia.matching.dialog.FilterSexDialogFragment;
import cn.obrilia.matching.presenter.HomeNewPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.stx.xhb.androidx.XBanner;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData and initEvent depend on the views bound in initView, and initEvent also needs
 * mTypeAdapter, which initData creates, so these hooks must run in that order.
 */
public class HomeNewFragment extends BaseFragment<HomeNewPresenter> implements HomeNewContract.View, OnRefreshLoadMoreListener {
    private static final String TAG = "HomeNewFragment";

    // 圆角
    public static final int IMG_CORNER = 18;
    /**
     * Corner radii in dp, converted to pixels with dp2px at each use; IMG_CORNER rounds the large
     * shortcut images and IMG_OPT_CORNER the small compact ones.
     */
    public static final int IMG_OPT_CORNER = 28;
    // 希望的头部标题循环消息
    private MyHandler mMyHandler;
    /**
     * MSG_WISHING is the only what value the handler acts on, and each one schedules the next one
     * second later.
     */
    public static final int MSG_WISHING = 1;
    public static final int MSG_PUBLISH = 2;

    private ViewPager mVpContent;
    /**
     * mHeadExt fades out while mToolbar fades in as the app bar collapses; see
     * mOffsetChangedListener.
     */
    private ConstraintLayout mHeadExt; // 头部可伸缩
    private ConstraintLayout mHeadClFlod; // 头部始终显示
    private ImageView mIvFilter;
    private ImageView mIvFire;
    private ImageView mIvMatching;
    /**
     * Both count labels are filled by updateMatchingCount from the stored matching count.
     */
    private TextView mTvMatchingCount; // 快速匹配次数

    private ImageView mIvGroupChat; // 群聊
    private Banner mBanner; // 公告栏
    private ImageView mIvTreeHole; // 树洞
    private ImageView mIvWish; // 心愿

    private ImageView mIvLogo;
    private ImageView mIvGoDefault;
    private Toolbar mToolbar;
    private ImageView mIvOptWish; // 优化后的 心愿按钮
    private ImageView mIvOptTreeHole; // 优化后的树洞按钮
    private ImageView mIvOptMatching; // 优化后的 快速配对
    private ImageView mIvOptGroupChat; // 优化后的 群聊
    private TextView mTvOptMatchingCount; // 优化后的 快速匹配次数
    private TextView mTvWishState; // 心愿状态

    private TextView mTvWishDesc; // 心愿描述

    /**
     * initWish keeps these three views mutually exclusive: the two publish texts show when the
     * user has no wish, and only the wishing text shows when one is in progress.
     */
    private TextView mTvOptPublish;
    private TextView mTvOptPublishSub;

    private TextView mTvOptWishing;

    private RecyclerView mRvType;
    private WishTypeAdapter mTypeAdapter;
    /**
     * Backing list of mTypeAdapter, so it is filled in place by initTab and never reassigned after
     * initData.
     */
    private List<WishTypeBean> mTypeData;


    /**
     * Index i holds the page for the wish type at mTypeData index i; null until initTab gets past
     * its parsing step.
     */
    private List<WishWallContentFragment> mFragments;
    /**
     * initTab puts false for every page and then true for page 0; onPageSelected flips a page to
     * true after triggering its first refresh.
     */
    private SparseBooleanArray mWishWallFragmentInit; // 对应的心愿墙fragment 是否有初始化过，即是否有加载过数据
    private int mCurFragmentPosition; // 当前选中的fragment position
    /**
     * Reset to 1 by initWish and increased by every handler message; its value mod 3 picks one of
     * three status texts.
     */
    private int mWishingCount = 1; // 折叠状态下，显示正在心愿提交中，给用户一个动画的提示

    // 公告栏相关
    private XBanner mXBanner;
    /**
     * Passed to mXBanner as its data; resultBulletinBoard replaces its contents in place.
     */
    private List<BulletinBoardBean> mBoardList;
    private BoardBannerAdapter mBoardBannerAdapter;// 公告栏适配器
    // 优化后的 停留时间
    private long mWishWallStartTime; // 心愿墙的开始浏览时间

    // 最外层的折叠layout监听
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            LogUtils.d("state: " + state.name());
            // Only the fully expanded and fully collapsed states post an event, both with code 5
            // and a flag that is true when collapsed; intermediate states post nothing.
            if (state == State.EXPANDED) {
                //展开状态
                mViewModel.postEventBus(EventMainMessageBean.create(null, 5, false));
            } else if (state == State.COLLAPSED) {
                //折叠状态
                mViewModel.postEventBus(EventMainMessageBean.create(null, 5, true));
            }
        }
    };

    /**
     * 折叠监听，控制折叠状态下toolbar的显示与隐藏
     */
    private final AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            //此处可以监听到Scrolling View的滚动
            final int offset = Math.abs(verticalOffset);

            final int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Fraction of the header scrolled away, e.g. a scroll range of 300 px and
            // verticalOffset -210 give offset 210 and 0.7, so the header alpha is 0.3 and the
            // toolbar alpha 0.7.
            float gonePercent = offset / (float) totalScrollRange;

            // mToolbar 是优化版的收缩块，收缩过程中不显示
            mHeadExt.setAlpha(1 - gonePercent);
            mToolbar.setAlpha(gonePercent);
            // The toolbar becomes visible only once more than half of the range is collapsed;
            // exactly 0.5 keeps it gone. This visibility switch is what the wish-wall timing
            // listener in initEvent watches.
            if (gonePercent <= 0.5) {
                mToolbar.setVisibility(View.GONE);
            } else {
                mToolbar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected HomeNewPresenter createPresenter() {
        return new HomeNewPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        // Registered first so onCloseWishEvent and onRefreshWish receive events on the main
        // thread; onDestroy unregisters.
        registerEventBus();

        mVpContent = (ViewPager) findViewById(R.id.vp_content);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mHeadClFlod = (ConstraintLayout) findViewById(R.id.cl_head_flod);
        mHeadExt = (ConstraintLayout) findViewById(R.id.cl_head_ext);
        mIvFilter = (ImageView) findViewById(R.id.iv_filter);
        mIvFire = (ImageView) findViewById(R.id.riv_fire);
        mIvMatching = (ImageView) findViewById(R.id.iv_matching);
        mTvMatchingCount = (TextView) findViewById(R.id.tv_matching_count);
        mIvGroupChat = (ImageView) findViewById(R.id.iv_group_chat);
        mBanner = (Banner) findViewById(R.id.banner);
        mIvTreeHole = (ImageView) findViewById(R.id.iv_tree_hole);
        mIvWish = (ImageView) findViewById(R.id.iv_wish);

        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mIvGoDefault = (ImageView) findViewById(R.id.iv_go_default);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mTvWishState = (TextView) findViewById(R.id.tv_wish_state);
        mTvWishDesc = (TextView) findViewById(R.id.tv_wish_desc);
        mIvOptWish = (ImageView) findViewById(R.id.iv_opt_wish);
        mIvOptTreeHole = (ImageView) findViewById(R.id.iv_opt_tree_hole);
        mIvOptMatching = (ImageView) findViewById(R.id.iv_opt_matching);
        mIvOptGroupChat = (ImageView) findViewById(R.id.iv_opt_group_chat);
        mTvOptMatchingCount = (TextView) findViewById(R.id.tv_opt_matching_count);
        mTvOptPublish = (TextView) findViewById(R.id.tv_opt_publish);
        mTvOptPublishSub = (TextView) findViewById(R.id.tv_opt_publish_sub);
        mTvOptWishing = (TextView) findViewById(R.id.tv_opt_wishing);
        mRvType = (RecyclerView) findViewById(R.id.rv_type);
        // Horizontal, non-reversed strip of wish-type tabs.
        mRvType.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mXBanner = (XBanner) findViewById(R.id.xbanner);
    }

    @Override
    protected void initData() {
        // The handler must exist before initWish at the end of this method, which sends to it.
        mMyHandler = new MyHandler(Looper.getMainLooper(), this);
        mTypeData = new ArrayList<>();
        mTypeAdapter = new WishTypeAdapter(mContext, mTypeData);
        mRvType.setAdapter(mTypeAdapter);

        // Created before initTab runs from the asset callback, since initTab writes an entry for
        // every page.
        mWishWallFragmentInit = new SparseBooleanArray();


        // Tabs and pages are built only when the asset content is delivered to this callback;
        // until then mFragments is null.
        AssetsHelp.get().asyncLoadBufferContent("wish_type_content.json", new AssetsHelp.OnAssetsCallback() {
            @Override
            public void onBufferSucceed(String content) {
                initTab(content);
            }
        });

        // Results arrive later through resultBulletinBoard and resultFastMatchingTimes.
        mPresenter.getBulletinBoard();// 获取公告栏
        // 查询匹配次数
        mPresenter.getFastMatchingTimes(UserInfoHelp.get().getUserId());

        // 初始化心愿
        initWish();

        // initBanner creates mBoardList, which resultBulletinBoard writes into, so it has to have
        // run before that result is delivered.
        initBanner();
    }

    @Override
    protected void initEvent() {
        // pager的监听
        mVpContent.addOnPageChangeListener(mPagerChangeListener);
        // Selecting a tab only moves the pager; onPageSelected then highlights the tab and loads
        // the page if needed.
        mTypeAdapter.setOnRVItemClickListener((view, position) -> mVpContent.setCurrentItem(position));

        // The offset listener fades the header and toolbar; the state listener posts the collapse
        // events.
        mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        mAppBarLayout.addOnOffsetChangedListener(mAppBarStateChangeListener);

        // Enlarges the filter icon's touch target by 10 dp on each side.
        ClickUtils.expandClickArea(mIvFilter, ConvertUtils.dp2px(10));

        // 筛选
        mIvFilter.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                LogUtils.i("点击筛选");
                // No dialog is shown when the fragment has no fragment manager.
                if (getFragmentManager() == null) {
                    return;
                }
                new FilterSexDialogFragment(mContext).show();
            }
        });
        // 优化后的 树洞
        mIvOptTreeHole.setOnClickListener(v -> toTreeHole());
        mIvLogo.setOnClickListener(v -> {
            LogUtils.i("点击logo");
        });
        mIvGoDefault.setOnClickListener(v -> {
            LogUtils.d("点击展开按钮");
            // Expands the header and scrolls every page back to its top.
            mAppBarLayout.setExpanded(true);

            if (mFragments != null) {
                for (WishWallContentFragment fragment : mFragments) {
                    fragment.backTop();
                }
            }
        });
        mIvFire.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                UMengHelp.onEvent("Click-fire");
                // 快速火热匹配
                ARouter.getInstance().build("/matching/activity/home/card")
                        .withInt("type", 0)// 快速匹配
                        .navigation();
            }
        });

        // This fragment handles refresh and load-more itself and forwards both to the current
        // page.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mIvWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPublishWish();
            }
        });
        mIvOptWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPublishWish();
            }
        });
        mIvTreeHole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTreeHole();
            }
        });

        mIvMatching.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                toMatching();
            }
        });
        mIvOptMatching.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                toMatching();
            }
        });


        // The tag holds the last seen visibility as an Integer; seeding it now keeps the first
        // layout pass from counting as a change.
        mToolbar.setTag(mToolbar.getVisibility());
        // 对心愿墙界面 停留时间 的统计
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int newVisable = mToolbar.getVisibility();
                final int oldVisable = (int) mToolbar.getTag();
                // Runs on every layout pass but acts only when visibility differs from the tag.
                // VISIBLE stamps the start time, GONE reports the time since that stamp, and a
                // change to INVISIBLE only updates the tag.
                if (oldVisable != newVisable) {
                    mToolbar.setTag(mToolbar.getVisibility());
                    if (mToolbar.getVisibility() == View.VISIBLE) {
                        // 进入心愿墙界面
                        mWishWallStartTime = System.currentTimeMillis();
                    } else if (mToolbar.getVisibility() == View.GONE) {
                        // 退出心愿墙界面
                        UMengHelp.onDurationEvent("Xinyuan_xyqlbtime", mWishWallStartTime);
                    }
                }
            }
        });

    }

    /**
     * 初始化tab
     */
    private void initTab(String content) {
        // Any failure, such as unparseable content, is caught and printed; a failure before
        // mFragments is assigned leaves the pager without an adapter.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<WishTypeBean>>() {
            }.getType();

            // 心愿类型
            mTypeData.addAll(gson.fromJson(content, type));
            mTypeAdapter.notifyDataSetChanged();

            for (WishTypeBean bean : mTypeData) {
                LogUtils.w("onBufferSucceed--", bean.toString() + "---");
            }

            mFragments = new ArrayList<>();
            for (int i = 0; i < mTypeData.size(); i++) {
                // Each page is built through the router with its wish type as the argument
                // key_wish_type.
                WishWallContentFragment fragment = (WishWallContentFragment) ARouterIntent.getFragment(
                        "/matching/fragment/wish/wall/content", "key_wish_type", mTypeData.get(i).wishType);
                // Registers an empty scroll listener, so page scroll positions are ignored here.
                fragment.setOnScrollListener(new WishWallContentFragment.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(int top) {
                    }
                });
                mFragments.add(fragment);
                // Pages start unloaded so their first selection triggers a refresh.
                mWishWallFragmentInit.put(i, false);
            }
            // Only the visible page reaches the resumed state; the others stay started.
            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return DataUtils.getListSize(mFragments);
                }
            };

            // A limit equal to the page count keeps every page alive once created, e.g. with five
            // types all five lists keep their loaded data across tab switches.
            mVpContent.setOffscreenPageLimit(pagerAdapter.getCount());
            mVpContent.setAdapter(pagerAdapter);

            // Page 0 is shown first, so it is marked as loaded and loads once the pager has made
            // its pages on its next layout. This matches mCurFragmentPosition, which is set to 0
            // below.
            mVpContent.post(() -> mFragments.get(0).onRefresh(mRefreshLayout));
            mWishWallFragmentInit.put(0, true);
            mCurFragmentPosition = 0; // pager初始化后，默认显示为0
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBanner() {
        mBoardList = new ArrayList<>();

        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The model is the BulletinBoardBean from mBoardList at this position; its
                // resource path goes through QiuNiuManger.getUrlPath, with a placeholder image
                // while loading.
                BulletinBoardBean bean = (BulletinBoardBean) model;
                GlideManger.get().loadImage(
                        QiuNiuManger.getUrlPath(bean.resource),
                        (ImageView) view,
                        R.mipmap.icon_home_banner_placeholder);
            }
        });


        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                UMengHelp.onEvent("click-banner");
                // 公告栏条目点击
                BulletinBoardBean bean = (BulletinBoardBean) model;
                // Type selects the target: 0 topic detail with an analytics event, 1 circle
                // details, 2 and 3 a web page (case 2 has no break and falls into case 3), 4 a
                // group chat room, 5 the user's profile via clickUserHead; other types do nothing.
                switch (bean.type) {
                    case 0: { // 话题
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", bean.skipId);
                        params.put("Entrance", "社区banner");
                        UMengHelp.onDefaultMapEvent("HuaTi_Click", params);

                        ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", bean.skipId);
                        break;
                    }
                    case 1: { // 圈子
                        mViewModel.startActivityToCommunityDetails(bean.skipId);
                        break;
                    }
                    case 2: { // H5
                    }
                    case 3: { // H5
                        // Without a URL the click is logged and nothing opens.
                        if (TextUtils.isEmpty(bean.skipUrl)) {
                            LogUtils.e("H5 url is null");
                            return;
                        }

                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean",
                                new WebInfoBean(bean.desc, bean.skipUrl, 0));
                        break;
                    }
                    case 4: { // 群组id
                        ARouterActivity.startActivityToGroupChatRoom(bean.skipId, "公告栏");
                        break;
                    }
                    case 5: { // 用户id
                        CommunityUtils.clickUserHead(bean.skipId);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Loads the bundled shortcut images with the large corner radius and fills both count labels
     * with a fixed count of 10 through the match hint string.
     */
    private void initPics() {
        GlideManger.get().loadRoundImage(R.mipmap.icon_home_tree_hole, mIvTreeHole, ConvertUtils.dp2px(IMG_CORNER));
        GlideManger.get().loadRoundImage(R.mipmap.icon_home_matching, mIvMatching, ConvertUtils.dp2px(IMG_CORNER));
        GlideManger.get().loadRoundImage(R.mipmap.icon_home_group_chat, mIvGroupChat, ConvertUtils.dp2px(IMG_CORNER));
        GlideManger.get().loadRoundImage(R.mipmap.icon_home_wish, mIvWish, ConvertUtils.dp2px(IMG_CORNER));

        final int count = 10;
        UIUtils.setText(mTvMatchingCount, R.string.txt_match_hint, count);
        UIUtils.setText(mTvOptMatchingCount, R.string.txt_match_hint, count);
    }

    private void toGroupChat(HomePagerConfigBean.GroupChat groupConfigVO) {
        LogUtils.i("点击群聊");
        // Current hour of day, compared against the configured opening window.
        final int hour = DateUtils.getNewHour();
        boolean auth = false;
        // A window of 0 to 0 means always open. Otherwise the hour must be in [startTime,
        // endTime): with 9 and 22, hour 21 opens the chat and hour 22 shows the closed dialog. The
        // check does not wrap past midnight, so with 22 and 2 no hour passes.
        if (groupConfigVO.startTime == 0 && groupConfigVO.endTime == 0) {
            auth = true;
        } else {
            if (hour >= groupConfigVO.startTime && hour < groupConfigVO.endTime) {
                auth = true;
            } else {
                auth = false;
            }
        }
        if (!auth) {
            // 不在 营业时间
            new GroupChatOpenDialog(mContext).show();
        } else {
            // A configured group id opens that room directly; otherwise the group list opens.
            if (!TextUtils.isEmpty(groupConfigVO.groupId)) {
                // 直接进群
                ARouterActivity.startActivityToGroupChatRoom(groupConfigVO.groupId);
            } else {
                // 列表
                ARouterIntent.startActivity("/matching/activity/group/chat/list");
            }
        }
    }

    private void toMatching() {
        // 点击匹配
        final int count = SharedPreferencesHelp.getMatchingCount();
        LogUtils.i("点击匹配, matchingCount=" + count);
        // Only a stored count of exactly 0 shows the used-up toast; any other value opens the
        // matching screen and logs an event.
        if (count == 0) {
            // 为0时，显示无匹配次数
            showToast(R.string.the_day_matching_count_used);
        } else {
            // 显示麻将机
            ARouterIntent.startActivity("/matching/activity/line");
            UMengHelp.onEvent("Newhome-page");
        }
    }

    private void toTreeHole() {
        LogUtils.i("点击树洞");
        UMengHelp.onEvent("Tree-hole");
        ARouterIntent.startActivity("/matching/activity/tree/hole/list");
    }

    private void toPublishWish() {
        LogUtils.i("点击发布心愿");
        UMengHelp.onEvent("New-home-pagewish");
        ARouterIntent.startActivity("/matching/activity/publish/wish");
    }

    /**
     * The parameter shadows the field, so one method serves both labels. In myriad matching mode
     * the hint is set without a count; otherwise the stored count is formatted into it.
     */
    private void updateMatchingCount(TextView mTvMatchingCount) {
        if (SharedPreferencesHelp.isMyriadMatching()) {
            UIUtils.setText(mTvMatchingCount, R.string.txt_match_hint);
        } else {
            UIUtils.setText(mTvMatchingCount, DataUtils.getResString(R.string.txt_match_hint, SharedPreferencesHelp.getMatchingCount()));
        }
    }

    /**
     * Runs every time the page returns: reloads the home config, redraws both count labels from
     * the stored count and restarts the wish status loop that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMengHelp.onEvent("Goto-shouye");
        UMengHelp.onCurTimeEvent("Xinsy_bgcs");
        mPresenter.loadHomePagerConfig();
        UMengHelp.onPageStart("HomeNewFragment");
        updateMatchingCount(mTvMatchingCount);
        updateMatchingCount(mTvOptMatchingCount);

        // 显示最新的正在心愿状态
        initWish();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelp.onPageEnd("HomeNewFragment");
        // Reports the time since the base class's mCreateTimestamp.
        UMengHelp.onDurationEvent("Xinsy_bgtime", mCreateTimestamp);
        if (mMyHandler != null) {
            // Drops any pending MSG_WISHING so the status loop stops while paused; onResume
            // restarts it through initWish.
            mMyHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
    }


    /**
     * Each config section is optional and handled only when present.
     */
    @Override
    public void resultHomePagerConfig(HomePagerConfigBean homePagerConfigBean) {
        HomePagerConfigBean.Matching matchingConfigVO = homePagerConfigBean.matchingConfigVO;
        if (homePagerConfigBean.groupConfigVO != null) {
            final HomePagerConfigBean.GroupChat groupConfigVO = homePagerConfigBean.groupConfigVO;

            // The group-chat buttons get listeners only here, so before the first config arrives
            // tapping them does nothing; later configs replace the listener with the newest
            // groupConfigVO.
            mIvOptGroupChat.setOnClickListener(new UMEvent("Newgroupchat", new UMEvent.OnUMClickListener() {
                @Override
                public void onUMClick(View v) {
                    toGroupChat(groupConfigVO);
                }
            }));
            mIvGroupChat.setOnClickListener(new UMEvent("Newgroupchat", new UMEvent.OnUMClickListener() {
                @Override
                public void onUMClick(View v) {
                    toGroupChat(groupConfigVO);
                }
            }));
        }

        HomePagerConfigBean.WishWallConfigVO wishWallConfigVO = homePagerConfigBean.wishWallConfigVO;

        if (homePagerConfigBean.cureConfigVo != null) {
            // Stores the send and receive cure counts from the config in HealerConfigManger.
            HealerConfigManger.get().setCureSendCount(homePagerConfigBean.cureConfigVo.initiativeCureNum);
            HealerConfigManger.get().setCureReceiveCount(homePagerConfigBean.cureConfigVo.passivityCureNum);
        }
        if (HealerConfigManger.get().isDebug() || !HealerConfigManger.get().getBaseUrl().startsWith("https://check")) {
        }

        if (homePagerConfigBean.updateRoleTimeVo != null) {
            TodoManger.get().getRoleList(homePagerConfigBean.updateRoleTimeVo.updateRoleTime);
        }
        if (homePagerConfigBean.updateHomePageTimeVo != null) {
            LogUtils.i("获取首页按钮背景图");
            final long updateTimeRemote = homePagerConfigBean.updateHomePageTimeVo.updateHomePageTime;
            final long updateTimeLocal = SharedPreferencesHelp.create().getLong("key_home_bg_update_time");
            // The stored time decides where backgrounds come from, e.g. remote 1700 against local
            // 1600 fetches remotely with 1700, while equal values load the local copy. Either path
            // ends in resultHomeBgConfig.
            if (updateTimeRemote != updateTimeLocal) {
                LogUtils.i("获取首页背景图远程配置");
                mPresenter.getHomeBgConfig(updateTimeRemote);
            } else {
                LogUtils.i("首页背景图没有更新：updateTimeLocal=" + updateTimeLocal + ", updateTimeRemote=" + updateTimeRemote);
                // 从本地读取
                mPresenter.getHomeBgConfigLocal();
            }
        }

        if (homePagerConfigBean.updateUserStatusVo != null) {
            TodoManger.get().getStatusList(homePagerConfigBean.updateUserStatusVo.updateUserStatusTime);
        }
    }

    @Override
    public void resultHomeBgConfig(List<HomeBgConfigBean> data) {
        // Each config entry repaints the buttons for its type; a null or empty list changes
        // nothing.
        if (!DataUtils.isEmptyList(data)) {
            for (HomeBgConfigBean bean : data) {
                setBtnNetImg(bean);
            }
        }
    }

    @Override
    public void resultBulletinBoard(List<BulletinBoardBean> data) {
        // Replaces the banner content rather than appending, so repeated refreshes do not
        // duplicate entries.
        mBoardList.clear();
        mBoardList.addAll(data);

        mXBanner.setBannerData(mBoardList);
    }

    @Override
    public void resultOptData(List<OptDataBean> data) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogUtils.d("加载更多");
        // With no pages there is nothing to load, so the footer is finished immediately instead of
        // spinning.
        if (DataUtils.isEmptyList(mFragments)) {
            mRefreshLayout.finishLoadMore();
            return;
        }
        // The current page gets the shared refresh layout to load its next page of data.
        mFragments.get(mVpContent.getCurrentItem()).onLoadMore(mRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.d("下拉刷新");
        // 刷新公告栏
        mPresenter.getBulletinBoard();
        // 刷新首页配置
        mPresenter.loadHomePagerConfig();
        // 快速匹配次数
        mPresenter.getFastMatchingTimes(UserInfoHelp.get().getUserId());

        // 刷新 tp的当前View
        if (DataUtils.isEmptyList(mFragments)) {
            mRefreshLayout.finishRefresh();
        } else {
            mFragments.get(mVpContent.getCurrentItem()).onRefresh(mRefreshLayout);
        }
    }

    /**
     * 设置按钮的远程背景图
     */
    private void setBtnNetImg(HomeBgConfigBean bean) {
        // Type 0 sets only the large fire image. Types 1 to 4 set both a large image with
        // IMG_CORNER and a small compact icon with IMG_OPT_CORNER; other types are ignored.
        switch (bean.type) {
            case 0: { // 任务
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.imageUrl), mIvFire, ConvertUtils.dp2px(IMG_CORNER));
                break;
            }
            case 1: { // 匹配
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.imageUrl), mIvMatching, ConvertUtils.dp2px(IMG_CORNER));
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.littleImage), mIvOptMatching, ConvertUtils.dp2px(IMG_OPT_CORNER));
                break;
            }
            case 2: { // 群聊
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.imageUrl), mIvGroupChat, ConvertUtils.dp2px(IMG_CORNER));
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.littleImage), mIvOptGroupChat, ConvertUtils.dp2px(IMG_OPT_CORNER));
                break;
            }
            case 3: { // 树洞
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.imageUrl), mIvTreeHole, ConvertUtils.dp2px(IMG_CORNER));
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.littleImage), mIvOptTreeHole, ConvertUtils.dp2px(IMG_OPT_CORNER));
                break;
            }
            case 4: { // 心愿
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.imageUrl), mIvWish, ConvertUtils.dp2px(IMG_CORNER));
                GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.littleImage), mIvOptWish, ConvertUtils.dp2px(IMG_OPT_CORNER));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the user's current wish and switches the header between the in-progress and publish
     * states; onResume and onCloseWishEvent call it again, so it must tolerate repeats.
     */
    private void initWish() {
        final WishWallBean wishBean = UserInfoHelp.get().getMyWish();
        LogUtils.d(wishBean);
        if (wishBean != null) {
            // Clearing the queue before sending keeps a single loop running no matter how often
            // this runs.
            mMyHandler.removeCallbacksAndMessages(null);
            mWishingCount = 1;
            // The first message raises the count to 2 and shows text 2, then 0, 1, 2 and so on
            // each second.
            mMyHandler.sendEmptyMessage(MSG_WISHING);
            // Shows the wish content in quotes on its own line followed by the in-progress
            // subtitle.
            SpanUtils.with(mTvWishDesc)
                    .appendLine("\"" + wishBean.wishContent + "\"")
                    .append(StringUtils.getString(R.string.txt_home_publish_wishing_sub))
                    .create();
            mTvOptPublish.setVisibility(View.GONE);
            mTvOptPublishSub.setVisibility(View.GONE);
            mTvOptWishing.setVisibility(View.VISIBLE);

        } else {
            mTvOptPublish.setVisibility(View.VISIBLE);
            mTvOptPublishSub.setVisibility(View.VISIBLE);
            mTvOptWishing.setVisibility(View.GONE);
            // Stops the loop and shows the static publish prompt instead.
            mMyHandler.removeCallbacksAndMessages(null);
            UIUtils.setText(mTvWishState, R.string.txt_home_publish_wish);
            SpanUtils.with(mTvWishDesc)
                    .append(StringUtils.getString(R.string.txt_home_publish_wish_sub))
                    .create();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWishEvent(CloseWishEvent event) {
        // 心愿已关闭
        LogUtils.d("关闭心愿成功");
        // Switches the header back to the publish state once the wish is closed.
        initWish();
    }

    @Override
    public void resultFastMatchingTimes(int matchingTimes) {
        // Stores the count first because updateMatchingCount and toMatching read it back from
        // storage.
        SharedPreferencesHelp.putMatchingCount(matchingTimes);
        updateMatchingCount(mTvMatchingCount);
        updateMatchingCount(mTvOptMatchingCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWish(RefreshWishEvent event) {
        LogUtils.i("点击首页刷新按钮，刷新心愿，mCurFragmentPosition=" + mCurFragmentPosition);
        // 刷新当前选中的fragment
        if (!DataUtils.isEmptyList(mFragments)) {
            // Uses mCurFragmentPosition, which onPageSelected and initTab keep equal to the
            // pager's current item.
            mFragments.get(mCurFragmentPosition).onRefresh(mRefreshLayout);
        }
    }

    /**
     * Static with a weak reference so queued delayed messages do not keep the fragment alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<HomeNewFragment> mFragment;

        public MyHandler(Looper looper, HomeNewFragment fragment) {
            super(looper);
            mFragment = new WeakReference<HomeNewFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment is collected the message is dropped and not rescheduled, which
            // ends the loop.
            if (mFragment.get() != null) {
                // The count rises for every message, before what is checked.
                mFragment.get().mWishingCount++;
                switch (msg.what) {
                    case MSG_WISHING: {
                        // Count mod 3 picks the text, e.g. 4 gives text 1 and 5 gives text 2.
                        switch (mFragment.get().mWishingCount % 3) {
                            case 0:
                                UIUtils.setText(mFragment.get().mTvWishState, R.string.txt_home_publish_wishing_0);
                                break;
                            case 1:
                                UIUtils.setText(mFragment.get().mTvWishState, R.string.txt_home_publish_wishing_1);
                                break;
                            case 2:
                                UIUtils.setText(mFragment.get().mTvWishState, R.string.txt_home_publish_wishing_2);
                                break;
                            default:
                                break;
                        }
                        // Schedules the next step one second later; the loop runs until the queue
                        // is cleared.
                        mFragment.get().mMyHandler.sendEmptyMessageDelayed(MSG_WISHING, 1000);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Bound in initView; both app bar listeners are added to it in initEvent.
     */
    private AppBarLayout mAppBarLayout;
    private final ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            mCurFragmentPosition = position;
            mTypeAdapter.selectorTab(position);
            // Missing keys default to true, so only pages that initTab put as false load here, and
            // each loads once.
            if (!mWishWallFragmentInit.get(position, true)) {
                mFragments.get(position).onRefresh(mRefreshLayout);
                mWishWallFragmentInit.put(position, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


}
