/*
 * Edit text that intercepts paste from the context menu. When a callback is set, a paste marks
 * mIsCopy, hides the soft keyboard and hands the clipboard text, passed through
 * DataUtils.getCheckNullString, to the callback. The normal paste then runs, so the text still
 * lands in the field.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;

public class PasteEditText extends AppCompatEditText {

    /**
     * Set to true by a paste only when a callback is registered; nothing in this class resets it
     * except setIsCopy.
     */
    private boolean mIsCopy;

    public boolean ismIsCopy() {
        return mIsCopy;
    }

    public void setIsCopy(boolean mIsCopy) {
        this.mIsCopy = mIsCopy;
    }

    private OnPasteEditTextCallback onPasteEditTextCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only a paste with a callback present is intercepted; every other menu id, and a paste
        // with no callback, goes straight to the default handling.
        if (id == android.R.id.paste) {
            if (onPasteEditTextCallback != null) {
                mIsCopy = true;
                PhoneUtils.hideSoftKeyboard(this);
                LogUtils.w("onTextContextMenuItem--", PhoneUtils.pasteText() + "--");
                onPasteEditTextCallback.pasteText(DataUtils.getCheckNullString(PhoneUtils.pasteText()));
            }
        }
        // Always delegates, so the callback is notified before the pasted text is inserted, not
        // instead of it.
        return super.onTextContextMenuItem(id);
    }

    public void setOnPasteEditTextCallback(OnPasteEditTextCallback onPasteEditTextCallback) {
        this.onPasteEditTextCallback = onPasteEditTextCallback;
    }

    public interface OnPasteEditTextCallback {
        void pasteText(CharSequence text);
    }
}
