/*
 * Centered confirmation dialog for closing a wish, with a "don't remind" checkbox. Cancel
 * dismisses the dialog. Confirm saves the checkbox state as a boolean in shared preferences,
 * notifies the listener, then dismisses. All of this happens only when a listener is set.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 类介绍:关闭愿望的确认弹窗
 */

public class CloseWishDialog extends BaseDialog {
    /**
     * 暂不取消
     */
    private AppCompatTextView mAtvCancel;
    /**
     * 不在提醒
     */
    private AppCompatCheckBox mAcbNotRemind;
    /**
     * 取消以后愿望
     */
    private AppCompatTextView mAtvSure;

    /**
     * The listener interface comes from the imp package and is called through onClickSureView.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }


    public CloseWishDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_close_wish;
    }

    @Override
    protected void initView() {
        // Views are looked up on mInflateView rather than through the dialog's own findViewById.
        RoundRadiusLayout mRrlParent = mInflateView.findViewById(R.id.rrl_parent);
        //四周圆角
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 14));
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
        mAtvSure = mInflateView.findViewById(R.id.atv_sure);
        mAcbNotRemind = mInflateView.findViewById(R.id.acb_not_remind);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mAtvCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });
        // Without a listener, a confirm tap does nothing at all: no preference is written and the
        // dialog stays open.
        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) {
                    boolean checked = mAcbNotRemind.isChecked();
                    // The boolean is stored under this literal key, so any code reading the
                    // setting must use the same string.
                    SharedPreferencesHelp.create().putObject("key_close_wish_not_remind", checked);
                    onDialogItemClickListener.onClickSureView(v);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getGravity() {
        // Overrides BaseDialog so this dialog is centered.
        return Gravity.CENTER;
    }


}
