package cn.obrilia.comm.bean;

public class UserCureReqBean {

    public int cureNum;
    public String cid;

}
