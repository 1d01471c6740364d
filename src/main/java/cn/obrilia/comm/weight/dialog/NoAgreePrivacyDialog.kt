/*
 * Shows a centered, non-cancelable dialog for a user who has not agreed to the privacy terms. Its
 * description is built as a styled string with five tappable document titles, each opening a web
 * page or a screen when tapped. The two buttons only forward their taps to a caller-supplied
 * listener. initView must run before initData and initEvent, because those two reach the views
 * only through fields that initView fills; before that, every safe call on a null field skips
 * silently.
 */
package cn.obrilia.comm.weight.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.obrilia.comm.R
import cn.obrilia.comm.bean.WebInfoBean
import cn.obrilia.comm.http.IApiService
import cn.obrilia.comm.imp.OnDialogItemClickListener
import cn.obrilia.comm.manger.SpanTextHelper
import cn.obrilia.comm.router.ARouterIntent
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.IntentCompat
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseDialog
import cn.obrilia.comm.weight.RoundRadiusLayout

/**
 * @desc：不同意隐私
 */
class NoAgreePrivacyDialog : BaseDialog {

    /**
     * Button views and the container, found in initView; they stay null until then.
     */
    private var mAtvNoAgree : AppCompatTextView? = null
    private var mAtvAgree : AppCompatTextView? = null
    private var mRrlParent : RoundRadiusLayout? = null
    private var mAtvDesc : AppCompatTextView? = null

    /**
     * Receives both button taps. When it is null the taps do nothing, and the dialog never
     * dismisses itself, so the listener has to close it.
     */
    private var mOnDialogItemClickListener: OnDialogItemClickListener? = null

    constructor(context: Context) : super(context)
    
    /**
     * 设置监听
     */
    fun setOnDialogItemClickListener(mOnDialogItemClickListener: OnDialogItemClickListener?) {
        this.mOnDialogItemClickListener = mOnDialogItemClickListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_no_agree_privacy
    }

    override fun initView() {
        mRrlParent = mInflateView.findViewById(R.id.rrl_parent)
        mAtvDesc = mInflateView.findViewById(R.id.atv_desc)
        mAtvNoAgree = mInflateView.findViewById(R.id.atv_no_agree)
        mAtvAgree = mInflateView.findViewById(R.id.atv_agree)
    }

    override fun initData() {
        // Turning off both outside touches and back-press cancelling leaves the two buttons,
        // through the listener, as the only way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // A 14dp radius, converted to pixels for this context, rounds the card's corners.
        mRrlParent?.setCornerRadius(ScreenUtils.dp2px(mContext,14f))
        //不同意
        mAtvNoAgree?.background =createNoAgreeDrawable()
        //同意
        mAtvAgree?.background = createAgreeDrawable()

        //隐私等设置
        SpanTextHelper.with()
            .append("你需要同意").append("《Healer用户协议》").setClick(UIUtils.getColor(R.color.colorFF70C9D4),object :
            SpanTextHelper.ClickText.OnClickTextListener {
            // Tapping this title opens the "/comm/web/content" route and passes a WebInfoBean
            // under "key_web_bean". The bean holds a resource title, a URL constant and 0. The
            // other route-based links below build the bean the same way.
            override fun onClickText(view: View) { //用户协议
                ARouterIntent.startActivity("/comm/web/content","key_web_bean",WebInfoBean(DataUtils.getResString(R.string.txt_user_agreement),IApiService.H5.URL_USER_AGREEMENT,0))
            }
        })
            .append("、").append("《Healer隐私政策》").setClick(UIUtils.getColor(R.color.colorFF70C9D4),object :
            SpanTextHelper.ClickText.OnClickTextListener {
            // Uses the same route and bean shape as the agreement link, with the privacy-policy
            // title and URL.
            override fun onClickText(view: View) { //隐私政策
                ARouterIntent.startActivity("/comm/web/content","key_web_bean",WebInfoBean(DataUtils.getResString(R.string.txt_privacy_agreement),IApiService.H5.URL_AGREEMENT_POLICY,0))
            }
        })
            .append("、").append("《个人信息权限说明》").setClick(UIUtils.getColor(R.color.colorFF70C9D4),object :
            SpanTextHelper.ClickText.OnClickTextListener {
            override fun onClickText(view: View) { //个人信息权限说明
                // Opens this page through IntentCompat rather than the web-content route.
                IntentCompat.startHealerPermissionWeb()
            }
        })
            .append("、").append("《第三方SDK信息共享清单》").setClick(UIUtils.getColor(R.color.colorFF70C9D4),object :
            SpanTextHelper.ClickText.OnClickTextListener {
            override fun onClickText(view: View) { //第三方SDK信息共享清单
                // Goes through IntentCompat like the permission-description link, so no
                // WebInfoBean is built here.
                IntentCompat.startOtherSDKWeb()
            }
        })
            .append("及").append("《Healer儿童个人信息保护规则及监护人须知》 ").setClick(UIUtils.getColor(R.color.colorFF70C9D4),object :
            SpanTextHelper.ClickText.OnClickTextListener {
            override fun onClickText(view: View) { //儿童个人信息保护规则
                // The last link uses the children-protection title and URL. The chain ends with
                // crete(mAtvDesc), which writes the assembled text into the description view.
                ARouterIntent.startActivity("/comm/web/content","key_web_bean",WebInfoBean(DataUtils.getResString(R.string.personal_protection_of_children),IApiService.H5.URL_CHILD_PROTECTION,0))
            }
        })
            .append("才能继续使用我们的产品及服务。").crete(mAtvDesc)
    }

    /**
     * 不同意
     */
    private fun createNoAgreeDrawable(): Drawable {
        // Builds an outline-only background for the decline button: a 1dp stroke in the theme
        // color with no fill. The 50dp radius fully rounds the ends of any button up to 100dp
        // tall.
        val mGradientDrawableCompat = GradientDrawableCompat.getDrawable()
        mGradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext,50f).toFloat())
        mGradientDrawableCompat.setStroke(ScreenUtils.dp2px(mContext,1f), UIUtils.getColor(R.color.colorFF70C9D4))
        return mGradientDrawableCompat
    }
    /**
     * 同意
     */
    private fun createAgreeDrawable(): Drawable {
        // Builds a filled counterpart with the same radius, so agree reads as solid and decline as
        // outlined.
        val mGradientDrawableCompat = GradientDrawableCompat.getDrawable()
        mGradientDrawableCompat.setCornerRadius(ScreenUtils.dp2px(mContext,50f).toFloat())
        mGradientDrawableCompat.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        return mGradientDrawableCompat
    }

    override fun initEvent() {
        // Reported as a cancel tap; the dialog stays open until the listener acts.
        mAtvNoAgree?.setOnClickListener {
            mOnDialogItemClickListener?.onClickCancelView(it)
        }
        // Reported as a sure tap, again without dismissing.
        mAtvAgree?.setOnClickListener {
            mOnDialogItemClickListener?.onClickSureView(it)
        }
    }

    /**
     * The dialog is placed in the middle of the screen.
     */
    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
