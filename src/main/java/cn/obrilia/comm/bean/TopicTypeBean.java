package cn.obrilia.comm.bean;

/**
 * desc: 话题分类实体
 */
public class TopicTypeBean {

    public String id;
    public String name; //分类名称
    public String resource;
    /**
     * UI selection flag, starting false.
     */
    public boolean isCheck; //是否已选中
}
