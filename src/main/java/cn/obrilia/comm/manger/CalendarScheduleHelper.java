/*
 * Adds events to the device calendar through the Android calendar content provider, creating a
 * local calendar for the app when none exists. insertEvent checks read and write calendar
 * permissions, gets a calendar id from getAccountId, inserts the event row and then attaches a
 * 10-minute alert reminder to it. getAccountId falls back to createAccountId, which inserts a new
 * calendar as a sync adapter using the constants in Contract. insertWishEvent builds a localized
 * title and body and calls insertEvent through the shared singleton.
 */
package cn.obrilia.comm.manger;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;

/**
 * describe: 日程助手
 */
public class CalendarScheduleHelper {
    /**
     * Provider paths for the calendars, events and reminders tables; each query or insert below
     * parses these strings again on use.
     */
    private final static String CALENDAR_URL = "content://com.android.calendar/calendars";
    private final static String CALENDAR_EVENT_URL = "content://com.android.calendar/events";
    private final static String CALENDAR_REMINDERS_URL = "content://com.android.calendar/reminders";
    /**
     * Sentinel shared by getAccountId and insertEvent. createAccountId returns -1 on failure,
     * which equals this value, so a failed create is also rejected by insertEvent.
     */
    private static final int NOT_ACCOUNT = -1;
    /**
     * Built eagerly when the class loads, so get() only hands back this one instance.
     */
    private static final CalendarScheduleHelper mInstance =  new CalendarScheduleHelper();

    private CalendarScheduleHelper() {}

    public static synchronized CalendarScheduleHelper get() {
        return mInstance;
    }

    /**
     * 是否拥有日历目录权限
     */
    public boolean hasPermission(){
        // insertEvent checks this first and returns false without touching the provider unless
        // both permissions are granted.
        return PhoneUtils.hasPermissions(Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * 查询sync账户信息
     */
    public long getAccountId() {
        Cursor userCursor = null;
        long ids = -1;
        try {
            ContentResolver resolver = UIUtils.getBaseContext().getContentResolver();
            // Queries every calendar on the device with no account filter, so the id found may
            // belong to any calendar, not only the one createAccountId makes.
            userCursor = resolver.query(Uri.parse(CALENDAR_URL), null, null, null, null);
            //因为是第一次进入，日历账户为空，那么需要添加一个账户
            if(userCursor.getCount() > 0){
                // The last row of the cursor is used; if the rows hold ids 3, 5 and 9 in that
                // order, 9 is returned.
                userCursor.moveToLast();
                ids = userCursor.getInt(userCursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            }else{
                ids = NOT_ACCOUNT;
            }
            userCursor.close();
        } catch (Exception e) {
            // Any exception here leaves ids at its initial -1, which equals NOT_ACCOUNT, so the
            // create path below still runs.
            e.printStackTrace();
        }

        //还是为空，则创建新账户
        if(ids == NOT_ACCOUNT){
            // The result can still be -1 if the insert fails; callers must check it against
            // NOT_ACCOUNT.
            ids = createAccountId();
        }
        return ids;
    }

    /**
     * 创建Sync账户
     */
    private long createAccountId() {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, Contract.VALUES_CALENDARS_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, Contract.VALUES_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, Contract.VALUES_ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, Contract.VALUES_CALENDARS_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, Contract.VALUES_VISIBLE);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, Contract.VALUES_SYNC);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, DateUtils.getTimeZoneId());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, Contract.VALUES_CALENDARS_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri uri = Uri.parse(CALENDAR_URL);
        // Passing CALLER_IS_SYNCADAPTER with the account name and type lets the provider accept an
        // insert into the calendars table, which ordinary callers are not allowed to do.
        uri = uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, Contract.VALUES_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, Contract.VALUES_ACCOUNT_TYPE)
                .build();
        long id = -1;
        try {
            ContentResolver resolver = UIUtils.getBaseContext().getContentResolver();
            uri = resolver.insert(uri, values);
            // parseId reads the numeric row id at the end of the returned URI; a null URI or an
            // exception leaves -1.
            id = uri == null ? -1 : ContentUris.parseId(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * 增加一个日程
     *
     * @param title       日程标题
     * @param description 日程描述
     * @param startTime   日程开始时间
     * @param endTime     日程结束时间
     * @return 是否添加成功
     */
    public boolean insertEvent(String title, String description, long startTime, long endTime){
        if(!hasPermission()){
            return false;
        }
        ContentResolver resolver = UIUtils.getBaseContext().getContentResolver();
        // This may create a new calendar as a side effect when none is found.
        long calId = getAccountId();     //获取日历账户的id
        if (calId == NOT_ACCOUNT) {  //获取账户id失败直接返回，添加日历事件失败
            return false;
        }

        // DTSTART and DTEND are epoch milliseconds, and EVENT_TIMEZONE is required by the provider
        // for non-all-day events.
        ContentValues values = new ContentValues();
        //插入日历标题
        values.put(CalendarContract.Events.TITLE, title);
        //插入日历描述
        values.put(CalendarContract.Events.DESCRIPTION, description);
        //插入开始时间
        values.put(CalendarContract.Events.DTSTART, startTime);
        //插入结束时间
        values.put(CalendarContract.Events.DTEND, endTime);
        //插入日历账户
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        //插入事件位置
        values.put(CalendarContract.Events.EVENT_LOCATION, Contract.VALUES_CALENDARS_NAME);
        //插入有闹钟提醒
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        //插入时区
        values.put(CalendarContract.Events.EVENT_TIMEZONE, DateUtils.getTimeZoneId());

        LogUtils.w("insertEvent--",calId+"---"+DateUtils.getTimeZoneId());

        Uri newEvent = null;
        try {
            //添加事件
            newEvent = resolver.insert(Uri.parse(CALENDAR_EVENT_URL), values);
            // A reminder is attached only when the event insert returned a row URI with a
            // non-negative id.
            if (newEvent != null && ContentUris.parseId(newEvent) >= 0) {

                //事件提醒的设定
                long id = ContentUris.parseId(newEvent);
                ContentValues reminderValues = new ContentValues();
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, id);
                //设置提前多少时间有提示
                reminderValues.put(CalendarContract.Reminders.MINUTES, 10);
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                //开始添加提醒
                newEvent = resolver.insert(Uri.parse(CALENDAR_REMINDERS_URL), reminderValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // newEvent was reassigned to the reminder insert, so true means both the event and its
        // reminder rows were created; if the event insert succeeds but the reminder insert returns
        // null, this returns false even though the event row exists.
        return newEvent != null && ContentUris.parseId(newEvent) >= 0;
    }

    /**
     * 插入祝福 默认加时间作为标题
     */
    public static void insertWishEvent(String wish, long time){
        /**
         * 标题
         */
        String title = DataUtils.getResString(R.string.you_calendar_hint_title_s , DateUtils.getDateFormat(time,"HH:mm"));
        /**
         * 内容
         */
        String content = DataUtils.getResString(R.string.wish_is_s ,wish);

        get().insertEvent(title,content,time,time);
    }

    /**
     * All fields are set once, when Contract is first used, so the account name keeps whatever
     * nickname UserInfoHelp returned at that moment.
     */
    private static final class Contract {
        /**
         * 配置基本标签
         */
        private static final String VALUES_CALENDARS_NAME = DataUtils.getResString(R.string.app_name);
        private static final String VALUES_ACCOUNT_NAME = UserInfoHelp.get().getNickName();
        /**
         * The same type is written into the calendar row and into the sync-adapter URI parameters;
         * the two must match for the insert to be accepted.
         */
        private static final String VALUES_ACCOUNT_TYPE = "CLOCK";
        private static final int VALUES_VISIBLE = 1;
        private static final int VALUES_SYNC = 1;
    }
}
