/*
 * Shows an 80dp floating bubble for an ongoing group room in an app overlay window, plus a hidden
 * full-width strip along the bottom that acts as a drop target for leaving. showWindow sets the
 * bubble up, joins TRTC through the shared manager when a bean is given, and routes touches first
 * through an ACTION_UP check and then to a GestureDetector. Dragging (onScroll) moves the bubble
 * and sets isRecyclerWindow while the finger is over the strip. On release that flag decides the
 * outcome: the owner is asked to confirm, anyone else leaves at once. A tap instead reopens the
 * room screen. buildFace must be called before showWindow, because the avatar URL is read only
 * there.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.GroupChatTRTCBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.VibrateUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TitleDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class GroupChatTRTCWindowManger {

    /**
     * Created when the class is initialised, so the field initialisers for mGestureDetector and
     * WindowManger run at that moment and need UIUtils.getBaseContext() and
     * PhoneUtils.getWindowManger() to be usable by then.
     */
    public static final GroupChatTRTCWindowManger mInstance=new GroupChatTRTCWindowManger();

    public void setOnClickWindowListener(OnClickWindowListener listener) {
        onClickWindowListener = listener;
    }

    public interface OnClickWindowListener {
        void onClickHead(View view);
    }
    /**
     * Notified with a null view after a tap on the bubble, just before both windows are removed.
     */
    private OnClickWindowListener onClickWindowListener;

    public static GroupChatTRTCWindowManger getInstance() {
        return mInstance;
    }

    private GroupChatTRTCWindowManger() {
    }
    /**
     * mRecyclerParentView is a separate overlay window (the bottom drop strip), not a child of
     * mRootView, so it must be removed on its own.
     */
    private View mRootView,mRecyclerParentView;//窗口最外层的view
    private String mFaceUrl;

    /**窗口是否要执行回收*/
    private boolean isRecyclerWindow;
    /**回收窗口*/
    private AppCompatImageView mAivRecycler;

    private GroupChatTRTCBean mMineTRTCBean;
    private GroupChatTRTCManger mTrtcManger;

    /**
     * Only dismiss() clears mRootView; hide() keeps it, so a hidden bubble still counts as
     * showing.
     */
    public boolean isShowing(){
        return mRootView !=null;
    }

    /**
     * Does nothing when no WindowManager exists or a bubble is already added. seat must be
     * non-null, because its animation data and sex are read here.
     */
    public void showWindow(GroupChatRoomInfo.Seat seat, GroupChatTRTCBean mineTRTCBean) {
        Context context = UIUtils.getBaseContext();
        if (WindowManger!= null && mRootView == null) {
            mMineTRTCBean=mineTRTCBean;
            // The strip is added before the bubble so that mRecyclerParentView exists before any
            // touch reaches the listener below.
            createRecyclerWindows();
            mRootView = View.inflate(context, R.layout.window_group_chat_trtc_view, null);
            CircleImageView ivHead = mRootView.findViewById(R.id.civ_head);
            TXCloudVideoView txCloudVideoView=mRootView.findViewById(R.id.tx_video);
            LottieAnimationView lav_animation =  mRootView.findViewById(R.id.lav_animation);
            //创建TRTC管理对象，并进入房间
            mTrtcManger = GroupChatTRTCManger.getInstance().buildListener();
            if (mMineTRTCBean!=null) {
                // The bubble's video view is placed on the caller's bean before startTRTC. With a
                // null bean, no TRTC start happens from here.
                mMineTRTCBean.txCloudVideoView =txCloudVideoView;
                mTrtcManger.startTRTC();
            }

            UIUtils.loadGroupRoomLottieAnimation(lav_animation,seat,true);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(mFaceUrl), ivHead);
            ivHead.setBorderColor( UIUtils.getColor(seat.sex == UserInfoHelp.WOMEN ? R.color.colorFFEA8CAB : R.color.colorFF54A2E8));
            mFloatLayoutParams = new WindowManager.LayoutParams();
            mFloatLayoutParams.width = DataUtils.getDimensionPixelSize(R.dimen.size_80dp);
            mFloatLayoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.size_80dp);
            mFloatLayoutParams.format = PixelFormat.RGBA_8888;
            //设置flag，防止无法获取触摸事件
            mFloatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY. Older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mFloatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            //设置window的位置
            mFloatLayoutParams.gravity = Gravity.TOP;
            // Starting spot example: a 1080x2340 screen with 80dp = 240px gives x = 1080 - 240 =
            // 840 and y = 2340 / 2 - 240 = 930.
            mFloatLayoutParams.x = PhoneUtils.getPhoneWidth() - mFloatLayoutParams.width;
            mFloatLayoutParams.y = PhoneUtils.getPhoneHeight() / 2 - mFloatLayoutParams.height;
            WindowManger.addView(mRootView, mFloatLayoutParams);

            // ACTION_UP is handled before the event reaches the detector, and the detector's
            // result is what onTouch returns.
            mRootView.setOnTouchListener(new View.OnTouchListener() {
                // Built on the first drop onto the strip and reused on later drops, so only one
                // confirm dialog exists per bubble.
                private TitleDialog mDismissDialog;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (event.getAction()==MotionEvent.ACTION_UP){
                            // The strip is hidden on every release, whether or not the bubble was
                            // dropped on it.
                            mRecyclerParentView.setVisibility(View.GONE);
                            LogUtils.w("onTouch---","我要不要被回收:"+isRecyclerWindow);
                            if (isRecyclerWindow){ //如果窗口要执行回收
                                // The owner's bubble is snapped back to its starting spot while
                                // the dialog asks for confirmation. The dialog's window gets the
                                // same overlay type as the bubble.
                                if (mTrtcManger.isMineGroupOwner()){//是房主
                                    mFloatLayoutParams.x = (PhoneUtils.getPhoneWidth() - mFloatLayoutParams.width);//窗口贴边显示
                                    mFloatLayoutParams.y = PhoneUtils.getPhoneHeight() / 2 - mFloatLayoutParams.height ;
                                    WindowManger.updateViewLayout(mRootView, mFloatLayoutParams);
                                    if (mDismissDialog==null){
                                        mDismissDialog = new TitleDialog(UIUtils.getBaseContext()).setTitle(DataUtils.getResString(R.string.sure_dismiss_group_chat));
                                        mDismissDialog.setCancelable(false);
                                        mDismissDialog.setCanceledOnTouchOutside(false);
                                        int systemRule = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                                        mDismissDialog.getWindow().setType(systemRule);
                                    }
                                    // The listener is set again on every drop. Cancel clears the
                                    // flag, so the next plain release does not bring the dialog
                                    // back.
                                    mDismissDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener() {
                                        @Override
                                        public void onClickSing(View view) {

                                        }

                                        @Override
                                        public void onClickCancel(View view) {
                                            isRecyclerWindow=false;
                                        }

                                        @Override
                                        public void onClickSures(View view) {
                                            // Leaves the room, then closes the dialog and removes
                                            // both overlay windows.
                                            mTrtcManger.exitRoom(true);
                                            mDismissDialog.dismiss();
                                            dismiss();
                                        }
                                    });
                                    // Stops a second show() on a dialog that is already up.
                                    if (!mDismissDialog.isShowing()){
                                        mDismissDialog.show();
                                    }
                                }else{//不是房主
                                    // Non-owners leave and lose the bubble without confirming.
                                    mTrtcManger.exitRoom(true);
                                    dismiss();
                                }
                            }
                        }

                    }catch (Exception e){
                        // Errors are swallowed so the event still reaches the gesture detector
                        // below.
                        e.printStackTrace();
                    }
                    return mGestureDetector.onTouchEvent(event);
                }
            });

        }

    }
    /**
     * Fed from the bubble's touch listener. Drags are tracked from raw screen coordinates so that
     * moving the window does not shift the reference point.
     */
    private final GestureDetector mGestureDetector=new GestureDetector(UIUtils.getBaseContext(), new GestureDetector.OnGestureListener() {
        //记录按下时或者拖动时的屏幕坐标
        private int x, y;
        private boolean isCanVibrate=true;

        @Override
        public boolean onDown(MotionEvent event) {
            //当手指接触到按屏幕的一瞬间调用
            LogUtils.w("mGestureDetector--", "onDown:用户触摸屏幕--" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 获取手指按下的坐标
                x = (int) event.getRawX();
                y = (int) event.getRawY();
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            //手指触屏的时间超过瞬间的时间，但是还没松开或者拖动
            LogUtils.w("mGestureDetector--", "onShowPress:用户触摸屏幕，没有松开或者移动");

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // 用户轻触屏幕后抬起
            LogUtils.w("mGestureDetector--", "onSingleTapUp:用户轻击屏幕后抬起");
            // The preview is stopped only when a bean was given, matching the start in showWindow.
            if (mMineTRTCBean!=null){
                mTrtcManger.stopPreviewVideo();
            }
            ARouterActivity.startActivityToGroupChatRoom(mTrtcManger.getGroupId()+"");
            if (onClickWindowListener!=null){
                onClickWindowListener.onClickHead(null);
            }
            // Removes the windows only. exitRoom is not called on this path.
            dismiss();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent eventOne, MotionEvent eventTwo, float v, float v1) {
            //按下触摸屏 ，后拖动
            LogUtils.w("mGestureDetector--", "onScroll:按下触摸屏 & 拖动" +
                    "" + v + "--" + v1 + "---" + eventOne.getAction() + "---" + eventTwo.getAction());
            // Example: a press at y=1000 followed by a move to 1030 gives moveY=30, so params.y
            // grows by 30, and the next step is measured from 1030.
            int newX = (int) eventTwo.getRawX();
            int newY = (int) eventTwo.getRawY();
            int moveX =  newX-x;
            int moveY = newY-y;
            //更新当前坐标
            x = newX;
            y = newY;
            // 更新悬浮球控件在窗口中的位置(在手指触碰出屏幕移动时更新)
            mFloatLayoutParams.x =  mFloatLayoutParams.x + moveX;
            mFloatLayoutParams.y =  mFloatLayoutParams.y + moveY;

            WindowManger.updateViewLayout(mRootView, mFloatLayoutParams);
            //显示移动到回收人的logo(当前logo不放大)
            mRecyclerParentView.setVisibility(View.VISIBLE);
            // Drop threshold is the screen height minus the strip's drawn height. On a 2340px
            // screen with a 228px (76dp) strip, any raw finger y of 2112 or more counts as over
            // the strip.
            int currentY=ScreenUtils.getScreenHeight(UIUtils.getBaseContext())-mRecyclerParentView.getHeight();
            if (newY >= currentY) {//回收房间
                isRecyclerWindow=true;
                // isCanVibrate allows one vibration per entry into the strip. It is set again only
                // after the finger leaves the strip.
                if (isCanVibrate) {
                    VibrateUtils.vibrate(100);
                    isCanVibrate=false;
                }
                // The strip icon is enlarged to 1.2x while the bubble would be dropped, and goes
                // back to 1x outside.
                mAivRecycler.setScaleX(1.2f);
                mAivRecycler.setScaleY(1.2f);
            }else {
                isRecyclerWindow=false;
                VibrateUtils.cancel();
                mAivRecycler.setScaleX(1f);
                mAivRecycler.setScaleY(1f);
                isCanVibrate=true;
            }
            LogUtils.w("VoiceWindowManger--", "onTouch:ACTION_MOVE--我可不可以回收:"+isRecyclerWindow+"--"+currentY+"---"+newY);
            if (mRootView != null) {
                WindowManger.updateViewLayout(mRootView, mFloatLayoutParams);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            //长按屏幕
            LogUtils.w("mGestureDetector--", "onLongPress:长按屏幕");
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float v, float v1) {
            LogUtils.w("mGestureDetector--", "onFling:用户松开屏幕");
            //用户松开屏幕的时候
            return false;
        }
    });
    /**
     * Removes the bubble and then the strip. Each reference is cleared only when its removal
     * succeeds, and repeat calls are harmless. TRTC is not stopped here.
     */
    public void dismiss() {
        if (WindowManger!= null){
            if (mRootView!=null){
                try {
                    WindowManger.removeViewImmediate(mRootView);
                    mRootView = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (mRecyclerParentView!=null){
                try {
                    WindowManger.removeViewImmediate(mRecyclerParentView);
                    mRecyclerParentView = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // Reset so the next bubble does not start in the drop state.
        isRecyclerWindow=false;
    }

    /**
     * hide() and show() only switch visibility. The window stays added and keeps receiving layout
     * updates.
     */
    public void hide() {
        if (mRootView != null&&mRootView.getVisibility()==View.VISIBLE) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mRootView != null&&mRootView.getVisibility()==View.GONE) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }
    //WindowManager来管理view的添加与删除/更新/移除
    private final WindowManager WindowManger =PhoneUtils.getWindowManger();
    /**设置新的window的位置信息的*/
    private WindowManager.LayoutParams mFloatLayoutParams;
    /**初始化回收等待区域*/
    private void createRecyclerWindows() {
        // Full width, 76dp high and pinned to the bottom. It is added hidden and becomes visible
        // only while onScroll runs.
        Context context = UIUtils.getBaseContext();
        if (WindowManger == null) return;
        mRecyclerParentView =View.inflate(context, R.layout.window_recycler_group_room_window_view, null);
        mAivRecycler=mRecyclerParentView.findViewById(R.id.aiv_recycler);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DataUtils.getDimensionPixelSize(R.dimen.size_76dp);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x =0;
        layoutParams.y = 0;

        WindowManger.addView(mRecyclerParentView, layoutParams);
        mRecyclerParentView.setVisibility(View.GONE);
    }

    /**
     * Fluent setter for the avatar URL that showWindow loads.
     */
    public GroupChatTRTCWindowManger buildFace(String faceUrl) {
        mFaceUrl=faceUrl;
        return this;
    }
}
