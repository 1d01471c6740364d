package cn.obrilia.comm.bean;

/**
 * 描述：聊天等级
 */
public class ChatLevelContractBean {

    /**
     * level : 12
     * levelDrawableRes : 12
     * <p>
     * level 为已领取 聊天等级
     * <p>
     * messagesReachedCount 已达到的消息数
     */
    public int level;
    public int messagesReachedCount;
    /**
     * Held as a String, not an int resource id.
     */
    public String levelDrawableRes;
}
