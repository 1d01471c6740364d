/*
 * Stores the state of the latest scrip invite exchanged with each peer, keyed by the current user
 * and the peer's userId. putMessage overwrites the single record for that peer from an incoming or
 * outgoing IM message and resets its guide flag. readDispose and readGuide later set the handled
 * and guide flags on that same record. All three go through findEmpty, so both ids are matched
 * case-insensitively.
 */
package cn.obrilia.comm.manger.box;

import cn.obrilia.comm.bean.ScripInviteBoxBean;
import cn.obrilia.comm.bean.ScripInviteBoxBean_;
import cn.obrilia.comm.bean.V2ScripInviteMessage;
import cn.obrilia.comm.manger.ObjectBox;
import cn.obrilia.comm.manger.UserInfoHelp;

import com.tencent.imsdk.v2.V2TIMMessage;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

public class ScripInviteBoxManger {

    private static final ScripInviteBoxManger mInstance = new ScripInviteBoxManger();
    private Box<ScripInviteBoxBean> mBox;

    private ScripInviteBoxManger() {
        this.initBox();
    }

    public static ScripInviteBoxManger getInstance() {
        return mInstance;
    }

    private void initBox() {
        this.mBox = ObjectBox.get().getBox(ScripInviteBoxBean.class);
    }

    /**
     * Returns the first record matching the current user and this peer, or null.
     */
    public ScripInviteBoxBean findEmpty(String userId) {
        return this.mBox.query().equal(ScripInviteBoxBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(ScripInviteBoxBean_.userId, userId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findFirst();
    }

    /**
     * Null arguments are ignored. Both the lookup and the stored userId come from getUserID().
     */
    public void putMessage(V2TIMMessage message, V2ScripInviteMessage inviteMessage) {
        if (message == null || inviteMessage == null) {
            return;
        }
        ScripInviteBoxBean bean = this.findEmpty(message.getUserID());
        if (bean == null) {
            bean = new ScripInviteBoxBean();
        }
        bean.userId = message.getUserID();
        bean.scripId = inviteMessage.scripId;
        // A message the current user sent counts as already handled, so only received invites
        // start out unhandled.
        bean.isDispose = message.isSelf();
        bean.typeFrom = inviteMessage.typeFrom;
        // Every new invite shows the guide again, even if the older record had it marked as
        // loaded.
        bean.isLoadedGuide = false;
        mBox.put(bean);
    }

    /**
     * Does nothing when no record exists for this peer, so it never creates one; readGuide behaves
     * the same way.
     */
    public void readDispose(String userId) {
        ScripInviteBoxBean entity = this.findEmpty(userId);
        if (entity != null) {
            entity.isDispose = true;
            mBox.put(entity);
        }
    }

    public void readGuide(String userId) {
        ScripInviteBoxBean entity = this.findEmpty(userId);
        if (entity != null) {
            entity.isLoadedGuide = true;
            mBox.put(entity);
        }
    }
}
