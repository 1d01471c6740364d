/*
 * Reads device state and wraps common system services behind static calls that all get their
 * context from UIUtils.getBaseContext(). It covers the soft keyboard, the clipboard, permission
 * checks, device identifiers, locale, running services and tasks, the launcher, the ringtone, the
 * emulator check and foreground state. Keyboard visibility depends on a baseline held in a static
 * field, so each call to isSoftInputVisible can change what the next call returns. The ringtone is
 * also kept in a static field, so stopRing acts only on the instance that playRing created.
 * Several calls return an empty string or false when a system service is unavailable.
 */
package cn.obrilia.comm.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.bean.IMEIHeadBean;
import cn.obrilia.comm.manger.ActivityManger;

import com.blankj.utilcode.util.DeviceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhoneUtils {


    /**
     * These values tag which source produced IMEIHeadBean.imeiType, and the IntDef below lets lint
     * restrict int parameters to them.
     */
    public static final int TYPE_IMEI_DEFAULT = 0;//正常的imei
    public static final int TYPE_IMEI_ANDROID_ID = 1;//安卓的id
    public static final int TYPE_IMEI_UUID = 2;//年级自动生成的
    public static final int TYPE_PUSH_ID = 3;//推送标识
    @IntDef({TYPE_IMEI_DEFAULT, TYPE_IMEI_ANDROID_ID, TYPE_IMEI_UUID, TYPE_PUSH_ID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IMEIType {
    }


    /**
     * 判断底部软键盘是否显示、
     */
    public static boolean isSoftInputVisible(Activity activity) {
        // Any positive hidden height counts as the keyboard being shown.
        return getDecorViewInvisibleHeight(activity.getWindow()) > 0;
    }

    /**
     * Holds the last gap below the visible frame that was judged to be system bars. Later keyboard
     * heights are measured relative to it.
     */
    private static int sDecorViewDelta = 0;

    /**
     * Finds the keyboard height as the gap between the decor view bottom and the visible frame
     * bottom, minus the bar baseline. For example, with a navigation bar of 126 and a status bar
     * of 63, a gap of 126 is at most 189. It is stored as the baseline and 0 is returned. A later
     * gap of 900 then returns 774.
     */
    private static int getDecorViewInvisibleHeight(Window window) {
        final View decorView = window.getDecorView();
        final Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        LogUtils.w("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - outRect.bottom));
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        if (delta <= ScreenUtils.getNavigationHeight(UIUtils.getBaseContext()) + ScreenUtils.getStatusWindowsHeight(UIUtils.getBaseContext())) {
            sDecorViewDelta = delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }

    /**
     * 打开软键盘
     */
    public static void showSoftKeyboard(View view) {
        // Makes the view focusable first, because the input method is requested for this view.
        UIUtils.viewFocusable(view);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, 0);
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) UIUtils.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Hiding needs an attached window; a view without a window token is skipped.
        if (imm.isActive() && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int getPhoneWidth() {
        return UIUtils.getBaseContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight() {
        return UIUtils.getBaseContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static void copyText(String str) {
        // Empty input is copied as an empty string, so the clip is always replaced.
        str = DataUtils.isEmpty(str) ? "" : str;
        ClipboardManager cmb = (ClipboardManager) UIUtils.getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) return;
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText(null, str));
    }

    public static CharSequence pasteText() {
        ClipboardManager cmb = (ClipboardManager) UIUtils.getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns "" when the clipboard is missing or empty. Otherwise it returns the first item's
        // text as ClipData holds it.
        if (cmb == null || !cmb.hasPrimaryClip()) return "";
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData == null) return "";
        return clipData.getItemAt(0).getText();
    }

    public static boolean hasSelfPermission(String pname) {
        // An empty permission name counts as not granted.
        if (DataUtils.isEmpty(pname)) return false;
        return ContextCompat.checkSelfPermission(UIUtils.getBaseContext(), pname) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取设备标识，无权限或高版本系统时返回 androidId
     */
    public static String getPhoneIMEI() {
        // A new random UUID is made on every call, so the fallback differs between calls and is
        // not a stable id.
        final String uuID = UUID.randomUUID().toString();
        TelephonyManager tm = (TelephonyManager) UIUtils.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return uuID;
        if (hasSelfPermission(Manifest.permission.READ_PHONE_STATE)) {//这里注意判断权限问题
            // The device id is read only when READ_PHONE_STATE is granted and the system is below
            // O. From O up to Q it uses getImei. On Q and later it always falls through to the
            // Android id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return DataUtils.getCheckNullString(tm.getDeviceId(), uuID);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return DataUtils.getCheckNullString(tm.getImei(), uuID);
            }
        }
        // This step is reached with no permission or on Q and later. The UUID is the final
        // fallback.
        return DataUtils.getCheckNullString(Settings.System.getString(UIUtils.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID), uuID);
    }

    /**
     * 唯一标识
     * 正常返回IEMI
     * 其次返回 androidId
     * 最后返回 生成 的唯一值
     */
    public static IMEIHeadBean getPhoneIMEIBean() {
        // Starts as the random UUID with TYPE_IMEI_UUID; that pair is returned whenever no id
        // could be read.
        IMEIHeadBean ibean = new IMEIHeadBean();
        // The UUID also acts as a marker: each read below passes it as the fallback, and a result
        // still equal to it means no id was obtained.
        ibean.imei = UUID.randomUUID().toString();
        ibean.imeiType = TYPE_IMEI_UUID;
        TelephonyManager tm = (TelephonyManager) UIUtils.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return ibean;
        if (hasSelfPermission(Manifest.permission.READ_PHONE_STATE)) {//这里注意判断权限问题
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                String deviceId = DataUtils.getCheckNullString(tm.getDeviceId(), ibean.imei);
                // The type is set to DEFAULT only when a device id was read.
                if (!ibean.imei.equals(deviceId)) ibean.imeiType = TYPE_IMEI_DEFAULT;
                ibean.imei = deviceId;
                return ibean;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imei = DataUtils.getCheckNullString(tm.getImei(), ibean.imei);
                if (!ibean.imei.equals(imei)) ibean.imeiType = TYPE_IMEI_DEFAULT;
                ibean.imei = imei;
                return ibean;
            }
        }
        String androidId = DataUtils.getCheckNullString(Settings.System.getString(UIUtils.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID), ibean.imei);
        // For example, when the Android id reads as null, the fallback returns the UUID, the
        // equality holds, and the type stays TYPE_IMEI_UUID.
        if (!ibean.imei.equals(androidId)) ibean.imeiType = TYPE_IMEI_ANDROID_ID;
        ibean.imei = androidId;
        return ibean;
    }

    /**
     * 获取当前语言
     */
    public static String getPhoneLanguage() {
        Configuration res = UIUtils.getBaseContext().getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, the configuration holds a locale list; the first entry is the primary
            // language.
            return res.getLocales().get(0).getLanguage();
        } else {
            return res.locale.getLanguage();
        }
    }

    /**
     * 是否可以开启悬浮窗
     */
    public static boolean isCanFloatingWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M, overlay permission is granted at install, so no runtime check exists.
            return true;
        }
        return Settings.canDrawOverlays(UIUtils.getBaseContext());
    }

    /**
     * 判断Service是否在运行
     */
    public static boolean hasServiceProgress(Class<? extends Service> cls) {
        ActivityManager am = (ActivityManager) UIUtils.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the first 100 running services are scanned, matched by fully qualified class name.
        List<ActivityManager.RunningServiceInfo> runServiceList = am.getRunningServices(100);// 取100
        for (int i = 0; i < runServiceList.size(); i++) {
            String name = runServiceList.get(i).service.getClassName();
            if (name.equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }


    //获取windowManger
    public static WindowManager getWindowManger() {
        return (WindowManager) UIUtils.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static String getCurrentActivityName() {
        ActivityManager activityManager = (ActivityManager) UIUtils.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return "";
        // Takes the top activity of the most recent task and returns "" at each step where nothing
        // is available.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) return "";
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        if (componentName == null) return "";
        return componentName.getClassName();
    }

    public static boolean isTopActivity(Activity activity) {
        LogUtils.w("isTopActivity--", activity.getClass().getSimpleName() + "---" + getCurrentActivityName());
        // Matches when the top class name equals or contains this activity's full class name.
        return getCurrentActivityName().equals(activity.getClass().getName()) || getCurrentActivityName().contains(activity.getClass().getName());
    }

    public static boolean isTopActivity(Class activity) {
        return getCurrentActivityName().equals(activity.getName()) || getCurrentActivityName().contains(activity.getName());
    }

    /**
     * 获取桌面应用的Activity名称列表
     */
    public static List<String> getHomeData() {
        List<String> list = new ArrayList<>();
        final PackageManager packageManager = UIUtils.getBaseContext().getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Lists the activities that answer the HOME intent, that is, the installed launchers, by
        // class name.
        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        for (ResolveInfo info : resolveInfoList) {
            list.add(info.activityInfo.name);
            LogUtils.w("getHomeData--", info.activityInfo.packageName + "--" + info.activityInfo.targetActivity + "--" + info.activityInfo.name + "--" + getCurrentActivityName());
        }
        return list;
    }


    public static boolean isHome() {
        LogUtils.w("isHome--", getHomeData().contains(getCurrentActivityName()) + "--");
        // True when the top activity's class name is one of the launcher activity names.
        return getHomeData().contains(getCurrentActivityName());
    }


    /**
     * Created on the first playRing call and reused afterwards, so stopRing stops the same
     * instance.
     */
    private static Ringtone sRingtone;

    public static void playRing() {
        if (sRingtone == null) {
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            sRingtone = RingtoneManager.getRingtone(UIUtils.getBaseContext(), ringUri);
        }
        Ringtone ringtone = sRingtone;
        // Skips play while the tone is already sounding, so repeated calls do not restart it.
        if (!ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public static void stopRing() {
        Ringtone ringtone = sRingtone;
        // Does nothing if playRing was never called.
        if (ringtone != null) ringtone.stop();
    }


    /**
     * 判断用是否有某个权限
     */
    public static boolean hasPermission(String permission) {
        return hasPermissions(permission);
    }

    /**
     * 判断用是否有某一组权限
     */
    public static boolean hasPermissions(String... pms) {
        // A null array fails, but an empty array passes, since 0 granted equals length 0.
        if (pms == null) return false;
        int pmsTrueSize = 0;
        for (String permission : pms) {
            if (ContextCompat.checkSelfPermission(UIUtils.getBaseContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                pmsTrueSize++;
            }
        }
        // Every permission in the array must be granted; one denial makes the result false.
        return pmsTrueSize == pms.length;
    }


    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(UIUtils.getBaseContext());
    }

    /**
     * 是否显示在前台
     */
    public static boolean isTopActivity() {
        Context context = UIUtils.getBaseContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // True only if the process named after this package is at foreground importance.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是模拟器
     */

    public static boolean isEmulator() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter or an empty adapter name is treated as an emulator.
        if (adapter == null || DataUtils.isEmpty(adapter.getName())) {
            return true;
        }
        SensorManager sensor = (SensorManager) UIUtils.getBaseContext().getSystemService(Context.SENSOR_SERVICE);
        // A missing light sensor is also taken as a sign of an emulator. Otherwise the decision
        // falls to DeviceUtils.
        Sensor sen = sensor.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sen == null) {
            return true;
        }
        return DeviceUtils.isEmulator();
    }


    public static String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }


    /**
     * 是否失去屏幕焦点（没有打开的页面或处于桌面）
     */
    public static boolean isLoseScreenFocus() {
        // True when ActivityManger reports no open activities or when a launcher is on top.
        return ActivityManger.get().getOpenActivitySize() == 0 || PhoneUtils.isHome();
    }

}
