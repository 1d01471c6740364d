/*
 * Holds shop data plus a status code used when refreshing it. The status values overlap
 * numerically. NORMAL and APPLY_FAIL are both 0, and APPLY_SUCCESS and CLOSE_WITHDRAW are both 1.
 * A status int therefore only has meaning together with the context that set it.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ShopInfoBean {

    @IntDef({NORMAL,APPLY_SUCCESS, APPLY_FAIL, CLOSE_WITHDRAW, CLOSE_NOT_WITHDRAW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    @IntDef({NORMAL,CLOSE_WITHDRAW, CLOSE_NOT_WITHDRAW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShopStatus{

    }

    //其他页面跳转过来的默认状态
    public static final int NORMAL = 0;

    //0审核未通过，1审核通过
    public static final int APPLY_SUCCESS = 1;
    public static final int APPLY_FAIL = 0;

    //1关闭店铺，可提现，2关闭店铺，不可提现
    public static final int CLOSE_WITHDRAW = 1;
    public static final int CLOSE_NOT_WITHDRAW = 2;

    public String id;
    public String name;
    public String userRealName;
    public String userId;
    public int status;//该状态为更新数据状态，数据库字段没有，
    public List<String> skillTags;//技能
    public int storeStatus;
}
