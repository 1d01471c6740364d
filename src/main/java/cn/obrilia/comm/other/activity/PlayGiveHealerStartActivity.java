/*
 * A full-screen overlay that plays one Lottie animation from the app's assets once. It closes when
 * the animation ends, when the page is tapped, or when loading fails. The intent may name another
 * asset, and an empty value uses the default path. In onDestroy the listeners are removed and the
 * animation is cancelled.
 */
package cn.obrilia.comm.other.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.other.contract.PlayGiveHealerStartContract;
import cn.obrilia.comm.other.presenter.PlayGiveHealerStartPresenter;
import cn.obrilia.comm.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 心聲掉落的界面：播放一次 key_lottie_json 指定的动画（默认赠送动画），播完或点击后关闭
 */
public class PlayGiveHealerStartActivity extends BaseActivity<PlayGiveHealerStartPresenter> implements PlayGiveHealerStartContract.View {

    private static final String DEFAULT_LOTTIE_JSON = "lottie/give_healer_start.json";

    private LottieAnimationView mLavAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_give_healer_start;
    }

    @Override
    protected PlayGiveHealerStartPresenter createPresenter() {
        return new PlayGiveHealerStartPresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected boolean isShowWindowsAnimation() {
        return false;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mLavAnimation = findViewById(R.id.lav_animation);
    }

    @Override
    protected void initData() {
        String lottieJson = mIntent.getStringExtra("key_lottie_json");
        if (TextUtils.isEmpty(lottieJson)) {
            lottieJson = DEFAULT_LOTTIE_JSON;
        }
        // An animation that cannot be loaded closes the page instead of leaving it empty.
        mLavAnimation.setFailureListener(result -> {
            LogUtils.w("PlayGiveHealerStart--", "" + result);
            finish();
        });
        // A repeat count of 0 plays the animation once, so it reaches its end and onAnimationEnd
        // closes the page.
        mLavAnimation.setRepeatCount(0);
        mLavAnimation.setAnimation(lottieJson);
        mLavAnimation.playAnimation();
    }

    @Override
    protected void initEvent() {
        mLavAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        // Tapping anywhere on the root closes the page before the animation ends.
        findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mLavAnimation != null) {
            // Listeners are removed first because cancelling can report the animation's end, which
            // would call finish again during destroy.
            mLavAnimation.removeAllAnimatorListeners();
            mLavAnimation.cancelAnimation();
        }
        super.onDestroy();
    }
}
