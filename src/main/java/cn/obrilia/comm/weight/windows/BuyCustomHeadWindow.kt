/*
 * Shows a full-width popup list of custom head items that the user can tick, with a running total
 * and a confirm button. The constructor builds the views, sets up the popup and adapter, then
 * wires the click and dismiss handlers. The outer class and its Adapter hold the same list, so
 * items added through setDataNotify appear in the list, and ticks made in a row change the beans
 * the total is summed from. A row tap flips the bean's check flag, redraws the list, then tells
 * the outer class to recompute the total and forward the bean. The confirm button hands the
 * listener the ticked items and the total.
 */
package cn.obrilia.comm.weight.windows

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.obrilia.comm.R
import cn.obrilia.comm.bean.CustomContentHeadBean
import cn.obrilia.comm.glide.GlideManger
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.imp.OnRecyclerItemClickListener
import cn.obrilia.comm.manger.QiuNiuManger
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.NumberUtils
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.RoundRadiusImageView

/**
 * A null context is replaced with the base context from UIUtils. mHeight becomes the popup's
 * height as given.
 */
class BuyCustomHeadWindow(private var mContext: Context?, private val mHeight: Int = 0) {

    private var mOnItemWindowInfoClickListener: OnItemWindowInfoClickListener? = null
    private var mPopupWindow: PopupWindow? = null
    private var mRootView: View? = null
    private var mRvData: RecyclerView? = null
    /**
     * This exact list instance is passed to the Adapter. Appending to it here is how new rows
     * reach the adapter. It is only ever added to, never cleared.
     */
    private val mData: MutableList<CustomContentHeadBean.ChildBean> = ArrayList()
    private var mAdapter: Adapter? = null
    private var mAtvSure: AppCompatTextView? = null
    private var mAtvTotal: AppCompatTextView? = null

    /**
     * The order matters. initData uses the views found in initView, and initEvent needs the
     * adapter that initData creates.
     */
    init {
        if (mContext == null) {
            mContext = UIUtils.getBaseContext()
        }
        initView()
        initData()
        initEvent()
    }

    fun setOnItemWindowInfoClickListener(onItemWindowInfoClickListener: OnItemWindowInfoClickListener?) {
        mOnItemWindowInfoClickListener = onItemWindowInfoClickListener
    }

    private fun initView() {
        mPopupWindow = PopupWindow(mContext)
        val inflater = LayoutInflater.from(mContext)
        // The layout is inflated with no parent, so the popup's size comes only from the width and
        // height set in initData.
        mRootView = inflater.inflate(R.layout.window_buy_custom_head_view, null)
        mPopupWindow?.contentView = mRootView
        mRvData = mRootView?.findViewById(R.id.rv_data)
        mRvData?.layoutManager = LinearLayoutManager(mContext)
        mAtvSure = mRootView?.findViewById(R.id.atv_sure)
        mAtvTotal = mRootView?.findViewById(R.id.atv_total)
    }

    private fun initData() {
        // Gives the confirm button a rounded (50dp corners), solid-colour background.
        ViewCompat.setBackground(mAtvSure!!,createSureDrawable())
        mPopupWindow?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = mHeight
            isClippingEnabled = false
            // Outside-touchable and focusable, together with a non-null background, let a tap
            // outside the popup or the back key dismiss it.
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            setBackgroundDrawable(UIUtils.getDrawable(R.color.Transparent))
            animationStyle = R.style.BottomToTopAnimation
        }

        mAdapter = Adapter(mContext!!, mData)
        mRvData?.adapter = mAdapter
        setTotalText()
    }

    private fun initEvent() {
        // Sends every ticked item from the adapter and the total of ticked, not-yet-bought prices.
        mAtvSure?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                if (mOnItemWindowInfoClickListener != null) {
                    mOnItemWindowInfoClickListener!!.onClickSurePay(
                        view,
                        mAdapter?.getPayData()!!,
                        getAllStartCount()
                    )
                }
            }
        })

        mAdapter?.setOnRecyclerItemClickListener(object : OnRecyclerItemClickListener {
            // The adapter has already flipped the bean's check flag by the time this runs.
            // Recomputing the total here keeps the label in step with each tick.
            override fun itemClick(view: View, i: Int) {
                setTotalText()
                if (mOnItemWindowInfoClickListener != null) {
                    mOnItemWindowInfoClickListener!!.onClickItemView(view, mData[i])
                }
            }
        })

        // Calls onWindowStatusCallback with its default argument, so the listener gets false on
        // dismiss and true from show.
        mPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                if (mOnItemWindowInfoClickListener != null) {
                    mOnItemWindowInfoClickListener!!.onWindowStatusCallback()
                }
            }
        })
    }

    private fun setTotalText() {
        UIUtils.setText(
            mAtvTotal, R.string.total_how_many_healing_stars, getAllStartCount()
        )
    }

    private fun createSureDrawable(): Drawable {
        val drawable = GradientDrawableCompat.getDrawable()
        drawable!!.cornerRadius = ScreenUtils.dp2px(mContext, 50f).toFloat()
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4))
        return drawable
    }

    /**
     * Appends to the list rather than replacing it. For null or empty input nothing is added, but
     * the list is still refreshed and the total redrawn.
     */
    fun setDataNotify(data: List<CustomContentHeadBean.ChildBean>?) {
        if (DataUtils.isNotEmptyList(data)) {
            mData.addAll(data!!)
        }
        mAdapter?.notifyDataSetChanged()
        setTotalText()
    }

    fun show(view: View) {
        // Guarded so a second call while the popup is showing neither re-shows it nor fires the
        // show callback again.
        if (mPopupWindow != null && !mPopupWindow!!.isShowing) {
            mPopupWindow!!.showAsDropDown(view, 0, 0, Gravity.BOTTOM)
            mOnItemWindowInfoClickListener?.onWindowStatusCallback(true)
        }
    }

    fun dismiss() {
        mPopupWindow?.dismiss()
    }

    /**
     * Sums only ticked items that are not bought. The sum is kept as a Double and truncated once
     * at the end. For example, 2.5 + 3.7 = 6.2 gives 6, where truncating each price first would
     * give 5.
     */
    private fun getAllStartCount(): Int {
        var count = 0.0
        for (childBean in mData) {
            if (childBean.isCheck && !childBean.buy) {
                count += childBean.price
            }
        }
        return count.toInt()
    }

    /**
     * mData refers to the outer window's list, not a copy.
     */
    class Adapter(val mContext: Context, data: List<CustomContentHeadBean.ChildBean>) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        val mData: List<CustomContentHeadBean.ChildBean> = data
        private var mOnItemClickListener: OnRecyclerItemClickListener? = null

        fun setOnRecyclerItemClickListener(onItemClickListener: OnRecyclerItemClickListener?) {
            mOnItemClickListener = onItemClickListener
        }

        override fun getItemCount(): Int {
            return DataUtils.getListSize(mData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(mContext)
            val itemView = inflater.inflate(R.layout.item_by_custom_head_view, parent, false)
            return ViewHolder(itemView)
        }

        /**
         * Each bind sets the check icon, a new 8dp rounded background in the bean's own colour,
         * the price or bought label, and a 60dp icon loaded from the path built by QiuNiuManger.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val entity = mData[position]
            if (entity.isCheck) {
                UIUtils.setImageRes(holder.mAivCheck, R.mipmap.icon_check_custom_head)
            } else {
                UIUtils.setImageRes(holder.mAivCheck, R.mipmap.icon_default_custom_head)
            }

            val drawable = GradientDrawableCompat.getDrawable()
            drawable!!.cornerRadius = ScreenUtils.dp2px(mContext, 8f).toFloat()
            drawable.setColor(UIUtils.getStringColor(entity.backgroundColor))
            drawable.shape = GradientDrawable.RECTANGLE
            ViewCompat.setBackground(holder.mRivBackground, drawable)

            // Bought items show a label at 14sp instead of the price. Unbought items show the
            // price as an integer at 16sp.
            if (entity.buy) {
                UIUtils.setText(holder.mAtvCount, R.string.have_bought)
                UIUtils.setTextSize(holder.mAtvCount, 14f)
            } else {
                UIUtils.setText(holder.mAtvCount, NumberUtils.doubleToInt(entity.price).toString())
                UIUtils.setTextSize(holder.mAtvCount, 16f)
            }
            GlideManger.get().loadCenterInsideWrapImage(
                QiuNiuManger.getUrlPath(entity.icon),
                holder.mAivContent,
                ScreenUtils.dp2px(mContext, 60f),
                ScreenUtils.dp2px(
                    mContext, 60f
                )
            )
            initHolderEvent(holder, position)
        }

        /**
         * The click listener is re-set on every bind, and it keeps the position from that bind. It
         * flips the check flag on the shared bean, then redraws every row so the icons match.
         */
        private fun initHolderEvent(holder: ViewHolder, position: Int) {
            holder.mAivCheck.setOnClickListener(object : DelayClickView() {
                override fun onClickView(view: View) {
                    val entity = mData[position]
                    entity.isCheck = !entity.isCheck
                    notifyDataSetChanged()
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener!!.itemClick(view, position)
                    }
                }
            })
        }

        /**
         * Returns a new list of every ticked bean, in list order.
         */
        fun getPayData(): ArrayList<CustomContentHeadBean.ChildBean> {
            val resData: ArrayList<CustomContentHeadBean.ChildBean> = ArrayList()
            for (childBean in mData) {
                if (childBean.isCheck) {
                    resData.add(childBean)
                }
            }
            return resData
        }

        /**
         * Looks up the four row views once per inflated item view, so that binding does not search
         * the view tree again.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mAivCheck: AppCompatImageView = itemView.findViewById(R.id.aiv_check)
            val mRivBackground: RoundRadiusImageView = itemView.findViewById(R.id.riv_background)
            val mAtvCount: AppCompatTextView = itemView.findViewById(R.id.atv_count)
            val mAivContent: AppCompatImageView = itemView.findViewById(R.id.aiv_content)
        }
    }

    interface OnItemWindowInfoClickListener {
        fun onClickItemView(view: View, entity: CustomContentHeadBean.ChildBean)
        fun onClickSurePay(
            view: View,
            data: ArrayList<CustomContentHeadBean.ChildBean>,
            allStartCount: Int
        )

        /**
         * The default of false is what the dismiss handler relies on. show passes true explicitly.
         */
        fun onWindowStatusCallback(isShow: Boolean = false)
    }
}
