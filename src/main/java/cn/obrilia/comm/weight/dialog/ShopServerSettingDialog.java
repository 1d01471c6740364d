/*
 * Offers a menu of actions on an item: pin or unpin, delete, edit, start or stop taking orders,
 * and cancel. Every entry dismisses the dialog. All entries except cancel first call the optional
 * listener. setData switches the pin and order entries' label and top icon between two states and
 * writes to views filled by initView, so it needs that hook to have run. Callers can use the
 * default theme or pass one through the second constructor.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;

public class ShopServerSettingDialog extends BaseDialog {

    private AppCompatTextView mBtvTop, mBtvDelete, mBtvCancel, mAtvEdit, mAtvOptOrder;
    private OnClickDialogItemListener onClickDialogItemListener;

    public void setOnClickDialogItemListener(OnClickDialogItemListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

    /**
     * Every method defaults to a no-op, so a caller overrides only the actions it handles.
     */
    public interface OnClickDialogItemListener {
        default void onClickTop(View v) {
        }

        default void onClickDelete(View v) {
        }

        default void onClickEdit(View v) {
        }

        default void onClickOptOrder(View v) {
        }
    }

    public ShopServerSettingDialog(@NonNull Context context) {
        super(context);
    }

    public ShopServerSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the value 1 counts as "on", and every other value is treated as off. For example,
     * setData(1, 0) shows the unpin label and icon, plus the start-order label and icon.
     */
    public void setData(int topState, int orderState) {
        UIUtils.setText(mBtvTop, topState == 1 ? R.string.cancel_sticky : R.string.sticky);
        // Passing the icon only in the top slot, with 0 for the others, puts the icon above the
        // text at its intrinsic size.
        mBtvTop.setCompoundDrawablesWithIntrinsicBounds(0, topState == 1 ? R.mipmap.icon_my_dynamic_cancel_top : R.mipmap.icon_my_dynamic_top, 0, 0);

        UIUtils.setText(mAtvOptOrder, orderState == 1 ? R.string.txt_stop_order : R.string.txt_start_order);
        mAtvOptOrder.setCompoundDrawablesWithIntrinsicBounds(0, orderState == 1 ? R.mipmap.icon_shop_stop : R.mipmap.icon_shop_start, 0, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shop_server_setting;
    }

    @Override
    protected void initView() {
        mBtvTop = mInflateView.findViewById(R.id.btv_top);
        mBtvDelete = mInflateView.findViewById(R.id.btv_delete);
        mBtvCancel = mInflateView.findViewById(R.id.btv_cancel);
        mAtvEdit = mInflateView.findViewById(R.id.atv_edit);
        mAtvOptOrder = mInflateView.findViewById(R.id.atv_opt_order);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

        mBtvTop.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickTop(view);
                }
                dismiss();
            }
        });

        mBtvDelete.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickDelete(view);
                }
                dismiss();
            }
        });

        // Cancel only closes the dialog and reaches no listener method.
        mBtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Edit uses a plain View.OnClickListener, unlike the DelayClickView used by pin, delete
        // and order. It follows the same order: listener first, then dismiss.
        mAtvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickEdit(view);
                }
                dismiss();
            }
        });

        mAtvOptOrder.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onClickDialogItemListener != null) {
                    onClickDialogItemListener.onClickOptOrder(view);
                }
                dismiss();
            }
        });
    }


}
