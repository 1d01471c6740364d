/*
 * Plays and stops the device's default ringtone through one shared instance, created when the
 * class loads. The Ringtone is looked up once. playRing and stopRing check its state first, so
 * repeated calls neither restart nor re-stop it.
 */
package cn.obrilia.comm.manger;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.obrilia.comm.utils.UIUtils;

/**
 * @Description: 响铃帮助管理
 */
public class RingPlayHelp {
    private static RingPlayHelp mInstance = new RingPlayHelp();

    private Ringtone mRingtone;

    private RingPlayHelp() {
        initRingtone();
    }

    private void initRingtone() {
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mRingtone = RingtoneManager.getRingtone(UIUtils.getBaseContext(), defaultUri);
    }

    public static RingPlayHelp get() {
        return mInstance;
    }

    public void playRing() {
        if (!mRingtone.isPlaying()) {
            mRingtone.play();
        }
    }

    public void stopRing() {
        if (mRingtone.isPlaying()) {
            mRingtone.stop();
        }
    }
}
