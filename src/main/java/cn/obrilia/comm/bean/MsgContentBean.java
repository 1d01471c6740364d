/*
 * Adds per-category unread counts to a paged list of MsgNotificationBean items taken from
 * BasePageBean.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class MsgContentBean extends BasePageBean<List<MsgNotificationBean>> {

    public int contentUnread; //内容
    public int followUnread; //关注
    public int giftUnread;//礼物
    public int reservationUnread;
}
