/*
 * Shows a top-up screen that slides in from the bottom, where the user picks a preset or custom
 * amount in a three-column grid, picks WeChat or Alipay, and pays. initData shows any balance
 * passed in the intent, builds the amount list and asks the presenter for the balance and the
 * price configs, which come back through resultMoneyBalance and resultPayPriceConfigs. Pressing
 * pay hands mRequestBean to the presenter for the chosen method, and the order data returns
 * through resultWeiChatPay or resultZhiFuBaoPay. Payment outcomes arrive either as an EventBus
 * BaseResp event or as a message to mMainHandler, and success closes the page through
 * mFinishRunnable after 500 ms.
 */
package cn.obrilia.comm.other.activity;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerMoneyBalanceBean;
import cn.obrilia.comm.bean.PayPriceConfigBean;
import cn.obrilia.comm.bean.RequestPayPriceConfigBean;
import cn.obrilia.comm.bean.RequestWalletPayBean;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.adapter.HealerMoneyPayAdapter;
import cn.obrilia.comm.other.contract.HealerMoneyPayContract;
import cn.obrilia.comm.other.presenter.HealerMoneyPayPresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.weichat.WeiChatPayManger;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.dialog.InputNumberDialog;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值支付页面
 */
public class HealerMoneyPayActivity extends BaseActivity<HealerMoneyPayPresenter> implements HealerMoneyPayContract.View {

    /**
     * The custom-amount dialog rejects amounts below this with a toast and stays open, so an input
     * of 3 is refused and 5 is accepted.
     */
    private static final int INPUT_MIN_MONEY = 5; //自定义的最小值

    private AppCompatTextView mAtvBalance, mAtvPay, mAtvAgreement;
    private RecyclerView mRvData;
    private HealerMoneyPayAdapter mAdapter;
    private BaseImageView mBivClose;
    private View mViewFinish;
    private ConstraintLayout mClWeiChatPay, mClZhiFuBaoPay;

    private static final int TAG_PAY_WEICHAT = 1; //微信支付
    private static final int TAG_PAY_ZHIFUBAO = 2; //支付宝支付
    /**
     * Starts as WeChat, so pressing pay without touching either method row calls weiChatPay.
     */
    private int mSelectorPay = TAG_PAY_WEICHAT;

    /**
     * Marks the message that carries the Alipay result from the worker thread to mMainHandler, and
     * onDestroy removes pending messages with this code.
     */
    private static final int WHAT_ZHI_FU_BAO = 100;
    /**
     * Positions reported by the adapter index straight into this list, and after
     * resultPayPriceConfigs its last element is the custom-amount entry.
     */
    private List<PayPriceConfigBean> mData; //金额列表数据
    /**
     * 由启动页面传入的余额
     */
    private int mIntentBalance;

    /**
     * Created once in initData and reused for every payment attempt, and money is the only field
     * this class sets on it, from either a preset tap or a confirmed custom amount.
     */
    private RequestWalletPayBean mRequestBean; //充值对象

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_money_pay;
    }

    @Override
    protected HealerMoneyPayPresenter createPresenter() {
        return new HealerMoneyPayPresenter(this);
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
        RoundRadiusLayout mRrlParent = (RoundRadiusLayout) findViewById(R.id.rrl_parent);
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(this, 14));

        mAtvBalance = (AppCompatTextView) findViewById(R.id.atv_balance);
        mAtvPay = (AppCompatTextView) findViewById(R.id.atv_pay);
        GradientDrawable mShapePay = GradientDrawableCompat.getDrawable();
        mShapePay.setColor(UIUtils.getColor(R.color.colorFFF9E900));
        mShapePay.setCornerRadius(ScreenUtils.dp2px(this, 50));
        ViewCompat.setBackground(mAtvPay, mShapePay);
        mAtvAgreement = (AppCompatTextView) findViewById(R.id.atv_agreement);

        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // With three columns, five configs plus the custom entry fill two rows.
        mRvData.setLayoutManager(layoutManager);

        mBivClose = (BaseImageView) findViewById(R.id.biv_close);
        mViewFinish = findViewById(R.id.view_finish);
        //支付方式
        mClWeiChatPay = (ConstraintLayout) findViewById(R.id.cl_weichat_pay);
        mClWeiChatPay.setTag(TAG_PAY_WEICHAT);
        mClZhiFuBaoPay = (ConstraintLayout) findViewById(R.id.cl_zhifubao_pay);
        mClZhiFuBaoPay.setTag(TAG_PAY_ZHIFUBAO);
    }

    @Override
    protected void initData() {
        UMengHelp.onEvent("ZHP_cz");

        // A missing "key_money" extra yields 0, which later makes loadSmartPresenterData fetch the
        // balance from the presenter instead of showing an intent value.
        mIntentBalance = mIntent.getIntExtra("key_money", 0);
        mRequestBean = new RequestWalletPayBean();
        // Only a positive value is shown here, so a passed balance of 0 is treated the same as a
        // missing one and goes to the server fetch.
        if (mIntentBalance > 0) {
            setBalanceText(mIntentBalance);
        }

        //设置协议
        SpanTextHelper.with().append(DataUtils.getResString(R.string.payment_is_consent))
                .append(DataUtils.getResString(R.string.top_up_service_agreement))
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View view) {
                        // The agreement link opens the web content route with the agreement title
                        // and the top-up H5 address.
                        WebInfoBean webInfoBean = new WebInfoBean(DataUtils.getResString(R.string.top_up_service_agreement), IApiService.H5.MONEY_TOP_UP, 0);
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", webInfoBean);
                    }
                }).crete(mAtvAgreement);
        // The list and adapter are built here, before the first load, and initEvent dereferences
        // mAdapter, so initEvent depends on initData having run first.
        mData = new ArrayList<>();
        mAdapter = new HealerMoneyPayAdapter(this, mData);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    private void setBalanceText(int value) {
        // Builds the balance label, the coin icon and the number as one spanned text, and both the
        // intent value and the server balance are shown through it.
        SpanTextHelper.with().append(DataUtils.getResString(R.string.balance) + "：").appendDrawable(R.mipmap.icon_healer_money_tab).append("" + value).setSize(12, true).crete(mAtvBalance);
    }

    @Override
    public void resultMoneyBalance(HealerMoneyBalanceBean bean) {
        // The server field platformChargeCoin replaces whatever balance was shown before.
        setBalanceText(bean.platformChargeCoin);
    }

    @Override
    public void loadSmartPresenterData() {
        // The balance request is skipped when the launcher passed a positive balance, while the
        // price configs are requested on every call.
        if (mIntentBalance == 0) {
            mPresenter.loadMoneyBalance();
        }
        mPresenter.loadPayPriceConfigs(new RequestPayPriceConfigBean());
    }

    @Override
    public void resultPayPriceConfigs(List<PayPriceConfigBean> result) {
        // Clearing first keeps repeated loads from duplicating entries.
        mData.clear();
        if (DataUtils.isNotEmptyList(result)) {
            mData.addAll(result);
        }
        // The custom entry is appended after the server list in every case, so a null or empty
        // result still leaves one cell, the custom-amount option.
        mData.add(PayPriceConfigBean.createCustom());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new HealerMoneyPayAdapter.OnItemClickListener() {
            @Override
            public void onSelectorMoney(View view, int position) {
                // position indexes mData directly, so the adapter must report positions in the
                // same order as mData.
                PayPriceConfigBean bean = mData.get(position);
                // Only the amount is copied into the request; the config id and platformCoin are
                // not.
                mRequestBean.money = bean.money;

                // The pay button shows the chosen amount, formatted by keep2Decimal with two
                // places.
                UIUtils.setText(mAtvPay, R.string.immediate_payment_how_match_money_s, "" + NumberUtils.keep2Decimal(bean.money, 2));

                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("sex", UserInfoHelp.get().getSex() + "");
                stringMap.put("quantity", "" + mRequestBean.money);
                // Sends an analytics event with the user's sex and the chosen amount.
                UMengHelp.onDefaultMapEvent("ZHP_jexz", stringMap);
            }

            @Override
            public void onSelectorCustom(View view, int position) {
                final InputNumberDialog dialog = new InputNumberDialog(HealerMoneyPayActivity.this);
                dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onClickSureView(View v) {
                        try {
                            // If getNumber throws, the catch below only prints the stack trace, so
                            // the dialog stays open and the selection is unchanged.
                            final int inputMoney = dialog.getNumber();
                            if (inputMoney < INPUT_MIN_MONEY) {
                                showToast(R.string.input_five_to_num);
                                return;
                            }
                            //这里就直接写$5起充
                            UMengHelp.onDefaultMapEvent("ZHP_zdyje");

                            // The adapter's custom entry is rewritten in place, so typing 20 sets
                            // its money and platformCoin to 20 and the request amount to 20.
                            PayPriceConfigBean customEntity = mAdapter.getCustomEntity();
                            if (customEntity != null) {
                                customEntity.isCheck = true;
                                customEntity.id = "";
                                customEntity.money = inputMoney;
                                customEntity.isCustomMoney = false;
                                customEntity.platformCoin = dialog.getNumber();
                                UIUtils.setText(mAtvPay, R.string.immediate_payment_how_match_money_s, "" + NumberUtils.keep2Decimal(customEntity.money, 2));
                                mRequestBean.money = customEntity.money;

                                // indexOf finds this same object in mData, normally the last
                                // position, and selectorTab marks it as selected in the grid.
                                mAdapter.selectorTab(mData.indexOf(customEntity));
                            }
                            // Reached only for an amount of at least the minimum; when
                            // getCustomEntity returns null the dialog still closes, but nothing is
                            // selected.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        LogUtils.w("onCancel---", "我被取消了");
                    }
                });
                dialog.show();
            }
        });

        mAtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment starts only when the adapter reports a selection; otherwise a toast asks
                // the user to pick an amount.
                if (mAdapter.isSelectorTab()) {
                    if (mSelectorPay == TAG_PAY_WEICHAT) {
                        mPresenter.weiChatPay(mRequestBean);
                    } else if (mSelectorPay == TAG_PAY_ZHIFUBAO) {
                        mPresenter.zhiFuBaoPay(mRequestBean);
                    }
                } else {
                    showToast(R.string.please_top_up_money);
                }
            }
        });
        mBivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The close button and the area outside the sheet both go back through clickBack.
                mViewModel.clickBack();
            }
        });
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });
        //设置支付方式
        mClWeiChatPay.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The chosen method is held only in mSelectorPay, and the two backgrounds are
                // swapped so the checked shape marks the chosen row.
                mSelectorPay = TAG_PAY_WEICHAT;
                ViewCompat.setBackground(mClWeiChatPay, UIUtils.getDrawable(R.drawable.shape_check_healer_money_top_up_view));
                ViewCompat.setBackground(mClZhiFuBaoPay, UIUtils.getDrawable(R.drawable.shape_default_healer_money_top_up_view));
            }
        });

        mClZhiFuBaoPay.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mSelectorPay = TAG_PAY_ZHIFUBAO;
                ViewCompat.setBackground(mClZhiFuBaoPay, UIUtils.getDrawable(R.drawable.shape_check_healer_money_top_up_view));
                ViewCompat.setBackground(mClWeiChatPay, UIUtils.getDrawable(R.drawable.shape_default_healer_money_top_up_view));
            }
        });
    }

    @Override
    public void resultWeiChatPay(PayReq data) {
        // Hands the signed request to the shared WeChat pay manager, and the outcome is handled by
        // the BaseResp subscriber below.
        WeiChatPayManger.get().weiChatPay(data);
    }

    /**
     * 微信支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1000)
    public void weiChatPaySucceed(BaseResp response) {
        // Every BaseResp event delivered here, on the main thread at priority 1000, schedules the
        // finish runnable 500 ms later, and none of the response fields are read.
        mMainHandler.postDelayed(mFinishRunnable, 500);
    }

    /**
     * Built on the main looper so Alipay results posted from the worker thread can show toasts on
     * the UI thread. It reads mFinishRunnable only while handling a message, after that field is
     * already set.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case WHAT_ZHI_FU_BAO:
                        if (msg.obj instanceof Map) {
                            Map<String, String> callback = (Map<String, String>) msg.obj;
                            if (!DataUtils.isEmptyMap(callback)) {
                                for (Object key : callback.keySet()) {
                                    final Object o = callback.get(key);
                                    LogUtils.w("handleMessage--", key + ":" + o + "---");
                                    // Only the "resultStatus" entry decides the outcome: "9000"
                                    // shows the success toast and schedules closing, "6001" shows
                                    // the cancel toast, and any other value shows the failure
                                    // toast. All other keys are only logged.
                                    if (TextUtils.equals(key + "", "resultStatus")) {
                                        if (TextUtils.equals(o + "", "9000")) {
                                            showToast(R.string.pay_succeed);
                                            mMainHandler.postDelayed(mFinishRunnable, 500);
                                        } else if (TextUtils.equals(o + "", "6001")) {
                                            showToast(R.string.pay_cancel);
                                        } else {
                                            showToast(R.string.pay_fail);
                                        }
                                        // Returning here stops the loop once the status is
                                        // handled, so keys after it are not logged.
                                        return false;
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            // Both payment success paths, WeChat and Alipay, close the page through this call.
            mViewModel.clickBackSetResult();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending finish runnable and any queued Alipay message stops them from
        // running after the activity is destroyed.
        mMainHandler.removeCallbacks(mFinishRunnable);
        mMainHandler.removeMessages(WHAT_ZHI_FU_BAO);
    }

    @Override
    public void resultZhiFuBaoPay(final String orderInfo) {
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 waits until the Alipay flow ends, so it runs on its own thread rather than
                // the main thread.
                PayTask alipay = new PayTask(HealerMoneyPayActivity.this);
                Map<String, String> result = alipay.payV2(DataUtils.getCheckString(orderInfo), true);
                Message msg = new Message();
                msg.what = WHAT_ZHI_FU_BAO;
                msg.obj = result;
                // The result map travels as msg.obj with WHAT_ZHI_FU_BAO, so the handler above
                // reads it on the main thread.
                mMainHandler.sendMessage(msg);
            }
        });
        payThread.start();
    }
}
