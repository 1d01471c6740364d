/*
 * Holds one process-wide WeChat open SDK handle and sends payment requests through it. init
 * creates the handle and registers it with the app id from UMengConfig, weiChatPay sends a PayReq
 * through it, and unInit unregisters it. The field stays null until init runs, so init must come
 * before weiChatPay or getApi.
 */
package cn.obrilia.comm.tencentim.weichat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.umeng.UMengConfig;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiChatPayManger {
    private static final WeiChatPayManger mManger = new WeiChatPayManger();

    private WeiChatPayManger() {

    }

    public static WeiChatPayManger get() {
        return mManger;
    }

    private IWXAPI mWeiChatApi;

    public void init(){
        mWeiChatApi = WXAPIFactory.createWXAPI(UIUtils.getBaseContext(), UMengConfig.WEI_CHAT_ID, true);
        mWeiChatApi.registerApp(UMengConfig.WEI_CHAT_ID);
    }

    public void unInit(){
        if (mWeiChatApi != null){
            mWeiChatApi.unregisterApp();
        }
    }

    public IWXAPI getApi() {
        return mWeiChatApi;
    }

    public void weiChatPay(PayReq request) {
        try {
            // When WeChat is not installed only a toast is shown. Any exception, including a null
            // handle before init, is printed and swallowed, so the caller gets no result either
            // way.
            if (mWeiChatApi.isWXAppInstalled()) {
                boolean boo = mWeiChatApi.sendReq(request);
                LogUtils.w("weiChatPay--", "" + boo + "--");
            } else {
                Toasts.createToast().show(R.string.not_install_weichat_please_install);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
