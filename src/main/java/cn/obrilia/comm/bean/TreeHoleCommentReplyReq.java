package cn.obrilia.comm.bean;

public class TreeHoleCommentReplyReq {

    public int type;
    public String text;
    public String parentCid;
    public String id;

}
