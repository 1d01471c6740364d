/*
 * Serializable parameters for opening a web page: title, url and type are fixed when it is built,
 * while sureFlag can still be changed.
 */
package cn.obrilia.comm.bean;

import java.io.Serializable;

/**
 * 网页页面参数
 */
public class WebInfoBean implements Serializable {
    private final String title;
    private final String url;
    private final int type;
    /**
     * 标题右侧按钮: 1 分享, 2 撤回, 其它无
     */
    public int sureFlag;

    public WebInfoBean(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }

    public WebInfoBean(String url, int type) {
        // With no title given, the title is the empty string rather than null.
        this("", url, type);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
