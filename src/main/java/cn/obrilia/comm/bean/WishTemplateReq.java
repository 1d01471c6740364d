/*
 * Page and size request arguments; the constructor leaves text null.
 */
package cn.obrilia.comm.bean;

public class WishTemplateReq {
    public int page;
    public int size;
    public String text;

    public WishTemplateReq(int page, int size) {
        this.page = page;
        this.size = size;
    }
}
