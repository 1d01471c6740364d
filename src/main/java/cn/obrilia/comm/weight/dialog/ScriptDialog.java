/*
 * Shows a centered dialog with one image and two pill-shaped buttons, driven by BaseDialog's
 * hooks: getLayoutId supplies the layout, initView looks up the views, initData styles the buttons
 * and blocks back-press and outside-touch dismissal, and initEvent wires the clicks. The image
 * comes from setType, which reads mAivContent, so it relies on initView having run. Cancel closes
 * the dialog and then notifies the listener. Sure only notifies, so closing is left to the caller.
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
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScriptDialog extends BaseDialog {

    private AppCompatImageView mAivContent;
    private AppCompatTextView mAtvCancel;
    private AppCompatTextView mAtvSure;

    /**
     * Defaults to 1. setImageContent maps only 1 and 2 to an image, and any other value leaves the
     * image unchanged.
     */
    private @Type
    int mType = 1;

    /**
     * Source-retained marker on mType and setType's parameter. It declares no members, so the
     * values in use are just the 1 and 2 read by setImageContent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Type {
    }

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public ScriptDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_script;
    }

    @Override
    protected void initView() {
        mAivContent = findViewById(R.id.aiv_content);
        mAtvCancel = findViewById(R.id.atv_cancel);
        mAtvSure = findViewById(R.id.atv_sure);
    }

    @Override
    protected void initData() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFB8B9BA));
        // GradientDrawable clamps its radius to half the shorter side, so 50dp turns any button
        // shorter than 100dp into a full pill.
        drawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 50));
        ViewCompat.setBackground(mAtvCancel, drawable);

        GradientDrawable drawableSure = GradientDrawableCompat.getDrawable();
        drawableSure.setColor(UIUtils.getColor(R.color.colorFFFFC50A));
        drawableSure.setCornerRadius(ScreenUtils.dp2px(getContext(), 50));
        ViewCompat.setBackground(mAtvSure, drawableSure);

        // With both calls off, the dialog leaves the screen only through dismiss, which here comes
        // from the cancel handler or from the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initEvent() {
        mAtvCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Dismissal happens before the callback, so the listener runs with the dialog
                // already closed.
                dismiss();
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.onClickCancelView(view);
            }
        });
        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Sure does not dismiss. The listener must call dismiss itself if the dialog
                // should close.
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.onClickSureView(view);
            }
        });
    }

    /**
     * Stores the type and redraws the image at once. It returns this so calls can be chained.
     */
    public ScriptDialog setType(@Type int mType) {
        this.mType = mType;
        setImageContent();
        return this;
    }

    private void setImageContent() {
        if (mType == 1)
            UIUtils.setImageRes(mAivContent, R.mipmap.icon_chat_level_hint);
        else if (mType == 2)
            UIUtils.setImageRes(mAivContent, R.mipmap.icon_chat_invite_script);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
