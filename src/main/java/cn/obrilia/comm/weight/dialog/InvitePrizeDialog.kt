/*
 * A centred invite card that shows the current user's avatar and nickname, plus a QR code encoding
 * an H5 invite link with the user's id. Four share buttons each forward their click to one method
 * of a ShareDialog.RegisterShareCallback. initView looks up the views, initData fills them from
 * UserInfoHelp, and initEvent wires the buttons. The cardView property exposes the card container
 * to callers. Everything after initView assumes that it ran first, because the fields start out
 * null.
 */
package cn.obrilia.comm.weight.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.obrilia.comm.R
import cn.obrilia.comm.glide.GlideManger
import cn.obrilia.comm.http.IApiService
import cn.obrilia.comm.manger.QCodeHelp
import cn.obrilia.comm.manger.QiuNiuManger
import cn.obrilia.comm.manger.UserInfoHelp
import cn.obrilia.comm.manger.WebHelp
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseDialog
import cn.obrilia.comm.weight.CircleImageView
import cn.obrilia.comm.weight.ShareDialog

import com.bumptech.glide.Glide

/**
 * 邀请分享
 */
class InvitePrizeDialog : BaseDialog {
    private var mCivHead: CircleImageView? = null
    private var mAtvName: AppCompatTextView? = null
    private var mAivQCode: AppCompatImageView? = null
    private var mAtvWeiChat: AppCompatTextView? = null
    private var mAtvChatRoom: AppCompatTextView? = null
    private var mAtvQQ: AppCompatTextView? = null
    private var mAtvQQRoom: AppCompatTextView? = null
    private var mClCard: ConstraintLayout? = null

    /**
     * The callback is checked when each click happens, so it can be set before or after initEvent.
     * If it is absent, clicks do nothing.
     */
    private var mOnShareDialogInfoListener: ShareDialog.RegisterShareCallback? = null
    fun setOnShareDialogInfoListener(onShareDialogInfoListener: ShareDialog.RegisterShareCallback) {
        mOnShareDialogInfoListener = onShareDialogInfoListener
    }

    private var onLoadingCardListener: OnLoadingCardListener? = null
    fun setOnLoadingCardListener(onLoadingCardListener: OnLoadingCardListener?) {
        this.onLoadingCardListener = onLoadingCardListener
    }

    constructor(mContext: Context) : super(mContext) {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_invite_prize
    }

    override fun initView() {
        // Each cast is to a nullable type. A missing id leaves the field null, but a view of a
        // different class throws ClassCastException.
        mCivHead = mInflateView!!.findViewById<View>(R.id.civ_head) as CircleImageView?
        mAtvName = mInflateView!!.findViewById<View>(R.id.atv_name) as AppCompatTextView?
        mAivQCode = mInflateView!!.findViewById<View>(R.id.aiv_q_code) as AppCompatImageView?
        mAtvWeiChat = mInflateView!!.findViewById<View>(R.id.tv_weichat) as AppCompatTextView?
        mAtvChatRoom = mInflateView!!.findViewById<View>(R.id.tv_friend_room) as AppCompatTextView?
        mAtvQQ = mInflateView!!.findViewById<View>(R.id.tv_qq) as AppCompatTextView?
        mAtvQQRoom = mInflateView!!.findViewById<View>(R.id.tv_qq_room) as AppCompatTextView?
        mClCard = mInflateView!!.findViewById<View>(R.id.cl_card) as ConstraintLayout?
    }

    override fun initData() {
        val userInfo = UserInfoHelp.get().userInfo
        // The avatar URL comes from QiuNiuManger.getUrlPath applied to userInfo.header, not from
        // the raw header value.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(userInfo.header), mCivHead)
        UIUtils.setText(mAtvName, userInfo.nickname)
        // The link points to the INVITE_PRIZE_SHARE page with a "uid" parameter set to the current
        // user id. WebHelp.createH5Url decides how the pieces are joined.
        val inviteUrl = WebHelp.createH5Url(
                IApiService.H5.INVITE_PRIZE_SHARE, "uid", UserInfoHelp.get().userId)
        // The QR bitmap is generated synchronously on the calling thread, sized to 58dp in pixels.
        // It is created even when mAivQCode is null.
        val bitmap = QCodeHelp.create().createQCode(inviteUrl, ScreenUtils.dp2px(mContext, 58f))
        if (mAivQCode != null) {
            // Glide is handed the in-memory bitmap, not a URL.
            Glide.with(mContext).load(bitmap).into(mAivQCode!!)
        }
    }

    /**
     * Reading this throws a NullPointerException if cl_card was not found or initView has not run.
     */
    val cardView: View
        get() = mClCard!!

    /**
     * The buttons map one-to-one: tv_weichat to onShareWeichat, tv_friend_room to onShareFriend,
     * tv_qq to onShareQQ, and tv_qq_room to onShareQQRoom. None of them dismisses the dialog, so
     * closing it is left to the callback.
     */
    override fun initEvent() {
        if (mAtvWeiChat != null) {
            mAtvWeiChat!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mOnShareDialogInfoListener != null) {
                        mOnShareDialogInfoListener!!.onShareWeichat(v)
                    }
                }
            })
        }
        if (mAtvChatRoom != null) {
            mAtvChatRoom!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mOnShareDialogInfoListener != null) {
                        mOnShareDialogInfoListener!!.onShareFriend(v)
                    }
                }
            })
        }
        if (mAtvQQ != null) {
            mAtvQQ!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mOnShareDialogInfoListener != null) {
                        mOnShareDialogInfoListener!!.onShareQQ(v)
                    }
                }
            })
        }
        if (mAtvQQRoom != null) {
            mAtvQQRoom!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mOnShareDialogInfoListener != null) {
                        mOnShareDialogInfoListener!!.onShareQQRoom(v)
                    }
                }
            })
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * onResult takes a nullable Bitmap, so implementers must handle a call with no image.
     */
    interface OnLoadingCardListener {
        fun onStart()
        fun onResult(bitmap: Bitmap?)
    }
}
