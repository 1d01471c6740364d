/*
 * Keeps one floating overlay window that holds two video views, one shown and one hidden, and lets
 * the user drag it and tap it. The held parent view doubles as the created flag: showWindow builds
 * the window when none is held and otherwise just makes it visible again. A tap hides the window
 * and then notifies the registered listener. removeWindow detaches the view and clears the
 * reference, so the next showWindow inflates and adds a fresh window.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TXRadiusVideoView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoWindowManger {

    /**
     * Eagerly built single instance, so every caller of create() shares the same window state.
     */
    private static VideoWindowManger mInstance=new VideoWindowManger();

    public static VideoWindowManger create(){
        return mInstance;
    }
    private VideoWindowManger(){}
    /**
     * Both video fields are set only by createWindow and stay null until it first succeeds.
     */
    private TXRadiusVideoView mTXVideoView;//显示视频View
    private TXRadiusVideoView mTXVideoGoneView;//隐藏
    /**
     * Null means no window is attached; hasVideoView, hideVideoView, showWindow and removeWindow
     * all branch on it.
     */
    private View mVideoParent;


    public void createWindow(){
        Context context = UIUtils.getBaseContext();
        final WindowManager windowManger = PhoneUtils.getWindowManger();
        // Without a window manager nothing is inflated, so mVideoParent keeps its previous value
        // and hasVideoView does not change.
        if (windowManger==null)return;
        mVideoParent= View.inflate(context, R.layout.windows_video_view,null);

        mTXVideoView=mVideoParent.findViewById(R.id.video_view);
        mTXVideoGoneView=mVideoParent.findViewById(R.id.video_gone);
        // 设置WindowManager属性
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The initial size comes from dimension resources rather than the layout, because the
        // window manager sizes the overlay from these params.
        layoutParams.width = DataUtils.getDimensionPixelSize(R.dimen.trct_video_min_width);
        layoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.trct_video_min_height);
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the small window pass to whatever is behind
        // it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // 让其不接受焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From API 26 apps must use TYPE_APPLICATION_OVERLAY for overlay windows, and older
        // releases use TYPE_SYSTEM_ALERT; both need the overlay permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window starts at offset 0,0 under TOP gravity, and later drags change these same
        // offsets.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;


        windowManger.addView(mVideoParent, layoutParams);

        // Dragging adds the raw-coordinate change since the previous event to the window offset.
        // For example, a finger moving from (100,200) to (110,195) shifts the window by +10 and
        // -5. Returning false leaves the view's own touch handling in place, so the click listener
        // still fires on release unless the finger moved beyond the touch slop.
        mVideoParent.setOnTouchListener(new View.OnTouchListener() {
            // x and y hold the last raw position for per-event deltas, startX and startY the down
            // position, and dragged whether the total travel has exceeded the slop.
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
                        // Slop is checked against the distance from the down point, not the
                        // per-event step. With a slop of 8 px, moves to +5 and then +10 from the
                        // start set dragged only on the second event.
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (Math.abs(nowX - startX) > slop || Math.abs(nowY - startY) > slop) {
                            dragged = true;
                        }
                        x = nowX;
                        y = nowY;
                        // layoutParams is the single object captured from createWindow, so offsets
                        // build up across drags for as long as this window exists.
                        layoutParams.x = layoutParams.x + movedX;
                        layoutParams.y = layoutParams.y + movedY;

                        windowManger.updateViewLayout(mVideoParent, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.w("VoiceWindowManger--", "onTouch:");
                        if (dragged) {
                            // The listener returns false, so this same event next reaches the
                            // view's own handling, which sees a cancel and skips the click.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        break;
                }
                return false;
            }
        });
        mVideoParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is only hidden, not removed; showWindow makes it visible again
                // without rebuilding it.
                hideVideoView();
                if (null!=onClickVideoViewListener){
                    onClickVideoViewListener.onClick(v);
                }
            }
        });

    }
    /**
     * Returns null before the first successful createWindow, and keeps the old view after
     * removeWindow.
     */
    public TXCloudVideoView getVideoView(){
        return mTXVideoView;
    }

    public TXCloudVideoView getGoneVideoView() {
        return mTXVideoGoneView;
    }

    public boolean hasVideoView(){
        return null!=mVideoParent;
    }
    public void hideVideoView(){
        if (null!=mVideoParent){
            mVideoParent.setVisibility(View.GONE);
        }
    }
    public void removeWindow(){
        if(hasVideoView()){
            final WindowManager windowManger = PhoneUtils.getWindowManger();
            if (windowManger==null)return;
            // Removal is synchronous; clearing the field afterwards makes the next showWindow call
            // createWindow.
            windowManger.removeViewImmediate(mVideoParent);
            mVideoParent=null;
        }
    }
    public void showWindow(){
        if(hasVideoView()){
            mVideoParent.setVisibility( View.VISIBLE);
        }else {
            createWindow();
        }
    }
    private OnClickVideoViewListener onClickVideoViewListener;

    public void setOnClickVideoViewListener(OnClickVideoViewListener onClickVideoViewListener) {
        this.onClickVideoViewListener = onClickVideoViewListener;
    }

    public interface OnClickVideoViewListener{
        void onClick(View v);
    }
}
