package cn.obrilia.comm.bean;

public class UnreadMsgCountEvent {
    public int commentUnread;
    public int followUnread;
    public int reservationUnread;
    public int giftUnread;

    public UnreadMsgCountEvent(int commentUnread, int followUnread, int reservationUnread, int giftUnread) {
        this.commentUnread = commentUnread;
        this.followUnread = followUnread;
        this.reservationUnread = reservationUnread;
        this.giftUnread = giftUnread;
    }
}
