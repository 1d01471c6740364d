/*
 * Runs a repeating online report on the main thread while a user is logged in. start posts one
 * delayed message: 2 s the first time and 8 min afterwards. Handling the message clears the
 * running flag, notifies the listener, asks the presenter to report and calls start again, which
 * re-arms only while the user is still logged in. For example, a start at 0 s reports at 2 s, 482
 * s and 962 s. stop cancels pending messages and goes back to the short first delay.
 */
package cn.obrilia.comm.manger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.presenter.BasePresenter;

public class OnLineManger implements IBaseView {

    public static final OnLineManger mInstance = new OnLineManger();

    /**
     * 定时轮训的间隔
     * 8 分钟x1000
     */
    public static final int TIMING_LENGTH = 480000;
    public static final int TIMING_LENGTH_FIRST = 2000;

    /**
     * Stops start from posting a second message while one is already pending.
     */
    private boolean isRun;
    private boolean isFirst = true;

    public static final int WHAT_ONLINE = 100;
    public static final int WHAT_ONLINE_FIRST = 101;

    private OnResultCallBack onResultCallBack;

    private final Handler mHandler;

    public static OnLineManger getInstance() {
        return mInstance;
    }

    private OnLineManger() {
        Presenter presenter = new Presenter(this);
        // Both message kinds are handled the same way; they differ only in the delay start chose.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_ONLINE) {
                    pollingMessages(presenter);
                } else if (msg.what == WHAT_ONLINE_FIRST) {
                    pollingMessages(presenter);
                }
                return false;
            }
        });
    }

    private void pollingMessages(BasePresenter<?, ?> presenter) {
        //重置
        isRun = false;
        isFirst = false;
        if (null != onResultCallBack) onResultCallBack.onComplete();
        presenter.reportedOnLine();
        start();
    }

    public void start() {
        if (!UserInfoHelp.get().isLogin() || isRun) return;
        if (isFirst) {
            mHandler.sendEmptyMessageDelayed(WHAT_ONLINE_FIRST, TIMING_LENGTH_FIRST);
        } else {
            mHandler.sendEmptyMessageDelayed(WHAT_ONLINE, TIMING_LENGTH);
        }
        isFirst = false;
        isRun = true;
    }

    public void stop() {
        mHandler.removeMessages(WHAT_ONLINE);
        mHandler.removeMessages(WHAT_ONLINE_FIRST);
        isRun = false;
        // Because isFirst is reset, the next start after stop reports after 2 s rather than 8 min.
        isFirst = true;
        if (null != onResultCallBack) onResultCallBack.onCancel();
    }

    static class Presenter extends BasePresenter<IBaseView, BaseModel> {

        public Presenter(IBaseView view) {
            super(view);
        }

        @Override
        public BaseModel createModel() {
            return new BaseModel();
        }
    }

    /**
     * Both methods default to doing nothing, so a listener can implement just one.
     */
    public interface OnResultCallBack {
        default void onComplete() {

        }

        default void onCancel() {

        }
    }

    public void setListener(OnResultCallBack resultCallBack) {
        onResultCallBack = resultCallBack;
    }
}
