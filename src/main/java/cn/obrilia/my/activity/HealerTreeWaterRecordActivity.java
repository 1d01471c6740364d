/*
 * Shows the current user's watering records in a transparent, slide-in panel. The list loads once
 * from initData, using the user id from UserInfoHelp. Each result replaces the list through the
 * presenter, and load-more is switched on only when the presenter reports more pages. Tapping a
 * record's avatar logs an analytics event and opens that user through CommunityUtils. The close
 * button and the surrounding area both leave through clickBackSetResult.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerTreeWaterRecordBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.HealerTreeWaterRecordAdapter;
import cn.obrilia.my.contract.HealerTreeWaterRecordContract;
import cn.obrilia.my.presnter.HealerTreeWaterRecordPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealerTreeWaterRecordActivity extends BaseActivity<HealerTreeWaterRecordPresenter> implements HealerTreeWaterRecordContract.View {

    private AppCompatImageView mAivClose;
    private RecyclerView mRvData;
    private HealerTreeWaterRecordAdapter mAdapter;
    /**
     * The avatar click handler reads toUserId from this list by adapter position.
     */
    private List<HealerTreeWaterRecordBean> mData;
    /**
     * Tapping this view closes the screen the same way as the close icon.
     */
    private View mViewFinish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_tree_record;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorTransparent;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected HealerTreeWaterRecordPresenter createPresenter() {
        return new HealerTreeWaterRecordPresenter(this);
    }

    @Override
    protected void initView() {
        final AppCompatImageView aivContent = findViewById(R.id.aiv_content);
        mAivClose = findViewById(R.id.aiv_close);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mViewFinish = findViewById(R.id.view_finish);
    }

    @Override
    protected void initData() {
        // The adapter is created here because initEvent attaches setOnItemInfoClickListener to it.
        mData = new ArrayList<>();
        mAdapter = new HealerTreeWaterRecordAdapter(this, mData);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        // The records requested belong to the user id currently stored in UserInfoHelp.
        mPresenter.loadHealerTreeWaterRecords(UserInfoHelp.get().getUserId());
    }

    @Override
    protected void initEvent() {
        //关闭
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBackSetResult();
            }
        });

        //条目事件
        mAdapter.setOnItemInfoClickListener(new HealerTreeWaterRecordAdapter.OnItemInfoClickListener() {
            @Override
            public void onClickHead(View view, int position) {
                Map<String, String> param = new HashMap<>();
                param.put("sex", "" + UserInfoHelp.get().getSex());
                // This event goes through UMengHelp.onEvent, while the donation screen uses
                // onDefaultMapEvent.
                UMengHelp.onEvent("ZhiYu_jltxClick", param);

                // The tapped row's toUserId identifies whose head was clicked, so the row position
                // must still match mData.
                CommunityUtils.clickUserHead(mData.get(position).toUserId);
            }

            @Override
            public void onClickDynamic(View view, String momentId) {

            }
        });

        //点击关闭布局
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBackSetResult();
            }
        });
    }

    @Override
    public void resultHealerTreeWaterRecords(List<HealerTreeWaterRecordBean> list) {
        // The presenter's shared helper refreshes the list and adapter with the returned page.
        mPresenter.notifyAllDataChanged(mRvData, mAdapter, list);
        LogUtils.w("resultHealerTreeWaterRecords--", (mPresenter.hasLoadMore(list) + "--"));
        // hasLoadMore is evaluated twice, once for the log line and once here, and only its second
        // result sets whether load-more is enabled.
        mRefreshLayout.setEnableLoadMore(mPresenter.hasLoadMore(list));
    }
}
