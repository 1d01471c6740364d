/*
 * Wraps ARouter navigation so callers can open a routed screen or fetch a routed fragment in one
 * call. Each helper builds a Postcard for a path through buildPath, attaches at most two extras,
 * and calls navigation, either plain or with an Activity and request code so a result comes back.
 * The fragment getters cast what navigation returns to the caller's BaseFragment subtype. Two
 * helpers go around navigation: one resolves the Postcard with LogisticsCenter and starts the
 * Intent from a Fragment, and the other returns a clear-top, single-top Intent for the caller to
 * launch.
 */
package cn.obrilia.comm.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.PreviewPhotoBean;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SING_TOP_FLAG：FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
 */
public class ARouterIntent {

    /**
     * With both flags, if the target activity is already in the task, the activities above it are
     * finished and that instance receives the new Intent through onNewIntent instead of a fresh
     * copy being created.
     */
    public static final int SING_TOP_FLAG = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    /**
     * Request code used by the result overloads that take no requestCode argument, so the caller's
     * onActivityResult must match on this value.
     */
    public static final int ROUTER_REQUEST_CODE = 996;

    /**
     * Every helper starts here, and the Postcard only collects the path, extras and flags until
     * navigation is called.
     */
    public static Postcard buildPath(String path) {
        return ARouter.getInstance().build(path);
    }

    public static void startActivity(String path) {
        buildPath(path).navigation();
    }

    public static void startActivity(String path, String key, String value) {
        buildPath(path).withString(key, value).navigation();
    }

    /**
     * Both extras go into one Bundle, so if key equals key2 the boolean overwrites the string.
     */
    public static void startActivity(String path, String key, String value, String key2, boolean value2) {
        buildPath(path).withString(key, value).withBoolean(key2, value2).navigation();
    }

    public static void startActivity(String path, String key, int value) {
        buildPath(path).withInt(key, value).navigation();
    }

    public static <P extends Parcelable> void startActivity(String path, String key, P value) {
        buildPath(path).withParcelable(key, value).navigation();
    }

    public static void startActivity(String path, String key, ArrayList<String> value) {
        buildPath(path).withStringArrayList(key, value).navigation();
    }

    /**
     * 跳转时，带有集合 、整型参数
     */
    public static void startActivity(String path, String key, ArrayList<String> strs, String key2, int key2Value) {
        buildPath(path).withStringArrayList(key, strs).withInt(key2, key2Value).navigation();
    }

    public static void startActivity(String path, String key, Serializable value) {
        // Unlike the other plain overloads, the Serializable and long variants add
        // FLAG_ACTIVITY_NEW_TASK, which lets the start work from a non-Activity context and makes
        // Android place the target by task affinity.
        buildPath(path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withSerializable(key, value).navigation();
    }

    public static void startActivity(String path, String key, long value) {
        buildPath(path).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withLong(key, value).navigation();
    }

    public static void startActivityForResult(String path, Activity activity) {
        // Passing the Activity makes ARouter start the target for a result, which returns to that
        // activity's onActivityResult with ROUTER_REQUEST_CODE.
        buildPath(path).navigation(activity, ROUTER_REQUEST_CODE);
    }

    public static void startActivityForResult(String path, Activity activity, int requestCode) {
        buildPath(path).navigation(activity, requestCode);
    }

    /**
     * 回调，带有 String 参数
     */
    public static void startActivityForResult(String path, Activity activity, int requestCode, String key, String value) {
        buildPath(path).withString(key, value).navigation(activity, requestCode);
    }

    /**
     * 回调，带有 int 参数
     */
    public static void startActivityForResult(String path, Activity activity, int requestCode, String key, int value) {
        buildPath(path).withInt(key, value).navigation(activity, requestCode);
    }

    /**
     * 回调，带有 ArrayList String 参数
     */
    public static void startActivityForResult(String path, Activity activity, int requestCode, String key, ArrayList<String> value) {
        buildPath(path).withStringArrayList(key, value).navigation(activity, requestCode);
    }

    /**
     * 回调，带有 Parcelable 参数
     */
    public static <P extends Parcelable> void startActivityForResult(String path, Activity activity, String key, P value) {
        // Same as the Parcelable overload that takes a requestCode, with the code fixed to
        // ROUTER_REQUEST_CODE.
        buildPath(path).withParcelable(key, value).navigation(activity, ROUTER_REQUEST_CODE);
    }

    /**
     * 回調，带有 Parcelable 参数 和 requestCode
     */
    public static <P extends Parcelable> void startActivityForResult(String path, Activity activity, String key, P value, int requestCode) {
        buildPath(path).withParcelable(key, value).navigation(activity, requestCode);
    }

    /**
     * 回调，带有 ArrayList Parcelable 参数
     */
    public static <P extends Parcelable> void startActivityForResult(String path, Activity activity, String key, ArrayList<P> value, int requestCode) {
        buildPath(path).withParcelableArrayList(key, value).navigation(activity, requestCode);
    }

    public static void startActivityForResult(String path, Activity activity, String key, Serializable value, int requestCode) {
        buildPath(path).withSerializable(key, value).navigation(activity, requestCode);
    }

    /**
     * 回调，带有 Bundle 对象
     */
    public static void startActivityForResult(String path, Activity activity, Bundle bundle, int requestCode) {
        buildPath(path).with(bundle).navigation(activity, requestCode);
    }


    /**
     * 获取 Fragment
     */
    public static <T extends BaseFragment> T getFragment(String path) {
        // Type erasure makes this a cast to BaseFragment, so a route that is not a BaseFragment
        // throws ClassCastException here, and nothing checks that the returned type is the T the
        // caller asked for.
        return (T) buildPath(path).navigation();
    }

    /**
     * 获取 Fragment , 带有集合参数
     */
    public static <T extends BaseFragment, P extends Parcelable> T getFragment(String path,
                                                                               String key, ArrayList<P> value) {
        return (T) buildPath(path).withParcelableArrayList(key, value).navigation();
    }

    /**
     * 获取 Fragment, 带有 Parcelable 参数
     */
    public static <T extends BaseFragment, P extends Parcelable> T getFragment(String path,
                                                                               String key, P value) {
        return (T) buildPath(path).withParcelable(key, value).navigation();
    }

    /**
     * 获取 Fragment 带有 int 参数的
     */
    public static <T extends BaseFragment> T getFragment(String path, String key, int value) {
        return (T) buildPath(path).withInt(key, value).navigation();
    }

    /**
     * 获取 Fragment, 带有 String 参数 的
     */
    public static <T extends BaseFragment> T getFragment(String path, String key, String value) {
        return (T) buildPath(path).withString(key, value).navigation();
    }

    /**
     * 获取 Fragment, 带有包 bundle 的
     */
    public static <T extends BaseFragment> T getFragment(String path, Bundle bundle) {
        return (T) buildPath(path).with(bundle).navigation();
    }


    /**
     * 通过隐式传参启动 activity
     */
    public static void startActionActivity(Context context, String action) {
        // The Intent carries only the action, so Android picks the target from intent filters, and
        // startActivity throws ActivityNotFoundException if none matches.
        context.startActivity(new Intent(action));
    }

    /**
     * 回调,BaseFragment里 主要使用Fragment相关联的Activity
     */
    public static void startActivityForResult(Fragment fragment, Postcard postcard, int requestCode) {
        // completion looks up the route for the Postcard's path and fills in its destination
        // class, which must be set before getDestination is read.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(fragment.getActivity(), postcard.getDestination());

        intent.putExtras(postcard.getExtras());
        // Starting through the Fragment sends the result to the fragment's onActivityResult, and
        // the Postcard's flags are not copied onto this Intent, unlike in createARouterIntent.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 构建ARouter Intent
     */
    private static Intent createARouterIntent(Context context, Postcard postcard) {
        // Same resolution step as the fragment helper, and it must run before getDestination is
        // read.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        intent.addFlags(postcard.getFlags());
        return intent;
    }

    /**
     * 创建ARouter Intent
     */
    public static Intent buildARouterIntent(Context context, String path) {
        // SING_TOP_FLAG is set on the Postcard and reaches the Intent through getFlags in
        // createARouterIntent.
        Intent intent = createARouterIntent(context, buildPath(path).withFlags(SING_TOP_FLAG));
        if (context instanceof Application) {
            // An Application context has no task of its own, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivityToPreviewPhotoNew(PreviewPhotoBean previewPhotoBean) {
        // Which startActivity overload runs depends on the bean's declared type: as a Parcelable
        // it takes the plain Parcelable variant, and as a Serializable it takes the variant that
        // adds FLAG_ACTIVITY_NEW_TASK.
        ARouterIntent.startActivity("/comm/activity/photo/viewer", "preview_image_data", previewPhotoBean);
    }
}
