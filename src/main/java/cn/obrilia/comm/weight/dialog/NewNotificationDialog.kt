/*
 * A bottom-anchored notification prompt with two choices and a cancel button. When it opens, it
 * colours one choice with the accent based on NotifyMangerUtils.isOpenNotify(). Both choices open
 * the notification settings screen through openNotifyActivity and then dismiss the dialog. Cancel
 * only dismisses it. All clicks go through DelayClickView subclasses, which implement onClickView.
 */
package cn.obrilia.comm.weight.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import cn.obrilia.comm.R
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.utils.NotifyMangerUtils
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseDialog
import cn.obrilia.comm.weight.BaseTextView
import cn.obrilia.comm.weight.RoundRadiusLayout

class NewNotificationDialog : BaseDialog {
    private var mRrlParent: RoundRadiusLayout? = null
    private var mAtvReceiveAll: BaseTextView? = null
    private var mAtvReceiveNo: AppCompatTextView? = null
    private var mAtvCancel: AppCompatTextView? = null

    constructor(mContext: Context) : super(mContext) {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_new_notification
    }

    /**
     * Only lookups happen here. Styling is deferred to initData, which null-guards each view.
     */
    override fun initView() {
        mRrlParent = mInflateView!!.findViewById<View>(R.id.rrl_parent) as RoundRadiusLayout?
        mAtvReceiveAll = mInflateView!!.findViewById<View>(R.id.btv_receive_all) as BaseTextView?
        mAtvReceiveNo = mInflateView!!.findViewById<View>(R.id.btv_receive_no) as AppCompatTextView?
        mAtvCancel = mInflateView!!.findViewById<View>(R.id.atv_cancel) as AppCompatTextView?
    }

    override fun initData() {
        if (mRrlParent != null) {
            // The radius is 18dp converted to pixels and is applied with
            // RoundRadiusLayout.MODE_TOP.
            mRrlParent!!.setCornerRadius(ScreenUtils.dp2px(mContext, 18f))
            mRrlParent!!.setRoundMode(RoundRadiusLayout.MODE_TOP)
        }
        // The two colours swap. With notifications on, receive-all gets colorFF70C9D4 and
        // receive-no gets colorFF010101; with them off, the reverse applies.
        if (NotifyMangerUtils.isOpenNotify()) {
            UIUtils.setTextColor(mAtvReceiveAll, R.color.colorFF70C9D4)
            UIUtils.setTextColor(mAtvReceiveNo, R.color.colorFF010101)
        } else {
            UIUtils.setTextColor(mAtvReceiveAll, R.color.colorFF010101)
            UIUtils.setTextColor(mAtvReceiveNo, R.color.colorFF70C9D4)
        }
    }

    override fun initEvent() {
        if (mAtvReceiveAll != null) {
            // Neither choice changes a setting in this class. Both go to openNotifyActivity, and
            // the settings screen is opened before dismiss is called.
            mAtvReceiveAll!!.setOnClickListener(object : DelayClickView() {
                override fun onClickView(v: View) {
                    NotifyMangerUtils.openNotifyActivity(mContext)
                    dismiss()
                }
            })
        }
        if (mAtvReceiveNo != null) {
            mAtvReceiveNo!!.setOnClickListener(object : DelayClickView() {
                override fun onClickView(v: View) {
                    NotifyMangerUtils.openNotifyActivity(mContext)
                    dismiss()
                }
            })
        }
        if (mAtvCancel != null) {
            mAtvCancel!!.setOnClickListener(object : DelayClickView() {
                override fun onClickView(v: View) {
                    dismiss()
                }
            })
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
