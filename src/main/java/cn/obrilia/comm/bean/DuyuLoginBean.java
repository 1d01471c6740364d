/*
 * Login result holding an account security token and an IM address.
 */
package cn.obrilia.comm.bean;

public class DuyuLoginBean {
    /**
     * 登录信息
     */
    public String accountSecToken;
    public String imUrl;
}
