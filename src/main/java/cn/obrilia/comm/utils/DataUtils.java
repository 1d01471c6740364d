/*
 * Static helpers used across the app: null-tolerant checks on texts and collections, phone and
 * code checks and formatting, id and random generation, reading text views, resource lookups by id
 * or by name, tag matching, Gson conversions, and copying a shop bean into the editing bean.
 * Resource helpers go through UIUtils.getBaseContext(), so they need that context to be available.
 * The only shared state is one Random instance, used by getRandom and through it by
 * getMatchingEmoji.
 */
package cn.obrilia.comm.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.AddedHealerServiceBean;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.FeedbackImageBean;
import cn.obrilia.comm.bean.HealerServiceInfoBean;
import cn.obrilia.comm.bean.HomePageTagBean;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.bean.ReportTypeBean;
import cn.obrilia.comm.bean.SelectorHeadPhotoBean;
import cn.obrilia.comm.manger.EmojiManger;
import cn.obrilia.comm.manger.UserInfoHelp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * Null-safe helpers for texts, lists, edit texts and resources. "Empty" always includes null.
 */
public class DataUtils {
    /**
     * One shared generator; getRandom and, through it, getMatchingEmoji draw from it.
     */
    private static final Random RANDOM = new Random();
    /**
     * Built-in heads are named icon_default_head_boy_1.. and icon_default_head_girl_1..
     */
    private static final String HEAD_BOY_HOST = "icon_default_head_boy_";
    private static final String HEAD_GIRL_HOST = "icon_default_head_girl_";
    /**
     * getHeadResPhotoData tries the suffixes 1 to 12 for each prefix and keeps only the names that
     * resolve.
     */
    private static final int HEAD_MAX_COUNT = 12;

    /* ---------------- emptiness ---------------- */

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean notNull(Object object) {
        return object != null;
    }

    /**
     * Returns the object, or throws NullPointerException when it is null.
     */
    public static <T> T checkNull(T object) {
        return Objects.requireNonNull(object);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return !isEmptyList(list);
    }

    public static int getListSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /* ---------------- strings ---------------- */

    /**
     * "" for null, the text otherwise.
     */
    public static String getCheckNullString(String text) {
        return text == null ? "" : text;
    }

    public static CharSequence getCheckNullString(CharSequence text) {
        return text == null ? "" : text;
    }

    /**
     * The text when it is not empty, otherwise the fallback.
     */
    public static String getCheckNullString(String text, String defaultText) {
        // Unlike the one-argument form, an empty string also takes the fallback: ("", "x") gives
        // "x".
        return isEmpty(text) ? defaultText : text;
    }

    public static String getCheckString(String text) {
        return text == null ? "" : text;
    }

    public static String getCheckString(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    public static String getCharSequenceString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static int getLength(String text) {
        return text == null ? 0 : text.length();
    }

    /**
     * Decreases a count by one but never below 0.
     */
    public static int getSubtraction(int count) {
        return Math.max(count - 1, 0);
    }

    public static String byteArrayToString(byte[] bytes) {
        // Decodes as UTF-8 whatever the platform's default charset is.
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Every start index of key in text, e.g. ("a[x]b[x]", "[x]") gives [1, 5].
     */
    public static List<Integer> getContainsIndex(CharSequence text, String key) {
        List<Integer> result = new ArrayList<>();
        if (isEmpty(text) || isEmpty(key)) return result;
        String source = text.toString();
        int index = source.indexOf(key);
        while (index >= 0) {
            result.add(index);
            // Searching again from index + key.length skips past each match, so matches never
            // overlap: ("aaaa", "aa") gives [0, 2].
            index = source.indexOf(key, index + key.length());
        }
        return result;
    }

    /**
     * True when the text holds a character outside the basic plane (most emoji) or a symbol from
     * the emoji blocks.
     */
    public static boolean containsEmoji(String text) {
        if (isEmpty(text)) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate half counts, so a character outside the basic plane is caught at its
            // first unit.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2300 && c <= 0x23FF)
                    || c == 0xFE0F || c == 0x200D) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text in the given colour, e.g. ("hi", "#D15CF7").
     */
    public static Spanned getHtmlText(String text, String color) {
        // The text is HTML-escaped, so its own '<' or '&' shows as text instead of breaking the
        // font tag.
        return Html.fromHtml("<font color='" + color + "'>" + Html.escapeHtml(getCheckNullString(text)) + "</font>", Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * A topic name without its surrounding '#' marks: "#旅行#" gives "旅行".
     */
    public static String getRemoveTopicHost(String topicName) {
        String name = getCheckNullString(topicName).trim();
        while (name.startsWith("#")) name = name.substring(1);
        while (name.endsWith("#")) name = name.substring(0, name.length() - 1);
        return name;
    }

    /* ---------------- phone and codes ---------------- */

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // String.matches must fit the whole string, so "+8613812345678" or a number with spaces
        // fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isPhoneNumberLength(String phone) {
        // Checks only the length, not the digits.
        return getLength(phone) == 11;
    }

    /**
     * A message code is 4 to 6 digits.
     */
    public static boolean isMessageCode(String code) {
        // The whole string must match: "12345" passes, while "123" and "12a4" fail.
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * "13812345678" gives "138 1234 5678"; other lengths are returned unchanged.
     */
    public static String getPhoneFormat(String phone) {
        String text = getCheckNullString(phone);
        if (text.length() != 11) return text;
        return text.substring(0, 3) + " " + text.substring(3, 7) + " " + text.substring(7);
    }

    /**
     * "13812345678" gives "138****5678"; other lengths are returned unchanged.
     */
    public static String getPhoneAsteriskFormat(String phone) {
        String text = getCheckNullString(phone);
        if (text.length() != 11) return text;
        return text.substring(0, 3) + "****" + text.substring(7);
    }

    /* ---------------- ids and random ---------------- */

    public static String getOnlyId() {
        // A random UUID's 36 characters lose their 4 hyphens, leaving 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getEightUUID() {
        // The first 8 of those 32 hex digits; random, with no uniqueness guarantee.
        return getOnlyId().substring(0, 8);
    }

    /**
     * A random index in [0, bound), or 0 when bound is not positive.
     */
    public static int getRandom(int bound) {
        // The guard keeps nextInt from throwing IllegalArgumentException on 0 or a negative bound.
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    public static int createViewId() {
        return View.generateViewId();
    }

    public static int createViewId(int baseId) {
        return View.generateViewId();
    }

    /* ---------------- edit texts ---------------- */

    public static String getEditText(TextView textView) {
        // A null view or null text both read as "", so callers never handle null.
        return textView == null || textView.getText() == null ? "" : textView.getText().toString();
    }

    /**
     * The text with every space removed, e.g. "138 1234 5678" gives "13812345678".
     */
    public static String getEditTextNoSpace(TextView textView) {
        return getEditText(textView).replace(" ", "");
    }

    /**
     * Empty or blanks only.
     */
    public static boolean isEditEmpty(TextView textView) {
        // trim drops leading and trailing blanks, so "  " counts as empty.
        return getEditText(textView).trim().isEmpty();
    }

    /**
     * Length without leading and trailing blanks.
     */
    public static int getEditLength(TextView textView) {
        return getEditText(textView).trim().length();
    }

    public static int getEditAllLength(TextView textView) {
        // Counts blanks too, unlike getEditLength: "  ab " gives 5 here and 2 there.
        return getEditText(textView).length();
    }

    public static int getTextLength(TextView textView) {
        return getEditText(textView).length();
    }

    public static boolean editObjectEquals(TextView textView, String text) {
        // The view's text is at least "", so a null text never matches.
        return getEditText(textView).equals(text);
    }

    /* ---------------- resources ---------------- */

    public static String getResString(int resId, Object... formatArgs) {
        Context context = UIUtils.getBaseContext();
        // Without format args the plain getString is used, so a '%' in such a string is not
        // treated as a format.
        return formatArgs == null || formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
    }

    public static int getResInt(int resId) {
        return UIUtils.getBaseContext().getResources().getInteger(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return UIUtils.getBaseContext().getResources().getDimensionPixelSize(resId);
    }

    private static int getIdentifier(String name, String... types) {
        // Paths and urls are never resource names.
        if (isEmpty(name) || name.contains("/") || name.contains(".") || name.contains(":")) return 0;
        Context context = UIUtils.getBaseContext();
        // Types are tried in order and the first hit wins, so a mipmap hides a drawable with the
        // same name.
        for (String type : types) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) return id;
        }
        return 0;
    }

    /**
     * The id of the mipmap or drawable with this name, or 0 (e.g. for a file path or a url).
     */
    public static int getStringDrawableRes(String name) {
        return getIdentifier(name, "mipmap", "drawable");
    }

    public static int getStringToDrawableRes(String name) {
        return getIdentifier(name, "mipmap", "drawable");
    }

    public static int getStringRawRes(String name) {
        return getIdentifier(name, "raw");
    }

    public static GradientDrawable getSlideRadiusDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setDither(true);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * A random chat emoji for the barrage items.
     */
    public static int getMatchingEmoji() {
        // Picks a random key among the emoji keys; the result is 0 when there are no keys or the
        // key has no bean.
        List<String> keys = EmojiManger.get().getEmojiKeyData();
        if (isEmptyList(keys)) return 0;
        EmojiBean bean = EmojiManger.get().getEmoji(keys.get(getRandom(keys.size())));
        return bean == null ? 0 : bean.emojiRes;
    }

    /**
     * The built-in heads for this sex (2 is female); only heads that exist as resources.
     */
    public static List<SelectorHeadPhotoBean> getHeadResPhotoData(int sex) {
        // Any sex other than UserInfoHelp.WOMEN, unknown values included, gets the boy heads.
        String host = sex == UserInfoHelp.WOMEN ? HEAD_GIRL_HOST : HEAD_BOY_HOST;
        List<SelectorHeadPhotoBean> data = new ArrayList<>();
        for (int i = 1; i <= HEAD_MAX_COUNT; i++) {
            int res = getStringDrawableRes(host + i);
            if (res != 0) {
                // Each entry keeps its resource id, its name and the fixed "RESID" marker.
                data.add(new SelectorHeadPhotoBean(res, host + i, "RESID"));
            }
        }
        return data;
    }

    public static List<ReportTypeBean> createReportTypeData() {
        List<ReportTypeBean> data = new ArrayList<>();
        // One ReportTypeBean per entry of the string array, in array order.
        for (String text : UIUtils.getBaseContext().getResources().getStringArray(R.array.report_type_data)) {
            data.add(new ReportTypeBean(text));
        }
        return data;
    }

    /* ---------------- tags ---------------- */

    /**
     * Tags of other that the user also has, in other's order.
     */
    public static List<String> getCommTags(List<String> mine, List<String> other) {
        List<String> result = new ArrayList<>();
        if (isEmptyList(mine) || isEmptyList(other)) return result;
        for (String tag : other) {
            // The result.contains check skips duplicates in other, so each shared tag appears
            // once.
            if (mine.contains(tag) && !result.contains(tag)) result.add(tag);
        }
        return result;
    }

    /**
     * Tags joined for one line, e.g. [a, b] gives "a  b".
     */
    public static String getMessageChatTags(List<String> tags) {
        if (isEmptyList(tags)) return "";
        // Two spaces go between tags; a single tag has none.
        return String.join("  ", tags);
    }

    /**
     * Each tag marked whether the current user has it too.
     */
    public static List<HomePageTagBean> getHiDialogTags(List<String> tags) {
        List<HomePageTagBean> result = new ArrayList<>();
        if (isEmptyList(tags)) return result;
        // The current user's tags may be null; then every tag is marked as not shared.
        List<String> mine = UserInfoHelp.get().getTags();
        for (String tag : tags) {
            result.add(new HomePageTagBean(tag, mine != null && mine.contains(tag)));
        }
        return result;
    }

    /* ---------------- conversions ---------------- */

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }

    public static Object jsonToObject(String json) {
        if (isEmpty(json)) return null;
        try {
            // Parsing into Object.class gives Gson's generic maps, lists, strings and doubles;
            // invalid JSON is logged and yields null.
            return new Gson().fromJson(json, Object.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<String> jsonToStringList(String json) {
        List<String> result = new ArrayList<>();
        if (isEmpty(json)) return result;
        try {
            // The TypeToken carries the List<String> element type that a plain class literal would
            // lose to erasure.
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // Gson returns null for the JSON text "null", so the list is checked before adding.
            if (list != null) result.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<File> pathsToFiles(List<String> paths) {
        List<File> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                // Null and empty paths are dropped; files are only wrapped, not checked for
                // existence.
                if (!isEmpty(path)) files.add(new File(path));
            }
        }
        return files;
    }

    /**
     * The picked image paths, leaving out the "add" tile.
     */
    public static List<String> listFeedbackImageBeanToStringList(List<FeedbackImageBean> data) {
        List<String> result = new ArrayList<>();
        if (data != null) {
            for (FeedbackImageBean bean : data) {
                // Entries marked isAdd and entries without a path are skipped.
                if (!bean.isAdd && !isEmpty(bean.imagePath)) result.add(bean.imagePath);
            }
        }
        return result;
    }

    /**
     * The shop service as the editing screen takes it.
     */
    public static HealerServiceInfoBean getHealerServiceInfoBean(MyVarietyShopBean shop) {
        HealerServiceInfoBean info = new HealerServiceInfoBean();
        info.id = shop.id;
        info.coverUrl = shop.coverUrl;
        info.coverImgId = shop.coverImgId;
        info.name = shop.name;
        info.desc = shop.desc;
        info.isTop = shop.isTop;
        info.status = shop.status;
        info.custom = shop.custom;
        info.userId = shop.userId;
        info.serviceTimes = shop.serviceTimes;
        info.serviceOrderCount = shop.serviceOrderCount;
        info.minPrice = shop.minPrice;
        info.minPriceCompany = shop.minPriceCompany;
        // The double score is narrowed to float for the editing bean.
        info.score = (float) shop.score;
        // Prices and durations are copied into new AddedHealerServiceBean items, so the result
        // never shares list objects with the shop; a null list becomes an empty one.
        info.prices = new ArrayList<>();
        if (shop.prices != null) {
            for (MyVarietyShopBean.Price price : shop.prices) {
                AddedHealerServiceBean.Price p = new AddedHealerServiceBean.Price();
                p.id = price.id;
                p.price = price.price;
                p.priceCompany = price.priceCompany;
                info.prices.add(p);
            }
        }
        info.duration = new ArrayList<>();
        if (shop.duration != null) {
            for (MyVarietyShopBean.Duration duration : shop.duration) {
                AddedHealerServiceBean.Duration d = new AddedHealerServiceBean.Duration();
                d.id = duration.id;
                d.duration = duration.duration;
                d.durationCompany = duration.durationCompany;
                info.duration.add(d);
            }
        }
        return info;
    }
}
