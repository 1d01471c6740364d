/*
 * Declares the app's HTTP calls for the personal area as a Retrofit interface: login and
 * third-party binding, avatars and backgrounds, who-viewed and cure lists, privacy switches,
 * feedback, donations and healer services. Each method pairs an HTTP verb and path with query,
 * path or body parameters, and returns an RxJava Observable wrapping a Retrofit Response. Because
 * every path starts with "/", Retrofit resolves it against the host root of the base URL, not any
 * path segment the base URL carries. Endpoints split into "/api" and "/payment" groups. List
 * endpoints take pageNum and pageSize query values, or a request body for the trade and comment
 * queries.
 */
package cn.obrilia.my;

import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.BaseBean;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.BasePagerListBean;
import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.bean.CustomDefaultHeadBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.HealerStartDonateBean;
import cn.obrilia.comm.bean.HealerTreeWaterRecordBean;
import cn.obrilia.comm.bean.HealerWallContentBean;
import cn.obrilia.comm.bean.IndividuationSwitchBean;
import cn.obrilia.comm.bean.MyHealerStartDonateBean;
import cn.obrilia.comm.bean.MyLogBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.OfficialModeBgBean;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.ReqPersonalBg;
import cn.obrilia.comm.bean.RequestAddedHealerServiceBean;
import cn.obrilia.comm.bean.RequestDonateHealerStartBean;
import cn.obrilia.comm.bean.RequestFeedbackBean;
import cn.obrilia.comm.bean.RequestHealerTreeRecordBean;
import cn.obrilia.comm.bean.RequestServiceInfoCommentBean;
import cn.obrilia.comm.bean.RequestSettingDynamicTopBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserLookBean;
import cn.obrilia.comm.http.BaseService;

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

public interface MyService extends BaseService {

    /**
     * 登陆接口
     */
    @POST("/api/login_by_code")
    Observable<Response<UserInfoBean>> login(@Body RequestLoginMessageBean requestLoginMessageBean);

    /**
     * 第三方登陆验证是否注册
     */
    @POST("/api/android/tripartite_login")
    Observable<Response<UserInfoBean>> otherLogin(@Body OtherLoginBean loginByThirdPartyRequestBean, @Query("thirdType") int type);

    /**
     * 绑定第三方账号
     */
    @POST("/api/android/tripartite_bind")
    Observable<Response<UserInfoBean>> bingOtherAccount(@Body OtherLoginBean loginByThirdPartyRequestBean, @Query("thirdType") int type);

    /**
     * 修改手机号
     *
     * @param mobile  路径中的手机号
     * @param code    验证码
     * @param mobile1 查询参数中的手机号
     */
    @PUT("/api/mobile/{mobile}")
    Observable<Response<Void>> changePhoneNumberBinding(@Path(value = "mobile") String mobile, @Query("captcha") String code, @Query("mobile") String mobile1);

    /**
     * 获取所有自定义头像
     * @param userSex 性别
     */
    @GET("/api/user/head_all_models")
    Observable<Response<List<CustomContentHeadBean>>> loadAllCustomHeads(@Query("sex") int userSex);

    /**
     * 获取当前用户拥有的自定义头像商品
     * @param userSex 性别
     */
    @GET("/api/user/head_models")
    Observable<Response<List<CustomContentHeadBean>>> loadCustomHeadData(@Query("sex") int userSex);

    /**
     * 获取默认头像
     */
    @GET("/api/user/default_heads")
    Observable<Response<List<CustomDefaultHeadBean>>> loadDefaultHeadData(@Query("sex") int userSex);

    /**
     * 获取用户自定义头像的背景
     */
    @GET("/api/user/head_backgrounds")
    Observable<Response<List<String>>> loadCustomHeadBackgrounds();

    /**
     * 请求达人的发起的捐助列表
     */
    @GET("/payment/welfare/get_welfare")
    Observable<Response<BaseBean<HealerStartDonateBean>>> loadHealerStartDonateRecord();


    /**
     * 加载我的日志信息
     */
    @GET("/api/selectMyDiary")
    Observable<Response<MyLogBean>> loadMyLog();

    /**
     * 加载我帮助过的项目
     */
    @GET("/payment/welfare/find_aid_history_count")
    Observable<Response<BaseBean<List<MyHealerStartDonateBean>>>> loadMyHealerDonateProject();

    /**
     * 加力灌水记录
     */
    @POST("/payment/trade/query")
    Observable<Response<BaseBean<BasePagerListBean<HealerTreeWaterRecordBean>>>> loadHealerTreeRecords(@Body RequestHealerTreeRecordBean healerTreeRecordBean);

    /**
     * 谁看过我
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     */
    @GET("/api/peepers")
    Observable<Response<BasePageBean<List<UserLookBean>>>> loadLookData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 设置动态置顶
     */
    @Override
    @POST("/api/contents/setMyDynamicStateTop")
    Observable<Response<Void>> setMyDynamicTop(@Body RequestSettingDynamicTopBean id);

    /**
     * 取消置顶动态
     */
    @Override
    @DELETE("/api/contents/delMyDynamicStateTop")
    Observable<Response<Void>> cancelMyDynamicTop();

    /**
     * 谁治愈过我列表
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     */
    @GET("/api/cure/selectCureByCid")
    Observable<Response<BasePageBean<List<HealerWallContentBean>>>> getWhoCureMeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 我治愈过列表
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     */
    @GET("/api/cure/selectCureByUid")
    Observable<Response<BasePageBean<List<HealerWallContentBean>>>> getMeCureWhoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取个性化开关列表
     */
    @GET("/api/privacy")
    Observable<Response<List<IndividuationSwitchBean>>> turnOffPush();

    /**
     * 设置个性化开关
     *
     * @param enable 是否开启
     * @param id     开关类型
     */
    @GET("/api/privacy/{enable}/{type}")
    Observable<Response<Object>> setTurnOffPush(@Path("enable") boolean enable, @Path("type") int id);

    /**
     * 发布用户反馈
     */
    @POST("/api/user_feedback")
    Observable<Response<Void>> postFeedback(@Body RequestFeedbackBean requestFeedbackBean);

    /**
     * 购买自定义内容
     *
     * @param customHeadData 购买的自定义头像数据内容
     */
    @POST("/payment/head_icons")
    Observable<Response<BaseBean<Void>>> buyCustomHeads(@Body List<CustomContentHeadBean.ChildBean> customHeadData);

    /**
     * 个人档案下载
     *
     * @param code 验证码
     */
    @GET("/api/privacy/download_personal_info/{captcha}")
    Observable<Response<Object>> requestDownloadMyDetails(@Path("captcha") String code);

    /**
     * 验证用户捐助达人信息
     *
     * @param donateHealerStartBean 捐助达人信息
     */
    @POST("/payment/welfare/donate_welfare")
    Observable<Response<BaseBean<String>>> donateHealerStart(@Body RequestDonateHealerStartBean donateHealerStartBean);

    /**
     * 增加达人项目
     */
    @POST("/payment/healerBusiness/add")
    Observable<Response<BaseBean<MyVarietyShopBean>>> addedHealerService(@Body RequestAddedHealerServiceBean healerServiceBean);

    /**
     * 修改达人项目
     *
     * @param healerServiceBean 达人项目信息
     */
    @PUT("/payment/healerBusiness")
    Observable<Response<BaseBean<List<MyVarietyShopBean>>>> uploadHealerHealerService(@Body RequestAddedHealerServiceBean healerServiceBean);


    /**
     * 加载添加达人项目界面信息
     */
    @GET("/payment/healerBusiness/putaway_Info")
    Observable<Response<BaseBean<AddedHealerServiceBean>>> loadAddHealerService();

    /**
     * 按id查找业务详情
     */
    @GET("/payment/healerBusiness/details/{id}")
    Observable<Response<BaseBean<HealerServiceInfoBean>>> findIdByServiceDetails(@Path("id") String id);


    /**
     * 查找业务已成交订单的评论信息
     */
    @POST("/payment/healerBusiness/comment")
    Observable<Response<BaseBean<BasePagerListBean<HealerServiceInfoBean.Comment>>>> findIdByConfirmOrderComments(@Body RequestServiceInfoCommentBean requestServiceInfoCommentBean);

    /**
     * 修改签名
     */
    @PUT("/api/signature")
    Observable<Response<Void>> changeSignature(@Query("signature") String signature);

    /**
     * 更新个人背景图片
     */
    @PUT("/api/user/background_images")
    Observable<Response<Void>> updatePersonalBg(@Body ReqPersonalBg bgBean);

    /**
     * 官方背景列表
     *
     * @param pageNum  分页页码
     * @param pageSize 分页数量
     */
    @GET("/api/user/background_images")
    Observable<Response<BasePageBean<List<OfficialModeBgBean>>>> getOfficialModeList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
