package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.UpdateVersionBean;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.ActivityUtils;

public class UpdateVersionDialog extends BaseDialog {
    private RoundRadiusLayout mRrlContent;
    private AppCompatTextView mAtvNow;
    private AppCompatTextView mAtvContent;


    public UpdateVersionDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_version;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        // mInflateView and mContext come from BaseDialog; these lookups must run before setData,
        // which writes into mAtvContent.
        mAtvContent = mInflateView.findViewById(R.id.atv_content);
        mAtvNow = mInflateView.findViewById(R.id.atv_now);
        mRrlContent = mInflateView.findViewById(R.id.rrl_content);
    }

    @Override
    protected void initData() {
        ViewCompat.setBackground(mAtvNow, createSureDrawable());
        // Only the bottom corners of the content are rounded, with an 8dp radius.
        mRrlContent.setRoundMode(RoundRadiusLayout.MODE_BOTTOM);
        mRrlContent.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
    }

    private Drawable createSureDrawable() {
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        // A 50dp radius is larger than half of a typical button height, so the ends become fully
        // round.
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        return gradientDrawable;
    }

    @Override
    protected void initEvent() {
        mAtvNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppStore();
            }
        });
    }

    private void openAppStore() {
        try {
            String marketUri = "market://details?id=" + getContext().getPackageName();
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(marketUri));
            ActivityUtils.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse("http://app.mi.com/detail/YOUR_APP_ID?ref=search"));
            ActivityUtils.startActivity(it);
        }
    }

    public void setData(UpdateVersionBean updateVersionBean) {
        // A status of 1 blocks both the back key and outside taps, so the dialog can only be left
        // through its own buttons.
        if (1 == updateVersionBean.status) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        // Each change line is followed by a newline, including the last; for example, ["a", "b"]
        // becomes "a\nb\n". changes must not be null.
        StringBuilder sb = new StringBuilder();
        for (String change : updateVersionBean.changes) {
            sb.append(change);
            sb.append("\n");
        }
        UIUtils.setText(mAtvContent, sb.toString());
    }

    /**
     * Uses the given text as is, without the status check, so the dialog stays cancellable.
     */
    public void setData(CharSequence updateMessage) {
        UIUtils.setText(mAtvContent, updateMessage);
    }
}
