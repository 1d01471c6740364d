/*
 * Shows a bottom action sheet for a community dynamic with follow or unfollow, report, private
 * chat, block, forward and cancel items. Cancel dismisses the sheet. Each other item passes the
 * tapped view to the listener if one is set and leaves closing the sheet to it. The follow label
 * is chosen once in onCreate from the flag given to the constructor.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.UIUtils;

/**
 * 描述: 社区动态的底部操作弹窗
 */
public class CommunityBottomDialog extends BaseDialog {

	private AppCompatTextView mAtvPrivateChat;
	private AppCompatTextView mAtvFocus;
	private AppCompatTextView mAtvReport;
	private AppCompatTextView mAtvBlock;
	private AppCompatTextView mAtvCancel;
	private AppCompatTextView mAtvTranspond;
	/**
	 * Stays false with the one-argument constructor, so the item then reads follow.
	 */
	private boolean mIsFollow;

	public CommunityBottomDialog(Context context) {
		super(context);
	}

	public CommunityBottomDialog(Context context, boolean isFollow) {
		super(context);
		mIsFollow = isFollow;
	}

	public interface OnDialogItemClickListener {

		void onClickFocus(View view);

		void onClickReport(View view);

		void onClickChat(View view);

		void onClickBlock(View view);

		void onClickTranspond(View view);
	}

	/**
	 * May stay null, in which case taps on every item except cancel do nothing and the sheet stays
	 * open.
	 */
	private OnDialogItemClickListener onDialogItemClickListener;

	public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
		this.onDialogItemClickListener = onDialogItemClickListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_comunity_bottom_view;
	}

	@Override
	protected void initView() {
		mAtvPrivateChat = mInflateView.findViewById(R.id.atv_private_chat);
		mAtvFocus = mInflateView.findViewById(R.id.atv_focus);
		mAtvReport = mInflateView.findViewById(R.id.atv_report);
		mAtvBlock = mInflateView.findViewById(R.id.atv_block);
		mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
		mAtvTranspond = mInflateView.findViewById(R.id.atv_transpond);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The label is set once; with no setter for mIsFollow, showing a changed follow state
		// needs a new dialog.
		if (mIsFollow) {
			UIUtils.setText(mAtvFocus, R.string.cancel_follow);
		} else {
			UIUtils.setText(mAtvFocus, R.string.follow);
		}
	}

	/**
	 * 是否显示关注
	 *
	 * @param isShow true 显示
	 */
	public CommunityBottomDialog setShowFollowView(boolean isShow) {
		// Needs mAtvFocus to be bound by initView first, and returns this so calls can be chained.
		mAtvFocus.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	protected void initEvent() {
		mAtvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// None of the item handlers dismiss the sheet; the listener must close it if needed.
		mAtvFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogItemClickListener != null) {
					onDialogItemClickListener.onClickFocus(v);
				}
			}
		});
		mAtvReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (onDialogItemClickListener != null) {
					onDialogItemClickListener.onClickReport(v);
				}
			}
		});
		mAtvPrivateChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogItemClickListener != null) {
					onDialogItemClickListener.onClickChat(v);
				}
			}
		});
		mAtvBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogItemClickListener != null) {
					onDialogItemClickListener.onClickBlock(v);
				}
			}
		});
		mAtvTranspond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogItemClickListener != null) {
					onDialogItemClickListener.onClickTranspond(v);
				}
			}
		});
	}

	@Override
	protected void initData() {

	}
}
