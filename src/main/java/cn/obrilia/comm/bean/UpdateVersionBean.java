/*
 * Result of a version check: status decides which prompt appears, while version, changes and the
 * two download links describe the new build; url and cdnUrl are reachable only through getters.
 */
package cn.obrilia.comm.bean;

import java.util.List;

/**
 * 版本检查结果
 */
public class UpdateVersionBean {
    /**
     * 1 强制升级, 3 推荐升级, 其它不提示
     */
    public int status;
    public int code;
    public String version;
    public List<String> changes;
    private String url;
    private String cdnUrl;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }
}
