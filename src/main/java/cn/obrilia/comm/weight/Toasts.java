/*
 * Shows centred, short toasts through one shared Toast created when the class loads, using
 * UIUtils.getBaseContext(). Each show call inflates a new weight_toast_view, puts the text in it
 * and sets that view on the shared Toast. The message is skipped if it is empty, if the resource
 * id is 0, or if PhoneUtils.isTopActivity() returns false.
 */
package cn.obrilia.comm.weight;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;

public class Toasts {
    private Toast mToast;
    /**
     * Created eagerly when the class is first used; every caller gets this same instance from
     * createToast.
     */
    private final static Toasts mInstance = new Toasts();

    private Toasts() {
        try {
            // If this throws, mToast stays null; later show calls then fail inside their own try
            // blocks and only print the stack trace.
            mToast = new Toast(UIUtils.getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToastText(CharSequence charSequence) {
        try {
            // A new view is inflated on each call, so the text set here never leaks into a later
            // toast.
            View view = LayoutInflater.from(UIUtils.getBaseContext()).inflate(R.layout.weight_toast_view, null);
            AppCompatTextView toastTvToast = view.findViewById(R.id.tv_toast);
            UIUtils.setText(toastTvToast, charSequence);
            mToast.setView(view);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Toasts createToast() {
        return mInstance;
    }

    public void show(String msg) {
        try {
            if (DataUtils.isEmpty(msg)) return;
            //是否在前台界面
            if (PhoneUtils.isTopActivity()) {
                setToastText(msg);
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(@StringRes int res) {
        try {
            if (res == 0) {
                return;
            }
            //是否在前台界面
            if (PhoneUtils.isTopActivity()) {
                setToastText(DataUtils.getResString(res));
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The args are passed to DataUtils.getResString together with the resource id. A call with
     * only an id picks the overload above instead, since the non-varargs method wins.
     */
    public void show(@StringRes int res, Object... msg) {
        try {
            if (res == 0) {
                return;
            }
            //是否在前台界面
            if (PhoneUtils.isTopActivity()) {
                setToastText(DataUtils.getResString(res, msg));
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
