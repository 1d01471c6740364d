/*
 * Shows a text entry field with rounded top corners and a confirm button, and asks for the soft
 * keyboard shortly after the dialog is created. The base class drives the layout id hook and the
 * initView and initEvent steps that bind and wire the views. onCreate then schedules mRunnable on
 * the edit text, and onDetachedFromWindow cancels it. On confirm, the current text goes to the
 * listener together with the clicked view. The dialog itself stays open, so closing it is up to
 * the listener.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 文本输入框
 */
public class InputTextDialog extends BaseDialog {
    /**
     * Null until set; a confirm click while it is null is ignored.
     */
    private OnDialogItemInfoListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemInfoListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    private AppCompatEditText mAetText;

    private AppCompatTextView mAtvSure;

    public InputTextDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_text;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout mRrlParent = mInflateView.findViewById(R.id.rrl_parent);
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 16));
        mAetText = mInflateView.findViewById(R.id.aet_text);
        mAtvSure = mInflateView.findViewById(R.id.atv_sure);
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF6F6F7));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        // GradientDrawable caps the corner radius at half the shorter side, so with 50 dp the
        // field is drawn as a pill on any view up to 100 dp tall.
        ViewCompat.setBackground(mAetText, gradientDrawable);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.onClickSure(v, DataUtils.getEditText(mAetText));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads mAetText right after super.onCreate, so it depends on the views having been bound
        // by then. Posting the field's Runnable instance lets removeCallbacks later cancel exactly
        // this request.
        mAetText.postDelayed(mRunnable, 500);
    }

    /**
     * Kept in a field rather than created per post, so onDetachedFromWindow can remove the same
     * instance.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftKeyboard(mAetText);
        }
    };

    /**
     * 设置提示文案
     *
     * @param hint 提示文案
     * @return
     */
    public InputTextDialog setHint(CharSequence hint) {
        // Like setTextContent, this dereferences mAetText and only works once initView has
        // assigned it.
        mAetText.setHint(hint);
        return this;
    }

    /**
     * 设置输入框内容
     *
     * @param hint 输入框内容
     * @return
     */
    public InputTextDialog setTextContent(CharSequence hint) {
        UIUtils.setText(mAetText, hint);
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a keyboard request still pending when the window goes away, such as a close
        // within the 500 ms delay. The null check covers a detach before the view was bound.
        if (mAetText != null)
            mAetText.removeCallbacks(mRunnable);

    }

    public interface OnDialogItemInfoListener {
        void onClickSure(View view, CharSequence charSequence);
    }
}
