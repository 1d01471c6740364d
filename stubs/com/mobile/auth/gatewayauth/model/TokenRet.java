// Stand-in for the one-click login SDK's TokenRet (com.mobile.auth.gatewayauth, not served): a
// result code, its message and, on success, the login token; read from JSON with Gson.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public TokenRet(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
