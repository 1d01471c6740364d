/*
 * Adds single-video play state on top of the voice adapter: mPlayMap keeps a flag per position,
 * playVideo leaves only the chosen position set, and stopVideo and detachedVideo clear flags. Each
 * change that alters a flag rebinds the list, except detachedVideo, which instead releases the
 * player. The ExoPlayerHelper is created lazily by initExoPlayer and torn down by release. Attach
 * and detach of row views only log here.
 */
package cn.obrilia.comm.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.utils.LogUtils;

import java.util.List;

public abstract class VideoPlayAdapter<VH extends RecyclerView.ViewHolder> extends VoicePlayAdapter<VH, CommunityDynamicBean> {
    /**
     * Null until initExoPlayer and null again after release, so getExoPlayerHelper can return
     * null.
     */
    private ExoPlayerHelper mExoPlayerHelper;
    public ExoPlayerHelper getExoPlayerHelper() {
        return mExoPlayerHelper;
    }
    /**
     * Keyed by adapter position; true means that row is the playing one.
     */
    public SparseBooleanArray mPlayMap;

    public VideoPlayAdapter(Context context, List<CommunityDynamicBean> datas) {
        super(context, datas);
        initVideoMap();
    }

    private void initVideoMap() {
        mPlayMap = new SparseBooleanArray();
    }

    /**
     * Out-of-range positions and rows not marked playing are ignored. Example: row 3 playing,
     * detach 5 does nothing; detach 3 clears its flag and releases the player.
     */
    public void detachedVideo(int position) {
        if (position < 0 || mData.size() <= position) {
            return;
        }
        if (!mPlayMap.get(position)) {
            return;
        }
        mPlayMap.put(position, false);
        release();
    }

    public void playVideo(int position) {
        LogUtils.w("playVideo---", position + "---");

        // Positions past the end are ignored.
        if (mData.size() <= position) {
            return;
        }
        // Already playing: returns without rebinding.
        if (mPlayMap.get(position)) {
            return;
        }
        // For a position already in the map, every key is rewritten so this position is the only
        // true one. For a new position, every other flag is cleared and its own flag is set.
        if (mPlayMap.indexOfKey(position) >= 0) {
            int key;
            for (int i = 0; i < mPlayMap.size(); i++) {
                key = mPlayMap.keyAt(i);
                mPlayMap.put(key, key == position);
            }
        } else {
            for (int i = 0; i < mPlayMap.size(); i++) {
                mPlayMap.put(mPlayMap.keyAt(i), false);
            }
            mPlayMap.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every set flag and always rebinds; the player itself is left as it is.
     */
    public void stopVideo() {
        int key = 0;
        for (int i = 0; i < mPlayMap.size(); i++) {
            key = mPlayMap.keyAt(i);
            if (mPlayMap.get(key)) {
                mPlayMap.put(key, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True as soon as any position's flag is set.
     */
    public boolean hasPlaying() {
        for (int i = 0; i < mPlayMap.size(); i++) {
            if (mPlayMap.get(mPlayMap.keyAt(i))) {
                return true;
            }
        }
        return false;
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
     * Only logs; this replaces the base's empty hook, and a subclass may override it again.
     */
    @Override
    public void onRecyclerViewDetached(RecyclerView.ViewHolder holder) {
        LogUtils.w("VideoPlayAdapter--", "onRecyclerViewDetached--");
    }

    @Override
    public void onRecyclerViewAttached(RecyclerView.ViewHolder holder) {
        LogUtils.w("VideoPlayAdapter--", "onRecyclerViewAttached--");
    }

    /**
     * Creates the helper only once; later calls keep the existing one until release.
     */
    public void initExoPlayer() {
        if (mExoPlayerHelper == null) {
            mExoPlayerHelper = ExoPlayerHelper.create();
        }
    }

    /**
     * Pauses before destroying, then drops the reference so the next initExoPlayer builds a fresh
     * helper; repeat calls do nothing.
     */
    public void release() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onPause();
            mExoPlayerHelper.onDestroy();
            mExoPlayerHelper = null;
        }
    }
}
