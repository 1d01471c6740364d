/*
 * Holds one matching page with its resource, state and the list of MatchingBeforeContentBean
 * templates it contains.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class MatchingBeforePagerBean {
    public String id;
    public String resource;
    public int status; //0为禁用 1为启用
    public String name;
    public String content;
    public long createTime;
    public List<MatchingBeforeContentBean> matchingTemplates;
}
