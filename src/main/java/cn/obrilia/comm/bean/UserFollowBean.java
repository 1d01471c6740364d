package cn.obrilia.comm.bean;

public class UserFollowBean extends UserBaseBean {

    /**
     * 是否关注
     */
    public boolean isFollow = true;

}
