/*
 * Holds a page number and page size, both set by the constructor.
 */
package cn.obrilia.comm.bean;

public class WishPlusTemplateReq {
    public int page;
    public int size;

    public WishPlusTemplateReq(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
