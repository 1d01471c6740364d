/*
 * Lists group chat rooms under two tabs, all and followed, with a row of room types that filters
 * the all tab. On start it first asks whether the user still belongs to a room; if so a
 * reconnection dialog is offered, otherwise the type list is loaded, which in turn loads the room
 * list. Room lists are cached in an LruCache keyed by the current tab and type selection, so
 * switching back shows cached rooms without a request. The title bar's sure button asks whether a
 * room may be created and, on refusal, may prompt for real-name authentication.
 */
package cn.obrilia.matching.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.LruCache;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.GroupChatRoomBean;
import cn.obrilia.comm.bean.GroupChatTitleBean;
import cn.obrilia.comm.bean.GroupChatTypeBean;
import cn.obrilia.comm.bean.ReconnectGroupChatRoomBean;
import cn.obrilia.comm.bean.RequestGroupRoomBean;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.RealNameDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.GroupChatListContentAdapter;
import cn.obrilia.matching.adapter.GroupChatListTitleAdapter;
import cn.obrilia.matching.adapter.GroupChatListTypeAdapter;
import cn.obrilia.matching.contract.GroupChatListContract;
import cn.obrilia.matching.presenter.GroupChatListPresenter;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListActivity extends BaseActivity<GroupChatListPresenter> implements GroupChatListContract.View {
    private TitleView mTitleView;
    private RecyclerView mRvTitle;
    private List<GroupChatTitleBean> mTitleData;
    private GroupChatListTitleAdapter mTitleAdapter;
    private RecyclerView mRvType;
    private List<GroupChatTypeBean> mTypeData;
    private GroupChatListTypeAdapter mTypeAdapter;
    private RecyclerView mRvData;
    private List<GroupChatRoomBean> mRoomData;
    private GroupChatListContentAdapter mRoomAdapter;
    private RequestGroupRoomBean mRequestGroupBean;
    /**
     * Maps a selection key from getCacheKey to the room list last received for that selection.
     */
    private LruCache<Integer, List<GroupChatRoomBean>> mRoomCacheData;
    private ConstraintLayout mClEmpty;
    private AppCompatImageView mAivRefresh;
    private RealNameDialog mRealDialog;
    /**
     * Cache key of the selection the latest room list request was sent for
     */
    private int mRequestCacheKey;
    /**
     * 标记对象
     */
    private int mFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_list;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.srl_refresh;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.mipmap.icon_group_chat_list_bg;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected GroupChatListPresenter createPresenter() {
        return new GroupChatListPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mRvTitle = findViewById(R.id.rv_title);
        mRvTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvType = findViewById(R.id.rv_type);
        mRvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new GridLayoutManager(this, 2));
        mClEmpty = findViewById(R.id.cl_empty);
        mAivRefresh = findViewById(R.id.aiv_refresh);
    }

    @Override
    protected void initData() {
        mTitleData = getTitleData();
        mTitleAdapter = new GroupChatListTitleAdapter(mTitleData);
        mRvTitle.setAdapter(mTitleAdapter);
        mRequestGroupBean = new RequestGroupRoomBean();
        mTypeData = new ArrayList<>();
        mTypeAdapter = new GroupChatListTypeAdapter(mTypeData);
        mRvType.setAdapter(mTypeAdapter);
        mRoomData = new ArrayList<>();
        mRoomAdapter = new GroupChatListContentAdapter(this, mRoomData);
        mRvData.setAdapter(mRoomAdapter);
        // 设置总内存的八分之一
        mRoomCacheData = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 8));
        mRoomAdapter.setShowDefaultDataNetView(false);
        // The reconnection check runs first; the type list is requested from
        // resultMyGroupChatRoomExist only when no reconnection is offered.
        mPresenter.loadMyGroupChatRoomExist();
    }

    @Override
    public void resultMyGroupChatRoomExist(ReconnectGroupChatRoomBean data) {
        try {
            // The dialog is offered only when the user is reported as owner or seated and no local
            // room connection is open; e.g. a seated user already in the room goes straight to
            // loading types. Exceptions are printed and swallowed.
            boolean isRoomOpen = GroupChatTRTCManger.getInstance().isInRoom();
            if (data != null && (data.isHomeowners || data.isInSeat) && !isRoomOpen) {
                showReconnectionRoomDialog(data);
            } else {
                mPresenter.loadGroupChatType(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showReconnectionRoomDialog(final ReconnectGroupChatRoomBean info) {
        final TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.you_in_the_room_can_you_in_to_room));
        // The dialog cannot be cancelled by touch or back, so the user must either rejoin or
        // leave.
        titleDialog.setCanCancel(false);
        titleDialog.show();
        titleDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener() {
            @Override
            public void onClickCancel(View v) {
                // Declining ends the room if the user owns it, otherwise only leaves it; both
                // success callbacks reload the list through resumeData.
                if (info.isHomeowners) {
                    mPresenter.dismissGroupRoom(info.groupId);
                } else {
                    mPresenter.quitGroupChat(info.groupId);
                }
            }

            @Override
            public void onClickSing(View v) {

            }

            @Override
            public void onClickSures(View v) {
                ARouterActivity.startActivityToGroupChatRoom(info.groupId);
                titleDialog.dismiss();
            }
        });
    }

    @Override
    public void onQuitGroupChatSucceed() {
        resumeData();
    }

    @Override
    public void resultDismissGroupRoomSucceed() {
        resumeData();
    }

    @Override
    public void loadSmartPresenterData() {
        // Records which selection this request belongs to, so resultGroupChatRoomData files the
        // reply under it even if the user switches tabs meanwhile.
        mRequestCacheKey = getCacheKey();
        mPresenter.loadGroupChatRoomData(mRequestGroupBean);
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including after the create screen closes.
        resumeData();
    }

    private void resumeData() {
        // Without types there is no selection to key the room list on, so types are fetched first;
        // otherwise the current selection is force-refreshed, bypassing the cache.
        if (DataUtils.isEmptyList(mTypeData)) {
            mPresenter.loadGroupChatType(false);
        } else {
            mPresenter.mIsRefresh = true;
            loadSmartPresenterData();
        }
    }

    @Override
    protected void initEvent() {
        mAivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeData();
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {
                UMengHelp.onCurTimeEvent("Qunliao_cjClick");
                // Creation is only checked when WindowsHelper.isCallingShowToast returns false;
                // the presenter answers through resultIsCreateRoom or resultCreateRoomError.
                if (!WindowsHelper.isCallingShowToast()) {
                    mPresenter.isCreateRoom();
                }
            }
        });
        mTypeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                updateRequest();
                loadRoomData();
            }
        });
        mRoomAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                GroupChatRoomBean item = mRoomData.get(position);
                // Status 0 opens the room with a source label, status 1 only shows a toast, and
                // any other status does nothing.
                if (item.status == 0) {
                    ARouterActivity.startActivityToGroupChatRoom(item.groupId, "群聊列表");
                } else if (item.status == 1) { // 直播暂停时不允许进入
                    showToast(R.string.toast_live_room_not_play);
                }
            }
        });
        mTitleAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                GroupChatTitleBean item = mTitleData.get(position);
                // The followed tab (key 200) sends no room type, so the type row is hidden for it.
                mRvType.setVisibility(item.key == 200 ? View.GONE : View.VISIBLE);
                updateRequest();
                loadRoomData();
            }
        });
    }

    private void updateRequest() {
        if (mRequestGroupBean == null) {
            return;
        }
        // Translates the selection into request fields: titlePosition 1 sends type 1 with no room
        // type; otherwise an empty type id sends type 0, and a selected type id sends only
        // roomTypeId with type null.
        int titlePosition = mTitleAdapter.getSelectorType();
        String typeId = mTypeAdapter.getSelectorTypeId();
        if (titlePosition == 1) {
            mRequestGroupBean.type = 1;
            mRequestGroupBean.roomTypeId = null;
        } else {
            if (DataUtils.isEmpty(typeId)) {
                mRequestGroupBean.type = 0;
                mRequestGroupBean.roomTypeId = null;
            } else {
                mRequestGroupBean.type = null;
                mRequestGroupBean.roomTypeId = mTypeAdapter.getSelectorTypeId();
            }
        }
    }

    @Override
    public void resultGroupTypeData(List<GroupChatTypeBean> data) {
        // This check runs against the lists as they were before this result; notifyRoomAdapter
        // updates the empty view again once rooms are shown.
        updateEmptyViewStatus();
        updateRequest();
        mTypeData.clear();
        if (!DataUtils.isEmptyList(data)) {
            // Pull-to-refresh is enabled only when types exist, since the room request depends on
            // them.
            mRefreshLayout.setEnableRefresh(true);
            mTypeData.addAll(data);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        mTypeAdapter.notifyDataSetChanged();
        loadRoomData();
    }

    public void updateEmptyViewStatus() {
        if (DataUtils.isEmptyList(mTypeData) || DataUtils.isEmptyList(mRoomData)) {
            mClEmpty.setVisibility(View.VISIBLE);
        } else {
            mClEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void resultGroupChatRoomData(List<GroupChatRoomBean> data) {
        // Stored under the key of the selection the request was sent for. LruCache rejects null
        // values, so data must not be null.
        int key = mRequestCacheKey;
        mRoomCacheData.put(key, data);
        // The list is displayed only if the selection still matches; a late reply for another tab
        // stays cached without replacing what is shown.
        if (key == getCacheKey()) {
            notifyRoomAdapter();
        }
    }

    /**
     * 加载房间数据
     */
    private void loadRoomData() {
        // Keys come from getCacheKey: the followed tab gives 200, and the all tab gives 100 plus
        // the selected type index, e.g. 103 for the fourth type, or 99 if the index is -1.
        int key = getCacheKey();
        LogUtils.i("key=" + key);
        List<GroupChatRoomBean> cacheData = mRoomCacheData.get(key);
        // An empty cached list counts as a miss, so selections that returned no rooms are
        // requested again each time.
        if (DataUtils.isEmptyList(cacheData)) {
            mPresenter.mIsRefresh = true;
            loadSmartPresenterData();
        } else {
            notifyRoomAdapter();
        }
    }

    private void notifyRoomAdapter() {
        int key = getCacheKey();
        List<GroupChatRoomBean> cacheData = mRoomCacheData.get(key);
        // mRoomData is the list the adapter holds, so it is refilled in place rather than
        // reassigned; a missing entry leaves it empty and shows the empty view.
        mRoomData.clear();
        if (cacheData != null) {
            mRoomData.addAll(cacheData);
        }
        mRoomAdapter.notifyDataSetChanged();
        updateEmptyViewStatus();
    }

    /**
     * 获取缓存Key
     */
    public int getCacheKey() {
        // 是否切换到关注
        int titleType = mTitleAdapter.getSelectorKey() == 200 ? 1 : 0;
        // 按当前类型下标生成Key
        return titleType == 0 ? 100 + GroupChatTypeBean.getSelectorIndex(mTypeData) : 200;
    }

    private List<GroupChatTitleBean> getTitleData() {
        List<GroupChatTitleBean> titleData = new ArrayList<>();
        // Index 0 is the all tab with key 100, selected by default; index 1 is the followed tab
        // with key 200, which getCacheKey and the title click compare against.
        titleData.add(new GroupChatTitleBean(getString(R.string.title_group_chat_all), true, 100, 0));
        titleData.add(new GroupChatTitleBean(getString(R.string.title_group_chat_follow), false, 200, 1));
        return titleData;
    }

    @Override
    public void resultIsCreateRoom() {
        // Started for a result; onResume reloads the list when this screen comes back.
        ARouterIntent.startActivityForResult("/matching/activity/create/chat", this);
    }

    @Override
    public void resultCreateRoomError() {
        // The real-name dialog appears only while mFlag is 0 and the stored profile is not
        // real-named; the dialog instance is reused and its listener is set again on every call.
        if (mFlag == 0 && !UserInfoHelp.get().isRealName()) {
            if (mRealDialog == null) {
                mRealDialog = new RealNameDialog(GroupChatListActivity.this);
            }
            if (!mRealDialog.isShowing()) {
                mRealDialog.show();
            }
            mRealDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    String realNameS = mRealDialog.getRealName();
                    String idCardS = mRealDialog.getCardNumber();
                    // Both fields must be non-empty before the request is sent; otherwise a toast
                    // names the missing one and the dialog stays open.
                    if (DataUtils.isEmpty(realNameS)) {
                        showToast(R.string.real_name_not_empty);
                        return;
                    }
                    if (DataUtils.isEmpty(idCardS)) {
                        showToast(R.string.id_card_not_empty);
                        return;
                    }
                    mPresenter.realNameAuthentication(realNameS, idCardS);
                }
            });
        }
    }

    @Override
    public void resultRealNameAuthentication() {
        // Raising mFlag above 0 stops resultCreateRoomError from showing the dialog again in this
        // activity, and the stored real-name flag makes later isRealName checks pass.
        mFlag++;
        UserInfoHelp.get().putRealName(true);
        if (mRealDialog != null && mRealDialog.isShowing()) {
            mRealDialog.dismiss();
        }
    }

    @Override
    public void onLoadGroupTypeFiled(Throwable e) {
        // Only the empty view is updated; mTypeData stays empty, so the next resumeData retries
        // the type request.
        updateEmptyViewStatus();
    }

    @Override
    protected void onDestroy() {
        // Drops all cached room lists along with the activity.
        mRoomCacheData.evictAll();
        super.onDestroy();
    }
}
