package cn.obrilia.my.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.SelectStatusEvent;
import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.manger.StatusManager;
import cn.obrilia.comm.weight.GridSpaceItemDecoration;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.UserStatusAdapter;
import cn.obrilia.my.contract.UserStatusContract;
import cn.obrilia.my.presnter.UserStatusPresenter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one page of selectable user statuses in a four-column grid. The page index from the bundle
 * picks which slice StatusManager returns. Selection is shared through a sticky EventBus event: a
 * tap posts the chosen id, and every registered instance, this one included, marks it in its
 * adapter on the main thread. Registration happens in initView and is undone in onDestroy.
 */
public class UserStatusFragment extends BaseFragment<UserStatusPresenter> implements UserStatusContract.View {
    private RecyclerView mRecyclerView;
    private int mIndex;
    private List<UserStatusBean> mData;
    private UserStatusAdapter mAdapter;
    private String mCurStatusId;

    @Override
    protected UserStatusPresenter createPresenter() {
        return new UserStatusPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_status;
    }

    @Override
    protected void initView() {
        // Registers before the adapter exists; the adapter is only created in initData.
        registerEventBus();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Spacing of 11dp in both directions for the same four columns as the layout manager.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4,
                ConvertUtils.dp2px(11), ConvertUtils.dp2px(11)));
    }

    @Override
    protected void initData() {
        mIndex = mBundle.getInt("key_index");
        // Preselected status id. A missing key gives null, which is then passed to setSelectionId.
        mCurStatusId = mBundle.getString("key_cur_status_id");
        LogUtils.i("mIndex=" + mIndex + ", mCurStatusId=" + mCurStatusId);

        mData = new ArrayList<>();

        mAdapter = new UserStatusAdapter(mContext, mData);
        mRecyclerView.setAdapter(mAdapter);

        int defaultValue = 0;
        if (mIndex != 0) {
            // Each page covers twelve entries, so the page index is scaled to a starting value.
            // For example, mIndex 2 gives 2 * 3 * 4 = 24. Index 0 keeps 0, which the product would
            // give anyway.
            defaultValue = mIndex * 3 * 4;
        }
        List<UserStatusBean> userStatusList = StatusManager.getInstance().getUserStatusPage(defaultValue);
        mData.addAll(userStatusList);

        mAdapter.notifyDataSetChanged();
        mAdapter.setSelectionId(mCurStatusId);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String selectId = mData.get(position).id;
                LogUtils.i("selectId=" + selectId);
                // Sticky posting keeps the last selection on the bus, and selection is updated
                // only through onRefreshSelectStatus rather than directly here.
                EventBus.getDefault().postSticky(new SelectStatusEvent(selectId));
            }
        });
    }

    /**
     * 更新状态
     * @param event 选中状态事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshSelectStatus(SelectStatusEvent event){
        // Runs on the main thread for every posted selection, so each page marks the same id and a
        // choice on one page shows on all of them.
        LogUtils.i("selectId=" + event.selectId);
        mAdapter.setSelectionId(event.selectId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so a destroyed fragment
        // stops receiving selection events.
        unRegisterEventBus();
    }
}
