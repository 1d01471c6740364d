package cn.obrilia.comm.bean;

public class UserShopRoleBean {

    /**
     * 0:接单中，1:忙碌
     */
    public int orderType;
}
