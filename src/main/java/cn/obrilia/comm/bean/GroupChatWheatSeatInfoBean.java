/*
 * Carries one seat change for a group chat: who sits in which seat, and whether the change adds or
 * removes them.
 */
package cn.obrilia.comm.bean;

public class GroupChatWheatSeatInfoBean {

    public boolean hasSeat;

    public String header;

    public String nickname;

    public String uid;

    /**
     * 座位号码
     */
    public int seatNumber;

    public int sex;

    /**
     * eventFlag = 1 表示修改新增，0 表示删除
     */
    public int eventFlag;
}
