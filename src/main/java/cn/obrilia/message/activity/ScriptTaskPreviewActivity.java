/*
 * Shows one script task, fetched by the "id" extra, and fills the screen when the presenter calls
 * resultScriptTaskDetail. That method sets the header, nickname and text, then shows either an
 * image/video banner or a voice player, depending on the task's rtype. The voice player is created
 * lazily for the first voice task. The click toggle, onStop (stop) and onDestroy (release) all
 * share it. The status button shows only for the owner's tasks in some check states. It opens the
 * reply screen for a result, and a RESULT_OK reply closes this screen.
 */
package cn.obrilia.message.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.ExoPlayerHelper;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.message.R;
import cn.obrilia.message.contract.ScriptTaskPreviewContract;
import cn.obrilia.message.presenter.ScriptTaskPreviewPresenter;

import com.google.android.exoplayer2.Player;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptTaskPreviewActivity extends BaseActivity<ScriptTaskPreviewPresenter> implements ScriptTaskPreviewContract.View {

    private Banner<String, BannerImageAdapter<String>> mBanner;
    private BannerImageAdapter<String> mBannerAdapter;
    private AppCompatImageView mAivVideo;
    private AppCompatTextView mAtvContent;
    private AppCompatTextView mAtvVoiceLength;
    private AppCompatImageView mAivPlayVoice;
    private ConstraintLayout mClVoiceParent;
    private ConstraintLayout mClMediaParent;
    private ExoPlayerHelper mHelper;
    /**
     * Backing list for the banner adapter. The adapter is built over this same instance, so each
     * result clears and refills it rather than replacing it.
     */
    private List<String> mData;
    /**
     * Request code for the reply screen; onActivityResult only reacts to this code.
     */
    private static final int REQUEST_CODE_SCRIP_REPLY = 0x78;
    /**
     * Comes from the "key_is_mine" extra and defaults to true when the caller omits it.
     */
    private boolean mIsMine;
    private KolTextLayout mKolKey;
    private AppCompatTextView mAtvStatus;
    private AppCompatImageView mAivBack;
    private HeaderViewLayout mHvlHead;
    /**
     * Task id from the "id" extra; it is used for the detail query and passed on to the reply
     * screen.
     */
    private String mTrId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_script_task_preview;
    }

    @Override
    protected ScriptTaskPreviewPresenter createPresenter() {
        return new ScriptTaskPreviewPresenter(this);
    }

    @Override
    protected void initView() {
        ConstraintLayout clTitle = findViewById(R.id.cl_title);
        mAivBack = findViewById(R.id.aiv_back);
        ScreenUtils.setMarginStatusView(clTitle);
        mAtvStatus = findViewById(R.id.atv_status);
        mHvlHead = findViewById(R.id.hvl_head);
        mKolKey = findViewById(R.id.ktl_name);
        /* 多媒体资源背景 */
        mBanner = findViewById(R.id.banner_data);
        /* 视频按钮 */
        mAivVideo = findViewById(R.id.aiv_video);
        /* 描述内容 */
        mAtvContent = findViewById(R.id.atv_content);
        /* 多媒体父容器 */
        mClMediaParent = findViewById(R.id.cl_media_parent);
        /* 音频时长 */
        mAtvVoiceLength = findViewById(R.id.atv_length);
        /* 语音播放控制 */
        mAivPlayVoice = findViewById(R.id.aiv_play_voice);
        /* 音频父容器 */
        mClVoiceParent = findViewById(R.id.cl_voice);
    }

    @Override
    protected void initData() {
        mTrId = mIntent.getStringExtra("id");
        mIsMine = mIntent.getBooleanExtra("key_is_mine", true);
        // Must exist before the query, because resultScriptTaskDetail clears it and adds to it.
        mData = new ArrayList<>();
        mPresenter.queryScriptTaskDetail(mTrId);
        // Puts the voice icon in its non-playing state before any playback has started.
        CommunityUtils.updateVoiceAnimation(mAivPlayVoice, false);

        // Analytics event carrying the current user's sex as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("sex", UserInfoHelp.get().getSex() + "");
        UMengHelp.onDefaultMapEvent("JuBen_jbtcdtxqClick", map);
    }

    @Override
    protected void initEvent() {
        mAtvStatus.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("sex", UserInfoHelp.get().getSex() + "");
                UMengHelp.onDefaultMapEvent("JuBen_jbtccxClick", map);

                // Opens the reply screen with this task id and REQUEST_CODE_SCRIP_REPLY, so its
                // result comes back to onActivityResult.
                ARouterIntent.startActivityForResult("/message/activity/script/reply", ScriptTaskPreviewActivity.this
                        , REQUEST_CODE_SCRIP_REPLY, "id", mTrId);
            }
        });

        mAivBack.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });
    }


    /**
     * A null task leaves the screen unchanged. Clearing mData first keeps repeated results from
     * piling up banner items.
     */
    @Override
    public void resultScriptTaskDetail(ScriptTotalBean.Task task) {
        if (task != null) {
            mData.clear();
            // The media area is shown up front; only the default branch hides it again.
            mClMediaParent.setVisibility(View.VISIBLE);
            switch (task.rtype) {
                /* 2、3：图片/视频资源 */
                case 2:
                case 3:
                    // An empty or missing resource list hides the banner, but the video icon below
                    // still follows rtype.
                    if (DataUtils.isNotEmptyList(task.resource)) {
                        mData.addAll(task.resource);
                        initBanner();
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                    // For example, rtype 3 shows the video icon over the banner, and rtype 2 hides
                    // it.
                    mAivVideo.setVisibility(task.rtype == 3 ? View.VISIBLE : View.GONE);
                    break;
                /* 1：语音资源 */
                case 1:
                    // Creates the player before the click listener exists, so mHelper is non-null
                    // whenever the listener runs.
                    initExoPlayer();
                    mClVoiceParent.setVisibility(View.VISIBLE);
                    UIUtils.setText(mAtvVoiceLength, DataUtils.getResString(R.string.seconds_s, task.duration + ""));
                    // The resource list is checked at click time. A voice task without resources
                    // only shows a toast, and the player is never prepared.
                    mAtvVoiceLength.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DataUtils.isNotEmptyList(task.resource)) {
                                // A click while playing stops playback and resets the icon.
                                // Otherwise it prepares the first resource's full URL and resumes,
                                // so each start re-prepares from the beginning.
                                if (mHelper.isPlaying()) {
                                    CommunityUtils.updateVoiceAnimation(mAivPlayVoice, false);
                                    stopExoPlayer();
                                } else {
                                    CommunityUtils.updateVoiceAnimation(mAivPlayVoice, true);
                                    mHelper.prepare(QiuNiuManger.getUrlPath(task.resource.get(0)));
                                    mHelper.onResume();
                                }
                            } else {
                                showToast(R.string.voice_resource_no_find);
                            }
                        }
                    });
                    break;
                // Any other rtype hides the whole media area.
                default:
                    mClMediaParent.setVisibility(View.GONE);
                    break;
            }
            UIUtils.setText(mAtvContent, task.aloneTaskMessage);
            mHvlHead.setData(task.header, task.userStatusId);
            mKolKey.setTextAndKolData(task.nickname, task.roleIds);
            // For the owner, check status 1, 2 or 6 hides the button and any other value, such as
            // 3, shows it. For other users it is always hidden.
            if (mIsMine) {
                /* 审核状态为 1、2、6 时隐藏状态按钮 */
                switch (task.checkStatus) {
                    case 1:
                    case 2:
                    case 6:
                        mAtvStatus.setVisibility(View.GONE);
                        break;
                    default:
                        mAtvStatus.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                mAtvStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops voice playback whenever the screen leaves the foreground; this does nothing if no
        // player was created.
        stopExoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player once the activity is destroyed.
        releaseExoPlayer();
    }

    /**
     * Runs only once per activity, so later voice results reuse the same player and listener.
     */
    private void initExoPlayer() {
        if (mHelper == null) {
            // Auto play is off, so nothing plays until the click handler prepares and resumes.
            mHelper = ExoPlayerHelper.create()
                    .setRequestAudioFocus(true)
                    .setAutoPlay(false);
            mHelper.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Keeps the voice animation in step with the real play state, including when
                    // playback ends on its own.
                    CommunityUtils.updateVoiceAnimation(mAivPlayVoice, isPlaying);
                }
            });
        }
    }

    /**
     * 停止播放器
     */
    public void stopExoPlayer() {
        // The null check matters because onStop also runs for image and video tasks, where no
        // player is ever created.
        if (mHelper != null) {
            mHelper.onStop();
        }
    }

    private void releaseExoPlayer() {
        if (mHelper != null) {
            mHelper.onDestroy();
        }
    }

    /**
     * The first call builds the adapter over mData and wires the banner. Later calls only notify,
     * since the adapter already holds the same list.
     */
    private void initBanner() {
        mBanner.setVisibility(View.VISIBLE);
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerImageAdapter<String>(mData) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Sets a colour foreground on each banner image before its URL is loaded.
                    UIUtils.setForeground(holder.imageView, R.color.color100000000);
                    GlideManger.get().loadImage(QiuNiuManger.getUrlPath(data), holder.imageView);
                }
            };
            mBanner.setAdapter(mBannerAdapter)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new RectangleIndicator(this))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // A tap opens the photo preview with every resource turned into a full
                            // URL, starting at the tapped position.
                            mViewModel.startActivityToPreviewPhoto(PreviewPhotoBean.create((ArrayList<String>) QiuNiuManger.getUrlPaths(mData)
                                    , position, true));
                        }
                    });
        } else {
            mBannerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or without RESULT_OK, are ignored.
        if (requestCode == REQUEST_CODE_SCRIP_REPLY && resultCode == RESULT_OK) {
            finish();
        }
    }
}
