/*
 * Shows a ranking strip with a fixed number of MAX_SIZE slots. The leading slots are filled from
 * the donation list, and the rest show a default placeholder head. Each filled slot shows the
 * donor's head image and donated coin count, with a 1dp coloured border when UserInfoHelp says the
 * donor is the current user. The first three positions get rank badge images whether or not they
 * hold data. Taps on a head go to the IListener with the slot position, and placeholder slots pass
 * their position too.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.DonateRankBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.community.R;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class HealerStarRankAdapter extends RecyclerView.Adapter<HealerStarRankAdapter.ViewHolder> {

    /**
     * getItemCount always returns this, so the strip has twenty slots whatever the list size, and
     * entries past index 19 are never shown.
     */
    public static final int MAX_SIZE = 20;
    private List<DonateRankBean> mData;
    private IListener mListener;

    public HealerStarRankAdapter(List<DonateRankBean> data) {
        mData = data;

    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_healer_star_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With a null or empty list, every slot shows the placeholder.
        // This is the same as position < mData.size().
        if (!DataUtils.isEmptyList(mData) && position <= mData.size() - 1) {
            holder.mAtvNum.setVisibility(View.VISIBLE);
            DonateRankBean bean = mData.get(position);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.header), holder.mCivHead);
            // The coin count is shown as its plain decimal value.
            holder.mAtvNum.setText(String.valueOf(bean.donateHealerCoin));
            // Border width and colour are set in every branch, placeholders included, because a
            // recycled view would otherwise keep the current user's highlight.
            if (UserInfoHelp.get().isMy(bean.userId)){
                holder.mCivHead.setBorderWidth(ConvertUtils.dp2px(1));
                holder.mCivHead.setBorderColor(ColorUtils.getColor(R.color.colorFF70C9D4));
            }else {
                holder.mCivHead.setBorderWidth(0);
                holder.mCivHead.setBorderColor(ColorUtils.getColor(R.color.colorWhite));
            }
        } else {
            holder.mAtvNum.setVisibility(View.GONE);
            holder.mCivHead.setImageResource(R.mipmap.icon_healer_start_default);
            holder.mCivHead.setBorderWidth(0);
            holder.mCivHead.setBorderColor(ColorUtils.getColor(R.color.colorWhite));
        }
        // Positions 0 to 2 show the badges for first, second and third place, and from position 3
        // on the badge is hidden. For example, with two donors, slot 2 shows the placeholder head
        // together with the third-place badge.
        switch (position) {
            case 0:
                holder.mCivHead.setVisibility(View.VISIBLE);
                holder.mAivRanking.setVisibility(View.VISIBLE);
                holder.mAivRanking.setImageResource(R.mipmap.icon_healer_star_rank_1);
                break;
            case 1:
                holder.mCivHead.setVisibility(View.VISIBLE);
                holder.mAivRanking.setVisibility(View.VISIBLE);
                holder.mAivRanking.setImageResource(R.mipmap.icon_healer_star_rank_2);
                break;
            case 2:
                holder.mCivHead.setVisibility(View.VISIBLE);
                holder.mAivRanking.setVisibility(View.VISIBLE);
                holder.mAivRanking.setImageResource(R.mipmap.icon_healer_star_rank_3);
                break;
            default:
                holder.mAivRanking.setVisibility(View.GONE);
                break;
        }

        // The listener gets the slot position rather than a bean. Slots from mData.size() up to 19
        // are placeholders, so callers have to check the position against their own list.
        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickHead(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return MAX_SIZE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mCivHead;
        private AppCompatImageView mAivRanking;
        private AppCompatTextView mAtvNum;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAivRanking = itemView.findViewById(R.id.aiv_ranking);
            mAtvNum = itemView.findViewById(R.id.atv_num);
        }
    }

    /**
     * Callback for head taps. The position may point past the end of the data when a placeholder
     * slot is tapped.
     */
    public interface IListener {
        void onClickHead(View view, int position);
    }
}
