/*
 * Turns view actions into model requests and sends each response back to the attached view through
 * its result callbacks. Most methods give mModel a BaseObserver that wraps either a success lambda
 * or a BaseObserver.Observer with onNext and sometimes onError, so the view is touched only when a
 * response arrives. Paged loaders read the shared mPageNum, mPageSize and mIsRefresh fields, which
 * callers reset with restRefresh before a fresh load; a few loaders also advance mPageNum on
 * success. Like and follow actions update LikeManager or FollowManager and the view at once, and
 * the feed loaders copy that local state onto every item they receive. Other calls go straight to
 * the Tencent IM SDK, a file upload manager, shared preferences or EventBus.
 */
package cn.obrilia.comm.base.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.R;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.AddEmojiResultBean;
import cn.obrilia.comm.bean.AddEmojisBean;
import cn.obrilia.comm.bean.ApplySubscribeBean;
import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.ChatScriptInviteBean;
import cn.obrilia.comm.bean.CheckEmulatorBean;
import cn.obrilia.comm.bean.CheckFriendBean;
import cn.obrilia.comm.bean.CheckVerCodeBean;
import cn.obrilia.comm.bean.CloseWishEvent;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.ConversationChatLevelBean;
import cn.obrilia.comm.bean.CureCountBean;
import cn.obrilia.comm.bean.CureRemainBean;
import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.FastMatchingBean;
import cn.obrilia.comm.bean.GroupChatTypeBean;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.bean.HealerMoneyBalanceBean;
import cn.obrilia.comm.bean.HealerStartCardBean;
import cn.obrilia.comm.bean.HealerTreeDetailsBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.HomePagerConfigBean;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.NetFollowBean;
import cn.obrilia.comm.bean.NetLikeBean;
import cn.obrilia.comm.bean.OrderDetailsBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.PayPriceConfigBean;
import cn.obrilia.comm.bean.PrivateKeyBean;
import cn.obrilia.comm.bean.RecommendUserInfoReq;
import cn.obrilia.comm.bean.ReconnectGroupChatRoomBean;
import cn.obrilia.comm.bean.ReleaseWishReq;
import cn.obrilia.comm.bean.ReqCheckVerificationCode;
import cn.obrilia.comm.bean.ReqForgetResetPassword;
import cn.obrilia.comm.bean.ReqLoginPassword;
import cn.obrilia.comm.bean.ReqOrder;
import cn.obrilia.comm.bean.ReqOrderComment;
import cn.obrilia.comm.bean.ReqOrderComplaint;
import cn.obrilia.comm.bean.ReqOrderPage;
import cn.obrilia.comm.bean.ReqUpdatePassword;
import cn.obrilia.comm.bean.RequestBaseBean;
import cn.obrilia.comm.bean.RequestBaseChatBean;
import cn.obrilia.comm.bean.RequestChatCountBean;
import cn.obrilia.comm.bean.RequestPayPriceConfigBean;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.RequestShareBean;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.RequestWalletPayBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.bean.RoleBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.bean.ShareAPPContentBean;
import cn.obrilia.comm.bean.ShopInfoBean;
import cn.obrilia.comm.bean.SplashParentAdBean;
import cn.obrilia.comm.bean.TreeHoleDetailBean;
import cn.obrilia.comm.bean.UnreadCountBean;
import cn.obrilia.comm.bean.UpdateVersionBean;
import cn.obrilia.comm.bean.UserCureReqBean;
import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.bean.UserFriendBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserShopRoleBean;
import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.bean.ViolateDictBean;
import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.manger.FollowManager;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.KolManager;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.manger.MyWishWindowsManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.StatusManager;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WishKeepBoxManger;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.lahm.library.EasyProtectorLib;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Generic over the view interface V and the model M. mView, mModel and the container mDisposable
 * are not declared here, so they come from ContextPresenter; every method below reaches the
 * network or the screen through them.
 */
public abstract class BasePresenter<V extends IBaseView, M extends BaseModel> extends ContextPresenter<V, M> {

    /**
     * True while the next page is a first load rather than a follow-on page. notifyAllDataChanged
     * hands it to the adapter and loadCommunityDynamicV7 sends it to the model; restRefresh sets
     * it back to true.
     */
    public boolean mIsRefresh = true;
    /**
     * Page cursor shared by every paged loader of this instance, so two lists loaded through the
     * same presenter move the same counter. loadHomePagerCard and getOrderList increment it after
     * a successful page, loadCommunityDynamicV7 may overwrite it, and restRefresh returns it to
     * Contract.REFRESH_PAGER_NUM.
     */
    public int mPageNum = Contract.REFRESH_PAGER_NUM;
    /**
     * Page size sent with paged requests and also used as the "full page" threshold in
     * checkOutMoreView and in the SmartRefreshLayout overload. loadHomePagerCard overwrites it
     * with 10, and restRefresh does not restore it.
     */
    public int mPageSize = Contract.REFRESH_PAGER_SIZE;
    /**
     * Handle of the running countdown. It is kept apart from the other subscriptions so that
     * stopDownTime can pick exactly this one out of mDisposable.
     */
    private Disposable mDownTimeDisposable;
    public long mCreateTimestamp;
    /**
     * Only read and written through setDefaultLoadMore and getDefaultLoadMore; no method in this
     * class consults it.
     */
    private boolean isDefaultLoadMore = true;

    public BasePresenter(V view) {
        super(view);
    }

    /**
     * 重置刷新状态
     */
    public void restRefresh() {
        // Only the cursor and the refresh flag are reset here. mPageSize keeps whatever value it
        // last had, including the 10 written by loadHomePagerCard.
        mPageNum = Contract.REFRESH_PAGER_NUM;
        mIsRefresh = true;
    }

    public void setDefaultLoadMore(boolean defaultLoadMore) {
        isDefaultLoadMore = defaultLoadMore;
    }

    public boolean getDefaultLoadMore() {
        return isDefaultLoadMore;
    }

    /**
     * True when the page just received holds at least one item. Unlike isCanLoadRefresh, it does
     * not compare the size with a page size, so a page with a single item counts.
     */
    public boolean hasLoadMore(List<?> list) {
        return DataUtils.getListSize(list) > 0;
    }

    public void countDownTime(int time) {
        // Forwards each tick and the completion to the view and drops errors. The subscription
        // goes both into mDownTimeDisposable and into the shared mDisposable container.
        mModel.countDownTime(time, new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping this handle lets stopDownTime remove just this subscription. A second
                // call to countDownTime replaces the handle, so only the most recent countdown can
                // be stopped through it.
                mDownTimeDisposable = d;
                mDisposable.add(mDownTimeDisposable);
            }

            @Override
            public void onNext(Long aLong) {
                // Ticks arrive asynchronously, so each callback checks mView for null before it
                // uses it.
                if (mView != null) {
                    mView.resultCountDownTimeUpdate(aLong);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                if (mView != null) {
                    mView.resultCountDownTimeComplete();
                }
            }
        });
    }

    public void stopDownTime() {
        // CompositeDisposable.remove also disposes the item it removes, and that is what stops
        // further ticks. The guards turn the call into a no-op when no countdown was ever started
        // or the container is empty.
        if (mDisposable != null && mDisposable.size() > 0 && mDownTimeDisposable != null) {
            mDisposable.remove(mDownTimeDisposable);
        }
    }

    public void loadMessageCode(String phone, int type) {
        // The response body is ignored; the view only learns that the code request went through.
        mModel.loadMessageCode(phone, type, new BaseObserver<>(this, (response) -> mView.resultMessageCode()));
    }

    public void getOfficialAssistant() {
        mModel.getOfficialAssistant(new BaseObserver<>(this, (conversation) -> {
            // The conversation is registered with TencentConversationManger before the view is
            // called, so the manager already knows it when resultOfficialAssistant runs.
            TencentConversationManger.get().createHealerConversation(conversation);

            mView.resultOfficialAssistant(conversation);
        }));
    }

    public void register(UserInfoBean user) {
        // register, loadUserInfo, otherLoginBind and oauthLogin all end in the same resultUserInfo
        // callback, so the callback alone does not tell the view which path produced the user.
        mModel.register(user, new BaseObserver<>(this, (userInfoBean) -> mView.resultUserInfo(userInfoBean)));
    }

    public void updateUserInfo(RequestUpdateUserInfoBean updateUserInfo) {
        mModel.updateUserInfo(updateUserInfo, new BaseObserver<>(this, (response) -> mView.resultUpdateUserInfo()));
    }

    public void loadUserInfo() {
        mModel.loadUserInfo(new BaseObserver<>(this, (userInfoBean) -> mView.resultUserInfo(userInfoBean)));
    }

    public void loadAllUserData() {
        mModel.loadAllUserData(new BaseObserver<>(this, (allUserBeans) -> mView.resultAllUserData(allUserBeans)));
    }

    public void imLogin() {
        // Logs in to Tencent IM directly instead of through mModel, so no BaseObserver is involved
        // and each callback checks mView for null itself. Push settings are set up only after a
        // successful login, and both outcomes are logged.
        TencentHelp.getDefault().loginTencentIM(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TencentHelp.getDefault().initPushSetting();
                if (mView != null) mView.resultTencentIMLoginSucceed();
                LogUtils.w("imAutoLogin--", "onSuccess");
            }

            @Override
            public void onError(int code, String desc) {//错误返回
                if (mView != null) mView.resultTencentIMError(code, desc);
                LogUtils.w("imAutoLogin--", "onError:" + code + "--" + desc);
            }
        });
    }

    public void loadOtherUserInfo(String userId) {
        // Uses the full Observer form so that a failure reaches the view with its error code
        // through resultOtherUserInfoError, not just success data.
        mModel.loadOtherUserInfo(userId, new BaseObserver<>(this, new BaseObserver.Observer<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.resultOtherUserInfo(userInfoBean);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultOtherUserInfoError(errCode);
            }


        }));
    }

    public void otherLoginBind(OtherLoginBean otherLoginBean) {
        mModel.otherLoginBind(otherLoginBean, new BaseObserver<>(this, new BaseObserver.Observer<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.resultUserInfo(userInfoBean);
            }
        }));
    }

    @Override
    public void detachActivity() {
        // Only delegates, so detaching behaves exactly as in ContextPresenter.
        super.detachActivity();
    }

    public void gainUserSig() {
        mModel.gainUserSig(new BaseObserver<>(this, (userSigBean) -> {
            // The IM signature is saved in UserInfoHelp before the view is notified, so it is
            // already stored by the time resultUserSig runs.
            UserInfoHelp.get().putTencentSig(userSigBean.sig);
            mView.resultUserSig(userSigBean);
        }));
    }

    public <T> boolean isCanLoadRefresh(List<T> data, int pageSize) {
        // Compares the size of the latest page with pageSize. For example, 20 items with pageSize
        // 20 gives true, because another page may exist, while 19 items gives false.
        return DataUtils.getListSize(data) >= pageSize;
    }

    public void checkOutMoreView(ViewGroup container, BaseRecyclerAdapter<?, ?> adapter, List<?> data) {
        // Decides the "no more" footer. An empty adapter loses the footer. A full page, such as 20
        // items when mPageSize is 20, also loses it because more may follow. Otherwise, say 7 of
        // 20, item_not_more is inflated once, and isHaveFootView keeps repeated calls from
        // stacking footers. notifyDataSetChanged runs in every case.
        if (DataUtils.isEmptyList(adapter.mData)) {
            adapter.removeFootView();
        } else if (DataUtils.getListSize(data) != 0 && DataUtils.getListSize(data) >= mPageSize) {
            adapter.removeFootView();
        } else if (!adapter.isHaveFootView) {
            adapter.addFootView(LayoutInflater.from(UIUtils.getBaseContext()).inflate(R.layout.item_not_more, container, false));
        }
        adapter.notifyDataSetChanged();
    }

    public <T> void notifyAllDataChanged(ViewGroup container, BaseRecyclerAdapter<?, T> adapter, List<T> data) {
        // The adapter receives the page together with mIsRefresh before the footer check, so
        // checkOutMoreView sees adapter.mData after the update.
        adapter.notifyAllDataChanged(data, mIsRefresh, false);
        checkOutMoreView(container, adapter, data);
    }

    public <T> void notifyAllDataChanged(ViewGroup container, BaseRecyclerAdapter<?, T> adapter, List<T> data, SmartRefreshLayout layout) {
        notifyAllDataChanged(container, adapter, data);
        if (layout != null) {
            // Load-more stays enabled only after a full page: 20 items with mPageSize 20 enables
            // it, 12 disables it. A null layout skips this step and leaves the adapter work done
            // above.
            layout.setEnableLoadMore(DataUtils.getListSize(data) >= mPageSize);
        }
    }

    public void likeDynamic(CommunityDynamicBean communityDynamicBean) {
        // Server-first toggle based on the bean's own hasLike flag. It likes with type 1 or
        // cancels, and the view hears of it only after the request succeeds. LikeManager is not
        // touched here, unlike in likeDynamicType.
        if (communityDynamicBean == null) {
            return;
        }
        if (!communityDynamicBean.hasLike) {
            mModel.clickLikeDynamic(communityDynamicBean.id, 1, new BaseObserver<>(this, (s) -> {
                mView.resultDynamicLike(true, communityDynamicBean);
            }));
        } else {
            mModel.cancelLikeDynamic(communityDynamicBean.id, new BaseObserver<>(this, (s) -> {
                mView.resultDynamicLike(false, communityDynamicBean);
            }));
        }
    }

    /**
     * Optimistic like for a dynamic, with LikeManager kind 0. There are three cases: no like yet
     * saves it and adds to the count; the same type again cancels it; a different type swaps the
     * count from the old type to the new one. The view is updated at once, without waiting for the
     * server. On cancel, the cancel request is sent as well.
     */
    public void likeDynamicType(CommunityDynamicBean communityDynamicBean, int type) {
        if (communityDynamicBean == null) {
            return;
        }
        if (!LikeManager.getInstance().isLike(0, communityDynamicBean.id)) {
            mModel.clickLikeDynamic(communityDynamicBean.id, type, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void aVoid) {
                }

                @Override
                public void onError(Throwable e, int errCode) {
                    // Error code 402 is passed to resultCommunityHideError with the bean; other
                    // errors get no extra handling here.
                    if (errCode == 402) {
                        mView.resultCommunityHideError(communityDynamicBean);
                    }
                }
            }));
            // Local state is written right after the request is issued, not inside onNext, so the
            // like shows on screen while the request is still in flight.
            LikeManager.getInstance().saveLike(0, communityDynamicBean.id, type);
            communityDynamicBean.likeType = type;
            LikeManager.getInstance().addLikeCount(type, communityDynamicBean, true);
            mView.resultDynamicLike(true, communityDynamicBean);
        } else {
            if (LikeManager.getInstance().isSameTypeLike(0, communityDynamicBean.id, type)) {
                LikeManager.getInstance().cancelLike(0, communityDynamicBean.id, type);
                communityDynamicBean.likeType = 0;
                LikeManager.getInstance().addLikeCount(type, communityDynamicBean, false);
                mView.resultDynamicLike(false, communityDynamicBean);
                mModel.cancelLikeDynamic(communityDynamicBean.id, new BaseObserver<>(this, (s) -> {
                }));
            } else {
                LikeManager.getInstance().updateLike(0, communityDynamicBean.id, type);
                // Order matters: the old type is read from likeType to take one off its count
                // before likeType is overwritten; swapping these lines would subtract from the new
                // type instead. For example, changing from type 2 to 3 lowers count 2, sets
                // likeType to 3, then raises count 3.
                LikeManager.getInstance().addLikeCount(communityDynamicBean.likeType, communityDynamicBean, false);
                communityDynamicBean.likeType = type;
                LikeManager.getInstance().addLikeCount(type, communityDynamicBean, true);
                mView.resultDynamicLike(true, communityDynamicBean);
                mModel.clickLikeDynamic(communityDynamicBean.id, type, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e, int errCode) {
                        if (errCode == 402) {
                            mView.resultCommunityHideError(communityDynamicBean);
                        }
                    }
                }));
            }
        }
    }

    public void loadCommunityCommentData(String dynamicId) {
        LogUtils.d("wxx", "loadCommunityCommentData: id=" + dynamicId);
        mModel.loadCommentData(dynamicId, mPageNum, mPageSize, new BaseObserver<>(this, true, (pagerList) -> {
            // Every comment gets its like state from LikeManager kind 1, the kind used for
            // comments, and its counts initialised, so the list reflects likes made on this
            // device. The view is called whenever the page object exists, even when its list is
            // empty.
            if (pagerList != null && !DataUtils.isEmptyList(pagerList.data)) {
                for (CommunityCommentBean bean : pagerList.data) {
                    bean.likeType = LikeManager.getInstance().getLikeState(1, bean.id);
                    LikeManager.getInstance().initLikeCount(bean);
                }
            }
            if (pagerList != null) {
                mView.resultCommunityCommentData(pagerList.data, pagerList.total);
            }
        }));
    }

    public void loadCommunityCommentDataSon(String commentId) {
        LogUtils.d("wxx", "loadCommunityCommentDataSon: id=" + commentId);
        // Same like decoration as loadCommunityCommentData, with an extra false flag given to
        // BaseObserver. Here the loop runs whenever the page object exists, without the empty-list
        // check of the other loader.
        mModel.loadCommentDataSon(commentId, mPageNum, mPageSize, new BaseObserver<>(this, true, false, (pagerList) -> {
            if (pagerList != null) {
                for (CommunityCommentBean bean : pagerList.data) {
                    bean.likeType = LikeManager.getInstance().getLikeState(1, bean.id);
                    LikeManager.getInstance().initLikeCount(bean);
                }
                mView.resultCommunityCommentData(pagerList.data, pagerList.total);
            }
        }));
    }

    public void loadCommunityCommentData(String topicId, boolean isSon) {
        // Overload that forwards isSon to BaseObserver and does no like decoration. The view is
        // called only for a non-empty page, so an empty page produces no callback at all.
        mModel.loadCommentData(topicId, mPageNum, mPageSize, new BaseObserver<>(this, true, isSon, (pagerList) -> {
            if (pagerList != null && !DataUtils.isEmptyList(pagerList.data)) {
                mView.resultCommunityCommentData(pagerList.data, pagerList.total);
            }
        }));
    }

    public void sendCommunityComment(SendCommunityCommentBean commentBean) {
        // A null comment from the server is not forwarded. Error 402 triggers
        // resultSendCommentError and other errors get no handling here.
        mModel.sendCommunityComment(commentBean, new BaseObserver<>(this, new BaseObserver.Observer<CommunityCommentBean>() {
            @Override
            public void onNext(CommunityCommentBean communityCommentBean) {
                if (communityCommentBean != null) {
                    mView.resultSendComment(communityCommentBean);
                }
            }

            @Override
            public void onError(Throwable e, int errCode) {
                if (errCode == 402) {
                    mView.resultSendCommentError();
                }
            }
        }));
    }

    public void likeCommunityDynamicComment(CommunityCommentBean bean) {
        if (bean == null) return;
        // Server-first toggle like likeDynamic: hasLike decides between like and cancel, the type
        // is fixed at 1, and the view is updated only after the request succeeds.
        if (!bean.hasLike) {
            mModel.clickCommunityDynamicCommentLike(bean.id, 1, new BaseObserver<>(this, (s) -> {
                mView.resultCommunityDynamicCommentLike(true, bean);
            }));
        } else {
            mModel.cancelCommunityDynamicCommentLike(bean.id, new BaseObserver<>(this, (s) -> {
                mView.resultCommunityDynamicCommentLike(false, bean);
            }));
        }
    }

    public void likeCommunityDynamicCommentType(CommunityCommentBean bean, int type) {
        if (bean == null) return;
        // Optimistic comment like keyed by LikeManager kind 1, with the same three cases as for
        // dynamics: a new like is saved and counted, the same type again cancels, and a different
        // type moves the count.
        if (!LikeManager.getInstance().isLike(1, bean.id)) {
            mModel.clickCommunityDynamicCommentLike(bean.id, type, new BaseObserver<>(this, (s) -> {
            }));
            LikeManager.getInstance().saveLike(1, bean.id, type);
            bean.likeType = type;
            LikeManager.getInstance().addLikeCount(type, bean, true);
            mView.resultCommunityDynamicCommentLike(true, bean);
        } else {//改赞 取消赞
            if (LikeManager.getInstance().isSameTypeLike(1, bean.id, type)) {//取消赞
                LikeManager.getInstance().cancelLike(1, bean.id, type);
                bean.likeType = 0;
                LikeManager.getInstance().addLikeCount(type, bean, false);
                mView.resultCommunityDynamicCommentLike(false, bean);
            } else {
                LikeManager.getInstance().updateLike(1, bean.id, type);
                // The old type is read before likeType changes, as in likeDynamicType. The view is
                // told false and then true, so it first redraws with the old like removed and then
                // with the new one added.
                LikeManager.getInstance().addLikeCount(bean.likeType, bean, false);
                mView.resultCommunityDynamicCommentLike(false, bean);
                bean.likeType = type;
                LikeManager.getInstance().addLikeCount(type, bean, true);
                mView.resultCommunityDynamicCommentLike(true, bean);
                mModel.clickCommunityDynamicCommentLike(bean.id, type, new BaseObserver<>(this, (s) -> {
                }));
            }
        }
    }

    /**
     * Same flow as likeCommunityDynamicCommentType, but the caller's list position is passed with
     * the bean to resultCommunityDynamicCommentLikeMore.
     */
    public void likeCommunityDynamicCommentTypeMore(CommunityCommentBean bean, int type, int position) {
        if (bean == null) return;
        if (!LikeManager.getInstance().isLike(1, bean.id)) {
            mModel.clickCommunityDynamicCommentLike(bean.id, type, new BaseObserver<>(this, (s) -> {
            }));
            LikeManager.getInstance().saveLike(1, bean.id, type);
            bean.likeType = type;
            LikeManager.getInstance().addLikeCount(type, bean, true);
            mView.resultCommunityDynamicCommentLikeMore(true, bean, position);
        } else {//改赞 取消赞
            if (LikeManager.getInstance().isSameTypeLike(1, bean.id, type)) {//取消赞
                LikeManager.getInstance().cancelLike(1, bean.id, type);
                bean.likeType = 0;
                LikeManager.getInstance().addLikeCount(type, bean, false);
                mView.resultCommunityDynamicCommentLikeMore(false, bean, position);
            } else {
                LikeManager.getInstance().updateLike(1, bean.id, type);
                LikeManager.getInstance().addLikeCount(bean.likeType, bean, false);
                mView.resultCommunityDynamicCommentLikeMore(false, bean, position);
                bean.likeType = type;
                LikeManager.getInstance().addLikeCount(type, bean, true);
                mView.resultCommunityDynamicCommentLikeMore(true, bean, position);
                mModel.clickCommunityDynamicCommentLike(bean.id, type, new BaseObserver<>(this, (s) -> {
                }));
            }
        }
    }


    public void likeCommunityDynamicCommentMore(CommunityCommentBean bean, int position, int rType) {
        if (bean == null) return;
        // Server-first toggle keyed on hasLike, as in likeCommunityDynamicComment, but the
        // caller's rType is used as the like type and the row position is forwarded to the view.
        if (!bean.hasLike) {
            mModel.clickCommunityDynamicCommentLike(bean.id, rType, new BaseObserver<>(this, (s) -> {
                mView.resultCommunityDynamicCommentLikeMore(true, bean, position);
            }));
        } else {
            mModel.cancelCommunityDynamicCommentLike(bean.id, new BaseObserver<>(this, (s) -> {
                mView.resultCommunityDynamicCommentLikeMore(false, bean, position);
            }));
        }
    }

    public void sendCommunityCommentToComment(SendCommunityCommentBean commentBean) {
        mModel.sendCommunityCommentToComment(commentBean, new BaseObserver<>(this, new BaseObserver.Observer<CommunityCommentBean>() {
            @Override
            public void onNext(CommunityCommentBean bean) {
                mView.resultCommunityCommentToComment(bean);
            }
        }));
    }

    public void transmitDynamic(CommunityDynamicBean dynamicBean, String dynamicId) {
        // The bean is captured only to be handed back in resultTransmitDynamic; the request itself
        // carries just dynamicId.
        mModel.transmitDynamic(dynamicId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultTransmitDynamic(dynamicBean);
            }
        }));
    }

    public void updateFollow(String uid, boolean isFollowed) {
        // isFollowed is the current state, so true unfollows and false follows. FollowManager and
        // the view change at once and the request runs afterwards with an empty onNext, so the
        // server's answer is not used here.
        if (isFollowed) {
            FollowManager.getInstance().cancelFollow(uid);
            mView.resultFollowSucceed(false, uid, false);
            mModel.cancelFollow(uid, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void response) {
                }
            }));
        } else {
            FollowManager.getInstance().follow(uid);
            mView.resultFollowSucceed(true, uid, true);
            mModel.followed(uid, new BaseObserver<>(this, new BaseObserver.Observer<CheckFriendBean>() {
                @Override
                public void onNext(CheckFriendBean bean) {
                }
            }));
        }
    }

    public void reportedOnLine() {
        // Returns quietly when no model is attached, so it can be called at any point of the
        // lifecycle.
        if (mModel == null) return;
        mModel.reportedOnLine(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void unused) {
            }
        }));
    }

    public void loadCommunityDynamicV7(long timeStamp, int type, String id, String city) {
        if (mModel == null) {
            return;
        }
        String sexKey = null;
        // Type 1 adds the "sex" key to the request; every other type sends null.
        if (type == 1) {
            sexKey = "sex";
        }

        if (type == 3 && DataUtils.isEmpty(city)) {
            // For type 3 with no city, the page number comes from the count stored in
            // UserInfoHelp. This overwrites the shared mPageNum, so later paged calls on this
            // presenter start from that value.
            mPageNum = UserInfoHelp.get().getCommunityDynamicPagerCount();
        }

        mModel.loadCommunityDynamicV7(type, id, city, sexKey, timeStamp, mIsRefresh,
                new BaseObserver<>(this, true, communityDynamicBeans -> {
                    // Each item is stamped with the load time and gets its like type, like counts
                    // and local follow flag from the managers before the list reaches the view.
                    // The view is called even when the list is null.
                    if (communityDynamicBeans != null) {
                        for (CommunityDynamicBean bean : communityDynamicBeans) {
                            bean.loadTimestamp = System.currentTimeMillis();
                            bean.likeType = LikeManager.getInstance().getLikeState(0, bean.id);
                            LikeManager.getInstance().initLikeCount(bean);
                            bean.isFollowLocal = FollowManager.getInstance().isFollow(bean.uid);
                        }
                    }
                    mView.resultCommunityDynamic(communityDynamicBeans);
                })
        );
    }

    public void loadCommunityDynamic(int type) {
        if (mModel == null) {
            return;
        }
        // Loads a page and, for each item carrying a recommendContentPoolVO, builds an extra card
        // that is then inserted into the list at that item's original index.
        mModel.loadCommunityDynamic(mPageNum, mPageSize, type, new BaseObserver<>(this, true, pagerList -> {
            if (pagerList != null && pagerList.data != null) {
                List<Integer> index = new ArrayList<>();
                List<CommunityDynamicBean> recommendBeans = new ArrayList<>();
                for (int i = 0; i < pagerList.data.size(); i++) {
                    CommunityDynamicBean bean = pagerList.data.get(i);
                    bean.loadTimestamp = System.currentTimeMillis();
                    bean.likeType = LikeManager.getInstance().getLikeState(0, bean.id);
                    LikeManager.getInstance().initLikeCount(bean);
                    bean.isFollowLocal = FollowManager.getInstance().isFollow(bean.uid);
                    // Plain items are marked recType 0. An item with a pool entry keeps its own
                    // recType; a new bean holding only that pool entry is queued, with recType 1,
                    // 2 or 3 copied from the pool type, and any other pool type leaves the new
                    // bean's recType unset here.
                    if (bean.recommendContentPoolVO == null) {
                        bean.recType = 0;
                    } else {//推荐
                        index.add(i);
                        CommunityDynamicBean recommendBean = new CommunityDynamicBean();
                        if (bean.recommendContentPoolVO.type == 3) {
                            recommendBean.recType = 3;
                        } else if (bean.recommendContentPoolVO.type == 2) {
                            recommendBean.recType = 2;
                        } else if (bean.recommendContentPoolVO.type == 1) {
                            recommendBean.recType = 1;
                        }
                        recommendBean.recommendContentPoolVO = bean.recommendContentPoolVO;
                        recommendBeans.add(recommendBean);
                    }
                }
                // Each index is a position in the list as it was before any insert. Every insert
                // moves the later items right by one, so each index is shifted by the number of
                // cards already inserted. For example, with index [1, 3], the first card goes to
                // 1, and the second goes to 4 of the list that has already grown by one.
                for (int i = 0; i < index.size(); i++) {
                    com.blankj.utilcode.util.LogUtils.d("rec index=" + i);
                    pagerList.data.add(index.get(i) + i, recommendBeans.get(i));
                }
                mView.resultCommunityDynamic(pagerList.data);
            }
        }));
    }

    public void loadUserHeadDetails(String userId) {
        mModel.loadUserHeadDetails(userId, new BaseObserver<>(this, new BaseObserver.Observer<UserHeadBean>() {
            @Override
            public void onNext(UserHeadBean bean) {
                // A null header bean is dropped without a callback.
                if (bean != null) {
                    mView.resultUserHeadDetails(bean);
                }
            }
        }));
    }

    public void deleteDynamic(String dynamicId) {
        mModel.deleteDynamic(dynamicId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.deleteDynamicSucceed(dynamicId);
            }
        }));
    }

    public void oauthLogin(String code) {
        mModel.oauthLogin(code, new BaseObserver<>(this, userInfoBean -> mView.resultUserInfo(userInfoBean)));
    }

    public void updateUserBlacklists(boolean isRemove, String userId) {
        // isRemove true lifts the block and false adds it. In both cases the IM conversation list
        // is updated only after the server confirms. Adding a block also posts an
        // EventMainMessageBean with code 3 on the default EventBus.
        if (isRemove) {
            mModel.cancelBlackLists(userId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void response) {
                    mView.resultBlackListsSucceed(false, userId);
                    TencentConversationManger.get().updateBlackConversation(false, userId);
                }
            }));
        } else {
            mModel.userBlackLists(userId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void response) {
                    mView.resultBlackListsSucceed(true, userId);
                    TencentConversationManger.get().updateBlackConversation(true, userId);
                    EventBus.getDefault().post(EventMainMessageBean.create(null, 3));
                }
            }));
        }
    }

    public void getUnreadCount() {
        mModel.getUnreadCount(new BaseObserver<>(this, new BaseObserver.Observer<UnreadCountBean>() {
            @Override
            public void onNext(UnreadCountBean bean) {
                mView.onUnreadCount(bean);
            }
        }));
    }

    public void loadVersion() {
        // A failure reaches the view as resultVersionData(null), so the view gets exactly one
        // callback either way. The observer is built with two false flags.
        mModel.loadVersion(new BaseObserver<>(this, new BaseObserver.Observer<UpdateVersionBean>() {
            @Override
            public void onNext(UpdateVersionBean versionBean) {
                mView.resultVersionData(versionBean);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultVersionData(null);
            }
        }, false, false));
    }

    public void deleteCommunityComment(String dynamicId, String commentId) {
        mModel.deleteCommunityComment(dynamicId, commentId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultDeleteCommunityCommentSucceed(commentId);
            }
        }));
    }

    public void shareAPPContent() {
        mModel.shareAPPContent(new BaseObserver<>(this, new BaseObserver.Observer<ShareAPPContentBean>() {
            @Override
            public void onNext(ShareAPPContentBean bean) {
                mView.resultShareAPPContent(bean);
            }
        }));
    }

    public void loadIsFriends(String chatUserId, int type) {
        // The server bean is stamped with the caller's type and chatUserId before it is forwarded,
        // so the callback carries the same values the caller passed in. A null bean produces no
        // callback.
        mModel.loadIsFriends(chatUserId, new BaseObserver<>(this, new BaseObserver.Observer<CheckFriendBean>() {
            @Override
            public void onNext(CheckFriendBean bean) {
                if (bean != null) {
                    bean.type = type;
                    bean.chatUserId = chatUserId;
                    mView.resultIsFriend(bean);
                }
            }
        }, true));
    }

    public void checkTextViolation(String text) {
        // On success the checked text itself is handed back to the view; a failure gives no view
        // callback here.
        mModel.checkTextViolation(text, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultTextViolation(text);
            }
        }));
    }

    public void loginOut() {
        mModel.loginOut(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultLoginOutSucceed();
            }
        }));
    }

    public void loadRecommendTopicList() {
        mModel.loadRecommendTopicList(new BaseObserver<>(this, new BaseObserver.Observer<List<CommunityTopicBean>>() {
            @Override
            public void onNext(List<CommunityTopicBean> beans) {
                mView.resultTopicList(beans);
            }
        }));
    }

    public void loadFollowTopicList() {
        mModel.loadFollowTopicList(new BaseObserver<>(this, new BaseObserver.Observer<List<CommunityTopicBean>>() {
            @Override
            public void onNext(List<CommunityTopicBean> beans) {
                mView.resultTopicList(beans);
            }
        }));
    }

    public void replyComments(SendCommunityCommentBean commentBean) {
        mModel.replyComments(commentBean, new BaseObserver<>(this, new BaseObserver.Observer<CommunityCommentBean>() {
            @Override
            public void onNext(CommunityCommentBean bean) {
                mView.resultReplyComments(bean);
            }
        }));
    }

    public void deleteCommunityCommentChild(String commentId, String id, String dynamicId, int dynamicType) {
        mModel.deleteCommunityCommentChild(commentId, id, dynamicId, dynamicType, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultDeleteCommunityCommentSucceed(id);
            }
        }));
    }

    public void loadNewCommunityDynamic(String userId) {
        // The view is updated first, and then the dynamic is cached in UserInfoHelp.
        mModel.loadNewCommunityDynamic(userId, new BaseObserver<>(this, new BaseObserver.Observer<CommunityDynamicBean>() {
            @Override
            public void onNext(CommunityDynamicBean bean) {
                mView.resultNewCommunityDynamic(bean);
                UserInfoHelp.get().putNewCommunityDynamic(bean);
            }
        }));
    }

    public void loadMyNewCommunityDynamic() {
        loadNewCommunityDynamic(UserInfoHelp.get().getUserId());
    }

    public void queryBlockedUser() {
        mModel.queryBlockedUser(new BaseObserver<>(this, (result) -> mView.resultQueryBlockedUserSucceed()));
    }

    public void closeAccount() {
        mModel.closeAccount(new BaseObserver<>(this, (result) -> mView.resultCloseAccount()));
    }

    public void loadHomePagerCard() {
        // Defaults the extra BaseObserver flag to false.
        loadHomePagerCard(false);
    }


    public void loadHomePagerCard(boolean loading) {
        // Reads the preferred match sex from preferences and fixes mPageSize at 10 for this call
        // and every later paged call. mPageNum advances after each successful page, so repeated
        // calls from a cursor of 1 request pages 1, 2, 3 and so on.
        int sex = SharedPreferencesHelp.getMatchingSex();
        mPageSize = 10;
        mModel.loadHomePagerCard(mPageSize, sex, mPageNum, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<HomeUserCardBean>>>() {
            @Override
            public void onNext(BasePageBean<List<HomeUserCardBean>> bean) {
                mPageNum++;
                mView.resultHomePagerCards(bean.data);
            }
        }, loading));
    }

    public void topicFollow(String id) {
        mModel.topicFollow(id, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultTopicFollow();
            }
        }));
    }

    public void cancelTopicFollow(String id) {
        mModel.cancelTopicFollow(id, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultCancelTopicFollow();
            }
        }));
    }

    public void loadGroupChatType(boolean isAll) {
        mModel.loadGroupChatType(isAll, new BaseObserver<>(this, new BaseObserver.Observer<List<GroupChatTypeBean>>() {
            @Override
            public void onNext(List<GroupChatTypeBean> beans) {
                // Entries whose type is 0 are pre-selected with isCheck before they reach the
                // view. The null check comes first, so a missing type is skipped instead of
                // failing when it is unboxed for the comparison.
                for (GroupChatTypeBean type : beans) {
                    if (type.type != null && type.type == 0) {
                        type.isCheck = true;
                    }
                }
                mView.resultGroupTypeData(beans);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.onLoadGroupTypeFiled(e);
            }
        }));
    }

    public void loadWheatSeatInfo(String groupId, String seatId) {
        mModel.loadWheatInfo(groupId, seatId, new BaseObserver<>(this, new BaseObserver.Observer<GroupChatWheatSeatInfoBean>() {
            @Override
            public void onNext(GroupChatWheatSeatInfoBean bean) {
                mView.resultWheatInfo(bean);
            }
        }));
    }

    public void dismissGroupRoom(String id) {
        mModel.dismissGroupRoom(id, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultDismissGroupRoomSucceed();
            }
        }));
    }

    public void quitGroupChat(String roomId) {
        // Leaves the group directly through the IM SDK. The TRTC manager's join flag is cleared
        // only on success, so a failed quit leaves it set and reports the error to the view.
        V2TIMManager.getInstance().quitGroup(roomId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (mView != null) mView.resultTencentIMError(code, desc);
                LogUtils.w("quitGroupChat--", "用户退出群聊失败" + code + "--" + desc);
            }

            @Override
            public void onSuccess() {
                GroupChatTRTCManger.getInstance().setJoinGroupChat(false);
                if (mView != null) mView.onQuitGroupChatSucceed();
                LogUtils.w("quitGroupChat--", "用户退出群聊成功");
            }

        });
    }

    public void reportUser(RequestReportBean reportBean) {
        // On success the loading view is dismissed and a toast is shown. Both outcomes report the
        // dynamicId back to the view, and the observer is built with two false flags.
        mModel.reportUser(reportBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultReportSucceed(reportBean.dynamicId);
                mView.dismissLoadingView();
                mView.showToast(R.string.report_succeed);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultReportError(reportBean.dynamicId);
                mView.showToast(R.string.report_succeed);
            }
        }, false, false));
    }

    public void updateViolateDict() {
        // Serialises the dictionary to JSON and stores it under key_violate_dict; the view is not
        // notified.
        mModel.updateViolateDict(new BaseObserver<>(this, new BaseObserver.Observer<ViolateDictBean>() {
            @Override
            public void onNext(ViolateDictBean bean) {
                String beanJson = ViolateDictBean.thisToJson(bean);
                SharedPreferencesHelp.create().putObject("key_violate_dict", beanJson);
                LogUtils.w("updateViolateDict--", "更新违禁词库完成");
            }
        }));
    }

    public void getBannerList() {
        mModel.getBannerList(new BaseObserver<>(this, new BaseObserver.Observer<List<BannerDataBean>>() {
            @Override
            public void onNext(List<BannerDataBean> data) {
                mView.resultBannerList(data);
            }
        }));
    }

    public void getCheckEmulatorConfig() {
        // Runs the emulator check at the strictness given by the server's checkLevel, with each
        // level adding one detector to those of the level before. Level 0 and unknown levels skip
        // detection. A positive result ends the app through AppUtils.exitApp, and an exception
        // from any detector is only logged.
        mModel.getCheckEmulatorConfig(new BaseObserver<>(this, new BaseObserver.Observer<CheckEmulatorBean>() {
            @Override
            public void onNext(CheckEmulatorBean data) {
                com.blankj.utilcode.util.LogUtils.d(data.toString());
                try {
                    boolean isEmulator = false;
                    switch (data.getCheckLevel()) {
                        case 1:
                            // 一级检测：使用Blankj框架检测设备
                            com.blankj.utilcode.util.LogUtils.d("switch branch: 1");
                            isEmulator = DeviceUtils.isEmulator();
                            break;
                        case 2:
                            // 二级检测：一级检测 + 使用Lahm框架检测设备
                            com.blankj.utilcode.util.LogUtils.d("switch branch: 2");
                            // The || short-circuits, so a later detector runs only when the
                            // earlier ones return false.
                            isEmulator = DeviceUtils.isEmulator() || EasyProtectorLib.checkIsRunningInEmulator(UIUtils.getBaseContext(), null);
                            break;
                        case 3:
                            // 三级检测：二级检测 + 使用jni检测设备
                            com.blankj.utilcode.util.LogUtils.d("switch branch: 3");
                            isEmulator = DeviceUtils.isEmulator() || EasyProtectorLib.checkIsRunningInEmulator(UIUtils.getBaseContext(), null) ||
                                    EmulatorDetectUtil.isEmulator(UIUtils.getBaseContext());
                            break;
                        case 0:
                            // 不检测
                            com.blankj.utilcode.util.LogUtils.d("switch branch: 0");
                            break;
                        default:
                            // 不检测
                            break;
                    }
                    com.blankj.utilcode.util.LogUtils.d("check emulator result: " + isEmulator);
                    if (isEmulator) {
                        AppUtils.exitApp();
                    }
                } catch (Exception e) {
                    com.blankj.utilcode.util.LogUtils.e("检测模拟器失败：", e);
                }
            }

            @Override
            public void onError(Throwable e, int errCode) {
                com.blankj.utilcode.util.LogUtils.e("获取检测模拟器在线配置失败：", e);
            }
        }, false, false));
    }

    public void loadCommunityDetails(String id, String userId) {
        mModel.loadCommunityDetails(id, userId, new BaseObserver<>(this, new BaseObserver.Observer<CommunityDynamicBean>() {
            @Override
            public void onNext(CommunityDynamicBean communityDynamicBean) {
                // The follow flag comes from FollowManager, so the detail screen matches local
                // follow changes. A failure passes its error code to the view.
                communityDynamicBean.isFollowLocal = FollowManager.getInstance().isFollow(communityDynamicBean.uid);
                mView.resultCommunityDynamicDetails(communityDynamicBean);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultCommunityDynamicDetailsError(errCode);
            }
        }, false, true));
    }

    public void addCure(UserCureReqBean reqBean) {
        mModel.addCure(reqBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultAddCure();
            }
        }));
    }

    public void getCureRemainCount(String userId) {
        mModel.getRemainCount(userId, new BaseObserver<>(this, new BaseObserver.Observer<CureRemainBean>() {
            @Override
            public void onNext(CureRemainBean bean) {
                mView.resultRemainCount(bean);
            }
        }));
    }

    public void getCureCount(String userId) {
        mModel.getCureCount(userId, new BaseObserver<>(this, new BaseObserver.Observer<CureCountBean>() {
            @Override
            public void onNext(CureCountBean bean) {
                mView.resultCureCount(bean);
            }
        }));
    }

    public void getRoleList(long updateTime) {
        // The list is stored in KolManager together with the caller's updateTime; the view is not
        // notified.
        mModel.getRoleList(new BaseObserver<>(this, new BaseObserver.Observer<List<RoleBean>>() {
            @Override
            public void onNext(List<RoleBean> roleBeans) {
                KolManager.getInstance().saveRoleList(roleBeans, updateTime);
            }
        }));
    }

    public void getLikeList() {
        // Skipped when no user id is stored or when LikeManager.isCurUserLike() already returns
        // true, so the like list is fetched only while that check is false.
        if (!TextUtils.isEmpty(UserInfoHelp.get().getUserId()) && !LikeManager.getInstance().isCurUserLike()) {
            mModel.getLikeList(new BaseObserver<>(this, new BaseObserver.Observer<List<NetLikeBean>>() {
                @Override
                public void onNext(List<NetLikeBean> netLikeBeans) {
                    LikeManager.getInstance().saveNetLike(netLikeBeans);
                }
            }));
        }
    }

    public void loadWishConfigData() {
        mModel.loadWishConfigData(new BaseObserver<>(this, new BaseObserver.Observer<List<WishConfigBean>>() {
            @Override
            public void onNext(List<WishConfigBean> beans) {
                mView.resultWishConfigList(beans);
            }
        }));
    }

    public void loadMyWish() {
        // The wish goes to the view first and is then cached in UserInfoHelp; an error produces
        // resultMyWishError.
        mModel.loadMyWish(new BaseObserver<>(this, new BaseObserver.Observer<WishWallBean>() {
            @Override
            public void onNext(WishWallBean bean) {
                mView.resultMyWish(bean);
                UserInfoHelp.get().putMyWish(bean);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultMyWishError();
            }
        }));
    }

    public void getFollowList() {
        // Same guard as getLikeList, checked against FollowManager.isCurUserFollow() before the
        // follow list is fetched and saved.
        if (!TextUtils.isEmpty(UserInfoHelp.get().getUserId()) && !FollowManager.getInstance().isCurUserFollow()) {
            mModel.getFollowList(new BaseObserver<>(this, new BaseObserver.Observer<List<NetFollowBean>>() {
                @Override
                public void onNext(List<NetFollowBean> netFollowBeans) {
                    FollowManager.getInstance().saveNetFollow(netFollowBeans);
                }
            }));
        }
    }

    public void getDynamicList(String userId) {
        // Paged with the shared cursor. Each item gets a load timestamp and its like state, but,
        // unlike the feed loaders, no local follow flag. A null page or list produces no callback.
        mModel.getDynamicList(mPageNum, mPageSize, userId, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<CommunityDynamicBean>>>() {
            @Override
            public void onNext(BasePageBean<List<CommunityDynamicBean>> bean) {
                if (bean != null && bean.data != null) {
                    for (CommunityDynamicBean data : bean.data) {
                        data.loadTimestamp = System.currentTimeMillis();
                        data.likeType = LikeManager.getInstance().getLikeState(0, data.id);
                        LikeManager.getInstance().initLikeCount(data);
                    }
                    mView.resultCommunityDynamic(bean.data);
                }
            }
        }));
    }

    public void reportUserComment(CommunityCommentBean bean) {
        // Builds the report from the comment itself with reportType 1 and uses the same view
        // callbacks as reportUser, keyed by the comment id.
        RequestReportBean reportBean = new RequestReportBean();
        reportBean.beReportUserId = bean.uid;
        reportBean.dynamicContent = bean.text;
        reportBean.rtype = bean.rtype;
        reportBean.dynamicId = bean.id;
        reportBean.reportType = 1;
        mModel.reportUser(reportBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultReportSucceed(bean.id);
                mView.showToast(R.string.report_succeed);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultReportError(bean.id);
                mView.showToast(R.string.report_succeed);
            }
        }, false, false));
    }

    public void reportUserDynamic(CommunityDynamicBean bean, String reportContentTypeStr) {
        // Same as reportUserComment, but with reportType 0 and the caller's content category.
        RequestReportBean reportBean = new RequestReportBean();
        reportBean.beReportUserId = bean.uid;
        reportBean.dynamicContent = bean.text;
        reportBean.rtype = bean.rtype;
        reportBean.dynamicId = bean.id;
        reportBean.reportType = 0;//动态
        reportBean.reportContentType = reportContentTypeStr;
        mModel.reportUser(reportBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultReportSucceed(bean.id);
                mView.showToast(R.string.report_succeed);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultReportError(bean.id);
                mView.showToast(R.string.report_succeed);
            }
        }, false, false));
    }

    public void getMyCureCount() {
        // Same request as getCureCount, made for the logged-in user and reported through a
        // separate callback.
        mModel.getCureCount(UserInfoHelp.get().getUserId(), new BaseObserver<>(this, new BaseObserver.Observer<CureCountBean>() {
            @Override
            public void onNext(CureCountBean bean) {
                mView.resultMyCureCount(bean);
            }
        }));
    }

    public void sendWishApply(ApplySubscribeBean bean, WishWallBean data) {
        // keepTa(data, 2) runs on success and on error alike, so the wish is kept locally whatever
        // the server answers.
        mModel.sendWishApply(bean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                WishKeepBoxManger.getInstance().keepTa(data, 2);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                WishKeepBoxManger.getInstance().keepTa(data, 2);
            }
        }, false, false));
    }

    public void wishSignIn(String wishId) {
        mModel.wishSignIn(wishId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultWishSignIn();
            }
        }));
    }

    public void settingDynamicTop(String dynamicId) {
        mModel.settingDynamicTop(dynamicId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultSettingDynamicTop(dynamicId);
            }
        }));
    }

    public void cancelDynamicTop() {
        mModel.cancelDynamicTop(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultCancelDynamicTop();
            }
        }));
    }

    public void loadAds() {
        mModel.loadAds(new BaseObserver<>(this, new BaseObserver.Observer<SplashParentAdBean>() {
            @Override
            public void onNext(SplashParentAdBean bean) {
                mView.resultAds(bean);
            }

            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultAdError();
            }
        }));
    }

    public void closeMyWish() {
        // On success the cached wish is cleared, the wish window is dismissed, the wish messages
        // are cleared and a CloseWishEvent is posted, in that order. Failures are only logged.
        mModel.closeMyWish(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                UserInfoHelp.get().putMyWish(null);
                MyWishWindowsManger.getInstance().dismiss();
                WishMessageBoxManger.getInstance().clearWishMessage();
                EventBus.getDefault().post(new CloseWishEvent());
            }

            @Override
            public void onError(Throwable e, int errCode) {
                com.blankj.utilcode.util.LogUtils.e("errorCode=" + errCode + ", Exception: " + e.toString());
            }
        }));
    }

    public void reportTreeHole(TreeHoleDetailBean bean, String reportType) {
        // Tree-hole reports carry rtype 0 and reportType 6, no reported user id, and the caller's
        // category. Only success reaches the view.
        RequestReportBean reportBean = new RequestReportBean();
        reportBean.dynamicContent = bean.text;
        reportBean.rtype = 0;
        reportBean.dynamicId = bean.id;
        reportBean.reportType = 6;//树洞
        reportBean.reportContentType = reportType;
        mModel.reportUser(reportBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultReportSucceed(bean.id);
            }
        }));
    }

    public void reportTreeHoleComment(String id, String text) {
        // Same as reportTreeHole, but with reportType 7 and no category.
        RequestReportBean reportBean = new RequestReportBean();
        reportBean.dynamicContent = text;
        reportBean.rtype = 0;
        reportBean.dynamicId = id;
        reportBean.reportType = 7;//树洞评论
        mModel.reportUser(reportBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultReportSucceed(id);
            }
        }));
    }

    public void getStatusList(long updateTime) {
        mModel.getStatusList(new BaseObserver<>(this, new BaseObserver.Observer<List<UserStatusBean>>() {
            @Override
            public void onNext(List<UserStatusBean> userStatusBeans) {
                // A local "cancel status" entry is put at index 0, so the stored list always
                // begins with it, and the caller's updateTime is stored beside the list. The
                // returned list must be mutable for add(0, ...) to work.
                UserStatusBean bean = new UserStatusBean();
                bean.id = "id_cancel_status";
                bean.type = 2;
                bean.resId = R.mipmap.icon_status_cancel;
                bean.content = StringUtils.getString(R.string.txt_cancel_status);
                userStatusBeans.add(0, bean);
                StatusManager.getInstance().saveStatusList(userStatusBeans);
                SharedPreferencesHelp.create().putObject("key_status_update_time", updateTime);
            }
        }));
    }

    public void putUserStatus(String statusId) {
        mModel.putUserStatus(statusId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultUpdateUserStatus();
            }
        }));
    }

    public void delUserStatus() {
        mModel.delUserStatus(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultUpdateUserStatus();
            }
        }));
    }

    public void loadFollows() {
        // The page goes to the view first and is then fed to FollowManager.updateFromServer, so
        // the local follow state follows the server list.
        mModel.loadFollows(mPageNum,mPageSize, new BaseObserver<>(this, true, (pagerList) -> {
            if (pagerList != null) {
                mView.resultFollows(pagerList.data);
                FollowManager.getInstance().updateFromServer(pagerList.data);
            }
        }));
    }

    public void loadFansData() {
        mModel.loadFansData(mPageNum, mPageSize, new BaseObserver<>(this, true, new BaseObserver.Observer<BasePageBean<List<UserFansBean>>>() {
            @Override
            public void onNext(BasePageBean<List<UserFansBean>> bean) {
                if (bean != null) {
                    mView.resultFansData(bean.data);
                }
            }
        }));
    }

    public void loadFriendData() {
        mModel.loadFriends(mPageNum, mPageSize, new BaseObserver<>(this, true, new BaseObserver.Observer<BasePageBean<List<UserFriendBean>>>() {
            @Override
            public void onNext(BasePageBean<List<UserFriendBean>> bean) {
                if (bean != null) {
                    mView.resultFriendData(bean.data);
                }
            }
        }));
    }

    public void hasUserFollowMe(String userId) {
        mModel.hasUserFollowMe(userId,new BaseObserver<>(this, new BaseObserver.Observer<Boolean>() {
            @Override
            public void onNext(Boolean isFollow) {
                mView.resultHasUserFollowMe(isFollow);
            }
        }));
    }

    public void getFastMatching(String userId) {
        // The request body carries the logged-in user id and the matching-sex preference. A
        // response that is not a success sends bean.msg to resultFastMatchingError instead of the
        // data.
        RecommendUserInfoReq req = new RecommendUserInfoReq(UserInfoHelp.get().getUserId(), SharedPreferencesHelp.getMatchingSexInterface());
        mModel.getFastMatching(userId, req,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<FastMatchingBean>>() {
            @Override
            public void onNext(BaseBean<FastMatchingBean> bean) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultFastMatching(bean.data);
                }else{
                    mView.resultFastMatchingError(bean.msg);
                }
            }
        }));
    }

    public void getFastMatchingTimes(String userId) {
        mModel.getFastMatchingTimes(userId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> bean) {
                // bean.data is passed on without a success check.
                mView.resultFastMatchingTimes(bean.data);
            }
        }));
    }

    public void getRecommendCard(String userId) {
        RecommendUserInfoReq req = new RecommendUserInfoReq(UserInfoHelp.get().getUserId(), SharedPreferencesHelp.getMatchingSexInterface());
        mModel.getRecommendCard(userId, req,new BaseObserver<>(this, new BaseObserver.Observer<List<HomeUserCardBean>>() {
            @Override
            public void onNext(List<HomeUserCardBean> data ) {
                mView.resultHomePagerCards(data);
            }
        }));
    }

    public void getRecommendCardMakeRead(String recommendId) {
         // The response is ignored; only the request matters.
         mModel.getRecommendMakeRead(recommendId,UserInfoHelp.get().getUserId(),new BaseObserver<>(this, new BaseObserver.Observer<BaseBean>() {
            @Override
            public void onNext(BaseBean data ) {
            }
        }));
    }

    public void loadOtherUserInfo(String userId,String toUserId) {
        // Overload that fetches through getUserMatchScore and shares the view callbacks of the
        // one-argument loadOtherUserInfo. A response that is not a success produces no callback.
        mModel.getUserMatchScore(userId,toUserId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<UserInfoBean>>() {
            @Override
            public void onNext(BaseBean<UserInfoBean> bean) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultOtherUserInfo(bean.data);
                }
            }
            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultOtherUserInfoError(errCode);
            }
        }));
    }

    public void uploadChatLevel(String chatUserId) {
        // Uploads the chat counters held locally for this partner, sending sendConversationCount
        // as userChatTimes and receiveConversationCount as toUserChatTimes. With no local
        // conversation nothing is sent and the view is not called.
        TencentConversationManger manger = TencentConversationManger.get();
        ConversationBean bean = manger.queryBoxConversationBean(chatUserId);
        if (bean != null) {
            RequestChatCountBean bodyBean = new RequestChatCountBean();
            bodyBean.userId = bean.myUserId;
            bodyBean.toUserId = bean.userId;
            bodyBean.userChatTimes = bean.sendConversationCount;
            bodyBean.toUserChatTimes = bean.receiveConversationCount;
            mModel.uploadChatLevel(bodyBean,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void bean) {
                    mView.resultUploadChatLevel();
                }
            }));
        }
    }

    public void queryChatLevels(String chatUserId) {
        TencentConversationManger manger = TencentConversationManger.get();
        manger.queryBoxConversationBean(chatUserId);
        RequestBaseChatBean baseChatBean = new RequestBaseChatBean();
        baseChatBean.toUserId = chatUserId;
        baseChatBean.userId = UserInfoHelp.get().getUserId();
        // The first level entry overwrites the local total, sent and received counts. The queried
        // flag is set for any non-null response, even one with an empty list, and
        // resultQueryChatLevel runs on success and on error alike.
        mModel.queryChatLevels(baseChatBean,new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<ConversationChatLevelBean>>>() {
            @Override
            public void onNext(BasePageBean<List<ConversationChatLevelBean>> response ) {
                if (response != null) {
                    if (DataUtils.isNotEmptyList(response.data)) {
                        ConversationChatLevelBean levelBean = response.data.get(0);
                        manger.setConversationCount(chatUserId, levelBean.totalChatTimes);
                        manger.setSendConversationCount(chatUserId, levelBean.userChatTimes);
                        manger.setReceiveConversationCount(chatUserId, levelBean.toUserChatTimes);
                    }
                    manger.updateQueryConversationLevelFlag(chatUserId,true);
                }
                mView.resultQueryChatLevel();
            }
            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultQueryChatLevel();
            }
        }));
    }

    public void delTreeHole(String id) {
        // The deleted id is echoed back so the view can tell which item went.
        mModel.delTreeHole(id,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void data ) {
                mView.resultDelTreeHole(id);
            }
        }));
    }

    public void agreeScripInvite(String taskId) {
        mModel.agreeScripInvite(taskId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response ) {
                mView.resultAgreeScripInvite(taskId);
            }
        }));
    }

    public void loadCurrentScrip(String id) {
        mModel.loadCurrentScrip(id,new BaseObserver<>(this, new BaseObserver.Observer<ScriptTotalBean>() {
            // A failure is reported as resultCurrentScrip(null), so the view gets a callback
            // either way.
            @Override
            public void onNext(ScriptTotalBean data) {
                mView.resultCurrentScrip(data);
            }
            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultCurrentScrip(null);
            }
        }));
    }

    public void chatLevelScriptInvite(String toUserId) {
        mModel.chatLevelScriptInvite(toUserId,new BaseObserver<>(this, new BaseObserver.Observer<ChatScriptInviteBean>() {
            @Override
            public void onNext(ChatScriptInviteBean data) {
                mView.resultChatLevelScriptInvite(data);
            }
        }));
    }

    public void agreePublicTaskComplete(String trId) {
        mModel.agreePublicTaskComplete(trId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void data) {
                mView.resultAgreePublicTaskComplete(trId);
            }
        },true));
    }

    public void loadScriptTaskEnds(String id) {
        mModel.loadScriptTaskEnds(id,new BaseObserver<>(this, new BaseObserver.Observer<List<ScriptTotalBean.ScripDetailsContent>>() {
            @Override
            public void onNext(List<ScriptTotalBean.ScripDetailsContent> data) {
                mView.resultScriptTaskEnds(data);
            }
        },true));

    }

    public void healerTreeWater(String toUserId) {
        // A code of "000000" is the only case that forwards the data and records limit as true;
        // any other code records false. The analytics event also carries the user's sex as a
        // string, and the server message is shown as a toast in both cases.
        mModel.healerTreeWater(new RequestBaseBean(toUserId),new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<HealerStartCardBean>>() {
            @Override
            public void onNext(BaseBean<HealerStartCardBean> result ) {
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put("sex", UserInfoHelp.get().getSex() + "");
                if (TextUtils.equals("000000", result.code)) {
                    mView.resultHealerTreeWater(result.data);
                    extraMap.put("limit",true);
                }else{
                    extraMap.put("limit",false);
                }
                UMengHelp.onDefaultMapEvent("ZhiYu_jsClick", extraMap);
                mView.showToast(result.msg);
            }
        }));
    }

    public void putDynamicVisibleType(String dynamicId, int type) {
        // -1 is passed as the position when the caller has no row.
        putDynamicVisibleType(dynamicId, type, -1);
    }

    public void putDynamicVisibleType(String dynamicId, int type, int position) {
        mModel.putDynamicVisibleType(dynamicId, type, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void data) {
                mView.resultPutDynamicVisibleType(position, type);
            }
        }));
    }

    public void loadHealerTree(String toUserId) {
        // Forwards only when both the response and its data are present.
        mModel.loadHealerTreeDetails(new RequestBaseBean(toUserId),new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<HealerTreeDetailsBean>>() {
            @Override
            public void onNext(BaseBean<HealerTreeDetailsBean> response ) {
                if (response != null && response.data != null) {
                    mView.resultHealerTree(response.data);
                }
            }
        }));
    }

    public void postCheckVerificationCode(ReqCheckVerificationCode req) {
        mModel.postCheckVerificationCode(req,new BaseObserver<>(this, new BaseObserver.Observer<CheckVerCodeBean>() {
            @Override
            public void onNext(CheckVerCodeBean data) {
                mView.resultPostCheckVerificationCode(data);
            }
        }));
    }

    public void postForgetResetPassword(ReqForgetResetPassword req) {
        mModel.postForgetResetPassword(req,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void data) {
                mView.resultPostForgetResetPassword();
            }
        }));
    }

    public void postUpdatePassword(ReqUpdatePassword req) {

        mModel.postUpdatePassword(req,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void data) {
                mView.resultPostUpdatePassword();
            }
        }));
    }

    public void postLoginByPassword(ReqLoginPassword req) {
        mModel.postLoginByPassword(req,new BaseObserver<>(this, new BaseObserver.Observer<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.resultPostLoginByPassword(userInfoBean);
            }
        }));
    }

    public void loadEveryDayHealerCard() {
        mModel.loadEveryDayHealerCard(new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<HealerStartCardBean>>() {
            @Override
            public void onNext(BaseBean<HealerStartCardBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultEveryDayHealerCard(bean.data);
                }
            }
        }));
    }

    public void loadShareId(RequestShareBean shareBean) {
        mModel.loadShareId(shareBean,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultShareId(response.data);
                }
            }
        },true));
    }

    public void getUserDynamicTop(String userId) {
        // A null result is still passed to the view; the follow flag is set only when data exists.
        // It shares its view callbacks with loadCommunityDetails.
        mModel.getUserDynamicTop(userId,new BaseObserver<>(this, new BaseObserver.Observer<CommunityDynamicBean>() {
            @Override
            public void onNext(CommunityDynamicBean data ) {
                if (data != null) {
                    data.isFollowLocal = FollowManager.getInstance().isFollow(data.uid);
                }
                mView.resultCommunityDynamicDetails(data);
            }
            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultCommunityDynamicDetailsError(errCode);
            }
        }));
    }

    public void weiChatPay(RequestWalletPayBean bean) {

        // On success, packageValue and sign of the returned PayReq are overwritten with fixed
        // strings before it reaches the view. A response that is not a success produces nothing.
        mModel.weiChatPay(bean,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<PayReq>>() {
            @Override
            public void onNext(BaseBean<PayReq> response ) {
                if (BaseBean.isSucceed(response)) {
                    PayReq payReq = response.data;
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = "MD5";
                    mView.resultWeiChatPay(response.data);
                }
            }
        },true));
    }

    public void loadPayPriceConfigs(RequestPayPriceConfigBean req) {
        // isBasePagerSucceed is checked before bean.data.list is read.
        mModel.loadPayPriceConfigs(req,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<BasePagerListBean<PayPriceConfigBean>>>() {
            @Override
            public void onNext(BaseBean<BasePagerListBean<PayPriceConfigBean>> bean ) {
                if (BaseBean.isBasePagerSucceed(bean)) {
                    mView.resultPayPriceConfigs(bean.data.list);
                }
            }
        }));
    }

    public void getOrderList(int orderState,int orderType) {
        // orderState 0 leaves status unset, so the request carries no state filter; orderType is
        // always sent. mPageNum advances only after a successful page.
        ReqOrderPage page = new ReqOrderPage();
        page.pageNum = mPageNum;
        page.pageSize = mPageSize;
        if (orderState != 0) {
            page.status = orderState;
        }
        page.type = orderType;
        mModel.getOrderList(page,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<BasePagerListBean<OrderInfoBean>>>() {
            @Override
            public void onNext(BaseBean<BasePagerListBean<OrderInfoBean>> bean ) {
                if (BaseBean.isBasePagerSucceed(bean)) {
                    mPageNum++;
                    mView.resultOrderList(bean.data.list);
                }
            }
        }));
    }

    public void getOrderDetails(String orderId) {
        mModel.getOrderDetails(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderDetailsBean>>() {
            @Override
            public void onNext(BaseBean<OrderDetailsBean> bean) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultOrderDetails(bean.data);
                }
            }
        }));
    }

    public void putReceiveOrder(String orderId,int position) {
        // The order actions below each send the order id, check isSucceed, and hand back the
        // returned OrderInfoBean together with the caller's row position. A response that is not a
        // success gives no callback.
        mModel.putReceiveOrder(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultPutReceiveOrder(bean.data,position);
                }
            }
        }));
    }

    public void putCancelOrder(String orderId,int position) {
        mModel.putCancelOrder(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultPutCancelOrder(response.data,position);
                }
            }
        }));
    }

    public void putStartService(String orderId,int position) {
        mModel.putStartService(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultPutStartService(response.data,position);
                }
            }
        }));
    }

    public void putEndService(String orderId,int position) {
        mModel.putEndService(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultPutEndService(response.data,position);
                }
            }
        }));
    }

    public void putConfirmPay(String orderId) {
        mModel.putConfirmPay(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultPutConfirmPay(bean.data);
                }
            }
        }));
    }

    public void putRefund(String orderId,int position) {
        mModel.putRefund(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultPutRefund(bean.data,position);
                }
            }
        }));
    }

    public void putConfirmOrder(String orderId,int position) {
        mModel.putConfirmOrder(orderId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultPutConfirmOrder(bean.data,position);
                }
            }
        }));
    }

    public void postOrder(ReqOrder req) {

        mModel.postOrder(req,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultPostOrder(response.data);
                }
            }
        },true));
    }

    public void getMyBusiness(String userId) {
        mModel.getMyBusiness(userId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<List<MyVarietyShopBean>>>() {
            @Override
            public void onNext(BaseBean<List<MyVarietyShopBean>> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultGetMyBusiness(response.data);
                }
            }
        }));
    }

    public void getShopInfo(String userId) {
        // Error 400 is forwarded as resultGetShopInfo(null); other errors give no view callback
        // here. The observer is built with two false flags.
        mModel.getShopInfo(userId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<ShopInfoBean>>() {
            @Override
            public void onNext(BaseBean<ShopInfoBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultGetShopInfo(bean.data);
                }
            }
            @Override
            public void onError(Throwable e, int errCode) {
                if (errCode == 400) {
                    mView.resultGetShopInfo(null);
                }
            }
        }, false, false));
    }

    public void postOrderComplaint(ReqOrderComplaint req, boolean isRequestQINIU, List<String> photoImagePaths) {
        // With isRequestQINIU set, the photos are uploaded first and the complaint is posted only
        // from the upload success callback, with photoList replaced by the returned keys.
        // Otherwise it is posted as it is.
        if (isRequestQINIU) {
            QiuNiuManger.getInstance().uploadFiles(DataUtils.pathsToFiles(photoImagePaths), new QiuNiuManger.UploadCallBacks() {
                @Override
                public void onSucceed(List<ResultQiNiuBean> resultQiNiuBeans) {
                    req.photoList = QiuNiuManger.resultQiNiuListToKeys(resultQiNiuBeans);
                    realPostOrderComplaint(req);
                }
            }, false);
        } else {
            realPostOrderComplaint(req);
        }
    }

    /**
     * Shared by both paths of postOrderComplaint, so the request and its callback are the same
     * with or without an upload.
     */
    private void realPostOrderComplaint(ReqOrderComplaint req) {
        mModel.postOrderComplaint(req,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void response) {
                mView.resultPostOrderComplaint();
            }
        }));
    }

    public void getTopService(String serviceId, int position) {
        mModel.getTopService(serviceId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultGetTopService(position);
            }
        }));
    }

    public void delTopService(int position) {
        mModel.delTopService(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultDelTopService(position);
            }
        }));
    }

    public void delShopService(String serviceId, int position) {
        mModel.delShopService(serviceId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultDelShopService(position);
            }
        }));
    }

    public void getUserShopRole() {
        mModel.getUserShopRole(new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<UserShopRoleBean>>() {
            @Override
            public void onNext(BaseBean<UserShopRoleBean> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultGetUserShopRole(response.data);
                }
            }
        }));
    }

    public void loadMoneyBalance() {
        mModel.loadMoneyBalance(new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<HealerMoneyBalanceBean>>() {
            @Override
            public void onNext(BaseBean<HealerMoneyBalanceBean> bean ) {
                if (BaseBean.isSucceed(bean)) {
                    mView.resultMoneyBalance(bean.data);
                }
            }
        }));
    }

    public void putStartReceiveOrder(String orderId, int position) {
        mModel.putStartReceiveOrder(orderId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultPutStartReceiveOrder(position);
            }
        }));
    }

    public void putStopReceiveOrder(String orderId, int position) {
        mModel.putStopReceiveOrder(orderId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultPutStopReceiveOrder(position);
            }
        }));
    }

    public void postOrderComment(ReqOrderComment req) {
        mModel.postOrderComment(req,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<OrderInfoBean>>() {
            @Override
            public void onNext(BaseBean<OrderInfoBean> response ) {
                if (BaseBean.isSucceed(response)) {
                    mView.resultPostOrderComment(response.data);
                }
            }
        }));
    }

    public void loadPrivateKey() {
        mModel.loadPrivateKey(new BaseObserver<>(this, new BaseObserver.Observer<PrivateKeyBean>() {
            @Override
            public void onNext(PrivateKeyBean bean ) {
                // The key is stored in UserInfoHelp before the view receives it; a null bean is
                // ignored.
                if (DataUtils.notNull(bean)) {
                    UserInfoHelp.get().putPrivateKey(bean.privateKey);
                    mView.resultPrivateKey(bean.privateKey);
                }
            }
        }));
    }

    public void loadHomePagerConfig() {

        // The connection check runs first: with no network the view gets a toast and no request is
        // made.
        if (!NetWorkUtils.isConnected()) {
            mView.showToast(R.string.you_net_line);
            return;
        }

        mModel.loadHomePagerConfig(new BaseObserver<>(this, new BaseObserver.Observer<HomePagerConfigBean>() {
            @Override
            public void onNext(HomePagerConfigBean bean ) {
                mView.resultHomePagerConfig(bean);
            }
        }));
    }

    public void getCloseWish(String wishId) {
        mModel.getCloseWish(wishId,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<Void>>() {
            @Override
            public void onNext(BaseBean<Void> bean ) {
                mView.resultCloseWish();
            }
        }));
    }

    public void postReleaseWish(ReleaseWishReq req) {

        mModel.postReleaseWish(req,new BaseObserver<>(this, new BaseObserver.Observer<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // resultReleaseWish runs only on success, while bean.msg is shown as a toast in
                // every case.
                if (BaseBean.isSucceed(bean)) {
                    mView.resultReleaseWish();
                }
                mView.showToast(bean.msg);
            }
        }));
    }

    public void getHomeBgConfig(long updateTime) {
        mModel.getHomeBgConfig(new BaseObserver<>(this, new BaseObserver.Observer<List<HomeBgConfigBean>>() {
            @Override
            public void onNext(List<HomeBgConfigBean> data) {
                // An empty or null list is ignored, which leaves the stored backgrounds in place.
                // Otherwise the list goes to the view and is then saved as JSON under
                // key_home_bg_data with updateTime beside it; serialisation failures are only
                // printed.
                if (DataUtils.isEmptyList(data)) {
                    return;
                }
                mView.resultHomeBgConfig(data);
                try {
                    String homeBgStr = new Gson().toJson(data);
                    com.blankj.utilcode.util.LogUtils.d("homeBgStr: " + homeBgStr);
                    SharedPreferencesHelp.create().putObject("key_home_bg_data", homeBgStr);
                    SharedPreferencesHelp.create().putObject("key_home_bg_update_time", updateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void getHomeBgConfigLocal() {
        // Reads the JSON saved by getHomeBgConfig and parses it with a TypeToken for the list
        // type. An empty stored string gives no callback, and a parse failure gives the view an
        // empty list.
        List<HomeBgConfigBean> configBeans = new ArrayList<>();
        try {
            String homeBgStr = SharedPreferencesHelp.create().getString("key_home_bg_data");
            com.blankj.utilcode.util.LogUtils.json(homeBgStr);
            if (!TextUtils.isEmpty(homeBgStr)) {
                configBeans.addAll(new Gson().fromJson(homeBgStr, new TypeToken<List<HomeBgConfigBean>>() {
                }.getType()));
                mView.resultHomeBgConfig(configBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.resultHomeBgConfig(configBeans);
        }
    }

    public void realNameAuthentication(String name, String cardId) {

        mModel.realNameAuthentication(name, cardId,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
                mView.resultRealNameAuthentication();
            }
        }));
    }

    public void postPushRecord(int pushType) {
        // The response is ignored, and the observer is built with two false flags.
        mModel.postPushRecord(pushType,new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void bean) {
            }
        }, false, false));
    }

    public void loadMyGroupChatRoomExist() {
        // A failure is reported as resultMyGroupChatRoomExist(null), so the view gets a callback
        // either way.
        mModel.loadMyGroupChatRoomExist(new BaseObserver<>(this, new BaseObserver.Observer<ReconnectGroupChatRoomBean>() {
            @Override
            public void onNext(ReconnectGroupChatRoomBean response ) {
                mView.resultMyGroupChatRoomExist(response);
            }
            @Override
            public void onError(Throwable e, int errCode) {
                mView.resultMyGroupChatRoomExist(null);
            }
        }, false, false));
    }

    public void addCollectEmojis(AddEmojisBean addEmojisBean) {
        mModel.addCollectEmojis(addEmojisBean, new BaseObserver<>(this, new BaseObserver.Observer<AddEmojiResultBean>() {
            @Override
            public void onNext(AddEmojiResultBean data) {
                // The local record is built from the server id (empty when data is null), the
                // current user id and the first resource path of the request (empty when there is
                // none).
                MyCollectEmojiBean bean = new MyCollectEmojiBean();
                bean.setId(data == null ? "" : data.getId());
                bean.setUid(UserInfoHelp.get().getUserId());
                bean.setResource(DataUtils.isNotEmptyList(addEmojisBean.getResource()) ? addEmojisBean.getResource().get(0) : "");
                mView.resultAddCollectEmojis(bean);
            }
        }));
    }
}
