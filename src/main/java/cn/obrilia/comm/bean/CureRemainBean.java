/*
 * Holds the remaining like count and the historical total; it has no logic.
 */
package cn.obrilia.comm.bean;

public class CureRemainBean {
    /**
     * 剩余点赞数量
     */
    public int residueRemain;
    /**
     * 历史累积点赞数
     */
    public int residueRemainTotal;
}
