/*
 * Manages one 64 dp square floating overlay that shows a time text and can be dragged and tapped.
 * Unlike showing a hidden window, creation is never automatic: createWindow must run before
 * showWindow, hideWindow or setTime have any effect, since each checks whether the view is held. A
 * tap only forwards to the registered listener and does not hide the window. removeWindow detaches
 * the view and clears it, after which a new createWindow is needed.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

public class VoiceWindowManger {

    /**
     * Single eager instance shared by every caller, including the global hide and show helpers.
     */
    private static final VoiceWindowManger mManger=new VoiceWindowManger();

    public static VoiceWindowManger create(){
        return mManger;
    }
    private VoiceWindowManger(){

    }
    /**
     * Null until createWindow succeeds and again after removeWindow; hasVoiceView reads it as the
     * created flag.
     */
    private View mVoiceView;
    private TextView mTvTime;
    public void createWindow(){
        Context context = UIUtils.getBaseContext();
        final WindowManager windowManger = PhoneUtils.getWindowManger();
        // Returns before inflating when no window manager is available, so hasVoiceView stays
        // false.
        if (windowManger==null)return;
        mVoiceView= LayoutInflater.from(context).inflate(R.layout.windows_voice_view,null);
        mTvTime=mVoiceView.findViewById(R.id.tv_time);
        // 设置WindowManager属性
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Fixed 64 dp on each side, converted to pixels because window layout params take pixels.
        layoutParams.width = ScreenUtils.dp2px(context,64);
        layoutParams.height = ScreenUtils.dp2px(context,64);
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the bubble reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // 让其不接受焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_APPLICATION_OVERLAY is required for app overlays from API 26, and TYPE_SYSTEM_ALERT
        // is used below that; both depend on the overlay permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;


        windowManger.addView(mVoiceView, layoutParams);

        // Dragging moves the window by the raw-coordinate change between events. Returning false
        // keeps the click listener working, unless the finger moved beyond the touch slop.
        mVoiceView.setOnTouchListener(new View.OnTouchListener() {
            // Last raw position, down position, and whether total travel passed the slop, all kept
            // per listener across one gesture.
            private int x;
            private int y;
            private int startX;
            private int startY;
            private boolean dragged;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        startX = x;
                        startY = y;
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowX = (int) event.getRawX();
                        int nowY = (int) event.getRawY();
                        int movedX = nowX - x;
                        int movedY = nowY - y;
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        // Travel is measured from the down point. With a slop of 8 px, a finger 6
                        // px right and 9 px down marks the gesture as a drag through the vertical
                        // axis.
                        if (Math.abs(nowX - startX) > slop || Math.abs(nowY - startY) > slop) {
                            dragged = true;
                        }
                        x = nowX;
                        y = nowY;
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;

                        windowManger.updateViewLayout(mVoiceView, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.w("VoiceWindowManger--", "onTouch:");
                        if (dragged) {
                            // Turning the up event into a cancel stops the view's own handling
                            // from performing the click after a drag.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        break;
                }
                return false;
            }
        });
        // Nothing happens on tap when no listener is set, and the window stays visible either way.
        mVoiceView.setOnClickListener(v-> {
            if (null!=onClickVoiceViewListener){
                onClickVoiceViewListener.onClick(v);
            }
        });

    }
    public void hideWindow(){
        if (hasVoiceView()){
            mVoiceView.setVisibility(View.GONE);
        }
    }
    /**
     * Only restores a window that already exists; it never creates one.
     */
    public void showWindow(){
        if (hasVoiceView()){
            mVoiceView.setVisibility(View.VISIBLE);
        }
    }

    public void removeWindow(){
        // Any exception from removal is printed and swallowed; in that case mVoiceView is not
        // cleared.
        try {
            if (hasVoiceView()) {
                final WindowManager windowManger = PhoneUtils.getWindowManger();
                if (windowManger==null)return;
                windowManger.removeViewImmediate(mVoiceView);
                mVoiceView=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public boolean hasVoiceView(){
        return null!=mVoiceView;
    }

    /**
     * Does nothing until createWindow has set mTvTime; the seconds are formatted by the date
     * helper before display.
     */
    public void setTime(int seconds){
        if (null!=mTvTime){
            UIUtils.setText(mTvTime, DateUtils.getTRCTFloatTimeLength(seconds));
        }

    }
    private OnClickVoiceViewListener onClickVoiceViewListener;

    public void setOnClickVoiceViewListener(OnClickVoiceViewListener onClickVoiceViewListener) {
        this.onClickVoiceViewListener = onClickVoiceViewListener;
    }

    public interface OnClickVoiceViewListener{
        void onClick(View v);
    }
}
