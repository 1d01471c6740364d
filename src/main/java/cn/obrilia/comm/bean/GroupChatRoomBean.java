/*
 * Holds one group chat room entry as plain public fields, carrying its identity, display text,
 * owner nickname, popularity and playback status.
 */
package cn.obrilia.comm.bean;

/**
 * status is meant to hold STATUS_PLAY or STATUS_CLOSE, but it is a plain int and nothing here
 * checks it, so other values pass through unchanged.
 */
public class GroupChatRoomBean {

    /**
     * 播放状态
     */
    public static final int STATUS_PLAY = 0;
    /**
     * 关闭状态
     */
    public static final int STATUS_CLOSE = 1;

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 房间描述
     */
    public String notification;

    /**
     * 房间名称
     */
    public String groupName;

    /**
     * 头像
     */
    public String faceUrl;

    /**
     * 房间ID
     */
    public String groupId;
    /**
     * 昵称
     */
    public String nickname;

    /**
     * 房间类型
     */
    public int groupType;

    /**
     * 房间类型名称
     */
    public String groupTypeName;

    /**
     * 房间引导词
     */
    public String introduction;

    /**
     * 管理员是否推荐
     */
    public boolean adminRecommended;

    /**
     * 热度
     */
    public long popularity;

    /**
     * 状态  / 0=播放  1=关闭
     */
    public int status;

    public String drawableRes;

    public String typeResource;
}
