/*
 * Holds one matching template's text, creation time, state and selection flag.
 */
package cn.obrilia.comm.bean;

public class MatchingBeforeContentBean {
    public String id;
    public long createTime;
    public String content;
    public boolean isCheck;
    public int status; //0未启用 1启用
    public String templateType;//模板类型
}
