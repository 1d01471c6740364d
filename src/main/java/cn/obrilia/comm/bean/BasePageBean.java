package cn.obrilia.comm.bean;

/**
 * desc   : 分页实体
 */
public class BasePageBean<T> {

    /**
     * data : [{}]
     * pageNum : 1
     * pageSize : 10
     * total : 71
     * pages : 11
     */

    public T data;
    /**
     * pages is total divided by pageSize rounded up, e.g. 71 / 10 gives 11.
     */
    public int pageNum;
    public int pageSize;
    public int total;
    public int pages;


}
