/*
 * Wraps one lazily created MediaPlayer that is reused across loads. Each prepare stops and resets
 * it, reapplies the audio attributes, the looping flag and the listeners, then prepares
 * asynchronously and starts once ready when asked. start, pause and stop catch
 * IllegalStateException, so a call made in the wrong player state is logged instead of thrown.
 * destroy releases the player, and a later prepare builds a fresh one.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * One MediaPlayer for one voice or sound at a time. prepare() replaces whatever was loaded;
 * the callback hears start, stop, completion and errors.
 */
public class MediaPlayerHelper {
    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private OnMediaPlayerCallback mCallback;
    /**
     * Kept here so resetPlayer can apply it again after reset(), which clears the player's looping
     * setting.
     */
    private boolean mIsLoop;

    private MediaPlayerHelper(Context context) {
        // Prefers the application context and falls back to the given one when that is null; it is
        // used only to open raw resources.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static MediaPlayerHelper create(Context context) {
        return new MediaPlayerHelper(context);
    }

    public void setOnMediaPlayerCallback(OnMediaPlayerCallback callback) {
        mCallback = callback;
    }

    public void setLoop(boolean isLoop) {
        mIsLoop = isLoop;
        // Applies at once to a loaded player; otherwise it takes effect on the next prepare.
        if (mMediaPlayer != null) mMediaPlayer.setLooping(isLoop);
    }

    /**
     * Loads a file path or URL; starts as soon as it is ready when isStart.
     */
    public void prepare(String path, boolean isStart) {
        MediaPlayer player = resetPlayer();
        try {
            player.setDataSource(path);
            prepareAsync(player, isStart);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed data source is reported to the callback as MEDIA_ERROR_UNKNOWN with extra
            // 0.
            onError(player);
        }
    }

    /**
     * Loads a raw resource; starts as soon as it is ready when isStart.
     */
    public void prepare(int rawRes, boolean isStart) {
        MediaPlayer player = resetPlayer();
        // try-with-resources closes the descriptor when the block ends; setDataSource has already
        // taken what it needs, so closing it then is allowed.
        try (AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(rawRes)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            prepareAsync(player, isStart);
        } catch (Exception e) {
            e.printStackTrace();
            onError(player);
        }
    }

    private void prepareAsync(MediaPlayer player, boolean isStart) {
        // isStart is captured for this load only; start() acts on mMediaPlayer, which is this same
        // player because the helper keeps one.
        player.setOnPreparedListener(mp -> {
            if (isStart) start();
        });
        player.prepareAsync();
    }

    private void onError(MediaPlayer player) {
        if (mCallback != null) mCallback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    }

    private MediaPlayer resetPlayer() {
        // Stopping first lets a playing sound fire onStop before its player is reset.
        stop();
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mMediaPlayer.setLooping(mIsLoop);
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mCallback != null) mCallback.onCompletion(mp);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mCallback != null) mCallback.onError(mp, what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener as well.
            return true;
        });
        return mMediaPlayer;
    }

    public void start() {
        if (mMediaPlayer == null) return;
        try {
            mMediaPlayer.start();
            // onStart fires only when start() did not throw.
            if (mCallback != null) mCallback.onStart(mMediaPlayer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mMediaPlayer == null) return;
        try {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a playing sound and tells the callback; nothing happens when nothing plays.
     */
    public void stop() {
        if (mMediaPlayer == null) return;
        try {
            // A paused or merely prepared player is not playing, so it is left as it is and onStop
            // does not fire.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                if (mCallback != null) mCallback.onStop(mMediaPlayer);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        stop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // With the field null, start, pause and stop return early and the next prepare creates
            // a new player.
            mMediaPlayer = null;
        }
    }

    public interface OnMediaPlayerCallback {
        default void onStart(MediaPlayer mp) {
        }

        default void onStop(MediaPlayer mp) {
        }

        default void onCompletion(MediaPlayer mp) {
        }

        default void onError(MediaPlayer mp, int what, int extra) {
        }
    }
}
