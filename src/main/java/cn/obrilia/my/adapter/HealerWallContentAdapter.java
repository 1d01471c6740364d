/*
 * Shows the users who acted on one post, as a head image, name, count and last-update time per
 * row. The type given to the constructor is fixed for the adapter's life and picks which user
 * fields of HealerWallContentBean are shown: the u-prefixed set for 0 or the c-prefixed set for 1.
 * The same type picks which id goes to ClickHeadListener when a head image is tapped.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.HealerWallContentBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HealerWallContentAdapter extends BaseRecyclerAdapter<HealerWallContentAdapter.ViewHolder,
        HealerWallContentBean> {

    //0 点赞 1 喝彩
    private int type;

    /**
     * No setter exists for type, so showing the other set of fields needs a new adapter.
     */
    public HealerWallContentAdapter(Context context,
                                    List<HealerWallContentBean> repliesBeen, int type) {
        super(context, repliesBeen);
        this.type = type;
    }
    private ClickHeadListener mClickHeadListener;


    public void setClickHeadListener(ClickHeadListener clickHeadListener) {
        this.mClickHeadListener = clickHeadListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        final HealerWallContentBean bean = mData.get(position);
        // Count and time are filled the same way for both types; only the name and head image
        // depend on type.
        UIUtils.setText(holder.mTvCount, R.string.count_s, bean.getCureNum());
        UIUtils.setText(holder.mTvTime, R.string.txt_last_time,
                DateUtils.getCommunityRecommendTime(bean.getUpdateTime(),  DataUtils.getResString(R.string.before)));
        // A type other than 0 or 1 skips both cases, so name and head image are not filled.
        switch (type) {
            //点赞
            case 0:
                holder.mKolName.setTextAndKolData(bean.getUuserName(), bean.getUroleIds());
                holder.mCivHead.setData(bean.getUheadPortrait(), bean.uuserStatusId);
                break;
            //喝彩
            case 1:
                holder.mKolName.setTextAndKolData(bean.getCuserName(), bean.getCroleIds());
                holder.mCivHead.setData(bean.getCheadPortrait(), bean.cuserStatusId);
                break;

        }
        // A new listener is set on each bind. At tap time it reads mData again with the bound
        // position and passes getUid for type 0 or getCid for type 1; any other type, or a null
        // listener, ignores the tap.
        holder.mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickHeadListener != null){
                    switch (type){
                        case 0:
                            mClickHeadListener.onClickHead(mData.get(position).getUid(),position);
                            break;
                        case 1:
                            mClickHeadListener.onClickHead(mData.get(position).getCid(),position);
                            break;
                    }

                }
            }
        });


    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private HeaderViewLayout mCivHead;
        private TextView mTvTime;
        private KolTextLayout mKolName;
        private TextView mTvCount;


        public ViewHolder(View view) {
            super(view);
            mCivHead = view.findViewById(R.id.civ_head);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvCount = view.findViewById(R.id.tv_count);
            mKolName = view.findViewById(R.id.ktl_name);

        }

    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_healer_content, parent, false));
    }


    /**
     * Receives the chosen user id and the row position it came from.
     */
    public interface ClickHeadListener{
        /**
         * 点击头像
         */
        public void onClickHead(String uid, int position);
    }
}
