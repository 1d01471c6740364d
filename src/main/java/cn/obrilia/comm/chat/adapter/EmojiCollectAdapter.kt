/*
 * Lists the collected emojis in a picker grid of square cells, each a fifth of the screen wide. An
 * item flagged isAdd shows the add icon and label. A tap on the image goes to
 * OnClickEmojiItemListener: add entries call onAddEmoji, and all other items call onClickEmoji
 * with the row position. addEmojiNotifyDataChange inserts a new emoji just after the add entry and
 * redraws the whole grid.
 */
package cn.obrilia.comm.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.obrilia.comm.R
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.glide.GlideManger
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.manger.QiuNiuManger
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.BaseImageView
import java.util.ArrayList

class EmojiCollectAdapter(val mContext: Context, val mData: ArrayList<MyCollectEmojiBean>)
    : RecyclerView.Adapter<EmojiCollectAdapter.ViewHolder>() {

    private var onItemViewClickListener: OnClickEmojiItemListener? = null

    fun setOnClickEmojiItemListener(onItemViewClickListener: OnClickEmojiItemListener?) {
        this.onItemViewClickListener = onItemViewClickListener
    }

    /**
     * Not bound to the activity's context: it uses the context passed to the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiCollectAdapter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_collect_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: EmojiCollectAdapter.ViewHolder, position: Int) {
        var bean = mData[position]

        if (bean.isAdd) {
            GlideManger.get().loadImage(R.mipmap.icon_add_my_emoji, holder.mBivContent)
        } else {
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.resource), holder.mBivContent)
        }
        holder.mAtvAdd.visibility = if (bean.isAdd) View.VISIBLE else View.GONE

        initHolderEvent(holder, position)
    }

    override fun getItemCount(): Int {
        return DataUtils.getListSize(mData)
    }

    /**
     * The position is captured at bind time. It stays valid because addEmojiNotifyDataChange
     * rebinds every row after each insert.
     */
    private fun initHolderEvent(holder: ViewHolder, position: Int) {
        holder.mBivContent.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                mData[position].apply {
                    if (this.isAdd) {
                        onItemViewClickListener?.onAddEmoji(view, position)
                    } else {
                        onItemViewClickListener?.onClickEmoji(view, position)
                    }
                }
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mBivContent: BaseImageView
        val mAtvAdd: View = itemView.findViewById(R.id.atv_add)//the add entry's word over its picture

        init {
            mBivContent = itemView.findViewById(R.id.biv_content)
            val wh = ScreenUtils.getScreenWidth(itemView.context) / 5
            UIUtils.setLayoutSize(itemView, wh, wh)
            // Only the image is made clickable with a foreground, and only the image has the tap
            // listener; the rest of the cell does not respond.
            UIUtils.setClickForeground(mBivContent)
        }
    }

    fun addEmojiNotifyDataChange(entity: MyCollectEmojiBean) {
        // Insert right after the last add entry
        var index = 0
        // index ends at the last add entry's position. With no add entry it stays 0 and the new
        // item lands at 1. On an empty list it lands at 0.
        mData.forEach {
            if (it.isAdd) {
                // indexOf returns the first element equal to it. That is this item unless an
                // earlier item compares equal to it.
                index = mData.indexOf(it)
            }
        }
        mData.add(minOf(index + 1, mData.size), entity)
        // A full refresh rather than an insert notification, so every captured position is
        // refreshed too.
        notifyDataSetChanged()
    }

    interface OnClickEmojiItemListener {
        fun onAddEmoji(view: View, position: Int)
        fun onClickEmoji(view: View, position: Int)
    }
}
