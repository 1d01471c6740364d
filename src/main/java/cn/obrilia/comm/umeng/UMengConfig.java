/*
 * Holds the WeChat and QQ app credentials used by the payment and sharing code, as compile-time
 * string constants.
 */
package cn.obrilia.comm.umeng;

public class UMengConfig {

    /**
     * 微信appkey
     */
    public final static String WEI_CHAT_ID = "YOUR_WECHAT_APP_ID";
    public final static String WEI_CHAT_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * QQ appkey
     **/
    public final static String QQ_ID = "YOUR_QQ_APP_ID";
    public final static String QQ_KEY = "YOUR_QQ_APP_KEY";
}
