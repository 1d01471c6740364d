/*
 * Runs the waiting screen of a fast-matching flow. Three seconds after opening, it asks the
 * presenter for a fast match for the current user while looping music and an animation play. The
 * presenter answers through the view callbacks below. A found partner opens a chat screen, and in
 * the two-step path (matchingResult, then resultOtherUserInfo) a matching custom message with the
 * purpose text is also sent to that partner. A matching message received from another user
 * likewise opens the chat. Each outcome ends with one of the view model's back actions, and finish
 * cancels the pending request and releases the player.
 */
package cn.obrilia.matching.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.bean.FastMatchingBean;
import cn.obrilia.comm.bean.MatchingResultBean;
import cn.obrilia.comm.bean.RequestMatchingBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2MatchingMessage;
import cn.obrilia.comm.manger.MediaPlayerHelper;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.MatchingLineContract;
import cn.obrilia.matching.presenter.MatchingLinePresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速邂逅界面
 */
public class MatchingLineActivity extends BaseActivity<MatchingLinePresenter> implements MatchingLineContract.View {

    public static final int MSG_UPDATE_WAIT_TEXT = 1;
    public static final int MSG_START_UPDATE_THREAD = 2;

    /**
     * 匹配
     */
    private static final int MATCHING_TIME_OUT_LENGTH = 30;

    private ImageView mIvLoading;
    private LottieAnimationView mLAvAnimation;
    private ViewGroup mClParent;

    /**
     * Built in initData; only its purpose text is read back, as the body of the matching message
     * in resultOtherUserInfo.
     */
    private RequestMatchingBean mRequestBean;
    /**
     * Stays null until resultOtherUserInfo runs, so onSendMessageSucceed skips the
     * conversation-box update and its event for a send made without a loaded partner.
     */
    private UserInfoBean mUserInfo;

    private MediaPlayerHelper mPlayerHelper;


    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorB3000000;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_activity_photo_in;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_activity_photo_out;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_line;
    }

    @Override
    protected MatchingLinePresenter createPresenter() {
        return new MatchingLinePresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }


    @Override
    protected void initView() {
        mIvLoading = findViewById(R.id.iv_loading);
        mLAvAnimation = findViewById(R.id.lav_animation);
        mClParent = findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        mRequestBean = new RequestMatchingBean();
        // The extra may be absent, which is why resultOtherUserInfo checks the purpose for
        // emptiness before using it.
        mRequestBean.matchingPurpose = mIntent.getStringExtra("key_matching_content");
        mRequestBean.matchingSex = SharedPreferencesHelp.getMatchingSex();

        UMengHelp.onEvent("match-wait");

        // The request is posted on the loading view's queue so that finish can withdraw it with
        // removeCallbacks if the user leaves within the first 3000 ms.
        mIvLoading.postDelayed(mRunnable, 3000);

        initMatchingMusic();
    }

    private void initMatchingMusic() {
        mPlayerHelper = MediaPlayerHelper.create(this);
        mPlayerHelper.prepare(R.raw.matching_line, true);
        // The music loops until finish() or onDestroy destroys the player.
        mPlayerHelper.setLoop(true);
    }


    @Override
    protected void initEvent() {
        mClParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the background leaves through the plain back action, without
                // the result used after a match.
                mViewModel.clickBack();
            }
        });
    }


    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs later from the view queue, so the presenter is checked first.
            if (mPresenter != null) {
                mPresenter.getFastMatching(UserInfoHelp.get().getUserId());
            }
        }
    };

    /**
     * 报错匹配中的结果
     */
    @Override
    public void matchingResult(MatchingResultBean matchingResultBean) {
        if (matchingResultBean == null) {
            // With no match, the screen stays open and the presenter starts a countdown instead of
            // leaving.
            mPresenter.countDownTime(MATCHING_TIME_OUT_LENGTH);

            UMengHelp.onEvent("match-fail");
        } else {
            // A match uses up one stored match count before the partner profile is requested; that
            // profile arrives in resultOtherUserInfo.
            SharedPreferencesHelp.reduceMatchingCount();
            mPresenter.loadOtherUserInfo(matchingResultBean.id);
        }
    }


    /**
     * 成功 ，加载
     *
     * @param infoBean 用户信息
     */
    @Override
    public void resultOtherUserInfo(UserInfoBean infoBean) {

        V2MatchingMessage message = V2MatchingMessage.create(UserInfoHelp.get().getUserId());
        // Only a non-empty purpose replaces the message text; without the intent extra, the text
        // set by create is kept.
        if (!DataUtils.isEmpty(mRequestBean.matchingPurpose)) {
            message.message = mRequestBean.matchingPurpose;
        }
        mPresenter.sendCustomMessage(message, infoBean.id);
        mUserInfo = infoBean;


        mLAvAnimation.cancelAnimation();

        mViewModel.startToChatActivity(infoBean.id);
        mViewModel.clickBackSetResult();

        UMengHelp.onEvent("match-success");

        onUMEvent(infoBean.id, infoBean.sex);


    }

    /**
     * The sex is passed through as given; onReceiveChatMessage has no profile at hand and passes
     * 0.
     */
    private void onUMEvent(String charUserId, int sex) {
        Map<String, Object> map = new HashMap<>();
        map.put("Entrance", "匹配");

        UMengHelp.onChatMapEvent("Liaotianshi_go", charUserId, sex, map);
    }


    @Override
    public void resultCountDownTimeComplete() {

    }

    @Override
    public void resultCountDownTimeUpdate(long millisUntilFinished) {
        LogUtils.w("MatchingLineActivity--", millisUntilFinished + "--");

    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage v2TIMMessage) {
        if (mUserInfo != null) {
            TencentConversationManger.get().putSendMessageConversationBox(v2TIMMessage, mUserInfo);

            onUMEvent(mUserInfo.id, mUserInfo.sex);

        }


        mLAvAnimation.cancelAnimation();
        // The chat target comes from the sent message's user id, not from mUserInfo, so it is
        // opened even when mUserInfo is null.
        mViewModel.startToChatActivity(v2TIMMessage.getUserID());
        mViewModel.clickBackSetResult();
    }

    @Override
    public void onReceiveChatMessage(V2TIMMessage v2TIMMessage) {
        super.onReceiveChatMessage(v2TIMMessage);

        if (BaseCustomMessage.isCustomMessage(v2TIMMessage)) {
            // Only matching-type custom messages are handled here; all other messages get only the
            // base class handling.
            if (V2MatchingMessage.isMatchingMessage(BaseCustomMessage.v2MessageToThis(v2TIMMessage))) {

                V2MatchingMessage v2MatchingMessage = V2MatchingMessage.byteArrayToThis(v2TIMMessage.getCustomElem().getData());

                if (v2MatchingMessage != null) {
                    onUMEvent(v2MatchingMessage.userId, 0);

                    ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", v2MatchingMessage.userId);
                }

                // Leaves even when decoding returns null, in which case no chat is opened.
                mViewModel.clickBackSetResult();

            }
        }
    }

    @Override
    public void cancelMatchingResult() {
        // Stops the countdown that matchingResult starts when no match is found.
        mPresenter.stopDownTime();


    }


    @Override
    protected void onStop() {
        super.onStop();


        if (mPlayerHelper != null) {
            mPlayerHelper.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        if (mPlayerHelper != null) {
            mPlayerHelper.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPlayerHelper != null) {
            mPlayerHelper.destroy();
            mPlayerHelper = null;
        }

        LogUtils.w("MatchingLine", "onDestroy--");

    }

    @Override
    public void finish() {
        mLAvAnimation.cancelAnimation();
        // Without this, a close within the first three seconds would still fire the fast-match
        // request afterwards.
        mIvLoading.removeCallbacks(mRunnable);
        super.finish();

        // The player is released here, or in onDestroy if the screen is destroyed without finish.
        // onStop only pauses it and onResume starts it again, so it must stay alive until then.
        if (mPlayerHelper != null) {
            mPlayerHelper.destroy();
            mPlayerHelper = null;
        }


        LogUtils.w("MatchingLine", "finish--");

    }

    /**
     * 得到快速邂逅结果
     */
    @Override
    public void resultFastMatching(FastMatchingBean fastMatchingBean) {

        // A null result means no partner: unlike matchingResult, no countdown starts and the
        // screen leaves at once.
        if (fastMatchingBean == null) {
            UMengHelp.onEvent("match-fail");

            mLAvAnimation.cancelAnimation();

            mViewModel.clickBackSetResult();
        } else {

            // The count is reduced before the chat opens, as in matchingResult.
            SharedPreferencesHelp.reduceMatchingCount();

            mLAvAnimation.cancelAnimation();

            mViewModel.startToChatActivity(fastMatchingBean.id);


            onUMEvent(fastMatchingBean.id, fastMatchingBean.sex);

            mViewModel.clickBackSetResult();

            UMengHelp.onEvent("match-success");
        }
    }

    @Override
    public void resultFastMatchingError(String error) {
        mLAvAnimation.cancelAnimation();

        // Every error shows the daily-match-limit message and leaves through the plain back
        // action.
        showToast(R.string.the_day_matching_count_used);

        mViewModel.clickBack();


    }
}
