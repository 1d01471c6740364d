/*
 * Deprecated holder for an IMEI string and its type number.
 */
package cn.obrilia.comm.bean;

@Deprecated
public class IMEIHeadBean {
    public String imei;
    public int imeiType;
}
