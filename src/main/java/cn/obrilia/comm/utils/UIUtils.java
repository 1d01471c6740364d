/*
 * Static helpers that apply text, colours, images, enablement, sizes, outlines and animations to
 * Android views, plus a few larger flows: emoji span building, chat notification posting, logout
 * dispatch, image cropping and voice-message playback. Resource lookups such as getColor,
 * getDrawable and getColorStateList resolve through the Context stored by init, so init must run
 * before them. The emoji helpers scan text for every key from EmojiManger and replace each match
 * with a drawable span sized by getTextHeight. Voice playback is driven by one shared
 * CountDownTimer whose onFinish toggles the frame animation that the setVoiceFrameAnim helpers
 * install and the playVoiceFrameAnim helpers start and stop.
 */
package cn.obrilia.comm.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.V2HandpickMessage;
import cn.obrilia.comm.bean.V2OffPushMessage;
import cn.obrilia.comm.bean.V2TRCTMessage;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.EmojiManger;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.splash.activity.SplashActivity;
import cn.obrilia.comm.tencentim.activity.TRCTActivity;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.weight.Toasts;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, so the stored Context and the voice countdown timer are shared by all
 * callers in the process.
 */
public class UIUtils {


    private static final String TAG = "UIUtils";

    /**
     * Set only by init and read through getBaseContext; it is also the context used to build
     * notifications and to decide whether launch intents need FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context mContext;

    /**
     * Non-null only while a voice countdown is running; startVoiceCountDownTime uses this to
     * decide between starting a new countdown and cancelling the current one.
     */
    private static CountDownTimer mCountDownTimer;

    /**
     * Must be called before any helper that resolves resources or posts notifications, since those
     * read the stored context.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static Context getBaseContext() {
        return DataUtils.checkNull(mContext);
    }

    /**
     * A null view is ignored; when DataUtils.isEmpty reports the text empty, an empty string is
     * set instead, so no null text reaches the view.
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(DataUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Only the view is null-checked; an invalid string resource id fails inside TextView.setText.
     */
    public static void setText(TextView textView, int strRes) {
        if (textView == null) {
            return;
        }
        textView.setText(strRes);
    }

    /**
     * The string resource is formatted with formatArgs by DataUtils.getResString before it is set.
     */
    public static void setText(TextView textView, int strRes, Object... formatArgs) {
        if (textView == null) {
            return;
        }
        textView.setText(DataUtils.getResString(strRes, formatArgs));
    }

    /**
     * Unlike the setText helpers, the image helpers do not check the view for null.
     */
    public static void setImageRes(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Falls back to tempText when text is empty; this overload does not null-check the view.
     */
    public static void setText(TextView textView, CharSequence text, CharSequence tempText) {
        textView.setText(DataUtils.isEmpty(text) ? tempText : text);
    }

    /**
     * Resolves a colour resource id through the stored context into a packed ARGB int.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getBaseContext(), colorRes);
    }

    /**
     * Besides requesting focus and a layout pass, marks the view focusable in touch mode so that
     * it can keep focus after a tap.
     */
    public static void viewFocusable(View v) {
        v.requestFocus();
        v.requestLayout();
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
    }

    /**
     * Focuses the field, then moves the caret to the end of any existing text.
     */
    public static void editTextFocusableSelector(EditText editText) {
        viewFocusable(editText);
        editTextSelector(editText);
    }

    public static void viewUnFocusable(View v) {
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
    }

    /**
     * Opens the crop screen at full compression quality with the theme colours; the cropped file
     * is written to outFile and the result comes back to the activity's onActivityResult under
     * UCrop's request code. The aspect ratio and maximum width and height are passed straight to
     * the crop builder.
     */
    public static void uCropImage(Activity activity, File sourceFile, File outFile, int aspectX, int aspectY, int maxWidth, int maxHeight) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorTheme));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorBlack));
        options.setLogoColor(ContextCompat.getColor(activity, R.color.colorTheme));
        UCrop.of(Uri.fromFile(sourceFile), Uri.fromFile(outFile))
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(maxWidth, maxHeight).withOptions(options)
                .start(activity);
    }

    /**
     * Keeps clickable, enabled and background in step, so a disabled button both looks inactive
     * and ignores taps.
     */
    public static void setClickTextViewStyle(View view, boolean enabled) {
        view.setClickable(enabled);
        view.setEnabled(enabled);
        view.setBackgroundResource(enabled ? R.drawable.shape_click_button_view : R.drawable.shape_default_button_view);
    }

    /**
     * Same as setClickTextViewStyle but with the registration-screen disabled background, and it
     * also swaps the text colour when the view is a TextView.
     */
    public static void setClickTextViewStyleRegister(View view, boolean enabled) {
        view.setClickable(enabled);
        view.setEnabled(enabled);
        view.setBackgroundResource(enabled ? R.drawable.shape_click_button_view : R.drawable.shape_default_button_view_register);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getColor(enabled ? R.color.colorWhite : R.color.colorFF3A3D4E));
        }
    }

    public static void setClickTextColorStyle(TextView textView, boolean enabled) {
        setClickTextColorStyle(textView, enabled, R.color.colorFF838490, R.color.colorFFEF995E);
    }

    /**
     * disableColor and enableColor are colour resource ids, resolved through getColor for the
     * chosen state.
     */
    public static void setClickTextColorStyle(TextView textView, boolean enabled, int disableColor, int enableColor) {
        textView.setClickable(enabled);
        textView.setEnabled(enabled);
        textView.setTextColor(enabled ? getColor(enableColor) : getColor(disableColor));
    }

    public static void setClickCommitTextColorStyle(TextView textView, boolean enabled) {
        textView.setClickable(enabled);
        textView.setEnabled(enabled);
        textView.setTextColor(getColor(enabled ? R.color.colorFF1B1F38 : R.color.colorFF838490));
    }

    /**
     * Leaves the view clickable and enabled in both states; the flag only picks between the
     * confirm label and the skip label.
     */
    public static void setClickCommitSkipTextColorStyle(TextView textView, boolean enabled) {
        textView.setClickable(true);
        textView.setEnabled(true);
        textView.setText(StringUtils.getString(enabled ? R.string.confirm : R.string.txt_skip));
    }

    /**
     * Swaps the image and applies a tint for the chosen state; the tint needs API 21 or later, so
     * older devices only get the image swap.
     */
    public static void setClickImageViewStyleForRes(ImageView view, boolean enabled, int disableRes, int enableRes) {
        view.setClickable(enabled);
        view.setEnabled(enabled);
        setImageRes(view, enabled ? enableRes : disableRes);
        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setImageTintList(ContextCompat.getColorStateList(getBaseContext(), R.color.colorFFEF995E));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setImageTintList(ContextCompat.getColorStateList(getBaseContext(), R.color.colorFFB1B2C0));
            }
        }
    }

    /**
     * Puts the caret after the last character; on empty text the selection is left where it is.
     */
    public static void editTextSelector(EditText editText) {
        if (DataUtils.getEditLength(editText) > 0) {
            editText.setSelection(DataUtils.getEditLength(editText));
        }
    }

    public static void editTextSelectorAndFocusable(EditText editText) {
        editTextSelector(editText);
        viewFocusable(editText);
    }

    /**
     * Same as editTextSelector, but only when the field is focusable.
     */
    public static void editTextFocusSelector(EditText editText) {
        if (DataUtils.getEditLength(editText) > 0 && editText.isFocusable()) {
            editText.setSelection(DataUtils.getEditLength(editText));
        }
    }

    /**
     * Appends one emoji span sized to the view's line height. The size is |leading| + |ascent| +
     * |descent| of the font metrics, e.g. ascent -30, descent 8 and leading 0 give a 38 px square.
     * When text is empty, two spaces serve as the characters the span covers.
     */
    public static void addEmojiText(TextView textView, int emoji, String text) {
        String str = DataUtils.isEmpty(text) ? "  " : text;
        TextPaint paint = textView.getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int leading = Math.abs(fontMetricsInt.leading);
        int ascent = Math.abs(fontMetricsInt.ascent);
        int descent = Math.abs(fontMetricsInt.descent);
        int size = leading + ascent + descent;
        textView.append(SpanUtils.getTextDrawable(emoji, 0, str.length(), str, size, size));
    }

    /**
     * Like the TextView version, but inserts the emoji span at the current caret position of the
     * editable text instead of appending it.
     */
    public static void addEmojiText(EditText editText, int emoji, String text) {
        String str = DataUtils.isEmpty(text) ? "  " : text;
        TextPaint paint = editText.getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int leading = Math.abs(fontMetricsInt.leading);
        int ascent = Math.abs(fontMetricsInt.ascent);
        int descent = Math.abs(fontMetricsInt.descent);
        int size = leading + ascent + descent;
        editText.getEditableText().insert(editText.getSelectionStart(), SpanUtils.getTextDrawable(emoji, 0, str.length(), str, size, size));
    }

    /**
     * Returns the full line height of the view's font in pixels; the emoji helpers use it as both
     * width and height of each emoji drawable.
     */
    public static int getTextHeight(TextView textView) {
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int leading = Math.abs(fontMetricsInt.leading);
        int ascent = Math.abs(fontMetricsInt.ascent);
        int descent = Math.abs(fontMetricsInt.descent);
        return leading + ascent + descent;
    }

    /**
     * For each emoji key, DataUtils.getContainsIndex gives every start index of that key in the
     * text, and the span is applied over [index, index + key length). For example, a six-character
     * key found at index 4 covers characters 4 to 9. Spans accumulate on the same SpannableString
     * across all keys before the text is set.
     */
    public static void setEmojiText(TextView textView, CharSequence charSequence) {
        List<String> strings = EmojiManger.get().getEmojiKeyData();
        CharSequence text = DataUtils.isEmpty(charSequence) ? "" : charSequence;
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < strings.size(); i++) {
            String key = strings.get(i);
            List<Integer> stringList = DataUtils.getContainsIndex(text, key);
            for (int index = 0; index < stringList.size(); index++) {
                spannableString = SpanUtils.getTextDrawable(EmojiManger.get().getEmoji(key).emojiRes, stringList.get(index), stringList.get(index) + key.length(), spannableString, getTextHeight(textView), getTextHeight(textView));
            }
        }
        setText(textView, spannableString);
    }

    /**
     * Builds emoji spans like setEmojiText, then colours the characters from start to end with the
     * community highlight colour before setting the text.
     */
    public static void setCommunityText(TextView textView, CharSequence charSequence, int start, int end) {
        List<String> strings = EmojiManger.get().getEmojiKeyData();
        CharSequence text = DataUtils.getCheckNullString(charSequence);
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < strings.size(); i++) {
            String key = strings.get(i);
            List<Integer> stringList = DataUtils.getContainsIndex(text, key);
            for (int index = 0; index < stringList.size(); index++) {
                spannableString = SpanUtils.getTextDrawable(EmojiManger.get().getEmoji(key).emojiRes, stringList.get(index), stringList.get(index) + key.length(), spannableString, getTextHeight(textView), getTextHeight(textView));
            }
        }
        setText(textView, SpanUtils.getTextColor(R.color.colorATCommunity, start, end, spannableString));
    }

    /**
     * Returns the emoji spans without touching the view; the view only supplies the font height.
     * The text is wrapped directly, so it must not be null.
     */
    public static SpannableString getEmojiSpannable(TextView textView, String text) {
        List<String> strings = EmojiManger.get().getEmojiKeyData();
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < strings.size(); i++) {
            String key = strings.get(i);
            List<Integer> stringList = DataUtils.getContainsIndex(text, key);
            for (int index = 0; index < stringList.size(); index++) {
                spannableString = SpanUtils.getTextDrawable(EmojiManger.get().getEmoji(key).emojiRes, stringList.get(index), stringList.get(index) + key.length(), spannableString, getTextHeight(textView), getTextHeight(textView));
            }
        }
        return spannableString;
    }

    /**
     * Removes one visible unit from the end of the text, which acts as a backspace for an emoji
     * keyboard. If the text ends with an emoji key, the whole key is deleted; the first matching
     * key in EmojiManger's order wins. Deletion always happens at the end, not at the caret.
     */
    public static void deleteEdit(EditText editText) {
        if (editText == null) {
            return;
        }
        String string = DataUtils.getEditText(editText);
        if (DataUtils.isEmpty(string)) {
            return;
        }
        Editable editable = editText.getText();
        for (String s : EmojiManger.get().getEmojiKeyData()) {
            if (string.endsWith(s) || string.equals(s)) {
                editable.delete(editable.length() - s.length(), editable.length());
                return;
            }
        }
        // A character outside the Basic Multilingual Plane is stored as two UTF-16 units, so two
        // chars are removed when the last char is reported as emoji; otherwise a single char is
        // removed.
        if (DataUtils.containsEmoji(string.substring(string.length() - 1)) && string.length() >= 2) {
            editable.delete(editable.length() - 2, editable.length());
        } else {
            editable.delete(editable.length() - 1, editable.length());
        }
    }

    /**
     * Keeps only the last character of the field.
     */
    public static void setEditNumberText(AppCompatEditText editText) {
        setEditNumberText(editText, false);
    }

    /**
     * Reduces the text to one character, the first when check is true and the last otherwise; e.g.
     * "47" becomes "7", or "4" with check. Empty text is left alone and the caret is not moved.
     */
    public static void setEditNumberText(AppCompatEditText editText, boolean check) {
        String text = DataUtils.getEditText(editText);
        if (!DataUtils.isEmpty(text)) {
            setText(editText, check ? text.substring(0, 1) : text.substring(text.length() - 1));
        }
    }

    /**
     * Refuses to log out during an active call and shows a toast instead; when no user is logged
     * in nothing happens.
     */
    public static void loginOut() {
        if (WindowsHelper.isCalling()) {
            Toasts.createToast().show(R.string.you_in_calling);
            return;
        }
        if (UserInfoHelp.get().isLogin()) {
            TodoManger.get().loginOut();
        }
    }

    /**
     * Unlike loginOut, does not refuse during a call: it leaves any group or one-to-one call room
     * first, then logs out if a user is logged in.
     */
    public static void loginOutExit() {
        if (WindowsHelper.isGroupCalling()) {
            GroupChatTRTCManger.getInstance().exitRoom(true);
        }
        if (WindowsHelper.isSingCalling()) {
            TRCTManger.getInstance().exitRoom();
        }
        if (UserInfoHelp.get().isLogin()) {
            TodoManger.get().loginOut();
        }
    }

    public static void loginOutAll() {
        if (WindowsHelper.isCalling()) {
            Toasts.createToast().show(R.string.you_in_calling);
            return;
        }
        if (UserInfoHelp.get().isLogin()) {
            TodoManger.get().loginOutAll();
        }
    }

    /**
     * Both launch helpers pass the message under the "trct_message" extra key, which the call
     * screen must read back under the same key.
     */
    public static void startToTRCTAActivity(@NonNull V2TRCTMessage v2TRCTMessage) {
        ARouterIntent.startActivity("/comm/activity/trct", "trct_message", v2TRCTMessage);
    }

    /**
     * Uses an explicit intent rather than the router, so the result is delivered to the given
     * activity under requestCode.
     */
    public static void startToTRCTAActivityForResult(@NonNull V2TRCTMessage v2TRCTMessage, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TRCTActivity.class);
        intent.putExtra("trct_message", v2TRCTMessage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Rounds the view's corners by clipping to an outline. getOutline reads the current width and
     * height each time it is queried, so the rounding follows size changes. A radius of zero or
     * less leaves the view unchanged, as does an API level below 21.
     */
    public static void setClipViewCornerRadius(View view, int radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (view == null) {
            return;
        }
        if (radius <= 0) return;

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Posts a system notification for an incoming chat message. Offline-push and handpicked
     * message types return early with no notification. The tap target depends on whether any
     * activity of the app is open.
     */
    public static void showChatNotifyMessage(V2TIMMessage imMessage) {
        if (V2OffPushMessage.isNotificationMessage(imMessage)) return;
        if (V2HandpickMessage.isV2HandpickMessage(imMessage)) return;

        Context context = getBaseContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing channel again does not change its
        // importance, so calling this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotifyMangerUtils.createChannel("healer_channel", "Healer通知", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext(), "healer_channel");
        Intent intent = new Intent();
        LogUtils.w("showChatNotifyMessage--", ActivityManger.get().getOpenActivitySize() + "--");
        // With an activity open, the tap fires an implicit MESSAGE_CHAT intent carrying the sender
        // id; with none open, it launches SplashActivity with the id in a Bundle, so the app
        // starts normally before the chat is opened.
        if (ActivityManger.get().getOpenActivitySize() > 0) {
            intent.setAction("android.intent.action.MESSAGE_CHAT");
            intent.putExtra("key_chat_user_id", imMessage.getUserID());
        } else {
            intent.setClass(mContext, SplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_chat_user_id", imMessage.getUserID());
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A fixed request code with FLAG_UPDATE_CURRENT means each new message overwrites the
        // extras of the previous pending intent, so tapping opens the latest sender;
        // FLAG_IMMUTABLE is required on API 31 and later.
        PendingIntent detailPendingIntent = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String content = TencentIMUtils.getNotificationContent(imMessage);
        SharedPreferencesHelp help = SharedPreferencesHelp.create();
        // Maps the two user settings to notification defaults: both off gives 0, vibration only
        // gives DEFAULT_VIBRATE, sound only gives DEFAULT_SOUND, and both on keep DEFAULT_ALL.
        // From API 26 the channel's own settings govern sound and vibration.
        boolean vibration = help.getBoolean("key_message_hint_vibration");
        boolean voice = help.getBoolean("key_message_hint_voice");
        int defaults = Notification.DEFAULT_ALL;
        if (!vibration && !voice) {
            defaults = 0;
        } else if (vibration && !voice) {
            defaults = Notification.DEFAULT_VIBRATE;
        } else if (!vibration && voice) {
            defaults = Notification.DEFAULT_SOUND;
        }
        LogUtils.w("defaults-", vibration + "-==-" + voice);
        try {
            // Notification id 1 is reused, so each new message replaces the previous notification
            // rather than stacking. The IM timestamp is in seconds and is converted by
            // DateUtils.secondToTimestamp for setWhen. Exceptions thrown while building or posting
            // are printed and not rethrown.
            manager.notify(1, mBuilder.setPriority(Notification.PRIORITY_HIGH)
                    .setTicker(content)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.icon_notify_logo, 1000)
                    .setWhen(DateUtils.secondToTimestamp(imMessage.getTimestamp()))
                    .setContentIntent(detailPendingIntent)
                    .setDefaults(defaults)
                    .setVibrate(VibrateUtils.getImVibratePattern)
                    .setAutoCancel(true)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The size is in dp, not sp, so this text does not follow the user's font-scale setting.
     */
    public static void setTextSize(TextView textView, float size) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Takes a colour resource id, not a packed colour value.
     */
    public static void setTextColor(TextView textView, int color) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(getColor(color));
    }

    public static Drawable getDrawable(int drawRes) {
        return ContextCompat.getDrawable(getBaseContext(), drawRes);
    }

    /**
     * Sets null text; a null view is ignored.
     */
    public static void textViewClear(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setText(null);
    }

    /**
     * length above 1 selects the multi-line bubble background; 0 or 1 selects the single-line one.
     */
    public static void setInputMessageBackground(View view, int length) {
        if (length > 1) {
            view.setBackgroundResource(R.drawable.shape_message_chat_multi_view);
        } else {
            view.setBackgroundResource(R.drawable.shape_message_chat_sing_view);
        }
    }

    /**
     * Returns an unshown dialog; the caller must call show(). Either listener may be null, in
     * which case that button simply dismisses.
     */
    public static AlertDialog createDialog(Context context, String title, String message, DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.sure, onPositive).setNegativeButton(R.string.cancel, onNegative).create();
    }

    /**
     * Paints the text with a three-stop horizontal gradient. The gradient width is estimated as
     * text size times character count, e.g. 16 px × 5 characters = 80 px. CLAMP keeps the last
     * colour beyond that width. The shader stays on the view's paint until replaced.
     */
    public static void setGradientText(TextView label) {
        if (label == null) {
            return;
        }
        int[] textColors = {getColor(R.color.colorClickButtonLeft), getColor(R.color.colorClickButtonCenter), getColor(R.color.colorClickButtonRight)};
        float[] textPos = {0f, 0.5f, 1f};
        TextPaint textPaint = label.getPaint();
        float width = textPaint.getTextSize() * label.getText().length();
        Shader shader = new LinearGradient(0f, 0f, width, 0, textColors, textPos, Shader.TileMode.CLAMP);
        textPaint.setShader(shader);
        label.invalidate();
    }

    /**
     * Formats a phone number as 3-4-4 groups, e.g. "13812345678" becomes "138 1234 5678", with
     * start and before taken from a TextWatcher's onTextChanged. Spaces are dropped except at
     * input positions 3 and 8, and a space is inserted whenever the rebuilt text reaches length 4
     * or 9 without one.
     */
    public static void addSpaceForPhoneNum(EditText etInput, CharSequence s, int start, int before) {
        if (s == null || s.length() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // When the text changed, the caret goes one past the edit and is shifted around an
        // inserted space. For example, typing the fourth digit into "138" gives s "1381" with
        // start 3 and before 0: sb is "138 1", sb[3] is a space, so the index goes 4 to 5, after
        // the new digit. Setting already formatted text compares equal on the next pass, which
        // stops re-entry.
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            etInput.setText(sb.toString());
            etInput.setSelection(index);
        }
    }

    /**
     * Builds a two-line styled prompt into the view; setFontSize with true means the sizes are in
     * dp, 20 for emphasised parts and 16 for the rest, and create() applies the result to the
     * view.
     */
    public static void showRegisterTips(TextView view) {
        com.blankj.utilcode.util.SpanUtils.with(view).append(StringUtils.getString(R.string.txt_complete))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF3A3D4E)).setFontSize(20, true)
                .append(StringUtils.getString(R.string.txt_your_personal_info))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF838490)).setFontSize(16, true)
                .append("\n").append(StringUtils.getString(R.string.txt_for_your_match))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF838490)).setFontSize(16, true)
                .append(StringUtils.getString(R.string.txt_equal_person))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF3A3D4E)).setFontSize(20, true)
                .create();
    }

    /**
     * Badge text for an unread count: hidden when count is 0 or less, the number itself up to 99,
     * and above 99 an overflow string with a widened badge, 30 dp with its own background when
     * moreDot is set and 25 dp otherwise.
     */
    public static void showDotNum(int count, AppCompatTextView view, boolean moreDot) {
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            if (count > 99) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (moreDot) {
                    lp.width = ConvertUtils.dp2px(30f);
                    view.setBackgroundResource(R.drawable.shape_msg_count_more_bg);
                } else {
                    lp.width = ConvertUtils.dp2px(25f);
                    view.setBackgroundResource(R.drawable.shape_conversation_message_count_view);
                }
                view.setText(StringUtils.getString(R.string.txt_count_more));

            } else {
                view.setText(String.valueOf(count));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void showDotNum(int count, AppCompatTextView view) {
        showDotNum(count, view, false);
    }

    /**
     * Installs a three-frame AnimationDrawable, 500 ms per frame, as the background and shows the
     * last frame as a static foreground image. It must run before playVoiceFrameAnim, which casts
     * the background to AnimationDrawable.
     */
    public static void setVoiceFrameAnim(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_0), 500);
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_1), 500);
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_2), 500);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_2));
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * Same setup with the "from" frame set used for the right-hand chat bubble.
     */
    public static void setVoiceFrameAnimChatRight(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_from_0), 500);
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_from_1), 500);
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_from_2), 500);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_from_2));
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * Same setup with the "to" frame set used for the left-hand chat bubble.
     */
    public static void setVoiceFrameAnimChatLeft(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_to_0), 500);
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_to_1), 500);
        drawable.addFrame(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_to_2), 500);
        imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_to_2));
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * Toggles playback: when running, stops it and restores the static frame; otherwise starts it
     * and clears the foreground image so the animated background shows through.
     */
    public static void playVoiceFrameAnim(ImageView imageView) {
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        if (drawable.isRunning()) {
            drawable.stop();
            imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_2));
        } else {
            drawable.start();
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Same toggle, but restores the "from" or "to" static frame according to from.
     */
    public static void playVoiceFrameAnimChatRoom(ImageView imageView, boolean from) {
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        if (drawable.isRunning()) {
            drawable.stop();
            if (from) {
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_from_2));
            } else {
                imageView.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.icon_play_voice_to_2));

            }
        } else {
            drawable.start();
            imageView.setImageDrawable(null);
        }
    }

    public static void startVoiceCountDownTime(long voiceDuration, TextView textView, ImageView imageView) {
        startVoiceCountDownTime(voiceDuration, textView, imageView, false, false);
    }

    /**
     * voiceDuration is in seconds. A new countdown starts only when none is running; otherwise the
     * label is reset to the full duration and the running countdown is cancelled without toggling
     * the animation. With a single shared timer, starting another message while one plays cancels
     * the first instead.
     */
    public static void startVoiceCountDownTime(long voiceDuration, TextView textView, ImageView imageView, boolean isChatRoom, boolean from) {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(voiceDuration * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are floored to whole seconds, e.g. 2999 gives 2; 999
                    // gives 0, which is shown as 1 so the label never reads 0 before onFinish.
                    long second = millisUntilFinished / 1000;
                    LogUtils.d(TAG, "倒计时：" + millisUntilFinished + ", second=" + second);
                    if (second == 0) {
                        second = 1;
                    }
                    setText(textView, DataUtils.getResString(R.string.seconds_s, second));
                }

                @Override
                public void onFinish() {
                    // On completion the label returns to the full duration, the shared timer is
                    // cleared so the next call can start again, and the animation is toggled,
                    // which stops it when it is running.
                    setText(textView, DataUtils.getResString(R.string.seconds_s, voiceDuration));
                    if (mCountDownTimer != null) {
                        mCountDownTimer = null;
                    }
                    if (isChatRoom) {
                        playVoiceFrameAnimChatRoom(imageView, from);
                    } else {
                        playVoiceFrameAnim(imageView);
                    }
                }
            };
            mCountDownTimer.start();
        } else {
            setText(textView, DataUtils.getResString(R.string.seconds_s, voiceDuration));
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public static void showToastFollowState(boolean follow) {
        if (follow) {
            Toasts.createToast().show(DataUtils.getResString(R.string.toast_followed));
        } else {
            Toasts.createToast().show(DataUtils.getResString(R.string.toast_cancel_follow));
        }
    }

    /**
     * Captures the view through its drawing cache. The cache bitmap is copied before
     * destroyDrawingCache releases it, so the returned bitmap stays valid; null is returned when
     * the cache is null or recycled.
     */
    public static Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap copy = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            copy = Bitmap.createBitmap(bitmap);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return copy;
    }

    /**
     * Temporarily replaces the background with shareBgRes for the capture, then restores the
     * original drawable, which may be null.
     */
    public static Bitmap viewToBitmap(View view, int shareBgRes) {
        Drawable drawable = view.getBackground();
        view.setBackgroundResource(shareBgRes);
        Bitmap bitmap = viewToBitmap(view);
        view.setBackground(drawable);
        return bitmap;
    }

    public static void showToastBlockState(boolean block) {
        if (block) {
            Toasts.createToast().show(DataUtils.getResString(R.string.toast_block));
        } else {
            Toasts.createToast().show(DataUtils.getResString(R.string.toast_cancel_block));
        }
    }

    /**
     * Replaces any existing click listener on the view with one that hides the soft keyboard; a
     * null view is logged and ignored.
     */
    public static void registerCancelSoftKeyboard(View view) {
        if (view == null) {
            LogUtils.e(TAG, "view must be not null");
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.hideSoftKeyboard(view);
            }
        });
    }

    /**
     * Compares against the localized zodiac strings, so sign must be text in the current locale; a
     * value matching none of the twelve leaves the image unchanged.
     */
    public static void setSignImg(String sign, ImageView sign_img) {
        if (TextUtils.equals(sign, getBaseContext().getString(R.string.aries))) {
            sign_img.setImageResource(R.drawable.icon_sign_aries);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.taurus))) {
            sign_img.setImageResource(R.drawable.icon_sign_taurus);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.gemini))) {
            sign_img.setImageResource(R.drawable.icon_sign_gemini);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.cancer))) {
            sign_img.setImageResource(R.drawable.icon_sign_cancer);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.leo))) {
            sign_img.setImageResource(R.drawable.icon_sign_leo);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.virgo))) {
            sign_img.setImageResource(R.drawable.icon_sign_virgo);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.libra))) {
            sign_img.setImageResource(R.drawable.icon_sign_libra);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.scorpio))) {
            sign_img.setImageResource(R.drawable.icon_sign_scorpio);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.sagittarius))) {
            sign_img.setImageResource(R.drawable.icon_sign_sagittarius);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.capricorn))) {
            sign_img.setImageResource(R.drawable.icon_sign_capricorn);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.aquarius))) {
            sign_img.setImageResource(R.drawable.icon_sign_aquarius);
        } else if (TextUtils.equals(sign, getBaseContext().getString(R.string.pisces))) {
            sign_img.setImageResource(R.drawable.icon_sign_pisces);
        }
    }

    /**
     * Empty input yields opaque black; otherwise Color.parseColor throws IllegalArgumentException
     * for malformed input such as "#12".
     */
    public static int getStringColor(String color) {
        if (DataUtils.isEmpty(color)) {
            color = "#FF000000";
        }
        return Color.parseColor(color);
    }

    /**
     * A null name loads the bundled default background. Otherwise a file with that name in the
     * personal background cache directory is preferred over the remote URL built by
     * QiuNiuManger.getUrlPath. Both loads use a custom target that sets the drawable only when
     * ready, so Glide does not manage the ImageView itself.
     */
    public static void loadPersonalBg(String bgName, ImageView imageView) {
        if (bgName == null) {
            GlideManger.get().loadImage(R.mipmap.icon_user_head_details_back, imageView);
            com.blankj.utilcode.util.LogUtils.i("加载Drawable背景图片");
        } else {
            String urlPath = QiuNiuManger.getUrlPath(bgName);
            File cacheFile = new File(FileUtils.getPersonalBgFile(), bgName);
            if (com.blankj.utilcode.util.FileUtils.isFileExists(cacheFile)) {
                Glide.with(getBaseContext()).load(cacheFile).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        com.blankj.utilcode.util.LogUtils.i("加载本地背景图片");
                    }
                });
            } else {
                Glide.with(getBaseContext()).load(urlPath).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        com.blankj.utilcode.util.LogUtils.i("加载七牛背景图片");
                    }
                });
            }
        }
    }

    /**
     * Removes every '#' from value; value must not be null.
     */
    public static String replaceHashKey(String value) {
        if (value.contains("#")) {
            return value.replace("#", "");
        }
        return value;
    }

    /**
     * Unlike loadPersonalBg, an empty name also falls back to the default background, and loading
     * goes through GlideManger.
     */
    public static void loadHeadBackground(String fileName, ImageView imageView) {
        if (DataUtils.isEmpty(fileName)) {
            GlideManger.get().loadImage(R.mipmap.icon_user_head_details_back, imageView);
        } else {
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(fileName), imageView);
        }
    }

    public static BottomSheetDialog createBottomSheetDialog(Context context) {
        return new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
    }

    /**
     * A 100 px radius gives fully rounded, pill-shaped ends for views up to 200 px tall.
     */
    public static GradientDrawable getRoundDrawable(int colorRes) {
        return getRoundDrawable(colorRes, 100);
    }

    /**
     * radius is in pixels and colorRes is a colour resource id; the result is a solid rounded
     * rectangle.
     */
    public static GradientDrawable getRoundDrawable(int colorRes, int radius) {
        GradientDrawable drawableRound = new GradientDrawable();
        drawableRound.setCornerRadius(radius);
        drawableRound.setDither(true);
        drawableRound.setColor(UIUtils.getColor(colorRes));
        return drawableRound;
    }

    /**
     * width and height are pixels or LayoutParams constants such as MATCH_PARENT; when the view
     * has no params yet, plain ViewGroup.LayoutParams are created.
     */
    public static void setLayoutSize(View v, int width, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        v.setLayoutParams(layoutParams);
    }

    /**
     * Chooses the speaking animation by the seat's sex. Playback starts only when not already
     * animating, so repeated calls do not restart it. Stopping happens only while animating, so a
     * view that is visible but idle stays visible. A null seat does nothing.
     */
    public static void loadGroupRoomLottieAnimation(LottieAnimationView lottieAnimationView, GroupChatRoomInfo.Seat mSeat, boolean isPlayer) {
        if (mSeat == null) {
            return;
        }
        //女
        if (mSeat.sex == UserInfoHelp.WOMEN) {
            //开始播放
            if (isPlayer) {
                if (!lottieAnimationView.isAnimating()) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation("group_room_women_voice_lottie.json.json");
                    lottieAnimationView.playAnimation();
                }
            } else {
                //停止播放
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                }
            }
        } else {
            //开始播放
            if (isPlayer) {
                if (!lottieAnimationView.isAnimating()) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation("group_room_man_voice_lottie.json.json");
                    lottieAnimationView.playAnimation();
                }
            } else {
                //停止播放
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * attachToRoot is false, so group only supplies layout params and the caller must add the
     * returned view.
     */
    public static View inflateView(Context context, ViewGroup group, int layout) {
        return LayoutInflater.from(context).inflate(layout, group, false);
    }

    /**
     * Gives the view the theme's selectableItemBackground as a touch-feedback foreground;
     * View.setForeground exists only from API 23, so older devices get nothing.
     */
    public static void setClickForeground(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && DataUtils.notNull(view)) {
            Context context = view.getContext();
            TypedValue typedValue = new TypedValue();
            int[] attribute = new int[]{android.R.attr.selectableItemBackground};
            TypedArray attributeArray = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            Drawable drawable = attributeArray.getDrawable(0);
            view.setForeground(drawable);
        }
    }

    /**
     * Values of 0 or less leave the view untouched rather than hiding it; above 99 a fixed string
     * replaces the number.
     */
    public static void setCureNewAddText(TextView textView, int cureNewAdd) {
        if (cureNewAdd <= 0) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (cureNewAdd > 99) {
            setText(textView, R.string.txt_above_99);
        } else {
            setText(textView, R.string.txt_new_add, cureNewAdd);
        }
    }

    /**
     * Counts under 1000 are shown as-is, with 0 shown as empty. From 1000 the value is divided by
     * 1000, formatted to two decimals and then cut to one decimal by substring, e.g. 1250 gives
     * "1.25" and then "1.2". The separator is read from the format's own symbols, so comma locales
     * cut correctly.
     */
    public static void setCureCountText(TextView textView, int curaCount) {
        try {
            if (curaCount < 1000) {
                if (curaCount == 0) {
                    setText(textView, "");
                } else {
                    setText(textView, String.valueOf(curaCount));
                }
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String p = decimalFormat.format(curaCount / 1000f);
                String str = p.substring(0, p.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()) + 2);
                com.blankj.utilcode.util.LogUtils.d("str=" + str);
                setText(textView, R.string.txt_k, str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast view must contain a tv_content TextView; the toast is shown at the top of the
     * screen.
     */
    public static void showCustomToast(View view, @StringRes int stringRes) {
        TextView textView = view.findViewById(R.id.tv_content);
        setText(textView, stringRes);
        ToastUtils.make().setGravity(Gravity.TOP, 0, 0).show(view);
    }

    /**
     * Recursively enables or disables the whole subtree; the back button and refresh layout keep
     * their own state, but their children are still visited.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getId() != R.id.tv_back && view.getId() != R.id.refresh_layout) {
                view.setEnabled(enabled);
            }
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    /**
     * Sets the bottom margin to bottomDp converted to pixels and resets the other three margins to
     * 0; views without margin params are left unchanged.
     */
    public static void setRecyclerViewBottom(RecyclerView mRvContent, int bottomDp) {
        ViewGroup.LayoutParams layoutParams = mRvContent.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(bottomDp));
            mRvContent.setLayoutParams(marginLayoutParams);
            com.blankj.utilcode.util.LogUtils.i("设置mRvContent底部边距");
        }
    }

    /**
     * Shows punctual over appointed as a whole percentage. When both are 0 it shows 100; with
     * punctual 0 it shows 0; with appointed 0 it shows 100. Otherwise, e.g. 1/4 = 0.25 gives 25,
     * and 5/3 ≈ 1.67 gives 167, which is capped to 100.
     */
    public static void setCreditRateText(TextView textView, int punctualNum, int appointNum) {
        com.blankj.utilcode.util.LogUtils.i("punctualNum=" + punctualNum + ", appointNum=" + appointNum);
        int rateInt = 0;
        boolean dataIsTure = punctualNum != 0 || appointNum != 0;
        if (dataIsTure) {
            //基本信用率 有约无守
            if (punctualNum == 0 && appointNum > 0) {
                rateInt = 0;
            } else if (punctualNum > 0 && appointNum == 0) {
                rateInt = 100;
            } else {
                float rate = ((float) punctualNum) / appointNum;
                com.blankj.utilcode.util.LogUtils.i("rate=" + rate);
                // US symbols make the formatted text use a dot, which Float.parseFloat requires in
                // every locale.
                DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String p = decimalFormat.format(rate);
                rate = Float.parseFloat(p);
                rateInt = (int) (rate * 100);
            }
        } else {
            rateInt = 100;
        }
        com.blankj.utilcode.util.LogUtils.i("rateInt=" + rateInt);
        rateInt = rateInt <= 100 ? rateInt : 100;
        textView.setVisibility(View.VISIBLE);
        setText(textView, "赴约率:" + rateInt + "%");
    }

    public static ColorStateList getColorStateList(int color) {
        return ContextCompat.getColorStateList(getBaseContext(), color);
    }

    /**
     * SRC_IN keeps the background's shape and alpha and replaces its colours with the tint.
     */
    public static void setDarkenBackgroundColorTint(View view, int colorsId) {
        ViewCompat.setBackgroundTintList(view, getColorStateList(colorsId));
        ViewCompat.setBackgroundTintMode(view, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Foreground drawables need API 23, so older devices get nothing.
     */
    public static void setForeground(View view, @DrawableRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(UIUtils.getDrawable(id));
        }
    }

    /**
     * True only when the SDK is above 23 and the screen is not exactly 1080×1920 px. For example,
     * 1080×2340 on SDK 29 gives true, 1080×1920 on SDK 29 gives false, and any screen on SDK 23
     * gives false.
     */
    public static boolean isOnWidth(){
        int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
        int sdkVersionCode = DeviceUtils.getSDKVersionCode();
        com.blankj.utilcode.util.LogUtils.i("width="+width+", height="+height+", sdkVersionCode="+sdkVersionCode);
        boolean onWidth = !(width == 1080 && height == 1920) && sdkVersionCode > Build.VERSION_CODES.M;
        com.blankj.utilcode.util.LogUtils.i("onWidth="+onWidth);
        return onWidth;
    }

    public static void setTypeFaceGurmukhi(TextView textView){
    }
}
