/*
 * Shows a full-screen dialog that renders a share card: a randomly chosen illustration, a styled
 * hint line and a count summary. The card can be shared to four targets as one bitmap, or
 * long-pressed to save. initView binds the views, initData picks the illustration and sets the
 * hint, and the caller's setDialogType fills the summary and records a flag in shared preferences.
 * Every share button goes through getShareBitmap, which renders mClCard once and reuses that
 * bitmap, so the card's contents should be final before the first share tap.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CureShareDialog extends BaseDialog {

    private AppCompatTextView mAtvHint;
    private AppCompatTextView mAtvContent;
    private AppCompatTextView mAtvWeichat;
    private AppCompatTextView mAtvWeichatRoom;
    private AppCompatTextView mAtvQQ;
    private AppCompatTextView mAtvQQRoom;
    private AppCompatImageView mAivContent;
    private AppCompatImageView mAivClose;
    private ConstraintLayout mClRoot;
    private ConstraintLayout mClCard;

    /**
     * Drawable resource ids of the twelve illustrations, rebuilt by initSharePicList each time
     * initData runs.
     */
    private List<Integer> mSharePicList;

    private OnSaveImageListener onSaveImageListener;
    /**
     * Receives the card bitmap for each share target; a tap with no callback set does nothing.
     */
    private ShareDialog.RegisterSharePicCallback registerSharePicCallback;

    /**
     * Index into mSharePicList of the illustration shown; stays -1 until initData picks one.
     */
    private int mCurIndex = -1;
    private Bitmap mShareBitmap;

    public CureShareDialog(Context context) {
        super(context);
    }

    public void setRegisterSharePicCallback(ShareDialog.RegisterSharePicCallback registerSharePicCallback) {
        this.registerSharePicCallback = registerSharePicCallback;
    }

    public void setOnSaveImageListener(OnSaveImageListener onSaveImageListener) {
        this.onSaveImageListener = onSaveImageListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cure_share;
    }

    @Override
    protected void initView() {
        mClRoot = findViewById(R.id.cl_root);
        mClCard = findViewById(R.id.cl_card);

        mAivClose = findViewById(R.id.aiv_close);
        mAtvHint = findViewById(R.id.atv_hint);
        mAtvContent = findViewById(R.id.atv_content);
        mAtvWeichat = findViewById(R.id.atv_weichat);
        mAtvWeichatRoom = findViewById(R.id.atv_weichat_room);
        mAtvQQ = findViewById(R.id.atv_qq);
        mAtvQQRoom = findViewById(R.id.atv_qq_room);
        mAivContent = findViewById(R.id.aiv_content);

    }

    @Override
    protected void initData() {

        initSharePicList();
        // nextInt(size) returns 0 to size-1, so with twelve entries the index is 0..11 and always
        // valid. initSharePicList must run first, or size() would be called on a null list.
        mCurIndex = new Random().nextInt(mSharePicList.size());
        mAivContent.setImageResource(mSharePicList.get(mCurIndex));
        // Posted so it runs after the image view is laid out, when its drawable bounds and
        // measured width are meaningful; it only logs those sizes and changes nothing.
        mAivContent.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = mAivContent.getDrawable();
                Rect rect = drawable.getBounds();
                LogUtils.w("mAivContent--", ""+drawable.getIntrinsicWidth() + "---"
                        + drawable.getMinimumWidth() + "--" + mAivContent.getMaxWidth() + "--" + mAivContent.getMeasuredWidth()
                        + "--" + mAivContent.getWidth());

                LogUtils.w("rect--", ""+rect.width() + "---"
                        + rect.height() + "--" + rect.left + "--" +rect.right + "--" + mClCard.getWidth());

                Drawable background = mAivContent.getBackground();

            }
        });

        setCureHint();

    }

    @Override
    protected void initEvent() {

        mAtvWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    // Every share target receives the same cached bitmap, so tapping WeChat and
                    // then QQ sends identical images.
                    registerSharePicCallback.onShareWeichat(getShareBitmap());
                }
            }
        });

        mAtvWeichatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareFriend(getShareBitmap());
                }
            }
        });

        mAtvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareQQ(getShareBitmap());
                }
            }
        });

        mAtvQQRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareQQRoom(getShareBitmap());
                }
            }
        });


        mAivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.blankj.utilcode.util.LogUtils.i("关闭弹窗");
                dismiss();
            }
        });

        mClCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                com.blankj.utilcode.util.LogUtils.i("长按保存图片");
                if (onSaveImageListener != null) {
                    onSaveImageListener.onSaveImage(mClCard);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    private Bitmap getShareBitmap() {
        // The first call renders mClCard as it looks at that moment. After that the cached bitmap
        // is returned, so later text changes, such as a setDialogType call after a share, do not
        // appear in it.
        if (mShareBitmap == null) {
            mShareBitmap = ImageUtils.view2Bitmap(mClCard);
        }

        return mShareBitmap;
    }

    private void initSharePicList() {
        mSharePicList = new ArrayList<>();
        mSharePicList.add(R.mipmap.icon_cure_01);
        mSharePicList.add(R.mipmap.icon_cure_02);
        mSharePicList.add(R.mipmap.icon_cure_03);
        mSharePicList.add(R.mipmap.icon_cure_04);
        mSharePicList.add(R.mipmap.icon_cure_05);
        mSharePicList.add(R.mipmap.icon_cure_06);
        mSharePicList.add(R.mipmap.icon_cure_07);
        mSharePicList.add(R.mipmap.icon_cure_08);
        mSharePicList.add(R.mipmap.icon_cure_09);
        mSharePicList.add(R.mipmap.icon_cure_10);
        mSharePicList.add(R.mipmap.icon_cure_11);
        mSharePicList.add(R.mipmap.icon_cure_12);
    }

    private void setCureHint() {
        // SpanUtils applies each setter to the segment appended just before it, so only
        // txt_cure_hint_2 is drawn white; the first three segments keep the view's text color.
        SpanUtils.with(mAtvHint)
                .append(StringUtils.getString(R.string.txt_cure_hint_0))
                .append(StringUtils.getString(R.string.app_name))
                .append(StringUtils.getString(R.string.txt_cure_hint_1))
                .append(StringUtils.getString(R.string.txt_cure_hint_2))
                .setForegroundColor(Color.WHITE)
                .create();
    }

    /**
     * count is the number of users in the sentence, while the receive total comes from
     * HealerConfigManger. With 3 days, 7 receipts and 5 users the text reads "经过 3 天你收到了 7 次治愈被 5
     * 位用户温暖", with each number at 24dp.
     */
    private void setCureContentReceive(int count) {

        int mCount = HealerConfigManger.get().getCureReceiveCount();
        SpanUtils.with(mAtvContent)
                .append("经过 ")
                .append(String.valueOf(getDayCount())).setFontSize(24, true)
                .append(" 天你收到了 ")
                .append(String.valueOf(mCount)).setFontSize(24, true)
                .append(" 次治愈").append("被 ")
                .append(String.valueOf(count)).setFontSize(24, true)
                .append(" 位用户温暖")
                .create();

    }

    /**
     * Same pattern as the receive version but with the send total, and appendLine breaks the text
     * before the user count.
     */
    private void setCureContentSend(int count) {

        int mCount = HealerConfigManger.get().getCureSendCount();
        SpanUtils.with(mAtvContent)
                .append("经过 ")
                .append(String.valueOf(getDayCount())).setFontSize(24, true)
                .append(" 天你主动送出 ")
                .append(String.valueOf(mCount)).setFontSize(24, true)
                .append(" 次治愈").appendLine()
                .append("温暖了 ").append(String.valueOf(count)).setFontSize(24, true)
                .append(" 位用户")
                .create();

    }


    /**
     * Restricts setDialogType's type to SEND or RECEIVE for lint checks only. SOURCE retention
     * means there is no runtime check, so any other int matches neither case.
     */
    @IntDef({SEND, RECEIVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    /**
     * Fills the summary and stores a flag. SEND writes true under a key built from the current
     * user id, so that flag is per user, while RECEIVE sets the healer-dialog flag. Any other
     * value changes nothing. Call this after initView has bound mAtvContent, and before the first
     * share so the cached bitmap includes the text.
     */
    public  void setDialogType(@DialogType int type, int count) {

        com.blankj.utilcode.util.LogUtils.i("mType=" + type);

        switch (type) {
            case SEND:
                setCureContentSend(count);
                SharedPreferencesHelp.create()
                        .putObject("key_cure_send_" + UserInfoHelp.get().getUserId(), true);
                break;
            case RECEIVE:
                setCureContentReceive(count);
                SharedPreferencesHelp.putShowHealerDialog(true);
                break;
        }
    }

    private int getDayCount() {
        // A registration-days value of 0 is shown as 1 day rather than 0; any other value goes
        // through DateUtils.getLeaveDayCount.
        return ((UserInfoHelp.get().getRegistrationDays() == 0) ? 1
                : DateUtils.getLeaveDayCount(UserInfoHelp.get().getRegistrationDays()));
    }

    public static final int SEND = 1;
    public static final int RECEIVE = 2;

    @Override
    protected void initWindows() {
        // Without a window there is nothing to size, so the dialog closes itself instead of
        // showing.
        if (mWindows == null) {
            dismiss();
            return;
        }

        WindowManager.LayoutParams attributes = mWindows.getAttributes();
        WindowManager windowManager = mWindows.getWindowManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Sizing the window to the full display width and height lets the root layout cover the
        // screen, with the 0.6 dim applied behind it.
        attributes.height = displayMetrics.heightPixels;
        attributes.width = displayMetrics.widthPixels;
        attributes.gravity = Gravity.CENTER;
        mWindows.setAttributes(attributes);
        mWindows.setDimAmount(0.6f);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public interface OnSaveImageListener {
        void onSaveImage(View view);
    }


}
