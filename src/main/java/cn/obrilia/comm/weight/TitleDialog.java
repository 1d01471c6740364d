/*
 * Shows a confirmation dialog from dialog_title_view with a title, a middle text and cancel and
 * sure buttons, in a window as wide as the display and centred. Clicks go through DelayClickView
 * handlers to two listeners. OnClickDialogViewItemListener hears all three buttons, and
 * OnClickDialogSingViewListener hears only sure; both fire on sure when both are set. Cancel
 * dismisses the dialog before notifying, while the middle and sure buttons leave dismissal to the
 * listener. The setters need the views from initView and return the dialog for chaining.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.UIUtils;

public class TitleDialog extends BaseDialog {
    private TextView mTvTitle;
    private TextView mTvSing;
    private TextView mTvCancel;
    private TextView mTvSures;
    /**
     * This listener is notified only for the sure button.
     */
    private OnClickDialogSingViewListener onClickDialogSingViewListener;

    public void setOnClickDialogViewItemListener(OnClickDialogViewItemListener onClickDialogViewItemListener) {
        this.onClickDialogViewItemListener = onClickDialogViewItemListener;
    }

    /**
     * This listener receives cancel, middle and sure clicks.
     */
    private OnClickDialogViewItemListener onClickDialogViewItemListener;

    /**
     * 设置点击事件回到监听
     *
     * @param onClickDialogViewItemListener OnClickDialogSingViewListener
     */
    public void setOnClickDialogSingViewListener(OnClickDialogSingViewListener onClickDialogViewItemListener) {
        // Although the parameter is named like the three-button listener, it is stored as the
        // sure-only listener.
        this.onClickDialogSingViewListener = onClickDialogViewItemListener;
    }


    public TitleDialog(Context context) {
        super(context);
    }

    public TitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_view;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvSing = findViewById(R.id.tv_sing);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSures = findViewById(R.id.tv_sures);
    }

    @Override
    protected void initData() {
        // The centring is posted to the title's queue, so it runs on the UI thread after initData
        // returns rather than inside it.
        mTvTitle.post(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title char
     */
    public TitleDialog setTitle(String title) {
        // The title goes through UIUtils.setText, whereas the button texts call setText on the
        // views directly.
        UIUtils.setText(mTvTitle, title);
        return this;
    }

    /**
     * 设置确定
     *
     * @param title char
     */
    public TitleDialog setSureText(CharSequence title) {
        mTvSures.setText(title);
        return this;
    }

    /**
     * 设置取消按钮的
     *
     * @param title char
     */
    public TitleDialog setCancelText(CharSequence title) {
        mTvCancel.setText(title);
        return this;
    }

    /**
     * 设置字体颜色
     *
     * @param color int
     */
    public TitleDialog setSureTextColor(int color) {
        mTvSures.setTextColor(color);
        return this;
    }

    @Override
    protected void initWindows() {
        // When no window is available, the dialog dismisses itself instead of sizing a window.
        if (mWindows == null) {
            this.dismiss();
            return;
        }

        WindowManager.LayoutParams params = mWindows.getAttributes();
        WindowManager manager = mWindows.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        // The display metrics give the full screen width. On a 1080px-wide display the window
        // becomes 1080px wide, and its height wraps the content.
        manager.getDefaultDisplay().getMetrics(metrics);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = metrics.widthPixels;
        params.gravity = Gravity.CENTER;
        mWindows.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void initEvent() {
        mTvCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View viewId) {
                // Dismissal happens before the listener is called, so the listener runs with the
                // dialog already closing.
                dismiss();
                if (onClickDialogViewItemListener != null) {
                    onClickDialogViewItemListener.onClickCancel(viewId);
                }
            }
        });

        // The middle button only notifies and leaves the dialog open.
        mTvSing.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View viewId) {
                if (onClickDialogViewItemListener != null) {
                    onClickDialogViewItemListener.onClickSing(viewId);
                }
            }
        });

        mTvSures.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View viewId) {
                // The three-button listener is notified first, then the sure-only listener. Either
                // one may be null.
                if (onClickDialogViewItemListener != null) {
                    onClickDialogViewItemListener.onClickSures(viewId);
                }
                if (onClickDialogSingViewListener != null) {
                    onClickDialogSingViewListener.onClickSure(viewId);
                }
            }
        });
    }

    /**
     * 设置是否可以关闭dialog
     *
     * @param canCancel bool true
     */
    public void setCanCancel(boolean canCancel) {
        // One flag controls both back-key cancelling and cancelling by a touch outside the dialog.
        this.setCancelable(canCancel);
        this.setCanceledOnTouchOutside(canCancel);
    }

    /**
     * 点击事件回调
     */
    public interface OnClickDialogViewItemListener {
        /**
         * 点击取消按钮
         */
        void onClickCancel(View viewId);

        /**
         * 点击中间按钮
         */
        void onClickSing(View viewId);

        /**
         * 点击确定按钮
         */
        void onClickSures(View viewId);
    }

    /**
     * 点击事件回调
     */
    public interface OnClickDialogSingViewListener {
        /**
         * 点击确定按钮
         */
        void onClickSure(View viewId);
    }
}
