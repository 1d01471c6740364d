package cn.obrilia.message.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScripCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.ScriptTotalAdapter;
import cn.obrilia.message.contract.ScriptTotalContract;
import cn.obrilia.message.presenter.ScriptTotalPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptTotalActivity extends BaseActivity<ScriptTotalPresenter> implements ScriptTotalContract.View {

    private RecyclerView mRvData;
    /**
     * Handed to the adapter when it is built; the notify helpers search this same list.
     */
    private List<ScriptTotalBean.ScripDetails> mData;
    private ScriptTotalAdapter mAdapter;
    /**
     * Header row inflated once and added to the adapter. Its height is the scroll distance at
     * which the toolbar appears.
     */
    private View mHeadView;
    /**
     * The avatar and title fields come in pairs, one in the toolbar and one in the list header,
     * and resultScriptRecord fills both.
     */
    private CircleImageView mCivHead;
    private CircleImageView mCivOther;
    private CircleImageView mCivHeadView;
    private CircleImageView mCivHeadOther;
    private AppCompatTextView mAtvTitle;
    private AppCompatTextView mAtvTime;
    private AppCompatTextView mAtvHeadTitle;
    private AppCompatTextView mAtvHeadTime;
    private ConstraintLayout mClToolbarContent;
    private BaseImageView mBivBack;
    private String mId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrip_total;
    }

    @Override
    protected ScriptTotalPresenter createPresenter() {
        return new ScriptTotalPresenter(this);
    }

    /**
     * Tells the base class which refresh layout to use for mRefreshLayout.
     */
    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        /* 返回键 */
        mBivBack = findViewById(R.id.biv_back);
        /*剧本内容精细--信息列表*/
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mCivHead = findViewById(R.id.civ_me);
        mCivOther = findViewById(R.id.civ_other);
        mAtvTitle = findViewById(R.id.atv_title);
        mAtvTime = findViewById(R.id.atv_time);

        mClToolbarContent = findViewById(R.id.cl_toolbar_content);
        // The header must be inflated here, because initData adds it to the adapter.
        initHeadView();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadScriptRecords(mId);
    }

    private void initHeadView() {
        // Inflated against mRvData for layout params, but not attached, so the adapter can place
        // it as a row.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_head_scrip_total_view, mRvData, false);
        mCivHeadView = mHeadView.findViewById(R.id.civ_head_me);
        mCivHeadOther = mHeadView.findViewById(R.id.civ_head_other);
        mAtvHeadTitle = mHeadView.findViewById(R.id.atv_title);
        mAtvHeadTime = mHeadView.findViewById(R.id.atv_head_time);
    }

    @Override
    protected void initData() {
        mRvData.setItemViewCacheSize(20);
        // Read before the first load below, which passes mId to the presenter.
        mId = mIntent.getStringExtra("id");
        mData = new ArrayList<>();
        mAdapter = new ScriptTotalAdapter(this, mData);
        // The header row has to be added before the adapter is set on the list.
        mAdapter.addHeadView(mHeadView);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);
        loadSmartPresenterData();
    }

    @Override
    protected void initEvent() {
        // Both registrations are undone in onDestroy.
        mRvData.addOnScrollListener(mOnScrollListener);
        TodoManger.get().addPrivateScriptTaskCallback(mTaskCallback);
        mBivBack.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });

        mAdapter.setOnItemInfoClickListener(new ScriptTotalAdapter.OnItemInfoClickListener() {
            /**
             * 点击私密任务上传，跳转到回复页面
             * @param itemView 父条目
             * @param task 当前点击的私密任务
             */
            @Override
            public void onClickPrivateTaskUpload(View itemView, ScriptTotalBean.Task task) {
               Map<String,Object> map=new HashMap<>();
               map.put("limit","true");
                UMengHelp.onDefaultMapEvent("JuBen_jbymscClick",map);

                // Started without a result. Upload progress for the task comes back through
                // mTaskCallback instead.
                ARouterIntent.startActivity("/message/activity/script/reply"
                        , "id", task.id);
            }

            /**
             * 任务预览
             * @param itemView 父条目
             * @param task 当前点击的任务
             */
            @Override
            public void onClickTaskPreview(View itemView, ScriptTotalBean.Task task, boolean isMine) {
                // Passes the "id" and "key_is_mine" extras that the preview screen reads.
                ARouterIntent.buildPath("/message/activity/script/task/preview")
                        .withString("id", task.id)
                        .withBoolean("key_is_mine", isMine)
                        .navigation();
            }

            /**
             * 公开任务同意完成
             * @param itemView 父条目
             * @param task 当前点击的公开任务
             */
            @Override
            public void onClickPublicTaskAgree(View itemView, ScriptTotalBean.Task task) {
                Map<String,Object> map=new HashMap<>();
                map.put("limit","true");
                UMengHelp.onDefaultMapEvent("JuBen_jbymwcClick",map);

                // On success the presenter calls resultAgreePublicTaskComplete with the task id.
                mPresenter.agreePublicTaskComplete(task.id);
            }

            /**
             * 加载已完成的任务
             * @param itemView 父条目
             * @param userId 传给查询已完成任务的Id
             */
            @Override
            public void onReadOtherTask(View itemView, String userId) {
                // The finished tasks come back through resultScriptTaskEnds.
                mPresenter.loadScriptTaskEnds(userId);
            }
        });
    }

    @Override
    public void resultAgreePublicTaskComplete(String id) {
        notifyPublicTaskDataChange(id);
    }

    @Override
    public void resultScriptTaskEnds(List<ScriptTotalBean.ScripDetailsContent> taskVOS) {
        ScriptTotalBean.ScripDetails ends = mAdapter.getEndEmpty();
        if (DataUtils.isNull(ends)) {
            ends = new ScriptTotalBean.ScripDetails();
            ends.isEnd = true;
            ends.taskVOS = taskVOS;
            ends.createTime = System.currentTimeMillis();
            mData.add(ends);
        } else {
            ends.isEnd = true;
            ends.taskVOS = taskVOS;
            ends.createTime = System.currentTimeMillis();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so later upload events no longer reach this destroyed activity.
        TodoManger.get().removePrivateScriptTaskCallback(mTaskCallback);
        if (mRvData != null) {
            mRvData.removeOnScrollListener(mOnScrollListener);
        }
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Running total of vertical scroll. It is only ever summed from deltas, never read from
        // the list itself.
        private int mDy = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LogUtils.w("onScrolled---", dy + "--" + mHeadView.getHeight());
            mDy += dy;
            // For example, with a 300 px header, scrolling 120 then 200 gives 320 and shows the
            // toolbar. Scrolling back 50 gives 270 and hides it again.
            if (mDy >= mHeadView.getHeight()) {
                mClToolbarContent.setVisibility(View.VISIBLE);
            } else {
                mClToolbarContent.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 上传私密任务监听
     */
    private final TodoManger.OnUploadPrivateScripTaskCallback mTaskCallback = new TodoManger.OnUploadPrivateScripTaskCallback() {
        // Upload events set a private task's checkStatus: start sets 3, failure sets 4 and success
        // sets 0.
        @Override
        public void onStart(String taskId) {
            LogUtils.w("ScriptTotalActivity--", "onStart--" + taskId);
            notifyPrivateTaskDataChange(taskId, 3);
        }

        @Override
        public void onFiled(String taskId) {
            LogUtils.w("ScriptTotalActivity--", "onFiled--" + taskId);
            notifyPrivateTaskDataChange(taskId, 4);
        }

        @Override
        public void onUploadTaskSucceed(String taskId) {
            LogUtils.w("ScriptTotalActivity--", "onUploadTaskSucceed--" + taskId);
            notifyPrivateTaskDataChange(taskId, 0);
        }
    };

    /**
     * Walks every day entry, every content block and every secret task, and sets checkStatus on
     * each task with a matching id. Any exception, such as a null inner list, is printed and skips
     * the refresh.
     */
    private void notifyPrivateTaskDataChange(String taskId, int checkStatus) {
        try {
            for (ScriptTotalBean.ScripDetails scripDetails : mData) {
                for (ScriptTotalBean.ScripDetailsContent taskVO : scripDetails.taskVOS) {
                    for (ScriptTotalBean.Task task : taskVO.secretTask) {
                        if (TextUtils.equals(task.id, taskId)) {
                            task.checkStatus = checkStatus;
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公开任务标记为已完成
     *
     * @param taskId 当前任务Id
     */
    private void notifyPublicTaskDataChange(String taskId) {
        // Marks matching tasks as accomplished using the same walk over secretTask lists; an
        // exception here also skips the refresh.
        try {
            for (ScriptTotalBean.ScripDetails scripDetails : mData) {
                for (ScriptTotalBean.ScripDetailsContent taskVO : scripDetails.taskVOS) {
                    for (ScriptTotalBean.Task task : taskVO.secretTask) {
                        if (TextUtils.equals(task.id, taskId)) {
                            task.taskAccomplish = true;
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void resultScriptRecord(ScriptTotalBean data) {
        if (data != null) {
            UIUtils.setText(mAtvTitle, data.scenarioSectionName);
            UIUtils.setText(mAtvHeadTitle, data.scenarioSectionName);

            UIUtils.setText(mAtvTime, DateUtils.getDateFormat(data.createTime, "yyyy.MM.dd") + "~"
                            + DateUtils.getDateFormat(data.scenarioUpdateTime, "yyyy.MM.dd"));
            UIUtils.setText(mAtvHeadTime, DateUtils.getDateFormat(data.createTime, "yyyy.MM.dd") + "~"
                            + DateUtils.getDateFormat(data.scenarioUpdateTime, "yyyy.MM.dd"));

            List<ScriptTotalBean.ScripDetails> scrips = null;
            // When mimeIsInvite is true, the "me" avatars show header/sex and the list is
            // scenarioVos. Otherwise the receive fields fill the "me" slots and the list is
            // receiveScenarioVos.
            if (ScripCompat.mimeIsInvite(data.uid)) {
                ScripCompat.loadScripHeadImage(mCivHead, data.header, data.sex);
                ScripCompat.loadScripHeadImage(mCivHeadView, data.header, data.sex);
                ScripCompat.loadScripHeadImage(mCivOther, data.receiveHeader, data.receiveSex);
                ScripCompat.loadScripHeadImage(mCivHeadOther, data.receiveHeader, data.receiveSex);
                scrips = data.scenarioVos;
            } else {
                ScripCompat.loadScripHeadImage(mCivHead, data.receiveHeader, data.receiveSex);
                ScripCompat.loadScripHeadImage(mCivHeadView, data.receiveHeader, data.receiveSex);
                ScripCompat.loadScripHeadImage(mCivOther, data.header, data.sex);
                ScripCompat.loadScripHeadImage(mCivHeadOther, data.header, data.sex);
                scrips = data.receiveScenarioVos;
            }

            int size = DataUtils.getListSize(scrips);
            if (size > 0) {
                /* 标识最后一天 */
                ScriptTotalBean.ScripDetails details = scrips.get(size - 1);
                // Flags the last entry only when the day count matches. For example, daySum 7 with
                // 7 entries sets isLastDay true, while daySum 7 with 5 entries sets it false.
                details.isLastDay = data.daySum == size;
            }
            mAdapter.notifyDataChange(data, scrips);
            // Load-more is turned off after each result; only the refresh remains.
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Logs how long the screen was open, measured from mCreateTimestamp, whenever it finishes.
        UMengHelp.onDurationEvent("JuBen_ckjltime", mCreateTimestamp);
    }
}
