/*
 * Paging query by user id; page and size are ints that default to zero.
 */
package cn.obrilia.comm.bean;

public class RequestHealerTreeRecordBean {

    public int page;
    public int size;
    public String userId;
}
