/*
 * Shows a centered wish-completed dialog whose one clickable text view forwards taps to an
 * optional OnClickDialogItemListener. initView finds that view and initEvent wires its click. When
 * the dialog is dismissed, it sends an analytics event with the user's sex, area and how long the
 * dialog was open.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.weight.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 许愿完成
 */
public class WishCompleteDialog extends BaseDialog {

    private AppCompatTextView mAtvAddQQGroup;

    /**
     * Optional; while it is null, taps on the text view do nothing.
     */
    private OnClickDialogItemListener onClickDialogItemListener;

    public void setOnClickDialogItemListener(OnClickDialogItemListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

    public WishCompleteDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wish_complete;
    }

    @Override
    protected void initView() {
        mAtvAddQQGroup = findViewById(R.id.atv_qq_group);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Depends on initView having assigned mAtvAddQQGroup before initEvent runs; otherwise this
        // call throws a NullPointerException.
        mAtvAddQQGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogItemListener != null){
                    onClickDialogItemListener.onClickAddQQGroup(v);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The event is sent after the base dismissal. stay_time is the milliseconds elapsed since
        // mCreateTimestamp: a timestamp taken 4,200 ms before dismiss gives "4200".
        super.dismiss();
        Map<String, String> map = new HashMap<>();
        // The empty-string concatenation turns the sex value into a String, because the event map
        // holds only Strings.
        map.put("sex",""+ UserInfoHelp.get().getSex());
        map.put("area",UserInfoHelp.get().getArea());
        map.put("stay_time",""+(System.currentTimeMillis() - mCreateTimestamp));
        UMengHelp.onEvent("XinYuan_wctime",map);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    public interface OnClickDialogItemListener {
        void onClickAddQQGroup(View v);
    }
}
