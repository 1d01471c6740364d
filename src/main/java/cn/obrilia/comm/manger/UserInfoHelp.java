/*
 * Keeps the signed-in user's profile and session data in one SharedPreferences store named by
 * SP_NAME, one key per field, reached through the singleton returned by get(). putUserInfo writes
 * a whole UserInfoBean key by key and stamps the login time, and getUserInfo rebuilds a new bean
 * from the same keys; getSex, getBirthday, getNickName and isRegister read through that full
 * rebuild. Lists and nested values (tags, role ids, custom head, wish, wish filters, community
 * dynamic) are read back from stored strings with Gson, giving an empty list or null when parsing
 * fails. loginOut clears every key in the store, while mOtherBean lives only in memory.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CustomHeadDefaultJsonBean;
import cn.obrilia.comm.bean.CustomHeadJsonBean;
import cn.obrilia.comm.bean.CustomHeadParentJsonBean;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.WishFilterBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UserInfoHelp {

    /**
     * Resolved once when the class loads; getNickName returns it when no nickname is stored.
     */
    private static final String UNKNOWN = DataUtils.getResString(R.string.unknown);

    /**
     * Sex codes used by getSexContent: 1 and 2 get their own labels, and any other value,
     * including SEX_ALL (0), gets the unknown label.
     */
    public static final int MAN = 1;
    public static final int WOMEN = 2;
    public static final int SEX_ALL=0;

    public static final String SP_KEY_HEAD_JSON="headJson";

    public static final String SP_KEY_PRIVATE_KEY = "privateKey";
    public static final String SP_KEY_IS_UPDATE_BIRTHDAY="isUpdateBirthday";
    public static final String SP_KEY_PERSONAL_BG="backgroundImg";
    public static final String SP_KEY_NEW_COMMUNITY_DYNAMIC = "newCommunityDynamic";
    public static final String SP_KEY_COMMUNITY_DYNAMIC_PAGER_COUNT="communityDynamicPagerCount";
    public static final String SP_KEY_TOPIC="topic";
    public static final String SP_KEY_MATCHING_PURPOSE="matchingPurpose";
    public static final String SP_MY_WISH_JSON="myWishJson";
    public static final String SP_READ_WISH_COUNT="readWishCount";

    public static final String SP_KEY_FILTER_WISH="filterWish";//用户过滤的

    public static final String SP_KEY_HAS_PASSWORD="hasPassword";

    public static final String SP_KEY_REAL_NAME="realName";//是否通过了实名认证

    //群聊规则
    public static final String SP_KEY_CREATE_GROUP_CHAT_RULE_TIMESTAMP="createGroupChatRuleTimestamp";

    public static final String SP_ILLEGAL_NICK_NAME="illegalNickname";

    /**
     * isRegister compares the stored isRegistered int against this value.
     */
    public static final int REGISTER_SUCCEED = 1;//注册成功

    /**
     * Preference file name; clearUserInfo wipes every key in it, the public SP_* keys included,
     * not only the fields that putUserInfo writes.
     */
    private static final String SP_NAME = "user_info_sp";

    public static final String SP_CREATE_TIME="createTime";

    public static final String SP_ROLE_IDS = "roleIds";

    private static final String SP_KEY_SID = "sid";
    private static final String SP_KEY_OPEN_ID = "openId";
    private static final String SP_KEY_AREA = "area";
    private static final String SP_KEY_LOCATION = "location";
    private static final String SP_KEY_PASSWORD_SALT = "passwordSalt";
    private static final String SP_KEY_ACCESS_TOKEN = "accessToken";
    private static final String SP_KEY_ACCESS_EXPIRES_IN = "expiresIn";
    private static final String SP_KEY_ACCESS_REFRESH_TOKEN = "refreshToken";
    private static final String SP_KEY_ACCESS_AUTH_CODE = "authCode";
    private static final String SP_KEY_ACCESS_AUTH_TIME = "authTime";
    private static final String SP_KEY_ACCESS_IS_ON_LINE = "isOnline";
    private static final String SP_KEY_IS_REGISTERED = "isRegistered";
    private static final String SP_KEY_TOKEN = "token";
    private static final String SP_KEY_TENCENT_IM_USER_SIG = "tcCloudUserSig";
    private static final String SP_KEY_DYNAMIC_COUNT="dynamicCount";
    private static final String SP_KEY_USER_ID = "user_id";
    private static final String SP_KEY_QQ_BINDING = "qqBinding";
    private static final String SP_KEY_WEI_CHAT_BINDING = "weChatBinding";
    private static final String SP_KEY_REGISTRATION_DAYS="registrationDays";
    private static final String SP_IM_ROOM_ID = "imRoomId";
    private static final String SP_KEY_HEADER = "header";
    private static final String SP_KEY_MOBILE = "mobile";
    private static final String SP_KEY_TAGS = "tags";
    private static final String SP_KEY_NICK_NAME = "nickName";
    private static final String SP_KEY_PASSWORD = "password";
    private static final String SP_KEY_BIRTHDAY = "birthday";
    private static final String SP_KEY_SIGNATURE = "signature";
    private static final String SP_KEY_SEX = "sex";

    private static final String SP_KEY_LOGIN_TIMESTAMP="loginTimestamp";

    /**
     * Created on the first call to get() and kept for the life of the process.
     */
    private static UserInfoHelp mUserHelp = null;
    private SharedPreferencesHelp mSPH;
    /**
     * Held only in memory, never written to preferences, and clearUserInfo does not reset it.
     */
    private OtherLoginBean mOtherBean;

    private UserInfoHelp() {
        init();
    }

    private void init() {
        mSPH = SharedPreferencesHelp.create(SP_NAME);
    }

    /**
     * The null check and the construction both run under the class lock, so concurrent first calls
     * still create a single instance.
     */
    public static UserInfoHelp get() {
        synchronized (UserInfoHelp.class) {
            if (mUserHelp == null) {
                synchronized (UserInfoHelp.class) {
                    mUserHelp = new UserInfoHelp();
                }
            }
        }

        return mUserHelp;
    }

    /**
     * The argument goes through DataUtils.getCheckNullString before it is compared with the stored
     * user id, so a null argument is handled before TextUtils.equals sees it.
     */
    public boolean isMy(String userId){//是否是我的id
        return TextUtils.equals(DataUtils.getCheckNullString(userId),getUserId());
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        return mSPH.getString(SP_KEY_USER_ID);
    }
    public void putSex(int sex){
        mSPH.putObject(SP_KEY_SEX,sex);
    }
    public void putHeadPhoto(String head){
        mSPH.putObject(SP_KEY_HEADER,head);
    }

    /**
     * Both the session id and the user id must be non-empty; after clearUserInfo both keys are
     * gone, so this returns false.
     */
    public boolean isLogin() {
        return !DataUtils.isEmpty(getSid()) && !DataUtils.isEmpty(getUserId());
    }

    public int getSex() {
        // Reads through getUserInfo, which reloads every stored key into a new bean, so each call
        // pays for a full read.
        return getUserInfo().sex;
    }

    public boolean isRegister() {
        // True only when the stored value equals REGISTER_SUCCEED (1); a missing key, read as the
        // getInt default, counts as not registered.
        return getUserInfo().isRegistered == REGISTER_SUCCEED ? true : false;
    }

    public void putBirthday(long birthday) {
        mSPH.putObject(SP_KEY_BIRTHDAY, birthday);
    }
    public void putIsUpdateBirthday(boolean isUpdate) {
        mSPH.putObject(SP_KEY_IS_UPDATE_BIRTHDAY, isUpdate);
    }

    public long getBirthday() {
        return getUserInfo().birthday;
    }

    public void putNickName(String nickName) {
        mSPH.putObject(SP_KEY_NICK_NAME, nickName);
    }

    public String getNickName() {
        // Falls back to the localized UNKNOWN label through DataUtils.getCheckString when no
        // usable nickname is stored.
        return DataUtils.getCheckString(getUserInfo().nickname, UNKNOWN);
    }

    public String getToken() {
        return mSPH.getString(SP_KEY_TOKEN);
    }

    public String getPhoneNumber() {
        return mSPH.getString(SP_KEY_MOBILE);
    }

    public void putPhoneNumber(String phone) {
        mSPH.putObject(SP_KEY_MOBILE, phone);
    }

    public void putOpenId(String openId) {
        mSPH.putObject(SP_KEY_OPEN_ID, openId);
    }

    public String getOpenId() {
        return mSPH.getString(SP_KEY_OPEN_ID);
    }

    public String getHead() {
        return mSPH.getString(SP_KEY_HEADER);
    }

    public void putTencentSig(String tencentSig) {
        mSPH.putObject(SP_KEY_TENCENT_IM_USER_SIG, tencentSig);
    }

    public String getTencentSig() {
        return mSPH.getString(SP_KEY_TENCENT_IM_USER_SIG);
    }

    public int getRoomId() {
        return mSPH.getInt(SP_IM_ROOM_ID);
    }

    public String getSid() {
        return mSPH.getString(SP_KEY_SID);
    }

    public long getLoginTimestamp() {
        return mSPH.getLong(SP_KEY_LOGIN_TIMESTAMP);
    }

    /**
     * A null bean is ignored. Every field of the bean overwrites its key. Keys that are not bean
     * fields (hasPassword, filterWish, myWishJson, readWishCount, the community dynamic keys, the
     * group chat rule timestamp) keep their earlier values.
     */
    public void putUserInfo(UserInfoBean bean) {
        if (bean == null) return;
        mSPH.putObject(SP_KEY_MOBILE, bean.mobile);
        mSPH.putObject(SP_KEY_NICK_NAME, bean.nickname);
        mSPH.putObject(SP_KEY_PASSWORD, bean.password);
        mSPH.putObject(SP_KEY_PASSWORD_SALT, bean.passwordSalt);
        mSPH.putObject(SP_KEY_SEX, bean.sex);
        mSPH.putObject(SP_KEY_BIRTHDAY, bean.birthday);
        mSPH.putObject(SP_KEY_SIGNATURE, bean.signature);
        mSPH.putObject(SP_KEY_HEADER, bean.header);
        putTag(bean.tags);
        putArea(bean.area);
        mSPH.putObject(SP_KEY_LOCATION, bean.location);

        putOpenId(bean.openId);
        mSPH.putObject(SP_KEY_ACCESS_TOKEN, bean.accessToken);
        mSPH.putObject(SP_KEY_ACCESS_EXPIRES_IN, bean.expiresIn);
        mSPH.putObject(SP_KEY_ACCESS_AUTH_CODE, bean.authCode);
        mSPH.putObject(SP_KEY_ACCESS_REFRESH_TOKEN, bean.refreshToken);
        mSPH.putObject(SP_KEY_ACCESS_AUTH_TIME, bean.authTime);
        mSPH.putObject(SP_KEY_ACCESS_IS_ON_LINE, bean.isOnline);
        mSPH.putObject(SP_KEY_IS_REGISTERED, bean.isRegistered);

        mSPH.putObject(SP_KEY_TOKEN, bean.token);
        mSPH.putObject(SP_KEY_TENCENT_IM_USER_SIG, bean.tcCloudUserSig);
        mSPH.putObject(SP_KEY_USER_ID, bean.id);
        mSPH.putObject(SP_KEY_QQ_BINDING, bean.qqBinding);
        mSPH.putObject(SP_KEY_WEI_CHAT_BINDING, bean.weChatBinding);
        mSPH.putObject(SP_KEY_DYNAMIC_COUNT, bean.dynamicCount);

        mSPH.putObject(SP_KEY_SID, bean.sid);

        mSPH.putObject(SP_KEY_REGISTRATION_DAYS, bean.registrationDays);

        mSPH.putObject(SP_IM_ROOM_ID, bean.imRoomId);
        // The login time is the moment of this write, not bean.loginTimestamp, so
        // getLoginTimestamp reports when the profile was last saved.
        mSPH.putObject(SP_KEY_LOGIN_TIMESTAMP,System.currentTimeMillis());
        mSPH.putObject(SP_KEY_MATCHING_PURPOSE,bean.matchingPurpose);

        mSPH.putObject(SP_KEY_IS_UPDATE_BIRTHDAY,bean.isUpdateBirthday);
        mSPH.putObject(SP_KEY_PERSONAL_BG,bean.backgroundImg);
        // Stored as the raw string; getCustomHeadParent parses it later.
        putHeadKeyJson(bean.headJson);
        mSPH.putObject(SP_KEY_TOPIC,bean.topic);

        putCreateTime(bean.createTime);
        putRoleIds(bean.roleIds);
        putIllegalNickname(bean.illegalNickname);
        putPrivateKey(bean.privateKey);
        putRealName(bean.realName);

    }

    /**
     * Returns a new bean on each call, so changes made to it are not persisted until they are
     * passed back to putUserInfo; hasPassword is not part of it.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.mobile = mSPH.getString(SP_KEY_MOBILE);
        bean.nickname = mSPH.getString(SP_KEY_NICK_NAME);
        bean.password = mSPH.getString(SP_KEY_PASSWORD);
        bean.passwordSalt = mSPH.getString(SP_KEY_PASSWORD_SALT);
        bean.sex = mSPH.getInt(SP_KEY_SEX);
        bean.birthday = mSPH.getLong(SP_KEY_BIRTHDAY);
        bean.signature = mSPH.getString(SP_KEY_SIGNATURE);

        bean.tags = getTags();

        bean.area = getArea();
        bean.location = mSPH.getString(SP_KEY_LOCATION);

        bean.openId = getOpenId();
        bean.accessToken = mSPH.getString(SP_KEY_ACCESS_TOKEN);
        bean.expiresIn = mSPH.getString(SP_KEY_ACCESS_EXPIRES_IN);
        bean.refreshToken = mSPH.getString(SP_KEY_ACCESS_REFRESH_TOKEN);
        bean.authCode = mSPH.getString(SP_KEY_ACCESS_AUTH_CODE);
        bean.authTime = mSPH.getString(SP_KEY_ACCESS_AUTH_TIME);
        bean.isOnline = mSPH.getString(SP_KEY_ACCESS_IS_ON_LINE);
        bean.isRegistered = mSPH.getInt(SP_KEY_IS_REGISTERED);

        bean.header = getHead();
        bean.token = getToken();
        bean.tcCloudUserSig = getTencentSig();
        bean.id = getUserId();

        bean.qqBinding = getQQBinding();
        bean.weChatBinding = getWeichatBinding();
        bean.dynamicCount=mSPH.getString(SP_KEY_DYNAMIC_COUNT);

        bean.sid = getSid();

        bean.registrationDays=mSPH.getString(SP_KEY_REGISTRATION_DAYS);
        bean.imRoomId = getRoomId();
        bean.loginTimestamp=getLoginTimestamp();
        bean.matchingPurpose=getMatchingPurpose();
        bean.isUpdateBirthday=mSPH.getBoolean(SP_KEY_IS_UPDATE_BIRTHDAY);
        bean.backgroundImg=mSPH.getString(SP_KEY_PERSONAL_BG);
        bean.headJson = getHeadKeyJson();
        bean.topic=getTopic();

        bean.createTime=getCreateTime();
        bean.roleIds=getRoleIds();

        bean.illegalNickname = getIllegalNickname();
        bean.privateKey = getPrivateKey();
        bean.realName = isRealName();

        return bean;
    }

    public void putArea(String area) {
        mSPH.putObject(SP_KEY_AREA, area);
    }

    public String getArea() {
        return mSPH.getString(SP_KEY_AREA);
    }

    /**
     * An empty list is stored as "", so getTags skips parsing and returns an empty list.
     */
    public void putTag(List<String> tags){
        mSPH.putObject(SP_KEY_TAGS, DataUtils.isEmptyList(tags) ? "" : tags);
    }
    /**
     * Parses the stored value as an untyped JSON list, then drops empty entries; for example
     * ["a","","b"] comes back as [a, b]. If anything throws, the exception is printed and whatever
     * list has been built so far is returned, which is empty if parsing itself failed.
     */
    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<>();
        try {
            String json = mSPH.getString(SP_KEY_TAGS);
            if(!DataUtils.isEmpty(json)){
                // With List.class as the target, Gson builds an ArrayList of raw elements, which
                // is why the cast to ArrayList works.
                tags= (ArrayList<String>) new Gson().fromJson(json, List.class);
            }
            Iterator<String> iterator = tags.iterator();
            while (iterator.hasNext()) {
                String string = iterator.next();
                if (DataUtils.isEmpty(string)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    public void putHeadKeyJson(String json){
        mSPH.putObject(SP_KEY_HEAD_JSON,json);
    }
    public String getHeadKeyJson(){
        return mSPH.getString(SP_KEY_HEAD_JSON);
    }

    /**
     * Two-level parse: the stored head JSON becomes a CustomHeadParentJsonBean, and its
     * customHeadJson string is then parsed as a typed list. A missing parent, an empty inner
     * string or a parse error all give an empty list.
     */
    public List<CustomHeadJsonBean> getCustomHeadKeyData(){
        List<CustomHeadJsonBean> list = new ArrayList<>();
        CustomHeadParentJsonBean headParent = getCustomHeadParent();
        if (headParent != null && !DataUtils.isEmpty(headParent.customHeadJson)) {
            try {
                Type type = new TypeToken<List<CustomHeadJsonBean>>(){}.getType();
                Gson gson = new Gson();
                list = gson.fromJson(headParent.customHeadJson,type);
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Gson returns null for empty input and throws on malformed input (caught here), so callers
     * must expect null when no head JSON is stored.
     */
    public CustomHeadParentJsonBean getCustomHeadParent(){
        String json = DataUtils.getCheckString(getHeadKeyJson());
        CustomHeadParentJsonBean parent=null;
        try {
            Gson gson = new Gson();
            parent=gson.fromJson(json,CustomHeadParentJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parent;
    }

    /**
     * Same nesting as getCustomHeadKeyData but reads defaultHeadJson as a single object; returns
     * null when it is missing or cannot be parsed.
     */
    public CustomHeadDefaultJsonBean getDefaultHeadBean(){
        CustomHeadParentJsonBean headParent = getCustomHeadParent();
        CustomHeadDefaultJsonBean defaultBean=null;
        if (headParent != null && !DataUtils.isEmpty(headParent.defaultHeadJson)) {
            try {
                Gson gson = new Gson();
                defaultBean=gson.fromJson(headParent.defaultHeadJson,CustomHeadDefaultJsonBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultBean;
    }
    /**
     * True as soon as at least one custom head entry parses from the stored JSON.
     */
    public boolean isCustomHead(){
        return !DataUtils.isEmptyList(getCustomHeadKeyData());
    }

    public String getWeichatBinding() {
        return mSPH.getString(SP_KEY_WEI_CHAT_BINDING);
    }

    /**
     * Binding is judged only by whether the stored binding string is non-empty.
     */
    public boolean isBindWeichat() {
        return !DataUtils.isEmpty(getWeichatBinding());
    }

    public String getQQBinding() {
        return mSPH.getString(SP_KEY_QQ_BINDING);
    }

    /**
     * Same rule as isBindWeichat, applied to the QQ binding key.
     */
    public boolean isBindQQ() {
        return !DataUtils.isEmpty(getQQBinding());
    }

    /**
     * Static so it can label any user's sex code, not only the stored one.
     */
    public static String getSexContent(int sex) {
        if (sex == MAN) {
            return DataUtils.getResString(R.string.nan);
        } else if (sex == WOMEN) {
            return DataUtils.getResString(R.string.nv);
        } else {
            return DataUtils.getResString(R.string.unknown);
        }
    }

    public void loginOut() {//退出登录，清除用户数据
        loginOut(true);
    }
    /**
     * The store is cleared first, then open activities are closed, then the IM session is ended if
     * it is active, and only then the login screen is optionally opened by route. The IM logout
     * passes a null callback, so its result is not observed.
     */
    public void loginOut(boolean goToLogin) {//退出登录，清除用户数据
        clearUserInfo();
        ActivityManger.get().clearActivity();
        // 1: logged in to the IM service
        if (TIMManager.getInstance().getLoginStatus() == 1) {
            TIMManager.getInstance().logout(null);
        }
        if(goToLogin){
            ARouterIntent.startActivity("/my/activity/home/login");
        }
    }

    /**
     * Removes every key under SP_NAME in one call; mOtherBean is left as it is.
     */
    public void clearUserInfo() {
        mSPH.clear();
    }

    public void putOtherBean(OtherLoginBean bean) {
        this.mOtherBean = bean;
    }

    /**
     * Lazily creates an empty bean, so callers never receive null.
     */
    public OtherLoginBean getOtherBean() {
        if (mOtherBean == null) {
            mOtherBean = new OtherLoginBean();
        }
        return mOtherBean;
    }

    public String getMatchingPurpose(){
        return mSPH.getString(SP_KEY_MATCHING_PURPOSE);
    }

    public void putBackgroundImg(String bg){
        mSPH.putObject(SP_KEY_PERSONAL_BG,bg);
    }

    public String getBackgroundImg(){
        return mSPH.getString(SP_KEY_PERSONAL_BG);
    }

    /**
     * A null bean is ignored and leaves the previous value in place; otherwise the bean is stored
     * as a Gson JSON string.
     */
    public void putNewCommunityDynamic(CommunityDynamicBean bean){
        if(bean==null) return;
        String json = new Gson().toJson(bean);
        mSPH.putObject(SP_KEY_NEW_COMMUNITY_DYNAMIC,json);

    }
    /**
     * Returns null when nothing is stored or the stored JSON cannot be parsed.
     */
    public CommunityDynamicBean getNewCommunityDynamic(){
        CommunityDynamicBean bean;
        try {
            String json = mSPH.getString(SP_KEY_NEW_COMMUNITY_DYNAMIC);
            Gson gson = new Gson();

            bean=gson.fromJson(json,CommunityDynamicBean.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putCommunityDynamicPagerCount(int count){
        mSPH.putObject(SP_KEY_COMMUNITY_DYNAMIC_PAGER_COUNT,count);
    }
    public int getCommunityDynamicPagerCount(){
        // Defaults to 1 when no count has been stored.
        return mSPH.getInt(SP_KEY_COMMUNITY_DYNAMIC_PAGER_COUNT,1);
    }

    public String getTopic(){
        return mSPH.getString(SP_KEY_TOPIC);
    }


    //签名
    public void putSignature(String signature){
        mSPH.putObject(SP_KEY_SIGNATURE,signature);
    }

    public String getSignature(){
        return mSPH.getString(SP_KEY_SIGNATURE);
    }

    //历史阅读 愿望数
    public int getReadWishCount(){
        return mSPH.getInt(SP_READ_WISH_COUNT);
    }
    public void putReadWishCount(int count){
        mSPH.putObject(SP_READ_WISH_COUNT,count);
    }

    //注册时间
    public void putCreateTime(long createTime){
        mSPH.putObject(SP_CREATE_TIME,createTime);
    }

    public long getCreateTime(){
        return mSPH.getLong(SP_CREATE_TIME);
    }

    /**
     * Stores the list object as it is; getRoleIds reads the value back as a string and parses it
     * as a JSON array.
     */
    public void putRoleIds(List<String> ids){
        mSPH.putObject(SP_ROLE_IDS,ids);
    }

    /**
     * Parsed values are copied into a new list. If Gson yields null, addAll throws, the exception
     * is caught, and an empty list is returned.
     */
    public List<String> getRoleIds(){
        List<String> roleIds = new ArrayList<>();
        try {
            String roleIdsString = mSPH.getString(SP_ROLE_IDS);

            if(!DataUtils.isEmpty(roleIdsString)){

                Type type = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                roleIds.addAll((Collection<String>) gson.fromJson(roleIdsString,type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleIds;
    }

    /**
     * The value is stored as a string and parsed here: "12" gives 12, while a missing or
     * non-numeric value makes Long.parseLong throw NumberFormatException, and 0 is returned.
     */
    public long getRegistrationDays(){
        long days=0;
        try {
            days=Long.parseLong(mSPH.getString(SP_KEY_REGISTRATION_DAYS));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * WishWallBean.hasWish decides between storing the bean as JSON and removing the key; after
     * removal, getMyWish has nothing stored to parse.
     */
    public void putMyWish(WishWallBean bean){
        try {
            if(WishWallBean.hasWish(bean)){

                Gson gson = new Gson();
                String json=gson.toJson(bean);

                mSPH.putObject(SP_MY_WISH_JSON,json);
            }else{
                mSPH.remove(SP_MY_WISH_JSON);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when nothing is stored or the stored JSON is malformed.
     */
    public WishWallBean getMyWish(){
        try {
            String json=mSPH.getString(SP_MY_WISH_JSON);
            Gson gson = new Gson();

            WishWallBean bean=gson.fromJson(json,WishWallBean.class);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //非法用户名
    public String getIllegalNickname(){
        return mSPH.getString(SP_ILLEGAL_NICK_NAME);
    }

    public void putIllegalNickname(String name){
        mSPH.putObject(SP_ILLEGAL_NICK_NAME,name);
    }

    public void putHasPassword(boolean hasPassword){
        mSPH.putObject(SP_KEY_HAS_PASSWORD,hasPassword);
    }

    public boolean getHasPassword(){
        return mSPH.getBoolean(SP_KEY_HAS_PASSWORD);
    }

    public void putPrivateKey(String key){
        mSPH.putObject(SP_KEY_PRIVATE_KEY,key);
    }

    public String getPrivateKey(){
        return mSPH.getString(SP_KEY_PRIVATE_KEY);
    }

    public void putFilterWishJson(String json){
        mSPH.putObject(SP_KEY_FILTER_WISH,json);
    }

    /**
     * A null or empty list is stored as "", which getFilterWishData turns back into an empty list.
     */
    public void putFilterWishData(List<WishFilterBean> list){
        try {
            String json=DataUtils.isNotEmptyList(list)?new Gson().toJson(list):"";
            putFilterWishJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a mutable list: empty when nothing is stored or parsing fails, otherwise a
     * copy of the parsed entries.
     */
    public List<WishFilterBean> getFilterWishData(){
        String json = mSPH.getString(SP_KEY_FILTER_WISH);
        List<WishFilterBean> list = new ArrayList<>();
        try {
            if(!DataUtils.isEmpty(json)){
                Type type = new TypeToken<List<WishFilterBean>>(){}.getType();
                Gson gson = new Gson();
                list.addAll((Collection<WishFilterBean>) gson.fromJson(json,type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void putRealName(boolean isReal){
        mSPH.putObject(SP_KEY_REAL_NAME,isReal);
    }

    public boolean isRealName(){
        // Defaults to false when the key has never been written.
        return mSPH.getBoolean(SP_KEY_REAL_NAME,false);
    }

    //群聊规则
    public boolean hasShowGroupChatRule(){
        // Returns true when the rule should be shown: when no timestamp is stored (read as 0 or
        // less), or when DateUtils.getDay of the stored time differs from that of now. A timestamp
        // from yesterday gives true, and one from earlier today gives false.
        long timestamp = mSPH.getLong(SP_KEY_CREATE_GROUP_CHAT_RULE_TIMESTAMP);
        if(timestamp<=0){
            return true;
        }else{
            return DateUtils.getDay(timestamp)!=DateUtils.getDay(System.currentTimeMillis());
        }
    }

    public void putShowGroupChatRule(){
        // Records now, which makes hasShowGroupChatRule return false until DateUtils.getDay
        // changes.
        mSPH.putObject(SP_KEY_CREATE_GROUP_CHAT_RULE_TIMESTAMP,System.currentTimeMillis());
    }

}
