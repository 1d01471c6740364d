/*
 * Centered card showing a title, an image, a donation count and a description, with no click
 * handling of its own. Each setter writes one view and returns the dialog so calls can be chained.
 * Each relies on initView having bound its view first.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusImageView;

public class MyDonateHealerStartDialog extends BaseDialog {
    private AppCompatTextView mAtvTitle;
    private RoundRadiusImageView mRivContent;
    private AppCompatTextView mAtvDonateCount;
    private AppCompatTextView mAtvDesc;

    public MyDonateHealerStartDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_my_donate_healer_start;
    }

    @Override
    protected void initView() {
        mAtvTitle = (AppCompatTextView) mInflateView.findViewById(R.id.atv_title);
        mRivContent = (RoundRadiusImageView) mInflateView.findViewById(R.id.riv_content);
        mAtvDonateCount = (AppCompatTextView) mInflateView.findViewById(R.id.atv_donate_count);
        mAtvDesc = (AppCompatTextView) mInflateView.findViewById(R.id.atv_description);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    public MyDonateHealerStartDialog setTitleText(CharSequence charSequence) {
        UIUtils.setText(mAtvTitle, charSequence);
        return this;
    }

    /**
     * Takes Object so any source that GlideManger's loadImage accepts can be passed through
     * unchanged.
     */
    public MyDonateHealerStartDialog setImageContent(Object imageUrl) {
        GlideManger.get().loadImage(imageUrl, mRivContent);
        return this;
    }

    public MyDonateHealerStartDialog setDonateCount(int count) {
        // The count becomes a string before formatting; for count 12 the argument passed with
        // has_donated_s_count is "12".
        UIUtils.setText(mAtvDonateCount, R.string.has_donated_s_count, "" + count);
        return this;
    }

    public MyDonateHealerStartDialog setDescText(CharSequence desc) {
        UIUtils.setText(mAtvDesc, desc);
        return this;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
