/*
 * Holds load-more text and an expanded flag, which starts false.
 */
package cn.obrilia.comm.bean;

public class THCLoadMoreBean {
    public THCLoadMoreBean(String footerText) {
        this.footerText = footerText;
    }

    public String footerText;

    public boolean isExpand;
}
