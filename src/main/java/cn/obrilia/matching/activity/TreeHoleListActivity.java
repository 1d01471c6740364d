package cn.obrilia.matching.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.DelTreeHoleEvent;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.TreeHoleListAdapter;
import cn.obrilia.matching.contract.TreeHoleListContract;
import cn.obrilia.matching.presenter.TreeHoleListPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows tree holes in a two-column staggered grid under a fixed head view, with a "no more" footer
 * and a dot for unread tree-hole messages.
 */
public class TreeHoleListActivity extends BaseActivity<TreeHoleListPresenter> implements TreeHoleListContract.View {

    private static final int REQUEST_CODE_SEND_TREE_HOLE = 200;
    private static final int REQUEST_CODE_TREE_HOLE_DETAILS = 201;
    private static final int REQUEST_CODE_TREE_HOLE_MESSAGE = 202;

    private ConstraintLayout mClSend;
    private AppCompatImageView mAivBack;
    private RecyclerView mRvData;
    private List<TreeHoleBean> mData;
    private TreeHoleListAdapter mAdapter;
    private CircleImageView mCivMessageHint;
    private AppCompatImageView mAivNewNotification;

    /**
     * Registered in initEvent and removed in onDestroy. Only tree-hole pushes refresh the dot,
     * which is re-read from the stored flag.
     */
    private final TencentHelp.OnTencentIMCallback mOnTencentIMCallback = new TencentHelp.OnTencentIMCallback() {
        @Override
        public void onPushMessage(V2TIMMessage pushMessage, V2OffPushMessage offPushMessage) {
            //收到推送树洞消息
            if (V2OffPushMessage.isTreeHoleActionType(offPushMessage)) {
                updateNotificationView();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_hole_list;
    }

    @Override
    protected TreeHoleListPresenter createPresenter() {
        return new TreeHoleListPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.mipmap.icon_tree_hole_list_background;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected void initView() {
        mClSend = findViewById(R.id.cl_send);
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 20.0f));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this, 0.5f), UIUtils.getColor(R.color.colorFF4F4F4F));
        ViewCompat.setBackground(mClSend, gradientDrawable);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mClSend.getLayoutParams();
        // The top margin is the status bar height plus 12dp, so the send button sits below the
        // status bar instead of under it.
        marginLayoutParams.setMargins(0, ScreenUtils.getStatusWindowsHeight(this) + ScreenUtils.dp2px(this, 12.0f), ScreenUtils.dp2px(this, 16.0f), 0);
        mClSend.setLayoutParams(marginLayoutParams);
        mAivBack = findViewById(R.id.biv_back);
        mRvData = findViewById(R.id.rv_data);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvData.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, the full notifyDataSetChanged refreshes used below redraw items
        // in place without change animations.
        mRvData.setItemAnimator(null);
        mAivNewNotification = findViewById(R.id.biv_new_notification);
        mCivMessageHint = findViewById(R.id.civ_new_message_hint);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new TreeHoleListAdapter(this, mData);
        mAdapter.addHeadView(createHeadView());
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);
        loadSmartPresenterData();
    }

    private View createHeadView() {
        View inflate = getLayoutInflater().inflate(R.layout.item_tree_hole_list_head_view, mRvData, false);
        // The head view's width is set to the whole screen width rather than left to the single
        // column it is inflated against.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
        return inflate;
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadTreeHoles();
    }

    @Override
    protected void initEvent() {
        mClSend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                ARouterIntent.startActivityForResult("/matching/activity/send/tree/hole", TreeHoleListActivity.this, REQUEST_CODE_SEND_TREE_HOLE);
            }
        });
        mAivBack.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBackSetResult();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UMengHelp.onTreeHoleEvent("shudongtz_click");
                // mData.get(position) relies on position counting data items only, not the head
                // view.
                TreeHoleBean treeHoleBean = mData.get(position);
                ARouterIntent
                        .buildPath("/matching/activity/tree/hole/detail")
                        .withString("key_tree_hole_id", treeHoleBean.id)
                        .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(TreeHoleListActivity.this, REQUEST_CODE_TREE_HOLE_DETAILS);
            }
        });
        mAivNewNotification.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                ARouterIntent.startActivityForResult("/matching/activity/tree/hole/message", TreeHoleListActivity.this, REQUEST_CODE_TREE_HOLE_MESSAGE);
            }
        });
        TencentHelp.getDefault().addOnTencentIMCallback(mOnTencentIMCallback);
        mAdapter.setListener(new TreeHoleListAdapter.IListener() {
            @Override
            public void onClickDelete(int position) {
                mCurDelPosition = position;
                showDeleteDialog(mData.get(position).id);
            }
        });
    }

    @Override
    public void resultTreeHoles(List<TreeHoleBean> treeHoles) {
        // A refresh replaces the list. A load-more result is appended.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }
        if (!DataUtils.isEmptyList(treeHoles)) {
            // Only the first item's next flag decides whether another page exists, and it also
            // switches load-more on or off.
            boolean next = treeHoles.get(0).next;
            mRefreshLayout.setEnableLoadMore(next);
            mData.addAll(treeHoles);
            if (next) {
                if (mAdapter.isHaveFootView) {
                    mAdapter.removeFootView();
                }
            } else if (!mAdapter.isHaveFootView) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_not_more, mRvData, false);
                TextView textView = inflate.findViewById(R.id.tv_content);
                UIUtils.setText(textView, R.string.you_find_is_tree_root);
                mAdapter.addFootView(inflate);
            }
        }
        // An empty list never keeps the footer, so the empty state does not show the end-of-list
        // text.
        if (DataUtils.isEmptyList(mData)) {
            if (mAdapter.isHaveFootView) {
                mAdapter.removeFootView();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEND_TREE_HOLE && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            TreeHoleBean treeHoleBean = data.getParcelableExtra("parcelable_tree_hole");
            if (null == treeHoleBean) {
                return;
            }
            // A newly posted tree hole is put first in the data, ahead of every loaded item.
            mData.add(0, treeHoleBean);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_TREE_HOLE_DETAILS && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            int messageCount = data.getIntExtra("key_tree_hole_message_count", 0);
            // A missing or zero count leaves the list unchanged.
            if (messageCount <= 0) {
                return;
            }
            String treeHoleId = data.getStringExtra("key_tree_hole_id");
            // Every entry with a matching id is updated, because the loop does not stop at the
            // first match.
            for (TreeHoleBean treeHoleBean : mData) {
                if (TextUtils.equals(treeHoleId, treeHoleBean.id)) {
                    treeHoleBean.countNum = messageCount;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is re-read on every return, because the message screen clears it when it
        // finishes.
        updateNotificationView();
    }

    private void updateNotificationView() {
        boolean newMessage = SharedPreferencesHelp.TreeHole.create().hasNewMessage();
        mCivMessageHint.setVisibility(newMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TencentHelp.getDefault().removeTencentIMCallback(mOnTencentIMCallback);
        // Records time spent on this screen, measured from mCreateTimestamp.
        UMengHelp.onTreeHoleRecordTime("shudong_time", mCreateTimestamp);
    }

    private void showDeleteDialog(String id) {
        final TitleDialog titleDialog = new TitleDialog(this).setTitle(DataUtils.getResString(R.string.sure_delete_tree_hole));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                // The list is not changed here. Entries are removed only when resultDelTreeHole
                // reports the deleted id.
                mPresenter.delTreeHole(id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    @Override
    public void resultDelTreeHole(String delId) {
        // Entries are matched by id, not position, so the same path serves deletions from
        // DelTreeHoleEvent, which carries no position.
        for (int i = 0; i < mData.size(); i++) {
            TreeHoleBean treeHoleBean = mData.get(i);
            if (TextUtils.equals(treeHoleBean.id, delId)) {
                mData.remove(treeHoleBean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so the list and adapter are only touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelTreeHole(DelTreeHoleEvent delTreeHoleEvent) {
        resultDelTreeHole(delTreeHoleEvent.id);
    }

    private int mCurDelPosition = 0;
}
