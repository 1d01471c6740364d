/*
 * Shows how many healer stars an action costs against the user's balance, and lets the user
 * confirm or go earn more. initData reads the cost and theme from the intent, paints the themed
 * panel and asks the presenter for the user's tree details. resultHealerTree then fills in the
 * balance, sets the button text and enables the button. Confirming with enough stars returns a
 * result intent carrying key_boolean true; with too few, the button opens the healer tree route
 * and closes with a plain result. The close icon and the finish view also close with a plain
 * result.
 */
package cn.obrilia.comm.other.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerTreeDetailsBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.contract.HealerStartConsumeContract;
import cn.obrilia.comm.other.presenter.HealerStartConsumePresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 治愈之星,消费
 */
public class HealerStartConsumeActivity extends BaseActivity<HealerStartConsumePresenter> implements HealerStartConsumeContract.View {


    private AppCompatTextView mAtvStartNum;
    private BaseImageView mBivClose;
    /**
     * Star cost from the "key_int" extra, 0 when absent; it is compared with healerCoin to decide
     * whether the user can pay.
     */
    private int mConsumeNum;
    private AppCompatTextView mAtvSure;
    private View mViewFinish;
    private RoundRadiusLayout mRrlParent;
    /**
     * Read from the "key_theme_black" extra; true selects the white background with dark text,
     * false the dark panel with white text.
     */
    private boolean isWhiteTheme;
    private ConstraintLayout mClConsumeParent;
    private AppCompatTextView mAtvConsumeCount;
    private AppCompatTextView mAtvConsumeCountTitle;

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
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
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healder_start_consume;
    }

    @Override
    protected HealerStartConsumePresenter createPresenter() {
        return new HealerStartConsumePresenter(this);
    }

    @Override
    protected void initView() {
        mAtvSure = (AppCompatTextView) findViewById(R.id.atv_sure);
        //默认是禁止点击状态,要等发起网络获取数量后恢复为可点击状态
        mAtvSure.setEnabled(false);
        ViewCompat.setBackground(mAtvSure, createSureDrawable());
        mRrlParent = (RoundRadiusLayout) findViewById(R.id.rrl_parent);
        // Only the top corners get the 14dp radius.
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(this, 14));
        mAtvStartNum = (AppCompatTextView) findViewById(R.id.atv_start_num);
        mClConsumeParent = (ConstraintLayout) findViewById(R.id.cl_consume_parent);
        mBivClose = (BaseImageView) findViewById(R.id.biv_close);
        mViewFinish = findViewById(R.id.view_finish);
        mAtvConsumeCount = (AppCompatTextView) findViewById(R.id.atv_consume_count);
        mAtvConsumeCountTitle = (AppCompatTextView) findViewById(R.id.atv_consume_count_title);

    }

    /**
     * Requests tree details for the current user id; the answer comes back through
     * resultHealerTree, which is the only place the button is enabled.
     */
    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadHealerTree(UserInfoHelp.get().getUserId());
    }

    @Override
    protected void initData() {
        // Both extras are read before updateThemeLayout, because it and
        // createConsumeParentDrawable branch on isWhiteTheme.
        mConsumeNum = mIntent.getIntExtra("key_int", 0);
        isWhiteTheme = mIntent.getBooleanExtra("key_theme_black", false);
        updateThemeLayout();
        // The cost label is the cost number styled with size 20 and a highlight color, followed by
        // txt_healer_star; for example a cost of 3 shows "3" and then that text.
        SpanTextHelper.with()
                .append(mConsumeNum + "")
                .setSize(20, true)
                .setColor(R.color.colorFFF4CB16)
                .append(DataUtils.getResString(R.string.txt_healer_star))
                .crete(mAtvConsumeCount);
        loadSmartPresenterData();
    }

    /**
     * Applies the theme to the panel background and the three text views, then rebuilds the inner
     * card drawable, since its fill also depends on isWhiteTheme.
     */
    private void updateThemeLayout() {
        if (isWhiteTheme) {
            mRrlParent.setBackgroundResource(R.color.colorWhite);
            UIUtils.setTextColor(mAtvStartNum, R.color.colorFF0F0F10);
            UIUtils.setTextColor(mAtvConsumeCountTitle, R.color.colorFF0F0F10);
            UIUtils.setTextColor(mAtvConsumeCount, R.color.colorFF0F0F10);
        } else {
            mRrlParent.setBackgroundResource(R.color.colorFF191C28);
            UIUtils.setTextColor(mAtvStartNum, R.color.colorWhite);
            UIUtils.setTextColor(mAtvConsumeCountTitle, R.color.colorWhite);
            UIUtils.setTextColor(mAtvConsumeCount, R.color.colorWhite);
        }
        ViewCompat.setBackground(mClConsumeParent, createConsumeParentDrawable());
    }

    @Override
    protected void initEvent() {
        // The close icon and the finish view both close with a plain result, without the
        // key_boolean extra that marks a confirmed spend.
        mBivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBackSetResult();
            }
        });

        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBackSetResult();
            }
        });
    }

    /**
     * A null result changes nothing, so the button stays disabled and keeps its layout text.
     */
    @Override
    public void resultHealerTree(final HealerTreeDetailsBean resultData) {
        if (resultData != null) {
            SpanTextHelper.with()
                    .append(DataUtils.getResString(R.string.have_the_healing_star))
                    .append(resultData.healerCoin + "")
                    .setColor(R.color.colorFFF4CB16)
                    .crete(mAtvStartNum);
            //已获取到数量,恢复为可点击状态
            mAtvSure.setEnabled(true);
            final Map<String, String> eventMap = new HashMap<String, String>();
            // The balance is checked against the cost. For example, healerCoin 2 with mConsumeNum
            // 5 shows the not-enough text and tags the event map. With the default cost of 0, any
            // non-negative balance passes.
            if (resultData.healerCoin >= mConsumeNum) {
                UIUtils.setText(mAtvSure, R.string.sure);
            } else {
                UIUtils.setText(mAtvSure, R.string.healer_stars_are_not_enough_to_collect_more);
                eventMap.put("type","此刻治愈星解锁");
            }
            // eventMap is shared with the click listener below, so the later ZYX_bctchq event
            // carries the same type entry in the short case.
            UMengHelp.onDefaultMapEvent("ZYX_bctc", eventMap);
            mAtvSure.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    // The check reuses the balance captured when this result arrived, not a fresh
                    // value.
                    if (resultData.healerCoin >= mConsumeNum) {
                        // Enough stars: the caller receives key_boolean true as the confirmation.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("key_boolean", true);
                        mViewModel.clickBackSetResult(resultIntent);
                    } else {
                        // Too few stars: opens the healer tree page, then closes this screen with
                        // a plain result.
                        ARouterIntent.startActivity("/my/activity/healer/tree");
                        mViewModel.clickBackSetResult();
                        eventMap.put("type","此刻治愈星解锁");
                    }
                    UMengHelp.onDefaultMapEvent("ZYX_bctchq", eventMap);
                }
            });
        }
    }

    /**
     * Button fill with 50dp corners, which gives fully rounded ends on buttons no taller than
     * 100dp.
     */
    private GradientDrawable createSureDrawable() {
        GradientDrawable cacheGradientDrawable = GradientDrawableCompat.getDrawable();
        cacheGradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        cacheGradientDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        return cacheGradientDrawable;
    }

    /**
     * Inner card with 14dp corners and a fill chosen by isWhiteTheme, so it must run after the
     * theme flag is read.
     */
    private GradientDrawable createConsumeParentDrawable() {
        GradientDrawable cacheGradientDrawable = GradientDrawableCompat.getDrawable();
        cacheGradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 14));
        if (isWhiteTheme) {
            cacheGradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF7F7F7));
        } else {
            cacheGradientDrawable.setColor(UIUtils.getColor(R.color.colorFF2E3145));
        }
        return cacheGradientDrawable;
    }
}
