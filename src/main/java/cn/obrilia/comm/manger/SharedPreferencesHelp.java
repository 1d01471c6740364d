/*
 * Stores small app settings and per-user flags in Android SharedPreferences, using typed put/get
 * helpers and static nested classes that each own one group of keys. Every create() builds a fresh
 * wrapper that opens a named preference file through UIUtils.getBaseContext(): the default
 * "sbnh_sp" file, or a file of its own for TreeHole and NewRed. Many nested classes add the
 * current user id from UserInfoHelp to their keys, so each signed-in user gets separate flags. All
 * writes go through putObject, which picks the editor method from the value's runtime type and
 * saves with apply(). Lists and beans are kept as Gson JSON strings and parsed back on read, and
 * parse errors are caught and printed.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import cn.obrilia.comm.bean.CustomContentHeadBean;
import cn.obrilia.comm.bean.NotificationOpenHintBean;
import cn.obrilia.comm.bean.RegisterDeviceEntity;
import cn.obrilia.comm.bean.V2HandpickMessage;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
public class SharedPreferencesHelp {

    public final static String DEFAULT_SP_NAME = "sbnh_sp";
    public final static String DEFAULT_VALUE = "";
    /**
     * Read with default false, so a user who never answered counts as not agreed.
     */
    private final static String KEY_PRIVACY_PERMISSION = "key_privacy_permission";

    public final static String KEY_IS_CHECK_GUIDE = "key_is_check_guide";
    public final static String KEY_DEFAULT_PHONE_NUMBER = "key_default_phone_number";

    public final static String KEY_HOME_CARD_NUMBER = "key_home_card_number";
    public final static String KEY_MATCHING_COUNT = "key_matching_count";
    private final static String KEY_MATCHING_SEX = "key_matching_sex";
    /**
     * The current user id is appended to this prefix on every read and write, so the key follows
     * the signed-in user.
     */
    private final static String KEY_IS_SHOW_HEALER_DIALOG = "key_is_show_healer_dialog_";

    /**
     * Goes into the default file, so clear() on a default-file instance also erases it.
     */
    public static void putGuided(boolean isGuided) {
        SharedPreferencesHelp.create().putObject(KEY_IS_CHECK_GUIDE, isGuided);
    }

    /**
     * Reads true when the key was never written, unlike most flags here, which default to false.
     */
    public static boolean getGuided() {
        return SharedPreferencesHelp.create().getBoolean(KEY_IS_CHECK_GUIDE, true);
    }

    /**
     * Set once by init from either constructor. The getters check it for null, but putObject,
     * remove, clear and isContainsKey use it directly.
     */
    private SharedPreferences mSP;

    private SharedPreferencesHelp(String sp_name) {
        init(sp_name);
    }

    /**
     * Opens a separate preference file by name. A clear() on such an instance only wipes that
     * file.
     */
    public static SharedPreferencesHelp create(String sp_name) {
        return new SharedPreferencesHelp(sp_name);
    }

    private void init(String sp_name) {
        mSP = UIUtils.getBaseContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    private SharedPreferencesHelp() {
        init(DEFAULT_SP_NAME);
    }

    /**
     * Nothing is cached here: each call builds a new wrapper and asks the Context for the default
     * file again.
     */
    public static SharedPreferencesHelp create() {
        return new SharedPreferencesHelp();
    }

    public boolean isContainsKey(String key) {
        return mSP.contains(key);
    }

    /**
     * Type checks run in a fixed order, and only Integer, Float, String, Long, Boolean and List
     * get a typed slot. Any other type, such as a Double or a bean, is saved as an empty string,
     * so beans must be turned into JSON by the caller first, as CustomHeadNewCache and
     * NotificationHint do. The write is asynchronous through apply(), but later reads on the same
     * file see the new value.
     */
    public void putObject(String key, Object value) {
        SharedPreferences.Editor editor = mSP.edit();
        // A null value becomes an empty string, so it takes the String branch and replaces
        // whatever type the key held before.
        value = value == null ? "" : value;
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, DataUtils.getCheckString((String) value));
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof List) {
            List list = (List) value;
            // The list is serialized with Gson as a JSON array string. Reading it back needs
            // getString plus a Gson parse with a matching TypeToken, as CustomHeadNewCache.getAll
            // does.
            editor.putString(key, new Gson().toJson(list));
        } else {
            // Example: putObject(key, 1.5d) stores "", and getString(key) later returns "".
            editor.putString(key, DEFAULT_VALUE);
        }
        editor.apply();

    }

    public String getString(String key) {
        if (mSP == null)
            return DEFAULT_VALUE;
        return mSP.getString(key, DEFAULT_VALUE);
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException rather
     * than returning 0.
     */
    public int getInt(String key) {
        if (mSP == null)
            return 0;
        return mSP.getInt(key, 0);
    }
    /**
     * When mSP is null this returns 0, not defaultValue. Otherwise defaultValue is used only when
     * the key is absent.
     */
    public int getInt(String key,int defaultValue) {
        if (mSP == null)
            return 0;
        return mSP.getInt(key, defaultValue);
    }

    public float getFloat(String key) {
        if (mSP == null)
            return 0f;
        return mSP.getFloat(key, 0f);
    }

    public long getLong(String key) {
        if (mSP == null)
            return 0;
        return mSP.getLong(key, 0);
    }

    public boolean getBoolean(String key) {
        if (mSP == null)
            return false;
        return mSP.getBoolean(key, false);
    }
    /**
     * As with getInt, a null mSP yields false whatever defaultValur is.
     */
    public boolean getBoolean(String key, boolean defaultValur) {
        if (mSP == null)
            return false;
        return mSP.getBoolean(key, defaultValur);
    }

    /**
     * An editor is opened only when the key exists, so removing an absent key writes nothing.
     */
    public void remove(String key) {
        if (mSP.contains(key)) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    /**
     * Clears the whole file this instance opened. On the default file that includes every nested
     * class that shares it, such as MessageHint, CollectEmoji, Device and NotificationHint.
     */
    public void clear() {
        mSP.edit().clear().apply();
    }

    /**
     * Reads 0 when never set, which counts as a finite count with none left.
     */
    public static int getMatchingCount() {
        return SharedPreferencesHelp.create().getInt(KEY_MATCHING_COUNT);
    }

    public static void putMatchingCount(int count) {
        SharedPreferencesHelp.create().putObject(KEY_MATCHING_COUNT, count);
    }

    public static boolean isMyriadMatching() {
        //小于 0 后代表无限次
        return getMatchingCount() < 0;
    }

    /**
     * 减次数
     */
    public static void reduceMatchingCount() {
        // An unlimited count is never lowered. A finite count is lowered and clamped at 0, so 0
        // stays 0 instead of becoming -1, which would turn it into unlimited.
        if (!isMyriadMatching()) {
            SharedPreferencesHelp sp = SharedPreferencesHelp.create();
            int count = sp.getInt(SharedPreferencesHelp.KEY_MATCHING_COUNT);
            count--;
            if (count < 0) {
                count = 0;
            }
            sp.putObject(SharedPreferencesHelp.KEY_MATCHING_COUNT, count);
        }
    }


    public static int getMatchingSex() {
        // When no value is stored, the default is the opposite of the current user's sex: WOMEN
        // gives MAN, and any other value gives WOMEN.
        return SharedPreferencesHelp.create().getInt(KEY_MATCHING_SEX, UserInfoHelp.get().getSex() == UserInfoHelp.WOMEN ? UserInfoHelp.MAN : UserInfoHelp.WOMEN);
    }

    public static Integer getMatchingSexInterface() {
        int matchingSex = SharedPreferencesHelp.create().getInt(KEY_MATCHING_SEX, UserInfoHelp.get().getSex() == UserInfoHelp.WOMEN ? UserInfoHelp.MAN : UserInfoHelp.WOMEN);
        // Returns null when the value read, stored or default, is 0. Every other value is boxed
        // and returned as is.
        if (matchingSex == 0) {
            return null;
        }
        return matchingSex;
    }

    public static void putMatchingSex(int sex) {
        SharedPreferencesHelp.create().putObject(KEY_MATCHING_SEX, sex);
    } /**
     * 是否同意隐私政策
     */
    public static boolean isAgreePrivacyPermission() {
        return SharedPreferencesHelp.create().getBoolean(KEY_PRIVACY_PERMISSION);
    }

    /**
     * 是否同意隐私政策
     */
    public static void putAgreePrivacyPermission(boolean isAgree) {
        SharedPreferencesHelp.create().putObject(KEY_PRIVACY_PERMISSION, isAgree);
    }

    public static boolean hasShowHealerDialog() {
        // The key is built on each call from the current user id, so after switching users this
        // reads that user's own flag, which defaults to false.
        return SharedPreferencesHelp.create().getBoolean(KEY_IS_SHOW_HEALER_DIALOG + UserInfoHelp.get().getUserId(), false);
    }

    public static void putShowHealerDialog(boolean isShow) {
        SharedPreferencesHelp.create().putObject(KEY_IS_SHOW_HEALER_DIALOG + UserInfoHelp.get().getUserId(), isShow);
    }

    /**
     * 推送设置
     */
    public static class MessageHint {
        public static MessageHint create() {
            return new MessageHint();
        }

        /**
         * Both sound and vibration keys sit in the default file under fixed keys with no user id,
         * so they are shared by everyone who signs in on the device. Unset reads as false.
         */
        private final SharedPreferencesHelp mPreferences;

        private MessageHint() {
            mPreferences = SharedPreferencesHelp.create();
        }

        private final static String KEY_MESSAGE_HINT_VOICE = "key_message_hint_voice";
        private final static String KEY_MESSAGE_HINT_VIBRATION = "key_message_hint_vibration";

        public void putVoice(boolean isVoice) {
            mPreferences.putObject(KEY_MESSAGE_HINT_VOICE, isVoice);
        }

        public boolean getVoice() {
            return mPreferences.getBoolean(KEY_MESSAGE_HINT_VOICE);
        }

        public void putVibration(boolean isVibration) {
            mPreferences.putObject(KEY_MESSAGE_HINT_VIBRATION, isVibration);
        }

        public boolean getVibration() {
            return mPreferences.getBoolean(KEY_MESSAGE_HINT_VIBRATION);
        }

    }/**
     * 树洞最新消息
     */
    public static class TreeHole {
        public static TreeHole create() {
            return new TreeHole();
        }

        /**
         * A separate preference file, apart from the default "sbnh_sp".
         */
        private final static String SP_NAME = "sp_tree_hole";
        private final static String KEY_HAS_TREE_MESSAGE = "key_has_tree_message_";

        /**
         * Built once in the constructor from the user id at that moment. An instance kept across a
         * user switch keeps reading the earlier user's flag, so create() again after sign-in.
         */
        private final String keyHasMessage;

        /**
         * Package-private and not final, unlike the matching field in the other nested classes.
         */
        SharedPreferencesHelp mPreferences;


        private TreeHole() {
            keyHasMessage = KEY_HAS_TREE_MESSAGE + UserInfoHelp.get().getUserId();
            mPreferences = SharedPreferencesHelp.create(SP_NAME);
        }


        public boolean hasNewMessage() {
            return mPreferences.getBoolean(keyHasMessage, false);
        }

        public void putNewMessage(boolean has) {
            mPreferences.putObject(keyHasMessage, has);
        }

    }

    public static class NewRed {
        public static NewRed create() {
            return new NewRed();
        }

        private final static String SP_NAME = "sp_new_red";
        private final static String KEY_HAS_DYNAMIC_FOLLOW = "key_has_dynamic_follow_";
        private final static String KEY_HAS_NEW_HEAD = "key_has_new_head_";
        private final static String KEY_HAS_NEW_WISH_NOTIFICATION = "key_has_new_wish_notification_";
        /**
         * All three keys are fixed per user at construction and stored in the "sp_new_red" file.
         * Each getter defaults to false.
         */
        private final String keyNewFollow;
        private final String keyNewHead;
        private final String keyWishNotification;
        private final SharedPreferencesHelp mPreferences;


        private NewRed() {
            keyNewFollow = KEY_HAS_DYNAMIC_FOLLOW + UserInfoHelp.get().getUserId();
            keyNewHead = KEY_HAS_NEW_HEAD + UserInfoHelp.get().getUserId();
            keyWishNotification = KEY_HAS_NEW_WISH_NOTIFICATION + UserInfoHelp.get().getUserId();

            mPreferences = SharedPreferencesHelp.create(SP_NAME);
        }


        public boolean hasNewDynamicFollow() {
            return mPreferences.getBoolean(keyNewFollow);
        }

        public void putNewDynamicFollow(boolean has) {
            mPreferences.putObject(keyNewFollow, has);
        }

        public boolean hasNewHead() {
            return mPreferences.getBoolean(keyNewHead);
        }

        public void putNewHead(boolean has) {
            mPreferences.putObject(keyNewHead, has);
        }

        public void putNewWishNotification(boolean has) {
            mPreferences.putObject(keyWishNotification, has);
        }

        public boolean hasNewWishNotification() {
            return mPreferences.getBoolean(keyWishNotification);
        }

    }/**
     * 表情包标签
     */
    public static class CollectEmoji {
        public static CollectEmoji create() {
            return new CollectEmoji();
        }

        /**
         * Stored in the default file with the user id appended at construction. isShowed is false
         * until putShow(true) is called.
         */
        private final static String KEY_COLLECT_EMOJI_HAS_SHOW = "key_has_emoji_new_head_";

        private final String key;
        private final SharedPreferencesHelp mPreferences;


        private CollectEmoji() {
            key = KEY_COLLECT_EMOJI_HAS_SHOW + UserInfoHelp.get().getUserId();
            mPreferences = SharedPreferencesHelp.create();
        }


        public boolean isShowed() {
            return mPreferences.getBoolean(key);
        }

        public void putShow(boolean has) {
            mPreferences.putObject(key, has);
        }


    }





    /**
     * 推送个性化
     */
    public static class PushIndividuality {
        public static PushIndividuality create() {
            return new PushIndividuality();
        }

        private final static String KEY_PUSH_INDIVIDUALITY = "key_push_individuality_";
        private final static String KEY_AD_SERVICE = "key_ad_service_";

        private final String key;
        private final String keyAdServiceName;
        private final SharedPreferencesHelp mPreferences;


        private PushIndividuality() {
            key = KEY_PUSH_INDIVIDUALITY + UserInfoHelp.get().getUserId();
            // This key uses the nickname, not the user id, so a nickname change points it at a new
            // key, and isOpenAd goes back to its default of true.
            keyAdServiceName = KEY_AD_SERVICE + UserInfoHelp.get().getNickName();
            mPreferences = SharedPreferencesHelp.create();
        }


        public boolean isClosePush() {
            // Push counts as open (false) until setClosePush(true) is called for this user.
            return mPreferences.getBoolean(key, false);
        }

        public void setClosePush(boolean isClosePush) {
            mPreferences.putObject(key, isClosePush);
        }

        /**
         * 广告推送
         *
         * @param isAdSwitch 开关
         */
        public void putAdSwitch(boolean isAdSwitch) {
            mPreferences.putObject(keyAdServiceName, isAdSwitch);
        }

        public boolean isOpenAd() {
            // Defaults to true, so ad pushes count as on until putAdSwitch(false) is saved.
            return mPreferences.getBoolean(keyAdServiceName, true);
        }

    }

    /**
     * 群聊音效
     */
    public static class GroupChatMusicVoice {

        /**
         * Returned by getVoice when this user has never saved a value.
         */
        private static final int DEFAULT_VOICE_SIZE = 27;
        public final static String KEY_GROUP_CHAT_MUSIC = "key_group_chat_music_";

        public static GroupChatMusicVoice create() {
            return new GroupChatMusicVoice();
        }

        private final String key;
        private final SharedPreferencesHelp mPreferences;


        private GroupChatMusicVoice() {
            key = KEY_GROUP_CHAT_MUSIC + UserInfoHelp.get().getUserId();
            mPreferences = SharedPreferencesHelp.create();
        }


        public void putVoice(int voice) {
            mPreferences.putObject(key, voice);
        }

        public int getVoice() {
            return mPreferences.getInt(key, DEFAULT_VOICE_SIZE);
        }


    }


    public static class Device {
        public final static String KEY_ONLY_ID = "key_only_id";
        public final static String KEY_DEVICE_OAID = "key_device_oaid";

        public static Device create() {
            return new Device();
        }

        private final SharedPreferencesHelp mPreferences;

        private Device() {
            mPreferences = SharedPreferencesHelp.create();
        }

        /**
         * Looks in three places in turn: the stored value, then ANDROID_ID from Settings.System,
         * then DataUtils.getOnlyId(). The result is written back on every call, so the first value
         * found stays fixed after that. If an exception is thrown, the value found so far is
         * returned, which may be empty.
         */
        public String getOnlyId() {
            String onlyId = mPreferences.getString(KEY_ONLY_ID);
            try {
                if (TextUtils.isEmpty(onlyId)) {
                    onlyId = Settings.System.getString(UIUtils.getBaseContext().getContentResolver(), Settings.System.ANDROID_ID);
                    if (TextUtils.isEmpty(onlyId)) {
                        onlyId = DataUtils.getOnlyId();
                    }
                }
                // This also runs when the value came from storage, which simply rewrites the same
                // string.
                mPreferences.putObject(KEY_ONLY_ID, onlyId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return onlyId;
        }

        public String getOAID() {
            // Returns an empty string until putOAID has been called.
            return mPreferences.getString(KEY_DEVICE_OAID);
        }

        public void putOAID(String oAID) {
            mPreferences.putObject(KEY_DEVICE_OAID, oAID);
        }

        /**
         * Calls getOnlyId, so building the entity can create and save the id as a side effect.
         */
        public RegisterDeviceEntity getEntity() {
            RegisterDeviceEntity entity = new RegisterDeviceEntity();
            entity.setId(getOnlyId());
            entity.setOaid(getOAID());
            LogUtils.w("getEntity--", entity.toString());
            return entity;
        }

    }

    /**
     * 权限接口请求
     */
    public static class Permission {
        private final static String KEY_SPLASH_PERMISSION = "key_splash_permission";

        public static Permission create() {
            return new Permission();
        }

        private final SharedPreferencesHelp mPreferences;

        private Permission() {
            mPreferences = SharedPreferencesHelp.create();
        }

        public boolean hasRequestSplashPermission() {
            // A missing key reads 0, so on the first call the difference is the whole clock value
            // and the result is true.
            long time = mPreferences.getLong(KEY_SPLASH_PERMISSION);
            // True once at least 86,400,000 ms (24 hours) have passed since
            // putRequestSplashPermission. Example: stored at T and checked at T+3,600,000 gives
            // false, while T+86,400,000 gives true.
            return System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000;
        }

        public void putRequestSplashPermission() {
            mPreferences.putObject(KEY_SPLASH_PERMISSION, System.currentTimeMillis());
        }

    }


    /**
     * 印象标签首页最新红点提醒
     */
    public static class CustomHeadNewCache {
        public final static String KEY_CUSTOM_HEAD_NEW_CACHE = "key_custom_head_new_cache_";

        private final String key;
        private final SharedPreferencesHelp mPreferences;

        public static CustomHeadNewCache create() {
            return new CustomHeadNewCache();
        }

        private CustomHeadNewCache() {
            this.key = KEY_CUSTOM_HEAD_NEW_CACHE + UserInfoHelp.get().getUserId();
            mPreferences = SharedPreferencesHelp.create();
        }

        /**
         * 放置已经查看的新头像
         */
        public void putEntity(CustomContentHeadBean.ChildBean entity) {
            // Removes any entry with the same iconId, then inserts the new one at index 0. The
            // list keeps unique iconIds with the newest first, for example [A, B] plus B gives [B,
            // A]. The whole list is then saved again as one JSON string. If an exception is
            // thrown, nothing is written.
            try {
                List<CustomContentHeadBean.ChildBean> all = getAll();
                Iterator<CustomContentHeadBean.ChildBean> iterator = all.iterator();
                while (iterator.hasNext()) {
                    CustomContentHeadBean.ChildBean next = iterator.next();
                    if (TextUtils.equals(entity.iconId, next.iconId)) {
                        iterator.remove();
                    }
                }
                all.add(0, entity);
                String json = new Gson().toJson(all);
                mPreferences.putObject(key, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * @param bean 数据源
         * @return <br> true 已存在
         */
        public boolean hasEntity(CustomContentHeadBean.ChildBean bean) {
            // Each call reads and parses the whole stored list, then does a linear search by
            // iconId.
            List<CustomContentHeadBean.ChildBean> all = getAll();
            for (CustomContentHeadBean.ChildBean entity : all) {
                if (TextUtils.equals(entity.iconId, bean.iconId)) {
                    return true;
                }
            }
            return false;
        }

        public List<CustomContentHeadBean.ChildBean> getAll() {
            // The method always returns a new mutable ArrayList, never null, and putEntity depends
            // on that when it removes and inserts. An empty string or a parse error gives an empty
            // list.
            List<CustomContentHeadBean.ChildBean> list = new ArrayList<>();
            try {
                String json = mPreferences.getString(key);
                if (DataUtils.isEmpty(json)) {
                    return list;
                }
                List<CustomContentHeadBean.ChildBean> entities = new Gson().fromJson(json, new TypeToken<List<CustomContentHeadBean.ChildBean>>() {
                }.getType());
                if (DataUtils.isNotEmptyList(entities)) {
                    list.addAll(entities);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * Returns the first entry whose iconId matches id, or null. A null id matches only entries
         * whose iconId is also null.
         */
        public CustomContentHeadBean.ChildBean getEntity(String id) {
            List<CustomContentHeadBean.ChildBean> all = getAll();
            for (CustomContentHeadBean.ChildBean entity : all) {
                if (TextUtils.equals(entity.iconId, id)) {
                    return entity;
                }
            }
            return null;
        }
    }

    public static class NotificationHint {
        private final static String KEY_NOTIFICATION_HINT = "key_notification_hint_";

        private final String key;
        private final SharedPreferencesHelp mPreferences;

        public static NotificationHint create() {
            return new NotificationHint();
        }

        private NotificationHint() {
            key = KEY_NOTIFICATION_HINT + UserInfoHelp.get().getUserId();
            mPreferences = SharedPreferencesHelp.create();
        }

        /**
         * 最后一次轰炸时间戳
         */
        public NotificationOpenHintBean getEntity() {

            // Returns null when nothing is stored, and also when Gson throws while parsing,
            // because the exception is caught here.
            NotificationOpenHintBean entity = null;
            try {
                String json = mPreferences.getString(key);
                LogUtils.w("NotificationOpenHintBean--", json+"---"+KEY_NOTIFICATION_HINT);
                if (DataUtils.isEmpty(json)) {
                    return null;
                }
                Gson gson = new Gson();
                entity = gson.fromJson(json, NotificationOpenHintBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return entity;
        }

        /**
         * 放置时间戳
         *
         * @param startTimestamp 最后一次轰炸时间戳
         * @param check          已经看过了
         */
        public void putEntity(long startTimestamp, boolean check) {
            // Replaces the whole stored record and ignores any values saved before.
            NotificationOpenHintBean entity = new NotificationOpenHintBean(startTimestamp, check);
            try {
                String json = new Gson().toJson(entity);
                mPreferences.putObject(key, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 放置时间戳
         *
         * @param startTimestamp 最后一次轰炸时间戳
         */
        public void putTimestamp(long startTimestamp) {
            try {
                // Reads, changes and writes back, so an existing check flag is kept. With no
                // record yet, a new one starts with check false.
                NotificationOpenHintBean entity = getEntity();
                if (entity != null) {
                    entity.setLastTimestamp(startTimestamp);
                } else {
                    entity = new NotificationOpenHintBean(startTimestamp, false);
                }
                String json = new Gson().toJson(entity);
                mPreferences.putObject(key, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 放置是否已显示
         *
         * @param check true-已显示
         */
        public void putCheck(boolean check) {
            try {
                // Keeps the stored timestamp when a record exists. Otherwise it creates one
                // stamped with the current time.
                NotificationOpenHintBean entity = getEntity();
                if (entity != null) {
                    entity.setCheck(check);
                } else {
                    entity = new NotificationOpenHintBean(System.currentTimeMillis(), check);
                }
                String json = new Gson().toJson(entity);
                mPreferences.putObject(key, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static class VersionUpdate {
        private final static String KEY_VERSION_UPDATE = "key_version_update";

        public static VersionUpdate create() {
            return new VersionUpdate();
        }

        private final SharedPreferencesHelp mPreferences;

        private VersionUpdate() {
            mPreferences = SharedPreferencesHelp.create();
        }

        /**
         * 放置已经显示过的版本号
         */
        public void putCode(int code) {
            mPreferences.putObject(KEY_VERSION_UPDATE, code);
        }

        /**
         * 获取已经显示过的版本号
         */
        public int getCode() {
            // Returns 0 when no version has been saved yet.
            return mPreferences.getInt(KEY_VERSION_UPDATE);
        }


    }

    public static class HandpickMessage {
        private final static String KEY_HANDPICK_MESSAGE = "key_handpick_message";

        public static HandpickMessage create() {
            return new HandpickMessage();
        }

        private final SharedPreferencesHelp mPreferences;

        private HandpickMessage() {
            mPreferences = SharedPreferencesHelp.create();
        }

        /**
         * 精选消息
         */
        public void putMessage(V2HandpickMessage entity) {

            try {
                String json = "";
                // A null entity is saved as an empty string, which getMessage treats as absent and
                // returns null for.
                if (entity != null) {
                    json = new Gson().toJson(entity);
                }
                mPreferences.putObject(KEY_HANDPICK_MESSAGE, json);
                LogUtils.w("HandpickMessage---", json);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 精选消息
         */
        public V2HandpickMessage getMessage() {
            // Stays null when nothing is stored or when parsing fails.
            V2HandpickMessage massage = null;
            try {
                Gson gson = new Gson();
                String json = mPreferences.getString(KEY_HANDPICK_MESSAGE);
                if (!DataUtils.isEmpty(json)) {
                    massage = gson.fromJson(json, V2HandpickMessage.class);
                }
                LogUtils.w("HandpickMessage---", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return massage;

        }
    }
}
