/*
 * Shows a bottom-anchored picker where the user chooses a time within a 24-hour window that opens
 * ten minutes from now, and can attach either a voice clip or one image. Three wheels for day,
 * hour and minute hold text lists that are rebuilt whenever a wheel above them changes, so only
 * times inside the window can be picked. Recording is done by a hidden record fragment that is
 * shown on demand, and image picking goes through a storage-permission flow to an album picker.
 * Confirming posts a WishSelectTimeEvent on the default EventBus with the chosen millis and
 * attachment, then closes the screen.
 */
package cn.obrilia.matching.activity;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.WishSelectTimeEvent;
import cn.obrilia.comm.chat.fragment.MessageChatRecordPagerFragment;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.SelectTimeDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.SelectTimeContract;
import cn.obrilia.matching.presenter.SelectTimePresenter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.contrarywind.view.WheelView;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTimeActivity extends BaseActivity<SelectTimePresenter> implements SelectTimeContract.View {

    /**
     * Passed to the album picker as the number of images that may be chosen.
     */
    private static final int MAX_MEDIA_SIZE = 1;
    /**
     * One day in milliseconds (86,400,000); sets the width of the pickable window.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long TEN_MINUTE = 10 * 60 * 1000;
    /**
     * Indexes into the day wheel, which only ever holds two entries: the day of the earliest time
     * and the day after it.
     */
    public static final int POSITION_TODAY = 0;
    public static final int POSITION_TOMORROW = 1;

    /**
     * Unit suffixes appended to wheel labels; getSelectTime and the day listener strip them again
     * before turning a label back into a number.
     */
    public static final String STR_DAY = "日";
    public static final String STR_HOUR = "时";
    public static final String STR_MINUTE = "分";

    private WheelView mLeftWheelView;
    private WheelView mRightWheelView;
    private WheelView mCenterWheelView;

    private ArrayWheelAdapter<String> mRightAdapter;
    private ArrayWheelAdapter<String> mCenterAdapter;

    private List<String> mDayData;
    private List<String> mHourData;
    private List<String> mMinuteData;

    private long mMinTime;
    private long mMaxTime;
    private TextView mTvCalendarPermission;
    /**
     * True while the minute wheel holds the full 0–59 list, false while it holds a partial list
     * cut at the earliest or latest allowed minute; isNotifyRightData compares it with the
     * selected hour.
     */
    private boolean is0To60 = false;
    /**
     * Day-wheel index last selected; the hour listener reads it to know which bound applies.
     */
    private int mDayIndex;
    /**
     * Shared by every wheel method: each rebuild calls setTime with the earliest or latest allowed
     * time, and getSelectTime later reads year and month from whatever was set last.
     */
    private Calendar mCalendar;
    private int mNesDay;
    private int mNewMinute;
    private int mNesHour;
    /**
     * Paths returned by the album picker; only the first entry is used.
     */
    private List<String> mMediaData;

    //最后选择完毕后回调到聊天页面去的愿望的资源地址
    private String mAppointWishResource;
    //资源类型0文字 1语音 2图片,默认为0
    private int mRType = 0;
    /**
     * Length reported by the record fragment, sent with the event and shown through the seconds_s
     * string.
     */
    private int mDuration;
    private MessageChatRecordPagerFragment mRecordFragment;
    private ConstraintLayout mClAddVoice;
    private BaseImageView mBivVoiceBg;
    private AppCompatImageView mAivPlayVoice;
    private AppCompatImageView mAivDeleteVoice;
    private AppCompatTextView mAtvLength;
    private ConstraintLayout mClContent;
    private View mViewTop;
    /**
     * Set and cleared by the record fragment's state callback; while true, confirming and hiding
     * the recorder are refused.
     */
    private boolean mIsRecording = false;
    private SelectTimeDialog.IListener mListener;
    private TitleView mTitleView;
    /**
     * Obtained lazily on the first tap on the voice background and released in onDestroy.
     */
    private RecordPlayManger mPlayManger;
    private BaseTextView mBtvCancel;
    private BaseTextView mBtvSure;
    private ConstraintLayout mClAddImg;
    private AppCompatImageView mAivImg;
    private AppCompatImageView mAivDeletePic;

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.Transparent;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    protected SelectTimePresenter createPresenter() {
        return new SelectTimePresenter(this);
    }

    @Override
    protected void initView() {
        //设置页面显示在底部
        getWindow().setGravity(Gravity.BOTTOM);
        // Stretches the window to full width so the gravity above makes it a bottom sheet.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

        mLeftWheelView = findViewById(R.id.wv_left);
        mRightWheelView = findViewById(R.id.wv_right);
        mCenterWheelView = findViewById(R.id.wv_center);
        mTvCalendarPermission = findViewById(R.id.tv_calendar_permission);

        mClAddImg = findViewById(R.id.cl_add_img);
        mAivImg = findViewById(R.id.aiv_img);
        mAivDeletePic = findViewById(R.id.aiv_delete_pic);

        mClAddVoice = findViewById(R.id.cl_add_voice);
        mAivPlayVoice = findViewById(R.id.aiv_play_voice);
        mAivDeleteVoice = findViewById(R.id.aiv_delete_voice);


        mClContent = findViewById(R.id.cl_content);
        mViewTop = findViewById(R.id.view_top);
        mAtvLength = findViewById(R.id.atv_length);
        mBtvCancel = findViewById(R.id.btv_cancel);
        mBtvSure = findViewById(R.id.btv_sure);
        mBivVoiceBg = findViewById(R.id.biv_voice_bg);

        initWheelView(mLeftWheelView);
        initWheelView(mRightWheelView);
        initWheelView(mCenterWheelView);
        // The record fragment is looked up by router path and added hidden into cl_content; the
        // voice background tap shows it and hideRecordFragment hides it again.
        mRecordFragment = (MessageChatRecordPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/record");
        FragmentUtils.add(getSupportFragmentManager(), mRecordFragment, R.id.cl_content, true);
    }

    @Override
    protected void initData() {
        mMediaData = new ArrayList<>();
        mCalendar = Calendar.getInstance();
        // Earliest pickable time is now plus ten minutes and the latest is one day after that. For
        // example, at 14:55 the window runs from 15:05 today to 15:05 tomorrow.
        mMinTime = System.currentTimeMillis() + TEN_MINUTE;
        mMaxTime = mMinTime + ONE_DAY;
        LogUtils.i("mMinTime=" + mMinTime + ", mMaxTime=" + mMaxTime);
        // Order matters: initLeftData points mCalendar at mMinTime, and the hour and minute
        // initialisers read their starting values from it. With the 15:05 example the wheels start
        // as two days, hours 15–23 and minutes 5–59.
        initLeftData();
        initCenterData();
        initRightData();
    }

    @Override
    protected void initEvent() {
        mClAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A voice clip and an image are mutually exclusive: with a recording attached
                // (type 1) the album is not opened.
                if(mRType == 1){
                    showToast(R.string.not_support_voice_other_media_upload);
                }else{
                    startToAlbum();
                }
            }
        });
        mAivDeletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPic();
            }
        });
        mAivDeleteVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearVoice();
            }
        });
        mClAddVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRecordFragment();
            }
        });

        // A finished recording becomes the attachment: type 1, its absolute path and duration are
        // stored, the length label and delete icon appear, and the background switches to the play
        // icon before the recorder is closed.
        mRecordFragment.setOnRecordResultCallback(new MessageChatRecordPagerFragment.OnRecordResultCallback() {
            @Override
            public void onResultRecord(File audioFile, int duration) {
                mRType = 1;
                mAppointWishResource = audioFile.getAbsolutePath();
                mDuration = duration;
                mAtvLength.setVisibility(View.VISIBLE);
                mAivDeleteVoice.setVisibility(View.VISIBLE);
                UIUtils.setText(mAtvLength, DataUtils.getResString(cn.obrilia.comm.R.string.seconds_s, duration));
                GlideManger.get().loadImage(R.mipmap.icon_wish_play_voice, mBivVoiceBg);

                hideRecordFragment();
            }
        });

        mRecordFragment.setOnRecordStateCallback(new MessageChatRecordPagerFragment.OnRecordStateCallback() {
            @Override
            public void onRecording() {
                mIsRecording = true;
            }

            @Override
            public void onStop() {
                mIsRecording = false;
            }
        });

        mBtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Packs the attachment and chosen time into the event. With nothing attached the type
        // stays 0 and the resource is whatever was last stored, which is null at first or an empty
        // string after a delete.
        mBtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming mid-recording would post a resource that is not yet set, so it is
                // refused with a toast.
                if (mIsRecording) {
                    showToast(R.string.toast_recording);
                    return;
                }

                WishSelectTimeEvent wishSelectTimeEvent = new WishSelectTimeEvent();
                wishSelectTimeEvent.appointWishResource = mAppointWishResource;
                wishSelectTimeEvent.duration = mDuration;
                wishSelectTimeEvent.rtype = mRType;
                wishSelectTimeEvent.time = getSelectTime();
                EventBus.getDefault().post(wishSelectTimeEvent);
                onBackPressed();
            }
        });
        // Tapping the voice area has three meanings by attachment type: with a clip it toggles
        // playback, with an image it refuses, and with nothing attached it opens the recorder
        // overlay.
        mBivVoiceBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRType == 1) {
                    if (mPlayManger == null) {
                        mPlayManger = RecordPlayManger.getDefault();
                    }
                    if (mPlayManger.isPlaying()) {
                        mPlayManger.stopPlay();
                    } else {
                        if (!TextUtils.isEmpty(mAppointWishResource)) {
                            mPlayManger.startPlay(mAppointWishResource);
                        }
                    }
                } else if (mRType == 2) {
                    showToast(R.string.not_support_voice_other_media_upload);
                } else {
                    // Showing cl_content and view_top together reveals the recorder and the
                    // tap-to-dismiss strip above it.
                    mClContent.setVisibility(View.VISIBLE);
                    mViewTop.setVisibility(View.VISIBLE);
                    FragmentUtils.show(mRecordFragment);
                }
            }
        });


    }

    private void initWheelView(WheelView wheelView) {
        // 循环
        wheelView.setCyclic(false);
        // 行间距
        wheelView.setLineSpacingMultiplier(2);
        // 中间线选中字体颜色
        wheelView.setTextColorCenter(ColorUtils.getColor(R.color.colorFF333333));
        // 设置内容居中显示
        wheelView.setGravity(Gravity.CENTER);
    }

    /**
     * Builds the two-entry day list from mMinTime. The next day wraps to 1 when the day equals the
     * month's last day, so 31 in a 31-day month gives "31" and "1".
     */
    private void initLeftData() {
        mDayData = new ArrayList<>();

        Date date = new Date(mMinTime);
        mCalendar.setTime(date);
        //当前日 ，号数
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mNesDay = day;
        int month = mCalendar.get(Calendar.MONTH) + 1;
        LogUtils.i("当前日期：" + day + STR_DAY + ", 当前月：" + month);
        //当前月总天数
        int currentMonthLastDay = DateUtils.getCurrentMonthLastDay();
        LogUtils.i("当前月总天数：" + currentMonthLastDay);
        //明天日
        int nextDay = day < currentMonthLastDay ? day + 1 : 1;

        mDayData.add(day + STR_DAY);
        mDayData.add(nextDay + STR_DAY);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(mDayData);
        mLeftWheelView.setCurrentItem(0);
        mLeftWheelView.setAdapter(adapter);
        // On a day change both lower wheels are rebuilt for that day's bound, and mDayIndex is
        // stored first so later hour changes use the right bound.
        mLeftWheelView.setOnItemSelectedListener((index) -> {
            if (null != mDayData) {
                String s = mDayData.get(index);
                s = s.replace(STR_DAY, "");
                // The label minus its suffix is parsed as the day of the month; the calendar time
                // is then replaced by the setTime calls in the notify methods that follow.
                mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s));
            }
            mDayIndex = index;
            notifyCenterData(index);
            notifyRightData(index);
        });
    }

    //初始化中间数据
    private void initCenterData() {
        // Hours run from the earliest allowed hour to 23, so the first entry is the hour of
        // mMinTime.
        mHourData = new ArrayList<>();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mNesHour = hour;
        for (int i = hour; i < 24; i++) {
            mHourData.add(i + STR_HOUR);
        }

        mCenterAdapter = new ArrayWheelAdapter<>(mHourData);
        mCenterWheelView.setCurrentItem(0);
        mCenterWheelView.setAdapter(mCenterAdapter);

        // The minute list is rebuilt only when its current shape does not match the chosen hour,
        // which avoids resetting the minute wheel when moving between hours that all allow 0–59.
        mCenterWheelView.setOnItemSelectedListener((index) -> {
            boolean isNotify = isNotifyRightData(index);
            if (isNotify) {
                notifyRightDataByCenter(index);
            }
        });
    }

    //初始化最后一个数据
    private void initRightData() {
        // Minutes start at the earliest allowed minute because the hour wheel starts on the
        // earliest allowed hour.
        mMinuteData = new ArrayList<>();
        int newMinute = mCalendar.get(Calendar.MINUTE);
        mNewMinute = newMinute;
        for (int i = newMinute; i < 60; i++) {
            mMinuteData.add(i + STR_MINUTE);
        }
        mRightAdapter = new ArrayWheelAdapter<>(mMinuteData);
        mRightWheelView.setCurrentItem(0);
        mRightWheelView.setAdapter(mRightAdapter);
    }

    /**
     * 刷新中间数据，时
     *
     * @param index
     */
    private void notifyCenterData(int index) {
        if (null == mCenterAdapter || null == mHourData) {
            return;
        }
        //清空数据
        mHourData.clear();
        // Today lists the min-time hour to 23 and selects the first; tomorrow lists 0 to the
        // max-time hour and selects the last, which is index hour. With a 15:05 bound tomorrow
        // gives 0–15 with 15 selected.
        if (index == POSITION_TODAY) {
            mCalendar.setTime(new Date(mMinTime));
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            //从最早可选时间的小时到23时
            for (int i = hour; i < 24; i++) {
                mHourData.add(i + STR_HOUR);
            }
            mCenterWheelView.setCurrentItem(0);
        } else if (index == POSITION_TOMORROW) {
            mCalendar.setTime(new Date(mMaxTime));
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            for (int i = 0; i <= hour; i++) {
                mHourData.add(i + STR_HOUR);
            }
            mCenterWheelView.setCurrentItem(hour);
        }

        // The adapter is set again after the list is refilled so the wheel shows the new entries
        // and range.
        mCenterWheelView.setAdapter(mCenterAdapter);
    }

    /**
     * 刷新分钟数据
     *
     * @param index
     */
    private void notifyRightData(int index) {
        if (null == mCenterAdapter || null == mHourData) {
            return;
        }
        //清空数据
        mMinuteData.clear();
        // Each branch matches the hour the hour wheel now selects: the first hour today needs
        // minutes from the earliest minute, the last hour tomorrow needs minutes up to the latest
        // one, so is0To60 ends false either way.
        if (index == POSITION_TODAY) {
            mCalendar.setTime(new Date(mMinTime));
            int minute = mCalendar.get(Calendar.MINUTE);
            //分钟数递增，从最早可选时间的分钟开始
            for (int i = minute; i < 60; i++) {
                mMinuteData.add(i + STR_MINUTE);
            }
            mRightWheelView.setCurrentItem(0);
            is0To60 = false;
        } else if (index == POSITION_TOMORROW) {
            mCalendar.setTime(new Date(mMaxTime));
            int minute = mCalendar.get(Calendar.MINUTE);
            //从0到最晚可选时间的分钟
            for (int i = 0; i <= minute; i++) {
                mMinuteData.add(i + STR_MINUTE);
            }
            mRightWheelView.setCurrentItem(minute);
            is0To60 = false;
        }

        mRightWheelView.setAdapter(mRightAdapter);
    }

    /**
     * Rebuilds the minute list for the selected hour index on the current day. With tomorrow's
     * hours 0–15 and a 15:05 bound, index 15 gives 0–5 with 5 selected, and any lower index gives
     * 0–59.
     */
    private void notifyRightDataByCenter(int index) {
        //清空数据
        mMinuteData.clear();
        // The last-hour test runs first, so on today a final hour of 23 gets the full minute
        // range.
        if (index == mHourData.size() - 1) {
            //选中的是最后一小时
            if (mDayIndex == POSITION_TODAY) {
                //是当天，数据从0到60
                for (int i = 0; i < 60; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(0);
                is0To60 = true;
            } else {
                //是明天 数据从0到最晚可选时间的分钟
                mCalendar.setTime(new Date(mMaxTime));
                int minute = mCalendar.get(Calendar.MINUTE);
                for (int i = 0; i <= minute; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(minute);
                is0To60 = false;
            }
        } else {
            //不是最后一小时
            if (mDayIndex == POSITION_TODAY && index == 0) {
                //是当天第一小时，数据从最早可选时间的分钟到60
                mCalendar.setTime(new Date(mMinTime));
                int minute = mCalendar.get(Calendar.MINUTE);
                for (int i = minute; i < 60; i++) {
                    mMinuteData.add(i + STR_MINUTE);
                }
                mRightWheelView.setCurrentItem(0);
                is0To60 = false;
            } else {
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
     * Shows the calendar permission hint unless both read and write calendar permissions are
     * granted.
     */
    public void checkCalendarPermission() {
        if (PermissionUtils.isGranted(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
            mTvCalendarPermission.setVisibility(View.GONE);
        } else {
            mTvCalendarPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when the minute list's shape is wrong for the selected hour. For tomorrow with
     * hours 0–15, moving to index 15 while is0To60 is true returns true, so minutes shrink to 0–5.
     */
    public boolean isNotifyRightData(int index) {
        if (mDayIndex == POSITION_TODAY) {
            //当天：第一小时的分钟不应为0-60，其余小时的分钟应为0-60，不符合时触发更新
            if (index == 0 && is0To60) {
                return true;
            } else if (index > 0 && !is0To60) {
                return true;
            }
        } else if (mDayIndex == POSITION_TOMORROW) {
            //明天：最后一小时的分钟不应为0-60，其余小时的分钟应为0-60，不符合时触发更新
            if (index == mHourData.size() - 1 && is0To60) {
                return true;
            } else if (index < mHourData.size() - 1 && !is0To60) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从相册打开
     */
    private void startToAlbum() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasStoragePermission = PermissionCompat.hasPermission(this, permissions);
        //权限没有授权，先授权
        if (!hasStoragePermission) {
            // Without storage access an explanatory dialog is shown first, and the system request
            // only starts when its confirm button is pressed.
            PermissionRequestDialog permissionRequestDialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            permissionRequestDialog.show();
            permissionRequestDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View v) {
                    requestPermission();
                }
            });
            return;
        }
        requestPermission();
    }

    /**
     * Runs the permission request through the base activity; once granted the album picker opens
     * limited to one image, a refusal shows a toast, and a permanently blocked permission shows
     * the settings dialog.
     */
    private void requestPermission() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> successPermissions) {
                MatisseMediaUtils.openSendImageMatisse(SelectTimeActivity.this, MAX_MEDIA_SIZE, true);
            }

            @Override
            public void onNoAllow(List<String> noAllowPermissions) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(List<String> forbidPermissions) {
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Receives the album picker's result; an empty list leaves the previous attachment untouched.
     */
    @Override
    public void resultMediaAlbumData(List<String> imagePaths, List<Uri> imageUrls) {
        if (DataUtils.isEmptyList(imagePaths)) {
            return;
        }
        mMediaData.clear();
        mMediaData.addAll(imagePaths);

        LogUtils.i(mMediaData);
        // The first path becomes the attachment of type 2 and is shown with 18dp rounded corners.
        GlideManger.get().loadRoundImage(mMediaData.get(0), mAivImg, ConvertUtils.dp2px(18));
        mRType = 2;
        mAppointWishResource = mMediaData.get(0);
        mAivDeletePic.setVisibility(View.VISIBLE);
        mAivImg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if a clip was tapped, hence the null check.
        if (mPlayManger != null) {
            mPlayManger.destroyPlay();
        }
    }

    /**
     * Resets the attachment to text type 0; the resource becomes an empty string rather than null.
     */
    private void clearPic() {
        mAivImg.setVisibility(View.GONE);
        mAivDeletePic.setVisibility(View.GONE);
        mAppointWishResource = "";
        mRType = 0;
    }

    /**
     * Same reset as clearPic for a voice clip, also restoring the add-voice icon.
     */
    private void clearVoice() {
        mAivDeleteVoice.setVisibility(View.GONE);
        mAtvLength.setVisibility(View.GONE);
        GlideManger.get().loadImage(R.mipmap.icon_wish_add_voice, mBivVoiceBg);
        mAppointWishResource = "";
        mRType = 0;
    }

    /**
     * Closing the recorder mid-recording is refused so a take in progress is not lost.
     */
    private void hideRecordFragment() {
        if (mIsRecording) {
            showToast(R.string.toast_recording);
            return;
        }
        mViewTop.setVisibility(View.GONE);
        mClContent.setVisibility(View.GONE);
        FragmentUtils.hide(mRecordFragment);
        // The recorder is released after hiding so each reopen starts a fresh recording.
        mRecordFragment.destroyRecord();
    }

    /**
     * Reads the label at each wheel's current index, strips the suffixes and builds a
     * "year-month-day hour:minute" string. Numbers are not zero-padded, so month index 2 becomes
     * "3" and minute 7 stays "7".
     */
    private long getSelectTime() {

        String day = mDayData.get(mLeftWheelView.getCurrentItem());
        String hour = mHourData.get(mCenterWheelView.getCurrentItem());
        String minute = mMinuteData.get(mRightWheelView.getCurrentItem());
        day = day.replace(STR_DAY, "");
        hour = hour.replace(STR_HOUR, "");
        minute = minute.replace(STR_MINUTE, "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder sb = new StringBuilder();
        // Year and month come from mCalendar, which holds the min or max time last passed to
        // setTime by a wheel rebuild.
        sb.append(mCalendar.get(Calendar.YEAR));
        sb.append("-");
        sb.append(mCalendar.get(Calendar.MONTH) + 1);
        sb.append("-");
        sb.append(day);
        sb.append(" ");
        sb.append(hour);
        sb.append(":");
        sb.append(minute);
        LogUtils.i("sbTime=" + sb.toString());
        // The string is parsed in the device's default time zone into epoch milliseconds.
        long resultTime = TimeUtils.string2Millis(sb.toString(), simpleDateFormat);
        LogUtils.i("resultTime=" + resultTime);
        return resultTime;
    }
}
