/*
 * Holds the single group id string returned for a created group.
 */
package cn.obrilia.comm.bean;

public class ResultCreateGroupChatRoomBean {

    /**
     * 群ID
     */
    public String groupId;
}
