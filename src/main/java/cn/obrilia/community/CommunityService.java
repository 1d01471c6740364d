/*
 * Declares the Retrofit endpoints for the community feature set. These cover notification lists
 * and their read and clear actions, reservation messages, dynamics and topics. Each call returns
 * an RxJava Observable wrapping retrofit2.Response, so callers can check the HTTP status alongside
 * the body. Paged calls take pageNum and pageSize as query parameters. msgType selects the
 * notification category in both the original and v2 notification and clear calls.
 */
package cn.obrilia.community;

import cn.obrilia.comm.bean.AgreeMsgWishBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.CommentReadStateBean;
import cn.obrilia.comm.bean.CommentReplyCommentDetailsBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.MsgContentBean;
import cn.obrilia.comm.bean.MsgWishContentBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.bean.TopicTypeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path is built from HEART_REQUEST_ENTRY. Because that prefix starts with a slash, Retrofit
 * resolves each path against the host root of its base URL, dropping any path segment the base URL
 * carries. Endpoints typed Response<Void> carry no body to parse, so success is judged only from
 * the response status.
 */
public interface CommunityService {

    //接口前缀
    String HEART_REQUEST_ENTRY = "/api";

    /**
     * description: 获取消息通知
     * api: $HEART_REQUEST_ENTRY/ notifies GET
     */
    @GET(HEART_REQUEST_ENTRY + "/notifies")
    Observable<Response<MsgContentBean>> loadMsgNotificationData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Query("type") int msgType);


    /**
     * description:   清楚消息通知中心数据
     * api: $HEART_REQUEST_ENTRY/ notifies/clean POST
     */
    @POST(HEART_REQUEST_ENTRY + "/notifies/clean")
    Observable<Response<Void>> cleanUnreadMsg(@Query("type") int msgType);

    /**
     * description: 获取预约消息数据
     * api: $HEART_REQUEST_ENTRY/ reservation_message
     */
    @GET(HEART_REQUEST_ENTRY + "/reservation_message")
    Observable<Response<BasePageBean<List<MsgWishContentBean>>>> getWishMsg(
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * description: 同意预约请求
     * api: $HEART_REQUEST_ENTRY/ reservation_message/applicant_agree
     */
    @POST(HEART_REQUEST_ENTRY + "/reservation_message/applicant_agree")
    Observable<Response<Void>> agreeWishMsg(@Body AgreeMsgWishBean agreeMsgWishBean);

    /**
     * description: 加载最新动态分享
     * api: $HEART_REQUEST_ENTRY/ contents/topContent GET
     */
    @GET(HEART_REQUEST_ENTRY + "/contents/topContent")
    Observable<Response<CommunityDynamicBean>> loadTopCommunityDynamic();

    /**
     * description:加载热门话题
     * api: $HEART_REQUEST_ENTRY/ topic/hot GET
     */
    @GET(HEART_REQUEST_ENTRY + "/topic/hot")
    Observable<Response<List<TopicContentBean>>> loadTopicContents();


    /**
     * description: 发布内容
     * api: $HEART_REQUEST_ENTRY/ contents/release POST
     */
    @POST(HEART_REQUEST_ENTRY + "/contents/release")
    Observable<Response<CommunityDynamicBean>> sendDynamic(@Body SendDynamicBean bean);


    /**
     * description: 评论一级回复
     * api: $HEART_REQUEST_ENTRY/ contents/replies/{id} GET
     */
    @GET(HEART_REQUEST_ENTRY + "/contents/replies/{id}")
    Observable<Response<CommentReplyCommentDetailsBean>> loadCommentReplyCommentBean(@Path("id") String id);


    /**
     * description: 设置评论已读
     * api:  $HEART_REQUEST_ENTRY/ notifies/be_review POST
     */
    @POST(HEART_REQUEST_ENTRY + "/notifies/be_review")
    Observable<Response<Void>> postMsgReadState(@Body CommentReadStateBean msgSendData);

    /**
     * description: 一键已读消息
     * api:   $HEART_REQUEST_ENTRY/ notifies/all_be_review POST
     */
    @POST(HEART_REQUEST_ENTRY + "/notifies/all_be_review")
    Observable<Response<Void>> oneKeyRead();

    /**
     * GET on the topic type path, returning the full list of topic categories as TopicTypeBean
     * entries. It takes no query or path parameters.
     */
    @GET(HEART_REQUEST_ENTRY + "/topic/type")
    Observable<Response<List<TopicTypeBean>>> loadAllTopicTypes();

    /**
     * The typeId value is substituted into the {typeId} path segment, and the reply is that
     * category's child topic entries.
     */
    @GET(HEART_REQUEST_ENTRY + "/topic/{typeId}")
    Observable<Response<List<TopicContentBean.ChildBean>>> findTopicContentById(@Path("typeId") String typeId);


    /**
     * 获取话题详情
     *
     * @param topicId 话题id
     * @return 返回话题详情
     */
    @GET(HEART_REQUEST_ENTRY + "/topic/follow/{topicId}")
    Observable<Response<CommunityTopicBean>> loadTopicDetail(@Path("topicId") String topicId);

    /**
     * description: 清楚消息通知中心数据 v2 接口
     * api: $HEART_REQUEST_ENTRY/ notifies/clean/v2 POST
     */
    @POST(HEART_REQUEST_ENTRY + "/notifies/clean/v2")
    Observable<Response<Void>> cleanUnreadMsgV2(@Query("type") int msgType);

    /**
     * description: 获取消息通知  v2 接口
     * api: $HEART_REQUEST_ENTRY/ notifies/v2 GET
     */
    @GET(HEART_REQUEST_ENTRY + "/notifies/v2")
    Observable<Response<MsgContentBean>> loadMsgNotificationDataV2(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                   @Query("type") int msgType);
}
