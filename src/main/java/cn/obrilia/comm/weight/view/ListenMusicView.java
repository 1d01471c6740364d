package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.obrilia.comm.weight.CustomCircleProgressBar;

/**
 * Play-progress ring of the listen music controller: the arc shows the played part of the song.
 */
public class ListenMusicView extends CustomCircleProgressBar {
    public ListenMusicView(Context context) {
        super(context);
    }

    public ListenMusicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param current played position
     * @param max     song length, in the same unit; 0 (nothing loaded) leaves the ring empty
     */
    public void setProgress(int current, int max) {
        mMax = Math.max(max, 0);
        setProgress(current);
    }

    public void setCurrentProgress(int current) {
        setProgress(current);
    }
}
