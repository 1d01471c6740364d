/*
 * Holds one wish-keep entry: ids, formatted and raw wish time, wish type defaulting to 1, and a
 * count.
 */
package cn.obrilia.comm.bean;

public class WishKeepBean extends BaseBoxBean {

    public String wishKeepId;
    public String userId;
    public String timeFormat;
    public long wishTime;// 许愿时间
    /**
     * 愿望类型
     */
    public int wishType = 1; // 1-许愿 2-回愿
    public int keepCount; // 未读消息数
}
