/*
 * Holds one tag category with its id, name, status, creation time and a selection flag.
 */
package cn.obrilia.comm.bean;

/**
 * desc:标签分类
 */
public class TagTypeBean {

    public long createTime;
    public String id;
    public int status;//是否可用
    public String tagTypeName;
    public boolean isSelector;


}
