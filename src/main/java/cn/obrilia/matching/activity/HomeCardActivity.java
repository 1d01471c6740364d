/*
 * Shows a stack of recommended user cards over a translucent window and lets the user swipe them
 * away one at a time. In list mode the first cards come from the launching intent, a delayed
 * handler message reveals them after three seconds, and the presenter is asked for more cards,
 * which are appended beneath the stack. In wish mode a single card for one user id is requested
 * and shown. A card's like or dislike button runs a rotate-and-slide animation whose end removes
 * the card, drops the head of mData, marks the next card as read and, when two cards remain,
 * fetches the next batch. A like may also send a random greeting, and the send-success callback
 * records the conversation.
 */
package cn.obrilia.matching.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.HomeHelloManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BadgeDescDialog;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.HomeUserCardAdapter;
import cn.obrilia.matching.contract.HomeCardContract;
import cn.obrilia.matching.presenter.HomeCardPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the presenter's callbacks: resultHomePagerCards for batches, resultUserCardInfo for a
 * single card, onSendMessageSucceed for greetings and onError for failures.
 */
public class HomeCardActivity extends BaseActivity<HomeCardPresenter> implements HomeCardContract.View {
    public static final int TYPE_LIST = 0;
    public static final int TYPE_WISH = 1;


    /**
     * With SOURCE retention this only lets lint check values passed as a Type; the "type" intent
     * extra itself is read as a plain int.
     */
    @IntDef({TYPE_LIST,
            TYPE_WISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private LottieAnimationView mLavLoading;

    private int mJumpType;
    private String mUid;
    private MyHandler mMyHandler;
    private ConstraintLayout mClCard;
    /**
     * True while a fetch started because the stack ran low is still outstanding; when the last
     * card leaves, it decides between waiting and closing.
     */
    private boolean mIsPreLoad=false;
    /**
     * MSG_START reveals the cards three seconds after list mode starts; MSG_PRE_LOAD is the
     * eight-second timeout for a pending preload.
     */
    public static final int MSG_START=1;
    public static final int MSG_PRE_LOAD=2;

    /**
     * Kept in stack order: index 0 is the card on top, and it is removed each time any card leaves
     * the screen.
     */
    private List<HomeUserCardBean> mData;
    /**
     * Holds every card's adapter so that onPause and onDestroy reach all of them.
     */
    private List<HomeUserCardAdapter> mCardAdapterData;
    /**
     * Maps each card's AnimatorSet hash code to its view; its size is the number of cards still on
     * screen.
     */
    private Map<Integer, View> mCardMap;
    private AppCompatImageView mAivLeft;
    private AppCompatImageView mAivRight;
    private UserInfoBean mSendMessageUserInfo;
    private final Map<String, HomeUserCardBean> mHelloCardMap = new HashMap<>();
    private AppCompatTextView mAtvTitle;


    /**
     * Halved with integer division, 5 / 2 = 2, so a preload starts when two cards remain.
     */
    private static final int REQUEST_CARD_COUNT= 5;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_card;
    }

    @Override
    protected HomeCardPresenter createPresenter() {
        return new HomeCardPresenter(this);
    }

    @Override
    public int getStatusColor() {
        return R.color.Transparent;
    }


    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_activity_photo_in;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_activity_photo_out;
    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusTextColor(getWindow().getDecorView(), false);
        mClCard = findViewById(R.id.cl_parent);
        mLavLoading = findViewById(R.id.lav_loading);
        mAtvTitle = findViewById(R.id.atv_title);
        mAivLeft = findViewById(R.id.aiv_left);
        mAivRight = findViewById(R.id.aiv_right);

    }

    @Override
    protected void initData() {
        // Uses the main looper so that delayed messages touch views on the UI thread.
        mMyHandler =new MyHandler(Looper.getMainLooper(),this);
        mCardMap = new ArrayMap<>();
        // A missing extra falls back to list mode.
        mJumpType = mIntent.getIntExtra("type", TYPE_LIST);
        mUid = mIntent.getStringExtra("key_user_id");
        mCardAdapterData=new ArrayList<>();
        if (mJumpType == TYPE_LIST) {
            // A null extra becomes an empty list so that later addAll and remove(0) calls work; an
            // empty list leaves the loading view up, and MSG_START then closes the screen.
            mData = mIntent.getParcelableArrayListExtra("parcelable_home_user_card");
            if (mData == null) {
                mData = new ArrayList<>();
            }
            loadCardData(mData);
            // The cards stay hidden behind the loading animation for three seconds while loadData
            // fetches more in parallel.
            mMyHandler.sendEmptyMessageDelayed(MSG_START,3*1000);
            loadData();
        } else if (mJumpType == TYPE_WISH) {
            // With no user id, wish mode returns here, leaving the loading view up and requesting
            // nothing.
            if (TextUtils.isEmpty(mUid)) {
                return;
            }
            //直接显示卡片区域
            showCardContent();
            mPresenter.loadUserCardInfo(mUid);
        }
    }

    /**
     * Inflates one card per bean into mClCard, builds its header and list, and wires its swipe
     * animation, like, dislike and chat buttons. Each card is registered in mCardMap and its
     * adapter in mCardAdapterData.
     */
    private void loadCardData(List<HomeUserCardBean> temp){
        //加载卡片
        if (!DataUtils.isEmptyList(temp)) {
            for (int i = 0; i < temp.size(); i++) {
                final HomeUserCardBean cardBean = temp.get(i);
                View inflateView = LayoutInflater.from(HomeCardActivity.this).inflate(R.layout.fragment_home_pager_card, mClCard, false);
                // Index 0 puts each new card beneath the earlier ones, so temp[0] ends on top; for
                // [A, B, C] the children become C, B, A and A draws last. Later batches slide in
                // under the existing stack, matching mData.
                mClCard.addView(inflateView, 0);
                final ConstraintLayout clBottom = inflateView.findViewById(R.id.cl_bottom);
                RecyclerView recyclerView = inflateView.findViewById(R.id.rv_content);
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeCardActivity.this));
                LogUtils.w("resultHomePagerCards--", cardBean.dynamics.size() + "--");
                View headView = createHeadView(cardBean, recyclerView);
                final HomeUserCardAdapter adapter = new HomeUserCardAdapter(cardBean.dynamics, HomeCardActivity.this, cardBean);
                adapter.setNotDataViewLayout(R.layout.item_not_home_card_view);
                adapter.addHeadView(headView);
                adapter.setHasStableIds(true);
                recyclerView.setAdapter(adapter);
                mCardAdapterData.add(adapter);
                if (mJumpType == TYPE_LIST) {
                    clBottom.setVisibility(View.VISIBLE);
                    // The bottom bar is hidden while the list scrolls and shown again once it is
                    // idle.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                                clBottom.setVisibility(View.GONE);
                            } else {
                                clBottom.setVisibility(View.VISIBLE);
                            }
                            LogUtils.w("onScrollStateChanged--",newState+"");
                        }
                    });
                } else if(mJumpType==TYPE_WISH){
                    clBottom.setVisibility(View.GONE);
                }
                adapter.setOnClickCardListener(new HomeUserCardAdapter.OnClickCardListener() {
                    @Override
                    public void onClickMedia(final View view, final List<String> media, final int position, final String imgs, final String title, final boolean hasVideo) {
                        // Converts the media keys into URLs and opens the preview at the tapped
                        // position.
                        List<String> urlPaths = QiuNiuManger.getUrlPaths(media);
                        mViewModel.startActivityToPreviewPhoto(PreviewPhotoBean.create((ArrayList) urlPaths, position, true));
                    }

                    @Override
                    public void onClickItem(View view, int position, HomeUserCardBean bean) {

                    }
                });
                final AppCompatImageView closeView = (AppCompatImageView) inflateView.findViewById(R.id.aiv_close);
                final AnimatorSet as = new AnimatorSet();
                // The Animator handed to the listener is this same set, so removeAnimationView
                // finds the card by the same hash code.
                mCardMap.put(as.hashCode(), inflateView);
                as.setInterpolator(new LinearInterpolator());
                as.setDuration(500);
                as.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtils.w("AnimatorSet--", "onAnimationStart--");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeAnimationView(animation);
                        // Checked after the removal: with five cards, the third swipe leaves two,
                        // which sets mIsPreLoad and fetches. Only a finished animation triggers
                        // this; a cancel does not.
                        if (mCardMap.size()==REQUEST_CARD_COUNT/2) {//剩余卡片不多时提前请求下一批
                            mIsPreLoad=true;
                            loadData();
                        }
                        LogUtils.w("AnimatorSet--", "onAnimationEnd--" + mCardMap.size());

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        removeAnimationView(animation);
                        LogUtils.w("AnimatorSet--", "onAnimationCancel--");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        LogUtils.w("AnimatorSet--", "onAnimationRepeat--");
                    }
                });
                closeView.setTag(cardBean.id);
                closeView.setOnClickListener(new UMEvent("dislike", new UMEvent.OnUMClickListener() {
                    @Override
                    public void onUMClick(View v) {
                        // Dislike shows the right indicator, then rotates the card to -90 degrees
                        // while sliding it left by its own height over 500 ms; the listener
                        // removes it at the end.
                        mAivRight.setVisibility(View.VISIBLE);
                        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(inflateView, "rotation", 0f, -90f);
                        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(inflateView, "translationX", 0f, -inflateView.getHeight());
                        as.play(rotateAnimator).with(slideAnimator);
                        as.start();

                    }
                }));
                final AppCompatImageView mAivLike = (AppCompatImageView) inflateView.findViewById(R.id.aiv_like);
                mAivLike.setTag(cardBean);
                mAivLike.setOnClickListener(new UMEvent("heart", new UMEvent.OnUMClickListener() {
                    @Override
                    public void onUMClick(View v) {

                        // Like mirrors dislike: left indicator, +90 degrees, and a slide to the
                        // right.
                        mAivLeft.setVisibility(View.VISIBLE);
                        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(inflateView, "rotation", 0f, 90f);
                        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(inflateView, "translationX", 0f, inflateView.getHeight());
                        as.play(rotateAnimator).with(slideAnimator);
                        as.setInterpolator(new LinearInterpolator());
                        as.start();

                        HomeUserCardBean tag = (HomeUserCardBean) mAivLike.getTag();
                        // The card is swiped away either way; a greeting is sent only while
                        // HomeHelloManger reports hellos left.
                        if (HomeHelloManger.get().hasHello()) {
                            // Each liked card is held by user id, and onSendMessageSucceed
                            // records the conversation against the card the message was sent to.
                            mHelloCardMap.put(tag.id, tag);
                            String textMessage = getRandomTextMessage();
                            mPresenter.sendTextMessage(tag.id,textMessage);
                            LogUtils.w("ObjectAnimator--", tag.id + "---");
                        }
                    }
                }));
                final AppCompatImageView aivWelcome = (AppCompatImageView) inflateView.findViewById(R.id.aiv_welcome);
                aivWelcome.setTag(cardBean.id);
                aivWelcome.setOnClickListener(new UMEvent("Say-hi", new UMEvent.OnUMClickListener() {
                    @Override
                    public void onUMClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("Entrance", "卡片点击的hi");
                        // The sex argument falls back to 1 when the card has no userInfoVO.
                        UMengHelp.onChatMapEvent("Liaotianshi_go", cardBean.id, cardBean.userInfoVO==null?1:cardBean.userInfoVO.sex, map);
                        mViewModel.startToChatActivity((String) aivWelcome.getTag());
                    }
                }));
            }
            // A tap handled by the container itself clears every card and the map before going
            // back, so later animation callbacks find no entry.
            mClCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLavLoading.setVisibility(View.GONE);
                    mAtvTitle.setVisibility(View.GONE);
                    mClCard.removeAllViews();
                    mCardMap.clear();
                    mViewModel.clickBack();
                }
            });
            // Reports the first bean of this batch as read.
            makeRead(temp);
        } else {

            // Empty input leaves the loading animation visible; tapping it goes back through
            // initEvent.
            mLavLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSendMessageSucceed(V2TIMMessage matchingMessage) {
        LogUtils.w("onSendMessageSucceed--","我发送消息成功了");
        // Removing by the message's user id pairs the send with the liked card, so a second
        // success for the same user finds nothing and does not reduce the hello count again.
        HomeUserCardBean cardBean = mHelloCardMap.remove(matchingMessage.getUserID());
        if(cardBean!=null){
            //记录网络请求成功后的数据，然后将 所有的消息进行存储
            TencentConversationManger.get().putSendMessageConversationBox(matchingMessage,cardBean.header,cardBean.nickname);
            HomeHelloManger.get().reduceHelloCount();
        }
    }

    @Override
    public void onError(Throwable e) {
        // In wish mode an error with no card on screen means the single card never arrived, so the
        // screen shows a toast and closes; list mode ignores errors here.
        if (mJumpType == TYPE_WISH && mCardMap.isEmpty()) {
            notMoreDataBack();
        }
    }

    @Override
    protected void initEvent() {
        mLavLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Picks one greeting from the string-array resource to send with a like.
     */
    private String getRandomTextMessage() {
        String[] mStrings = getResources().getStringArray(R.array.home_welcome_array);
        // The random factor spans length slots; with 5 greetings, index falls in 0 to 4.
        int index  = (int) (Math.random() * mStrings.length);
        LogUtils.w("getRandomTextMessage--",index+"--"+(mStrings.length-1));
        if(index>=mStrings.length){
            index=0;
        }
        return mStrings[index];
    }

    /**
     * Builds the list header for one card: avatar, background, name with role badges, signature
     * and tag chips.
     */
    private View createHeadView(final HomeUserCardBean cardBean, RecyclerView view) {
        View itemView =LayoutInflater.from(this).inflate(R.layout.item_home_head_card_view,view,false);
        final CircleImageView headView=itemView.findViewById(R.id.civ_head);
        final KolTextLayout kolLayout=itemView.findViewById(R.id.ktl_name);
        final AppCompatTextView creditRateView =itemView.findViewById(R.id.atv_credit_rate);
        // The credit rate view starts hidden; its click listener below only applies once it is
        // shown.
        creditRateView.setVisibility(View.GONE);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the avatar opens the profile only in list mode.
                if (mJumpType != TYPE_WISH) {
                    CommunityUtils.clickUserHead(cardBean.id);
                }
            }
        });
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(cardBean.header),headView);
        AppCompatImageView bgView=itemView.findViewById(R.id.riv_bg);
        // Only a null background gets the bundled image; any other value is loaded as a URL.
        if (cardBean.backgroundImg == null) {
            GlideManger.get().loadImage(R.mipmap.icon_user_head_details_back, bgView);
        } else {
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(cardBean.backgroundImg), bgView);
        }
        UIUtils.setText((AppCompatTextView) itemView.findViewById(R.id.atv_name),cardBean.nickname);
        kolLayout.setTextAndKolData(cardBean.nickname,cardBean.roleIds);
        // An empty signature is replaced by a placeholder string.
        UIUtils.setText((AppCompatTextView) itemView.findViewById(R.id.atv_signing),DataUtils.isEmpty(cardBean.signature) ? DataUtils.getResString(R.string.ta_not_leave_other_signing) : cardBean.signature);
        TagFlowLayout  tagLayout=itemView.findViewById(R.id.tfl_tag);
        // The layout is cleared first so that it holds only this card's tags.
        tagLayout.removeAllViews();
        if (DataUtils.getListSize(cardBean.tags) > 0) {
            List<View> views = new ArrayList<>();
            for (String tag : cardBean.tags) {
                TextView textView = new TextView(HomeCardActivity.this);
                textView.setBackgroundResource(R.drawable.shape_home_community_tag_view);
                // Each chip gets 6 dp of horizontal and 4 dp of vertical padding around white
                // 10-size text.
                textView.setPadding(ScreenUtils.dp2px(HomeCardActivity.this, 6), ScreenUtils.dp2px(HomeCardActivity.this, 4), ScreenUtils.dp2px(HomeCardActivity.this, 6), ScreenUtils.dp2px(HomeCardActivity.this, 4));
                textView.setTextColor(UIUtils.getColor(cn.obrilia.comm.R.color.colorWhite));
                UIUtils.setTextSize(textView, 10.0f);
                UIUtils.setText(textView, tag);
                views.add(textView);
            }
            tagLayout.addFlowView(views);
        }
        //信用分
        ClickUtils.expandClickArea(creditRateView, ConvertUtils.dp2px(20));
        creditRateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadgeDescDialog badgeDescDialog = new BadgeDescDialog(HomeCardActivity.this);
                badgeDescDialog.setAppointment();
                badgeDescDialog.show();
            }
        });

        //点击kol
        ClickUtils.expandClickArea(kolLayout,ConvertUtils.dp2px(20));
        kolLayout.addClickKolListener(new KolTextLayout.IListener() {
            @Override
            public void onClickKol() {
                // With no roles nothing opens; otherwise the dialog describes the first role only.
                if (DataUtils.isEmptyList(cardBean.roleIds)) {
                    return;
                }
                BadgeDescDialog badgeDescDialog = new BadgeDescDialog(HomeCardActivity.this);
                badgeDescDialog.setRoleId(cardBean.roleIds.get(0));
                badgeDescDialog.show();
            }
        });
        return itemView;
    }

    /**
     * Runs when a card's animation ends or is cancelled: it removes the view, keeps mData in step
     * and decides whether to wait, close or keep showing cards.
     */
    private void removeAnimationView(Animator animation){
        mAivLeft.setVisibility(View.GONE);
        mAivRight.setVisibility(View.GONE);
        View view=mCardMap.get(animation.hashCode());
        mClCard.removeView(view);
        mCardMap.remove(animation.hashCode());
        // Drops the head of mData on every removal, then reports the new head as read.
        if(!DataUtils.isEmptyList(mData)){
            mData.remove(0);
            makeRead(mData);
        }
        // Once the stack is empty, a pending preload keeps the screen open with the loading view
        // and an opaque background for up to eight seconds; with no preload pending, the screen
        // closes.
        if(mCardMap.size()==0){
            if(mIsPreLoad){
                //卡片已划完，等待预加载的数据
                mLavLoading.setVisibility(View.VISIBLE);
                mMyHandler.removeMessages(MSG_PRE_LOAD);
                mMyHandler.sendEmptyMessageDelayed(MSG_PRE_LOAD,8000);
                getWindow().setBackgroundDrawable(ContextCompat.getDrawable(HomeCardActivity.this, R.color.colorFF121212));
                getWindow().getDecorView().setBackgroundResource(R.color.colorFF121212);
            }else{
                notMoreDataBack();

            }
        }else{
            // While cards remain, the translucent background is restored and the loading view
            // hidden.
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(HomeCardActivity.this, R.color.color80000000));
            getWindow().getDecorView().setBackgroundResource(R.color.color80000000);
            mLavLoading.setVisibility(View.GONE);
        }
        LogUtils.w("removeAnimationView--",mCardMap.size() + "--");
    }

    @Override
    public void resultHomePagerCards(List<HomeUserCardBean> temp) {
        // The awaited preload arrived, so the timeout is cancelled and the empty-stack look undone
        // before the cards are added.
        if(mIsPreLoad){
            //加载更多数据
            mIsPreLoad=false;
            mMyHandler.removeMessages(MSG_PRE_LOAD);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(HomeCardActivity.this, R.color.color80000000));
            getWindow().getDecorView().setBackgroundResource(R.color.color80000000);
            mLavLoading.setVisibility(View.GONE);
        }
        // New cards go to the end of mData and beneath the stack, so both keep the same order.
        mData.addAll(temp);
        loadCardData(temp);
    }

    public void updateAnimationViewStatus(){
    }

    /**
     * Builds an empty-state card registered in mCardMap like any other card, so
     * removeAnimationView handles its removal.
     */
    private void loadNotCardView(){
        final View inflateView = LayoutInflater.from(HomeCardActivity.this).inflate(R.layout.item_home_head_not_data_card_view, mClCard, false);
        AppCompatImageView goView=inflateView.findViewById(R.id.aiv_go);
        mClCard.addView(inflateView, 0);
        final AnimatorSet as= new AnimatorSet();
        mCardMap.put(as.hashCode(),inflateView);
        as.setInterpolator(new LinearInterpolator());
        as.setDuration(500);
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.w("AnimatorSet--", "onAnimationStart--");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeAnimationView(animation);
                LogUtils.w("AnimatorSet--", "onAnimationEnd--" + mCardMap.size());

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeAnimationView(animation);
                LogUtils.w("AnimatorSet--", "onAnimationCancel--");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.w("AnimatorSet--", "onAnimationRepeat--");
            }
        });
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The go button requests more cards and swipes this card away to the left; its end
                // handler does not run the preload check.
                loadData();
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(inflateView, "rotation", 0f, -90f);
                ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(inflateView, "translationX", 0f, -inflateView.getHeight());
                as.play(rotateAnimator).with(slideAnimator);
                as.start();
            }
        });
    }


    /**
     * Asks the presenter for recommended cards for the signed-in user; results come back through
     * resultHomePagerCards.
     */
    private void loadData(){
        mPresenter.getRecommendCard(UserInfoHelp.get().getUserId());
    }

    @Override
    public void resultUserCardInfo(HomeUserCardBean cardBean) {
        // Wraps the single wish-mode card in a list so that it takes the same inflate path as a
        // batch.
        List<HomeUserCardBean> temp=new ArrayList<>();
        temp.add(cardBean);
        loadCardData(temp);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to every card's adapter.
        if (!DataUtils.isEmptyList(mCardAdapterData)) {
            for (HomeUserCardAdapter adapter : mCardAdapterData) {
                adapter.onPause();
            }
        }
    }

    /**
     * Holds the activity weakly so that a delayed message does not keep a finished activity alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<HomeCardActivity> mActivity;

        public MyHandler(Looper looper, HomeCardActivity activity){
            super(looper);
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case MSG_START:
                        mActivity.get().showCardContent();
                        // After the reveal, an empty mData means neither the intent nor the fetch
                        // supplied cards within three seconds.
                        if(DataUtils.isEmptyList(mActivity.get().mData)){
                            mActivity.get().notMoreDataBack();
                        }
                        break;
                    case MSG_PRE_LOAD:
                        // The preload timeout expired with an empty stack, so the screen gives up.
                        mActivity.get().notMoreDataBack();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!DataUtils.isEmptyList(mCardAdapterData)) {
            for (HomeUserCardAdapter adapter : mCardAdapterData) {
                adapter.onDestroy();
            }
        }
        mLavLoading.cancelAnimation();
        mLavLoading.removeCallbacks(mRunnable);
        // Clears pending messages so that a delayed MSG_START or MSG_PRE_LOAD cannot act after
        // destruction.
        mMyHandler.removeCallbacksAndMessages(null);
    }

    private final Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            showCardContent();
        }
    };
    /**
     * Stops and hides the loading animation, then reveals the card stack.
     */
    private void showCardContent(){
        mLavLoading.cancelAnimation();
        mLavLoading.setVisibility(View.GONE);
        mClCard.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the recommendId of the first bean in temp as read; any exception is printed so that
     * swiping continues.
     */
    private void makeRead(List<HomeUserCardBean> temp){
        try {
            if(!DataUtils.isEmptyList(temp)&&mPresenter!=null){
                mPresenter.getRecommendCardMakeRead(temp.get(0).recommendId);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shows the no-more-data toast, then leaves through the view model's back action.
     */
    private void notMoreDataBack(){
       showToast(R.string.not_more_data_yo);
       mViewModel.clickBack();
    }
}
