/*
 * Menu of actions on an item: sticky or unsticky, delete, share, report and permission entries,
 * plus a cancel button. Callers choose what shows through setTop, setSelf and setAnon. All three
 * touch views assigned in initView and so must run after it. Each entry forwards to the optional
 * listener. Top and delete then close the dialog, cancel only closes it, and share, report and
 * permission leave it open.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;

public class MinesSettingDialog extends BaseDialog {
    /**
     * Optional; every handler checks it for null before calling it.
     */
    private OnClickDialogItemListener onClickDialogItemListener;

    public void setOnClickDialogItemListener(OnClickDialogItemListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

    public MinesSettingDialog(Context context) {
        super(context);
    }

    public MinesSettingDialog(Context context, int style) {
        super(context, style);
    }

    private AppCompatTextView mBtvTop;
    private AppCompatTextView mBtvDelete;
    private AppCompatTextView mBtvCancel;
    private AppCompatTextView mAtvTranspond;
    private AppCompatTextView mAtvReport;
    private AppCompatTextView mAtvPermission;

    /**
     * Switches label and icon together: true shows the cancel_sticky text and cancel-top icon,
     * false the sticky ones. The icon goes in the top drawable slot (second argument), and 0
     * clears the other three sides.
     */
    public void setTop(boolean isTop) {
        UIUtils.setText(mBtvTop, isTop ? R.string.cancel_sticky : R.string.sticky);
        mBtvTop.setCompoundDrawablesWithIntrinsicBounds(0, isTop ? R.mipmap.icon_my_dynamic_cancel_top : R.mipmap.icon_my_dynamic_top, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mines_setting;
    }

    @Override
    protected void initView() {
        mBtvTop = mInflateView.findViewById(R.id.btv_top);
        mBtvDelete = mInflateView.findViewById(R.id.btv_delete);
        mBtvCancel = mInflateView.findViewById(R.id.btv_cancel);
        mAtvTranspond = mInflateView.findViewById(R.id.atv_transpond);
        mAtvReport = mInflateView.findViewById(R.id.atv_report);
        mAtvPermission = mInflateView.findViewById(R.id.atv_permission);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        //置顶
        mBtvTop.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing; delete follows the same order.
                if (onClickDialogItemListener != null) onClickDialogItemListener.onClickTop(v);
                dismiss();
            }
        });
        //删除
        mBtvDelete.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onClickDialogItemListener != null) onClickDialogItemListener.onClickDelete(v);
                dismiss();
            }
        });
        //取消
        mBtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //转发
        mAtvTranspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so the menu stays after share, and likewise after report and
                // permission.
                if (onClickDialogItemListener != null) onClickDialogItemListener.onClickShare(v);
            }
        });
        //举报
        mAtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogItemListener != null) onClickDialogItemListener.onClickReport(v);
            }
        });
        //权限设置
        mAtvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogItemListener != null)
                    onClickDialogItemListener.onClickPermission(v);
            }
        });
    }

    /**
     * 是自己发布的
     */
    public void setSelf(boolean isSelf) {
        // Only hides views: true hides report, while false hides top and delete. Nothing here sets
        // them back to VISIBLE, so the result reflects every earlier call, not just the last.
        if (isSelf) {
            mAtvReport.setVisibility(View.GONE);
        } else {
            mBtvTop.setVisibility(View.GONE);
            mBtvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 是否匿名设置
     */
    public void setAnon(boolean isAnon) {
        // Unlike setSelf, both branches set visibility, so repeated calls can switch the
        // permission entry either way.
        if (isAnon) {
            mAtvPermission.setVisibility(View.GONE);
        } else {
            mAtvPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every method has an empty default, so a listener overrides only the actions it handles.
     */
    public interface OnClickDialogItemListener {
        default void onClickTop(View view) {

        }

        default void onClickShare(View view) {

        }

        default void onClickReport(View view) {

        }

        default void onClickDelete(View view) {

        }

        default void onClickPermission(View view) {

        }

    }
}
