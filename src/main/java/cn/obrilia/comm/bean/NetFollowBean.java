/*
 * A plain holder for a user id and a followed id, whose toString prints both values in quotes.
 */
package cn.obrilia.comm.bean;

public class NetFollowBean {
    public String uid;
    public String followId;

    @Override
    public String toString() {
        return "NetFollowBean{" +
                "uid='" + uid + '\'' +
                ", followId='" + followId + '\'' +
                '}';
    }
}
