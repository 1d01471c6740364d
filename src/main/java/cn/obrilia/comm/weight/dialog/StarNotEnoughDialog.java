/*
 * Bottom-anchored dialog that tells the user their stars fall short of a cost. It shows the amount
 * to spend and the current balance as styled spans, and has a get-star button and a close icon.
 * Analytics events are logged when initData runs and again on each get-star tap, both with the
 * same type entry. setData writes into views that initView looks up, so it must follow that hook.
 * Get-star only reports to the listener and leaves the dialog open. Close dismisses it.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;

/**
 * 心愿星星不足弹窗
 */
public class StarNotEnoughDialog extends BaseDialog {

    private AppCompatImageView mAivClose;
    private AppCompatTextView mAtvStarTotal;
    private AppCompatTextView mAtvStarConsume;
    private AppCompatTextView mAtvGetStar;

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public StarNotEnoughDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_star_not_enough;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout rrlParent = mInflateView.findViewById(R.id.rrl_parent);
        // Only the top corners are rounded, matching the bottom gravity in getGravity, where the
        // lower edge meets the screen edge.
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        rrlParent.setCornerRadius(ScreenUtils.dp2px(mContext,14));
        mAivClose = mInflateView.findViewById(R.id.aiv_close);
        mAtvStarTotal = mInflateView.findViewById(R.id.atv_star_total);
        mAtvStarConsume = mInflateView.findViewById(R.id.atv_star_consume);
        mAtvGetStar = mInflateView.findViewById(R.id.atv_get_star);
    }

    @Override
    protected void initData() {
        // The map carries the same key and value as the get-star click event, but this event is
        // logged under a different id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "心愿增强解锁");
        UMengHelp.onCurTimeEvent("ZYX_bctc", map);

    }

    public void setData(int starCount, int starTotal) {
        // Builds the amount line as a large highlighted number, a 2dp gap and a small white label,
        // with the true flags giving font sizes in dp. For example, setData(30, 12) shows "30"
        // then the label here, and the total line below shows its label then "12".
        SpanUtils.with(mAtvStarConsume)
                .append(String.valueOf(starCount))
                .setFontSize(20, true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorFFF4CB16))
                .appendSpace(ConvertUtils.dp2px(2))
                .append(StringUtils.getString(R.string.txt_healer_star))
                .setFontSize(11, true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorWhite))
                .setVerticalAlign(2)
                .create();

        // The total line reverses the order, with the label first at 13dp in white and the balance
        // after it at 14dp in the highlight color.
        SpanUtils.with(mAtvStarTotal)
                .append(StringUtils.getString(R.string.txt_healer_star_total))
                .setFontSize(13,true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorWhite))
                .append(String.valueOf(starTotal))
                .setFontSize(14,true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorFFF4CB16))
                .create();


    }

    @Override
    protected void initEvent() {
        mAtvGetStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh map is built on each tap, so one event's parameters never carry into the
                // next.
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "心愿增强解锁");
                UMengHelp.onCurTimeEvent("ZYX_bctchq", map);
                // This handler never dismisses, so the listener decides whether the dialog closes.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickSureView(view);
                }
            }
        });

        mAivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
