package cn.obrilia.comm.manger;

import android.content.Context;
import android.media.AudioManager;

import cn.obrilia.comm.utils.UIUtils;

/**
 * 系统铃声模式
 */
public class AudioHelper {
    private final AudioManager mAudioManager;

    private AudioHelper() {
        mAudioManager = (AudioManager) UIUtils.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioHelper create() {
        return new AudioHelper();
    }

    /**
     * True when the ringer may vibrate: normal or vibrate mode, not silent.
     */
    public boolean isRingVibrate() {
        return mAudioManager != null && mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }
}
