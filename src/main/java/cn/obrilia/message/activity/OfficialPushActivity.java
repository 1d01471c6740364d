/*
 * Shows the history of an official-push conversation as a list of topic cards. The chat user id
 * from "key_chat_user_id" drives the presenter's history load, both on open and on
 * pull-to-refresh. History messages are converted to V2TopicMessage, those that fail to convert
 * are dropped, and the presenter replaces the list with the rest. Live messages are inserted one
 * at a time. Tapping a card opens topic detail, and pausing the screen marks the conversation
 * read.
 */
package cn.obrilia.message.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.V2TopicMessage;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.OfficialPushAdapter;
import cn.obrilia.message.contract.OfficialPushContract;
import cn.obrilia.message.presenter.OfficialPushPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：官方推送
 */
public class OfficialPushActivity extends BaseActivity<OfficialPushPresenter> implements OfficialPushContract.View {

    private TitleView mTitleView;
    private BaseRecyclerView mRecyclerView;
    private OfficialPushAdapter mAdapter;
    /**
     * This is the same list instance handed to the adapter, and the item click handler indexes it
     * by adapter position.
     */
    private List<V2TopicMessage> mData;
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_push;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected OfficialPushPresenter createPresenter() {
        return new OfficialPushPresenter(this);
    }

    @Override
    public void loadSmartPresenterData() {
        //获取官方推送历史信息
        mPresenter.getHistoryMessages(mUserId);
    }

    @Override
    protected void initIntents() {
        // May be null if the extra is absent. The value is passed unchanged to the presenter and
        // the conversation manager.
        mUserId = mIntent.getStringExtra("key_chat_user_id");
        LogUtils.i("mUserId=" + mUserId);
        super.initIntents();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRecyclerView = findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item animations are disabled, so full reloads and single inserts are drawn without
        // animation.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new OfficialPushAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        // The history request starts before the title lookup. The title is replaced only when the
        // manager knows the conversation; otherwise the layout's own title stays.
        loadSmartPresenterData();
        //标题
        ConversationBean curConversationBean = TencentConversationManger.get().queryBoxConversationBean(mUserId);
        LogUtils.i("curConversationBean: " + curConversationBean);
        if (curConversationBean != null) {
            mTitleView.mTvCenter.setText(curConversationBean.userName);
        }
    }

    @Override
    public void resultHistoryMessagesList(List<V2TIMMessage> msgList) {
        List<V2TopicMessage> list = new ArrayList<>();
        // A null or empty result leaves the current list and scroll position untouched, but the
        // refresh indicator is still stopped below.
        if (!DataUtils.isEmptyList(msgList)) {
            for (V2TIMMessage v2TIMMessage : msgList) {
                v2TIMMessage.getTimestamp();
                V2TopicMessage v2TopicMessage = V2TopicMessage.v2MessageToThis(v2TIMMessage);
                // Messages that do not convert are skipped, so the list can be shorter than
                // msgList. For example, 5 messages of which 2 fail conversion produce 3 cards.
                if (v2TopicMessage != null) {
                    list.add(v2TopicMessage);
                }
            }
            //更新调整列表
            mPresenter.notifyAllDataChanged(mRecyclerView, mAdapter, list);
            //加载数据后滚动到顶部
            mRecyclerView.scrollToPosition(0);
        }
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onReceiveChatMessage(V2TIMMessage msg) {
        V2TopicMessage v2TopicMessage = V2TopicMessage.v2MessageToThis(msg);
        if (v2TopicMessage != null) {
            // Only messages that convert to a topic message are added, and the list is not
            // reloaded.
            mAdapter.notifyBaseItemInserted(v2TopicMessage);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清空未读消息
        TencentConversationManger.get().setupRead(mUserId);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取官方推送历史信息
                mPresenter.getHistoryMessages(mUserId);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the topic id from the tapped card's bean and opens the community
                // topic-detail route with it under "key_topic_id".
                String topicId = mData.get(position).bean.topicId;
                ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", topicId);
            }
        });
    }
}
