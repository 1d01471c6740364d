/*
 * Request to send or renew a wish: content, a media resource with rtype and duration, a long
 * appointment timestamp, background choices, and the wishId and wishType pair that select the
 * case.
 */
package cn.obrilia.comm.bean;

public class RequestSendWishBean {

    public String appointWishResource;

    /**
     * 预约时间的时间戳
     */
    public long appointmentTime;

    /**
     * 选择的背景转成文件的那种类型
     */
    public String backgroundResource;

    public int duration;

    public String resource;
    public int rtype;

    /**
     * 自定义择的背景的url链接
     */
    public String selectBackgroundResource;
    public String wishContent;

    /**
     * 新心愿单传null
     * 主动续费传心愿单id
     * 被动续费，继续充值，传入被邀请心愿单id
     */
    public String wishId;
    /**
     * 心愿类型 0 主动心愿 1 被邀请心愿
     */
    public int wishType;
}
