/*
 * Keeps follow state in a local ObjectBox box of FollowBean rows, keyed by owner id and followed
 * id, where followType 1 means followed and 0 means cancelled. follow, cancelFollow and isFollow
 * go through queryFollow and saveFollow, which both use the logged-in user's id from UserInfoHelp,
 * so their results depend on who is logged in. The two server sync methods only add follows or set
 * followType back to 1; neither sets 0. One shared instance is built lazily with double-checked
 * locking.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.bean.FollowBean;
import cn.obrilia.comm.bean.FollowBean_;
import cn.obrilia.comm.bean.NetFollowBean;
import cn.obrilia.comm.bean.UserFollowBean;
import cn.obrilia.comm.utils.DataUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 关注管理器
 */
public class FollowManager {

    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile FollowManager instance;
    private Box<FollowBean> mBox;

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    private FollowManager() {
        // ObjectBox.get() must be initialised before the first getInstance call.
        mBox = ObjectBox.get().getBox(FollowBean.class);
    }

    //关注某个用户
    public void follow(String followId) {
        // The existing row is reused, so re-following sets its type back to 1 instead of adding a
        // duplicate row.
        FollowBean followBean = queryFollow(followId);
        if (followBean == null) {
            followBean = new FollowBean();
        }
        followBean.followType = 1;
        followBean.followUid = followId;
        saveFollow(followBean);
    }

    //取消关注
    public void cancelFollow(String followId) {
        FollowBean followBean = queryFollow(followId);
        if (followBean == null) {
            // Without a row there is nothing to cancel. An existing row is kept with type 0 rather
            // than removed.
            return;
        }
        followBean.followType = 0;
        saveFollow(followBean);
    }

    //判断是否关注
    public boolean isFollow(String followId) {
        FollowBean followBean = queryFollow(followId);      //本地查询
        if (followBean == null) {
            return false;
        }
        return followBean.followType == 1;
    }

    /**
     * 从服务器端更新数据
     * 如果本地没有数据，则直接保存
     * 如果本地存在数据，则判断是否需要更新
     */
    public void updateFromServer(List<UserFollowBean> records) {
        if (records == null || records.isEmpty()) {
            return;
        }

        for (UserFollowBean record : records) {
            // Follows are only switched on here. Local follows missing from records are left
            // unchanged. For records [a, b] with a already followed, a is skipped and b gets one
            // more query plus one put.
            if (!isFollow(record.uid)) {        //服务器关注，本地没关注，则直接把它改为已关注
                follow(record.uid);
            }
        }
    }


    /*********************************************************************************/
    //查询关注状态
    private FollowBean queryFollow(String followId) {
        if (followId == null) {
            return null;
        }
        // Both fields match case-insensitively, and findFirst returns a single row even if
        // duplicates exist.
        return mBox.query()
                //根据我的id进行搜索
                .equal(FollowBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                //搜索对应的关注用户id
                .equal(FollowBean_.followUid, followId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findFirst();
    }

    //保存关注状态
    private void saveFollow(FollowBean followBean) {
        // With no logged-in user nothing is stored, so follow and cancelFollow have no effect.
        if (UserInfoHelp.get().getUserId() == null) {
            return;
        }
        followBean.myUserId = UserInfoHelp.get().getUserId();
        mBox.put(followBean);
    }

    public boolean isCurUserFollow() {
        // This counts the current user's rows with followType 1, so cancelled follows are not
        // counted.
        long count = mBox.query()
                .equal(FollowBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(FollowBean_.followType, 1)
                .build().count();  //有几关注
        return count > 0L;
    }

    public void saveNetFollow(List<NetFollowBean> records) {
        if (DataUtils.isEmptyList(records)) {
            return;
        }
        // An existing row for the same user pair is reused, else a fresh bean is built. myUserId
        // comes from each record's uid, not from the logged-in user.
        List<FollowBean> list = new ArrayList<>();
        for (NetFollowBean record : records) {
            // When uid or followId is null, the lookup is skipped and a new bean is always built.
            FollowBean followBean = (record.uid == null || record.followId == null) ? null : mBox.query()
                    .equal(FollowBean_.myUserId, record.uid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .equal(FollowBean_.followUid, record.followId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build()
                    .findFirst();
            if (followBean == null) {
                followBean = new FollowBean();
            }
            followBean.myUserId = record.uid;
            followBean.followUid = record.followId;
            followBean.followType = 1;
            list.add(followBean);
        }
        // All beans are written in one batch put after the loop.
        mBox.put(list);
    }
}
