/*
 * Plain holder for one suggested wish text and its id.
 */
package cn.obrilia.comm.bean;

public class WishTextTemplateBean {
    /**
     * 文案id
     */
    public String id;

    /**
     * Wish 文案推荐
     */
    public String text;
}
