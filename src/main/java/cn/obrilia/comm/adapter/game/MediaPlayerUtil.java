package cn.obrilia.comm.adapter.game;

import android.media.MediaPlayer;

import cn.obrilia.comm.utils.LogUtils;

/**
 * The one audio player of the chat games (song and hero questions): plays one url at a time and
 * tells OnListener when playback starts and when it stops (stopped, finished or failed).
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private MediaPlayer mMediaPlayer;
    private OnListener mOnListener;

    private MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getMediaPlayer() {
        return INSTANCE;
    }

    public void setOnListener(OnListener onListener) {
        mOnListener = onListener;
    }

    /**
     * Stops what is playing and starts url once it is prepared.
     */
    public void player(String url) {
        stopPlay();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) {
                return;
            }
            mp.start();
            if (mOnListener != null) {
                mOnListener.onStart();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> stopPlay());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtils.e("MediaPlayerUtil--", "error " + what + "--" + extra);
            stopPlay();
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("MediaPlayerUtil--", url + "--" + e);
            stopPlay();
        }
    }

    /**
     * Stops when something is playing, otherwise plays url.
     */
    public void playOrStop(String url) {
        if (mMediaPlayer != null) {
            stopPlay();
        } else {
            player(url);
        }
    }

    public void stopPlay() {
        if (mMediaPlayer == null) {
            return;
        }
        MediaPlayer mediaPlayer = mMediaPlayer;
        mMediaPlayer = null;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
            // Not started yet: nothing to stop.
        }
        mediaPlayer.release();
        if (mOnListener != null) {
            mOnListener.onStop();
        }
    }

    public interface OnListener {
        void onStart();

        void onStop();
    }
}
