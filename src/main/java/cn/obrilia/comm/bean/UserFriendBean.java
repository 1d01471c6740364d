package cn.obrilia.comm.bean;

public class UserFriendBean extends UserBaseBean {

    public boolean friend;

}
