/*
 * A plain holder for the details of a single order.
 */
package cn.obrilia.comm.bean;

public class OrderDetailsBean {

    public String orderNo;
    public String id;
    public String businessId;
    public String header;
    public String nickname;
    public long createTime;
    /*
    订单状态 1：未开始 2：进行中 3：已完成
     */
    public int status;
    public String businessName;
    public String remark;
    /**
     * Stored as a long here, with durationCompany naming its unit; OrderInfoBean keeps duration as
     * a String instead.
     */
    public long duration;
    public String durationCompany;
    public int coin;
    public String priceCompany;
    public String desc;
    public String userId;
    public boolean hasOrderComment;
    public boolean business;
    public String businessUserId;
    public long endTime;
    public long startTime;
    /*
    JSON：endTime、userId、startTime
     */
    public String businessInfo;
    /**
     * A long value whose unit is not set here.
     */
    public long countDown;
}
