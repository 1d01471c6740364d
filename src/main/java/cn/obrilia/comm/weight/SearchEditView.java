package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.obrilia.comm.utils.PhoneUtils;

/**
 * One-line search box. The keyboard's search key (or enter) hides the keyboard and hands the
 * typed text to OnClickSearchListener.
 */
public class SearchEditView extends AppCompatEditText {
    private OnClickSearchListener onClickSearchListener;

    public SearchEditView(Context context) {
        this(context, null);
    }

    public SearchEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                return false;
            }
            PhoneUtils.hideSoftKeyboard(v);
            if (onClickSearchListener != null) {
                onClickSearchListener.onClickSearch(v, getText() == null ? "" : getText().toString().trim());
            }
            return true;
        });
    }

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }

    public interface OnClickSearchListener {
        void onClickSearch(View view, String text);
    }
}
