/*
 * Groups small view operations used across screens: progress and edit text setters, foreground
 * colours, count badges, tag chips built in code, refreshing nested lists, rendering a view into a
 * bitmap, and posting app notifications. Both notification entry points fall back to the base
 * context when no activity is given, choose a target intent, and then share one private poster.
 * That poster makes sure the channel exists and gives each post its own id from a static counter.
 * Tag chips share one builder for padding, text style and params, and each caller chooses the
 * background shape.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.V2HandpickMessage;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.router.ARouterIntent;

/**
 * View helpers shared by several screens: progress, tags, counts and app notifications.
 */
public class UIViewCompat {
    /**
     * Next notification id, shared by every post in the process and incremented once per post. It
     * also serves as the PendingIntent request code. It starts at 100 and lives only in memory, so
     * it starts over in a new process.
     */
    private static int sNotifyId = 100;

    public static void setProgress(ProgressBar progressBar, int max, int progress) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    /**
     * Sets the text and puts the cursor at its end.
     */
    public static void setEditText(AppCompatEditText editText, String text) {
        editText.setText(text);
        // editText.length() is read after setText, so the cursor lands after the last character of
        // the new text.
        editText.setSelection(editText.length());
    }

    public static void setForeground(View view, int colorRes) {
        // colorRes is a colour resource id resolved through UIUtils, and the solid colour is drawn
        // over the whole view.
        view.setForeground(new ColorDrawable(UIUtils.getColor(colorRes)));
    }

    public static void setForeground(View view, Drawable drawable) {
        view.setForeground(drawable);
    }

    public static void setHealerCountText(AppCompatTextView textView, int count) {
        UIUtils.setCureCountText(textView, count);
    }

    /**
     * Shows the count (1.2k style from 1000) or hides the badge when there is nothing unread.
     */
    public static void setUnReadText(TextView textView, int count) {
        // NumberUtils decides the text format. A zero or negative count hides the badge with GONE,
        // so it takes no layout space.
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(NumberUtils.parseMessageCount(count));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * A rounded tag chip; a tag shared with the current user gets the highlighted shape.
     */
    public static TextView createTagTextView(String tag, boolean isEqual) {
        TextView textView = createTagView();
        textView.setText(tag);
        textView.setBackground(isEqual ? GradientDrawableCompat.getEqualTagShape() : GradientDrawableCompat.getTagShape());
        return textView;
    }

    public static View createAddTageView() {
        TextView textView = createTagView();
        // The add chip reuses the plain tag shape and shows a single plus sign.
        textView.setText("+");
        textView.setBackground(GradientDrawableCompat.getTagShape());
        return textView;
    }

    private static TextView createTagView() {
        Context context = UIUtils.getBaseContext();
        AppCompatTextView textView = new AppCompatTextView(context);
        // With 12 dp padding sideways, 5 dp top and bottom, 12 sp text and centred gravity, every
        // chip gets the same look.
        int horizontal = ScreenUtils.dp2px(context, 12);
        int vertical = ScreenUtils.dp2px(context, 5);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(UIUtils.getColor(R.color.colorFF46495C));
        // Margin params let a caller set gaps on the chip without replacing its params.
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Refreshes every list under the view, so each adapter can redraw its empty or error state.
     */
    public static void notifyDecorRecyclerView(View view) {
        // Recursion stops at the first RecyclerView on each branch, so lists nested inside a
        // RecyclerView's items are not visited. A list without an adapter is skipped.
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                notifyDecorRecyclerView(group.getChildAt(i));
            }
        }
    }

    /**
     * Lays the view out at exactly width x height px and draws it into a bitmap.
     */
    public static Bitmap inflateViewToBitmap(View view, int width, int height) {
        // EXACTLY specs force this size whatever the view's own params say, so a view that was
        // never attached can still be measured and laid out before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // ARGB_8888 uses four bytes per pixel, so a 1080 x 1920 px bitmap needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A wish or group-chat pick pushed while the app is in the background; tapping it opens the
     * main screen.
     */
    public static void createAppHandpickNotification(Activity activity, V2HandpickMessage message) {
        // Without an activity the base context is used; the NEW_TASK flag added in notify lets the
        // intent start from such a context.
        Context context = activity != null ? activity : UIUtils.getBaseContext();
        Intent intent = ARouterIntent.buildARouterIntent(context, "/app/activity/main");
        notify(context, message.getNickname(), message.getText(), intent);
    }

    /**
     * An official push shown as a notification; tapping it opens the target the push names.
     */
    public static void showAppNotificationMessage(Activity activity, V2OffPushMessage message) {
        Context context = activity != null ? activity : UIUtils.getBaseContext();
        Intent intent = IntentCompat.createNotificationIntent(context, message);
        // When createNotificationIntent gives no intent, the notification opens the main screen
        // instead.
        if (intent == null) {
            intent = ARouterIntent.buildARouterIntent(context, "/app/activity/main");
        }
        notify(context, message.title, message.text, intent);
    }

    private static void notify(Context context, String title, String text, Intent intent) {
        // The channel is created first, so on Android O and later the post has a channel even if
        // nothing else created it.
        NotifyMangerUtils.initPushChannel();
        // A notification's intent starts outside any existing task, so NEW_TASK is added in every
        // case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = sNotifyId++;
        // Using the per-post id as the request code keeps each notification's PendingIntent
        // separate. FLAG_UPDATE_CURRENT replaces extras if a matching one already exists. Apps
        // targeting Android 12 must give a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because each post has a different id, new notifications stack instead of replacing one
        // another; auto-cancel removes each one when it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, NotifyMangerUtils.CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_notify_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
