/*
 * Constants shared across the app: the countdown length for verification codes, the first page
 * number and page size for paged lists, and the values that describe the local calendar account.
 */
package cn.obrilia.comm;

import android.provider.CalendarContract;

/**
 * 全局常量
 */
public interface Contract {
    /**
     * 验证码倒计时秒数
     */
    int MESSAGE_CODE_TIME_LENGTH = 60;
    /**
     * 分页的第一页与每页条数
     */
    int REFRESH_PAGER_NUM = 1;
    int REFRESH_PAGER_SIZE = 20;

    /**
     * 本地日历账户
     */
    String VALUES_CALENDARS_NAME = "schedule";
    String VALUES_ACCOUNT_NAME = "schedule_account";
    String VALUES_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    int VALUES_VISIBLE = 1;
    int VALUES_SYNC = 1;
}
