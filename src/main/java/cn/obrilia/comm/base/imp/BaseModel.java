/*
 * Gives the app's screens one place to start backend requests and a local countdown, handing
 * results to observers the caller supplies instead of returning them. Apart from countDownTime and
 * downloadFile, the methods share one chain:
 * RetrofitManger.get().createRetrofit(BaseService.class) yields the service, one BaseService
 * method builds an Observable from the arguments, subscribeOn(Schedulers.io()) moves the work off
 * the calling thread, observeOn(AndroidSchedulers.mainThread()) brings callbacks back to the
 * Android main thread, and subscribe(observer) starts it. Every public method returns void, so
 * data and errors arrive later through the observer. downloadFile differs by staying on IO threads
 * and writing the response body to a file before forwarding it. The class keeps no fields and
 * imposes no call order, though loadVersion and loadMoneyBalance read app-wide state through
 * HealerConfigManger and UserInfoHelp at call time.
 */
package cn.obrilia.comm.base.imp;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.AddEmojiResultBean;
import cn.obrilia.comm.bean.AddEmojisBean;
import cn.obrilia.comm.bean.ApplySubscribeBean;
import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.bean.ChatScriptInviteBean;
import cn.obrilia.comm.bean.CheckEmulatorBean;
import cn.obrilia.comm.bean.CheckFriendBean;
import cn.obrilia.comm.bean.CheckVerCodeBean;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.ConversationChatLevelBean;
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
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.NetFollowBean;
import cn.obrilia.comm.bean.NetLikeBean;
import cn.obrilia.comm.bean.OrderDetailsBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.PayPriceConfigBean;
import cn.obrilia.comm.bean.PrivateKeyBean;
import cn.obrilia.comm.bean.QiNiuConfigurationBean;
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
import cn.obrilia.comm.bean.RequestPrivateScriptBean;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.RequestSettingDynamicTopBean;
import cn.obrilia.comm.bean.RequestShareBean;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.RequestWalletPayBean;
import cn.obrilia.comm.bean.RoleBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.ShareAPPContentBean;
import cn.obrilia.comm.bean.ShopInfoBean;
import cn.obrilia.comm.bean.SplashParentAdBean;
import cn.obrilia.comm.bean.UnreadCountBean;
import cn.obrilia.comm.bean.UpdateVersionBean;
import cn.obrilia.comm.bean.UserCureReqBean;
import cn.obrilia.comm.bean.UserFansBean;
import cn.obrilia.comm.bean.UserFollowBean;
import cn.obrilia.comm.bean.UserFriendBean;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserShopRoleBean;
import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.bean.ViolateDictBean;
import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.UserInfoHelp;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * The class declares no fields, so an instance holds no request state and two calls on one
 * instance run independently of each other; stopping a request goes through the subscription
 * handed to its observer, not through this object.
 */
public class BaseModel {

    /**
     * 提供倒计时的方法
     *
     * @param time     倒计时的时长
     * @param observer Observer
     */
    public void countDownTime(int time, Observer<Long> observer) {
        // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, ... one second apart; take(time +
        // 1) stops after time + 1 ticks, and map turns tick l into time - l. With time = 3 the
        // observer gets 3, 2, 1, 0 over three seconds, then onComplete. time = 0 gives a single 0,
        // time = -1 completes with no value, and a smaller value, or Integer.MAX_VALUE whose time
        // + 1 wraps to a negative int, makes take throw IllegalArgumentException while the chain
        // is built. observeOn delivers the ticks on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)//设置循环多少次
                .map(l -> time - l)//变化下数字为倒计时
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发送验证码
     */
    public void loadMessageCode(String phone, int type, BaseObserver<Void> observer) {
        // Sends phone and type to BaseService.loadMessageCode unchanged; with a Void type argument
        // no result value reaches the observer, so the caller learns just whether the request
        // ended normally or with an error.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadMessageCode(phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no arguments and hands the UserInfoBean result to the observer on the main thread;
     * nothing is cached in this class, so calling it again builds and subscribes a new request.
     */
    public void getOfficialAssistant(BaseObserver<UserInfoBean> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getOfficialAssistant()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 注册用户
     */

    public void register(UserInfoBean param, BaseObserver<UserInfoBean> observer) {
        // The same UserInfoBean type serves as request body and as result; param goes to
        // BaseService.register as given, and this method checks none of its fields.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .register(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 修改个人信息
     */

    public void updateUserInfo(RequestUpdateUserInfoBean requestUpdateUserInfoBean, BaseObserver<String> observer) {
        // The whole request bean is passed through and the result arrives as a String rather than
        // an updated UserInfoBean, so a caller that needs the refreshed profile object can fetch
        // it with loadUserInfo.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .updateUserInfo(requestUpdateUserInfoBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo(BaseObserver<UserInfoBean> observer) {
        // Delegates to the service method spelled loadUserIfo; no user is named here, unlike
        // loadOtherUserInfo, which passes a userId.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadUserIfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 获取所有的用户数据
     */
    public void loadAllUserData(BaseObserver<List<UserInfoBean>> observer) {
        // No page arguments are sent, unlike loadFriends or loadFollows, so this method does not
        // fetch the list of UserInfoBean in pages.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadAllUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 获取UserSig
     */
    public void gainUserSig(BaseObserver<IMUserSig> observer) {
        // Takes no input and hands the IMUserSig result to the observer on the main thread, where
        // code that touches views can use it directly.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .gainUserSig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 获取其他用户个人信息
     */
    public void loadOtherUserInfo(String userId, BaseObserver<UserInfoBean> observer) {
        // userId is forwarded as is; this method does not check it for null or emptiness before
        // building the request.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadOtherUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 绑定第三方登录
     */

    public void otherLoginBind(OtherLoginBean otherLoginBean, BaseObserver<UserInfoBean> observer) {
        // bindType is read from otherLoginBean and passed as a separate argument next to the bean
        // itself, so the bean must carry bindType before this call; a null otherLoginBean throws
        // NullPointerException on the calling thread before any request starts.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .bindOtherLogin(otherLoginBean, otherLoginBean.bindType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取七牛云配置
     */
    public void loadQiuNiuConfiguration(BaseObserver<QiNiuConfigurationBean> observer) {
        // The wrapper is spelled loadQiuNiuConfiguration while the service method is
        // loadQiNiuConfiguration; callers use the wrapper's spelling, and the result is a
        // QiNiuConfigurationBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadQiNiuConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 点赞
     */
    public void clickLikeDynamic(String dynamicId, int dynamicType, BaseObserver<Void> observer) {
        // dynamicId and dynamicType go to clickCommunityDynamicLike in that order; the undo method
        // cancelLikeDynamic takes no type, so dynamicType matters just for the like call.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .clickCommunityDynamicLike(dynamicId, dynamicType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 取消点赞
     */
    public void cancelLikeDynamic(String dynamicId, BaseObserver<Void> observer) {
        // Keyed by dynamicId alone; this method changes no local like state, so any count shown on
        // screen has to be adjusted by the caller from the observer's callbacks.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .cancelCommunityDynamicLike(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加载评论列表
     */
    public void loadCommentData(String dynamicId, int page, int pageSize, BaseObserver<BasePageBean<List<CommunityCommentBean>>> observer) {
        // page and pageSize go straight through, and the comments arrive wrapped in BasePageBean
        // around a list, the same shape loadCommentDataSon returns.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadCommunityCommentData(dynamicId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 加载评论的下面的列表
     */

    public void loadCommentDataSon(String commentId, int page, int pageSize, BaseObserver<BasePageBean<List<CommunityCommentBean>>> observer) {
        // Same paging arguments and result type as loadCommentData, but keyed by a commentId
        // instead of a dynamic id.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadCommunityCommentDataSon(commentId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 发送评论
     */
    public void sendCommunityComment(SendCommunityCommentBean sendCommunityCommentBean, BaseObserver<CommunityCommentBean> observer) {
        // The bean's id field is sent twice, once as its own argument and once inside the body, so
        // id must be set before calling; the service's CommunityCommentBean result goes to the
        // observer.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .sendCommentDynamicComment(sendCommunityCommentBean.id, sendCommunityCommentBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 评论的点赞
     */
    public void clickCommunityDynamicCommentLike(String id, int type, BaseObserver<Void> observer) {
        // id and type are passed through in that order; the matching cancel method takes the id
        // alone.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .clickCommunityCommentLike(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消评论的点赞
     */
    public void cancelCommunityDynamicCommentLike(String id, BaseObserver<Void> observer) {
        // Undo of clickCommunityDynamicCommentLike keyed by id; the Void result carries no updated
        // like count back to the caller.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .cancelCommunityCommentLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 文件下载
     *
     * @param fileUrl  文件的网络下载地址
     * @param observer Observer
     * @param file     文件要保存的地方
     */

    public void downloadFile(String fileUrl, Observer<ResponseBody> observer, File file) {
        // Streams the response body into file. The inner Observer below writes the file and
        // passes the subscription, result, completion and errors on to the observer passed in.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .downloadFile(fileUrl)
                .subscribeOn(Schedulers.io())//请求网络 在子线程中调用
                .observeOn(Schedulers.io())//写文件 也在子线程中处理
                .subscribe(new Observer<ResponseBody>() {

                    // Assigned in onSubscribe and read in the IOException path of onNext, which
                    // works because Rx calls onSubscribe before any onNext.
                    private Disposable disposable;

                    // The Disposable is handed to the caller's observer, which may cancel the
                    // download.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before forwarding so the error path can cancel the same
                        // subscription the caller's observer holds.
                        disposable = d;
                        observer.onSubscribe(d);
                    }

                    // Runs on an IO thread because of observeOn(Schedulers.io()), so the disk
                    // write stays off the main thread; the caller's observer also receives its
                    // callbacks on that IO thread and has to switch threads itself before touching
                    // views.
                    @Override
                    public void onNext(ResponseBody body) {

                        if (body == null) {
                            return;
                        }
                        // is and fos start as null so the finally block can tell which streams
                        // were opened; if the FileOutputStream constructor throws, fos stays null
                        // and just the input stream gets closed.
                        InputStream is = null;
                        // Copies in 1024-byte chunks; a 2500-byte body, for example, could be read
                        // as 1024, 1024 and 452 bytes before read returns -1.
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            is = body.byteStream();//获取输入流
                            // The one-argument FileOutputStream constructor replaces any earlier
                            // contents of file rather than appending; a missing parent directory
                            // raises FileNotFoundException, which the IOException catch below
                            // handles.
                            fos = new FileOutputStream(file);
                            // Loops until read reports end of stream with -1.
                            while ((len = is.read(buf)) != -1) {
                                // Writing len bytes rather than buf.length keeps leftover bytes
                                // from an earlier, fuller chunk out of the file when the last
                                // chunk is short.
                                fos.write(buf, 0, len);
                            }
                            // Flushing inside the try sends a flush failure through the same
                            // delete-and-report path as a read or write failure.
                            fos.flush();
                        } catch (IOException e) {
                            // A failure part way through removes the partly written file and
                            // reports the error to the caller's observer.
                            e.printStackTrace();
                            // The boolean result of delete is ignored, so a file that cannot be
                            // removed stays on disk without further notice.
                            file.delete();
                            // Disposing before calling onError stops the upstream, so no
                            // onComplete reaches the caller after the error it has just been
                            // given.
                            disposable.dispose();
                            observer.onError(e);
                            // Returning here skips observer.onNext, so a failed copy delivers an
                            // error and no body; the finally block still closes both streams
                            // before the method leaves.
                            return;
                        } finally {
                            // Each stream is closed in its own try so a failure closing the input
                            // does not stop the output file from being closed; close errors are
                            // printed and do not change what the observer receives.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Closing the output stream releases the file handle even when the
                            // copy loop failed part way.
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after a complete copy; the body forwarded here has had its byte
                        // stream read to the end and closed above, so the downloaded data lives in
                        // file rather than in the body.
                        observer.onNext(body);
                    }

                    // Request failures are passed to the caller's observer without creating or
                    // changing the file.
                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    // Completion is passed to the caller's observer.
                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });

    }


    /**
     * 回复评论的评论
     */
    public void sendCommunityCommentToComment(SendCommunityCommentBean sendCommunityCommentBean, BaseObserver<CommunityCommentBean> observer) {
        // Like sendCommunityComment, the bean's id is passed both separately and inside the body,
        // here to communityCommentToComment, so id must be filled in first; a null bean throws
        // before the request is built.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .communityCommentToComment(sendCommunityCommentBean.id, sendCommunityCommentBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 转发动态
     */
    public void transmitDynamic(String id, BaseObserver<Void> observer) {
        // The dynamic id goes to transmitDynamic unchanged, and the Void result returns no data to
        // the observer.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .transmitDynamic(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 关注用户/好友
     */
    public void followed(String userId, BaseObserver<CheckFriendBean> observer) {
        // followed returns a CheckFriendBean while cancelFollow returns Void, so following hands
        // the caller relation data and unfollowing does not.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .followed(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消关注
     */
    public void cancelFollow(String userId, BaseObserver<Void> observer) {
        // userId is forwarded unchanged; the observer learns just the outcome.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .cancelFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * APP上报上线
     */
    public void reportedOnLine(BaseObserver<Void> observer) {
        // Takes no arguments, and this class schedules no repeats of it, so any periodic reporting
        // has to be arranged by the caller.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .reportedOnLine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加载社区页面想的数据
     */

    public void loadCommunityDynamicV7(int countryCode, String cityCode, String keyword, String tag, long index, boolean type, BaseObserver<List<CommunityDynamicBean>> observer) {
        // Parameter order differs from the service call: the method takes countryCode, cityCode,
        // keyword, tag, index, type, but BaseService.loadCommunityDynamicV7 receives index and
        // type first, then countryCode, cityCode, keyword, tag. A change to either signature has
        // to keep this mapping, and because cityCode, keyword and tag are all Strings the compiler
        // would not catch them being swapped. Paging here goes through the long index, and the
        // result is a plain List rather than a BasePageBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadCommunityDynamicV7(index, type, countryCode, cityCode, keyword, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 加载社区页面想的数据
     */
    public void loadCommunityDynamic(int page, int pageSize, int type, BaseObserver<BasePageBean<List<CommunityDynamicBean>>> observer) {
        // page, pageSize and type go through in that order, and the list arrives wrapped in
        // BasePageBean, unlike the V7 method above, which returns a plain List.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadCommunityDynamic(page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户头部详情
     */
    public void loadUserHeadDetails(String userId, BaseObserver<UserHeadBean> observer) {
        // One userId in, one UserHeadBean out on the main thread.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadUserHeadDetails(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 删除动态
     */
    public void deleteDynamic(String dynamicId, BaseObserver<Void> observer) {
        // Needs the dynamic id alone, whereas deleteCommunityComment needs both the dynamic id and
        // the comment id.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .deleteDynamic(dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 第三方授权登录
     */
    public void oauthLogin(String param, BaseObserver<UserInfoBean> observer) {
        // param is a single String passed as is; this method neither builds nor encodes it, and
        // the result is a UserInfoBean as with register and postLoginByPassword.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .oauthLogin(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 拉黑用户
     */
    public void userBlackLists(String userId, BaseObserver<Void> observer) {
        // userId goes to the service method spelled userBlacklists; the Void result reports just
        // success or failure.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .userBlacklists(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 取消拉黑 用户
     */
    public void cancelBlackLists(String userId, BaseObserver<Void> observer) {
        // Counterpart of userBlackLists, forwarding the same kind of userId to cancelBlacklists.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .cancelBlacklists(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取未读消息数
     */

    public void getUnreadCount(BaseObserver<UnreadCountBean> observer) {

        // No arguments; the UnreadCountBean comes back on the main thread, and this class does not
        // repeat the request on its own.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 检查版本
     */

    public void loadVersion(BaseObserver<UpdateVersionBean> observer) {
        // isDebug is read at every call, so a change to the flag picks the other endpoint on the
        // next call; both branches send the installed version code as a decimal string, for
        // example a version code of 120 becomes "120".
        if (HealerConfigManger.get().isDebug()) {
            // Debug builds ask loadTestVersion for update information.
            RetrofitManger.get()
                    .createRetrofit(BaseService.class)
                    .loadTestVersion(String.valueOf(AppUtils.getAppVersionCode()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            // Release builds use loadVersion with the same argument and the same threading as the
            // debug branch.
            RetrofitManger.get()
                    .createRetrofit(BaseService.class)
                    .loadVersion(String.valueOf(AppUtils.getAppVersionCode()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 删除评论
     */
    public void deleteCommunityComment(String dynamicId, String commentId, BaseObserver<Void> observer) {
        // Both ids go through in the order dynamicId, commentId; since both are Strings, swapping
        // them at a call site still compiles.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .deleteCommunityComment(dynamicId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取分享app内容
     */

    public void shareAPPContent(BaseObserver<ShareAPPContentBean> observer) {
        // No input; the ShareAPPContentBean result is delivered on the main thread.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .shareAppContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 查询是否是朋友
     */

    public void loadIsFriends(String userId, BaseObserver<CheckFriendBean> observer) {
        // Returns the same CheckFriendBean type as followed, so one result handler can serve both
        // calls.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadIsFriends(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 输入内容违规检查
     */
    public void checkTextViolation(String content, BaseObserver<Void> observer) {
        // content is sent unchanged; with a Void result no value can carry a verdict, so the
        // outcome of the check reaches the caller through which observer callback fires.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .checkTextViolation(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * No arguments and no local cleanup: this method does not touch UserInfoHelp or other stored
     * state, so any clearing of saved user data happens outside it.
     */
    public void loginOut(BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 发布动态
     */
    public void sendDynamic(SendDynamicBean sendDynamicBean, BaseObserver<CommunityDynamicBean> observer) {
        // sendDynamicBean is passed whole; the result is a CommunityDynamicBean, the same type
        // loadNewCommunityDynamic and loadCommunityDetails deliver.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .sendDynamic(sendDynamicBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * No arguments and no paging; the result has the same element type as loadFollowTopicList.
     */
    public void loadRecommendTopicList(BaseObserver<List<CommunityTopicBean>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadRecommendTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加载关注的话题列表
     */
    public void loadFollowTopicList(BaseObserver<List<CommunityTopicBean>> observer) {
        // Plain List of CommunityTopicBean with no page arguments.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadFollowTopicList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 回复评论
     */
    public void replyComments(SendCommunityCommentBean bean, BaseObserver<CommunityCommentBean> observer) {
        // Passes bean.id and bean.parentId as separate arguments and the bean as body, so both
        // fields must be set before calling; a null bean throws NullPointerException before the
        // request is built.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .replyComments(bean.id, bean.parentId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除评论下面的评论
     */
    public void deleteCommunityCommentChild(String id, String parentId, String dynamicId, int type, BaseObserver<Void> observer) {
        // Four values go through in the order id, parentId, dynamicId, type; the three String ids
        // can be swapped without a compile error, so call sites have to keep them matched to this
        // order.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .deleteCommunityCommentChild(id, parentId, dynamicId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 加载新的前台详情
     */
    public void loadNewCommunityDynamic(String id, BaseObserver<CommunityDynamicBean> observer) {
        // id in, CommunityDynamicBean out on the main thread.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadNewCommunityDynamic(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 查询黑名单列表
     */
    public void queryBlockedUser(BaseObserver<Void> observer) {
        // Typed with Void even though it queries a list, so the observer receives no blocked users
        // from this call.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .queryBlockedUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 注销账号
     */
    public void closeAccount(BaseObserver<Void> observer) {
        // Void result; this method clears no local session or user data itself.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .closeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 关注话题
     */
    public void topicFollow(String topicId, BaseObserver<Void> observer) {
        // topicFollow and cancelTopicFollow take the same topicId and both report just the
        // outcome.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .topicFollow(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 取消关注话题
     */
    public void cancelTopicFollow(String topicId, BaseObserver<Void> observer) {
        // Undo of topicFollow with the same topicId.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .cancelTopicFollow(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 加载首页面的卡片
     */
    public void loadHomePagerCard(int page, int pageSize, int type, BaseObserver<BasePageBean<List<HomeUserCardBean>>> observer) {
        // page, pageSize and type go through as given to loadHomePagerCards; cards arrive in a
        // BasePageBean, while getRecommendCard returns the same card type as a plain List.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadHomePagerCards(page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取语音聊天的房间类型
     */
    public void loadGroupChatType(boolean showAll, BaseObserver<List<GroupChatTypeBean>> observer) {
        // showAll is passed to loadGroupTypeData unchanged, and the observer receives a List of
        // GroupChatTypeBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadGroupTypeData(showAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取房间的位置详情和 房间是否禁言
     */

    public void loadWheatInfo(String groupId, String userId, BaseObserver<GroupChatWheatSeatInfoBean> observer) {
        // groupId then userId, both Strings, go to loadWheatSeatInfo in that order; the result is
        // one GroupChatWheatSeatInfoBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadWheatSeatInfo(groupId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 解散聊天室
     */
    public void dismissGroupRoom(String groupId, BaseObserver<Void> observer) {
        // groupId alone is sent, with a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .dismissGroupRoom(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 个人信息页面 举报 用户
     */

    public void reportUser(RequestReportBean reportBean, BaseObserver<Void> observer) {
        // reportBean is sent whole; the observer learns just whether the report was accepted or
        // failed.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .reportUser(reportBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 更新-违规词
     */
    public void updateViolateDict(BaseObserver<ViolateDictBean> observer) {
        // No arguments; the ViolateDictBean is handed to the observer, and this class does not
        // store it anywhere.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .updateViolateDict()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 运营位
     */
    public void getBannerList(BaseObserver<List<BannerDataBean>> observer) {
        // No arguments; the banner list comes back as a List of BannerDataBean on the main thread.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 检测模拟器
     */

    public void getCheckEmulatorConfig(BaseObserver<CheckEmulatorBean> observer) {
        // Fetches a CheckEmulatorBean; no device check runs in this method itself.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getCheckEmulatorConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取动态详情
     */

    public void loadCommunityDetails(String dynamicId, String userId, BaseObserver<CommunityDynamicBean> observer) {
        // dynamicId comes before userId in both this method and the service call, and both are
        // Strings.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadCommunityDetails(dynamicId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 添加疗愈
     */
    public void addCure(UserCureReqBean reqBean, BaseObserver<Void> observer) {

        // reqBean is sent whole, with a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .addCure(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取疗愈剩余次数
     */
    public void getRemainCount(String userId, BaseObserver<CureRemainBean> observer) {
        // userId in, CureRemainBean out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getRemainCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取个人疗愈次数
     */
    public void getCureCount(String userId, BaseObserver<CureCountBean> observer) {
        // The wrapper named getCureCount calls getMyCureCount with the userId it is given, so this
        // code does not tie the count to the signed-in user.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getMyCureCount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /*********************************
     * 许愿
     ******************************/

    /**
     * 获取角色列表
     */
    public void getRoleList(BaseObserver<List<RoleBean>> observer) {

        // No arguments; the observer receives a List of RoleBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getRoleList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取许愿原因列表
     */
    public void getLikeList(BaseObserver<List<NetLikeBean>> observer) {
        // Returns a List of NetLikeBean and takes no input.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getLikeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 加载心愿屋数据数据
     */

    public void loadWishConfigData(BaseObserver<List<WishConfigBean>> observer) {
        // A List of WishConfigBean with no arguments or paging.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadWishConfigData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 加载我的心愿单数据
     */
    public void loadMyWish(BaseObserver<WishWallBean> observer) {
        // Returns one WishWallBean rather than a list.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadMyWish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取自己的关注列表
     */
    public void getFollowList(BaseObserver<List<NetFollowBean>> observer) {
        // A plain List of NetFollowBean, while loadFollows returns follows in pages.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getFollowList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 动态列表
     */
    public void getDynamicList(int page, int pageSize, String userId, BaseObserver<BasePageBean<List<CommunityDynamicBean>>> observer) {
        // page, pageSize and userId go through in that order; the result is paged in BasePageBean
        // like loadCommunityDynamic.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getDynamicList(page, pageSize, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 申请实现愿望
     *
     * @param applySubscribeBean 请求参数
     * @param observer           BaseObserver<Void>
     */
    public void sendWishApply(ApplySubscribeBean applySubscribeBean, BaseObserver<Void> observer) {
        // applySubscribeBean is sent whole.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .sendWishApply(applySubscribeBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 心愿签到
     */
    public void wishSignIn(String id, BaseObserver<Void> observer) {
        // id is passed unchanged, with a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .wishSignIn(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 动态设置顶置
     */

    public void settingDynamicTop(String communityId, BaseObserver<Void> observer) {
        // Wraps communityId in a new RequestSettingDynamicTopBean so the service receives an
        // object body, while cancelDynamicTop below takes no id at all.
        RetrofitManger.get().createRetrofit(BaseService.class)
                .setMyDynamicTop(new RequestSettingDynamicTopBean(communityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消顶置动
     */
    public void cancelDynamicTop(BaseObserver<Void> observer) {
        // No arguments; the observer learns just the outcome.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .cancelMyDynamicTop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 启动弹窗广告
     */
    public void loadAds(BaseObserver<SplashParentAdBean> observer) {
        // No arguments; the SplashParentAdBean result is delivered on the main thread.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadAds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 关闭许愿
     */
    public void closeMyWish(BaseObserver<Void> observer) {
        // Takes no wish id, unlike getCloseWish, which passes userWishId and returns a
        // BaseBean<Void>.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .closeMyWish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取状态列表
     */
    public void getStatusList(BaseObserver<List<UserStatusBean>> observer) {

        // No arguments; returns a List of UserStatusBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getStatusList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 设置状态
     */
    public void putUserStatus(String statusKey, BaseObserver<Void> observer) {
        // statusKey is passed unchanged; delUserStatus removes the status without a key.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putUserStatus(statusKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 删除状态
     */
    public void delUserStatus(BaseObserver<Void> observer) {
        // No arguments and a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .delUserStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 加载关注列表
     */
    public void loadFollows(int page, int pageSize, BaseObserver<BasePageBean<List<UserFollowBean>>> observer) {
        // page and pageSize go through to loadFollows; the result is a BasePageBean around a List
        // of UserFollowBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadFollows(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加载粉丝列表
     */

    public void loadFansData(int page, int pageSize, BaseObserver<BasePageBean<List<UserFansBean>>> observer) {
        // Same paging arguments as loadFollows, with UserFansBean entries.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadFansData(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 加载好友列表
     */


    public void loadFriends(int page, int pageSize, BaseObserver<BasePageBean<List<UserFriendBean>>> observer) {
        // The wrapper loadFriends calls loadFriendData with page and pageSize unchanged.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadFriendData(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 判断两个人有没有关系
     */

    public void hasUserFollowMe(String userId, BaseObserver<Boolean> observer) {
        // The Boolean result cannot arrive as a null item, because RxJava 2 rejects null values in
        // onNext.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .hasUserFollowMe(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 快速匹配
     */
    public void getFastMatching(String userId, RecommendUserInfoReq req, BaseObserver<BaseBean<FastMatchingBean>> observer) {
        // userId and req are passed together; the result is wrapped in BaseBean around
        // FastMatchingBean, so the observer unwraps it.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getFastMatching(userId, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取快速匹配次数
     */

    public void getFastMatchingTimes(String userId, BaseObserver<BaseBean<Integer>> observer) {
        // The count arrives as BaseBean<Integer>, not as a bare number.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getFastMatchingTimes(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Takes the same userId and RecommendUserInfoReq pair as getFastMatching but returns a plain
     * List of HomeUserCardBean.
     */
    public void getRecommendCard(String userId, RecommendUserInfoReq req, BaseObserver<List<HomeUserCardBean>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getRecommendCard(userId, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * recommendId then userId go to getRecommendCardMakeRead; the observer uses the raw BaseBean
     * type, so no payload type is checked by the compiler.
     */
    public void getRecommendMakeRead(String recommendId, String userId, BaseObserver<BaseBean> baseObserver) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getRecommendCardMakeRead(recommendId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * bean is sent whole; the parameter is named baseObserver but is used like observer elsewhere.
     */
    public void uploadChatLevel(RequestChatCountBean bean, BaseObserver<Void> baseObserver) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .uploadChatLevel(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * sendCardUserId comes before receiverUserId; both are Strings, so swapped call-site arguments
     * would still compile.
     */
    public void getUserMatchScore(String sendCardUserId, String receiverUserId, BaseObserver<BaseBean<UserInfoBean>> baseObserver) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getUserMatchScore(sendCardUserId, receiverUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * bean is passed whole and the result is paged as BasePageBean around
     * ConversationChatLevelBean entries.
     */
    public void queryChatLevels(RequestBaseChatBean bean, BaseObserver<BasePageBean<List<ConversationChatLevelBean>>> baseObserver) {

        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .queryChatLevels(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }

    /**
     * treeHoleId is passed unchanged, with a Void result.
     */
    public void delTreeHole(String treeHoleId, BaseObserver<Void> observer) {

        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .delTreeHole(treeHoleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * inviteRecordId is forwarded unchanged to agreeScripInvite.
     */
    public void agreeScripInvite(String inviteRecordId, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .agreeScripInvite(inviteRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取回话的剧本剧目
     */
    public void loadCurrentScrip(String sendMessageUserId, BaseObserver<ScriptTotalBean> observer) {
        // sendMessageUserId in, ScriptTotalBean out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadCurrentScrip(sendMessageUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes the same sendMessageUserId as loadCurrentScrip but yields a ChatScriptInviteBean.
     */
    public void chatLevelScriptInvite(String sendMessageUserId, BaseObserver<ChatScriptInviteBean> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .chatLevelScriptInvite(sendMessageUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * bean is sent whole with a Void result.
     */
    public void uploadPrivateScriptTask(RequestPrivateScriptBean bean, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .uploadPrivateScriptTask(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The capitalised parameter TaskId is passed unchanged.
     */
    public void agreePublicTaskComplete(String TaskId, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .agreePublicTaskComplete(TaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * chatId in; the result is a List of ScriptTotalBean.ScripDetailsContent, the nested type of
     * ScriptTotalBean.
     */
    public void loadScriptTaskEnds(String chatId, BaseObserver<List<ScriptTotalBean.ScripDetailsContent>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadScriptTaskEnds(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * RequestBaseBean in, BaseBean<HealerStartCardBean> out, the same result type
     * loadEveryDayHealerCard delivers.
     */
    public void healerTreeWater(RequestBaseBean bean, BaseObserver<BaseBean<HealerStartCardBean>> observer) {

        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .healerTreeWater(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * communityId and the int type go through in that order.
     */
    public void putDynamicVisibleType(String communityId, int type, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putDynamicVisibleType(communityId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * Uses the same RequestBaseBean request type as healerTreeWater, with a
     * BaseBean<HealerTreeDetailsBean> result.
     */
    public void loadHealerTreeDetails(RequestBaseBean bean, BaseObserver<BaseBean<HealerTreeDetailsBean>> observer) {

        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadHealerTreeDetails(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * ReqCheckVerificationCode in, CheckVerCodeBean out.
     */
    public void postCheckVerificationCode(ReqCheckVerificationCode bean, BaseObserver<CheckVerCodeBean> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postCheckVerificationCode(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * ReqForgetResetPassword is sent whole, with a Void result.
     */
    public void postForgetResetPassword(ReqForgetResetPassword bean, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postForgetResetPassword(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * ReqUpdatePassword is sent whole, with a Void result.
     */
    public void postUpdatePassword(ReqUpdatePassword bean, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postUpdatePassword(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Returns a UserInfoBean, the same type as register and oauthLogin.
     */
    public void postLoginByPassword(ReqLoginPassword bean, BaseObserver<UserInfoBean> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postLoginByPassword(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * No arguments; result wrapped in BaseBean around HealerStartCardBean.
     */
    public void loadEveryDayHealerCard(BaseObserver<BaseBean<HealerStartCardBean>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadEveryDayHealerCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * param is sent whole; the result is a String wrapped in BaseBean.
     */
    public void loadShareId(RequestShareBean param, BaseObserver<BaseBean<String>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadShareId(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * The payload type PayReq is the WeChat Open SDK's payment request class, so the observer
     * receives an object of the type that SDK's payment call takes.
     */
    public void weiChatPay(RequestWalletPayBean bean, BaseObserver<BaseBean<PayReq>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .weiChatPay(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * userId in, one CommunityDynamicBean out.
     */
    public void getUserDynamicTop(String userId, BaseObserver<CommunityDynamicBean> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getUserDynamicTop(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The result has two wrapper layers, BaseBean around BasePagerListBean around
     * PayPriceConfigBean.
     */
    public void loadPayPriceConfigs(RequestPayPriceConfigBean bean, BaseObserver<BaseBean<BasePagerListBean<PayPriceConfigBean>>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadPayPriceConfigs(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 订单列表
     */
    public void getOrderList(ReqOrderPage page, BaseObserver<BaseBean<BasePagerListBean<OrderInfoBean>>> observer) {
        // The ReqOrderPage carries the paging and is sent whole; results are OrderInfoBean entries
        // in BasePagerListBean inside BaseBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getOrderList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 订单详情
     */
    public void getOrderDetails(String orderId, BaseObserver<BaseBean<OrderDetailsBean>> observer) {
        // orderId in, BaseBean<OrderDetailsBean> out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getOrderDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 接单
     */
    public void putReceiveOrder(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // orderId in, BaseBean<OrderInfoBean> out, the same shape returned by the other
        // order-state calls below.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putReceiveOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消接单
     */
    public void putCancelOrder(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // orderId is passed unchanged, and the order comes back wrapped in BaseBean.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putCancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 开始服务
     */
    public void putStartService(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // Same argument and result shape as putReceiveOrder.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putStartService(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 结束服务
     */
    public void putEndService(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // Same argument and result shape as putStartService.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putEndService(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 支付确认
     */
    public void putConfirmPay(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // orderId in, order wrapped in BaseBean out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putConfirmPay(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 退款
     */
    public void putRefund(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // orderId in, BaseBean<OrderInfoBean> out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putRefund(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 订单确认
     */

    public void putConfirmOrder(String orderId, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // Same argument and result shape as putConfirmPay.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putConfirmOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 下单
     */
    public void postOrder(ReqOrder reqOrder, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // reqOrder is sent whole and the resulting order comes back as BaseBean<OrderInfoBean>.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postOrder(reqOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 我的商铺 商铺列表
     */
    public void getMyBusiness(String userId, BaseObserver<BaseBean<List<MyVarietyShopBean>>> observer) {
        // userId in, BaseBean around a List of MyVarietyShopBean out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getMyBusiness(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 商铺信息
     */
    public void getShopInfo(String userId, BaseObserver<BaseBean<ShopInfoBean>> observer) {
        // userId in, BaseBean<ShopInfoBean> out.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getShopInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 订单-申述
     */
    public void postOrderComplaint(ReqOrderComplaint reqOrderComplaint, BaseObserver<Void> observer) {
        // reqOrderComplaint is sent whole, with a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postOrderComplaint(reqOrderComplaint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 服务-置顶
     */
    public void getTopService(String serviceId, BaseObserver<Void> observer) {
        // serviceId is passed unchanged, while delTopService takes no id.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getTopService(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 服务-取消置顶
     */
    public void delTopService(BaseObserver<Void> observer) {
        // No arguments and a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .delTopService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 服务-下架
     */
    public void delShopService(String serviceId, BaseObserver<Void> observer) {
        // serviceId is passed unchanged, with a Void result.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .delShopService(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * 获取用户在服务中的角色
     */

    public void getUserShopRole(BaseObserver<BaseBean<UserShopRoleBean>> baseObserver) {
        // No arguments; the result is BaseBean<UserShopRoleBean>.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getUserShopRole()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * 获取剩余的疗愈币
     */
    public void loadMoneyBalance(BaseObserver<BaseBean<HealerMoneyBalanceBean>> baseObserver) {
        // The user id is not a parameter: it is read from UserInfoHelp.get().getUserId() on the
        // calling thread when this method runs, so the balance is requested for whichever user
        // UserInfoHelp holds at that moment.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadHealerMoneyBalance(UserInfoHelp.get().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }


    /**
     * 开始接单
     */

    public void putStartReceiveOrder(String orderStart, BaseObserver<Void> observer) {
        // orderStart is passed unchanged; putStopReceiveOrder takes the same kind of value.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putStartReceiveOrder(orderStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 停止接单
     */
    public void putStopReceiveOrder(String orderStart, BaseObserver<Void> observer) {
        // Counterpart of putStartReceiveOrder with the same String argument.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .putStopReceiveOrder(orderStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 评价订单
     */

    public void postOrderComment(ReqOrderComment reqOrderComment, BaseObserver<BaseBean<OrderInfoBean>> observer) {
        // reqOrderComment is sent whole and the order returns as BaseBean<OrderInfoBean>.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postOrderComment(reqOrderComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * No arguments; the PrivateKeyBean goes to the observer and is not kept in this class.
     */
    public void loadPrivateKey(BaseObserver<PrivateKeyBean> baseObserver) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadPrivateKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * 加载首页面的配置
     */

    public void loadHomePagerConfig(BaseObserver<HomePagerConfigBean> baseObserver) {

        // No arguments; the HomePagerConfigBean is delivered on the main thread.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadHomePagerConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);

    }


    /**
     * 关闭心愿
     */
    public void getCloseWish(String userWishId, BaseObserver<BaseBean<Void>> baseObserver) {
        // userWishId is passed unchanged; the result is BaseBean<Void>, a wrapper with no payload.
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getCloseWish(userWishId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * wishReq is sent whole; the result is a String wrapped in BaseBean.
     */
    public void postReleaseWish(ReleaseWishReq wishReq, BaseObserver<BaseBean<String>> baseObserver) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postReleaseWish(wishReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }

    /**
     * No arguments; returns a plain List of HomeBgConfigBean.
     */
    public void getHomeBgConfig(BaseObserver<List<HomeBgConfigBean>> baseObserver) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getHomeBgConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }


    /**
     * No arguments; returns a plain List of BulletinBoardBean.
     */
    public void getBulletinBoard(BaseObserver<List<BulletinBoardBean>> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .getBulletinBoard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * userName and cardNumber are passed as separate Strings in that order, with no checks in this
     * method.
     */
    public void realNameAuthentication(String userName, String cardNumber, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .realNameAuthentication(userName, cardNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * pushType is passed unchanged, with a Void result.
     */
    public void postPushRecord(int pushType, BaseObserver<Void> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .postPushRecord(pushType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * No arguments; the ReconnectGroupChatRoomBean result is delivered on the main thread.
     */
    public void loadMyGroupChatRoomExist(BaseObserver<ReconnectGroupChatRoomBean> observer) {

        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .loadMyGroupChatRoomExist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The wrapper addCollectEmojis calls addEmojis with bean unchanged and returns an
     * AddEmojiResultBean.
     */
    public void addCollectEmojis(AddEmojisBean bean, BaseObserver<AddEmojiResultBean> observer) {
        RetrofitManger.get()
                .createRetrofit(BaseService.class)
                .addEmojis(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


}
