/*
 * Shows a screen where the signed-in user asks for a download of their details, gated by an SMS
 * verification code. initView binds the views, initData styles their backgrounds and enables the
 * code button, and initEvent wires the clicks and the input watcher to the presenter. The
 * presenter reports back through the result callbacks. A sent code starts a countdown that
 * disables the code button until the completion callback restores it. The request button is
 * enabled only while the typed code passes DataUtils.isMessageCode.
 */
package cn.obrilia.my.activity

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import cn.obrilia.comm.Contract
import cn.obrilia.comm.base.activity.BaseActivity
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.manger.UserInfoHelp
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.PhoneUtils
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.RoundRadiusLayout
import cn.obrilia.my.R
import cn.obrilia.my.contract.DownloadMyDetailsContract
import cn.obrilia.my.presnter.DownloadMyDetailsPresenter

/**
 * Acts as the View half of DownloadMyDetailsContract, so the presenter drives the countdown and
 * the outcomes through the overridden result methods.
 */
class DownloadMyDetailsActivity : BaseActivity<DownloadMyDetailsPresenter>(),
    DownloadMyDetailsContract.View {

    /**
     * Every view field stays null until initView assigns it, which is why all later access goes
     * through safe calls that silently skip a missing view.
     */
    private var mClParent: ViewGroup? = null

    private var mAtvDesc: AppCompatTextView? = null

    private var mRrlInfo: RoundRadiusLayout? = null

    private var mRrlMessageCode: RoundRadiusLayout? = null

    private var mAtvPhoneVerificationCode: AppCompatTextView? = null

    private var mAetMessageCode: AppCompatEditText? = null

    private var mAtvRequestDownload: AppCompatTextView? = null

    private var mClContent: ConstraintLayout? = null

    override fun getLayoutId() = R.layout.activity_download_details

    override fun createPresenter() = DownloadMyDetailsPresenter(this)

    override fun initView() {
        mClParent = findViewById(R.id.cl_parent)
        mAtvDesc = findViewById(R.id.atv_desc)
        mRrlInfo = findViewById(R.id.rrl_info)
        mRrlMessageCode = findViewById(R.id.rrl_message_code)
        mAtvPhoneVerificationCode = findViewById(R.id.atv_phone_verification_code)
        mAetMessageCode = findViewById(R.id.aet_message_code)
        mAtvRequestDownload = findViewById(R.id.atv_request_download)
        mClContent = findViewById(R.id.cl_content)
    }

    override fun initData() {
        mAtvDesc?.let { textView ->
            //描述内容
            ViewCompat.setBackground(textView, createDescDrawable())
        }

        // Both input boxes get the same 6dp rounding on all corners and the bordered white
        // background from createLayoutDrawable.
        mRrlInfo?.let { roundRadiusLayout ->

            roundRadiusLayout.setCornerRadius(ScreenUtils.dp2px(this, 6F))
            roundRadiusLayout.setRoundMode(RoundRadiusLayout.MODE_ALL)
            ViewCompat.setBackground(roundRadiusLayout, createLayoutDrawable())

        }

        mRrlMessageCode?.let { roundRadiusLayout ->

            roundRadiusLayout.setCornerRadius(ScreenUtils.dp2px(this, 6F))
            roundRadiusLayout.setRoundMode(RoundRadiusLayout.MODE_ALL)
            ViewCompat.setBackground(roundRadiusLayout, createLayoutDrawable())

        }

        //初始化验证码
        updateMessageCodeTextView(true)
    }

    override fun initEvent() {

        mClContent?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                PhoneUtils.hideSoftKeyboard(mAetMessageCode)
            }
        })
        mAtvPhoneVerificationCode?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                // The code goes to the phone number held by UserInfoHelp, so the user never types
                // it; the fixed 8 is passed through unchanged.
                mPresenter.loadMessageCode(UserInfoHelp.get().getPhoneNumber(), 8)
            }
        })

        // The same watcher instance is kept in a field so onDestroy can detach exactly this
        // listener.
        mAetMessageCode?.addTextChangedListener(mTextWatcher)
        mAtvRequestDownload?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                mPresenter.requestDownloadMyDetails(DataUtils.getEditText(mAetMessageCode))
            }
        })
        // Tapping either the parent or the content area dismisses the keyboard opened by the code
        // field.
        mClParent?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                PhoneUtils.hideSoftKeyboard(mAetMessageCode)
            }
        })
    }

    /**
     * Called once a code has been sent: it starts a countdown of Contract.MESSAGE_CODE_TIME_LENGTH
     * and disables the code button, so no new code can be requested until
     * resultCountDownTimeComplete.
     */
    override fun resultMessageCode() {
        mPresenter.countDownTime(Contract.MESSAGE_CODE_TIME_LENGTH)
        updateMessageCodeTextView(false)
    }

    override fun resultDownloadMyDetails() {
        showToast(R.string.download_my_details_succeed)
    }

    /**
     * Each tick replaces the button label with the remaining count plus "s", for example 42
     * becomes "42s".
     */
    override fun resultCountDownTimeUpdate(time: Long) {

        mAtvPhoneVerificationCode?.let {
            setMessageText("$time" + "s")
        }

    }

    /**
     * Re-enables the button and puts back the original label that the ticks overwrote.
     */
    override fun resultCountDownTimeComplete() {
        updateMessageCodeTextView(true)
        setMessageText(DataUtils.getResString(R.string.phone_verification_code))
    }

    private fun createDescDrawable(): Drawable {

        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 6F).toFloat())
        return drawable
    }

    /**
     * White fill with a 0.5dp stroke in colorFFECECEC and 6dp corners, built fresh for each box so
     * the two boxes do not share one drawable.
     */
    private fun createLayoutDrawable(): Drawable {

        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorWhite))
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 6F).toFloat())

        drawable.setStroke(
            ScreenUtils.dp2px(this, 0.5F), UIUtils.getColor(R.color.colorFFECECEC)
        )

        return drawable
    }

    /**
     * When click is true the button is enabled with the colorFF70C9D4 fill and white text. When it
     * is false the button is disabled with the colorFFEDEDED fill and colorFF1B1F38 text.
     */
    private fun updateMessageCodeTextView(click: Boolean) {

        mAtvPhoneVerificationCode?.let { textView ->
            ViewCompat.setBackground(textView, createMessageCodeDrawable(click))

            textView.isEnabled = click

            if (click) {
                UIUtils.setTextColor(textView, R.color.colorWhite)
            } else {
                UIUtils.setTextColor(textView, R.color.colorFF1B1F38)
            }

        }
    }

    private fun createMessageCodeDrawable(click: Boolean): Drawable {

        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(
            UIUtils.getColor(
                if (click) {
                    R.color.colorFF70C9D4
                } else {
                    R.color.colorFFEDEDED
                }
            )
        )

        drawable.setCornerRadius(ScreenUtils.dp2px(this, 6F).toFloat())
        return drawable
    }

    private fun setMessageText(text: CharSequence) {
        mAtvPhoneVerificationCode?.apply {
            UIUtils.setText(this, text)
        }
    }

    /**
     * Only onTextChanged does work. It runs on every edit, so the request button tracks the code's
     * validity as the user types.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // An invalid code leaves the button disabled with the default shape. A valid one
            // enables it and swaps in the rounded fill from clickDrawable. The validity check runs
            // twice, once for each property.
            mAtvRequestDownload?.let {
                it.isEnabled =
                    DataUtils.isMessageCode(DataUtils.getEditText(mAetMessageCode))
                it.background =
                    if (!DataUtils.isMessageCode(DataUtils.getEditText(mAetMessageCode))) {
                        UIUtils.getDrawable(R.drawable.shape_default_button_view)
                    } else {
                        clickDrawable()
                    }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Detaches the watcher so edits during teardown no longer touch the button.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAetMessageCode?.removeTextChangedListener(mTextWatcher)
    }

    /**
     * Uses the same colorFF70C9D4 fill as the description, but with a 50dp radius so the enabled
     * request button gets strongly rounded ends.
     */
    private fun clickDrawable(): Drawable {

        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50F).toFloat())
        return drawable
    }

}
