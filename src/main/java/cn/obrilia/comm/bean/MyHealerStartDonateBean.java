/*
 * Holds a welfare entry: healerCoin, image, name, description and welfare id.
 */
package cn.obrilia.comm.bean;

public class MyHealerStartDonateBean {

    public int healerCoin;
    public String img;
    public String name;
    public String desc;
    public String welfareId; //福利id
}
