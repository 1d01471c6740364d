/*
 * Base adapter tracking voice playback by position: mVoiceStatesMap keeps an on/off flag per row
 * and mVoicePlayMap keeps a MediaPlayerHelper for each row ever started. clickVoice toggles the
 * tapped row, switches the other rows off and stops their players, while onVoiceDestroy destroys
 * every held player. Window attach and detach events are forwarded to two empty hooks that
 * subclasses override.
 */
package cn.obrilia.comm.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.MediaPlayerHelper;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public abstract class VoicePlayAdapter<VH extends RecyclerView.ViewHolder,T>  extends BaseRecyclerAdapter<VH,T> {

    public VoicePlayAdapter(Context context, List<T> datas) {
        super(context, datas);
        // Both maps are created in the constructor, so subclasses can use them from their first
        // bind.
        initVoiceMap();
    }
    protected void initVoiceMap() {
        mVoiceStatesMap = new SparseBooleanArray();
        mVoicePlayMap = new ArrayMap<>();
    }
    public SparseBooleanArray mVoiceStatesMap;
    public ArrayMap<Integer, MediaPlayerHelper> mVoicePlayMap;

    /**
     * Does nothing beyond a toast while a call is active. Example: states {2: on}; tapping 2 gives
     * {2: off}; tapping 5 instead gives {2: off, 5: on} and creates a helper for 5.
     */
    protected void clickVoice(final int position) {
        if (WindowsHelper.isCalling()){
            Toasts.createToast().show(R.string.you_into_the_room);
            return;
        }
        if (mVoiceStatesMap.indexOfKey(position) >= 0) {
            int key;
            for (int i = 0; i < mVoiceStatesMap.size(); i++) {
                key = mVoiceStatesMap.keyAt(i);
                if (key == position) {
                    mVoiceStatesMap.put(key, !mVoiceStatesMap.get(key));
                } else {
                    mVoiceStatesMap.put(key, false);
                }
            }
        } else {
            for (int i = 0; i < mVoiceStatesMap.size(); i++) {
                mVoiceStatesMap.put(mVoiceStatesMap.keyAt(i), false);
            }
            mVoiceStatesMap.put(position, true);
            // A helper is created only the first time a position is tapped; later toggles of that
            // position reuse it.
            mVoicePlayMap.put(position, MediaPlayerHelper.create(UIUtils.getBaseContext()));
        }
        updateStopVoicePlay(position);
    }

    /**
     * Stops every held player except the one at position; a position with no helper stops them
     * all.
     */
    public void updateStopVoicePlay(int position) {
        for (int i = 0; i < mVoicePlayMap.size(); i++) {
            int key = mVoicePlayMap.keyAt(i);
            if (position != key) {
                MediaPlayerHelper playerHelper = mVoicePlayMap.get(key);
                if (playerHelper != null) {
                    playerHelper.stop();
                }
            }
        }
    }

    /**
     * Destroys the helpers but leaves them in the map.
     */
    public void onVoiceDestroy() {
        for (int i = 0; i < mVoicePlayMap.size(); i++) {
            int playPosition = mVoicePlayMap.keyAt(i);
            MediaPlayerHelper mediaPlayerHelper = mVoicePlayMap.get(playPosition);
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.destroy();
            }
        }
    }

    public void onVoiceStop() {
        for (int i = 0; i < mVoiceStatesMap.size(); i++) {
            int key = mVoicePlayMap.keyAt(i);
            mVoiceStatesMap.put(key, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        onRecyclerViewDetached(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        onRecyclerViewAttached(holder);
    }

    /**
     * Empty by default; subclasses use it for per-row cleanup, such as cancelling animations.
     */
    public void onRecyclerViewDetached(RecyclerView.ViewHolder holder) {

    }

    public void onRecyclerViewAttached(RecyclerView.ViewHolder holder) {

    }

}
