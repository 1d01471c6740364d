/*
 * Shows one tree hole post and its two-level comment thread, and lets the user comment, reply,
 * copy, report, delete and start a chat. Data flows one way: a presenter call answers through a
 * result method, and that method updates the header or the node adapter. The chain at start is
 * getDetail, then resultDetail, then either the paged full list through resultCommentList or a
 * single thread through resultGetCommentListByMsgId. Click handlers store positions, the reply
 * type and the current footer in fields. The reply, delete and reply-page results read those
 * fields later, so they must still point at the same rows when the answer arrives.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.DelTreeHoleEvent;
import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCFirstNode;
import cn.obrilia.comm.bean.THCFooterNode;
import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.THCSecondNode;
import cn.obrilia.comm.bean.TreeHoleCommentReplyReq;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.TreeHoleDetailBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CopyPopupWindow;
import cn.obrilia.comm.weight.CustomLoadMoreView;
import cn.obrilia.comm.weight.InputCommentTextView;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.TreeHoleCommentAdapter;
import cn.obrilia.matching.contract.TreeHoleDetailContract;
import cn.obrilia.matching.presenter.TreeHoleDetailPresenter;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of the contract. The presenter built in createPresenter calls the result
 * and error methods below once its requests finish.
 */
public class TreeHoleDetailActivity extends BaseActivity<TreeHoleDetailPresenter> implements TreeHoleDetailContract.View {
    private TitleView mTitleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private InputCommentTextView mIctComment;
    private AppCompatTextView mAtvContent;
    private AppCompatTextView mAtvTime;
    private AppCompatTextView mAtvCount;
    private AppCompatImageView mAivDelete;
    private AppCompatTextView mAtvChat;
    private AppCompatImageView mAivHintClose;
    private ConstraintLayout mClHint;
    /**
     * A node tree adapter with mHeaderView as its header. Positions passed to its listeners and
     * used with getData() are data positions, so the header is not counted.
     */
    private TreeHoleCommentAdapter mAdapter;
    private View mHeaderView;
    /**
     * First-level nodes in load order. Footer nodes and resultGetCommentMore find their parent
     * with mData.get(firstIndex), so each node's firstIndex must equal its index here.
     */
    private List<THCFirstNode> mData;
    /**
     * Taken from the detail's countNum and handed back in finish. Posting or deleting a comment
     * does not change it.
     */
    private int mCommentCount;
    private String mTreeHoleId;
    /**
     * Maps each footer node to the row view last clicked for it. The view's tag holds a Boolean:
     * true (or no tag) means the next click loads replies, and false means it collapses them.
     */
    private Map<THCFooterNode, View> mFooterViewMap;
    /**
     * Reply paging state for each footer, created the first time that footer is clicked.
     */
    private Map<THCFooterNode, PageInfo> mFooterDataMap;
    /**
     * Set from the detail's id in resultDetail. It is the post id used for loading and posting
     * comments and for the header chat button.
     */
    private String mTreeHoleCommentId;
    /**
     * Paging state of the first-level comment list, shared by refresh, expandAllComment, load more
     * and resultCommentList.
     */
    private PageInfo mFirstPageInfo;
    private int mCount = 0;
    private View mFooterExpandAll;
    /**
     * Only the first detail result picks between the full list and the single-thread view. Later
     * results always reload the full list.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Position in the adapter data of the last clicked item. The reply result reads it later.
     */
    private int mCurClickIndex;
    /**
     * Read together with mCurClickIndex to tell whether that position holds a first-level node or
     * a reply whose parent must be looked up.
     */
    private int mReplyType;//0-回第一级，1-回第二级
    /**
     * Null until resultDetail runs. Its my flag gives the post's owner reply and delete rights on
     * every comment.
     */
    private TreeHoleDetailBean mTreeHoleDetailBean;
    /**
     * Position of the last long-pressed row, read by resultDelComment when the delete request
     * returns.
     */
    private int mCurLongClickIndex;
    private int mCurLongClickNodeType;//0-第一级，1-第二级
    /**
     * Last firstIndex handed out. It is -1 before a reload, so the first loaded node gets 0.
     */
    private int mFirstIndexCount = -1;
    /**
     * True when input was opened from the bottom bar, so the result becomes a comment on the post.
     * False when it was opened from a comment row, so the result becomes a reply.
     */
    private boolean mIsAddFirstComment;
    private String mCommentText;
    /**
     * Hint for the bottom bar and the input screen, chosen on the first detail load.
     */
    private String mHint;
    /**
     * Kept so the registered keyboard listener stays referenced; onDestroy unregisters listeners
     * by window.
     */
    private KeyboardUtils.OnSoftInputChangedListener mOnSoftInputChangedListener;

    /**
     * A non-empty value switches the first load to showing the thread of that single comment.
     */
    private String mTreeHoleMsgId;
    private Intent mResultIntent;
    /**
     * Footer whose reply page was last requested. resultGetCommentMore uses it, so a second footer
     * click before the first answer arrives redirects that answer.
     */
    private THCFooterNode mCurFooterNode;
    /**
     * True once the paged full list is shown, false in single-thread mode. It decides whether a
     * bottom-bar comment goes to the post or to the single comment.
     */
    private boolean mIsFullListShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_hole_detail;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorTransparent;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected void initIntents() {
        // Both extras may be missing. A null message id is treated as empty by TextUtils.isEmpty,
        // which gives the normal full-list mode.
        mTreeHoleId = mIntent.getStringExtra("key_tree_hole_id");
        mTreeHoleMsgId = mIntent.getStringExtra("key_tree_hole_message_id");

        LogUtils.i("mTreeHoleId=" + mTreeHoleId);
        super.initIntents();
    }

    @Override
    protected TreeHoleDetailPresenter createPresenter() {
        return new TreeHoleDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mRecyclerView = findViewById(R.id.rv_comment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIctComment = findViewById(R.id.ict_comment);

        // Inflated with no parent, so the header root's layout params are not applied here. The
        // adapter takes the view as its header in initData.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_tree_hole_detail_header, null);
        mAtvContent = mHeaderView.findViewById(R.id.atv_content);
        mAtvTime = mHeaderView.findViewById(R.id.atv_time);
        mAtvCount = mHeaderView.findViewById(R.id.atv_count);
        mAivDelete = mHeaderView.findViewById(R.id.aiv_delete);
        mAtvChat = mHeaderView.findViewById(R.id.atv_chat);
        // The hint banner lives in the activity layout, not in the header, so these two are looked
        // up on the activity.
        mAivHintClose = findViewById(R.id.aiv_hint_close);
        mClHint = findViewById(R.id.cl_hint);
    }

    @Override
    protected void initData() {
        mResultIntent = new Intent();
        mFooterDataMap = new HashMap<>();
        mFooterViewMap = new HashMap<>();
        mData = new ArrayList<>();
        // The adapter, its header and the load-more view are set up before the first request, so
        // results always find a ready adapter.
        mAdapter = new TreeHoleCommentAdapter();
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mRecyclerView.setAdapter(mAdapter);

        mFirstPageInfo = new PageInfo();

        // Starts the loading chain. resultDetail then decides which comment list to request.
        mPresenter.getDetail(mTreeHoleId);

        initTopHint();
    }

    private void initTopHint() {

        // Defaults to true, so the banner shows until its close button stores false. INVISIBLE
        // keeps the banner's space in the layout.
        boolean isReadHint = SharedPreferencesHelp.create().getBoolean("key_tree_hole_top_hint", true);
        mClHint.setVisibility(isReadHint ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setColorSchemeColors(ColorUtils.getColor(R.color.colorFF26CEFF),
                ColorUtils.getColor(R.color.colorFF7379FF),
                ColorUtils.getColor(R.color.colorFFEB8CFF));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until resultCommentList or onErrorCommentList turns it off.
                // resultDetail on a later load calls refresh, which reloads page 1.
                mSwipeRefreshLayout.setRefreshing(true);

                mPresenter.getDetail(mTreeHoleId);
            }
        });

        // Grows the close icon's touch area by 10dp on each side without changing its size.
        ClickUtils.expandClickArea(mAivHintClose, ConvertUtils.dp2px(10));
        mAivHintClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelp.create().putObject("key_tree_hole_top_hint", false);
                mClHint.setVisibility(View.INVISIBLE);
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                try {
                    // Saved before any branch because toInputComment, and later the reply result,
                    // read it to find the target comment.
                    mCurClickIndex = position;
                    LogUtils.i("mCurClickIndex=" + mCurClickIndex);

                    Object item = adapter.getData().get(position);
                    if (item instanceof THCFirstNode) {//点击一级评论item
                        LogUtils.i("点击一级评论item");
                        mReplyType = 0;
                        toInputComment(0);

                    } else if (item instanceof THCSecondNode) {//点击二级评论item
                        LogUtils.i("点击二级评论item");
                        mReplyType = 1;
                        toInputComment(1);
                    } else if (item instanceof THCFooterNode) {//点击加载更多
                        THCFooterNode footerNode = (THCFooterNode) item;
                        LogUtils.i("footerNode firstIndex=" + footerNode.getFirstIndex());
                        // The footer's firstIndex is used as an index into mData. This holds only
                        // while firstIndex values match list order.
                        THCFirstNode firstNode = mData.get(footerNode.getFirstIndex());
                        LogUtils.i("点击加载更多item，firstNode: " + firstNode.toString());

                        // A footer of show type 1 reloads the whole first-level list from page 1
                        // instead of paging this comment's replies.
                        if (footerNode.getShowType() == 1) {
                            expandAllComment();
                        } else {
                            PageInfo secondPageInfo;
                            // Reply paging starts at page 1 the first time a footer is clicked.
                            // Later clicks continue from the stored page.
                            if (mFooterDataMap.get(footerNode) == null) {
                                secondPageInfo = new PageInfo();
                                mFooterDataMap.put(footerNode, secondPageInfo);

                                LogUtils.i("新增secondPageInfo，绑定footer");
                            } else {
                                secondPageInfo = mFooterDataMap.get(footerNode);
                                LogUtils.i("已有secondPageInfo信息：" + secondPageInfo.toString());
                            }

                            View footerView;
                            // The view clicked is stored for this footer, because
                            // resultGetCommentMore updates the stored view, and an older view may
                            // have been recycled for another item.
                            if (mFooterViewMap.get(footerNode) != view) {
                                mFooterViewMap.put(footerNode, view);
                                footerView = view;
                            } else {
                                footerView = mFooterViewMap.get(footerNode);
                            }

                            // an untagged footer counts as collapsed, so it expands
                            if (footerView.getTag() == null || (Boolean) footerView.getTag()) {
                                LogUtils.i("展开回复");
                                // Stored for resultGetCommentMore, which gets no footer from the
                                // presenter. Page 1 of replies replaces the preview replies, and
                                // later pages are appended.
                                mCurFooterNode = footerNode;
                                mPresenter.getCommentMore(firstNode.data.id,
                                        secondPageInfo.pageNum, secondPageInfo.pageSize);
                            } else {
                                LogUtils.i("收起：childNode size: " + firstNode.getChildNode().size());
                                // Removes replies from the end down to index 3, which keeps the
                                // first three. Going backwards keeps the lower indexes valid while
                                // removing. Example: 8 replies removes indexes 7, 6, 5, 4 and 3
                                // and leaves 0, 1 and 2. With 3 or fewer, nothing is removed.
                                for (int i = firstNode.getChildNode().size() - 1; i > 0; i--) {
                                    if (i >= 3) {
                                        LogUtils.i("remove childNode index: " + i);
                                        mAdapter.nodeRemoveData(firstNode, i);
                                    }
                                }
                                AppCompatTextView atvFooter = view.findViewById(R.id.atv_footer);
                                AppCompatImageView aivIsExpand = view.findViewById(R.id.aiv_is_expand);
                                // After collapsing, the footer shows the comment's total reply
                                // count again with a down arrow.
                                atvFooter.setText(StringUtils.getString(R.string.read_long_count_comment_s, firstNode.data.repliesCount));
                                aivIsExpand.setImageResource(R.mipmap.icon_tree_hole_down);

                                // Marked collapsed and reset to page 1, so the next click loads
                                // page 1 again, and its result replaces the children instead of
                                // appending.
                                footerView.setTag(true);

                                secondPageInfo.reset();
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Any failure in a click, such as a stale index, is printed and dropped, so
                    // the list stays as it was.
                    throwable.printStackTrace();
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Kept for resultDelComment. The node type is set right after the popup opens,
                    // and the popup's callbacks run later, so both are in place before a delete
                    // can be sent.
                    mCurLongClickIndex = position;

                    Object item = adapter.getData().get(position);
                    if (item instanceof THCFirstNode) {//长按一级评论item
                        LogUtils.i("长按一级评论item");
                        AppCompatTextView atvContent = view.findViewById(R.id.atv_first_content);
                        showCopyDialog(atvContent, item, 0);
                        mCurLongClickNodeType = 0;
                    } else if (item instanceof THCSecondNode) {//长按二级评论item
                        LogUtils.i("长按二级评论item");
                        AppCompatTextView atvContent = view.findViewById(R.id.atv_second_content);
                        showCopyDialog(atvContent, item, 1);
                        mCurLongClickNodeType = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so a normal item click does not follow
                // it.
                return true;
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.i("加载更多");
                // Asks for the page stored in mFirstPageInfo, which resultCommentList advances
                // after each success. A failed page is asked for again on retry.
                mPresenter.getCommentList(mTreeHoleCommentId, mFirstPageInfo.pageNum, mFirstPageInfo.pageSize);
            }
        });

        mIctComment.setOnClickInputMessageListener(new InputCommentTextView.OnClickInputMessageListener() {
            @Override
            public void onClickEmoji(View v) {

            }

            @Override
            public void onClickSend(View v, String text) {

            }

            @Override
            public void onClickText(View v, String text) {
                // The bar is hidden while the separate input screen is open. The keyboard listener
                // below shows it again once the soft input closes.
                mIctComment.setVisibility(View.GONE);
                // Marks the input as a comment on the post. onActivityResult turns the returned
                // text into a request.
                mIsAddFirstComment = true;
                ARouterActivity.startToInputCommentTextActivity(TreeHoleDetailActivity.this, "", mHint,
                        null, false, true);
            }


        });

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {
                showReportBottomDialog();
            }
        });

        // This first listener does nothing. The one below, kept in mOnSoftInputChangedListener, is
        // the one that toggles the input bar.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {

            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, mOnSoftInputChangedListener = new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Hides the bottom input bar while a soft keyboard is up, and shows it again once
                // the keyboard closes.
                if (KeyboardUtils.isSoftInputVisible(TreeHoleDetailActivity.this)) {
                    mIctComment.setVisibility(View.GONE);
                } else {
                    mIctComment.setVisibility(View.VISIBLE);
                }
            }
        });

        mAtvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header chat button sends with the post id. The row chat buttons below send
                // with the comment's own id.
                mPresenter.getSendMakingFriendsMsg(mTreeHoleCommentId);
            }
        });

        // Only these two child views report child clicks. The handler casts the item to match the
        // view, since a first-chat view sits in a first-level row and a second-chat view sits in a
        // reply row.
        mAdapter.addChildClickViewIds(R.id.atv_first_chat, R.id.atv_second_chat);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                Object item = adapter.getData().get(position);
                if (id == R.id.atv_first_chat) {
                    THCFirstNode treeHoleFirstNode = (THCFirstNode) item;
                    mPresenter.getSendMakingFriendsMsgComment(treeHoleFirstNode.data.id);
                } else if (id == R.id.atv_second_chat) {
                    THCSecondNode treeHoleSecondNode = (THCSecondNode) item;
                    mPresenter.getSendMakingFriendsMsgComment(treeHoleSecondNode.data.id);
                }
            }
        });

    }

    @Override
    public void resultDetail(TreeHoleDetailBean data) {
        // Kept for the owner checks in toInputComment and showCopyDialog, and for reporting the
        // post.
        mTreeHoleDetailBean = data;

        mTreeHoleCommentId = data.id;
        mCommentCount = data.countNum;

        UIUtils.setText(mAtvContent, data.text);
        // Formats createTime, taken as epoch milliseconds, as year.month.day hour:minute.
        UIUtils.setText(mAtvTime, TimeUtils.millis2String(data.createTime, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
        UIUtils.setText(mAtvCount, String.valueOf(data.countNum));
        // The owner sees the delete icon and its label, and the chat button is hidden. Other users
        // see the chat button.
        if (data.my) {
            mAivDelete.setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.atv_delete_word).setVisibility(View.VISIBLE);
            ClickUtils.expandClickArea((View) mAivDelete.getParent(), ConvertUtils.dp2px(10));// the icon's cell with its word
            mAivDelete.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    showDeleteDialog(data.id);
                }
            });
            mAtvChat.setVisibility(View.GONE);
        } else {
            mAtvChat.setVisibility(View.VISIBLE);
        }

        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            
            // With no message id the full paged list loads with the comment hint. Otherwise only
            // the given comment's thread loads, with the reply hint.
            if(TextUtils.isEmpty(mTreeHoleMsgId)) {
                refresh();
                mHint = StringUtils.getString(R.string.hint_input_comment);
            } else {
                mPresenter.getCommentListByMsgId(mTreeHoleMsgId);
                mHint = StringUtils.getString(R.string.hint_input_reply);
            }

            mIctComment.setHint(mHint);
        } else {
            // Pull-to-refresh reaches this branch, so refreshing always leaves single-thread mode
            // and shows the full paged list.
            refresh();
        }
    }

    @Override
    public void resultCommentList(List<THCFirstBean> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        // From now on, bottom-bar comments go to the post, not to a single comment.
        mIsFullListShown = true;
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        List<THCFirstNode> firstNodeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Numbering continues across pages. After refresh resets to -1, page 1 gets 0 to 9,
            // and page 2 of ten gets 10 to 19, which matches positions in mData.
            mFirstIndexCount = mFirstIndexCount + 1;
            THCFirstBean firstNode = list.get(i);
            THCFirstNode node = new THCFirstNode();
            node.firstIndex = mFirstIndexCount;
            node.data = firstNode;
            List<BaseNode> secondNodeList = new ArrayList<>();
            // Only comments that arrive with preview replies get footer type 2 and the total reply
            // count. The footer is how the rest of their replies are paged in.
            if (firstNode.treeHoleReplayCommentVO != null && firstNode.treeHoleReplayCommentVO.size() > 0) {
                for (int j = 0; j < firstNode.treeHoleReplayCommentVO.size(); j++) {
                    THCSecondBean secondBean = firstNode.treeHoleReplayCommentVO.get(j);
                    THCSecondNode secondNode = new THCSecondNode();
                    secondNode.data = secondBean;
                    secondNodeList.add(secondNode);
                }

                node.expandCount = firstNode.repliesCount;
                node.footerType = 2;
            }
            node.setChildNode(secondNodeList);
            firstNodeList.add(node);
        }

        // Page 1 replaces both the adapter list and mData. Later pages are appended to both, which
        // keeps the two in the same order.
        if (mFirstPageInfo.isFirstPage()) {
            mAdapter.setList(firstNodeList);
            mData.clear();
        } else {
            mAdapter.addData(firstNodeList);
        }
        mData.addAll(firstNodeList);
        // A short page ends paging. Example: with pageSize 10, 7 items call loadMoreEnd, and 10
        // items call loadMoreComplete, so the next request may return an empty page and end then.
        if (firstNodeList.size() < mFirstPageInfo.pageSize) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Advanced only on success, so a failed load-more asks for the same page again.
        mFirstPageInfo.nextPage();
    }

    @Override
    public void onErrorCommentList() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Turns the spinner off and shows the failed load-more state without advancing the page.
        mAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void resultPostComment(THCFirstBean result) {
        UMengHelp.onTreeHoleEvent("shudongtz_pl", result.id);
        try {
            THCFirstNode firstNode = new THCFirstNode();
            // A role type of 0 becomes 2. Role type 2 is what showCopyDialog treats as the user's
            // own comment, and what toInputComment requires before allowing replies.
            if (result.roleType == 0) {
                result.roleType = 2;
            }
            firstNode.data = result;
            // Appended at the end of mData, so its firstIndex is the current size. The counter is
            // synced so that a later loaded page keeps numbering after it.
            firstNode.firstIndex = mData.size();
            mFirstIndexCount = firstNode.firstIndex;
            List<BaseNode> secondNodeList = new ArrayList<>();
            firstNode.setChildNode(secondNodeList);
            mAdapter.addData(firstNode);
            mData.add(firstNode);
            // With a header at adapter position 0, the data item at index i sits at i + 1.
            // Scrolling to the data size therefore lands on the new last comment.
            mRecyclerView.scrollToPosition(mAdapter.getData().size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultPostCommentReply(THCSecondBean result) {
        UMengHelp.onTreeHoleEvent("shudongtz_plhf", result.id);
        try {
            List<THCSecondNode> secondNodeList = new ArrayList<>();
            THCSecondNode secondNode = new THCSecondNode();
            if (result.roleType == 0) {
                result.roleType = 2;
            }
            secondNode.data = result;
            secondNodeList.add(secondNode);

            THCFirstNode firstNode = null;
            // The parent is found the same way the reply was addressed: directly at the clicked
            // position, or through findParentNode when a reply row was clicked.
            if (mReplyType == 0) {//一级
                firstNode = (THCFirstNode) mAdapter.getData().get(mCurClickIndex);
                LogUtils.i("回复一级评论");
            } else if (mReplyType == 1) {//二级
                int firstPosition = mAdapter.findParentNode(mCurClickIndex);
                LogUtils.i("firstPosition=" + firstPosition);
                firstNode = (THCFirstNode) mAdapter.getData().get(firstPosition);
                LogUtils.i("回复二级评论");
            }


            LogUtils.i(firstNode);
            int childCount = firstNode.getChildNode() != null ? firstNode.getChildNode().size() : 0;
            // The new reply goes after the parent's current children, which are counted before
            // inserting. A missing child list counts as zero.
            mAdapter.nodeAddData(firstNode, childCount, secondNodeList);

            int lastDataPosition = mAdapter.getData().size();
            // The size is read after inserting. Example: 20 items and a click at 17 gives 3, so it
            // scrolls. A click at 10 gives 10, so it does not.
            if (lastDataPosition - mCurClickIndex < 5) { // 当评论后 评论的位置 到最底部 只有5个view item时 直接滚动到最下方 否则 不滚动
                mRecyclerView.scrollToPosition(mAdapter.getData().size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultGetCommentMore(List<THCSecondBean> list, int totalPage) {
        try {
            // This uses the footer from the click that asked for this page, and relies on the
            // footer's firstIndex matching its parent's slot in mData.
            THCFooterNode footerNode = mCurFooterNode;
            THCFirstNode firstNode = mData.get(footerNode.getFirstIndex());
            int firstChildCount = firstNode.getChildNode().size();

            List<THCSecondNode> nodeList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                THCSecondNode secondNode = new THCSecondNode();
                secondNode.data = list.get(i);
                nodeList.add(secondNode);
            }

            PageInfo secondPageInfo = mFooterDataMap.get(footerNode);
            if (secondPageInfo.pageNum == 1) {
                // Page 1 replaces the preview replies that came with the list. Later pages are
                // appended after the children already shown.
                mAdapter.nodeReplaceChildData(firstNode, nodeList);
            } else {
                mAdapter.nodeAddData(firstNode, firstChildCount, nodeList);
            }

            boolean hasMore = false;
            // Example: with 3 pages, page 1 or 2 leaves more to load (show type 3), and page 3
            // finishes with show type 4 and the pack-up title.
            if (secondPageInfo.pageNum < totalPage) {
                hasMore = true;
            }
            // The view stored at the last click for this footer gets its text, arrow and tag
            // changed here.
            View footerView = mFooterViewMap.get(footerNode);

            setSecondIsMore(hasMore, footerView);
            if (hasMore) {
                footerNode.setShowType(3);
            } else {
                footerNode.setShowType(4);
                footerNode.setTitle(StringUtils.getString(R.string.txt_pack_up));
            }

            // Advanced after the page is applied, so the next click asks for the following page.
            secondPageInfo.nextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the footer's text, arrow and Boolean tag. Tag true makes the next click load more, and
     * false makes it collapse to three replies.
     */
    private void setSecondIsMore(boolean hasMore, View footerView) {
        AppCompatTextView atvFooter = footerView.findViewById(R.id.atv_footer);
        AppCompatImageView aivIsExpand = footerView.findViewById(R.id.aiv_is_expand);
        if (hasMore) {
            atvFooter.setText(StringUtils.getString(R.string.txt_expand_more_reply));
            aivIsExpand.setImageResource(R.mipmap.icon_tree_hole_down);
            footerView.setTag(true);
        } else {
            atvFooter.setText(StringUtils.getString(R.string.txt_pack_up));
            aivIsExpand.setImageResource(R.mipmap.icon_tree_hole_up);
            footerView.setTag(false);
        }
    }


    @Override
    public void resultDelComment() {
        try {
            if (mCurLongClickNodeType == 0) { //0-第一级
                // Relies on the long-pressed position still holding the same node when the delete
                // answer arrives.
                THCFirstNode firstNode = (THCFirstNode) mAdapter.getData().get(mCurLongClickIndex);
                // Deleting the last first-level comment reloads the whole list from page 1 instead
                // of removing the row.
                if (mData.indexOf(firstNode) == mData.size() - 1) { //如果删除的是最后一条数据 就 刷新列表数据
                    refresh();
                } else {
                    mAdapter.remove(firstNode);
                }

            } else if (mCurLongClickNodeType == 1) { //1-第二级
                // A reply is removed from its parent node, which is found from the reply's
                // position.
                int firstPosition = mAdapter.findParentNode(mCurLongClickIndex);
                THCFirstNode firstNode = (THCFirstNode) mAdapter.getData().get(firstPosition);
                THCSecondNode secondNode = (THCSecondNode) mAdapter.getData().get(mCurLongClickIndex);
                mAdapter.nodeRemoveData(firstNode, secondNode);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void toInputComment(int replyType) {
        // Stays true when the post is the user's own, when no parent is found, or when the lookup
        // throws. In those cases the input screen opens.
        boolean isCanComment = true;

        if (mTreeHoleDetailBean.my) {
            LogUtils.d("0---");
        } else {
            THCFirstNode treeHoleFirstNode = null;
            try {
                if (replyType == 0) {
                    treeHoleFirstNode = (THCFirstNode) mAdapter.getData().get(mCurClickIndex);
                } else if (replyType == 1) {
                    int firstPosition = mAdapter.findParentNode(mCurClickIndex);
                    treeHoleFirstNode = (THCFirstNode) mAdapter.getData().get(firstPosition);
                }

                if (treeHoleFirstNode == null) {
                    LogUtils.d("1---");
                } else {
                    // For someone else's post, replying is allowed only under a first-level
                    // comment whose role type is 2.
                    isCanComment = treeHoleFirstNode.data.roleType == 2;
                    if (isCanComment) {
                        LogUtils.d("2---");
                    } else {
                        LogUtils.d("3---");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("4---");
            }
        }

        if (isCanComment) {
            // Cleared so that onActivityResult treats the returned text as a reply, using
            // mReplyType and mCurClickIndex.
            mIsAddFirstComment = false;
            ARouterActivity.startToInputCommentTextActivity(TreeHoleDetailActivity.this,
                    "", StringUtils.getString(R.string.hint_input_reply),
                    null, false, true);
        } else {
            showToast(R.string.toast_tree_hole_can_comment);
        }

    }

    private void refresh() {
        // Load-more is disabled during the reload, so a scroll cannot request a page while the
        // page number and the index counter are being reset. resultCommentList turns it back on.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mFirstPageInfo.reset();
        mFirstIndexCount = -1;
        mPresenter.getCommentList(mTreeHoleCommentId, mFirstPageInfo.pageNum, mFirstPageInfo.pageSize);
    }

    private void expandAllComment() {
        // Has the same body as refresh. It is used by a show-type-1 footer and by the expand-all
        // footer of single-thread mode, and both lead to the full paged list.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mFirstPageInfo.reset();
        mFirstIndexCount = -1;
        mPresenter.getCommentList(mTreeHoleCommentId, mFirstPageInfo.pageNum, mFirstPageInfo.pageSize);
    }

    /**
     * One-based page counter with a fixed size of 10. reset only rewinds the page number.
     */
    class PageInfo {

        int pageNum = 1;
        int pageSize = 10;

        void nextPage() {
            pageNum++;
        }

        void reset() {
            pageNum = 1;
        }

        boolean isFirstPage() {
            return pageNum == 1;
        }

        @Override
        public String toString() {
            return "PageInfo{" +
                    "pageNum=" + pageNum +
                    ", pageSize=" + pageSize +
                    '}';
        }
    }

    private void showCopyDialog(TextView textView, Object bean, int nodeType) {
        boolean isOwn;
        String commentId = "";
        String commentText = "";
        if (nodeType == 0) {
            THCFirstNode firstNode = (THCFirstNode) bean;
            // Role type 2 marks the comment as the user's own. The post's owner is treated as
            // owning every comment.
            isOwn = firstNode.data.roleType == 2;
            commentId = firstNode.data.id;
            commentText = firstNode.data.text;
        } else if (nodeType == 1) {
            THCSecondNode secondNode = (THCSecondNode) bean;
            isOwn = secondNode.data.roleType == 2;
            commentId = secondNode.data.id;
            commentText = secondNode.data.text;
        } else {
            // Any other node type leaves the id and text empty, so delete sends nothing and report
            // gets empty values.
            isOwn = false;
        }

        if (mTreeHoleDetailBean.my) {
            isOwn = true;
        }

        LogUtils.i("commentId=" + commentId + ", commentText=" + commentText);
        CopyPopupWindow copyPopupWindow = CopyPopupWindow.create(this, isOwn, true);
        // Shifts the popup up by the text view's height plus 40dp, so it appears above the text.
        // Example: a 60px view at a density of 3 gives -(60 + 120) = -180px.
        copyPopupWindow.showAsDropDown(textView, 0, -(textView.getHeight() +
                ScreenUtils.dp2px(this, 40)));

        String finalCommentId = commentId;
        String finalCommentText = commentText;
        copyPopupWindow.setOnClickCopyPopupListener(new CopyPopupWindow.OnClickCopyPopupListener() {
            @Override
            public void onClickDelete(View v) {
                TitleDialog titleDialog = new TitleDialog(TreeHoleDetailActivity.this)
                        .setTitle(DataUtils.getResString(R.string.are_you_delete_comment));
                titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                    @Override
                    public void onClickSure(View v) {
                        // The request is sent, and the dialog closed, only when there is a comment
                        // id. The result arrives in resultDelComment, which uses the positions
                        // stored at the long press.
                        if (!TextUtils.isEmpty(finalCommentId)) {
                            mPresenter.delComment(finalCommentId);
                            titleDialog.dismiss();
                        }
                    }
                });
                titleDialog.show();

                copyPopupWindow.dismiss();
            }

            @Override
            public void onClickReport(View v) {
                // Reports the comment with its id and text, and closes the popup right away
                // without waiting for the result.
                mPresenter.reportTreeHoleComment(finalCommentId, finalCommentText);
                copyPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void resultReportSucceed(String data) {
        showToast(R.string.report_succeed);
    }

    @Override
    public void resultGetCommentListByMsgId(THCFirstBean bean) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns on single-thread mode, where a bottom-bar comment becomes a reply to this one
        // comment.
        mIsFullListShown = false;
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        List<THCFirstNode> firstNodeList = new ArrayList<>();
        THCFirstNode node = new THCFirstNode();
        node.data = bean;
        // The only node, so index 0 matches its slot in mData. mFirstIndexCount is left unchanged,
        // and the next full reload resets it.
        node.firstIndex = 0;
        List<BaseNode> secondNodeList = new ArrayList<>();
        if (bean.treeHoleReplayCommentVO != null && bean.treeHoleReplayCommentVO.size() > 0) {
            for (int j = 0; j < bean.treeHoleReplayCommentVO.size(); j++) {
                THCSecondBean secondBean = bean.treeHoleReplayCommentVO.get(j);
                THCSecondNode secondNode = new THCSecondNode();
                secondNode.data = secondBean;
                secondNodeList.add(secondNode);
            }
            // A comment with replies gets footer type 3. A comment without replies instead gets an
            // expand-all footer that loads the full list and removes itself.
            node.footerType = 3;
        } else {
            mFooterExpandAll = LayoutInflater.from(this).inflate(R.layout.footer_expand_all_comment, null);
            mFooterExpandAll.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View v) {
                    expandAllComment();
                    mAdapter.removeFooterView(mFooterExpandAll);
                }
            });

            mAdapter.addFooterView(mFooterExpandAll);
        }
        node.expandCount = bean.repliesCount;
        node.setChildNode(secondNodeList);
        firstNodeList.add(node);
        mAdapter.setList(firstNodeList);
        mData.clear();
        mData.addAll(firstNodeList);
        // Ends paging for this mode, since only one comment is shown.
        mAdapter.getLoadMoreModule().loadMoreEnd(true);
    }

    private void showReportBottomDialog() {
        new ReportBottomDialog(this, new ReportBottomDialog.IListener() {
            @Override
            public void onItemClick(String text) {
                // Reports the post with the reason text chosen in the bottom dialog.
                mPresenter.reportTreeHole(mTreeHoleDetailBean, text);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    // Acted on only when the input screen says the text was sent. Otherwise the
                    // result is ignored.
                    mCommentText = data.getStringExtra("key_comment_text");
                    boolean isCommentSend = data.getBooleanExtra("key_is_send_comment", false);
                    if (isCommentSend) {
                        // A new comment on the post in normal mode or once the full list is
                        // shown. In single-thread mode it becomes a reply to the one comment at
                        // position 0.
                        if (mIsAddFirstComment) { // 添加一级评论
                            if(TextUtils.isEmpty(mTreeHoleMsgId) || mIsFullListShown){
                                TreeHoleCommentReq req = new TreeHoleCommentReq();
                                req.tid = mTreeHoleCommentId;
                                req.text = mCommentText;
                                mPresenter.postComment(req);
                            } else {
                                // Nothing is sent if the single comment was never loaded.
                                if(mAdapter.getData().size() <= 0){
                                    return;
                                }

                                THCFirstBean firstBean = ((THCFirstNode) mAdapter.getData().get(0)).data;
                                // Points the reply result at position 0 as a first-level reply, so
                                // resultPostCommentReply adds the new reply under that comment.
                                mCurClickIndex = 0;
                                mReplyType = 0;
                                LogUtils.i(firstBean);
                                TreeHoleCommentReplyReq req = new TreeHoleCommentReplyReq();
                                req.id = firstBean.id;
                                req.text = mCommentText;
                                req.type = mReplyType;
                                mPresenter.postCommentReply(req);
                            }
                        } else { // 回复其他评论
                            // A first-level reply sends only that comment's id. A reply to a reply
                            // sends the reply's id as id and its first-level parent's id as
                            // parentCid.
                            if (mReplyType == 0) {//一级
                                THCFirstBean firstBean = ((THCFirstNode) mAdapter.getData().get(mCurClickIndex)).data;
                                LogUtils.i(firstBean);
                                TreeHoleCommentReplyReq req = new TreeHoleCommentReplyReq();
                                req.id = firstBean.id;
                                req.text = mCommentText;
                                req.type = mReplyType;
                                mPresenter.postCommentReply(req);
                            } else if (mReplyType == 1) {//二级
                                int firstPosition = mAdapter.findParentNode(mCurClickIndex);
                                THCFirstNode firstNode = (THCFirstNode) mAdapter.getData().get(firstPosition);
                                THCSecondBean secondBean = ((THCSecondNode) mAdapter.getData().get(mCurClickIndex)).data;
                                LogUtils.i(secondBean);
                                TreeHoleCommentReplyReq req = new TreeHoleCommentReplyReq();
                                req.id = secondBean.id;
                                req.parentCid = firstNode.data.id;
                                req.text = mCommentText;
                                req.type = mReplyType;
                                mPresenter.postCommentReply(req);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes soft-input listeners by window, which covers both listeners registered in
        // initEvent.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        // Records time spent on the screen, measured from mCreateTimestamp.
        UMengHelp.onTreeHoleRecordTime("shudongtz_time", mCreateTimestamp);
    }


    @Override
    public void finish() {
        // The tree hole id, the message id and the comment count from the detail are returned to
        // the caller.
        mResultIntent.putExtra("key_tree_hole_id", mTreeHoleId);
        mResultIntent.putExtra("key_tree_hole_message_id", mTreeHoleMsgId);
        // The count is the one from the last detail load, not adjusted for comments posted or
        // deleted here.
        mResultIntent.putExtra("key_tree_hole_message_count", mCommentCount);
        mViewModel.setResult(mResultIntent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through mViewModel.clickBack instead of the default handling.
        mViewModel.clickBack();
    }

    private void showDeleteDialog(final String id) {
        TitleDialog titleDialog = new TitleDialog(this).setTitle(DataUtils.getResString(R.string.sure_delete_tree_hole));
        titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View v) {
                // Deletes the post whose id was bound when the detail loaded. The result arrives
                // in resultDelTreeHole.
                mPresenter.delTreeHole(id);
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    @Override
    public void resultDelTreeHole(String result) {
        // Posts the delete result as an event before leaving the screen through the same path as
        // back.
        mViewModel.postEventBus(new DelTreeHoleEvent(result)); // 发送删除了自己的树洞
        mViewModel.clickBack();
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }
}
