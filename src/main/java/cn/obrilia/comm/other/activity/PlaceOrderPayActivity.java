/*
 * A payment page that slides up from the bottom. It reads the order id and amount from the intent,
 * shows the amount, and reloads the coin balance through the presenter on every resume. Pay asks
 * the presenter to confirm the order. On success it sends an order status message for stage 1 and
 * hands the order back through clickBackSetResult. The close icon and the outside area both leave
 * through the view model's clickBack.
 */
package cn.obrilia.comm.other.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerMoneyBalanceBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.other.contract.PlaceOrderPayContract;
import cn.obrilia.comm.other.presenter.PlaceOrderPayPresenter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 下单后确认支付：用心聲币支付订单（key_order_id, key_money），成功后带 key_order_info 返回 RESULT_OK
 */
public class PlaceOrderPayActivity extends BaseActivity<PlaceOrderPayPresenter> implements PlaceOrderPayContract.View {

    private AppCompatTextView mAtvMoney, mAtvBalance, mAtvPay;
    private BaseImageView mBivClose;
    private View mViewFinish;

    private String mOrderId;
    /**
     * Amount in platform coins; 0 when the extra is missing.
     */
    private int mMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order_pay;
    }

    @Override
    protected PlaceOrderPayPresenter createPresenter() {
        return new PlaceOrderPayPresenter(this);
    }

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
    }

    @Override
    protected void initView() {
        mAtvMoney = findViewById(R.id.atv_money);
        mAtvBalance = findViewById(R.id.atv_balance);
        mAtvPay = findViewById(R.id.atv_pay);
        mBivClose = findViewById(R.id.biv_close);
        mViewFinish = findViewById(R.id.view_finish);
    }

    @Override
    protected void initData() {
        mOrderId = mIntent.getStringExtra("key_order_id");
        mMoney = mIntent.getIntExtra("key_money", 0);
        // Coin icon followed by the amount, which is appended as its own unstyled piece.
        SpanTextHelper.with().appendDrawable(R.mipmap.icon_healer_money_tab).append("" + mMoney).crete(mAtvMoney);
    }

    /**
     * The balance is read again on every resume, so it is current after a top-up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMoneyBalance();
    }

    @Override
    public void resultMoneyBalance(HealerMoneyBalanceBean bean) {
        // setSize applies only to the last appended piece, so just the balance number is drawn at
        // 12dip; the label and the icon keep the view's text size.
        SpanTextHelper.with().append(DataUtils.getResString(R.string.balance) + "：").appendDrawable(R.mipmap.icon_healer_money_tab).append("" + bean.platformChargeCoin).setSize(12, true).crete(mAtvBalance);
    }

    @Override
    protected void initEvent() {
        mAtvPay.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // A short balance comes back as code 406, which opens the top-up page.
                if (!TextUtils.isEmpty(mOrderId)) {
                    // With an empty order id the button does nothing.
                    mPresenter.putConfirmPay(mOrderId);
                }
            }
        });
        mBivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Same exit as tapping the outside area below.
                mViewModel.clickBack();
            }
        });
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });
    }

    @Override
    public void resultPutConfirmPay(OrderInfoBean orderInfoBean) {
        showToast(R.string.pay_succeed);
        // A null order skips the status message, but the result intent still carries null under
        // key_order_info.
        if (orderInfoBean != null) {
            // Stage 1: the order is placed and paid.
            mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 1);
        }
        Intent intent = new Intent();
        // The paid order goes back to the opener under this key.
        intent.putExtra("key_order_info", orderInfoBean);
        mViewModel.clickBackSetResult(intent);
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage message) {
        // Only logs the sent message's nickname.
        LogUtils.w("resultPutConfirmPay---", message.getNickName() + "--");
    }
}
