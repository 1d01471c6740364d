/*
 * Shows wish messages in a list loaded by the presenter and refreshed through resultMsgWish. The
 * option button on a row either sends an agree request or opens a chat with the sender and records
 * analytics. An agree request carries the row position, and resultAgreeWishMsg uses it to update
 * that row's status, send a service message to the sender and store guide-box data. Loading is
 * delayed by returning true from isDelayedLoadFragment.
 */
package cn.obrilia.community.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.AgreeMsgWishBean;
import cn.obrilia.comm.bean.MsgWishContentBean;
import cn.obrilia.comm.bean.V2WishServiceMessage;
import cn.obrilia.comm.manger.MyWishGuideBoxManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.MsgWishContentAdapter;
import cn.obrilia.community.contract.MsgWishContentContract;
import cn.obrilia.community.presenter.MsgWishContentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 心愿消息
 */

public class MsgWishContentFragment extends BaseFragment<MsgWishContentPresenter> implements MsgWishContentContract.View {

    private BaseRecyclerView mRecyclerView;
    private MsgWishContentAdapter mAdapter;
    public int mMsgType;
    /**
     * This is the same list instance handed to the adapter, so positions from adapter callbacks
     * index it directly.
     */
    private List<MsgWishContentBean> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_wish_content;
    }

    @Override
    protected MsgWishContentPresenter createPresenter() {
        return new MsgWishContentPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }


    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        mMsgType = mBundle.getInt("msg_content_type");
        mData = new ArrayList<>();
        mAdapter = new MsgWishContentAdapter(mContext, mData);
        mRecyclerView.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMsgWish();
    }

    @Override
    protected void initEvent() {
        mAdapter.setListener(new MsgWishContentAdapter.IListener() {
            @Override
            public void onClickOption(int position) {
                MsgWishContentBean bean = mData.get(position);
                // isShowAgreeBtn, fed with reservationStatus and messageType, picks between
                // agreeing and chatting.
                if (MsgWishContentBean.isShowAgreeBtn(bean.reservationStatus, bean.messageType)) {/*响应*/
                    UMengHelp.onEvent("communityAgree-button");
                    // Only the three ids are copied into the request bean.
                    AgreeMsgWishBean agreeMsgWishBean = new AgreeMsgWishBean();
                    agreeMsgWishBean.id = bean.id;
                    agreeMsgWishBean.wishId = bean.wishId;
                    agreeMsgWishBean.wishLeaveMessageId = bean.wishLeaveMessageId;
                    // The position is passed through so the success callback can find the same row
                    // again in mData.
                    mPresenter.agreeMsgWish(agreeMsgWishBean, position);
                } else/*不响应*/ {
                    // When agreeing is not offered, the button opens chat with the sender and logs
                    // the click plus a chat event tagged with its entrance.
                    ARouterActivity.startToChatActivity(bean.senderUid, MsgWishContentFragment.this);
                    UMengHelp.onEvent("notificationbutton");
                    Map<String, Object> map = UMengHelp.createUMEventMap();
                    map.put("Entrance", "即刻心愿");
                    UMengHelp.onChatMapEvent("Liaotianshi_go", bean.senderUid, 0, map);
                }
            }
        });
    }

    @Override
    public void resultMsgWish(List<MsgWishContentBean> list) {
        mPresenter.notifyAllDataChanged(mRecyclerView, mAdapter, list);
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        // This opts into the base class's delayed loading, whereas MsgContentFragment keeps the
        // base default.
        return true;
    }

    @Override
    public void resultAgreeWishMsg(int position) {
        MsgWishContentBean bean = mData.get(position);
        // The status is changed locally after a successful agree, so the row redraws without a
        // reload.
        bean.reservationStatus = 1;
        mAdapter.notifyDataSetChanged();
        V2WishServiceMessage serviceMessage = V2WishServiceMessage.create();
        // The sender is told of the agreement through a custom message sent by the presenter.
        mPresenter.sendCustomMessage(serviceMessage, bean.senderUid);
        MyWishGuideBoxManger.getInstance().putMessage(bean.senderUid, bean.wishId, 2, bean.reservationTime);
    }
}
