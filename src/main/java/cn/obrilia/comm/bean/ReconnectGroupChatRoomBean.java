package cn.obrilia.comm.bean;

/**
 * <pre>
 *     desc   : 退出群聊 需要断开重连
 * </pre>
 */
public class ReconnectGroupChatRoomBean {
    // 业务房 房主id
    public String groupId;
    // 是否是房主
    public boolean isHomeowners;
    // 是否是台上
    public boolean isInSeat;
}
