/*
 * View callback contract in which every method has a default body, so an implementer overrides
 * only the callbacks it needs. The three showToast overloads forward to Toasts.createToast().show,
 * and getRefreshLayoutId returns 0; every other default does nothing. The generic network observer
 * in the observer package drives the shared part of it. It shows and hides the loading view around
 * a request and calls finishRefreshLayout after every response or failure. It also reports non-200
 * codes through resultBaseData, passes failures to onError and shows server messages through
 * showToast(String). The many result callbacks each take the data of one outcome.
 */
package cn.obrilia.comm.base.imp;

import android.net.Uri;

import androidx.annotation.StringRes;

import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.bean.ChatScriptInviteBean;
import cn.obrilia.comm.bean.CheckFriendBean;
import cn.obrilia.comm.bean.CheckVerCodeBean;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.CureCountBean;
import cn.obrilia.comm.bean.CureRemainBean;
import cn.obrilia.comm.bean.FastMatchingBean;
import cn.obrilia.comm.bean.GroupChatTypeBean;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.bean.HealerMoneyBalanceBean;
import cn.obrilia.comm.bean.HealerStartCardBean;
import cn.obrilia.comm.bean.HealerTreeDetailsBean;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.HomePagerConfigBean;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.bean.IMUserSig;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.OrderDetailsBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.PayPriceConfigBean;
import cn.obrilia.comm.bean.QiNiuConfigurationBean;
import cn.obrilia.comm.bean.ReconnectGroupChatRoomBean;
import cn.obrilia.comm.bean.RoleBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.bean.ShareAPPContentBean;
import cn.obrilia.comm.bean.ShopInfoBean;
import cn.obrilia.comm.bean.SplashParentAdBean;
import cn.obrilia.comm.bean.UnreadCountBean;
import cn.obrilia.comm.bean.UpdateVersionBean;
import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.bean.UserFollowBean;
import cn.obrilia.comm.bean.UserFriendBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserShopRoleBean;
import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.weight.Toasts;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

public interface IBaseView {
    /**
     * Does nothing by default. The network observer calls it first in onNext and again in onError,
     * so an override runs on every response and on every stream failure.
     */
    default void dismissLoadingView() {
    }

    /**
     * Does nothing by default. The network observer's constructors call it when they are created
     * with isShowLoading true and the presenter has a view, which is before the request is
     * subscribed.
     */
    default void showLoadingView() {
    }

    /**
     * Builds a new toast through Toasts.createToast on each call. The network observer uses this
     * overload for server messages: on status 200 when the message is non-empty, and for error
     * bodies on any status but 402, in both cases only while toasts are enabled.
     */
    default void showToast(String message) {
        Toasts.createToast().show(message);
    }

    default void showToast(@StringRes int rsr) {
        Toasts.createToast().show(rsr);
    }

    /**
     * Passes the string resource id and the format values on together in one call.
     */
    default void showToast(@StringRes int rsr, Object... values) {
        Toasts.createToast().show(rsr, values);
    }

    /**
     * Empty by default. For a non-200 status it receives a new Throwable whose message is the
     * fixed text service error, not the status, which goes to resultBaseData instead; for a stream
     * failure it receives the original throwable.
     */
    default void onError(Throwable throwable) {

    }

    /**
     * isRefresh is the presenter's mIsRefresh. isSuccess is true only when the body is a
     * BasePageBean whose data is a List; e.g. a paged body holding three items arrives as
     * (mIsRefresh, those three, true). A bare List body arrives with isSuccess false, and every
     * other body, error or failure arrives as (mIsRefresh, null, false).
     */
    default <T> void finishRefreshLayout(boolean isRefresh, List<T> response, boolean isSuccess) {
    }

    /**
     * Returns 0 unless an implementer overrides it.
     */
    default int getRefreshLayoutId() {
        return 0;
    }

    /**
     * Receives 500 for a null response, or the HTTP status for any non-200 response, after
     * finishRefreshLayout has already been called with no data; e.g. a 404 reply arrives here as
     * 404.
     */
    default void resultBaseData(int code) {
    }

    default void resultCurrentScrip(ScriptTotalBean scripTotalBeans) {
    }

    /**
     * The success form takes only the time string; the error form below adds an int resultCode.
     */
    default void resultUploadPrivateScriptTask(String time) {
    }

    default void resultUploadPrivateScriptTaskError(String time, int resultCode) {
    }

    default void resultBannerList(List<BannerDataBean> bannerDataBean) {

    }

    /**
     * Update receives a long time value on each call, while the completion callback below receives
     * nothing.
     */
    default void resultCountDownTimeUpdate(long time) {
    }

    default void resultCountDownTimeComplete() {
    }

    default void resultMessageCode() {
    }

    default void resultPostCheckVerificationCode(CheckVerCodeBean checkVerCodeBean) {

    }

    /**
     * Fast matching reports through three callbacks: the bean on success, an int count in
     * resultFastMatchingTimes and a message string on error.
     */
    default void resultFastMatching(FastMatchingBean fastMatchingBean) {

    }

    default void resultFastMatchingTimes(int times) {

    }

    default void resultFastMatchingError(String msg) {

    }

    default void resultPostForgetResetPassword() {

    }

    default void resultPostLoginByPassword(UserInfoBean bean) {

    }

    default void resultPostUpdatePassword() {

    }

    default void resultPrivateKey(String key) {
    }

    default void resultUserSig(IMUserSig userSigMap) {
    }

    default void resultTencentIMLoginSucceed() {

    }

    default void resultTencentIMError(int code, String desc) {

    }

    /**
     * Receives a PayReq object from the WeChat open SDK's modelpay package.
     */
    default void resultWeiChatPay(PayReq req) {
    }

    default void resultPutConfirmPay(OrderInfoBean orderInfoBean) {
    }

    /**
     * The refund, receive, cancel, confirm, start-service and end-service callbacks share this
     * pair: the updated order bean and a changePosition int.
     */
    default void resultPutRefund(OrderInfoBean bean, int changePosition) {
    }

    default void resultPutReceiveOrder(OrderInfoBean bean, int changePosition) {

    }

    default void resultPutCancelOrder(OrderInfoBean bean, int changePosition) {

    }

    default void resultPutConfirmOrder(OrderInfoBean bean, int changePosition) {
    }

    default void resultPutStartService(OrderInfoBean bean, int changePosition) {
    }

    default void resultPutEndService(OrderInfoBean bean, int changePosition) {
    }

    default void resultPostOrderComment(OrderInfoBean orderInfoBean) {
    }

    default void resultPostOrderComplaint() {
    }

    default void resultVersionData(UpdateVersionBean bean) {
    }

    default void resultScriptTaskEnds(List<ScriptTotalBean.ScripDetailsContent> bean) {
    }

    default void resultPayPriceConfigs(List<PayPriceConfigBean> payPriceConfigBeans) {
    }

    /**
     * The start and stop receive callbacks take only a position and no order bean.
     */
    default void resultPutStartReceiveOrder(int position) {

    }

    default void resultPutStopReceiveOrder(int position) {

    }

    default void resultRealNameAuthentication() {

    }

    default void resultShareId(String msg) {

    }

    default void resultShareAPPContent(ShareAPPContentBean shareAPPContentBean) {
    }

    default void resultLoginOutSucceed() {

    }

    default void resultWheatInfo(GroupChatWheatSeatInfoBean wheatSeatInfoBean) {
    }

    default void resultAgreeScripInvite(String taskId) {

    }

    /**
     * The success callback gets the configuration bean; its error partner below takes no
     * arguments.
     */
    default void resultQiNiuConfigurationSucceed(QiNiuConfigurationBean qiNiuConfigurationBean) {

    }

    default void resultQiNiuConfigurationError() {

    }

    default void resultIsFriend(CheckFriendBean bean) {

    }

    default void resultReportSucceed(String msg) {

    }

    default void resultReportError(String msg) {

    }

    /**
     * Takes the position together with the new post_visible value as two separate ints.
     */
    default void resultPutDynamicVisibleType(int position, int post_visible) {
    }


    default void resultMoneyBalance(HealerMoneyBalanceBean healerMoneyBalanceBean) {

    }

    default void resultRemainCount(CureRemainBean cureRemainBean) {
    }

    default void resultEveryDayHealerCard(HealerStartCardBean healerStartCardBean) {
    }

    default void resultAddCure() {

    }

    default void resultMyCureCount(CureCountBean cureCountBean) {
    }

    default void resultFansData(List<UserFansBean> data) {

    }

    default void resultFriendData(List<UserFriendBean> data) {

    }

    default void resultFollows(List<UserFollowBean> data) {

    }

    default void resultUserHeadDetails(UserHeadBean data) {

    }

    default void resultPostOrder(OrderInfoBean orderInfoBeans) {
    }

    default void resultCloseWish() {
    }

    default void resultCureCount(CureCountBean cureCountBean) {

    }

    default void resultAddCollectEmojis(MyCollectEmojiBean myCollectEmojiBean) {
    }

    default void resultQueryChatLevel() {
    }

    default void resultUploadChatLevel() {
    }

    default void resultQueryBlockedUserSucceed() {
    }

    /**
     * Takes a boolean isOperation together with the userId it applies to.
     */
    default void resultBlackListsSucceed(boolean isOperation, String userId) {

    }

    default void resultChatLevelScriptInvite(ChatScriptInviteBean chatScriptInviteBean) {
    }

    default void resultAds(SplashParentAdBean splashParentAdBean) {
    }

    default void resultAdError() {

    }

    default void resultOrderList(List<OrderInfoBean> orderInfoBeans) {

    }

    default void resultWishConfigList(List<WishConfigBean> wishConfigBeans) {

    }

    default void resultRoleList(List<RoleBean> roleBeans) {

    }

    default void resultOrderDetails(OrderDetailsBean orderDetailsBean) {
    }

    default void resultMyWish(WishWallBean wishWallBeans) {

    }

    default void resultMyWishError() {
    }

    default void resultUserInfo(UserInfoBean userInfoBean) {
    }

    default void resultOtherUserInfo(UserInfoBean userInfoBean) {

    }

    default void resultOtherUserInfoError(int resultCode) {

    }

    default void resultCloseAccount() {

    }

    default void resultAllUserData(List<UserInfoBean> userInfoBeans) {
    }

    default void resultOfficialAssistant(UserInfoBean userInfoBean) {
    }

    default void resultReleaseWish() {
    }

    default void resultCloseMyWish() {

    }

    default void resultHomeBgConfig(List<HomeBgConfigBean> homeBgConfigBeans) {
    }

    default void resultHomePagerConfig(HomePagerConfigBean data) {
    }

    /**
     * The parameter is a boxed Boolean, so it can carry null, and unboxing a null in an override
     * throws NullPointerException.
     */
    default void resultHasUserFollowMe(Boolean response) {
    }

    default void resultWishSignIn() {

    }

    default void resultTopicList(List<CommunityTopicBean> topicBeans) {
    }

    default void resultTopicFollow() {

    }

    default void resultCommunityDynamic(List<CommunityDynamicBean> communityDynamicBeans) {
    }

    default void resultNewCommunityDynamic(CommunityDynamicBean cells) {
    }

    default void resultCancelTopicFollow() {
    }

    default void resultCommunityDynamicDetails(CommunityDynamicBean communityDynamicBean) {

    }

    default void resultCommunityDynamicDetailsError(int responseCode) {

    }

    default void resultCommunityHideError(CommunityDynamicBean communityDynamicBean) {

    }

    /**
     * Receives one batch of comments plus a separate total count, which need not equal the batch
     * size.
     */
    default void resultCommunityCommentData(List<CommunityCommentBean> bean, int total) {

    }

    default void resultCommunityCommentToComment(CommunityCommentBean bean) {

    }

    default void resultDeleteCommunityCommentSucceed(String commentId) {

    }

    /**
     * The isLike flag tells the override which way the like went for the given dynamic.
     */
    default void resultDynamicLike(boolean isLike, CommunityDynamicBean cells) {

    }

    default void resultCommunityDynamicCommentLike(boolean isLike, CommunityCommentBean delComment) {

    }

    default void resultSendDynamicSucceed(CommunityDynamicBean communityDynamicBean) {

    }

    default void resultSendDynamicError() {

    }

    default void resultCancelDynamicTop() {

    }

    default void resultSettingDynamicTop(String msg) {

    }

    default void resultTransmitDynamic(CommunityDynamicBean communityDynamicBean) {

    }

    /**
     * Same as the comment-like callback, plus changePosition.
     */
    default void resultCommunityDynamicCommentLikeMore(boolean isLike, CommunityCommentBean comment,
                                                       int changePosition) {
    }

    default void resultSendCommentError() {

    }

    default void resultSendComment(CommunityCommentBean bean) {

    }

    default void resultReplyComments(CommunityCommentBean bean) {
    }

    default void deleteDynamicSucceed(String dynamicId) {
    }

    default void resultUpdateUserInfo() {
    }

    default void resultUpdateUserStatus() {
    }

    default void resultHomePagerCards(List<HomeUserCardBean> homeUserCardBeans) {

    }

    default void resultDelTreeHole(String id) {
    }

    /**
     * Takes the follow direction, the target userId and an isRefresh flag.
     */
    default void resultFollowSucceed(boolean isFollow, String userId, boolean isRefresh) {

    }

    default void resultHealerTree(HealerTreeDetailsBean healerTreeDetailsBean) {
    }

    default void resultHealerTreeWater(HealerStartCardBean healerStartCardBean) {
    }

    default void resultMyGroupChatRoomExist(ReconnectGroupChatRoomBean bean) {
    }

    default void resultDismissGroupRoomSucceed() {
    }

    default void onUnreadCount(UnreadCountBean unreadCountBean) {
    }

    default void resultGroupTypeData(List<GroupChatTypeBean> groupChatTypeBeans) {
    }

    default void resultGetMyBusiness(List<MyVarietyShopBean> myVarietyShopBeans) {
    }

    default void resultDelShopService(int position) {

    }

    default void resultDelTopService(int position) {

    }

    default void resultGetTopService(int position) {
    }

    default void resultGetShopInfo(ShopInfoBean shopInfoBean) {
    }

    default void resultGetUserShopRole(UserShopRoleBean userShopRoleBean) {
    }

    default void onQuitGroupChatSucceed() {
    }

    /**
     * Empty default taking a Throwable; it is separate from onError, so overriding one leaves the
     * other unchanged.
     */
    default void onLoadGroupTypeFiled(Throwable throwable) {
    }

    /**
     * Receives two parallel lists, one of path strings and one of Uri values.
     */
    default void resultMediaAlbumData(List<String> pathList, List<Uri> uriList){}

    default void resultAgreePublicTaskComplete(String taskId) {
    }

    /**
     * Receives the filtered content string as a single argument.
     */
    default void resultTextViolation(String strFilterContent) {

    }
}
