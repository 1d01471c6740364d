/*
 * Drives the device vibrator through the app's base context, fetching the system service on every
 * call and doing nothing when no vibrator is present. On API 26 and later each request is wrapped
 * in a VibrationEffect, while older releases use the plain millisecond and pattern calls. The
 * pattern method cancels any running vibration first, so a new pattern replaces a looping one
 * instead of overlapping it.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrateUtils {

    public static final long[] getImTRCTVibratePattern = {500, 1000, 500,
            1000};// 停0.5秒，震动1秒，停0.5秒，震动1秒


    /**
     * sleep is a single duration in milliseconds, played at the default strength. Unlike the
     * pattern method, this does not cancel a vibration that is already running.
     */
    public static void vibrate(int sleep) {
        Vibrator vibrator = (Vibrator) UIUtils.getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            //震动毫秒
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(sleep, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(sleep);
            }

        }
    }


    /**
     * 震动，时间模式
     */
    public static void vibrate(long[] pattern, int repead) {
        Vibrator vibrator = (Vibrator) UIUtils.getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // 首先关闭前一个震动
            vibrator.cancel();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // repead is the pattern index to loop back to: -1 plays the pattern once, and 0
                // restarts it from its first entry until cancel() is called.
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, repead));
            } else {
                vibrator.vibrate(pattern, repead);
            }
        }
    }

    /**
     * 取消震动
     */
    public static void cancel() {
        Vibrator vibrator = (Vibrator) UIUtils.getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // 首先关闭前一个震动
            vibrator.cancel();
        }
    }

    /**
     * IM 长震动
     *
     * @param isRepeat 为 true 时只震动一次；为 false 时从头循环震动，需要手动执行 {@link VibrateUtils#cancel()} 取消震动
     */
    public static void imTRCTVibrate(boolean isRepeat) {
        vibrate(getImTRCTVibratePattern, isRepeat ? -1 : 0);
    }

    public static final long[] getImVibratePattern = {200, 300, 200, 300};// 停0.2秒，震动0.3秒，停0.2秒，震动0.3秒

    /**
     * IM 短震动
     */
    public static void imVibrate() {
        // Plays once. Because the pattern method cancels first, this call also stops a looping
        // long vibration.
        vibrate(getImVibratePattern, -1);
    }
}
