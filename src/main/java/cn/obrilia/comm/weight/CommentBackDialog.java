/*
 * Shows a dialog listing the replies under one comment, with that comment shown as a header row
 * above the list. loadData uses the adapter, head view and presenter built in initData. It stores
 * the host comment and community id, fills the header, and asks the presenter for the first page
 * of child comments. Results come back through the IBaseView callbacks, which update the shared
 * mCommentData list or the adapter. Likes, deletes, reports and replies go out through the
 * presenter from click listeners. Two bottom input dialogs are used: one comments on the host
 * comment, the other replies to a tapped child comment.
 */
package cn.obrilia.comm.weight;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.adapter.CommunityCommentAdapter;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBasePresenter;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;

import com.blankj.utilcode.util.LogUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 评论回复功能的弹窗
 */
public class CommentBackDialog extends BaseDialog implements IBaseView {

	/**
	 * Activity whose support fragment manager hosts both bottom input dialogs.
	 */
	private final AppCompatActivity mActivity;
	private InputCommentTextViewDetail mInputTextView;
	private Presenter mPresenter;
	private TitleView mTitleView;
	private BaseRecyclerView mBrv;
	private SmartRefreshLayout mRefreshLayout;
	private CommunityCommentAdapter mCommentAdapter;
	/**
	 * Backing list shared with mCommentAdapter; the click listeners read it by the position the
	 * adapter reports.
	 */
	private List<CommunityCommentBean> mCommentData;
	/**
	 * Comment whose replies are shown, set by loadData. Load-more, delete-child and reply sending
	 * read its id, so they assume loadData has already run.
	 */
	private CommunityCommentBean mHostCommentBean;
	private String mCommunityId;
	private BottomCommentMessageDialog mBottomInputDialog;
	/**
	 * When true, the long-press popup is built with isSelf true for every comment, so the
	 * dynamic's owner gets the same options as each comment's author.
	 */
	private boolean mIsDynamicSelf;
	private BottomCommentMessageDialog mReplyCommentDialog;
	private String mLastCommentId;
	private LoadingDialog mLoadingDialog;
	/**
	 * One-shot flag that makes checkIsNeedTop insert the next comment at index 0; it is reset once
	 * used.
	 */
	private boolean mIsCommunityCommentToComment = false;

	/**
	 * head view
	 */
	private View mHeadView;
	private HeaderViewLayout mHeadCivHead;
	private TextView mHeadAtvLike;
	private AppCompatTextView mHeadAtvName;
	private AppCompatTextView mHeadAtvTime;
	private AppCompatImageView mAivPublisher;
	private AppCompatTextView mHeadAtvContent;
	private View mViewDividerHeader;
	private KolTextLayout mHeadKolName;
	private AppCompatImageView mAivCustomEmoji;
	public CommentBackDialog(AppCompatActivity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_comment_back;
	}

	@Override
	protected void initView() {
		mRefreshLayout = mInflateView.findViewById(R.id.refresh_layout);
		mBrv = mInflateView.findViewById(R.id.brv_content);
		mTitleView = mInflateView.findViewById(R.id.title_view);
		mInflateView.findViewById(R.id.include_input_message);
		mInputTextView = findViewById(R.id.itv_comment);
		mBrv.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	@Override
	protected void initData() {
		// Shown while a comment on the host is being sent, and hidden by
		// resultCommunityCommentToComment or onError.
		mLoadingDialog = new LoadingDialog(getContext());
		// The head view is only inflated here; it is attached to the adapter later, in loadData.
		initHeadView();

		mPresenter = new Presenter(this);
		mCommentData = new ArrayList<>();
		mCommentAdapter = new CommunityCommentAdapter(getContext(), mCommentData);
		mCommentAdapter.setCommentBackDialog(true);
		mBrv.setAdapter(mCommentAdapter);
	}

	/**
	 * 初始化 头view
	 */
	private void initHeadView() {
		// Inflated against mBrv for layout params but not attached, because the adapter decides
		// where the header goes.
		mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_comment_back_head_view, mBrv, false);
		mHeadCivHead = mHeadView.findViewById(R.id.civ_head);
		mHeadAtvLike = mHeadView.findViewById(R.id.atv_like);
		mHeadAtvName = mHeadView.findViewById(R.id.atv_name);
		mHeadAtvTime = mHeadView.findViewById(R.id.atv_time);
		mAivPublisher = mHeadView.findViewById(R.id.aiv_publisher);
		mHeadAtvContent = mHeadView.findViewById(R.id.atv_content);
		mHeadKolName = mHeadView.findViewById(R.id.ktl_name);
		mAivCustomEmoji = mHeadView.findViewById(R.id.aiv_custom_emoji);
	}

	@Override
	protected void initEvent() {
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Clears the presenter's refresh flag so the next result is handled as an appended
				// page.
				mPresenter.mIsRefresh = false;
				mPresenter.loadCommunityCommentDataSon(mHostCommentBean.id);
				// The footer is closed right away rather than when the response arrives.
				mRefreshLayout.finishLoadMore();
			}
		});

		mTitleView.mTvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mCommentAdapter.setOnClickCommentListener(new CommunityCommentAdapter.OnClickCommentListener() {
			@Override
			public void onClickLikeView(View view, int position) {
				CommunityCommentBean bean = mCommentData.get(position);
				// Uses the same like type 1 as the header's like button.
				mPresenter.likeCommunityDynamicCommentType(bean, 1);
			}

			@Override
			public void onLongClickTextView(TextView textView, int position) {

				CommunityCommentBean bean = mCommentData.get(position);
				boolean isSelf = bean.self;
				if (mIsDynamicSelf) {
					isSelf = true;
				}
				CopyPopupWindow copyPopupWindow = CopyPopupWindow.create(getContext(), isSelf);
				// Lifts the popup above the pressed text by the text's height plus 40dp, so it
				// covers the line instead of dropping below it.
				copyPopupWindow.showAsDropDown(textView, 0, -(textView.getHeight() + ScreenUtils.dp2px(getContext(), 40)));
				copyPopupWindow.setOnClickCopyPopupListener(new CopyPopupWindow.OnClickCopyPopupListener() {
					@Override
					public void onClickDelete(View view) {
						TitleDialog titleDialog = new TitleDialog(getContext()).setTitle(DataUtils.getResString(R.string.are_you_delete_comment));
						titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
							@Override
							public void onClickSure(View view) {
								// Without a community id, confirming only closes the dialog and
								// nothing is deleted.
								if (mCommunityId != null) {
									// Top-level dynamic comment types use the plain delete; any
									// other type is a child comment, which also sends the host id
									// and the type.
									if (CommunityUtils.isDynamicCommentType(bean.type)) {
										mPresenter.deleteCommunityComment(mCommunityId, bean.id);
									} else {
										mPresenter.deleteCommunityCommentChild(mCommunityId, bean.id, mHostCommentBean.id, bean.type);
									}
								}
								titleDialog.dismiss();
							}
						});
						titleDialog.show();
						copyPopupWindow.dismiss();
					}

					@Override
					public void onClickReport(View view) {
						// Reads the comment again at the position captured when the long press
						// happened.
						CommunityCommentBean bean = mCommentData.get(position);
						LogUtils.d("bean: " + bean.toString());
						mPresenter.reportUserComment(bean);
						copyPopupWindow.dismiss();
					}
				});
			}
		});
		mCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				cn.obrilia.comm.utils.LogUtils.w("setOnItemClickListener--", "我点击了！");
				CommunityCommentBean bean = mCommentData.get(position);
				showReplyCommentDialog(bean);
			}
		});
	}

	/**
	 * @param clickBean 点击到回复的评论
	 */
	public void showReplyCommentDialog(CommunityCommentBean clickBean) {
		//判断是否是自己
		if (DataUtils.getCheckString(clickBean.uid).equals(UserInfoHelp.get().getUserId())) {
			showToast(R.string.me_not_comment_me);
			return;
		}
		// Anonymous comments flagged as self are refused too, not only those whose uid matches the
		// current user.
		if(clickBean.anon && clickBean.self) {
			showToast(R.string.me_not_comment_me);
			return;
		}
		// The reply dialog is created once and reused; the listener below is replaced on every
		// call, so sending always uses the latest clickBean.
		if (mReplyCommentDialog == null) {
			mReplyCommentDialog = new BottomCommentMessageDialog();
		}
		mReplyCommentDialog.setOnCommentClickListener(new BottomCommentMessageDialog.OnCommentClickListener() {
			@Override
			public void onClickSend(View view, String input, String imgUrl) {
				SendCommunityCommentBean bean = new SendCommunityCommentBean();
				bean.id = clickBean.id;
				// id is the comment being replied to, and parentId is the host comment the reply
				// is filed under.
				bean.parentId = mHostCommentBean.id;
				bean.text = input;
				//被回复的评论是匿名的，就不带昵称
				if (clickBean.anon){
					bean.authorNickname = null;
				} else {
					bean.authorNickname = clickBean.nickname;
				}
				if (!TextUtils.isEmpty(imgUrl)) {
					bean.resources = new ArrayList<>();
					bean.resources.add(imgUrl);
					// With an image URL the reply carries it as its only resource with rtype 2;
					// text-only replies use rtype 0, the same as the host input path.
					bean.rtype = 2;
				} else {
					bean.rtype = 0;
				}
				mLastCommentId = bean.id;
				// The created reply arrives later in resultReplyComments.
				mPresenter.replyComments(bean);
				mReplyCommentDialog.dismissAllowingStateLoss();
				LogUtils.i("onClickSend replyComments");
			}

			@Override
			public void onTextChanged(View view, String text) {

			}
		});
		// The isAdded guard stops the same fragment from being added twice; showNow commits
		// synchronously, so the hint below is set after the dialog is added.
		if (!mReplyCommentDialog.isAdded()) {
			mReplyCommentDialog.showNow(mActivity.getSupportFragmentManager(), BottomCommentMessageDialog.TAG);
		}
		// Anonymous targets get the cloaking name in the hint and named targets get their
		// nickname. With neither, the hint left from an earlier use stays.
		if (clickBean.anon){
			mReplyCommentDialog.setInputHint(DataUtils.getResString(R.string.revert_comment_s,DataUtils.getResString(R.string.cloaking_help)));
		} else if (!DataUtils.isEmpty(clickBean.nickname)) {
			mReplyCommentDialog.setInputHint(DataUtils.getResString(R.string.revert_comment_s,clickBean.nickname));
		}
	}

	@Override
	public void resultCommunityDynamicCommentLike(boolean isLike, CommunityCommentBean bean) {
		// Like results that arrive before loadData has set a host comment are ignored.
		if (mHostCommentBean == null) {
			return;
		}
		// A match on the host comment refreshes the header's like view; any other comment is
		// updated in its adapter row.
		if (mHostCommentBean.equals(bean)) {
			setLikeText(mHostCommentBean);
		} else {
			mCommentAdapter.like(isLike, bean);
		}
	}

	@Override
	protected void initWindows() {
		// Without a window there is nothing to size, so the dialog closes itself.
		if (mWindows == null) {
			dismiss();
			return;
		}
		WindowManager.LayoutParams attributes = mWindows.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		mWindows.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full width, with height equal to the screen minus 160dp. For example, a 2400px-tall
		// screen where 160dp is 480px gives a 1920px-tall dialog.
		attributes.height = dm.heightPixels - ScreenUtils.dp2px(getContext(), 160);
		attributes.width = dm.widthPixels;
		attributes.gravity = getGravity();
		mWindows.setAttributes(attributes);
	}

	/**
	 * @param isRefresh      是否是刷新
	 * @param data           请求的接口返回结果
	 * @param hasNoMoreParam 是否可以关闭 下一页
	 * @param <T>            请求类型
	 */
	@Override
	public <T> void finishRefreshLayout(boolean isRefresh, List<T> data, boolean hasNoMoreParam) {
		if (mRefreshLayout == null) {
			return;
		}
		// Closes only the indicator that matches the kind of request that finished.
		if (isRefresh) {
			mRefreshLayout.finishRefresh();
		} else {
			mRefreshLayout.finishLoadMore();
		}

		cn.obrilia.comm.utils.LogUtils.w("finishRefreshLayout--", (DataUtils.getListSize(data) == mPresenter.mPageSize) + "--" + DataUtils.getListSize(data) + "--" + mPresenter.mPageSize);
		// Load-more stays on only when a full page came back. With a page size of 20, a 20-item
		// result keeps it on and a 13-item result turns it off. Null data, or hasNoMoreParam
		// false, leave it unchanged.
		if (data != null && hasNoMoreParam) {
			//设置是否可以 加载下一页
			mRefreshLayout.setEnableLoadMore(DataUtils.getListSize(data) == mPresenter.mPageSize);
		}

	}

	/**
	 * 加载数据
	 *
	 * @param commentBean    评论数据
	 * @param communityId 动态 id
	 * @param isDynamicSelf  是否是动态自己
	 */
	public void loadData(CommunityCommentBean commentBean, String communityId, boolean isDynamicSelf) {
		// A null comment is ignored, and any earlier host, id and header stay as they were.
		if (commentBean == null) {
			return;
		}
		mHostCommentBean = commentBean;
		mIsDynamicSelf = isDynamicSelf;
		mCommunityId = communityId;
		// The isHaveHeadView check keeps repeated loadData calls from adding the header twice.
		if (!mCommentAdapter.isHaveHeadView) {
			mCommentAdapter.addHeadView(mHeadView);
		}
		UIUtils.setText(mTitleView.mTvCenter, R.string.reply_s_count, commentBean.comment);
		CommunityUtils.setCommunityCommentText(mInputTextView.mAtvComment, commentBean);

		mHeadCivHead.setCommentData(commentBean);
		CommunityUtils.setNameText(mHeadAtvName, commentBean.nickname, commentBean.anon);
		UIUtils.setText(mHeadAtvTime, DateUtils.getChatTimeFormat(commentBean.createTime));
		cn.obrilia.comm.utils.LogUtils.w("loadData--", DateUtils.getChatTimeFormat(commentBean.createTime));
		UIUtils.setText(mHeadAtvContent, commentBean.text);
		setLikeText(commentBean);
		// Requests the first page of children for this host id; the rows arrive in
		// resultCommunityCommentData.
		mPresenter.loadCommunityCommentDataSon(mHostCommentBean.id);
		// These listeners capture the commentBean of this call and are replaced on each loadData.
		mHeadCivHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityUtils.clickUserHead(commentBean.uid);
			}
		});
		mHeadAtvLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.likeCommunityDynamicCommentType(commentBean, 1);
			}
		});
		mHeadKolName.setTextAndKolDataAnon(commentBean);

		//设置input 的点击事件
		mInputTextView.setOnClickInputMessageListener(new InputCommentTextViewDetail.OnClickInputMessageListener() {
			@Override
			public void onClickText(View view, String text) {
				// Created once. Its send handler reads the mHostCommentBean field rather than a
				// captured bean, so it follows the latest loadData.
				if (mBottomInputDialog == null) {
					mBottomInputDialog = new BottomCommentMessageDialog();
					mBottomInputDialog.setOnCommentClickListener(new BottomCommentMessageDialog.OnCommentClickListener() {
						@Override
						public void onClickSend(View view, String input, String imgUrl) {
							SendCommunityCommentBean bean = new SendCommunityCommentBean();
							bean.id = mHostCommentBean.id;
							bean.text = DataUtils.getCheckString(input);
							if (!mLoadingDialog.isShowing()) {
								mLoadingDialog.show();
							}
							if (!TextUtils.isEmpty(imgUrl)) {
								bean.resources = new ArrayList<>();
								bean.resources.add(imgUrl);
								bean.rtype = 2;
							} else {
								bean.rtype = 0;
							}
							mPresenter.sendCommunityCommentToComment(bean);
						}

						@Override
						public void onTextChanged(View view, String text) {

						}
					});
				}
				// Tapping the input bar toggles the dialog: it opens if not added and closes if
				// already showing.
				if (!mBottomInputDialog.isAdded()) {
					mBottomInputDialog.showNow(mActivity.getSupportFragmentManager(), BottomCommentMessageDialog.TAG);
				} else {
					mBottomInputDialog.dismissAllowingStateLoss();
				}
			}

			@Override
			public void onClickLikeType(int type) {
				UMengHelp.onEvent("give-the-thumbs-up");
				// The like type chosen from the input bar is passed through, while the header's
				// like button always sends 1.
				mPresenter.likeCommunityDynamicCommentType(commentBean, type);
			}
		});
		//内容作者的标识
		if (commentBean.anon) {
			//匿名
			if (commentBean.contentUid == null) {
				//内容作者
				mAivPublisher.setVisibility(View.VISIBLE);
			} else { //非内容作者
				mAivPublisher.setVisibility(View.GONE);
			}

		} else {
			// Named comments show the publisher mark only when the commenter's uid equals
			// contentUid; the anonymous branch above shows it when contentUid is null instead.
			if (TextUtils.equals(commentBean.contentUid, commentBean.uid)) {
				//内容作者
				mAivPublisher.setVisibility(View.VISIBLE);
			} else {
				//非内容作者
				mAivPublisher.setVisibility(View.GONE);
			}
		}

		// The custom emoji shows only for rtype 2 with at least one resource, loading the first
		// resource's URL.
		if (commentBean.rtype == 2 &&
				!DataUtils.isEmptyList(commentBean.resources)) {
			mAivCustomEmoji.setVisibility(View.VISIBLE);
			GlideManger.get().loadImage(QiuNiuManger.getUrlPath(commentBean.resources.get(0)), mAivCustomEmoji);
		} else {
			mAivCustomEmoji.setVisibility(View.GONE);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Every close path, including the title button, goes through here and detaches the
		// presenter.
		mPresenter.detachActivity();
	}

	/**
	 * 获取内评
	 *
	 * @param beans     数据
	 * @param nextPage  下一页
	 */
	@Override
	public void resultCommunityCommentData(List<CommunityCommentBean> beans, int nextPage) {
		cn.obrilia.comm.utils.LogUtils.d("wxx", "resultCommunityCommentData: data size:" + beans.size());
		// Hands the page to the presenter's helper, which updates mBrv and mCommentAdapter.
		mPresenter.notifyAllDataChanged(mBrv, mCommentAdapter, beans);
	}

	/**
	 * 评论话题下的评论
	 */
	@Override
	public void resultCommunityCommentToComment(CommunityCommentBean bean) {
		// A new comment on the host is inserted through the adapter, then the input is cleared and
		// closed and the loading dialog hidden.
		mCommentAdapter.notifyBaseItemInserted(bean);
		mBottomInputDialog.clearText();
		mBottomInputDialog.dismissAllowingStateLoss();
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}


	/**
	 * 回复评论话题下的评论
	 */
	@Override
	public void resultReplyComments(CommunityCommentBean bean) {
		// Sets the flag so that checkIsNeedTop places the new reply at index 0 of the list.
		mIsCommunityCommentToComment = true;
		checkIsNeedTop(bean);
		if (mReplyCommentDialog != null) {
			mReplyCommentDialog.clearText();
			mReplyCommentDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * 是否需要从头部位置添加数据
	 */
	private void checkIsNeedTop(CommunityCommentBean bean) {
		if (mIsCommunityCommentToComment) {
			mCommentData.add(0, bean);
			mIsCommunityCommentToComment = false;
		} else {
			mCommentData.add(bean);
		}
		// The whole list is redrawn after the insert, whichever end the comment went to.
		mCommentAdapter.notifyDataSetChanged();

	}

	@Override
	public void onError(Throwable throwable) {
		// On error only the loading dialog closes, so any open input dialog keeps the typed text.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void resultDeleteCommunityCommentSucceed(String commentId) {
		// The adapter removes the row by id, for both top-level and child deletions.
		mCommentAdapter.deleteComment(commentId);
	}

	private void setLikeText(CommunityCommentBean bean) {
		// Looks up the stored like state under kind 1 and this comment's id, then renders it
		// together with bean.like.
		int likeType = LikeManager.getInstance().getLikeState(1, bean.id);
		CommunityUtils.setCommunityLikeTextTypeSingle(mHeadAtvLike, bean.like, likeType);
	}

	@Override
	public void resultReportSucceed(String data) {
		showToast(R.string.report_succeed);
	}


	/**
	 * Adds only the model factory; every request method called on mPresenter comes from
	 * BasePresenter.
	 */
	static class Presenter extends BasePresenter<IBaseView, BaseModel> implements IBasePresenter {
		public Presenter(IBaseView iBaseView) {

			super(iBaseView);
		}

		@Override
		public BaseModel createModel() {
			return new BaseModel();
		}
	}
}
