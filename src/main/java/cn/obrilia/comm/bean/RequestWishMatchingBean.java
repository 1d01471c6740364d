/*
 * Adds a wish id to the base user-id request.
 */
package cn.obrilia.comm.bean;

public class RequestWishMatchingBean extends RequestBaseBean {

    public String wishId;
}
