/*
 * Shows a picked image in a rounded, bordered frame. When the title's sure button is pressed it
 * compresses the image, uploads the compressed file through QiuNiuManger, and asks the presenter
 * to register the returned key as a collected emoji. On success, the resulting MyCollectEmojiBean
 * is returned to the caller under "key_parcelable_info". A compression failure or presenter error
 * goes back without an entity, while an upload failure only hides the loading view and stays on
 * screen. The loading view shown when compression starts is dismissed on each of these exits.
 */
package cn.obrilia.comm.chat.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import cn.obrilia.comm.R
import cn.obrilia.comm.base.activity.BaseActivity
import cn.obrilia.comm.bean.AddEmojisBean
import cn.obrilia.comm.bean.MyCollectEmojiBean
import cn.obrilia.comm.bean.ResultQiNiuBean
import cn.obrilia.comm.chat.contract.CropEmojiContract
import cn.obrilia.comm.chat.presenter.CropEmojiPresenter
import cn.obrilia.comm.glide.GlideManger
import cn.obrilia.comm.manger.QiuNiuManger
import cn.obrilia.comm.utils.GradientDrawableCompat
import cn.obrilia.comm.utils.LogUtils
import cn.obrilia.comm.utils.ScreenUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.TitleView

import com.huxiaobai.compress.CompressGlide
import com.huxiaobai.compress.imp.OnCompressGlideImageCallback

import java.io.File

/**
 * 裁剪图片
 *
 */
class CropEmojiActivity : BaseActivity<CropEmojiPresenter>(), CropEmojiContract.View {

    private var mTitleView: TitleView? = null
    private var mAivContent: AppCompatImageView? = null
    private var mClContent: ConstraintLayout? = null
    /**
     * Set only from the "content" extra in initData, and it must be non-null by the time the sure
     * button is pressed, because it is dereferenced with !!.
     */
    var mFilePath: String? = null

    override fun getLayoutId(): Int = R.layout.activity_crop_emoji

    override fun createPresenter(): CropEmojiPresenter = CropEmojiPresenter(this)

    override fun initView() {
        mTitleView = findViewById(R.id.title_view)
        mAivContent = findViewById(R.id.aiv_content)
        mClContent = findViewById(R.id.cl_content)
        // Draws the frame behind the preview: a dark fill with an 8dp corner radius and a 1dp grey
        // stroke.
        ViewCompat.setBackground(mClContent!!, createContentImageDrawable())
    }

    override fun initData() {
        mFilePath = mIntent.getStringExtra("content")
        GlideManger.get().loadCenterInsideImage(mFilePath, mAivContent)
    }

    private fun createContentImageDrawable(): Drawable {
        val drawable = GradientDrawableCompat.getDrawable()
        drawable.setColor(UIUtils.getColor(R.color.colorFF1E1E1E))
        drawable.cornerRadius = ScreenUtils.dp2px(this, 8f).toFloat()
        drawable.setStroke(ScreenUtils.dp2px(this, 1f), UIUtils.getColor(R.color.colorFF444444))
        return drawable
    }

    override fun initEvent() {
        mTitleView?.setOnSureViewClickListener(object : TitleView.OnSureViewClickListener {
            override fun onSureClick(it: View) {
                // The numbers 300, 300 and 100 are passed straight to the compressor as its width,
                // height and bitmap size settings. The compression is tied to this activity's
                // lifecycle.
                CompressGlide.fromImage()
                    .compressWith(300)
                    .compressHeight(300)
                    .compressBitmapSize(100)
                    .create(this@CropEmojiActivity)
                    .addLifecycle(lifecycle)
                    .compressImage(mFilePath!!, object : OnCompressGlideImageCallback {
                        override fun onResult(file: File) {
                            LogUtils.w("compressImage--", "onResult:{" + file.absolutePath + "}")
                            uploadFileToQiNiu(file)
                        }

                        override fun onStart() {
                            LogUtils.w("compressImage--", "onStart")
                            // This loading view stays up through compression, upload and the
                            // presenter call until one of the exit paths dismisses it.
                            showLoadingView()
                        }

                        override fun onError(errorMessage: String?) {
                            LogUtils.w("compressImage--", "errorMessage")
                            dismissLoadingView()
                            showToast(R.string.compress_image_fail)
                            // Leaves without an entity, so the caller receives nothing to insert.
                            mViewModel.clickBack()
                        }
                    })
            }
        })
    }

    fun uploadFileToQiNiu(file: File) {
        QiuNiuManger.getInstance()
            .uploadFile(file, object : QiuNiuManger.UploadCallBack {
                override fun onStart() {
                }

                override fun onSucceed(bean: ResultQiNiuBean) {
                    val key = bean.key
                    // The upload key is wrapped in a one-item list; the presenter answers through
                    // resultAddEmojis on success or onError on failure.
                    val addEmojisBean = AddEmojisBean(arrayListOf(key))
                    mPresenter.addEmojis(addEmojisBean)
                }

                // Only the loading view is hidden, so the user stays on this screen and can press
                // sure again.
                override fun onFiled(code: Int) {
                    dismissLoadingView()
                }

            })
    }

    override fun resultAddEmojis(emojis: MyCollectEmojiBean) {
        addEmojisBackResult(emojis)
    }

    override fun onError(e: Throwable) {
        // Runs the base class's error handling first, then closes without an entity.
        super<BaseActivity>.onError(e)
        addEmojisBackResult()
    }

    /**
     * Shared exit for both presenter outcomes. A null entity closes plainly, while a non-null one
     * is returned under the key AddEmojiActivity reads in onActivityResult.
     */
    private fun addEmojisBackResult(entity: MyCollectEmojiBean? = null) {
        dismissLoadingView()
        if (entity == null) {
            mViewModel.clickBack()
        } else {
            val intent = Intent()
            intent.putExtra("key_parcelable_info", entity)
            mViewModel.clickBackSetResult(intent)
        }
    }

}
