/*
 * Backs the grid that manages collected emojis. Rows are square cells, each a fifth of the screen
 * wide, and an item flagged isAdd draws the add icon and label instead of a remote image. Edit
 * mode is a single adapter-wide flag that shows the check boxes. The screen toggles it through the
 * remove and insert helpers, which also take the add entry out or put it back at index 0. Row
 * clicks and check toggles go to OnItemInfoClickListener with the row's position.
 */
package cn.obrilia.comm.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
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
import com.huxiaobai.adapter.BaseRecyclerAdapter

open class AddEmojiAdapter(mContext: Context, mData: List<MyCollectEmojiBean>) : BaseRecyclerAdapter<AddEmojiAdapter.ViewHolder, MyCollectEmojiBean>(mContext, mData) {

    private var mOnItemInfoClickListener: OnItemInfoClickListener? = null
    /**
     * Applies to all rows at once and is changed only through notifyEditDataChange, so every row
     * is redrawn together.
     */
    private var isEdit = false

    fun setOnItemInfoClickListener(onItemInfoClickListener: OnItemInfoClickListener?) {
        mOnItemInfoClickListener = onItemInfoClickListener
    }

    /**
     * The check icon's image follows bean.isCheck even when edit mode hides it, so the right state
     * is already there when edit mode turns on.
     */
    override fun onBindViewDataHolder(viewHolder: ViewHolder, i: Int) {
        var bean = mData[i]

        if (bean.isAdd) {
            GlideManger.get().loadImage(R.mipmap.icon_add_my_emoji, viewHolder.mBivContent)
        } else {
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.resource), viewHolder.mBivContent)
        }
        viewHolder.mAtvAdd.visibility = if (bean.isAdd) View.VISIBLE else View.GONE

        if (isEdit) {
            viewHolder.mAivCheck.visibility = View.VISIBLE
        } else {
            viewHolder.mAivCheck.visibility = View.GONE
        }

        if (bean.isCheck) {
            UIUtils.setImageRes(viewHolder.mAivCheck, R.mipmap.icon_check_my_emoji)
        } else {
            UIUtils.setImageRes(viewHolder.mAivCheck, R.mipmap.icon_default_my_emoji)
        }
        initHolderEvent(viewHolder, i)
    }

    /**
     * The listeners capture i at bind time. This stays correct only because every structural
     * change below calls notifyDataSetChanged, which rebinds each row with its new position.
     */
    private fun initHolderEvent(viewHolder: ViewHolder, i: Int) {
        viewHolder.mAivCheck.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                try {
                    // The check state is flipped on the bean itself and the row is redrawn before
                    // the listener runs. A listener that calls getCheckEmojiCount therefore
                    // already sees the new count.
                    mData[i].apply {
                        isCheck = !isCheck
                        notifyItemChanged(i)
                        mOnItemInfoClickListener?.onClickCheck(view, i)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        viewHolder.itemView.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                if (mData[i].isAdd) {
                    mOnItemInfoClickListener?.onClickAdd(view, i)
                } else {
                    mOnItemInfoClickListener?.onClickPreview(view, i)
                }
            }
        })
    }

    override fun onCreateDataViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.item_add_emoji_view, viewGroup, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mBivContent: BaseImageView
        val mAivCheck: AppCompatImageView
        val mAtvAdd: View = itemView.findViewById(R.id.atv_add)//the add entry's word over its picture

        init {
            mBivContent = itemView.findViewById(R.id.biv_content)
            mAivCheck = itemView.findViewById(R.id.aiv_check)
            // The cell is square. For example, on a 1080-pixel-wide screen each side is 1080 / 5 =
            // 216 pixels.
            val wh = ScreenUtils.getScreenWidth(itemView.context) / 5
            UIUtils.setLayoutSize(itemView, wh, wh)
        }
    }

    /**
     * Removes every add entry, not only the first, through the iterator so the list is not
     * modified while being looped over. It then applies the new edit flag with a full refresh.
     */
    fun removeAddEntityNotifyDataChange(isEdit: Boolean) {
        var iterator = mData.iterator()
        while (iterator.hasNext()) {
            var next = iterator.next()
            if (next.isAdd) {
                iterator.remove()
            }
        }
        notifyEditDataChange(isEdit)
    }

    fun insertAddEntityNotifyDataChange(isEdit: Boolean) {
        // Clears all selections before the add entry returns, so checks made in edit mode do not
        // carry over.
        mData.forEach {
            it.isCheck = false
        }

        var bean = MyCollectEmojiBean.createAddEmojiEntity()
        // The add entry always goes to the front, whether or not one is already there.
        mData.add(0, bean)
        notifyEditDataChange(isEdit)
    }

    fun insertEntityNotifyDataChange(entity: MyCollectEmojiBean?, isEdit: Boolean) {
        entity?.let {
            // Index 1 assumes the add entry sits at index 0. For example, [add, a, b] becomes
            // [add, new, a, b]. An empty list simply gets [new]. A null entity changes nothing and
            // triggers no refresh.
            if (DataUtils.getListSize(mData) > 0) {
                mData.add(1, it)
            } else {
                mData.add(0, it)
            }
            notifyEditDataChange(isEdit)
        }
    }

    fun getEmojiCount(): Int {
        // Counts only real emojis, leaving out any add entries.
        return mData.filter { !it.isAdd }.size
    }

    fun getCheckEmojiCount(): Int {
        return DataUtils.getListSize(getCheckData())
    }

    /**
     * Builds a new list on each call, in display order.
     */
    fun getCheckData(): List<MyCollectEmojiBean> {
        var checkList = ArrayList<MyCollectEmojiBean>()
        mData.forEach {
            if (it.isCheck) {
                checkList.add(it)
            }
        }
        return checkList
    }

    fun notifyEditDataChange(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    interface OnItemInfoClickListener {
        fun onClickAdd(view: View, position: Int)
        fun onClickCheck(view: View, position: Int)
        fun onClickPreview(view: View, position: Int)
    }
}
