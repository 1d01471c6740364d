/*
 * Shows one order's details and drives its next step. The buttons and countdown depend on whether
 * the viewer is the taking side (business true, user type 1) or the customer (user type 2).
 * initData reads the order id and asks the presenter for details, and resultOrderDetails fills the
 * views; setStatusText and setOptText then pick the cancel/refund button and the action button
 * from the status. Action clicks are dispatched by the button's displayed text and cancel clicks
 * by the button's tag, so both must match what those setters write. Each successful presenter
 * action returns an OrderInfoBean that back hands to the view model inside a result intent.
 */
package cn.obrilia.my.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.OrderDetailsBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.OrderStatusDialog;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.OrderDetailsContract;
import cn.obrilia.my.fragment.OrderListFragment;
import cn.obrilia.my.presnter.OrderDetailsPresenter;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements OrderDetailsContract.View {

    /**
     * Passed as the position argument of every presenter action started from this page, which has
     * no list row.
     */
    public static final int DEFAULT_POSITION = -1;
    /**
     * Request code used when the action button opens the pay page; a RESULT_OK coming back with it
     * reloads the details.
     */
    public static final int REQUEST_CODE_ORDER_HEALER_SERVICE = 0x105;
    /**
     * 支付订单
     */
    private static final int REQUEST_CODE_PAY_ORDER = 0x106;
    /**
     * Tags the delayed automatic-pay message so that onDestroy can remove it if it is still
     * pending.
     */
    private static final int WHAT_PAY = 0x64;
    /**
     * One shared formatter turns the create, start and end millisecond times into year-month-day
     * hour:minute text.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    //标题控件
    private TitleView mTitleView;
    //状态文本
    private AppCompatTextView mAtvStatus;
    /**
     * Shows the remaining time only while a non-zero countdown runs; status 6 and onFinish hide
     * it.
     */
    private AppCompatTextView mAtvCountDown;
    /**
     * Hint under the status; statuses 1, 2, 3 and 5 set its text, and any other status hides it.
     */
    private AppCompatTextView mAtvHint1;
    //头像控件
    private CircleImageView mCivHead;
    //昵称
    private KolTextLayout mKtlName;
    //服务项目
    private AppCompatTextView mAtvServerProject;
    //服务时长
    private AppCompatTextView mAtvServerDuration;
    //订单编号
    private AppCompatTextView mAtvOrderNumber;
    //下单时间
    private AppCompatTextView mAtvOrderTime;
    //开始时间
    private AppCompatTextView mAtvStartTime;
    //结束时间
    private AppCompatTextView mAtvEndTime;
    //订单备注
    private AppCompatTextView mAtvOrderRemark;
    //总消费
    private AppCompatTextView mAtvTotalConsume;
    //取消按钮
    private AppCompatImageView mAivCancelOrder;
    private AppCompatTextView mAtvCancelOrder;//the word over mAivCancelOrder
    //支付操作按钮
    private AppCompatTextView mAtvPay;
    //复制订单编号按钮
    private AppCompatImageView mAivCopy;
    /**
     * Kept so that cancelDownTimer can stop it before a new timer starts, at status 6, and in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    //订单id
    private String mOrderId;
    //当前订单详情
    private OrderDetailsBean mOrderDetailsBean;
    //当前用户类型：1 接单方，2 客户
    private int mUserType = 2;
    //标志等待支付时可取消订单，只用于布点统计
    private boolean mWaitReceiveOrderAndCancel = false;
    /**
     * Set only by resultPutConfirmOrder. The title back button, the system back key and a rate
     * result without data all send it, so before a confirmation they send null.
     */
    private OrderInfoBean mCurOrderInfoBean;
    /**
     * Runs on the main looper. A message carrying an OrderDetailsBean opens the pay page with
     * REQUEST_CODE_PAY_ORDER, using mOrderId and the bean's coin. Returning false lets Handler
     * also run its own handleMessage.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Object msgObj = msg.obj;
            if (msgObj instanceof OrderDetailsBean) {
                OrderDetailsBean payOrderBean = (OrderDetailsBean) msgObj;
                ARouterIntent.buildPath("/comm/activity/place/order/pay")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).withString("key_order_id", mOrderId)
                        .withInt("key_money", payOrderBean.coin)
                        .navigation(OrderDetailsActivity.this, REQUEST_CODE_PAY_ORDER);
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    /**
     * initEvent and every result callback use these fields, so they stay null until this method
     * has run.
     */
    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mAtvStatus = findViewById(R.id.atv_status);
        mAtvCountDown = findViewById(R.id.atv_count_down);
        mAtvHint1 = findViewById(R.id.atv_hint_1);
        mCivHead = findViewById(R.id.civ_head);
        mKtlName = findViewById(R.id.ktl_name);
        mAtvServerProject = findViewById(R.id.atv_server_project);
        mAtvServerDuration = findViewById(R.id.atv_server_duration);
        mAtvOrderNumber = findViewById(R.id.atv_order_number);
        mAtvOrderTime = findViewById(R.id.atv_order_time);
        mAtvStartTime = findViewById(R.id.atv_order_start_time);
        mAtvEndTime = findViewById(R.id.atv_order_end_time);
        mAtvOrderRemark = findViewById(R.id.atv_order_remark);
        mAtvTotalConsume = findViewById(R.id.atv_order_total_consume);
        mAivCancelOrder = findViewById(R.id.aiv_cancel_order);
        mAtvCancelOrder = findViewById(R.id.atv_cancel_order);
        mAtvPay = findViewById(R.id.atv_pay);
        mAivCopy = findViewById(R.id.aiv_copy);
    }

    @Override
    protected void initData() {
        // mIntent comes from the base class. If the extra is missing, mOrderId is null and every
        // click handler below returns early on its isEmpty check.
        mOrderId = mIntent.getStringExtra("key_order_id");

        //请求网络数据
        loadSmartPresenterData();
    }

    /**
     * Also called from onActivityResult after payment; the answer arrives in resultOrderDetails,
     * which redraws the whole page.
     */
    @Override
    public void loadSmartPresenterData() {
        //获取订单详情
        mPresenter.getOrderDetails(mOrderId);
    }

    @Override
    protected void initEvent() {
        // Behaves the same as the system back key: it returns mCurOrderInfoBean through back.
        mTitleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackClick(View backView) {
                back(mCurOrderInfoBean);
            }
        });
        //操作按钮
        mAtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until the details have loaded and an order id exists.
                if (mOrderDetailsBean == null || TextUtils.isEmpty(mOrderId)) {
                    return;
                }
                // The listener is set only on mAtvPay, so v is that text view.
                AppCompatTextView textView = (AppCompatTextView) v;
                // The action is chosen by comparing this text with the labels that setOptText
                // writes. For example, status 2 for user type 1 shows txt_order_opt_receive, so a
                // click calls putReceiveOrder.
                String optText = textView.getText().toString();
                // The manual payment path passes the bean's id with
                // REQUEST_CODE_ORDER_HEALER_SERVICE, unlike the automatic path in mMainHandler;
                // onActivityResult reloads the details on RESULT_OK for either code.
                if (TextUtils.equals(optText, StringUtils.getString(R.string.immediate_payment))) {
                    //支付
                    ARouterIntent.buildPath("/comm/activity/place/order/pay")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).withString("key_order_id", mOrderDetailsBean.id)
                            .withInt("key_money", mOrderDetailsBean.coin)
                            .navigation(OrderDetailsActivity.this, REQUEST_CODE_ORDER_HEALER_SERVICE);
                } else if (TextUtils.equals(optText, StringUtils.getString(R.string.txt_confirm_service))) {//客户——确认服务按钮
                    //客户确认服务
                    mPresenter.putConfirmOrder(mOrderId, DEFAULT_POSITION);
                } else if (TextUtils.equals(optText, StringUtils.getString(R.string.txt_order_opt_receive))) {//技师——接单按钮
                    //接单
                    mPresenter.putReceiveOrder(mOrderId, DEFAULT_POSITION);
                } else if (TextUtils.equals(optText, StringUtils.getString(R.string.txt_order_opt_start_service))) {//开始服务按钮
                    //开始服务
                    mPresenter.putStartService(mOrderId, DEFAULT_POSITION);
                } else if (TextUtils.equals(optText, StringUtils.getString(R.string.txt_order_opt_end_service))) {//结束服务按钮
                    //结束服务
                    mPresenter.putEndService(mOrderId, DEFAULT_POSITION);
                } else if (TextUtils.equals(optText, StringUtils.getString(R.string.txt_comment_service))) {//评价按钮
                    // The rate page reports back with RC_SUBMIT_RATE, and onActivityResult then
                    // returns the order info through back.
                    ARouterIntent.startActivityForResult("/my/activity/order/rate", OrderDetailsActivity.this, OrderListFragment.RC_SUBMIT_RATE, "key_order_id", mOrderId);
                }
            }
        });

        //取消订单&退款按钮
        mAivCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetailsBean == null || TextUtils.isEmpty(mOrderId)) {
                    return;
                }
                // The tag holds the resource text written by setStatusText, either the cancel
                // label or the refund label.
                String tag = v.getTag().toString();
                if (TextUtils.equals(tag, StringUtils.getString(R.string.txt_cancel_order))) {//取消订单
                    // Only status 1 for a customer sets this flag, so the analytics event is
                    // logged only in that case.
                    if (mWaitReceiveOrderAndCancel) {
                        UMengHelp.onCurTimeEvent("ZHP_dzqx");
                    }
                    // The cancel request is sent only from the dialog's sure button, and the
                    // dialog is dismissed right after sending it.
                    OrderStatusDialog dialog = new OrderStatusDialog(OrderDetailsActivity.this).setOrderStatus(OrderStatusDialog.STATUS_CANCEL);
                    dialog.show();
                    dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View v) {
                            //取消订单
                            mPresenter.putCancelOrder(mOrderId, DEFAULT_POSITION);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                } else if (TextUtils.equals(tag, StringUtils.getString(R.string.txt_order_opt_refund))) {//退款
                    // The taking side refunds directly after a confirm dialog, while a customer is
                    // sent to the complaint page instead.
                    if (mUserType == 1) {
                        //接单方可以直接退款,客户要投诉退款
                        OrderStatusDialog dialog = new OrderStatusDialog(OrderDetailsActivity.this).setOrderStatus(OrderStatusDialog.STATUS_REFUND);
                        dialog.show();
                        dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                            @Override
                            public void onClickSureView(View v) {
                                //退款
                                mPresenter.putRefund(mOrderId, DEFAULT_POSITION);
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // The complaint page gets a new bean with only the id, nickname and order
                        // number filled in; no result is awaited from it.
                        OrderInfoBean orderInfoBean = new OrderInfoBean();
                        orderInfoBean.id = mOrderId;
                        orderInfoBean.nickname = mOrderDetailsBean.nickname;
                        orderInfoBean.orderNo = mOrderDetailsBean.orderNo;
                        ARouterIntent.startActivity("/my/activity/order/complaint", "key_order_info", orderInfoBean);
                    }
                }
            }
        });

        //复制订单编号按钮
        mAivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderDetailsBean == null || TextUtils.isEmpty(mOrderId))
                    return;
                // Logs the event, then copies the order number as currently displayed rather than
                // reading it from the bean.
                UMengHelp.onCurTimeEvent("ZHP_fzddh");
                ClipboardUtils.copyText(mAtvOrderNumber.getText().toString());
                showToast(R.string.toast_copy_order_number_success);
            }
        });
    }

    @Override
    public void resultOrderDetails(OrderDetailsBean orderDetailsBean) {
        // The bean is stored first and mUserType is derived next, because setStatusText and
        // setOptText below read mUserType.
        mOrderDetailsBean = orderDetailsBean;
        //如果是商家就为接单方
        if (orderDetailsBean.business)
            mUserType = 1;
        else
            mUserType = 2;
        //设置头像
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(orderDetailsBean.header), mCivHead);
        //设置昵称
        mKtlName.setText(orderDetailsBean.nickname);
        //服务项目
        mAtvServerProject.setText(orderDetailsBean.businessName);
        //服务时长
        mAtvServerDuration.setText(orderDetailsBean.duration + orderDetailsBean.durationCompany);
        //订单编号
        mAtvOrderNumber.setText(orderDetailsBean.orderNo);
        //下单时间
        if (orderDetailsBean.createTime > 0)
            mAtvOrderTime.setText(TimeUtils.millis2String(orderDetailsBean.createTime, SIMPLE_DATE_FORMAT));
        //服务开始时间
        if (orderDetailsBean.startTime > 0)
            mAtvStartTime.setText(TimeUtils.millis2String(orderDetailsBean.startTime, SIMPLE_DATE_FORMAT));
        //服务结束时间
        if (orderDetailsBean.endTime > 0)
            mAtvEndTime.setText(TimeUtils.millis2String(orderDetailsBean.endTime, SIMPLE_DATE_FORMAT));
        //订单备注
        mAtvOrderRemark.setText(orderDetailsBean.remark);
        //总消费
        mAtvTotalConsume.setText(orderDetailsBean.coin + orderDetailsBean.priceCompany);
        //初始化文本
        setStatusText(orderDetailsBean.status);
        //设置操作按钮
        setOptText(orderDetailsBean.status, orderDetailsBean.hasOrderComment);
        //显示状态文本
        mAtvStatus.setVisibility(View.VISIBLE);
        // CountDownTimer takes milliseconds, so countDown is the remaining time in ms. Any earlier
        // timer is replaced, and a value of 0 starts none.
        initCountDownTimer(orderDetailsBean.countDown);
        // A customer looking at an unpaid order is sent to the pay page automatically after 300 ms
        // through mMainHandler; onDestroy drops the message if the page closes first.
        if (mUserType == 2 && orderDetailsBean.status == 1) {
            Message message = Message.obtain();
            message.obj = orderDetailsBean;
            message.what = WHAT_PAY;
            mMainHandler.sendMessageDelayed(message, 300);
        }
    }

    /**
     * Status 1 uses its own string, and every other status indexes R.array.order_status by its
     * value, so status 3 shows element 3. The array therefore needs an entry at each status value
     * that arrives here.
     */
    private void setStatusText(int status) {
        String[] statusArray = StringUtils.getStringArray(R.array.order_status);
        if (status == 1)
            mAtvStatus.setText(StringUtils.getString(R.string.txt_wait_pay));
        else
            mAtvStatus.setText(statusArray[status]);

        // Reset on every call, so that a refreshed order that has left status 1 no longer logs the
        // cancel event.
        mWaitReceiveOrderAndCancel = false;
        // Only case 2 sets the button VISIBLE again; the other cases that show it keep whatever
        // visibility it already has.
        switch (status) {
            case 1://等待支付
                if (mUserType == 1) {
                    mAivCancelOrder.setVisibility(View.GONE);
                } else {
                    mAivCancelOrder.setImageResource(R.mipmap.icon_cancel_order);
                    mAivCancelOrder.setTag(StringUtils.getString(R.string.txt_cancel_order));
                    mWaitReceiveOrderAndCancel = true;
                }
                break;
            case 2://等待接单
                mAivCancelOrder.setVisibility(View.VISIBLE);
                mAivCancelOrder.setImageResource(R.mipmap.icon_cancel_order);
                mAivCancelOrder.setTag(StringUtils.getString(R.string.txt_cancel_order));
                break;
            case 3://等待服务
                if (mUserType == 1) {
                    mAivCancelOrder.setImageResource(R.mipmap.icon_cancel_order);
                    mAivCancelOrder.setTag(StringUtils.getString(R.string.txt_cancel_order));
                } else {
                    mAivCancelOrder.setVisibility(View.GONE);
                }
                break;
            // Status 4: the taking side gets a refund button, and the customer gets none.
            case 4:
                if (mUserType == 1) {
                    mAivCancelOrder.setImageResource(R.mipmap.icon_refund);
                    mAivCancelOrder.setTag(StringUtils.getString(R.string.txt_order_opt_refund));
                } else {
                    mAivCancelOrder.setVisibility(View.GONE);
                }
                break;
            case 5://待确认
                if (mUserType == 1) {
                    mAivCancelOrder.setVisibility(View.GONE);
                } else {
                    mAivCancelOrder.setImageResource(R.mipmap.icon_refund);
                    mAivCancelOrder.setTag(StringUtils.getString(R.string.txt_order_opt_refund));
                }
                break;
            default:
                mAivCancelOrder.setVisibility(View.GONE);
                break;
        }
        // The word over the button reads its tag and shows with it.
        mAtvCancelOrder.setText(String.valueOf(mAivCancelOrder.getTag()));
        // The label copies the button's visibility after the switch has run, so a hidden button
        // also hides its label.
        mAtvCancelOrder.setVisibility(mAivCancelOrder.getVisibility());

        //设置提示文本
        switch (status) {
            case 1:
                mAtvHint1.setText(StringUtils.getString(R.string.hint_order_details_1));
                break;
            case 2:
                mAtvHint1.setText(StringUtils.getString(R.string.hint_wait_receive_order));
                break;
            case 3:
                mAtvHint1.setText(StringUtils.getString(R.string.hint_wait_service));
                break;
            case 5:
                mAtvHint1.setText(StringUtils.getString(R.string.hint_wait_confirm));
                break;
            // Status 4 and any unlisted status hide the hint, and nothing in this method shows it
            // again.
            default:
                mAtvHint1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets the action button's label from the status and user type. The labels must equal the
     * strings compared in mAtvPay's click handler. Example: at status 5, a customer who has not
     * commented gets txt_confirm_service, whose click calls putConfirmOrder and ends in
     * resultPutConfirmOrder.
     */
    private void setOptText(int status, boolean isComment) {
        switch (status) {
            case 1:
                if (mUserType == 1) {
                    mAtvPay.setVisibility(View.GONE);
                } else {
                    mAtvPay.setText(StringUtils.getString(R.string.immediate_payment));
                }
                break;
            case 2:
                if (mUserType == 1) {
                    mAtvPay.setText(StringUtils.getString(R.string.txt_order_opt_receive));
                } else {
                    mAtvPay.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (mUserType == 1) {
                    mAtvPay.setText(StringUtils.getString(R.string.txt_order_opt_start_service));
                } else {
                    mAtvPay.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (mUserType == 1) {
                    mAtvPay.setText(StringUtils.getString(R.string.txt_order_opt_end_service));
                } else {
                    mAtvPay.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (mUserType == 1) {
                    mAtvPay.setVisibility(View.GONE);
                } else {
                    if (isComment) {
                        //已评价
                        mAtvPay.setVisibility(View.GONE);
                    } else {
                        //未评价
                        mAtvPay.setText(StringUtils.getString(R.string.txt_confirm_service));
                    }
                }
                break;
            // Status 6 is the only case that sets the button VISIBLE again, offering the comment
            // action to a customer who has not yet commented.
            case 6:
                if (mUserType == 1) {
                    mAtvPay.setVisibility(View.GONE);
                } else {
                    if (isComment) {
                        //已评价
                        mAtvPay.setVisibility(View.GONE);
                    } else {
                        //未评价
                        mAtvPay.setVisibility(View.VISIBLE);
                        mAtvPay.setText(StringUtils.getString(R.string.txt_comment_service));
                    }
                }
                // At status 6 the countdown is stopped and hidden whatever the user type.
                cancelDownTimer();
                mAtvCountDown.setVisibility(View.GONE);
                break;
            default:
                mAtvPay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void resultPutConfirmOrder(OrderInfoBean orderInfoBean, int position) {
        // Stored so that later back presses return the confirmed order. The view model is then
        // asked to send an order status message with the number 10, and the buttons are redrawn
        // from the returned bean.
        mCurOrderInfoBean = orderInfoBean;
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 10);
        setStatusText(orderInfoBean.status);
        setOptText(orderInfoBean.status, orderInfoBean.hasOrderComment);
        // Confirming the service opens the rating page right away; its result comes back with
        // request code RC_SUBMIT_RATE.
        ARouterIntent.startActivityForResult("/my/activity/order/rate", OrderDetailsActivity.this, OrderListFragment.RC_SUBMIT_RATE, "key_order_id", orderInfoBean.id);
    }

    @Override
    public void resultPutReceiveOrder(OrderInfoBean orderInfoBean, int position) {
        // The updated order is handed back first, then the view model sends a status message
        // carrying this action's own number.
        back(orderInfoBean);
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 3);
    }

    @Override
    public void resultPutStartService(OrderInfoBean orderInfoBean, int position) {
        back(orderInfoBean);
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 4);
    }

    @Override
    public void resultPutEndService(OrderInfoBean orderInfoBean, int position) {
        back(orderInfoBean);
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 5);
    }

    @Override
    public void resultPutCancelOrder(OrderInfoBean orderInfoBean, int position) {
        back(orderInfoBean);
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 2);
    }

    @Override
    public void resultPutRefund(OrderInfoBean orderInfoBean, int position) {
        // A refund only hands the order back and sends no status message.
        back(orderInfoBean);
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage v2TIMMessage) {
        // The log tag text is kept as it stands; only the message's nickname is printed.
        LogUtils.w("resultPutConfirmPay---", v2TIMMessage.getNickName() + "--");
        // Looks up the profile of the message's user id so the conversation entry can show a face
        // URL and a nickname.
        TencentIMUtils.getUserInfo(v2TIMMessage.getUserID(), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only the first profile is used. An empty list, like an error, leaves the
                // conversation box unchanged, and onError does nothing.
                if (DataUtils.isNotEmptyList(v2TIMUserFullInfos)) {
                    TencentConversationManger.get().putSendMessageConversationBox(v2TIMMessage, v2TIMUserFullInfos.get(0).getFaceUrl(), v2TIMUserFullInfos.get(0).getNickName());
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDownTimer();
        if (mMainHandler != null) {
            // Removes any pending automatic-pay message so the pay page is not opened after this
            // activity is gone.
            mMainHandler.removeMessages(WHAT_PAY);
        }
    }

    /**
     * Nulls the field after cancelling, so a second call does nothing.
     */
    private void cancelDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Always stops the previous timer first. A zero countdown returns before the countdown view is
     * made visible.
     */
    private void initCountDownTimer(long countDown) {
        cancelDownTimer();
        if (countDown == 0)
            return;
        mAtvCountDown.setVisibility(View.VISIBLE);

        // One buffer is reused on every tick and cleared at the end of onTick.
        StringBuffer sb = new StringBuffer();

        mCountDownTimer = new CountDownTimer(countDown, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                //设置倒计时时间，格式化为：00:00:00
                int countDownTimerTime = (int) (millisUntilFinished / 1000L);
                // Example: 3725000 ms left gives 3725 s, so h=1, m=2, s=5, and the view shows
                // 01:02:05.
                int h = countDownTimerTime / 3600;
                int m = (countDownTimerTime / 60) % 60;
                int s = countDownTimerTime % 60;
                // The hours part is left out when it is zero, so 125000 ms shows 02:05.
                if (h != 0) {
                    if (h < 10)
                        sb.append("0");
                    sb.append(h);
                    sb.append(":");
                }
                if (m < 10)
                    sb.append("0");
                sb.append(m);
                sb.append(":");
                if (s < 10)
                    sb.append("0");
                sb.append(s);
                mAtvCountDown.setText(sb.toString());
                sb.setLength(0);
            }

            @Override
            public void onFinish() {
                //倒计时结束
                mAtvCountDown.setVisibility(View.GONE);
                // Shows the finished text, hides the countdown and the hint, and leaves both
                // buttons as they are.
                mAtvStatus.setText(StringUtils.getString(R.string.txt_finished));
                mAtvHint1.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Wraps the bean under key_order_info and passes the intent to the view model's
     * clickBackSetResult; the bean may be null.
     */
    private void back(OrderInfoBean orderInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("key_order_info", orderInfoBean);
        mViewModel.clickBackSetResult(intent);
    }

    @Override
    public void onBackPressed() {
        // Does not call super: every back press goes through back with mCurOrderInfoBean.
        back(mCurOrderInfoBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            //重新请求刷新界面
            if (requestCode == REQUEST_CODE_ORDER_HEALER_SERVICE) {
                loadSmartPresenterData();
            } else if (requestCode == REQUEST_CODE_PAY_ORDER) {
                //支付成功
                loadSmartPresenterData();
            } else if (requestCode == OrderListFragment.RC_SUBMIT_RATE) {
                // The rate page may return the updated order; without data, the last confirmed
                // order is returned instead.
                if (data != null) {
                    OrderInfoBean orderInfoBean = data.getParcelableExtra("key_order_info");
                    back(orderInfoBean);
                } else {
                    back(mCurOrderInfoBean);
                }
            }
        }
    }

}
