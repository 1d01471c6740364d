package cn.obrilia.comm.bean;

import java.util.List;

/**
 * desc   : 响应实体类
 */
public class BasePagerListBean<T> {

    /**
     * count : 0
     * page : 0
     * size : 0
     * list : [{}]
     */

    public int count;
    public int page;
    public int size;
    public int countSize;
    /**
     * Left null when the response omits list; page fields still read 0.
     */
    public List<T> list;


}
