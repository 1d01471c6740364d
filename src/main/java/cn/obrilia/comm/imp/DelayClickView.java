package cn.obrilia.comm.imp;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated clicks arriving within {@link #DELAY_TIME} ms of the last
 * accepted one.
 */
public abstract class DelayClickView implements View.OnClickListener {
    public static final long DELAY_TIME = 500;
    private long mLastClickTime = -DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < DELAY_TIME) {
            return;
        }
        mLastClickTime = now;
        onClickView(v);
    }

    public abstract void onClickView(View v);
}
