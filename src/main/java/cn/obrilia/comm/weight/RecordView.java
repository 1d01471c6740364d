/*
 * Draws a circular record button with a status icon and a progress arc, and turns taps into
 * recording and playback callbacks. start() schedules a Handler message every 500 ms. Each tick
 * adds half a second, updates the status and the arc angle, redraws, and schedules the next tick
 * until the arc reaches 360 degrees. onTouchEvent reads and switches the same status field on each
 * debounced release, and onDraw picks its icon from that field. Callers learn of progress,
 * completion and play/pause only through the optional OnClickRecordCallback.
 */
package cn.obrilia.comm.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

/**
 * 录音 “按钮视图”开发 自定义View
 */
public class RecordView extends View {
    /**
     * Elapsed recording time in seconds, advanced in 0.5 steps by each tick and set back to zero
     * only by reset().
     */
    private float mPostSecond;
    /**
     * Recording length that maps to a full circle, and the upper bound that checkTime() clamps to.
     */
    private int mMaxSecond = 60;
    /**
     * All three stops use the same color, so the gradient built in onSizeChanged renders as one
     * flat fill.
     */
    private int[] mColorSweep = new int[]{
            UIUtils.getColor(R.color.colorFFEF995E),
            UIUtils.getColor(R.color.colorFFEF995E),
            UIUtils.getColor(R.color.colorFFEF995E)
    };
    /**
     * Stop offsets paired one-to-one with mColorSweep, so the two arrays must keep the same length
     * for the LinearGradient.
     */
    private float[] positionArray = new float[]{0.3f, 0.6f, 1f};
    private LinearGradient mLinearGradient;
    private int mInnerCircleWidth;
    private int mInnerCircleHeight;
    private int mInnerCircleRadius;
    /**
     * Half of the view's smaller side, also used as both center coordinates of the circles and
     * icon, so they sit at the view's center only when the view is square.
     */
    private int mOutsideCircleRadius;
    private int mOutsideCircleColor = UIUtils.getColor(R.color.color47EF995E);
    /**
     * Field initializers run after super(context), so getContext() is already set here. This value
     * only offsets the arc bounds; the arc is stroked at the 10 px width set in setArcPaint().
     */
    private int mArcWidth = ScreenUtils.dp2px(getContext(), 3);
    private int mInnerCircleMargin = ScreenUtils.dp2px(getContext(), 20);
    private Paint mPaint;
    private RectF mArcRectF;
    /**
     * Sweep of the progress arc in degrees, recomputed from mPostSecond on each tick; once it
     * reaches 360 the tick chain ends.
     */
    private int mArcRadian;
    private static final int WHAT = 100;
    private static final int DELAY_POST_TIME = 500;
    private static final int MARGIN_OUTSIDE_DP = 20;
    public OnClickRecordCallback onClickRecordCallback;
    /**
     * Time of the last handled ACTION_UP; any release within 1000 ms of it is ignored.
     */
    private long mLastClickTimestamp;
    /**
     * Drives both the icon chosen in onDraw and the branch taken on each release.
     */
    private int mRecordStatus = RecordStatus.START;//起始状态

    /**
     * Bound to the looper of the thread that constructs the view, so ticks run there and can call
     * invalidate() directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == WHAT) {
                // With the default 60 s maximum each tick adds 3 degrees, so the arc hits 360 when
                // mPostSecond reaches 60, and the tick after that takes the else branch.
                if (mArcRadian < 360) {
                    mPostSecond += 0.5f;
                    if (onClickRecordCallback != null) {
                        // Clamping happens only on the callback path, just before the value is
                        // reported.
                        checkTime();
                        onClickRecordCallback.onProceed(mPostSecond);
                    }
                    // The first two ticks (0.5 and 1.0 s) mark the take as too short and from 1.5
                    // s on it counts as recording, so a tap within the first second lands in the
                    // SHORT_TIME branch of onTouchEvent.
                    if (mPostSecond <= 1) {
                        mRecordStatus = RecordStatus.SHORT_TIME;
                    } else {
                        mRecordStatus = RecordStatus.RECORDING;
                    }
                    LogUtils.w("handleMessage--", mPostSecond + "--" + mArcRadian + "--" + (mPostSecond <= 1));
                    // Example: at 25.5 s the sweep is (int)(6 × 25.5) = 153 degrees. It is
                    // computed after the log call, so the logged angle is the previous tick's.
                    mArcRadian = (int) ((360f / mMaxSecond) * mPostSecond);
                    invalidate();
                    // Each tick schedules exactly one successor, so the chain ends only when
                    // stop() removes the pending message.
                    sendMessage();
                } else {
                    LogUtils.w("handleMessage--", "我圆画完了");
                    // On a full circle mPostSecond is not advanced, so onComplete reports the
                    // maximum.
                    mRecordStatus = RecordStatus.PAUSE;
                    if (onClickRecordCallback != null) {
                        checkTime();
                        onClickRecordCallback.onComplete(mPostSecond);
                    }
                    stop();
                }
            }
            return true;
        }
    });

    public RecordView(Context context) {
        super(context);
        initPaint();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setOnClickRecordCallback(OnClickRecordCallback onClickRecordCallback) {
        this.onClickRecordCallback = onClickRecordCallback;
    }

    /**
     * 时间有效检测
     */
    private void checkTime() {
        if (mPostSecond > mMaxSecond) {
            mPostSecond = mMaxSecond;
        }
    }

    /**
     * One Paint is shared by every draw step and the set*Paint helpers reconfigure it in turn, so
     * their order in onDraw matters.
     */
    private void initPaint() {
        mPaint = new Paint();
        //设置抗锯齿
        mPaint.setAntiAlias(true);
        //防抖动
        mPaint.setDither(true);
        //圆样式
        mPaint.setStyle(Paint.Style.FILL);
        //圆笔触
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //圆笔画宽度
        mPaint.setStrokeWidth(20);
    }

    /**
     * 外部圆
     */
    private void setOutsidePaint() {
        if (mPaint != null) {
            mPaint.setColor(mOutsideCircleColor);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * 里面圆
     */
    private void setInnerPaint(int mRecordStatu) {
        // The shader takes the place of the black color for fills and stays on the paint until
        // setArcPaint() clears it.
        if (mPaint != null) {
            mPaint.setColor(Color.BLACK);
            //渐变
            mPaint.setShader(mLinearGradient);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * 外部圆弧
     */
    private void setArcPaint() {
        // Clearing the shader here also leaves the paint without one at the start of the next
        // frame, so the outer circle is drawn in its flat color.
        if (mPaint != null) {
            mPaint.setAlpha(255);
            mPaint.setShader(null);
            mPaint.setStrokeWidth(10);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(UIUtils.getColor(R.color.colorFFEF995E));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only EXACTLY specs are honoured. For AT_MOST and UNSPECIFIED the size falls back to dp
        // defaults from integer resources, without checking the AT_MOST bound.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = ScreenUtils.dp2px(getContext(), DataUtils.getResInt(R.integer.default_record_width_dp));
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = ScreenUtils.dp2px(getContext(), DataUtils.getResInt(R.integer.default_record_height_dp));
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example with w = h = 200 px and a 40 px margin: the inner radius is (200 - 80) / 2 = 60
        // and the outer radius is 100.
        mInnerCircleWidth = w - mInnerCircleMargin * 2;
        mInnerCircleHeight = h - mInnerCircleMargin * 2;
        mOutsideCircleRadius = w > h ? h / 2 : w / 2;
        mInnerCircleRadius = mInnerCircleWidth > mInnerCircleHeight ? mInnerCircleHeight / 2 : mInnerCircleWidth / 2;
        mLinearGradient = new LinearGradient(0, 0, w, h, mColorSweep, positionArray,
                Shader.TileMode.REPEAT);
        LogUtils.w("onSizeChanged--", ScreenUtils.px2dp(getContext(), mInnerCircleMargin) + "--");
        // Grows the margin box outward by half the arc width. With a 6 px width the bounds run
        // from 37 to 163, so the arc circles just outside the inner disc. Because w and h are used
        // separately, a non-square view gets an oval arc.
        mArcRectF = new RectF(mInnerCircleMargin - mArcWidth / 2, mInnerCircleMargin - mArcWidth / 2,
                w - mInnerCircleMargin + mArcWidth / 2, h - mInnerCircleMargin + mArcWidth / 2
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setOutsidePaint();
        // The layers are drawn in order, each over the last: translucent outer disc, gradient
        // inner disc, icon, then arc.
        canvas.drawCircle(mOutsideCircleRadius, mOutsideCircleRadius, mOutsideCircleRadius, mPaint);
        setInnerPaint(mRecordStatus);
        canvas.drawCircle(mOutsideCircleRadius, mOutsideCircleRadius, mInnerCircleRadius, mPaint);
        Bitmap mBitmap;
        // START and RECORDING show the transparent icon, PLAY shows the pause icon, COMPLETE and
        // PAUSE show the play icon, and SHORT_TIME shows none. The bitmap is decoded from
        // resources on every frame and centred by subtracting half its size.
        switch (mRecordStatus) {
            case RecordStatus.START:
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_message_record_transparent);
                canvas.drawBitmap(mBitmap, mOutsideCircleRadius - mBitmap.getWidth() / 2, mOutsideCircleRadius - mBitmap.getHeight() / 2, mPaint);
                break;
            case RecordStatus.PLAY:
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_message_record_pause);
                canvas.drawBitmap(mBitmap, mOutsideCircleRadius - mBitmap.getWidth() / 2, mOutsideCircleRadius - mBitmap.getHeight() / 2, mPaint);
                break;
            case RecordStatus.COMPLETE:
            case RecordStatus.PAUSE:
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_message_record_play);
                canvas.drawBitmap(mBitmap, mOutsideCircleRadius - mBitmap.getWidth() / 2, mOutsideCircleRadius - mBitmap.getHeight() / 2, mPaint);
                break;
            case RecordStatus.RECORDING:
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_message_record_transparent);
                canvas.drawBitmap(mBitmap, mOutsideCircleRadius - mBitmap.getWidth() / 2, mOutsideCircleRadius - mBitmap.getHeight() / 2, mPaint);
                break;
            default:
                break;
        }

        setArcPaint();
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise by mArcRadian; with useCenter
        // false it draws an open stroke rather than a wedge.
        canvas.drawArc(mArcRectF, -90, mArcRadian, false, mPaint);
    }

    /**
     * 开始
     */
    public void start() {
        // Only schedules the first tick, so the status stays as it was for the first 500 ms until
        // that tick runs.
        sendMessage();
    }

    /**
     * 停止
     */
    private void stop() {
        // Drops any pending tick so no further progress is made, then redraws with the current
        // status.
        removeMessage();
        invalidate();
    }

    /**
     * 重置
     */
    public void reset() {
        // Returns to the idle look, with an empty arc and the START icon.
        mPostSecond = 0;
        mArcRadian = 0;
        mRecordStatus = RecordStatus.START;
        stop();
    }

    /**
     * 播放完成
     */
    public void playStop() {
        // Only changes the icon; the tick chain and the elapsed time are left as they are.
        mRecordStatus = RecordStatus.PAUSE;
        invalidate();
        LogUtils.w("playStop--", "我要进行重回了");
    }

    /**
     * 录制完成
     */
    public void clickComplete() {
        // Reports the clamped elapsed time before stop() runs, so the callback gets the final
        // value.
        mRecordStatus = RecordStatus.PAUSE;
        if (onClickRecordCallback != null) {
            checkTime();
            onClickRecordCallback.onComplete(mPostSecond);
        }
        stop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                setFocusable(true);
                setFocusableInTouchMode(true);
                LogUtils.w("onTouchEvent--", "MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                // A release within one second of the last handled release is ignored, and the
                // timestamp is refreshed only when a release is handled.
                if (System.currentTimeMillis() - mLastClickTimestamp > 1000) {
                    switch (mRecordStatus) {
                        case RecordStatus.START:/*初始化状态 按下后 “开始录制”*/
                            // START only notifies the callback; the view does not call start()
                            // here, so ticking begins only when a caller does.
                            if (onClickRecordCallback != null) {
                                onClickRecordCallback.onStart();
                            }
                            break;
                        case RecordStatus.SHORT_TIME:/*录制时间过短 回到初始状态*/
                            mRecordStatus = RecordStatus.START;
                            if (onClickRecordCallback != null) {
                                onClickRecordCallback.onShortTime();
                            }
                            Toasts.createToast().show(R.string.the_recording_time_is_too_short);
                            break;
                        case RecordStatus.COMPLETE:/*录制完成*/
                            clickComplete();
                            break;
                        case RecordStatus.PLAY:/*播放中 点击暂停*/
                            // PLAY and PAUSE switch into each other, so repeated taps alternate
                            // onPause and onPlay.
                            mRecordStatus = RecordStatus.PAUSE;
                            if (onClickRecordCallback != null) {
                                onClickRecordCallback.onPause();
                            }
                            invalidate();
                            break;
                        case RecordStatus.PAUSE:/*暂停后 “重新播放”*/
                            mRecordStatus = RecordStatus.PLAY;
                            if (onClickRecordCallback != null) {
                                onClickRecordCallback.onPlay();
                            }
                            invalidate();
                            break;
                        case RecordStatus.RECORDING:/*录制中 点击结束录制*/
                            // Ends the take the same way as the full-circle path in the handler:
                            // PAUSE status, no more ticks, and onComplete with the clamped time.
                            mRecordStatus = RecordStatus.PAUSE;
                            invalidate();
                            stop();
                            if (onClickRecordCallback != null) {
                                checkTime();
                                onClickRecordCallback.onComplete(mPostSecond);
                            }
                            break;
                        default:
                            break;
                    }
                    mLastClickTimestamp = System.currentTimeMillis();
                    LogUtils.w("onTouchEvent--", "MotionEvent.ACTION_UP" + mRecordStatus);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.w("onTouchEvent--", "MotionEvent.ACTION_MOVE");
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the later MOVE and UP events
        // of the gesture coming to this view.
        return true;
    }

    private void sendMessage() {
        mHandler.sendEmptyMessageDelayed(WHAT, DELAY_POST_TIME);
    }

    private void removeMessage() {
        mHandler.removeMessages(WHAT);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so the handler stops invalidating a detached view; reset() then
        // puts the view back in START for a later reattach.
        removeMessage();
        reset();
        super.onDetachedFromWindow();
        LogUtils.w("BaseFragment--", "onDetachedFromWindow");
    }

    /**
     * Each method is called only while a callback is set. onComplete comes from a full circle,
     * from a tap while RECORDING or COMPLETE, or from clickComplete().
     */
    public interface OnClickRecordCallback {
        /**
         * 开始录音
         */
        void onStart();

        /**
         * 录音过短
         */
        void onShortTime();

        /**
         * 录音完成
         *
         * @param postSecond 已经进行的时间
         */
        void onComplete(float postSecond);

        /**
         * 录音进度
         *
         * @param postSecond 已经进行的时间
         */
        void onProceed(float postSecond);

        /**
         * 暂停播放
         */
        void onPause();

        /**
         * 播放
         */
        void onPlay();
    }

    /**
     * Plain int constants compared in onDraw and onTouchEvent; the values only need to be
     * distinct.
     */
    public interface RecordStatus {
        /**
         * 开始
         */
        int START = 1;
        /**
         * 时间过短
         */
        int SHORT_TIME = 2;
        /**
         * 完成
         */
        int COMPLETE = 3;
        /**
         * 播放
         */
        int PLAY = 4;
        /**
         * 暂停
         */
        int PAUSE = 5;
        /**
         * 正在录制
         */
        int RECORDING = 6;
    }
}
