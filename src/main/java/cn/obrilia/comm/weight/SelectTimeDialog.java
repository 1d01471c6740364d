/*
 * Lets the user pick a reminder time using three wheels for day, hour and minute. The allowed
 * window starts ten minutes from now and ends one day after that. initData fixes the window and
 * fills the wheels in a set order: the day wheel goes first because it points mCalendar at the
 * window start, which the hour and minute wheels then read. Changing the day rebuilds both the
 * hour and minute lists, while changing the hour rebuilds the minutes only when isNotifyRightData
 * says their range must change. Confirming parses the chosen labels back into epoch milliseconds,
 * hands them to IListener and dismisses.
 */
package cn.obrilia.comm.weight;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.PhoneUtils;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.contrarywind.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectTimeDialog extends BaseDialog {

    /**
     * 1天的毫秒数
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 10分钟毫秒数
     */
    public static final long TEN_MINUTE = 10 * 60 * 1000L;
    /**
     * These suffixes are appended to every wheel label and stripped again in onSureClick and the
     * day listener before parsing, so a day label of 16 plus the day suffix becomes plain 16.
     */
    public static final String STR_DAY = "日";
    public static final String STR_HOUR = "时";
    public static final String STR_MINUTE = "分";

    /**
     * 今日
     */
    public static final int POSITION_TODAY = 0;

    /**
     * 明天
     */
    public static final int POSITION_TOMORROW = 1;

    private TitleView mTitleView;
    private WheelView mLeftWheelView;
    private WheelView mRightWheelView;
    private WheelView mCenterWheelView;
    private TextView mTvCalendarPermission;

    // 添加图片
    private ConstraintLayout mClAddImg;
    private AppCompatImageView mAivImg;
    private AppCompatImageView mAivDeletePic;

    private ConstraintLayout mClAddVoice;
    private AppCompatImageView mAivPlayVoice;
    private AppCompatImageView mAivDeleteVoice;

    private ConstraintLayout mClContent;

    /**
     * Receives the confirmed time; it may stay null, in which case confirming only dismisses.
     */
    private IListener mListener;

    /**
     * 最小提醒时间
     */
    private long mMinTime;

    /**
     * 最大提醒时间
     */
    private long mMaxTime;

    /**
     * 日期索引（0 今天，1 明天）
     */
    private int mDayIndex;

    /**
     * 开始小时时间
     */
    private int mNesHour;

    /**
     * 开始分钟时间
     */
    private int mNewMinute;

    /**
     * Each is built once over mHourData or mMinuteData. Later rebuilds clear and refill those
     * lists, then set the same adapter on the wheel again.
     */
    private ArrayWheelAdapter<String> mCenterAdapter;
    private ArrayWheelAdapter<String> mRightAdapter;

    /**
     * 是否0-59分钟，true 表示0-59分钟， false 反之 +10分钟-59分钟、0分钟
     */
    private boolean is0To60 = false;

    /*************************   日历相关参数   ***************************/
    private int mNesDay;
    /**
     * Always holds two labels: index 0 is the day of the window start and index 1 is the following
     * day.
     */
    private List<String> mDayData;
    private List<String> mHourData;
    private List<String> mMinuteData;
    /**
     * Shared scratch calendar. The rebuild methods re-point it at mMinTime or mMaxTime, and
     * onSureClick takes its year and month for the result.
     */
    private Calendar mCalendar;

    private static final int MAX_MEDIA_SIZE = 1;

    /**
     * 提醒类型
     */
    private int mRType = 0;

    public SelectTimeDialog(Context context) {
        super(context);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_time;
    }

    @Override
    protected void initView() {
        mTitleView = mInflateView.findViewById(R.id.title_view);
        mLeftWheelView = mInflateView.findViewById(R.id.wv_left);
        mRightWheelView = mInflateView.findViewById(R.id.wv_right);
        mCenterWheelView = mInflateView.findViewById(R.id.wv_center);
        mTvCalendarPermission = mInflateView.findViewById(R.id.tv_calendar_permission);
        mClAddImg = mInflateView.findViewById(R.id.cl_add_img);
        mAivImg = mInflateView.findViewById(R.id.aiv_img);
        mAivDeletePic = mInflateView.findViewById(R.id.aiv_delete_pic);
        mClAddVoice = mInflateView.findViewById(R.id.cl_add_voice);
        mAivPlayVoice = mInflateView.findViewById(R.id.aiv_play_voice);
        mAivDeleteVoice = mInflateView.findViewById(R.id.aiv_delete_voice);
        mClContent = mInflateView.findViewById(R.id.cl_content);

        // All three wheels get the same non-cyclic, centered styling, and the dialog can be closed
        // by back or by an outside tap.
        initWheelView(mLeftWheelView);
        initWheelView(mRightWheelView);
        initWheelView(mCenterWheelView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void initData() {
        mCalendar = Calendar.getInstance();
        mMinTime = System.currentTimeMillis();
        // The window start is now plus ten minutes. For example, at 21:55 mMinTime is 22:05 today
        // and mMaxTime is 22:05 tomorrow.
        mMinTime = mMinTime + TEN_MINUTE;
        mMaxTime = mMinTime + ONE_DAY;
        LogUtils.i("mMinTime=" + mMinTime + ", mMaxTime=" + mMaxTime);
        // Order matters here: initLeftData sets mCalendar to mMinTime, which initCenterData and
        // initRightData then read for the first hour and minute.
        initLeftData();
        initCenterData();
        initRightData();
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBackClick(View v) {
                dismiss();
            }

            @Override
            public void onSureClick(View v) {
                // 解析数据
                String dayText = mDayData.get(mLeftWheelView.getCurrentItem());
                String hourText = mHourData.get(mCenterWheelView.getCurrentItem());
                String minuteText = mMinuteData.get(mRightWheelView.getCurrentItem());
                dayText = dayText.replace(STR_DAY, "");
                hourText = hourText.replace(STR_HOUR, "");
                minuteText = minuteText.replace(STR_MINUTE, "");

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                StringBuffer sbTime = new StringBuffer();
                // The fields are not zero-padded, so day 16, hour 9 and minute 5 give a string
                // ending in -16 9:5, which the numeric fields of the pattern still parse.
                // mCalendar was last pointed at mMinTime or mMaxTime to match the chosen day, so
                // when tomorrow is day 1 the month is already the next one.
                sbTime.append(mCalendar.get(Calendar.YEAR))
                        .append("-")
                        .append(mCalendar.get(Calendar.MONTH) + 1)
                        .append("-")
                        .append(dayText)
                        .append(" ")
                        .append(hourText)
                        .append(":")
                        .append(minuteText);

                LogUtils.i("sbTime=" + sbTime.toString());
                // Parsed in the device's default time zone; the listener gets epoch milliseconds.
                long resultTime = TimeUtils.string2Millis(sbTime.toString(), simpleDateFormat);
                LogUtils.i("resultTime=" + resultTime);
                if (mListener != null) {
                    mListener.onSelectTimeResult(resultTime);
                }
                dismiss();
            }
        });
        mClAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice is shown only when mRType is 1; any other value makes the tap do
                // nothing.
                if (mRType == 1) {
                    // 当前正在操作相册中其他类型
                    Toast.makeText(mContext, R.string.not_support_voice_other_media_upload, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        mClAddVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice is shown only when mRType is 2; any other value makes the tap do
                // nothing.
                if (mRType == 2) {
                    // 当前正在操作相册中其他类型
                    Toast.makeText(mContext, R.string.not_support_voice_other_media_upload, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    private void initWheelView(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setLineSpacingMultiplier(2.0f);
        // The centered item uses the colorFF333333 resource.
        wheelView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.colorFF333333));
        wheelView.setGravity(Gravity.CENTER);
    }

    /**
     * 初始化日期数据
     */
    private void initLeftData() {
        mDayData = new ArrayList<>();
        Date date = new Date(mMinTime);
        mCalendar.setTime(date);
        // Days come from the window start rather than from now, so at 23:55 the first label is
        // already the next calendar day.
        int minDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mNesDay = minDay;
        int month = mCalendar.get(Calendar.MONTH) + 1;
        LogUtils.i("当前日期：" + minDay + STR_DAY + ", 当前月：" + (month));
        // 获取当前月总天数
        int currentMonthLastDay = DateUtils.getCurrentMonthLastDay();
        LogUtils.i("当前月总天数：" + currentMonthLastDay);

        // 获取明天的数据  the next day
        int nextDay;
        // nextDay wraps to 1 once minDay reaches the value DateUtils.getCurrentMonthLastDay
        // returns. For example, 31 in a 31-day month gives labels 31 and 1.
        if (minDay < currentMonthLastDay) {
            nextDay = minDay + 1;
        } else {
            nextDay = 1;
        }

        mDayData.add(minDay + STR_DAY);
        mDayData.add(nextDay + STR_DAY);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(mDayData);
        mLeftWheelView.setCurrentItem(POSITION_TODAY);
        mLeftWheelView.setAdapter(adapter);
        // The DAY_OF_MONTH set here is followed by the two rebuilds, which re-point mCalendar at
        // mMinTime or mMaxTime. mDayIndex is stored so that later hour changes know which day is
        // chosen.
        mLeftWheelView.setOnItemSelectedListener(index -> {
            List<String> dayData = mDayData;
            if (dayData != null) {
                String dayText = dayData.get(index).replace(STR_DAY, "");
                mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayText));
            }
            mDayIndex = index;
            notifyCenterData(index);
            notifyRightData(index);
        });
    }

    private void initCenterData() {
        mHourData = new ArrayList<>();
        // mCalendar sits at mMinTime here, so a start of 22:05 yields only the hours 22 and 23.
        int curHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mNesHour = curHour;
        for (int i = curHour; i < 24; i++) {
            mHourData.add(i + STR_HOUR);
        }
        mCenterAdapter = new ArrayWheelAdapter<>(mHourData);
        mCenterWheelView.setCurrentItem(0);
        mCenterWheelView.setAdapter(mCenterAdapter);
        // Minutes are rebuilt only when isNotifyRightData says the kind of range must change, so
        // scrolling between middle hours keeps the current minute list.
        mCenterWheelView.setOnItemSelectedListener(position -> {
            if (isNotifyRightData(position)) {
                notifyRightDataByCenter(position);
            }
        });
    }

    /**
     * For today it lists the start hour through 23 and selects the first entry. For tomorrow it
     * lists 0 up to the end hour and selects the last entry, whose index equals that hour; an end
     * of 22:05 gives 0 to 22 with 22 selected.
     */
    private void notifyCenterData(int dayIndex) {
        if (mCenterAdapter != null && mHourData != null) {
            mHourData.clear();
            if (dayIndex == 0) {
                // 今天
                mCalendar.setTime(new Date(mMinTime));
                int mCurHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                for (int i = mCurHour; i < 24; i++) {
                    mHourData.add(i + STR_HOUR);
                }
                mCenterWheelView.setCurrentItem(0);
            } else if (dayIndex == 1) {
                // 明天
                mCalendar.setTime(new Date(mMaxTime));
                int mCurHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                for (int i = 0; i <= mCurHour; i++) {
                    mHourData.add(i + STR_HOUR);
                }
                mCenterWheelView.setCurrentItem(mCurHour);
            }
            mCenterWheelView.setAdapter(mCenterAdapter);
        }
    }

    /**
     * Minutes follow the same edges as hours: today begins at the start minute, and tomorrow ends
     * at the end minute with that minute selected. For example, 22:05 gives 5 to 59 or 0 to 5.
     * is0To60 is cleared because both lists are partial.
     */
    private void notifyRightData(int dayIndex) {
        if (mCenterAdapter != null && mHourData != null) {
            mMinuteData.clear();
            if (dayIndex == 0) {
                // 今天
                mCalendar.setTime(new Date(mMinTime));
                int mCurMinute = mCalendar.get(Calendar.MINUTE);
                for (int i = 0; mCurMinute + i < 60; i++) {
                    mMinuteData.add((i + mCurMinute) + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(0);
                is0To60 = false;
            } else if (dayIndex == 1) {
                // 明天
                mCalendar.setTime(new Date(mMaxTime));
                int mCurMinute = mCalendar.get(Calendar.MINUTE);
                for (int i = 0; i <= mCurMinute; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(mCurMinute);
                is0To60 = false;
            }
            mRightWheelView.setAdapter(mRightAdapter);
        }
    }

    /**
     * For today, the first hour keeps the partial range from the start minute and every other hour
     * gets 0 to 59. For tomorrow, the last hour stops at the end minute and every earlier hour
     * gets 0 to 59. is0To60 records which kind of list is shown.
     */
    private void notifyRightDataByCenter(int position) {
        mMinuteData.clear();
        if (position == mHourData.size() - 1) {
            // 获取时间最后一个小时 等于最大时间    需要 0-59 分钟
            if (mDayIndex == 0) {
                // 今天
                for (int i = 0; i < 60; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(0);
                is0To60 = true;
            } else {
                // 明天
                mCalendar.setTime(new Date(mMaxTime));
                int mCurMinute = mCalendar.get(Calendar.MINUTE);
                for (int i = 0; i <= mCurMinute; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(mCurMinute);
                is0To60 = false;
            }
        } else {
            if (mDayIndex == 0 && position == 0) {
                mCalendar.setTime(new Date(mMinTime));
                int mCurMinute = mCalendar.get(Calendar.MINUTE);
                for (int i = 0; mCurMinute + i < 60; i++) {
                    mMinuteData.add((mCurMinute + i) + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(0);
                is0To60 = false;
            } else {
                // 日期0 【= 0 不产生响应】 明天 都需要 0-59
                for (int i = 0; i < 60; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(0);
                is0To60 = true;
            }
        }

        mRightWheelView.setAdapter(mRightAdapter);

    }

    /**
     * Reads the start minute left in mCalendar by initLeftData; for example, 5 gives the range 5
     * to 59.
     */
    private void initRightData() {
        mMinuteData = new ArrayList<>();
        int curMinute = mCalendar.get(Calendar.MINUTE);
        mNewMinute = curMinute;

        for (int i = curMinute; i < 60; i++) {
            mMinuteData.add(i + STR_MINUTE);
        }

        mRightAdapter = new ArrayWheelAdapter<>(mMinuteData);
        mRightWheelView.setCurrentItem(0);
        mRightWheelView.setAdapter(mRightAdapter);
    }

    /**
     * Returns true only when the selected hour needs a different kind of minute list from the one
     * is0To60 says is shown. For today, the first hour needs the partial list and any later hour
     * the full one. For tomorrow, the last hour needs the partial list and any earlier hour the
     * full one. Any other mDayIndex gives false.
     */
    public boolean isNotifyRightData(int position) {
        if (mDayIndex == 0) {
            if (position == 0 && is0To60) {
                return true;
            } else {
                return position > 0 && !is0To60;
            }
        } else if (mDayIndex == 1) {
            if (position == mHourData.size() - 1 && is0To60) {
                return true;
            } else {
                return position < mHourData.size() - 1 && !is0To60;
            }
        }

        return false;
    }

    private void startToAlbum() {
        PermissionUtils.isGranted(PhoneUtils.getStoragePermissions());
    }

    /**
     * 根据日历权限是否已授予，切换权限提示的显示
     */
    public void checkCalendarPermission() {
        // Passing both permissions returns true only when all are granted, so the hint appears if
        // either calendar permission is missing.
        if (PermissionUtils.isGranted(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR)) {
            mTvCalendarPermission.setVisibility(View.GONE);
        } else {
            mTvCalendarPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks to the host; onSelectTimeResult receives the parsed time once per confirm.
     */
    public interface IListener {

        /**
         * 响应时间选择回调
         *
         * @param resultTime 毫秒数
         */
        void onSelectTimeResult(long resultTime);

        /**
         * 申请日历权限
         */
        void applyCalendarPermission();
    }

}
