/*
 * Mutable data holder with public fields and no behaviour or validation.
 */
package cn.obrilia.comm.bean;

public class UserVarietyShopBean {
    public String id;
    public String name;
    public String resource;
    public int orderCount;
    public int price;
    public boolean isTop;
    public boolean isStop;
    public String state;
}
