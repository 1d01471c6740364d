package cn.obrilia.comm.bean;

public class UserLookBean extends UserBaseBean {

    public int peepNum;
    public long updateTime;

}
