/*
 * Bottom sheet with a close icon, an image, a message and one of two button rows, configured by
 * setOrderStatus. STATUS_COMPLETE shows the single-button row, while STATUS_REFUND and
 * STATUS_CANCEL show the two-button row with their own labels. Both confirm buttons report
 * onClickSureView to the optional listener without closing the dialog. The two-button cancel
 * reports onClickCancelView and then closes, and the close icon only closes. setOrderStatus writes
 * views assigned in initView, so it must be called after that step.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderStatusDialog extends BaseDialog {
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    private BaseImageView mBivClose;
    private AppCompatImageView mAivContent;
    private AppCompatTextView mAtvContent;
    private ConstraintLayout mClSingParent;
    private AppCompatTextView mAtvSingSure;
    private ConstraintLayout mClMultiParent;
    private AppCompatTextView mAtvMultiCancel;
    private AppCompatTextView mAtvMultiSure;

    public OrderStatusDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_status;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout mRrlParent = mInflateView.findViewById(R.id.rrl_parent);
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        // Only the top corners are rounded, by 14 dp, which suits the bottom gravity set in
        // getGravity.
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 14));
        mBivClose = mInflateView.findViewById(R.id.biv_close);
        mAivContent = mInflateView.findViewById(R.id.aiv_content);
        mAtvContent = mInflateView.findViewById(R.id.atv_content);

        mClSingParent = mInflateView.findViewById(R.id.cl_sing_parent);
        mAtvSingSure = mInflateView.findViewById(R.id.atv_sing_sure);

        mClMultiParent = mInflateView.findViewById(R.id.cl_multi_parent);
        mAtvMultiCancel = mInflateView.findViewById(R.id.atv_multi_cancel);
        mAtvMultiSure = mInflateView.findViewById(R.id.atv_multi_sure);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Dismisses without telling the listener, so closing this way produces no cancel callback.
        mBivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });


        // The single and multi confirm buttons both call onClickSureView; the listener can tell
        // them apart only through the view it is passed.
        mAtvSingSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) onDialogItemClickListener.onClickSureView(v);
            }
        });

        mAtvMultiSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) onDialogItemClickListener.onClickSureView(v);
            }
        });

        mAtvMultiCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.onClickCancelView(v);

                // Runs after the listener call, so the listener still sees the dialog open.
                dismiss();
            }
        });
    }

    /**
     * Builds a new pill drawable in the confirm color on each call, so the buttons never share one
     * drawable object. cancelDrawable does the same with the cancel color.
     */
    private GradientDrawable sureDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF9E900));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        return drawable;
    }

    private GradientDrawable cancelDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF3F4F8));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        return drawable;
    }

    /**
     * Source retention means the annotation serves only lint checks on callers; at run time any
     * int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_COMPLETE, STATUS_REFUND, STATUS_CANCEL})
    public @interface OrderStatus {
    }

    public static final int STATUS_COMPLETE = 1;
    public static final int STATUS_REFUND = 2;
    public static final int STATUS_CANCEL = 3;

    /**
     * An int outside the three constants matches no case, so the views keep their previous state
     * and the dialog is still returned. For example, STATUS_REFUND (2) hides the single row, shows
     * the two-button row and labels its buttons cancel and yes_is. STATUS_CANCEL (3) uses the same
     * row but labels the left button consider_the.
     */
    public OrderStatusDialog setOrderStatus(@OrderStatus int orderStatus) {
        switch (orderStatus) {
            case STATUS_COMPLETE:
                UIUtils.setImageRes(mAivContent, R.mipmap.icon_order_status_complete);
                UIUtils.setText(mAtvContent, R.string.order_succeed);
                // Each branch sets the visibility of both rows, so changing the status on a dialog
                // already built still leaves exactly one row shown.
                mClSingParent.setVisibility(View.VISIBLE);
                mClMultiParent.setVisibility(View.GONE);
                ViewCompat.setBackground(mAtvSingSure, sureDrawable());
                UIUtils.setText(mAtvSingSure, DataUtils.getResString(R.string.yes));
                break;
            case STATUS_REFUND:
                UIUtils.setImageRes(mAivContent, R.mipmap.icon_order_status_refund);
                UIUtils.setText(mAtvContent, R.string.are_you_sure_refund);
                mClSingParent.setVisibility(View.GONE);
                mClMultiParent.setVisibility(View.VISIBLE);
                // Backgrounds are reassigned each time the status is set, using fresh drawables
                // from the helpers.
                ViewCompat.setBackground(mAtvMultiSure, sureDrawable());
                ViewCompat.setBackground(mAtvMultiCancel, cancelDrawable());
                //取消
                UIUtils.setText(mAtvMultiCancel, R.string.cancel);
                //确定
                UIUtils.setText(mAtvMultiSure, R.string.yes_is);
                break;
            case STATUS_CANCEL:
                UIUtils.setImageRes(mAivContent, R.mipmap.icon_order_status_cancel);
                UIUtils.setText(mAtvContent, R.string.txt_cancel_really);
                mClSingParent.setVisibility(View.GONE);
                mClMultiParent.setVisibility(View.VISIBLE);
                ViewCompat.setBackground(mAtvMultiSure, sureDrawable());
                ViewCompat.setBackground(mAtvMultiCancel, cancelDrawable());
                UIUtils.setText(mAtvMultiCancel, R.string.consider_the);
                UIUtils.setText(mAtvMultiSure, R.string.yes_is);
                break;
        }
        return this;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
