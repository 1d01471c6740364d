/*
 * Shows one service's details in a panel and lets the user either order it or, if the service is
 * their own, open it for editing. initData reads the "id" extra and asks the presenter for the
 * service details. resultFindIdByServiceDetails fills the views, preselects the first duration and
 * then requests the comments, which arrive in resultFindIdByConfirmOrderComments. clickOrder
 * either opens the edit screen or builds a ReqOrder from the selected duration and the price at
 * the same index, and resultPostOrder then opens the order details screen. A RESULT_OK coming back
 * from either child screen closes this panel through clickBackSetResult.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.ReqOrder;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.view.HorizontalRefreshRecyclerView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.ConfirmOrderAdapter;
import cn.obrilia.my.adapter.ConfirmOrderCommentAdapter;
import cn.obrilia.my.contract.ConfirmOrderContract;
import cn.obrilia.my.presnter.ConfirmOrderPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确定订单
 */
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter> implements ConfirmOrderContract.View {

    /**
     * Request code for the edit screen opened for the service owner; onActivityResult checks for
     * it when that screen returns.
     */
    private static final int REQUEST_CODE_EDIT_HEALER_SERVICE = 1234;
    /**
     * Request code for the order details screen opened after an order is posted.
     */
    private static final int REQUEST_CODE_ORDER_DETAILS = 12345;

    //标题
    private AppCompatTextView mAtvTitleContent;
    //内容
    private AppCompatTextView mAtvDescContent;
    //下单数据
    private List<AddedHealerServiceBean.Duration> mTimeData;
    //下单adapter
    private ConfirmOrderAdapter mTimeAdapter;

    /**
     * Grid of selectable durations, three per row, backed by mTimeData through mTimeAdapter.
     */
    private RecyclerView mRvTime;

    /**
     * Holds the price of the selected duration, written by setOrderPriceText.
     */
    private AppCompatTextView mAtvMoney;
    //确定下单文本
    private AppCompatTextView mAtvSureOrder;

    /**
     * Closes through clickBackSetResult, whereas mBivClose closes through clickBack.
     */
    private View mViewFinish;
    //确定下单容器
    private RoundRadiusLayout mClOrder;
    //编辑服务图片//或者打勾
    private AppCompatImageView mAivSureOrder;

    /**
     * Last service details received; it stays null until the first result, and until then
     * clickOrder and setOrderPriceText do nothing.
     */
    private HealerServiceInfoBean mResultEntity;

    private BaseImageView mBivClose;


    //用户评论相关
    private AppCompatTextView mAtvUserEvaluationContent;

    /**
     * Horizontal comment list whose load-more callback requests further comments for the same
     * service id.
     */
    private HorizontalRefreshRecyclerView mHrvUserEvaluation;

    //用户评论adapter
    private ConfirmOrderCommentAdapter mCommentAdapter;
    //用户评论集合
    private List<HealerServiceInfoBean.Comment> mCommentData;

    /**
     * Comment section container, shown only while mCommentData holds at least one comment.
     */
    private ConstraintLayout mClUserEvaluation;

    //服务ID
    private String mServiceId;
    //店铺ID
    private String mStoreId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comfirm_order;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initView() {

        // Only the top corners of the outer panel are rounded, at 14dp.
        RoundRadiusLayout parent = findViewById(R.id.rrl_parent);
        parent.setCornerRadius(ScreenUtils.dp2px(this, 14f));
        parent.setRoundMode(RoundRadiusLayout.MODE_TOP);

        mAtvTitleContent = findViewById(R.id.atv_title_content);

        GradientDrawable titleBackground = GradientDrawableCompat.getDrawable();
        titleBackground.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
        titleBackground.setCornerRadius(ScreenUtils.dp2px(this, 12f));
        ViewCompat.setBackground(mAtvTitleContent, titleBackground);

        NestedScrollView descScrollView = findViewById(R.id.nsv_desc);
        mAtvDescContent = findViewById(R.id.atv_desc_content);

        GradientDrawable descBackground = GradientDrawableCompat.getDrawable();
        descBackground.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
        descBackground.setCornerRadius(ScreenUtils.dp2px(this, 14f));
        ViewCompat.setBackground(descScrollView, descBackground);

        mRvTime = findViewById(R.id.rv_time);
        // Three columns, so for example five durations fill two rows (3 + 2).
        mRvTime.setLayoutManager(new GridLayoutManager(this, 3));

        mAtvMoney = findViewById(R.id.atv_money);

        mAtvSureOrder = findViewById(R.id.atv_sure_order);

        mViewFinish = findViewById(R.id.view_finish);

        mClOrder = findViewById(R.id.cl_order);
        // With all corners rounded at 50dp, the order button is drawn as a pill.
        mClOrder.setRoundMode(RoundRadiusLayout.MODE_ALL);
        mClOrder.setCornerRadius(ScreenUtils.dp2px(this, 50f));
        UIUtils.setClickForeground(mClOrder);

        mAivSureOrder = findViewById(R.id.aiv_sure_order);

        mBivClose = findViewById(R.id.biv_close);

        mAtvUserEvaluationContent = findViewById(R.id.atv_user_evaluation_content);
        GradientDrawable evaluationBackground = GradientDrawableCompat.getDrawable();
        evaluationBackground.setCornerRadius(ScreenUtils.dp2px(this, 12f));
        evaluationBackground.setColor(UIUtils.getColor(R.color.colorFFFAF8F0));
        ViewCompat.setBackground(mAtvUserEvaluationContent, evaluationBackground);

        mHrvUserEvaluation = findViewById(R.id.hrv_user_evaluation);
        mHrvUserEvaluation.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        mClUserEvaluation = findViewById(R.id.cl_user_evaluation);
    }

    @Override
    protected void initData() {
        // The service id is used for both the details request and every comment request; it is
        // passed on unchanged even when the extra is missing.
        mServiceId = mIntent.getStringExtra("id");
        mTimeData = new ArrayList<>();
        // The adapter keeps this same list instance, so later clear/addAll plus
        // notifyDataSetChanged refresh the grid without a new adapter.
        mTimeAdapter = new ConfirmOrderAdapter(this, mTimeData);
        mRvTime.setAdapter(mTimeAdapter);

        // The request is made only after the adapter exists, because the details callback writes
        // into mTimeData and notifies mTimeAdapter.
        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.findIdByServiceDetails(mServiceId);
    }

    @Override
    protected void initEvent() {
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBackSetResult();
            }
        });


        mClOrder.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                clickOrder();
            }
        });

        mTimeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int pos) {
                // A tap here only updates the price text; clickOrder reads the selected index from
                // the adapter again when the order is placed.
                setOrderPriceText(pos);
            }
        });

        mBivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBack();
            }
        });
        mHrvUserEvaluation.setOnLoadMoreListener(new HorizontalRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView view, int dx) {
                // Clearing the refresh flag makes the next comment result append to the list
                // instead of replacing it.
                mPresenter.mIsRefresh = false;
                mPresenter.findIdByConfirmOrderComments(mServiceId);
            }
        });

    }

    /**
     * For the owner, the full details are passed to the edit screen. For anyone else, a ReqOrder
     * is built and posted. Any exception is caught and printed, so a failure leaves the panel open
     * and posts no order.
     */
    private void clickOrder() {
        try {
            if (mResultEntity != null) {
                if (UserInfoHelp.get().isMy(mResultEntity.userId)) {
                    ARouterIntent.startActivityForResult("/my/activity/add/service", this,
                            "key_parcelable_info", mResultEntity, REQUEST_CODE_EDIT_HEALER_SERVICE);

                } else {
                    //确认下单统计
                    Map<String, String> successMap = new HashMap<>();
                    successMap.put("sex", UserInfoHelp.get().getSex() + "");
                    successMap.put("storeid", mResultEntity.storeId);
                    successMap.put("serviceid", mResultEntity.id);
                    UMengHelp.onDefaultMapEvent("ZHP_qrzf", successMap);


                    ReqOrder mOrder = new ReqOrder();
                    int tabIndex = mTimeAdapter.getSelectTabIndex();
                    // A negative index means no duration is selected; the order is then posted
                    // with only healerBusinessId set.
                    if (tabIndex >= 0) {

                        // Durations and prices are paired by index. For example, with index 1
                        // selected and two prices, price[1] is used; with only one price, the
                        // duration fields are filled but the price fields stay unset.
                        AddedHealerServiceBean.Duration curDuration = mTimeData.get(tabIndex);
                        if (curDuration != null) {
                            mOrder.duration = curDuration.duration;
                            mOrder.durationCompany = curDuration.durationCompany;

                        }
                        List<AddedHealerServiceBean.Price> prices = mResultEntity.prices;
                        if (DataUtils.getListSize(prices) > tabIndex) {
                            AddedHealerServiceBean.Price price = prices.get(tabIndex);
                            mOrder.price = price.price;
                            mOrder.priceCompany = price.priceCompany;

                        }
                    }

                    mOrder.healerBusinessId = mResultEntity.id;

                    // The server reply comes back in resultPostOrder.
                    mPresenter.postOrder(mOrder);


                    //---确认下单时间---
                    Map<String, Object> mapParams = new HashMap<>();
                    mapParams.put("storeid", mStoreId);
                    mapParams.put("serviceid", mServiceId);
                    UMengHelp.onCurTimeEvent("ZHP_qzxd", mapParams);
                    //---确认下单时间---


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultPostOrder(OrderInfoBean result) {
        // A null result leaves the panel open and starts nothing.
        if (result != null) {
            // The order details screen is opened with the new order id before this panel closes.
            ARouterIntent.startActivityForResult("/my/activity/order/details", this,
                    REQUEST_CODE_ORDER_DETAILS, "key_order_id", result.id);
            mViewModel.clickBack();
        }
    }

    /**
     * Writes the number and then its unit into mAtvMoney, for example a price of 99 followed by
     * its priceCompany text. A position outside the prices list is ignored, and failures are
     * caught and printed.
     */
    private void setOrderPriceText(int pos) {
        try {
            if (mResultEntity != null && DataUtils.getListSize(mResultEntity.prices) > pos) {
                AddedHealerServiceBean.Price price = mResultEntity.prices.get(pos);
                SpanTextHelper.with()
                        .append(price.price + "")
                        .setSize(20, true)
                        .append(price.priceCompany)
                        .crete(mAtvMoney);

                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("storeid", mStoreId);
                mapParams.put("serviceid", mServiceId);
                UMengHelp.onCurTimeEvent("ZHP_fwxqsj", mapParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the panel; any other result code keeps it open. Both request codes
        // lead to the same close.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_EDIT_HEALER_SERVICE) {
                mViewModel.clickBackSetResult();

            } else if (requestCode == REQUEST_CODE_ORDER_DETAILS) {
                mViewModel.clickBackSetResult();

            }
        }
    }

    @Override
    public void resultFindIdByServiceDetails(HealerServiceInfoBean result) {
        if (result != null) {
            // Stored first, because setOrderPriceText and clickOrder both read it.
            mResultEntity = result;
            //标题
            UIUtils.setText(mAtvTitleContent, mResultEntity.name);
            //详情
            UIUtils.setText(mAtvDescContent, mResultEntity.desc);

            // Builds two lines: an icon followed by the score, then the served-order count between
            // two grey labels, all at size 11.
            SpanTextHelper.with()
                    .appendDrawable(R.mipmap.icon_confirm_evaluation_content_start)
                    .append(DataUtils.getResString(R.string.how_many_points, result.score + ""))
                    .appendLine()
                    .append("已服务")
                    .setSize(11, true)
                    .setColor(R.color.colorFF777777)
                    .append(result.serviceOrderCount + "")
                    .setSize(11, true)
                    .append("人")
                    .setSize(11, true)
                    .setColor(R.color.colorFF777777)
                    .crete(mAtvUserEvaluationContent);

            // The old durations are replaced. The first new one is marked checked and its price
            // shown; setOrderPriceText reads mResultEntity.prices, so calling it before addAll is
            // fine. With no durations the grid is empty and the price text keeps its previous
            // value.
            mTimeData.clear();
            if (DataUtils.isNotEmptyList(result.duration)) {
                result.duration.get(0).isCheck = true;
                setOrderPriceText(0);
                mTimeData.addAll(result.duration);
            }
            mTimeAdapter.notifyDataSetChanged();

            GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 50f));

            // Uses the same isMy check as clickOrder. The owner sees the edit label with the icon;
            // everyone else sees the order label without it.
            if (UserInfoHelp.get().isMy(result.userId)) {
                gradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
                UIUtils.setTextColor(mAtvSureOrder, R.color.colorFF010101);
                UIUtils.setText(mAtvSureOrder, DataUtils.getResString(R.string.txt_edit));
                mAivSureOrder.setVisibility(View.VISIBLE);
            } else {
                gradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF9E900));
                UIUtils.setTextColor(mAtvSureOrder, R.color.colorFF010101);
                UIUtils.setText(mAtvSureOrder, DataUtils.getResString(R.string.sure_order));
                mAivSureOrder.setVisibility(View.GONE);
            }

            ViewCompat.setBackground(mClOrder, gradientDrawable);

            // mStoreId is set only here, after setOrderPriceText(0) has already run, and
            // clickOrder and setOrderPriceText read it for their analytics maps.
            mStoreId = mResultEntity.storeId;
            //---服务详情---
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("storeid", mStoreId);
            mapParams.put("serviceid", mResultEntity.id);
            UMengHelp.onCurTimeEvent("ZHP_fwxq", mapParams);
            //---服务详情---

            mPresenter.findIdByConfirmOrderComments(mServiceId);

        }
    }

    @Override
    public void resultFindIdByConfirmOrderComments(List<HealerServiceInfoBean.Comment> result) {

        // The first response creates the list and adapter. Later responses reuse them and clear
        // the list first only when the presenter's mIsRefresh is true.
        if (mCommentAdapter == null) {
            mCommentData = new ArrayList<>();
            mCommentData.addAll(result);
            mCommentAdapter = new ConfirmOrderCommentAdapter(this, mCommentData);
            mHrvUserEvaluation.setAdapter(mCommentAdapter);
        } else {

            if (mPresenter.mIsRefresh) {
                mCommentData.clear();
            }

            mCommentData.addAll(result);
            mCommentAdapter.notifyDataSetChanged();
        }

        // Loading more is turned off as soon as a page comes back empty, for example 0 items sets
        // false, and stays off until a non-empty page arrives.
        mHrvUserEvaluation.setCanLoadMore(DataUtils.getListSize(result) > 0);


        // Visibility depends on all comments collected so far, not on the last page, so an empty
        // later page keeps earlier comments visible.
        if (DataUtils.isEmptyList(mCommentData)) {
            mClUserEvaluation.setVisibility(View.GONE);
        } else {
            mClUserEvaluation.setVisibility(View.VISIBLE);
        }

    }
}
