/*
 * Plain holder for a default avatar: id, image, icon and selection flag.
 */
package cn.obrilia.comm.bean;

public class CustomDefaultHeadBean {
    public String id;
    public String image;
    public String icon;
    public boolean isCheck;
}
