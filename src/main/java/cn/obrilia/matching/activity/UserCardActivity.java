/*
 * Shows one or two stacked user profile cards in an overlay window. The cards hold either the
 * single user whose id arrives in the intent or, when no id is given, a stream of recommended
 * users from the presenter. initData picks the source, and the presenter answers through
 * resultUserCardInfo or resultHomePagerCards. checkContentView then either inflates a card into
 * mClCardParent or, once two cards are attached, queues the bean in mCacheData. Liking or closing
 * a card animates it away, removes it, frees its adapter, shows the next queued bean and asks the
 * presenter for more when the queue runs low; mAdapterList lets onStop and onDestroy reach the
 * adapters of attached cards.
 */
package cn.obrilia.matching.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.HomeUserCardAdapter;
import cn.obrilia.matching.contract.UserCardContract;
import cn.obrilia.matching.presenter.UserCardPresenter;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 〈用户介绍名片〉
 */
public class UserCardActivity extends BaseActivity<UserCardPresenter> implements UserCardContract.View {
    /**
     * 用户id
     */
    private String mUserId;
    private LottieAnimationView mLavLoading;
    /**
     * Beans waiting for a free card slot, taken first-in first-out from index 0 each time a card
     * is dismissed.
     */
    private final List<HomeUserCardBean> mCacheData = new ArrayList<>();
    /**
     * Upper bound on cards attached to mClCardParent at once; any bean beyond it is queued in
     * mCacheData instead of inflated.
     */
    private static final int CACHE_VIEW_SIZE = 2;
    private ConstraintLayout mClCardParent;
    /**
     * Adapters of the cards currently attached, so lifecycle calls reach each of them; an entry is
     * dropped in releaseCardAdapter when its card is removed.
     */
    private final List<HomeUserCardAdapter> mAdapterList = new ArrayList<>();

    /**
     * Posted with a delay from initData and removed in onDestroy, so a screen closed within that
     * delay sends no request.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            loadSmartPresenterData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_card;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_activity_photo_in;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_activity_photo_out;
    }

    @Override
    protected UserCardPresenter createPresenter() {
        return new UserCardPresenter(this);
    }

    @Override
    protected void initView() {
        mLavLoading = findViewById(R.id.lav_loading);
        mClCardParent = findViewById(R.id.cl_card_parent);
    }

    @Override
    protected void initData() {
        // A missing or empty id selects recommendation mode, which later also decides whether the
        // card status bar shows and whether the avatar can be tapped.
        mUserId = mIntent.getStringExtra("key_user_id");
        if (DataUtils.isEmpty(mUserId)) {
            //没有传入UserId请求接口获取
            mClCardParent.postDelayed(mRunnable, 3000);
        } else {
            loadSmartPresenterData();
        }
    }

    @Override
    public void loadSmartPresenterData() {
        // Called at start and whenever the queue runs low: in recommendation mode each call
        // fetches a batch for the logged-in user, while in single-user mode it loads the same
        // user's card again.
        if (DataUtils.isEmpty(mUserId)) {
            mPresenter.getRecommendCard(UserInfoHelp.get().getUserId());
        } else {
            mPresenter.loadUserCardInfo(mUserId);
        }
    }

    @Override
    protected void initEvent() {
        mLavLoading.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBack();
            }
        });
    }

    @Override
    public void resultHomePagerCards(List<HomeUserCardBean> homeUserCardBeans) {
        // A null or empty batch adds nothing and triggers no further request.
        if (DataUtils.isNotEmptyList(homeUserCardBeans)) {
            // With both slots taken the whole batch is queued; otherwise checkContentView rechecks
            // per bean, so with no cards and four beans the first two are inflated and the last
            // two queued.
            if (mClCardParent.getChildCount() >= CACHE_VIEW_SIZE) {
                mCacheData.addAll(homeUserCardBeans);
            } else {
                for (HomeUserCardBean homeUserCardBean : homeUserCardBeans) {
                    checkContentView(homeUserCardBean);
                }
            }
        }
    }

    @Override
    public void resultUserCardInfo(HomeUserCardBean resultUserCardInfo) {
        // A null result is ignored and no card is added.
        if (resultUserCardInfo != null) {
            checkContentView(resultUserCardInfo);
        }
    }

    /**
     * Shared by both result paths and by the dismissal handlers; the child count of mClCardParent
     * is the only measure of free slots.
     */
    private void checkContentView(HomeUserCardBean homeUserCardBean) {
        if (mClCardParent.getChildCount() >= CACHE_VIEW_SIZE) {
            mCacheData.add(homeUserCardBean);
        } else {
            addContentView(homeUserCardBean);
        }
    }

    /**
     * Pill-shaped background with a 1 dp white stroke, 50 dp corners, and alpha 64 out of 255,
     * about a quarter opacity for the whole drawable.
     */
    private Drawable createConstellationDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setStroke(ScreenUtils.dp2px(this, 1), UIUtils.getColor(R.color.colorWhite));
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        drawable.setColor(UIUtils.getColor(R.color.color40020202));
        drawable.setAlpha(64);
        return drawable;
    }

    /**
     * Finds the card's list by rv_data; only a HomeUserCardAdapter is paused, destroyed and
     * dropped from mAdapterList, and any other adapter or none is left alone.
     */
    private void releaseCardAdapter(View cardView) {
        RecyclerView rvData = cardView.findViewById(R.id.rv_data);
        RecyclerView.Adapter<?> adapter = rvData.getAdapter();
        if (adapter instanceof HomeUserCardAdapter) {
            ((HomeUserCardAdapter) adapter).onPause();
            ((HomeUserCardAdapter) adapter).onDestroy();
            mAdapterList.remove(adapter);
        }
    }

    /**
     * Builds one full card from a bean: background, a header with avatar, name, constellation,
     * sex, signature and tags, the dynamics list, and the close, like, greet and finish buttons,
     * with every listener capturing this bean and this card view.
     */
    private void addContentView(HomeUserCardBean homeUserCardBean) {
        View cardViewRoot = LayoutInflater.from(this).inflate(R.layout.item_user_card_content_view, mClCardParent, false);
        //已读匹配用户
        cardViewRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                LogUtils.w("addContentView--", "onViewAttachedToWindow--");
                // Marks the recommendation read on every attach of the card; the listener is
                // registered before addView so the first attach, which addView triggers on a shown
                // window, is not missed.
                mPresenter.getRecommendCardMakeRead(homeUserCardBean.recommendId);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                LogUtils.w("addContentView--", "onViewDetachedFromWindow--");
            }
        });

        // Index 0 puts the new card first in drawing order, so it lies beneath a card already
        // shown and comes into view when that card is dismissed.
        mClCardParent.addView(cardViewRoot, 0);
        RoundRadiusLayout rrlParent = cardViewRoot.findViewById(R.id.rrl_parent);
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
        rrlParent.setCornerRadius(ScreenUtils.dp2px(this, 14));

        AppCompatImageView aivContent = cardViewRoot.findViewById(R.id.aiv_content);
        //设置蒙板
        UIUtils.setForeground(aivContent, R.color.color4D000000);

        //给个默认背景
        GlideManger.get().loadHeadImage(DataUtils.isEmpty(homeUserCardBean.backgroundImg) ?
                R.mipmap.icon_user_head_details_back : QiuNiuManger.getUrlPath(homeUserCardBean.backgroundImg), aivContent, true);

        RecyclerView rvData = cardViewRoot.findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        HomeUserCardAdapter adapter = new HomeUserCardAdapter(homeUserCardBean.dynamics, this, homeUserCardBean);
        View headView = LayoutInflater.from(this).inflate(R.layout.item_head_user_card_view, rvData, false);

        CircleImageView civHead = headView.findViewById(R.id.civ_head);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(homeUserCardBean.header), civHead);

        KolTextLayout ktlName = headView.findViewById(R.id.ktl_name);
        //设置名称
        ktlName.setTextAndKolData(homeUserCardBean.nickname, homeUserCardBean.roleIds);

        //设置其它
        ConstraintLayout clConstellation = headView.findViewById(R.id.cl_constellation);
        AppCompatImageView aivSex = headView.findViewById(R.id.aiv_sex);
        AppCompatTextView atvConstellation = headView.findViewById(R.id.atv_constellation);

        // The constellation text is derived from the birthday by DateUtils.
        String constellation = DateUtils.getConstellation(homeUserCardBean.birthday);
        UIUtils.setText(atvConstellation, constellation);
        // Any sex value other than UserInfoHelp.WOMEN, including an unset one, shows the man icon.
        aivSex.setImageResource(homeUserCardBean.sex == UserInfoHelp.WOMEN ? R.mipmap.icon_wish_sex_women : R.mipmap.icon_wish_sex_man);
        ViewCompat.setBackground(clConstellation, createConstellationDrawable());

        AppCompatTextView atvSign = headView.findViewById(R.id.atv_sign);
        String showSign = DataUtils.isEmpty(homeUserCardBean.signature) ?
                DataUtils.getResString(R.string.ta_not_leave_other_signing) : homeUserCardBean.signature;
        UIUtils.setText(atvSign, showSign);
        //设置标签
        TagFlowLayout tflTag = headView.findViewById(R.id.tfl_tag);
        // Each tag becomes a padded white-text pill view and all are added in one call; a null or
        // empty tag list leaves the flow layout untouched.
        if (DataUtils.isNotEmptyList(homeUserCardBean.tags)) {
            List<View> tempViewList = new ArrayList<>();
            for (String tagStr : homeUserCardBean.tags) {
                AppCompatTextView textView = new AppCompatTextView(this);
                textView.setId(DataUtils.createViewId());
                GradientDrawable drawable = GradientDrawableCompat.getDrawable();
                drawable.setColor(UIUtils.getColor(R.color.color1CFFFFFF));
                drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
                ViewCompat.setBackground(textView, drawable);
                textView.setTextColor(UIUtils.getColor(R.color.colorWhite));
                UIUtils.setText(textView, tagStr);
                UIUtils.setTextSize(textView, 10);
                textView.setPadding(ScreenUtils.dp2px(this, 6),
                        ScreenUtils.dp2px(this, 4),
                        ScreenUtils.dp2px(this, 6),
                        ScreenUtils.dp2px(this, 4));
                tempViewList.add(textView);
            }
            tflTag.addFlowView(tempViewList);
        }

        adapter.addHeadView(headView);

        //设置空页面宽度
        adapter.setNotDataWidth(ScreenUtils.screenWidth(this) - ScreenUtils.dp2px(this, 56));
        adapter.setNotDataViewLayout(R.layout.item_not_home_card_view);
        rvData.setAdapter(adapter);
        // Tracked so onStop and onDestroy reach this adapter until its card is dismissed.
        mAdapterList.add(adapter);

        cardViewRoot.findViewById(R.id.aiv_close).setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                Map<String, Object> map = new HashMap<>();
                // Concatenating with "" turns the id into a string for the analytics map.
                map.put("userid1", "" + homeUserCardBean.id);
                UMengHelp.onDefaultMapEvent("SQ_kpsx", map);

                showCloseAnimation(cardViewRoot, homeUserCardBean);
            }
        });

        ConstraintLayout clCardStatus = cardViewRoot.findViewById(R.id.cl_card_status);

        //指定用户时隐藏按钮
        if (DataUtils.isEmpty(mUserId)) {
            clCardStatus.setVisibility(View.VISIBLE);
        } else {
            clCardStatus.setVisibility(View.GONE);
        }

        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only in recommendation mode does scrolling toggle the bar: it hides while the
                // list moves and returns once scrolling settles to idle; in single-user mode it
                // stays gone.
                if (DataUtils.isEmpty(mUserId)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        clCardStatus.setVisibility(View.VISIBLE);
                    } else {
                        clCardStatus.setVisibility(View.GONE);
                    }
                }
            }
        });

        View lineView = headView.findViewById(R.id.line);
        GradientDrawable lineDrawable = GradientDrawableCompat.getDrawable();
        lineDrawable.setColor(UIUtils.getColor(R.color.color24FFFFFF));
        lineDrawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        ViewCompat.setBackground(lineView, lineDrawable);

        cardViewRoot.findViewById(R.id.aiv_finish).setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // The finish button leaves the screen the same way the loading view does.
                mViewModel.clickBack();
            }
        });

        adapter.setOnClickCardListener(new HomeUserCardAdapter.OnClickCardListener() {
            @Override
            public void onClickItem(View view, int position, HomeUserCardBean homeUserCard) {

            }

            @Override
            public void onClickMedia(View view, List<String> mediaList, int selectIndex, String name, String describe, boolean isOpenUserDetails) {
                // The cast requires getUrlPaths to return an ArrayList; any other List type throws
                // ClassCastException here.
                List<String> list = QiuNiuManger.getUrlPaths(mediaList);
                //跳转到图片预览
                mViewModel.startActivityToPreviewPhoto(
                        PreviewPhotoBean.create((ArrayList<String>) list, selectIndex, true));
            }
        });
        cardViewRoot.findViewById(R.id.aiv_like).setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("userid1", "" + homeUserCardBean.id);
                UMengHelp.onDefaultMapEvent("SQ_kpgz", map);
                //点击关注
                mPresenter.updateFollow(homeUserCardBean.id, false);
                showLikeAnimation(cardViewRoot, homeUserCardBean);
            }
        });
        cardViewRoot.findViewById(R.id.aiv_welcome).setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("userid1", "" + homeUserCardBean.id);
                UMengHelp.onDefaultMapEvent("SQ_kphi", map);
                //跳转到聊天页面
                ARouterActivity.startToChatActivity(homeUserCardBean.id, UserCardActivity.this);
            }
        });

        civHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                //点击头像
                if (DataUtils.isEmpty(mUserId)) {
                    //自动加载的才能去点击跳转
                    CommunityUtils.clickUserHead(homeUserCardBean.id);
                }
            }
        });
    }

    /**
     * Rotates the card 90 degrees clockwise while sliding it right by its own height, both over
     * 1000 ms at constant speed, then removes it and refills from the queue.
     */
    private void showLikeAnimation(View tagView, HomeUserCardBean homeUserCardBean) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tagView, "rotation", 0, 90);
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(tagView, "translationX", 0, tagView.getHeight());
        set.setDuration(1000);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(objectAnimator, animatorTransX);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    //移除卡片
                    mClCardParent.removeView(tagView);
                    // Releasing right after removal stops the freed adapter before the next card
                    // is inflated.
                    releaseCardAdapter(tagView);
                    // Refill rule: with six queued, the head is shown and the queue drops to five,
                    // which triggers the next fetch; any other size after removal fetches nothing,
                    // and an empty queue fetches at once.
                    if (mCacheData.size() > 0) {
                        HomeUserCardBean homeUserCardBean = mCacheData.get(0);
                        // If both slots are still taken, checkContentView appends this bean again
                        // before remove(0) drops the head copy, so the bean moves to the back of
                        // the queue.
                        checkContentView(homeUserCardBean);
                        mCacheData.remove(0);
                        if (mCacheData.size() == 5) {
                            //智能加载下一批
                            loadSmartPresenterData();
                        }
                    } else {
                        //智能加载数据
                        loadSmartPresenterData();
                    }
                } catch (Exception e) {
                    // Any exception during removal or refill is only printed, so a failed refill
                    // leaves the stack as it is.
                    e.printStackTrace();
                }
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
     * Mirrors showLikeAnimation with a counter-clockwise rotation and a slide to the left,
     * followed by the same removal and refill.
     */
    private void showCloseAnimation(View tagView, HomeUserCardBean homeUserCardBean) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tagView, "rotation", 0, -90);
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(tagView, "translationX", 0, -tagView.getHeight());
        set.setDuration(1000);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(objectAnimator, animatorTransX);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    //移除卡片
                    mClCardParent.removeView(tagView);
                    releaseCardAdapter(tagView);
                    // Same refill rule as the like path: the next fetch happens when the queue
                    // drops to exactly five or is already empty.
                    if (mCacheData.size() > 0) {
                        HomeUserCardBean homeUserCardBean = mCacheData.get(0);
                        checkContentView(homeUserCardBean);
                        mCacheData.remove(0);
                        if (mCacheData.size() == 5) {
                            //智能加载下一批
                            loadSmartPresenterData();
                        }
                    } else {
                        //智能加载数据
                        loadSmartPresenterData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every adapter of a card still shown is paused here; dismissed cards are paused when
        // they are removed.
        for (HomeUserCardAdapter adapter : mAdapterList) {
            adapter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only adapters of cards still attached remain here; dismissed cards were destroyed in
        // releaseCardAdapter.
        for (HomeUserCardAdapter adapter : mAdapterList) {
            adapter.onDestroy();
        }
        // The null check covers a destroy that comes before initView assigned the container.
        if (mClCardParent != null) {
            mClCardParent.removeCallbacks(mRunnable);
        }
    }
}
