/*
 * Plain holder of chat counts in each direction, their total, and a level between the current user
 * and one other user, with id and create and update times. It has no logic.
 */
package cn.obrilia.comm.bean;

/**
 * 聊天等级
 */
public class ConversationChatLevelBean {
    public String userId;     //当前用户id
    public String toUserId;    //与之聊天的用户id
    public int userChatTimes;  //跟对方的聊天次数
    public int toUserChatTimes;  //对方跟我的聊天次数
    public int totalChatTimes;   //跟对方的总聊天次数
    public int level;          //聊天等级
    public String id;
    public long createTime;
    public long updateTime;
}
