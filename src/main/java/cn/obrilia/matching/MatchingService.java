/*
 * Declares the HTTP endpoints for matching, wish wall, tree hole, voice group rooms, room music
 * and home configuration as a Retrofit interface, where each method returns an RxJava Observable
 * of a Response. Because the Response is kept, a non-2xx status arrives as a normal emission and
 * only transport failures reach onError, so callers must check the status and body themselves.
 * Results typed Void carry nothing but that status. Bodies come bare, in BaseBean or in page
 * wrappers. Some paths are told apart only by HTTP method, and two methods post to the same
 * recommendation query with different request beans.
 */
package cn.obrilia.matching;

import cn.obrilia.comm.base.MusicUploadUrlBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.bean.CheckInvitePrizeBean;
import cn.obrilia.comm.bean.DuyuLoginBean;
import cn.obrilia.comm.bean.GroupChatRoomBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.bean.HistoryWishBean;
import cn.obrilia.comm.bean.HistoryWishReq;
import cn.obrilia.comm.bean.HomeBgConfigBean;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.bean.MatchingBeforeContentBean;
import cn.obrilia.comm.bean.MatchingBeforePagerBean;
import cn.obrilia.comm.bean.MatchingNowBean;
import cn.obrilia.comm.bean.MatchingResultBean;
import cn.obrilia.comm.bean.RecommendWishDataReq;
import cn.obrilia.comm.bean.ReqPayStarWishTemplate;
import cn.obrilia.comm.bean.RequestAgreeWishBean;
import cn.obrilia.comm.bean.RequestCreateGroupChatBean;
import cn.obrilia.comm.bean.RequestGroupRoomBean;
import cn.obrilia.comm.bean.RequestListenMusicBean;
import cn.obrilia.comm.bean.RequestMakeReadMatchingNowBean;
import cn.obrilia.comm.bean.RequestMatchingBean;
import cn.obrilia.comm.bean.RequestMatchingChangBean;
import cn.obrilia.comm.bean.RequestPagerBean;
import cn.obrilia.comm.bean.RequestRecommendWishBean;
import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.ResultCreateGroupChatRoomBean;
import cn.obrilia.comm.bean.THCFirstBean;
import cn.obrilia.comm.bean.THCSecondBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleCommentReplyReq;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.TreeHoleDetailBean;
import cn.obrilia.comm.bean.TreeHoleMessageBean;
import cn.obrilia.comm.bean.WishBgBean;
import cn.obrilia.comm.bean.WishPlusTemplateReq;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.bean.WishTemplateReq;
import cn.obrilia.comm.bean.WishTextTemplateBean;
import cn.obrilia.comm.bean.WishWallBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 匹配服务接口
 */
public interface MatchingService {


    /**
     * 匹配
     *
     * @param req
     * @return
     */
    @POST("/api/matching")
    Observable<Response<MatchingResultBean>> matching(@Body RequestMatchingBean req);


    /**
     * 获取用户所拥有的微语数量
     *
     * @return
     */
    @GET("/recommend/batchPersonMatch/getCurrentFreeTimes/{userId}")
    Observable<Response<BaseBean<MatchingNowBean.Count>>> loadMatchingNowCount(@Path("userId") String userId);


    /**
     * 申请此时此刻数据，返回人数用户
     */
    @POST("/recommend/batchPersonMatch/queryPerson")
    Observable<Response<BaseBean<List<MatchingNowBean>>>> loadMatchingNowData(@Body RequestPagerBean requestPagerBean);

    /**
     * 获取微语用户uid
     */
    @POST("/recommend/batchPersonMatch/getMatchPerson")
    Observable<Response<BaseBean<List<MatchingNowBean>>>> loadMatchingNowUsers(@Body RequestPagerBean requestPagerBean);

    /**
     * 确认微语
     * @return
     */
    @POST("/payment/star/confirmCharge")
    Observable<Response<BaseBean<Void>>> makeReadMatchingNow(@Body RequestMakeReadMatchingNowBean bean);

    /**
     * 取消匹配
     *
     * @return
     */
    @DELETE("/api/matching/cancel")
    Observable<Response<Void>> cancelMatching();

    /**
     * 获取匹配之前数据
     *
     * @return
     */

    @GET("/api/matching_template_type/one")
    Observable<Response<MatchingBeforePagerBean>> loadBeforeMatching();

    /**
     * Returns the template types as a bare list with no BaseBean wrapper, while loadBeforeMatching
     * reads the /one sub-path for a single bean and loadMatchPagerChang posts to fetch one tab's
     * content. Like every path here, this one starts with a slash, so Retrofit resolves it against
     * the host of the base URL and drops any path segment that the base URL carries.
     */
    @GET("/api/matching_template_type")
    Observable<Response<List<MatchingBeforePagerBean>>> loadMatchingPager();

    /**
     * 点击遮罩下面的tab切换
     *
     * @return
     */
    @POST("/api/matching_template/list")
    Observable<Response<List<MatchingBeforeContentBean>>> loadMatchPagerChang(@Body RequestMatchingChangBean body);

    /**
     * 获取滚动公告
     *
     * @return
     */
    @GET("/api/bulletin_board")
    Observable<Response<List<BulletinBoardBean>>> getBulletinBoard();

    /**
     * 加载微墙数据
     *
     * @param page
     * @param size
     * @return
     */
    @GET("/api/wish_wall")
    Observable<Response<BasePageBean<List<WishWallBean>>>> loadWishWallData(@Query("pageNum") int page,
                                                                            @Query("pageSize") int size,
                                                                            @Query("wishType") int wishType);

    /**
     * 加载推荐微语列表
     *
     * @param recommendWishBean
     * @return
     */
    @POST("/recommend/wishMatch/query")
    Observable<Response<BasePageBean<List<WishWallBean>>>> loadRecommendWishMatchingList(@Body RequestRecommendWishBean recommendWishBean);

    /**
     * @param mRecommendWishDataReq
     * @return 获取推荐微语的数据
     */
    @POST("/recommend/wishMatch/query")
    Observable<Response<BasePageBean<List<WishWallBean>>>> loadRecommendWishData(@Body RecommendWishDataReq mRecommendWishDataReq);


    /**
     * 发送微语 @param sendWishBean
     *
     * @return
     */
    @POST("/api/wish_wall")
    Observable<Response<WishWallBean>> sendWish(@Body RequestSendWishBean sendWishBean);

    /**
     * 获取用户发布愿望的次数
     */
    @GET("/wishwall/wish/getWishPublishCount")
    Observable<Response<BaseBean<Integer>>> loadWishSendCount();

    /**
     * 获取用户当前微语
     *
     * @return 用户当前微语
     */
    @GET("/wishwall/wish/getUserCurrentWish/{userId}")
    Observable<Response<BaseBean<WishWallBean>>> findUserIdByWish(@Path("userId") String userId);

    /**
     * 微语标记为已匹配
     */
    @GET("/recommend/wishMatch/markMatched/{userId}/{wishId}")
    Observable<Response<Void>> getWishMatchingMark(@Path("userId") String userId,
                                                   @Path("wishId") String wishId);

    /**
     * 发布树洞
     */
    @POST("/api/treeHole")
    Observable<Response<TreeHoleBean>> sendTreeHole(@Body RequestSendTreeHoleBean bean);

    /**
     * 查询树洞详情
     *
     * @param id 树洞ID
     * @return
     */
    @GET("/api/treeHole")
    Observable<Response<TreeHoleDetailBean>> getTreeHoleDetail(@Query("id") String id);

    /**
     * 查询树洞
     *
     * @param pageNum  页码
     * @param pageSize 每一页大小
     * @return
     */
    @GET("/api/treeHole/pageList")
    Observable<Response<BasePageBean<List<TreeHoleBean>>>> loadTreeHoles(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 根据消息ID查询评论
     *
     * @param msgId 消息ID
     * @return 评论详情
     */
    @GET("/api/treeHole/message/{mid}")
    Observable<Response<THCFirstBean>> getTreeHoleCommentListByMsgId(@Path("mid") String msgId);

    /**
     * 查询树洞消息
     *
     * @param pageNum  页码
     * @param pageSize 分页大小
     * @return
     */
    @GET("/api/treeHole/message")
    Observable<Response<BasePageBean<List<TreeHoleMessageBean>>>> loadHoleTreeMessages(@Query("pageNum") int pageNum,
                                                                                       @Query("pageSize") int pageSize);

    /**
     * 查询树洞评论
     *
     * @param holeId   树洞id
     * @param pageNum  页码
     * @param pageSize 分页大小
     * @return 分页结果
     */
    @GET("/api/treeHole/comment/{tid}")
    Observable<Response<BasePageBean<List<THCFirstBean>>>> getTreeHoleCommentList(@Path("tid") String holeId,
                                                                                  @Query("pageNum") int pageNum,
                                                                                  @Query("pageSize") int pageSize);

    /**
     * 查看更多回复
     *
     * @param cid      评论id
     * @param pageNum  页码
     * @param pageSize 分页大小
     * @return 返回分页结果
     */
    @GET("/api/treeHole/replies/comment/{cid}")
    Observable<Response<BasePageBean<List<THCSecondBean>>>> getTreeHoleCommentMore(@Path("cid") String cid,
                                                                                    @Query("pageNum") int pageNum,
                                                                                    @Query("pageSize") int pageSize);

    /**
     * 发表评论
     *
     * @param req
     */
    @POST("/api/treeHole/comment")
    Observable<Response<THCFirstBean>> postTreeHoleComment(@Body TreeHoleCommentReq req);


    /**
     * 发送树洞一级评论
     */
    @GET("/api/treeHole/send_message/{tid}")
    Observable<Response<Void>> getSendMakingFriendsMsg(@Path("tid") String tid);


    /**
     * 发送二级评论
     */
    @GET("/api/treeHole/comment/send_message/{id}")
    Observable<Response<Void>> getSendMakingFriendsMsgComment(@Path("id") String id);

    /**
     * 回复评论
     *
     * @param replyReq
     */
    @POST("/api/treeHole/replies/comment")
    Observable<Response<THCSecondBean>> postTreeHoleCommentReply(@Body TreeHoleCommentReplyReq replyReq);

    /**
     * 删除树洞一二级评论
     */
    @DELETE("/api/treeHole/comment/{id}")
    Observable<Response<Void>> delTreeHoleComment(@Path("id") String replyId);


    /**
     * 加载星微墙数据
     *
     * @return
     */
    @POST("/wishwall/wishTemplate/query")
    Observable<Response<BaseBean<BasePagerListBean<WishTemplateBean>>>> postWishTemplate(@Body WishTemplateReq bean);

    /**
     * 加载星微+墙数据
     *
     * @return
     */
    @POST("/wishwall/specialWishTemplate/query")
    Observable<Response<BaseBean<BasePagerListBean<WishTemplateBean>>>> postWishPlusTemplate(@Body WishPlusTemplateReq bean);

    /**
     * 查询历史微语列表
     *
     * @return
     */
    @POST("/wishwall/wish/query")
    Observable<Response<BaseBean<BasePagerListBean<HistoryWishBean>>>> postHistoryWish(@Body HistoryWishReq bean);

    /**
     * 刪除历史微语列表
     *
     * @return
     */
    @GET("/wishwall/wish/delete/{wishId}")
    Observable<Response<BaseBean<Void>>> getDelHistoryWish(@Path("wishId") String wishId);

    /**
     * 加载充值返回的购买模板的url
     *
     * @param body
     * @return
     */
    @POST("/payment/star/templatePay")
    Observable<Response<BaseBean<String>>> postPayStarWishTemplate(@Body ReqPayStarWishTemplate body);

    /**
     * 预约召唤式即时召唤接口
     *
     * @param body
     * @return
     */
    @POST("/api/reservation_message/reservation_agree")
    Observable<Response<Void>> agreeWishRequest(@Body RequestAgreeWishBean body);

    /**
     * 预约召唤式即时召唤状态接口
     *
     * @param wishId
     * @return
     */
    @GET("/api/wish_wall/immediatelyWishCheck")
    Observable<Response<Void>> checkImmediatelyKeepWish(@Query("wishId") String wishId);

    /**
     * 预约召唤式预约接口
     *
     * @param wishId
     * @return
     */
    @GET("/api/wish_wall/appointWishCheck")
    Observable<Response<Void>> checkSubscribeKeepWish(@Query("wishId") String wishId);


    /**
     * 关闭我的微语
     *
     * @return
     */
    @PUT("/api/wish_wall")
    Observable<Response<Void>> closeMyWish();

    /**
     * 获取微语模板
     *
     * @return 接口返回的结果
     */
    @GET("/api/wish_text_template")
    Observable<Response<List<WishTextTemplateBean>>> getWishTextTemplate();

    /**
     * 获取个人信息卡片
     */
    @GET("/api/card/{uid}")
    Observable<Response<HomeUserCardBean>> loadUserCardInfo(@Path("uid") String targetUid);

    /**
     * 检查是否需要领取邀请奖励
     */
    @GET("/api/invitation/hasInvitationConfig")
    Observable<Response<CheckInvitePrizeBean>> checkInvitePrize();

    /**
     * 创建多人语音房间
     *
     * @return
     */
    @POST("/api/group_chat_room/create")
    Observable<Response<ResultCreateGroupChatRoomBean>> createGroupChat(@Body RequestCreateGroupChatBean body);

    /**
     * 加入多人语音房间
     *
     * @return
     */
    @POST("/group_chat_room/join/{groupId}")
    Observable<Response<Void>> joinGroupChat(@Path("groupId") String roomId);

    /**
     * 获取多人语音房间信息
     *
     * @return
     */
    @POST("/api/group_chat_room/getRoomInfo/{groupId}")
    Observable<Response<GroupChatRoomInfo>> loadGroupChatRoomInfo(@Path("groupId") String roomId);

    /**
     * 上麦
     *
     * @return
     */
    @POST("/api/group_chat_room/up/{groupId}/{seatNumber}/{uid}")
    Observable<Response<GroupChatRoomInfo.Seat>> groupChatUpWheat(@Path("groupId") String roomId, @Path("seatNumber") int userChanged, @Path("uid") String uid);

    /**
     * 下麦
     *
     * @return
     */
    @POST("/api/group_chat_room/down/{groupId}/{seatNumber}/{uid}")
    Observable<Response<GroupChatRoomInfo.Seat>> groupChatDown(@Path("groupId") String roomId, @Path("seatNumber") int userChanged, @Path("uid") String uid);

    /**
     * 获取聊天列表
     *
     * @return
     */
    @GET("/api/group_chat_room")
    Observable<Response<BasePageBean<List<GroupChatWheatSeatInfoBean>>>> loadGroupChatAudienceList(@Query("groupId") String roomId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 关注语音群聊
     */
    @POST("/api/group_chat_room/follow/{groupId}")
    Observable<Response<Void>> followGroupChat(@Path("groupId") String groupId);

    /**
     * 取消关注语音群聊
     */
    @DELETE("/api/group_chat_room/follow/{groupId}")
    Observable<Response<Void>> cancelFollowGroupChat(@Path("groupId") String groupId);

    /**
     * 加载语音房间数据
     *
     * @param
     * @return
     */

    @POST("/api/group_chat_room")
    Observable<Response<List<GroupChatRoomBean>>> loadGroupChatRoomData(@Body RequestGroupRoomBean body);

    /**
     * 玩多人语音房间
     *
     * @return
     */
    @DELETE("/api/group_chat_room/delete/{groupId}/{uid}")
    Observable<Response<Void>> playGroupChatRoom(@Path("groupId") String groupId, @Path("uid") String uid);


    /**
     * 是否已经创建玩多人语音房间
     *
     * @return
     */
    @GET("/api/group_chat_room/isCreate")
    Observable<Response<Void>> isCreateRoom();


    /**
     * 音乐上传链接
     */
    @GET("/api/group_chat_room_music/getMusicUpUrl")
    Observable<Response<MusicUploadUrlBean>> loadMusicUploadUrl();

    /**
     * 加载音乐列表
     */
    @POST("/api/group_chat_room_music/RoomMusicPage")
    Observable<Response<BasePageBean<List<ListenMusicBean>>>> loadListenMusicList(@Body RequestListenMusicBean body);

    /**
     * 添加到列表
     */

    @PUT("/api/group_chat_room_music/{id}")
    Observable<Response<Void>> addListenMusicToRoom(@Path("id") String musicId);

    /**
     * 从列表中删除
     */
    @DELETE("/api/group_chat_room_music/{id}")
    Observable<Response<Void>> deleteGroupRoomMusic(@Path("id") String musicId);

    /**
     * 修改游戏类型
     */
    @PUT("/api/group_chat_room/{type}")
    Observable<Response<Void>> putGameType(@Path("type") int value);


    /**
     * @return 获取游戏多语鉴权信息
     */
    @GET("/api/group_chat_room_game/duyu_login")
    Observable<Response<DuyuLoginBean>> getDuyuLogin();


    /**
     * @return 获取首页背景配置
     */
    @GET("/api/home_background_config")
    Observable<Response<List<HomeBgConfigBean>>> getHomeBgConfig();

    /**
     * @return 获取微语背景配置
     */
    @GET("/api/wish_background")
    Observable<Response<List<WishBgBean>>> getWishBg();
}
