package cn.obrilia.comm.bean;

/**
 * 是否是好友 数据结构
 */

public class CheckFriendBean {
    //类型 0 聊天记录 1任务记录 2用户记录
    public int type;
    /**
     * type is 0 for chat records, 1 for task records and 2 for user records.
     */
    public String chatUserId;
    public boolean friend;
}
