/*
 * A plain holder for a like or unlike on a post or a comment; toString prints fields in a
 * different order from their declaration.
 */
package cn.obrilia.comm.bean;

public class NetLikeBean {
    public String rid; //动态ID
    public String cid; //评论ID
    public String uid; //点赞人Id
    /**
     * With this convention, 0 means like and 1 means unlike.
     */
    public int type; //类型 0：点赞 1: 取消点赞
    public String aid;//被@人id

    @Override
    public String toString() {
        return "NetLikeBean{" +
                "aid='" + aid + '\'' +
                ", cid='" + cid + '\'' +
                ", rid='" + rid + '\'' +
                ", type=" + type +
                ", uid='" + uid + '\'' +
                '}';
    }
}
