/*
 * Records in ObjectBox the wishes the current user has kept and limits how often that can happen.
 * Each lookup filters on myUserId equal to the current user id, so records belong to one account.
 * keepTa creates or updates a record and bumps its count. The two can methods decide from those
 * records whether a wish may be kept: at most two keeps of one wish, and at most two different
 * kept wishes in the same half-hour slot.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.WishKeepBean;
import cn.obrilia.comm.bean.WishKeepBean_;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.weight.Toasts;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class WishKeepBoxManger {
    private static final WishKeepBoxManger mInstance=new WishKeepBoxManger();
    public static synchronized WishKeepBoxManger getInstance() {
        return mInstance;
    }

    private final Box<WishKeepBean> mBox;


    private WishKeepBoxManger() {
        mBox = ObjectBox.get().getBox(WishKeepBean.class);
    }

    /**
     * Exact, case-sensitive match on both the owner id and the wish id; returns the first match or
     * null.
     */
    public WishKeepBean queryWishKeepBean(String wishKeepId){
        return mBox.query()
                .equal(WishKeepBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(WishKeepBean_.wishKeepId, wishKeepId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .findFirst();
    }
    public void keepTa(WishWallBean wishWallBean) {
        keepTa(wishWallBean, 1);
    }
    /**
     * A new record starts with keepCount 0, so the first call stores 1 and the second 2. The time
     * and type are overwritten with the latest values on every call.
     */
    public void keepTa(WishWallBean wishWallBean, int wishType) {
        if (null==wishWallBean)return;
        WishKeepBean bean = queryWishKeepBean(wishWallBean.id);
        if(null==bean){
            bean=new WishKeepBean();
            bean.userId =wishWallBean.uid;
            bean.wishKeepId =wishWallBean.id;
        }
        bean.wishTime=wishWallBean.appointmentTime;
        bean.wishType = wishType;
        bean.keepCount++;
        // timeFormat is a display string derived from wishTime, recomputed every time so the two
        // stay in step.
        bean.timeFormat = DateUtils.getDateFormat(bean.wishTime, "yyyy-MM-dd HH:mm");
        mBox.put(bean);
    }
    /**
     * Always returns a new list, empty when the current user has no records.
     */
    public List<WishKeepBean> getAll() {
        List<WishKeepBean> result = new ArrayList<>();
        List<WishKeepBean> query = mBox.query()
                .equal(WishKeepBean_.myUserId, UserInfoHelp.get().getUserId(),QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .find();
        if(false == DataUtils.isEmptyList(query)) {
            result.addAll(query);
        }
        return result;
    }

    /**
     * Allowed when there is no record or fewer than two keeps. A count of 1 gives true, 2 gives
     * false.
     */
    public boolean canKeepImmediatelyWish(String wishKeepId) {
        WishKeepBean bean = queryWishKeepBean(wishKeepId);
        if (null == bean) {
            return true;
        }
        return bean.keepCount < 2;
    }

    /**
     * With no record for this wish, it checks the time slot; with a record, it checks only that
     * wish's keep count. Each refusal shows its own toast before returning false.
     */
    public boolean canKeepSubscribeWish(WishWallBean bean) {
        WishKeepBean wishKeepBean = queryWishKeepBean(bean.id);

        if (null == wishKeepBean) {
            List<WishKeepBean> keptWishes = getAll();
            int size = DataUtils.getListSize(keptWishes);
            if (size > 0) {
                int keepSize=0;
                // 统计同一半小时时段内已保存的心愿数
                for (WishKeepBean keepBean : keptWishes) {
                    int oldYear = DateUtils.getYear(keepBean.wishTime);
                    int oldMonth = DateUtils.getMonth(keepBean.wishTime);
                    int oldDay = DateUtils.getDay(keepBean.wishTime);
                    int oldHour = DateUtils.getHour(keepBean.wishTime);
                    int oldMinute = DateUtils.getMinute(keepBean.wishTime);

                    int nowYear = DateUtils.getYear(bean.appointmentTime);
                    int nowMonth = DateUtils.getMonth(bean.appointmentTime);
                    int nowDay = DateUtils.getDay(bean.appointmentTime);
                    int nowHour = DateUtils.getHour(bean.appointmentTime);
                    int nowMinute = DateUtils.getMinute(bean.appointmentTime);
                    // Slots split each hour at minute 30. Kept wishes at 14:10 and 14:25 both
                    // match a new one at 14:05, giving keepSize 2 and a refusal, while a new one
                    // at 14:30 matches neither.
                    if (oldYear == nowYear && oldMonth == nowMonth
                            && oldDay == nowDay && oldHour == nowHour
                            &&(
                            (nowMinute < 30 && oldMinute < 30)
                                    || (nowMinute >= 30 && oldMinute >= 30)
                    )
                    ) {
                        keepSize++;
                    }
                }

                if (keepSize >= 2) {
                    Toasts.createToast().show(R.string.this_time_have_two_count);
                    return false;
                }
            }
        } else {
            if (wishKeepBean.keepCount >= 2) {
                Toasts.createToast().show(R.string.have_other_people_keep);
                return false;
            }
        }
        return true;
    }
}
