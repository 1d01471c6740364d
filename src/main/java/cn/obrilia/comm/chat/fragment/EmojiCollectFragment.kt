/*
 * Shows the user's collected emojis in a five-column grid whose first cell is an add entry. The
 * presenter loads the list and returns it through resultEmojis. Emoji taps go to a host listener,
 * while the add cell opens the add-emoji screen, after a one-time hint dialog, and
 * onActivityResult takes the list it returns. Every path edits the one mData list the adapter was
 * built on, then notifies the adapter.
 */
package cn.obrilia.comm.chat.fragment

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obrilia.comm.R
import cn.obrilia.comm.base.activity.BaseFragment
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.chat.adapter.EmojiCollectAdapter
import cn.obrilia.comm.chat.contract.EmojiCollectContract
import cn.obrilia.comm.chat.presenter.EmojiCollectPresenter
import cn.obrilia.comm.imp.OnDialogItemClickListener
import cn.obrilia.comm.manger.SharedPreferencesHelp
import cn.obrilia.comm.router.ARouterIntent
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.weight.dialog.CollectEmojiHintDialog

class EmojiCollectFragment : BaseFragment<EmojiCollectPresenter>(), EmojiCollectContract.View {

    private var mRvData: RecyclerView? = null
    private var mAdapter: EmojiCollectAdapter? = null

    override fun createPresenter(): EmojiCollectPresenter = EmojiCollectPresenter(this)

    override fun getLayoutId(): Int = R.layout.fragment_emoji_collect

    override fun initView() {
        mRvData = findViewById(R.id.rv_data)
        mRvData?.layoutManager = GridLayoutManager(mContext, 5)
    }

    /**
     * The adapter holds this same list, so it is changed in place and never swapped for a new one.
     */
    private val mData: ArrayList<MyCollectEmojiBean> = ArrayList()
    override fun initData() {
        // The first item is always the "add emoji" entry
        val createAddEmojiEntity = MyCollectEmojiBean.createAddEmojiEntity()
        // Added before the adapter exists, so the add cell shows even before the network load
        // returns.
        mData.add(0, createAddEmojiEntity)

        mAdapter = EmojiCollectAdapter(mContext, mData)
        mRvData?.adapter = mAdapter

        // Asynchronous; the list arrives later in resultEmojis.
        mPresenter.loadEmojis()
    }

    override fun initEvent() {
        mAdapter?.setOnClickEmojiItemListener(object :
            EmojiCollectAdapter.OnClickEmojiItemListener {
            override fun onClickEmoji(view: View, position: Int) {
                // With no listener set, emoji taps are ignored; position indexes mData directly.
                onClickCollectEmojiListener?.run {
                    clickEmojiItem(mData[position])
                }
            }

            override fun onAddEmoji(view: View, position: Int) {
                addEmoji()
            }

        })
    }

    private fun addEmoji() {
        // The flag is set only by the dialog's confirm button, so closing the dialog any other way
        // shows it again on the next tap.
        val collectEmojiCreate = SharedPreferencesHelp.CollectEmoji.create()
        if (collectEmojiCreate.isShowed()) {
            startActivityToAddEmoji()
        } else {
            val dialog = CollectEmojiHintDialog(mContext)
            dialog.show()
            dialog.setOnItemDialogInfoListener(object : OnDialogItemClickListener {
                override fun onClickSureView(view: View) {
                    collectEmojiCreate.putShow(true)
                    startActivityToAddEmoji()
                    dialog.dismiss()
                }
            })
        }
    }

    private fun startActivityToAddEmoji() {
        // Sends the current list, add entry at index 0 included, under the same key that
        // onActivityResult reads back.
        val buildPath = ARouterIntent.buildPath("/comm/activity/add/emoji")
            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .withParcelableArrayList("key_parcelable_info", mData)
        ARouterIntent.startActivityForResult(
            this,
            buildPath,
            REQUEST_CODE_ADD_EMOJI
        )
    }

    override fun resultEmojis(data: List<MyCollectEmojiBean>?) {
        // Rebuilt from scratch: for example three returned emojis give four cells, and a null or
        // empty result leaves only the add entry.
        mData.clear()
        val createAddEmojiEntity = MyCollectEmojiBean.createAddEmojiEntity()
        mData.add(0, createAddEmojiEntity)
        if (DataUtils.isNotEmptyList(data)) {
            mData.addAll(data!!)
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results leave the grid unchanged.
        if (requestCode == REQUEST_CODE_ADD_EMOJI && resultCode == Activity.RESULT_OK) {
            val parcelableArrayListExtra =
                data?.getParcelableArrayListExtra<MyCollectEmojiBean>("key_parcelable_info")
            // Replaced by the returned list as received, with no add entry inserted here; a
            // missing or empty list leaves the grid empty.
            mData.clear()
            if (DataUtils.isNotEmptyList(parcelableArrayListExtra)) {
                mData.addAll(parcelableArrayListExtra!!)
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing if called before initData has created the adapter.
     */
    fun addEmoji(entity: MyCollectEmojiBean) {
        mAdapter?.addEmojiNotifyDataChange(entity)
    }

    private var onClickCollectEmojiListener: OnClickCollectEmojiListener? = null

    fun setOnClickCollectEmojiListener(onClickCollectEmojiListener: OnClickCollectEmojiListener?) {
        this.onClickCollectEmojiListener = onClickCollectEmojiListener
    }

    companion object {
        /**
         * 0x7b is 123; it links the add-screen launch to its result.
         */
        const val REQUEST_CODE_ADD_EMOJI = 0x7b
    }

    interface OnClickCollectEmojiListener {
        fun clickEmojiItem(myCollectEmojiBean: MyCollectEmojiBean)
    }

}
