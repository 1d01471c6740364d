/*
 * Shows the donation targets of the current user as cards with picture, title and coin count, and
 * sends a whole-card tap to an outside listener with the row position. The base adapter holds the
 * rows in mData; onCreateDataViewHolder inflates the card and gives it a click foreground once,
 * and onBindViewDataHolder fills the views and wires the tap through initHolderEvent.
 */
package cn.obrilia.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MyHealerStartDonateBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ShadowViewGroup;
import cn.obrilia.my.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MyDonateHealerStartAdapter extends BaseRecyclerAdapter<MyDonateHealerStartAdapter.ViewHolder, MyHealerStartDonateBean> {


    public MyDonateHealerStartAdapter(Context context, List<MyHealerStartDonateBean> myHealerStartDonateBeans) {
        super(context, myHealerStartDonateBeans);
    }


    /**
     * Read when the tap happens, so it can be set after rows are bound; a null value makes taps do
     * nothing.
     */
    private OnRVItemClickListener onRVItemClickListener;

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        MyHealerStartDonateBean item = mData.get(position);
        UIUtils.setText(holder.mAtvTitle, item.name);
        // The stored img value goes through QiuNiuManger.getUrlPath before Glide loads it.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(item.img), holder.mAivContent);
        // The coin count is shown as bare digits, with no string resource around it.
        UIUtils.setText(holder.mAtvStartCount, "" + item.healerCoin);
        initHolderEvent(holder, position);
    }


    /**
     * The whole card is the tap target, and the position is the one captured when the row was last
     * bound.
     */
    private void initHolderEvent(ViewHolder holder, int position) {
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRVItemClickListener != null) {
                    onRVItemClickListener.clickItem(v, position);
                }
            }
        });


    }


    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_donate_healer_start_view, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mAivContent;
        private final AppCompatTextView mAtvTitle;
        private final AppCompatTextView mAtvStartCount;
        private final ShadowViewGroup mSvgParent;

        public ViewHolder(View view) {
            super(view);
            mAivContent = view.findViewById(R.id.aiv_content);
            mAtvTitle = view.findViewById(R.id.atv_title);
            mAtvStartCount = view.findViewById(R.id.atv_start_count);
            mSvgParent = view.findViewById(R.id.svg_card);
            // The click foreground depends only on the view and not on the row's data, so it is
            // set once when the holder is created instead of on every bind.
            UIUtils.setClickForeground(mSvgParent);
        }
    }
}
