/*
 * Declares the app's HTTP API as a Retrofit service interface: each abstract method pairs an HTTP
 * verb and path with typed parameters, and Retrofit builds the implementation that sends the
 * request and decodes the reply. Paths starting with a slash are resolved from the host root of
 * the Retrofit base URL. A few methods name a full absolute address instead, and pingTest and
 * downloadFile take the whole address at call time. Every call returns an RxJava Observable, and
 * apart from the streaming download the result is wrapped in Response so callers can read the
 * status code as well as the decoded body. Paged lists pass pageNum and pageSize as query values.
 */
package cn.obrilia.comm.http;

import cn.obrilia.comm.bean.AddEmojiResultBean;
import cn.obrilia.comm.bean.AddEmojisBean;
import cn.obrilia.comm.bean.ApplySubscribeBean;
import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.BlackListBean;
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
import cn.obrilia.comm.bean.DeleteEmojiBean;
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
import cn.obrilia.comm.bean.RequestGiveHealerStartBean;
import cn.obrilia.comm.bean.RequestPayPriceConfigBean;
import cn.obrilia.comm.bean.RequestPrivateScriptBean;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.RequestSettingDynamicTopBean;
import cn.obrilia.comm.bean.RequestShareBean;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.RequestWalletPayBean;
import cn.obrilia.comm.bean.RequestWishMatchingBean;
import cn.obrilia.comm.bean.RoleBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.bean.SendCommunityCommentBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.ShareAPPContentBean;
import cn.obrilia.comm.bean.ShopInfoBean;
import cn.obrilia.comm.bean.SplashParentAdBean;
import cn.obrilia.comm.bean.TagContentBean;
import cn.obrilia.comm.bean.TagTypeBean;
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
import cn.obrilia.comm.bean.UserTagBean;
import cn.obrilia.comm.bean.ViolateDictBean;
import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.bean.WishWallBean;

import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Implemented at runtime by Retrofit's create, which needs an RxJava 2 call adapter for the
 * Observable return types and a converter for the bean bodies. Each returned Observable is cold:
 * nothing is sent until it is subscribed, and subscribing twice sends the request twice. With a
 * Response wrapper, an HTTP error such as 404 or 500 still arrives through onNext, with body()
 * null and the error text in errorBody(), while transport failures arrive through onError. For
 * Response<Void> the body is discarded, so success can only be judged from isSuccessful() or the
 * status code, never from a decoded value.
 */
public interface BaseService {

    //测试接口，ping连接
    @GET
    Observable<Response<Void>> pingTest(@Url String url);

    //校验验证码
    @POST("/api/check_verification_code")
    Observable<Response<CheckVerCodeBean>> postCheckVerificationCode(@Body ReqCheckVerificationCode req);

    //忘记密码，验证完成后重置密码
    @POST("/api/resetPassword")
    Observable<Response<Void>> postForgetResetPassword(@Body ReqForgetResetPassword req);

    //重设密码（通过旧密码获取新密码）
    @POST("/api/updatePassword")
    Observable<Response<Void>> postUpdatePassword(@Body ReqUpdatePassword req);

    //退出登录
    @POST("/api/login_out")
    Observable<Response<Void>> loginOut();

    //获取验证码
    @GET("/api/validate_code/{mobile}")
    Observable<Response<Void>> loadMessageCode(@Path("mobile") String mobile, @Query("type") int type);

    //密码登录
    @POST("/api/login")
    Observable<Response<UserInfoBean>> postLoginByPassword(@Body ReqLoginPassword req);

    //一键登录
    @GET("/api/one_click_login")
    Observable<Response<UserInfoBean>> oauthLogin(@Query("accessToken") String token);

    //获取七牛上传配置
    @GET("/api/upload_token")
    Observable<Response<QiNiuConfigurationBean>> loadQiNiuConfiguration();

    //保持在线
    @POST("/api/heartbeat")
    Observable<Response<Void>> reportedOnLine();

    //获取所有用户状态
    @GET("/api/user_status/findAll")
    Observable<Response<List<UserStatusBean>>> getStatusList();

    //获取所有用户
    @GET("/api/users")
    Observable<Response<List<UserInfoBean>>> loadAllUserData();

    //获取好友列表
    @GET("/api/friends")
    Observable<Response<BasePageBean<List<UserFriendBean>>>> loadFriendData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取关注列表
    @GET("/api/follows")
    Observable<Response<BasePageBean<List<UserFollowBean>>>> loadFollows(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取群聊类型列表
    @GET("/api/group_chat_type/{isCreate}")
    Observable<Response<List<GroupChatTypeBean>>> loadGroupTypeData(@Path("isCreate") boolean isCreate);

    //获取粉丝列表
    @GET("/api/fans")
    Observable<Response<BasePageBean<List<UserFansBean>>>> loadFansData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取黑名单列表
    @GET("/api/blacklists")
    Observable<Response<BasePageBean<List<BlackListBean>>>> loadBlackList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //注册
    @POST("/api/register")
    Observable<Response<UserInfoBean>> register(@Body UserInfoBean userInfoBean);

    //个人基本信息
    @GET("/api/user/by_tokenId")
    Observable<Response<UserInfoBean>> loadUserIfo();

    //根据id获取用户基本信息
    @GET("/api/users/{id}/show")
    Observable<Response<UserHeadBean>> loadUserHeadDetails(@Path("id") String id);

    //获取私钥
    @GET("/api/get_privateKey")
    Observable<Response<PrivateKeyBean>> loadPrivateKey();

    //添加分享记录
    @POST("/payment/share/addShare")
    Observable<Response<BaseBean<String>>> loadShareId(@Body RequestShareBean requestShareBean);

    //判断是否是自己的好友
    @GET("/api/friends/{uid}")
    Observable<Response<CheckFriendBean>> loadIsFriends(@Path("uid") String uid);

    //获取指定id的用户信息
    @GET("/api/user_by_id")
    Observable<Response<UserInfoBean>> loadOtherUserInfo(@Query("userId") String otherId);

    //用户主动关注接口
    @POST("/api/follow/{id}")
    Observable<Response<CheckFriendBean>> followed(@Path("id") String id);

    //取消关注
    @DELETE("/api/follow/{id}")
    Observable<Response<Void>> cancelFollow(@Path("id") String id);

    //聊天次数录入接口
    @POST("/recommend/chatLevel/addChatLevel")
    Observable<Response<Void>> uploadChatLevel(@Body RequestChatCountBean requestChatCountBean);

    //查询用户之间的聊天等级
    @POST("/recommend/chatLevel/queryChatLevel")
    Observable<Response<BasePageBean<List<ConversationChatLevelBean>>>> queryChatLevels(@Body RequestBaseChatBean requestBaseChatBean);

    //查询我的心愿墙
    @GET("/api/wish_wall/my_wall")
    Observable<Response<WishWallBean>>  loadMyWish();

    //关闭我的心愿墙
    @PUT("/api/wish_wall")
    Observable<Response<Void>>  closeMyWish();

    //报名我的心愿
    @POST("/api/wish_wall/wishLeaveMessage")
    Observable<Response<Void>>  sendWishApply(@Body ApplySubscribeBean bean);

    //我是否准时 赴约
    @GET("/api/wish_wall/punctual")
    Observable<Response<Void>>  wishSignIn(@Query("wishId") String wishId);

    //获取用户最新动态
    @GET("/api/contents/newest/{uid}")
    Observable<Response<CommunityDynamicBean>> loadNewCommunityDynamic(@Path("uid") String uid);

    //获取动态
    @GET("/api/contents/v8")
    Observable<Response<BasePageBean<List<CommunityDynamicBean>>>> loadCommunityDynamic(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,@Query("type")int type);

    //获取动态
    @GET("/api/contents/v7")
    Observable<Response<List<CommunityDynamicBean>>> loadCommunityDynamicV7(@Query("anchorTimestamp") long anchorTimestamp, @Query("pull") boolean pull,
                                                                            @Query("type")int type, @Query("uid") String uid,
                                                                            @Query("topicId") String topicId, @Query("category")String category);

    //获取用户置顶动态
    @GET("/api/contents/getUserTop")
    Observable<Response<CommunityDynamicBean>> getUserDynamicTop(@Query("uid")String uid);
    /**
     * Offset paging over one user's posts. pageNum and pageSize go into the query string, so page
     * 2 of size 10 requests pageNum=2&pageSize=10, and where page numbering starts is decided by
     * the server, not here. A null uid is left out of the query altogether rather than sent as an
     * empty value. This differs from loadCommunityDynamicV7, which pages by anchorTimestamp and a
     * pull direction instead of page numbers. It also differs from getUserDynamicTop, which
     * returns the single pinned post as a separate object, so a caller showing both must merge
     * them itself.
     */
    @GET("/api/contents/selectMyDynamicState")
    Observable<Response<BasePageBean<List<CommunityDynamicBean>>>> getDynamicList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,@Query("uid")String uid);

    //动态详情接口
    @GET("/api/contents/{id}")
    Observable<Response<CommunityDynamicBean>> loadCommunityDetails(@Path("id") String id, @Query("commentId") String commentId);

    //动态点赞接口
    @POST("/api/contents/like/{cid}/{likeType}")
    Observable<Response<Void>> clickCommunityDynamicLike(@Path("cid") String uid, @Path("likeType") int type);

    //取消动态点赞接口
    @DELETE("/api/contents/like/{cid}/{likeType}")
    Observable<Response<Void>> cancelCommunityDynamicLike(@Path("cid") String uid);

    //设置/取消 可见
    @PUT("/api/contents/content_open/{cid}/{visibleType}")
    Observable<Response<Void>> putDynamicVisibleType(@Path("cid")String id, @Path("visibleType")int visibleType);

    //=======>  评论接口

    //获取评论列表
    @GET("/api/contents/{cid}/comments")
    Observable<Response<BasePageBean<List<CommunityCommentBean>>>> loadCommunityCommentData(@Path("cid") String cid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取评论子列表
    @GET("/api/contents/replies/{cid}/comments")
    Observable<Response<BasePageBean<List<CommunityCommentBean>>>> loadCommunityCommentDataSon(@Path("cid") String cid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //动态评论
    @POST("/api/contents/{cid}/comment")
    Observable<Response<CommunityCommentBean>> sendCommentDynamicComment(@Path("cid") String cid,@Body SendCommunityCommentBean bean);

    //动态评论点赞
    @POST("/api/contents/like/replies/{cid}/{likeType}")
    Observable<Response<Void>> clickCommunityCommentLike(@Path("cid") String uid, @Path("likeType") int type);

    //动态评论取消点赞接口
    @DELETE("/api/contents/like/replies/{cid}")
    Observable<Response<Void>> cancelCommunityCommentLike(@Path("cid") String uid);


    //删除动态评论
    @DELETE("/api/contents/{cid}/comments/{id}")
    Observable<Response<Void>> deleteCommunityComment(@Path("cid") String cid,@Path("id") String id);

    //删除子评论
    @DELETE("/api/contents/{cid}/comments/{parentId}/{id}")
    Observable<Response<Void>> deleteCommunityCommentChild(@Path("cid") String cid,@Path("id") String id, @Path("parentId") String parentId, @Query("type") int type);


    //动态评论回复个人 上传那条评论id 然后提交个人回复内容
    @POST("/api//contents/replies/{rid}/comment")
    Observable<Response<CommunityCommentBean>> communityCommentToComment(@Path("rid") String uuid, @Body SendCommunityCommentBean bean);


    //评论回复评论 /**上级uuid 子评论uuid*/
    @POST("/api/contents/replies/{parentId}/{id}/comment")
    Observable<Response<CommunityCommentBean>> replyComments(@Path("id") String uuid, @Path("parentId") String puuid, @Body SendCommunityCommentBean bean);


    //转发动态
    @POST("/api/contents/forward/{cid}")
    Observable<Response<Void>> transmitDynamic(@Path("cid") String cid);

    //发布动态
    @POST("/api/contents/release")
    Observable<Response<CommunityDynamicBean>> sendDynamic(@Body SendDynamicBean sendDynamicBean);

    //删除动态
    @DELETE("/api/contents/{id}")
    Observable<Response<Void>> deleteDynamic(@Path("id") String id);

    /**
     * The text to check travels URL-encoded in the query string rather than in a request body. A
     * long text therefore makes the request line grow with it, and characters such as spaces or
     * ampersands are escaped before sending so they cannot split the parameter. The reply carries
     * no body, so the verdict has to be read from the Response status code. A network failure
     * shows up through onError, not as a failed check, so callers must handle both paths
     * separately. A null text leaves the parameter out of the request entirely.
     */
    @GET("/api/check_violation")
    Observable<Response<Void>> checkTextViolation(@Query("text") String text);

    //获取所有动态标签类型
    @GET("/api/tags/tagTypes")
    Observable<Response<List<TagTypeBean>>> loadTagTypes();


    //根据所有动态标签类型 获取标签内容
    @GET("/api/tags/tagTypes/{tagType}")
    Observable<Response<List<TagContentBean>>> loadTagContents(@Path("tagType") String tagType);


    //实名认证
    @GET("/api/authentication")
    Observable<Response<Void>> realNameAuthentication(@Query("realName") String realName, @Query("idNumber") String idNumber);

    //获取版本更新url
    @GET("https://version2.sample.example/{code}")
    Observable<Response<UpdateVersionBean>> loadVersion(@Path("code") String versionCode);

    //获取测试版本更新url
    @GET("https://testadmin.demo.example/admin_api/admin/versionCode/getVersion/{code}")
    Observable<Response<UpdateVersionBean>> loadTestVersion(@Path("code") String versionCode);

    //查询自己的未读消息
    @GET("/api/notifies/count_unread")
    Observable<Response<UnreadCountBean>> getUnreadCount();

    //更新个人信息
    @PUT("/api/user")
    Observable<Response<String>> updateUserInfo(@Body RequestUpdateUserInfoBean infoBean);

    //查询官方小助手信息
    @GET("/api/assistant")
    Observable<Response<UserInfoBean>> getOfficialAssistant();

    //分页查询首页用户卡片
    @GET("/api/pageList")
    Observable<Response<BasePageBean<List<HomeUserCardBean>>>> loadHomePagerCards(@Query("pageSize") int pageSize,@Query("sex")int sex, @Query("pageNum") int pageNum);

    //查询banner 配置数据
    @GET("/api/banner")
    Observable<Response<List<BannerDataBean>>> getBannerList();

    //获取首页配置数据
    @GET("/api/home_page_config")
    Observable<Response<HomePagerConfigBean>> loadHomePagerConfig();

    //切换用户状态
    @PUT("/api/userStatus/{id}")
    Observable<Response<Void>> putUserStatus(@Path("id") String id);

    //删除用户正在操作的状态
    @DELETE("/api/delUserStatus")
    Observable<Response<Void>> delUserStatus();

    //获取首页背景配置列表
    @GET("/api/home_background_config")
    Observable<Response<List<HomeBgConfigBean>>> getHomeBgConfig();

    //查询点赞列表
    @GET("/api/user_like")
    Observable<Response<List<NetLikeBean>>> getLikeList();

    //获取公告
    @GET("/api/bulletin_board")
    Observable<Response<List<BulletinBoardBean>>> getBulletinBoard();

    //获取角色列表
    @GET("/api/user_role")
    Observable<Response<List<RoleBean>>> getRoleList();

    //获取查询关注列表
    @GET("/api/user_follow")
    Observable<Response<List<NetFollowBean>>> getFollowList();

    //查找标签
    @GET("/api/tags/all")
    Observable<Response<List<UserTagBean>>> loadUserTags();

    //保存标签
    @PUT("/api/user/tags")
    Observable<Response<List<String>>> updateTags(@Query("tags") List<String> tags);

    //同意公共任务完成
    @PUT("/api/scenario/interaction_task_accomplish/{trId}")
    Observable<Response<Void>> agreePublicTaskComplete(@Path("trId") String taskId);

    //同意私密剧本邀请
    @PUT("/api/scenario/receive_scenario_invite/{ssrId}")
    Observable<Response<Void>> agreeScripInvite(@Path("ssrId") String ssrId);

    //获取一个用户当前的剧情任务
    @GET("/api/scenario/find_underway_scenario")
    Observable<Response<ScriptTotalBean>> loadCurrentScrip(@Query("receiveId") String uid);


    //查询一个剧本的任务片段是否完成
    @GET("/api/scenario/find_scenario_section_end")
    Observable<Response<List<ScriptTotalBean.ScripDetailsContent>>> loadScriptTaskEnds(@Query("ssrId") String ssrId);

    //单增关心某个用户
    @POST("/api/cure/addCure")
    Observable<Response<Void>> addCure(@Body UserCureReqBean bean);

    //查询统计 用户被关心的总人数和 关心了别人的总人数
    @GET("/api/cure/selectCureStatistics")
    Observable<Response<CureCountBean>> getMyCureCount(@Query("uid") String uid);

    //查询剩余关心次数
    @GET("/api/cure/selectUserRemain")
    Observable<Response<CureRemainBean>> getRemainCount(@Query("cid") String cid);

    //查询关注的话题列表
    @GET("/api/topic")
    Observable<Response<List<CommunityTopicBean>>> loadFollowTopicList();

    //查询推荐话题列表
    @GET("/api/topic/recommend")
    Observable<Response<List<CommunityTopicBean>>> loadRecommendTopicList();

    //话题关注
    @POST("/api/topic/follow/{topicId}")
    Observable<Response<Void>> topicFollow(@Path("topicId") String topicId);

    //话题取消 关注
    @DELETE("/api/topic/cancel_follow/{topicId}")
    Observable<Response<Void>> cancelTopicFollow(@Path("topicId") String topicId);

    //获取所有的表情数据
    @GET("/api/emoji")
    Observable<Response<List<MyCollectEmojiBean>>>  loadEmojis();

    //添加单个或多个表情数据
    @POST("/api/emoji/add")
    Observable<Response<AddEmojiResultBean>> addEmojis(@Body AddEmojisBean data);

    //删除单个或多个表情数据
    @POST("/api/emoji/del")
    Observable<Response<Object>> deleteEmojis(@Body DeleteEmojiBean data);

    //置顶我的动态
    @POST("/api/contents/setMyDynamicStateTop")
    Observable<Response<Void>> setMyDynamicTop(@Body RequestSettingDynamicTopBean requestBase);

    //取消置顶
    @DELETE("/api/contents/delMyDynamicStateTop")
    Observable<Response<Void>> cancelMyDynamicTop();

    //聊天等级剧本邀请
    @PUT("/api/scenario/level_scenario/{receiveId}")
    Observable<Response<ChatScriptInviteBean>> chatLevelScriptInvite(@Path("receiveId") String receiveId);

    //第三方登录绑定
    @POST("/api/android/tripartite_login_bind")
    Observable<Response<UserInfoBean>> bindOtherLogin(@Body OtherLoginBean otherLoginBean,@Query("thirdType")int type);

    //======================>>>>>>>>>>>>>>>>>>>>>商城相关接口
    //获取服务列表
    @GET("/payment/healerBusiness/{id}")
    Observable<Response<BaseBean<List<MyVarietyShopBean>>>> getMyBusiness(@Path("id") String uid);

    //删除服务
    @DELETE("/payment/healerBusiness/{id}")
    Observable<Response<Void>> delShopService(@Path("id") String uid);

    //置顶服务
    @GET("/payment/healerBusiness/top/{id}")
    Observable<Response<Void>> getTopService(@Path("id") String uid);

    //取消置顶服务
    @DELETE("/payment/healerBusiness/cancelTop")
    Observable<Response<Void>> delTopService();

    //获取个人店铺信息
    @GET("/payment/store/user/{uid}")
    Observable<Response<BaseBean<ShopInfoBean>>> getShopInfo(@Path("uid") String uid);

    //提交订单
    @POST("/payment/order")
    Observable<Response<BaseBean<OrderInfoBean>>> postOrder(@Body ReqOrder reqOrder);

    //分页查询我的订单
    @POST("/payment/order/page")
    Observable<Response<BaseBean<BasePagerListBean<OrderInfoBean>>>>  getOrderList(@Body ReqOrderPage reqOrderPage);

    //查询详情
    @GET("/payment/order/{id}")
    Observable<Response<BaseBean<OrderDetailsBean>>> getOrderDetails(@Path("id") String uid);

    //接单
    @PUT("/payment/order/orderReceiving/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putReceiveOrder(@Path("id") String uid);

    //开始接单
    @PUT("/payment/healerBusiness/start/{id}")
    Observable<Response<Void>> putStartReceiveOrder(@Path("id") String uid);

    //停止接单
    @PUT("/payment/healerBusiness/stop/{id}")
    Observable<Response<Void>> putStopReceiveOrder(@Path("id") String uid);

    //确认订单 顾客自己的
    @PUT("/payment/order/affirm/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putConfirmOrder(@Path("id") String uid);

    //取消订单 顾客自己的
    @PUT("/payment/order/cancelOrder/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putCancelOrder(@Path("id") String uid);

    //确认完成支付 顾客自己的
    @PUT("/payment/order/confirmPayment/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putConfirmPay(@Path("id") String uid);

    //退款
    @PUT("/payment/order/refund/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putRefund(@Path("id") String uid);

    //开始服务 接单人 自己的
    @PUT("/payment/order/startService/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putStartService(@Path("id") String uid);

    //完成服务 接单人自己的
    @PUT("/payment/order/endService/{id}")
    Observable<Response<BaseBean<OrderInfoBean>>> putEndService(@Path("id") String uid);

    //给订单 发表评论
    @POST("/payment/order/order_comment")
    Observable<Response<BaseBean<OrderInfoBean>>> postOrderComment(@Body ReqOrderComment reqOrderComment);

    //获取订单支付金额配置
    @POST("/payment/priceConfig/query")
    Observable<Response<BaseBean<BasePagerListBean<PayPriceConfigBean>>>> loadPayPriceConfigs(@Body RequestPayPriceConfigBean priceBean);

    //申诉订单
    @POST("/payment/complaint")
    Observable<Response<Void>> postOrderComplaint(@Body ReqOrderComplaint req);

    //查询当前用户 是否是商家
    @GET("/payment/order/check_identity")
    Observable<Response<BaseBean<UserShopRoleBean>>> getUserShopRole();

    //============钱包相关操作
    //充值 查询微信支付
    @POST("/payment/wx/unifiedorder")
    Observable<Response<BaseBean<PayReq>>> weiChatPay(@Body RequestWalletPayBean bean);

    //充值 查询支付宝支付
    @POST("/payment/alipay/pay")
    Observable<Response<BaseBean<String>>> loadZhiFuBaoPay(@Body RequestWalletPayBean bean);

    //钱包余额查询
    @GET("/payment/wallet/get/{userId}")
    Observable<Response<BaseBean<HealerMoneyBalanceBean>>> loadHealerMoneyBalance(@Path("userId") String userId);

    //赠送星星
    @POST("/payment/star/giveStar")
    Observable<Response<BaseBean<Void>>> giveHealerStart(@Body RequestGiveHealerStartBean star);

    //获取治愈之树明细
    @POST("/payment/healerTreeLevel/getHealerTree")
    Observable<Response<BaseBean<HealerTreeDetailsBean>>> loadHealerTreeDetails(@Body RequestBaseBean req);

    //给治愈之树浇水
    @POST("/payment/healerTreeLevel/waterTree")
    Observable<Response<BaseBean<HealerStartCardBean>>> healerTreeWater(@Body RequestBaseBean bean);

    //添加推送记录
    @POST("/api/push_record/{pushType}")
    Observable<Response<Void>> postPushRecord(@Path("pushType") int pushType);

    /**
     * Uses an absolute address, so Retrofit ignores the base URL for this call and sends the GET
     * straight to that host, unlike the relative paths around it. The reply body is decoded into
     * ShareAPPContentBean by the same converter as the API calls, so its JSON must match that
     * bean's fields. When the status is not successful, body() is null and no error is raised. The
     * caller therefore has to check the Response before reading the share content.
     */
    @GET("https://cdn.sample.example/todo_share_self_config")
    Observable<Response<ShareAPPContentBean>> shareAppContent();


    //查询每日浇水卡
    @GET("/payment/healerTreeLevel/checkWatering")
    Observable<Response<BaseBean<HealerStartCardBean>>> loadEveryDayHealerCard();


    //发布心愿
    @POST("/wishwall/wish/publish")
    Observable<Response<BaseBean<String>>> postReleaseWish(@Body ReleaseWishReq bean);

    //发布心愿配置项
    @GET("/api/wish_wall/wall_template")
    Observable<Response<List<WishConfigBean>>>  loadWishConfigData();

    //关闭心愿
    @GET("/wishwall/wish/close/{id}")
    Observable<Response<BaseBean<Void>>>  getCloseWish(@Path("id") String id);

    @POST("/api/close_account")
    Observable<Response<Void>>  closeAccount();


    //====================心愿匹配相关关联内容==========

    //申请心愿匹配
    @POST("/wishwall/wish/wishMatch")
    Observable<Response<BaseBean<Object>>>  joinWishMatching(@Body RequestWishMatchingBean wish);

    //申请快速匹配
    @POST("/recommend/fastMatch/getCommendUser/{userId}")
    Observable<Response<BaseBean<FastMatchingBean>>>  getFastMatching(@Path("userId") String userId,@Body RecommendUserInfoReq req);


    //查询今日快速匹配次数
    @GET("/recommend/fastMatch/getTodayMatchTimes/{userId}")
    Observable<Response<BaseBean<Integer>>>  getFastMatchingTimes(@Path("userId") String userId);

    //我的首页 匹配查询
    @POST("/recommend/personMatch/queryCommendUserList/{userId}")
    Observable<Response<List<HomeUserCardBean>>> getRecommendCard(@Path("userId") String userId, @Body RecommendUserInfoReq req);

    //标记已阅读一条推荐用户
    @GET("/recommend/personMatch/markRead/{id}/{userId}")
    Observable<Response<BaseBean>> getRecommendCardMakeRead(@Path("id") String id, @Path("userId") String userId);

    //查询用户匹配分数
    @GET("/recommend/fastMatch/getUserMatchScore/{userId}/{toUserId}")
    Observable<Response<BaseBean<UserInfoBean>>>  getUserMatchScore(@Path("userId") String userId, @Path("toUserId") String toUserId);


    //获取当前麦位的 坐下伙伴
    @POST("/api/group_chat_room/getUser/{groupId}/{uid}")
    Observable<Response<GroupChatWheatSeatInfoBean>>  loadWheatSeatInfo(@Path("groupId") String groupId,@Path("uid") String uid);

    //再次建连 直播间
    @GET("/api/group_chat_room/connection")
    Observable<Response<ReconnectGroupChatRoomBean>>  loadMyGroupChatRoomExist();

    //解散群聊房间
    @DELETE("/api/group_chat_room/destroy/{groupId}")
    Observable<Response<Void>>  dismissGroupRoom(@Path("groupId") String groupId);

    //私密剧本任务 完成
    @POST("/api/scenario/accomplish_secret_task")
    Observable<Response<Void>>  uploadPrivateScriptTask(@Body RequestPrivateScriptBean bean);

    //敏感词词库更新接口
    @POST("/api/prohibited_words/list")
    Observable<Response<ViolateDictBean>> updateViolateDict();

    //查询是否被封禁
    @GET("/api/check_status")
    Observable<Response<Void>> queryBlockedUser();

    //发起 举报某个人
    @POST("/api/user_report")
    Observable<Response<Void>> reportUser(@Body RequestReportBean reportUser);

    /**
     * Fetches a JSON document from an absolute address, bypassing the base URL, and decodes it
     * into CheckEmulatorBean through the registered converter. Because the result is wrapped in
     * Response, a missing file or a server error still emits normally with a null body. A caller
     * must therefore test isSuccessful() or check the body for null before using the
     * configuration. Only transport failures, such as no network or a timeout, go to onError.
     */
    @GET("https://cdn.sample.example/emulator_config.json")
    Observable<Response<CheckEmulatorBean>> getCheckEmulatorConfig();

    /**
     * Returns one SplashParentAdBean for the startup page, resolved against the base URL like the
     * other /api paths. No parameters are sent, so no argument here selects among startup pages.
     * An unsuccessful status gives a null body rather than an error, so a caller that shows the
     * page straight from body() must handle null first.
     */
    @GET("/api/startup_page/findStartupPage")
    Observable<Response<SplashParentAdBean>> loadAds();

    /**
     * Adds the given user to the blacklist by POSTing to the same path that cancelBlacklists
     * DELETEs, so the two calls differ only in the HTTP verb. The current list is read back in
     * pages through loadBlackList. The id is URL-encoded into the path, so a slash in it becomes
     * %2F instead of starting a new path segment. Retrofit rejects a null id with
     * IllegalArgumentException while building the request, before anything is sent.
     */
    @POST("/api/blacklists/{id}")
    Observable<Response<Void>> userBlacklists(@Path("id") String blockedUserId);

    /**
     * Reverses userBlacklists with a DELETE on the same /api/blacklists/{id} path, taking the same
     * blocked user id. It sends no body and returns Response<Void>, so whether the entry existed
     * or was removed can only be judged from the status code. A null id fails the same way as in
     * userBlacklists.
     */
    @DELETE("/api/blacklists/{id}")
    Observable<Response<Void>> cancelBlacklists(@Path("id") String blockedUserId);

    //文件下载
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    //删除树洞
    @DELETE("/api/treeHole/{id}")
    Observable<Response<Void>> delTreeHole(@Path("id") String id);

    //获取IM用户签名
    @GET("/api/user/sig")
    Observable<Response<IMUserSig>> gainUserSig();

    //查询对方是否关注了我
    @GET("/api/user_follow/follow/{uid}")
    Observable<Response<Boolean>> hasUserFollowMe(@Path("uid") String uid);

}
