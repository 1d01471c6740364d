/*
 * Pairs a friend's uid with that friend's status id; it has no logic.
 */
package cn.obrilia.comm.bean;

public class ConversationStatusBean {
    /**
     * 好友id
     */
    public String uid;
    /**
     * 状态id
     */
    public String userStatusId;
}
