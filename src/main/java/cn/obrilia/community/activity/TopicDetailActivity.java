/*
 * Shows one community topic: a collapsible header with the topic image, description and follow
 * control, a two-column tab strip, and a two-page pager of content fragments filtered by the topic
 * id from the launching intent. initView reads that id and binds the views. initData builds the
 * tabs and pages, then asks the presenter for the topic detail. initEvent wires tabs, pager,
 * posting, back and app-bar listeners, and it uses mTabAdapter, so it must run after initData has
 * built it. Once resultTopicDetail delivers the topic, the stored bean drives the header, the
 * share dialog and both follow toggles, while analytics events record stay time and the topic name
 * or id.
 */
package cn.obrilia.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.RefreshTopicEvent;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.listener.AppBarStateChangeListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.TopicTabAdapter;
import cn.obrilia.community.contract.TopicDetailContract;
import cn.obrilia.community.fragment.CommunityContentFragment;
import cn.obrilia.community.presenter.TopicDetailPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of TopicDetailContract; the presenter built in createPresenter is reached
 * through mPresenter for tabs, detail loading and follow requests.
 */
public class TopicDetailActivity extends BaseActivity<TopicDetailPresenter> implements TopicDetailContract.View {

    /**
     * Passed when opening the post screen from the send button; onActivityResult matches it so a
     * successful post returns the user to the first page.
     */
    private static final int REQUEST_CODE_SEND_COMMUNITY = 156;


    private TextView mTvContent;
    private RecyclerView mRvTitle;
    private ViewPager mVpContent;
    private TextView mTvSend;
    private TopicTabAdapter mTabAdapter;
    /**
     * Header image of the topic, loaded from the bean's resources and hidden while the app bar is
     * fully collapsed.
     */
    private RoundedImageView mRivTopicContent;
    private ImageView mIvFollowState;
    private AppBarLayout mAppBarLayout;
    //  话题名字。
    private ImageView mIvTopicName;
    /**
     * Toolbar follow button; its alpha follows the app bar collapse and it is enabled only after
     * the topic detail has loaded.
     */
    private BaseTextView mBtvToolbarFollow;
    private AppCompatTextView mAtvToolbarTitle;
    private TextView mTvTitle;
    private AppCompatImageView mAivBack;
    private AppCompatImageView mAivShare;
    /**
     * Read from the "key_topic_id" extra; when null or empty the pages are still built with it but
     * no detail request is made.
     */
    private String mTopicId;
    /**
     * Holds exactly two pages, whose indexes must line up with the tab positions from the
     * presenter.
     */
    private CommunityContentFragment[] mFragments;
    /**
     * Stays null until resultTopicDetail runs; onNewUMEvent and finish fall back to mTopicId while
     * it is null.
     */
    private CommunityTopicBean mCommunityTopicBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail_flod;
    }

    @Override
    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter(this);
    }


    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTopicId = getIntent().getStringExtra("key_topic_id");
        LogUtils.i("mTopicId=" + mTopicId);
        mTvContent = findViewById(R.id.tv_content);
        mRvTitle = findViewById(R.id.rv_title);
        // Two columns, so both tabs sit side by side in a single row.
        mRvTitle.setLayoutManager(new GridLayoutManager(this, 2));
        mVpContent = findViewById(R.id.vp_content);
        mTvSend = findViewById(R.id.tv_send);
        mRivTopicContent = findViewById(R.id.riv_topic_content);
        mIvFollowState = findViewById(R.id.iv_follow_state);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mIvTopicName = findViewById(R.id.iv_topic_name);
        mBtvToolbarFollow = findViewById(R.id.btv_follow_toolbar_status);
        mAtvToolbarTitle = findViewById(R.id.atv_toolbar_title);
        mTvTitle = findViewById(R.id.tv_title);
        mAivBack = findViewById(R.id.biv_back);
        mAivShare = findViewById(R.id.aiv_share);
    }

    /**
     * Updates the header icon, header label and toolbar button for the given state, and posts a
     * RefreshTopicEvent on the default EventBus on every call, so subscribers elsewhere are told
     * to reload topic data each time the state is shown.
     */
    private void showFollowState(boolean isFollow) {
        EventBus.getDefault().post(new RefreshTopicEvent());
        mIvFollowState.setImageResource(isFollow ? R.mipmap.icon_topic_unfollow : R.mipmap.icon_topic_follow);
        UIUtils.setText(findViewById(R.id.tv_follow_state_word), isFollow ? R.string.toast_followed : R.string.add_follow);
        GradientDrawable topicFollowDrawable = GradientDrawableCompat.getTopicFollowDrawable();
        mBtvToolbarFollow.setBackground(topicFollowDrawable);
        UIUtils.setText(mBtvToolbarFollow, isFollow ? R.string.toast_followed : R.string.add_follow);
    }

    private void initTab() {
        // Tab order from the presenter must match the fragment order built in initPager, since a
        // tab position is used directly as a page index.
        List<CommunityTabBean> data = mPresenter.getTabData();
        mTabAdapter = new TopicTabAdapter(data);
        mRvTitle.setAdapter(mTabAdapter);
    }

    @Override
    protected void initData() {
        // Tabs and pages are created even without a topic id so the layout is complete; only the
        // detail request is skipped.
        initTab();
        initPager();
        if (TextUtils.isEmpty(mTopicId)) {
            return;
        }
        mPresenter.loadTopicDetail(mTopicId);
    }

    private void initPager() {

        // Page 0 uses community type 5 and page 1 uses type 6; both carry the same topic id and
        // are flagged as topic pages via setTopic.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("key_community_type", 5);
        bundle1.putString("key_topic_id", mTopicId);
        CommunityContentFragment fragment1 = (CommunityContentFragment) ARouterIntent.getFragment("/community/fragment/content", bundle1);
        fragment1.setTopic(true);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("key_community_type", 6);
        bundle2.putString("key_topic_id", mTopicId);
        CommunityContentFragment fragment2 = (CommunityContentFragment) ARouterIntent.getFragment("/community/fragment/content", bundle2);
        fragment2.setTopic(true);

        mFragments = new CommunityContentFragment[]{fragment1, fragment2};

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        mVpContent.setAdapter(pagerAdapter);
        // The limit equals the page count of two, so both pages stay alive and are not rebuilt
        // when switching.
        mVpContent.setOffscreenPageLimit(mFragments.length);
        mVpContent.setCurrentItem(0, false);
    }

    @Override
    protected void initEvent() {
        // A tab click only moves the pager; onPageSelected then highlights the tab, so clicks and
        // swipes share one path for updating the tab strip.
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                mVpContent.setCurrentItem(position);
            }
        });
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabAdapter.selectorTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewUMEvent("HuaTi_canyu");
                // The bean may still be null here if the send button is tapped before the detail
                // has loaded.
                mViewModel.startToSendCommunityDynamicActivity(mCommunityTopicBean, REQUEST_CODE_SEND_COMMUNITY);
            }
        });
        // One listener swaps the header contents on full collapse or expand, the other fades the
        // toolbar title and follow button; onDestroy removes both.
        mAppBarLayout.addOnOffsetChangedListener(mAppBarStateChangeListener);
        mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        mAivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.clickBackSetResult();
            }
        });
    }

    /**
     * Stay time is the current time minus mCreateTimestamp in milliseconds, turned into a string
     * by concatenation; for example 12000 ms after creation the value is "12000".
     */
    private void onNewUMEvent(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("stay_time", System.currentTimeMillis() - mCreateTimestamp + "");
        map.put("type", mCommunityTopicBean == null ? mTopicId : mCommunityTopicBean.topicName);
        UMengHelp.onDefaultMapEvent(id, map);
    }

    /**
     * Each share target calls shareTopic and then dismisses the dialog; onShareTodo does nothing,
     * so that choice leaves the dialog open.
     */
    private void showShareDialog(CommunityTopicBean communityTopicBean) {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View v) {
                shareTopic(SHARE_MEDIA.WEIXIN, communityTopicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View v) {
                shareTopic(SHARE_MEDIA.WEIXIN_CIRCLE, communityTopicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View v) {

            }

            @Override
            public void onShareQQ(View v) {
                shareTopic(SHARE_MEDIA.QQ, communityTopicBean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View v) {
                shareTopic(SHARE_MEDIA.QZONE, communityTopicBean);
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    private void shareTopic(SHARE_MEDIA share_media, CommunityTopicBean communityTopicBean) {
        // The shared link is built from mTopicId rather than the bean's topicId, while title,
        // description and image come from the bean.
        String wantShareUrl = WebHelp.createH5Url(IApiService.H5.SHARE_TOPIC_DETAILS, "topicId", mTopicId);
        LogUtils.w("shareTopic--", wantShareUrl);
        UMWeb shareWeb = UMengHelp.createWeb(wantShareUrl, communityTopicBean.topicName, communityTopicBean.description, QiuNiuManger.getUrlPath(communityTopicBean.resources));
        // All callbacks are empty, so this screen reacts to no share outcome.
        mViewModel.shareWeb(share_media, shareWeb, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAppBarLayout is only null if initView never ran, so the check keeps teardown from
        // failing in that case.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
            mAppBarLayout.removeOnOffsetChangedListener(mAppBarStateChangeListener);
        }
    }

    /* ************************************
     *  - 网络请求结果
     *   */

    @Override
    public void resultTopicFollow() {
        // Server confirmed a follow; shows the followed state again even though clickFollow
        // already switched it.
        showFollowState(true);
    }

    @Override
    public void resultCancelTopicFollow() {
        showFollowState(false);
    }

    /**
     * 成功加载话题详情数据显示话题和话题详情。
     */
    @Override
    public void resultTopicDetail(CommunityTopicBean communityTopicBean) {
        // The follow icon becomes visible only once detail data exists, so it cannot be tapped
        // without a bean.
        mIvFollowState.setVisibility(View.VISIBLE);
        mCommunityTopicBean = communityTopicBean;
        // Sends a named analytics event only for a few known topic names.
        onUMEvent(mCommunityTopicBean.topicName);
        mTvContent.setText(DataUtils.getResString(R.string.topic_s, mCommunityTopicBean.description));
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mCommunityTopicBean.resources), mRivTopicContent);
        // The starting follow state comes from the server's hasFollow flag.
        showFollowState(communityTopicBean.hasFollow);
        mBtvToolbarFollow.setEnabled(true);
        UIUtils.setText(mAtvToolbarTitle, communityTopicBean.topicName);
        mTvContent.setBackground(getTopicDescribeDrawable());
        UIUtils.setText(mTvTitle, DataUtils.getRemoveTopicHost(communityTopicBean.topicName));
        // These listeners are set here rather than in initEvent because they need the loaded bean;
        // both follow controls call clickFollow with the same bean object, so their state stays in
        // step.
        mIvFollowState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFollow(communityTopicBean);
            }
        });
        mAivShare.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                showShareDialog(communityTopicBean);
            }
        });
        mBtvToolbarFollow.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                clickFollow(communityTopicBean);
            }
        });
    }

    /**
     * 点击关注事件。
     */
    private void clickFollow(CommunityTopicBean topicBean) {
        // Branches on the bean's current flag, then flips it and redraws at once without waiting
        // for the response; the presenter's result callbacks later redraw with the same state.
        // topicBean and mCommunityTopicBean are the same object set in resultTopicDetail. Only a
        // new follow sends the "HuaTi_guanzhu" event.
        if (topicBean.hasFollow) {
            mPresenter.cancelTopicFollow(mCommunityTopicBean.topicId);
        } else {
            mPresenter.topicFollow(mCommunityTopicBean.topicId);
            onNewUMEvent("HuaTi_guanzhu");
        }
        topicBean.hasFollow = !topicBean.hasFollow;
        showFollowState(topicBean.hasFollow);
    }

    /**
     * 获取话题描述内容的样式。
     */
    public GradientDrawable getTopicDescribeDrawable() {
        // Light gray background with 4 dp rounded corners drawn behind the topic description.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setDither(true);
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF9F9F9));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 4));
        return gradientDrawable;
    }

    private void onUMEvent(String topicName) {
        // Names are compared with localized string resources, and TextUtils.equals tolerates a
        // null name; a name matching none of the five sends no event.
        if (TextUtils.equals(topicName, getString(R.string.topic_today_photo))) {
            UMengHelp.onEvent("Today-photo");
        } else if (TextUtils.equals(topicName, getString(R.string.topic_goofy))) {
            UMengHelp.onEvent("goofy");
        } else if (TextUtils.equals(topicName, getString(R.string.topic_quadratic))) {
            UMengHelp.onEvent("quadratic");
        } else if (TextUtils.equals(topicName, getString(R.string.topic_wish))) {
            UMengHelp.onEvent("wish");
        } else if (TextUtils.equals(topicName, getString(R.string.topic_treehole))) {
            UMengHelp.onEvent("Treehole");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful post the pager jumps to the first page without animation; other
        // results leave the page unchanged.
        if (requestCode == REQUEST_CODE_SEND_COMMUNITY && resultCode == Activity.RESULT_OK) {
            mVpContent.setCurrentItem(0, false);
        }
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }

    /**
     * Collapsed hides the whole header; expanded shows image, description, follow icon and title,
     * while mIvTopicName stays gone in both branches.
     */
    private void setTopicName(boolean isCollapsed) {
        if (isCollapsed) {
            mRivTopicContent.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mIvFollowState.setVisibility(View.GONE);
            mIvTopicName.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
        } else {
            mRivTopicContent.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.VISIBLE);
            mIvFollowState.setVisibility(View.VISIBLE);
            mIvTopicName.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // After super.finish, sends the "HuaTi_time" event with the same stay-time and type map
        // that onNewUMEvent builds.
        super.finish();
//        统计时间
        Map<String, String> map = new HashMap<>();
        map.put("stay_time", System.currentTimeMillis() - mCreateTimestamp + "");
        map.put("type", mCommunityTopicBean == null ? mTopicId : mCommunityTopicBean.topicName);
        UMengHelp.onDefaultMapEvent("HuaTi_time", map);
    }


    private final AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // Only the two end states change the header; intermediate states leave the visibility
            // as it was.
            if (state == State.EXPANDED) {
                //展开状态
                setTopicName(false);
            } else if (state == State.COLLAPSED) {
                //折叠状态
                setTopicName(true);
            }
        }
    };

    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            //verticalOffset是一个负值，当appBarLayout完全展开时verticalOffset=0，当完全折叠时verticalOffset=-appBarLayout.getTotalScrollRange()
            if (Math.abs(verticalOffset) / (float) (appBarLayout.getTotalScrollRange()) >= 0.5f) {
                mBtvToolbarFollow.setAlpha(Math.abs(verticalOffset) / (float) (appBarLayout.getTotalScrollRange()));
                mAtvToolbarTitle.setAlpha(Math.abs(verticalOffset) / (float) (appBarLayout.getTotalScrollRange()));
            } else {
                mBtvToolbarFollow.setAlpha(0);
                mAtvToolbarTitle.setAlpha(0);
            }
        }
    };

}
