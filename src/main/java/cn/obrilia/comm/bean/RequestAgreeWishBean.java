/*
 * Holds wish and message ids, a nickname, content text and a long reservation time.
 */
package cn.obrilia.comm.bean;

public class RequestAgreeWishBean {

    public String nickname;
    public long reservationTime;
    public String uid;
    public String wishContent;
    public String wishId;
    public String wishLeaveMessageId;
}
