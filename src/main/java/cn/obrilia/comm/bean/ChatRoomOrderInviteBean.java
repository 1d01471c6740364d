/*
 * Record stored through ChatRoomOrderInviteBeanCursor; both string lists start empty rather than
 * null.
 */
package cn.obrilia.comm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单邀请更新按钮
 */
public class ChatRoomOrderInviteBean extends BaseBoxBean {

    public String userId;

    //被点击的时间戳
    public List<String> clickTimestamps = new ArrayList<>();

    //被选中的人的服务id
    public List<String> serviceIds = new ArrayList<>();
}
