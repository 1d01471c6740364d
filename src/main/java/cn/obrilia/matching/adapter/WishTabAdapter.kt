/*
 * Shows a row of wish-type tabs from a list of WishTabBean, where each bean's isCheck flag decides
 * whether its indicator is visible and its text is enlarged. A tap calls selectorTab, which
 * rewrites isCheck across the whole list and rebinds every row, then passes the view and position
 * to the optional click listener. The beans are shared state: the adapter changes the caller's
 * objects in place, so the caller sees the new selection too.
 */
package cn.obrilia.matching.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import cn.obrilia.comm.bean.WishTabBean
import cn.obrilia.comm.imp.OnRecyclerItemClickListener
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.matching.R

/**
 * 心愿类型列表适配器
 */
class WishTabAdapter(val mContext: Context, val mData: List<WishTabBean>) :
    RecyclerView.Adapter<WishTabAdapter.ViewHolder>() {

    /**
     * Holds the tab text and the indicator view from item_wish_tab_view, so binding does not look
     * them up again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //内容
        val mAtvContent: AppCompatTextView = itemView.findViewById(R.id.atv_content)
        //选择指示器
        val mViewIndicator: View = itemView.findViewById(R.id.view_indicator)

    }

    /**
     * Null until set; taps still change the selection without it.
     */
    private var onRecyclerItemClickListener: OnRecyclerItemClickListener? = null

    /**
     * 设置监听
     */
    fun setOnRecyclerItemClickListener(onRecyclerItemClickListener: OnRecyclerItemClickListener?) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_wish_tab_view, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mData[position]
        UIUtils.setText(holder.mAtvContent, bean.name)

        //背景指示器
        ViewCompat.setBackground(holder.mViewIndicator,createIndicationDrawable())
        // Both branches set visibility and text size, so a recycled holder never keeps the state
        // of the tab it showed before.
        if (bean.isCheck){
            holder.mViewIndicator.visibility=View.VISIBLE
            //选中时字体变大
            UIUtils.setTextSize(holder.mAtvContent,16f)
        }else{
            holder.mViewIndicator.visibility=View.GONE
            UIUtils.setTextSize(holder.mAtvContent,14f)
        }
        //设置头尾 padding
        if (position==0){
            // The first tab gets 20dp on the left and 10dp on the right, the last tab the mirror,
            // and the rest 10dp on each side; with a single item, position 0 matches first, so it
            // gets the first-tab padding.
            holder.itemView.setPadding(ScreenUtils.dp2px(mContext,20f),0,ScreenUtils.dp2px(mContext,10f),0)
        }else if (position==itemCount-1){
            holder.itemView.setPadding(ScreenUtils.dp2px(mContext,10f),0,ScreenUtils.dp2px(mContext,20f),0)
        }else{
            holder.itemView.setPadding(ScreenUtils.dp2px(mContext,10f),0,ScreenUtils.dp2px(mContext,10f),0)
        }


        // Selection changes before the listener runs, so the listener already sees the new isCheck
        // values.
        holder.itemView.setOnClickListener {
            // 数据源更改
            selectorTab(position)
            //事件监听
            if (onRecyclerItemClickListener != null) {
                onRecyclerItemClickListener!!.itemClick(it, position)
            }
        }
    }


    /**
     * 选择一个数据
     */
    fun selectorTab(position: Int) {
        for ( bean in mData ){
            // For position 2 in a list of four, only the third bean ends with isCheck true; a
            // position outside the list clears every flag.
            bean.isCheck= position == mData.indexOf(bean)

        }
        // The whole list is refreshed because both the old and the new selected rows change.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return DataUtils.getListSize(mData)
    }


    /**
     * 创建选中状态的指示器背景
     */
    private fun createIndicationDrawable(): Drawable {
        // A new drawable is built on every bind: a fill in colorFF70C9D4 with a 10dp corner
        // radius.
        val normal = GradientDrawableCompat.getDrawable().apply {
            setColor(UIUtils.getColor(R.color.colorFF70C9D4))
            setCornerRadius(ScreenUtils.dp2px(mContext, 10f).toFloat())
        }
        return normal
    }

}
