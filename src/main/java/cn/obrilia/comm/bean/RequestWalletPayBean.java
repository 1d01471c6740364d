/*
 * Adds an int money amount to the base user-id request.
 */
package cn.obrilia.comm.bean;

public class RequestWalletPayBean extends RequestBaseBean {

    public int money;
}
