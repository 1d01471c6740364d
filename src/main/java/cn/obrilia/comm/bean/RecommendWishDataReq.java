/*
 * Request for recommended wishes with paging. wishType and sex can be null; page and size default
 * to 0.
 */
package cn.obrilia.comm.bean;

public class RecommendWishDataReq {

    public Integer wishType;
    public int page;
    public Integer sex;
    public int size;

    public String userId;
}
