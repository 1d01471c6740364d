/*
 * Lists the scenario records for a chat partner whose id comes from "key_user_id". Loading takes
 * two steps: the presenter first initializes the scenario, and only resultInitializeScrip fetches
 * the list, which then replaces the adapter data with load-more disabled. A row tap dispatches on
 * scenarioStatus: 5 sends an invite, 6 accepts one, and any other value opens the record screen.
 * Both the invite and the accept send a V2ScripInviteMessage to the same user, with codes 2 and 3.
 */
package cn.obrilia.message.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.ScripFirstBean;
import cn.obrilia.comm.bean.V2ScripInviteMessage;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.ScripFirstAdapter;
import cn.obrilia.message.contract.ScripFirstContract;
import cn.obrilia.message.presenter.ScripFirstPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：剧本首页
 */
public class ScripFirstActivity extends BaseActivity<ScripFirstPresenter> implements ScripFirstContract.View {
    private RecyclerView mRvData;
    private ScripFirstAdapter mAdapter;
    private List<ScripFirstBean> mData;
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrip_first;
    }

    @Override
    protected ScripFirstPresenter createPresenter() {
        return new ScripFirstPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mUserId = mIntent.getStringExtra("key_user_id");
        mData = new ArrayList<>();
        mAdapter = new ScripFirstAdapter(this, mData);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        // Every load restarts from initialization. The list itself is requested only from
        // resultInitializeScrip.
        mPresenter.initializeScrip(mUserId);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                ScripFirstBean item = mData.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("type", item.scenarioSectionName);
                // The sex field depends on status: status 5 reports item.sex, and every other
                // status reports receiveSex, converted to a string. For example, status 5 with sex
                // 1 gives "1".
                map.put("sex", (item.scenarioStatus == 5 ? item.sex : item.receiveSex) + "");
                switch (item.scenarioStatus) {
                    case 5:
                        //主界面立即邀请打开后用户点击
                        UMengHelp.onDefaultMapEvent("JuBen_ymyq", map);
                        sendInvite(item.scenarioSectionRecordId);
                        break;
                    case 6:
                        //用户接受邀请
                        UMengHelp.onDefaultMapEvent("JuBen_ymyqq", map);
                        mPresenter.agreeScripInvite(item.scenarioSectionRecordId);
                        break;
                    default:
                        //剧本记录
                        UMengHelp.onDurationEvent("JuBen_ckjl", mCreateTimestamp, map);
                        // The record screen is opened with the row's scenarioSectionRecordId under
                        // the extra "id".
                        ARouterIntent.startActivity("/message/activity/script/total", "id", item.scenarioSectionRecordId);
                        break;
                }
            }
        });
    }

    private void sendInvite(String ssrId) {
        mPresenter.sendInvite(ssrId);
    }

    @Override
    public void resultScripFirsts(List<ScripFirstBean> scripFirsts) {
        // Replaces the whole list with the fetched records.
        mPresenter.notifyAllDataChanged(mRvData, mAdapter, scripFirsts);
        //禁止加载更多
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void resultInitializeScrip() {
        mPresenter.loadScripFirsts(mUserId);
    }

    @Override
    public void resultInvite(String ssrId) {
        V2ScripInviteMessage v2ScripInviteMessage = V2ScripInviteMessage.create(ssrId, 2);
        // The invite message uses code 2, and afterwards the list is fetched again so the row's
        // new status comes from the server.
        mPresenter.sendCustomMessage(v2ScripInviteMessage, mUserId);
        //用户发送邀请后刷新本页
        mPresenter.loadScripFirsts(mUserId);
    }

    @Override
    public void resultAgreeScripInvite(String ssrId) {
        //发送自定义消息
        V2ScripInviteMessage v2ScripInviteMessage = V2ScripInviteMessage.create(ssrId, 3);
        // Acceptance sends code 3. Unlike an invite, the row is then patched locally to status 0
        // without refetching, and RESULT_OK is set for the caller.
        mPresenter.sendCustomMessage(v2ScripInviteMessage, mUserId);

        //本地处理:修改完成状态
        mAdapter.notifyItemStatusDataChange(ssrId, 0);
        //已接受邀请
        setResult(RESULT_OK);
    }

    @Override
    public void finish() {
        super.finish();
        // Logged after super.finish on every call to finish. It records the time elapsed since
        // mCreateTimestamp.
        UMengHelp.onDurationEvent("JuBen_ymtime", mCreateTimestamp);
    }
}
