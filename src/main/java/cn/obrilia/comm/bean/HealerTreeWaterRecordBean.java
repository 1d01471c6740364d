/*
 * Holds one record of a tree watering event as flat fields, naming both the acting user and the
 * receiving user, with coin amount, type and timestamp.
 */
package cn.obrilia.comm.bean;

public class HealerTreeWaterRecordBean {

    public boolean anon;
    public int checkType;
    public int coin;
    public long createTime;
    public String desc;
    public String feedsId;
    public String id;
    public int page;
    public String toUserHeader;
    public String toUserId;
    public String toUserName;
    public int toUserSex;
    public int type;
    public String userHeader;
    public String userId;
    public String userName;
    public int userSex;
}
