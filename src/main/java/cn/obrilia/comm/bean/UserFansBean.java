package cn.obrilia.comm.bean;

public class UserFansBean extends UserBaseBean {

    public boolean friend;

}
