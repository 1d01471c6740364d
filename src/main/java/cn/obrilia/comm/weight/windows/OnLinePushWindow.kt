/*
 * Shows a pop-up card across the top of the host activity for a pushed handpick message and fills
 * the card's views according to the message's msgType: 1 joins a wish match, 2 opens a group chat
 * room, 3 opens a topic detail page. The constructor inflates the layout, saves a snapshot of its
 * constraints, builds the presenter and registers for the activity's lifecycle; callers then call
 * setData followed by show, which also starts a 4-second auto-dismiss. For type 1, the button's
 * click goes through Presenter.joinWishMatching and then Model's network call; on success,
 * resultJoinWishMatching calls startToWish, which sends a custom IM message and opens a chat
 * screen or a real-time room. mHandpickMessage is shared state: setData writes it, and the send
 * callback and intoRoom read it later.
 */
package cn.obrilia.comm.weight.windows

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.obrilia.comm.R
import cn.obrilia.comm.base.imp.BaseModel
import cn.obrilia.comm.base.imp.BaseObserver
import cn.obrilia.comm.bean.BaseBean
import cn.obrilia.comm.bean.RequestWishMatchingBean
import cn.obrilia.comm.bean.V2HandpickMessage
import cn.obrilia.comm.bean.V2TRCTMessage
import cn.obrilia.comm.bean.V2WishTextMessage
import cn.obrilia.comm.glide.GlideManger
import cn.obrilia.comm.http.BaseService
import cn.obrilia.comm.http.RetrofitManger
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.manger.QiuNiuManger
import cn.obrilia.comm.manger.SpanTextHelper
import cn.obrilia.comm.manger.TRCTManger
import cn.obrilia.comm.manger.TencentConversationManger
import cn.obrilia.comm.manger.UserInfoHelp
import cn.obrilia.comm.manger.WindowsHelper
import cn.obrilia.comm.manger.box.WishNewKeepBoxManger
import cn.obrilia.comm.router.ARouterActivity
import cn.obrilia.comm.router.ARouterIntent
import cn.obrilia.comm.tencentim.contract.TencentIMContract
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.LogUtils
import cn.obrilia.comm.utils.NetWorkUtils
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.AudioVideoDialog
import cn.obrilia.comm.weight.CircleImageView
import cn.obrilia.comm.weight.RoundRadiusImageView
import cn.obrilia.comm.weight.RoundRadiusLayout
import cn.obrilia.comm.weight.Toasts

import com.tencent.imsdk.v2.V2TIMMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Extends BaseObserver and is added to the activity's lifecycle in init, so onStateChanged
 * receives the activity's events and can close the pop-up on ON_DESTROY.
 */
class OnLinePushWindow(private val mActivity: AppCompatActivity) : BaseObserver() {
    /**
     * Width is the screen width minus 40dp. For example, with 40dp equal to 120px on a 1080px-wide
     * screen, the width is 960px. The height wraps the content.
     */
    private val mPopupWindow: PopupWindow
    private var mClParent: ConstraintLayout? = null
    private var mViewContent: View? = null
    private var mAivTypeIcon: AppCompatImageView? = null//活动类型icon
    private var mAivContent: AppCompatImageView? = null//活动样式
    private var mRivHeadTopic: RoundRadiusImageView? = null//活动样式_话题_头像
    private var mCivHead: CircleImageView? = null
    private var mAtvTypeName: AppCompatTextView? = null//活动类型名称
    private var mAtvName: AppCompatTextView? = null
    private var mAtvContent: AppCompatTextView? = null
    private var mAtvBtn: AppCompatTextView? = null//按钮
    private var mAivClose: AppCompatImageView? = null//关闭按钮
    private var mAtDesc: AppCompatTextView? = null//描述
    private var mRrlType: RoundRadiusLayout? = null


    /**
     * The last message passed to setData, stored even when null. The send-success callback and
     * intoRoom read its header and nickname after asynchronous work, so a setData call in between
     * changes which name they use.
     */
    private var mHandpickMessage: V2HandpickMessage? = null

    /**
     * Assigned in initData. Every use is a safe call, so a call made before it is assigned does
     * nothing.
     */
    private var mPresenter: Presenter? = null

    /**
     * The constraints of cl_parent as inflated. Types 1 and 2 apply it again to undo type 3's
     * triangle reconnection, because the same views are reused for every message.
     */
    private val mOriginSet = ConstraintSet()

    /**
     * The pending auto-dismiss coroutine. show replaces it each time, and ON_DESTROY cancels it.
     */
    private var mDismissJob: Job? = null

    /**
     * Order matters: mPopupWindow must exist before initView sets its contentView, and initView
     * must run before initEvent, which reads mAivClose.
     */
    init {
        mPopupWindow = PopupWindow(
            ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dp2px(mActivity, 40f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Registering here ties the pop-up to the activity's lifecycle from construction on,
        // without any call from outside.
        mActivity.lifecycle.addObserver(this)
        initView()
        initData()
        initPopupWindow()
        initEvent()
    }

    private fun initData() {
        // The presenter's view callbacks close over this window's fields. The results they receive
        // come from the send and join requests.
        mPresenter = Presenter(object : Contracts.View {
            // After a custom message is sent successfully, records the conversation with the
            // header and nickname of the current mHandpickMessage. This is skipped if either the
            // message or mHandpickMessage is null.
            override fun onSendMessageSucceed(message: V2TIMMessage?) {
                if (message != null && mHandpickMessage != null) {
                    TencentConversationManger.get()
                        .putSendMessageConversationBox(
                            message,
                            mHandpickMessage!!.header,
                            mHandpickMessage!!.nickname
                        )
                }
            }

            // Reached only after the join request reports success (see
            // Presenter.joinWishMatching), so the chat or call starts only with server approval.
            override fun resultJoinWishMatching(handpickMessage: V2HandpickMessage) {
                startToWish(handpickMessage)
            }

        })
    }

    private fun initEvent() {
        // If the layout has no close view, no close listener is set, and the pop-up then closes
        // only through its buttons, the timer or ON_DESTROY.
        val closeView = mAivClose ?: return
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    /**
     * Inflated with a null root, so any layout params on the root are ignored and the size comes
     * from the PopupWindow constructor.
     */
    private fun initView() {
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.weight_window_on_line_view, null)

        mAivContent = view.findViewById(R.id.aiv_content)
        mCivHead = view.findViewById(R.id.civ_head)
        mRrlType = view.findViewById(R.id.rrl_type)
        mRrlType?.run {
            setRoundMode(RoundRadiusLayout.MODE_ALL)
            setCornerRadius(ScreenUtils.dp2px(mActivity, 50f))
            setBackgroundResource(R.color.colorBlack)
        }

        mAivTypeIcon = view.findViewById(R.id.aiv_type_icon)
        mAtvTypeName = view.findViewById(R.id.atv_type_name)
        mAtvName = view.findViewById(R.id.atv_name)
        mAtvContent = view.findViewById(R.id.atv_content)
        mViewContent = view.findViewById(R.id.view_content)
        // The !! here and below require the layout to contain these ids. Otherwise the constructor
        // throws.
        ViewCompat.setBackground(mViewContent!!, createContentDrawable())
        mAtvBtn = view.findViewById(R.id.atv_btn)
        ViewCompat.setBackground(mAtvBtn!!, createBtnDrawable())
        mAivClose = view.findViewById(R.id.aiv_close)
        mRivHeadTopic = view.findViewById(R.id.riv_head_topic)
        mAtDesc = view.findViewById(R.id.atv_desc)
        mClParent = view.findViewById(R.id.cl_parent)
        // Snapshot taken before any setData call changes constraints, so mOriginSet always holds
        // the inflated layout.
        mClParent?.let { mOriginSet.clone(it) }

        mPopupWindow.contentView = view
    }

    private fun initPopupWindow() {

        // The style is applied to the pop-up's show and dismiss transitions.
        mPopupWindow.animationStyle = R.style.TopToBottomDialogAnimation
    }

    /**
     * Button background with a solid fill and a 50dp corner radius.
     */
    private fun createBtnDrawable(): Drawable {
        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        drawable.cornerRadius = ScreenUtils.dp2px(mActivity, 50f).toFloat()
        return drawable
    }

    /**
     * Card background with a white fill and a 14dp corner radius.
     */
    private fun createContentDrawable(): Drawable {
        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorWhite))
        drawable.cornerRadius = ScreenUtils.dp2px(mActivity, 14f).toFloat()
        return drawable
    }

    /**
     * Refills the reused views for one message but does not display them; call show afterwards.
     * Each branch resets what the other branches change, and an msgType other than 1, 2 or 3
     * leaves the views as they were. Any exception is caught and printed.
     */
    fun setData(handpickMessage: V2HandpickMessage?) {
        try {
            mHandpickMessage = handpickMessage
            // A null message clears the stored one and returns before touching any view.
            handpickMessage ?: return
            when (handpickMessage.msgType) {
                1 -> {
                    // Restores the original constraints and clears the left icon set by type 3.
                    mClParent?.let { mOriginSet.applyTo(it) }
                    mAtvContent?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    mCivHead?.run {
                        visibility = View.VISIBLE
                        GlideManger.get()
                            .loadImage(QiuNiuManger.getUrlPath(handpickMessage.header), this)
                    }
                    mAtDesc?.visibility = View.GONE
                    mRivHeadTopic?.visibility = View.GONE
                    GlideManger.get()
                        .loadCenterInsideWrapImage(R.mipmap.icon_handpick_wish, mAivContent)
                    mAivTypeIcon?.visibility = View.VISIBLE
                    // smallType 1, 2 and 3 each set an icon and a label. Any other value keeps the
                    // icon and label left from an earlier message.
                    when (handpickMessage.smallType) {
                        1 -> {
                            mAivTypeIcon?.setImageResource(R.mipmap.icon_release_wish_chat)
                            UIUtils.setText(mAtvTypeName, R.string.chat)
                        }

                        2 -> {
                            mAivTypeIcon?.setImageResource(R.mipmap.icon_release_wish_voice)
                            UIUtils.setText(mAtvTypeName, R.string.txt_wish_voice)
                        }

                        3 -> {
                            mAivTypeIcon?.setImageResource(R.mipmap.icon_release_wish_video)
                            UIUtils.setText(mAtvTypeName, R.string.txt_wish_video)
                        }
                    }

                    UIUtils.setText(mAtvName, handpickMessage.nickname)
                    mAtvName?.run {
                        // sex 2 selects one icon. Any other value, including 0, selects the other.
                        setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (2 == handpickMessage.sex)
                                R.mipmap.icon_wish_filter_women
                            else
                                R.mipmap.icon_wish_filter_men,
                            0
                        )
                    }

                    UIUtils.setText(mAtvContent, handpickMessage.text)
                    UIUtils.setText(mAtvBtn, R.string.go_chat)

                    // The listener is replaced on each call and captures this message, so a click
                    // always acts on the latest setData.
                    mAtvBtn?.setOnClickListener(object : DelayClickView() {
                        override fun onClickView(view: View) {
                            //点击去聊天
                            if (WishNewKeepBoxManger.getInstance()
                                    .hasKeep(handpickMessage.id)
                            ) {
                                val bean = RequestWishMatchingBean()
                                bean.wishId = handpickMessage.id
                                mPresenter?.joinWishMatching(bean, handpickMessage)

                            } else {
                                Toasts.createToast().show(R.string.have_other_people_keep)
                            }

                            dismiss()
                        }
                    })
                }

                2 -> {
                    mClParent?.let { mOriginSet.applyTo(it) }
                    mAtvContent?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    mAtDesc?.visibility = View.GONE
                    mCivHead?.run {
                        visibility = View.VISIBLE
                        GlideManger.get()
                            .loadImage(QiuNiuManger.getUrlPath(handpickMessage.header), this)
                    }
                    mRivHeadTopic?.visibility = View.GONE

                    // Type 2 uses the group's type name as its label, and the same name selects
                    // the image below.
                    UIUtils.setText(mAtvTypeName, handpickMessage.groupTypeName)

                    mAtvName?.run {
                        setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (2 == handpickMessage.sex)
                                R.mipmap.icon_wish_filter_women
                            else
                                R.mipmap.icon_wish_filter_men,
                            0
                        )
                    }

                    // Four known group type names each map to a fixed image. Any other name,
                    // including null, gets one of the same four at random: (4 *
                    // Math.random()).toInt() gives 0 to 3, since random() returns a value from 0
                    // up to but not including 1.
                    when (handpickMessage.groupTypeName) {
                        //配图
                        "K歌" ->
                            GlideManger.get().loadCenterInsideWrapImage(
                                R.mipmap.icon_handpick_group_chat_music, mAivContent
                            )

                        "闲聊" ->
                            GlideManger.get().loadCenterInsideWrapImage(
                                R.mipmap.icon_handpick_group_chat_talk, mAivContent
                            )

                        "陪伴" ->
                            GlideManger.get().loadCenterInsideWrapImage(
                                R.mipmap.icon_handpick_group_chat_accompany, mAivContent
                            )

                        "心理" ->
                            GlideManger.get().loadCenterInsideWrapImage(
                                R.mipmap.icon_handpick_group_chat_mind, mAivContent
                            )

                        else ->
                            when ((4 * Math.random()).toInt()) {
                                0 -> {//配图
                                    GlideManger.get().loadCenterInsideWrapImage(
                                        R.mipmap.icon_handpick_group_chat_accompany,
                                        mAivContent
                                    )
                                }

                                1 -> {
                                    GlideManger.get().loadCenterInsideWrapImage(
                                        R.mipmap.icon_handpick_group_chat_talk, mAivContent
                                    )

                                }

                                2 -> {
                                    GlideManger.get().loadCenterInsideWrapImage(
                                        R.mipmap.icon_handpick_group_chat_music, mAivContent
                                    )

                                }

                                3 -> {
                                    GlideManger.get().loadCenterInsideWrapImage(
                                        R.mipmap.icon_handpick_group_chat_mind, mAivContent
                                    )
                                }

                                else -> {
                                    GlideManger.get().loadCenterInsideWrapImage(
                                        R.mipmap.icon_handpick_group_chat_mind, mAivContent
                                    )
                                }
                            }


                    }

                    // Type 2 hides the type icon, and type 1 makes it visible again.
                    mAivTypeIcon?.visibility = View.GONE

                    UIUtils.setText(mAtvName, handpickMessage.nickname)

                    UIUtils.setText(mAtvContent, handpickMessage.text)

                    UIUtils.setText(mAtvBtn, R.string.join_group_chat)

                    mAtvBtn?.setOnClickListener(object : DelayClickView() {
                        override fun onClickView(view: View) {
                            // Opens the group chat room with the message id, then closes the
                            // pop-up.
                            ARouterActivity.startActivityToGroupChatRoom(handpickMessage.id)
                            dismiss()
                        }

                    })
                }

                // Type 3 clones the current constraints, not mOriginSet. It then moves
                // view_triangle's top to the bottom of riv_head_topic with a 15dp margin. Types 1
                // and 2 reverse this by applying mOriginSet.
                3 -> {
                    val cloneSet = ConstraintSet()
                    cloneSet.clone(mClParent)
                    cloneSet.connect(
                        R.id.view_triangle,
                        ConstraintSet.TOP,
                        R.id.riv_head_topic,
                        ConstraintSet.BOTTOM
                    )
                    cloneSet.setMargin(
                        R.id.view_triangle,
                        ConstraintSet.TOP,
                        ScreenUtils.dp2px(mActivity, 15f)
                    )
                    cloneSet.applyTo(mClParent)

                    GlideManger.get().loadCenterInsideWrapImage(
                        R.mipmap.icon_handpick_topic, mAivContent
                    )
                    // Swaps the circular head for the rounded topic head, which loads the same
                    // header URL.
                    mCivHead?.visibility = View.GONE
                    mRivHeadTopic?.run {
                        visibility = View.VISIBLE
                        GlideManger.get()
                            .loadImage(
                                QiuNiuManger.getUrlPath(handpickMessage.header),
                                this
                            )
                    }
                    mAtvContent?.run {
                        UIUtils.setText(this, handpickMessage.text)
                        // Adds a left icon to the content text. Types 1 and 2 clear it.
                        setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.icon_comm_topic, 0, 0, 0
                        )

                    }
                    mAtDesc?.run {

                        visibility = View.VISIBLE

                        // Builds the description from three text segments, with setColor called
                        // after the second one, and writes it into this view.
                        SpanTextHelper.with()
                            .append("你的")
                            .append("好友")
                            .setColor(R.color.colorFF70C9D4)
                            .append("正在参与")
                            .crete(this)
                    }

                    UIUtils.setText(mAtvBtn, DataUtils.getResString(R.string.join_topic))

                    mAtvBtn?.setOnClickListener(object : DelayClickView() {
                        override fun onClickView(view: View) {
                            // Opens the topic detail route and passes the message id under
                            // key_topic_id.
                            ARouterIntent.startActivity(
                                "/community/activity/topicdetail",
                                "key_topic_id",
                                handpickMessage.id
                            )
                            dismiss()
                        }
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only after a successful join. A smallType of 1 or less starts a text chat. Larger
     * values must pass these checks in order: no call in progress, the wish is not the user's own,
     * the network is connected, and the user is not already in a room. Then smallType 2 enters a
     * room with mediaChatType 1, and smallType 3 asks for confirmation and enters with
     * mediaChatType 2. Exceptions are caught and printed.
     */
    private fun startToWish(handpickMessage: V2HandpickMessage) {
        try {
            val boxManger = WishNewKeepBoxManger.getInstance()
            if (handpickMessage.smallType <= 1) {
                //文字点亮许愿->发进行聊天的文字消息
                mPresenter?.sendCustomMessage(
                    V2WishTextMessage.create(handpickMessage.nickname),
                    handpickMessage.uid
                )
                //进入聊天界面
                ARouterActivity.startToChatActivity(handpickMessage.uid, mActivity)
                // The wish is kept only after the message is sent and the chat is opened.
                boxManger.keep(handpickMessage.id)
                return
            }
            //实时音视频
            //当前在音视频中,不再进行下一个实时音视频
            if (WindowsHelper.isCalling()) {
                Toasts.createToast().show(R.string.you_into_the_room)
                return
            }

            // Compares the wish owner's uid with the current user's id. If they match, no room is
            // entered.
            if (TextUtils.equals(handpickMessage.uid, UserInfoHelp.get().userId)) {
                //不进入自己的愿望的实时音视频
                Toasts.createToast().show(R.string.you_can_not_talk_to_yourself)
                return
            }
            if (NetWorkUtils.isConnected()) {
                // Already in a room: only a toast is shown, and nothing is kept.
                if (TRCTManger.getInstance().mIsInTheRoom) {
                    Toasts.createToast().show(R.string.already_on_the_line)
                } else {
                    //未连麦
                    when (handpickMessage.smallType) {
                        2 -> {
                            boxManger.keep(handpickMessage.id)
                            intoRoom(1, handpickMessage.uid)
                        }

                        // Video needs confirmation. The wish is kept and the room entered only on
                        // yes; no just closes the dialog.
                        3 -> {
                            val audioVideoDialog =
                                AudioVideoDialog(mActivity)
                            audioVideoDialog.setOnAudioVideoClickListener(object :
                                AudioVideoDialog.OnAudioVideoClickListener {

                                override fun onclickNo(view: View) {
                                    audioVideoDialog.dismiss()
                                }

                                override fun onClickYes(view: View) {
                                    boxManger.keep(handpickMessage.id)
                                    intoRoom(2, handpickMessage.uid)
                                    audioVideoDialog.dismiss()
                                }
                            })
                            audioVideoDialog.show()
                        }

                        else -> {
                            // A smallType of 4 or more shows a toast and keeps nothing.
                            Toasts.createToast().show(R.string.net_error)
                        }
                    }
                }
            } else {
                Toasts.createToast().show(R.string.the_network_is_currently_unavailable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds a V2TRCTMessage from the current user's id, the media type, the current user's room
     * id, 1, true and the peer's id. It sends the peer a custom text message carrying the stored
     * nickname, then opens the room route with the V2TRCTMessage as an extra.
     */
    private fun intoRoom(mediaChatType: Int, chatUserId: String) {
        val roomId = UserInfoHelp.get().roomId

        LogUtils.w("enterTRCTRoom--", roomId.toString() + "--")
        val message = V2TRCTMessage.create(
            UserInfoHelp.get().userId,
            mediaChatType,
            roomId,
            1,
            true,
            chatUserId
        )


        // If setData stored null, the text message carries an empty nickname.
        val nickName = mHandpickMessage?.nickname ?: ""
        mPresenter?.sendCustomMessage(
            V2WishTextMessage.create(nickName),
            chatUserId
        )
        ARouterIntent.startActivity("/comm/activity/trct", "trct_message", message)
    }

    /**
     * On ON_DESTROY, cancels the pending timer and closes the pop-up, so it never outlives the
     * activity. Other events change nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        when (event) {
            Lifecycle.Event.ON_STOP -> {
            }

            Lifecycle.Event.ON_DESTROY -> {
                mDismissJob?.cancel()
                dismiss()
            }

            else -> {}
        }
    }

    /**
     * Does nothing if the activity is finishing or its decor view lacks window focus; in that case
     * no timer starts. Each successful call restarts the 4-second timer: showing at 0s and again
     * at 3s closes the pop-up at 7s. Exceptions are caught and printed.
     */
    fun show() {

        try {
            val window = mActivity.window
            val decorView = window.decorView
            if (mActivity.isFinishing || !decorView.hasWindowFocus()) {
                return
            }
            mPopupWindow.showAtLocation(
                mActivity.window.decorView,
                Gravity.TOP, 0, 0
            )
            // auto-dismiss after 4 seconds
            mDismissJob?.cancel()
            // A new Main-dispatcher scope is made for each call, and only mDismissJob can cancel
            // it. The delay is 1000 * 4 = 4000 ms.
            mDismissJob = CoroutineScope(Dispatchers.Main).launch {
                delay(1000 * 4)
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Does nothing when the pop-up is not showing, so the timer, buttons and ON_DESTROY can all
     * call it. It does not cancel the timer, and the timer's later dismiss then does nothing.
     */
    fun dismiss() {
        if (mPopupWindow.isShowing) {
            mPopupWindow.dismiss()
        }
    }


    /**
     * Gets mModel, mView and sendCustomMessage from TencentIMPresenter, and adds the join request
     * that drives the type 1 button.
     */
    private class Presenter(view: Contracts.View) :
        TencentIMPresenter<Contracts.View, Model>(view), Contracts.Presenter {

        override fun joinWishMatching(
            bean: RequestWishMatchingBean,
            handpickMessage: V2HandpickMessage
        ) {
            // Wraps this presenter in a BaseObserver with the final flag false. The view callback
            // fires only from onNext on a successful response.
            mModel.joinWishMatching(
                bean,
                cn.obrilia.comm.base.observer.BaseObserver(
                    this,
                    object : cn.obrilia.comm.base.observer.BaseObserver.Observer<BaseBean<Any>> {
                        override fun onNext(data: BaseBean<Any>) {
                            // A response that is not successful is dropped here with no callback,
                            // so startToWish never runs for it.
                            if (BaseBean.isSucceed(data)) {
                                mView.resultJoinWishMatching(handpickMessage)
                            }
                        }
                    },
                    false
                )
            )
        }

        /**
         * Supplies the Model that the base class exposes as mModel.
         */
        override fun createModel(): Model = Model()
    }

    /**
     * The view/presenter contract, which adds the wish-matching join to the Tencent IM contract.
     */
    interface Contracts {
        interface Presenter : TencentIMContract.Presenter {
            fun joinWishMatching(
                bean: RequestWishMatchingBean,
                handpickMessage: V2HandpickMessage
            )
        }

        interface View : TencentIMContract.View {

            /**
             * Called only after the server reports success, with the message that was clicked.
             */
            fun resultJoinWishMatching(handpickMessage: V2HandpickMessage)
        }

    }

    /**
     * 精选消息提示的model
     */
    private class Model : BaseModel() {

        /**
         * Creates the service on each call, makes the request on the io scheduler and delivers
         * results on the main thread. Because of that, the view callbacks that touch UI run on the
         * main thread.
         */
        fun joinWishMatching(
            bean: RequestWishMatchingBean,
            observer: cn.obrilia.comm.base.observer.BaseObserver<BaseBean<Any>>
        ) {
            val retrofit = RetrofitManger.get().createRetrofit(BaseService::class.java)
            retrofit.joinWishMatching(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }

    }
}
