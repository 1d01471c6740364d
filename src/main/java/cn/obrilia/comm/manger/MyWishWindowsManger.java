package cn.obrilia.comm.manger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.Toasts;

/**
 * 我的心愿悬浮窗
 */
public class MyWishWindowsManger {

    private static final String TAG = "MyWishWindowsManger";
    /**
     * Eager singleton, so the WindowManager is looked up once and every caller shares the same
     * floating window.
     */
    private static final MyWishWindowsManger mInstance = new MyWishWindowsManger();
    private final WindowManager mWindowsManger;
    private WindowManager.LayoutParams mWindowsParams;
    private CircleImageView mCivHead;
    private AppCompatTextView mAtvCount;
    private WishWallBean mMyWishWallBean;
    private View mRootView, mViewClose;
    /**
     * Holds the last raw touch point; it is reset on each down and advanced on every scroll, so a
     * drag moves the window by the step since the previous event.
     */
    private final GestureDetector mGestureDetector = new GestureDetector(UIUtils.getBaseContext(), new GestureDetector.OnGestureListener() {
        /*按下的x,y 坐标点*/
        private int x, y;

        @Override  //用户触摸屏幕
        public boolean onDown(MotionEvent e) {
            LogUtils.w("mGestureDetector--", "onDown:用户触摸屏幕--" + e.getAction());
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw coordinates are screen-relative, so they stay valid while the window itself
                // moves under the finger.
                x = (int) e.getRawX();
                y = (int) e.getRawY();
            }
            return false;
        }

        @Override //用户触摸屏幕，没有松开或者移动
        public void onShowPress(MotionEvent e) {
            LogUtils.w("mGestureDetector--", "onShowPress:用户触摸屏幕，没有松开或者移动");
        }

        @Override  //用户轻击屏幕后抬起
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.w("mGestureDetector--", "onSingleTapUp:用户轻击屏幕后抬起");
            // A tap opens the volunteer page with the current wish and only hides the window, so
            // it stays attached and show() can bring it back.
            ARouterIntent.startActivity("/matching/activity/wish/volunteer", "parcelable_my_wish", mMyWishWallBean);
            hide();
            return false;
        }

        @Override  //按下触摸屏 & 拖动
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtils.w("mGestureDetector--", "onScroll:按下触摸屏 & 拖动" + distanceX + "--" + distanceY + "---" + e1.getAction() + "---" + e2.getAction());
            //当前的位置
            final int endX = (int) e2.getRawX(), endY = (int) e2.getRawY();

            //相对移动的距离
            final int moveX = endX - x;
            // Example: last point (100, 200), finger now at (130, 190) gives a move of +30, -10.
            final int moveY = endY - y;

            // Store the new point so the next scroll adds only its own step, not the whole drag
            // again.
            x = endX;
            y = endY;

            //悬浮窗移动需要到达的位置
            mWindowsParams.x += moveX;
            mWindowsParams.y += moveY;

            //执行系统更新View操作
            mWindowsManger.updateViewLayout(mRootView, mWindowsParams);
            return false;
        }

        @Override  //长按屏幕
        public void onLongPress(MotionEvent e) {
            LogUtils.w("mGestureDetector--", "onLongPress:长按屏幕");
        }

        @Override  //快速滑动手势
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.w("mGestureDetector--", "onFling:用户松开屏幕");
            return false;
        }
    });

    private MyWishWindowsManger() {
        mWindowsManger = PhoneUtils.getWindowManger();
    }

    public static MyWishWindowsManger getInstance() {
        return mInstance;
    }

    /**
     * 显示窗口
     *
     * @param wishWallBean 心愿对象
     */
    public void showWindow(WishWallBean wishWallBean) {
        // A missing or expired wish removes the window. The toast shows only when a bean was
        // passed, so null closes it silently.
        if (!WishWallBean.hasWish(wishWallBean)) {
            dismiss();
            if (null != wishWallBean) Toasts.createToast().show(R.string.you_wish_is_overdue);
            return;
        }
        // Must be set before updateWindowsView, which reads it.
        mMyWishWallBean = wishWallBean;
        // Reuse the attached window instead of adding a second one; refresh it and make it
        // visible.
        if (isCreate()) {
            updateWindowsView();
            show();
            return;
        }
        createWindows();
    }

    /**
     * 创建悬浮窗
     */
    private void createWindows() {
        Context baseContext = UIUtils.getBaseContext();
        mRootView = View.inflate(baseContext, R.layout.windows_my_wish_view, null);
        mCivHead = mRootView.findViewById(R.id.civ_head);
        mAtvCount = mRootView.findViewById(R.id.ntv_count);
        mViewClose = mRootView.findViewById(R.id.view_close);
        updateWindowsView();

        mWindowsParams = new WindowManager.LayoutParams();
        mWindowsParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowsParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowsParams.format = PixelFormat.RGBA_8888;
        // Touches outside the bubble pass to the windows behind it, and key focus stays with the
        // app below.
        mWindowsParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The overlay type is required from API 26; older releases use the system-alert type. Both
        // need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowsParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowsParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWindowsParams.gravity = Gravity.TOP;
        mWindowsParams.x = PhoneUtils.getPhoneWidth() / 2;
        // Places the window 30dp below the top edge.
        mWindowsParams.y = ScreenUtils.dp2px(baseContext, 30.0F);
        mWindowsManger.addView(mRootView, mWindowsParams);

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "关闭心愿");
                UMengHelp.onEvent("Close-yourheart");
                TodoManger.get().closeWish();
            }
        });
    }

    /**
     * 刷新悬浮窗内容
     */
    private void updateWindowsView() {
        // Called before creation and after dismiss, so both the view and the wish may be null.
        if (null == mRootView || null == mMyWishWallBean) return;
        //展示头像
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mMyWishWallBean.resource), mCivHead);
        //刷新未读消息条数
        updateMessageCountView();
    }

    /**
     * 刷新未读消息条数
     */
    public void updateMessageCountView() {
        if (null == mAtvCount) return;
        int count = WishMessageBoxManger.getInstance().getUnReadCount();
        // The badge is hidden for zero or negative counts.
        if (count > 0) {
            mAtvCount.setVisibility(View.VISIBLE);
            UIUtils.setText(mAtvCount, NumberUtils.getUnReadMessageCount(count));
        } else {
            mAtvCount.setVisibility(View.GONE);
        }
    }

    /**
     * 取消悬浮窗
     */
    public void dismiss() {
        try {
            LogUtils.w("dismiss---", mRootView + "--");
            if (null == mRootView) return;
            // removeViewImmediate throws if the view is not attached. The fields below are cleared
            // only when removal succeeds. The child view fields and params keep their old views
            // until the next createWindows.
            mWindowsManger.removeViewImmediate(mRootView);
            mMyWishWallBean = null;
            mRootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        // The window stays attached, so isCreate() remains true while isShow() turns false.
        if (mRootView != null) mRootView.setVisibility(View.GONE);
    }

    /**
     * 显示悬浮窗
     */
    public void show() {
        if (null != mRootView) {
            // Refresh before showing so the avatar and count from an older wish are not displayed.
            updateWindowsView();
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isCreate() {
        return null != mRootView;
    }

    /**
     * 显示&隐藏
     *
     * @return true 显示 false 隐藏
     */
    public boolean isShow() {
        return null != mRootView && mRootView.getVisibility() == View.VISIBLE;
    }
}
