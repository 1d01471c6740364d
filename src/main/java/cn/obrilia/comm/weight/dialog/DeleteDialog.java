/*
 * Delete confirmation dialog with rounded top corners. Confirming forwards the tap to an optional
 * listener from the imp package, and cancelling dismisses the dialog.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 类介绍:删除提示弹窗
 */

public class DeleteDialog extends BaseDialog {
    //取消
    private AppCompatTextView mAtvCancel;
    //删除按钮
    private AppCompatTextView mAtvDelete;

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public DeleteDialog(Context context) {
        super(context);
    }

    /**
     * Passes a theme resource through to BaseDialog.
     */
    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_view;
    }

    @Override
    protected void initView() {
        mAtvDelete = mInflateView.findViewById(R.id.atv_delete);
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
        RoundRadiusLayout rrl_parent = mInflateView.findViewById(R.id.rrl_parent);
        // 18dp in pixels, applied only to the top corners by the following mode.
        rrl_parent.setCornerRadius(ScreenUtils.dp2px(mContext, 18));
        //顶部圆角
        rrl_parent.setRoundMode(RoundRadiusLayout.MODE_TOP);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The delete tap does not dismiss the dialog; the listener decides whether to close it.
        // With no listener, the tap does nothing.
        mAtvDelete.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickSureView(v);
                }
            }
        });

        mAtvCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });
    }
}
