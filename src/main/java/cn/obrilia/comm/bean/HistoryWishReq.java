/*
 * Carries paging values and a user ID for a history wish query.
 */
package cn.obrilia.comm.bean;

/**
 * 历史气球请求参数
 */
public class HistoryWishReq {

    public int page;
    public int size;
    public String userId;
}
