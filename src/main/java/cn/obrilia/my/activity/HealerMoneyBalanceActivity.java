/*
 * Shows the user's balance, opens the top-up page, and returns the latest balance to the caller on
 * closing. mBalance starts from the "key_money" extra and is passed to the top-up page. It is
 * replaced by each balance the presenter returns and goes back to the caller in finish.
 * loadSmartPresenterData is the single load path, run at start and again after a successful
 * top-up.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerMoneyBalanceBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.HealerMoneyBalanceContract;
import cn.obrilia.my.presnter.HealerMoneyBalancePresenter;

/**
 * 余额
 */
public class HealerMoneyBalanceActivity extends BaseActivity<HealerMoneyBalancePresenter> implements HealerMoneyBalanceContract.View {

    /**
     * Lets onActivityResult pick out the top-up page's reply from any other result.
     */
    private static final int REQUEST_CODE_HEALER_MONEY_BALANCE = 9998;
    // 去充值
    private AppCompatTextView mAtvPay;
    // 余额
    private AppCompatTextView mAtvHealerMoney;
    // 当前余额
    private int mBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_money_blance;
    }

    @Override
    protected HealerMoneyBalancePresenter createPresenter() {
        return new HealerMoneyBalancePresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mAtvPay = (AppCompatTextView) findViewById(R.id.atv_pay);

        GradientDrawable drawableActivity = GradientDrawableCompat.getDrawable();
        drawableActivity.setColor(UIUtils.getColor(R.color.colorFFF37F95));
        // A 50dp corner radius gives the pay button fully rounded ends in the colour set above.
        drawableActivity.setCornerRadius(ScreenUtils.dp2px(this, 50.0F));

        ViewCompat.setBackground(mAtvPay, drawableActivity);

        mAtvHealerMoney = (AppCompatTextView) findViewById(R.id.atv_healer_money);
    }

    @Override
    protected void initData() {

        // Falls back to 0 when the caller sent no extra. The label is never filled from this
        // value, only from the loaded result.
        mBalance = mIntent.getIntExtra("key_money", 0);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMoneyBalance();
    }

    @Override
    protected void initEvent() {
        mAtvPay.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击充值
                UMengHelp.onCurTimeEvent("ZHP_Healerbcz");

                // 跳转充值余额
                ARouterIntent.startActivityForResult("/comm/activity/healer/money/pay",
                        HealerMoneyBalanceActivity.this, REQUEST_CODE_HEALER_MONEY_BALANCE,
                        "key_money", mBalance);
            }
        });
    }

    @Override
    public void resultMoneyBalance(HealerMoneyBalanceBean result) {
        // 余额信息
        String money = "" + result.platformChargeCoin;
        UIUtils.setText(mAtvHealerMoney, money);

        // 当前余额
        mBalance = result.platformChargeCoin;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled top-up, or a reply to any other request, leaves the balance as it is and
        // does not reload.
        if (requestCode == REQUEST_CODE_HEALER_MONEY_BALANCE && resultCode == RESULT_OK) {
            // 刷新余额
            loadSmartPresenterData();
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives "key_money". If no load has
        // returned yet, it still holds the starting extra, for example 0.
        Intent intent = new Intent();
        intent.putExtra("key_money", mBalance);
        mViewModel.setResult(intent);
        super.finish();
    }
}
