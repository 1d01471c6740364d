/*
 * Shows one tab of orders in a pull-to-refresh list and turns each row's button taps into order
 * actions. Button handling compares the tapped button's text with string resources, then logs an
 * analytics event and either opens a routed screen for a result or asks the presenter to change
 * the order on the server. Presenter results come back through the result callbacks. Each of these
 * patches the shared list through updateOrderStatus, and most also send an order status chat
 * message whose send success feeds the conversation box. The list instance is shared with the
 * adapter, so row positions index the same data that is drawn.
 */
package cn.obrilia.my.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.dialog.OrderStatusDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.OrderListAdapter;
import cn.obrilia.my.contract.OrderListContract;
import cn.obrilia.my.presnter.OrderListPresenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment<OrderListPresenter> implements OrderListContract.View {
    /**
     * 请求码
     */
    public static final int REQUEST_CODE_ORDER_HEALER_SERVICE = 0x105;
    /**
     * Request code for the rating screen opened by toOrderComment.
     */
    public static final int RC_SUBMIT_RATE = 300;

    /**
     * 默认未定义位置
     */
    public static final int DEFAULT_POSITION = -1;
    /**
     * 用户类型
     */
    private int mUserType;
    /**
     * 订单类型
     */
    private int mOrderType;
    /**
     * Single-column vertical list of order rows, set up in initView before initData attaches the
     * adapter.
     */
    private RecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    /**
     * Same list instance is handed to the adapter, so in-place edits and removals here only show
     * after the adapter is notified.
     */
    private List<OrderInfoBean> mOrderInfoBeanList;

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        // initView must run before initData, because initData sets the adapter on this view.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        //获取用户类型和订单类型
        mUserType = mBundle.getInt("key_user_type");
        // Keys missing from the bundle read as 0, and an order type of 0 makes updateOrderStatus
        // edit rows in place instead of removing them.
        mOrderType = mBundle.getInt("key_order_type");
        LogUtils.i("mUserType=" + mUserType + ", mOrderType=" + mOrderType);

        //初始化adapter
        mOrderInfoBeanList = new ArrayList<>();
        // User type is passed to the adapter as well as to the presenter request, so both the row
        // content and the fetched data depend on it.
        mAdapter = new OrderListAdapter(mContext, mOrderInfoBeanList, mUserType);
        mRecyclerView.setAdapter(mAdapter);

        //加载数据
        mRefreshLayout.autoRefresh();
    }

    /**
     * Load hook for the refresh layout; each call refetches the whole list for the stored order
     * type and user type.
     */
    @Override
    public void loadSmartPresenterData() {
        mPresenter.getOrderList(mOrderType, mUserType);
    }

    /**
     * Called by the parent pager whenever this page is selected, which can happen before this
     * fragment's views exist; the null check turns that early call into a no-op.
     */
    public void refresh() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        // A single listener serves every row, and position indexes mOrderInfoBeanList directly.
        mAdapter.setListener(new OrderListAdapter.IListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                UMengHelp.onCurTimeEvent("ZHP_ddlbxq");
                // CLEAR_TOP with SINGLE_TOP reuses an existing detail screen in the task instead
                // of stacking a second one; its result returns to onActivityResult under
                // REQUEST_CODE_ORDER_HEALER_SERVICE.
                Postcard postcard = ARouterIntent.buildPath("/my/activity/order/details")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .withString("key_order_id", mOrderInfoBeanList.get(position).id);
                ARouterIntent.startActivityForResult(OrderListFragment.this, postcard, REQUEST_CODE_ORDER_HEALER_SERVICE);
            }

            // Picks the action by matching the button's current text against string resources, so
            // text matching none of them does nothing. The clicked view must be an
            // AppCompatTextView or the cast fails.
            @Override
            public void onClickOptLight(View itemView, int position) {
                OrderInfoBean orderInfoBean = mOrderInfoBeanList.get(position);

                //获取订单Id
                String orderId = orderInfoBean.id;
                //获取文本
                String optTxt = ((AppCompatTextView) itemView).getText().toString();
                //构建um动态参数
                Map<String, Object> map = new HashMap<>();
                // Same two analytics parameters go with every branch below; only the event name
                // differs.
                map.put("storeid", orderInfoBean.storeId);
                map.put("serviceid", orderInfoBean.businessId);

                //如果是去支付
                if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_pay))) {
                    UMengHelp.onCurTimeEvent("ZHP_dzzf", map);
                    // Passes the order's coin value as the amount to the payment screen; a
                    // successful payment comes back through onActivityResult.
                    Postcard postcard = ARouterIntent.buildPath("/comm/activity/place/order/pay")
                            .withString("key_order_id", orderId)
                            .withInt("key_money", orderInfoBean.coin)
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ARouterIntent.startActivityForResult(OrderListFragment.this, postcard, REQUEST_CODE_ORDER_HEALER_SERVICE);
                }
                //如果是取消订单
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_cancel))) {
                    UMengHelp.onCurTimeEvent("ZHP_djdqx", map);

                    // Cancel only reaches the presenter after the user confirms in the dialog;
                    // position and orderId are captured here for use when confirm is tapped.
                    OrderStatusDialog dialog = new OrderStatusDialog(mContext).setOrderStatus(OrderStatusDialog.STATUS_CANCEL);
                    dialog.show();
                    dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View view) {
                            mPresenter.putCancelOrder(orderId, position);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                //如果是确认订单
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_confirm))) {
                    UMengHelp.onCurTimeEvent("ZHP_dqrqz", map);
                    // Confirm, receive, start and end run without a dialog, and each result
                    // arrives in its matching resultPut callback.
                    mPresenter.putConfirmOrder(orderId, position);
                }
                //如果是接收订单
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_receive))) {
                    UMengHelp.onCurTimeEvent("ZHP_djdjd", map);
                    mPresenter.putReceiveOrder(orderId, position);
                }
                //如果是开始服务
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_start_service))) {
                    UMengHelp.onCurTimeEvent("ZHP_dfwks", map);
                    mPresenter.putStartService(orderId, position);
                }
                //如果是结束服务
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_end_service))) {
                    UMengHelp.onCurTimeEvent("ZHP_fwzjs", map);
                    mPresenter.putEndService(orderId, position);
                }
                //如果是去评论
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_comment))) {
                    // Rating goes straight to the rating screen, without an analytics event or a
                    // presenter call.
                    toOrderComment(orderInfoBean);
                }
            }

            // Handles the gray secondary button with the same text matching as onClickOptLight,
            // covering complaint and refund.
            @Override
            public void onClickOptGray(View itemView, int position) {
                OrderInfoBean orderInfoBean = mOrderInfoBeanList.get(position);

                //获取文本
                String optTxt = ((AppCompatTextView) itemView).getText().toString();
                //构建um动态参数
                Map<String, Object> map = new HashMap<>();
                map.put("storeid", orderInfoBean.storeId);
                map.put("serviceid", orderInfoBean.businessId);

                //如果是申诉
                if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_complaint))) {
                    UMengHelp.onCurTimeEvent("ZHP_dqrtk", map);
                    // Complaint opens a plain screen with the whole order object and no request
                    // code, so nothing returns to onActivityResult from it.
                    ARouterIntent.startActivity("/my/activity/order/complaint",
                            "key_order_info", orderInfoBean);
                }
                //如果是退款
                else if (TextUtils.equals(optTxt, StringUtils.getString(R.string.txt_order_opt_refund))) {
                    UMengHelp.onCurTimeEvent("ZHP_fwztk", map);

                    // Like cancel, refund asks for confirmation first and uses the order id read
                    // from the row at tap time.
                    OrderStatusDialog dialog = new OrderStatusDialog(mContext).setOrderStatus(OrderStatusDialog.STATUS_REFUND);
                    dialog.show();
                    dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View view) {
                            mPresenter.putRefund(orderInfoBean.id, position);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void resultOrderList(List<OrderInfoBean> list) {
        // Presenter applies the fetched list to the adapter and recycler view; this fragment keeps
        // no separate copy.
        mPresenter.notifyAllDataChanged(mRecyclerView, mAdapter, list);
    }

    @Override
    public void resultPutCancelOrder(OrderInfoBean orderInfoBean, int position) {
        // Patches the local row first, then sends a chat message to the order's user carrying the
        // order id, business name and a numeric status code; each action passes its own code.
        updateOrderStatus(orderInfoBean);

        // OrderListPresenter is a TencentIMPresenter, so it sends the message. Success of the
        // send comes back through onSendMessageSucceed.
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 2);


    }

    @Override
    public void resultPutConfirmOrder(OrderInfoBean orderInfoBean, int position) {
        updateOrderStatus(orderInfoBean);

        // After confirming, the user is also sent to the rating screen.
        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 10);

        //去评论
        toOrderComment(orderInfoBean);
    }

    @Override
    public void resultPutReceiveOrder(OrderInfoBean orderInfoBean, int position) {
        updateOrderStatus(orderInfoBean);

        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 3);
    }

    @Override
    public void resultPutStartService(OrderInfoBean orderInfoBean, int position) {
        updateOrderStatus(orderInfoBean);

        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 4);

    }

    @Override
    public void resultPutEndService(OrderInfoBean orderInfoBean, int position) {
        updateOrderStatus(orderInfoBean);

        mViewModel.sendOrderStatusMessage(mPresenter, orderInfoBean.userId, orderInfoBean.id, orderInfoBean.businessName, 5);

    }

    @Override
    public void resultPutRefund(OrderInfoBean orderInfoBean, int position) {
        // Only the local row is updated; no status message is sent for a refund.
        updateOrderStatus(orderInfoBean);
    }

    /**
     * 去评论
     *
     * @param orderInfoBean 订单
     */
    private void toOrderComment(OrderInfoBean orderInfoBean) {
        // Result returns under RC_SUBMIT_RATE and is handled like the detail screen result.
        Postcard postcard = ARouterIntent.buildPath("/my/activity/order/rate")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withString("key_order_id", orderInfoBean.id);
        ARouterIntent.startActivityForResult(OrderListFragment.this, postcard, RC_SUBMIT_RATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are used only when the screen reports RESULT_OK for one of this fragment's two
        // request codes; cancelled or other results are ignored.
        if (Activity.RESULT_OK == resultCode
                && (REQUEST_CODE_ORDER_HEALER_SERVICE == requestCode || RC_SUBMIT_RATE == requestCode)) {
            //返回了订单信息则更新对应订单
            if (data != null) {
                // If the extra is absent this is null, and updateOrderStatus then returns without
                // touching the list or refreshing.
                OrderInfoBean orderInfoBean = data.getParcelableExtra("key_order_info");
                updateOrderStatus(orderInfoBean);
            } else {
                //没有返回数据则重新刷新
                mRefreshLayout.autoRefresh();
            }

        }
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        return true;
    }

    /**
     * 发送消息成功回调
     */
    @Override
    public void onSendMessageSucceed(V2TIMMessage message) {
        // Logs the sender nickname, then fetches the recipient's profile so the conversation box
        // can show a face and name.
        cn.obrilia.comm.utils.LogUtils.w("resultPutConfirmPay---", message.getNickName() + "--");
        TencentIMUtils.getUserInfo(message.getUserID(), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfoList) {
                if (DataUtils.isNotEmptyList(v2TIMUserFullInfoList)) {
                    // Only the first profile returned is used; an empty list or an error leaves
                    // the conversation box unchanged.
                    TencentConversationManger.get().putSendMessageConversationBox(message, v2TIMUserFullInfoList.get(0).getFaceUrl(),
                            v2TIMUserFullInfoList.get(0).getNickName());
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 更新订单状态
     *
     * @param orderInfoBean
     */
    private void updateOrderStatus(OrderInfoBean orderInfoBean) {
        // A null order or an empty list returns before the adapter is notified.
        if (null == orderInfoBean || DataUtils.isEmptyList(mOrderInfoBeanList)) {
            return;
        }

        //更新对应订单状态
        for (int i = 0; i < mOrderInfoBeanList.size(); i++) {
            if (TextUtils.equals(orderInfoBean.id, mOrderInfoBeanList.get(i).id)) {
                // Order type 0 keeps every order, so the row stays and takes the new status and
                // comment flag. Any other type drops the row from the list instead.
                if (mOrderType == 0) {
                    mOrderInfoBeanList.get(i).status = orderInfoBean.status;
                    mOrderInfoBeanList.get(i).hasOrderComment = orderInfoBean.hasOrderComment;
                } else {
                    // The break right after the removal keeps the loop from reading a shifted
                    // index; only the first row with a matching id is handled.
                    mOrderInfoBeanList.remove(i);
                }
                break;
            }
        }

        //刷新数据
        mAdapter.notifyDataSetChanged();
    }
}
