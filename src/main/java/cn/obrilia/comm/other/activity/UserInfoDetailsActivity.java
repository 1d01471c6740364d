/*
 * Shows another user's profile page: a header request fills the avatar, name, signature and
 * appointment rate, or shows only a banned panel, and both pager fragments receive the same header
 * data. The header result starts a chain of calls: the total cure count comes first, then the
 * remaining cure allowance, and only then is the cure button armed. Cure taps are counted locally
 * and debounced through a main-thread Handler into one request per burst, and onDestroy sends any
 * batch still waiting. After each sent batch the user's own cure total is fetched, which can open
 * a share dialog whose card may be saved or shared. Follow state is flipped locally at once and
 * kept in step with the dynamic fragment, while the app bar offset fades the toolbar name, the top
 * avatar and the bottom action bar.
 */
package cn.obrilia.comm.other.activity;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CureCountBean;
import cn.obrilia.comm.bean.CureRemainBean;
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
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.contract.UserInfoDetailsContract;
import cn.obrilia.comm.other.presenter.UserInfoDetailsPresenter;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.AnimationCompat;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.BadgeDescDialog;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.CureShareDialog;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.UserDetailsBottomDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ImageUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 个人详情
 */
public class UserInfoDetailsActivity extends BaseActivity<UserInfoDetailsPresenter> implements UserInfoDetailsContract.View {
    private AppCompatImageView mAivContent;     //背景图
    private HeaderViewLayout mCivHead;      //头像
    private KolTextLayout mKtlName;     //用户名
    private KolTextLayout mKtlTabName;     //tab用户名
    private AppCompatTextView mAtvSign;     //签名
    private AppCompatTextView mAtvCredit;       //接诊率
    private AppCompatTextView mAtvHealerAllCount;     //疗愈总数
    private RadioGroup mRgTab;     //tab
    private ViewPager mVpContent;       //viewpager
    private ConstraintLayout mClBottomChat;     //聊天
    private ConstraintLayout mClBottomFollow;     //关注
    private ConstraintLayout mClBottomParent;     //底部布局
    private ConstraintLayout mClBanned;     //封禁
    private CircleImageView mCivBannedHead;     //封禁头像
    private AppBarLayout mAblParent;        //appBarLayout
    private View mIncludedHealer;       //添加疗愈
    private AppCompatImageView mAivHealerImg;       //疗愈图
    /**
     * Loaded from mAivHealerImg in initView and released through AnimationCompat in onDestroy.
     */
    private AnimationDrawable mAnimationDrawable;    //疗愈动画
    private ConstraintLayout mClToolbarChat;        //toolbar聊天
    private ConstraintLayout mClToolbarFollow;        //toolbar关注
    private AppCompatImageView mAivMore;        //更多
    private AppCompatImageView mAivBack;        //返回
    private Toolbar mTbTitle;       //标题背景
    /**
     * Inflated once with no parent and reused for every cure-limit toast.
     */
    private View mViewCustomToast;      //自定义toast
    /**
     * Each cure tap adds its own Lottie view here, and the view removes itself when its animation
     * ends.
     */
    private ConstraintLayout mClLottie;     //lottie布局
    private ConstraintLayout mClCreditParent;       //接诊率布局
    private CircleImageView mCivHeadTop;        //头像

    /**
     * Set from the header result, flipped at once by clickFollow and also changed by the dynamic
     * fragment's follow callback; updateFollowText reads it to size and show the follow buttons.
     */
    private boolean isFollow;       //是否关注
    private boolean isBlocked;      //是否被封禁
    /**
     * Read in initIntents and used for every presenter request, the dynamic fragment's argument,
     * the chat route and the delayed cure batch.
     */
    private String mUserId;         //用户id
    private UserInfoDynamicFragment mDynamicFragment;      //用户动态
    private UserInfoKnowFragment mKnowFragment;             //用户详情
    /**
     * List order fixes the page indexes: the dynamic fragment is page 0 and the know fragment is
     * page 1. onPageSelected checks the RadioGroup child at the same index, so the tab order in
     * the layout must match.
     */
    private List<Fragment> mFragments;

    /**
     * Taps counted since the last batch was sent. The click handler stops adding at 10, and the
     * handler resets it to 0 after each send.
     */
    private int mCureCount = 0;     //记录自己疗愈別人的次数
    private static final int WHAT_ADD_CURE = 1;     //发送请求添加疗愈
    /**
     * Debounces cure taps: each tap removes any pending WHAT_ADD_CURE and posts it again with a
     * 2000 ms delay, so a request goes out only after 2 s without a tap. For example, three taps
     * within one second produce one addCure with cureNum 3.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ADD_CURE) {
                UserCureReqBean reqBean = new UserCureReqBean();
                reqBean.cid = mUserId;
                reqBean.cureNum = mCureCount;
                mPresenter.addCure(reqBean);
                // Resetting after the bean has taken the value makes the next burst count from
                // zero.
                mCureCount = 0;
            }
        }
    };

    @Override
    public int getRefreshLayoutId() {
        // resultUserHeadDetails hides this refresh view for banned users and shows it for everyone
        // else.
        return R.id.refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_details;
    }

    @Override
    protected void initIntents() {
        // The extra is passed through DataUtils.getCheckNullString, so every later use reads the
        // checked value.
        mUserId = mIntent.getStringExtra("key_user_id");
        mUserId = DataUtils.getCheckNullString(mUserId);
        super.initIntents();
    }

    @Override
    protected UserInfoDetailsPresenter createPresenter() {
        return new UserInfoDetailsPresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTbTitle = findViewById(R.id.tb_title);
        // Offsets the toolbar by the status bar, which pairs with the full-background immersion
        // set in initStatusBar.
        ScreenUtils.setMarginStatusView(mTbTitle);
        mAivContent = findViewById(R.id.aiv_content);
        mAblParent = findViewById(R.id.abl_parent);
        mAivBack = findViewById(R.id.aiv_back);
        mAivMore = findViewById(R.id.aiv_toolbar_more);
        mAtvCredit = findViewById(R.id.atv_credit);
        mKtlTabName = findViewById(R.id.kol_toolbar_name);
        mClBottomParent = findViewById(R.id.cl_bottom_parent);
        mClBanned = findViewById(R.id.cl_banned);
        mCivBannedHead = findViewById(R.id.civ_banned_head);
        mCivHead = findViewById(R.id.civ_head);
        mKtlName = findViewById(R.id.ktl_name);
        mAtvSign = findViewById(R.id.atv_sign);
        mClToolbarFollow = findViewById(R.id.cl_toolbar_follow);
        mClToolbarChat = findViewById(R.id.cl_toolbar_chat);
        //中间显示的
        mVpContent = findViewById(R.id.vp_content);
        mRgTab = findViewById(R.id.rg_tab);
        //底部的
        mClBottomFollow = findViewById(R.id.cl_bottom_follow);
        mClBottomChat = findViewById(R.id.cl_bottom_chat);

        mIncludedHealer = findViewById(R.id.include_healer);
        // The healer image sits inside the included layout, so it is looked up through
        // mIncludedHealer.
        mAivHealerImg = mIncludedHealer.findViewById(R.id.aiv_healer_img);
        mAnimationDrawable = AnimationCompat.loadCureAnimation(mAivHealerImg);

        // Inflated with a null root because the view is only handed to the custom toast and never
        // attached to this layout.
        mViewCustomToast = LayoutInflater.from(this).inflate(R.layout.toast_custom, null);
        mClLottie = findViewById(R.id.cl_lottie);
        mAtvHealerAllCount = findViewById(R.id.atv_healer_all_count);
        mClCreditParent = findViewById(R.id.cl_credit_parent);
        mCivHeadTop = findViewById(R.id.civ_head_top);
    }

    @Override
    protected void initData() {
        UIViewCompat.setForeground(mAivContent, R.color.color66141414);

        // resultUserHeadDetails calls into both fragments, so initPager has to create them before
        // that result is handled.
        loadData();

        initPager();
    }

    private void initPager() {
        mFragments = new ArrayList<>();
        // The dynamic fragment is built through the router with the user id. The know fragment
        // gets no argument and receives its data later through notifyInfoKnow.
        mDynamicFragment = (UserInfoDynamicFragment) ARouterIntent.buildPath("/comm/fragment/user/info/dynamic")
                .withString("key_user_id", mUserId)
                .navigation();
        // A follow change made inside the dynamic fragment only updates this screen's state and
        // buttons and sends no request from here; clickFollow pushes changes the other way through
        // setFollow.
        mDynamicFragment.setOnUserInfoItemClickListener(new UserInfoDynamicFragment.OnUserInfoItemClickListener() {
            @Override
            public void onClickFollow(boolean isFollow) {
                UserInfoDetailsActivity.this.isFollow = isFollow;
                updateFollowText();
            }
        });
        mFragments.add(mDynamicFragment);

        mKnowFragment = (UserInfoKnowFragment) ARouterIntent.getFragment("/comm/fragment/user/info/know");
        mFragments.add(mKnowFragment);

        // With this behaviour only the visible page is moved to the resumed state.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(mFragments);
            }
        };
        // The limit equals the page count, which is 2, so both fragments stay created and can
        // receive header data while off-screen.
        mVpContent.setOffscreenPageLimit(DataUtils.getListSize(mFragments));
        mVpContent.setAdapter(pagerAdapter);
    }

    private void loadData() {
        // The single entry point for the header request, used both at start and on refresh; the
        // cure counts are requested from its result.
        mPresenter.loadUserHeadDetails(mUserId);
    }

    @Override
    public void loadSmartPresenterData() {
        // Reloads only when the presenter marks a refresh in progress.
        if (mPresenter.mIsRefresh) {
            loadData();
        }
    }

    @Override
    public void resultUserHeadDetails(UserHeadBean headDetailsBean) {
        // In the banned branch only the banned panel and its avatar are shown, and no click
        // listeners or fragment updates are set up; tapping the panel goes back (see initEvent).
        isBlocked = UserHeadBean.isBlocked(headDetailsBean);
        if (isBlocked) {
            mClBanned.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headDetailsBean.header), mCivBannedHead);
        } else {
            mClBanned.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);

            mAivMore.setVisibility(View.VISIBLE);
            mCivHead.setData(headDetailsBean.header, headDetailsBean.userStatusId);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headDetailsBean.header), mCivHeadTop);
            UIUtils.setText(mAtvSign, headDetailsBean.signature);
            // The server value replaces any state toggled locally before this refresh.
            isFollow = headDetailsBean.hasFollow;
            updateFollowText();
            // The rate is computed by NumberUtils.getPercent from punctual appointments over all
            // appointments and shown through a formatted string.
            String creditRate = NumberUtils.getPercent(headDetailsBean.punctualNum, headDetailsBean.appointNum);
            UIUtils.setText(mAtvCredit, R.string.values_rate_of_appointment_s, creditRate);

            // Listeners are set again on every result, so each one replaces the previous listener
            // and captures the latest bean.
            mClToolbarFollow.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    clickFollow();
                }
            });
            mClBottomFollow.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    clickFollow();
                }
            });
            mAivMore.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    showMoreDialog(headDetailsBean);
                }
            });
            mKnowFragment.notifyInfoKnow(headDetailsBean);
            setUserNameText(headDetailsBean.nickname, headDetailsBean.illegalNickname, headDetailsBean.roleIds);
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(headDetailsBean.backgroundImg), mAivContent, R.mipmap.icon_user_head_details_back);
            // Starts the count chain: resultCureCount requests the remaining count, and
            // resultRemainCount arms the cure button.
            mPresenter.getCureCount(mUserId);
            mDynamicFragment.notifyDynamics(headDetailsBean);
            mKtlName.addClickKolListener(new KolTextLayout.IListener() {
                @Override
                public void onClickKol() {
                    showKolDialog(headDetailsBean.roleIds);
                }
            });
            mCivHead.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    mViewModel.clickImage(headDetailsBean.header);
                }
            });
        }
    }

    private void setUserNameText(String nickname, String illegalNickname, List<String> roleIds) {
        // Both name views get the same text, chosen by DataUtils.getCheckNullString from
        // illegalNickname and nickname, together with the same role list.
        mKtlTabName.setTextAndKolData(DataUtils.getCheckNullString(illegalNickname, nickname), roleIds);
        mKtlName.setTextAndKolData(DataUtils.getCheckNullString(illegalNickname, nickname), roleIds);
    }


    /**
     * 显示认证说明
     *
     * @param roleIds 后台返回
     */
    private void showKolDialog(List<String> roleIds) {
        // An empty role list shows nothing; otherwise only the first role is described.
        if (DataUtils.isEmptyList(roleIds)) {
            return;
        }
        BadgeDescDialog badgeDescDialog = new BadgeDescDialog((this));
        badgeDescDialog.setRoleId(roleIds.get(0));
        badgeDescDialog.show();
    }

    /**
     * 显示更多dialog
     */
    private void showMoreDialog(UserHeadBean headDetailsBean) {
        UserDetailsBottomDialog detailsBottomDialog = new UserDetailsBottomDialog(this);
        // The follow entry shows the current isFollow, captured when the sheet opens.
        detailsBottomDialog.setShowFollowView(true).setFollowStatus(isFollow);
        detailsBottomDialog.show();
        detailsBottomDialog.setOnClickDialogListener(new UserDetailsBottomDialog.OnClickDialogListener() {
            @Override
            public void clickFocus(View view) {
                //关注
                if (isFollow) {
                    TitleDialog dialog = new TitleDialog(UserInfoDetailsActivity.this);
                    dialog.setTitle(DataUtils.getResString(R.string.sure_cancel_follow));
                    dialog.show();
                    dialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View view) {
                            dialog.dismiss();
                            clickFollow();
                        }
                    });
                } else {
                    clickFollow();
                }
                detailsBottomDialog.dismiss();
            }

            @Override
            public void clickReport(View view) {
                detailsBottomDialog.dismiss();
                //举报
                if (UserInfoBean.isTodoHelp(headDetailsBean.nature)) {
                    showToast(R.string.todo_not_report);
                    return;
                }
                mViewModel.startToReportActivity(headDetailsBean.id);
            }

            @Override
            public void clickBlock(View view) {
                detailsBottomDialog.dismiss();
                //拉黑
                if (UserInfoBean.isTodoHelp(headDetailsBean.nature)) {
                    showToast(R.string.todo_not_blacklist);
                    return;
                }
                TitleDialog dialog = new TitleDialog(UserInfoDetailsActivity.this);
                dialog.setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                dialog.show();
                dialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                    @Override
                    public void onClickSure(View view) {
                        // The blacklist request is sent only after the user confirms, and the
                        // confirmation dialog closes after the request is issued.
                        mPresenter.updateUserBlacklists(false, headDetailsBean.id);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void clickRemark(View view) {
                detailsBottomDialog.dismiss();
            }

        });

    }

    @Override
    public void resultCureCount(CureCountBean countBean) {
        // A null result stops the chain, so the remaining count is never requested and the cure
        // button is never armed.
        if (countBean == null) {
            return;
        }
        // Seeds the displayed total so that local taps keep counting up from the server's figure.
        mCureSum = countBean.ccureSum;
        //获取剩余疗愈次数
        mPresenter.getCureRemainCount(mUserId);
        UIViewCompat.setHealerCountText(mAtvHealerAllCount, countBean.ccureSum);
    }

    //剩余疗愈次数
    @Override
    public void resultRemainCount(CureRemainBean cureRemainBean) {
        // The listener captures this bean and decrements its counters on each tap, so limits apply
        // without fetching again. A later result replaces the listener together with its bean.
        if (cureRemainBean == null) return;
        mIncludedHealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: remaining below 1, then total at or below 0, then 10 taps
                // in this batch. For example, with remaining 2 and total 5, the first tap leaves 1
                // and 4 with no toast, the second leaves 0 and 3 and shows the limit toast, and a
                // third is blocked here.
                if (cureRemainBean.residueRemain < 1) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    return;
                }
                if (cureRemainBean.residueRemainTotal <= 0) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit_2);
                    return;
                }
                if (mCureCount >= 10) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    return;
                }
                mCureCount++;
                clickLottieAnimation();
                addCureCountLocal();
                cureRemainBean.residueRemain--;
                cureRemainBean.residueRemainTotal--;
                // These warn that this tap used up the last allowance. The total is checked first,
                // so its message wins when both counters reach zero together.
                if (cureRemainBean.residueRemainTotal <= 0) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit_2);
                } else if (cureRemainBean.residueRemain <= 0) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                } else if (mCureCount > 10) {
                    UIUtils.showCustomToast(mViewCustomToast, R.string.txt_cure_count_limit);
                    mCureCount = 10;
                }
                // 停止点击2秒后统一提交本次疗愈次数
                mHandler.removeMessages(WHAT_ADD_CURE);
                // This post is what the Handler's debounce relies on.
                mHandler.sendEmptyMessageDelayed(WHAT_ADD_CURE, 2000);
            }
        });
    }

    private void clickLottieAnimation() {
        // Each tap logs an analytics event and creates a new animation view, so quick taps play
        // overlapping animations.
        UMengHelp.onEvent("recurred");
        LottieAnimationView lav = new LottieAnimationView(this);
        mClLottie.addView(lav);
        // Layout params are read after addView because the parent gives the view default params
        // when it is added; before that they would be null.
        final ViewGroup.LayoutParams layoutParams = lav.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(this, 200);
        layoutParams.height = ScreenUtils.dp2px(this, 200);
        LogUtils.w("clickLottieAnimation--", layoutParams.width + "--" + layoutParams.height);
        lav.setLayoutParams(layoutParams);
        lav.setAnimation("lottie/cure.json");
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires and removes the
        // view.
        lav.setRepeatCount(0);
        lav.playAnimation();
        lav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mClLottie.removeView(lav);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Displayed cure total: set by resultCureCount and increased by each accepted tap.
     */
    private int mCureSum = 0;

    private void addCureCountLocal() {
        mCureSum++;
        // The count view is made visible here in case it was hidden before the first tap.
        mAtvHealerAllCount.setVisibility(View.VISIBLE);
        UIUtils.setCureCountText(mAtvHealerAllCount, mCureSum);
    }

    private void clickFollow() {
        // The request carries the state before the toggle, and the UI flips without waiting for
        // the response. For example, with isFollow false the request is updateFollow(id, false),
        // then the follow buttons hide and the toolbar chat button widens to 220 dp.
        mPresenter.updateFollow(mUserId, isFollow);
        isFollow = !isFollow;
        mDynamicFragment.setFollow(isFollow);
        updateFollowText();
    }

    private void updateFollowText() {
        // Followed users show only the chat button, 220 dp wide in the toolbar; otherwise the chat
        // button is 100 dp and both follow buttons are shown.
        ViewGroup.LayoutParams layoutParams = mClToolbarChat.getLayoutParams();
        if (isFollow) {
            mClToolbarFollow.setVisibility(View.GONE);
            layoutParams.width = ScreenUtils.dp2px(UserInfoDetailsActivity.this, 220);
            mClBottomFollow.setVisibility(View.GONE);
        } else {
            layoutParams.width = ScreenUtils.dp2px(UserInfoDetailsActivity.this, 100);
            mClToolbarFollow.setVisibility(View.VISIBLE);
            mClBottomFollow.setVisibility(View.VISIBLE);
        }
        // Setting the params again is needed so the width change is applied to the layout.
        mClToolbarChat.setLayoutParams(layoutParams);
    }

    @Override
    protected void initEvent() {
        // Removed in onDestroy together with the page listener.
        mAblParent.addOnOffsetChangedListener(mOnOffsetChangedListener);

        mAivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and the banned panel both lead to the same back-with-result
                // action.
                mViewModel.clickBackSetResult();
            }
        });
        mClBanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.clickBackSetResult();
            }
        });
        // The toolbar chat button and the bottom chat button record the same analytics event and
        // open the same chat route.
        mClToolbarChat.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Map<String, Object> paramsMap = UMengHelp.createUMEventMap();
                paramsMap.put("Entrance", "他人主页点击头像");
                UMengHelp.onChatMapEvent("Liaotianshi_go", mUserId, 0, paramsMap);
                ARouterActivity.startToChatActivity(mUserId, UserInfoDetailsActivity.this);
            }
        });

        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dynamic) {
                    // Page indexes come from the fragment list instead of fixed numbers.
                    mVpContent.setCurrentItem(mFragments.indexOf(mDynamicFragment), true);
                } else if (checkedId == R.id.rb_info) {
                    mVpContent.setCurrentItem(mFragments.indexOf(mKnowFragment), true);
                }
            }
        });
        mVpContent.addOnPageChangeListener(mOnPageChangeListener);
        mClBottomChat.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Map<String, Object> paramsMap = UMengHelp.createUMEventMap();
                paramsMap.put("Entrance", "他人主页点击头像");
                UMengHelp.onChatMapEvent("Liaotianshi_go", mUserId, 0, paramsMap);
                ARouterActivity.startToChatActivity(mUserId, UserInfoDetailsActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This check must come before the removeMessages call below; in the other order
        // hasMessages would already be false and the pending batch would be lost. The request is
        // fire-and-forget on the io scheduler, and errors are only printed.
        if (mHandler.hasMessages(WHAT_ADD_CURE)) {
            // The presenter's requests end with this screen, so a batch still waiting out its
            // delay is sent here on its own.
            UserCureReqBean reqBean = new UserCureReqBean();
            reqBean.cid = mUserId;
            reqBean.cureNum = mCureCount;
            RetrofitManger.get().createRetrofit(BaseService.class).addCure(reqBean)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
        super.onDestroy();
        if (mAblParent != null) {
            mAblParent.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        if (mVpContent != null) {
            mVpContent.removeOnPageChangeListener(mOnPageChangeListener);
        }
        if (mHandler != null) {
            // A batch still waiting out its delay was already sent above, so only the delayed
            // message is dropped here.
            mHandler.removeMessages(WHAT_ADD_CURE);
        }
        if (mAnimationDrawable != null) {
            // Releases the frame animation loaded in initView.
            AnimationCompat.destroyAnimation(mAnimationDrawable, mAivHealerImg);
        }
    }

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps a page index straight to a RadioGroup child, relying on the tab order matching
            // mFragments.
            View childAt = mRgTab.getChildAt(position);
            if (childAt instanceof RadioButton) {
                ((RadioButton) childAt).setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset runs from 0 when expanded to minus totalScrollRange when collapsed.
            int totalScrollRange = appBarLayout.getTotalScrollRange();

            // Integer half of the range is the threshold. With a range of 600, an offset of -300
            // gives dark icons and a bottom bar at alpha 0.5, while -299 gives white icons and a
            // hidden bar. The name and top avatar fade continuously, for example to 299/600, about
            // 0.5.
            if (Math.abs(verticalOffset) >= totalScrollRange / 2) {
                mAivBack.setImageTintList(UIUtils.getColorStateList(R.color.colorFF0F0F10));
                mAivMore.setImageTintList(UIUtils.getColorStateList(R.color.colorFF0F0F10));
                //已经滚动超过50%
                mClBottomParent.setAlpha((float) Math.abs(verticalOffset) / totalScrollRange);
                // The bottom buttons are enabled only while the bar is partly visible, so they
                // cannot be tapped while transparent.
                mClBottomChat.setEnabled(true);
                mClBottomFollow.setEnabled(true);
            } else {
                mAivBack.setImageTintList(UIUtils.getColorStateList(R.color.colorWhite));
                mAivMore.setImageTintList(UIUtils.getColorStateList(R.color.colorWhite));
                mClBottomParent.setAlpha(0);
                mClBottomChat.setEnabled(false);
                mClBottomFollow.setEnabled(false);
            }
            LogUtils.w("vvvvvvvv", (float) Math.abs(verticalOffset) / totalScrollRange + "---" + (Math.abs(verticalOffset) >= totalScrollRange / 2));

            mKtlTabName.setAlpha((float) Math.abs(verticalOffset) / totalScrollRange);
            mCivHeadTop.setAlpha((float) Math.abs(verticalOffset) / totalScrollRange);

            LogUtils.w("onOffsetChanged--", appBarLayout.isLiftOnScroll() + "--");
        }
    };

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }

    @Override
    public void resultMyCureCount(CureCountBean cureCountBean) {
        // A configured send count of 0 turns off the share prompt.
        if (HealerConfigManger.get().getCureSendCount() == 0) {
            return;
        }
        // The prompt shows only when the user's own total reaches the configured count and the
        // per-user flag is still false. For example, with a count of 50, a total of 52 and no
        // flag, dialog type 1 opens with the number of people cured.
        if ((cureCountBean.ucureSum >= HealerConfigManger.get().getCureSendCount()) && !SharedPreferencesHelp.create().getBoolean("key_cure_send_" + UserInfoHelp.get().getUserId(), false)) {
            showCureShareDialog(1, cureCountBean.ucurePersonSum);
        }

    }

    private void showCureShareDialog(int type, int friendCount) {
        CureShareDialog cureShareDialog = new CureShareDialog(this);
        cureShareDialog.setDialogType(type, friendCount);
        cureShareDialog.show();
        // The four share targets each map to their platform in saveShareCard; the remaining
        // callback only closes the dialog.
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
        cureShareDialog.setOnSaveImageListener(new CureShareDialog.OnSaveImageListener() {
            @Override
            public void onSaveImage(View cardView) {
                // If storage permission is already held the request goes ahead at once; otherwise
                // an explanation dialog comes first and the request runs after the user confirms.
                if (PermissionCompat.hasPermission(UserInfoDetailsActivity.this, PhoneUtils.getStoragePermissions())) {
                    requestPermission(cardView);
                } else {
                    PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(UserInfoDetailsActivity.this);
                    permissionRequestDialog.setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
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

    private void requestPermission(View cardView) {
        // Once allowed, the card view is drawn to a bitmap on a white background and saved to the
        // album as PNG; refusal and a permanent block both show the failure toast.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> successPermissions) {
                ImageUtils.save2Album(UIUtils.viewToBitmap(cardView, R.color.colorWhite), Bitmap.CompressFormat.PNG);
                showToast(R.string.image_save_succeed);
            }

            @Override
            public void onNoAllow(List<String> failPermissions) {
                showToast(R.string.image_save_fail);

            }

            @Override
            public void onForbid(List<String> failPermissions) {
                showToast(R.string.image_save_fail);

            }
        }, PhoneUtils.getStoragePermissions());
    }

    private void saveShareCard(Bitmap bitmap, SHARE_MEDIA shareMedia) {
        // A null bitmap shares nothing; the share listener leaves every outcome without handling.
        if (bitmap == null) {
            return;
        }
        mViewModel.shareImage(shareMedia, UMengHelp.createImage(bitmap), new UMShareListener() {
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

    @Override
    public void resultAddCure() {
        // After each sent batch the user's own total is fetched, but only while the share flag for
        // the current user is unset, and resultMyCureCount then decides whether to prompt.
        if (!SharedPreferencesHelp.create().getBoolean("key_cure_send_" + UserInfoHelp.get().getUserId(), false)) {
            mPresenter.getMyCureCount();
        }

    }
}
