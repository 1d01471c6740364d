/*
 * Holds the face image, sex and group ID shown for a group chat window.
 */
package cn.obrilia.comm.bean;

public class GroupChatWindowBean {
    public String windowsFace;

    public int sex;

    public String groupId;
}
