/*
 * Shows a single comment thread opened from a message notification: the parent comment sits in a
 * list header, the child comment named by the notification (if any) is the list row, and a footer
 * can load every reply. The intent's notification supplies the content id and type, and
 * resultCommentReplyDetails fills mDataBean, which the click handlers, reply sending and like
 * updates later read. Replies to a row go through a bottom dialog and replyComments. Replies to
 * the parent go through a separate input activity whose result arrives in onActivityResult.
 * Presenter callbacks change mCommentData, the list the adapter shares, and then notify the
 * adapter.
 */
package cn.obrilia.community.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.adapter.CommunityCommentAdapter;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CommentReplyCommentDetailsBean;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicDetailsBean;
import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.BottomCommentMessageDialog;
import cn.obrilia.comm.weight.CopyPopupWindow;
import cn.obrilia.comm.weight.InputCommentTextViewDetail;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.CommentReplyContract;
import cn.obrilia.community.presenter.CommentReplyPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyActivity extends BaseActivity<CommentReplyPresenter> implements CommentReplyContract.View {

    /**
     * Notification that opened the screen; its id drives the detail request, and its cid and ctype
     * are copied into mCId and mCType.
     */
    private MsgNotificationBean mMsgNotificationBean;
    private TitleView mTitleView;
    private BaseRecyclerView mBrvComment;
    private View mHeadView;
    /**
     * 头部
     */
    private HeaderViewLayout mCivHead;
    private TextView mTvTime;
    private TextView mTvCommentContent;
    private ImageView mIvContent;
    private ImageView mIvVideoType;
    private TextView mTvCommunityContent;
    private TextView mTvLike;
    private LottieAnimationView mLavLike;
    private KolTextLayout mKolName;
    private TextView mTvComment;
    private CommunityDynamicDetailsBean mCommunityDynamicBean;
    private List<CommunityCommentBean> mCommentData;
    /**
     * Set only by resultCommentReplyDetails; the long-click, reply and like handlers dereference
     * it and its parentComment.
     */
    private CommentReplyCommentDetailsBean mDataBean;
    /**
     * Created on the first row click and set to null after a reply result, so the next click
     * builds a new dialog.
     */
    private BottomCommentMessageDialog mReplyCommentDialog;
    private CommunityCommentAdapter mCommentAdapter;
    /**
     * 尾部
     */
    private View mFootView;
    private TextView mTvAllReply;

    private InputCommentTextViewDetail mIctContent;
    /**
     * 动态id
     */
    private String mCId;
    /**
     * CommunityUtils.isDynamicCommentType on this value decides whether details are loaded and
     * which delete call is used.
     */
    private int mCType;
    /**
     * 底部软键盘输入内容
     */
    private BottomCommentMessageDialog mBottomInputDialog;
    /**
     * Set just before replyComments so that resultReplyComments inserts the returned reply at the
     * top instead of appending it, then reset there.
     */
    private boolean mIsCommunityCommentToComment = false;
    /**
     * Draft text and emoji key returned by the input activity; they are passed back when it
     * reopens so an unsent draft survives, and are cleared after a send.
     */
    private String mCommentText;
    private String mCustomEmojiKey;


    @Override
    protected CommentReplyPresenter createPresenter() {
        return new CommentReplyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    @Override
    protected void initIntents() {
        // A missing notification or an empty cid ends the screen through clickBack and returns
        // before super.initIntents runs.
        mMsgNotificationBean = getIntent().getParcelableExtra("key_msg_notification");
        if (mMsgNotificationBean == null || DataUtils.isEmpty(mMsgNotificationBean.getCid())) {
            mViewModel.clickBack();
            return;
        } else {
            mCId = mMsgNotificationBean.getCid();
            mCType = mMsgNotificationBean.getCtype();
        }
        super.initIntents();
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mBrvComment = findViewById(R.id.brv_comment);
        mBrvComment.setLayoutManager(new LinearLayoutManager(this));
        mIctContent = (InputCommentTextViewDetail) findViewById(R.id.ict_comment);
        // Hidden until resultCommentReplyDetails receives a non-null result and shows it.
        mIctContent.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        initCommentData();
    }

    @Override
    protected void initEvent() {

        // Registers on mCommentAdapter, which initCommentData creates in initData, so initData has
        // to run before initEvent.
        mCommentAdapter.setOnClickCommentListener(new CommunityCommentAdapter.OnClickCommentListener() {
            @Override
            public void onClickLikeView(View view, int position) {
                CommunityCommentBean bean = mCommentData.get(position);
                // Likes on a row always send target type 1; likes on the parent pass the type
                // chosen in the bottom bar.
                int targetType = 1;
                mPresenter.likeCommunityDynamicCommentType(bean, targetType);
            }

            @Override
            public void onLongClickTextView(TextView view, final int position) {
                CommunityCommentBean bean = mCommentData.get(position);
                // If the viewer owns the content (selfContent), every comment counts as theirs;
                // otherwise the row's own self flag decides which popup actions appear.
                boolean isMine = mDataBean.selfContent ? mDataBean.selfContent : bean.self;
                CopyPopupWindow popupWindow = CopyPopupWindow.create(CommentReplyActivity.this, isMine);
                // The negative y offset moves the popup above the text: a 100px-high view with
                // 40dp equal to 120px gives an offset of -220px.
                popupWindow.showAsDropDown(view, 0, -(view.getHeight() + ScreenUtils.dp2px(CommentReplyActivity.this, 40)));
                popupWindow.setOnClickCopyPopupListener(new CopyPopupWindow.OnClickCopyPopupListener() {
                    @Override
                    public void onClickDelete(View parent) {
                        final TitleDialog titleDialog = new TitleDialog(CommentReplyActivity.this)
                                .setTitle(DataUtils.getResString(cn.obrilia.comm.R.string.are_you_delete_comment));
                        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                            @Override
                            public void onClickSure(View parent) {
                                // Dynamic-comment types delete by content id and comment id; other
                                // types also need the parent comment id and the row's type.
                                if (CommunityUtils.isDynamicCommentType(mCType)) {
                                    mPresenter.deleteCommunityComment(mCId, bean.id);
                                } else {
                                    mPresenter.deleteCommunityCommentChild(
                                            mCId, bean.id, mDataBean.parentComment.id, bean.type);
                                }
                                titleDialog.dismiss();
                            }
                        });
                        titleDialog.show();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onClickReport(View parent) {
                        CommunityCommentBean bean = mCommentData.get(position);
                        LogUtils.d("bean: " + bean.toString());
                        mViewModel.startToReportActivity(bean.uid, bean.text, 0, bean.id, 1);
                        popupWindow.dismiss();
                    }
                });
            }
        });

        //回复评论
        mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final CommunityCommentBean bean = mCommentData.get(position);
                // Replying to one's own comment is refused with a toast before any dialog is
                // created.
                if (DataUtils.getCheckString(bean.uid).equals(UserInfoHelp.get().getUserId())) {
                    showToast(cn.obrilia.comm.R.string.me_not_comment_me);
                    return;
                }

                if (mReplyCommentDialog == null) {
                    mReplyCommentDialog = new BottomCommentMessageDialog();
                }
                // The listener is replaced on every click so that the send callback captures the
                // row that was just tapped.
                mReplyCommentDialog.setOnCommentClickListener(new BottomCommentMessageDialog.OnCommentClickListener() {
                    @Override
                    public void onClickSend(View view, String text, String emoji) {
                        final SendCommunityCommentBean commentBean = new SendCommunityCommentBean();
                        commentBean.id = bean.id;
                        // A reply carries both the tapped row's id and the parent comment's id.
                        commentBean.parentId = mDataBean.parentComment.id;
                        commentBean.text = text;
                        // Anonymous authors are addressed with a null nickname so their name is
                        // never sent.
                        if (bean.anon) {
                            commentBean.authorNickname = null;
                        } else {
                            commentBean.authorNickname = bean.nickname;
                        }
                        // An emoji becomes the single resource with rtype 2; plain text uses rtype
                        // 0.
                        if (!android.text.TextUtils.isEmpty(emoji)) {
                            commentBean.resources = new ArrayList<>();
                            commentBean.resources.add(emoji);
                            commentBean.rtype = 2;
                        } else {
                            commentBean.rtype = 0;
                        }
                        mIsCommunityCommentToComment = true;
                        LogUtils.i("click mReplyCommentDialog");
                        mPresenter.replyComments(commentBean);
                        mReplyCommentDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onTextChanged(View view, String inputText) {

                    }
                });
                // showNow runs only when the fragment is not already added, so repeated taps never
                // add it twice.
                if (!mReplyCommentDialog.isAdded()) {
                    mReplyCommentDialog.showNow(getSupportFragmentManager(),
                            BottomCommentMessageDialog.TAG);
                }

                // The hint names the author, uses the cloaking string for anonymous authors, and
                // stays unchanged when the nickname is empty.
                if (bean.anon) {
                    mReplyCommentDialog.setInputHint(DataUtils.getResString(cn.obrilia.comm.R.string.revert_comment_s, DataUtils
                            .getResString(cn.obrilia.comm.R.string.cloaking_help)));
                } else {
                    if (!DataUtils.isEmpty(bean.nickname)) {
                        mReplyCommentDialog.setInputHint(DataUtils.getResString(cn.obrilia.comm.R.string.revert_comment_s, bean.nickname));
                    }
                }
            }
        });
    }

    @Override
    public void loadSmartPresenterData() {
        // Dynamic-comment types make no request here, so mDataBean stays null and the input bar
        // stays hidden for them.
        if (!CommunityUtils.isDynamicCommentType(mCType)) {
            mPresenter.loadCommentReplyDetails(mMsgNotificationBean.getId());
        }
    }

    /**
     * 显示底部输入框
     */
    private void showInputCommentDialog() {
        ARouterActivity.startToInputCommentTextActivity(CommentReplyActivity.this, mCommentText, null, mCustomEmojiKey, false);

    }

    private void initCommentData() {
        // The adapter keeps this same list; later code only mutates it and never replaces it.
        mCommentData = new ArrayList<>();
        mCommentAdapter = new CommunityCommentAdapter(this, mCommentData);
        mBrvComment.setAdapter(mCommentAdapter);
        loadSmartPresenterData();
    }

    @Override
    public void resultCommentReplyDetails(CommentReplyCommentDetailsBean dataBean) {
        // A null result leaves the screen as it was.
        if (dataBean == null) {
            return;
        }
        mIctContent.setVisibility(View.VISIBLE);
        mDataBean = dataBean;

        updateHeaderData(dataBean);
        // Each load rebuilds the rows: the list is cleared and holds at most the one child
        // comment.
        mCommentData.clear();

        if (dataBean.comment != null) {
            //是子评论
            mCommentData.add(dataBean.comment);
        }
        updateFootViewData(dataBean.parentComment);
        mCommentAdapter.notifyDataSetChanged();
        // The adapter receives the uid of the content's author.
        mCommentAdapter.setUid(dataBean.contentUid);
    }

    private View createHeadView(CommunityCommentBean bean) {
        // Inflated against the RecyclerView with attachToRoot false, because the adapter inserts
        // it as a header.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_head_comment_reply_details
                , mBrvComment, false);
        mCivHead = headView.findViewById(R.id.civ_head);
        mTvTime = headView.findViewById(R.id.tv_time);
        mTvCommentContent = headView.findViewById(R.id.tv_comment_content);
        mIvContent = headView.findViewById(R.id.iv_content);
        mIvVideoType = headView.findViewById(R.id.iv_video_type);
        mTvCommunityContent = headView.findViewById(R.id.tv_journal_content);
        mTvLike = headView.findViewById(R.id.tv_like);
        mLavLike = headView.findViewById(R.id.lav_like);
        mKolName = headView.findViewById(R.id.ktl_name);
        mTvComment = headView.findViewById(R.id.tv_comment);
        ConstraintLayout clJournal = headView.findViewById(R.id.cl_journal);
        clJournal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startActivityToCommunityDetails(mCId);
            }
        });
        mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the parent comment's author, captured when the header was
                // first built.
                CommunityUtils.clickUserHead(bean.uid);
            }
        });
        mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the reply count opens the same input activity as the bottom bar.
                showInputCommentDialog();
            }
        });
        return headView;
    }

    private void updateHeaderData(CommentReplyCommentDetailsBean dataBean) {
        final CommunityCommentBean parentComment = dataBean.parentComment;
        if (parentComment == null) {
            return;
        }
        // The header is built once; later loads only rebind its fields, so the click listeners
        // keep the parent bean from the first load.
        if (mHeadView == null) {
            mHeadView = createHeadView(dataBean.parentComment);
            mCommentAdapter.addHeadView(mHeadView);
        }
        // Re-registered on each load so that likes from the bottom bar target the latest parent
        // comment.
        mIctContent.setOnClickInputMessageListener(new InputCommentTextViewDetail.OnClickInputMessageListener() {
            @Override
            public void onClickText(View view, String inputContent) {
                LogUtils.i("点击底部输入框");
                showInputCommentDialog();
            }

            @Override
            public void onClickLikeType(int likeType) {
                UMengHelp.onEvent("give-the-thumbs-up");
                mPresenter.likeCommunityDynamicCommentType(parentComment, likeType);
            }
        });
        mCivHead.setCommentData(parentComment);
        mKolName.setTextAndKolDataAnon(parentComment);
        UIUtils.setText(mTvTime, DateUtils.getChatTimeFormat(parentComment.createTime));
        UIUtils.setText(mTvCommentContent, parentComment.text);

        // The video badge is reset first and turned on only for a video rtype.
        mIvVideoType.setVisibility(View.GONE);
        UIUtils.setText(mTvCommunityContent, dataBean.contentText);

        // The preview uses only the first resource: images and videos load through Glide, and
        // other types show the voice icon.
        if (DataUtils.isEmptyList(dataBean.resources)) {
            mIvContent.setVisibility(View.GONE);
        } else {
            mIvContent.setVisibility(View.VISIBLE);
            if (CommunityUtils.isVideoOrImage(dataBean.rtype)) {
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(dataBean.resources.get(0)), mIvContent);

                if (CommunityUtils.isVideo(dataBean.rtype)) {
                    mIvVideoType.setVisibility(View.VISIBLE);
                }
            } else {
                UIUtils.setImageRes(mIvContent, R.mipmap.icon_msg_notification_res_voice);
            }
        }

        setLikeText(parentComment);
        // The count is shown only when positive; for example, 0 shows empty text and 4 shows "4".
        UIUtils.setText(mTvComment, parentComment.comment > 0 ? "" + parentComment.comment : "");
    }

    private View createFootView(final CommunityCommentBean bean) {
        View footView = LayoutInflater.from(this).inflate(R.layout.item_foot_all_reply
                , mBrvComment, false);
        mTvAllReply = footView.findViewById(R.id.tv_all_reply);
        mTvAllReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadCommunityCommentDataSon(bean.id);
            }
        });
        return footView;
    }

    public void updateFootViewData(final CommunityCommentBean bean) {
        if (bean == null) {
            return;
        }
        LogUtils.w("updateFootViewData--", bean.comment + "---");

        // The footer appears only when the parent has more than one reply: a count of 1 removes it
        // and 3 adds it. The footer view is built once and keeps the bean from that first build.
        if (bean.comment <= 1) {
            if (mFootView != null) {
                mCommentAdapter.removeFootView();
            }
        } else {
            if (mFootView == null) {
                mFootView = createFootView(bean);
            }
            mCommentAdapter.addFootView(mFootView);
        }
    }

    @Override
    public void resultCommunityCommentData(List<CommunityCommentBean> data, int page) {
        // A full reply list replaces all rows, and the footer is dropped because nothing more is
        // left to load.
        mCommentData.clear();

        if (!DataUtils.isEmptyList(data)) {
            mCommentData.addAll(data);
        }
        mCommentAdapter.removeFootView();
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultCommunityCommentToComment(CommunityCommentBean bean) {
        // A reply to the parent is appended, and the parent's count is raised locally instead of
        // being reloaded: 2 becomes 3 on screen.
        mCommentData.add(bean);
        mCommentAdapter.notifyDataSetChanged();

        if (mBottomInputDialog != null) {
            if (mBottomInputDialog.isAdded()) {
                mBottomInputDialog.dismissAllowingStateLoss();
            }
            mBottomInputDialog.clearText();
            mBottomInputDialog = null;
        }

        if (mDataBean != null && mDataBean.parentComment != null) {
            mDataBean.parentComment.comment++;
            UIUtils.setText(mTvComment, mDataBean.parentComment.comment > 0 ? "" +
                    mDataBean.parentComment.comment : "");
        }
    }

    @Override
    public void resultCommunityDynamicCommentLike(boolean isLike, CommunityCommentBean likeBean) {
        // Routes the like result: the parent comment refreshes the bottom bar, a listed row
        // updates through the adapter, and any other bean is ignored.
        if (likeBean.equals(mDataBean.parentComment)) {
            setLikeText(likeBean);
        } else if (mCommentData.contains(likeBean)) {
            mCommentAdapter.like(isLike, likeBean);
        }
    }

    @Override
    public void resultDeleteCommunityCommentSucceed(String commentId) {
        mCommentAdapter.deleteComment(commentId);
    }

    @Override
    public void resultReplyComments(CommunityCommentBean bean) {
        // The dialog is discarded after a reply returns, so its text never leaks into the next
        // reply.
        if (mReplyCommentDialog != null) {
            if (mReplyCommentDialog.isAdded()) {
                mReplyCommentDialog.dismissAllowingStateLoss();
            }
            mReplyCommentDialog.clearText();
            mReplyCommentDialog = null;
        }
        LogUtils.d("click resultReplyComments: mIsCommunityCommentToComment=" + mIsCommunityCommentToComment);
        if (mIsCommunityCommentToComment) {
            mCommentData.add(0, bean);
            mIsCommunityCommentToComment = false;
        } else {
            mCommentData.add(bean);
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    //更新底部输入栏的评论文本
    private void setLikeText(CommunityCommentBean bcb) {
        LikeManager.getInstance().getLikeState(1, bcb.id);
        // Writes the comment's like and count text into the bottom bar's text view.
        CommunityUtils.setCommunityCommentText(mIctContent.mAtvComment, bcb);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //软键盘回调
        if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT && resultCode == RESULT_OK) {
            // The returned text and emoji are saved even when not sent, so the next launch
            // restores them as a draft.
            if (data != null) {
                mCustomEmojiKey = data.getStringExtra("key_custom_emjio_text");
                mCommentText = data.getStringExtra("key_comment_text");

                // Only the send flag posts a comment; otherwise the input is kept as a draft.
                boolean isSendComment = data.getBooleanExtra("key_is_send_comment", false);
                data.getBooleanExtra("key_is_replay_comment", false);
                if (isSendComment) {
                    // Without a loaded parent comment nothing is sent, and the draft stays stored.
                    if (mDataBean == null || mDataBean.parentComment == null) {
                        return;
                    }
                    SendCommunityCommentBean commentBean = new SendCommunityCommentBean();
                    commentBean.id = mDataBean.parentComment.id;
                    commentBean.text = DataUtils.getCheckString(mCommentText);
                    if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                        commentBean.resources = new ArrayList<>();
                        commentBean.resources.add(mCustomEmojiKey);
                        commentBean.rtype = 2;
                    } else {
                        commentBean.rtype = 0;
                    }
                    mPresenter.sendCommunityCommentToComment(commentBean);
                    // The draft is cleared only after a send request is issued.
                    mCommentText = "";
                    mCustomEmojiKey = null;
                }


            }
        }
    }
}
