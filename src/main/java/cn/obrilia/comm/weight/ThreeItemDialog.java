/*
 * Shows a centred dialog with three stacked text items inflated from dialog_three_item_view. Each
 * text forwards its click, with the clicked view, to the matching OnItemClickListener method. The
 * text setters write to views assigned in initView, so they need initView to have run first. Each
 * setter returns the dialog, so calls can be chained.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.UIUtils;

/**
 * 三个按钮的dialog
 */
public class ThreeItemDialog extends BaseDialog {
    private TextView mTvTop;
    private TextView mTvCenter;
    private TextView mTvBottom;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This may stay null; the click handlers check it on each click, so it can be set before or
     * after initEvent and clicks are simply ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Each method receives the TextView that was tapped.
     */
    public interface OnItemClickListener{
        void  clickTopView(View topView);
        void  clickCenterView(View centerView);
        void  clickBottomView(View bottomView);
    }

    public ThreeItemDialog(Context context) {
        super(context);
    }

    public ThreeItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_three_item_view;
    }
    @Override
    protected void initView() {
        mTvTop = findViewById(R.id.tv_top);
        mTvCenter = findViewById(R.id.tv_center);
        mTvBottom = findViewById(R.id.tv_bottom);
    }
    @Override
    protected void initData() {
    }

    /**
     * 设置顶部文字
     * @param text 文字
     * @return  当前dialog
     */
    public ThreeItemDialog setTopText(CharSequence text){
        // Goes through UIUtils.setText on the top view and returns this for chaining.
        UIUtils.setText(mTvTop,text);
        return this;
    }

    /**
     * 设置中间的文字
     * @param text 文字
     * @return  当前 dialog
     */
    public ThreeItemDialog setCenterText(CharSequence text){
        UIUtils.setText(mTvCenter,text);
        return this;
    }

    /**
     * 设置底部文字
     * @param text 文字
     * @return  当前dialog
     */
    public ThreeItemDialog setBottomText(CharSequence text){
        UIUtils.setText(mTvBottom,text);
        return this;
    }
    @Override
    protected void initEvent() {
        // The top item uses a lambda and the other two use anonymous classes, but all three follow
        // the same null-checked forwarding.
        mTvTop.setOnClickListener(view -> {
            if(onItemClickListener != null){
                onItemClickListener.clickTopView(view);
            }
        });
        mTvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(onItemClickListener != null){
                  onItemClickListener.clickCenterView(view);
              }
            }
        });
        mTvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.clickBottomView(view);
                }
            }
        });
    }

    @Override
    protected int getGravity() {
        // The dialog window is centred on screen.
        return Gravity.CENTER;
    }
}
