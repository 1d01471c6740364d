/*
 * Shows a reusable centered dialog that asks for a permission. The caller fills in the title,
 * description and both button labels through chainable setters. Both buttons report to an
 * OnDialogItemClickListener and then dismiss the dialog. Back press and outside touches are turned
 * off, so one of the two buttons is the only way out. The setters write into views that initView
 * looks up, so they should be called once the view has been initialized.
 */
package cn.obrilia.comm.weight.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import cn.obrilia.comm.R
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.imp.OnDialogItemClickListener
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseDialog
import cn.obrilia.comm.weight.RoundRadiusLayout

/**
 * @desc：权限请求
 */
class PermissionRequestDialog(mContext: Context) : BaseDialog(mContext) {

    /**
     * View references stay null until initView runs; the text setters write into these fields.
     */
    private var mRrlParent: RoundRadiusLayout? = null
    private var mAtvTitle: AppCompatTextView? = null
    private var mAtvDesc: AppCompatTextView? = null
    private var mAtvNoAgree: AppCompatTextView? = null
    private var mAtvAgree: AppCompatTextView? = null

    /**
     * The listener is optional. Without it, the buttons still dismiss the dialog, but nothing is
     * told which one was chosen.
     */
    private var mOnDialogItemClickListener: OnDialogItemClickListener? = null

    /**
     * 设置监听
     */
    fun setOnDialogItemClickListener(onDialogItemClickListener: OnDialogItemClickListener) {
        this.mOnDialogItemClickListener = onDialogItemClickListener
    }

    override fun getLayoutId(): Int = R.layout.dialog_permission_request

    override fun initView() {
        mRrlParent = mInflateView.findViewById(R.id.rrl_parent)
        mAtvTitle = mInflateView.findViewById(R.id.atv_title)
        mAtvDesc = mInflateView.findViewById(R.id.atv_desc)
        mAtvNoAgree = mInflateView.findViewById(R.id.atv_no_agree)
        mAtvAgree = mInflateView.findViewById(R.id.atv_agree)
    }

    override fun initData() {
        // Reject is drawn outlined and allow is drawn filled. The let blocks skip a button the
        // layout does not provide.
        mAtvNoAgree?.let { ViewCompat.setBackground(it, createRejectDrawable()) }
        mAtvAgree?.let { ViewCompat.setBackground(it, createAllowDrawable()) }
        mRrlParent?.setCornerRadius(ScreenUtils.dp2px(mContext, 14f))
        // Both calls are needed so that only the buttons can close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun initEvent() {
        // The listener is called before dismiss(), so the callback runs while the dialog is still
        // showing.
        mAtvNoAgree?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(v: View) {
                mOnDialogItemClickListener?.onClickCancelView(v)
                dismiss()
            }
        })
        mAtvAgree?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(v: View) {
                // This mirrors the reject path: it reports a sure tap, then closes the dialog.
                mOnDialogItemClickListener?.onClickSureView(v)
                dismiss()
            }
        })
    }

    /**
     * 设置标题
     */
    fun setTitleText(text: CharSequence): PermissionRequestDialog {
        // Returns this so calls can be chained, for example setTitleText(..).setDescText(..).
        UIUtils.setText(mAtvTitle, text)
        return this
    }

    /**
     * 设置描述
     */
    fun setDescText(text: CharSequence): PermissionRequestDialog {
        UIUtils.setText(mAtvDesc, text)
        return this
    }

    /**
     * 设置确认文字
     */
    fun setSureText(text: CharSequence): PermissionRequestDialog {
        // The sure label goes on the allow (agree) button.
        UIUtils.setText(mAtvAgree, text)
        return this
    }

    /**
     * 设置取消文字
     */
    fun setCancelText(text: CharSequence): PermissionRequestDialog {
        // The cancel label goes on the reject (no-agree) button.
        UIUtils.setText(mAtvNoAgree, text)
        return this
    }

    /**
     * 拒绝
     */
    private fun createRejectDrawable(): Drawable {
        // Builds a 1dp theme-colored stroke with no fill, and a 50dp radius for rounded ends.
        val mGradientDrawableCompat = GradientDrawableCompat.getDrawable()
        mGradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext, 50f).toFloat())
        mGradientDrawableCompat.setStroke(ScreenUtils.dp2px(mContext, 1f), UIUtils.getColor(R.color.colorFF70C9D4))
        return mGradientDrawableCompat
    }

    /**
     * 允许
     */
    private fun createAllowDrawable(): Drawable {
        // Builds a solid theme-colored fill with the same radius as the reject outline.
        val mGradientDrawableCompat = GradientDrawableCompat.getDrawable()
        mGradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext, 50f).toFloat())
        mGradientDrawableCompat.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        return mGradientDrawableCompat
    }

    /**
     * The dialog is centered on screen.
     */
    override fun getGravity(): Int = Gravity.CENTER
}
