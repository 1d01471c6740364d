/*
 * Holds like counts split between friends and strangers, each as a person count and a like total.
 * It also keeps an update time in milliseconds and an unread count since the like list was last
 * viewed. toString prints all six fields.
 */
package cn.obrilia.comm.bean;

public class CureCountBean {
    /**
     * 来自好友的点赞人数
     */
    public int ccurePersonSum;

    /**
     * 来自好友的点赞数
     */
    public int ccureSum;

    /**
     * 来自陌生人的点赞人数
     */
    public int ucurePersonSum;

    /**
     * 来自陌生人的点赞数
     */
    public int ucureSum;

    /**
     * 毫秒
     */
    public long updateTime;

    /**
     * 离上次查看点赞列表,未读数
     */
    public int unreadNum;

    @Override
    public String toString() {
        return "CureCountBean{" +
                "ccurePersonSum=" + ccurePersonSum +
                ", ccureSum=" + ccureSum +
                ", ucurePersonSum=" + ucurePersonSum +
                ", ucureSum=" + ucureSum +
                ", updateTime=" + updateTime +
                ", unreadNum=" + unreadNum +
                '}';
    }
}
