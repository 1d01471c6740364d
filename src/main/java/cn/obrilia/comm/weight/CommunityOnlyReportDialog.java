/*
 * Shows a dialog from dialog_comunity_only_report with just a report action and a cancel action.
 * initView binds the two text views from the inflated layout, and initEvent then wires them, so it
 * depends on initView having run first. Cancel dismisses the dialog; report passes the tapped view
 * to the registered listener.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;

public class CommunityOnlyReportDialog extends BaseDialog {

    private OnDialogItemClickListener onDialogItemClickListener;

    /**
     * The listener is read at click time, so it may be set before or after the dialog appears; if
     * none is set, tapping report does nothing.
     */
    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public CommunityOnlyReportDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comunity_only_report;
    }

    private AppCompatTextView mAtvReport;
    private AppCompatTextView mAtvCancel;

    @Override
    protected void initView() {
        mAtvReport = mInflateView.findViewById(R.id.atv_report);
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        mAtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog closes here; the listener is not told about a cancel.
                dismiss();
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
    }

    @Override
    protected void initData() {

    }

    public interface OnDialogItemClickListener {

        /**
         * 举报
         */
        void onClickReport(View view);

    }
}
