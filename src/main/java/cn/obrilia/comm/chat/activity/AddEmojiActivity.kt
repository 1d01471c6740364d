/*
 * Shows the user's collected emojis in a five-column grid, lets them add one through a permission
 * check, a one-image picker and the crop screen, and lets them switch to a tidy-up mode where
 * checked emojis can be deleted. mData is the list shared across these paths: it is filled from
 * the launching intent, passed to the adapter, pruned when the presenter reports deletions, and
 * sent back as the activity result on leaving. isClearUp decides the title button text, the bottom
 * delete bar and whether the adapter's add entry is shown. Closing while in tidy-up mode only
 * leaves that mode, so a second close is needed to exit.
 */
package cn.obrilia.comm.chat.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.obrilia.comm.R
import cn.obrilia.comm.base.activity.BaseActivity
import cn.obrilia.comm.bean.DeleteEmojiBean
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.chat.adapter.AddEmojiAdapter
import cn.obrilia.comm.chat.contract.AddEmojiContract
import cn.obrilia.comm.chat.presenter.AddEmojiPresenter
import cn.obrilia.comm.imp.DelayClickView
import cn.obrilia.comm.imp.OnDialogItemClickListener
import cn.obrilia.comm.router.ARouterIntent
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.MatisseMediaUtils
import cn.obrilia.comm.utils.PermissionCompat
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.TitleView
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog

import com.huxiaobai.adapter.BaseRecyclerAdapter
import com.garlerix.media.permission.imp.OnPermissionsResult

/**
 * 添加表情
 *
 */
class AddEmojiActivity : BaseActivity<AddEmojiPresenter>(), AddEmojiContract.View {

    private var mRvData: RecyclerView? = null
    private var mClBottom: ConstraintLayout? = null
    private var mTitleView: TitleView? = null
    private var mAtvDelete: AppCompatTextView? = null
    private var mAdapter: AddEmojiAdapter? = null
    /**
     * Filled once in initData from the "key_parcelable_info" extra, and the same list is returned
     * under that key from finish.
     */
    private val mData: ArrayList<MyCollectEmojiBean> = arrayListOf()
    /**
     * True while in tidy-up mode; clickUpdateSureText is the only place that changes it, and
     * updateSureText must follow each change.
     */
    private var isClearUp: Boolean = false

    companion object {
        /**
         * 选择图片最大数
         */
        private const val SELECTOR_MAX_COUNT = 1

        /**
         * Request code for the crop screen; onActivityResult only handles results carrying this
         * code.
         */
        private const val RESULT_CODE_CROP_EMOJI = 1235
    }

    override fun getLayoutId(): Int = R.layout.activity_add_emoji

    override fun createPresenter(): AddEmojiPresenter = AddEmojiPresenter(this)

    override fun initView() {
        mRvData = findViewById(R.id.rv_data)
        mRvData?.layoutManager = GridLayoutManager(this, 5)
        mTitleView = findViewById(R.id.title_view)
        mClBottom = findViewById(R.id.cl_bottom)
        mAtvDelete = findViewById(R.id.atv_delete)
        // initView runs before initData here, so the delete button's background is set before any
        // text is written to it.
        ViewCompat.setBackground(mAtvDelete!!, createDeleteViewDrawable())
    }

    override fun initData() {
        // Runs before mAdapter is created, so the adapter calls inside are skipped by the safe
        // calls and only the title text and bottom bar visibility take effect.
        updateSureText()
        val list = mIntent.getParcelableArrayListExtra<MyCollectEmojiBean>("key_parcelable_info")
        if (DataUtils.isNotEmptyList(list)) {
            // The null or empty case leaves mData empty, and the grid starts with no emojis.
            mData.addAll(list!!)
        }
        mAdapter = AddEmojiAdapter(this, mData)
        mRvData?.adapter = mAdapter
        mAdapter?.setShowDefaultDataNetView(false)
        updateCenterText()
    }

    override fun initEvent() {
        mAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {})
        mAdapter?.setOnItemInfoClickListener(object : AddEmojiAdapter.OnItemInfoClickListener {
            override fun onClickCheck(checkView: View, position: Int) {
                updateDeleteText()
            }

            override fun onClickPreview(previewView: View, position: Int) {

            }

            override fun onClickAdd(viewAdd: View, position: Int) {
                clickAddEmoji()
            }

        })
        mTitleView?.setOnSureViewClickListener(object : TitleView.OnSureViewClickListener {
            override fun onSureClick(it: View) {
                clickUpdateSureText()
            }
        })
        mAtvDelete?.setOnClickListener(object : DelayClickView() {
            override fun onClickView(view: View) {
                // If the adapter is missing, nothing happens; with zero checked items a toast is
                // shown instead of calling the presenter.
                val checkCount = mAdapter?.getCheckEmojiCount() ?: return
                if (checkCount <= 0) {
                    showToast(R.string.please_selector_delete_emoji)
                    return
                }
                val checkData = mAdapter?.getCheckData() ?: return
                // Only the ids are sent; the presenter's answer comes back through
                // resultDeleteEmojis, which removes the matching entries locally.
                val ids = arrayListOf<String?>()
                for (it in checkData) {
                    ids.add(it.id)
                }
                val bean = DeleteEmojiBean(ids)
                mPresenter.deleteEmojis(bean)
            }
        })
    }

    /**
     * In tidy-up mode the title button reads "complete", the adapter drops its add entry and the
     * delete bar appears; otherwise the button reads "tidy up", the add entry returns and the bar
     * is hidden. Both counters are refreshed afterwards.
     */
    private fun updateSureText() {
        if (isClearUp) {
            UIUtils.setTextColor(mTitleView?.mTvSure, R.color.colorFFEF995E)
            UIUtils.setText(mTitleView?.mTvSure, R.string.complete)
            mAdapter?.removeAddEntityNotifyDataChange(isClearUp)
            mClBottom?.visibility = View.VISIBLE
        } else {
            UIUtils.setTextColor(mTitleView?.mTvSure, R.color.colorFF010101)
            UIUtils.setText(mTitleView?.mTvSure, R.string.tidy_up)
            mAdapter?.insertAddEntityNotifyDataChange(isClearUp)
            mClBottom?.visibility = View.GONE
        }
        updateCenterText()
        updateDeleteText()
    }

    private fun updateCenterText() {
        val emojiCount = mAdapter?.getEmojiCount()
        // For example, with 3 emojis the title becomes the collection string followed by "(3)";
        // with 0 the suffix is left off.
        val text = (DataUtils.getResString(R.string.my_collection_of_emojis)
                + if (emojiCount == 0) "" else "($emojiCount)")
        UIUtils.setText(mTitleView?.mTvCenter, text)
    }

    /**
     * 刷新删除按钮
     */
    private fun updateDeleteText() {
        val checkCount = mAdapter?.getCheckEmojiCount()
        // For example, with 2 checked emojis the button reads "delete(2)"; with none it reads just
        // "delete".
        if (checkCount == 0) {
            UIUtils.setText(mAtvDelete, DataUtils.getResString(R.string.delete))
        } else {
            UIUtils.setText(mAtvDelete, DataUtils.getResString(R.string.delete) + "(" + checkCount + ")")
        }
    }

    /**
     * 创建删除按钮背景
     */
    private fun createDeleteViewDrawable(): Drawable {
        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorFFE25252))
        drawable.cornerRadius = ScreenUtils.dp2px(this, 50f).toFloat()
        return drawable
    }

    private fun clickAddEmoji() {
        // If both storage permissions are already granted, the request goes out directly;
        // otherwise an explanation dialog is shown first and the request starts only after its
        // sure button is clicked.
        if (PermissionCompat.hasPermission(
                this, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            requestPermission()
        } else {
            val dialog = PermissionRequestDialog(this)
                .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc))
            dialog.show()
            dialog.setOnDialogItemClickListener(object : OnDialogItemClickListener {
                override fun onClickSureView(it: View) {
                    requestPermission()
                }
            })
        }
    }

    private fun requestPermission() {
        requestPermission(object : OnPermissionsResult {
            override fun onAllow(allowPermissions: MutableList<String>?) {
                // SELECTOR_MAX_COUNT limits the picker to a single image.
                MatisseMediaUtils.openSendImageMatisse(
                    this@AddEmojiActivity, SELECTOR_MAX_COUNT
                    , false
                )
            }

            override fun onNoAllow(noAllowPermissions: MutableList<String>?) {
                showToast(R.string.send_image_must_gain_permission)
            }

            override fun onForbid(noForbidPermissions: MutableList<String>?) {
                // Shown when the permission has been refused in a way the plain toast path does
                // not cover.
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ))
            }
        },
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Removes every entry whose id equals any returned id, so duplicate entries with the same id
     * all go. For example, ids ["a"] against data [a, b, a] leaves [b]. TextUtils.equals also
     * matches two null ids.
     */
    override fun resultDeleteEmojis(deleteEmojiBean: DeleteEmojiBean) {
        val deleteIds = deleteEmojiBean.ids
        for (deleteId in deleteIds) {
            val iterator = mData.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (TextUtils.equals(deleteId, next.id)) {
                    iterator.remove()
                }
            }
        }
        // The adapter is told after mData changes, and the title and delete counts are recomputed
        // from it.
        mAdapter?.notifyEditDataChange(isClearUp)
        updateCenterText()
        updateDeleteText()
    }

    override fun resultMediaAlbumData(mediaImageData: MutableList<String>?, uriAlbums: MutableList<Uri>?) {
        // Only the first picked path is forwarded, under the "content" extra that
        // CropEmojiActivity reads in initData.
        if (mediaImageData != null && mediaImageData.size > 0) {
            ARouterIntent
                .startActivityForResult("/comm/activity/crop/emoji", this, RESULT_CODE_CROP_EMOJI,
                    "content", mediaImageData[0])
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled crop or a result without an entity leaves the grid unchanged. The extra key
        // matches the one CropEmojiActivity writes in addEmojisBackResult.
        if (requestCode == RESULT_CODE_CROP_EMOJI && resultCode == RESULT_OK) {
            val otherEntity = data?.getParcelableExtra<MyCollectEmojiBean>("key_parcelable_info")
            if (otherEntity != null) {
                mAdapter?.insertEntityNotifyDataChange(otherEntity, isClearUp)
                updateCenterText()
            }
        }
    }

    /**
     * While tidy-up mode is on, back only switches the mode off. Otherwise the current mData,
     * including any additions and deletions, is handed back under the same key it arrived with.
     */
    override fun finish() {
        if (isClearUp) {
            clickUpdateSureText()
        } else {
            val intent = Intent()
            intent.putParcelableArrayListExtra("key_parcelable_info", mData)
            mViewModel.setResult(intent)
            super.finish()
        }
    }

    private fun clickUpdateSureText() {
        isClearUp = !isClearUp
        updateSureText()
    }

}
