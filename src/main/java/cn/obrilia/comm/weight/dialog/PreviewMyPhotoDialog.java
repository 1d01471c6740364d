/*
 * Centered, full-screen-height preview of a photo with head-edit, save and poster actions.
 * initView finds the views through the dialog's own findViewById, and initData then styles them,
 * so it depends on initView having run first. loadImageContent fills the image through GlideManger
 * and returns the dialog for chaining. Every action forwards to an optional listener, and none of
 * them closes the dialog.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

public class PreviewMyPhotoDialog extends BaseDialog {
    /**
     * All three callbacks are abstract, so a listener must implement each one even if it ignores
     * some.
     */
    public interface OnDialogItemClickListener {
        void clickEditHead(View v);

        void clickSave(View v);

        void clickPoster(View v);
    }

    private RoundRadiusLayout mRrlParent;
    private AppCompatImageView mAivContent;
    private AppCompatTextView mAtvSave;
    private AppCompatTextView mAtvPoster;
    private AppCompatImageView mAivHoldHead;

    public PreviewMyPhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dilaog_preview_my_photo;
    }

    @Override
    protected void initView() {
        mRrlParent = findViewById(R.id.rrl_parent);
        mAivContent = (AppCompatImageView) findViewById(R.id.aiv_content);
        mAtvSave = (AppCompatTextView) findViewById(R.id.atv_save);
        mAtvPoster = (AppCompatTextView) findViewById(R.id.atv_poster);
        mAivHoldHead = (AppCompatImageView) findViewById(R.id.aiv_hold_head);
    }

    @Override
    protected void initData() {
        // Unlike the bottom sheets, all four corners are rounded, by 8 dp.
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
        // Save gets an outlined pill with a 1 dp colorFFEF995E stroke, while the poster button
        // gets a solid fill of the same color. Both use a 50 dp radius, which GradientDrawable
        // caps at half the shorter side.
        GradientDrawable saveBg = GradientDrawableCompat.getDrawable();
        saveBg.setShape(GradientDrawable.RECTANGLE);
        saveBg.setStroke(ScreenUtils.dp2px(mContext, 1), UIUtils.getColor(R.color.colorFFEF995E));
        saveBg.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        ViewCompat.setBackground(mAtvSave, saveBg);

        GradientDrawable posterBg = GradientDrawableCompat.getDrawable();
        posterBg.setShape(GradientDrawable.RECTANGLE);
        posterBg.setColor(UIUtils.getColor(R.color.colorFFEF995E));
        posterBg.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
        ViewCompat.setBackground(mAtvPoster, posterBg);

    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener dialogItemClickListener) {
        this.onDialogItemClickListener = dialogItemClickListener;
    }

    /**
     * Null until set; each click handler checks it before calling.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    @Override
    protected void initEvent() {
        //头像编辑
        mAivHoldHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null)
                    onDialogItemClickListener.clickEditHead(v);
            }
        });
        //保存
        mAtvSave.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) onDialogItemClickListener.clickSave(v);
            }
        });

        //生成海报
        mAtvPoster.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) onDialogItemClickListener.clickPoster(v);
            }
        });
    }

    /**
     * 设置图片url
     */
    public PreviewMyPhotoDialog loadImageContent(Object imageUrl) {
        // Must run after initView has assigned mAivContent.
        GlideManger.get().loadImage(imageUrl, mAivContent);
        return this;
    }

    @Override
    protected int getHeight() {
        // Reports the full screen height as this dialog's height, where the other dialogs keep the
        // base class value.
        return ScreenUtils.getScreenHeight(mContext);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
