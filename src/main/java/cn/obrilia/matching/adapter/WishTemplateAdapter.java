/*
 * Renders each WishTemplateBean as a card that shows a background image, a type tag, the template
 * text and a release button. Binding reads the row from the base adapter's mData. It sizes the
 * image and its mask, sets the tag from contentType, and fills the text and button. The only
 * outward event is the release click, which goes with the bound position to the optional IListener
 * given through setListener. Item ids are row positions, so they follow order rather than content.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WishTemplateAdapter extends BaseRecyclerAdapter<WishTemplateAdapter.ViewHolder, WishTemplateBean> {
    /**
     * Optional receiver of release clicks; while it is null, taps on the release button do
     * nothing.
     */
    private IListener mListener;

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public interface IListener {
        void onReleaseAtOnce(View view, int position);
    }

    public WishTemplateAdapter(Context context, List<WishTemplateBean> list) {
        super(context, list);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // The bean comes from mData, the list handed to the base adapter's constructor, so
        // position must be within that list's bounds.
        WishTemplateBean wishTemplateBean = mData.get(position);
        loadImg(holder, wishTemplateBean);
        setWishTag(holder, wishTemplateBean);
        holder.mAtvContent.setText(wishTemplateBean.text);
        // The click handler is replaced on every bind, so a recycled view reports the position it
        // was last bound to, not the one it was created for.
        setReleaseText(holder, position);
    }

    private void setReleaseText(ViewHolder holder, final int position) {
        holder.mAtvRelease.setText(StringUtils.getString(R.string.txt_release_at_once));
        holder.mAtvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReleaseAtOnce(v, position);
                }
            }
        });
    }


    /**
     * contentType 1, 2 and 3 each get their own start-side icon and label. Any other value leaves
     * the tag as the holder last showed it, so a recycled view can keep the previous row's tag.
     */
    private void setWishTag(ViewHolder holder, WishTemplateBean wishTemplateBean) {
        switch (wishTemplateBean.contentType) {
            case 1:
                holder.mAtvWishType.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.mipmap.icon_release_wish_chat), null, null, null);
                holder.mAtvWishType.setText(StringUtils.getString(R.string.chat));
                break;
            case 2:
                holder.mAtvWishType.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.mipmap.icon_release_wish_voice), null, null, null);
                holder.mAtvWishType.setText(StringUtils.getString(R.string.txt_wish_voice));
                break;
            case 3:
                holder.mAtvWishType.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getDrawable(R.mipmap.icon_release_wish_video), null, null, null);
                holder.mAtvWishType.setText(StringUtils.getString(R.string.txt_wish_video));
                break;
        }
    }

    /**
     * The image and the mask over it are both forced to 190dp, so the mask always covers the
     * picture exactly. For example, at density 3 both become 570px. The time view is hidden for
     * every template card.
     */
    private void loadImg(ViewHolder viewHodler, WishTemplateBean wishTemplateBean) {
        ViewGroup.LayoutParams imgLayoutParams = viewHodler.mAivPic.getLayoutParams();
        ViewGroup.LayoutParams maskLayoutParams = viewHodler.mViewMask.getLayoutParams();
        imgLayoutParams.height = ConvertUtils.dp2px(190);
        maskLayoutParams.height = ConvertUtils.dp2px(190);
        viewHodler.mAtvTime.setVisibility(View.GONE);

        // The changed params are set back on the views so the new heights take part in the next
        // layout pass.
        viewHodler.mAivPic.setLayoutParams(imgLayoutParams);
        viewHodler.mViewMask.setLayoutParams(maskLayoutParams);

        // The stored backgroundImg value is turned into a URL by QiuNiuManger and loaded into the
        // rounded image, with a color resource passed along.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(wishTemplateBean.backgroundImg), viewHodler.mAivPic, R.color.colorFF1B3258);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while the
        // parent still supplies layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wish_template, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so an id names a slot in the list rather than a particular
        // template.
        return position;
    }

    /**
     * Looks up each child view once per inflated item, so binds only set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mAivPic;
        private View mViewMask;
        private AppCompatTextView mAtvWishType;
        private AppCompatTextView mAtvTime;
        private AppCompatTextView mAtvContent;
        private AppCompatTextView mAtvRelease;

        public ViewHolder(View itemView) {
            super(itemView);
            mAivPic = itemView.findViewById(R.id.aiv_pic);
            mViewMask = itemView.findViewById(R.id.view_mask);
            mAtvWishType = itemView.findViewById(R.id.atv_wish_type);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvRelease = itemView.findViewById(R.id.atv_release);
            mAtvTime = itemView.findViewById(R.id.atv_time);
        }
    }
}
