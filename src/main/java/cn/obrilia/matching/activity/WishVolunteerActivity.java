/*
 * Shows the user's own wish in a rounded card above the messages others left on it, and lets the
 * user chat with, report or agree to each message. The message list is copied from data the
 * presenter already holds, and is copied again whenever a chat message arrives. Opening the screen
 * and receiving a message both mark all wish messages as read. The own wish comes from the intent
 * when it was passed in, and otherwise from loadMyWish through resultMyWish. Agreeing is limited
 * to two and needs the own wish to be known.
 */
package cn.obrilia.matching.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.WishMessageBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.MyWishWindowsManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishVolunteerAdapter;
import cn.obrilia.matching.contract.WishVolunteerContract;
import cn.obrilia.matching.presenter.WishVolunteerPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 收到心愿
 **/
public class WishVolunteerActivity extends BaseWishActivity<WishVolunteerPresenter> implements WishVolunteerContract.View {
    private TitleView mTitleView;
    private RecyclerView mRvData;
    private WishVolunteerAdapter mAdapter;
    private List<WishMessageBean> mData;
    private RoundRadiusLayout mRrlHead;
    private BaseImageView mBivContent;
    private AppCompatTextView mAtvContent, mAtvTime;
    /**
     * The user's own wish; agreeing to a message needs it, so it stays null until the intent or
     * resultMyWish supplies it.
     */
    private WishWallBean mMyWallBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_volunteer;
    }

    @Override
    protected WishVolunteerPresenter createPresenter() {
        return new WishVolunteerPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mBivContent = findViewById(R.id.biv_content);
        mAtvContent = findViewById(R.id.atv_content);
        mRrlHead = findViewById(R.id.rrl_top);
        mAtvTime = findViewById(R.id.atv_time);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    /**
     * The screen enters by sliding up from the bottom and leaves by sliding back down.
     */
    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected void initData() {
        // The 14dp corner radius matches the one used for the wish image in updateMyWish.
        mRrlHead.setRoundMode(RoundRadiusLayout.MODE_ALL);
        mRrlHead.setCornerRadius(ScreenUtils.dp2px(this, 14.0F));
        mMyWallBean = mIntent.getParcelableExtra("parcelable_my_wish");
        mData = new ArrayList<>();
        mAdapter = new WishVolunteerAdapter(this, mData);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);
        // Called directly so the screen fills at once, without waiting for a pull-to-refresh.
        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        updateWishMessageData();
        // A wish passed through the intent is shown without a request, so the refresh is ended
        // here; otherwise the result comes back later in resultMyWish.
        if (mMyWallBean == null) {
            mPresenter.loadMyWish();
        } else {
            updateMyWish();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen marks every wish message as read.
        WishMessageBoxManger.getInstance().updateReadAll();
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title back button is the only way out, because onBackPressed does nothing.
                finish();
            }

            @Override
            public void onSureClick(View v) {
                // The title's right-hand action opens the wish wall.
                ARouterIntent.startActivity("/matching/activity/wish/wall");
            }
        });
        // All callbacks are empty; the row actions are handled by the wish-message listener below.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }

            @Override
            public void onNotDataClick(View v) {
            }

            @Override
            public void onNotNetClick(View v) {
            }
        });
        mAdapter.setOnClickWishMessageViewListener(new WishVolunteerAdapter.OnClickWishMessageViewListener() {
            @Override
            public void onClickHead(View v, int position) {
                WishMessageBean item = mData.get(position);
                // Only messages on appointment-type wishes open the sender's card page (type 1);
                // taps on other heads do nothing.
                if (WishWallBean.isSubscribeWish(item.wishType)) {
                    ARouterIntent.buildPath("/matching/activity/home/card")
                            .withInt("type", 1)
                            .withString("key_user_id", item.chatUserId)
                            .navigation();
                }
            }

            @Override
            public void onClickGoChat(View v, int position) {
                UMengHelp.onEvent("Wishchat");
                WishMessageBean item = mData.get(position);
                ARouterActivity.startToChatActivity(item.chatUserId, WishVolunteerActivity.this);
                Map<String, Object> map = UMengHelp.createUMEventMap();
                map.put("Entrance", "心愿回复");
                // The chat analytics event records the sender's id and sex, with "心愿回复" as the
                // entrance.
                UMengHelp.onChatMapEvent("Liaotianshi_go", item.chatUserId,item.sex, map);
            }

            @Override
            public void onClickImageMedia(View v, int position) {
                WishMessageBean item = mData.get(position);
                mViewModel.clickImage(item.path);
            }

            @Override
            public void onClickReport(View v, int position) {
                WishMessageBean item = mData.get(position);
                showReportDialog(item);
            }

            @Override
            public void onClickAgreement(View v, int position) {
                UMengHelp.onEvent("Agree-button");
                WishMessageBean item = mData.get(position);
                // Agreeing is capped at two: with a count of 0 or 1 the request is sent, and at 2
                // a toast is shown instead. If the own wish is still unknown, the tap does
                // nothing.
                if (WishMessageBoxManger.getInstance().getAgreeCount() < 2) {
                    if (mMyWallBean != null) {
                        mPresenter.agreeWishRequest(item, mMyWallBean);
                    }
                } else {
                    showToast(R.string.wish_max_agree_two);
                }
            }
        });
    }

    private void showReportDialog(WishMessageBean wwb) {
        new ReportBottomDialog(this, new ReportBottomDialog.IListener() {
            @Override
            public void onItemClick(String content) {
                RequestReportBean bean = new RequestReportBean();
                bean.reportContent = content;
                bean.beReportUserId = wwb.chatUserId;
                // The chosen reason text is used as both the report content and the content type.
                bean.reportContentType = content;
                bean.rtype = wwb.rType;
                // Report type 4 is used for wish-message reports, with the message id sent as
                // dynamicId.
                bean.reportType = 4;
                // An image is attached only when the message has a media path.
                if (!DataUtils.isEmpty(wwb.path)) {
                    bean.reportImgUrls = Collections.singletonList(wwb.path);
                }
                bean.dynamicId = wwb.wishLeaveMessageId;
                mPresenter.reportUser(bean);
            }
        }).show();
    }

    @Override
    public void resultReportSucceed(String msg) {
        showToast(R.string.report_succeed);
    }

    private void updateMyWish() {
        // An expired or missing wish shows a toast and closes the floating my-wish window instead
        // of filling the card.
        if (WishWallBean.hasWish(mMyWallBean)) {
            GlideManger.get().loadRoundImage(
                    QiuNiuManger.getUrlPath(mMyWallBean.resource),
                    mBivContent, ScreenUtils.dp2px(this, 14.0F));
            UIUtils.setText(mAtvContent, mMyWallBean.wishContent);
            if (WishWallBean.isSubscribeWish(mMyWallBean.wishType)) {
                mAtvTime.setVisibility(View.VISIBLE);
                // Only appointment-type wishes show the appointment time, formatted "MM/dd HH:mm"
                // (e.g. 03/07 18:30); for other wishes the time row is hidden.
                String time = DateUtils.getDateFormat(mMyWallBean.appointmentTime, "MM/dd HH:mm");
                UIUtils.setText(mAtvTime, DataUtils.getResString(R.string.appointment_time_s, time));
            } else {
                mAtvTime.setVisibility(View.GONE);
            }
        } else {
            showToast(R.string.you_wish_is_overdue);
            MyWishWindowsManger.getInstance().dismiss();
        }
    }

    @Override
    public void resultMyWish(WishWallBean wwb) {
        mMyWallBean = wwb;
        updateMyWish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that comes before initData has created the adapter.
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }


    @Override
    public void onReceiveChatMessage(V2TIMMessage v2TIMMessage) {
        super.onReceiveChatMessage(v2TIMMessage);
        // A new chat message can be a new wish reply, so the list is rebuilt from the presenter
        // and all messages are marked read again, since the screen is open.
        updateWishMessageData();
        WishMessageBoxManger.getInstance().updateReadAll();
    }

    private void updateWishMessageData() {
        // Does nothing until initData has created the list. Each call clears the list and copies
        // in the presenter's current messages instead of appending to them.
        if (mData != null) {
            mData.clear();
            List<WishMessageBean> msg = mPresenter.getWishMessageData();
            mData.addAll(msg);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resultAgreeWishRequest(WishMessageBean wwb) {
        // Only the agreed row's status is updated in the adapter; the list is not rebuilt.
        mAdapter.notifyAgreeStatus(wwb);
    }

    /**
     * Left empty, so the system back key does not close the screen.
     */
    @Override
    public void onBackPressed() {
    }
}
