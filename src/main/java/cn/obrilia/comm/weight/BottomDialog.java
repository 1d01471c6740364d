/*
 * A bottom dialog with two action texts and a cancel text, whose layout id, view lookup and click
 * wiring BaseDialog obtains through the overridden hooks. Top and bottom taps only call the
 * listener, so the caller decides whether to close. Cancel calls the listener, then always
 * dismisses. The fluent setters write straight into the TextViews, so they work only after
 * initView has found them.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.obrilia.comm.R;

public class BottomDialog extends BaseDialog {

    /**
     * 上面文字
     */
    private TextView mTvTop;

    /**
     * 下面文字
     */
    private TextView mTvBottom;

    /**
     * 取消
     */
    private TextView mTvCancel;

    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvTop = findViewById(R.id.tv_top);
        mTvBottom = findViewById(R.id.tv_bottom);
        mTvCancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initEvent() {
        // Taps are dropped silently when no listener is set.
        mTvTop.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.clickTopItem(v);
            }
        });
        mTvBottom.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.clickBottomItem(v);
            }
        });
        mTvCancel.setOnClickListener(v -> {
            if (onClickItemListener != null) {
                onClickItemListener.clickClickItem(v);
            }
            // Dismissal happens after the listener call and whether or not a listener exists.
            dismiss();
        });
    }

    public BottomDialog setTopText(String text) {
        // mTvTop is null until initView runs, so this and the other setters must follow view
        // setup.
        mTvTop.setText(text);
        return this;
    }

    public BottomDialog setBottomText(String text) {
        mTvBottom.setText(text);
        return this;
    }

    public BottomDialog setCancelText(String text) {
        mTvCancel.setText(text);
        return this;
    }


    /**
     * clickClickItem has an empty default, so implementers need only handle the two action items.
     */
    public interface OnClickItemListener {
        /**
         * 点击上面文字
         */
        void clickTopItem(View view);

        /**
         * 点击下面文字
         */
        void clickBottomItem(View view);

        /**
         * 点击取消文字
         */
        default void clickClickItem(View view) {
        }
    }
}
