/*
 * Backs a ViewPager2 preview in which each page is an image or a video path. In the constructor
 * every video index gets its own SimpleExoPlayer and a play flag, and only index 0 starts flagged
 * true. Binding a video page prepares and plays its player when the flag is true, and pauses it
 * when the flag is false. updateVideoPlayStatus and setPlay only change flags and call
 * notifyDataSetChanged, so the rebind applies them. onDetachedPlay releases and drops every
 * player, after which loadVideo returns early. The download button saves a video through
 * DownloadFileManager or an image through GlideManger.
 */
package cn.obrilia.comm.other.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.DownloadFileManager;
import cn.obrilia.comm.manger.VideoCache;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreviewPhotoAdapter extends RecyclerView.Adapter<PreviewPhotoAdapter.ViewHolder> {

    /**
     * Both maps are built once from the indices of this list, so the positions used throughout
     * refer to its order at construction.
     */
    private List<String> mData;
    /**
     * Read by setPlay to find the page currently shown.
     */
    private ViewPager2 mVpContent;
    /**
     * 保存播放器
     */
    private ArrayMap<Integer, SimpleExoPlayer> mVideoPlayMap;

    /**
     * 每个视频位置当前注册的播放监听
     */
    private ArrayMap<Integer, Player.EventListener> mListenerMap = new ArrayMap<>();

    /**
     * True means the video at that position should play; non-video positions have no key.
     */
    public SparseBooleanArray mPlayStatusMap;

    public PreviewPhotoAdapter(List<String> data, ViewPager2 vpContent) {
        this.mData = data;
        this.mVpContent = vpContent;
        initVideoMap();
    }

    /**
     * 初始化视频的播放器和播放状态
     */
    private void initVideoMap() {
        mVideoPlayMap = new ArrayMap<>();
        mPlayStatusMap = new SparseBooleanArray();
        for (int i = 0; i < mData.size(); i++) {
            if (FileUtils.isVideoLastName(mData.get(i))) {
                // For paths [video, image, video] this gives keys 0 true and 2 false; when index 0
                // is an image, no video starts until a flag is changed.
                mPlayStatusMap.put(i, i == 0);
                // One player is built per video up front with the base context, so n video paths
                // hold n players until onDetachedPlay.
                mVideoPlayMap.put(i, new SimpleExoPlayer.Builder(UIUtils.getBaseContext()).build());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = mData.get(position);
        if (FileUtils.isVideoLastName(path)) {
            loadVideo(holder, path, position);
        } else {
            loadImage(holder, path);
        }

        // The listener is replaced on every bind and keeps the path of this page.
        holder.mAivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileUtils.isVideoLastName(path)) {
                    // 需要下载
                    File downloadFile = new File(FileUtils.getDownloadFile(), FileUtils.createVideoName());
                    DownloadFileManager.getInstance().downloadFile(path, downloadFile, new DownloadFileManager.OnDownloadCallback() {
                        @Override
                        public void onSucceed(Uri uri) {
                            Toasts.createToast().show(R.string.video_save_succeed);
                            holder.mPbLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onStart() {
                            holder.mPbLoading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailed() {
                            holder.mPbLoading.setVisibility(View.GONE);
                            Toasts.createToast().show(R.string.video_save_fail);
                        }
                    });
                } else {
                    // Images are saved through GlideManger instead of the download manager.
                    GlideManger.get().saveImage(path);
                }
            }
        });
    }

    /**
     * 加载视频
     */
    private void loadVideo(ViewHolder holder, String path, int position) {
        LogUtils.w("loadVideo--", path + "--");
        SimpleExoPlayer player = mVideoPlayMap.get(position);
        // A missing key reads as false, so a page without a flag is treated as paused.
        boolean playStatus = mPlayStatusMap.get(position);
        // No player exists for image pages or after onDetachedPlay cleared the map, so the views
        // are left as they are.
        if (player == null) {
            return;
        }
        holder.mPvPreview.setVisibility(View.GONE);
        holder.mClVideo.setVisibility(View.VISIBLE);
        holder.mPbLoading.setVisibility(View.VISIBLE);
        holder.mPvVideo.setKeepScreenOn(true);
        if (playStatus) {
            // When the player is already playing it is not prepared again, so a
            // notifyDataSetChanged rebind does not restart the video.
            if (player.isPlaying()) {
                // 不需要播放
                holder.mPbLoading.setVisibility(View.GONE);
                return;
            }
            holder.mPvVideo.setPlayer(player);
            // The network source is wrapped by a cache source over VideoCache, so a video viewed
            // again can be read from the cache.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(holder.mPvVideo.getContext(), Util.getUserAgent(holder.mPvVideo.getContext(), "BaseApplication"));
            CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(VideoCache.getCache(), dataSourceFactory);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(path));
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            // Both reset arguments are true, so each prepare starts from the beginning; a page
            // that was paused and is flagged again replays from the start.
            player.prepare(mediaSource, true, true);
            player.setPlayWhenReady(true);
            // Removing the previous listener keeps one listener per position, so a listener bound
            // to an older holder no longer updates views.
            Player.EventListener oldListener = mListenerMap.remove(position);
            if (oldListener != null) {
                player.removeListener(oldListener);
            }
            Player.EventListener listener = new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The controls follow playWhenReady rather than playbackState, so while
                    // buffering the page already shows the playing state.
                    if (playWhenReady) {
                        holder.mAivPlay.setVisibility(View.GONE);
                        holder.mPbLoading.setVisibility(View.GONE);
                        holder.mAivDownload.setVisibility(View.VISIBLE);
                        holder.mAtvDownload.setVisibility(View.VISIBLE);
                    } else {
                        holder.mAivPlay.setVisibility(View.VISIBLE);
                        holder.mPbLoading.setVisibility(View.VISIBLE);
                        holder.mAivDownload.setVisibility(View.GONE);
                        holder.mAtvDownload.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // On an error the spinner stays visible and the play icon is hidden.
                    holder.mPbLoading.setVisibility(View.VISIBLE);
                    holder.mAivPlay.setVisibility(View.GONE);
                }
            };
            mListenerMap.put(position, listener);
            player.addListener(listener);

        } else {
            // When the flag is false, only a player that was set to play is paused, and the play
            // icon is shown again.
            if (player.getPlayWhenReady()) {
                // 停止
                player.setPlayWhenReady(false);
                holder.mAivPlay.setVisibility(View.VISIBLE);
                holder.mPbLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放状态中是否有这个 key
     */
    public boolean hasVideoKey(int position) {
        // Only video positions have keys, so this is false for image pages.
        return mPlayStatusMap.indexOfKey(position) >= 0;
    }

    /**
     * 更新视频的播放状态 只能播放当前
     */
    public void updateVideoPlayStatus(int position) {
        // For keys {0, 2}, position 2 sets 0 false and 2 true, while position 1 changes nothing,
        // so a playing video keeps its flag.
        if (hasVideoKey(position)) {
            // 当前页的position key
            for (int i = 0; i < mPlayStatusMap.size(); i++) {
                int key = mPlayStatusMap.keyAt(i);
                mPlayStatusMap.put(key, position == key);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置播放状态
     */
    public void setPlay(boolean isPlay) {
        int currentPosition = mVpContent.getCurrentItem();
        for (int i = 0; i < mPlayStatusMap.size(); i++) {
            int key = mPlayStatusMap.keyAt(i);
            // Playing only raises the flag of the current page and leaves the other flags alone,
            // while stopping lowers every flag.
            if (isPlay) {
                // 只需要对当前 position设置成播放
                if (key == currentPosition) {
                    mPlayStatusMap.put(key, true);
                }
            } else {
                // 全都设置成false
                mPlayStatusMap.put(key, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 页面销毁时需要释放 exo 播放器
     */
    public void onDetachedPlay() {
        // Removing each entry empties the map, which is why later binds hit the null-player return
        // in loadVideo.
        Iterator<Map.Entry<Integer, SimpleExoPlayer>> iterator = mVideoPlayMap.entrySet().iterator();
        while (iterator.hasNext()) {
            SimpleExoPlayer player = iterator.next().getValue();
            if (player != null) {
                player.setPlayWhenReady(false);
                // Each player is stopped with a reset and then released, so it cannot be used
                // again.
                player.stop(true);
                player.release();
            }
            iterator.remove();
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ViewHolder holder, String path) {
        holder.mPvPreview.setVisibility(View.VISIBLE);
        holder.mClVideo.setVisibility(View.GONE);
        // A positive id means the path maps to a drawable resource, which is loaded by id;
        // otherwise the path itself is loaded.
        int stringDrawableRes = DataUtils.getStringDrawableRes(path);
        if (stringDrawableRes > 0) {
            GlideManger.get().loadCenterInsideImage(stringDrawableRes, holder.mPvPreview);
        } else {
            GlideManger.get().loadCenterInsideImage(path, holder.mPvPreview);
        }
        // Tapping an image closes the hosting screen when the item's context is an Activity.
        holder.mPvPreview.setOnClickListener((v) -> {
            if (holder.itemView.getContext() instanceof Activity) {
                ((Activity) holder.itemView.getContext()).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class PreviewTransformer implements ViewPager2.PageTransformer {

        private ViewPager2 mVewPager2;

        public PreviewTransformer(ViewPager2 viewPager2) {
            this.mVewPager2 = viewPager2;
        }

        @Override
        public void transformPage(@NonNull View view, float position) {
            float offSet = 0.08F;
            // The page's distance from the scroll position is scaled by 0.08 per page width: the
            // current page gets 1, one width away gives 0.92, and two widths give 0.84.
            float val = 1 - Math.abs(((view.getLeft() - mVewPager2.getScrollX()) * offSet) / mVewPager2.getMeasuredWidth());
            // Scale is applied only while positive, which here means closer than 12.5 page widths.
            if (val > 0) {
                view.setScaleX(val);
            }
        }
    }

    /**
     * Holds both the image view and the video views, because a reused holder can serve either kind
     * and loadImage and loadVideo switch their visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final PhotoView mPvPreview;
        private final AppCompatImageView mAivDownload;
        private final View mAtvDownload;//the word over mAivDownload
        private final AppCompatImageView mAivPlay;
        private final ConstraintLayout mClVideo;
        private final ProgressBar mPbLoading;
        private final PlayerView mPvVideo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPvPreview = itemView.findViewById(R.id.pv_preview);
            mAivDownload = itemView.findViewById(R.id.aiv_download);
            mAtvDownload = itemView.findViewById(R.id.atv_download);
            mAivPlay = itemView.findViewById(R.id.aiv_play);
            mClVideo = itemView.findViewById(R.id.cl_video);
            mPbLoading = itemView.findViewById(R.id.pb_view);
            mPvVideo = itemView.findViewById(R.id.pv_video);
        }
    }
}
