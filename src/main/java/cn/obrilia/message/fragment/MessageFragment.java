/*
 * Shows the user's conversation list and lets the user open, pin, block or delete conversations,
 * either one at a time from a long-press popup or in bulk from an edit mode. The presenter loads
 * the conversations and returns them through resultConversationList, which rebuilds mData as
 * unchecked SelectConversionBean wrappers that the adapter renders. mData, mSelectDeleteData and
 * mIsDeleteState are shared by the click handlers: the title view's sure button enters edit mode,
 * every selection change rebuilds mSelectDeleteData, and cancelBatchDelete restores the normal
 * state. A connectivity receiver, registered in initData and unregistered in onDestroyView, shows
 * or hides an offline banner, and a second banner stays visible while notifications are off. Each
 * change made through TencentConversationManger is followed by a fresh list request.
 */
package cn.obrilia.message.fragment;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.SelectConversionBean;
import cn.obrilia.comm.bean.ShowBottomBarEvent;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.receiver.BaseReceiver;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.GlobalDialog;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.MessageConversationAdapter;
import cn.obrilia.message.contract.MessageContract;
import cn.obrilia.message.presenter.MessagePresenter;

import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息Fragment
 */
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View {
    /**
     * 标签
     */
    private static final String TAG = "MessageFragment";

    /**
     * 是否第一次加载
     */
    private boolean mIsFirstLoad = true;

    /**
     * 是否进入编辑模式
     */
    private boolean mIsDeleteState = false;

    /**
     * 列表
     */
    private BaseRecyclerView mRvContent;
    /**
     * 头部标题
     */
    private TitleView mTitleView;

    /**
     * 内容列表适配器
     */
    private MessageConversationAdapter mAdapter;

    /**
     * 会话
     */
    private List<SelectConversionBean> mData;

    /**
     * 线性布局管理器
     */
    private LinearLayoutManager mMessageLayoutManager;

    /**
     * Offline banner. When the receiver reports no connection, it becomes visible with a tap
     * listener that opens the wireless settings screen; otherwise it is hidden.
     */
    private View mIncludeNet;
    /**
     * Prompt to enable notifications. Its visibility follows NotifyMangerUtils.isOpenNotify(), and
     * the ignore button shrinks it to zero size instead of hiding it.
     */
    private ConstraintLayout mClNotification;
    private AppCompatTextView mAtvOpenNotification;
    private AppCompatTextView mAtvIgnoreNotification;

    /**
     * Registered on mContext in initNetReceiver and unregistered in onDestroyView, so these two
     * calls must stay paired.
     */
    private BaseReceiver mNetReceiver;
    /**
     * 头部视图
     */
    private View mHeaderView;

    /**
     * 关注嘟友
     */
    private ItemView mItemFriend;

    /**
     * 嘟友黑名单
     */
    private ItemView mItemBlack;
    /**
     * Bottom bar for edit mode, shown only while mIsDeleteState is true.
     */
    private ConstraintLayout mClDelete;
    private TextView mTvDeleteCancel;
    /**
     * Shows how many conversations are selected, and tapping it opens the batch delete
     * confirmation.
     */
    private TextView mTvDeleteNum;
    /**
     * Select-all box. Checking or unchecking it overwrites every row's flag and rebuilds
     * mSelectDeleteData.
     */
    private CheckBox mCbAllSelect;
    private GlobalDialog mDeleteDialog;
    /**
     * Conversations checked in edit mode. It is rebuilt from the isChecked flags in mData and
     * emptied on cancel and whenever a new list arrives during edit mode.
     */
    private List<ConversationBean> mSelectDeleteData;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initStatusBar() {
        getBaseActivity().setFullBackgroundImmersion();
    }

    @Override
    public int getRefreshLayoutId() {
        // Tells the base class which view in fragment_message is the refresh layout.
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        // Moves the title below the status bar, which initStatusBar makes immersive.
        ScreenUtils.setMarginStatusView(mTitleView);
        mRvContent = findViewById(R.id.rv_content);
        mMessageLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvContent.setLayoutManager(mMessageLayoutManager);

        // Used only as a plain View: inflateNetViewStu toggles its visibility and click listener.
        mIncludeNet = findViewById(R.id.vs_net);

        mClNotification = findViewById(R.id.cl_notification);
        mAtvOpenNotification = findViewById(R.id.atv_open_notification);
        mAtvIgnoreNotification = findViewById(R.id.atv_ignore_notification);
        mClDelete = findViewById(R.id.cl_delete);
        mTvDeleteCancel = findViewById(R.id.tv_cancel);
        mTvDeleteNum = findViewById(R.id.tv_delete_num);
        mCbAllSelect = findViewById(R.id.cb_all_select);
        // Pads the bottom of the list by 80 through UIUtils; entering edit mode applies the same
        // value again.
        UIUtils.setRecyclerViewBottom(mRvContent, 80);
    }

    @Override
    public void loadSmartPresenterData() {
        // mIsFirstLoad stays true until the first resultConversationList arrives, so only requests
        // made before then are flagged as the first load.
        mPresenter.getConversationList(mIsFirstLoad);
    }

    @Override
    protected void initData() {
        initNetReceiver();
        mData = new ArrayList<>();
        mSelectDeleteData = new ArrayList<>();
        // The adapter holds the same mData list instance, so later clear and add calls followed by
        // notifyDataSetChanged update the screen without handing it a new list.
        mAdapter = new MessageConversationAdapter(mContext, mData);
        mRvContent.setAdapter(mAdapter);
        loadSmartPresenterData();
        // Adds a header to each new adapter, including when initData runs again.
        mHeaderView = createHeaderView();
        mAdapter.addHeadView(mHeaderView);
    }

    /**
     * 初始化网络广播
     */
    private void initNetReceiver() {
        mNetReceiver = new BaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetReceiver, intentFilter);
        // The isFirst flag is ignored. Each connectivity change only shows or hides the offline
        // banner.
        mNetReceiver.setOnReceiverChangListener(new BaseReceiver.OnReceiverChangListener() {
            @Override
            public void onNetWorkChang(boolean isConnected, boolean isFirst) {
                inflateNetViewStu(isConnected);
            }
        });
    }

    /**
     * 更新通知栏提示
     */
    private void updateNotificationHintView() {
        // Returns early if called before initView has bound the banner.
        if (null == mClNotification) {
            return;
        }
        // Called from onResume and whenever the fragment becomes visible again, so the banner
        // picks up a notification setting the user changed elsewhere.
        if (NotifyMangerUtils.isOpenNotify()) {
            mClNotification.setVisibility(View.GONE);

        } else {
            mClNotification.setVisibility(View.VISIBLE);
        }
    }

    private void inflateNetViewStu(boolean isConnected) {
        if (!isConnected) {
            mIncludeNet.setVisibility(View.VISIBLE);
            // The listener is set again on every disconnect; each time it just opens the wireless
            // settings screen.
            mIncludeNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterIntent.startActionActivity(mContext, Settings.ACTION_WIRELESS_SETTINGS);
                }
            });
        } else {
            mIncludeNet.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        mAtvOpenNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is passed as the caller. When the user comes back, onResume checks
                // the banner again.
                NotifyMangerUtils.openCheckNotifyActivityForResult(MessageFragment.this);
            }
        });
        mAtvIgnoreNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the size to 0x0 instead of GONE keeps the banner out of sight even after
                // updateNotificationHintView sets it VISIBLE, for as long as this view instance
                // exists.
                ViewGroup.LayoutParams layoutParams = mClNotification.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                mClNotification.setLayoutParams(layoutParams);
            }
        });
        mTitleView.mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode starts with no row checked, so the count label is reset to 0 to match.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isChecked = false;
                }
                mAdapter.setDeleteState(true);
                mIsDeleteState = true;
                mClDelete.setVisibility(View.VISIBLE);
                UIUtils.setText(mTvDeleteNum, DataUtils.getResString(R.string.txt_delete_msg, "0"));
                // Hides the host's bottom bar through EventBus while the delete bar is showing;
                // cancelBatchDelete posts VISIBLE to bring it back.
                EventBus.getDefault().post(new ShowBottomBarEvent(View.GONE));
                UIUtils.setRecyclerViewBottom(mRvContent, 80);
            }
        });
        mTvDeleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBatchDelete();
            }
        });
        mTvDeleteNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list. The dialog refuses when mSelectDeleteData is empty and
                // otherwise deletes only the rows whose isChecked is set.
                showBatchDeleteMsgDialog(mData);
            }
        });
        mCbAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cleared before refilling so repeated toggles never add duplicates. For example,
                // with 3 conversations, checking gives 3 entries and a count of 3, and unchecking
                // gives 0 entries and a count of 0.
                mSelectDeleteData.clear();
                LogUtils.d("isChecked=" + isChecked);
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isChecked = isChecked;
                    if (isChecked) {
                        mSelectDeleteData.add(mData.get(i).conversationBean);
                    }
                }
                mAdapter.notifyDataSetChanged();
                UIUtils.setText(mTvDeleteNum, DataUtils.getResString(R.string.txt_delete_msg, mSelectDeleteData.size()));
            }
        });
        mAdapter.setCheckBoxListener(new MessageConversationAdapter.CheckBoxListener() {
            @Override
            public void onClickCheckBox(List<SelectConversionBean> stickyList) {
                // Rebuilt from scratch out of the isChecked flags instead of adding or removing
                // one entry, so the count always equals the number of checked rows.
                mSelectDeleteData.clear();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isChecked) {
                        mSelectDeleteData.add(mData.get(i).conversationBean);
                    }
                }
                UIUtils.setText(mTvDeleteNum, DataUtils.getResString(R.string.txt_delete_msg, mSelectDeleteData.size()));
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onNotNetClick(View view) {
                // Sets the presenter's mIsRefresh flag before retrying from the offline
                // placeholder; the empty-list placeholder below does the same.
                mPresenter.mIsRefresh = true;
                loadSmartPresenterData();
            }

            @Override
            public void onNotDataClick(View view) {
                mPresenter.mIsRefresh = true;
                loadSmartPresenterData();
            }

            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into mData.
                ConversationBean conversationBean = mData.get(position).conversationBean;
                LogUtils.i(conversationBean.toString());
                //官方推送
                if (conversationBean.nature == 4) {
                    ARouterIntent.startActivity("/message/activity/official/push", "key_chat_user_id", conversationBean.userId);
                } else {
                    //聊天跳转
                    ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", conversationBean.userId);
                    //进入聊天事件
                    Map<String, Object> navigationMap = UMengHelp.createUMEventMap();
                    navigationMap.put("Entrance", "消息列表");
                    UMengHelp.onChatMapEvent("Liaotianshi_go",
                            conversationBean.userId, 0, navigationMap);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                showMessageOperateDialog(view, position);
            }
        });
        mAdapter.setClickHeadListener(new MessageConversationAdapter.ClickHeadListener() {
            @Override
            public void onClickHead(int position) {
                String userId = mData.get(position).conversationBean.userId;
                CommunityUtils.clickUserHead(userId);
            }
        });
    }

    private void cancelBatchDelete() {
        mAdapter.setDeleteState(false);
        mIsDeleteState = false;
        mClDelete.setVisibility(View.GONE);
        // If the select-all box was checked, unchecking it fires its listener, which clears every
        // row's flag and refreshes the adapter. mSelectDeleteData is then cleared again either
        // way.
        mCbAllSelect.setChecked(false);
        mSelectDeleteData.clear();
        EventBus.getDefault().post(new ShowBottomBarEvent(View.VISIBLE));
    }

    /**
     * 消息列表的操作弹出窗
     *
     * @param view     view
     * @param position 位置
     */
    private void showMessageOperateDialog(View view, int position) {
        final ConversationBean conversationBean = mData.get(position).conversationBean;
        LogUtils.w("showMessageOperateDialog--", conversationBean.nature + "--");
        // Help and topic conversations get no popup.
        if (UserInfoBean.isTodoHelp(conversationBean.nature) || UserInfoBean.isTodoTopic(conversationBean.nature)) {
            return;
        }
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_message_popup_windows, (ViewGroup) getBaseActivity().getWindow().getDecorView(), false);
        AppCompatTextView atvStick = popupView.findViewById(R.id.atv_stick);
        // Both labels reflect the current state: a pinned row offers cancel sticky, and a blocked
        // row offers cancel blacklist.
        UIUtils.setText(atvStick, conversationBean.isTop ? R.string.cancel_sticky : R.string.sticky);
        AppCompatTextView atvDelete = popupView.findViewById(R.id.atv_delete);
        AppCompatTextView atvBlacklist = popupView.findViewById(R.id.atv_blacklist);
        UIUtils.setText(atvBlacklist, conversationBean.isBlacklists ? R.string.cancel_blacklist : R.string.block);
        final PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ScreenUtils.dp2px(mContext, 132));
        popupWindow.setHeight(ScreenUtils.dp2px(mContext, 120));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(ScreenUtils.dp2px(mContext, 6));
        }
        mMessageLayoutManager.findLastVisibleItemPosition();
        // Centers the 132dp-wide popup on the row. For example, at a density of 3 on a 1080px row:
        // 540 - 396/2 = 342px. The negative y offset of half the row height puts the popup's top
        // at the row's vertical middle.
        int x = view.getWidth() / 2 - ScreenUtils.dp2px(mContext, 132) / 2;
        popupWindow.showAsDropDown(view, x, -view.getHeight() / 2);

        atvBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlacklistDialog(conversationBean);
                popupWindow.dismiss();
            }
        });
        atvStick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新置顶状态
                TencentConversationManger.get().updateTopConversation(conversationBean.userId, conversationBean.isTop);
                //重新刷新消息列表
                mPresenter.getConversationList(false);
                popupWindow.dismiss();
            }
        });
        atvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteMessageDialog(conversationBean);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示黑名单
     *
     * @param conversationBean 会话
     */
    private void showBlacklistDialog(ConversationBean conversationBean) {
        TitleDialog titleDialog = new TitleDialog(mContext).setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
        titleDialog.show();
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {

            @Override
            public void onClickSure(View view) {
                // Passes the current blacklist flag. The result comes back through
                // resultBlackListsSucceed, which updates the stored conversation and reloads the
                // list.
                mPresenter.updateUserBlacklists(conversationBean.isBlacklists, conversationBean.userId);
                titleDialog.dismiss();
            }
        });
    }

    /**
     * 删除消息
     *
     * @param conversationBean 会话
     */
    private void showDeleteMessageDialog(ConversationBean conversationBean) {
        TitleDialog titleDialog = new TitleDialog(mContext).setTitle(DataUtils.getResString(R.string.sure_delete_chat_record));
        titleDialog.show();
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                TencentConversationManger.get().updateDeleteConversation(conversationBean.userId);
                // Posts an unread update before reloading, so listeners of
                // EventMainMessageBean.MESSAGE see the deletion.
                updateAllUnreadTab();
                mPresenter.getConversationList(false);
                titleDialog.dismiss();
            }
        });
    }

    private void updateAllUnreadTab() {
        // The event carries a null payload; only the MESSAGE type is set.
        EventMainMessageBean eventMainMessageBean = EventMainMessageBean.create(null, EventMainMessageBean.MESSAGE);
        mViewModel.postEventBus(eventMainMessageBean);
    }

    private void showBatchDeleteMsgDialog(List<SelectConversionBean> stickyList) {
        // Guard: with nothing selected, a toast is shown instead of the dialog.
        if (mSelectDeleteData.size() == 0) {
            showToast(R.string.toast_no_select);
            return;
        }
        TitleDialog titleDialog = new TitleDialog(mContext).setTitle(DataUtils.getResString(R.string.dialog_hint_batch_delete_msg));
        titleDialog.show();
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                // Deletes according to the isChecked flags in the passed list, not
                // mSelectDeleteData; the checkbox listeners keep the two consistent.
                for (SelectConversionBean sticky : stickyList) {
                    if (sticky.isChecked) {
                        TencentConversationManger.get().updateDeleteConversation(sticky.conversationBean.userId);
                    }
                }
                updateAllUnreadTab();
                mPresenter.getConversationList(false);
                titleDialog.dismiss();
                // Leaves edit mode and brings back the bottom bar once the deletes and the reload
                // request have been issued.
                cancelBatchDelete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the receiver registered in initNetReceiver. Since initData registers a new one,
        // these two calls must stay balanced.
        mContext.unregisterReceiver(mNetReceiver);
        super.onDestroyView();
    }

    /**
     * 会话cell
     *
     * @param conversationBeans 会话
     */
    @Override
    public void resultConversationList(List<ConversationBean> conversationBeans) {
        mIsFirstLoad = false;
        // The list is rebuilt in full and every row starts unchecked, so any selection made in
        // edit mode is discarded here.
        mData.clear();
        if (!DataUtils.isEmptyList(conversationBeans)) {
            for (ConversationBean conversationBean : conversationBeans) {
                mData.add(new SelectConversionBean(false, conversationBean));
            }
        }
        mAdapter.notifyDataSetChanged();
        // In edit mode, resets select-all, the selection list and the count to 0 so they match the
        // fresh unchecked rows.
        if (mIsDeleteState) {
            mCbAllSelect.setChecked(false);
            mSelectDeleteData.clear();
            UIUtils.setText(mTvDeleteNum, DataUtils.getResString(R.string.txt_delete_msg, "0"));
        }
    }

    /**
     * 更新消息列表
     */
    public void updateMessageList() {
        // Guards calls that arrive before createPresenter has run.
        if (mPresenter != null) {
            mPresenter.getConversationList(mIsFirstLoad);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reloads the list, applies the status bar text color
        // again and rechecks the notification banner.
        if (!hidden) {
            updateMessageList();
            ScreenUtils.setStatusTextColor(getBaseActivity().getWindow().getDecorView(), true);
            updateNotificationHintView();
        }
    }

    @Override
    public void resultBlackListsSucceed(boolean blacklists, String userId) {
        super.resultBlackListsSucceed(blacklists, userId);
        // Updates the stored conversation's blacklist state before reloading, so the refreshed
        // list and the popup label reflect the change.
        TencentConversationManger.get().updateBlackConversation(blacklists, userId);
        mPresenter.getConversationList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, under the same TAG.
        UMengHelp.onPageStart(TAG);
        //更新通知通知
        updateNotificationHintView();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelp.onPageEnd(TAG);
    }

    /**
     * 添加头部视图
     */
    private View createHeaderView() {
        // Inflated against mRefreshLayout without attaching, only to get layout params. The method
        // also assigns mHeaderView besides returning it.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_header_msg, mRefreshLayout, false);
        mItemFriend = mHeaderView.findViewById(R.id.item_friend);
        mItemBlack = mHeaderView.findViewById(R.id.item_black);
        mItemFriend.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View view) {
                // Both header shortcuts do nothing while edit mode is on.
                if (!mIsDeleteState) {
                    ARouterIntent.startActivity("/my/activity/friend");
                }
            }
        });
        mItemBlack.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View view) {
                if (!mIsDeleteState) {
                    ARouterIntent.startActivity("/comm/activity/blacklist");
                }
            }
        });
        return mHeaderView;
    }
}
