/*
 * Adds text sharing on top of the location base: shareText builds a ShareAction for the chosen
 * platform and attaches mShareListener. The listener's callbacks are empty by default, so a
 * subclass can replace the field to react to start, success, failure or cancel.
 */
package cn.obrilia.comm.base.activity;

import cn.obrilia.comm.utils.DataUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Name : ShareActivity.
 * @Description : 分享Activity.
 */

public abstract class ShareActivity extends LocationActivity {
    /**
     * Protected and not final, so a subclass can swap in its own listener; shareText reads the
     * field at call time.
     */
    protected UMShareListener mShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享文本内容.
     */
    public void shareText(SHARE_MEDIA media, String shareContent) {
        // The text goes through DataUtils.getCheckString before it is attached.
        new ShareAction(this)
                .setPlatform(media)
                .withText(DataUtils.getCheckString(shareContent))
                .setCallback(mShareListener)
                .share();
    }
}
