// Stand-in for the GDT ad SDK's SplashAD (com.qq.e, not served). No ad server is reachable, so a
// fetch never finds an ad: the listener hears onNoAD from the main looper and the splash goes on.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final int NO_AD = -1;

    private final SplashADListener mListener;
    private DownloadConfirmListener mDownloadConfirmListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onNoAD(new AdError(NO_AD, "no ad to show"));
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        mDownloadConfirmListener = listener;
    }
}
