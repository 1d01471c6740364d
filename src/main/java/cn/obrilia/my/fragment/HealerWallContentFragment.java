package cn.obrilia.my.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.HealerWallContentBean;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.HealerWallContentAdapter;
import cn.obrilia.my.contract.HealerWallContract;
import cn.obrilia.my.presnter.HealerWallContentPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 治愈墙内容Fragment
 */
public class HealerWallContentFragment extends BaseFragment<HealerWallContentPresenter>
        implements HealerWallContract.View {
    /**
     * A marker annotation kept only in source and applied to mType; it has no members and carries
     * no checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * 谁治愈了我
     */
    public static final int TYPE_WHO_HEALER_ME = 0;
    /**
     * 我治愈了谁
     */
    public static final int TYPE_ME_HEALER_WHO = 1;

    private @TYPE
    int mType;

    private List<HealerWallContentBean> mData;
    private HealerWallContentAdapter mAdapter;

    /**
     * 数据RecyclerView
     */
    private BaseRecyclerView mRecyclerView;


    @Override
    protected HealerWallContentPresenter createPresenter() {
        return new HealerWallContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healer_wall_content;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mRecyclerView = (BaseRecyclerView) findViewById(R.id.rv_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Removing the item animator turns off change animations when the presenter refreshes the
        // rows.
        mRecyclerView.setItemAnimator(null);

    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so without arguments the fragment shows
        // TYPE_WHO_HEALER_ME.
        mType = mBundle.getInt("key_healer_wall_type");
        mData = new ArrayList<>();
        mAdapter = new HealerWallContentAdapter(mContext, mData, mType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setShowDefaultDataNetView(false);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        // Any type other than the two constants requests nothing, so the list stays empty.
        switch (mType) {
            case TYPE_WHO_HEALER_ME:
                mPresenter.getWhoCureMeList();
                break;
            case TYPE_ME_HEALER_WHO:
                mPresenter.getMeCureWhoList();
                break;
        }
    }

    @Override
    protected void initEvent() {
        // Only the target id is used; the type argument is ignored.
        mAdapter.setClickHeadListener(new HealerWallContentAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(String targetId, int type) {
                CommunityUtils.clickUserHead(targetId);
            }
        });
    }

    @Override
    public void resultWhoCureMeList(List<HealerWallContentBean> list) {
        // Both lists go through the same presenter update, since only the request differs by type.
        mPresenter.notifyAllDataChanged(mRecyclerView, mAdapter, list);
    }

    @Override
    public void resultMeCureWhoList(List<HealerWallContentBean> list) {
        mPresenter.notifyAllDataChanged(mRecyclerView, mAdapter, list);
    }
}
