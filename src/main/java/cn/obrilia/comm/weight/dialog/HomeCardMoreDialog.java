/*
 * A bottom-sheet style menu whose top corners are rounded. It has three actions: follow, report
 * and cancel. Each tap goes to OnClickDialogInfoListener. Only cancel dismisses the dialog. After
 * follow or report, the caller decides whether to close it. setFocusClickable switches the follow
 * row between an active "follow" state and a disabled "followed" state.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

public class HomeCardMoreDialog extends BaseDialog {

    public interface OnClickDialogInfoListener {

        void onClickFollowView(View view);

        void onClickReport(View view);

        /**
         * This has an empty default body, so listeners only need to implement it when they want to
         * react to cancel.
         */
        default void onClickCancel(View view){}
    }

    private OnClickDialogInfoListener onClickDialogInfoListener;

    public void setOnClickDialogInfoListener(OnClickDialogInfoListener onClickDialogInfoListener) {
        this.onClickDialogInfoListener = onClickDialogInfoListener;
    }

    private AppCompatTextView mAtvFocus;
    private AppCompatTextView mAtvReport;
    private AppCompatTextView mAtvCancel;

    public HomeCardMoreDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_card_more_view;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout rrlParent = mInflateView.findViewById(R.id.rrl_parent);
        // MODE_TOP limits the 18 dp rounding to the top corners, so the bottom edge stays square.
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        rrlParent.setCornerRadius(ScreenUtils.dp2px(mContext,18F));
        mAtvFocus = mInflateView.findViewById(R.id.atv_focus);
        mAtvReport = mInflateView.findViewById(R.id.atv_report);
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
    }

    /**
     * This needs initView to have run. With true, the row is enabled, shows follow, and uses the
     * dark color. With false, it is disabled, shows toast_followed, and turns grey, so follow
     * clicks are blocked once the user already follows. The method returns this for chaining.
     */
    public HomeCardMoreDialog setFocusClickable(boolean clickable) {
        mAtvFocus.setEnabled(clickable);
        setFollowText(clickable);
        return this;
    }

    private void setFollowText(boolean clickable) {
        UIUtils.setTextColor(mAtvFocus, clickable ?
                R.color.colorFF1B1F38 : R.color.colorFFB1B2C0);
        UIUtils.setText(mAtvFocus, clickable ?
                R.string.follow : R.string.toast_followed);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // This tap does not dismiss the dialog. The listener can refresh the row through
        // setFocusClickable while the dialog is still open.
        mAtvFocus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onClickDialogInfoListener != null)
                    onClickDialogInfoListener.onClickFollowView(v);
            }
        });
        mAtvCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The cancel callback runs first and dismiss comes after it. Cancel is the only
                // one of the three actions that closes the dialog.
                if (onClickDialogInfoListener != null)
                    onClickDialogInfoListener.onClickCancel(v);
                dismiss();
            }
        });
        mAtvReport.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onClickDialogInfoListener != null)
                    onClickDialogInfoListener.onClickReport(v);
            }
        });
    }
}
