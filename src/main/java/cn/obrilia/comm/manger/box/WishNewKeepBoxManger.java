/*
 * Counts how many times each wish has been put into the keep store, per current user and wish id.
 * It also reports whether another keep is allowed under MAX_WISH_MAX_COUNT.
 */
package cn.obrilia.comm.manger.box;

import cn.obrilia.comm.bean.WishNewKeepBean;
import cn.obrilia.comm.bean.WishNewKeepBean_;
import cn.obrilia.comm.manger.ObjectBox;
import cn.obrilia.comm.manger.UserInfoHelp;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

public class WishNewKeepBoxManger {

    private static final WishNewKeepBoxManger mManger = new WishNewKeepBoxManger();

    /**
     * 每个愿望最多放入2个到保留仓库
     */
    public final static int MAX_WISH_MAX_COUNT = 2;

    private final Box<WishNewKeepBean> mBox;

    private WishNewKeepBoxManger() {
        this.mBox = ObjectBox.get().getBox(WishNewKeepBean.class);
    }

    public static WishNewKeepBoxManger getInstance() {
        return mManger;
    }

    public WishNewKeepBean getEntity(String wishId) {
        return this.mBox.query().equal(WishNewKeepBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(WishNewKeepBean_.wishId, wishId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }

    public void keep(String wishId) {
        WishNewKeepBean entity = this.getEntity(wishId);
        if (entity == null) {
            entity = new WishNewKeepBean();
            entity.wishId = wishId;
        }
        // Counts up without checking the limit; the cap is applied only in hasKeep.
        ++entity.keepCount;
        mBox.put(entity);
    }

    public boolean hasKeep(String wishId) {
        WishNewKeepBean entity = this.getEntity(wishId);
        // No record means no keeps yet, so the keep is allowed. With the limit of 2, counts 0 and
        // 1 pass and a count of 2 is refused.
        return entity == null || entity.keepCount < MAX_WISH_MAX_COUNT;
    }

}
