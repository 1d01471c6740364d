/*
 * Builds a centered dialog from R.layout.dialog_global with a title, a content text and either one
 * button (mTvSing) or a pair of cancel and sure buttons grouped in mLlGroup. initView looks these
 * views up in mInflateView, and every text and listener setter does nothing while its view field
 * is still null. initWindows sets the window to the screen width and takes its height from
 * mSetWindowsHeightMatchParent. The static factories set the title and content, attach listeners
 * and pick the button mode with setShowMode.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.UIUtils;

public class GlobalDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSing;
    private LinearLayout mLlGroup;
    private TextView mTvCancel;
    private TextView mTvSure;
    /**
     * Stays false unless the two-argument constructor passes true; it decides whether the window
     * height is MATCH_PARENT or WRAP_CONTENT.
     */
    private boolean mSetWindowsHeightMatchParent;


    public void setTitle(String title) {
        if (mTvTitle != null) {
            // A null or empty title hides the title view instead of leaving blank space; the int
            // overload below never changes visibility.
            if (TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                UIUtils.setText(mTvTitle, title);
            }
        }
    }

    @Override
    public void setTitle(int title) {
        if (mTvTitle != null) {
            UIUtils.setText(mTvTitle, title);
        }
    }


    public void setContent(int content) {
        if (mTvContent != null) {
            UIUtils.setText(mTvContent, content);
        }
    }

    public void setContent(String content) {
        if (mTvContent != null) {
            UIUtils.setText(mTvContent, content);
        }
    }


    public void setSing(String title) {
        if (mTvSing != null) {
            UIUtils.setText(mTvSing, title);
        }
    }

    public void setSing(int title) {
        if (mTvSing != null) {
            UIUtils.setText(mTvSing, title);
        }
    }

    public void setCancel(int title) {
        if (mTvCancel != null) {
            UIUtils.setText(mTvCancel, title);
        }
    }

    public void setCancel(String title) {
        if (mTvCancel != null) {
            UIUtils.setText(mTvCancel, title);
        }
    }


    public void setSure(String title) {
        if (mTvSure != null) {
            UIUtils.setText(mTvSure, title);
        }
    }

    public void setSure(int title) {
        if (mTvSure != null) {
            UIUtils.setText(mTvSure, title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_global;
    }

    @Override
    protected void initView() {
        mTvTitle = mInflateView.findViewById(R.id.tv_title);
        mTvContent = mInflateView.findViewById(R.id.tv_content);
        mTvSing = mInflateView.findViewById(R.id.tv_sing);
        mLlGroup = mInflateView.findViewById(R.id.ll_group);
        mTvCancel = mInflateView.findViewById(R.id.tv_cancel);
        // The sure button is looked up by the id tv_sures.
        mTvSure = mInflateView.findViewById(R.id.tv_sures);
    }

    @Override
    protected void initWindows() {
        Window window = getWindow();
        // With no window there is nothing to size, so the dialog is dismissed and the rest of the
        // setup is skipped.
        if (window == null) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams param = window.getAttributes();

        WindowManager windowManager = window.getWindowManager();
        // Metrics come from the default display so the width can be set in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        param.height = mSetWindowsHeightMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Spans the full screen width and is centered, with height following the content unless
        // the dialog was asked to match the parent's height.
        param.width = dm.widthPixels;
        param.gravity = Gravity.CENTER;

        window.setAttributes(param);
        // The enter and exit animation comes from the DefaultDialogAnimation style.
        window.setWindowAnimations(R.style.DefaultDialogAnimation);
    }

    @Override
    protected void initEvent() {

    }

    public GlobalDialog(Context context) {
        super(context);
    }

    /**
     * The flag is assigned only after super(context) returns, so initWindows is called here once
     * the flag holds true; the one-argument constructor leaves the height at WRAP_CONTENT.
     */
    public GlobalDialog(Context context, boolean setWindowsHeightMatchParent) {
        super(context);
        mSetWindowsHeightMatchParent = setWindowsHeightMatchParent;
        if (setWindowsHeightMatchParent) {
            initWindows();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * A null listener is ignored, so an earlier listener on the same view stays attached; the
     * cancel and sure setters below work the same way.
     */
    public void setOnSingTextClickListener(View.OnClickListener listener) {
        if (mTvSing != null && listener != null) {
            mTvSing.setOnClickListener(listener);
        }
    }

    public void setOnCancelTextClickListener(View.OnClickListener listener) {
        if (mTvCancel != null && listener != null) {
            mTvCancel.setOnClickListener(listener);
        }
    }

    public void setOnSureTextClickListener(View.OnClickListener listener) {
        if (mTvSure != null && listener != null) {
            mTvSure.setOnClickListener(listener);
        }
    }

    /**
     * True shows only mTvSing and hides the cancel and sure group; false does the reverse.
     */
    public void setShowMode(boolean isSingMode) {
        mTvSing.setVisibility(isSingMode ? View.VISIBLE : View.GONE);
        mLlGroup.setVisibility(isSingMode ? View.GONE : View.VISIBLE);
    }


    /**
     * Two-button variant: the sure and cancel listeners are attached and the single button is
     * hidden, and an empty title string hides the title.
     */
    public static GlobalDialog createMultiGlobalDialog(Context context, String title, String content,
                                                       View.OnClickListener onSureTextClickListener,
                                                       View.OnClickListener onCancelTextClickListener) {
        GlobalDialog globalDialog = new GlobalDialog(context);
        globalDialog.setTitle(title);
        globalDialog.setContent(content);
        globalDialog.setOnSureTextClickListener(onSureTextClickListener);
        globalDialog.setOnCancelTextClickListener(onCancelTextClickListener);
        globalDialog.setShowMode(false);
        return globalDialog;
    }

    /**
     * Resource-id form of the factory above; setTitle(int) leaves the title visible whatever the
     * id.
     */
    public static GlobalDialog createMultiGlobalDialog(Context context, int title, int content,
                                                       View.OnClickListener onSureTextClickListener,
                                                       View.OnClickListener onCancelTextClickListener) {
        GlobalDialog globalDialog = new GlobalDialog(context);
        globalDialog.setTitle(title);
        globalDialog.setContent(content);
        globalDialog.setOnSureTextClickListener(onSureTextClickListener);
        globalDialog.setOnCancelTextClickListener(onCancelTextClickListener);
        globalDialog.setShowMode(false);
        return globalDialog;
    }


    /**
     * Single-button variant: only mTvSing gets a listener, and the cancel and sure group is
     * hidden.
     */
    public static GlobalDialog createSingGlobalDialog(Context context, String title, String content,
                                                      View.OnClickListener onSingTextClickListener) {
        GlobalDialog globalDialog = new GlobalDialog(context);
        globalDialog.setTitle(title);
        globalDialog.setContent(content);
        globalDialog.setOnSingTextClickListener(onSingTextClickListener);
        globalDialog.setShowMode(true);
        return globalDialog;
    }

}
