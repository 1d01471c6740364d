/*
 * Shows a centred dialog for one wish-wall resource, either as a picture or as a voice clip with
 * its length in seconds. The host calls setData after the views exist, and setData picks the
 * picture or voice layout from the bean's rtype. The first tap on the voice area creates an
 * ExoPlayerHelper, and each tap toggles between pausing and preparing the clip from its URL.
 * Tapping the root closes the dialog, and leaving the window releases the player.
 */
package cn.obrilia.matching.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.exoplayer2.Player;

import android.view.Gravity;

/**
 * 许愿资源 Dialog
 */
public class WishResourceDialog extends BaseDialog {
    private AppCompatImageView mAivImg;
    private BaseImageView mBivVoice;
    private AppCompatTextView mAtvLength;
    private ConstraintLayout mClRoot;
    /**
     * Created lazily on the first voice tap and reset to null on detach, so a later tap builds a
     * fresh player.
     */
    private ExoPlayerHelper mExoPlayerHelper;
    /**
     * 播放管理器
     */
    private RecordPlayManger mPlayManger;
    private WishWallBean mWishWallBean;

    /**
     * 许愿 RType == 1  语音
     * RType == 2  图片
     */


    public WishResourceDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wish_resource;
    }

    @Override
    protected void initView() {
        mAivImg = findViewById(R.id.aiv_img);
        mBivVoice = findViewById(R.id.biv_voice_bg);
        mAtvLength = findViewById(R.id.atv_length);
        mClRoot = findViewById(R.id.cl_root);
    }

    @Override
    protected void initData() {
    }

    private void initExoplayerHelper() {
        // The helper is configured with audio focus, auto-play and Player.REPEAT_MODE_ONE. In
        // ExoPlayer that mode loops the single item, so the clip repeats until it is paused.
        if (mExoPlayerHelper == null) {
            // 单曲循环
            mExoPlayerHelper = ExoPlayerHelper.create()
                    .setRequestAudioFocus(true)
                    .setAutoPlay(true)
                    .setRepeatMode(Player.REPEAT_MODE_ONE);
        }

    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initEvent() {
        mBivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initExoplayerHelper();
                // When the clip is not playing, it is prepared from its URL again rather than
                // resumed. With no bean set, a toast reports that playback failed.
                if (mExoPlayerHelper.isPlaying()) {
                    mExoPlayerHelper.onPause();
                } else {
                    if (mWishWallBean != null) {
                        mExoPlayerHelper.prepare(QiuNiuManger.getUrlPath(mWishWallBean.appointWishResource));
                    } else {
                        Toasts.createToast().show(R.string.audio_play_fail);
                    }
                }
            }
        });
        mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置许愿资源
     */
    public void setData(WishWallBean data) {
        this.mWishWallBean = data;
        // rtype 2 shows the picture and hides the voice control, rtype 1 shows the voice
        // background and duration, and any other value changes no view. data must not be null and
        // initView must already have run, because fields are read and views used directly.
        if (data.rtype == 2) {
            mAivImg.setVisibility(View.VISIBLE);
            mBivVoice.setVisibility(View.GONE);
            // The last argument is 18dp converted to pixels; on a device with density 3.0,
            // ConvertUtils.dp2px gives 54.
            GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(mWishWallBean.appointWishResource), mAivImg, ConvertUtils.dp2px(18));
        } else if (mWishWallBean.rtype == 1) {
            //语音
            GlideManger.get().loadImage(R.mipmap.icon_wish_resource_voice_bg, mAivImg);
            mBivVoice.setVisibility(View.VISIBLE);
            // The duration label is the seconds_s string resource formatted with the bean's
            // duration.
            UIUtils.setText(mAtvLength, DataUtils.getResString(R.string.seconds_s, mWishWallBean.duration));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing before destroying stops the sound, and clearing the field lets the next tap
        // rebuild the player.
        releaseExoPlayer();
    }

    private void releaseExoPlayer() {
        if (mExoPlayerHelper != null) {
            mExoPlayerHelper.onPause();
            mExoPlayerHelper.onDestroy();
            mExoPlayerHelper = null;
        }
    }
}
