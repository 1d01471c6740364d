/*
 * Lists the audience of one group in a transparent, bottom-sliding page with rounded top corners.
 * The group id and owner flag come from the intent. The presenter loads the list, and its result
 * is applied through notifyAllDataChanged. Tapping a row asks the presenter for that user's seat
 * info. resultWheatInfo ignores the current user, opens a management dialog for a group owner and
 * otherwise passes the uid to CommunityUtils.clickUserHead. Tapping the outer layout goes back.
 */
package cn.obrilia.matching.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.GroupUserInfoDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.GroupAudienceListAdapter;
import cn.obrilia.matching.contract.AudienceListContract;
import cn.obrilia.matching.presenter.AudienceListPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ desc : 观众列表页面
 */
public class AudienceListActivity extends BaseActivity<AudienceListPresenter>
        implements AudienceListContract.View {

    private RoundRadiusLayout mRrlParent;
    private TitleView mTitleView;
    private RecyclerView mRvData;

    private ConstraintLayout mClParent;

    /**
     * Used both for loading the list and for per-user seat lookups.
     */
    private String mGroupId;

    private List<GroupChatWheatSeatInfoBean> mData;
    private GroupAudienceListAdapter mAdapter;

    /**
     * False unless the intent says otherwise; it decides between the management dialog and the
     * profile action.
     */
    private boolean isGroupOwner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audience_list;
    }

    @Override
    protected AudienceListPresenter createPresenter() {
        return new AudienceListPresenter(this);
    }

    @Override
    protected void initView() {
        mRrlParent = findViewById(R.id.rrl_parent);
        mTitleView = findViewById(R.id.title_view);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mClParent = findViewById(R.id.cl_parent);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.srl_refresh;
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
    protected void initData() {
        // The extras are read here, before loadSmartPresenterData at the end of this method, which
        // needs mGroupId.
        mGroupId = mIntent.getStringExtra("key_group_id");
        isGroupOwner = mIntent.getBooleanExtra("key_is_group_owner", false);
        // Rounds only the top corners, by 10 dp.
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(this, 10f));
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        UIUtils.setTextSize(mTitleView.mTvCenter, 14f);
        mTitleView.mTvCenter.setTextColor(UIUtils.getColor(R.color.colorWhite));
        mData = new ArrayList<>();
        mAdapter = new GroupAudienceListAdapter(this, mData);
        mRvData.setAdapter(mAdapter);
        loadSmartPresenterData();
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.Transparent;
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadAudienceList(mGroupId);
    }

    @Override
    protected void initEvent() {
        mClParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.clickBack();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's uid is taken from mData at the tapped position and sent to the
                // presenter with the group id.
                mPresenter.loadWheatSeatInfo(mGroupId, mData.get(position).uid);
            }
        });
    }

    @Override
    public void resultAudienceList(List<GroupChatWheatSeatInfoBean> data) {
        mPresenter.notifyAllDataChanged(mRvData, mAdapter, data);
    }

    @Override
    public void resultWheatInfo(GroupChatWheatSeatInfoBean seatInfoBean) {
        // Tapping one's own entry does nothing.
        if (UserInfoHelp.get().isMy(seatInfoBean.uid)) {
            return;
        }
        if (isGroupOwner) {
            GroupUserInfoDialog dialog = new GroupUserInfoDialog(this)
                    .setUserInfo(seatInfoBean);

            dialog.setOnDialogClickListener(new GroupUserInfoDialog.OnDialogClickListener() {
                @Override
                public void onClickLeft(View v) {
                    // The left button posts eventFlag 1 when the user holds a seat and 2 when not;
                    // the right button posts 3. The receiver on the event bus acts on these flags.
                    if (seatInfoBean.hasSeat) {
                        seatInfoBean.eventFlag = 1;
                    } else {
                        seatInfoBean.eventFlag = 2;
                    }
                    mViewModel.postEventBus(seatInfoBean);
                }

                @Override
                public void onClickRight(View v) {
                    seatInfoBean.eventFlag = 3;
                    mViewModel.postEventBus(seatInfoBean);
                }

                @Override
                public void onClickHead(View v, String url) {

                }
            });

            dialog.show();
        } else {
            CommunityUtils.clickUserHead(seatInfoBean.uid);
        }
    }
}
