/*
 * Shows wish templates as background images with a star price, marking one chosen template with a
 * check icon. Taps are passed to IListener with the view and position. The check moves only when
 * the caller calls setSelection, which rebinds every row.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.matching.R;

import com.blankj.utilcode.util.StringUtils;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WishPlusAdapter extends BaseRecyclerAdapter<WishPlusAdapter.ViewHolder, WishTemplateBean> {

    /**
     * Starts at -1, which matches no position, so nothing is checked until setSelection is called.
     */
    private int mSelection = -1;
    private IListener mListener;

    public WishPlusAdapter(Context context, List<WishTemplateBean> data) {
        super(context, data);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        WishTemplateBean bean = mData.get(position);
        // The background image path is resolved by QiuNiuManger and passed to GlideManger for this
        // row's picture.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bean.backgroundImg), holder.mRivPic);
        // Both branches set visibility so a recycled holder cannot keep the check mark of another
        // row.
        if (mSelection == position) {
            holder.mAivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.mAivCheck.setVisibility(View.GONE);
        }
        // healerCoin is formatted into the star unit string resource.
        holder.mAtvStarNum.setText(StringUtils.getString(R.string.txt_star_unit, bean.healerCoin));
        holder.mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set a tap has no effect.
                if (mListener != null) {
                    mListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wish_plus,viewGroup,false));
    }

    public interface IListener {
        void onItemClick(View view,int position);
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mClRoot;
        private RoundedImageView mRivPic;
        private AppCompatImageView mAivCheck;
        private AppCompatTextView mAtvStarNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mClRoot = itemView.findViewById(R.id.cl_root);
            mRivPic = itemView.findViewById(R.id.riv_pic);
            mAivCheck = itemView.findViewById(R.id.aiv_check);
            mAtvStarNum = itemView.findViewById(R.id.atv_star_num);
        }
    }

    /**
     * Any value is accepted; one outside the list leaves no row checked.
     */
    public void setSelection(int selection){
        mSelection = selection;
        notifyDataSetChanged();
    }


}
