/*
 * Shows a centered dialog that asks the user to turn on notifications. It has a pill-shaped open
 * button and a checkbox for not being reminded again. Both controls report to the nested
 * OnNotificationDialogItemClickListener instead of acting on their own. The dialog never dismisses
 * itself in this code.
 */
package cn.obrilia.comm.weight.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import cn.obrilia.comm.R
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseDialog
import cn.obrilia.comm.weight.RoundRadiusLayout

/**
 * @desc：通知开启提示
 */
class NotificationOpenHintDialog : BaseDialog {

    private var mAtvOpen : AppCompatTextView? = null
    private var mCbHint : AppCompatCheckBox? = null
    private var mRrlParent : RoundRadiusLayout? = null
    
    /**
     * When this is null, taps on the button and checkbox changes are dropped.
     */
    private var onDialogItemClickListener : OnNotificationDialogItemClickListener? = null

    constructor(context: Context) : super(context)
    
    /**
     * 设置监听
     */
    fun setOnNotificationDialogItemClickListener(listener : OnNotificationDialogItemClickListener?) {
        this.onDialogItemClickListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_notification_open_hint
    }

    override fun initView() {
        mAtvOpen = mInflateView.findViewById(R.id.atv_open)
        mCbHint = mInflateView.findViewById(R.id.cb_hint)
        // The !! requires the layout to contain atv_open; without it, initView throws before the
        // other views are looked up.
        ViewCompat.setBackground(mAtvOpen!!, createOpenDrawable())
        mRrlParent = mInflateView.findViewById(R.id.rrl_parent)
    }

    override fun initData() {
        // Applies the 18dp radius to the card in MODE_ALL.
        mRrlParent?.setRoundMode(RoundRadiusLayout.MODE_ALL)
        mRrlParent?.setCornerRadius(ScreenUtils.dp2px(mContext,18f))
    }

    private fun createOpenDrawable(): Drawable {
        val mGradientDrawableCompat = GradientDrawableCompat.getDrawable()
        mGradientDrawableCompat.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        mGradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext,50f).toFloat())
        return mGradientDrawableCompat
    }

    override fun initEvent() {
        mAtvOpen?.setOnClickListener {
            onDialogItemClickListener?.clickOpen(it)
        }
        // This fires on every toggle, unchecking included, so the listener sees both states and
        // must keep its own saved preference in step.
        mCbHint?.setOnCheckedChangeListener { buttonView, isChecked ->
            onDialogItemClickListener?.clickNoHint(buttonView,isChecked)
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * A callback contract local to this dialog: clickOpen for the button, clickNoHint for the
     * checkbox with its new checked state.
     */
    interface OnNotificationDialogItemClickListener {
        fun clickOpen(view : View)
        fun clickNoHint(view : View,isCheck : Boolean)
    }
}
