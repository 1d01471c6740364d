/*
 * Caches a list of UserStatusBean entities in an ObjectBox box and serves them in fixed pages of
 * 12. One lazily created instance gets the box once. saveStatusList replaces the whole cache, and
 * the page, count and id lookups read it.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;

import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.bean.UserStatusBean_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * Describe:状态分页逻辑处理
 */
public class StatusManager {

    public static final int PAGE_SIZE = 12;
    private Box<UserStatusBean> mBox;


    private static StatusManager instance;

    private StatusManager() {
        mBox = ObjectBox.get().getBox(UserStatusBean.class);
    }

    public static StatusManager getInstance() {
        if (instance == null) {
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }


    /**
     * Replaces the whole cache, so entities from an earlier save never mix with new ones.
     */
    public void saveStatusList(List<UserStatusBean> statusBeans) {
        //先清空数据库
        if (mBox.count() > 0)
            mBox.removeAll();

        mBox.put(statusBeans);
    }

    // 数据总页数
    public int getTotalPages() {

        int totalCount = 0;
        if (mBox.count() > 0) {
            // Rounds the count up to whole pages, for example 25 entities give 2 pages plus 1 more
            // for the leftover, so 3.
            totalCount = (int) (mBox.count() / PAGE_SIZE);
            if (mBox.count() % PAGE_SIZE != 0)
                totalCount = totalCount + 1;
        }

        return totalCount;
    }


    public List<UserStatusBean> getUserStatusPage(int pageIndex) {
        // ObjectBox find(offset, limit) treats the first argument as a count of entities to skip,
        // so pageIndex 12 returns entities 12 to 23.
        return mBox.query().build().find(pageIndex,PAGE_SIZE);
    }

    public UserStatusBean queryUserStatus(String userId) {
        if (TextUtils.isEmpty(userId))
            return null;
        // Exact, case-sensitive match on id. The first match is returned, or null when there is
        // none.
        return mBox.query().equal(UserStatusBean_.id,
                userId, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst();
    }

    public boolean isDataExist() {
        boolean isExist = false;
        if (mBox == null)
            return false;
        if (mBox.count() > 0)
            isExist = true;
        return isExist;
    }


}
