package cn.obrilia.comm.bean;

public class TreeHoleCommentReq {

    public String text;
    public String tid;

}
