/*
 * Shows one user's posts in a paged list, with an optional pinned post placed first, and sends
 * like, comment, share, report, block, chat and follow actions to the presenter or to other
 * screens. The host starts each reload by calling notifyDynamics; if the header lists pinned
 * posts, the pinned post is fetched first, and both its success and error callbacks then load the
 * list, so the pinned result is always known before resultCommunityDynamic runs. Commenting spans
 * two calls: onClickComment records the target post and opens the input screen, and
 * onActivityResult builds and sends the comment. The fragment and presenter share state: isFollow,
 * the comment draft, the pinned post, and the presenter's mIsRefresh and mPageNum.
 */
package cn.obrilia.comm.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.other.adapter.UserDetailsAdapter;
import cn.obrilia.comm.other.contract.UserInfoDynamicContract;
import cn.obrilia.comm.other.presenter.UserInfoDynamicPresenter;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.CommunityBottomDialog;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.view.LoadingMoreRecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户主页动态
 */
public class UserInfoDynamicFragment extends BaseFragment<UserInfoDynamicPresenter> implements UserInfoDynamicContract.View {

    private LoadingMoreRecyclerView mLmrData;
    private List<CommunityDynamicBean> mData;
    private UserDetailsAdapter mAdapter;
    /**
     * Follow state of the user whose posts are shown. It is set by the host through setFollow or
     * notifyDynamics and flipped locally from the bottom dialog.
     */
    private boolean isFollow;
    private OnUserInfoItemClickListener onUserInfoItemClickListener;
    private String mUserId;
    /**
     * Comment draft kept between visits to the input screen so reopening it restores the text; it
     * is cleared only after a send succeeds, in resultSendComment.
     */
    private String mCommentText;
    private CommunityDynamicBean mMSendCommentBean;//当前发送的动态对象
    private String mCustomEmojiKey;//当前发送的动态表情key

    public void setOnUserInfoItemClickListener(OnUserInfoItemClickListener onUserInfoItemClickListener) {
        this.onUserInfoItemClickListener = onUserInfoItemClickListener;
    }

    @Override
    protected UserInfoDynamicPresenter createPresenter() {
        return new UserInfoDynamicPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info_dynamic;
    }

    @Override
    protected void initView() {
        mLmrData = findViewById(R.id.lmr_data);
        mLmrData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        // Every pinned-post and list request in this fragment uses this user id, read once here
        // from the fragment arguments.
        mUserId = DataUtils.checkNull(getArguments()).getString("key_user_id");
        mData = new ArrayList<>();
        mAdapter = new UserDetailsAdapter(mContext, mData);
        mAdapter.setTopic(true);
        // Stable ids let RecyclerView match rows across the full notifyDataSetChanged refreshes
        // used throughout this class.
        mAdapter.setHasStableIds(true);
        mAdapter.setNotDataContentRes(R.string.txt_nothing);
        // mData is the same list instance handed to the adapter, so click callbacks index it
        // directly with the adapter position.
        mLmrData.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {

        //上拉加载更多回调
        mLmrData.setOnScrollStatsListener(new LoadingMoreRecyclerView.OnScrollStatsListener() {

            @Override
            public void onLoadMore(RecyclerView view) {
                // Marks the request as a page append, so resultCommunityDynamic does not insert
                // the pinned post again.
                mPresenter.mIsRefresh = false;
                loadMyDynamicList();
            }
        });

        //条目、失败事件回调
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                CommunityDynamicBean bean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(bean.id);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onNotNetClick(View view) {

            }

            @Override
            public void onNotDataClick(View view) {
            }
        });

        //社区动态对象的各种操作回调
        mAdapter.setOnCommunityClickListener(new OnCommunityClickListener() {


            @Override
            public void onClickLike(View view, int position) {
                CommunityDynamicBean bean = mData.get(position);
                mPresenter.likeDynamic(bean);
            }

            @Override
            public void onClickLikeType(View view, int position, int type) {
                //友盟
                UMengHelp.onEvent("give-the-thumbs-up");
                mPresenter.likeDynamicType(mData.get(position), type);
            }

            @Override
            public void onClickMedia(View view, List<String> list, int click, String audioPath, String videoPath, boolean isLook) {
                // The cast requires the adapter to pass an ArrayList; any other List type would
                // throw ClassCastException here.
                ARouterIntent.startActivityToPreviewPhotoNew(PreviewPhotoBean.create((ArrayList<String>) list, click, audioPath, videoPath, isLook
                        , true, 3));
            }

            @Override
            public void onClickVoice(View view, int position) {

            }

            @Override
            public void onClickComment(View view, int position) {
                //友盟
                UMengHelp.onEvent("comment");
                // The target post is stored before the input screen opens, because the typed text
                // only comes back later in onActivityResult. The saved draft and emoji key are
                // passed in so an unsent comment is restored.
                mMSendCommentBean = mData.get(position);
                ARouterActivity.startToInputCommentTextActivity(UserInfoDynamicFragment.this,
                        mCommentText, null, mCustomEmojiKey, false);
            }

            @Override
            public void onClickShare(View view, int position) {
                CommunityDynamicBean bean = mData.get(position);
                clickShareDialog(bean);
            }

            @Override
            public void onClickMediaParent(View view, int position) {
                CommunityDynamicBean bean = mData.get(position);
                mViewModel.startActivityToCommunityDetails(bean.id);
            }

            @Override
            public void onClickMore(View view, int position) {
                CommunityDynamicBean bean = mData.get(position);
                //举报，转发，加入黑名单。关注
                CommunityBottomDialog bottomDialog = new CommunityBottomDialog(mContext, isFollow).setShowFollowView(true);
                bottomDialog.setOnDialogItemClickListener(new CommunityBottomDialog.OnDialogItemClickListener() {
                    @Override
                    public void onClickFocus(View view) {
                        //关注
                        clickFollowed(bean);
                        isFollow = !isFollow;
                        if (onUserInfoItemClickListener != null) {
                            onUserInfoItemClickListener.onClickFollow(isFollow);
                        }
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickReport(View view) {
                        LogUtils.d("bean: " + bean.toString());
                        showReportBottomDialog(bean);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickChat(View view) {
                        //私聊
                        Map<String, Object> map = UMengHelp.createUMEventMap();
                        // Tags the analytics event with its entry point before the chat screen
                        // opens with the post author's id.
                        map.put("Entrance", "动态详情");
                        UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, map);
                        ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", bean.uid);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickBlock(View view) {
                        //加入黑名单
                        TitleDialog titleDialog = new TitleDialog(mContext)
                                .setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                        titleDialog.show();
                        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                            @Override
                            public void onClickSure(View view) {
                                // The request runs only after the confirm dialog; on success
                                // resultBlackListsSucceed closes the whole screen.
                                mPresenter.updateUserBlacklists(false, bean.uid);
                                titleDialog.dismiss();
                            }
                        });
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onClickTranspond(View view) {
                        // The bottom dialog is dismissed before the share dialog opens, so only
                        // one dialog is on screen at a time.
                        bottomDialog.dismiss();
                        UMengHelp.onEvent("Community-sharing");
                        clickShareDialog(bean);
                    }
                });


                bottomDialog.show();
            }

        });
    }

    /**
     * Each platform button shares the same post through shareDynamic and then closes the dialog;
     * the last callback has no action.
     */
    private void clickShareDialog(CommunityDynamicBean bean) {
        ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {
                shareDynamic(SHARE_MEDIA.WEIXIN, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {
                shareDynamic(SHARE_MEDIA.WEIXIN_CIRCLE, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {
                shareDynamic(SHARE_MEDIA.QQ, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {
                shareDynamic(SHARE_MEDIA.QZONE, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {

            }
        });
        shareDialog.show();
    }

    /**
     * 社区动态操作成功
     *
     * @param isLike
     * @param communityDynamicBean
     */
    @Override
    public void resultDynamicLike(boolean isLike, CommunityDynamicBean communityDynamicBean) {
        mAdapter.updateLikeDynamic(isLike, communityDynamicBean);
    }

    /**
     * 加入黑名单
     *
     * @param isAdd
     * @param userId
     */
    @Override
    public void resultBlackListsSucceed(boolean isAdd, String userId) {
        // After the base class handles the blacklist result, the host screen is closed, because
        // the user now on the blacklist is the one this page shows.
        super.resultBlackListsSucceed(isAdd, userId);
        //关闭
        mViewModel.clickBack();
    }

    /**
     * 关注或取关动态
     *
     * @param bean
     */
    private void clickFollowed(CommunityDynamicBean bean) {
        // Sends the follow state as it was before the tap. onClickFocus flips the flag only after
        // this call.
        mPresenter.updateFollow(bean.uid, isFollow);
    }

    /**
     * 分享动态
     */
    private void shareDynamic(SHARE_MEDIA platform, CommunityDynamicBean bean) {
        // The web share object is built from the post. The forward is reported to the presenter
        // only in onResult; the start, error and cancel callbacks only log.
        UMWeb web = CommunityUtils.createUMWeb(bean);
        mViewModel.shareWeb(platform, web, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                cn.obrilia.comm.utils.LogUtils.w("UMShareListener--", "onStart:" + share_media);

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                mPresenter.transmitDynamic(bean, bean.id);
                cn.obrilia.comm.utils.LogUtils.w("UMShareListener--", "onResult:" + share_media);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                cn.obrilia.comm.utils.LogUtils.w("UMShareListener--", "onError:" + share_media);

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                cn.obrilia.comm.utils.LogUtils.w("UMShareListener--", "onCancel:" + share_media);

            }
        });
    }

    /**
     * 举报
     *
     * @param bean
     */
    private void showReportBottomDialog(CommunityDynamicBean bean) {
        new ReportBottomDialog(mContext, new ReportBottomDialog.IListener() {
            @Override
            public void onItemClick(String content) {
                mPresenter.reportUserDynamic(bean, content);

            }
        }).show();
    }

    /**
     * Does nothing if the header is null or the presenter has not been created yet. Otherwise it
     * resets the pinned post, the refresh flag and the page number so the next result replaces the
     * list from page 1.
     */
    public void notifyDynamics(UserHeadBean bean) {

        if (bean != null && mPresenter != null) {
            isFollow = bean.hasFollow;
            mTopCommunityDynamicBean = null;
            mPresenter.mIsRefresh = true;
            mPresenter.mPageNum = 1;


            List<String> userDynamicStateTop = bean.userDynamicStateTop;//获取置顶内容记录
            // With no pinned ids the list loads at once. Otherwise the pinned post is requested
            // first, and its result callbacks trigger the list load.
            if (DataUtils.isEmptyList(userDynamicStateTop)) {

                loadMyDynamicList();
            } else {

                String topDynamicId = userDynamicStateTop.get(0);
                mPresenter.getUserDynamicTop(mUserId);
            }
        }
    }

    /**
     * Pinned post kept across page loads so it can be removed from every page; null means no
     * pinned post is shown.
     */
    private CommunityDynamicBean mTopCommunityDynamicBean;

    /**
     * 获取置顶动态内容结果 - 失败
     * @param code
     */
    @Override
    public void resultCommunityDynamicDetailsError(int code) {

        // A failed pinned-post request still loads the list, just without a pinned entry, because
        // mTopCommunityDynamicBean stays null from notifyDynamics.
        loadMyDynamicList();
    }
    /**
     * 加载详情列表
     */
    private void loadMyDynamicList() {
        mPresenter.getDynamicList(mUserId);
    }
    /**
     * 获取置顶动态内容结果
     *
     * @param communityDynamicBean
     */
    @Override
    public void resultCommunityDynamicDetails(CommunityDynamicBean communityDynamicBean) {

        // A pinned post is dropped if it is missing, anonymous, or has a non-zero status. An
        // accepted post is flagged top before it goes into the list.
        if (communityDynamicBean == null || communityDynamicBean.anon || communityDynamicBean.status != 0) {
            mTopCommunityDynamicBean = null;
        } else {
            mTopCommunityDynamicBean = communityDynamicBean;
            mTopCommunityDynamicBean.top = true;
        }

        loadMyDynamicList();
    }

    @Override
    public void resultCommunityDynamic(List<CommunityDynamicBean> data) {
        // Removes every copy of the pinned post from each page, appended pages included, by
        // comparing ids with the null-safe TextUtils.equals. For example, with pinned id 7, a page
        // of [5, 7, 3] becomes [5, 3].
        if (!DataUtils.isEmptyList(data)&&mTopCommunityDynamicBean != null) {
            for (Iterator<CommunityDynamicBean> communityDynamicBean = data.iterator(); communityDynamicBean.hasNext();){
                CommunityDynamicBean next = communityDynamicBean.next();
                if (TextUtils.equals(next.id,mTopCommunityDynamicBean.id)){

                    communityDynamicBean.remove();
                }
            }
        }
        /**
         * 刷新动态置顶的第1位。
         */
        if (mPresenter.mIsRefresh && !DataUtils.isEmptyList(data) && mTopCommunityDynamicBean != null) {

            data.add(0, mTopCommunityDynamicBean);
        }

        cn.obrilia.comm.utils.LogUtils.w("resultCommunityDynamic--", DataUtils.getListSize(data) + "---" + mPresenter.mPageSize + "--" + mPresenter.mPageNum);

        mPresenter.notifyAllDataChanged(mLmrData, mAdapter, data);
        // An empty page turns off further load-more. The size check counts the inserted pinned
        // post.
        mLmrData.setCanLoad(DataUtils.getListSize(data) > 0);
    }



    /**
     * 举报成功
     *
     * @param content
     */
    @Override
    public void resultReportSucceed(String content) {
        showToast(R.string.report_succeed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment-input request code with RESULT_OK and non-null data is handled here.
        if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //评论动态
                    mCommentText = data.getStringExtra("key_comment_text");
                    mCustomEmojiKey = data.getStringExtra("key_custom_emjio_text");
                    boolean isSendEmpty = data.getBooleanExtra("key_is_send_comment", false);
                    // A comment is sent only when the input screen asks for it and a target post
                    // was recorded in onClickComment.
                    if (isSendEmpty && mMSendCommentBean != null) {
                        SendCommunityCommentBean sendCommunityCommentBean = new SendCommunityCommentBean();
                        sendCommunityCommentBean.id = mMSendCommentBean.id;
                        sendCommunityCommentBean.text = mCommentText;
                        // A non-empty emoji key becomes the single resource with rtype 2; text
                        // alone uses rtype 0.
                        if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                            sendCommunityCommentBean.resources = new ArrayList<>();
                            sendCommunityCommentBean.resources.add(mCustomEmojiKey);
                            sendCommunityCommentBean.rtype = 2;
                        } else {
                            sendCommunityCommentBean.rtype = 0;
                        }
                        mPresenter.sendCommunityComment(sendCommunityCommentBean);

                        // The comment count goes up locally right after the request starts, before
                        // any server reply.
                        mMSendCommentBean.comment++;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 发表结果
     *
     * @param communityCommentBean
     */
    @Override
    public void resultSendComment(CommunityCommentBean communityCommentBean) {
        // The draft is cleared only after a successful send, so the next input screen opens empty.
        mCustomEmojiKey = null;
        mCommentText = null;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Callback to the host, fired after the follow state is flipped locally from the bottom
     * dialog.
     */
    public interface OnUserInfoItemClickListener {
        /**
         * 通知关注
         *
         * @param isFollow
         */
        void onClickFollow(boolean isFollow);
    }

    /**
     * 隐藏动态失败
     *
     * @param communityDynamicBean
     */
    @Override
    public void resultCommunityHideError(CommunityDynamicBean communityDynamicBean) {
        mData.remove(communityDynamicBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发送动态评论失败
     */
    @Override
    public void resultSendCommentError() {
        mData.remove(mMSendCommentBean);
        mAdapter.notifyDataSetChanged();


    }

}
