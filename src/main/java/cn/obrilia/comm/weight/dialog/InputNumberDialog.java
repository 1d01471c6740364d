/*
 * A bottom-anchored numeric input dialog. It opens the soft keyboard about half a second after
 * creation. A TextWatcher keeps non-empty input at 1 or above. The user's confirm tap is passed on
 * as onClickSureView, and the caller reads the value through getNumber. The watcher and the
 * pending keyboard task are tied to the window: they are added in onCreate and onAttachedToWindow
 * and removed in onDetachedFromWindow.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

public class InputNumberDialog extends BaseDialog {

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    private AppCompatEditText mAetNumber;
    private AppCompatTextView mAtvSure;

    public InputNumberDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_number;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout rrlParent = mInflateView.findViewById(R.id.rrl_parent);
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        rrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 16F));

        mAetNumber = mInflateView.findViewById(R.id.aet_number);
        mAtvSure = mInflateView.findViewById(R.id.atv_sure);
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF6F6F7));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50F));
        // The input gets a light rounded background. The 50 dp radius is clamped to half the
        // field's height, which gives it pill ends.
        ViewCompat.setBackground(mAetNumber, drawable);
    }

    /**
     * The raw text is parsed with 0 as the fallback. An empty field therefore reads as 0, while
     * non-empty text has already been raised to at least 1 by the watcher.
     */
    public int getNumber() {
        return NumberUtils.stringToInt(DataUtils.getEditText(mAetNumber), 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) {
                    // This only notifies the listener. It does not dismiss the dialog, and it does
                    // not check the number before handing it over.
                    onDialogItemClickListener.onClickSureView(v);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mAetNumber is used straight after super.onCreate. This relies on the base class having
        // inflated and bound the views during that call.
        super.onCreate(savedInstanceState);
        mAetNumber.addTextChangedListener(mTextWatcher);
        // The keyboard is requested after a 500 ms delay rather than at once. The runnable is
        // cancelled in onDetachedFromWindow so that it cannot fire after the dialog has closed.
        mAetNumber.postDelayed(mKeySoftRunnable, 500L);
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int number = NumberUtils.stringToInt(DataUtils.getEditText(mAetNumber), 0);
            // Non-empty input that is zero or not a positive number is reset to 1
            if (DataUtils.getEditLength(mAetNumber) != 0 && number <= 0) {
                // Setting the text starts onTextChanged again. The new value "1" parses to 1, so
                // it passes the check and the update does not repeat. For example, typing "0"
                // gives number 0 and length 1, so the field becomes "1".
                UIViewCompat.setEditText(mAetNumber, "1");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-register the watcher removed on detach; removing first avoids a duplicate on first show.
        mAetNumber.removeTextChangedListener(mTextWatcher);
        mAetNumber.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both are removed when the window goes away, so no text callbacks and no delayed keyboard
        // request reach a dialog that is no longer shown.
        mAetNumber.removeTextChangedListener(mTextWatcher);
        mAetNumber.removeCallbacks(mKeySoftRunnable);
    }

    private final Runnable mKeySoftRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftKeyboard(mAetNumber);
        }
    };

}
