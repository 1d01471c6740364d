/*
 * Holds the shared constants one screen uses to open another and pass it data: request codes,
 * intent action strings, screen names, route paths grouped by module, and the keys under which
 * extras are stored. Nothing here runs code or keeps state, and every member is a field of a
 * nested interface, so it is implicitly public, static and final. A sender and a receiver are
 * linked only by naming the same constant, and the strings are compared exactly, so editing a
 * value changes the match for every user at once. As compile-time constants, the values are copied
 * into other modules when those modules are built, so each user must be rebuilt after an edit.
 */
package cn.obrilia.comm.router;

/**
 * Description: 路由配置类管理
 */
public interface ARouterConfig {

    /**
     * The eight codes (88, 288, 290, 299, 300, 688, 689, 690) are pairwise distinct, so a result
     * handler can tell them apart and, since each is a constant expression, use them as switch
     * case labels. A new code has to avoid all eight: 691 is free, but 689 is already CUSTOM_HEAD.
     */
    interface RequestCode {

        int MESSAGE_CHAT = 288; //进入个人聊天页面
        int MESSAGE_CHAT_TO_TRCT = 88; //进入個人聊天頁面 選擇要發送的心聲請求標識
        int INPUT_COMMENT_TEXT = 290; //输入评论文字
        int SEND_COMMUNITY_DYNAMIC = 299; //發佈動態
        int UPDATE_GROUP_CHAT_ROOM_NOTICE = 300; // 群公告修改
        int GROUP_CHAT = 690; //进入群聊聊天室
        int USER_DETAILS_ACTIVITY = 688; //进入用户资料详情页
        int CUSTOM_HEAD = 689; //进入自定义头像页
    }

    interface Action {
        String MESSAGE_SPLASH = "";
        String MESSAGE_NOTIFICATION = "com.sbnh.todo.MESSAGE_NOTIFICATION";
        String SPLASH = "com.sbnh.todo.SPLASH";
    }

    /**
     * These are bare names with no package and no slash, so they form a separate namespace from
     * the Path values. MAIN_ACTIVITY is the string MainActivity, while the main-screen route in
     * Path is /app/activity/main, and the two strings never compare equal.
     */
    interface Name {
        String MESSAGE_CHAT_ACTIVITY = "MessageChatActivity";
        String MAIN_ACTIVITY = "MainActivity";
    }

    /**
     * Every value except ACTION_NET_SETTING starts with a slash and a module segment; most entries
     * follow it with activity or fragment and then a descriptive tail. The comment headings only
     * group the lines for reading. A caller passes just the string, so an entry's first segment
     * can differ from its heading, as several below do.
     */
    interface Path {
        /**
         * This is not a slash route but the platform's standard action string for the wireless
         * settings screen, the same value as Android's Settings.ACTION_WIRELESS_SETTINGS. It names
         * a system screen rather than one of the app's paths.
         */
        String ACTION_NET_SETTING = "android.settings.WIRELESS_SETTINGS";

        //聊天模块
        String ACTIVITY_CHAT_SETTING = "/message/activity/chat/setting"; //进入聊天设置
        String ACTIVITY_MESSAGE_CHAT = "/message/activity/message/chat"; //个人聊天页面
        String ACTIVITY_SCRIPT_FIRST = "/message/activity/script/first";
        String ACTIVITY_SCRIPT_TASK_PREVIEW = "/message/activity/script/task/preview";
        String ACTIVITY_SCRIPT_TOTAL = "/message/activity/script/total";
        String ACTIVITY_SCRIP_REPLY = "/message/activity/script/reply";
        String FRAGMENT_MESSAGE = "/message/fragment/message";
        /**
         * Only the string is matched, never the constant name. This FRAGMENT_ entry's value has
         * activity as its second segment, and it differs from ACTIVITY_MESSAGE_CHAT's value only
         * in the last segment: 2 against chat.
         */
        String FRAGMENT_MESSAGE_2 = "/message/activity/message/2";
        String FRAGMENT_MESSAGE_CONTENT = "/message/fragment/content"; //消息列表内容
        String FRAGMENT_MESSAGE_RELATION = "/message/fragment/relation";
        String FRAGMENT_MESSAGE_RELATION_CONTENT = "/message/fragment/relation/content";

        //公共组件
        String ACTIVITY_PHOTO_VIEWER = "/comm/activity/photo/viewer"; //图片预览页面
        String ACTIVITY_WEB_CONTENT = "/comm/web/content"; //网页加载页面
        String ACTIVITY_X5_WEB_VIEW = "/comm/activity/x5webview"; //x5网页加载页面
        String ACTIVITY_PREVIEW_PHOTO = "/comm/activity/preview/photo"; //相片预览页面
        String ACTIVITY_CROP_EMOJI = "/comm/activity/crop/emoji"; //切割表情
        String FRAGMENT_EMOJI_CUSTOM_PAGER = "/comm/fragment/emoji/custom"; //聊天表情
        String FRAGMENT_EMOJI_CUSTOM_DOWNLOAD = "/comm/fragment/emoji/cutom/download"; //商店自定義表情
        String ACTIVITY_EMOJI_PREVIEW = "/comm/preview/emoji"; //预览下载表情
        String FRAGMENT_EMOJI_COLLECT = "/comm/fragment/emoji/collect"; //收藏表情
        String ACTIVITY_CURSOR_LOCATION = "/comm/activity/cursor/location"; //光标游标定位
        String FRAGMENT_MESSAGE_CHAT_PAGER_RECORD = "/comm/fragment/chat/pager/record"; //录音
        String FRAGMENT_MESSAGE_CHAT_PAGER_EMOJI = "/comm/fragment/chat/pager/emoji"; //聊天表情
        String FRAGMENT_MESSAGE_EMOJI_CONTENT = "/comm/fragment/emoji/content"; //表情分类
        String ACTIVITY_ADD_EMOJI = "/comm/activity/add/emoji"; //添加自定义表情
        String ACTIVITY_ADD_SERVICE_AGREEMENT = "/comm/activity/add/service/agreement";
        String ACTIVITY_TAG = "/comm/activity/tag"; //公共tag组件
        String ACTIVITY_HEALER_MONEY_PAY = "/comm/activity/healer/money/pay"; //心聲支付(通用)
        String ACTIVITY_HEALER_START_CARD = "/comm/activity/healer/start/card"; //心聲抽取明信片(通用)
        String FRAGMENT_PREVIEW_MEDIA = "/comm/fragment/preview/media"; //預覽圖片
        String ACTIVITY_REPORT = "/comm/activity/report"; //举报
        String ACTIVITY_PLACE_ORDER_PAY = "/comm/activity/place/order/pay"; //下单后确认支付
        String ACTIVITY_UPDATE_REMARK = "/comm/activity/update/remark"; //修改備注
        String ACTIVITY_USER_DETAILS = "/comm/activity/user/details"; //用戶詳情
        String ACTIVITY_BLACKLIST = "/comm/activity/blacklist"; //黑名單列表
        String ACTIVITY_INPUT_COMMENT = "/comm/activity/input/comment/text"; // 跳到輸入文字的頁面
        /**
         * This entry is listed among the shared components, yet its value begins with /my/ like
         * the personal-screen entries. Anything that groups routes by their first segment would
         * place it with those.
         */
        String FRAGMENT_HEALER_WALL_CONTENT = "/my/activity/healer/wall/content"; // 治愈墙内容
        String ACTIVITY_TRCT = "/comm/activity/trct"; // 跳到發送心聲的主頁面
        String ACTIVITY_SPLASH = "/comm/activity/splash"; //跳转闪屏页面
        String ACTIVITY_USER_INFO_DETAILS = "/comm/activity/user/info/details"; //用户详情页
        String FRAGMENT_USER_INFO_KNOW = "/comm/fragment/user/info/know"; //个人信息页面公共滑动组件
        String FRAGMENT_USER_INFO_DYNAMIC = "/comm/fragment/user/info/dynamic"; //个人信息页面公共滑动组件
        String FRAGMENT_USER_INFO_DETAILS = "/comm/fragment/user/info/details"; //个人信息页面公共滑动组件
        String FRAGMENT_USER_VARIETY_SHOP = "/comm/fragment/user/variety/shop"; //个人信息页面公共滑动组件

        //個人界面
        String FRAGMENT_MINE = "/my/fragment/mine";
        /**
         * The segments are in a different order from FRAGMENT_MINE's value (/my/mines/fragment
         * against /my/fragment/mine), so the two strings are unequal and act as separate keys.
         */
        String FRAGMENT_MINES = "/my/mines/fragment";
        String ACTIVITY_USER_STATUS = "/my/activity/user/status";
        String FRAGMENT_USER_STATUS = "/my/fragment/user/status";
        String FRAGMENT_MY_VARIETY_SHOP = "/my/fragment/my/variety/shop";
        String FRAGMENT_MY_DYNAMIC = "/my/fragment/dynamic"; //我的动态公共组件
        String FRAGMENT_MY_DETAILS = "/my/fragment/details"; //我的资料公共组件
        /**
         * This is the only value whose first segment is /app/. It sits under the personal heading
         * but shares no prefix with the other entries there.
         */
        String ACTIVITY_MAIN = "/app/activity/main"; //主页面
        String FRAGMENT_MY = "/my/fragment/my";
        String ACTIVITY_HOME_LOGIN = "/my/activity/home/login"; //登录注册
        String ACTIVITY_LOGIN = "/my/activity/login";
        String FRAGMENT_LOGIN_INPUT_PHONE = "/my/fragment/login/input/phone";
        String FRAGMENT_LOGIN_INPUT_CODE = "/my/fragment/login/input/code";
        String FRAGMENT_LOGIN_OAUTH_LOGIN = "/my/fragment/login/oauth";
        String ACTIVITY_INPUT_CODE = "/my/activity/input/code";
        String ACTIVITY_REGISTER_INPUT_NAMED = "/my/activity/register/input/named";
        String ACTIVITY_REGISTER_INPUT_BIRTHDAY = "/my/activity/register/input/birthday";
        String ACTIVITY_REGISTER_SELECTOR_HEAD = "/my/activity/register/selector/head";
        String ACTIVITY_REGISTER_SELECTOR_SEX = "/my/activity/register/selector/sex";
        String ACTIVITY_MY_FOLLOW = "/my/activity/follow"; //关注列表
        String ACTIVITY_MY_FANS = "/my/activity/fans"; //粉丝列表
        String ACTIVITY_MY_FRIEND = "/my/activity/friend"; //好友列表
        String ACTIVITY_DOWNLOAD_MY_DETAILS = "/my/activity/download/my/details"; //我的详细下载页
        String ACTIVITY_MY_DATA = "/my/activity/data";
        String ACTIVITY_MY_LOG = "/my/activity/my/log";
        String ACTIVITY_PERSONAL_SIGNATURE = "/my/activity/personal/signature";    //个签
        String ACTIVITY_CHANGE_BIRTHDAY = "/my/activity/change/birthday";    //修改生日
        String ACTIVITY_MY_SETTINGS = "/my/activity/settings";    //設置
        String ACTIVITY_MESSAGE_HINT = "/my/activity/message/hint";    //消息提醒
        String ACTIVITY_CHANGE_PASSWORD = "/my/activity/change/password";    //修改密碼
        String ACTIVITY_NEW_REGISTER = "/my/activity/new/register";    //重新注册
        /**
         * Like ACTIVITY_ACCOUNT_SECURITY and ACTIVITY_NOTIFY_PHONE, this value has no activity
         * segment after /my/. A lookup therefore needs the exact string and cannot rebuild it from
         * the constant's name.
         */
        String ACTIVITY_BINDING_PHONE = "/my/binding/phone";    //绑定/换绑手机号
        String ACTIVITY_SAVE_HEAD = "/my/activity/save/head";
        String ACTIVITY_MY_DONATE_HEALER_START = "/my/activity/my/donate/healer/start";
        String ACTIVITY_HEALER_TREE_START_DONATE = "/my/activity/healer/tree/start/donate";
        String ACTIVITY_HEALER_TREE_RECORD = "/my/activity/healer/tree/record";
        String ACTIVITY_CHANGE_BG = "/my/activity/change/bg";
        String ACTIVITY_UPDATE_NAMED = "/my/activity/update/named";
        String ACTIVITY_UPDATE_HEAD = "/my/activity/update/head";
        String ACTIVITY_MY_HEALER_WALL = "/my/activity/my/healer/wall";
        String ACTIVITY_HEALER_TREE = "/my/activity/healer/tree";
        String ACTIVITY_FEED_BACK = "/my/activity/feed/back";
        String ACTIVITY_MY_LOOK = "/my/activity/look";
        String ACTIVITY_CONFIRM_ORDER = "/my/activity/confirm/order";
        String ACTIVITY_ACCOUNT_SECURITY = "/my/account/security";
        String ACTIVITY_AGREEMENT_POLICY = "/my/activity/agreement";
        String ACTIVITY_USER_PRIVACY = "/my/activity/user/privacy";
        String ACTIVITY_ADDED_SERVICE = "/my/activity/add/service";
        String ACTIVITY_FEEDBACK_AND_HELP = "/my/activity/feedback/and/help";
        String FRAGMENT_CUSTOM_DEFAULT_HEAD = "/my/fragment/custom/default/head";
        String FRAGMENT_CUSTOM_CONTENT_HEAD = "/my/fragment/custom/content/head";
        String ACTIVITY_GUIDE_HOME = "/my/activity/guide/home";
        String ACTIVITY_CUSTOM_HEAD = "/my/activity/custom/head";
        String ACTIVITY_NOTIFY_PHONE = "/my/notify/phone/number";
        /**
         * This value begins with /message/ although it is listed under the personal heading; the
         * string carries its first segment, not the heading.
         */
        String ACTIVITY_OFFICIAL_PUSH = "/message/activity/official/push";
        String ACTIVITY_HEALER_MONEY_BALANCE = "/my/activity/healer/money/balance";
        String ACTIVITY_ORDER = "/my/activity/order";    //我的訂單
        String ACTIVITY_ORDER_DETAILS = "/my/activity/order/details";    //我的訂單-詳情
        String ACTIVITY_ORDER_RATE = "/my/activity/order/rate";   //我的訂單-訂單評價
        String ACTIVITY_ORDER_COMPLAINT = "/my/activity/order/complaint";    //我的訂單-訂單申訴
        /**
         * This value and the next two begin with /comm/ while listed under the personal heading,
         * and ACTIVITY_MESSAGE_NOTIFICATION below begins with /community/.
         */
        String ACTIVITY_PLAY_GIVE_HEALER_START = "/comm/activity/play/give/healer/start";   //心聲掉落的界面
        String ACTIVITY_HEALER_START_GIVE = "/comm/activity/healer/start/give";   //送出心聲卡片
        String ACTIVITY_HEALER_START_CONSUME = "/comm/activity/healer/start/consume"; //押心聲
        String ACTIVITY_MESSAGE_NOTIFICATION = "/community/activity/message/notification";    //消息通知中心
        String FRAGMENT_ORDER_LIST = "/my/fragment/order/list";    //我的訂單界面list部分
        String FRAGMENT_ORDER_TYPE = "/my/fragment/order/type";

        //社区
        String ACTIVITY_ADD_TOPIC = "/community/activity/add/topic";
        String ACTIVITY_ALL_TOPIC = "/community/activity/topic/all";
        String ACTIVITY_COMMENT_REPLY = "/community/activity/comment/reply"; //回复评论
        String ACTIVITY_COMMUNITY_DETAILS = "/community/activity/community/details"; //社区详情
        String ACTIVITY_DYNAMIC_PERMISSION = "/community/activity/dynamic/permission";
        String ACTIVITY_SEND_DYNAMIC = "/community/activity/send/dynamic"; //發佈動態
        String ACTIVITY_TOPIC = "/community/activity/topic";
        String ACTIVITY_TOPIC_DETAIL = "/community/activity/topicdetail";
        String FRAGMENT_ALL_TOPIC_CONTENT = "/community/fragment/all/topic/content";
        String FRAGMENT_COMMENT_BACK = "/community/fragment/comment/back";
        String FRAGMENT_COMMUNITY = "/community/fragment/community";
        String FRAGMENT_COMMUNITY_CONTENT = "/community/fragment/content";
        String FRAGMENT_MSG_CONTENT = "/community/fragment/msg/content";
        String FRAGMENT_MSG_WISH_CONTENT = "/community/fragment/msg/wish/content";
        String FRAGMENT_TOPIC_CONTENT = "/community/fragment/topic/content";

        //匹配
        String ACTIVITY_APPLY_SUBSCRIBE = "/matching/activity/apply/subscribe";
        String ACTIVITY_AUDIENCE_LIST = "/matching/activity/audience/list";
        String ACTIVITY_CREATE_GROUP_CHAT = "/matching/activity/create/chat";
        String ACTIVITY_GROUP_CHAT_LIST = "/matching/activity/group/chat/list";
        String ACTIVITY_GROUP_CHAT_ROOM = "/matching/activity/group/chat/room";
        String ACTIVITY_GROUP_CHAT_SEND_MESSAGE = "/matching/activity/chat/send/message";
        String ACTIVITY_GUIDE = "/matching/activity/guide";
        String ACTIVITY_HOME_CARD = "/matching/activity/home/card";
        String ACTIVITY_HOME_PAGE = "/matching/activity/homepage";
        String ACTIVITY_LISTEN_MUSIC = "/matching/activity/listen/music";
        String ACTIVITY_MATCHING_BEFORE = "/matching/activity/before";
        String ACTIVITY_MATCHING_LINE = "/matching/activity/line";
        String ACTIVITY_MATCHING_NOW = "/matching/activity/now";
        String ACTIVITY_PUBLISH_WISH = "/matching/activity/publish/wish";
        String ACTIVITY_RELEASE_WISH = "/matching/activity/release/wish";
        String ACTIVITY_SELECT_TIME = "/matching/activity/select/time";
        String ACTIVITY_SEND_GROUP_ROOM_NOTICE = "/matching/activity/send/group/room/notice";
        String ACTIVITY_SEND_TREE_HOLE = "/matching/activity/send/tree/hole";
        String ACTIVITY_SEND_WISH = "/matching/activity/send/wish";
        String ACTIVITY_TRANSFER_SONGS = "/matching/activity/transfer/songs";
        String ACTIVITY_TREE_HOLE_DETAIL = "/matching/activity/tree/hole/detail";
        String ACTIVITY_TREE_HOLE_LIST = "/matching/activity/tree/hole/list";
        String ACTIVITY_TREE_HOLE_MESSAGE = "/matching/activity/tree/hole/message";
        String ACTIVITY_USER_CARD = "/matching/activity/user/card";
        String ACTIVITY_WISH_FILTER = "/matching/activity/wish/filter"; //心愿过滤页面
        String ACTIVITY_WISH_PLUS = "/matching/activity/wish/plus";
        String ACTIVITY_WISH_VOLUNTEER = "/matching/activity/wish/volunteer";
        String ACTIVITY_WISH_WALL = "/matching/activity/wish/wall"; //心愿墙
        String FRAGMENT_HISTORY_TEMPLATE = "/matching/fragment/history/wish";
        String FRAGMENT_HOME = "/matching/fragment/home";
        String FRAGMENT_HOME_1 = "/matching/fragment/home/1";
        String FRAGMENT_HOME_CONTENT = "/matching/fragment/home/content";
        String FRAGMENT_HOME_NEW = "/matching/fragment/home/new";
        String FRAGMENT_HOME_PAGE = "/matching/fragment/homepage";
        String FRAGMENT_HOME_PAGER_CARD = "/matching/fragment/home/pager/card";
        String FRAGMENT_LISTEN_MUSIC_CONTENT = "/matching/fragment/listen/music/content";
        String FRAGMENT_MATCHING = "/matching/fragment/matching";
        String FRAGMENT_WISH_TEMPLATE = "/matching/fragment/wish/template";
        String FRAGMENT_WISH_WALL_CONTENT = "/matching/fragment/wish/wall/content";

        /**
         * This entry stands outside every heading, and no other entry uses its first segment,
         * layabox; the value also repeats layabox as its last segment.
         */
        String ACTIVITY_LAYABOX = "/layabox/demo/layabox";
    }

    /**
     * A receiver finds a value only under the identical string, so both sides should name the same
     * constant. Several values are bare words such as id, type, url, text, title, content, action,
     * ext and sex. Within one Bundle, a second put under one of these replaces the first, so two
     * purposes cannot share a key in the same extras.
     */
    interface KEY {
        /**
         * The trailing type notes matter when reading. Android's typed Bundle getters return the
         * default, such as false or null, when the stored value has a different type, rather than
         * converting it.
         */
        String KEY_BOOLEAN_SHOW_DOWNLOAD = "key_boolean_show_download"; //标示表情是否已经下载 boolean

        String KEY_MESSAGE_RELATION_TYPE = "key_message_relation_type";// 通知类型 Integer
        String TRCT_MESSAGE = "trct_message"; //String
        String TRCT_TYPE = "trct_type";
        String PHONE_NUMBER = "phone_number"; //String
        String FLAG_NOTIFY_PHONE = "flag_notify_phone";
        String KEY_GROUP_CHAT_MESSAGE_IS_SEND = "key_group_chat_message_is_send";
        /**
         * KEY_CHAT_USER_ID and KEY_USER_ID are different strings. A value stored under
         * key_chat_user_id is not found by a read of key_user_id, and the reverse also holds.
         */
        String KEY_CHAT_USER_ID = "key_chat_user_id";
        String KEY_USER_ID = "key_user_id";
        String KEY_GROUP_CHAT_KEY = "key_group_chat_key";
        String KEY_MONEY = "key_money";
        String KEY_GROUP_ID = "key_group_id";
        String KEY_IS_COMMUNITY_LIST_COMMENT = "key_is_community_list_comment";
        String KEY_GROUP_CHAT_MESSAGE = "key_group_chat_message";
        String KEY_IS_GROUP_OWNER = "key_is_group_owner";
        String KEY_TRADE_ID = "key_trade_id";
        String KEY_HAS_UPDATE_HEAD = "key_has_update_head";
        String KEY_CUSTOM_EMJIO_TEXT = "key_custom_emjio_text";
        /**
         * KEY_EXT is the bare word ext and is unrelated to KEY_NOTIFY_LINE_EXT (notify_line_ext)
         * further down; neither key ever matches the other.
         */
        String KEY_EXT = "ext"; //String
        String KEY_IS_MINE = "key_is_mine";//boolean 是否自己
        String KEY_GROUP_CHAT_MESSAGE_TYPE = "key_group_chat_message_type"; //Integer
        String KEY_REMARK = "key_remark"; //修改备注 string

        String KEY_IS_FOLLOW = "key_is_follow"; //是否关注

        /**
         * KEY_URL (url) and KEY_WEB_URL (key_web_url) are separate keys, so a URL put under one is
         * not returned by a getter for the other.
         */
        String KEY_URL = "url"; //String
        String KEY_WEB_URL = "key_web_url";
        String KEY_WEB_BEAN = "key_web_bean";
        /**
         * If a non-String CharSequence such as a SpannableString is stored here, Bundle.getString
         * returns null because its internal cast fails, while getCharSequence returns the stored
         * value. A plain String can be read either way.
         */
        String KEY_TEXT = "text"; //String 或 CharSequence
        String kEY_MY_BACKGROUND = "key_my_background"; //String
        String KEY_MY_SIGN = "key_my_sign"; //String
        String KEY_THEME_WHITE = "key_theme_black";
        /**
         * Because the stored type varies, the reader must use the getter that matches the sender.
         * After putLong(KEY_ID, 5L), getString(KEY_ID) yields null and getLong(KEY_ID) yields 5;
         * after putString, getLong yields 0.
         */
        String KEY_ID = "id"; //long 或 string
        String KEY_INDEX = "key_index";
        String KEY_TOPIC_ID = "key_topic_id"; //String
        String KEY_TOPIC_TYPE_ID = "key_topic_type_id"; //String
        String KEY_RTYPE = "rtype"; //int
        String KEY_TITLE = "title";
        String KEY_CONTENT = "content"; //String
        String KEY_EMOJI_FLAG = "key_emoji_flag"; //boolean
        /**
         * If this list goes through Bundle's string-list methods, it must be an ArrayList<String>,
         * since those methods accept and return ArrayList rather than any List.
         */
        String KEY_LIST_STRING_MEDIA_PATH = "key_list_string_media_path"; //list<string>
        String KEY_DYNAMIC_PERMISSION = "key_dynamic_permission"; //动态权限
        String KEY_COMMENT_ID = "key_comment_id";//评论Id
        String KEY_TYPE = "type"; //integer
        /**
         * actionType and actionId are case-sensitive camelCase values, so actiontype or
         * action_type would be different keys.
         */
        String KEY_ACTION_TYPE = "actionType"; //integer
        String KEY_ACTION = "action"; //String
        String KEY_ACTION_ID = "actionId"; //String
        String KEY_PARCELABLE_INFO = "key_parcelable_info"; //实现Parcelable
        String SEX = "sex"; //性别
        String KEY_ORDER_ID = "key_order_id"; //String
        String KEY_ORDER_INFO = "key_order_info";
        String KEY_ORDER_TYPE = "key_order_type";
        String KEY_IS_CLICK_COMMENT = "key_is_click_comment";  //是否点击评论 boolean
        String KEY_IS_REPLY_TREE_HOLE = "key_is_reply_tree_hole"; //是否回复树洞 boolean
        String KEY_IS_SEND_COMMENT = "key_is_send_comment"; //是否发送评论 boolean
        String KEY_COMMENT_TEXT = "key_comment_text";
        String KEY_COMMENT_TEXT_HINT = "key_comment_text_hint";
        String KEY_CUR_STATUS_ID = "key_cur_status_id"; // 当前状态Id
        String KEY_HEAD_PATH_URL = "key_head_path_url"; // 头像路径
        String PARCELABLE_REPORT = "parcelable_report"; //Parcelable
        String KEY_INT = "key_int"; // int 类型参数
        String KEY_HEALER_WALL_TYPE = "key_healer_wall_type"; //墙类型 Int
        String PARCELABLE_POI_ITEM = "parcelable_poi_item"; //选择的位置项
        String KEY_TAG_NAMES = "key_tag_names"; //标签名称
        String KEY_TAG_FLAG = "key_tag_flag"; //标签标识
        /**
         * KEY_INT above and KEY_BOOLEAN here carry no meaning beyond their value type, so each
         * pair of screens decides what they mean. getBoolean on a missing key returns false, which
         * cannot be told apart from a stored false unless containsKey is checked first.
         */
        String KEY_BOOLEAN = "key_boolean"; // Boolean 类型消息
        String KEY_TEMPLATE_ID = "key_template_id"; // 模版Id
        String KEY_DYNAMIC_CONTENT = "dynamic_content"; // 动态内容
        String KEY_MSG_CONTENT_TYPE = "msg_content_type"; // 动态内容数据类型
        String KEY_DYNAMIC_ID = "key_dynamic_id";  //动态Id
        String KEY_LOTTIE_JSON = "key_lottie_json";  //Lottie 动画 json
        String KEY_IS_CLICK_EMOJI = "key_is_click_emoji"; //是否点击进入表情页面
        String KEY_HEALER_START_COUNT = "key_healer_start_count"; // 心聲数量
        String KEY_IS_WISH_KEEP = "key_is_wish_keep"; //是否守护心愿
        String PARCELABLE_WISH_WALL = "parcelable_wish_wall"; // 心愿墙对象
        String KEY_COMMUNITY_TYPE = "key_community_type";
        String PARCELABLE_COMMUNITY_DATA = "parcelable_community_data"; //Parcelable
        String KEY_TREE_HOLE_MESSAGE_COUNT = "key_tree_hole_message_count"; // 留言数量int
        String PARCELABLE_HISTORY_WISH = "parcelable_history_wish";
        String KEY_WISH_TYPE = "key_wish_type"; // 指定心声类型
        String PARCELABLE_LIST_WISH_CONFIG = "parcelable_list_wish_config"; // 心声模版列表
        String PARCELABLE_COMMUNITY_DETAILS = "parcelable_community_details"; // 进入动态详情
        String PARCELABLE_COMMUNITY_TOPIC = "parcelable_community_topic"; // 进入帖子分类
        String PARCELABLE_COMMUNITY_COMMENT = "parcelable_community_comment"; // 评论对象
        String KEY_TREE_HOLE_MESSAGE_ID = "key_tree_hole_message_id"; // 树洞留言Id
        String PARCELABLE_TREE_HOLE = "parcelable_tree_hole"; // 树洞对象
        String KEY_TREE_HOLE_ID = "key_tree_hole_id"; // 树洞Id
        String PARCELABLE_CUSTOM_HEAD_CONTENT = "parcelable_custom_head_content"; //自定义头像内容
        String KEY_INPUT_CODE_TYPE = "key_input_code_type"; //输入验证码类型
        String PARCELABLE_USER_INFO = "parcelable_user_info"; //用户对象实体
        String KEY_INPUT_VERIFICATION_CODE = "key_input_verification_code"; //验证码
        String KEY_USER_TYPE = "key_user_type"; //用户类型
        String KEY_REPORT_USER_ID = "key_report_user_id"; //举报用户Id
        String KEY_JUMP_TYPE = "key_jump_type"; //跳转类型
        String KEY_USER_SHOP_ROLE = "key_user_shop_role";
        String KEY_MATCHING_CONTENT = "key_matching_content"; //匹配内容
        String KEY_CUSTOM_HEAD_FLAG = "key_custom_head_flag"; //自定义头像标识
        String KEY_COMMUNITY_DETAILS_ID = "key_community_details_id"; //动态详情Id
        String KEY_DRAWABLE_RES = "key_drawable_res"; //图片
        String KEY_IS_REPLAY_COMMENT = "key_is_replay_comment"; //是否支持 评论回复
        String KEY_NOTIFY_LINE_EXT = "notify_line_ext";
        String KEY_ID_CANCEL_STATUS = "id_cancel_status"; // 取消订单状态
        /**
         * Unlike the lower-case keys around it, this value is upper case and equals the constant's
         * own name. Keys are compared exactly, so key_wish_appointment_time would not find it.
         */
        String KEY_WISH_APPOINTMENT_TIME = "KEY_WISH_APPOINTMENT_TIME"; // 许愿单赴约的时间
        String PREVIEW_IMAGE_DATA = "preview_image_data"; //查看预览的图片对象实体
        String PREVIEW_IMAGE_LIST = "preview_image_list"; //查看预览的图片地址列表
        /**
         * A reader calling getInt gets 0, the first position, when this key is missing, unless it
         * passes a different default.
         */
        String PREVIEW_INDEX = "preview_index"; //查看预览的图片地址索引
        String PARCELABLE_EMOJI_BEAN = "parcelable_emoji_bean"; //单个表情的表情包对象
        String PARCELABLE_EMOJI_DOWNLOAD_BEAN = "parcelable_emoji_download_bean"; //下载的表情包对象
        String KEY_DYNAMIC_FILE_PATH = "key_dynamic_file_path"; // 动态发布页面跳转使用的文件地址

        String KEY_IS_COLLECT_EMOJI = "key_is_collect_emoji"; //是否收藏表情
        String PARCELABLE_TAG_CONTENT = "parcelable_tag_content"; //标签内容
        String PARCELABLE_RELEASE_WISH_TEMPLATE = "parcelable_release_wish_template"; //发布心愿模版
        String KEY_CONFIRM_ORDER_STATUS = "key_confirm_order_status"; //确认订单状态
        String PARCELABLE_MY_WISH = "parcelable_my_wish"; //我的心愿
        /**
         * This is the only PARCELABLE_ constant whose value starts with key_ rather than
         * parcelable_. Senders and readers share only the value key_msg_notification, so the
         * differing prefix changes nothing for code that refers to the constant.
         */
        String PARCELABLE_MSG_NOTIFICATION = "key_msg_notification";//实现parcelable 的通知消息

        String PARCELABLE_WISH_CONFIG = "parcelable_wish_config"; //心愿配置对象实体
        /**
         * The three filter keys share the key_parcelable_wish_filter_ prefix and differ only in
         * their last word (age, sex, way), so each filter travels under its own extra.
         */
        String KEY_Parcelable_WISH_FILTER_AGE = "key_parcelable_wish_filter_age"; //心愿过滤条件
        String KEY_Parcelable_WISH_FILTER_SEX = "key_parcelable_wish_filter_sex";
        String KEY_Parcelable_WISH_FILTER_WAY = "key_parcelable_wish_filter_way";


        String PARCELABLE_HOME_USER_CARD = "parcelable_home_user_card"; // 首页的UserCard 用来跳转
        String PARCELABLE_NOTIFICATION_JUMP = "parcelable_notification_jump";
    }
}
