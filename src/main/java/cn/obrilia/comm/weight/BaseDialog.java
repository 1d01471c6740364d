/*
 * Serves as the base for the app's dialogs. The constructor removes the title bar, inflates the
 * subclass's layout and makes it the content view. It then stores the window and calls initView,
 * initData, initEvent and initWindows in that fixed order. Subclasses provide the layout id and
 * these hooks, and can change placement through getGravity or by overriding initWindows. Because
 * the hooks run inside this constructor, they run before the subclass's own field initializers and
 * constructor body. The lifecycle overrides only call the superclass and log.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.LogUtils;

public abstract class BaseDialog extends AppCompatDialog {
    private final int mHeight;

    public BaseDialog(Context mContext) {
        this(mContext, R.style.DefaultDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        mContext = getContext();
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflating against the decor view lets the layout's root parameters be resolved, while
        // false keeps the layout from being attached there; setContentView attaches it. With no
        // window, the parent is null.
        View mInflateViewParent = LayoutInflater.from(getContext()).inflate(getLayoutId(), getDecorView(), false);
        mInflateView = mInflateViewParent;
        setContentView(mInflateViewParent);

        // This must be stored before initWindows runs, because initWindows dismisses the dialog
        // when it is null.
        mWindows = getWindow();
        initView();
        initData();
        initEvent();
        initWindows();
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected Context mContext;
    /**
     * Set when the instance's fields are initialized during construction, so it records when the
     * dialog object was created, not when it was shown.
     */
    protected long mCreateTimestamp = System.currentTimeMillis();
    protected Window mWindows;

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected View mInflateView;

    /**
     * 布局加载时使用的父容器：窗口的DecorView
     */
    protected ViewGroup getDecorView() {
        if (getWindow() != null)
            return (ViewGroup) getWindow().getDecorView();
        else
            return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.w("BaseDialog--", "dismiss--");
    }

    /**
     * Default placement is full screen width with the height wrapping the content. The gravity
     * comes from getGravity, which is BOTTOM unless a subclass overrides it.
     */
    protected void initWindows() {
        if (null == mWindows) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams attributes = mWindows.getAttributes();
        WindowManager manager = mWindows.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = metrics.widthPixels;
        attributes.gravity = getGravity();
        mWindows.setAttributes(attributes);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.w("BaseDialog--", "onCreate--");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.w("BaseDialog--", "onStart--");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.w("BaseDialog--", "onWindowFocusChanged--" + hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.w("BaseDialog--", "onAttachedToWindow--");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.w("BaseDialog--", "onDetachedFromWindow--");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.w("BaseDialog--", "onStop--");
    }
}
