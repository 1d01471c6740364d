/*
 * Confirmation dialog with a down-wheat button and a cancel button; the host learns of the confirm
 * tap through OnClickDownWheatListener. Both buttons are looked up in mInflateView, the layout
 * inflated from getLayoutId, and get their handlers in initEvent.
 */
package cn.obrilia.matching.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.matching.R;

public class DownWheatDialog extends BaseDialog {

    private AppCompatTextView mAtvDownWheat;
    private AppCompatTextView mAtvCancel;
    private OnClickDownWheatListener onClickDownWheatListener;

    public interface OnClickDownWheatListener {
        void onClickDownWheat(View view);
    }

    public void setOnClickDownWheatListener(OnClickDownWheatListener onClickDownWheatListener) {
        this.onClickDownWheatListener = onClickDownWheatListener;
    }

    public DownWheatDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_down_wheat;
    }

    @Override
    protected void initView() {
        mAtvDownWheat = mInflateView.findViewById(R.id.atv_down_wheat);
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mAtvDownWheat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the down-wheat tap does nothing and the dialog stays open.
                // With a listener, the listener runs first and the dialog is dismissed afterwards.
                if (onClickDownWheatListener != null) {
                    onClickDownWheatListener.onClickDownWheat(view);
                    dismiss();
                }
            }
        });
        mAtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel always dismisses, without notifying any listener.
                dismiss();
            }
        });
    }
}
