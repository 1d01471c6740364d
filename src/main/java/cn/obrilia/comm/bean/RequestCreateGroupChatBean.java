/*
 * Holds four strings describing a group chat to create, including its name.
 */
package cn.obrilia.comm.bean;

public class RequestCreateGroupChatBean {

    public String drawableRes;
    public String groupContentType;
    public String groupName;
    public String typeResource;
}
