package cn.obrilia.comm.bean;

public class TreeHoleMessageBean {

    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_REPLY = 1;

    /**
     * @see #TYPE_COMMENT
     * @see #TYPE_REPLY
     */
    public int type;

    public String id;
    public String tid;
    public long createTime;
    public String content;
    public String parentCid;
    public String replayCid;
    public String parentCommentContent;
    public String replayCommentContent;

}
