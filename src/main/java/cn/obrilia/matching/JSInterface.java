/*
 * Exposes two methods to WebView JavaScript: test logs the call and returns a fixed string, and
 * clickHeadPortrait only logs the uid it receives.
 */
package cn.obrilia.matching;

import android.webkit.JavascriptInterface;

import cn.obrilia.comm.utils.LogUtils;

/**
 * JS交互中间件
 */
public class JSInterface {
    private static final String TAG = "JSInterface";

    @JavascriptInterface
    public String test(){
        LogUtils.d(TAG, "来自LayaBox的调用");
        return "test msg from android";
    }

    @JavascriptInterface
    public void clickHeadPortrait(String uid){
        LogUtils.d(TAG, "点击用户头像---"+uid);

    }

}
