// Stand-in for Tencent's TXAudioEffectManager: background music and voice effects of a TRTC
// room. No audio engine or output runs here: a started track is reported as started and then
// stays silent, with no progress, until it is stopped.
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0
    }

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0
    }

    public interface TXMusicPlayObserver {

        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        /** Whether the music is sent to the room as well. */
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, AudioMusicParam> playing = new HashMap<>();
    private int musicVolume = 100;
    private TXVoiceChangerType voiceChangerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
    private TXVoiceReverbType voiceReverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;

    public void setAllMusicVolume(int volume) {
        musicVolume = volume;
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        voiceChangerType = type;
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        voiceReverbType = type;
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    /** The observer set for the track by the time the start is reported hears it. */
    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null) return false;
        playing.put(param.id, param);
        new Handler(Looper.getMainLooper()).post(() -> {
            TXMusicPlayObserver observer = observers.get(param.id);
            if (observer != null && playing.get(param.id) == param) observer.onStart(param.id, 0);
        });
        return true;
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
    }

    public void pausePlayMusic(int id) {
    }

    public void resumePlayMusic(int id) {
    }
}
