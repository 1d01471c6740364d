/*
 * Shows music styles as a three-column tab grid above a ViewPager with one content fragment per
 * style, plus a shared playback bar made of a progress view, a song name, a play/pause icon and a
 * next button. initData loads the background image from the intent and asks the presenter for
 * styles. resultMusicStyles fills the tab list and builds the pages. Each fragment reports
 * playback and list events through a listener that redraws the shared bar, and the bar's own
 * controls always act on the first page's fragment. Tab clicks and page swipes are kept in step in
 * both directions.
 */
package cn.obrilia.matching.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.bean.ListenMusicStyleBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRecyclerItemClickListener;
import cn.obrilia.comm.manger.ListenMusicManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.view.ListenMusicView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.ListenMusicTitleAdapter;
import cn.obrilia.matching.contract.ListenMusicContract;
import cn.obrilia.matching.fragment.ListenMusicContentFragment;
import cn.obrilia.matching.presenter.ListenMusicPresenter;

import java.util.ArrayList;
import java.util.List;

public class ListenMusicActivity extends BaseActivity<ListenMusicPresenter> implements ListenMusicContract.View {
    private AppCompatImageView mAivBackground;
    private ListenMusicView mLmvSchedule;
    private ViewPager mViewPager;
    private List<ListenMusicStyleBean> mTitleData;
    private ListenMusicTitleAdapter mTitleAdapter;
    private RecyclerView mRvTitle;
    private TitleView mTitleView;
    private AppCompatImageView mAivMusicStatus;
    private AppCompatTextView mAtvMusicName;
    private AppCompatImageView mAivNextMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_music;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected ListenMusicPresenter createPresenter() {
        return new ListenMusicPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mViewPager = findViewById(R.id.vp_content);
        mRvTitle = findViewById(R.id.rv_title);
        // Three tabs per row; the tab grid reads from the same list that drives the pages.
        mRvTitle.setLayoutManager(new GridLayoutManager(this, 3));
        mLmvSchedule = findViewById(R.id.lmv_schedule);
        mAivBackground = findViewById(R.id.aiv_background);
        mAtvMusicName = findViewById(R.id.atv_music_name);
        mAivMusicStatus = findViewById(R.id.aiv_music_status);
        mAivNextMusic = findViewById(R.id.aiv_next_music);
    }

    @Override
    protected void initData() {
        int drawableRes = mIntent.getIntExtra("key_drawable_res", 0);
        GlideManger.get().loadImage(Integer.valueOf(drawableRes), mAivBackground, R.color.colorBlack);
        // The adapter holds this same list instance, so resultMusicStyles can append to it and
        // call notifyDataSetChanged without creating a new adapter.
        mTitleData = new ArrayList<>();
        mTitleAdapter = new ListenMusicTitleAdapter(this, mTitleData);
        mRvTitle.setAdapter(mTitleAdapter);
        // The styles come back through resultMusicStyles, which uses mTitleAdapter, so the adapter
        // must be set up before this call.
        mPresenter.loadMusicStyles();
    }

    /**
     * Builds one fragment per style in list order, so page i matches tab i; the router passes each
     * style's id to its fragment under the "type" argument.
     */
    private void initPager(List<ListenMusicStyleBean> data) {
        final List<Fragment> fragments = new ArrayList<>();
        for (ListenMusicStyleBean bean : data) {
            ListenMusicContentFragment fragment = (ListenMusicContentFragment) ARouterIntent.getFragment(
                    "/matching/fragment/listen/music/content", "type", bean.id);
            fragments.add(fragment);
            fragment.setOnClickChildViewListener(new ListenMusicContentFragment.OnClickChildViewListener() {
                @Override
                public void onClickAddMusic(View v) {
                    // Switches to page 1, the second style; with fewer than two styles there is no
                    // such page.
                    mViewPager.setCurrentItem(1);
                    LogUtils.w("ListenMusicContentFragment--", "onClickAddMusic--");

                }

                @Override
                public void onAddMusicSucceed(ListenMusicBean bean) {
                    // Added songs always go to the fragment at index 0, whichever page reported
                    // the add; this local shadows the loop's own fragment.
                    ListenMusicContentFragment fragment = (ListenMusicContentFragment) fragments.get(0);
                    fragment.addListenMusic(bean);
                    LogUtils.w("ListenMusicContentFragment--", "onAddMusicSucceed--");
                }

                @Override
                public void onAddMusicSucceedCallback(ListenMusicBean bean) {
                    //添加完成后，如果是选中的歌曲，刷新播放控制
                    if (bean != null && bean.isCheck) {
                        setMusicController(bean);
                    }
                    LogUtils.w("ListenMusicContentFragment--", "onAddMusicSucceedCallback--");
                }

                @Override
                public void onPlayProgress(int fragmentIndex, long st, long zt, ListenMusicBean musicBean) {
                    // Both long values are cast to int before drawing; any exception from the
                    // progress view or the controller update is caught and only printed.
                    try {
                        mLmvSchedule.setProgress((int) st, (int) zt);
                        setMusicController(musicBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResultMusicList(List<ListenMusicBean> data) {
                    LogUtils.w("ListenMusicContentFragment--", "onResultMusicList--");
                    // If no entry is checked and this yields null, setMusicController shows the
                    // no-song text and the play icon.
                    ListenMusicBean checkEntity = ListenMusicBean.getCheckEntity(data);
                    setMusicController(checkEntity);
                    ListenMusicManger manger = ListenMusicManger.getInstance();
                    // The position and length come from the shared player singleton, not from the
                    // returned list.
                    mLmvSchedule.setProgress((int) manger.getCurrentProgress(), (int) manger.getMaxProgress());
                }

                @Override
                public void onClickMusicItem(int position, ListenMusicBean musicBean) {
                    setMusicController(musicBean);
                    LogUtils.w("ListenMusicContentFragment--", "onClickMusicItem--");
                }

                @Override
                public void onPlayStart(int position, ListenMusicBean musicBean) {
                    setMusicController(musicBean);
                    LogUtils.w("ListenMusicContentFragment--", "onPlayStart--");
                }

                @Override
                public void onPlayComplete(int position, ListenMusicBean musicBean) {
                    // Only the icon is reset to play; the song name stays on screen.
                    UIUtils.setImageRes(mAivMusicStatus, R.mipmap.icon_music_play);
                    LogUtils.w("ListenMusicContentFragment--", "onPlayComplete--");
                }

                @Override
                public void onDeleteMusic(int fragmentIndex, int position, ListenMusicBean musicBean, boolean isClearData) {
                    setMusicController(musicBean);
                    // The progress is cleared only when the fragment reports that its data was
                    // cleared.
                    if (isClearData) {
                        mLmvSchedule.setCurrentProgress(0);
                    }
                    LogUtils.w("ListenMusicContentFragment--", "onDeleteMusic--");
                }
            });

            // This is set again on each pass of the loop, but every version acts on
            // fragments.get(0), so the last one set behaves the same as the first.
            mLmvSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListenMusicContentFragment fragment = (ListenMusicContentFragment) fragments.get(0);
                    fragment.updatePlayMusic();
                }
            });

            mAivNextMusic.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    ListenMusicContentFragment fragment = (ListenMusicContentFragment) fragments.get(0);
                    fragment.playNextMusic();
                }
            });
        }
        // With this behaviour only the visible page's fragment is resumed; the other pages stay
        // started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(fragments);
            }
        };
        // The limit equals the page count, so every fragment stays attached while swiping, and the
        // listeners and fragments.get(0) refer to live pages.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
    }

    /**
     * A null or empty name falls back to the R.string.no_song text.
     */
    public void setMusicPlayName(CharSequence musicName) {
        musicName = TextUtils.isEmpty(musicName) ? DataUtils.getResString(R.string.no_song) : musicName;
        UIUtils.setText(mAtvMusicName, musicName);
    }

    /**
     * A null bean gives the fallback name and the play icon. A bean with playStatus 1 gives the
     * pause icon. Any other playStatus, such as 0 or 2, gives the play icon.
     */
    private void setMusicController(ListenMusicBean musicBean) {
        setMusicPlayName(musicBean == null ? null : musicBean.musicName);
        if (musicBean == null) {
            UIUtils.setImageRes(mAivMusicStatus, R.mipmap.icon_music_play);
        } else {
            // playStatus 1 means playing
            if (musicBean.playStatus == 1) {
                UIUtils.setImageRes(mAivMusicStatus, R.mipmap.icon_music_pause);
            } else {
                UIUtils.setImageRes(mAivMusicStatus, R.mipmap.icon_music_play);
            }
        }
    }

    private final ViewPager.OnPageChangeListener mOnPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted tab in step when the user swipes between pages.
            mTitleAdapter.selectorTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(mOnPagerChangeListener);
        mTitleAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // Moving the pager fires onPageSelected, which then highlights the clicked tab.
                mViewPager.setCurrentItem(position);
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {
                ARouterIntent.startActivity("/matching/activity/transfer/songs");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in initEvent; detached here so the pager no longer holds this listener.
        mViewPager.removeOnPageChangeListener(mOnPagerChangeListener);
    }

    @Override
    public void resultMusicStyles(List<ListenMusicStyleBean> data) {
        // Tabs and pages are built from the same data in the same order, so a tab index can be
        // used directly as a page index.
        mTitleData.addAll(data);
        mTitleAdapter.notifyDataSetChanged();
        initPager(data);
    }
}
