/*
 * Holds thumbnail and image references plus a selected flag; it has no logic.
 */
package cn.obrilia.comm.bean;

/**
 * 聊天背景
 */
public class CreateGroupChatBackgroundBean {
    public String thumbRes;
    public String drawableRes;
    public boolean isCheck;
}
