/*
 * Reads the device manufacturer from Build and tests it against two brand names.
 */
package cn.obrilia.comm.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机厂商
 */
public class BrandUtil {

    /**
     * The manufacturer in lower case, e.g. "huawei", "xiaomi".
     */
    public static String getPlatformInfo() {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static boolean isBrandHuawei() {
        String brand = getPlatformInfo();
        return "huawei".equals(brand) || "honor".equals(brand);
    }
}
