/*
 * Holds, as interface constants, the addresses and names the app's HTTP layer uses: absolute URLs
 * for a network probe, update lookups and remote config; host-relative request paths for the
 * server API; request parameter names; parameter values; result codes; and web-page URLs built
 * from a configured base address. Every field is implicitly public, static and final, so callers
 * read them as IApiService.X or through a nested interface such as IApiService.Key.X. A braced
 * path segment like {uid} or {groupId} is a placeholder whose name matches a string in Key, and it
 * must be filled before a request goes out. Only the H5 group depends on runtime state; every
 * other String and int field is a compile-time constant.
 */
package cn.obrilia.comm.http;

import cn.obrilia.comm.manger.HealerConfigManger;

/**
 * http 接口集合
 */
public interface IApiService {
    /**
     * Absolute address with its own scheme and host, so unlike the relative API paths further down
     * it can be requested without joining a base address in front.
     */
    String PING_TEST_URL = "https://news.qq.com/";

    /**
     * HOST_CHECK_PREFIX and HOST_RELEASE_PREFIX stop partway through a host name, so neither is a
     * usable address by itself; each only works as the start of a longer string with the rest of
     * the host and a path appended.
     */
    String HOST_CHECK_PREFIX = "https://check";
    String HOST_RELEASE_PREFIX = "https://prod";
    /**
     * Absolute like the update and share addresses below, so it does not go through whatever base
     * address the relative paths are joined to.
     */
    String GET_CHECK_EMULATOR_CONFIG = "https://cdn.sample.example/emulator_config.json";

    /**
     * The {code} segment is a placeholder spelled like Key.CODE; filling it with, say, 37 turns
     * the path end into /37. The two update constants differ in host and path prefix, so choosing
     * between them is left to the caller.
     */
    String UPDATE_VERSION = "https://version2.sample.example/{code}";//生产环境
    String UPDATE_DEBUG_VERSION = "https://testadmin.demo.example/admin_api/admin/versionCode/getVersion/{code}";

    String SHARE_APP_CONTENT = "https://cdn.sample.example/app_share_self_config";

    /**
     * 以下是相关参数以及类型 值集合
     */
    interface Values {
        /**
         * SEX_MEN and SEX_WOMEN are ints while SEX_UNKNOWN is the String "0", so a check must
         * match the type it holds: == against the int constants, equals against the string one;
         * Integer.valueOf(0).equals(SEX_UNKNOWN) is false.
         */
        int SEX_MEN = 1;
        int SEX_WOMEN = 2;
        String SEX_UNKNOWN = "0";

        //三方登录的类型
        int TYPE_LOGIN_QQ = 1;
        int TYPE_LOGIN_WEICHAT = 2;

        //服务端支持配置文档转换的类型
        String TYPE_USER_AGREEMENT = "user_agreement";
        /**
         * These strings are values, not keys, and their casing differs (snake_case for the first,
         * camelCase for the other two); Java string equality is case-sensitive, so
         * "agreementpolicy" would not match TYPE_AGREEMENT_POLICY.
         */
        String TYPE_AGREEMENT_POLICY = "agreementPolicy";
        String TYPE_FEEDBACK_HELP = "feedbackHelp";

        //短信类型
        int MESSAGE_CODE_REGISTER = 0;
        /**
         * The message-code values are neither in numeric order nor contiguous: 0, 1, 4, 5 and 8
         * are taken, so a new type must avoid those five numbers, and no code can treat them as a
         * dense range or array index.
         */
        int MESSAGE_CODE_BANDING = 4;
        int MESSAGE_CODE_INFO_DOWNLOAD = 8;
        int MESSAGE_CODE_UPDATE = 1;
        int MESSAGE_CODE_BIND_OTHER_LOGIN = 5;

        String DEFAULT_CHANNEL = "mystore";
    }

    /**
     * 相关参数 key 集合
     */
    interface Key {
        /**
         * Key holds parameter names as they go on the wire, so the exact spelling and case of each
         * string matters, while the Java constant name may differ from it, as ANCHOR_TIME does.
         */
        String CHANNEL = "channel";
        String VERSION = "version";
        String TYPE = "type";


        String LANGUAGE = "language";
        String OS = "os";
        String VCODE = "vcode";

        String USER_AGENT = "userAgent";

        String NONCE = "nonce";
        String PAGE_SIZE = "pageSize";
        String PAGE_NUM = "pageNum";
        String CATEGORY = "category";

        String SID = "sid";
        String ACCESS_TOKEN = "accessToken";
        String ALL = "all";

        String PUSH_ID = "pushId";
        /**
         * CODE is also the name of the {code} placeholder inside UPDATE_VERSION and
         * UPDATE_DEBUG_VERSION, so changing this string means changing those braces too.
         */
        String CODE = "code";

        /**
         * MID, like ID, CID, RID, TID and UID, doubles as the name of a brace placeholder in a
         * path constant, here {mid} in GET_TREE_HOLE_COMMENT_LIST_BY_MSG_ID.
         */
        String MID = "mid";
        String THIRD_TYPE = "thirdType";
        String MOBILE = "mobile";
        String REQUEST_ID = "requestId";
        String REAL_NAME = "realName";
        String ID_NUMBER = "idNumber";
        String TOKEN = "token";

        String PHONE_MODEL = "phoneModel";
        String OS_VERSION = "osVersion";
        String IMEI = "imei";
        String IMEI_TYPE = "imeiType";
        String IP = "ip";
        String OAID = "oaid";

        String ANDROID = "android";

        String SEX = "sex";
        String ROLE = "role";
        String IDS = "ids";

        String TEXT = "text";

        String TAG_TYPE = "tagType";
        String ENABLE = "enable";
        /**
         * The wire name is "anchorTimestamp", longer than the constant name, so search for that
         * string rather than "anchorTime" when matching requests.
         */
        String ANCHOR_TIME = "anchorTimestamp";
        String PULL = "pull";
        String PUSH_TYPE = "pushType";

        /**
         * {id} is the most reused placeholder, appearing in paths across unrelated groups (users,
         * status, orders, services, comments), so the shared name says nothing about which kind of
         * record an id refers to.
         */
        String ID = "id";

        String COMMENT_ID = "commentId";
        String CID = "cid";
        String PARENT_ID = "parentId";
        String RID = "rid";
        /**
         * RID "rid", SRID "srId", SSRID "ssrId" and TRID "trId" differ by a letter or two and by
         * case; use the constants instead of retyping, since "srId" and "ssrId" are distinct
         * names.
         */
        String SRID = "srId";
        String LIKE_TYPE = "likeType";

        String VISIBLE_TYPE = "visibleType";

        String TYPE_ID = "typeId";
        String NICKNAME = "nickname";
        String SIGNATURE = "signature";
        String USER_ID = "userId";

        String GROUP_ID = "groupId";
        String IS_CREATE = "isCreate";

        String UID = "uid";
        String SSRID = "ssrId";
        String SEAT_NUMBER = "seatNumber";
        String TOPIC_ID = "topicId";

        String RECEIVE_ID = "receiveId";
        String TRID = "trId";
        String TID = "tid";

        /**
         * Within this interface, {captcha} appears only in REQUEST_DOWNLOAD_MY_DETAILS.
         */
        String CAPTCHA = "captcha";

        String RESERVATION_TIME = "reservationTime";

        /**
         * Capitalized like the standard HTTP request header of the same name; header names compare
         * case-insensitively, whereas the other keys here are exact-case strings.
         */
        String COOKIE = "Cookie";

        String WISH_ID = "wishId";

        String CONTENT_ID = "contentId";

        String CREATE_TIME = "createTime";

        String WISH_TYPE = "wishType";
        String SHARE_ID = "shareId";
        String TAGS = "tags";

        /**
         * TO_USER_ID pairs with USER_ID in GET_USER_MATCH_SCORE, whose path holds {userId} then
         * {toUserId}; swapping the two values swaps which user sits in which segment.
         */
        String TO_USER_ID = "toUserId";
        String WISH_CONTENT = "wishContent";
    }

    /**
     * 状态码集合
     */
    interface Code {
        //未登录
        int TOKEN_OUT_TIME = 401;

        //客户端错误
        int CLIENT_ERROR = 402;

        //请求成功
        int SUCCEED = 200;

        //结束当前页面
        int ACTIVITY_FINISH_CODE = 403;

        /**
         * Code mixes int values that reuse HTTP status numbers (200, 400, 401, 402, 403, 406, 407,
         * 504) with String codes. The strings must be compared with equals: parsing "000000" to
         * int gives 0 and loses its form, and STR_SHOP_NOT_OPEN has seven digits where the other
         * two have six.
         */
        int HTTP_BAD_REQUEST = 400;  // 请求异常，解析错误
        /**
         * If a real HTTP response ever carries 504, a check against NOT_NET alone cannot tell it
         * apart from the no-network case.
         */
        int NOT_NET = 504;  // 无网络

        //起始金额不足
        int INSUFFICIENT_BALANCE = 406;

        //治愈师打赏起始值不足
        int HEALER_START_INSUFFICIENT = 407;

        //返回成功
        String STR_SUCCEED = "000000";
        //每日匹配上限
        String STR_MATCHING_LIMIT = "100002";

        //治愈屋未开通
        String STR_SHOP_NOT_OPEN = "1000047";
    }

    /**
     * Holds two int result statuses plus the name of the field they arrive under. If the status is
     * read as text under PAY_RESULT_KEY, it has to be parsed before comparing: "9000" becomes 9000
     * and matches CODE_PAY_SUCCEED, "6001" matches CODE_PAY_CANCEL, and any other number matches
     * neither.
     */
    interface ZhiFuBao{
        int CODE_PAY_CANCEL = 6001;//支付取消
        int CODE_PAY_SUCCEED=9000;//支付成功

        String PAY_RESULT_KEY="resultStatus";
    }

    /**
     * These fields are not compile-time constants: each calls
     * HealerConfigManger.get().getBaseUrl(), and all are evaluated once, when H5 is first
     * initialized on the first read of any of its fields. They then keep that base for the rest of
     * the process, so a base changed later is not seen. If get() or getBaseUrl() throws then, the
     * read fails with ExceptionInInitializerError and later reads give NoClassDefFoundError; a
     * null base becomes the text "null" at the front of every URL.
     */
    interface H5 {
        //APP分享页面
        String SHARE_APP = HealerConfigManger.get().getBaseUrl() + "/share_page/#/download";

        //分享社区动态页面
        String SHARE_COMMUNITY_DYNAMIC = HealerConfigManger.get().getBaseUrl() + "/share_page/#/content";
        String SHARE_GROUP_CHAT_ROOM = HealerConfigManger.get().getBaseUrl() + "/share_page/#/chatroom";

        //分享话题详情
        String SHARE_TOPIC_DETAILS = HealerConfigManger.get().getBaseUrl() + "/share_page/#/topic";

        //剧本内容页面
        String SCRIPT_DETAILS = HealerConfigManger.get().getBaseUrl() + "/script_page";

        //反馈与帮助页面
        String URL_FEEDBACK_HELP = HealerConfigManger.get().getBaseUrl() + "/help_page";

        //协议与隐私链接
        String URL_AGREEMENT_POLICY = HealerConfigManger.get().getBaseUrl() + "/law_page/privacy";
        String URL_USER_AGREEMENT = HealerConfigManger.get().getBaseUrl() + "/law_page/user_agreement";
        String URL_CHILD_PROTECTION = HealerConfigManger.get().getBaseUrl() + "/law_page/children_agreement";

        //邀请好友链接页面
        String URL_HEALER_TREE_INVITE = HealerConfigManger.get().getBaseUrl() + "/share_page/#/tree";


        //申请开通治愈屋
        String URL_APPLY_OPEN_SHOP = HealerConfigManger.get().getBaseUrl() + "/shop_page/#/application_page";

        //我的钱包
        String URL_MY_WALLET = HealerConfigManger.get().getBaseUrl() + "/shop_page/#/wallet_page";

        //治愈屋协议
        String ADDED_HEALER_SERVICE = HealerConfigManger.get().getBaseUrl() + "/law_page/shop_agreement";

        //传币充值
        String MONEY_TOP_UP = HealerConfigManger.get().getBaseUrl() + "/law_page/user_agreement";

        //动态行为规范
        String BEHAVIORAL_NORM = HealerConfigManger.get().getBaseUrl() + "/law_page/community_agreement";

        //群聊房规范
        String GROUP_CHAT_ROOM_agreement = HealerConfigManger.get().getBaseUrl() + "/law_page/chatroom_agreement";

        //邀请有奖
        String INVITE_PRIZE = HealerConfigManger.get().getBaseUrl() + "/invite_page/#/main_page";
        /**
         * Both invite URLs share the /invite_page/ path, so the part sent to the server is
         * identical; they differ only in the fragment route after '#'.
         */
        String INVITE_PRIZE_SHARE = HealerConfigManger.get().getBaseUrl() + "/invite_page/#/invite_page";

        //主营服务
        String MAIN_SERVICES = HealerConfigManger.get().getBaseUrl() + "/image_page/";
        //个人权限设置
        String HEALER_PERMISSION = HealerConfigManger.get().getBaseUrl() + "/law_page/authorization_agreement";
        //第三方信息共享清单
        String SDK_SHARE_LIST = HealerConfigManger.get().getBaseUrl() + "/law_page/sdk_agreement";
        //个人信息收集清单
        String USER_INFO_LIST = HealerConfigManger.get().getBaseUrl() + "/law_page/userinfo_list/";

        //愿望须知
        String WISH_TO_KNOW = HealerConfigManger.get().getBaseUrl() + "/share_page/#/image_event?resource=wish_introduction";

    }

    /**
     * 网络请求地址 接口集合
     */
    //用户相关接口
    String POST_LOGIN_BY_PASSWORD = "/api/login";//账号密码登录
    String MESSAGE_LOGIN = "/api/login_by_code";//短信登录
    String OAUTH_LOGIN = "/api/one_click_login";//一键登录
    /**
     * {mobile} is filled with the phone number itself, so the number ends up in the request path;
     * CHANGE_PHONE_NUMBER_BINDING uses the same placeholder.
     */
    String LOAD_MESSAGE_CODE = "/api/validate_code/{mobile}";//获取短信
    String POST_CHECK_VERIFICATION_CODE = "/api/check_verification_code";//校验短信验证码
    String USER_REGISTER = "/api/register";//注册接口
    String LOAD_USER_INFO = "/api/user/by_tokenId";//登录过后 获取用户信息
    String POST_FORGET_RESET_PASSWORD="/api/resetPassword";//忘记密码后重置密码
    String POST_UPDATE_PASSWORD="/api/updatePassword";//登录后 更新密码
    String CHANGE_PHONE_NUMBER_BINDING = "/api/mobile/{mobile}";//更换绑定手机号
    String CLOSE_ACCOUNT = "/api/close_account";//注销账号

    String LOAD_USER_DEFAULT_HEADS = "/api/user/default_heads";//获取用户默认头像
    String LOAD_ALL_CUSTOM_HEADS = "/api/user/head_all_models";//获取用户自定义头像列表
    String LOAD_USER_PRIVATE_KEY = "/api/get_privateKey";//获取私钥

    /**
     * The three /api/android/ paths are the only ones in this interface with a platform segment.
     */
    String LOGIN_TRIPARTITE = "/api/android/tripartite_login";//三方登录 （QQ或微信）
    String LOGIN_OTHER_BIND = "/api/android/tripartite_login_bind";//三方登录后 绑定手机号 进行登录
    String OTHER_ACCOUNT_BIND = "/api/android/tripartite_bind";//登录后绑定三方账号

    String GET_BANNER_LIST = "/api/banner";//获取banner资源

    String LOGIN_OUT = "/api/login_out";//登出
    String USER_INFO_UPDATE = "/api/user";//更新用户信息
    String LOAD_MY_LOG = "/api/selectMyDiary";//获取我的日程
    String REPORTED_ON_LINE = "/api/heartbeat";//上报在线心跳

    String LOAD_HOME_PAGER_CONFIG = "/api/home_page_config";//获取首页配置文件

    /**
     * Takes the same {ssrId} placeholder as SEND_SCRIP_INVITE, so sending and accepting a script
     * invite fill the same name.
     */
    String AGREE_SCRIP_INVITE = "/api/scenario/receive_scenario_invite/{ssrId}";//同意私密剧本的邀请

    String CHANGE_SIGNATURE = "/api/signature";//更新用户小动态


    String GET_STATUS_LIST = "/api/user_status/findAll";//获取用户状态列表
    /**
     * PUT_USER_STATUS carries {id} in its path while DEL_USER_STATUS has no placeholder, so
     * nothing in the delete path says which status is meant.
     */
    String PUT_USER_STATUS = "/api/userStatus/{id}";//设置用户状态
    String DEL_USER_STATUS = "/api/delUserStatus";//删除用户状态
    String GET_HOME_BG_CONFIG = "/api/home_background_config";//获取首页背景配置文件
    String GET_USER_STATUS = "/api/user_status/findUserStatus";//获取我的用户状态

    String CHAT_LEVEL_SCRIPT_INVITE = "/api/scenario/level_scenario/{receiveId}";//在聊天室内邀请剧本

    //其他用户信息相关接口
    String GET_USER_CARD_INFO = "/api/card/{uid}";//获取用户信息 返回卡片数据
    String GET_USER_BY_ID = "/api/user_by_id";
    String LOAD_USER_HEAD_DETAILS = "/api/users/{id}/show";//通过id获取用户信息

    String GET_USER_FOLLOW = "/api/user_follow";//获取用户关注列表
    String HSA_USER_FOLLOW_ME = "/api/user_follow/follow/{uid}";//检查是否已经关注
    String GET_USER_LIKE = "/api/user_like";//获取喜欢列表
    String GET_USER_ROLE = "/api/user_role";//获取用户类型

    //治愈
    String CURE_SELECT_USER_REMAIN = "/api/cure/selectUserRemain";//检查治愈的剩余次数
    /**
     * Path segments mix camelCase and snake_case across the interface (selectUserRemain here,
     * user_status above); URI paths are case-sensitive, so copy each spelling exactly.
     */
    String CURE_ADD_CURE = "/api/cure/addCure";//添加治愈
    String CURE_ME_CURE_WHO_LIST = "/api/cure/selectCureByUid";//我治愈了谁的列表
    String CURE_WHO_CURE_ME_LIST = "/api/cure/selectCureByCid";//谁治愈了我的列表
    String CURE_SELECT_CURE_STATISTICS = "/api/cure/selectCureStatistics";//获取治愈统计

    String LOAD_IS_FRIENDS = "/api/friends/{uid}";//获取是否是好友

    //腾讯IM相关接口
    String GAIN_USER_SIG = "/api/user/sig";//登录IM获取UserSig

    //腾讯IM相关接口
    String GET_USER_CONVERSATION_LIST = "/api/sessions";//获取云端会话列表
    String UPDATE_CONVERSATION_HISTORY = "/api/sessions/record";//更新云端记录

    //七牛云相关接口
    String LOAD_QI_NIU_CONFIGURATION = "/api/upload_token";//获取七牛云配置

    //举报接口
    String REPORT_USER = "/api/user_report";

    //反馈与帮助
    String FEEDBACK = "/api/user_feedback";

    //黑名单接口
    String BLOCKED_USER = "/api/check_status";//检查此user是否是black状态
    String BLACK_LIST = "/api/blacklists";//增加到黑名单
    String USER_BLACKLISTS = "/api/blacklists/{id}";//解除黑名单

    //动态详情页接口
    String GET_UNREAD_MSG_COUNT = "/api/notifies/count_unread";//获取消息通知的未读条数

    //关注与取关
    String COMMUNITY_USER_FOLLOW = "/api/follow/{id}";//关注或取消关注某个人

    //关注列表，喜欢列表，访客列表
    String FOLLOW_USER_LIST = "/api/follows";//关注列表
    String FANS_USER_LIST = "/api/fans";//喜欢列表
    String FRIED_USER_LIST = "/api/friends";//好友列表
    String LOOK_USER_LIST = "/api/peepers";//访客列表
    /**
     * LOOK_USER_LIST and FANS_LOOK_LIST hold the same path, as do
     * LOAD_GROUP_CHAT_ROOM_LIST/LOAD_GROUP_CHAT_AUDIENCE_LIST,
     * POST_RECOMMEND_WISH/LOAD_RECOMMEND_WISH_MATCHING_LIST, TOPIC_FOLLOW/TOPIC_DETAIL and
     * WISH_WALL/WISH_WALL_LIST/CLOSE_MY_WISH; whatever separates each pair lies in how callers use
     * them, not in the string, and editing one leaves its twin unchanged.
     */
    String FANS_LOOK_LIST = "/api/peepers";//谁看我的 访客列表

    //隐私设置
    String TURN_OFF_PUSH = "/api/privacy";//关闭或开启推送
    /**
     * Both {enable} and {type} are path segments, enable first; TURN_OFF_PUSH above has neither,
     * so the two variants differ in where the setting travels.
     */
    String SET_TURN_OFF_PUSH = "/api/privacy/{enable}/{type}";//全部设置 关闭或开启推送

    //社区
    String LOAD_COMMUNITY_DYNAMIC = "/api/contents/v7";//加载社区动态
    /**
     * v7 and v8 of the feed path are both defined; moving a caller from one to the other changes
     * only the last segment.
     */
    String LOAD_COMMUNITY_DYNAMIC_V8 = "/api/contents/v8";//加载社区动态
    String SEND_COMMUNITY_DYNAMIC = "/api/contents/release";//发布社区动态
    String LOAD_COMMUNITY_COMMENT_DATA = "/api/contents/{cid}/comments";//加载动态评论
    String LOAD_COMMUNITY_COMMENT_DATA_SON = "/api/contents/replies/{cid}/comments";//加载动态评论子数据
    String SEND_COMMENT_DYNAMIC_COMMENT = "/api/contents/{cid}/comment";//发送评论
    String REPLY_COMMENTS = "/api/contents/replies/{parentId}/{id}/comment";//回复评论
    /**
     * One path serves both liking and unliking content, told apart only by the {likeType} value;
     * CANCEL_COMMUNITY_LIKE_COMMENT, by contrast, has no likeType segment.
     */
    String CLICK_LIKE_OR_CANCEL_LIKE = "/api/contents/like/{cid}/{likeType}";//喜欢或者取消喜欢
    String LOAD_TOP_COMMUNITY_DYNAMIC = "/api/contents/topContent";//获取社区顶部推荐动态
    /**
     * Comment paths put their placeholders in different orders: REPLY_COMMENTS has parentId then
     * id, this one cid then parentId then id, so fill placeholders by name, not by position.
     */
    String DELETE_COMMUNITY_COMMENT_CHILD = "/api/contents/{cid}/comments/{parentId}/{id}";//删除评论子数据
    String DELETE_COMMUNITY_COMMENT = "/api/contents/{cid}/comments/{id}";//删除评论
    String COMMUNITY_COMMENT_TO_COMMENT = "/api//contents/replies/{rid}/comment";//评论子数据的评论
    String COMMENTS_REPLY_COMMENTS_DETAILS = "/api/contents/replies/{id}";//根据评论id返回评论，二级评论
    String TRANSMIT_COMMUNITY_DYNAMIC = "/api/contents/forward/{cid}";//转发社区动态
    String USER_ID_LOAD_NEW_COMMUNITY_Dynamic = "/api/contents/newest/{uid}";//获取该用户最新的动态，
    String LOAD_COMMUNITY_DETAILS = "/api/contents/{id}";//获取动态详情
    String PUT_DYNAMIC_VISIBLE_TYPE = "/api/contents/content_open/{cid}/{visibleType}";//设置动态可见性
    String CLICK_COMMUNITY_LIKE_COMMENT = "/api/contents/like/replies/{cid}/{likeType}";//点赞评论
    String CANCEL_COMMUNITY_LIKE_COMMENT = "/api/contents/like/replies/{cid}";//取消点赞
    String GET_USER_DYNAMIC_TOP = "/api/contents/getUserTop";//查看是否设置置顶动态
    String SETTING_MY_DYNAMIC_TOP = "/api/contents/setMyDynamicStateTop";//置顶个人动态
    String CANCEL_MY_DYNAMIC_TOP = "/api/contents/delMyDynamicStateTop";//取消置顶个人动态
    String QUERY_DYNAMIC_LIST = "/api/contents/selectMyDynamicState";//查询我的动态列表


    String HOME_CARD_PAGE_LIST = "/api/pageList";//首页卡片分页信息获取


    //给用户的通知
    String POST_ALL_BE_REVIEW = "/api/notifies/all_be_review";//将所有未读的消息 设置为已读
    String POST_MSG_READE_STATE = "/api/notifies/be_review";//将某条消息设置为已读
    String LOAD_MSG_NOTIFICATION = "/api/notifies";
    /**
     * The v2 notification paths add a trailing /v2 segment and sit alongside the originals rather
     * than replacing them.
     */
    String LOAD_MSG_NOTIFICATION_V2 = "/api/notifies/v2";
    String CLEAN_UNREAD_MSG_NOTIFICATION = "/api/notifies/clean";//清除所有未读消息
    String CLEAN_UNREAD_MSG_NOTIFICATION_V2 = "/api/notifies/clean/v2";
    String REAL_NAME_AUTHENTICATION = "/api/authentication";
    /**
     * Relative paths here begin with one of several prefixes (/api, /recommend, /payment,
     * /wishwall); the prefix is part of each string, so a base joined in front must not repeat it.
     */
    String GET_USER_MATCH_SCORE = "/recommend/fastMatch/getUserMatchScore/{userId}/{toUserId}";//获取匹配分数

    //发布通知
    String NOTIFY_FOLLOW_GROUP_CHAT_ROOM = "/api/group_chat_room/follow/{groupId}";//通知关注群聊房内所有用户

    //群聊房相关类型
    String LOAD_GROUP_CHAT_ROOM_LIST = "/api/group_chat_room";//加载群聊房列表
    String LOAD_GROUP_CHAT_AUDIENCE_LIST = "/api/group_chat_room";//获取群聊房列表
    String IS_CREATE_GROUP_CHAT_ROOM = "/api/group_chat_room/isCreate";//是否创建了群聊房
    String LOAD_MY_GROUP_CHAT_ROOM_IS_CONNECTION = "/api/group_chat_room/connection";//是否有关注该群聊房 关注state -->1  未关注state -->0
    String JOIN_GROUP_CHAT = "/group_chat_room/join/{groupId}";
    String PLAY_GROUP_CHAT_ROOM = "/api/group_chat_room/delete/{groupId}/{uid}";
    String CREATE_GROUP_CHAT = "/api/group_chat_room/create";//创建群聊房
    String DISMISS_GROUP_ROOM = "/api/group_chat_room/destroy/{groupId}";//解散群聊房
    /**
     * GROUP_CHAT_UP_WHEAT and GROUP_CHAT_DOWN_WHEAT differ only in the up/down segment and both
     * take groupId, seatNumber and uid in that order.
     */
    String GROUP_CHAT_UP_WHEAT = "/api/group_chat_room/up/{groupId}/{seatNumber}/{uid}";//上麦
    String GROUP_CHAT_DOWN_WHEAT = "/api/group_chat_room/down/{groupId}/{seatNumber}/{uid}";//下麦
    String GROUP_CHAT_ROOM_INFO = "/api/group_chat_room/getRoomInfo/{groupId}";//获取房间信息
    String LOAD_GROUP_CHAT_USER_WHEAT_INFO = "/api/group_chat_room/getUser/{groupId}/{uid}";//获取指定位置的用户信息
    String GET_GROUP_CHAT_ID = "/api/group_chat_room/topGroupId";//获取第一个群聊房id
    String POST_PUSH_RECORD = "/api/push_record/{pushType}";//记录推送
    /**
     * {isCreate} here is a placeholder spelled like Key.IS_CREATE, whereas
     * IS_CREATE_GROUP_CHAT_ROOM uses isCreate as a fixed literal segment.
     */
    String LOAD_GROUP_CHAT_TYPE = "/api/group_chat_type/{isCreate}";//获取群聊房类型


    //匹配接口
    String POST_RECOMMEND_WISH = "/recommend/wishMatch/query";//接收愿望
    String CANCEL_MATCHING = "/api/matching/cancel";//取消匹配
    String MATCHING = "/api/matching";//开始匹配
    String MATCHING_BEFORE_PAGER = "/api/matching_template_type";//匹配页面获取模板
    String MATCHING_BEFORE_PAGER_ONE = "/api/matching_template_type/one";//匹配页面获取模板 只获取一个模板 有就返回 没有就获取一个新的
    String MATCHING_BEFORE_PAGE_CHANG = "/api/matching_template/list";//获取模板资源
    String LOAD_RECOMMEND_WISH_MATCHING_LIST = "/recommend/wishMatch/query";//接收推荐的愿望匹配对象
    String JOIN_WISH_MATCHING = "/wishwall/wish/wishMatch";//接受该愿望的匹配
    String GET_WISH_MATCHING_MARK = "/recommend/wishMatch/markMatched/{userId}/{wishId}";

    String GIVE_HEALER_START = "/payment/star/giveStar";//为匹配成功的用户打赏起始值
    String MAKE_READ_MATCHING_NOW = "/payment/star/confirmCharge";//匹配成功后，确认记账
    String GET_FAST_MATCHING = "/recommend/fastMatch/getCommendUser/{userId}";//获取快速匹配用户
    String GET_FAST_MATCHING_TIMES = "/recommend/fastMatch/getTodayMatchTimes/{userId}";//获取今日快速匹配次数
    String LOAD_HEALER_START_CARD = "/payment/healerTreeLevel/checkWatering";//检查用户浇水情况


    //愿望广场接口
    String GET_WISH_TEXT_TEMPLATE = "/api/wish_text_template";//获取愿望模板列表
    String GET_WISH_BACKGROUND = "/api/wish_background";//获取愿望背景资源
    String POST_WISH_TEMPLATE = "/wishwall/wishTemplate/query";//获取愿望模板列表
    String POST_WISH_PLUS_TEMPLATE = "/wishwall/specialWishTemplate/query";//获取愿望模板列表
    String POST_HISTORY_WISH = "/wishwall/wish/query";//获取有过愿望的
    String POST_RELEASE_WISH = "/wishwall/wish/publish";//发布愿望
    /**
     * The delete path names its placeholder {wishId} while GET_CLOSE_WISH uses {id}, so code that
     * fills placeholders by name must use Key.WISH_ID for one and Key.ID for the other.
     */
    String GET_DEL_HISTORY_WISH = "/wishwall/wish/delete/{wishId}";//删除历史愿望
    String GET_CLOSE_WISH = "/wishwall/wish/close/{id}";//关闭愿望
    String CLOSE_MY_WISH = "/api/wish_wall";//关闭愿望
    String LOAD_MY_WISH = "/api/wish_wall/my_wall";//获取我的愿望
    String FIND_ID_BY_CONFIRM_ORDER_COMMENT = "/payment/healerBusiness/comment";
    String LOAD_WISH_SEND_COUNT = "/wishwall/wish/getWishPublishCount";//获取用户发布愿望的次数
    /**
     * Holds only a {userId} placeholder; no wish id appears in the path.
     */
    String FIND_USER_ID_BY_WISH_ID = "/wishwall/wish/getUserCurrentWish/{userId}";//获取用户当前的愿望
    String WISH_SIGN_IN = "/api/wish_wall/punctual";//签名打卡
    String CHECK_SUBSCRIBE_KEEP_WISH = "/api/wish_wall/appointWishCheck";//检查用户是否可以预约顺其自然愿望
    String CHECK_IMMEDIATELY_KEEP_WISH = "/api/wish_wall/immediatelyWishCheck";//检查用户是否可以立即发布顺其自然愿望


    //留言
    String POST_TREE_HOLE_COMMENT = "/api/treeHole/comment";//留言
    String LOAD_TREE_HOLE_LIST = "/api/treeHole/pageList";//获取所有树洞
    String LOAD_TREE_HOLE_MESSAGES = "/api/treeHole/message";//获取树洞消息
    String GET_TREE_HOLE_COMMENT_LIST = "/api/treeHole/comment/{tid}";//获取树洞评论列表
    String GET_TREE_HOLE_COMMENT_LIST_BY_MSG_ID = "/api/treeHole/message/{mid}";//根据消息id获取树洞评论
    String GET_TREE_HOLE_COMMENT_MORE = "/api/treeHole/replies/comment/{cid}";//获取更多评论回复
    String GET_SEND_MAKING_FRIENDS_MSG = "/api/treeHole/send_message/{tid}";//发送交友消息
    String GET_SEND_MAKING_FRIENDS_MSG_COMMENT = "/api/treeHole/comment/send_message/{id}";//回复留言
    String POST_TREE_HOLE_COMMENT_REPLY = "/api/treeHole/replies/comment";//树洞回复评论
    /**
     * Apart from the placeholder name, this is the same pattern as GET_TREE_HOLE_COMMENT_LIST
     * ({id} versus {tid}), so filled with the same number, e.g. 7, both give
     * "/api/treeHole/comment/7".
     */
    String DELETE_TREE_HOLE_COMMENT = "/api/treeHole/comment/{id}";//删除评论回复

    //匹配等级
    String UPLOAD_CHAT_LEVEL = "/recommend/chatLevel/addChatLevel";//单聊
    String QUERY_CHAT_LEVEL = "/recommend/chatLevel/queryChatLevel";//是否上传信息-聊天信息
    String GET_TREE_HOLE_DETAIL = "/api/treeHole";//获取树洞详情
    String SEND_TREE_HOLE = "/api/treeHole";//发布树洞
    String DEL_TREE_HOLE = "/api/treeHole/{id}";//删除树洞

    //治愈之树
    String ADDED_HEALER_SERVICE = "/payment/healerBusiness/add";//增加治愈师服务
    String LOAD_ADDED_HEALER_SERVICE = "/payment/healerBusiness/putaway_Info";//获取已上架服务 （全部）
    String LOAD_CHAT_ROOM_HEALER_SERVICES = "/payment/healerBusiness/chat_room/{uid}";//获取房间内的接单治愈相
    String QUERY_ADDED_SERVICE_DETAILS = "/payment/healerBusiness/details/{id}";//根据服务id获取服务详情
    String UPLOAD_HEALER_SERVICE = "/payment/healerBusiness";//上传打赏或者接单信息
    String GET_TOP_SERVICE = "/payment/healerBusiness/top/{id}";//置顶服务
    String DEL_TOP_SERVICE = "/payment/healerBusiness/cancelTop";//取消置顶服务
    /**
     * DEL_SHOP_SERVICE and GET_MY_BUSINESS hold the same path, so for one id they yield identical
     * URLs; what separates closing a service from fetching business data is not in the string.
     */
    String DEL_SHOP_SERVICE = "/payment/healerBusiness/{id}";//关闭服务 卖家操作
    String PUT_CANCEL_ORDER = "/payment/order/cancelOrder/{id}";//取消订单 买家操作
    String PUT_REFUND = "/payment/order/refund/{id}";//退款 卖家操作
    String PUT_RECEIVE_ORDER = "/payment/order/orderReceiving/{id}";//确认接单 卖家操作
    String PUT_CONFIRM_PAY = "/payment/order/confirmPayment/{id}";//确认支付 买家操作
    String PUT_CONFIRM_ORDER = "/payment/order/affirm/{id}";//订单交易完成 买方
    String PUT_START_SERVICE = "/payment/order/startService/{id}";//服务开始
    String PUT_END_SERVICE = "/payment/order/endService/{id}";//服务结束 卖方操作
    String PUT_START_RECEIVE_ORDER = "/payment/healerBusiness/start/{id}";//开始接单
    String PUT_STOP_RECEIVE_ORDER = "/payment/healerBusiness/stop/{id}";//停止接单
    String GET_ORDER_LIST = "/payment/order/page";//获取订单分页列表（全部）
    String GET_ORDER_DETAILS = "/payment/order/{id}";//获取订单详情
    String GET_MY_BUSINESS = "/payment/healerBusiness/{id}";//获取我的业务分页列表
    String GET_SHOP_INFO = "/payment/store/user/{uid}";//获取用户店铺信息
    String GET_IS_CAN_APPLY_OPEN_SHOP = "/payment/store";//是否申请开通快商铺
    String GET_USER_SHOP_ROLE = "/payment/order/check_identity";//判断买家还是卖家
    String POST_ORDER = "/payment/order";//创建订单
    String POST_ORDER_COMMENT = "/payment/order/order_comment";//评价订单
    String POST_ORDER_COMPLAINT = "/payment/complaint";//订单投诉

    //聊天控制类接口
    String OFFICIAL_ASSISTANT = "/api/assistant";//获取系统官方助手信息
    String LOAD_ALL_USER_DATA = "/api/users";//通过特定条件获取用户信息
    /**
     * {tagType} is spelled like Key.TAG_TYPE; LOAD_TAG_TYPES on the next line is this same path
     * without the last segment.
     */
    String LOAD_TAG_CONTENTS = "/api/tags/tagTypes/{tagType}";//获取所有标签内容
    String LOAD_TAG_TYPES = "/api/tags/tagTypes";//获取所有标签类型列表
    String LOAD_ALL_TAGS = "/api/tags/all";//获取所有标签与类型
    String UPDATE_VIOLATE_DICT = "/api/prohibited_words/list";//获取所有违规词
    String UPDATE_USER_TAGS = "/api/user/tags";//更新我的标签集合
    String CHECK_TEXT_VIOLATION = "/api/check_violation";//检查文本是否违规
    String GET_SCRIP_FIRST_LIST = "/api/scenario/find_scenario_record";//获取剧本记录
    String GET_INITIALIZE_SCRIP = "/api/scenario/initialize_scenario";//初始化剧本
    String QUERY_SCRIPT_TASK_DETAIL = "/api/scenario/find_task";//查询剧本任务
    String QUERY_SCRIPT_TASK_END = "/api/scenario/find_scenario_section_end";//任务是否到达末尾
    String GET_CURRENT_SCRIP = "/api/scenario/find_underway_scenario";//获取当前正在进行的剧本
    String UPLOAD_PRIVATE_SCRIPT_TASK = "/api/scenario/accomplish_secret_task";//上传进度
    String SEND_SCRIP_INVITE = "/api/scenario/send_scenario_invite/{ssrId}";//发送剧本邀请
    String AGREE_PUBLIC_TASK_COMPLETE = "/api/scenario/interaction_task_accomplish/{trId}";//通知服务端公共任务已完成
    /**
     * The {captcha} value goes into the path itself, so it is part of the request URL.
     */
    String REQUEST_DOWNLOAD_MY_DETAILS = "/api/privacy/download_personal_info/{captcha}";//申请下载个人信息
    String GET_SCRIPT_TOTAL_RECORDS = "/api/scenario/find_scenario";//获取总剧本数量

    //愿望墙列表
    String WISH_WALL = "/api/wish_wall";//愿望墙
    String GET_WISH_MSG = "/api/reservation_message";//获取愿望留言
    String AGREE_WISH_MSG = "/api/reservation_message/applicant_agree";//同意愿望留言
    String SEND_WISH_APPLY = "/api/wish_wall/wishLeaveMessage";//发送愿望留言
    String WISH_WALL_LIST = "/api/wish_wall";//愿望墙列表
    String AGREE_WISH_REQUEST = "/api/reservation_message/reservation_agree";//同意他人预约愿望

    //愿望广场配置
    String WISH_WALL_CONFIG_LIST = "/api/wish_wall/wall_template";//愿望广场顶部配置信息

    //金币消耗流程
    String LOAD_PAY_PRICE_CONFIG = "/payment/priceConfig/query";//获取支付等级列表
    String ZHI_FU_BAO_PAY = "/payment/alipay/pay";//支付宝支付
    String WEI_CHAT_PAY_ORDER = "/payment/wx/unifiedorder";//微信支付
    /**
     * Takes {id} before {userId}, the reverse of GET_WISH_MATCHING_MARK, which puts userId first.
     */
    String GET_RECOMMEND_CARD = "/recommend/personMatch/queryCommendUserList/{userId}";//获取推荐给自己的卡片
    String GET_RECOMMEND_CARD_MAKE_READ = "/recommend/personMatch/markRead/{id}/{userId}";//标记已读权限
    String POST_PAY_STAR_WISH_TEMPLATE = "/payment/star/templatePay";//支付传币发布愿望 （用来获取设置的传币自定义）
    String LOAD_MATCHING_NOW_COUNT = "/recommend/batchPersonMatch/getCurrentFreeTimes/{userId}";//获取当前已有的免费次数
    String LOAD_MATCHING_NOW = "/recommend/batchPersonMatch/queryPerson";//获取用户tagId
    String LOAD_MATCHING_NOW_USERS = "/recommend/batchPersonMatch/getMatchPerson";//获取匹配列表（根据tag）
    String LOAD_USER_CUSTOM_HEADS = "/api/user/head_models";//获取我的头像列表
    String BUY_CUSTOM_HEADS = "/payment/head_icons";//购买个人自定义头像
    String UPDATE_PERSONAL_BG = "/api/user/background_images";//设置个人背景
    /**
     * Same path as UPDATE_PERSONAL_BG on the line above; only the caller separates setting a
     * background from fetching the official ones.
     */
    String GET_PERSONAL_BG_OFFICIAL_MODE = "/api/user/background_images";//获取官方普通背景
    String LOAD_USER_CUSTOM_HEAD_BACKGROUND = "/api/user/head_backgrounds";//获取自定义头像背景

    //贴纸
    String ADD_EMOJIS = "/api/emoji/add";//添加贴纸
    String QUERY_EMOJIS = "/api/emoji";//查询贴纸
    String DELETE_EMOJIS = "/api/emoji/del";//删除贴纸

    //话题
    String LOAD_ALL_TOPIC_TYPE = "/api/topic/type";//获取所有话题类型
    String LOAD_CONTENT_TOPIC_DYNAMIC = "/api/topic/hot";//获取话题
    /**
     * The cancel and follow paths differ in the cancel_follow/follow segment, and TOPIC_DETAIL
     * below repeats TOPIC_FOLLOW's path exactly.
     */
    String TOPIC_CANCEL_FOLLOW = "/api/topic/cancel_follow/{topicId}";//取消关注
    String TOPIC_FOLLOW = "/api/topic/follow/{topicId}";//关注话题
    String TOPIC_FOLLOW_LIST = "/api/topic";//当前关注的话题列表
    String TOPIC_RECOMMEND_LIST = "/api/topic/recommend";//推荐话题
    String FIND_TOPIC_CONTENT_BY_ID = "/api/topic/{typeId}";//根据typeId查找主题信息
    String TOPIC_DETAIL = "/api/topic/follow/{topicId}";//获取话题详情

    //语音群聊房
    String ADD_MUSIC_TO_ROOM = "/api/group_chat_room_music/{id}";//添加音乐到群聊房
    String LOAD_MUSIC_UPLOAD_URL = "/api/group_chat_room_music/getMusicUpUrl";//获取音频上传地址
    String GET_DUYU_LOGIN = "/api/group_chat_room_game/duyu_login";//获取渡娱配置
    /**
     * Repeats ADD_MUSIC_TO_ROOM's path, so for the same id the filled add and delete URLs are
     * identical.
     */
    String DELETE_GROUP_ROOM_MUSIC = "/api/group_chat_room_music/{id}";//删除群聊房歌曲
    String LOAD_MUSIC_LIST = "/api/group_chat_room_music/RoomMusicPage";//获取房间歌曲
    /**
     * {type} sits directly under /api/group_chat_room/, beside fixed segments such as create and
     * isCreate, so a type value of "create" would produce exactly CREATE_GROUP_CHAT's path.
     */
    String PUT_GAME_TYPE = "/api/group_chat_room/{type}";//修改群聊房游戏类型

    //首页
    String GET_HOME_BULLETIN_BOARD = "/api/bulletin_board";//获取公告列表

    //启动类接口
    String LOAD_SPLASH_AD = "/api/startup_page";//加载开屏
    String LOAD_NEW_SPLASH_AD = "/api/startup_page/findStartupPage";//加载开屏

    //治愈之树
    String HEALER_TREE_WATER = "/payment/healerTreeLevel/waterTree";//为治愈之树浇水
    String HEALER_DONATE_START = "/payment/welfare/donate_welfare";//为治愈之树捐赠
    String LOAD_HEALER_TREE_RECORD = "/payment/trade/query";//分页查询交易记录
    String LOAD_HEALER_START_DONATE_RECORD = "/payment/welfare/get_welfare";//获取捐赠进度记录
    String LOAD_HEALER_MONEY_BALANCE = "/payment/wallet/get/{userId}";//获取传币余额
    String LOAD_HEALER_TREE_DETAILS = "/payment/healerTreeLevel/getHealerTree";
    String LOAD_MY_DONATE_PROJECT = "/payment/welfare/find_aid_history_count";

    //分享与邀请
    String LOAD_SHARE_ID = "/payment/share/addShare";//获取分享id
    String CHECK_INVITE_PRIZE = "/api/invitation/hasInvitationConfig";//获取邀请好友送奖励配置文件
}
