/*
 * Wraps one ExoPlayer instance, built with a cached media pipeline, and optionally takes audio
 * focus around it. create() sets up the focus request and then the player. Callers chain setters
 * for auto-play, repeat mode, view and the focus flag, and these take effect only on the next
 * prepare call, which binds the view and loads the item. The hosting screen is expected to forward
 * onResume, onPause, onStop and onDestroy. onDestroy releases and nulls the player, after which
 * the null-guarded calls do nothing. mAudioFocusStatus is shared state: requestAudioFocus writes
 * it and releaseAudioFocus reads it.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

/**
 * 功能描述 :
 * <p>
 * exo player 播放器 帮组类
 * 需要活动监听onPause,onDestory.onResume
 * onStop 一般也执行
 */

public class ExoPlayerHelper {


    //是否自动播放
    private boolean isAutoPlay;
    //播放模式
    private int mRepeatMode;
    /**
     * The view is attached to the player only inside prepareItem, so it must be set before prepare
     * for video to render.
     */
    private PlayerView mPlayerView;
    //播放器
    private SimpleExoPlayer mExoPlayer;
    //焦点状态
    private int mAudioFocusStatus;
    private AudioManager mAudioManager;
    /**
     * Built only on API 26 and above; it stays null on older releases, where the listener-based
     * focus calls are used instead.
     */
    private AudioFocusRequest mFocusRequest;
    //设置监听
    private Player.Listener mListener;
    //当前播放到的位置
    public int mCurrentPosition;
    //焦点监听
    private final AudioManager.OnAudioFocusChangeListener mAudioManagerListener = new AudioManager.OnAudioFocusChangeListener() {
        // As a field initializer this exists before the constructor runs, so initAudioFocus can
        // hand it to the request builder.
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss changes state here: it pauses playback and releases focus.
            // Gain and transient losses are only logged.
            switch (focusChange) {
                // 开始播放
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.w("onAudioFocusChange--", "AudioManager.AUDIOFOCUS_GAIN:" + focusChange);
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                    LogUtils.w("onAudioFocusChange--", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:" + focusChange);
                    break;

                //暂停播放
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    LogUtils.w("onAudioFocusChange--", "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:" + focusChange);
                    break;

                //释放焦点，停止播放
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Pausing keeps the loaded media and position. The null check matters because
                    // onDestroy nulls the player while the focus listener may still be called.
                    if (mExoPlayer != null) {
                        mExoPlayer.pause();
                    }
                    releaseAudioFocus();
                    LogUtils.w("onAudioFocusChange--", "AudioManager.AUDIOFOCUS_LOSS:" + focusChange);
                    break;
            }
        }
    };
    //是否申请焦点
    private boolean isRequestAudioFocus;


    /**
     * The constructor is private, so this is the only way to build a helper, and each call makes a
     * separate player.
     */
    public static ExoPlayerHelper create() {
        return new ExoPlayerHelper();
    }

    /**
     * Both steps read UIUtils.getBaseContext(), so that context must be ready before create() is
     * called.
     */
    private ExoPlayerHelper() {
        initAudioFocus();
        initCreateExoPlayer();
    }

    private void initAudioFocus() {
        mAudioManager = (AudioManager) UIUtils.getBaseContext().getSystemService(Context.AUDIO_SERVICE);

        // AudioFocusRequest exists only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // On API 26 and above this requests transient gain, while the pre-O path in
            // requestAudioFocus asks for AUDIOFOCUS_GAIN.
            mFocusRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .setFocusGain(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(mAudioManagerListener)
                    .build();
        }
    }

    private void initCreateExoPlayer() {
        // Data flows from the default source through the cache source into the media source
        // factory, so every item the player loads reads through the cache first.
        DataSource.Factory dataSourceFactory = createDefaultDataFactory();
        DataSource.Factory cacheDataSourceFactory = createCacheDataFactory(dataSourceFactory);
        DefaultMediaSourceFactory mediaSourceFactory = createDefaultMediaSourceFactory(cacheDataSourceFactory);

        mExoPlayer = new SimpleExoPlayer.Builder(UIUtils.getBaseContext())
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
    }

    /**
     * 获取exo播放器
     *
     * @return
     */
    public SimpleExoPlayer getExoPlayer() {
        return mExoPlayer;
    }

    /**
     * 设置是否自动播放
     *
     * @param autoPlay
     * @return
     */
    public ExoPlayerHelper setAutoPlay(boolean autoPlay) {
        // Stored only; prepareItem applies it, so changing it after prepare has no effect until
        // the next prepare.
        isAutoPlay = autoPlay;
        return this;
    }

    /**
     * 设置播放模式
     *
     * @param repeatMode
     * @return
     */
    public ExoPlayerHelper setRepeatMode(int repeatMode) {
        // Passed unchanged to Player.setRepeatMode at prepare time, so it should be a
        // Player.REPEAT_MODE_* constant. The default 0 is REPEAT_MODE_OFF.
        mRepeatMode = repeatMode;
        return this;
    }

    /**
     * 设置视频渲染
     *
     * @param PlayerView
     * @return
     */
    public ExoPlayerHelper setPlayerView(PlayerView PlayerView) {
        this.mPlayerView = PlayerView;
        return this;
    }

    /**
     * 是否申请焦点, 默认不申请
     *
     * @param request
     */
    public ExoPlayerHelper setRequestAudioFocus(boolean request) {
        // Gates every focus request. With the default false, neither prepare nor onResume touches
        // audio focus.
        isRequestAudioFocus = request;
        return this;
    }

    /**
     * 设置播放
     *
     * @param isPlaying
     */
    public void setPlayWhenReady(boolean isPlaying) {

        if (DataUtils.notNull(mExoPlayer)) {
            // Changes the play state at once, without requesting focus and without changing
            // isAutoPlay.
            mExoPlayer.setPlayWhenReady(isPlaying);
        }

    }

    /**
     * 准备
     *
     * @param songUrl
     */
    public void prepare(String songUrl) {
        // The String and Uri overloads both reduce to a MediaItem and end in prepareItem.
        MediaItem mediaItem = MediaItem.fromUri(songUrl);
        prepare(mediaItem);
    }

    /**
     * 准备
     *
     * @param uri
     */
    public void prepare(Uri uri) {
        MediaItem mediaItem = MediaItem.fromUri(uri);
        prepare(mediaItem);
    }

    //当前播放位置
    public long getCurrentPosition() {
        if (mExoPlayer != null) {
            // Content position in milliseconds. It returns 0 once onDestroy has nulled the player.
            return mExoPlayer.getContentPosition();
        }
        return 0;
    }


    public void prepare(MediaItem mediaItem) {

        prepareItem(mediaItem);
    }

    private void prepareItem(MediaItem mediaItem) {

        // Focus is requested before the item is loaded, so playback can start with focus already
        // held.
        if (isRequestAudioFocus) {
            requestAudioFocus();
        }

        if (mPlayerView != null) {
            mPlayerView.setPlayer(mExoPlayer);
            // The screen stays on while this view is attached.
            mPlayerView.setKeepScreenOn(true);
        }

        if (DataUtils.notNull(mExoPlayer)) {
            //设置自动播放。
            mExoPlayer.setPlayWhenReady(isAutoPlay);
            //设置循环模式
            mExoPlayer.setRepeatMode(mRepeatMode);
            // setMediaItem replaces the whole playlist, so each prepare plays only the new item.
            mExoPlayer.setMediaItem(mediaItem);
            mExoPlayer.prepare();
        }
    }

    //开启播放
    public void onResume() {
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
        if (mExoPlayer != null) {
            // Starts playback even when isAutoPlay is false.
            mExoPlayer.setPlayWhenReady(true);
        }

        // requestAudioFocus checks isRequestAudioFocus itself, so this call is a no-op unless the
        // flag was set.
        requestAudioFocus();
    }

    public void onPause() {
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
        if (mExoPlayer != null) {
            // Unlike onStop, pause keeps the loaded media, so onResume can continue from the same
            // position.
            mExoPlayer.pause();
        }
        releaseAudioFocus();
    }

    public boolean isPlaying() {

        return mExoPlayer != null && mExoPlayer.isPlaying();
    }

    public void onStop() {
        if (mExoPlayer != null) {
            // Stopping frees the loaded resources, but the player stays usable through a later
            // prepare.
            mExoPlayer.stop();
        }
    }

    @Deprecated
    public void onStop(boolean isStop) {
        if (DataUtils.notNull(mExoPlayer)) {
            // With true, the player also clears its playlist and resets its position, so a new
            // prepare needs a media item again.
            mExoPlayer.stop(isStop);
        }
    }

    public void onDestroy() {

        // The listener is removed first because removeListener dereferences mExoPlayer, which is
        // nulled at the end of this method.
        removeListener();
        releaseAudioFocus();
        onStop();

        if (DataUtils.notNull(mExoPlayer)) {
            mExoPlayer.release();
            mExoPlayer.clearVideoSurface();
            mExoPlayer.clearAuxEffectInfo();

            if (mPlayerView != null && mPlayerView.getOverlayFrameLayout() != null) {
                mPlayerView.getOverlayFrameLayout().removeAllViews();
            }
        }

        // After this the helper cannot play again; a new one must come from create().
        mExoPlayer = null;
    }

    public void addListener(Player.Listener listener) {
        mListener = listener;
        if (DataUtils.notNull(mExoPlayer)) {
            // When the player is null the listener is only stored.
            mExoPlayer.addListener(mListener);
        }
    }

    //移除监听
    public void removeListener() {
        if (mListener != null) {
            mExoPlayer.removeListener(mListener);
        }
    }


    //申请音频焦点
    private void requestAudioFocus() {
        if (isRequestAudioFocus) {
            // 请求焦点
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mAudioFocusStatus = mAudioManager.requestAudioFocus(mFocusRequest);
            } else {
                // Before API 26 the stream-based call is used, with permanent gain on
                // STREAM_MUSIC.
                mAudioFocusStatus = mAudioManager.requestAudioFocus(
                        mAudioManagerListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    //释放音频焦点
    private void releaseAudioFocus() {
        // Focus is abandoned only when the last request was granted, so a denied or never-made
        // request is not given back.
        if (mAudioFocusStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest);
            } else {
                mAudioManager.abandonAudioFocus(mAudioManagerListener);
            }
        }
    }

    //////////////////////////////////////////ExoPlayer相关 工厂类/////////////////////////////////////////////////


    /**
     * 默认资源工厂
     *
     * @return
     */
    public static DefaultDataSourceFactory createDefaultDataFactory() {
        Context context = UIUtils.getBaseContext();
        // The user agent is built from the app context plus the fixed name "BaseApplication".
        return new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "BaseApplication"));
    }

    /**
     * 创建缓存资源工厂
     *
     * @param factory
     * @return
     */
    public static CacheDataSource.Factory createCacheDataFactory(DataSource.Factory factory) {

        // Every factory built here uses the cache returned by VideoCache.getCache(), so players
        // created through this class read and fill the same cache.
        return new CacheDataSource.Factory()
                .setCache(VideoCache.getCache())
                .setUpstreamDataSourceFactory(factory);
    }

    /**
     * 创建meida 资源工厂
     *
     * @param cacheDataSourceFactory
     * @return
     */
    public static DefaultMediaSourceFactory createDefaultMediaSourceFactory(DataSource.Factory cacheDataSourceFactory) {

        return new DefaultMediaSourceFactory(cacheDataSourceFactory);
    }

    /**
     * 创建媒体资源
     *
     * @param url
     * @return
     */
    public static MediaItem createMediaItem(String url, String videoId) {

        // The id passes through DataUtils.getCheckString, so callers may pass a null videoId.
        return new MediaItem.Builder()
                .setUri(url)
                .setMediaId(DataUtils.getCheckString(videoId))
                .build();
    }


}
