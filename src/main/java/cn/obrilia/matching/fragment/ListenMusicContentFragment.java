/*
 * Shows one of three song lists, chosen by the bundle "type", and drives room music playback for
 * type 1. For type 1 the list mirrors the shared ListenMusicManger singleton, and item taps start,
 * pause or resume tracks through it. The TX play observer moves to the next track when one
 * completes or fails to start, and forwards start, progress and completion events. Types 2 and 3
 * only page data from the presenter, with add and delete actions sent back to it. The items'
 * isCheck and playStatus fields carry selection and play state, and are rewritten before each
 * adapter refresh.
 */
package cn.obrilia.matching.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.ListenMusicManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.dialog.DeleteDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.ListenMusicContentAdapter;
import cn.obrilia.matching.contract.ListenMusicContentContract;
import cn.obrilia.matching.presenter.ListenMusicContentPresenter;

import com.tencent.liteav.audio.TXAudioEffectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 开黑听歌内容
 */
public class ListenMusicContentFragment extends BaseFragment<ListenMusicContentPresenter> implements ListenMusicContentContract.View {

    private RecyclerView mRvData;
    /**
     * Read from the bundle in isDelayedLoadFragment; 1 is the playable room queue, 2 and 3 only
     * change the empty text, and any other value leaves the empty view untouched.
     */
    private int mType;
    /**
     * The adapter gets this same list instance, so every mutation here must be followed by a
     * notify call to show on screen.
     */
    private List<ListenMusicBean> mData;
    private ListenMusicContentAdapter mAdapter;
    private ConstraintLayout mClAddMusic;
    private AppCompatTextView mAtvAddMusic;
    private AppCompatTextView mAtvUploadMusic;
    private AppCompatTextView mAtvEmptyTitle;
    /**
     * Optional host callback; every call site checks it for null first.
     */
    private OnClickChildViewListener onClickChildViewListener;
    /**
     * Assigned in initData; the playback paths below run only for type 1 or from user actions,
     * after that point.
     */
    private ListenMusicManger mMusicManger;

    public void setOnClickChildViewListener(OnClickChildViewListener onClickChildViewListener) {
        this.onClickChildViewListener = onClickChildViewListener;
    }

    /**
     * 播放音频的回调
     */
    private final TXAudioEffectManager.TXMusicPlayObserver mTXMusicPlayObserver = new TXAudioEffectManager.TXMusicPlayObserver() {

        // The listener receives the currently checked item, not an item looked up by musicId.
        @Override
        public void onStart(int musicId, int errCode) {
            LogUtils.w("Observer--", "onStart:" + musicId + "---" + errCode);
            if (mType == 1) {
                if (onClickChildViewListener != null) {
                    onClickChildViewListener.onPlayStart(musicId, ListenMusicBean.getCheckEntity(mData));
                }
                // The stored play result decides, in onClickMusicPlay, whether a paused item can
                // resume or must be restarted from its URL.
                if (errCode == 0) {
                    mMusicManger.setPlayResult(true);
                } else {
                    // When offline the failed track only shows a toast; when online it is treated
                    // as a bad file and skipped.
                    if (!NetWorkUtils.isConnected()) {
                        ListenMusicContentFragment.this.showToast(R.string.the_network_is_currently_unavailable);
                    } else {
                        ListenMusicContentFragment.this.showToast(R.string.this_music_have_bad);
                        playNextMusic();
                    }
                    mMusicManger.setPlayResult(false);
                }
            }
        }

        @Override
        public void onPlayProgress(int musicId, long curPtsMS, long durationMS) {
            // Progress also sets the manager's play status to 1, which resultMusicList later
            // copies back onto the matching item.
            if (mType == 1) {
                mMusicManger.setProgress(curPtsMS, durationMS);
                mMusicManger.setPlayStatus(1);
                if (onClickChildViewListener != null) {
                    onClickChildViewListener.onPlayProgress(musicId, curPtsMS, durationMS, ListenMusicBean.getCheckEntity(mData));
                }
            }
            // Logs in every mode, not only type 1.
            LogUtils.w("Observer--", "onPlayProgress:" + musicId + "---" + curPtsMS + "--" + durationMS + "---" + ListenMusicBean.getCheckEntity(mData));
        }

        @Override
        public void onComplete(int musicId, int errCode) {
            if (mType == 1) {
                LogUtils.w("Observer--", "onComplete:" + musicId + "---" + errCode);
                // Advancing happens before the listener call, so the listener's checked item is
                // the next track, not the one that just ended.
                playNextMusic();
                if (onClickChildViewListener != null) {
                    onClickChildViewListener.onPlayComplete(musicId, ListenMusicBean.getCheckEntity(mData));
                }
            }
        }
    };

    @Override
    protected ListenMusicContentPresenter createPresenter() {
        return new ListenMusicContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_music_content;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));

        mClAddMusic = findViewById(R.id.cl_add_music);

        mAtvAddMusic = findViewById(R.id.atv_add_music);
        ViewCompat.setBackground(mAtvAddMusic, createMusicBackground());
        mAtvUploadMusic = findViewById(R.id.atv_upload_music);
        ViewCompat.setBackground(mAtvUploadMusic, createMusicBackground());
        mAtvEmptyTitle = findViewById(R.id.atv_empty_title);
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        // mType is assigned here as a side effect, and initEmptyView and the adapter constructor
        // read it; only type 1 returns false.
        mType = mBundle.getInt("type");
        return mType != 1;
    }

    @Override
    protected void initData() {
        // Runs before mData exists, so it only sets texts and visibility for the current mode.
        initEmptyView();
        mMusicManger = ListenMusicManger.getInstance();
        mData = new ArrayList<>();
        mAdapter = new ListenMusicContentAdapter(mContext, mData, mType);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    private void initEmptyView() {
        if (mType == 1) {
            UIUtils.setText(mAtvEmptyTitle, R.string.you_music_empty_add_music);
            mAtvAddMusic.setVisibility(View.VISIBLE);
            // The queue is local to the manager, so pull refresh and paging are turned off;
            // tapping the empty title reloads instead.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            mAtvEmptyTitle.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    loadSmartPresenterData();
                }
            });
        } else if (mType == 2) {
            UIUtils.setText(mAtvEmptyTitle, R.string.no_shared_music_is_available);
            mAtvAddMusic.setVisibility(View.GONE);
        } else if (mType == 3) {
            UIUtils.setText(mAtvEmptyTitle, R.string.no_shared_music_is_upload);
            mAtvAddMusic.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMusicList(mType);
    }

    @Override
    protected void initEvent() {
        mAtvAddMusic.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                if (onClickChildViewListener != null) {
                    onClickChildViewListener.onClickAddMusic(view);
                }
            }
        });

        mAtvUploadMusic.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Opens the song upload screen by route path.
                ARouterIntent.startActivity("/matching/activity/transfer/songs");
            }
        });

        mAdapter.setOnItemInfoClickListener(new ListenMusicContentAdapter.OnItemInfoClickListener() {
            @Override
            public void onClickMusicPlay(View view, final int position) {
                final ListenMusicBean bean = mData.get(position);
                // Items are matched by musicId, so every item sharing the tapped musicId goes
                // through the toggle, and all others are reset to unchecked and status 0.
                for (ListenMusicBean m : mData) {
                    if (bean.musicId != m.musicId) {
                        m.isCheck = false;
                        m.playStatus = 0;
                    } else {
                        m.isCheck = true;

                        // Status cycles 0 to 1 (start, stopping whatever the manager is playing),
                        // 1 to 2 (pause), and 2 to 1 (resume).
                        if (m.playStatus == 0) {
                            m.playStatus = 1;
                            if (mMusicManger.isPlaying()) {
                                mMusicManger.stopPlayMusic(mMusicManger.getMusicId());
                            }
                            String urlPath = QiuNiuManger.getUrlPath(m.resource);
                            mMusicManger.startPlayMusic(bean.musicId, urlPath, mTXMusicPlayObserver);
                        } else if (m.playStatus == 1) {
                            m.playStatus = 2;
                            mMusicManger.pausePlayMusic(bean.musicId);
                        } else if (m.playStatus == 2) {
                            m.playStatus = 1;
                            // If the last start reported an error, a plain resume is not possible;
                            // the track is stopped and started again from its URL.
                            if (mMusicManger.isPlayResult()) {
                                mMusicManger.resumePlayMusic(bean.musicId);
                            } else {
                                mMusicManger.stopPlayMusic(bean.musicId);
                                String urlPath = QiuNiuManger.getUrlPath(m.resource);
                                mMusicManger.startPlayMusic(bean.musicId, urlPath, mTXMusicPlayObserver);
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (onClickChildViewListener != null) {
                    // mData.get(position) is the same bean as above, passed after its state has
                    // been updated.
                    onClickChildViewListener.onClickMusicItem(bean.musicId, mData.get(position));
                }
            }

            @Override
            public void onClickAdd(View view, int position) {
                final ListenMusicBean bean = mData.get(position);
                // Sends the server id, not musicId; success comes back through
                // resultAddMusicToRoom.
                mPresenter.addMusicToRoom(bean.id);
            }

            @Override
            public void onClickMore(View view, final int position) {
                final DeleteDialog dialog = new DeleteDialog(mContext);
                dialog.show();
                dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onClickSureView(View view) {
                        // The position is read when the user confirms, and the removal is done
                        // later in resultDeleteGroupMusic.
                        final ListenMusicBean bean = mData.get(position);
                        mPresenter.deleteGroupMusic(bean.id);
                        dialog.dismiss();
                    }
                });
            }
        });

        // The same observer is registered with the manager as well as passed to each
        // startPlayMusic call.
        mMusicManger.setMusicObserver(mTXMusicPlayObserver);
    }

    /**
     * 播放下一首
     */
    public void playNextMusic() {
        // Without a checked item there is no position to advance from, so nothing plays.
        ListenMusicBean checkEntity = ListenMusicBean.getCheckEntity(mData);
        if (checkEntity == null || DataUtils.getListSize(mData) <= 0) {
            return;
        }
        // The index is taken before the reset loop, since it depends on the old isCheck flags.
        int checkIndex = mData.indexOf(checkEntity);
        for (ListenMusicBean m : mData) {
            m.isCheck = false;
            m.playStatus = 0;
        }
        ListenMusicBean bean;
        // Wraps around; with 3 items, checked index 2 moves to 0, and index 0 moves to 1.
        if (checkIndex >= DataUtils.getListSize(mData) - 1) {
            bean = mData.get(0);
        } else {
            bean = mData.get(checkIndex + 1);
        }
        bean.isCheck = true;
        bean.playStatus = 1;
        // With one item the next track is the same one, so only that id is stopped before it is
        // restarted.
        if (DataUtils.getListSize(mData) == 1) {
            mMusicManger.stopPlayMusic(bean.musicId);
        } else {
            mMusicManger.stopPlayAllMusic();
        }
        String urlPath = QiuNiuManger.getUrlPath(bean.resource);
        mMusicManger.startPlayMusic(bean.musicId, urlPath, mTXMusicPlayObserver);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same start, pause, resume cycle as a tap, but to the checked item, for callers
     * outside the list.
     */
    public void updatePlayMusic() {
        try {
            ListenMusicBean checkEntity = ListenMusicBean.getCheckEntity(mData);
            if (checkEntity == null) {
                return;
            }
            for (ListenMusicBean m : mData) {
                if (checkEntity.musicId != m.musicId) {
                    m.isCheck = false;
                    m.playStatus = 0;
                } else {
                    m.isCheck = true;
                    // Unlike a tap, status 2 resumes without checking the stored play result, and
                    // status 0 stops all music before starting.
                    if (m.playStatus == 0) {
                        m.playStatus = 1;
                        mMusicManger.stopPlayAllMusic();
                        String urlPath = QiuNiuManger.getUrlPath(m.resource);
                        mMusicManger.startPlayMusic(checkEntity.musicId, urlPath, mTXMusicPlayObserver);
                    } else if (m.playStatus == 1) {
                        m.playStatus = 2;
                        mMusicManger.pausePlayMusic(checkEntity.musicId);
                    } else if (m.playStatus == 2) {
                        m.playStatus = 1;
                        mMusicManger.resumePlayMusic(checkEntity.musicId);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            if (onClickChildViewListener != null) {
                onClickChildViewListener.onClickMusicItem(checkEntity.musicId, checkEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultMusicList(List<ListenMusicBean> data) {
        if (mType == 1) {
            // For type 1 the manager's list is the source; server data fills it only while it is
            // empty, so a fetched list does not replace existing queue contents.
            List<ListenMusicBean> mMusicList = mMusicManger.getData();
            if (DataUtils.isEmptyList(mMusicList)) {
                mMusicManger.addAll(data);
            }
            mData.clear();
            mData.addAll(mMusicList);
            mRefreshLayout.setEnableLoadMore(false);
            // The manager's current play parameters identify which item is playing, by comparing
            // its URL path with each item's resolved resource URL.
            TXAudioEffectManager.AudioMusicParam audioMusicParam = mMusicManger.getParam();
            if (DataUtils.isNotEmptyList(mData)) {
                if (audioMusicParam != null) {
                    boolean isCheck = false;
                    for (ListenMusicBean listenMusicBean : mData) {
                        if (TextUtils.equals(QiuNiuManger.getUrlPath(listenMusicBean.resource), audioMusicParam.path)) {
                            listenMusicBean.isCheck = true;
                            listenMusicBean.playStatus = mMusicManger.getPlayStatus();
                            isCheck = true;
                        } else {
                            listenMusicBean.isCheck = false;
                            listenMusicBean.playStatus = 0;
                        }
                    }
                    // If nothing matches, or nothing has been played, the first item is checked;
                    // its playStatus is left unchanged.
                    if (!isCheck) {
                        mData.get(0).isCheck = true;
                    }
                } else {
                    mData.get(0).isCheck = true;
                }
            }
            if (onClickChildViewListener != null) {
                onClickChildViewListener.onResultMusicList(mData);
            }
        } else {
            // Types 2 and 3 append each page, clearing first only when the presenter marks a
            // refresh.
            if (mPresenter.mIsRefresh) {
                mData.clear();
            }

            if (DataUtils.isNotEmptyList(data)) {
                mData.addAll(data);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Runs for every type, after the list has been replaced or extended.
        updateRoomMusicEmptyView();

    }

    /**
     * 更新房间歌曲空布局
     */
    private void updateRoomMusicEmptyView() {
        // Can be called before initView has found the views, so it returns early then.
        if (mClAddMusic == null) {
            return;
        }
        if (DataUtils.isEmptyList(mData)) {
            mClAddMusic.setVisibility(View.VISIBLE);
        } else {
            mClAddMusic.setVisibility(View.GONE);
        }
    }

    @Override
    public void resultAddMusicToRoom(String id) {
        mAdapter.notifyAddStatus(id, true);
        if (onClickChildViewListener != null) {
            // Each item whose server id matches is reported, so duplicate ids give several
            // callbacks.
            for (ListenMusicBean m : mData) {
                if (TextUtils.equals(id, m.id)) {
                    onClickChildViewListener.onAddMusicSucceed(m);
                }
            }
        }
    }

    @Override
    public void resultDeleteGroupMusic(String id) {
        try {
            // The checked state is read before deleteItem removes the entry from the shared list,
            // since afterwards the removed item can no longer be found.
            ListenMusicBean checkEntity = ListenMusicBean.getCheckEntity(mData);
            boolean isCheckEntity = checkEntity != null && TextUtils.equals(id, checkEntity.id);
            int currentIndex = mAdapter.deleteItem(id);
            mMusicManger.deleteEntity(id);
            // Only a non-negative index from the adapter leads to playback changes or the listener
            // call.
            if (currentIndex >= 0) {
                // The next track takes the removed slot; for example deleting checked index 2 of 3
                // leaves size 2, so the index wraps to 0 and the first item starts.
                if (currentIndex >= DataUtils.getListSize(mData)) {
                    currentIndex = 0;
                }
                // Deleting an unchecked item leaves playback alone; deleting the last checked item
                // stops all music.
                if (isCheckEntity) {
                    if (DataUtils.isNotEmptyList(mData)) {
                        for (int i = 0; i < mData.size(); i++) {
                            ListenMusicBean data = mData.get(i);
                            if (i == currentIndex) {
                                data.isCheck = true;
                                data.playStatus = 1;
                                mMusicManger.stopPlayAllMusic();
                                String urlPath = QiuNiuManger.getUrlPath(data.resource);
                                mMusicManger.startPlayMusic(data.musicId, urlPath, mTXMusicPlayObserver);
                            } else {
                                data.isCheck = false;
                                data.playStatus = 0;
                            }
                        }
                    } else {
                        mMusicManger.stopPlayAllMusic();
                    }
                    updateRoomMusicEmptyView();
                    mAdapter.notifyDataSetChanged();
                }
                if (onClickChildViewListener != null) {
                    // Reports the index that was selected next, the new size, the new checked item
                    // (null if none), and whether the deleted one was playing.
                    onClickChildViewListener.onDeleteMusic(currentIndex, DataUtils.getListSize(mData), ListenMusicBean.getCheckEntity(mData), isCheckEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一首歌曲到房间列表里
     */
    public void addListenMusic(ListenMusicBean map) {
        try {
            if (mData != null && map != null) {
                // New songs go to the head of both this list and the manager's list.
                mData.add(0, map);
                mMusicManger.add(map);
                // Only when the list was empty before does the new song become checked, with
                // status 0, so it is selected but not played.
                if (DataUtils.getListSize(mData) == 1) {
                    for (ListenMusicBean data : mData) {
                        data.playStatus = 0;
                        data.isCheck = mData.indexOf(map) == mData.indexOf(data);
                    }
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            updateRoomMusicEmptyView();
            if (onClickChildViewListener != null) {
                // Called even when map is null or mData is not yet created.
                onClickChildViewListener.onAddMusicSucceedCallback(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GradientDrawable createMusicBackground() {
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        // A 50dp radius with a 1dp white stroke gives the rounded outline button shape used for
        // both add and upload.
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50.0f));
        gradientDrawable.setStroke(ScreenUtils.dp2px(mContext, 1f), UIUtils.getColor(R.color.colorWhite));
        return gradientDrawable;
    }

    /**
     * Implemented by the host to react to list loads, item taps, add and delete results, and
     * playback events from the observer.
     */
    public interface OnClickChildViewListener {

        void onResultMusicList(List<ListenMusicBean> data);

        void onClickAddMusic(View view);

        void onClickMusicItem(int musicId, ListenMusicBean data);

        void onAddMusicSucceed(ListenMusicBean data);

        /**
         * index is the position selected after removal, or the removed position if the deleted
         * item was not checked.
         */
        void onDeleteMusic(int index, int sizeData, ListenMusicBean checkEntity, boolean isCheckEntity);

        void onAddMusicSucceedCallback(ListenMusicBean data);

        void onPlayProgress(int musicId, long curPtsMS, long durationMS, ListenMusicBean data);

        void onPlayComplete(int musicId, ListenMusicBean checkEntity);

        void onPlayStart(int musicId, ListenMusicBean checkEntity);
    }
}
