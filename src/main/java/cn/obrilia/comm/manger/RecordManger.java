/*
 * Records microphone audio into a new file in the "record" cache folder, using AAC in an MPEG-4
 * container. start() sets up or resets the recorder, prepares it, starts it and stamps the start
 * time. stop() stops it, works out the length, reports it and releases the recorder, so the next
 * start builds a new one. The callback gets onStart and onRecording during start, then onStop, or
 * onError if start or stop fails.
 */
package cn.obrilia.comm.manger;

import android.media.MediaRecorder;
import android.os.Build;

import cn.obrilia.comm.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音的管理类
 */
public class RecordManger {
    private File mRecorderFile;
    private MediaRecorder mMediaRecorder;
    private static RecordManger mRecordManger;
    private long mFirstTime;
    private OnRecorderCallback onRecorderCallback;
    /**
     * Whole seconds of the last recording, set only by a successful stop.
     */
    private int mRecorderSecond;

    public File getRecordFile() {
        return mRecorderFile;
    }

    public int getDuration(){
        return mRecorderSecond;
    }

    public void setOnRecorderCallback(OnRecorderCallback onRecorderCallback) {
        this.onRecorderCallback = onRecorderCallback;
    }


    /**
     * Returns a new recorder each time, so every caller gets its own state.
     */
    public static RecordManger getDefault() {
        return new RecordManger();
    }

    private RecordManger() {
    }

    /**
     * Setters follow MediaRecorder's required order: audio source, then output format, then
     * sampling rate and encoder; errors are only printed, so a failed setup surfaces later when
     * start calls prepare.
     */
    private void init() {
        try {
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            } else {
                mMediaRecorder.reset();
            }
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
        /* 设置输出文件的格式：THREE_GPP/MPEG-4/RAW_AMR/Default
          * THREE_GPP(3gp格式，H263视频 / ARM音频编码)、MPEG_4(.mp4)  */
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(96000);
            /* 设置声音保存路径 */
            File file = FileUtils.createChildDirector("record", FileUtils.getRootCacheFile());
            // A new file for each recording, named by the current time in milliseconds.
            mRecorderFile = new File(file, System.currentTimeMillis() + ".wav");
            // The File overload of setOutputFile exists from API 26 on; older versions take the
            // path string.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mMediaRecorder.setOutputFile(mRecorderFile);
            }else{
                mMediaRecorder.setOutputFile(mRecorderFile.getAbsolutePath());
            }


            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void start() {
        try {
            init();
            if (onRecorderCallback != null) {
                onRecorderCallback.onStart();
            }
            // prepare must come before start; an IOException or RuntimeException from either goes
            // to onError.
            mMediaRecorder.prepare();
            if (onRecorderCallback != null) {
                onRecorderCallback.onRecording();
            }
            mMediaRecorder.start();
            // Stamped after start succeeds, so the reported length leaves out setup time.
            mFirstTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            if (onRecorderCallback != null) {
                onRecorderCallback.onError();
            }
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                // Length in milliseconds; integer division truncates, so 2,500 ms gives 2 seconds.
                int duration = (int) (System.currentTimeMillis() - mFirstTime);
                mRecorderSecond = duration / 1000;
                if (this.onRecorderCallback != null) {
                    onRecorderCallback.onStop(mRecorderFile, duration, mRecorderSecond);
                }
                // Released and nulled so stop does nothing on a second call and the next init
                // creates a new recorder.
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (RuntimeException e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            deleteFile();
            if (onRecorderCallback != null) {
                onRecorderCallback.onError();
            }
        }
    }

    private void deleteFile() {
        // Needs mRecorderFile, which is set by init during start.
        if (FileUtils.existsFile(mRecorderFile.getAbsolutePath())){
            mRecorderFile.delete();
        }
    }

    /**
     * Order during start is onStart, then onRecording, then either nothing more or onError.
     */
    public interface OnRecorderCallback {
        void onStart();
        default void onRecording(){}
        void onError();
        void onStop(File file, int duration,int second);
    }
}
