package cn.obrilia.comm.bean;

//许愿联系人的(消息)
public class MsgWishContentBean {

    public static final int TYPE_APPLY = 1; //申请人
    public static final int TYPE_PUBLISHER = 2; //发布者

    /**
     * 同意预约
     */
    public static final int STATE_AGREE = 1;

    /**
     * 未同意
     */
    public static final int STATE_NOT_AGREE = 0;


    /**
     * 是否显示同意
     *
     * @param status 预约状态
     * @param type   消息类型
     */
    public static boolean isShowAgreeBtn(final int status, final int type) {
        // Only an applicant message that is not yet agreed shows the button. For example, (0, 1)
        // gives true, while (1, 1) and (0, 2) give false.
        return status == STATE_NOT_AGREE && type == TYPE_APPLY;
    }

    /**
     * 是否是许愿类型
     *
     * @param type 类型
     */
    public static boolean isWishType(int type) {
        // Accepts exactly 0 and 1. Any other value, including TYPE_PUBLISHER, returns false.
        return type == 0 || type == 1;
    }

    public String id; //预约的id
    public String wishId; //许愿id
    public String wishLeaveMessageId; //许愿留言id
    public String wishContent;//许愿内容
    public String nickname; //预约者/许愿者 昵称
    public String senderUid; //本人（预约/许愿）用户的uid
    public String uid; //许愿者的uid
    public int reservationStatus; // 预约状态 1已同意 0 未同意
    public int reservationMessageType;  //预约消息类型 1是申请 2是发起
    public int messageType;//预约/消息的类型（1-申请消息列表，2-发布人预约列表）
    public long reservationTime;//预约时间
    public long createTime;
}
