/*
 * Write-only holder of the values passed to a web game as its request headers. Each field is
 * filled through its own setter, and no getters exist, so code can only set the fields.
 */
package cn.obrilia.comm.bean;

import java.util.ArrayList;

/**
 * 传给网页游戏的请求头信息
 */
public class LayaBoxHeaderBean {
    private String token;
    private String imei;
    private String os;
    private String language;
    private String cookie;
    private String version;
    private String push_id;
    private ArrayList<String> tags;
    private String ipStr;
    private String sid;
    private String qiniuIpStr;

    public void setToken(String token) {
        this.token = token;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list also show up here.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setIpStr(String ipStr) {
        this.ipStr = ipStr;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setQiniuIpStr(String qiniuIpStr) {
        this.qiniuIpStr = qiniuIpStr;
    }
}
