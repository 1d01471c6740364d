/*
 * Shows a two-column staggered feed of recommended wish cards under a banner header, and lets the
 * user open a card's owner, report or follow them, or join the wish as a chat or a call. The
 * presenter loads the banner and pages of cards, and its callbacks fill mHeadData and mWishData
 * and then refresh the adapters. The presenter flag mIsRefresh is shared state: load-more clears
 * it, and the fragment reads it to decide whether to reload the banner and whether to clear the
 * list. A card tap asks the presenter to join matching, and resultJoinWishMatching then opens a
 * chat or enters a room. mJoinWishBean carries the joined card on to intoRoom and
 * onSendMessageSucceed.
 */
package cn.obrilia.matching.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.obrilia.comm.base.activity.BaseFragment
import cn.obrilia.comm.bean.BulletinBoardBean
import cn.obrilia.comm.bean.RequestRecommendWishBean
import cn.obrilia.comm.bean.RequestReportBean
import cn.obrilia.comm.bean.RequestWishMatchingBean
import cn.obrilia.comm.bean.V2TRCTMessage
import cn.obrilia.comm.bean.V2WishTextMessage
import cn.obrilia.comm.bean.WebInfoBean
import cn.obrilia.comm.bean.WishWallBean
import cn.obrilia.comm.manger.TRCTManger
import cn.obrilia.comm.manger.TencentConversationManger
import cn.obrilia.comm.manger.UserInfoHelp
import cn.obrilia.comm.manger.WebHelp
import cn.obrilia.comm.manger.WindowsHelper
import cn.obrilia.comm.manger.box.WishNewKeepBoxManger
import cn.obrilia.comm.router.ARouterActivity
import cn.obrilia.comm.router.ARouterIntent
import cn.obrilia.comm.umeng.UMengHelp
import cn.obrilia.comm.utils.CommunityUtils
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.NetWorkUtils
import cn.obrilia.comm.weight.AudioVideoDialog
import cn.obrilia.comm.weight.ReportBottomDialog
import cn.obrilia.comm.weight.dialog.HomeCardMoreDialog
import cn.obrilia.comm.weight.view.LoadingMoreRecyclerView
import cn.obrilia.matching.R
import cn.obrilia.matching.adapter.HomeBannerAdapter
import cn.obrilia.matching.adapter.HomeRecommendWishAdapter
import cn.obrilia.matching.contract.HomeContentContract
import cn.obrilia.matching.presenter.HomeContentPresenter
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * The header view must exist before initData, because the adapter receives it there; initView
 * builds it first.
 */
class HomeContentFragment : BaseFragment<HomeContentPresenter>(), HomeContentContract.View {

    companion object {
        /**
         * Request code passed with the room activity launch in intoRoom.
         */
        const val REQUEST_CODE_TRTC_CHAT = 12357
    }

    private var mRvData: LoadingMoreRecyclerView? = null

    private var mHeadBanner: Banner<BulletinBoardBean, HomeBannerAdapter>? = null
    private var mHeadBannerAdapter: HomeBannerAdapter? = null
    private var mWishAdapter: HomeRecommendWishAdapter? = null
    private var mHeadView: View? = null
    /**
     * Last card given to resultJoinWishMatching. intoRoom reads its wishContent, and
     * onSendMessageSucceed reads its header and nickname.
     */
    private var mJoinWishBean: WishWallBean? = null

    /**
     * Read from the fragment arguments in isDelayedLoadFragment and sent with every list request.
     * updateRequestEntity edits this same object in place. When it is null, no list request is
     * ever made.
     */
    private var mRequestBean: RequestRecommendWishBean? = null

    /**
     * The same list object is handed to the wish adapter, so every change here must be followed by
     * a notify call. Click positions index into it directly.
     */
    val mWishData: ArrayList<WishWallBean> = ArrayList()

    private var mHeadData: ArrayList<BulletinBoardBean> = ArrayList()
    /**
     * True when the arguments carried no contentType. updateRequestEntity uses it to decide
     * whether a new contentType may be applied.
     */
    private var isRecommend: Boolean = false

    override fun createPresenter(): HomeContentPresenter {
        return HomeContentPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_content
    }

    override fun initView() {
        mRvData = findViewById(R.id.rv_data)
        mRvData?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        initHeadView()
    }

    override fun initIntents() {
        LogUtils.w("mRequestBean--", mRequestBean)
        super.initIntents()
    }

    /**
     * Also the place where the arguments are parsed, so mRequestBean and isRecommend are set from
     * whenever the base class calls this. It returns true only when the request has a contentType,
     * so the recommend tab (null contentType) answers false.
     */
    override fun isDelayedLoadFragment(): Boolean {
        mRequestBean = mBundle.getParcelable("key_parcelable_info");
        isRecommend = mRequestBean?.contentType == null
        return null != mRequestBean?.contentType
    }

    override fun initData() {

        initHeadData()

        // Local copy of the field. The adapter gets type 0 when there is no request or no
        // contentType.
        val mRequestBean = mRequestBean
        val type = mRequestBean?.contentType ?: 0

        mWishAdapter = HomeRecommendWishAdapter(mContext, mWishData, type)
        mWishAdapter?.apply {
            // 是否启用默认数据视图
            setShowDefaultDataNetView(false)

            // The non-null assertion relies on initView having called initHeadView; without that
            // it throws.
            addHeadView(mHeadView!!)

            // 是否设置 item ID
            setHasStableIds(true)
        }
        mRvData?.apply {
            // With no item animator, the full notifyDataSetChanged refreshes used below redraw
            // without change animations.
            itemAnimator = null
            adapter = mWishAdapter
        }

        loadSmartPresenterData()
    }

    /**
     * A refresh first resets the presenter's paging through restRefresh. Without a refresh, the
     * load runs in whatever mode mIsRefresh currently holds.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            mPresenter?.apply {
                restRefresh()
            }
        }
        loadSmartPresenterData()
    }

    override fun loadSmartPresenterData() {
        super.loadSmartPresenterData()

        if (null != mPresenter) {
            // The banner is fetched only in refresh mode, so load-more pages do not reload it.
            if (mPresenter.mIsRefresh) {
                mPresenter.loaHomeBanner()
            }
        }

        mRequestBean?.apply {
            mPresenter?.loadRecommendWishList(this)
        }
    }

    private fun initHeadView() {
        // Inflated with the list as parent so it gets matching layout params, but not attached;
        // the adapter adds it as the header.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_home_head_view, mRvData, false)

        mHeadView?.apply {
            mHeadBanner = findViewById(R.id.banner)
            mHeadBanner?.setIndicator(CircleIndicator(mContext))
        }
    }

    private fun initHeadData() {
        mHeadBannerAdapter = HomeBannerAdapter(mContext, mHeadData)
        mHeadBanner?.apply {
            // The banner is tied to the fragment view's lifecycle, not the fragment's own
            // lifecycle.
            setAdapter(mHeadBannerAdapter, true)?.addBannerLifecycleObserver(viewLifecycleOwner);
        }
    }

    override fun initEvent() {

        // Routes on bean.type: 1 opens community details by skipId, 2 opens skipUrl in a browser,
        // 3 opens an in-app web page, 4 opens a group chat room, 5 opens a user, and 0 opens a
        // topic. Any other type only records the analytics events.
        mHeadBannerAdapter?.setOnBannerListener(object : OnBannerListener<BulletinBoardBean> {
            override fun OnBannerClick(bean: BulletinBoardBean, position: Int) {
                UMengHelp.onEvent("click-banner")
                UMengHelp.onDefaultMapEvent(
                    "SY_banner",
                    mapOf("type" to "${bean.type}", "name" to "${bean.title}")
                )
                when (bean.type) {
                    1 -> {
                        mViewModel.startActivityToCommunityDetails(bean.skipId)
                    }
                    2 -> {
                        WebHelp.openBrowser(mContext, bean.skipUrl)
                    }
                    3 -> {
                        // Analytics are already sent before this check; an empty URL then stops
                        // with only a log entry.
                        if (TextUtils.isEmpty(bean.skipUrl)) {
                            LogUtils.e("H5 url is null")
                            return
                        }
                        val webInfoBean = WebInfoBean(bean.desc, bean.skipUrl, 0)
                        // hasShare maps to sureFlag 1, otherwise 0.
                        webInfoBean.sureFlag = if (bean.hasShare) 1 else 0
                        ARouterIntent.startActivity(
                            "/comm/web/content", "key_web_bean", webInfoBean
                        )
                    }
                    4 -> {
                        ARouterActivity.startActivityToGroupChatRoom(bean.skipId, "公告栏")
                    }
                    5 -> {
                        CommunityUtils.clickUserHead(bean.skipId)
                    }
                    0 -> {
                        UMengHelp.onDefaultMapEvent(
                            "HuaTi_Click", mapOf("type" to bean.skipId, "Entrance" to "社区banner")
                        )
                        ARouterIntent.startActivity(
                            "/community/activity/topicdetail",
                            "key_topic_id",
                            bean.skipId
                        )
                    }
                }
            }
        })

        mRvData?.apply {
            setOnScrollStatsListener(object : LoadingMoreRecyclerView.OnScrollStatsListener {
                override fun onLoadMore(it: RecyclerView?) {
                    // Switching to append mode makes resultRecommendWishList keep the existing
                    // cards and skips the banner reload.
                    mPresenter.mIsRefresh = false
                    loadSmartPresenterData()
                }
            })
        }

        mWishAdapter?.apply {
            setOnWishItemClickListener(object : HomeRecommendWishAdapter.OnWishItemClickListener {
                override fun onClickHead(view: View?, position: Int) {
                    UMengHelp.onDefaultMapEvent("SY_Avatar")
                    val wishWallBean = mWishData[position]
                    ARouterIntent.startActivity(
                        "/matching/activity/user/card",
                        "key_user_id",
                        wishWallBean.uid
                    )
                }

                override fun onClickMore(view: View?, position: Int) {
                    val wishWallBean = mWishData[position]
                    val dialog =
                        HomeCardMoreDialog(mContext).setFocusClickable(wishWallBean.isAttention == 0)
                    dialog.setOnClickDialogInfoListener(object :
                        HomeCardMoreDialog.OnClickDialogInfoListener {
                        override fun onClickReport(view: View?) {
                            ReportBottomDialog(mContext, object : ReportBottomDialog.IListener {
                                override fun onItemClick(reportContent: String?) {
                                    // The card captured when the dialog opened is the one
                                    // reported when a reason is picked.
                                    val req = RequestReportBean()
                                    req.beReportUserId = wishWallBean.uid
                                    req.reportContent = reportContent
                                    // The chosen reason fills both the content and the
                                    // content-type fields. reportType is always 5 here, and
                                    // dynamicId takes the card's id, not its wishId.
                                    req.reportContentType = reportContent
                                    req.reportType = 5
                                    req.dynamicId = wishWallBean.id

                                    mPresenter.reportUser(req)
                                }
                            }).show()

                            // The more-dialog closes as soon as the report sheet is shown, not
                            // after a reason is picked.
                            dialog.dismiss()
                        }

                        override fun onClickFollowView(view: View?) {
                            // The outcome arrives in resultFollowSucceed, which updates every card
                            // by this uid.
                            mPresenter.updateFollow(wishWallBean.uid, false)
                            dialog.dismiss()
                        }
                    })

                    dialog.show()
                }

                override fun onClickItem(view: View?, position: Int) {
                    val wishWallBean = mWishData[position]

                    UMengHelp.onDefaultMapEvent(
                        "SY_xinyuan", mapOf(
                            "Wishcontent" to wishWallBean.wishContent,
                            "type" to "${wishWallBean.contentType}",
                            "id" to "${wishWallBean.wishId}"
                        )
                    )

                    // Joining is requested only when hasKeep is true for this wishId; otherwise
                    // only a toast is shown.
                    if (WishNewKeepBoxManger.getInstance().hasKeep(wishWallBean.wishId)) {
                        val req = RequestWishMatchingBean()
                        req.wishId = wishWallBean.wishId
                        mPresenter.joinWishMatching(req, wishWallBean)
                    } else {
                        showToast(R.string.have_other_people_keep)
                    }
                }
            })
        }
    }

    override fun resultRecommendWishList(data: List<WishWallBean>?) {

        // A refresh replaces the list and load-more appends to it. The adapter is notified even
        // when the page is null or empty, so a refresh with no data leaves an empty list.
        if (mPresenter.mIsRefresh) {
            mWishData.clear()
        }

        if (DataUtils.isNotEmptyList(data)) {
            mWishData.addAll(data!!)
        }

        mWishAdapter?.notifyDataSetChanged()
    }

    override fun resultJoinWishMatching(wishWallBean: WishWallBean?) {
        try {
            // Saved before any branch, so even rejected joins overwrite the previous card.
            mJoinWishBean = wishWallBean
            val manger = WishNewKeepBoxManger.getInstance()

            // contentType 0 or 1 takes the text path: send the wish content as a custom message,
            // open the chat, and mark the wish kept. A null bean or contentType throws here, and
            // the catch below swallows it, so nothing further happens.
            if (wishWallBean?.contentType!! <= 1) {
                mPresenter.sendCustomMessage(
                    V2WishTextMessage.create(
                        wishWallBean.wishContent
                    ), wishWallBean.uid
                )
                ARouterActivity.startToChatActivity(wishWallBean.uid, this)
                manger.keep(wishWallBean.wishId)
                return
            }

            // The later call checks run in order: already calling, own card, no network, already
            // in a room. The first one that fails shows its toast and stops.
            if (WindowsHelper.isCalling()) {
                showToast(R.string.you_into_the_room)
                return
            }

            if (TextUtils.equals(wishWallBean.uid, UserInfoHelp.get().userId)) {
                showToast(R.string.you_can_not_talk_to_yourself)
                return
            }

            if (!NetWorkUtils.isConnected()) {
                showToast(R.string.the_network_is_currently_unavailable)
                return
            }

            if (TRCTManger.getInstance().mIsInTheRoom) {
                showToast(R.string.already_on_the_line)
            } else {
                // contentType 2 enters at once with media type 1. contentType 3 enters with media
                // type 2 only after Yes in the dialog. In both cases the wish is kept only when
                // the room is actually entered.
                when (wishWallBean.contentType) {

                    2 -> {

                        manger.keep(wishWallBean.wishId)
                        intoRoom(
                            1,
                            wishWallBean.uid
                        )
                    }

                    3 -> {
                        val dialog = AudioVideoDialog(mContext)
                        dialog.setOnAudioVideoClickListener(object :
                            AudioVideoDialog.OnAudioVideoClickListener {
                            override fun onclickNo(view: View?) {
                                dialog.dismiss()
                            }

                            override fun onClickYes(view: View?) {
                                manger.keep(wishWallBean.wishId)
                                intoRoom(
                                    2,
                                    wishWallBean.uid
                                )
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }
                    else -> {
                        // Any contentType above 3 only shows this toast.
                        showToast(R.string.net_error)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun intoRoom(mediaChatType: Int, chatUserId: String) {
        // Sends the joined card's wish content, or an empty string when no card is stored, before
        // the room is opened.
        mPresenter.sendCustomMessage(
            V2WishTextMessage.create(mJoinWishBean?.let { it.wishContent } ?: ""), chatUserId
        )
        val roomId = UserInfoHelp.get().roomId
        cn.obrilia.comm.utils.LogUtils.w("enterTRCTRoom--", roomId.toString() + "--")
        // Built from the current user's id and roomId, the chosen media type and the other user's
        // id.
        val trctMessage = V2TRCTMessage.create(
            UserInfoHelp.get().userId,
            mediaChatType,
            roomId,
            1,
            true,
            chatUserId
        )

        val postcard = ARouterIntent.buildPath("/comm/activity/trct")
            .withSerializable("trct_message", trctMessage)
            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ARouterIntent.startActivityForResult(this, postcard, REQUEST_CODE_TRTC_CHAT)
    }

    override fun onSendMessageSucceed(timMessage: V2TIMMessage?) {
        // Saves the sent message into the conversation box under the joined card's avatar and
        // nickname. Nothing happens if no card was joined or the message is null.
        mJoinWishBean?.also {
            if (null != timMessage) {
                TencentConversationManger.get().putSendMessageConversationBox(
                    timMessage,
                    it.header,
                    it.nickname
                )
            }
        }
    }

    /**
     * Removes every card whose wishId equals the returned id, using the iterator so removal during
     * the loop is allowed.
     */
    override fun resultReportSucceed(id: String?) {
        val iterator = mWishData.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (TextUtils.equals(next.wishId, id)) {
                iterator.remove()
            }
        }

        mWishAdapter?.notifyDataSetChanged()
    }

    override fun resultHomeBanner(banners: List<BulletinBoardBean>?) {
        mHeadData.clear()
        if (DataUtils.isNotEmptyList(banners)) {
            mHeadData.addAll(banners!!)
        }

        mHeadBannerAdapter?.notifyDataSetChanged()
    }

    override fun resultFollowSucceed(isFollow: Boolean, uid: String, isFriend: Boolean) {
        // Names BaseFragment explicitly so its shared handling still runs before the list update.
        super<BaseFragment>.resultFollowSucceed(isFollow, uid, isFriend)
        // Every card by that uid changes together. For example, two cards by the same user both
        // become 1 after a follow and both become 0 after an unfollow.
        mWishData.apply {
            forEach {
                if (TextUtils.equals(it.uid, uid)) {
                    if (isFollow && TextUtils.equals(it.uid, uid)) {
                        it.isAttention = 1
                    } else {
                        it.isAttention = 0
                    }
                }
            }
        }

        mWishAdapter?.notifyDataSetChanged()
    }

    /**
     * Edits the existing request in place and does not reload; loadData must be called afterwards.
     * In recommend mode contentType is copied from bean, otherwise it is forced to 4. Nothing
     * happens when mRequestBean is null.
     */
    fun updateRequestEntity(bean: RequestRecommendWishBean) {
        mRequestBean?.apply {
            contentType = if (isRecommend) bean.contentType else 4
            sex = bean.sex
            queryEndAge = bean.queryEndAge
            queryStartAge = bean.queryStartAge
        }
    }

}
