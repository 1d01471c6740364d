/*
 * A modal card thanking a user for a donation. It shows an avatar, a name with tag data, a thanks
 * line that includes a star count, an image with a darkening gradient over it, and a title. The
 * card has save and share buttons. The caller fills the content through chained setters that
 * return this, and handles save and share through OnDialogItemClickListener. The dialog cannot be
 * cancelled by the back key or an outside tap, so the close icon is the only built-in way out.
 * Save and share leave it open.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.comm.weight.view.KolTextLayout;

import java.util.List;

public class HealerDonateBookDialog extends BaseDialog {

    public interface OnDialogItemClickListener {

        void onClickSave(View view);

        void onClickShare(View view);
    }

    /**
     * May be null. Save and share then do nothing, and only the close icon still works.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    private ConstraintLayout mClCard;
    private AppCompatImageView mAivClose;
    private CircleImageView mCivHead;
    private KolTextLayout mKolName;
    private AppCompatTextView mAtvThanksText;
    private RoundRadiusImageView mRivContent;
    private AppCompatTextView mAtvTitle;
    private AppCompatTextView mAtvSave;
    private AppCompatTextView mAtvShare;

    public HealerDonateBookDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Lets the caller pass a theme in place of the base class default.
     */
    public HealerDonateBookDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_healer_donate_book_view;
    }

    @Override
    protected void initView() {
        // Views are looked up on mInflateView, the base class's inflated root. This needs that
        // root to exist before initView runs.
        mClCard = mInflateView.findViewById(R.id.cl_card);
        mAivClose = mInflateView.findViewById(R.id.aiv_close);
        mCivHead = mInflateView.findViewById(R.id.civ_head);
        mKolName = mInflateView.findViewById(R.id.ktl_name);
        mAtvThanksText = mInflateView.findViewById(R.id.atv_thanks_text);
        mRivContent = mInflateView.findViewById(R.id.riv_content);
        mAtvTitle = mInflateView.findViewById(R.id.atv_title);
        mAtvSave = mInflateView.findViewById(R.id.atv_save);
        mAtvShare = mInflateView.findViewById(R.id.atv_share);
    }

    /**
     * Exposes the card container so the caller can work with the whole card directly. It returns
     * null until initView has bound it.
     */
    public View getCardView() {
        return mClCard;
    }

    @Override
    protected void initData() {
        // With cancellation turned off for both back and outside taps, the close icon is the only
        // path in this class that dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The foreground runs top to bottom from transparent to a dark tint. The upper part of the
        // content image stays clear and the lower part is shaded, whatever image is loaded later.
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColors(new int[]{
                UIUtils.getColor(R.color.colorTransparent),
                UIUtils.getColor(R.color.colorCF000000)
        });
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        UIViewCompat.setForeground(mRivContent, drawable);

        GradientDrawable saveDrawable = GradientDrawableCompat.getDrawable();
        saveDrawable.setColor(UIUtils.getColor(R.color.colorFFF4CB16));
        // A 50 dp radius is larger than half of a normal button's height. GradientDrawable limits
        // the radius to half the shorter side, so the save and share buttons get fully rounded
        // ends.
        saveDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50F));
        ViewCompat.setBackground(mAtvSave, saveDrawable);
        // The share button has its own drawable so that it can take a different color from the
        // save button.
        GradientDrawable shareDrawable = GradientDrawableCompat.getDrawable();
        shareDrawable.setColor(UIUtils.getColor(R.color.colorFFA8BF1D));
        shareDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50F));
        ViewCompat.setBackground(mAtvShare, shareDrawable);
    }

    @Override
    protected void initEvent() {
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });
        mAtvSave.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.onClickSave(v);
            }
        });
        mAtvShare.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.onClickShare(v);
            }
        });
    }

    public HealerDonateBookDialog setHeadImage(Object obj) {
        GlideManger.get().loadHeadImage(obj, mCivHead);
        return this;
    }

    /**
     * Both the name and the list go to KolTextLayout in one call, so the layout gets them
     * together.
     */
    public HealerDonateBookDialog setKolName(String name, List<String> list) {
        mKolName.setTextAndKolData(name, list);
        return this;
    }

    public HealerDonateBookDialog setDonateStart(int start) {
        // The star count is turned into a string and passed as the one format argument of the
        // thanks text. For example, 12 is shown as "12" inside that sentence.
        UIUtils.setText(mAtvThanksText, R.string.thanks_you_donate_healer_start, new Object[]{"" + start});
        return this;
    }

    public HealerDonateBookDialog setDonateImage(Object image) {
        GlideManger.get().loadImage(image, mRivContent);
        return this;
    }

    public HealerDonateBookDialog setTitleText(CharSequence text) {
        UIUtils.setText(mAtvTitle, text);
        return this;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
