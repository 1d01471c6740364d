/*
 * Collects a real name and an ID card number for identity verification in a centered dialog.
 * initView finds the close button, the two input fields and the commit button and gives them
 * rounded backgrounds. initData rounds the outer container and initEvent wires the clicks. Commit
 * only hides the keyboard and notifies OnDialogItemClickListener. The host then reads getRealName
 * and getCardNumber and decides whether to dismiss, since the dialog neither checks the input nor
 * closes itself on commit.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 实名认证弹窗
 */
public class RealNameDialog extends BaseDialog {

    private AppCompatImageView mAivClose;
    private AppCompatEditText mAetNameContent;
    private AppCompatEditText mAetNumberContent;
    private AppCompatTextView mAtvCommit;
    private RoundRadiusLayout mRrlParent;
    /**
     * Notified on commit; when it is null a commit tap only hides the keyboard.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public RealNameDialog(Context context) {
        super(context);
    }

    public RealNameDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_real_name;
    }

    @Override
    protected void initView() {
        mRrlParent = mInflateView.findViewById(R.id.rrl_parent);
        mAivClose = mInflateView.findViewById(R.id.aiv_close);
        mAetNameContent = mInflateView.findViewById(R.id.aet_name_content);
        // Each input field's background comes from its own createEditDrawable call.
        ViewCompat.setBackground(mAetNameContent,createEditDrawable());
        mAetNumberContent = mInflateView.findViewById(R.id.aet_number_content);
        ViewCompat.setBackground(mAetNumberContent,createEditDrawable());

        mAtvCommit = mInflateView.findViewById(R.id.atv_commit);
        ViewCompat.setBackground(mAtvCommit,createCommitDrawable());
    }

    @Override
    protected void initData() {
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext,14f));
    }

    @Override
    protected void initEvent() {
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
               dismiss();
            }
        });

        mAtvCommit.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Hides the soft keyboard, using the number field as the anchor, before the host
                // is notified.
                PhoneUtils.hideSoftKeyboard(mAetNumberContent);
                if (onDialogItemClickListener != null){
                    onDialogItemClickListener.onClickSureView(v);
                }
            }
        });
    }

    /**
     * Returns the current text of the ID number field through DataUtils.getEditText, so it is
     * meant to be read from the commit callback after the user has typed.
     */
    public String getCardNumber(){
        return DataUtils.getEditText(mAetNumberContent);
    }

    public String getRealName(){
        return DataUtils.getEditText(mAetNameContent);
    }

    private Drawable createCommitDrawable(){
        GradientDrawable mEditGradientDrawable = GradientDrawableCompat.getDrawable();
        mEditGradientDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        // 50dp is large enough to turn the ends of a short button into a pill, because
        // GradientDrawable limits the radius to what the bounds allow.
        mEditGradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext,50f));
        return mEditGradientDrawable;
    }

    private Drawable createEditDrawable(){
        GradientDrawable mEditGradientDrawable = GradientDrawableCompat.getDrawable();
        // Light gray fill with 8dp corners, used for both input fields.
        mEditGradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF8F8F8));
        mEditGradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext,8f));
        return mEditGradientDrawable;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
