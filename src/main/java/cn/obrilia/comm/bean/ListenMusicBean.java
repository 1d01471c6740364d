/*
 * Holds one music entry with its play state and check flags, plus a helper that picks the checked
 * entry from a list.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import cn.obrilia.comm.utils.DataUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ListenMusicBean {
    public String id;
    public int musicId;
    public String nickname;
    public String musicName;//歌曲名称
    public int playStatus;//0 未播放/停止 1 正在播放 2. 暂停
    public boolean isCheck;//是否选中
    public boolean hasAddMyRoom; //是否已经加到我的房间内
    public String uid;
    public String resource;//资源

    /**
     * Every new instance takes musicId from DataUtils.createViewId instead of leaving it zero.
     */
    public ListenMusicBean() {
        this.musicId = DataUtils.createViewId();
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_STOP, STATUS_PLAY, STATUS_PAUSE})
    public @interface PlayStatus {

    }

    /**
     * 停止播放
     */
    public static final int STATUS_STOP = 0;

    /**
     * 播放中
     */
    public static final int STATUS_PLAY = 1;

    /**
     * 暂停播放
     */
    public static final int STATUS_PAUSE = 2;

    /**
     * Returns the first entry whose isCheck is true, so [A unchecked, B checked, C checked] gives
     * B. Returns null when DataUtils.isNotEmptyList rejects the list or nothing is checked.
     */
    public static ListenMusicBean getCheckEntity(List<ListenMusicBean> datas) {
        if (DataUtils.isNotEmptyList(datas)) {
            for (ListenMusicBean data : datas) {
                if (data.isCheck) {
                    return data;
                }
            }
        }
        return null;
    }
}
