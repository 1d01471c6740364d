/*
 * Asks the user to confirm leaving the wish-publishing flow in a bottom-anchored dialog with a
 * rounded container. initData records an analytics event through UMengHelp. The cancel and confirm
 * buttons each record their own event, while the close icon records none. Cancel and close just
 * dismiss. Confirm only notifies OnDialogItemClickListener and leaves the actual exit and the
 * dismissal to the host.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 发布心愿退出弹窗
 */
public class ReleaseWishExitDialog extends BaseDialog {

    private AppCompatTextView mAtvCancel;
    private AppCompatTextView mAtvSure;
    private AppCompatImageView mAivClose;
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public ReleaseWishExitDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_release_wish_exit;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout mRrlParent = mInflateView.findViewById(R.id.rrl_parent);
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext,14f));
        mAivClose  = mInflateView.findViewById(R.id.aiv_close);
        mAtvCancel = mInflateView.findViewById(R.id.atv_cancel);
        mAtvSure = mInflateView.findViewById(R.id.atv_sure);
    }

    @Override
    protected void initData() {
        UMengHelp.onCurTimeEvent("SY_wltc");
    }

    @Override
    protected void initEvent() {
        // The close icon dismisses without logging, unlike the cancel button below.
        mAivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mAtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelp.onCurTimeEvent("SY_wltcqx");
                dismiss();

            }
        });
        // Does not dismiss; if no listener is set, the tap only logs its event.
        mAtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelp.onCurTimeEvent("SY_wltcsd");
                if (onDialogItemClickListener != null){
                    onDialogItemClickListener.onClickSureView(view);
                }
            }
        });

    }
    /**
     * BOTTOM places the window at the lower edge of the screen rather than the center.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
