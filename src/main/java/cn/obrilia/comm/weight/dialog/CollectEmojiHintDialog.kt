/*
 * A centred confirmation hint dialog whose only control is a "sure" button drawn with a rounded
 * teal background. When the button is tapped, the view is passed to the registered
 * OnDialogItemClickListener. initView finds the views, initData styles the button and makes the
 * dialog non-cancelable, and initEvent attaches the click handler. Both initData and initEvent
 * depend on the views that initView found.
 */
package cn.obrilia.comm.weight.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

import cn.obrilia.comm.R
import cn.obrilia.comm.imp.OnDialogItemClickListener
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseDialog
import cn.obrilia.comm.weight.RoundRadiusLayout

/**
 * 收藏表情提示框
 */
class CollectEmojiHintDialog : BaseDialog {
    private var mRrlParent: RoundRadiusLayout? = null
    private var mAtvSure: AppCompatTextView? = null

    /**
     * The listener is read at click time, so a listener set after initEvent has run still receives
     * clicks.
     */
    private var onItemDialogInfoListener: OnDialogItemClickListener? = null

    constructor(mContext: Context) : super(mContext) {}

    fun setOnItemDialogInfoListener(onItemDialogInfoListener: OnDialogItemClickListener?) {
        this.onItemDialogInfoListener = onItemDialogInfoListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_collect_emoji_hint_view
    }

    override fun initView() {
        mRrlParent = mInflateView!!.findViewById<View>(R.id.rrl_parent) as RoundRadiusLayout?
        if (mRrlParent != null) {
            mRrlParent!!.setCornerRadius(ScreenUtils.dp2px(mContext, 15f))
        }
        mAtvSure = mInflateView!!.findViewById<View>(R.id.atv_sure) as AppCompatTextView?
    }

    /**
     * A new drawable is built on each call, filled with colorFF70C9D4 and rounded by 50dp
     * converted to pixels.
     */
    private fun createSureDrawable(): Drawable {
        val backgroundDrawable = GradientDrawableCompat.getDrawable()
        backgroundDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        backgroundDrawable.cornerRadius = ScreenUtils.dp2px(mContext, 50f).toFloat()
        return backgroundDrawable
    }

    override fun initData() {
        // With back-press and outside-touch cancelling off, and no dismiss in the click handler,
        // closing the dialog is up to the listener's onClickSureView.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // This throws a NullPointerException if atv_sure was not found or initView has not yet
        // run. initEvent null-checks the same view instead.
        ViewCompat.setBackground(mAtvSure!!, createSureDrawable())
    }

    override fun initEvent() {
        if (mAtvSure != null) {
            mAtvSure!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (onItemDialogInfoListener != null) {
                        onItemDialogInfoListener!!.onClickSureView(v)
                    }
                }
            })
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
