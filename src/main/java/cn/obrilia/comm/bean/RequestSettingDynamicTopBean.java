/*
 * Wraps one cid string, set through the only constructor.
 */
package cn.obrilia.comm.bean;

public class RequestSettingDynamicTopBean {

    public String cid;

    public RequestSettingDynamicTopBean(String cid) {
        this.cid = cid;
    }
}
