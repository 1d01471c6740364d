/*
 * Two-list screen: one list shows topic categories, the other shows the selected category's
 * topics. Each category's topics are cached by id, so re-selecting a category shows the cached
 * list without a request. initData creates both adapters and asks the presenter for the
 * categories. resultAllTopicTypes fills the category list and requests topics for the adapter's
 * checked id. resultTopicContentValues caches each reply but updates the visible list only when
 * the reply's id still matches the checked one. A category load failure replaces the data layout
 * with a tappable empty view that retries.
 */
package cn.obrilia.community.activity;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.bean.TopicTypeBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.view.LoadingMoreRecyclerView;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.AllTopicContentAdapter;
import cn.obrilia.community.adapter.AllTopicTypeAdapter;
import cn.obrilia.community.contract.AllTopicContract;
import cn.obrilia.community.presenter.AllTopicPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：枚举所有类别话题 activity
 * <p>
 * 已经点击过的分类对应的话题内容会被缓存，再次点击时直接显示缓存
 */
public class AllTopicActivity extends BaseActivity<AllTopicPresenter> implements AllTopicContract.View {

    private List<TopicTypeBean> mTypeData;
    private AllTopicTypeAdapter mTypeAdapter;
    private List<TopicContentBean.ChildBean> mContentData;
    private AllTopicContentAdapter mContentAdapter;
    //所有点击过得话题内容 记录表
    private ArrayMap<String, List<TopicContentBean.ChildBean>> mContentMap;
    //数据内容布局
    private ConstraintLayout mClData;
    /**
     * Holds the inflated empty view; it stays null until the first category load error.
     */
    private View mInflateViewStub;
    private TitleView mTitleView;
    //话题类型分类
    private RecyclerView mRvType;
    //话题内容分类
    private LoadingMoreRecyclerView mLmrContent;
    private ViewStub mVsEmpty;

    @Override
    public int getRefreshLayoutId() {
        // Refresh layout id used by the base class to find mRefreshLayout.
        return R.id.refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_topic;
    }

    @Override
    protected AllTopicPresenter createPresenter() {
        return new AllTopicPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRvType = findViewById(R.id.rv_type);
        mRvType.setLayoutManager(new LinearLayoutManager(this));
        mLmrContent = findViewById(R.id.lmr_content);
        mLmrContent.setLayoutManager(new LinearLayoutManager(this));
        mVsEmpty = findViewById(R.id.vs_empty);
        mClData = findViewById(R.id.cl_data);

    }

    @Override
    protected void initData() {
        //初始化类别表
        mTypeData = new ArrayList<>();
        // Each adapter is given the list instance it renders. Later code mutates these same lists
        // and then calls notifyDataSetChanged.
        mTypeAdapter = new AllTopicTypeAdapter(this, mTypeData);

        mRvType.setAdapter(mTypeAdapter);
        //初始化 类别选项对应的 话题数据
        mContentMap = new ArrayMap<>();
        mContentData = new ArrayList<>();
        mContentAdapter = new AllTopicContentAdapter(this, mContentData);
        mContentAdapter.setNotDataWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mLmrContent.setAdapter(mContentAdapter);
        loadData();
    }

    /**
     * Refetches only when the presenter is in refresh mode and a category is checked. The reply
     * overwrites that category's cache entry.
     */
    @Override
    public void loadSmartPresenterData() {
        String checkId = mTypeAdapter.getCheckId();
        if (mPresenter.mIsRefresh && !DataUtils.isEmpty(checkId)) {
            mPresenter.findTopicContentById(checkId);
        }
    }

    /**
     * desc: loadData：请求所有话题类型 presenter
     */
    private void loadData() {
        mPresenter.loadAllTopicTypes();
    }

    @Override
    protected void initEvent() {
        // On a cache hit, the cached list is copied into the visible list, and a null or empty
        // entry clears the pane. On a miss, a request is made and the previous topics stay visible
        // until resultTopicContentValues arrives.
        mTypeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                //点击了近类别事件 先清除，后更新

                TopicTypeBean typeBean = mTypeData.get(position);
                String typeId = typeBean.id;
                //展示数据
                //1、判断当前选中的是否已经被缓存
                if (mContentMap.containsKey(typeId)) {
                    //已经被缓存
                    mContentData.clear();
                    List<TopicContentBean.ChildBean> childBeans = mContentMap.get(typeBean.id);
                    if (!DataUtils.isEmptyList(childBeans))
                        mContentData.addAll(childBeans);
                    mContentAdapter.notifyDataSetChanged();
                } else {
                    mPresenter.findTopicContentById(typeId);
                }
                UMengHelp.onDefaultMapEvent("HuaTi_list");
            }
        });
    }

    @Override
    public void resultAllTopicTypes(List<TopicTypeBean> data) {
        // addAll(null) throws, so data must be non-null here.
        mTypeData.clear();
        mTypeData.addAll(data);
        mTypeAdapter.notifyDataSetChanged();
        String checkTypeId = mTypeAdapter.getCheckId();
        if (!DataUtils.isEmpty(checkTypeId)) {
            mPresenter.findTopicContentById(checkTypeId);
        }
        // Pull-to-refresh is enabled only when at least one category exists.
        mRefreshLayout.setEnableRefresh(!DataUtils.isEmptyList(mTypeData));

        // Any successful reply hides the error view, even when the category list is empty.
        updateEmptyView(false);
    }

    @Override
    public void resultTopicContentValues(String typeId, List<TopicContentBean.ChildBean> data) {
        //更新缓存
        mContentMap.put(typeId, data);
        if (!TextUtils.equals(typeId, mTypeAdapter.getCheckId())) return;
        //更新列表
        mContentData.clear();
        mContentData.addAll(data);
        mContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultAllTopicTypesError() {
        updateEmptyView(true);
    }



    /**
     * A ViewStub can be inflated only once, so the retry listener is attached on first inflation.
     * Later errors just make the stored view visible again.
     */
    private void updateEmptyView(boolean isError) {
        if (isError) {
            if (mInflateViewStub == null) {
                mInflateViewStub = mVsEmpty.inflate();
                mInflateViewStub.setOnClickListener(new DelayClickView() {
                    @Override
                    public void onClickView(View v) {
                        loadData();
                    }
                });
            } else
                mInflateViewStub.setVisibility(View.VISIBLE);

            mClData.setVisibility(View.GONE);
        } else {
            if (mInflateViewStub != null) {
                mInflateViewStub.setVisibility(View.GONE);
            }
            mClData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the stay time in milliseconds as now minus mCreateTimestamp; for example, created at
     * 10000 and finished at 25000 gives 15000.
     */
    @Override
    public void finish() {
        super.finish();
        Map<String,Object> stay_time = new HashMap<>();
        stay_time.put("stay_time",System.currentTimeMillis()-mCreateTimestamp);
        UMengHelp.onDefaultMapEvent("HuaTi_listime",stay_time);
    }
}
