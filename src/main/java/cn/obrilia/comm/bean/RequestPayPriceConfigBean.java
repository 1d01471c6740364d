/*
 * Price-configuration request whose only field, osType, starts at 1.
 */
package cn.obrilia.comm.bean;

public class RequestPayPriceConfigBean {

    /**
     * 1 android 2 ios
     */
    public int osType = 1;
}
