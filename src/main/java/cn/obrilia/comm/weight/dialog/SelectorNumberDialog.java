/*
 * Shows a wheel picker of strings with a title, a close icon and a save button. BaseDialog runs
 * initView, initData and initEvent. initData styles the save button, configures the wheel, and
 * creates the empty mData list that setData later refills. setData and setTitleText write to those
 * views directly and return the dialog for chaining, so they depend on the hooks having run. Save
 * reports the wheel's index, not the string, and leaves the dialog open. The close icon dismisses
 * it with no callback.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据选择器
 */
public class SelectorNumberDialog extends BaseDialog {

    private AppCompatTextView mAtvTitle, mAtvSave;
    private AppCompatImageView mAivClose;
    private WheelView mWvData;

    private List<String> mData;
    private OnDialogInfoItemClickListener onDialogInfoItemClickListener;

    public void setOnDialogInfoItemClickListener(OnDialogInfoItemClickListener onDialogInfoItemClickListener) {
        this.onDialogInfoItemClickListener = onDialogInfoItemClickListener;
    }

    public SelectorNumberDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_selector_number;
    }

    @Override
    protected void initView() {
        // Views are looked up on mInflateView, the root that BaseDialog inflated from getLayoutId.
        mAtvTitle = mInflateView.findViewById(R.id.atv_title);
        mAtvSave = mInflateView.findViewById(R.id.atv_sure);
        mAivClose = mInflateView.findViewById(R.id.biv_close);
        mWvData = mInflateView.findViewById(R.id.wv_data);
    }

    @Override
    protected void initData() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF9E900));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        ViewCompat.setBackground(mAtvSave, drawable);
        initWheelView(mWvData);
        // setData calls mData.clear, so it needs this list to exist, which holds only after
        // initData.
        mData = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                dismiss();
            }
        });

        mAtvSave.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Reports the position in mData, not the string. With ["1","2","3"] and the wheel
                // resting on the middle row, pos is 1, and the caller maps it back to its own
                // list.
                if (onDialogInfoItemClickListener != null)
                    onDialogInfoItemClickListener.onClickSure(view, mWvData.getCurrentItem());
            }
        });
    }

    private void initWheelView(WheelView mWvData) {
        // Not cyclic, so scrolling stops at the first and last entries instead of wrapping around.
        mWvData.setCyclic(false);
        mWvData.setLineSpacingMultiplier(2);
        mWvData.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.colorFF010101));
        mWvData.setTextSize(20);
        mWvData.setTextColorOut(UIUtils.getColor(R.color.colorFFB1B2C0));
        mWvData.setTypeface(Typeface.DEFAULT);
        mWvData.setItemsVisibleCount(4);
        mWvData.setGravity(Gravity.CENTER);
    }

    public SelectorNumberDialog setData(List<String> datas) {
        // The copy is cleared first, so each call replaces the old items. A null or empty list
        // leaves the wheel with no entries.
        mData.clear();
        if (DataUtils.isNotEmptyList(datas))
            mData.addAll(datas);
        // A new adapter is built on each call, but it always wraps the same mData instance.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(mData);
        mWvData.setAdapter(adapter);
        return this;
    }

    public SelectorNumberDialog setTitleText(CharSequence title) {
        UIUtils.setText(mAtvTitle, title);
        return this;
    }

    public interface OnDialogInfoItemClickListener {
        void onClickSure(View v, int pos);
    }
}
