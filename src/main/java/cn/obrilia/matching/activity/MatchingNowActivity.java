/*
 * Runs a live-matching screen: a list of users scrolls on its own behind a button that starts a
 * match. Users come first from a local JSON load and then from the network, and a count config
 * from the presenter decides whether a match is free, paid, or locked behind a countdown. One
 * main-thread handler drives three timed jobs: the list scroll, the loading-dots text, and the
 * delayed matching request. A match goes from clickMatching, to the delayed user request, to
 * resultMatchingNowUsers, to makeReadMatchingNow, to resultMakeReadMatchingNow, which sends a
 * greeting to each confirmed user. The isMatching flag is shared by all of these steps and must be
 * set before cancelMatching or setEditAndLoadingTextStatus runs.
 */
package cn.obrilia.matching.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.MatchingNowBean;
import cn.obrilia.comm.bean.RequestMakeReadMatchingNowBean;
import cn.obrilia.comm.bean.RequestPagerBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.MatchingNowAdapter;
import cn.obrilia.matching.contract.MatchingNowContract;
import cn.obrilia.matching.dialog.FilterSexDialogFragment;
import cn.obrilia.matching.presenter.MatchingNowPresenter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 实时匹配
 */
public class MatchingNowActivity extends BaseActivity<MatchingNowPresenter> implements MatchingNowContract.View {

    private MatchingNowAdapter mAdapter;
    private RecyclerView mRvData;
    private LinearLayoutManager mLayoutManger;
    private List<MatchingNowBean> mData;
    private List<MatchingNowBean> mMatchingData;
    private static final int MATCHING_USER_SIZE = 10;
    private static final int SHORT_DY = 50;
    private static final int LONG_DY = 600;
    private static final int LOADING_DOT_SIZE = 3;
    private static final int PAGER_SIZE = 100;
    private int mDy = SHORT_DY;
    private static final int WHAT_SCROLL = 100;
    private static final int WHAT_LOADING_TEXT = 101;
    private static final int WHAT_DELAYED_MATCHING = 102;
    private static final int REQUEST_CODE_HEALER_START_CONSUME = 1023;
    private static final String KEY_BOOLEAN = "key_boolean";
    private TitleView mTitleView;
    private AppCompatEditText mAetSay;
    private boolean isMatching;
    private ExoPlayerHelper mExoPlayerHelper;
    private ConstraintLayout mClParent;
    private CountDownTimer mTimer;
    private int mLoadingIndex;
    private View mMaskView;
    private AppCompatTextView mAtvMatchingLoading;
    private View mViewClickMatching;
    private AppCompatTextView mAtvResidue;
    private RoundRadiusLayout mRrlMatching;
    private AppCompatImageView mAivMatchingStart;
    private AppCompatTextView mAtvMatchingText;
    private MatchingNowBean.Count mConfigCount;
    /**
     * One handler serves three message kinds. The scroll and loading-text kinds reschedule
     * themselves, so they run until their messages are removed in animationLoadingText or
     * onDestroy. Returning false also lets the Handler's own handleMessage run, which does nothing
     * for a plain Handler.
     */
    private final Handler mScrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_SCROLL) {
                // Each tick scrolls mDy pixels over 500 ms and the next tick comes 300 ms later.
                // mDy is 50 when idle and 600 while matching, which gives the faster spin during a
                // match.
                mRvData.smoothScrollBy(0, mDy, new LinearInterpolator(), 500);
                int position = mLayoutManger.findLastCompletelyVisibleItemPosition();
                LogUtils.w("handleMessage--", position + "---" + mData.size());
                // When the last fully visible row is within 10 of the end, the current list is
                // appended to itself, doubling it, so the scroll never runs out. For example, with
                // 20 rows and position 10, 10 >= 20 - 10 holds and the list grows to 40.
                if (position >= DataUtils.getListSize(mData) - MATCHING_USER_SIZE) {
                    ArrayList<MatchingNowBean> temp = new ArrayList<>(mData);
                    mData.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                }
                mScrollHandler.sendEmptyMessageDelayed(WHAT_SCROLL, 300);
            } else if (msg.what == WHAT_LOADING_TEXT) {
                mLoadingIndex++;
                // The counter cycles through 1, 2, 0 after the reset to 0 in animationLoadingText,
                // giving one dot, then two, then three, and so on every 500 ms.
                int index = mLoadingIndex % LOADING_DOT_SIZE;
                if (index == 0) {
                    UIUtils.setText(mAtvMatchingLoading, DataUtils.getResString(R.string.are_accurate_recommend) + "...");
                } else {
                    String dotStr = "";
                    for (int i = 0; i < index; i++) {
                        dotStr = dotStr.concat(".");
                    }
                    dotStr = DataUtils.getResString(R.string.are_accurate_recommend) + dotStr;
                    UIUtils.setText(mAtvMatchingLoading, dotStr);
                }
                mScrollHandler.sendEmptyMessageDelayed(WHAT_LOADING_TEXT, 500);
            } else if (msg.what == WHAT_DELAYED_MATCHING) {
                // Builds the request for MATCHING_USER_SIZE users on the refresh page. type is 1
                // while free matches remain and 2 when only paid ones do; with a null config or
                // neither count positive, type is left unset. The sex filter is sent only when a
                // non-zero preference is stored.
                Map<String, Object> map = new HashMap<>();
                RequestPagerBean bean = new RequestPagerBean();
                bean.size = MATCHING_USER_SIZE;
                bean.page = Contract.REFRESH_PAGER_NUM;
                if (mConfigCount != null) {
                    if (mConfigCount.freeTimes > 0) {
                        bean.type = 1;
                        map.put("type", "免费匹配");
                    } else if (mConfigCount.maxChargeNum > 0) {
                        bean.type = 2;
                        map.put("type", "治愈星匹配");
                    }
                }
                if (SharedPreferencesHelp.getMatchingSex() != 0) {
                    bean.userSex = SharedPreferencesHelp.getMatchingSex();
                }
                mPresenter.loadMatchingNowUsers(bean);
                // The analytics map records the match type and whether the user typed their own
                // greeting or left the field empty.
                map.put("grade", DataUtils.isEmpty(DataUtils.getEditText(mAetSay)) ? "固定文案" : "自己编辑");
                UMengHelp.onDefaultMapEvent("XX_ckpp", map);
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_now;
    }

    @Override
    protected MatchingNowPresenter createPresenter() {
        return new MatchingNowPresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mRvData = findViewById(R.id.rv_data);
        mLayoutManger = new LinearLayoutManager(this);
        mRvData.setLayoutManager(mLayoutManger);
        mMaskView = findViewById(R.id.mask_view);
        ViewCompat.setBackground(findViewById(R.id.view_shape_top), createShapeTopDrawable());
        ViewCompat.setBackground(findViewById(R.id.view_shape_bottom), createShapeBottomDrawable());
        mAetSay = findViewById(R.id.aet_say);
        ViewCompat.setBackground(mAetSay, createEditDrawable());
        mAtvResidue = findViewById(R.id.atv_residue);
        mRrlMatching = findViewById(R.id.rrl_matching);
        ViewCompat.setBackground(mRrlMatching, createMatchingDefaultDrawable());
        mAivMatchingStart = findViewById(R.id.aiv_matching_start);
        mAtvMatchingText = findViewById(R.id.atv_matching_text);
        // The button text and click area start disabled and are enabled only by
        // resultMatchingNowCount once a usable config arrives.
        mAtvMatchingText.setEnabled(false);
        mClParent = findViewById(R.id.cl_parent);
        mAtvMatchingLoading = findViewById(R.id.atv_matching_loading);
        mViewClickMatching = findViewById(R.id.view_click_matching);
        mViewClickMatching.setEnabled(false);
    }

    /**
     * Vertical gradient for the top edge of the list, with the first resource color at the top.
     * createShapeBottomDrawable mirrors it for the bottom edge.
     */
    private GradientDrawable createShapeTopDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{UIUtils.getColor(R.color.colorFF292941),
                UIUtils.getColor(R.color.color1A292941),
                UIUtils.getColor(R.color.color1A292941)});
        return drawable;
    }

    private GradientDrawable createShapeBottomDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{UIUtils.getColor(R.color.color1A292941),
                UIUtils.getColor(R.color.color1A292941),
                UIUtils.getColor(R.color.colorFF292941)});
        return drawable;
    }

    private GradientDrawable createEditDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        drawable.setColor(UIUtils.getColor(R.color.colorFF343453));
        return drawable;
    }

    /**
     * Background for the matching button when a match can start, in the free or paid state.
     * createMatchingDefaultDrawable is used when it cannot.
     */
    private GradientDrawable createMatchingClickDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF9E900));
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        return drawable;
    }

    private GradientDrawable createMatchingDefaultDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFF777777));
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        return drawable;
    }

    @Override
    protected void initData() {
        setEditAndLoadingTextStatus();
        UIUtils.setText(mAtvResidue, R.string.the_day_last_s_count, DataUtils.getResString(R.string.default_text));
        mMatchingData = new ArrayList<>();
        mData = new ArrayList<>();
        mAdapter = new MatchingNowAdapter(this, (ArrayList<MatchingNowBean>) mData);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);
        mPresenter.loadLocalMatchingNowJson();
    }

    private void initExoPlayer() {
        // The player is built lazily and only once; destroyBackgroundMusic sets it back to null,
        // so the next play builds a new one. REPEAT_MODE_ONE loops the single track.
        if (mExoPlayerHelper == null) {
            mExoPlayerHelper = ExoPlayerHelper.create()
                    .setAutoPlay(true)
                    .setRequestAudioFocus(true)
                    .setRepeatMode(Player.REPEAT_MODE_ONE);
        }
    }

    @Override
    public void loadSmartPresenterData() {
        loadMatchingNowData();
    }

    /**
     * Loads a 100-user page for the scrolling backdrop, and the current user's match count config,
     * which sets the button state.
     */
    private void loadMatchingNowData() {
        RequestPagerBean bean = new RequestPagerBean();
        bean.page = Contract.REFRESH_PAGER_NUM;
        bean.size = PAGER_SIZE;
        mPresenter.loadMatchingNowData(bean);
        mPresenter.loadMatchingNowCount(UserInfoHelp.get().getUserId());
    }

    @Override
    protected void initEvent() {
        mMaskView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                PhoneUtils.hideSoftKeyboard(mAetSay);
            }
        });
        mClParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.hideSoftKeyboard(mAetSay);
            }
        });
        mAetSay.addTextChangedListener(mTextWatcher);
        // The same view cancels a running match or starts one. With free matches it starts
        // directly; with only paid matches it opens the paid-consume screen first. With a null
        // config or no counts, a click does nothing.
        mViewClickMatching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMatching) {
                    isMatching = false;
                    cancelMatching();
                } else {
                    if (mConfigCount != null) {
                        if (mConfigCount.freeTimes > 0) {
                            clickMatching();
                        } else if (mConfigCount.maxChargeNum > 0) {
                            startActivityToHealerStartConsume();
                        }
                    }
                }
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                FilterSexDialogFragment fragment = new FilterSexDialogFragment(MatchingNowActivity.this);
                fragment.show();
            }
        });
    }

    private void clickMatching() {
        // Toggles the flag. When a match starts, the user request is deferred by 2 * 2000 = 4000
        // ms. If the match is cancelled before then, cancelMatching removes the pending message,
        // so no request is sent.
        isMatching = !isMatching;
        if (isMatching) {
            matching();
            mScrollHandler.sendEmptyMessageDelayed(WHAT_DELAYED_MATCHING, 2 * 2000);
        } else {
            cancelMatching();
        }
    }

    /**
     * Only switches the UI, scroll speed and music into the matching state; the actual request
     * comes from the delayed handler message.
     */
    private void matching() {
        mAivMatchingStart.setVisibility(View.GONE);
        UIUtils.setText(mAtvMatchingText, R.string.cancel_matching);
        setEditAndLoadingTextStatus();
        mDy = LONG_DY;
        playBackgroundMusic();
    }

    /**
     * Does not change isMatching; every caller sets it to false first, because
     * setEditAndLoadingTextStatus reads it. Re-applying the stored count config restores the
     * button text and background that matching() replaced with the cancel label.
     */
    private void cancelMatching() {
        resultMatchingNowCount(mConfigCount);
        mDy = SHORT_DY;
        setEditAndLoadingTextStatus();
        mScrollHandler.removeMessages(WHAT_DELAYED_MATCHING);
        stopBackgroundMusic();
    }

    @Override
    public void resultLocalMatchingNowData(List<MatchingNowBean> data) {
        // The local data is appended, the scroll starts 500 ms later, and then the network load
        // begins, so network users are appended after the local ones rather than replacing them.
        notifyDataAll(data);
        mScrollHandler.sendEmptyMessageDelayed(WHAT_SCROLL, 500);
        loadSmartPresenterData();
    }

    @Override
    public void resultMatchingNowData(List<MatchingNowBean> data) {
        notifyDataAll(data);
    }

    @Override
    public void resultMatchingNowCount(MatchingNowBean.Count config) {
        this.mConfigCount = config;
        if (mConfigCount != null) {
            if (mConfigCount.freeTimes > 0) {
                ViewCompat.setBackground(mRrlMatching, createMatchingClickDrawable());
                UIUtils.setText(mAtvResidue, R.string.the_day_last_s_count, config.freeTimes);
                mAivMatchingStart.setVisibility(View.GONE);
                UIUtils.setText(mAtvMatchingText, R.string.way_matching);
                mViewClickMatching.setEnabled(true);
            } else if (mConfigCount.maxChargeNum > 0) {
                ViewCompat.setBackground(mRrlMatching, createMatchingClickDrawable());
                mAivMatchingStart.setVisibility(View.VISIBLE);
                SpanTextHelper.with()
                        .append(config.wishChargeCoin + "")
                        .setSize(20, true)
                        .append(DataUtils.getResString(R.string.txt_healer_star))
                        .crete(mAtvMatchingText);
                // The countdown runs for the absolute distance to matchTime, so a time already
                // past still gives a positive duration; with matchTime 90 s ago it counts down 90
                // s. startDownTimer ignores this while a timer already exists.
                startDownTimer(Math.abs(mConfigCount.matchTime - System.currentTimeMillis()));
                LogUtils.w("resultMatchingNowCount--", DateUtils.getDateFormat(config.matchTime, "yyyy-MM-dd HH:mm"));
                mViewClickMatching.setEnabled(true);
            } else {
                ViewCompat.setBackground(mRrlMatching, createMatchingDefaultDrawable());
                UIUtils.setText(mAtvMatchingText, R.string.way_matching);
                mViewClickMatching.setEnabled(false);
                startDownTimer(Math.abs(mConfigCount.matchTime - System.currentTimeMillis()));
                LogUtils.w("resultMatchingNowCount--", DateUtils.getDateFormat(config.matchTime, "yyyy-MM-dd HH:mm"));
            }
        } else {
            ViewCompat.setBackground(mRrlMatching, createMatchingDefaultDrawable());
            UIUtils.setText(mAtvMatchingText, DataUtils.getResString(R.string.default_text));
            mAivMatchingStart.setVisibility(View.GONE);
            mViewClickMatching.setEnabled(false);
        }
    }

    @Override
    public void resultMatchingNowUsers(List<MatchingNowBean> userIds) {
        if (DataUtils.isNotEmptyList(userIds)) {
            // The matched users are kept so onSendMessageSucceed can later look up each
            // recipient's head and name by user id.
            mMatchingData.clear();
            mMatchingData.addAll(userIds);
            RequestMakeReadMatchingNowBean bean = new RequestMakeReadMatchingNowBean();
            for (MatchingNowBean nowBean : userIds) {
                bean.matchUserIdList.add(nowBean.userId);
            }
            // The coin is 0 for a free match and the configured price otherwise. With a null
            // config, the request's default value is kept.
            if (mConfigCount != null) {
                if (mConfigCount.freeTimes > 0) {
                    bean.coin = 0;
                } else {
                    bean.coin = mConfigCount.wishChargeCoin;
                }
            }
            mPresenter.makeReadMatchingNow(bean);
        } else {
            // An empty result ends the match, shows a toast and calls clickBackSetResult without
            // sending any request.
            isMatching = false;
            cancelMatching();
            showToast(R.string.not_user_can_matching);
            mViewModel.clickBackSetResult();
        }
    }

    @Override
    public void resultMatchingNowUsersError() {
        isMatching = false;
        cancelMatching();
    }

    @Override
    public void resultMakeReadMatchingNow(List<String> userIds) {
        // isMatching is cleared first so that later finish calls are no longer ignored.
        isMatching = false;
        cancelMatching();
        if (DataUtils.isNotEmptyList(userIds)) {
            // All confirmed users get the same text: what the user typed, or, if the field is
            // empty, one random entry from the welcome message array, picked once.
            String content = DataUtils.getEditText(mAetSay);
            if (DataUtils.isEmpty(content)) {
                String[] contents = getResources().getStringArray(R.array.matching_now_welcome_message);
                content = contents[new Random().nextInt(contents.length)];
            }
            for (String userId : userIds) {
                mPresenter.sendTextMessage(userId, content);
            }
        }
        // The count is reloaded after every completed match, so the button reflects the used free
        // or paid match.
        mPresenter.loadMatchingNowCount(UserInfoHelp.get().getUserId());
        mViewModel.clickBackSetResult();
    }

    @Override
    public void resultMakeReadMatchingNowError(int code) {
        isMatching = false;
        cancelMatching();
        // Only error code 407 opens the paid-consume screen; any other code just ends the match.
        if (code == 407) {
            startActivityToHealerStartConsume();
        }
    }

    private void startActivityToHealerStartConsume() {
        // CLEAR_TOP and SINGLE_TOP reuse an existing copy of the target screen. The price is
        // passed under key_int, or 0 with a null config, and the outcome returns through
        // onActivityResult with REQUEST_CODE_HEALER_START_CONSUME.
        ARouterIntent.buildPath("/comm/activity/healer/start/consume").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withInt("key_int", mConfigCount == null ? 0 : mConfigCount.wishChargeCoin)
                .navigation(this, REQUEST_CODE_HEALER_START_CONSUME);
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage msg) {
        // Finds the recipient in the last matched list by user id. A message to an id not in that
        // list adds no conversation box.
        for (MatchingNowBean bean : mMatchingData) {
            if (TextUtils.equals(msg.getUserID(), bean.userId)) {
                TencentConversationManger.get().putSendMessageConversationBox(msg, bean.userHead, bean.userName);
            }
        }
    }

    private void notifyDataAll(List<MatchingNowBean> data) {
        if (DataUtils.isNotEmptyList(data)) {
            // Shuffles the caller's list in place before appending, so each load adds users in
            // random order. The adapter is notified even when nothing was added.
            Collections.shuffle(data);
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setEditAndLoadingTextStatus() {
        // The loading text and the edit field or remaining-count text swap visibility on
        // isMatching, so the flag must already hold its new value.
        if (isMatching) {
            mAtvMatchingLoading.setVisibility(View.VISIBLE);
            mAetSay.setVisibility(View.INVISIBLE);
            mAtvResidue.setVisibility(View.GONE);
        } else {
            mAtvMatchingLoading.setVisibility(View.INVISIBLE);
            mAetSay.setVisibility(View.VISIBLE);
            mAtvResidue.setVisibility(View.VISIBLE);
        }
        animationLoadingText();
    }

    private void animationLoadingText() {
        // Removing any pending tick first keeps repeated calls from starting a second chain of
        // loading-text messages.
        mScrollHandler.removeMessages(WHAT_LOADING_TEXT);
        if (isMatching) {
            mLoadingIndex = 0;
            mScrollHandler.sendEmptyMessageDelayed(WHAT_LOADING_TEXT, 500);
        } else {
            UIUtils.setText(mAtvMatchingLoading, R.string.are_accurate_recommend);
        }
    }


    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag is true when the field has text. The leading message icon is then removed,
            // and it is shown again only when the field is empty.
            boolean isEmpty = DataUtils.getEditLength(mAetSay) > 0;
            if (isEmpty) {
                mAetSay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mAetSay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_matching_edit_message, 0, 0, 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all three message kinds stops the self-rescheduling jobs and the delayed
        // request from touching views after destroy.
        if (mScrollHandler != null) {
            mScrollHandler.removeMessages(WHAT_SCROLL);
            mScrollHandler.removeMessages(WHAT_LOADING_TEXT);
            mScrollHandler.removeMessages(WHAT_DELAYED_MATCHING);
        }
        mAetSay.removeTextChangedListener(mTextWatcher);
        destroyBackgroundMusic();
        stopDownTimer();
    }

    @Override
    public void finish() {
        if (!isMatching) {
            super.finish();
        }
    }

    private void playBackgroundMusic() {
        initExoPlayer();
        // Any current playback is stopped, then the raw track is prepared again, so each start
        // plays it from the beginning. The helper is configured with auto-play.
        if (mExoPlayerHelper.isPlaying()) {
            mExoPlayerHelper.onStop();
        }
        Uri uri = RawResourceDataSource.buildRawResourceUri(R.raw.matchin_now_background_music);
        //prepare
        mExoPlayerHelper.prepare(uri);
    }

    private void stopBackgroundMusic() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onPause();
        }
    }

    public void destroyBackgroundMusic() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onDestroy();
            mExoPlayerHelper = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopBackgroundMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isMatching) {
            playBackgroundMusic();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose key_boolean extra is true starts a match. isMatching is false at
        // this point, so clickMatching's toggle starts the match rather than cancelling it.
        if (requestCode == REQUEST_CODE_HEALER_START_CONSUME) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra(KEY_BOOLEAN, false)) {
                    clickMatching();
                }
            }
        }
    }

    /**
     * Ticks every second, writing the remaining time into the residue text. On finish, the
     * reference is cleared and the count is reloaded, which may enable a free match or start a new
     * countdown.
     */
    private void initDownTimer(long millisInFuture) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    UIUtils.setText(mAtvResidue, R.string.how_much_time_to_unlock_for_free, DateUtils.countDownHourMinuteSecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    mTimer = null;
                    mPresenter.loadMatchingNowCount(UserInfoHelp.get().getUserId());
                }
            };
        }
    }

    public void startDownTimer(long millisInFuture) {
        // The timer is created and started only once per countdown. mTimer is reset to null when
        // it finishes, so a later count result starts a new one; cancel() does not start it again.
        if (mTimer == null) {
            initDownTimer(millisInFuture);
            mTimer.start();
        }
    }

    /**
     * After cancel, mTimer stays non-null, so a later startDownTimer call does not create a new
     * timer.
     */
    public void stopDownTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
