/*
 * Turns millisecond timestamps and durations into display strings, ages, zodiac names and calendar
 * fields, reading them in the device's default time zone through Calendar and SimpleDateFormat.
 * The relative-time methods read System.currentTimeMillis() as "now" on each call, so their
 * results depend on when they run. Localized text comes from string resources through
 * DataUtils.getResString. getConstellationDrawable matches the strings that getConstellation
 * returns, so both depend on the same resource text. Each method builds its own Calendar or
 * formatter, and no state is shared between calls.
 */
package cn.obrilia.comm.utils;

import android.text.TextUtils;

import cn.obrilia.comm.R;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * One day in milliseconds, 86,400,000, which still fits in an int.
     */
    public static final int ONE_DAY_TIMESTAMP = 24 * 60 * 60 * 1000;
    public static final int ONE_MINUTE_TIMESTAMP = 60 * 1000;

    /**
     * 毫秒单位
     * format 0:00
     *
     * @param duration
     * @return
     */
    public static String videoDuration(long duration) {
        // Shows minutes:seconds with the seconds padded to two digits and the minutes not capped,
        // so 3,725,000 ms gives "62:05"; anything under one second shows "0:01".
        StringBuilder durationStr = new StringBuilder();
        if (duration >= 1000) {
            // Integer division drops the leftover milliseconds, e.g. 9,999 ms becomes 9 seconds
            // and prints "0:09".
            int totalSeconds = (int) (duration / 1000);
            int minuteDur = totalSeconds / 60;
            if (minuteDur >= 1) {
                int seconds = totalSeconds % 60;
                durationStr.append(minuteDur).append(seconds >= 10 ? ":" + seconds : ":0" + seconds);
            } else {
                if (totalSeconds >= 10) {
                    durationStr.append("0:").append(totalSeconds);
                } else {
                    durationStr.append("0:0").append(totalSeconds);
                }

            }
        } else {
            durationStr.append("0:01");
        }
        return durationStr.toString();
    }

    /**
     * 消息列表时间 显示
     *
     * @param timeStamp
     * @return
     */
    public static String getMessageConversationTime(final long timeStamp) {
        // Only a timestamp on today's calendar day gets "HH:mm"; every other date, including
        // earlier days of this month, gets "MM月dd日", and the year is never shown.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        int toYear = calendar.get(Calendar.YEAR);
        int toMonth = calendar.get(Calendar.MONTH);
        // Resets the fields before the same Calendar is reused for the stored time, so nothing
        // from "now" carries over.
        calendar.clear();
        calendar.setTimeInMillis(timeStamp);
        int saveDay = calendar.get(Calendar.DAY_OF_MONTH);
        int saveYear = calendar.get(Calendar.YEAR);
        int saveMonth = calendar.get(Calendar.MONTH);
        // Both non-today branches use the same pattern, so the year and month checks only decide
        // whether the day comparison runs.
        if (saveYear == toYear && toMonth == saveMonth) {
            //如果是同年同月的
            if (today == saveDay) {
                return new SimpleDateFormat("HH:mm").format(timeStamp);

            } else {
                return new SimpleDateFormat("MM月dd日").format(new Date(timeStamp));
            }
        } else {
            return new SimpleDateFormat("MM月dd日").format(new Date(timeStamp));
        }

    }

    public static long yearMonthDayToTimestamp(String year, String month, String day) {
        // The month string is 1-based and is shifted to Calendar's 0-based month. Hour, minute,
        // second and milliseconds keep their values from the moment of the call, so the result is
        // not midnight of that day.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(NumberUtils.stringToInt(year), NumberUtils.stringToInt(month) - 1, NumberUtils.stringToInt(day));
        return mCalendar.getTime().getTime();

    }

    /**
     * 根据时间戳，获取年月日
     *
     * @param timeStamp
     * @return format   yyyy-MM-dd
     */
    public static String timestampToYearMonthDay(long timeStamp) {
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp));
    }

    /**
     * 获取 年 年龄
     *
     * @param birthdayTimeStamp
     * @return
     */
    public static int getAge(long birthdayTimeStamp) {
        // Age in completed years is the year difference, less one when this year's birthday has
        // not yet come. Example: for a birthday on the 15th of August, checked on the 14th of
        // August 24 years later, the result is 24 - 1 = 23; checked on the 15th, it is 24.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(birthdayTimeStamp));
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);

        //当前时间
        cal.setTime(new Date());
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // Months are compared first and days only break a tie, so an earlier month in the current
        // year always counts as the birthday not yet reached.
        if (monthNow < monthBirth || (monthNow == monthBirth && dayNow < dayBirth)) {
            age--;
        }
        return age;
    }

    /**
     * 获取星座
     *
     * @param birthTimestamp
     * @return
     */
    public static String getConstellation(long birthTimestamp) {
        /**
         12.22~01.19----Capricorn摩羯座
         01.20~02.18----Aquarius水瓶座
         02.19~03.20----Pisces双鱼座
         03.21~04.20----Aries白羊座
         04.21~05.20----Taurus金牛座
         05.21~06.21----Gemini双子座
         06.22~07.22----Cancer巨蟹座
         07.23~08.22----Leo狮子座
         08.23~09.22----Virgo处女座
         09.23~10.23----Libra天秤座
         10.24~11.22----Scorpio天蝎座
         11.23~12.21----Sagittarius射手座
         *
         */
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(birthTimestamp);
        int retun;
        // MONTH is 0-based, so adding 1 gives the 1–12 values that the switch cases use.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        LogUtils.w("getConstellation--", "--" + month + "--" + day);
        // Each month's case compares the day with that month's sign boundary. For example, January
        // 19 gives capricorn and January 20 gives aquarius, because day < 20 is false on the 20th.
        switch (month) {
            case 1:
                if (day < 20) {
                    retun = R.string.capricorn;
                } else {
                    retun = R.string.aquarius;
                }
                break;
            case 2:
                if (day < 19) {
                    retun = R.string.aquarius;
                } else {
                    retun = R.string.pisces;
                }
                break;
            case 3:
                if (day <= 20) {
                    retun = R.string.pisces;
                } else {
                    retun = R.string.aries;
                }
                break;
            case 4:
                if (day <= 20) {
                    retun = R.string.aries;
                } else {
                    retun = R.string.taurus;
                }
                break;
            case 5:
                if (day <= 20) {
                    retun = R.string.taurus;
                } else {
                    retun = R.string.gemini;
                }
                break;
            case 6:
                if (day <= 21) {
                    retun = R.string.gemini;
                } else {
                    retun = R.string.cancer;
                }
                break;
            case 7:
                if (day <= 22) {
                    retun = R.string.cancer;
                } else {
                    retun = R.string.leo;
                }
                break;
            case 8:
                if (day <= 22) {
                    retun = R.string.leo;
                } else {
                    retun = R.string.virgo;
                }
                break;
            case 9:
                if (day <= 22) {
                    retun = R.string.virgo;
                } else {
                    retun = R.string.libra;
                }
                break;
            case 10:
                if (day <= 23) {
                    retun = R.string.libra;
                } else {
                    retun = R.string.scorpio;
                }
                break;
            case 11:
                if (day <= 22) {
                    retun = R.string.scorpio;
                } else {
                    retun = R.string.sagittarius;
                }
                break;
            case 12:
                if (day <= 21) {
                    retun = R.string.sagittarius;
                } else {
                    retun = R.string.capricorn;
                }
                break;
            default:
                retun = R.string.unknown;
                break;
        }
        // The localized name is returned, not the resource id, so callers compare text, as
        // getConstellationDrawable does.
        return DataUtils.getResString(retun);
    }

    public static int getConstellationDrawable(String constellation) {
        // Starting from the first icon means any unmatched or null text falls back to
        // icon_constellation_1, the same icon as aquarius.
        int drawalbe = R.mipmap.icon_constellation_1;
        // TextUtils.equals accepts null on either side. Because the comparison is against
        // getResString output, only names produced in the current locale match.
        if (TextUtils.equals(DataUtils.getResString(R.string.aquarius), constellation)) {
            drawalbe = R.mipmap.icon_constellation_1;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.pisces), constellation)) {
            drawalbe = R.mipmap.icon_constellation_2;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.aries), constellation)) {
            drawalbe = R.mipmap.icon_constellation_3;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.taurus), constellation)) {
            drawalbe = R.mipmap.icon_constellation_4;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.gemini), constellation)) {
            drawalbe = R.mipmap.icon_constellation_5;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.cancer), constellation)) {
            drawalbe = R.mipmap.icon_constellation_6;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.leo), constellation)) {
            drawalbe = R.mipmap.icon_constellation_7;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.virgo), constellation)) {
            drawalbe = R.mipmap.icon_constellation_8;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.libra), constellation)) {
            drawalbe = R.mipmap.icon_constellation_9;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.scorpio), constellation)) {
            drawalbe = R.mipmap.icon_constellation_10;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.sagittarius), constellation)) {
            drawalbe = R.mipmap.icon_constellation_11;
        } else if (TextUtils.equals(DataUtils.getResString(R.string.capricorn), constellation)) {
            drawalbe = R.mipmap.icon_constellation_12;
        }
        return drawalbe;
    }


    public static int getIntAge(String birthdays) {
        // The string is read as a year alone, so months and days are ignored. The absolute gap to
        // the current year is returned, which makes a future year give a positive result as well.
        int selectYear = NumberUtils.stringToInt(birthdays);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = mCalendar.get(Calendar.YEAR);
        return Math.abs(nowYear - selectYear);
    }


    /**
     * 根据传入的时间戳 返回对应的 时间格式
     *
     * @param time
     * @return
     */
    public static String getChatTimeFormat(long time, boolean after) {
        // When after is true, time is taken as seconds and scaled to milliseconds before any
        // comparison.
        if (after) {
            time *= 1000;
        }
        // Today's year, month and day are read before the same Calendar is cleared and set to
        // time.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());

        int toYear = calendar.get(Calendar.YEAR);
        int toMonth = calendar.get(Calendar.MONTH);
        int toDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //判断时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        // A separate Calendar one day back catches yesterday across month and year boundaries,
        // such as a time on the last day of the previous month when today is the 1st. It matches
        // on year plus day of year.
        Calendar yesterday = Calendar.getInstance(Locale.CHINA);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (yesterday.get(Calendar.YEAR) == year && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        // The same year, month and day switches the pattern to hour:minute. A one-day gap within
        // the month also returns "昨天". Any other date falls through to "MM-dd", with no year.
        if (toYear == year && toMonth == month) {
            if (toDay == day) {
                //如果是当前日期 00:00
                dateFormat = new SimpleDateFormat("HH:mm");
            } else {
                //昨天
                if (toDay - day == 1) {
                    return "昨天";
                }
            }
        }

        return dateFormat.format(new Date(time));
    }


    /**
     * Overload for millisecond input, which skips the seconds scaling.
     */
    public static String getChatTimeFormat(long time) {
        return getChatTimeFormat(time, false);
    }


    /**
     * 计算时分秒，例如10:05:12
     *
     * @param second
     * @return
     */
    public static String getTRCTTimeLength(int second) {
        StringBuilder mBuilder = new StringBuilder();
        // Splits a second count into hours, minutes and seconds, each padded to at least two
        // digits, with hours not wrapped. Example: 36,312 gives 10 hours, a remainder of 312, 5
        // minutes and 12 seconds, which prints "10:05:12".
        int hour = second / 3600;

        int minute = (second % 3600) / 60;

        second = (second % 3600) % 60;

        //10:05:12
        mBuilder.append(hour >= 10 ? hour + "" : "0" + hour);
        mBuilder.append(":");

        mBuilder.append(minute >= 10 ? minute : ("0" + minute));

        mBuilder.append(":");
        mBuilder.append(second >= 10 ? second : ("0" + second));
        LogUtils.w("getTRCTTimeLength--", mBuilder.toString());
        return mBuilder.toString();
    }

    public static String getTRCTFloatTimeLength(int second) {
        StringBuilder mBuilder = new StringBuilder();
        // Minutes are not capped at 59, so 3,725 seconds gives 62 minutes and 5 seconds, printed
        // "62:05".
        int minute = second / 60;
        second = second - minute * 60;
        //05:12
        mBuilder.append(minute >= 10 ? minute : ("0" + minute));

        mBuilder.append(":");
        mBuilder.append(second >= 10 ? second : ("0" + second));
        return mBuilder.toString();
    }

    public static String getNewYearMonth() {
        // Returns the current year and month as six digits with no separator.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMM");
        return myFmt.format(new Date(System.currentTimeMillis()));
    }

    public static int getNewDay() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getDateFormat(long timestamp, String format) {
        // The pattern is passed directly to SimpleDateFormat, which throws
        // IllegalArgumentException for an invalid pattern.
        SimpleDateFormat myFmt = new SimpleDateFormat(format);
        return myFmt.format(new Date(timestamp));
    }


    public static int getLeaveDayCount(long lastOnlineTimestamp) {
        // Counts whole days since the timestamp, truncated toward zero, with a floor of 1. A gap
        // of 36 hours is 1.5 days and gives 1, and a future timestamp with a negative gap also
        // gives 1.
        return (int) Math.max((System.currentTimeMillis() - lastOnlineTimestamp) / (1000.0 * 60 * 60 * 24), 1.0);

    }

    public static int getYear(long lastOnlineTimestamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(lastOnlineTimestamp));
        return mCalendar.get(Calendar.YEAR);
    }

    public static int getMonth(long lastOnlineTimestamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(lastOnlineTimestamp));
        // Adds 1 so the result is 1–12, unlike the raw Calendar.MONTH field.
        return mCalendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(long lastOnlineTimestamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(lastOnlineTimestamp));
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }


    public static String getCommunityRecommendTime(long createTimestamp, String units) {
        // Picks the largest unit that fits the elapsed time: seconds, minutes, hours, days, then
        // 30-day months and 360-day years. Each count is truncated, so 90 minutes shows as 1 hour
        // and 400 days as 1 year. units is passed to the resource as the second format argument.
        long during = System.currentTimeMillis() - createTimestamp;
        String result = "";
        if (during < 60 * 1000) {
            long second = during / 1000;
            //至少显示1秒
            if (second == 0) {
                // A gap under one second shows as 1 second rather than 0.
                second = 1;
            }
            result = DataUtils.getResString(R.string.how_many_seconds_community, second, units);
        } else if (during < 60 * 60 * 1000) {
            //minute
            long minute = during / 60 / 1000;
            result = DataUtils.getResString(R.string.how_many_minute_community, minute, units);
        } else if (during < 24 * 60 * 60 * 1000) {

            long hour = during / 60 / 60 / 1000;
            result = DataUtils.getResString(R.string.how_many_hour_community, hour, units);
        } else if (during < 30 * 24 * 60 * 60 * 1000L) {

            // The month and year bounds use long literals because 30 days is 2,592,000,000 ms,
            // which is more than an int can hold.
            long day = during / 24 / 60 / 60 / 1000;
            result = DataUtils.getResString(R.string.how_many_day_community, day, units);
        } else if (during < 12 * 30 * 24 * 60 * 60 * 1000L) {

            //month
            long month = during / 30 / 24 / 60 / 60 / 1000;
            result = DataUtils.getResString(R.string.how_many_month_community, month, units);
        } else {

            //year
            long year = during / 12 / 30 / 24 / 60 / 60 / 1000;
            result = DataUtils.getResString(R.string.how_many_year_community, year, units);
        }
        return result;
    }

    public static int getNewHour() {
        // Locale.CHINA sets only the locale-specific calendar settings; the time zone is still the
        // default, so this is the local hour from 0 to 23.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        instance.setTime(new Date());

        return instance.get(Calendar.HOUR_OF_DAY);
    }

    public static String getTimeZoneId() {
        TimeZone tz = TimeZone.getDefault();
        // Returns the ID string of the device's default time zone.
        return tz.getID();
    }

    /**
     * 当月最后一天
     *
     * @return
     */
    public static int getCurrentMonthLastDay() {
        // Sets the day to 1, then rolls DATE back by one. roll wraps within the field without
        // carrying into the month, so the day lands on the month's last day, e.g. 30 for a 30-day
        // month.
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.DAY_OF_MONTH, 1);

//指向一个月的最后一天
        ca.roll(Calendar.DATE, -1);
        return ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据时间戳 获取分钟
     *
     * @param lastOnlineTimestamp
     * @return
     */
    public static int getMinute(long lastOnlineTimestamp) {
        Calendar mCalendar = Calendar.getInstance();
        // Clearing first means only the given millis decide the fields, which are read in the
        // default time zone.
        mCalendar.clear();
        mCalendar.setTimeInMillis(lastOnlineTimestamp);
        return mCalendar.get(Calendar.MINUTE);
    }

    public static int getHour(long lastOnlineTimestamp) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.clear();
        mCalendar.setTimeInMillis(lastOnlineTimestamp);
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public static Date getStartTime(Date date) {
        // Moves the date to 00:00:00 on the same day. Milliseconds are kept from the input, unlike
        // getWeeOfToday, which zeroes them.
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTime(date);
        todayStart.set(Calendar.HOUR_OF_DAY, 00);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);

        return todayStart.getTime();
    }

    public static Date getEndTime(Date date) {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.setTime(date);
        // Moves the date to 23:59:59 on the same day, keeping the input's milliseconds.
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);

        return todayEnd.getTime();
    }

    /**
     * 判断时间是否在时间段内
     *
     * @param nowTime
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime,
                                          Date endTime) {
        // Exact matches on either endpoint count as inside, so the range is inclusive. Other times
        // need a strict after-and-before test, so when start is later than end, only endpoint
        // matches return true.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 友好时间
     *
     * @param time
     * @return
     */
    public static String getFriendlyTimeSpanByNow(long time) {
        // Future times and gaps under a second give "刚刚", under a minute gives a second count, and
        // under an hour gives a minute count. Older times are placed by calendar day: since
        // today's midnight gives "今天HH:mm", the 24 hours before that give "昨天HH:mm", and anything
        // earlier gives the full date and time.
        long now = System.currentTimeMillis();
        long span = now - time;
        if (span < 0) {
            return "刚刚";
        }
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        } else {
            long todayStart = getWeeOfToday();
            if (time >= todayStart) {
                // %tR formats the millisecond long as 24-hour HH:mm.
                return String.format("今天%tR", time);
            } else if (time >= todayStart - 24 * 60 * 60 * 1000) {
                // The yesterday window is fixed at 24 hours before today's midnight.
                return String.format("昨天%tR", time);
            } else {
                return TimeUtils.millis2String(time, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            }
        }
    }

    private static long getWeeOfToday() {
        // Today's midnight in the default time zone, with hour, minute, second and millisecond all
        // set to zero.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String countDownHourMinuteSecond(long millions) {//时:分:秒

        // Builds HH:MM:SS from milliseconds by taking off whole hours, then whole minutes, padding
        // each unit to two digits and writing "00" for a zero unit. Hours above 99 keep all their
        // digits and leftover milliseconds are dropped. Example: 3,725,000 gives 1 hour, leaving
        // 125,000, then 2 minutes, leaving 5,000, which prints "01:02:05"; a negative input fails
        // every check and gives "00:00:00".
        String hour = "";
        String minute = "";
        String second = "";

        try {

            if (millions >= 1 * 60 * 60 * 1000) {
                long h = millions / (60 * 60 * 1000);
                millions = millions - h * 60 * 60 * 1000;
                if (h >= 10) {
                    hour = hour + h + "";
                } else {
                    hour = "0" + h;
                }
                hour += ":";
            }else {
                hour += "00"+":";
            }


            if (millions >= 1 * 60 * 1000) {
                long m = millions / (60 * 1000);
                millions = millions - m * 60 * 1000;
                if (m >= 10) {
                    minute = minute + m + "";
                } else {
                    minute = "0" + m;
                }

                minute += ":";
            }else {
                minute+="00"+":";
            }
            // hour collects the whole result: the minute part is added here and the seconds after.
            hour += minute;
            if (millions >= 1 * 1000) {
                long s = millions / (1 * 1000);
                if (s >= 10) {
                    second = second + s + "";
                } else {
                    second = "0" + s + "";
                }
            }else {
                second+="00";
            }
            hour += second;

        } catch (Exception e) {

            e.printStackTrace();
            // On an exception, whatever has been built so far is returned.
            return hour;
        }
        return hour;

    }


    public static String wishTimeFormat(long wish_time) {
        // Only two cases produce text. Under a minute gives a second count, with 0 raised to 1; up
        // to 30 minutes gives the half-hour resource. Anything older returns an empty string.
        long duration = System.currentTimeMillis() - wish_time;
        LogUtils.w("wishTimeFormat--", duration + "----");
        String timeFormat = "";
        if (duration < 60 * 1000) {
            long duringSecond = duration / 1000;
            //至少显示1秒
            if (duringSecond == 0) {
                duringSecond += 1;
            }
            timeFormat = DataUtils.getResString(R.string.how_many_second_send, duringSecond + "");
        } else if (duration <= 30 * 60 * 1000) {
            timeFormat = DataUtils.getResString(R.string.half_an_hour);
        }

        return timeFormat;
    }

    public static long secondToTimestamp(long second) {

        // Converts seconds to milliseconds by plain multiplication.
        return second * 1000;
    }
}
