/*
 * Shows a user's past wishes as cards. Each card has a background image whose height depends on
 * the template type, a type label with an icon, the content text, a "release again" button and a
 * delete button. Button taps go to IListener with the row position. A time label shows only for
 * wishes created within the last half hour.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HistoryWishBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HistoryWishAdapter extends BaseRecyclerAdapter<HistoryWishAdapter.ViewHolder, HistoryWishBean> {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, compared in onBindViewDataHolder with the current time minus
     * createTime.
     */
    public static final long HALF_HOUR = 30 * 60 * 1000;

    public HistoryWishAdapter(Context context, List<HistoryWishBean> data) {
        super(context, data);
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        HistoryWishBean bean = mData.get(position);
        loadImg(holder, bean);
        setWishTag(holder, bean);
        holder.mAtvContent.setText(bean.wishContent);
        setReleaseText(holder, position);
        holder.mAivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured at bind time, so the listener indexes the
                    // list as it was when this row was last bound.
                    mListener.onDelWish(v, position);
                }
            }
        });
        // The comparison is inclusive, so a wish exactly 30 minutes old still shows the label. A
        // createTime later than now gives a negative difference and also shows it.
        if (System.currentTimeMillis() - bean.createTime <= HALF_HOUR) {
            holder.mAtvTime.setVisibility(View.VISIBLE);
        } else {
            holder.mAtvTime.setVisibility(View.GONE);
        }
    }

    private void setReleaseText(ViewHolder holder, int position) {
        holder.mAtvRelease.setText(StringUtils.getString(R.string.txt_release_again));
        holder.mAtvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReleaseAgain(v, position);
                }
            }
        });
    }

    private void setWishTag(ViewHolder holder, HistoryWishBean bean) {
        // contentType 1 is chat, 2 is voice and 3 is video. Any other value sets nothing, so a
        // recycled row keeps the icon and text of the bean it showed before.
        switch (bean.contentType) {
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

    private void loadImg(ViewHolder holder, HistoryWishBean bean) {
        ViewGroup.LayoutParams layoutPic = holder.mAivPic.getLayoutParams();
        ViewGroup.LayoutParams layoutMask = holder.mViewMask.getLayoutParams();
        // templateType 2 gets a 290dp image and any other value gets 190dp. The mask is given the
        // same height, so it always covers the picture.
        if (bean.templateType == 2) {
            layoutPic.height = ConvertUtils.dp2px(290);
            layoutMask.height = ConvertUtils.dp2px(290);
        } else {
            layoutPic.height = ConvertUtils.dp2px(190);
            layoutMask.height = ConvertUtils.dp2px(190);
        }
        holder.mAivPic.setLayoutParams(layoutPic);
        holder.mViewMask.setLayoutParams(layoutMask);
        // The colour resource is passed with the URL while the background image loads.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.backgroundImg), holder.mAivPic, R.color.colorFF1B3258);

    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    protected HistoryWishAdapter.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wish_history, parent, false);

        return new HistoryWishAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mAivPic;
        private View mViewMask;
        private AppCompatTextView mAtvWishType;
        private AppCompatTextView mAtvContent;
        private AppCompatTextView mAtvRelease;
        private AppCompatTextView mAtvTime;
        private AppCompatImageView mAivDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAivPic = itemView.findViewById(R.id.aiv_pic);
            mViewMask = itemView.findViewById(R.id.view_mask);
            mAtvWishType = itemView.findViewById(R.id.atv_wish_type);
            mAtvContent = itemView.findViewById(R.id.atv_content);
            mAtvRelease = itemView.findViewById(R.id.atv_release);
            mAtvTime = itemView.findViewById(R.id.atv_time);
            mAivDel = itemView.findViewById(R.id.aiv_del);
        }
    }

    /**
     * Receives delete and release taps; while it is null, taps do nothing.
     */
    private IListener mListener;

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public interface IListener {
        void onDelWish(View view, int position);

        void onReleaseAgain(View view, int position);
    }
}
