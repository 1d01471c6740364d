/*
 * Defines string constants in three groups: top-level event names, the nested Key interface of
 * attribute names, and the nested Value interface of attribute values written mostly in Chinese.
 * Nothing here reads, combines or checks them; the class only holds literals. Each field is a
 * compile-time constant, so Java copies its text into every class that references it, and editing
 * a string only takes effect in callers once they are recompiled. Because strings are compared
 * character by character, a change of letter case, hyphen or underscore yields a different name.
 */
package cn.obrilia.comm.umeng;

/**
 * Every field is static and no constructor is declared, so the compiler supplies a public
 * no-argument one; an instance can be created but carries no state of its own.
 */
public class UMConstants {

    /**
     * Unlike the names below, this string ends in a hyphen, so concatenating it in front of
     * another constant, as in PREFIX_DEBUG + LOGIN_PAGE, gives "debug-Login-page"; nothing in this
     * class performs that concatenation.
     */
    public static final String PREFIX_DEBUG = "debug-";
    /* 闪屏页同意授权 */
    public static final String SPLASH_SURE_AUTHORIZATION = "authorization";
    /* 闪屏页不同意授权 */
    public static final String SPLASH_NOT_AUTHORIZATION = "Disagree-authorization";
    /* 隐私协议 */
    public static final String AGREE_BUTTON = "Agree-button";
    /* 用户协议 */
    public static final String COMMUNITYAGREE_BUTTON = "communityAgree-button";
    /* 邀请有奖点击 */
    public static final String INVITE_PRIZE_ITEM_CLICK = "YQ_YJ";
    /* 消息页 */
    public static final String APPOINTMENT_BUTTON = "Appointment-button";
    /**
     * Values mix hyphenated words, camel case and plain lowercase, and that spelling is the
     * identity of each name: "Appointment-company" and "appointment-company" would count as two
     * different strings.
     */
    public static final String APPOINTMENT_COMPANY = "Appointment-company";
    public static final String ONE_CLICK_LOGIN = "One-click-login";
    public static final String LOGIN_PAGE = "Login-page";
    /**
     * The value joins the words with no hyphen, while the constant name separates them, so match
     * on the value, "Savedsuccessfully", and not on a spelling derived from the name.
     */
    public static final String SAVED_SUCCESSFULLY = "Savedsuccessfully";
    public static final String MY_PAGE = "My-page";
    public static final String EDIT_AVATAR = "EditAvatar";
    public static final String MY_PAGE_CUSTOM_AVATAR = "My-page-custom-avatar";
    public static final String SAVE_CUSTOM_AVATAR = "Save-custom-avatar";
    public static final String SUBMIT_AND_SAVE_CUSTOM_AVATAR = "Submit-and-save-custom-avatar";
    public static final String SAVE_AVATAR = "Save-avatar";
    /**
     * Written entirely in lowercase, unlike the capitalised neighbours around it, and the value
     * must be reproduced exactly as shown.
     */
    public static final String NOTIFICATIONBUTTON = "notificationbutton";
    public static final String CLOSE_YOURHEART = "Close-yourheart";
    public static final String SWITCH_LOGIN = "Switch-login";
    public static final String OPEN_THE_MESSAGE_PAGE = "Open-the-message-page";
    public static final String DETERMINE_THE_LABEL = "Determine-the-label";
    /**
     * Starts with a lowercase letter, while LOGIN_PAGE and SWITCH_LOGIN above start with capitals;
     * the case is part of the name.
     */
    public static final String TIME_BUTTON = "time-button";

    /* 首页 */
    public static final String PUBLISH_SUCCESS = "Publish-success";
    /**
     * The value is one camel-case word, with no hyphen between its parts.
     */
    public static final String WISH_CHAT = "Wishchat";
    /**
     * The value is kept exactly as written, lowercase and hyphenated; the constant name repeats it
     * rather than describing it.
     */
    public static final String DIRECT_PIPEI = "direct-pipei";
    public static final String SAY_HI = "Say-hi";

    /* 匹配页 */
    public static final String MATCH_WAIT = "match-wait";
    public static final String MATCH_FAIL = "match-fail";
    public static final String MATCH_SUCCESS = "match-success";
    public static final String NEXT_INTRODUCTION = "next-introduction";

    /* 特征文件 */
    public static final String HEART = "heart";
    public static final String HORMONES = "Hormones";
    public static final String OBJECTIVE = "objective";
    public static final String QUESTIONS = "questions";

    /* 开屏页 */
    public static final String INTRODUCTION = "introduction";
    public static final String WISH_CATEGORY = "WishClassification";

    /* 热点事件 */
    public static final String COMMUNITY_SHARING = "Community-sharing";
    public static final String TOPIC = "Topic";
    public static final String CLICK_STAR = "Click-star";
    public static final String HELP = "help";
    /**
     * Shares its simple name with Value.VIDEO, which holds a Chinese label instead of "video";
     * code that names both must qualify one through the nested interface.
     */
    public static final String VIDEO = "video";
    public static final String TOPIC_QUADRATIC = "quadratic";
    public static final String DISLIKE = "dislike";
    public static final String MY_DIARY = "mydiary";
    public static final String CUSTOM = "custom";
    public static final String CORE_PLAYER = "coreplayer";
    /**
     * Same simple name as Value.VOICE but a different value: this one is the ASCII word "voice",
     * while Value.VOICE holds a Chinese label.
     */
    public static final String VOICE = "voice";
    /**
     * Key.TYPE holds the same text "type"; they are still two separate fields, reached as
     * UMConstants.TYPE and UMConstants.Key.TYPE, so using both by simple name in one class is
     * ambiguous.
     */
    public static final String TYPE = "type";
    public static final String NEST_INFORMATION = "nest-information";
    public static final String MY_LABEL = "My-label";
    public static final String PERSONALITY_LABEL = "Personality-label";
    public static final String MY_SIGNATURE = "My-signature";
    public static final String TOPIC_GOOFY = "goofy";
    public static final String SHARE = "share";
    public static final String COMMENT = "comment";
    public static final String TOPIC_TODAY_PHOTO = "Today-photo";
    public static final String PERSONALITY_TAG_SKIPPING = "Personality-tag-skipping";
    public static final String SAVE_MY_PERSONALITY_TAG = "Save-my-personality-tag";
    public static final String SAVE_MY_SIGNATURE = "Save-my-signature";
    public static final String FILL_IN_INFORMATION = "Fill-in-information";
    public static final String GOTO_SHOUYE = "Goto-shouye";
    public static final String GOTO_PIPEI = "Goto-pipei";
    public static final String GOTO_COMMUNITY = "Goto-community";
    /**
     * The missing space before the equals sign has no effect; the value follows the same "Goto-"
     * pattern as the three constants above it.
     */
    public static final String GOTO_RELEASE= "Goto-release";
    public static final String ATTENTION = "Attention";
    public static final String LATEST = "Latest";
    public static final String CONNECT_VIDEO = "Connect-video";
    public static final String CONNECT_VOICE = "Connect-voice";
    public static final String CHAT_INDIVIDUALLY = "chat-individually";
    public static final String GIVE_THE_THUMBS_UP = "give-the-thumbs-up";
    public static final String ISSUE_TOPIC = "issue-Topic";

    /**
     * Values in this block start with "ZhiYu_" and mostly end in "Click"; the part between is an
     * opaque abbreviation, so the constant name is the only description, and both must be changed
     * together.
     */
    public static final String HEALER_START_CHAT_CLICK_GIVE = "ZhiYu_sxzsqdClick";
    public static final String HEALER_START_HOME_PAGER_CLICK = "ZhiYu_Click";
    public static final String HEALER_TREE_CLICK_TAB_DONATE = "ZhiYu_jzzClick";
    public static final String HEALER_TREE_CLICK_RECORD = "ZhiYu_jlClick";
    public static final String HEALER_TREE_RECORD_CLICK_HEAD = "ZhiYu_jltxClick";
    public static final String HEALER_TREE_CLICK_MY_DONATE = "ZhiYu_yjzxqClick";
    /**
     * Used alongside HEALER_TREE_WATER1, which differs from this value only by a trailing "1",
     * giving two distinct names.
     */
    public static final String HEALER_TREE_WATER = "ZhiYu_jsClick";
    public static final String HEALER_TREE_WATER1 = "ZhiYu_jsClick1";
    public static final String HEALER_TREE_START_DONATE_BOOK = "ZhiYu_zsClick";
    public static final String HEALER_TREE_DONATE = "ZhiYu_jzClick";
    public static final String HEALER_TREE_MY_DONATE = "ZhiYu_yjzClick";
    public static final String HEALER_TREE_DONATE_CLICK_DONATE = "ZhiYu_jzqdClick";
    public static final String HEALER_TREE_ITEM_DONATE = "ZhiYu_jzxmClick";
    public static final String HEALER_TREE_BOOK_SAVE = "ZhiYu_zsbcClick";
    public static final String HEALER_TREE_BOOK_TRANSPOND = "ZhiYu_zszfClick";
    public static final String HEALER_TREE_SKIP_TIME = "ZhiYu_zystime";
    /**
     * Ends in "jsClick" like HEALER_TREE_WATER, but the prefix "XinYuan_" differs, so the two are
     * unrelated strings; note also that "XinYuan_" and the "Xinyuan_" prefix further down differ
     * in case.
     */
    public static final String WISH_UNLOCK_CLICK_COUNT = "XinYuan_jsClick";
    public static final String MESSAGE_CHAT_CLICK_HEALER_START = "ZhiYu_sxzsClick";
    public static final String MESSAGE_CHAT_CLICK_READ_HEALER_START = "ZhiYu_sxckClick";
    //首页icon替换
    public static final String SD_LYL = "SD_lyl";
    public static final String XX_CK = "XX_ck";
    public static final String XX_CKPP = "XX_ckpp";
    public static final String SQ_KPHI = "SQ_kphi";
    public static final String SQ_KPSX = "SQ_kpsx";
    public static final String SQ_QL = "SQ_ql";
    public static final String SQ_KPGZ = "SQ_kpgz";
    public static final String SQ_HDDB = "SQ_hddb";
    public static final String SQ_SD = "SQ_sd";
    public static final String SQ_XX = "SQ_xx";
    public static final String SQ_HEALERS = "SQ_Healers";
    //首页埋点替换
    public static final String SY_AVATAR = "SY_Avatar";
    public static final String SY_XINYUAN = "SY_xinyuan";
    public static final String SY_BANNER = "SY_banner";
    public static final String SY_WISHRELEASE = "SY_wishrelease";
    public static final String SY_XINYUANFA = "SY_xinyuanfa";
    public static final String SY_FILTER = "SY_filter";
    public static final String SY_EXPOSURE = "SY_exposure";
    public static final String SY_WLTC = "SY_wltc";
    public static final String SY_WLTCSD = "SY_wltcsd";
    public static final String SY_WLTCQX = "SY_wltcqx";
    public static final String SY_FILTERSURE = "SY_filterSure";
    public static final String SY_XYFB = "SY_xyfb";
    public static final String SY_XYFBQ = "SY_xyfbq";
    public static final String SY_XYZQ = "SY_xyzq";
    public static final String SY_ZFYC = "SY_zfyc";
    public static final String SY_XYZQQD = "SY_xyzqqd";
    /**
     * From here the prefixes change to "Shouye_" and "Shequ_", which are separate strings from the
     * "SY_" and "SQ_" ones above.
     */
    public static final String SHOUYE_SXCLICK = "Shouye_sxClick";
    public static final String SHEQU_BANNERCLICK = "Shequ_bannerClick";
    public static final String SHEQU_CKDTCLICK = "Shequ_ckdtClick";
    public static final String SHEQU_TRZY = "Shequ_trzy";
    /**
     * This value and the next begin with "Shuqu_", not the "Shequ_" of the lines just above; the
     * text is kept as written, and the constant names follow it.
     */
    public static final String SHUQU_FBCLICK = "Shuqu_fbClick";
    public static final String SHUQU_FBRJCLICK = "Shuqu_fbrjClick";
    //治愈时光
    public static final String ZHIYU_SQZSCLICK = "ZhiYu_sqzsClick";
    public static final String ZHIYU_TXCLICK ="ZhiYu_txClick";
    /**
     * Ends in "qdClick", one step from ZHIYU_SQZSCLICK's "ZhiYu_sqzsClick"; the two are distinct
     * names.
     */
    public static final String CLICK_GIVE_DYNAMIC_HEALER_START = "ZhiYu_sqzsqdClick";
    public static final String DYNAMIC_EVERY_DAY_SHOW_DONATE_WATER = "ZhiYu_sjstcClick";
    public static final String DYNAMIC_EVERY_DAY_CLICK_DONATE_WATER = "ZhiYu_sjsClick";
    public static final String DYNAMIC_EVERY_DAY_SHOW_INVITE_DIALOG = "ZhiYu_syq";
    public static final String DYNAMIC_EVERY_DAY_SHOW_INVITE_DIALOG_CLICK = "ZhiYu_syqClick";
    //树洞点赞喜好用户  暴露型
      public  static final String LIKE_NORMAL = "Newlikes";
    //树洞点赞喜好用户  喜欢型
    public  static final String LIKE_OK = "Oke";
    //树洞点赞喜好用户  可爱宠溺型
    public  static final String LIKE_HUG = "Hug";

    /**
     * A nested interface is implicitly static and its fields are implicitly public, static and
     * final, so each key is reached as UMConstants.Key.NAME without any instance. Keys are mostly
     * lowercase with underscores, but some start with a capital, such as "Decorate", "Entrance",
     * "Category" and "Wishcontent".
     */
    public interface Key {
        String USER_ID = "userid";
        String BUSINESS_ID = "serviceid";
        String QUANTITY = "quantity"; // 数量
        String SERIAL_NUMBER = "serial_number"; //编号
        String STORE_ID = "storeid";
        String NAME = "name";
        String COLOR = "color";
        String TITLE = "title";
        String TIME = "time";
        String APPOINTMENT = "appointment";
        String DECORATE = "Decorate";
        /**
         * Joins two words with no separator, as PUBLISHSEX does below, unlike the underscore style
         * of STAY_TIME.
         */
        String CLICKSEX = "clicksex";
        String PUBLISHSEX = "publishsex";
        String ENTRANCE = "Entrance";
        String AREA = "area";
        String LIMIT = "limit";
        String ANSWER = "answer";
        String CATEGORY = "Category";
        String STAY_TIME = "stay_time";
        /**
         * Lowercase with an underscore; the key text, not the constant name, is what has to match.
         */
        String TOUX_NUMBER = "toux_number";
        String PUBLISH_RESOURCES = "publish_resources";
        /**
         * The double space before the literal has no effect on the value "waygo_room".
         */
        String WAYGO_ROOM =  "waygo_room";
        /**
         * SEX1 and SEX differ only by a trailing digit in both name and value, making two separate
         * keys.
         */
        String SEX1 = "sex1";
        String SEX = "sex";
        String ROOM_NAME = "room_name";
        String ROOM_TYPE = "room_type";
        String STATE_NAME = "state_name";
        /**
         * WISHCONTENT below holds "Wishcontent", a different key from this "wish_content" despite
         * the similar names.
         */
        String WISH_CONTENT = "wish_content";
        String TYPE = "type";
        String TZID = "tzid";
        String ID = "id";
        /**
         * A separate key from USER_ID: "userid1" versus "userid".
         */
        String USERID1 = "userid1";
        String GO_TYPE = "gotype";
        String TEXT = "text";
        String WAY = "way";
        /**
         * The missing space before the equals sign does not change the value.
         */
        String CONDITION= "condition";
        String TEMPLATE = "template";
        String GRADE = "grade";
        String WISHCONTENT = "Wishcontent";
    }

    /**
     * Also an implicitly static nested interface with implicitly public static final fields. The
     * literals are non-ASCII, so the source must be compiled with the encoding it was saved in; a
     * mismatched compiler encoding changes these strings without any error.
     */
    public interface Value {
             String WISH_PLUS_HEALER_STAR = "心愿增强解锁";
             String AT_THE_MOMENT_HEALER_STAR = "此刻治愈星解锁";
             String OTHER_USER_DETAILS_HEAD = "他人主页点击头像";
             String DYNAMIC_PRIVATE_CHAT = "社区私聊点击";
             String TAKE_WELCOME = "打招呼";
             String HEALER_START_MATCHING = "治愈星匹配";
             String DYNAMIC_TOPIC_RECOMMEND = "社区话题列表";
             String DYNAMIC_LIST = "社区动态列表";
             String DYNAMIC_DETAILS = "动态详情";
              /**
               * The leading indentation here differs from its neighbours but has no effect on the
               * value.
               */
              String FIXED_COPYWRITER = "固定文案";



            /**
             * Mixes ASCII letters with Chinese characters; the whole text, including the lowercase
             * "app", is the value.
             */
            String APP_OUT = "app外";
            //分享
            String APP_IN = "app内";
            String CLOSE_WISH = "关闭心愿";
            String PREVIEW_IMG_SCROLL = "查看图片滑动";
            String PUSH_TEXT = "推送文本";
            String CLICK_HEAD = "点击头像";
            String APPOINTMENT_WISH = "预约心愿";
            String WISH_VOLUNTEER = "心愿回复";
            /**
             * Holds a Chinese label and shares only its simple name with the top-level VOICE,
             * whose value is "voice".
             */
            String VOICE = "连麦";
            String VIDEO = "视频";
            String CHAT = "聊天";
            String SEND_WISH = "发布心愿";
            String LOOK = "偷看";
            String FRIEND = "好友";
            String FANS = "粉丝";
            /**
             * ANSWER_SUCCESS and ANSWER_FAIL share a prefix and differ only in their last two
             * characters.
             */
            String ANSWER_SUCCESS = "验证码成功";
            String ANSWER_FAIL = "验证码失败";
            String AD = "广告";
            String TOPIC_LIST = "话题列表";
            String MESSAGE_LIST = "消息列表";
            /**
             * Like APP_OUT, this mixes ASCII ("hi") and Chinese text, so case and characters must
             * both be kept.
             */
            String CARD_HI = "卡片点击的hi";
            String HOME_RELEASE_WISH = "首页心愿发布";//首页点击发布心愿
            String PUBLISH_BTN_RELEASE_WISH = "点击发布点击心愿按钮";
            String IMMEDIATE_WISH = "即刻心愿";
            /* 匹配+关注+打招呼 */
            String TAG = "标签";
            String MY_EDIT = "自己编辑";
            String MATCH = "匹配";
            String FREE_MATCHING = "免费匹配";
            String FOLLOW = "关注";
            /**
             * These four values share the WAYGO_ROOM_ name prefix with Key.WAYGO_ROOM by name
             * only; nothing in this class ties a key to its values.
             */
            String WAYGO_ROOM_GROUP_CHAT_LIST = "群聊列表";
            String WAYGO_ROOM_PUSH = "推送";
            String WAYGO_ROOM_BULLETIN_BOARD = "公告栏";
            String WAYGO_ROOM_COMMUNITY_BANNER = "社区banner";
    }
    /*交友大厅*/
    public static final String BTN_CURE = "recurred";  // 治愈
    /**
     * The missing space before the equals sign does not change the value "bookingroom".
     */
    public static final String BOOKINGROOM= "bookingroom";  // 预约包房

    /*群聊*/
    public static final String GROUP_CHAT_ENTER = "qunliao";

    /* 消息列表 */
    public static final String NEWMATCHING = "Newmatching";//匹配
    /**
     * Uses the "WD_" prefix, which also appears in the personal-centre block below, while other
     * entries there use "Wode_".
     */
    public static final String NOTIFICATION_STATUS = "WD_szxxtz";//通知开关
    public static final String QUNLIAO_CJTIME = "Qunliao_cjtime";//创建群聊分享页逗留时间
    public static final String QUNLIAO_CJCLICK = "Qunliao_cjClick";//创建群聊分享页点击分享
    public static final String QUNLIAO_WCCLICK = "Qunliao_wcClick";//完成创建
    public static final String QUNLIAO_GOFJ = "Qunliao_gofj";//群聊房间点击
    /* 新埋点 */
    public static final String PUSH_NOTIFICATION_MESSAGE = "Tuisong_guanfang";//点击推送消息
    /* 首页新增 */
    public static final String HOME_NEW_NEWHOME_PAGE = "Newhome-page";//首页进入
    public static final String HOME_NEW_CLICK_FIRE = "Click-fire";//点击火焰
    public static final String HOME_NEW_CLICK_BANNER = "click-banner";//点击banner
    public static final String HOME_NEW_NEWGROUPCHAT = "Newgroupchat";//点击组CD
    public static final String HOME_NEW_PAGEWISH = "New-home-pagewish";//点击心愿
    public static final String HOME_NEW_TREE_HOLE = "Tree-hole";  //点击089树洞

    /* 个人中心新增 */
    public static final String MAIN_BOTTOM_TAB_MY="WD_wode";//个人中心进入
    public static final String MAIN_MY_HEAD_EDIT = "WD_gxzb";
    public static final String MY_CUSOTM_HEAD_BUY = "WD_zyxqd";
    /**
     * This and the next values follow the "Wode_" plus abbreviation plus "Click" pattern.
     */
    public static final String EDIT_HEAD_SAVE_HEAD = "Wode_bjbcClick";
    public static final String MY_HEAD_CLICK_DIALOG = "Wode_txClick";
    public static final String MY_HEAD_CLICK_TRANSPOND = "Wode_zfClick";
    public static final String MY_HEAD_EDIT_TRANSPOND_DYNAMIC = "Wode_diyzfdtClick";
    public static final String MY_HEAD_EDIT_TRANSPOND_POSTER = "Wode_diyzfClick";
    public static final String MY_HEAD_EDIT_TRANSPOND_SAVE = "Wode_diybctClick";
    public static final String MY_HEAD_HOLD = "Wode_diyClick";
    public static final String MY_HEAD_SAVE = "Wode_bcClick";

    //心愿事件
    public static final String XINSY_BGCS="Xinsy_bgcs";//聊天界面背景点击次数
    /**
     * Paired by prefix with XINSY_BGCS; one value ends in "bgcs" and this one in "bgtime".
     */
    public static final String XINSY_BGTIME="Xinsy_bgtime";//聊天界面背景停留时间

    //xinyuan_info
    public static final String XINYUAN_PBCLICK="Xinyuan_pbClick";  //发心愿点击跳转悬赏
    /**
     * The "Xinyuan_" prefix here is lowercase after the X, unlike "XinYuan_" elsewhere, so these
     * are distinct names.
     */
    public static final String XINYUAN_FBTIME="Xinyuan_fbtime";  //发布心愿停留时间
    public static final String XINYUAN_FBJKCLICK="Xinyuan_fbjkClick";  //发心愿点击积款
    public static final String XINYUAN_YYCLICK="Xinyuan_yyClick";  //心愿点击预约
    public static final String XINYUAN_FBYYCLICK="Xinyuan_fbyyClick";  //发心愿点击预约
    public static final String XINYUAN_YYSQCLICK="Xinyuan_yysqClick";  //心愿点击预约锁区
    public static final String XINYUAN_XYQLBTIME="Xinyuan_xyqlbtime";  //心愿列表停留时间

    //悬赏事件
    public static final String WISH_ADD_BIG="XinYuan_Click";  //心愿点击加价弹框
    /**
     * Shares its trailing comment with WISH_SKIP_DIALOG_TIME_LENGTH, yet the values differ
     * ("wctime" versus "tctime").
     */
    public static final String WISH_UNLOCK_SKIP_TIME_LENGTH="XinYuan_wctime";  //心愿点击完成弹框
    public static final String WISH_SKIP_DIALOG_TIME_LENGTH="XinYuan_tctime";  //心愿点击完成弹框

    //悬赏未开始界面
    public static final String WODO_BJZTCLICK="Wodo_bjztClick";  //心愿未开始时编辑状态点击
    /**
     * Begins with "Wodo_", which is a separate prefix from "Wode_" above.
     */
    public static final String WODO_BJZTTIME="Wodo_bjzttime";  //心愿未开始时编辑状态停留时间
    public static final String WODO_BJZTWCCLICK="Wodo_bjztwcClick";  //心愿未开始时编辑状态完成点击
    //新心愿来了
    public static final String WISH_PUBLISH_SUCCESSFULLY="Wishsuccessfully";  //成功发布心愿


    /* 树洞新增 */
    public static final String TREE_HOLE_ITEM_CLICK = "shudongtz_click";   // 树洞点击
    /**
     * The "shudongtz_" values use lowercase and underscores throughout, unlike most other blocks.
     */
    public static final String TREE_HOLE_COMMENT ="shudongtz_pl";//评论数
    public static final String TREE_HOLE_COMMENT_REPLY = "shudongtz_plhf";//评论回复
    public static final String TREE_HOLE_LIST_PREVIEW = "shudong_time";//树洞播放时间统计
    public static final String TREE_HOLE_CLICK_SEND = "sdfb_click"; //点击发布
    public static final String TREE_HOLE_SEND_SUCCEED = "sdfb_success";//发布成功
    public static final String TREE_HOLE_SEND_FAIL = "sdfb_fail"; //发布失败
    public static final String TREE_HOLE_SEND_PREVIEW_TIME = "sdfb_time"; //发布页面预览时间

    /**
     * 树洞详情
     */
    public static final String TREE_HOLE_DETAIL_RECORD_TIME = "shudongtz_time"; //树洞详情录音播放时间统计

    /**
     * Ends in "_view" where the next value ends in "_click"; both are lowercase.
     */
    public static final String TREE_HOLE_MESSAGE_PREVIEW = "sdxxzx_view"; //树洞消息中心预览
    public static final String TREE_HOLE_MESSAGE_ITEM_CLICK = "sdxxzx_click"; //树洞消息中心item点击数

    /* 心愿 */
    public static final String PLAY_COUNT_HORMONE_VIDEO= "bofangliang";//播放量
    /* 治愈时光-我的档期 点击档期-档期查看人数 */
    public static final String ZYX_BCTC = "ZYX_bctc";
    /**
     * Same prefix as ZYX_BCTC with two extra letters, giving a separate name.
     */
    public static final String ZYX_BCTCHQ = "ZYX_bctchq";
    /* 话题 */
    public static final String TOPIC_TYPE_GOAL=  "HuaTi_leimu";//  -- 话题分类
    /**
     * Separate from TOPIC_LIST_TOPIC_CLICK ("HuaTi_listClick") and from TOPIC_LIST_ITEM_CLICK
     * ("HuaTi_list"), though all three start the same.
     */
    public static final String TOPIC_CLICK=  "HuaTi_Click";// -- 话题点击数
    public static final String TOPIC_HOT_CLICK=  "HuaTi_zuire";// -- 最热点击数
    public static final String TOPIC_LIST_ITEM_CLICK=  "HuaTi_list";// -- 话题列表话题item点击数
    public static final String TOPIC_LIST_SKIP_TIME=  "HuaTi_listime";//--话题列表该页停留时间
    /**
     * This value and the next share the stem "HuaTi_shequht"; one adds "ime", so they are distinct
     * strings.
     */
    public static final String DYNAMIC_TOPIC_SKIP_TIME = "HuaTi_shequhtime";//动态话题列表停留时间
    public static final String DYNAMIC_TOPIC_CLICK = "HuaTi_shequht";//动态话题列表点击话题
    public static final String TOPIC_LIST_TOPIC_CLICK=  "HuaTi_listClick";//--话题列表页话题点击数
    public static final String TOPIC_DETAILS_SKIP_TIME=  "HuaTi_time";//--话题详情页停留时间
    public static final String TOPIC_FOLLOW=  "HuaTi_guanzhu";//--话题关注
    public static final String TOPIC_DETAILS_SEND= "HuaTi_canyu"; //话题详情点击参与按钮埋点
    /* 治愈时光-我的档期 点击我的档期 */
    public static final String ZHP_WDDD = "ZHP_wddd";//预约人数查看
    /**
     * The "ZHP_" values in this and later blocks use a lowercase abbreviation after the prefix,
     * with occasional capitals such as "Healerbcz".
     */
    public static final String ZHP_HEALERBCZ = "ZHP_Healerbcz";//保存模板点击
    public static final String ZHP_FWZJS = "ZHP_fwzjs";//服务展示
    public static final String ZHP_FWZTK = "ZHP_fwztk";//服务展示图框
    public static final String ZHP_WDHEALERB = "ZHP_wdhealerb"; //我的治愈币
    public static final String ZHP_QBRK = "ZHP_qbrk";//充值钻石
    /* 我的档期-人数查看 */
    public static final String ZHP_KHDD = "ZHP_khdd";//客户订单-档期订单数
    /**
     * Differs from ZHP_FWXQSJ below only by the trailing "sj".
     */
    public static final String ZHP_FWXQ = "ZHP_fwxq";//客户订单-已选服务人数
    public static final String ZHP_FWXQSJ = "ZHP_fwxqsj";//客户订单-已选服务时间
    public static final String ZHP_FZDDH = "ZHP_fzddh";//客户订单-拷贝订单号
    /* 自定义置顶 */
    public static final String ZHP_QZXD = "ZHP_qzxd";//置顶确定下单
    /* 确认入驻-提交签证信息 */
    public static final String ZHP_DQRTK = "ZHP_dqrtk";//顶顶部文字框
    /**
     * Shares the "ZHP_dq" start with ZHP_DQRTK above; the last two letters separate them.
     */
    public static final String ZHP_DQRQZ = "ZHP_dqrqz";//点击真实签证上传
    /* 突破我的段位-立即开始 */
    public static final String ZHP_TKYY = "ZHP_tkyy";//签证申请弹框
    /**
     * Extends ZHP_TKYY's prefix pattern; both belong to the same group in the comment above.
     */
    public static final String ZHP_TKQRSQ = "ZHP_tkqrsq";//签证申请弹框确认申请
    /* 订单列表 */
    public static final String ZHP_DDLB = "ZHP_ddlb";//订单列表金额选择
    /**
     * Extends ZHP_DDLB with a "xq" suffix, making a separate name.
     */
    public static final String ZHP_DDLBXQ = "ZHP_ddlbxq";//订单列表有疑问
    /* 调整段位区 */
    public static final String ZHP_TRZY = "ZHP_trzy"; //调整段位区-热点-提升治愈
    /**
     * Extends ZHP_TRZY with "xd"; the block comment above covers both.
     */
    public static final String ZHP_TRZYXD = "ZHP_trzyxd"; //调整段位区-热点-提升治愈-签证弹框立即下单
    public static final String ZHP_DZQX = "ZHP_dzqx";// -调整段位区-热点-每个点击
    public static final String ZHP_DZZF = "ZHP_dzzf"; //-调整段位区-热点-每个支付
    /* 降段警告 */
    public static final String ZHP_DJDQX = "ZHP_djdqx";//降段警告取消
    public static final String ZHP_DJDJD = "ZHP_djdjd";//降段警告解冻
    /**
     * Has no trailing comment; its value is a further "ZHP_d" abbreviation after the two preceding
     * entries.
     */
    public static final String ZHP_DFWKS = "ZHP_dfwks";
    /* 发布档期点击发布/ 点修改时间 */
    public static final String SERVICE_CUSTOM = "ZHP_fwzdy";
    /**
     * The constant names in this block are descriptive English, but the values keep the "ZHP_"
     * abbreviation form, so the value is what must match.
     */
    public static final String SERVICE_SELECTOR = "ZHP_fuwuxz";
    public static final String SERVICE_DESC = "ZHP_fuwms";
    public static final String SERVICE_CURRENCY_OPTION = "ZHP_bzxz";
    public static final String SERVICE_TOP_UP = "ZHP_fuwusj";
    public static final String SELECTOR_MONEY = "ZHP_jexz";
    public static final String SELECTOR_MONEY_CUSTOM = "ZHP_zdyje";
    public static final String TOP_UP= "ZHP_cz";
    public static final String SERVICE_TIME_PRICE = "ZHP_sjjg";
    public static final String SERVICE_SURE_PUT_UP = "ZHP_qrsj";
    /* 下单再打点 */
    public static final String SURE_PAY = "ZHP_qrzf";
    /**
     * Differs from SURE_PAY only in the abbreviation after the prefix.
     */
    public static final String SURE_PAYMENT = "ZHP_qrfk";
    /**
     * Begins with "Liaotianshi_", a prefix shared with the chat-room constants further down.
     */
    public static final String GO_CHAT_ROOM = "Liaotianshi_go";
    /**
     * A lowercase single word, while TOPIC_TREEHOLE just below is capitalised; both are plain
     * words with no prefix.
     */
    public static final String TOPIC_WISH = "wish";
    public static final String TOPIC_TREEHOLE = "Treehole";
    /**
     * The "Denglu_" block follows the prefix, abbreviation and "Click" pattern; the missing spaces
     * before some values have no effect.
     */
    public static final String DENGLU_SJHXCLICK = "Denglu_sjhxClick";
    public static final String DENGLU_MRBCCLICK = "Denglu_mrbcClick";
    public static final String DENGLU_BJYMCLICK ="Denglu_bjymClick";
    public static final String DENGLU_TXYMCLICK ="Denglu_txymClick";
    public static final String DENGLU_TXYZMCLICK = "Denglu_txyzmClick";
    public static final String DENGLU_ZDYBCCLICK = "Denglu_zdybcClick";
    public static final String DENGLU_BJCLICK ="Denglu_bjClick";

    /**
     * This block mixes "ZHP_" and "Liaotianshi_" prefixes under chat-room constant names.
     */
    public static final String CHAT_STORE_SHOW = "ZHP_ltsrk";
    public static final String CHAT_STORE_OPEN = "ZHP_ltsrkzk";
    public static final String CHAT_ROOM_SKIP_TIME = "Liaotianshi_ltstime";
    /**
     * CHAT_ROOM_INVITE below holds the same text "ZHP_ltsyq"; equal compile-time constants are the
     * same interned string, so anything receiving the value cannot tell which constant supplied
     * it.
     */
    public static final String CHAT_ROOM_ORDER = "ZHP_ltsyq";
    public static final String CHAT_ROOM_ORDER_EDIT = "ZHP_ltsddxq";
    public static final String CHAT_ROOM_SEND_CLICK = "Liaotianshi_fsClick";
    /**
     * Same text as CHAT_ROOM_ORDER above; the two names yield equal and identical strings.
     */
    public static final String CHAT_ROOM_INVITE = "ZHP_ltsyq";
    /* 剧本首页*/
    public static final String  SCRIPT_LEVEL_SHOW = "JuBen_gztc";  // 剧本奖杯浮窗
    /**
     * Values in the "JuBen_" block mostly end in "Click"; the extra spaces after String have no
     * effect.
     */
    public static final String  SCRIPT_WINDOW_DETAILS = "JuBen_jbtcsqClick"; // 剧本奖杯弹窗查看详情
    public static final String  SCRIPT_READ_RECORD_DETAILS_CLICK = "JuBen_jbjqxqClick"; // 剧本奖杯弹窗查看阅读记录详情点击数
    public static final String  SCRIPT_READ_RECORD_DETAILS_CLICK_COUNT = "JuBen_jbymcClick"; // 剧本奖杯弹窗点击习得技能
    public static final String  SCRIPT_WINDOW_LEVEL_SURE = "JuBen_gwywClick"; // 看完有我弹窗确定
    public static final String  SCRIPT_WINDOW_READ_OTHER_TASK = "JuBen_jbtctrClick";   // 剧本奖杯弹窗阅读他人作业
    public static final String  SCRIPT_WINDOW_READ_TASK = "JuBen_jbtcckClick";    //剧本奖杯弹窗阅读我的作业
    public static final String  SCRIPT_WINDOW_UPLOAD_TASK = "JuBen_jbtcscClick";  //剧本奖杯弹窗上传作业
    public static final String  SCRIPT_WINDOW_TIME_COMPLETE = "JuBen_jbtcdfClick";   //剧本奖杯弹窗限时抵购
    /**
     * SCRIPT_READ_RECORD_UPLOAD below holds the same text "JuBen_jbymscClick", so the two
     * constants produce one identical string.
     */
    public static final String  SCRIPT_WINDOW_PUBLIC_COMPLETE = "JuBen_jbymscClick";  // 剧本奖杯弹窗还有我全部上传
    public static final String  SCRIPT_LEVEL_SURE = "JuBen_jbtcksClick";   // 剧本奖杯弹窗点击开始
    public static final String  SCRIPT_CHAT_CLICK = "JuBen_Click";  // 聊天室剧本点击跳转
    /**
     * Same text as SCRIPT_WINDOW_PUBLIC_COMPLETE, so a value received elsewhere cannot show which
     * of the two was used.
     */
    public static final String  SCRIPT_READ_RECORD_UPLOAD = "JuBen_jbymscClick";  // 剧本阅读记录弹窗点击上传作业
    public static final String  SCRIPT_READ_RECORD_OTHER_COMPLETE = "JuBen_jbymwcClick";    //剧本阅读记录弹窗有我完成
    public static final String  SCRIPT_FIRST_INVITE = "JuBen_ymyq";   // 首次阅读点击邀请
    public static final String  SCRIPT_FIRST_READ_RECORD_CLICK = "JuBen_ckjl";   // 首次阅读点击查看阅读记录
    /**
     * Differs from SCRIPT_FIRST_INVITE only by a trailing "q".
     */
    public static final String  SCRIPT_FIRST_AGREE = "JuBen_ymyqq";    //首次阅读点击允许曲
    public static final String  SCRIPT_INVITE_AGREE = "JuBen_wywClick";  //剧本奖杯弹窗点击完有我
    public static final String  SCRIPT_INVITE_CANCEL = "JuBen_yhzwClick";   //剧本奖杯弹窗点击没完成
    public static final String  SCRIPT_PRIVATE_TASK_PREVIEW = "JuBen_jbtcdtxqClick";   //剧本奖杯弹窗点击查看动态详情
    public static final String  SCRIPT_PRIVATE_TASK_PREVIEW_REPLAY = "JuBen_jbtccxClick"; //剧本奖杯弹窗点击查看动态详情点击数
    /**
     * Ends in "time" with no "Click", like SCRIPT_READ_RECORD_SKIP_TIME below; the missing space
     * before the equals sign has no effect.
     */
    public static final String  SCRIPT_SKIP_TIME= "JuBen_ymtime";  //剧本首次阅读安装停留时间
    public static final String  SCRIPT_READ_RECORD_SKIP_TIME= "JuBen_ckjltime"; //剧本阅读安装停留时间

    /**
     * The constant name is spelled "WINODW" and is referenced as written. Its value
     * "JuBen_hzwClick" is one letter away from SCRIPT_INVITE_CANCEL's "JuBen_yhzwClick", but the
     * two are different strings.
     */
    public static final String SCRIPT_WINODW_LEVEL_CANCEL = "JuBen_hzwClick"; // 剧本奖杯弹窗点击后再把



}
