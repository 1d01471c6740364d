/*
 * Holds an order's duration and price, each as an int paired with a string field, plus a business
 * id.
 */
package cn.obrilia.comm.bean;

public class ReqOrder {

    public int duration;
    public String durationCompany;
    public String healerBusinessId;
    public int price;
    public String priceCompany;
}
