/*
 * Plays recorded audio from a File, Uri or String path with MediaPlayer and switches output
 * between loudspeaker and earpiece using the proximity sensor and headset plug broadcasts.
 * startPlay registers the headset receiver, sets normal mode with speakerphone on, registers the
 * proximity listener, then prepares asynchronously; playback begins in the prepared callback. The
 * listener is told when play starts, completes or is stopped. mIsConnectHeadset is written by the
 * receiver callback and read in onSensorChanged. destroyPlay reverses the setup by stopping
 * playback, unregistering the sensor and the receiver, and clearing the managers.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.obrilia.comm.receiver.HeadsetReceiver;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * @Description: 录制音频播放管理
 */
public class RecordPlayManger implements SensorEventListener {

    /**
     * Created by the first initPlay and reset for later plays; stopPlay releases it and nulls it,
     * so the next startPlay builds a new one.
     */
    private MediaPlayer mMediaPlayer;
    private OnPlayRecordListener onPlayRecordListener;
    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    private AudioManager mAudioManager;
    /**
     * While true, onSensorChanged ignores the proximity reading and keeps speakerphone off.
     */
    private boolean mIsConnectHeadset;
    private HeadsetReceiver mHeadsetReceiver;

    public void setOnPlayRecordListener(OnPlayRecordListener onPlayRecordListener) {
        this.onPlayRecordListener = onPlayRecordListener;
    }

    public interface OnPlayRecordListener {
        default void onPlayStart(MediaPlayer mediaPlayer) {
        }

        default void onPlayStop() {
        }

        void onPlayCompletion(MediaPlayer mediaPlayer);
    }

    //初始化距离传感器
    private void initSensor() {
        // The sensor manager is kept across plays and cleared only by destroyPlay; with no
        // proximity sensor, no listener is registered and output stays on the loudspeaker.
        if (mSensorManager == null)
            mSensorManager = (SensorManager) UIUtils.getBaseContext().getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager == null)
            return;

        mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        if (mProximitySensor == null)
            return;

        mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    //初始化音频管理
    private void initAudioManger() {
        // Runs on every startPlay, so each playback starts on the loudspeaker in normal mode until
        // the sensor reports.
        mAudioManager = (AudioManager) UIUtils.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null)
            return;

        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
    }

    private void stopSensor() {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
    }

    private RecordPlayManger() {
    }

    /**
     * Each call returns a new instance, so callers share no state, and each one must call
     * destroyPlay on its own instance.
     */
    public static RecordPlayManger getDefault() {
        return new RecordPlayManger();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {//距离感应
        if (mAudioManager == null)
            return;

        if (event.values != null && event.values.length > 0) {
            if (mIsConnectHeadset) { //插入耳机,关闭扬声器
                mAudioManager.setSpeakerphoneOn(false);
            } else {//没插耳机
                // A reading at or beyond the maximum range means nothing is near; with a maximum
                // of 5, a reading of 5 selects the speaker and 0 selects the earpiece in
                // communication mode.
                if (event.values[0] >= mProximitySensor.getMaximumRange()) {//用扬声器播放
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    mAudioManager.setSpeakerphoneOn(true);
                } else {//用听筒播放
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    mAudioManager.setSpeakerphoneOn(false);
                }
            }
        }
        LogUtils.w("onSensorChanged--", "onSensorChanged--");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtils.w("onSensorChanged--", "onAccuracyChanged--");
    }

    /**
     * The first call keeps the screen on during playback; later calls return the player to idle so
     * a new data source can be set.
     */
    private void initPlay() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setScreenOnWhilePlaying(true);
        } else
            mMediaPlayer.reset();

    }

    public void startPlay(Object dataSource) {
        registerHeadsetReceiver();
        initAudioManger();
        initSensor();
        initPlay();

        try {
            // Any other type sets no source, and the resulting failure is caught below.
            if (dataSource instanceof File) {
                File file = (File) dataSource;
                mMediaPlayer.setDataSource(file.getAbsolutePath());
            } else if (dataSource instanceof Uri) {
                Uri uri = (Uri) dataSource;
                mMediaPlayer.setDataSource(UIUtils.getBaseContext(), uri);
            } else if (dataSource instanceof String) {
                String path = (String) dataSource;
                mMediaPlayer.setDataSource(path);
            }


            // Preparation finishes asynchronously, so playback is started from the prepared
            // listener and not here.
            mMediaPlayer.prepareAsync();
            //播放结束
            mMediaPlayer.setOnCompletionListener(player -> {
                LogUtils.w("RecordPlayManger--", "Completion:");
                if (onPlayRecordListener != null) {
                    onPlayRecordListener.onPlayCompletion(player);
                }
            });
            //准备结束
            mMediaPlayer.setOnPreparedListener(player -> {
                LogUtils.w("RecordPlayManger--", "Prepared:");
                if (onPlayRecordListener != null) {
                    // onPlayStart fires before start() is called.
                    onPlayRecordListener.onPlayStart(player);
                }
                mMediaPlayer.start();
            });
            //设置错误回调函数
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    LogUtils.w("RecordPlayManger--", "onError:" + i + "--" + i1);
                    mMediaPlayer.reset();
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // onPlayCompletion still fires after an error.
                    return false;
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    LogUtils.w("RecordPlayManger--", "onInfo:" + i + "--" + i1);
                    return false;
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void registerHeadsetReceiver() {
        // Dropping any earlier receiver first keeps only one registered across repeated startPlay
        // calls.
        unRegisterHeadsetReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        mHeadsetReceiver = new HeadsetReceiver();
        mHeadsetReceiver.setOnHeadsetChangListener(isConnect -> {
            // Either a plug or an unplug turns speakerphone off; the next sensor event then
            // chooses the route again.
            mIsConnectHeadset = isConnect;
            if (mAudioManager != null)
                mAudioManager.setSpeakerphoneOn(false);
        });
        UIUtils.getBaseContext().registerReceiver(mHeadsetReceiver, filter);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // The player cannot be reused after release, which is why the field is nulled below;
            // onPlayStop fires only when a player existed.
            mMediaPlayer.release();
            if (onPlayRecordListener != null) {
                onPlayRecordListener.onPlayStop();
            }
            mMediaPlayer = null;
        }
    }

    /**
     * Unlike stopPlay, this keeps the player object, so initPlay can reuse it.
     */
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    /**
     * After this full teardown, startPlay creates the player, managers and receiver again.
     */
    public void destroyPlay() {
        stopPlay();
        stopSensor();
        unRegisterHeadsetReceiver();
        mMediaPlayer = null;
        mSensorManager = null;
        mAudioManager = null;
    }

    /**
     * 是否在播放
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 注销耳机插拔广播接收器
     */
    public void unRegisterHeadsetReceiver() {
        // Nulling the field makes repeated calls do nothing.
        if (mHeadsetReceiver != null) {
            UIUtils.getBaseContext().unregisterReceiver(mHeadsetReceiver);
            mHeadsetReceiver = null;
        }
    }
}
