/*
 * Holds one second-level reply. It has the first-level fields except the nested list and reply
 * count, and toString lists every field.
 */
package cn.obrilia.comm.bean;

public class THCSecondBean {
    public String id;
    public String text;
    public String tuid;
    public int type;
    public int roleType;
    public long createTime;

    @Override
    public String toString() {
        return "THCSecondBean{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", tuid='" + tuid + '\'' +
                ", type=" + type +
                ", roleType=" + roleType +
                ", createTime=" + createTime +
                '}';
    }
}
