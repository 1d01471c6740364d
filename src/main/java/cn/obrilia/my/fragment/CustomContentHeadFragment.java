/*
 * Lets the user pick custom head parts from a horizontal row of category tabs above a three-column
 * grid that shows the children of the selected tab. initData binds both adapters to lists owned by
 * this fragment and then asks the presenter to load. resultCustomHeadData fills the tab list,
 * marks children matching the stored selection and reports each one through the callback, then
 * refills the grid from the tab adapter's selected tab. Grid clicks are forwarded to the callback
 * as a selection or a clear. The callback must be set before the data arrives, or the initial
 * selections are not reported.
 */
package cn.obrilia.my.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.bean.CustomHeadJsonBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.CustomContentHeadAdapter;
import cn.obrilia.my.adapter.CustomTabHeadAdapter;
import cn.obrilia.my.contract.CustomContentHeadContract;
import cn.obrilia.my.presnter.CustomContentHeadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义内容头像Fragment
 */
public class CustomContentHeadFragment extends BaseFragment<CustomContentHeadPresenter> implements
    CustomContentHeadContract.View {
    private static final String CUSTOM_HEAD_JSON = "custom_head.json";
    /**
     * Column count shared by the grid layout manager and the content adapter, so both agree on
     * three items per row.
     */
    private static final int LINE_MAX_COUNT = 3;
    private RecyclerView mRvTab;
    private RecyclerView mRvContent;
    private List<CustomContentHeadBean> mTabData;
    /**
     * The content adapter holds this same list, so it is always cleared and refilled in place
     * rather than replaced.
     */
    private List<CustomContentHeadBean.ChildBean> mContentData;
    private CustomTabHeadAdapter mTabAdapter;
    private CustomContentHeadAdapter mContentAdapter;
    private OnSelectorCustomHeadCallback onSelectorCustomHeadCallback;

    public void setOnSelectorCustomHeadCallback(OnSelectorCustomHeadCallback onSelectorCustomHeadCallback) {
        this.onSelectorCustomHeadCallback = onSelectorCustomHeadCallback;
    }
    @Override
    protected CustomContentHeadPresenter createPresenter() {
        return new CustomContentHeadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_content_head;
    }

    @Override
    protected void initView() {
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The grid manager set here is the one in effect, so the content shows LINE_MAX_COUNT
        // columns.
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, LINE_MAX_COUNT));

        mRvTab = (RecyclerView) findViewById(R.id.rv_tab);
        mRvTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void initData() {
        mTabData = new ArrayList<>();
        mTabAdapter = new CustomTabHeadAdapter(mContext, mTabData);
        mRvTab.setAdapter(mTabAdapter);

        mContentData = new ArrayList<>();
        mContentAdapter = new CustomContentHeadAdapter(mContext, mContentData, LINE_MAX_COUNT);
        mRvContent.setAdapter(mContentAdapter);

        // Loaded only after both adapters exist, because the result handler writes into their
        // lists and notifies them.
        mPresenter.loadCustomHeadData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the data and also lets the callback owner know that a reload was requested.
     */
    public void loadAgainCustomHeads() {
        if (mPresenter != null) {
            mPresenter.loadCustomHeadData();
        }
        if (onSelectorCustomHeadCallback != null) {
            onSelectorCustomHeadCallback.onLoadAgain();
        }
    }


    @Override
    protected void initEvent() {
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View v, int position) {
                mTabAdapter.selectorTab(position);
                // The tab adapter's selection must change first, since checkHeadContentData reads
                // the children of the selected tab.
                checkHeadContentData();
            }
        });

        mContentAdapter.setOnClickContentViewListener(new CustomContentHeadAdapter.OnClickContentViewListener() {
            @Override
            public void onClickClearView(View v, int position) {
                // Position indexes mContentData, which is the list the content adapter displays.
                CustomContentHeadBean.ChildBean itemBean = mContentData.get(position);
                if (onSelectorCustomHeadCallback != null) {
                    onSelectorCustomHeadCallback.onClearHead(itemBean);
                }
            }

            @Override
            public void onClickContentView(View v, int position) {
                mTabAdapter.notifyDataSetChanged();

                CustomContentHeadBean.ChildBean itemBean = mContentData.get(position);
                if (onSelectorCustomHeadCallback != null) {
                    onSelectorCustomHeadCallback.onSelectorHead(itemBean);
                }
            }
        });

    }

    /**
     * An unchecked bean is reported as a clear bean of the same type, and a checked bean is
     * reported as a selection. Nothing happens before initData has created the content adapter.
     */
    public void updateItem(CustomContentHeadBean.ChildBean bean) {
        if (bean == null) {
            return;
        }
        if (mContentAdapter != null) {
            if (!bean.isCheck) {
                CustomContentHeadBean.ChildBean itemBean = CustomContentHeadBean.createClearBean(bean.type);

                onSelectorCustomHeadCallback.onClearHead(itemBean);
                return;
            }
            onSelectorCustomHeadCallback.onSelectorHead(bean);
        }
    }

    @Override
    public void resultCustomHeadData(List<CustomContentHeadBean> list) {
        // For a user without a custom head, no child is marked. Otherwise each child whose iconId
        // equals a stored key's iconId is checked and reported; a child matching two stored
        // entries is reported twice.
        boolean isCustomHead = UserInfoHelp.get().isCustomHead();
        List<CustomHeadJsonBean> jsonBeanList = UserInfoHelp.get().getCustomHeadKeyData();
        if (!DataUtils.isEmptyList(list)) {
            for (CustomContentHeadBean itemBean : list) {
                if (!DataUtils.isEmptyList(itemBean.childData)) {
                    for (CustomContentHeadBean.ChildBean childBean : itemBean.childData) {
                        if (!isCustomHead) {
                            continue;
                        }
                        for (CustomHeadJsonBean jsonItemBean : jsonBeanList) {
                            if (TextUtils.equals(jsonItemBean.iconId, childBean.iconId)) {
                                childBean.isCheck = true;
                                if (onSelectorCustomHeadCallback != null) {
                                    onSelectorCustomHeadCallback.onSelectorHead(childBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtils.w("resultCustomHeadData--",
                list.size() + "--" + UserInfoHelp.get().getHeadKeyJson());
        // Replaces the tab contents in place so the adapter keeps its reference.
        mTabData.clear();
        mTabData.addAll(list);
        mTabAdapter.notifyDataSetChanged();

        checkHeadContentData();
    }

    /**
     * 检测头像内容数据
     */
    private void checkHeadContentData() {
        // Cleared first, so a null or empty result from the tab adapter leaves an empty grid
        // instead of stale items.
        mContentData.clear();
        List<CustomContentHeadBean.ChildBean> childData = mTabAdapter.getCheckHeadData();
        if (!DataUtils.isEmptyList(childData)) {
            mContentData.addAll(childData);
        }
        mContentAdapter.notifyDataSetChanged();
    }

    /**
     * Receives picks and clears from the grid and reload notices from loadAgainCustomHeads.
     */
    public interface OnSelectorCustomHeadCallback {
        void onSelectorHead(CustomContentHeadBean.ChildBean itemBean);

        void onClearHead(CustomContentHeadBean.ChildBean itemBean);

        void onLoadAgain();
    }
}
