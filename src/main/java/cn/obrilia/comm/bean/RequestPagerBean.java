/*
 * Paged request built on the base user id, with two type constants valued 1 and 2 and a nullable
 * boxed userSex.
 */
package cn.obrilia.comm.bean;

public class RequestPagerBean extends RequestBaseBean{

    /**
     * 热聊
     */
    public static final int TYPE_DEFAULT = 0x01;

    /**
     * 付费
     */
    public static final int TYPE_FEE = 0X02;

    public int page;
    public int size;
    public int type;
    public Integer userSex;
}
