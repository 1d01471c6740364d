/*
 * A home screen fragment that asks its presenter for page configuration on every resume. In
 * resultHomePagerConfig it shows or hides the match and group chat entries, stores counts in
 * shared helpers and sets click handlers that capture the received bean. The star card opens a
 * card activity at once when HomeCardNumManger already holds cards. Otherwise it seeds the
 * presenter's page number and asks it to load cards, which come back through resultHomePagerCards
 * and open the same activity. A looping background video is built in initData and is paused,
 * resumed and released with the fragment lifecycle.
 */
package cn.obrilia.matching.fragment;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.HomePagerConfigBean;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.HomeCardNumManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.dialog.GroupChatOpenDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.HomeContract;
import cn.obrilia.matching.dialog.FilterSexDialogFragment;
import cn.obrilia.matching.presenter.HomePresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements HomeContract.View so the presenter made in createPresenter can hand card lists and
 * page config back to this fragment.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    private static final String TAG = "HomeFragment";
    private View mViewCard;
    private AppCompatImageView mAivContent;
    private AppCompatImageView mAivSex;
    private Button mBtnGroupChat;
    private Button mBtnMatching;
    private LottieAnimationView mLavMatching;
    private PlayerView mPlayerView;
    private ConstraintLayout mClGroupChat, mClMatch;

    private TextView mTvHealerHint, mTvLight;

    /**
     * Assigned in initExoPlayer and null until then; the pause, resume and destroy helpers check
     * for null, so lifecycle calls made before it exists do nothing.
     */
    private ExoPlayerHelper mPlayerHelper;

    private Map<Integer, View> mCardMap;
    private ConstraintLayout mClRecommend;
    private TextView mTvMatchHint;
    private AppCompatImageView mAivNewWish;
    private AppCompatTextView mAtvCount;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * initData and initEvent dereference these fields (the hint text, the player view, the click
     * targets), so they rely on this binding having happened first.
     */
    @Override
    protected void initView() {
        mAivContent = findViewById(R.id.aiv_content);
        mAivSex = findViewById(R.id.aiv_sex);
        mBtnMatching = findViewById(R.id.btn_matching);
        mLavMatching = findViewById(R.id.lav_matching);
        mBtnGroupChat = findViewById(R.id.btn_group_chat);
        mClMatch = findViewById(R.id.cl_match);
        mClGroupChat = findViewById(R.id.cl_group_chat);
        mTvHealerHint = findViewById(R.id.tv_healer_hint);
        mPlayerView = findViewById(R.id.video_view);
        mTvLight = findViewById(R.id.tv_light);
        mClRecommend = findViewById(R.id.cl_recommend);
        mAtvCount = findViewById(R.id.atv_count);
        mTvMatchHint = findViewById(R.id.tv_match_hint);
        mViewCard = findViewById(R.id.view_card);
        mAivNewWish = findViewById(R.id.aiv_new_wish);
    }

    @Override
    protected void initStatusBar() {
        getBaseActivity().setFullBackgroundImmersion();
        // onHiddenChanged repeats this status text call whenever the fragment is shown again, so
        // keep both calls in step if the setting changes.
        ScreenUtils.setStatusTextColor(getBaseActivity().getWindow().getDecorView(), false);
    }

    @Override
    protected void initData() {
        mCardMap = new ArrayMap<>();

        // Builds the hint from two string resources, each appended span coloured white; create()
        // applies the combined text to mTvHealerHint.
        SpanUtils.with(mTvHealerHint)
            .append(StringUtils.getString(R.string.txt_homepage_healer_hint_0))
            .setForegroundColor(ColorUtils.getColor(R.color.colorWhite))
            .append(StringUtils.getString(R.string.txt_homepage_healer_hint_1))
            .setForegroundColor(ColorUtils.getColor(R.color.colorWhite))
            .create();

        initExoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Config is reloaded on every resume, so the visibility and click handlers set in
        // resultHomePagerConfig are refreshed each time the fragment returns.
        mPresenter.loadHomePagerConfig();
        UMengHelp.onEvent("Goto-shouye");
        UMengHelp.onPageStart("HomeFragment");

        resumeVideoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelp.onPageEnd("HomeFragment");

        pauseVideoPlay();
    }

    @Override
    public void onDestroyView() {
        // The player is released before super.onDestroyView, while its PlayerView still exists.
        destroyVideoPlay();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only runs when the fragment becomes visible; hiding leaves the status bar untouched.
        if (!hidden) {
            ScreenUtils.setStatusTextColor(getBaseActivity().getWindow().getDecorView(), false);
        }
    }

    @Override
    protected void initEvent() {

        mAivSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a fragment manager the fragment is not attached, so the dialog is not
                // shown.
                if (getFragmentManager() == null) {
                    return;
                }
                new FilterSexDialogFragment(mContext).show();
            }
        });

        mViewCard.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                UMengHelp.onEvent("Click-star");
                // Cached cards go straight to the card activity; the ArrayList cast needed by
                // withSerializable holds only if the manager's list really is an ArrayList.
                List<HomeUserCardBean> data = HomeCardNumManger.get().getData();
                if (!DataUtils.isEmptyList(data)) {
                    ARouter.getInstance()
                        .build("/matching/activity/home/card")
                        .withInt("type", 0)
                        .withSerializable("parcelable_home_user_card", (ArrayList) data)
                        .navigation();

                } else {
                    // With no cached cards, the presenter's page number is set from the manager's
                    // stored number before loading, so the request starts from that page; results
                    // arrive in resultHomePagerCards.
                    mPresenter.mPageNum = HomeCardNumManger.get().getNum();
                    mPresenter.loadHomePagerCard(false);
                }
            }
        });

        //灯光
        mTvLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //推荐
        mClRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void resultHomePagerCards(List<HomeUserCardBean> list) {
        // Uses the same route, type 0 and extra key as the cached path in initEvent, so the card
        // activity gets the same input either way.
        ARouter.getInstance()
            .build("/matching/activity/home/card")
            .withInt("type", 0)
            .withSerializable("parcelable_home_user_card", (ArrayList) list)
            .navigation();
    }

    @Override
    public void resultHomePagerConfig(final HomePagerConfigBean bean) {
        // 匹配配置
        if (bean.matchingConfigVO != null) {
            // The wish wall badge is only handled inside this block, so without matching config it
            // keeps its previous visibility.
            SharedPreferencesHelp.putMatchingCount(bean.matchingConfigVO.matchingCount);
            mClMatch.setVisibility(View.VISIBLE);
            int readWishCount = UserInfoHelp.get().getReadWishCount();
            // 心愿墙配置
            if (bean.wishWallConfigVO != null) {
                // The badge shows only when the server count differs from the stored read count:
                // wishWallCount 6 against a read count of 5 shows it, while 5 against 5 hides it.
                mAivNewWish.setVisibility(bean.wishWallConfigVO.wishWallCount == readWishCount ? View.GONE : View.VISIBLE);
            }
            // A click stores the current wish wall count as read, so on the next resume the
            // comparison above hides the badge; the listener is replaced on each config load.
            mClMatch.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    if (bean.wishWallConfigVO != null) {
                        UserInfoHelp.get().putReadWishCount(bean.wishWallConfigVO.wishWallCount);
                    }
                    ARouterIntent.startActivity("/matching/activity/wish/wall");
                }
            });
        }

        // 群聊配置
        if (bean.groupConfigVO != null) {
            mClGroupChat.setVisibility(View.VISIBLE);

            final HomePagerConfigBean.GroupChat groupChat = bean.groupConfigVO;
            final String groupId = groupChat.groupId;

            mClGroupChat.setOnClickListener(new UMEvent("qunliao",
                new UMEvent.OnUMClickListener() {
                    @Override
                    public void onUMClick(View view) {

                            // The count badge is hidden on every click, whether or not the chat is
                            // open.
                            mAtvCount.setVisibility(View.GONE);

                            int newHour = DateUtils.getNewHour();
                            // Start and end both 0 means always open; otherwise the current hour
                            // must lie in the half-open range start to end. With start 20 and end
                            // 23, hour 22 opens the chat and hour 23 shows the closed dialog.
                            if ((groupChat.startTime == 0 && groupChat.endTime == 0)
                                ||
                                (newHour >= groupChat.startTime && newHour < groupChat.endTime)) {
                                // A non-empty group id opens that room directly; a null or empty
                                // id opens the group list instead.
                                if (!TextUtils.isEmpty(groupId)) {
                                    ARouterActivity.startActivityToGroupChatRoom(groupId);
                                } else {
                                    ARouterIntent.startActivity("/matching/activity/group/chat/list");
                                }
                            } else {
                                new GroupChatOpenDialog(mContext).show();
                            }

                    }
                })
            );
        }

        final HomePagerConfigBean.WishWallConfigVO wishWallConfigVO = bean.wishWallConfigVO;

        // 治愈配置
        if (bean.cureConfigVo != null) {
            // Both cure counts are stored only when the server sends cure config; otherwise
            // earlier values in HealerConfigManger stay.
            HealerConfigManger.get().setCureSendCount(
                bean.cureConfigVo.initiativeCureNum);
            HealerConfigManger.get().setCureReceiveCount(
                bean.cureConfigVo.passivityCureNum);
        }

        // Runs after the group chat block, so for non-debug builds whose base URL starts with this
        // prefix it overrides VISIBLE with INVISIBLE, hiding the entry while keeping its layout
        // space.
        if (!HealerConfigManger.get().isDebug()
            && HealerConfigManger.get().getBaseUrl().startsWith("https://check")) {
            mClGroupChat.setVisibility(View.INVISIBLE);
        }

        if (bean.updateRoleTimeVo != null) {
            // The role update time is passed on only when the server includes it.
            TodoManger.get().getRoleList(bean.updateRoleTimeVo.updateRoleTime);
        }

    }


    /**
     * Does nothing before initExoPlayer has created the helper.
     */
    public void pauseVideoPlay() {
        if (mPlayerHelper != null) {
            mPlayerHelper.onPause();
        }
    }

    private void resumeVideoPlay() {
        if (mPlayerHelper != null) {
            mPlayerHelper.onResume();
        }
    }

    /**
     * Called from onDestroyView; does nothing if the helper was never created.
     */
    public void destroyVideoPlay() {
        if (mPlayerHelper != null) {
            mPlayerHelper.onDestroy();
        }
    }

    private void initExoPlayer() {
        // 自动播放
        // repeatMode
        //		Player.REPEAT_MODE_OFF; //	重复模式：关闭
        //		Player.REPEAT_MODE_ONE; //	重复模式：单一视频重复播放
        //		Player.REPEAT_MODE_ALL; //	重复模式：播放列表全部重复
        mPlayerHelper = ExoPlayerHelper.create()
            .setAutoPlay(true)
            .setPlayerView(mPlayerView)
            .setRepeatMode(Player.REPEAT_MODE_ONE);
    }


}
