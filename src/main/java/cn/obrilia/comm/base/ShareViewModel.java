/*
 * Wraps the Umeng social SDK so an Activity can share text, links and images and log in through
 * third-party platforms. Each share or login first asks UMShareAPI whether the platform app is
 * installed; if it is not, defaultNotInstall shows a toast for QQ or WeChat targets and may report
 * a cancel. Share results go either to the caller's UMShareListener or to mShareListener, which
 * only logs. Login and authorization removal both report through mUMengLoginListener, which
 * forwards to the OnLoginListener most recently passed to loginOtherPlatform.
 */
package cn.obrilia.comm.base;

import android.app.Activity;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.weight.Toasts;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * <p>
 * 描述: ViewModel的继承,分享和登录操作
 */
public class ShareViewModel {

    private final Activity mActivity;
    /**
     * Set by loginOtherPlatform and replaced on each call; mUMengLoginListener forwards to it, so
     * callbacks from deleteOtherPlatform also reach whichever listener was stored last.
     */
    private OnLoginListener mOnLoginListener;

    /**
     * @param activity 用于分享和登录的Activity
     */
    public ShareViewModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * 文本分享
     *
     * @param shareMedia 使用的平台
     * @param content    文本内容
     */
    public void shareText(SHARE_MEDIA shareMedia, String content) {
        // The text goes through DataUtils.getCheckString before sharing, and the result is only
        // logged by mShareListener, so the caller learns nothing about success or failure.
        if (isInstall(shareMedia)) {
            new ShareAction(mActivity)
                    .setPlatform(shareMedia)
                    .withText(DataUtils.getCheckString(content))
                    .setCallback(mShareListener)
                    .share();
        } else {
            defaultNotInstall(shareMedia, null);
        }
    }

    /**
     * 分享
     *
     * @param shareMedia 使用的平台
     * @param url        链接
     */
    public void shareWeb(SHARE_MEDIA shareMedia, String url) {
        if (isInstall(shareMedia)) {
            UMWeb umWeb = new UMWeb(url);
            // Every link shared through this overload gets the same fixed text and title; only the
            // URL comes from the caller.
            umWeb.mText = "百度一下，你就知道";
            umWeb.setTitle("胡歌你好");
            new ShareAction(mActivity)
                    .setPlatform(shareMedia)
                    .withMedia(umWeb)
                    .setCallback(mShareListener)
                    .share();
        } else {
            defaultNotInstall(shareMedia, null);
        }
    }

    /**
     * 分享
     *
     * @param shareMedia    使用的平台
     * @param web           实体类链接
     * @param shareListener 监听
     */
    public void shareWeb(SHARE_MEDIA shareMedia, UMWeb web, UMShareListener shareListener) {
        // A null link or platform returns silently, with no toast and no callback.
        if (web == null || shareMedia == null) {
            return;
        }
        if (isInstall(shareMedia)) {
            new ShareAction(mActivity)
                    .setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        } else {
            // Here the caller's listener receives onCancel from defaultNotInstall, after the
            // toast.
            defaultNotInstall(shareMedia, shareListener);
        }
    }

    /**
     * 分享图片
     *
     * @param shareMedia    使用的平台
     * @param shareImage    分享图片
     * @param shareListener 监听
     */
    public void shareImage(SHARE_MEDIA shareMedia, UMImage shareImage, UMShareListener shareListener) {
        if (shareMedia == null || shareImage == null) {
            return;
        }
        if (isInstall(shareMedia)) {
            new ShareAction(mActivity)
                    .setPlatform(shareMedia)
                    .withMedia(shareImage)
                    .setCallback(shareListener)
                    .share();
        } else {
            // Passing null stops defaultNotInstall from calling the listener, so the onCancel
            // below fires once rather than twice.
            defaultNotInstall(shareMedia, null);
            if (shareListener != null) {
                shareListener.onCancel(shareMedia);
            }
        }
    }

    /**
     * 其他平台登录
     */
    public void loginOtherPlatform(SHARE_MEDIA share_media, OnLoginListener onLoginListener) {
        // The listener is stored before the install check, so it replaces the previous one even
        // when the app is missing, although no login callback follows in that case.
        mOnLoginListener = onLoginListener;
        if (isInstall(share_media)) {
            UMShareAPI.get(mActivity).getPlatformInfo(mActivity, share_media, mUMengLoginListener);
        } else {
            defaultNotInstall(share_media, null);
        }
    }

    //    所谓的处理没安装
    private void defaultNotInstall(SHARE_MEDIA share_media, UMShareListener shareListener) {

        // Only QQ, QZONE, WEIXIN and WEIXIN_CIRCLE show a toast; other platforms fall through to
        // the listener step without any message.
        switch (share_media) {
            case QQ:
            case QZONE:
                Toasts.createToast().show(R.string.not_install_qq_zero_please_install);
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                Toasts.createToast().show(R.string.not_install_weichat_please_install);
                break;
            default:
                break;
        }
        // A null listener means the caller wants only the toast, as in shareText, shareWeb(url)
        // and loginOtherPlatform.
        if (shareListener == null) {
            return;
        }
        shareListener.onCancel(share_media);
    }

    /**
     * 分享和登录,判断平台是否安装
     *
     * @param share_media 第三方平台
     * @return 是否安装
     */
    public boolean isInstall(SHARE_MEDIA share_media) {
        return UMShareAPI.get(mActivity).isInstall(mActivity, share_media);
    }

    /**
     * 删除登录授权~即注销
     * @param share_media 第三方平台
     */
    public void deleteOtherPlatform(SHARE_MEDIA share_media) {
        // Reuses the login listener, so removing authorization reports through the same path as
        // login, including the cancel toast and the forwarding to mOnLoginListener.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, share_media, mUMengLoginListener);
    }

    /**
     * Removes authorization for WEIXIN and then QQ, as two separate calls whose callbacks arrive
     * independently.
     */
    public void deleteAllOtherPlatform() {
        deleteOtherPlatform(SHARE_MEDIA.WEIXIN);
        deleteOtherPlatform(SHARE_MEDIA.QQ);
    }

    /**
     * Only onComplete must be implemented; the default methods let a caller ignore start, error
     * and cancel.
     */
    public interface OnLoginListener {
        default void onStart(SHARE_MEDIA platform) {}

        /**
         * 注册第三方
         *
         * @param platform  哪个第三方
         * @param action    动作
         * @param data      数据
         * @param json      {@param data}的json
         * @param otherInfo {@param json}数据映射
         */
        void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data, String json, OtherLoginBean otherInfo);

        default void onError(SHARE_MEDIA platform, int action, Throwable t) {}

        default void onCancel(SHARE_MEDIA platform, int action) {}
    }

    /**
     * Used by shareText and shareWeb(url); it only writes log lines and passes nothing back to the
     * caller.
     */
    protected UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.w("UMShareListener--","onStart:"+share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.w("UMShareListener--","onResult:"+share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.w("UMShareListener--","onError:"+share_media+"--"+throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.w("UMShareListener--","onCancel:"+share_media);
        }
    };
    public UMAuthListener mUMengLoginListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.w("UMAuthListener--","onStart:"+platform);
            if (mOnLoginListener != null) {
                mOnLoginListener.onStart(platform);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The auth map is turned into JSON, and that same JSON is parsed into OtherLoginBean,
            // so the bean's fields are filled from matching keys in the platform data.
            Gson gson = new Gson();
            String json = gson.toJson(data);
            if (mOnLoginListener != null) {
                OtherLoginBean otherInfo = gson.fromJson(json, OtherLoginBean.class);
                mOnLoginListener.onComplete(platform, action, data, json, otherInfo);
            }
            // 授权数据含令牌,不写入日志
            LogUtils.w("UMAuthListener--","onComplete:"+platform+"--"+action);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.w("UMAuthListener--","onError:"+platform);
            if (mOnLoginListener != null) {
                mOnLoginListener.onError(platform, action, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // The cancel toast is shown even when no listener is set, and also when a deleteOauth
            // call is cancelled.
            Toasts.createToast().show(R.string.login_cancel);
            if (mOnLoginListener != null) {
                mOnLoginListener.onCancel(platform, action);
            }
            LogUtils.w("UMAuthListener--","onCancel:"+platform+"--"+action);
        }
    };

}
