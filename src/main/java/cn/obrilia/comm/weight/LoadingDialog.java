/*
 * A transparent loading dialog that loops a frame animation and stays on screen for at least about
 * one second. show records the start time and clears mIsCanDismiss, and a dismiss within SHOW_TIME
 * of that becomes a delayed handler message. The handler, the back press and detaching from the
 * window all go through removeMessageAndDismiss. That method stops the animation, drops pending
 * messages and sets the flag, so the next dismiss really closes the dialog.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

/**
 * Des：加载弹窗视图
 */
public class LoadingDialog extends BaseDialog {
    private static final int SHOW_TIME = 1000;
    private static final String START_LOADING_NAME_HOST = "icon_loading_";
    private static final String COMPLETE_LOADING_NAME_HOST = "icon_loading_complete_";
    private static final int MAX_LOADING_COUNT = 25;
    private static final int MAX_COMPLETE_LOADING_COUNT = 40;
    private static final int ONE_FAME_TIME = 28;

    private static final int WHAT_SHOW = 99;
    private static final int WHAT_COMPLETE = 98;

    private AppCompatImageView mAivAnim;
    private AnimationDrawable mAnimDrawable;

    private long mFirstTime;
    private boolean mIsCanDismiss;
    /**
     * Created without a looper, so messages run on the looper of the thread that builds the
     * dialog.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_SHOW:
                case WHAT_COMPLETE:
                    removeMessageAndDismiss();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public LoadingDialog(Context context) {
        super(context, R.style.TransparencyDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_view;
    }

    @Override
    protected void initView() {
        mAivAnim = findViewById(R.id.aiv_anim);
    }

    @Override
    protected void initData() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mAivAnim.setImageTintList(UIUtils.getColorStateList(R.color.colorFFFEDF00));
        // Posting defers the animation start until the image view's queue runs it, after initData
        // has returned.
        mAivAnim.post(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initWindows() {
        final Window window = getWindow();
        if (window != null) {
            // Turns off window animations and spans the full display width, centred; with no
            // window the dialog closes at once.
            window.setWindowAnimations(0);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            final WindowManager windowManager = window.getWindowManager();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.width = displayMetrics.widthPixels;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        mFirstTime = System.currentTimeMillis();
        mIsCanDismiss = false;
    }

    @Override
    public void dismiss() {
        // The deferred close waits the full SHOW_TIME, not the remainder: a dismiss 300 ms after
        // show sends WHAT_SHOW for 1000 ms later, so the dialog closes about 1300 ms after show.
        if ((System.currentTimeMillis() - mFirstTime) < SHOW_TIME && !mIsCanDismiss) {
            mHandler.sendEmptyMessageDelayed(WHAT_SHOW, SHOW_TIME);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeMessageAndDismiss();
    }

    public void removeMessageAndDismiss() {
        if (mAnimDrawable != null) {
            mAnimDrawable.setVisible(false, true);
        }
        // Pending messages are removed so that a queued WHAT_SHOW does not repeat the close after
        // the dialog has already gone.
        mHandler.removeMessages(WHAT_SHOW, null);
        mHandler.removeMessages(WHAT_COMPLETE);
        mIsCanDismiss = true;
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // The base call cancels, which reaches the overridden dismiss and may only schedule a
        // delayed close; the call below forces the close.
        super.onBackPressed();
        removeMessageAndDismiss();
    }

    public void startLoading() {
        try {
            // 开始加载动画
            if (mAnimDrawable == null) {
                mAnimDrawable = new AnimationDrawable();
                mAnimDrawable.setOneShot(false);
                // Loads 25 frames named icon_loading_1 through icon_loading_25 at 28 ms each, so
                // one loop lasts 700 ms, and it repeats because one-shot is off.
                for (int i = 0; i < MAX_LOADING_COUNT; i++) {
                    int curTagRes = DataUtils.getStringToDrawableRes(START_LOADING_NAME_HOST + (i + 1));
                    mAnimDrawable.addFrame(UIUtils.getDrawable(curTagRes), ONE_FAME_TIME);
                }
                mAivAnim.setImageDrawable(mAnimDrawable);
                mAnimDrawable.start();
            } else {
                // Later calls reuse the built drawable and show it again from its first frame.
                mAnimDrawable.setVisible(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
