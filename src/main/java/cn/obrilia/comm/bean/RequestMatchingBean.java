package cn.obrilia.comm.bean;

public class RequestMatchingBean {

    /**
     * 匹配目的id
     */
    public String matchingPurpose;

    /**
     * 性别 0 不限 1男 2女
     */
    public int matchingSex;
}
