/*
 * Plain holder of an id, picture string, star count and a check flag.
 */
package cn.obrilia.comm.bean;

public class WishPlusBean {
    public String id;
    public String pic;
    public int starNum;

    public boolean isCheck;
}
