// Stand-in for the one-click login SDK's TokenResultListener (com.mobile.auth.gatewayauth, not
// served): results come as TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
