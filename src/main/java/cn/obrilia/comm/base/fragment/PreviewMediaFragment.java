/*
 * Shows one media path, either as a zoomable image or as a looping ExoPlayer video chosen from the
 * path's file name, and can save it to the device. The path comes from the arguments built in
 * create and is read in initData, which picks the image or the video branch. For video, the player
 * is torn down on every pause and rebuilt on resume, with mVideoPlayPosition carrying the playback
 * position across, while mPlayEventListener toggles the play button and loading bar. downloadMedia
 * checks storage permission, explains it in a dialog when needed, then downloads a video or asks
 * GlideManger to save an image.
 */
package cn.obrilia.comm.base.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.HidePhotoDetailEvent;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.DownloadFileManager;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.List;

public class PreviewMediaFragment extends BaseFragment {
    private PhotoView mPvImage;
    private ConstraintLayout mClVideoParent;
    private PlayerView mPlVide;
    private AppCompatImageView mAivPlay;
    private ProgressBar mPbLoading;
    private SimpleExoPlayer mExoPlayer;
    private String mPath;
    private ExoPlayerHelper mExoPlayerHelper;
    /**
     * 记录暂停时的视频播放进度
     */
    private long mVideoPlayPosition;

    /**
     * Builds the fragment through its ARouter route, so the path and download flag land in its
     * arguments bundle. For a fragment route, navigation() returns the new instance rather than
     * opening a screen.
     */
    public static PreviewMediaFragment create(String path, boolean showDownload) {
        return (PreviewMediaFragment) ARouter.getInstance().build("/comm/fragment/preview/media")
                .withBoolean("key_boolean_show_download", showDownload)
                .withString("key_list_string_media_path", path)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_media;
    }

    @Override
    protected void initView() {
        mPvImage = (PhotoView) findViewById(R.id.pv_preview);
        mClVideoParent = (ConstraintLayout) findViewById(R.id.cl_video);
        mPlVide = (PlayerView) findViewById(R.id.pv_video);
        mAivPlay = (AppCompatImageView) findViewById(R.id.aiv_play);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_view);
    }

    @Override
    protected void initData() {
        // A missing argument falls back to an empty string, so mPath is never null for the checks
        // below.
        mPath = mBundle.getString("key_list_string_media_path", "");
        if (isVideo()) {
            loadVideo();
        } else {
            loadImage();
        }
    }

    private boolean isVideo() {
        // Decided only from the path by FileUtils.isVideoLastName. pauseVideoPlay, resumeVideoPlay
        // and the download branch all use the same test.
        return FileUtils.isVideoLastName(mPath);
    }

    private void loadVideo() {
        mPvImage.setVisibility(View.GONE);
        mClVideoParent.setVisibility(View.VISIBLE);
        mClVideoParent.setBackgroundColor(Color.BLACK);
        // Keeps the display awake while the video is shown.
        mPlVide.setKeepScreenOn(true);
        initExoPlayer();
    }

    private void initExoPlayer() {
        // The null check means the call from loadVideo and the one from resumeVideoPlay right
        // after it build only one player. releaseExoPlayer nulls the helper so the next resume
        // builds a fresh one.
        if (mExoPlayerHelper == null) {
            mExoPlayerHelper = ExoPlayerHelper.create()
                    .setPlayerView(mPlVide)
                    .setAutoPlay(true)
                    .setRepeatMode(Player.REPEAT_MODE_ONE)
                    .setRequestAudioFocus(true);
            mExoPlayer = mExoPlayerHelper.getExoPlayer();
            mExoPlayerHelper.prepare(mPath);
            // Restores the position saved by updateVideoPosition. It is 0 on first load, and a
            // pause at 12,500 ms makes the rebuilt player start at 12,500 ms.
            mExoPlayer.seekTo(mVideoPlayPosition);
            mExoPlayerHelper.addListener(mPlayEventListener);
            mAivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button only sets playWhenReady on the current player. The listener
                    // hides the button once playback actually starts.
                    mExoPlayer.setPlayWhenReady(true);
                }
            });
        }
    }

    private void releaseExoPlayer() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onDestroy();
            // The helper is dropped after onDestroy so initExoPlayer treats its next call as a
            // fresh start.
            mExoPlayerHelper = null;
        }
    }

    private void loadImage() {
        mPvImage.setVisibility(View.VISIBLE);
        mClVideoParent.setVisibility(View.GONE);
        int drawableRes = DataUtils.getStringDrawableRes(mPath);
        LogUtils.w("loadImage--", mPath);
        // A positive id from DataUtils.getStringDrawableRes is loaded as a resource. Zero or less
        // falls back to loading the path itself without caching.
        if (drawableRes > 0) {
            GlideManger.get().loadCenterInsideOriginal(drawableRes, mPvImage);
        } else {
            GlideManger.get().loadNoCachePreviewImage(mPath, mPvImage);
        }
        // Tapping the image posts HidePhotoDetailEvent through the view model's event bus. The
        // video branch sets no such listener.
        mPvImage.setOnClickListener(v ->
                mViewModel.postEventBus(new HidePhotoDetailEvent())
        );
    }

    public void downloadMedia() {
        // With storage permission already held, the request goes straight through. Otherwise the
        // explanation dialog is shown first, and the request runs only after its confirm button is
        // pressed.
        if (PermissionCompat.hasPermission(mBaseActivity, PhoneUtils.getStoragePermissions())) {
            requestPermission();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(mContext)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            dialog.show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View v) {
                    requestPermission();
                }
            });
        }
    }

    private void requestPermission() {
        // Only onAllow starts the save. A refusal and a permanent denial each show their own
        // toast, and nothing is written.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> list) {
                requestPermissionDownload();
            }

            @Override
            public void onNoAllow(List<String> list) {
                Toasts.createToast().show(R.string.file_permission_refused_save_file);
            }

            @Override
            public void onForbid(List<String> list) {
                Toasts.createToast().show(R.string.file_permission_forbid_save_file);
            }
        }, PhoneUtils.getStoragePermissions());
    }

    private void requestPermissionDownload() {
        if (FileUtils.isVideoLastName(mPath)) {
            // Videos download into the download directory under a name from
            // FileUtils.createVideoName. The loading bar shows from onStart until success or
            // failure.
            File destFile = new File(FileUtils.getDownloadFile(), FileUtils.createVideoName());
            DownloadFileManager.getInstance().downloadFile(mPath, destFile, new DownloadFileManager.OnDownloadCallback() {
                @Override
                public void onSucceed(Uri uri) {
                    Toasts.createToast().show(R.string.video_save_succeed);
                    mPbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    mPbLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    mPbLoading.setVisibility(View.GONE);
                    Toasts.createToast().show(R.string.video_save_fail);
                }
            });
        } else {
            int drawableRes = DataUtils.getStringDrawableRes(mPath);
            // Images are saved by GlideManger, by resource id when the path maps to a drawable and
            // by path otherwise, matching how loadImage displayed them.
            if (drawableRes > 0) {
                GlideManger.get().saveImage(drawableRes);
            } else {
                GlideManger.get().saveImage(mPath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the player released in onPause. For images this does nothing.
        resumeVideoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlay();
    }

    /**
     * Order matters: the play button is shown, the position is read from mExoPlayer before
     * releaseExoPlayer destroys the helper, and only then is the player released, so the next
     * resume starts where playback stopped.
     */
    public void pauseVideoPlay() {
        if (isVideo()) {
            mAivPlay.setVisibility(View.VISIBLE);
            if (mExoPlayerHelper != null) {
                mExoPlayerHelper.onPause();
            }
            updateVideoPosition();
            releaseExoPlayer();
        }
    }

    private final Player.Listener mPlayEventListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Playing hides both the loading bar and the play button. Any stop, including
            // buffering or pause, brings the play button back.
            if (isPlaying) {
                mPbLoading.setVisibility(View.GONE);
                mAivPlay.setVisibility(View.GONE);
            } else {
                mAivPlay.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors are logged with their type and renderer format support. The UI then returns
            // to the stopped state and shows a toast.
            LogUtils.w("onPlayerError", error.type + "--" + error.rendererFormatSupport + "--" + error.toString());
            mPbLoading.setVisibility(View.GONE);
            mAivPlay.setVisibility(View.VISIBLE);
            showToast(R.string.video_not_player);
        }
    };

    private void updateVideoPosition() {
        if (mExoPlayer != null) {
            // getContentPosition gives the position within the current item in milliseconds, which
            // seekTo takes back on rebuild.
            mVideoPlayPosition = mExoPlayer.getContentPosition();
        }
    }

    private void resumeVideoPlay() {
        if (isVideo()) {
            initExoPlayer();
            mAivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView so the player no longer holds mPlVide when the view
        // hierarchy is torn down.
        releaseExoPlayer();
        super.onDestroyView();
    }
}
