/*
 * Paging query for orders; status is a boxed Integer that stays null unless set, while the int
 * fields default to zero.
 */
package cn.obrilia.comm.bean;

public class ReqOrderPage {

    public Integer status;
    public int pageNum;
    public int pageSize;
    public int type;

}
