// Stand-in for the one-click login SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth, not
// served). The carrier gateway is not reachable from here, so the environment check fails: every
// environment check or token request ends in onTokenFailed (from the main looper) with a TokenRet
// JSON saying one-click login is not supported, and the app goes on with the phone code login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    /** "The current network environment does not support authentication." */
    private static final String CODE_NOT_SUPPORTED = "600024";
    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener mListener;
    private String mAuthSDKInfo;
    private AuthUIConfig mUIConfig;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper();
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String info) {
        mAuthSDKInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    public void checkEnvAvailable(int type) {
        failNotSupported();
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        failNotSupported();
    }

    /** The login page is never shown, so there is nothing to close. */
    public void quitLoginPage() {
    }

    /** No carrier is known without the gateway. */
    public String getCurrentCarrierName() {
        return "";
    }

    private void failNotSupported() {
        String ret = new Gson().toJson(new TokenRet(CODE_NOT_SUPPORTED, "当前网络环境不支持一键登录"));
        mHandler.post(() -> {
            if (mListener != null) mListener.onTokenFailed(ret);
        });
    }
}
