package cn.obrilia.comm.bean;

/**
 * desc   : 同意私信愿望请求
 */
public class AgreeMsgWishBean {

    /**
     * 愿望id
     */
    public String wishLeaveMessageId;
    /**
     * 答应/拒绝的私信id
     */
    public String id;
    /**
     * 所拒绝的大厅id
     */
    public String wishId;

}
