package cn.obrilia.comm.bean;

/**
 * 用户基类
 */
public class UserBaseBean {

    /**
     * 当前用户的点评数
     */
    public int countContent;
    public String header;
    public String nickname;
    public String uid;
    public String userStatusId;
    public boolean flag;

    public long userCreateTime;

}
