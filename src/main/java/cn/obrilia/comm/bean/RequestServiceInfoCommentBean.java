/*
 * Paging query for comments on one business id, using pageNum and pagerSize.
 */
package cn.obrilia.comm.bean;

public class RequestServiceInfoCommentBean {

    public String businessId;
    public int pageNum;
    public int pagerSize;
}
