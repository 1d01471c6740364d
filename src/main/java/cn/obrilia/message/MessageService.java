/*
 * Retrofit endpoints for the message module: recent conversations and their online status, the
 * scenario (script) invite, record and task flow, and the service list of a chat room. Every
 * method returns an RxJava Observable of a retrofit Response. Callers therefore see the HTTP
 * status code along with the body, and an error status arrives as a Response value rather than as
 * an error in the stream. Calls with a Void result have no body to read, so their callers only
 * check for success.
 */
package cn.obrilia.message;

import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.ConversationStatusBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.ScripFirstBean;
import cn.obrilia.comm.bean.ScriptTotalBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths beginning with /api and the one beginning with /payment are all resolved against the base
 * URL of the Retrofit instance that creates this service.
 */
public interface MessageService {

    //获取会话聊天用户列表
    @GET("/api/sessions")
    Observable<Response<List<ConversationBean>>> getConversationList();

    /**
     * 更新最近会话记录
     */
    @POST("/api/sessions/record")
    Observable<Response<Void>> updateConversationHistory(@Body List<ConversationBean> dataBeans);

    /**
     * 获取 最近会话用户在线离线状态
     */
    @POST("/api/user_status/findUserStatus")
    Observable<Response<List<ConversationStatusBean>>> loadConversationStatus(@Body List<String> ids);


    //=================官方剧本========================
    @PUT("/api/scenario/send_scenario_invite/{ssrId}")
    Observable<Response<Void>> sendScripInvite(@Path("ssrId") String id);

    /**
     * This call and initializeScrip both send the id as the receiveId query parameter. The
     * record-list and task-detail calls that follow send their argument as ssrId and trId.
     */
    @GET("/api/scenario/find_scenario_record")
    Observable<Response<List<ScripFirstBean>>> loadScripFirsts(@Query("receiveId") String id);
    /**
     * 初始化剧本任务
     */
    @GET("/api/scenario/initialize_scenario")
    Observable<Response<Void>> initializeScrip(@Query("receiveId") String receiveId);

    //剧本记录列表
    @GET("/api/scenario/find_scenario")
    Observable<Response<ScriptTotalBean>> loadScriptRecords(@Query("ssrId") String ssrId);

    //剧本任务详情
    @GET("/api/scenario/find_task")
    Observable<Response<ScriptTotalBean.Task>> queryScriptTaskDetail(@Query("trId") String ssrId);

    //获取店铺详情
    @GET("/payment/healerBusiness/chat_room/{uid}")
    Observable<Response<BaseBean<List<HealerServiceInfoBean>>>> loadChatRoomHealerServices(@Path("uid") String uid);
}
