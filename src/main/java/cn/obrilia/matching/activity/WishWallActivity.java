/*
 * Runs a wish wall screen: a horizontal strip of wish-type tabs parsed from a bundled JSON asset,
 * each paired with a content page in a ViewPager, above a collapsible panel showing the user's own
 * wish. initData starts two independent paths. The asset callback builds the tabs and pages. The
 * user's wish comes from local storage or the presenter, and only then is config data requested
 * and a background chosen. The screen's pull-to-refresh is forwarded to the page shown, while
 * sending or closing a wish goes through another screen or the presenter, whose callbacks
 * re-enable the panel.
 */
package cn.obrilia.matching.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.bean.WishTypeBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.comm.manger.MyWishWindowsManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.view.ExpandConstraintLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishTypeAdapter;
import cn.obrilia.matching.contract.WishWallContact;
import cn.obrilia.matching.fragment.WishWallContentFragment;
import cn.obrilia.matching.presenter.WishWallPresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WishWallActivity extends BaseWishActivity<WishWallPresenter> implements WishWallContact.View {
    /**
     * Keeps the tab strip in step with swipes; tab clicks drive the pager the other way in
     * initEvent, so tab and page indexes must stay equal. A page loads the first time it is
     * selected; later loads come from the pull.
     */
    private final ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mTypeAdapter.selectorTab(position);
            // SparseBooleanArray.get returns false for a key never put, so a position seen for the
            // first time counts as not loaded.
            if (!mLoadedPages.get(position)) {
                // The flag is set before the refresh call, so a second selection of the same page
                // can never start a second first-load.
                mLoadedPages.put(position, true);
                // Page position indexes mFragments directly because the pager adapter's getItem
                // returns mFragments.get(i).
                mFragments.get(position).onRefresh(mRefreshLayout);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private AppCompatImageView mAivContent;
    private RecyclerView mRvType;
    private AppCompatTextView mAtvWishContent;
    private BaseTextView mBtvClose;
    /**
     * Passed as the request code in startToSendWish and matched, together with RESULT_OK, in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SEND_WISH = 8888;
    private WishTypeAdapter mTypeAdapter;
    private List<WishTypeBean> mTypeData;
    private BaseTextView mBtvSelector;
    private BaseTextView mBtvMatchingCount;
    private KolTextLayout mKtlNameName;
    private AppCompatTextView mAtvMyWish;
    private CircleImageView mCivHead;
    /**
     * Null when the user has no wish or after a close succeeds; WishWallBean.hasWish on this value
     * decides the panel's text, its click action and the background source.
     */
    private WishWallBean mMyWishWallBean;
    /**
     * One list instance for the activity's life: resultWishConfigList clears and refills it, and
     * startToSendWish hands it to the send-wish screen. Until config arrives it is empty, and no
     * random background is loaded.
     */
    private ArrayList<WishConfigBean> mWishConfigData;
    private ExpandConstraintLayout mEclWish;
    private ViewPager mVpContent;
    /**
     * Stays null until initTab has parsed the asset; index i holds the page for tab i and pager
     * item i.
     */
    private List<WishWallContentFragment> mFragments;
    /**
     * Keyed by page position: true once the page has loaded its data.
     */
    private final SparseBooleanArray mLoadedPages = new SparseBooleanArray();

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_wall;
    }

    @Override
    protected WishWallPresenter createPresenter() {
        return new WishWallPresenter(this);
    }

    @Override
    protected void initView() {
        //状态栏高度
        TitleView tvStatusView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(tvStatusView);

        mCivHead = findViewById(R.id.civ_head);
        mBtvSelector = findViewById(R.id.btv_selector);
        mBtvMatchingCount = findViewById(R.id.btv_matching_count);
        mAivContent = findViewById(R.id.aiv_content);
        mEclWish = findViewById(R.id.ecl_wish);
        mBtvClose = findViewById(R.id.btv_close);
        mAtvWishContent = findViewById(R.id.atv_wish_content);
        mKtlNameName = findViewById(R.id.ktl_name);
        mAtvMyWish = findViewById(R.id.atv_my_wish);

        mRvType = findViewById(R.id.rv_type);
        mRvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVpContent = findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        // The panel stays disabled until resultMyWish or resultMyWishError re-enables it, so taps
        // cannot act on a wish state that is not loaded yet.
        mEclWish.setEnabledView(false);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()), mCivHead);

        mWishConfigData = new ArrayList<>();

        mTypeData = new ArrayList<>();
        mTypeAdapter = new WishTypeAdapter(this, mTypeData);
        mRvType.setAdapter(mTypeAdapter);

        // The asset read reports back through a callback, so the tabs and pages are built only
        // inside initTab, independently of the wish loading below.
        AssetsHelp.get().asyncLoadBufferContent("wish_type_content.json", new AssetsHelp.OnAssetsCallback() {
            @Override
            public void onBufferSucceed(String content) {
                initTab(content);
            }
        });
        // 如果本地有数据就使用本地数据
        WishWallBean wishWallBean = UserInfoHelp.get().getMyWish();
        if (wishWallBean == null) {
            //没有数据就从网络加载
            mPresenter.loadMyWish();
        } else {
            // A stored wish goes through the same resultMyWish path as a network result, so config
            // loading and the panel setup happen either way.
            resultMyWish(wishWallBean);
        }
    }

    /**
     * Any exception while parsing or building the pages is only printed, leaving the pager without
     * an adapter.
     */
    private void initTab(String content) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<WishTypeBean>>() {
            }.getType();
            // The parsed items are appended to the same list the tab adapter was created with, so
            // notifyDataSetChanged is enough to show them.
            mTypeData.addAll(gson.fromJson(content, type));
            mTypeAdapter.notifyDataSetChanged();

            for (WishTypeBean typeBean : mTypeData) {
                LogUtils.w("onBufferSucceed--", typeBean.toString() + "---");
            }

            mFragments = new ArrayList<>();
            for (int i = 0; i < mTypeData.size(); i++) {
                // The router argument key_wish_type carries this tab's wishType, so each page is
                // tied to one type; the cast requires that path to yield a
                // WishWallContentFragment.
                WishWallContentFragment mContentFragment = (WishWallContentFragment) ARouterIntent.getFragment("/matching/fragment/wish/wall/content", "key_wish_type", mTypeData.get(i).wishType);
                mContentFragment.setOnScrollListener(new WishWallContentFragment.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(int newState) {
                        // Only scroll state 1 reported by a page triggers the panel's zoom
                        // animation; every other state is ignored.
                        if (newState == 1) {
                            mEclWish.zoomAnimation();
                        }
                    }
                });
                mFragments.add(mContentFragment);
            }

            // With this behavior only the current page's fragment is resumed, and the others are
            // held at STARTED.
            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int i) {
                    return mFragments.get(i);
                }

                @Override
                public int getCount() {
                    return DataUtils.getListSize(mFragments);
                }
            };
            // The offscreen limit equals the page count, so with 5 tabs all 5 fragments stay
            // attached while swiping, and a page marked loaded in mLoadedPages keeps its view.
            mVpContent.setOffscreenPageLimit(pagerAdapter.getCount());
            mVpContent.setAdapter(pagerAdapter);
            // The pager makes its pages on its next layout: the first page loads after that.
            mLoadedPages.put(0, true);
            mVpContent.post(() -> mFragments.get(0).onRefresh(mRefreshLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mPresenter.mIsRefresh picks refresh or load-more, and either call goes to the page at
     * getCurrentItem with the shared refresh layout.
     */
    @Override
    public void loadSmartPresenterData() {
        // The screen's pull is handed on to the page shown.
        if (mPresenter.mIsRefresh) {
            mFragments.get(mVpContent.getCurrentItem()).onRefresh(mRefreshLayout);
        } else {
            mFragments.get(mVpContent.getCurrentItem()).onLoadMore(mRefreshLayout);
        }
    }

    @Override
    protected void initEvent() {
        mTypeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // When the position changes, setCurrentItem makes the pager call onPageSelected,
                // which moves the tab highlight and starts the page's first load.
                mVpContent.setCurrentItem(position);
            }
        });

        mBtvSelector.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                startToSendWish();
            }
        });
        mBtvMatchingCount.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // A count of 0 shows a toast instead of opening the matching screen; any other
                // count opens it and logs the event.
                if (SharedPreferencesHelp.getMatchingCount() == 0) {
                    showToast(R.string.the_day_matching_count_used);
                } else {
                    ARouterIntent.startActivity("/matching/activity/line");
                    UMengHelp.onEvent("Goto-pipei");
                }
            }
        });
        mEclWish.setOnClickExpandViewListener(new ExpandConstraintLayout.OnClickExpandViewListener() {
            @Override
            public void onClickView(View v, boolean isExpand) {
                // With a wish the tap toggles expansion; without one the same tap opens the
                // send-wish screen instead.
                if (WishWallBean.hasWish(mMyWishWallBean)) {
                    mEclWish.clickExpandView();
                } else {
                    startToSendWish();
                }
            }
        });

        mEclWish.setOnExpandChangeListener(new ExpandConstraintLayout.OnExpandViewChangeListener() {
            @Override
            public void onExpandStatus(View v, boolean isExpand) {
                // setMyWishData lays out the expanded and collapsed panels differently, so each
                // expansion change redraws it.
                setMyWishData(mMyWishWallBean);
            }
        });

        mBtvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelp.onEvent("Close-yourheart");
                // The panel collapses and stays disabled until the presenter answers with
                // resultCloseMyWish or resultCloseMyWishFailed, both of which re-enable it.
                mEclWish.zoomAnimation();
                mEclWish.setEnabledView(false);
                mPresenter.closeMyWish();
            }
        });

        mVpContent.addOnPageChangeListener(mPagerChangeListener);

    }

    private void setMyWishData(WishWallBean WishWallBean) {
        mKtlNameName.removeKolView();
        mAtvMyWish.setVisibility(View.GONE);
        mKtlNameName.setVisibility(View.GONE);
        if (WishWallBean.hasWish(WishWallBean)) {
            if (mEclWish.isExpand()) {
                mKtlNameName.setVisibility(View.VISIBLE);
                mKtlNameName.setTextAndKolData(WishWallBean.nickname, WishWallBean.roleIds);
                UIUtils.setText(mAtvWishContent, mMyWishWallBean.wishContent);
            } else {
                mAtvMyWish.setVisibility(View.VISIBLE);
                UIUtils.setText(mAtvMyWish, WishWallBean.wishContent);
            }
        } else {
            mAtvMyWish.setVisibility(View.VISIBLE);
            UIUtils.setText(mAtvMyWish, null);
            mAtvMyWish.setHint(R.string.selector_you_wait_make_matter);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a send-wish screen already in the task instead of stacking
     * another. Its result returns to onActivityResult under REQUEST_CODE_SEND_WISH.
     */
    private void startToSendWish() {
        // 打开发愿界面
        ARouterIntent.buildPath("/matching/activity/send/wish")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withParcelableArrayList("parcelable_list_wish_config", mWishConfigData)
                .navigation(this, REQUEST_CODE_SEND_WISH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is rebuilt on every resume, so a count used up on the matching screen shows on
        // return. The unlimited case drops the remaining number from the text.
        if (SharedPreferencesHelp.isMyriadMatching()) {
            UIUtils.setText(mBtvMatchingCount, R.string.direct_match);
        } else {
            UIUtils.setText(mBtvMatchingCount, DataUtils.getResString(R.string.direct_match_residue_count, SharedPreferencesHelp.getMatchingCount()));
        }
    }

    /**
     * On a successful close the wish is cleared and the panel redrawn with the placeholder. The
     * floating wish window is dismissed, the volunteer screen is removed from ActivityManger by
     * simple class name, and stored wish messages are cleared.
     */
    @Override
    public void resultCloseMyWish() {
        mMyWishWallBean = null;
        setMyWishData(mMyWishWallBean);
        mEclWish.setEnabledView(true);
        MyWishWindowsManger.getInstance().dismiss();
        ActivityManger.get().removeActivity(WishVolunteerActivity.class.getSimpleName());
        WishMessageBoxManger.getInstance().clearWishMessage();
    }

    @Override
    public void resultCloseMyWishFailed() {
        mEclWish.setEnabledView(true);
    }

    @Override
    public void resultMyWish(WishWallBean wishWallBean) {
        // Config is fetched only once loading the user's wish has finished, so the background can
        // choose between the wish's own image and a random one.
        mPresenter.loadWishConfigData();
        mMyWishWallBean = wishWallBean;
        mEclWish.setEnabledView(true);
        setMyWishData(mMyWishWallBean);
    }

    /**
     * Config is still requested so a background can be picked. mMyWishWallBean keeps its earlier
     * value, which is null on first load, so the panel shows the placeholder.
     */
    @Override
    public void resultMyWishError() {
        mPresenter.loadWishConfigData();
        mEclWish.setEnabledView(true);
        setMyWishData(mMyWishWallBean);
    }

    @Override
    public void resultWishConfigList(List<WishConfigBean> list) {
        // Clearing first makes a repeated result replace the list rather than append; a null or
        // empty result leaves it empty.
        mWishConfigData.clear();
        if (!DataUtils.isEmptyList(list)) {
            mWishConfigData.addAll(list);
        }
        updateWishConfigBackground();
    }


    /**
     * A user with a wish gets the wish's own background image. Otherwise one config entry is
     * picked at random.
     */
    private void updateWishConfigBackground() {
        if (WishWallBean.hasWish(mMyWishWallBean)) {
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mMyWishWallBean.backgroundResource), mAivContent, R.color.colorFF171625);
        } else {
            // 随机获取背景图片
            int random = DataUtils.getRandom(DataUtils.getListSize(mWishConfigData));
            // The bound check skips loading when the index is not below the size; with no config
            // entries the size is 0, 0 < 0 fails, and no image is loaded.
            if (random < DataUtils.getListSize(mWishConfigData)) {
                final WishConfigBean configBean = mWishConfigData.get(random);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(configBean.backgroundResource), mAivContent, R.color.colorFF171625);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful send-wish result is handled; a cancelled screen leaves the current
        // wish and background unchanged.
        if (requestCode == REQUEST_CODE_SEND_WISH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The returned wish replaces the current one, so the background switches from the
                // random config image to the wish's own.
                mMyWishWallBean = data.getParcelableExtra("parcelable_wish_wall");
                setMyWishData(mMyWishWallBean);
                updateWishConfigBackground();
                mEclWish.zoomAnimation();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVpContent != null) {
            // Removes the listener that initEvent registered on the pager.
            mVpContent.removeOnPageChangeListener(mPagerChangeListener);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
