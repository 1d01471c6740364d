/*
 * Holds paging fields plus an id, name, content, resource, status and template type string for a
 * matching query.
 */
package cn.obrilia.comm.bean;

public class RequestMatchingChangBean {

    public String content;
    public String id;
    public String name;
    public int pageNum;
    public int pageSize;
    public String resource;
    public int status;
    public String templateType;
}
