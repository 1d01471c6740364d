/*
 * Shows a short-lived notification card at the top of an activity window. The card hides after
 * three seconds, when tapped, or when an ON_STOP lifecycle event arrives. The constructor builds
 * the card once, and the chainable setters fill in its image, title and description. show posts an
 * auto-dismiss runnable on a main-thread handler, and dismiss removes it, so each later show
 * starts a fresh three-second timer. A tap notifies the registered listener first and then closes
 * the window.
 */
package cn.obrilia.comm.weight.windows;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.imp.BaseObserver;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

/**
 * describe：消息推送 消息
 */
public class
NotificationPushWindow extends BaseObserver {

    //消息框显示最大时常
    private static final int MAX_SHOW_TIME_LENGTH = 3 * 1000;
    /**
     * Bound to the main looper, so the auto-dismiss runnable runs on the UI thread whichever
     * thread called show.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable instance lets removeCallbacks in dismiss cancel exactly the pending
     * auto-hide.
     */
    private final Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            dismiss();
        }
    };
    private final PopupWindow mWindow;
    private final ImageView mIvNotificationContent;
    private final TextView mTvTitle;
    private final TextView mTvDescribe;
    private OnWindowItemClickListener onWindowItemClickListener;

    /**
     * A null context falls back to the base context. The width is the screen width minus 30dp; for
     * example, a 1080px screen at density 3 gives 1080 − 90 = 990px.
     */
    public NotificationPushWindow(@Nullable Context context) {
        if (context == null) {
            context = UIUtils.getBaseContext();
        }
        // width : 屏幕宽度 - 左右距离两边15dp的距离
        mWindow = new PopupWindow(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 15f * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        //圆角
        final CardView mCardView = new CardView(context);
        mCardView.setCardElevation(ScreenUtils.dp2px(context, 2f));
        mCardView.setPreventCornerOverlap(true);
        mCardView.setUseCompatPadding(true);
        mCardView.setRadius(ScreenUtils.dp2px(context, 8f));
        // The card itself is transparent, so only the white inflated view shows, clipped to the
        // 8dp corners.
        mCardView.setCardBackgroundColor(UIUtils.getColor(R.color.colorTransparent));


        // Inflated with a null parent, so the card wraps the layout's root rather than a window
        // parent.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_app_notification_view, null);
        mCardView.addView(mView);

        mView.setBackgroundColor(UIUtils.getColor(R.color.colorWhite));

        mIvNotificationContent = mView.findViewById(R.id.iv_notification_content);
        mTvTitle = mView.findViewById(R.id.tv_notification_title);
        mTvDescribe = mView.findViewById(R.id.tv_notification_describe);


        mWindow.setContentView(mCardView);
        mWindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.colorTransparent));
        // Whole-card click: the listener runs before dismiss, so the callback still sees the
        // window showing.
        mCardView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                //回调事件
                if (onWindowItemClickListener != null)
                    onWindowItemClickListener.onClickNotificationView(view);
                //消失
                dismiss();
            }
        });
    }


    public void setOnWindowItemClickListener(OnWindowItemClickListener onWindowItemClickListener) {
        this.onWindowItemClickListener = onWindowItemClickListener;
    }

    /**
     * The URL is first passed through QiuNiuManger.getUrlPath, and the app launch icon resource is
     * handed to the loader with it.
     */
    public NotificationPushWindow setImage(String imgUrl) {
        imgUrl = QiuNiuManger.getUrlPath(imgUrl);
        GlideManger.get().loadImage(imgUrl, mIvNotificationContent, R.mipmap.icon_app_launch);
        return this;
    }

    public NotificationPushWindow setTitle(CharSequence title) {
        UIUtils.setText(mTvTitle, title);
        return this;
    }

    public NotificationPushWindow setDescribe(CharSequence describe) {
        UIUtils.setText(mTvDescribe, describe);
        return this;
    }


    /**
     * Returns silently for a null or finishing activity. If the window is already showing, nothing
     * is re-posted, so changed content keeps the original deadline. Any exception from showing is
     * caught and printed.
     */
    public void show(@Nullable Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) return;

            if (!mWindow.isShowing()) {
                View mParent = activity.getWindow().getDecorView();
                //从上边显示
                mWindow.showAtLocation(mParent, Gravity.TOP, 0, 0);
                //3秒后调用消失
                mHandler.postDelayed(mRunnable, MAX_SHOW_TIME_LENGTH);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while showing. Removing the runnable here keeps a tap-dismissed window from
     * getting a stray delayed dismiss after a later show.
     */
    public void dismiss() {
        try {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
                mHandler.removeCallbacks(mRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs every event it receives, but only ON_STOP closes the window.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, Lifecycle.Event event) {
        LogUtils.w("onStateChanged--", event + "---" + owner.getLifecycle());
        if (event == Lifecycle.Event.ON_STOP) {
            //activity 停止时 dismiss
            dismiss();
        }

    }

    /**
     * Receives the clicked card view.
     */
    public interface OnWindowItemClickListener {
        void onClickNotificationView(View view);
    }
}
