/*
 * Builds a small popup with copy, delete and report actions for a piece of text and shows it below
 * that text. Construction inflates popup_copy_view and decides which actions are visible from
 * isSelf and forceShowReport. Delete and report taps go to a listener that is looked up at click
 * time, so it can be registered after creation. The copy action is wired only in showAsDropDown,
 * because it needs the anchor TextView whose text it copies.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;

public class CopyPopupWindow {

    private PopupWindow mPopupWindow;
    private AppCompatTextView mAtvCopy;

    private OnClickCopyPopupListener onClickCopyPopupListener;

    public void setOnClickCopyPopupListener(OnClickCopyPopupListener onClickCopyPopupListener) {
        this.onClickCopyPopupListener = onClickCopyPopupListener;
    }

    /**
     * 创建弹窗
     * @param context
     * @param isSelf  是自己还是别人
     * @return
     */
    public static CopyPopupWindow create(Context context, boolean isSelf) {
        return new CopyPopupWindow(context, isSelf);
    }

    /**
     * 创建弹窗
     * @param context
     * @param isSelf  是自己还是别人
     * @param forceShowReport  是否强制显示举报功能
     * @return
     */
    public static CopyPopupWindow create(Context context, boolean isSelf, boolean forceShowReport) {
        return new CopyPopupWindow(context, isSelf, forceShowReport);
    }

    /**
     * @param context 上下文
     * @param isSelf  是自己还是别人
     */
    public CopyPopupWindow(Context context, boolean isSelf) {
        // Equivalent to passing forceShowReport as false, so exactly one of delete or report is
        // offered.
        createPopupWindow(context, isSelf, false);
    }

    /**
     * @param context 上下文
     * @param isSelf  是自己还是别人
     * @param forceShowReport  是否强制显示举报功能
     */
    public CopyPopupWindow(Context context, boolean isSelf, boolean forceShowReport) {
        createPopupWindow(context, isSelf, forceShowReport);
    }

    /**
     * 创建弹窗
     * @param context
     * @param isSelf  是自己还是别人
     * @param forceShowReport  是否强制显示举报功能
     */
    private void createPopupWindow(Context context, boolean isSelf, boolean forceShowReport) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.popup_copy_view,null);
        mAtvCopy = rootView.findViewById(R.id.atv_copy);

        AppCompatTextView atvDelete = rootView.findViewById(R.id.atv_delete);
        // isSelf true shows delete and hides report, and isSelf false does the reverse.
        // forceShowReport then turns report and the right divider on regardless. So isSelf true
        // with forceShowReport true shows delete, divider and report together.
        atvDelete.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        atvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCopyPopupListener != null) {
                    onClickCopyPopupListener.onClickDelete(v);
                }
            }
        });

        View lineRight = rootView.findViewById(R.id.line_right);
        // The divider starts hidden and is turned on only in the forced case below, the only case
        // where delete and report can both be visible.
        lineRight.setVisibility(View.GONE);

        AppCompatTextView atvReport = rootView.findViewById(R.id.atv_report);
        atvReport.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        if (forceShowReport) {
            atvReport.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.VISIBLE);
        }

        atvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCopyPopupListener != null) {
                    onClickCopyPopupListener.onClickReport(v);
                }
            }
        });

        mPopupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set, a tap outside the popup or the back key closes
        // it without extra handling.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void  showAsDropDown(final TextView anchor, int xoff, int yoff){
        // The copy listener is replaced on every call, so it always copies the anchor passed most
        // recently. The popup closes before the copy, and a toast confirms it.
        mAtvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                PhoneUtils.copyText(DataUtils.getEditText(anchor));
                Toasts.createToast().show(R.string.copy_succeed);
            }
        });

        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        // Dismisses only when the popup exists and is showing; otherwise the call does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnClickCopyPopupListener {

        /**
         * 删除
         */
        void onClickDelete(View view);

        /**
         * 举报
         */
        void onClickReport(View view);

    }

}
