/*
 * Rate-limits order invitations. One record per current user and target userId holds index-aligned
 * lists of scrip ids and the time each was last sent. autoPutBox asks hasInvite whether that scrip
 * was never sent to the user or was sent over 60 seconds ago. If so, putBox records the send and
 * true is returned; otherwise a once-a-minute toast is shown and false is returned.
 */
package cn.obrilia.comm.manger.box;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ChatRoomOrderInviteBean;
import cn.obrilia.comm.bean.ChatRoomOrderInviteBean_;
import cn.obrilia.comm.manger.ObjectBox;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.weight.Toasts;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;

public class ChatRoomOrderInviteBox {

    private static final ChatRoomOrderInviteBox mInstance = new ChatRoomOrderInviteBox();
    private Box<ChatRoomOrderInviteBean> mBox;

    private ChatRoomOrderInviteBox() {
        this.initBox();
    }

    public static ChatRoomOrderInviteBox get() {
        return mInstance;
    }

    private void initBox() {
        this.mBox = ObjectBox.get().getBox(ChatRoomOrderInviteBean.class);
    }

    /**
     * Both ids are matched case-sensitively; the result is null when the pair has no record yet.
     */
    private ChatRoomOrderInviteBean queryEntity(String userId) {
        return this.mBox.query().equal(ChatRoomOrderInviteBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(ChatRoomOrderInviteBean_.userId, userId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }

    private void putBox(String userId, String scripId) {
        try {
            ChatRoomOrderInviteBean findBean = this.queryEntity(userId);
            if (findBean == null) {
                findBean = new ChatRoomOrderInviteBean();
                findBean.userId = userId;
            }
            if (findBean.serviceIds == null) {
                findBean.serviceIds = new ArrayList<>();
            }
            if (findBean.clickTimestamps == null) {
                findBean.clickTimestamps = new ArrayList<>();
            }
            // An already listed scrip id keeps its slot and only its timestamp is refreshed. A new
            // one is appended to both lists so their indexes stay aligned. Times are stored as
            // millisecond strings.
            int index = findBean.serviceIds.indexOf(scripId);
            if (index >= 0) {
                findBean.serviceIds.set(index, scripId);
                findBean.clickTimestamps.set(index, System.currentTimeMillis() + "");
            } else {
                findBean.serviceIds.add(scripId);
                findBean.clickTimestamps.add(System.currentTimeMillis() + "");
            }
            this.mBox.put(findBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasInvite(String userId, String scripId) {
        boolean hasInvite = false;
        try {
            ChatRoomOrderInviteBean findBean = this.queryEntity(userId);
            if (findBean != null && !DataUtils.isEmptyList(findBean.serviceIds) && !DataUtils.isEmptyList(findBean.clickTimestamps)) {
                int index = findBean.serviceIds.indexOf(scripId);
                if (index >= 0) {
                    long timestamp = NumberUtils.stringToLong(findBean.clickTimestamps.get(index));
                    // Example: a send stored 45000 ms ago gives false and is blocked, while one
                    // stored 61000 ms ago gives true.
                    return System.currentTimeMillis() - timestamp > 60000;
                }
            }
            // No record, an empty list or an unlisted scrip id all allow the send. An exception
            // skips this line and leaves false, which blocks it.
            hasInvite = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasInvite;
    }

    public boolean autoPutBox(String userId, String scripId) {
        if (this.hasInvite(userId, scripId)) {
            this.putBox(userId, scripId);
            return true;
        } else {
            Toasts.createToast().show(R.string.you_can_only_be_invited_once_a_minute);
            return false;
        }
    }

}
