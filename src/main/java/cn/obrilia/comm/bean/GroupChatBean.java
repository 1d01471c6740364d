/*
 * Models one row of a group chat list as a tagged union: type picks which payload field is
 * meaningful, and each static factory sets type together with its matching payload. The
 * constructor is private, so rows come only from these factories. Fields unrelated to the chosen
 * type stay null, except systemNotice, which starts as an empty string. NoticeMessageBean wraps
 * announcement text, and createAudienceBeans expands a V2AudienceMessage into one row per audience
 * member.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GroupChatBean {

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_JOIN_GROUP_CHAT = 1;
    public static final int TYPE_SYSTEM_NOTICE = 2;
    /**
     * 群聊通告
     */
    public static final int TYPE_GROUP_NOTICE = 3;
    /**
     * 群聊观众
     */
    public static final int TYPE_GROUP_AUDIENCE = 4;

    /**
     * Source-only IntDef, so it lets lint flag other ints assigned to type but leaves nothing
     * behind at runtime.
     */
    @IntDef({TYPE_MESSAGE, TYPE_JOIN_GROUP_CHAT, TYPE_SYSTEM_NOTICE, TYPE_GROUP_NOTICE,
            TYPE_GROUP_AUDIENCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
    /**
     * Selects which of message, groupMemberInfo, systemNotice, noticeMessageBean or audienceInfo a
     * reader of this row should use.
     */
    public @Type
    int type;

    /**
     * 消息内容
     */
    public V2TIMMessage message;

    /**
     * 加入群聊的成员信息
     */
    public V2TIMGroupMemberInfo groupMemberInfo;

    public String systemNotice = "";

    public NoticeMessageBean noticeMessageBean;

    public GroupChatRoomInfo.AudienceInfo audienceInfo;

    private GroupChatBean() {
    }

    /**
     * 创建一个用户加入群聊的bean
     *
     * @return GroupChatBean
     */
    public static GroupChatBean createJoinGroupBean(V2TIMGroupMemberInfo groupMemberInfo) {
        GroupChatBean groupChatBean = new GroupChatBean();
        groupChatBean.type = TYPE_JOIN_GROUP_CHAT;
        groupChatBean.groupMemberInfo = groupMemberInfo;

        return groupChatBean;
    }

    /**
     * 创建一个消息bean
     *
     * @return GroupChatBean
     */
    public static GroupChatBean createMessageGroupBean(V2TIMMessage message) {
        GroupChatBean groupChatBean = new GroupChatBean();
        groupChatBean.type = TYPE_MESSAGE;
        groupChatBean.message = message;
        return groupChatBean;
    }

    /**
     * 创建群公告实体类的消息
     *
     * @param noticeMessage
     * @return
     */
    public static GroupChatBean createGroupNoticeBean(String noticeMessage) {
        GroupChatBean groupChatBean = new GroupChatBean();
        groupChatBean.type = TYPE_GROUP_NOTICE;
        groupChatBean.noticeMessageBean = NoticeMessageBean.create(noticeMessage);

        return groupChatBean;
    }

    /**
     * 系统公告
     *
     * @return GroupChatBean
     */
    public static GroupChatBean createSystemNoticeBean() {
        GroupChatBean groupChatBean = new GroupChatBean();
        groupChatBean.type = TYPE_SYSTEM_NOTICE;
        // The text comes from a string resource through DataUtils rather than from the caller, so
        // every system-notice row carries the same text.
        groupChatBean.systemNotice = DataUtils.getCheckNullString(DataUtils.getResString(R.string.system_notice));
        return groupChatBean;
    }

    public static List<GroupChatBean> createAudienceBeans(V2AudienceMessage v2AudienceMessage) {
        List<GroupChatBean> list = new ArrayList<>();
        // A null message or an empty audience list yields an empty list rather than null, so
        // callers can iterate the result directly. Otherwise one row per audience entry is added
        // in list order, e.g. three audiences give three TYPE_GROUP_AUDIENCE rows.
        if (v2AudienceMessage != null && !DataUtils.isEmptyList(v2AudienceMessage.audiences)) {
            for (GroupChatRoomInfo.AudienceInfo audienceInfo : v2AudienceMessage.audiences) {
                GroupChatBean groupChatBean = new GroupChatBean();
                groupChatBean.type = TYPE_GROUP_AUDIENCE;
                groupChatBean.audienceInfo = audienceInfo;
                list.add(groupChatBean);
            }
        }

        return list;
    }

    public static class NoticeMessageBean {
        public String noticeMessage;

        /**
         * 用于存放与收到的群会话创建修改后转的bean类
         *
         * @param v2TIMGroupChangeInfo
         * @return
         */
        public static NoticeMessageBean groupChangeInfoToThis(V2TIMGroupChangeInfo v2TIMGroupChangeInfo) {
            // Starts from create so the returned bean is never null. Only a change of type
            // V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION overwrites the text, and that value is
            // assigned directly, without the constructor's getCheckNullString step.
            NoticeMessageBean bean = create("");
            if (v2TIMGroupChangeInfo != null && v2TIMGroupChangeInfo.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                bean.noticeMessage = v2TIMGroupChangeInfo.getValue();
            }
            return bean;
        }

        public static NoticeMessageBean create(String noticeMessage) {
            return new NoticeMessageBean(noticeMessage);
        }

        private NoticeMessageBean(String noticeMessage) {
            this.noticeMessage = DataUtils.getCheckNullString(noticeMessage);
        }
    }
}
