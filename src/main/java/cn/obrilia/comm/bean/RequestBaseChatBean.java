/*
 * Two plain string ids for a one-to-one chat request, with no defaults set.
 */
package cn.obrilia.comm.bean;

public class RequestBaseChatBean {

    /**
     * 聊天列表_选中好友的id
     */
    public String toUserId;

    /**
     * 我的用户id
     */
    public String userId;
}
