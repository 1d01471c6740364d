/*
 * A centered dialog that invites the user to donate. It shows a title, an image, a description,
 * and a donate button whose label contains a star count. The caller fills these with chained
 * setters that return this. The donate tap goes to the shared OnDialogItemClickListener as
 * onClickSureView. The close icon dismisses the dialog, but donating does not, so the listener
 * must close it if needed. Cancellation is not changed here, so it keeps whatever the base dialog
 * sets.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusImageView;

public class HealerStartDonateDialog extends BaseDialog {


    /**
     * This uses the shared listener type from the imp package, and only onClickSureView is called.
     * May be null, in which case the donate tap does nothing.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    private AppCompatTextView mAtvTitle;
    private RoundRadiusImageView mRivContent;
    private AppCompatTextView mAtvDescription;
    private AppCompatTextView mAtvDonate;
    private AppCompatImageView mAivClose;

    public HealerStartDonateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_healer_start_donate_view;
    }

    @Override
    protected void initView() {
        mAtvTitle = mInflateView.findViewById(R.id.atv_title);
        mRivContent = mInflateView.findViewById(R.id.riv_content);
        mAtvDescription = mInflateView.findViewById(R.id.atv_description);
        mAtvDonate = mInflateView.findViewById(R.id.atv_donate);
        mAivClose = mInflateView.findViewById(R.id.aiv_close);
    }

    @Override
    protected void initData() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF4CB16));
        // The 50 dp radius is clamped by GradientDrawable to half the button's height, which gives
        // the donate button rounded pill ends.
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50F));
        ViewCompat.setBackground(mAtvDonate, drawable);
    }

    @Override
    protected void initEvent() {
        mAtvDonate.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The dialog stays visible after this callback. Closing it is left to the listener
                // or to the close icon.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickSureView(v);
                }
            }
        });
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });
    }

    /**
     * This and the setters below touch views that initView binds, so they can only be used once
     * the dialog's view exists.
     */
    public HealerStartDonateDialog setTitleContent(CharSequence title) {
        UIUtils.setText(mAtvTitle, title);
        return this;
    }

    public HealerStartDonateDialog setImageContent(Object obj) {
        GlideManger.get().loadImage(obj, mRivContent);
        return this;
    }

    public HealerStartDonateDialog setDescribeContent(CharSequence describe) {
        UIUtils.setText(mAtvDescription, describe);
        return this;
    }

    /**
     * The count becomes the format argument of donate_s_healer_start and replaces the whole donate
     * button label. For example, 30 puts "30" into that string.
     */
    public HealerStartDonateDialog setHealerStart(int start) {
        UIUtils.setText(mAtvDonate, DataUtils.getResString(R.string.donate_s_healer_start, "" + start));
        return this;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
