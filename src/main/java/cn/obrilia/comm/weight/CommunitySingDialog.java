/*
 * Shows a two-button dialog from dialog_comunity_sing whose action text is bound to the atv_delete
 * view and can be relabelled through setSingText. initView must bind the views before initEvent
 * attaches listeners. Cancel dismisses the dialog, while the action button forwards the tapped
 * view to onClickDelete.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;

public class CommunitySingDialog extends BaseDialog {

    private AppCompatTextView mAtvSing;
    private AppCompatTextView mAtvCancel;

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public CommunitySingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comunity_sing;
    }

    @Override
    protected void initView() {
        mAtvSing = mInflateView.findViewById(R.id.atv_delete);
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * mAtvSing is assigned only in initView, so call this after the views are bound; it returns
     * this dialog so further calls can be chained.
     */
    public CommunitySingDialog setSingText(CharSequence string) {
        mAtvSing.setText(string);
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

        mAtvSing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, a tap on the action is ignored and the dialog stays
                // open.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickDelete(v);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    public interface OnDialogItemClickListener {

        void onClickDelete(View view);

    }
}
