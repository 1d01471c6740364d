package cn.obrilia.comm.bean;

/**
 * desc   : 黑名单列表
 */
public class BlackListBean {

    /**
     * dynamicCount : 12
     * header : string
     * nickname : string
     * registrationDays : 12
     * uid : string
     */

    public int dynamicCount;
    public String header;
    public String nickname;
    /**
     * Day count is a long while dynamicCount is an int.
     */
    public long registrationDays;
    public String uid;

}
