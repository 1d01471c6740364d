/*
 * Shows one emoji in a full-screen image. It reads the "content" extra, asks DataUtils for a
 * bundled drawable matching it, and loads either that drawable or a remote path built by
 * QiuNiuManger into the single image view through Glide. initData works on the views found in
 * initView, so initView has to run first.
 */
package cn.obrilia.comm.chat.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import cn.obrilia.comm.R
import cn.obrilia.comm.base.activity.BaseActivity
import cn.obrilia.comm.chat.contract.PreviewEmojiContract
import cn.obrilia.comm.chat.presenter.PreviewEmojiPresenter
import cn.obrilia.comm.glide.GlideManger
import cn.obrilia.comm.manger.QiuNiuManger
import cn.obrilia.comm.utils.DataUtils
import cn.obrilia.comm.utils.UIUtils
import cn.obrilia.comm.weight.TitleView

class PreviewEmojiActivity : BaseActivity<PreviewEmojiPresenter>(), PreviewEmojiContract.View {

    private var mTitleView: TitleView? = null
    private var mAivContent: AppCompatImageView? = null

    override fun getLayoutId(): Int = R.layout.activity_preview_emoji

    override fun createPresenter(): PreviewEmojiPresenter = PreviewEmojiPresenter(this)

    override fun initView() {
        mTitleView = findViewById(R.id.title_view)
        mAivContent = findViewById(R.id.aiv_content)
    }

    override fun initData() {
        // The title bar's right-hand button is given the more-menu icon tinted to a fixed colour,
        // and is then hidden right away.
        var drawable = UIUtils.getDrawable(R.mipmap.icon_more_menu)
        drawable.setTint(UIUtils.getColor(R.color.colorFF010101))
        mTitleView?.mTvSure?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        mTitleView?.mTvSure?.visibility = View.GONE

        // A missing extra becomes an empty string, so neither lookup below receives null.
        val content = mIntent.getStringExtra("content") ?: ""
        val res = DataUtils.getStringDrawableRes(content)
        // A positive id is loaded as a local resource. Zero or below falls back to treating the
        // content as a stored file key and loading its URL from QiuNiuManger.
        if (res > 0) {
            GlideManger.get().loadCenterInsideWrapImage(res, mAivContent)
        } else {
            GlideManger.get().loadCenterInsideWrapImage(QiuNiuManger.getUrlPath(content), mAivContent)
        }
    }

    override fun initEvent() {
        mTitleView?.setOnSureViewClickListener(object : TitleView.OnSureViewClickListener {
            override fun onSureClick(view: View) {

            }

        })
    }
}
