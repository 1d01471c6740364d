/*
 * Shows the user's chat conversations in a refreshable list with a clickable header row, a
 * no-network banner, a notifications-off banner and a multi-select delete bar. A pull-to-refresh,
 * onResume, an IM message or revoke callback, or an empty-state tap all go through
 * loadSmartPresenterData, which posts a delayed load to the presenter. The presenter answers with
 * resultConversations, which refills the shared mData list and, once per resume, asks for user
 * statuses that come back through resultConversationStatus. initView must run before initData,
 * which reads mRvData and mHeadView, and initData before initEvent, which uses mAdapter.
 */
package cn.obrilia.message.fragment;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.ConversationStatusBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.receiver.BaseReceiver;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.NotifyMangerUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.MessageConversationAdapter2;
import cn.obrilia.message.contract.MessageContentContract;
import cn.obrilia.message.presenter.MessageContentPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageContentFragment
        extends BaseFragment<MessageContentPresenter>
        implements MessageContentContract.View {

    private View mIncludeNet;
    private ConstraintLayout mClNotification;
    private AppCompatTextView mAtvOpenNotification;
    private AppCompatTextView mAtvIgnoreNotification;
    private RecyclerView mRvData;
    /**
     * Backing list for the rows: it is created once in initData, handed to the adapter's
     * constructor, and afterwards only cleared and refilled in place by notifyConversationsData,
     * never reassigned.
     */
    private List<ConversationBean> mData;
    private MessageConversationAdapter2 mAdapter;
    private View mHeadView;


    private LinearLayoutManager mMessageLayoutManager;
    /**
     * Whether multi-select delete mode is on; it is passed to the adapter on every data refresh so
     * a reload keeps the checkboxes shown or hidden.
     */
    private boolean isShowCheckDeleteView;
    /**
     * Starts true and is set back to true on every onResume; the first resultConversations after
     * that requests user statuses and clears it, so statuses load once per resume rather than on
     * every refresh.
     */
    private boolean mShouldLoadUserStatus = true;
    private ConstraintLayout mClDeleteParent;
    private AppCompatTextView mAtvCancelDelete;
    private AppCompatCheckBox mAcbSelectorAll;
    private AppCompatTextView mAtvDelete;
    /**
     * Told when delete mode ends, either through the cancel button or after a confirmed batch
     * delete.
     */
    private OnClickFragmentViewListener onClickFragmentViewListener;

    public void setOnClickFragmentViewListener(OnClickFragmentViewListener onClickFragmentViewListener) {
        this.onClickFragmentViewListener = onClickFragmentViewListener;
    }

    @Override
    protected MessageContentPresenter createPresenter() {
        return new MessageContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_content;
    }

    @Override
    protected void initView() {
        mIncludeNet = findViewById(R.id.include_net);
        mClNotification = findViewById(R.id.cl_notification);
        mAtvOpenNotification = findViewById(R.id.atv_open_notification);
        mAtvIgnoreNotification = findViewById(R.id.atv_ignore_notification);
        mRvData = findViewById(R.id.rv_data);
        mMessageLayoutManager = new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(mMessageLayoutManager);

        mClDeleteParent = findViewById(R.id.cl_delete);
        mAtvCancelDelete = findViewById(R.id.atv_cancel_delete);
        mAcbSelectorAll = findViewById(R.id.acb_selector_all);
        mAtvDelete = findViewById(R.id.atv_delete);

        // Needs mRvData already found, because it is used as the parent for the header's layout
        // params.
        initHeadView();

    }

    private void initHeadView() {
        // Inflated with attachToRoot false because the adapter adds the header itself in initData.
        mHeadView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_message_conversation_head_view, mRvData, false);
        ImageViewCompat.setImageTintList((AppCompatImageView) mHeadView.findViewById(R.id.aiv_head_right)
                , UIUtils.getColorStateList(R.color.colorWhite));

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; the banner state is also re-checked
        // directly in onResume.
        initNetReceiver();
        mData = new ArrayList<>();
        mAdapter = new MessageConversationAdapter2(mContext, mData);
        mAdapter.setNotDataView(R.mipmap.icon_empty_comment);
        mAdapter.setNotDataContentRes(R.string.go_find_your_healer);
        mAdapter.addHeadView(mHeadView);
        mRvData.setAdapter(mAdapter);

        // Nothing is checked yet, so the button starts with the plain delete label.
        updateDeleteCountView();
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    public void loadSmartPresenterData() {
        // The refresh indicator is stopped at once; the real load runs 200 ms later on the list's
        // handler. Each call posts another runnable, so three calls within 200 ms start three
        // loads.
        mRefreshLayout.finishRefresh();
        //延迟加载会话列表
        mRvData.postDelayed(mLoadingRunnable, 200);
    }

    /**
     * Kept as one final instance so onDestroy can cancel every pending post of it with
     * removeCallbacks.
     */
    private final Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.loadConversations();
        }
    };

    /**
     * Any new single message or revoked message reloads the whole list; registered in initEvent
     * and removed in onDestroy.
     */
    private final TencentHelp.OnTencentIMCallback mOnTencentIMCallback = new TencentHelp.OnTencentIMCallback() {
        @Override
        public void onReceiveSingNewMessage(V2TIMMessage v2TIMMessage) {
            loadSmartPresenterData();
        }

        @Override
        public void onReceiveRevokedMessage(String msgID) {
            loadSmartPresenterData();
        }
    };

    @Override
    protected void initEvent() {
        mHeadView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                UMengHelp.onDefaultMapEvent("XX_ck");
                ARouterIntent.startActivity("/matching/activity/now");
            }
        });
        TencentHelp.getDefault().addOnTencentIMCallback(mOnTencentIMCallback);
        mIncludeNet.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                ARouterIntent.startActionActivity(mContext, Settings.ACTION_WIRELESS_SETTINGS);
            }
        });
        mAtvOpenNotification.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Opened for a result; when the user returns, onResume calls
                // updateNotificationView and the banner follows the new setting.
                NotifyMangerUtils.openCheckNotifyActivityForResult(MessageContentFragment.this);
            }
        });
        mAtvIgnoreNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only until the next onResume, which shows it again if
                // notifications are still off.
                mClNotification.setVisibility(View.GONE);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onNotNetClick(View v) {
                loadSmartPresenterData();
            }

            @Override
            public void onNotDataClick(View v) {
                loadSmartPresenterData();
            }

            @Override
            public void onItemClick(View v, int position) {
                // The row position from the adapter is used directly as the index into mData.
                ConversationBean conversationBean = mData.get(position);
                //如果是官方推送消息，点击item跳转
                if (conversationBean.nature == 4) {
                    ARouterIntent.startActivity("/message/activity/official/push", "key_chat_user_id", conversationBean.userId);
                } else {
                    ARouterIntent.startActivity("/message/activity/message/chat",
                            "key_chat_user_id", conversationBean.userId);
                    Map<String, Object> map = UMengHelp.createUMEventMap();
                    map.put("Entrance", "\u9884\u7ea6\u5fc3\u613f");
                    UMengHelp.onChatMapEvent("Liaotianshi_go", conversationBean.userId,
                            0, map);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                showMessageOperateDialog(v, position);
            }
        });


        mAdapter.setOnConversationViewClickListener(new MessageConversationAdapter2.OnConversationViewClickListener() {
            @Override
            public void onClickCheckedView(View v, int position) {
                // Keeps the select-all box in step with manual checks, e.g. ticking the last
                // unchecked row turns it on.
                boolean checkAll = mAdapter.isCheckAll();
                mAcbSelectorAll.setChecked(checkAll);
                updateDeleteCountView();
            }
        });
        mAtvCancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves delete mode: the event is posted, the bar is hidden, every check is
                // cleared and the label drops back to plain delete, then the host is told.
                mViewModel.postEventBus(EventMainMessageBean.create(null, 3, false));
                updateDeleteView(false);
                mAdapter.clearAllCheckDataChange();
                updateDeleteCountView();

                if (onClickFragmentViewListener != null) {
                    onClickFragmentViewListener.onClickCancelView(v);
                }
            }
        });
        mAcbSelectorAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a click the checkbox has already toggled, so isChecked gives the new state
                // the user wants.
                if (mAcbSelectorAll.isChecked()) {
                    mAdapter.selectorAllCheckDataChange();
                } else {
                    mAdapter.clearAllCheckDataChange();
                }
                updateDeleteCountView();
            }
        });
        mAtvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAllMessageDialog();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Network and notification state may have changed while away, so both banners are
        // recomputed before reloading.
        inflateNetViewStu(NetWorkUtils.isConnected());
        updateNotificationView();
        mShouldLoadUserStatus = true;
        loadSmartPresenterData();
    }

    private void updateDeleteCountView() {
        // For example three checked rows format txt_delete_msg with 3; an empty selection shows
        // the plain delete string.
        int size = DataUtils.getListSize(mAdapter.getCheckConversations());
        if (size > 0) {
            UIUtils.setText(mAtvDelete, DataUtils.getResString(R.string.txt_delete_msg, size));
        } else {
            UIUtils.setText(mAtvDelete, R.string.delete);
        }
    }

    /**
     * 更新通知UI
     */
    private void updateNotificationView() {
        if (NotifyMangerUtils.isOpenNotify()) {
            mClNotification.setVisibility(View.GONE);
        } else {
            mClNotification.setVisibility(View.VISIBLE);
        }
    }

    public void updateDeleteView(boolean isShowCheckDeleteView) {
        // Does nothing before initView has found the bar, so a host calling this early neither
        // stores the flag nor touches the adapter.
        if (mClDeleteParent != null) {
            this.isShowCheckDeleteView = isShowCheckDeleteView;
            mClDeleteParent.setVisibility(isShowCheckDeleteView ? View.VISIBLE : View.GONE);
            mAdapter.notifyConversationDataChange(isShowCheckDeleteView);
            // Leaving delete mode always unticks select-all so the next entry starts unchecked.
            if (mClDeleteParent.getVisibility() == View.GONE) {
                mAcbSelectorAll.setChecked(false);
            }
        }
    }

    /**
     * 初始化网络变化通知
     */
    private BaseReceiver mNetReceiver;

    private void initNetReceiver() {
        mNetReceiver = new BaseReceiver();
        IntentFilter mContentFilter = new IntentFilter();
        // Listens for connectivity changes at high priority; the callback only toggles the banner
        // and does not reload data.
        mContentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        mContentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetReceiver, mContentFilter);
        mNetReceiver.setOnReceiverChangListener(new BaseReceiver.OnReceiverChangListener() {
            @Override
            public void onNetWorkChang(boolean affirm, boolean wifiOrMobile) {
                inflateNetViewStu(affirm);
            }
        });
    }

    /**
     * affirm is true when connected, which hides the banner; false shows it.
     */
    private void inflateNetViewStu(boolean affirm) {
        if (affirm) {
            mIncludeNet.setVisibility(View.GONE);
        } else {
            mIncludeNet.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, drops pending delayed loads and detaches the IM callback so
        // none of them reaches this fragment after it is destroyed.
        if (mNetReceiver != null) {
            mContext.unregisterReceiver(mNetReceiver);
        }
        if (mRvData != null) {
            mRvData.removeCallbacks(mLoadingRunnable);
        }
        TencentHelp.getDefault().removeTencentIMCallback(mOnTencentIMCallback);
    }

    @Override
    public void resultConversations(List<ConversationBean> data) {
        notifyConversationsData(data);
        // Statuses are requested with ids read from mData, so this must follow
        // notifyConversationsData.
        if (mShouldLoadUserStatus) {
            mPresenter.loadConversationStatus(getUserIds());
            mShouldLoadUserStatus = false;
        }

        updateDeleteCountView();
        // Every reload resets select-all, even while delete mode stays on.
        mAcbSelectorAll.setChecked(false);
    }

    public void notifyConversationsData(List<ConversationBean> data) {
        mData.clear();
        // A null or empty result leaves mData empty instead of keeping old rows.
        if (!DataUtils.isEmptyList(data)) {
            mData.addAll(data);
        }
        mAdapter.notifyConversationDataChange(isShowCheckDeleteView);
    }

    /**
     * Ids follow mData order and keep duplicates; with no conversations the list is empty but not
     * null.
     */
    public List<String> getUserIds() {
        List<String> ids = new ArrayList<>();
        if (DataUtils.isNotEmptyList(mData)) {
            for (ConversationBean conversation : mData) {
                ids.add(conversation.userId);
            }
        }
        return ids;
    }

    @Override
    public void resultConversationStatus(List<ConversationStatusBean> data) {
        // An empty status result is ignored and the list keeps its rows; otherwise the manager
        // merges the statuses and the list is redrawn without another status request.
        if (DataUtils.isNotEmptyList(data)) {
            notifyConversationsData(TencentConversationManger.get().updateUserStatusResultConversations(data));
        }
    }

    /**
     * 长按聊天框显示可选项
     */
    private void showMessageOperateDialog(View view, int position) {
        ConversationBean bean = mData.get(position);
        LogUtils.w("showMessageOperateDialog--", bean.nature + "--");
        /*侍奉帮&专题 不能长按屏蔽置顶*/
        if (UserInfoBean.isTodoHelp(bean.nature) || UserInfoBean.isTodoTopic(bean.nature)) {
            return;
        }
        /*获取视图*/
        View popupView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_message_popup_windows,
                        (ViewGroup) getBaseActivity().getWindow().getDecorView(),
                        false);
        AppCompatTextView atvTop = popupView.findViewById(R.id.atv_stick);
        UIUtils.setText(atvTop, bean.isTop ? R.string.cancel_sticky : R.string.sticky);
        AppCompatTextView atvDelete = popupView.findViewById(R.id.atv_delete);
        AppCompatTextView atvBlackLists = popupView.findViewById(R.id.atv_blacklist);
        UIUtils.setText(atvBlackLists, bean.isBlacklists ? R.string.cancel_blacklist : R.string.block);

        PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ScreenUtils.dp2px(mContext, 132.0F));
        popupWindow.setHeight(ScreenUtils.dp2px(mContext, 120.0F));
        // Focusable plus outside-touchable lets a tap outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(ScreenUtils.dp2px(mContext, 6.0F));

        }
        mMessageLayoutManager.findLastVisibleItemPosition();
        // 将PopupWindow显示在指定的位置
        popupWindow.showAsDropDown(view,
                view.getWidth() / 2 - ScreenUtils.dp2px(mContext, 132.0F) / 2, -view.getHeight() / 2);


        atvBlackLists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is the row captured when the popup opened, not re-read at click time.
                showBlacklistDialog(bean);
                popupWindow.dismiss();
            }
        });

        atvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current pin flag, the same one that chose the label, and reloads at
                // once without the 200 ms delay.
                TencentConversationManger.get().updateTopConversation(bean.userId, bean.isTop);
                mPresenter.loadConversations();
                popupWindow.dismiss();
            }
        });
        atvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteMessageDialog(bean);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 拉黑
     */
    private void showBlacklistDialog(ConversationBean bean) {
        TitleDialog titleDialog = new TitleDialog(mContext);
        titleDialog.setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
        titleDialog.show();

        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                // Sends the current blacklist flag with the user id; on success
                // resultBlackListsSucceed removes the row.
                mPresenter.updateUserBlacklists(bean.isBlacklists, bean.userId);
                titleDialog.dismiss();
            }
        });
    }

    /**
     * 删除单个消息对话框
     */
    private void showDeleteMessageDialog(ConversationBean bean) {
        TitleDialog titleDialog = new TitleDialog(mContext);
        titleDialog.setTitle(DataUtils.getResString(R.string.sure_delete_chat_record));
        titleDialog.show();

        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                // The row is removed locally by user id instead of reloading the list.
                TencentConversationManger.get().updateDeleteConversation(bean.userId);
                mViewModel.postEventBus(EventMainMessageBean.create(null, EventMainMessageBean.MESSAGE));
                mAdapter.removeItem(bean.userId);
                titleDialog.dismiss();
            }
        });
    }

    private void showDeleteAllMessageDialog() {
        // With nothing checked a toast is shown and no dialog opens.
        if (DataUtils.isEmptyList(mAdapter.getCheckConversations())) {
            showToast(R.string.not_selector_conversation_list);
            return;
        }
        TitleDialog titleDialog = new TitleDialog(mContext);
        titleDialog.setTitle(DataUtils.getResString(R.string.dialog_hint_batch_delete_msg));
        titleDialog.show();

        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                // The checked rows are read again on confirm, not when the dialog opened.
                List<ConversationBean> conversations = mAdapter.getCheckConversations();
                for (ConversationBean bean : conversations) {
                    TencentConversationManger.get().updateDeleteConversation(bean.userId);
                }
                // Deletes each checked conversation, schedules a reload, then leaves delete mode
                // with the same event and host notice as the cancel button.
                loadSmartPresenterData();
                updateDeleteView(false);
                mViewModel.postEventBus(EventMainMessageBean.create(null, 3, false));
                if (onClickFragmentViewListener != null) {
                    onClickFragmentViewListener.onClickCancelView(v);
                }
                titleDialog.dismiss();
            }
        });
    }

    @Override
    public void resultBlackListsSucceed(boolean blackLists, String userId) {
        super.resultBlackListsSucceed(blackLists, userId);
        // After a successful blacklist change the row is taken out of the adapter by user id.
        mAdapter.removeItem(userId);
    }

    /**
     * Implemented by the host to react when delete mode is closed from inside this fragment.
     */
    public interface OnClickFragmentViewListener {
        void onClickCancelView(View v);
    }
}
