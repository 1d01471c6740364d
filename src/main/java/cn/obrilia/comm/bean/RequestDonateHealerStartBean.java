/*
 * Holds a user id and a welfare id as plain strings.
 */
package cn.obrilia.comm.bean;

public class RequestDonateHealerStartBean {

    public String userId;
    public String welfareId;
}
