/*
 * Pairs a TXCloudVideoView with the seat whose stream it shows, plus flags for whether voice and
 * video are on. Construction goes through the two create methods because both constructors are
 * private.
 */
package cn.obrilia.comm.bean;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class GroupChatTRTCBean {
    public TXCloudVideoView txCloudVideoView;

    public GroupChatRoomInfo.Seat seat;

    public boolean isVoice = true;

    public boolean isVideo = false;
    private GroupChatTRTCBean(TXCloudVideoView txCloudVideoView, GroupChatRoomInfo.Seat seat) {
        this.txCloudVideoView = txCloudVideoView;
        this.seat = seat;
    }

    private GroupChatTRTCBean(TXCloudVideoView txCloudVideoView, GroupChatRoomInfo.Seat seat,
                              boolean isVoice, boolean isVideo) {
        this.txCloudVideoView = txCloudVideoView;
        this.seat = seat;
        this.isVoice = isVoice;
        this.isVideo = isVideo;
    }

    /**
     * Uses the field defaults, so the result has voice on and video off.
     */
    public static GroupChatTRTCBean create(TXCloudVideoView txCloudVideoView, GroupChatRoomInfo.Seat seat) {
        return new GroupChatTRTCBean(txCloudVideoView, seat);
    }

    public static GroupChatTRTCBean create(TXCloudVideoView txCloudVideoView,
                                           GroupChatRoomInfo.Seat seat, boolean isVoice, boolean isVideo) {
        return new GroupChatTRTCBean(txCloudVideoView, seat, isVoice, isVideo);
    }

    /**
     * Prints the view and the seat through the seat's own toString.
     */
    @Override
    public String toString() {
        return "GroupChatTRTCBean{" +
                "txCloudVideoView=" + txCloudVideoView +
                ", seat=" + seat +
                ", isInTRTC=" +
                '}';
    }
}
