/*
 * Read-only holder for one community banner: the private fields have getters and no setters, while
 * hasShare is a public field callers can set.
 */
package cn.obrilia.comm.bean;

/**
 * 社区 banner
 */
public class BannerDataBean {
    /**
     * 类型, 1:话题，2:H5，3:链接
     */
    private int type;
    private String resources;
    private String bannerDesc;
    private String topicId;
    private String url;
    public boolean hasShare;

    public int getType() {
        return type;
    }

    public String getResources() {
        return resources;
    }

    public String getBannerDesc() {
        return bannerDesc;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }
}
