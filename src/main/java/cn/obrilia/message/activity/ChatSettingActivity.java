/*
 * Settings screen for a one-to-one chat with one other user. It takes the user from the starting
 * intent, asks the presenter to reload that user, and then renders the avatar, name, follow,
 * blacklist and pin-to-top state from the result. Follow and blacklist changes go through the
 * presenter and come back through resultFollowSucceed and resultBlackListsSucceed, which patch the
 * held bean and relabel the items. Pinning is toggled directly through TencentConversationManger
 * and then read back. On back, the possibly updated user is returned to the caller under
 * "parcelable_user_info".
 */
package cn.obrilia.message.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.message.R;
import cn.obrilia.message.contract.ChatSettingContract;
import cn.obrilia.message.presenter.ChatSettingPresenter;

import com.blankj.utilcode.util.LogUtils;

/**
 * 描述：单聊设置页
 */
public class ChatSettingActivity extends BaseActivity<ChatSettingPresenter> implements ChatSettingContract.View {

    public static final String SP_KEY_SWITCH_MSG_TOP = "switch_msg_top";

    private TitleView mTitleView;
    private CircleImageView mCivHead;
    private ConstraintLayout mClHead;
    private ItemView mItemBlackList, mItemViewMessageTop;
    private ItemView mItemFollow, mItemViewReport;
    /**
     * Starts as the intent's user and is replaced by each resultOtherUserInfo result, which may be
     * null. The click handlers check for null, but updateTopItem, onActivityResult and the two
     * success callbacks assume the field is set.
     */
    private UserInfoBean mUserInfo;
    private AppCompatTextView mAtvName;

    /**
     * Made visible in resultOtherUserInfo even when the returned bean is null.
     */
    private ConstraintLayout mClRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected ChatSettingPresenter createPresenter() {
        return new ChatSettingPresenter(this);
    }

    @Override
    protected void initView() {
        mCivHead = findViewById(R.id.civ_head);
        mClHead = findViewById(R.id.cl_head);
        UIUtils.setClickForeground(mClHead);
        mItemViewMessageTop = findViewById(R.id.item_message_top);
        mItemFollow = findViewById(R.id.item_follow);
        mItemBlackList = findViewById(R.id.item_blacklist);
        mItemViewReport = findViewById(R.id.item_report);
        mAtvName = findViewById(R.id.atv_name);
        mTitleView = findViewById(R.id.title_view);
        mClRoot = findViewById(R.id.cl_root);
    }

    @Override
    protected void initData() {
        mUserInfo = mIntent.getParcelableExtra("parcelable_user_info");
        // If the intent carries no user, an empty id is requested, so the screen still waits for a
        // presenter result.
        mPresenter.loadOtherUserInfo(mUserInfo == null ? "" : mUserInfo.id);
    }

    /**
     * 更新关注item
     */
    public void updateFollowItem(boolean mHasFollow) {
        // The label names the action the tap will perform: a followed user shows the cancel text,
        // and any other user shows the follow text.
        if (mHasFollow) {
            UIUtils.setText(mItemFollow.mTvLeft, R.string.cancel_follow);
        } else {
            UIUtils.setText(mItemFollow.mTvLeft, R.string.follow);
        }
    }

    /**
     * 更新黑名单
     */
    public void updateBlackListItem(boolean mHasBlock) {
        // As with following, a blocked user shows the cancel-blacklist text and any other user
        // shows the block text.
        if (mHasBlock) {
            UIUtils.setText(mItemBlackList.mTvLeft, R.string.cancel_blacklist);
        } else {
            UIUtils.setText(mItemBlackList.mTvLeft, R.string.push_block);
        }
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBackClick(View v) {
                clickBack();
            }

            @Override
            public void onSureClick(View v) {

            }
        });

        mItemFollow.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                if (mUserInfo == null) {
                    return;
                }
                // Unfollowing needs confirmation through a TitleDialog, while following is sent at
                // once. In both branches the second argument is the current follow flag: true
                // here, false in the else branch.
                if (mUserInfo.hasFollow) {
                    //取消关注
                    TitleDialog titleDialog = new TitleDialog(ChatSettingActivity.this)
                            .setTitle(DataUtils.getResString(R.string.sure_cancel_follow));
                    titleDialog.show();
                    titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View view) {
                            mPresenter.updateFollow(mUserInfo.id, mUserInfo.hasFollow);
                            titleDialog.dismiss();
                        }
                    });
                } else {
                    mPresenter.updateFollow(mUserInfo.id, false);
                }
            }
        });

        mItemBlackList.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View view) {
                // Blacklisting, reporting and pinning are all refused for a user that
                // UserInfoBean.isTodoHelp matches. This check runs before the null check on
                // mUserInfo.
                if (UserInfoBean.isTodoHelp(mUserInfo)) {
                    showToast(R.string.todo_not_blacklist);
                    return;
                }
                if (mUserInfo == null) {
                    return;
                }
                // Here the order is reversed from follow: unblocking is sent at once with the
                // current flag true, and blocking first asks for confirmation, then passes
                // hasBlock, which is still false.
                if (mUserInfo.hasBlock) {
                    mPresenter.updateUserBlacklists(true, mUserInfo.id);
                } else {
                    TitleDialog titleDialog = new TitleDialog(ChatSettingActivity.this)
                            .setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                    titleDialog.show();
                    titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                        @Override
                        public void onClickSure(View view) {
                            mPresenter.updateUserBlacklists(mUserInfo.hasBlock, mUserInfo.id);
                            titleDialog.dismiss();
                        }
                    });
                }
            }
        });

        mClHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserInfo == null) {
                    return;
                }
                // Tapping the header opens that user's profile.
                CommunityUtils.clickUserHead(mUserInfo.id, ChatSettingActivity.this);
            }
        });

        mItemViewReport.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                if (UserInfoBean.isTodoHelp(mUserInfo)) {
                    showToast(R.string.todo_not_report);
                    return;
                }
                if (mUserInfo == null) {
                    return;
                }
                LogUtils.d("bean: " + mUserInfo.toString());
                // The report screen is opened through the view model with only the user id.
                mViewModel.startToReportActivity(mUserInfo.id);
            }
        });

        mItemViewMessageTop.setOnRightClickListener(new ItemView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                if (UserInfoBean.isTodoHelp(mUserInfo)) {
                    showToast(R.string.todo_not_top);
                    return;
                }
                if (mUserInfo == null) {
                    return;
                }

                // Reads the current pinned state and passes it with the id, so the manager can
                // flip it. updateTopItem then queries the manager again instead of assuming the
                // new value, and the switch shows whatever state the manager now reports.
                boolean topConversation = TencentConversationManger.get().isTopConversation(mUserInfo.id);
                TencentConversationManger.get().updateTopConversation(mUserInfo.id, topConversation);
                updateTopItem();
            }
        });
    }

    /**
     * 刷新置顶按钮
     */
    public void updateTopItem() {
        // The switch image goes in the third of the four icon slots, and the other slots get 0.
        // Callers only reach this after mUserInfo has been checked as non-null.
        int switchImg = TencentConversationManger.get().isTopConversation(mUserInfo.id) ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off;
        mItemViewMessageTop.setContentIcon(0, 0, switchImg, 0);
    }

    @Override
    public void onBackPressed() {
        // Does not call super. Back is routed through clickBack, so the caller always receives the
        // user.
        clickBack();
    }

    private void clickBack() {
        Intent intent = new Intent();
        // Carries the bean with any follow, block or friend flags changed here, so the previous
        // screen can update without reloading.
        intent.putExtra("parcelable_user_info", mUserInfo);
        mViewModel.clickBackSetResult(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user is reloaded only after an OK result from the user-details request code. Other
        // results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == ARouterConfig.RequestCode.USER_DETAILS_ACTIVITY) {
                //刷新用户信息
                mPresenter.loadOtherUserInfo(mUserInfo.id);
            }
        }
    }

    @Override
    public void resultFollowSucceed(boolean hasFollow, String userId, boolean isManualClick) {
        super.resultFollowSucceed(hasFollow, userId, isManualClick);
        // Keeps the held bean in step so the next follow tap picks the right branch.
        mUserInfo.hasFollow = hasFollow;
        updateFollowItem(hasFollow);
    }

    @Override
    public void resultOtherUserInfo(UserInfoBean bean) {
        mUserInfo = bean;
        // The avatar URL is resolved through QiuNiuManger before Glide loads it, and the pin
        // switch is read from the conversation manager, not from the bean.
        mClRoot.setVisibility(View.VISIBLE);
        if (mUserInfo != null) {
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(mUserInfo.header), mCivHead);
            updateFollowItem(mUserInfo.hasFollow);
            updateBlackListItem(mUserInfo.hasBlock);
            UIUtils.setText(mAtvName, mUserInfo.nickname);
            updateTopItem();
        }
    }

    @Override
    public void resultBlackListsSucceed(boolean isBlacklist, String userId) {
        super.resultBlackListsSucceed(isBlacklist, userId);
        // hasBlock takes the isBlacklist value exactly as received. When that value is true,
        // the follow and friend flags are cleared below.
        mUserInfo.hasBlock = isBlacklist;
        if (mUserInfo.hasBlock) {
            //拉黑后更新关注状态
            mUserInfo.friend = false;
            mUserInfo.hasFollow = false;
            // The friend flag has no item on this screen, so only the follow label is redrawn.
            updateFollowItem(mUserInfo.hasFollow);
        }
        updateBlackListItem(mUserInfo.hasBlock);
    }

}
