/*
 * Keeps one ObjectBox record per partner id holding the wish guide state: wish id and type,
 * appointment time, whether the scan guide image is shown and whether the wish is signed. Every
 * lookup matches both the logged-in user's id from UserInfoHelp and the partner id,
 * case-sensitively, so results depend on who is logged in. putMessage creates or updates a record;
 * the other setters only change a record that queryEntity finds.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;

import cn.obrilia.comm.bean.MyWishGuideBean;
import cn.obrilia.comm.bean.MyWishGuideBean_;
import cn.obrilia.comm.utils.DataUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的愿望扫码介绍 数据库记录管理
 */
public class MyWishGuideBoxManger {

    private final Box<MyWishGuideBean> mBox;

    /**
     * The instance is built when the class loads, so ObjectBox.get() must already be ready the
     * first time this class is used.
     */
    private static final MyWishGuideBoxManger mInstance = new MyWishGuideBoxManger();

    private MyWishGuideBoxManger() {
        mBox = ObjectBox.get().getBox(MyWishGuideBean.class);
    }

    public static synchronized MyWishGuideBoxManger getInstance() {
        return mInstance;
    }

    /******************************************************************************
     **********************************我的愿望扫码介绍************************************
     *******************************************************************************/

    private void putEntity(MyWishGuideBean entity) {
        mBox.put(entity);
    }

    /**
     * Reuses the existing record for toId. Sending the same wishId again keeps the earlier image
     * choice, while a new record or a changed wishId shows the image again; failures are only
     * printed.
     */
    public void putMessage(String toId, String wishId, int wishType, long appointmentTimestamp) {
        try {
            MyWishGuideBean entity = queryEntity(toId);
            if (entity == null) {
                entity = new MyWishGuideBean();
                entity.isShowWishImage = true;
            } else if (!TextUtils.equals(entity.wishId, wishId)) {
                // a different wish: show the guide image again
                entity.isShowWishImage = true;
            }
            entity.appointmentTimestamp = appointmentTimestamp;
            entity.toUserId = toId;
            entity.wishId = wishId;
            entity.wishType = wishType;
            // Any put, even for the same wish, clears an earlier signWish.
            entity.isSignWish = false;
            putEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<MyWishGuideBean> getEntityList(String toId) {
        List<MyWishGuideBean> messageItems = new ArrayList<>();
        try {
            // Returns a new list that is never null; it is empty when nothing matches or the query
            // throws.
            List<MyWishGuideBean> list = mBox.query()
                    .equal(MyWishGuideBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .equal(MyWishGuideBean_.toUserId, toId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build().find();
            if (DataUtils.isEmptyList(list)) {
                return messageItems;
            }
            messageItems.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageItems;
    }

    /**
     * True only if at least one record returned for toUid has a toUserId exactly equal to toUid.
     */
    public boolean hasKeepWish(String toUid) {
        boolean hasKeepWish = false;
        List<MyWishGuideBean> list = getEntityList(toUid);
        if (DataUtils.isEmptyList(list)) {
            return hasKeepWish;
        }
        for (MyWishGuideBean bean : list) {
            if (TextUtils.equals(toUid, bean.toUserId)) {
                hasKeepWish = true;
                break;
            }
        }
        return hasKeepWish;
    }

    /**
     * Returns null when no record matches, and only the first when several do; the later setters
     * rely on null meaning "no record".
     */
    public MyWishGuideBean queryEntity(String toId) {
        return mBox.query()
                .equal(MyWishGuideBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(MyWishGuideBean_.toUserId, toId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }

    /**
     * 是否显示 引导扫码图片
     *
     * @param toId
     * @param isShowWishImage
     */
    public void putWishImageState(String toId, boolean isShowWishImage) {
        MyWishGuideBean entity = queryEntity(toId);
        if (entity != null) {
            entity.isShowWishImage = isShowWishImage;
            mBox.put(entity);
        }
    }

    public void signWish(String toId) {
        MyWishGuideBean entity = queryEntity(toId);
        if (entity != null) {
            entity.isSignWish = true;
            mBox.put(entity);
        }
    }

    public boolean isSignWish(String toId) {
        MyWishGuideBean entity = queryEntity(toId);
        // No record counts as unsigned.
        return (entity == null) ? false : entity.isSignWish;
    }

}
