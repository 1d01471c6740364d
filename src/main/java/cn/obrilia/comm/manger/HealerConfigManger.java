/*
 * Process-wide holder for mutable settings: the API base URL and the image host, both starting at
 * production values and changeable through setters. It also holds three plain counters with no
 * validation. isDebug always returns false, so isShowLog is always false as well.
 */
package cn.obrilia.comm.manger;

/**
 * 类描述: Healer配置管理工具类
 */
public class HealerConfigManger {
    private static final HealerConfigManger mInstance =new HealerConfigManger();
    public static HealerConfigManger get() {
        return mInstance;
    }
    private HealerConfigManger() {
    }
    private String mBaseUrl="https://prod.api.example/";

    private String mQiNiuUrlHost="https://prod.cdn.example/";//正式域名

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getQiNiuUrlHost() {
        return mQiNiuUrlHost;
    }

    public void setQiNiuUrlHost(String url) {
        mQiNiuUrlHost = url;
    }
    public boolean isShowLog() {
        return isDebug();
    }

    /**
     * The counters start at 0 and change only through their setters, so they keep whatever values
     * callers store.
     */
    private  int cureSendCount;
    private  int cureReceiveCount;

    private  int myCureSendCount;

    public int getCureSendCount() {
        return cureSendCount;
    }

    public void setCureSendCount(int cureSendCount) {
        this.cureSendCount = cureSendCount;
    }

    public int getCureReceiveCount() {
        return cureReceiveCount;
    }

    public void setCureReceiveCount(int cureReceiveCount) {
        this.cureReceiveCount = cureReceiveCount;
    }

    public int getMyCureSendCount() {
        return myCureSendCount;
    }

    public void setMyCureSendCount(int myCureSendCount) {
        this.myCureSendCount = myCureSendCount;
    }

    public boolean isDebug() {
        return false;
    }
}
