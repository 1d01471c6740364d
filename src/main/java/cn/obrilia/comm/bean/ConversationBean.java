/*
 * Describes one chat conversation as kept in the local cache: the other party, last content,
 * unread, greeting and top counts, and the last message time. createSessionId builds a key from
 * the current user's id and the other party's id so both sides derive the same key. compareTo puts
 * the newest messageTimestamp first, so sorting a list brings recent chats to the top. The stored
 * form is written by ConversationBeanCursor, which also reads id and myUserId from the BaseBoxBean
 * side.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;

/**
 * 会话实体类, 本地缓存
 */
public class ConversationBean extends BaseBoxBean implements Comparable<ConversationBean> {

    public static final int SAY_HELLO = 0;
    public static final int MATCHING = 1;

    public String sessionId;

    public long timestamp;

    public String toUserId;

    public int sendCount;

    public String sessionContent;

    public boolean isTop;

    public long topTimestamp;

    public long messageTimestamp;

    public String userHead;

    public int unReadCount;

    public int mySendMessageCount;

    public String userName;

    /**
     * Not written by ConversationBeanCursor.put, so this flag lives only in memory and is lost
     * when the bean is reloaded from the box.
     */
    public boolean isCheck;

    public String userId;

    /**
     * Starts as an empty string rather than null, so the cursor stores a value for it unless it is
     * set to null.
     */
    public String lastMessageId = "";

    public int nature = 2;

    public boolean isQueriedChatLevelFlag = false;

    /**
     * 被聊天的人默认点击关注了, 但是还不是好友
     */
    public boolean isChatClickFollowed = false;

    /**
     * 次数累计
     */
    @Deprecated
    public int conversationCount;

    /**
     * 自己给别人打招呼次数
     */
    public int sendConversationCount;

    /**
     * 别人给自己打招呼次数
     */
    public int receiveConversationCount;

    /**
     * 用户当前的状态id
     */
    public String userStatusId;

    public int sourceType = 0;

    public boolean isUpdateMessage = true;

    public boolean isBlacklists;// 是否被拉入黑名单

    public boolean isDelete; // 是否标记已删除

    /**
     * Returns "" when DataUtils.isEmpty rejects toUserId. Otherwise it orders the two ids with
     * String.compareTo, which is lexical, not numeric. Example: my id "9" and toUserId "10" give
     * "9".compareTo("10") > 0, since '9' > '1', so the result is "9_10". The other user, with my
     * id "10" and toUserId "9", also gets "9_10". A null current user id makes the compareTo call
     * throw.
     */
    public static String createSessionId(String toUserId) {
        if (DataUtils.isEmpty(toUserId)) {
            return "";
        }
        String userId = UserInfoHelp.get().getUserId();
        StringBuilder sb = new StringBuilder();
        // 较大的id在前, 双方得到同一个会话id
        if (userId.compareTo(toUserId) > 0) {
            sb.append(userId).append("_").append(toUserId);
        } else {
            sb.append(toUserId).append("_").append(userId);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "ConversationBean{" +
                "sessionId='" + sessionId + '\'' +
                ", timestamp=" + timestamp +
                ", toUserId='" + toUserId + '\'' +
                ", sendCount=" + sendCount +
                ", sessionContent='" + sessionContent + '\'' +
                ", sourceType=" + sourceType +
                ", isTop=" + isTop +
                ", topTimestamp=" + topTimestamp +
                ", messageTimestamp=" + messageTimestamp +
                ", userHead='" + userHead + '\'' +
                ", unReadCount=" + unReadCount +
                ", mySendMessageCount=" + mySendMessageCount +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", isUpdateMessage=" + isUpdateMessage +
                ", isBlacklists=" + isBlacklists +
                ", isDelete=" + isDelete +
                ", nature=" + nature +
                '}';
    }

    /**
     * 越大越靠前
     */
    @Override
    public int compareTo(ConversationBean o) {
        // Arguments are reversed to sort descending. With a at 200 and b at 100, compare(100, 200)
        // is negative, so a sorts before b. Long.compare avoids the overflow a subtraction could
        // hit. Equal timestamps return 0, so their order is left to the sort.
        return Long.compare(o.messageTimestamp, messageTimestamp);
    }
}
