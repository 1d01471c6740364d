/*
 * Shows one tab of a community feed in a video-capable list, picked by the "key_community_type"
 * bundle value and optionally narrowed to one topic. Presenter results arrive through the result
 * callbacks and are written into mCommunityData, the list the adapter draws from. The presenter's
 * mIsRefresh flag decides whether a result replaces that list or is appended to it. On a type 3
 * refresh a pinned post is fetched first, and the main list is requested only after that result or
 * its error, so the pin can go in at index 0. Clicks on items lead to likes, sharing, reporting,
 * following, chat and voice or video rooms, while EventBus events and activity results add, remove
 * or patch posts in place.
 */
package cn.obrilia.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.BackTopEvent;
import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.RecommendContentPoolVO;
import cn.obrilia.comm.bean.RefreshTopicEvent;
import cn.obrilia.comm.bean.RequestWishMatchingBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.bean.UnreadCountBean;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.bean.V2WishTextMessage;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.manger.box.WishNewKeepBoxManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.IntentCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.AudioVideoDialog;
import cn.obrilia.comm.weight.CommunityBottomDialog;
import cn.obrilia.comm.weight.OnCommunityClickListener;
import cn.obrilia.comm.weight.ReportBottomDialog;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.VideoRecyclerView;
import cn.obrilia.comm.weight.dialog.MinesSettingDialog;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.CommunityDynamicAdapter;
import cn.obrilia.community.adapter.CommunityTopicHeadAdapter;
import cn.obrilia.community.adapter.FollowTopicHeadAdapter;
import cn.obrilia.community.contract.CommunityContentContract;
import cn.obrilia.community.presenter.CommunityContentPresenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ConvertUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.stx.xhb.androidx.XBanner;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentFragment extends BaseFragment<CommunityContentPresenter>
        implements CommunityContentContract.View {

    /**
     * Request code for the post details screen; onActivityResult matches it and drops the post
     * whose id comes back.
     */
    private static final int REQUEST_CODE_COMMUNITY_DETAILS = 124;
    private CommunityDynamicAdapter mCommunityAdapter;
    private VideoRecyclerView mRvData;
    /**
     * The adapter is given this same list at construction, so every change made here must be
     * followed by a notify call on mCommunityAdapter.
     */
    private List<CommunityDynamicBean> mCommunityData;
    /**
     * Tab type read from the bundle in isDelayedLoadFragment; when requesting data, 5 is sent as 3
     * and 6 as 4.
     */
    private int mCommunityType;
    /**
     * Pinned post from loadTopCommunityDynamic; it is flagged top and put back at index 0 on every
     * type 3 refresh.
     */
    private CommunityDynamicBean mTopCommunityDynamicBean;
    /**
     * Post whose comment flow is running; set on comment click and read again in onActivityResult
     * and resultSendCommentError.
     */
    private CommunityDynamicBean mSendCommentBean;
    /**
     * Content pool entry from the last wish-matching join, kept so later callbacks (message sent,
     * video confirm, intoRoom) can read its uid, skipId, text, header and nickname.
     */
    private RecommendContentPoolVO mJoinContentPool;
    /**
     * Request code for the call screen started by intoRoom.
     */
    private static final int REQUEST_CODE_TRTC_CHAT = 12356;
    private String mTopicId;
    /**
     * When true, loads go through loadCommunityDynamicV7 with mTopicId instead of the plain
     * per-type request.
     */
    private boolean isTopic=false;
    private RecyclerView mRvHeadData;
    private List<BannerDataBean> mBannerData;
    /**
     * One header view built by createHeadView and reused on later results, so addHeadView and
     * removeHeadView always act on the same instance.
     */
    private View mHeadTopicView;
    private CommunityTopicHeadAdapter mHeadAdapter;
    private FollowTopicHeadAdapter mFollowTopicHeadAdapter;
    private List<CommunityTopicBean> mTopicData;
    private int mSendCommentPosition;
    /**
     * Comment text and custom emoji key taken from the comment screen result and copied into the
     * outgoing SendCommunityCommentBean.
     */
    private String mCommentText;
    private String mCustomEmojiKey;

    /**
     * 消息图标红点显示
     */
    private OnCommunityCallback onCommunityCallback;

    /**
     * The host callback runs after a type 2 refresh has cleared the stored new-follow flag.
     */
    public void setOnCommunityCallback(OnCommunityCallback onCommunityCallback) {
        this.onCommunityCallback = onCommunityCallback;
    }

    /**
     * Must be called before initData, because the adapter gets this flag only there;
     * loadCommunityDynamicList reads it again on every load.
     */
    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    private OnScrollChangeListener onScrollChangeListener;

    /**
     * The host gets drag or idle state and scroll direction from mOnScrollListener.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Besides answering the question, this reads the tab type and topic id from the bundle, and
     * later steps use those fields. It returns false only for type 3, so that tab loads at once
     * while the others wait.
     */
    @Override
    protected boolean isDelayedLoadFragment() {
        mCommunityType = mBundle.getInt("key_community_type");
        mTopicId=mBundle.getString("key_topic_id");
        return mCommunityType != 3; // 推荐栏目无需延时加载
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected CommunityContentPresenter createPresenter() {
        return new CommunityContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_content;
    }

    @Override
    protected void initView() {
        // Paired with unRegisterEventBus in onDestroyView; the @Subscribe methods below only
        // receive events between the two.
        registerEventBus();
        mRvData = (VideoRecyclerView) findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mRvData.setItemAnimator(null); // 取消更新动画
    }

    @Override
    protected void initData() {
        // Load-more is off by default; resultCommunityDynamic turns it on or off after each page.
        mPresenter.setDefaultLoadMore(false);
        mCommunityData = new ArrayList<>();
        // The type is passed both to the constructor and through setCommunityType on the next
        // lines, and the topic flag is set before the adapter is attached.
        mCommunityAdapter = new CommunityDynamicAdapter(mContext, mCommunityData, mCommunityType);
        // Stable ids let the list keep row identity across the many notifyDataSetChanged calls
        // below.
        mCommunityAdapter.setHasStableIds(true);
        mCommunityAdapter.setCommunityType(mCommunityType);
        mCommunityAdapter.setTopic(isTopic);
        mRvData.setAdapter(mCommunityAdapter);
        // The adapter must exist before this call, since its results write into mCommunityData and
        // notify the adapter.
        loadSmartPresenterData();
        showNotDataText();
    }

    /**
     * 加载话题相关数据
     */
    private void loadTopicList() {
        // Header data is fetched only on refresh, so load-more pages keep the existing header
        // untouched.
        if (mPresenter.mIsRefresh) {
            if (mCommunityType == 2) { // 获取关注的话题列表
                mPresenter.loadFollowTopicList();
            } else if (mCommunityType == 3) { // 获取Banner列表
                mPresenter.getBannerList();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCommunityAdapter != null) {
            // Resumes video at the position the list last recorded as playing.
            mCommunityAdapter.playVideo(mRvData.mPlayPosition);
        }
        initUMStatistics();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCommunityAdapter != null) {
            // Voice and video are stopped so playback does not go on while the fragment is paused;
            // onResume restarts the video.
            mCommunityAdapter.onVoiceStop();
            mCommunityAdapter.stopVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void loadSmartPresenterData() {
        if (mPresenter.mIsRefresh && mCommunityType == 3) {
            // 社区顶部数据
            mPresenter.loadTopCommunityDynamic();
        } else {
            // 正常加载列表数据
            loadCommunityDynamicList();
        }
        loadTopicList();
        mPresenter.getUnreadCount();
        if (mPresenter.mIsRefresh && mCommunityType == 2) {
            // A type 2 refresh clears the stored new-follow marker and then tells the host so it
            // can hide its red dot.
            SharedPreferencesHelp.NewRed.create().putNewDynamicFollow(false);
            if (onCommunityCallback != null) {
                onCommunityCallback.onNewRedMessage();
            }
        }
    }

    /**
     * Example: type 5 with 20 loaded posts on refresh maps to 3, so the cursor becomes 0; on
     * load-more it becomes the createTime of the 20th post. With an empty list the presenter keeps
     * its previous cursor.
     */
    private void loadCommunityDynamicList() {
        // 加载推荐栏目内容池/进阶分组数据
        int type = mCommunityType;
        if (type == 5) {
            type = 3;
        } else if (type == 6) {
            type = 4;
        }
        if (!DataUtils.isEmptyList(mCommunityData)) {
            // 下拉需要转换为0
            mPresenter.mCreateTimestamp = (mPresenter.mIsRefresh && type == 3) ? 0L : mCommunityData.get(mCommunityData.size() - 1).createTime;
        }
        // In topic mode the cursor is passed explicitly; the plain request gives only the type and
        // leaves the cursor to the presenter.
        if (isTopic){
            mPresenter.loadCommunityDynamicV7(mPresenter.mCreateTimestamp, type, null, mTopicId);
        }else {
            mPresenter.loadCommunityDynamic(type);
        }
    }

    /**
     * Returns a createTime from the head of the list, skipping past a pinned first post. Example:
     * [pinned t=100, post t=200] gives max(100, 200) = 200. A single post returns its own time
     * whether pinned or not, and an empty list returns 0. With two or more posts the first element
     * always decides the result.
     */
    private long getMaxCreateTime() {
        if (DataUtils.getListSize(mCommunityData) > 0) {
            // 动态置顶一条 取第二条
            if (DataUtils.getListSize(mCommunityData) == 1) {
                return mCommunityData.get(0).createTime;
            } else {
                for (CommunityDynamicBean communityDynamicBean : mCommunityData) {
                    if (!communityDynamicBean.top) {
                        return communityDynamicBean.createTime;
                    } else {
                        int index = mCommunityData.indexOf(communityDynamicBean) + 1;
                        if (index < mCommunityData.size()) {
                            CommunityDynamicBean nextDynamicBean = mCommunityData.get(index);
                            return Math.max(communityDynamicBean.createTime, nextDynamicBean.createTime);
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    protected void initEvent() {
        // Every handler indexes mCommunityData with the position the adapter reports, so the list
        // and the adapter's rows must stay in step.
        mCommunityAdapter.setOnCommunityClickListener(new OnCommunityClickListener() {

            @Override
            public void onClickLike(@NonNull View clickView, int position) {
                LogUtils.d("wxx", "onClickLike---");
                UMengHelp.onEvent("give-the-thumbs-up");
                // The presenter reports the new like state through resultDynamicLike.
                mPresenter.likeDynamic(mCommunityData.get(position));
            }

            @Override
            public void onClickLikeType(@NonNull View clickView, int pos, int likeType) {
                UMengHelp.onEvent("give-the-thumbs-up");

                CommunityDynamicBean communityDynamicBean = mCommunityData.get(pos);
                mPresenter.likeDynamicType(communityDynamicBean, likeType);
            }

            @Override
            public void onClickMedia(@NonNull View mediaView, List<String> mediaList, int mediaPosition, String labelName, String audioTime, boolean isOfficial) {
                LogUtils.d("wxx", "onClickMedia---mediaPosition=" + mediaPosition);
                // The cast requires the adapter to pass an ArrayList; any other List type throws
                // ClassCastException here.
                PreviewPhotoBean previewPhotoBean = PreviewPhotoBean.create((ArrayList<String>) mediaList,
                        mediaPosition, labelName, audioTime, isOfficial, true, 1);
                ARouterIntent.startActivityToPreviewPhotoNew(previewPhotoBean);

            }

            @Override
            public void onClickVoice(@NonNull View view, int pos) {
                LogUtils.d("wxx", "onClickVoice---");
                CommunityDynamicBean communityDynamicBean = mCommunityData.get(pos);

            }

            @Override
            public void onClickComment(@NonNull View view, int pos) {
                UMengHelp.onEvent("comment");
                // Remembered so that a comment returned in onActivityResult is attached to this
                // post and its count bumped.
                mSendCommentBean = mCommunityData.get(pos);
                mViewModel.startActivityToCommunityDetails(mSendCommentBean.id, true);
            }

            @Override
            public void onClickShare(@NonNull View view, int pos) {
                LogUtils.d("wxx", "onClickShare---");
                UMengHelp.onEvent("Community-sharing");
                final CommunityDynamicBean bean = mCommunityData.get(pos);
                clickShareDialog(bean);
            }

            @Override
            public void onClickMore(@NonNull View view, int pos) {
                LogUtils.d("wxx", "onClickMore---");
                final CommunityDynamicBean bean = mCommunityData.get(pos);
                // Anonymous posts get a smaller menu with only share and report. Posts with a
                // named author get follow, report, chat, block and forward.
                if (bean.anon) { // 开启匿名
                    MinesSettingDialog dialog = new MinesSettingDialog(getActivity());
                    dialog.setTop(bean.top);
                    dialog.setSelf(false);
                    dialog.setAnon(bean.anon);
                    dialog.setOnClickDialogItemListener(new MinesSettingDialog.OnClickDialogItemListener() {
                        @Override
                        public void onClickShare(View view) {
                            dialog.dismiss();
                            UMengHelp.onEvent("Community-sharing");
                            clickShareDialog(bean);
                        }

                        @Override
                        public void onClickReport(View view) {
                            dialog.dismiss();
                            showReportBottomDialog(bean);
                        }
                    });
                    dialog.show();
                } else { // 未设置匿名
                    CommunityBottomDialog dialog = new CommunityBottomDialog(mContext);
                    dialog.setOnDialogItemClickListener(new CommunityBottomDialog.OnDialogItemClickListener() {
                        @Override
                        public void onClickFocus(View view) {
                            clickFollowed(bean);
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickReport(View view) {
                            com.blankj.utilcode.util.LogUtils.d("bean: " + bean.toString());
                            showReportBottomDialog(bean);
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickChat(View view) {
                            Map<String, Object> map = UMengHelp.createUMEventMap();
                            map.put("Entrance", "社区私聊点击");
                            UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, map);
                            ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", bean.uid);
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickBlock(View view) {
                            // Nothing is sent until the user confirms; the outcome comes back
                            // through resultBlackListsSucceed.
                            TitleDialog titleDialog = new TitleDialog(mContext).setTitle(DataUtils.getResString(R.string.sure_delete_black_list));
                            titleDialog.show();
                            titleDialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
                                @Override
                                public void onClickSure(View view) {
                                    mPresenter.updateUserBlacklists(false, bean.uid);
                                    titleDialog.dismiss();
                                }
                            });
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickTranspond(View view) {
                            dialog.dismiss();
                            UMengHelp.onEvent("Community-sharing");
                            // Reads the post at pos again when the button is tapped, instead of
                            // reusing bean.
                            CommunityDynamicBean dynamicBean = mCommunityData.get(pos);
                            clickShareDialog(dynamicBean);
                        }
                    });
                    dialog.show();
                }


            }

            @Override
            public void onClickPrivateChat(@NonNull View view, int pos) {
                LogUtils.d("wxx", "onClickPrivateChat---");
                UMengHelp.onEvent("chat-individually");
                final CommunityDynamicBean bean = mCommunityData.get(pos);
                // The chat screen is opened before the analytics event is fired; the event carries
                // the author's uid.
                ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", bean.uid);
                Map<String, Object> map = UMengHelp.createUMEventMap();
                map.put("Entrance", "社区私聊点击");
                UMengHelp.onChatMapEvent("Liaotianshi_go", bean.uid, 0, map);
            }

            @Override
            public void onClickFollow(@NonNull View view, int pos) {
                final CommunityDynamicBean bean = mCommunityData.get(pos);
                clickFollowed(bean);
            }

            @Override
            public void onClickHead(@NonNull View view, int pos) {
                CommunityDynamicBean communityDynamicBean = mCommunityData.get(pos);
                CommunityUtils.clickUserHead(communityDynamicBean.uid);
            }

            @Override
            public void onClickJoinTopic(@NonNull View view, int pos) {
                CommunityDynamicBean communityDynamicBean = mCommunityData.get(pos);
                // Items with a recommendContentPoolVO use skipId for different targets: a topic id
                // here, a group room id below and a wish id in onClickGoChat.
                ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", communityDynamicBean.recommendContentPoolVO.skipId);
            }

            @Override
            public void onClickCloseRec(@NonNull View view, int pos) {
                // Local removal only; no request is sent, so the item can come back on the next
                // refresh.
                mCommunityData.remove(pos);
                mCommunityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickJoinGroupChat(@NonNull View view, int pos) {
                CommunityDynamicBean communityDynamicBean = mCommunityData.get(pos);
                ARouterActivity.startActivityToGroupChatRoom(communityDynamicBean.recommendContentPoolVO.skipId, "群聊列表");
            }

            @Override
            public void onClickGoChat(@NonNull View view, final int pos) {
                CommunityDynamicBean communityDynamicBean = mCommunityData.get(pos);
                RecommendContentPoolVO recommendContentPoolVO = communityDynamicBean.recommendContentPoolVO;
                if (recommendContentPoolVO != null) {
                    WishNewKeepBoxManger wishNewKeepBoxManger = WishNewKeepBoxManger.getInstance();
                    // Only a wish found in the local keep box goes on to joinWishMatching, whose
                    // outcome arrives in resultJoinWishMatching; any other wish just shows a
                    // toast.
                    if (wishNewKeepBoxManger.hasKeep(recommendContentPoolVO.skipId)) {
                        RequestWishMatchingBean requestWishMatchingBean = new RequestWishMatchingBean();
                        requestWishMatchingBean.wishId = recommendContentPoolVO.skipId;
                        mPresenter.joinWishMatching(requestWishMatchingBean, recommendContentPoolVO);
                    } else { // 提示有其他用户keep过， 不允许进聊天
                        showToast(R.string.have_other_people_keep);
                    }
                }
            }
        });
        mCommunityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LogUtils.d("wxx", "onItemClick---");
                final CommunityDynamicBean bean = mCommunityData.get(position);
                // Only items with recType 0 open the details screen, and they open it for a result
                // so the post can be removed on return.
                if (bean.recType == 0) {
                    Postcard postcard = ARouterIntent.buildPath("/community/activity/community/details").withString("key_community_details_id", bean.id);
                    ARouterIntent.startActivityForResult(CommunityContentFragment.this, postcard, REQUEST_CODE_COMMUNITY_DETAILS);
                }
            }

            @Override
            public void onNotNetClick(View itemView) {

            }

            @Override
            public void onNotDataClick(View itemView) {

            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        // Removed again in onDestroyView so the listener does not outlive the view.
        mRvData.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Sends the author's uid with the post's isFollowLocal flag; the outcome comes back through
     * resultFollowSucceed.
     */
    private void clickFollowed(CommunityDynamicBean bean) {
        // 关注用户
        mPresenter.updateFollow(bean.uid, bean.isFollowLocal);
    }

    @Override
    public void resultBlackListsSucceed(boolean isBlacklist, String uid) {
        super.resultBlackListsSucceed(isBlacklist, uid);
        // The adapter applies the new block state to rows of that uid after the base class has
        // handled the result.
        mCommunityAdapter.updateBlacklist(isBlacklist, uid);

    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String targetId, boolean followLocal) {
        super.resultFollowSucceed(isFollow, targetId, followLocal);
        // The adapter refreshes the follow state for targetId after the base class has handled the
        // result.
        mCommunityAdapter.updateFollow(targetId, isFollow);
    }

    /**
     * Builds the header for type 2 (followed-topic title and horizontal list) or type 3 (banner),
     * and sets mRvHeadData, mBanner, mCvBanner and mXBanner, which the data setup methods need.
     * Other types leave every view as the layout defines it. The "more" link is wired in all
     * cases, though types 2 and 3 hide it.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_community_content_view, mRvData, false);
        AppCompatTextView atvTitle = headView.findViewById(R.id.atv_title);
        AppCompatTextView atvMore = headView.findViewById(R.id.atv_more);
        mRvHeadData = headView.findViewById(R.id.rv_head);
        mRvHeadData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mBanner = headView.findViewById(R.id.banner);
        mCvBanner = headView.findViewById(R.id.cv_banner);
        mXBanner = headView.findViewById(R.id.xbanner);
        switch (mCommunityType) {
            case 2: {
                atvTitle.setVisibility(View.VISIBLE);
                UIUtils.setText(atvTitle, R.string.follow_topic);
                atvMore.setVisibility(View.INVISIBLE);
                mRvHeadData.setVisibility(View.VISIBLE);
                // Gives the horizontal topic list a 15dp left inset and lets it fill the width
                // with content height.
                ViewGroup.MarginLayoutParams marginLayoutParamsHead = (ViewGroup.MarginLayoutParams) mRvHeadData.getLayoutParams();
                marginLayoutParamsHead.setMargins(ConvertUtils.dp2px(15f), 0, 0, 0);
                marginLayoutParamsHead.width = ViewGroup.LayoutParams.MATCH_PARENT;
                marginLayoutParamsHead.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mRvHeadData.setLayoutParams(marginLayoutParamsHead);
                mBanner.setVisibility(View.GONE);
                mCvBanner.setVisibility(View.GONE);
            }
            break;
            case 3:
                atvTitle.setVisibility(View.GONE);
                atvMore.setVisibility(View.GONE);
                mRvHeadData.setVisibility(View.GONE);
                mBanner.setVisibility(View.VISIBLE);
                mCvBanner.setVisibility(View.VISIBLE);
                initBanner();
                break;
        }
        atvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterIntent.startActivity("/community/activity/topic");
            }
        });
        return headView;
    }

    private Banner mBanner;
    private CardView mCvBanner;
    private XBanner mXBanner;
    /**
     * Returns early when the header has no xbanner view. Here the image loader and click handler
     * are bound once; initBannerData supplies the items later.
     */
    private void initBanner(){
        if (mXBanner == null) {
            return;
        }
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
              BannerDataBean bean= (BannerDataBean) model;
                // Each slide's resource key is turned into a URL by QiuNiuManger before Glide
                // loads it into that slide's view.
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.getResources()), (ImageView) view);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerDataBean bean= (BannerDataBean) model;
                // Two analytics events fire before the branch, so a click is counted even when the
                // URL turns out empty.
                UMengHelp.onEvent("Topic", "type", bean.getBannerDesc());
                int type = bean.getType();

                Map<String, Object> map = new HashMap<>();
                map.put("sex", UserInfoHelp.get().getSex());
                map.put("type", type);
                map.put("name", bean.getBannerDesc());
                UMengHelp.onCurTimeEvent("Shequ_bannerClick", map);

                // Type 1 opens the topic, type 2 an in-app web page and type 3 the system browser;
                // any other type does nothing. Types 2 and 3 log and stop when the URL is empty.
                switch (type) {

                    // 类型,1:话题，2H5，3链接
                    case 1://话题
                        Map<String, Object> topicClickMap = new HashMap<>();
                        topicClickMap.put("type", bean.getTopicId());
                        topicClickMap.put("Entrance", "社区banner");
                        UMengHelp.onDefaultMapEvent("HuaTi_Click", topicClickMap);
                        ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", bean.getTopicId());
                        break;
                    case 2: //H5
                        if (TextUtils.isEmpty(bean.getUrl())) {
                            com.blankj.utilcode.util.LogUtils.e("H5 url is null");
                            return;
                        }
                        WebInfoBean webInfoBean = new WebInfoBean(bean.getBannerDesc(), bean.getUrl(), 0);
                        // The banner's hasShare flag becomes sureFlag 1 or 0 on the web page bean.
                        webInfoBean.sureFlag = bean.hasShare?1:0;
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", webInfoBean);
                        break;
                    case 3://链接
                        if (TextUtils.isEmpty(bean.getUrl())) {
                            com.blankj.utilcode.util.LogUtils.e("H5 url is null");
                            return;
                        }
                        com.blankj.utilcode.util.LogUtils.d("url: " + bean.getUrl());
                        IntentCompat.openBrowser(mContext, bean.getUrl());
                        break;
                    default:
                }
            }
        });
    }


    /**
     * Each of the four targets shares and then closes the dialog; onShareTodo does nothing.
     */
    private void clickShareDialog(CommunityDynamicBean bean) {
        final ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View clickView) {
                shareDynamic(SHARE_MEDIA.WEIXIN, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View clickView) {
                shareDynamic(SHARE_MEDIA.WEIXIN_CIRCLE, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View clickView) {
                shareDynamic(SHARE_MEDIA.QQ, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View clickView) {
                shareDynamic(SHARE_MEDIA.QZONE, bean);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View clickView) {

            }

        });
        shareDialog.show();
    }

    private void shareDynamic(SHARE_MEDIA share_media, CommunityDynamicBean communityDynamicBean) {
        // The share page is built from the post by CommunityUtils.createUMWeb.
        UMWeb umWeb = CommunityUtils.createUMWeb(communityDynamicBean);
        mViewModel.shareWeb(share_media, umWeb, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onStart:" + share_media);
                // The forward is reported to the server once the share starts, before its outcome
                // is known; onResult, onError and onCancel only log.
                mPresenter.transmitDynamic(communityDynamicBean, communityDynamicBean.id);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onResult:" + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.w("UMShareListener--", "onError:" + share_media);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.w("UMShareListener--", "onCancel:" + share_media);
            }
        });
    }

    /**
     * 转发成功回调
     */
    @Override
    public void resultTransmitDynamic(CommunityDynamicBean communityDynamicBean) {
        // The counter is raised on the object passed back, and indexOf finds the row by equals. If
        // the post is no longer listed, the row refresh is skipped.
        communityDynamicBean.forward++;
        int index = mCommunityData.indexOf(communityDynamicBean);
        if (index >= 0) {
            mCommunityAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Drops every pinned post. Going through the Iterator lets items be removed during the walk
     * without a ConcurrentModificationException.
     */
    private void removeTopCommunityDynamic() {
        final Iterator<CommunityDynamicBean> dynamicBeanListIterator = mCommunityData.iterator();
        while (dynamicBeanListIterator.hasNext()) {
            CommunityDynamicBean communityDynamicBean = dynamicBeanListIterator.next();
            if (communityDynamicBean.top) {
                dynamicBeanListIterator.remove();
            }
        }
    }

    @Override
    public void resultCommunityDynamic(List<CommunityDynamicBean> data) {
        // Type 3 refresh clears the list, adds the page and puts the pin back in front; for
        // example pin P with page [A, B] gives [P, A, B]. On load-more the page is appended. Other
        // types clear only on refresh and then append.
        if (mCommunityType == 3) {
            if (mPresenter.mIsRefresh) {
                mCommunityData.clear();
                if (!DataUtils.isEmptyList(data)) {
                    mCommunityData.addAll(data);
                }
                if (mTopCommunityDynamicBean != null) {
                    mCommunityData.add(0, mTopCommunityDynamicBean);
                }
            } else {
                if (!DataUtils.isEmptyList(data)) {
                    mCommunityData.addAll(data);
                }
            }
            mCommunityAdapter.notifyDataSetChanged();
            if (mRefreshLayout != null) {
                // This is overwritten at the end of the method, so in the end load-more stays on
                // only when this page had items.
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (mPresenter.mIsRefresh) {
                mCommunityData.clear();
            }

            if (!DataUtils.isEmptyList(data)) {
                mCommunityData.addAll(data);
            }
            mCommunityAdapter.notifyDataSetChanged();
        }

        if (mRefreshLayout != null) {
            // An empty or null page turns load-more off, which ends paging until the next refresh.
            mRefreshLayout.setEnableLoadMore(DataUtils.getListSize(data) > 0);
        }
    }

    @Override
    public void resultTopCommunityDynamic(CommunityDynamicBean dynamicBean) {
        // A null pin is stored as null, so the next refresh shows no pinned post. Either way the
        // main list load starts next.
        mTopCommunityDynamicBean = dynamicBean;
        if (mTopCommunityDynamicBean != null) {
            mTopCommunityDynamicBean.top = true;
        }
        loadCommunityDynamicList();
    }

    @Override
    public void resultTopCommunityDynamicError() {
        // The list still loads after a failed pin fetch, and mTopCommunityDynamicBean keeps
        // whatever pin was stored before.
        loadCommunityDynamicList();
    }

    @Override
    public void resultJoinWishMatching(RecommendContentPoolVO recommendContentPoolVO) {
        // Exceptions thrown anywhere in this flow are caught and only printed, so the user sees
        // nothing when it fails.
        try {
            mJoinContentPool = recommendContentPoolVO;
            final WishNewKeepBoxManger instance = WishNewKeepBoxManger.getInstance();
            if (mJoinContentPool != null) {
                // Content type 1 sends the wish text, opens the chat, keeps the wish and stops.
                // For other types an active call window blocks the join.
                if (mJoinContentPool.contentType == 1) {
                    V2WishTextMessage wishTextMessage = V2WishTextMessage.create(mJoinContentPool.contentText);
                    mPresenter.sendCustomMessage(wishTextMessage, mJoinContentPool.uid);
                    ARouterActivity.startToChatActivity(mJoinContentPool.uid, CommunityContentFragment.this);
                    instance.keep(mJoinContentPool.skipId);
                    return;
                } else {
                    if (WindowsHelper.isCalling()) {
                        showToast(R.string.you_into_the_room);
                        return;
                    }
                }
            }

            // A network connection is required, and joining is refused while already in a room.
            // Per the existing comments type 2 enters voice right away as scene 1, and type 3 asks
            // first and then enters video as scene 2.
            if (NetWorkUtils.isConnected()) {

                if (TRCTManger.getInstance().mIsInTheRoom) {
                    showToast(R.string.already_on_the_line);
                } else {
                    int skipMode = mJoinContentPool.contentType;
                    switch (skipMode) {
                        case 2://语音
                            // Keep is stored before the room opens; for video it is stored only
                            // after the user confirms.
                            instance.keep(mJoinContentPool.skipId);
                            intoRoom(1, mJoinContentPool.uid);
                            break;
                        case 3://视频
                            AudioVideoDialog audioVideoDialog = new AudioVideoDialog(mContext);
                            audioVideoDialog.setOnAudioVideoClickListener(new AudioVideoDialog.OnAudioVideoClickListener() {
                                @Override
                                public void onclickNo(View clickView) {
                                    audioVideoDialog.dismiss();
                                }

                                @Override
                                public void onClickYes(View clickView) {
                                    instance.keep(mJoinContentPool.skipId);
                                    intoRoom(2, mJoinContentPool.uid);
                                    audioVideoDialog.dismiss();
                                }
                            });
                            audioVideoDialog.show();
                            break;
                    }
                }
            } else {
                showToast(R.string.the_network_is_currently_unavailable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage message) {
        // Records the sent message in the conversation box under the joined pool's header and
        // nickname, so it needs mJoinContentPool still set.
        if (mJoinContentPool != null) {
            if (message != null) {
                TencentConversationManger.get().putSendMessageConversationBox(message, mJoinContentPool.header, mJoinContentPool.nickname);
            }
        }
    }

    /**
     * SCENE is 1 for voice and 2 for video. The wish text, empty if no pool is held, is sent
     * first, then a call message is built from the user's own id and room id plus the target.
     * SINGLE_TOP and CLEAR_TOP bring back an existing call screen instead of stacking a new one.
     */
    private void intoRoom(int SCENE, String targetId) {
        String contentText = "";
        if (mJoinContentPool != null) {
            contentText = mJoinContentPool.contentText;
        }
        V2WishTextMessage wishTextMessage = V2WishTextMessage.create(contentText);
        mPresenter.sendCustomMessage(wishTextMessage, targetId);
        int roomId = UserInfoHelp.get().getRoomId();
        V2TRCTMessage v2TRCTMessage = V2TRCTMessage.create(UserInfoHelp.get().getUserId(), SCENE, roomId, 1, true, targetId);
        Postcard postcard = ARouterIntent.buildPath("/comm/activity/trct")
                .withSerializable("trct_message", v2TRCTMessage)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ARouterIntent.startActivityForResult(CommunityContentFragment.this, postcard, REQUEST_CODE_TRTC_CHAT);
    }

    /**
     * Works only on load-more: it drops incoming posts already shown, compared with equals, and
     * leaves refresh pages as they are.
     */
    private void filterRepetition(List<CommunityDynamicBean> data) {
        if (!DataUtils.isEmptyList(data) && !mPresenter.mIsRefresh) {
            final Iterator<CommunityDynamicBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (mCommunityData.contains(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void resultDynamicLike(boolean isLike, CommunityDynamicBean bean) {
        if (mCommunityAdapter != null) {
            // The adapter applies the returned like state to the matching post's row.
            mCommunityAdapter.clickLike(isLike, bean);
        }
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // Reports true when a drag starts and false when scrolling stops; the settling state
        // reports nothing.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            LogUtils.w("onScrollStateChanged--", newState + "--");
            if (onScrollChangeListener != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollChangeListener.onScroll(false);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onScrollChangeListener.onScroll(true);
                }
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only moves above 10 pixels per step count. Example: dy = 15 calls onUpScroll(true),
            // dy = -15 calls onUpScroll(false), and dy = 4 calls nothing.
            if (dy > 0) {
                if (Math.abs(dy) > 10) {
                    if (onScrollChangeListener != null) {
                        onScrollChangeListener.onUpScroll(true);
                    }
                }
            }
            if (dy < 0) {
                if (Math.abs(dy) > 10) {
                    if (onScrollChangeListener != null) {
                        onScrollChangeListener.onUpScroll(false);
                    }
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Priority 1000 gives this subscriber the event on the main thread before lower-priority
     * subscribers. It branches on notifyType. New posts are inserted only in tabs 3, 4 and 5, and
     * the list then scrolls to the top. For FOLLOW, hasFollow is copied onto every post by that
     * uid. Any other type not handled earlier replaces the post with the same id by the event
     * object.
     */
    @Subscribe(priority = 1000, threadMode = ThreadMode.MAIN)
    public void onResultCommunityDetails(CommunityDynamicBean event) {
        if (event != null && mCommunityAdapter != null) {
            //动态发布
            if (event.notifyType == CommunityDynamicBean.NOTIFY_TYPE_ADD) {
                if (mCommunityType == 3 || mCommunityType == 5 || mCommunityType == 4) {
                    if (mCommunityData != null) {
                        mCommunityData.add(0, event);
                    }
                    if (mCommunityAdapter != null) {
                        mCommunityAdapter.notifyDataSetChanged();
                    }
                    if (mRvData != null && mRvData.getLayoutManager() != null) {
                        mRvData.smoothScrollToPosition(0);
                    }
                }
            } else if (event.notifyType == CommunityDynamicBean.NOTIFY_TYPE_REMOVE) {
                // Every index whose id matches is passed to the adapter's notifyBaseItemRemoved.
                for (int i = 0; i < mCommunityData.size(); i++) {
                    if (mCommunityData.get(i).id.equals(event.id)) {
                        mCommunityAdapter.notifyBaseItemRemoved(i);
                    }
                }
            } else if (event.notifyType == CommunityDynamicBean.NOTIFY_TYPE_BLACKLIST) {
                mCommunityAdapter.updateBlacklist(true, event.uid);
            } else if (event.notifyType == CommunityDynamicBean.NOTIFY_TYPE_UPDATE) { // 更新本地动态的内容
                mCommunityAdapter.updateLocationDynamic(event);
            } else {
                for (int i = 0; i < mCommunityData.size(); i++) {
                    final CommunityDynamicBean communityDynamicBean = mCommunityData.get(i);
                    if (event.notifyType == CommunityDynamicBean.NOTIFY_TYPE_FOLLOW) {
                        if (mCommunityData.get(i).uid.equals(event.uid)) {
                            communityDynamicBean.hasFollow = event.hasFollow;
                            if (mCommunityAdapter != null) {
                                mCommunityAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (communityDynamicBean.id.equals(event.id)) {
                            // The event object itself takes the slot, so later edits to it also
                            // change what this list holds.
                            mCommunityData.set(i, event);
                            if (mCommunityAdapter != null) {
                                mCommunityAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backTop(BackTopEvent event) {
        // Jumps without animation, unlike the smooth scroll used when a new post is added.
        mRvData.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        // The listener and the voice player are released before super.onDestroyView, and the
        // EventBus is left afterward.
        if (mRvData != null) {
            mRvData.removeOnScrollListener(mOnScrollListener);
        }
        if (mCommunityAdapter != null) {
            mCommunityAdapter.onVoiceDestroy();
        }
        super.onDestroyView();
        unRegisterEventBus();
    }

    /**
     * One analytics event is fired per tab type on each resume; types outside 1 to 4 fire none.
     */
    private void initUMStatistics() {
        if (mCommunityType == 2) {
            UMengHelp.onEvent("Attention");// 关注
        } else if (mCommunityType == 3) {
            UMengHelp.onEvent("Goto-community");//推荐
        } else if (mCommunityType == 1) {
            UMengHelp.onEvent("questions");//问题
        } else if (mCommunityType == 4) {
            UMengHelp.onEvent("Latest");//最新
        }
    }

    /**
     * Sets the empty-state text per tab; types 5 and 6 keep the adapter's default.
     */
    private void showNotDataText() {
        if (mCommunityType == 2) {
            mCommunityAdapter.setNotDataContentRes(R.string.txt_no_data_follow);
        } else if (mCommunityType == 3 || mCommunityType == 4) {
            mCommunityAdapter.setNotDataContentRes(R.string.not_data_newest_recommend);
        } else if (mCommunityType == 1) {
            mCommunityAdapter.setNotDataContentRes(R.string.not_data_hormone);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowTopicList(RefreshTopicEvent message) {
        // Only the followed-topic tab rebuilds its header on this event.
        if (mCommunityType == 2) {
            mPresenter.loadFollowTopicList();
        }
    }

    @Override
    public void resultReportSucceed(String dynamicId) {
        removeItem(dynamicId);
        showToast(R.string.report_succeed);
    }

    @Override
    public void resultReportError(String dynamicId) {
        removeItem(dynamicId);
    }

    /**
     * Removes every post with that id; TextUtils.equals compares null ids without throwing.
     */
    private void removeItem(String dynamicId) {
        Iterator<CommunityDynamicBean> iterator = mCommunityData.iterator();
        while (iterator.hasNext()) {
            CommunityDynamicBean bean = iterator.next();
            if (TextUtils.equals(bean.id, dynamicId)) {
                iterator.remove();
            }
        }
        mCommunityAdapter.notifyDataSetChanged();
    }

    /**
     * The report type picked in the dialog is sent with the whole post; the outcome arrives in
     * resultReportSucceed or resultReportError.
     */
    private void showReportBottomDialog(CommunityDynamicBean bean) {
        ReportBottomDialog dialog = new ReportBottomDialog(mContext, new ReportBottomDialog.IListener() {

            @Override
            public void onItemClick(String reportType) {
                mPresenter.reportUserDynamic(bean, reportType);
            }
        });
        dialog.show();
    }

    @Override
    public void resultBannerList(List<BannerDataBean> list) {
        initBannerData(list);
    }

    /**
     * The first call creates the list, the header view and the head adapter. Later calls reuse the
     * header, refill the list and then add or remove the header to match. Example: the first
     * result is empty, so no header is shown; a later result with 3 banners adds it.
     */
    private void initBannerData(List<BannerDataBean> data) {
        /**初始化BannerList服务器返回数据*/
        if (mBannerData == null) {
            mBannerData = new ArrayList<>();
            if (!DataUtils.isEmptyList(data)) {
                mBannerData.addAll(data);
            }
            mHeadTopicView = createHeadView();
            int dataSize = DataUtils.getListSize(mBannerData);
            if (dataSize > 0) {
                // The header is attached only when there is data, but the head adapter is still
                // created so the notify at the end has an object to call.
                mCommunityAdapter.addHeadView(mHeadTopicView);
            }
            mHeadAdapter = new CommunityTopicHeadAdapter(mBannerData, mCommunityType);
            mRvHeadData.setAdapter(mHeadAdapter);
        } else {
            mBannerData.clear();
            if (!DataUtils.isEmptyList(data)) {
                mBannerData.addAll(data);
            }
            int dataSize = DataUtils.getListSize(mBannerData);
            if (dataSize > 0) {
                mCommunityAdapter.addHeadView(mHeadTopicView);
            }else {
                mCommunityAdapter.removeHeadView();
            }
        }
        if (mXBanner != null) {
            // The banner gets the same list that backs the head adapter.
            mXBanner.setBannerData(mBannerData);
        }
        mHeadAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultTopicList(List<CommunityTopicBean> data) {
        initFollowTopicData(data);

    }

    /**
     * Same pattern as initBannerData, for the followed topics: create on the first call, then
     * refill and add or remove the shared header view.
     */
    private void initFollowTopicData(List<CommunityTopicBean> data) {
        /**初始化TopicList服务器返回数据*/
        if (mTopicData == null) {
            mTopicData = new ArrayList<>();
            if (!DataUtils.isEmptyList(data)) {
                mTopicData.addAll(data);
            }
            mHeadTopicView = createHeadView();
            // With no followed topics on the first call the header is built but not attached; a
            // later non-empty result attaches it.
            if (DataUtils.getListSize(mTopicData) > 0) {
                mCommunityAdapter.addHeadView(mHeadTopicView);
            }
            mFollowTopicHeadAdapter = new FollowTopicHeadAdapter(mTopicData);
            mRvHeadData.setAdapter(mFollowTopicHeadAdapter);
        } else {
            mTopicData.clear();
            if (!DataUtils.isEmptyList(data)) {
                mTopicData.addAll(data);
            }
            if (DataUtils.getListSize(mTopicData) > 0) {
                mCommunityAdapter.addHeadView(mHeadTopicView);
            }else {
                // 必须移除
                mCommunityAdapter.removeHeadView();
            }
        }

        mFollowTopicHeadAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host to hear that the new-follow marker was just cleared.
     */
    public interface OnCommunityCallback {
        void onNewRedMessage();
    }

    /**
     * onScroll(true) while dragging and false when idle; onUpScroll(true) when the list moves
     * toward its end by more than 10 pixels in one step, false for the same move toward its start.
     */
    public interface OnScrollChangeListener {
        void onScroll(boolean flag);

        void onUpScroll(boolean flag);
    }

    @Override
    public void onUnreadCount(UnreadCountBean unreadCountBean) {
        // Posts the unread count as text with 1 to other screens through EventBus; a null result
        // is ignored.
        if (unreadCountBean != null) {
            mViewModel.postEventBus(EventMainMessageBean.create(String.valueOf(unreadCountBean.getCountUnread()), 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("onActivityResult-------", getClass().getSimpleName()+"--"+(!isHidden())+"---"+resultCode+"--"+requestCode);
        // A comment result is sent only when data is present, the screen marked it as sent, and a
        // post was remembered on comment click.
        if (requestCode == ARouterConfig.RequestCode.INPUT_COMMENT_TEXT && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }
            mCustomEmojiKey = data.getStringExtra("key_custom_emjio_text");
            mCommentText = data.getStringExtra("key_comment_text");
            boolean isSend = data.getBooleanExtra("key_is_send_comment", false);
            if (mSendCommentBean != null && isSend) {
                // 发布评论
                SendCommunityCommentBean sendCommunityCommentBean = new SendCommunityCommentBean();
                sendCommunityCommentBean.id = mSendCommentBean.id;
                sendCommunityCommentBean.text = mCommentText;
                // A custom emoji key becomes the single resource with rtype 2; plain text uses
                // rtype 0.
                if (!TextUtils.isEmpty(mCustomEmojiKey)) {
                    sendCommunityCommentBean.resources = new ArrayList<>();
                    sendCommunityCommentBean.resources.add(mCustomEmojiKey);
                    sendCommunityCommentBean.rtype = 2;
                } else {
                    sendCommunityCommentBean.rtype = 0;
                }
                mPresenter.sendCommunityComment(sendCommunityCommentBean);
                // The count is raised right after the request is handed to the presenter, without
                // waiting for its reply; resultSendCommentError handles the failure case.
                mSendCommentBean.comment += 1;
                mCommunityAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_COMMUNITY_DETAILS && resultCode == Activity.RESULT_OK) {
            LogUtils.w("dynamicId---",requestCode+"--"+resultCode+"---"+data);
            if (data == null) {
                return;
            }
            String dynamicId = data.getStringExtra("key_community_details_id");
            Iterator<CommunityDynamicBean> iterator = mCommunityData.iterator();
            while (iterator.hasNext()) {
                CommunityDynamicBean bean = iterator.next();
                if (TextUtils.equals(bean.id, dynamicId)) {
                    iterator.remove();
                }
            }
            mCommunityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resultCommunityHideError(CommunityDynamicBean bean) {
        // Removes by equals; nothing changes when the post is not in the list.
        mCommunityData.remove(bean);
        mCommunityAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultSendCommentError() {
        // Removes the remembered post from the list after a failed comment send; a post no longer
        // listed leaves the list unchanged.
        mCommunityData.remove(mSendCommentBean);
        mCommunityAdapter.notifyDataSetChanged();
    }
}
