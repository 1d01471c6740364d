package cn.obrilia.comm.bean;

public class TreeHoleDetailBean {
    public String text;
    public String id;
    public String tuid;
    public long createTime;
    public boolean my;

    public int countNum;

}
