/*
 * Holds a chat-times count for each of two users, alongside their ids.
 */
package cn.obrilia.comm.bean;

public class RequestChatCountBean {

    public int toUserChatTimes;
    public String toUserId;
    public int userChatTimes;
    public String userId;
}
