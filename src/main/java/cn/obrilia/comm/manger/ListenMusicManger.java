/*
 * Wraps the TRTC audio effect manager to play one music track at a time, and keeps copies of the
 * playback state for the UI: the current track id, a status of 0 stopped, 1 playing or 2 paused,
 * the progress, and two flags. The eager singleton picks up the effect manager and the saved
 * volume when it is constructed. startPlayMusic sets the track id that stopPlayAllMusic and
 * setMusicObserver then act on. restPlay clears everything back to no track. Progress is never
 * read from the player here; callers push it in through setProgress.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;

import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.utils.DataUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放功能类
 */

public final class ListenMusicManger {
    /**
     * Created when the class loads, which in turn requires TRCTManger's cloud to be available at
     * that point.
     */
    private static final ListenMusicManger mManger = new ListenMusicManger();
    private TXAudioEffectManager mAudioEffectManager;
    private TXAudioEffectManager.AudioMusicParam mParam;
    /**
     * 音频播放id
     */
    private int mMusicId = -1;
    /**
     * 当前播放进度与音乐总时长
     */
    private long mCurrentProgress, mMaxProgress;
    /**
     * 0 停止 1 播放 2 暂停
     */
    private int mPlayStatus = 0;

    /**
     * Set only through setPlayResult, and cleared by the stop and reset methods.
     */
    private boolean isPlayResult;
    /**
     * 上次播放列表
     */
    private final List<ListenMusicBean> mData = new ArrayList<>();

    /**
     * Taken from startPlayMusic's return value, then changed by pause, resume, stop and
     * setPlayStatus.
     */
    private boolean isPlaying;

    private ListenMusicManger() {
        initAudioManger();
    }

    /**
     * 初始化配置
     */
    private void initAudioManger() {
        mAudioEffectManager = TRCTManger.getInstance().getTRTCCloud().getAudioEffectManager();
        // The saved volume is applied to all music as soon as the manager is built.
        int voice = SharedPreferencesHelp.GroupChatMusicVoice.create().getVoice();
        // 设置所有音乐的音量
        mAudioEffectManager.setAllMusicVolume(voice);
        // 设置变声类型
        mAudioEffectManager.setVoiceChangerType(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0);
        // 设置混响
        mAudioEffectManager.setVoiceReverbType(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0);
    }

    public void setMusicVolume(int voice) {
        // 设置音乐音量
        mAudioEffectManager.setAllMusicVolume(voice);

    }

    public static ListenMusicManger getInstance() {
        return mManger;
    }


    public TXAudioEffectManager getAudioManger() {
        return mAudioEffectManager;
    }

    /**
     * 设置音乐监听
     *
     * @param observer 回调
     */
    public void setMusicObserver(TXAudioEffectManager.TXMusicPlayObserver observer) {
        // While no track has been started, or after restPlay, the id is -1 and the observer is not
        // attached.
        if (mMusicId != -1) {
            mAudioEffectManager.setMusicObserver(mMusicId, observer);
        }
    }

    /**
     * 添加所有
     *
     * @param list 列表
     */
    public void addAll(List<ListenMusicBean> list) {
        // Each bean gets a fresh musicId from DataUtils.createViewId before the list is added at
        // the end. add() instead puts one bean at the front and leaves its musicId as it is.
        if (DataUtils.isNotEmptyList(list)) {
            for (ListenMusicBean bean : list) {
                bean.musicId = DataUtils.createViewId();
            }
            mData.addAll(list);
        }
    }

    public void add(ListenMusicBean list) {
        if (!DataUtils.isNull(list)){
            mData.add(0,list);
        }
    }

    public List<ListenMusicBean> getData() {
        return mData;
    }

    public void deleteEntity(String id) {
        try {
            // Removes every entry with this id. The i-- keeps the index on the element that moved
            // into the freed slot. Example: ids [a, a, b] with id a ends as [b].
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(id, mData.get(i).id)) {
                    mData.remove(mData.get(i));
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     *
     * @param musicId  音乐id
     * @param strMusic 路径
     * @param observer 回调
     */
    public void startPlayMusic(int musicId, String strMusic, TXAudioEffectManager.TXMusicPlayObserver observer) {
        // The id is stored before playback starts, so later stop and observer calls target this
        // track.
        mMusicId = musicId;
        mParam = new TXAudioEffectManager.AudioMusicParam(mMusicId, strMusic);
        mParam.publish = true; //是否将音乐推送到远端
        // isPlaying takes the start call's boolean result rather than being set to true.
        isPlaying = mAudioEffectManager.startPlayMusic(mParam);
        mAudioEffectManager.setMusicObserver(mMusicId, observer);

    }


    /**
     * 停止播放
     */
    public void stopPlayAllMusic() {
        // Stops only the track in mMusicId, then resets progress, status and both flags.
        mAudioEffectManager.stopPlayMusic(mMusicId);
        isPlaying = false;
        mCurrentProgress = mMaxProgress = 0;
        mPlayStatus = 0;
        isPlayResult = false;
    }

    /**
     * The parameter hides the field, so this stops the given id, yet it still resets the shared
     * state that belongs to the current track.
     */
    public void stopPlayMusic(int mMusicId) {
        mAudioEffectManager.stopPlayMusic(mMusicId);
        isPlaying = false;
        mCurrentProgress = mMaxProgress = 0;
        mPlayStatus = 0;
        isPlayResult = false;
    }

    /**
     * 暂停播放
     */
    public void pausePlayMusic(int musicId) {
        mAudioEffectManager.pausePlayMusic(musicId);
        isPlaying = false;
        // Status 2 marks a pause that resumePlayMusic can continue from.
        mPlayStatus = 2;
    }

    /**
     * 继续播放
     */
    public void resumePlayMusic(int musicId) {
        mAudioEffectManager.resumePlayMusic(musicId);
        isPlaying = true;
        mPlayStatus = 1;
    }

    /**
     * After stopping, the list is emptied and the id set to -1. Until the next startPlayMusic,
     * setMusicObserver then does nothing.
     */
    public void restPlay() {
        mCurrentProgress = mMaxProgress = 0;
        mParam = null;
        stopPlayAllMusic();
        isPlaying = false;
        isPlayResult = false;
        mPlayStatus = 0;
        mData.clear();
        mMusicId = -1;
    }

    public TXAudioEffectManager.AudioMusicParam getParam() {
        return mParam;
    }

    public int getMusicId() {
        return mMusicId;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getPlayStatus() {
        return mPlayStatus;
    }

    public long getCurrentProgress() {
        return mCurrentProgress;
    }

    public long getMaxProgress() {
        return mMaxProgress;
    }

    public void setProgress(long current, long max) {
        mCurrentProgress = current;
        mMaxProgress = max;
    }

    public void setPlayStatus(int playStatus) {
        this.mPlayStatus = playStatus;
        // Only status 1 counts as playing.
        isPlaying = playStatus == 1;
    }

    public void setPlayResult(boolean playResult) {
        isPlayResult = playResult;
    }

    public boolean isPlayResult() {
        return isPlayResult;
    }
}
