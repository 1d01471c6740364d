/*
 * A bottom dialog offering remark, block, report, follow and cancel options for a user. It builds
 * on BaseDialog, finding its views in initView and wiring them in initEvent. Four options are
 * forwarded to one OnClickDialogListener and do not close the dialog by themselves; cancel only
 * dismisses it. The setters for the follow option change visibility and text, and return the
 * dialog so calls can be chained.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

public class UserDetailsBottomDialog extends BaseDialog {
    private AppCompatTextView mAtvRemark;
    private AppCompatTextView mAtvBlock;
    private AppCompatTextView mAtvReport;
    private AppCompatTextView mAtvCancel;
    /**
     * May stay null; each click handler checks it, and a click with no listener set does nothing.
     */
    private OnClickDialogListener onClickDialogListener;
    private AppCompatTextView mAtvFocus;

    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    public UserDetailsBottomDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_details_bottom_view;
    }

    @Override
    protected void initView() {
        // These use the dialog's own findViewById, so they only work once the content view has
        // been set.
        mAtvRemark = findViewById(R.id.atv_remark);
        mAtvBlock = findViewById(R.id.atv_block);
        mAtvReport = findViewById(R.id.atv_report);
        mAtvFocus = findViewById(R.id.atv_focus);
        mAtvCancel = findViewById(R.id.atv_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mAtvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the click; closing the dialog is left to the listener.
                if (null != onClickDialogListener) {
                    onClickDialogListener.clickRemark(v);
                }
            }
        });
        mAtvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickDialogListener) {
                    onClickDialogListener.clickBlock(v);
                }
            }
        });
        mAtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickDialogListener) {
                    onClickDialogListener.clickReport(v);
                }
            }
        });
        mAtvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickDialogListener) {
                    onClickDialogListener.clickFocus(v);
                }
            }
        });
        // Cancel is the only option that dismisses here, and it is never reported to the listener.
        mAtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Needs initView to have run, because mAtvFocus is dereferenced directly; GONE also removes
     * the row's space.
     */
    public UserDetailsBottomDialog setShowFollowView(boolean isFollow) {
        mAtvFocus.setVisibility(isFollow ? View.VISIBLE : View.GONE);
        return this;
    }

    //关注状态
    public UserDetailsBottomDialog setFollowStatus(boolean isFocus) {
        // For example, true (already following) shows the cancel_follow string, and false shows
        // follow.
        UIUtils.setText(mAtvFocus, DataUtils.getResString(isFocus ? R.string.cancel_follow : R.string.follow));
        return this;
    }

    /**
     * Has no cancel callback; cancel is handled inside the dialog.
     */
    public interface OnClickDialogListener {
        void clickRemark(View view);

        void clickBlock(View view);

        void clickReport(View view);

        void clickFocus(View view);
    }
}
