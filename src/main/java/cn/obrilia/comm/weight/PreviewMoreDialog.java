/*
 * Dialog of preview actions with download, report and cancel items, built on BaseDialog's layout
 * and init hooks. initView finds the three text views and initEvent wires their clicks, so it
 * depends on initView having run first. Download and report clicks go to an optional listener and
 * leave the dialog open. Only cancel dismisses it.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;

/**
 * @describe 预览更多
 */
public class PreviewMoreDialog extends BaseDialog {

    /**
     * Each callback gets the clicked text view; dismissing the dialog after an action is left to
     * the listener.
     */
    public interface OnPreviewMoreDialogListener {
        void onClickDownload(View view);

        void onClickReport(View view);
    }

    private AppCompatTextView mAtvDownload;

    private AppCompatTextView mAtvReport;

    private AppCompatTextView mAtvCancel;

    /**
     * May stay null, in which case download and report clicks do nothing.
     */
    private OnPreviewMoreDialogListener onPreviewMoreDialogListener;

    public void setOnPreviewMoreDialogListener(OnPreviewMoreDialogListener onPreviewMoreDialogListener) {
        this.onPreviewMoreDialogListener = onPreviewMoreDialogListener;
    }

    public PreviewMoreDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_preview_more;
    }

    @Override
    protected void initView() {
        mAtvDownload = (AppCompatTextView) findViewById(R.id.atv_download);
        mAtvReport = (AppCompatTextView) findViewById(R.id.atv_report);
        mAtvCancel = (AppCompatTextView) findViewById(R.id.atv_cancel);
    }

    @Override
    protected void initEvent() {
        // The dialog stays open after a download click.
        mAtvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPreviewMoreDialogListener != null) {
                    onPreviewMoreDialogListener.onClickDownload(v);
                }
            }
        });
        mAtvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPreviewMoreDialogListener != null) {
                    onPreviewMoreDialogListener.onClickReport(v);
                }
            }
        });
        // Cancel is handled here and never reaches the listener.
        mAtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
