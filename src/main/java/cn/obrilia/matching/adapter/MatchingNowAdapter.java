/*
 * Lists participants as pill-shaped rows, each showing a circular avatar and a line built from the
 * s_join_task string with the user's name. The avatar is loaded from a remote path when the bean
 * has a userHead, and otherwise from a drawable resource that DataUtils derives from userHeadRes.
 * The list and context come from BaseRecyclerAdapter through mData and mContext.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.MatchingNowBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.matching.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MatchingNowAdapter extends BaseRecyclerAdapter<MatchingNowAdapter.ViewHolder, MatchingNowBean> {


    public MatchingNowAdapter(Context context, List<MatchingNowBean> data) {
        super(context, data);
    }

    private void initHolderEvent(@NonNull ViewHolder holder, int position) {
        holder.mRrlParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {

            }
        });
    }

    @Override
    protected void onBindViewDataHolder(@NonNull ViewHolder holder, int position) {
        MatchingNowBean matchingNowBean = mData.get(position);

        // The user name is passed as the format argument of the s_join_task string resource.
        UIUtils.setText(holder.mAtvName, DataUtils.getResString(R.string.s_join_task, matchingNowBean.userName));

        // A non-empty userHead wins, and the local resource is used only when it is missing, so a
        // row never ends up without an avatar request.
        if (!DataUtils.isEmpty(matchingNowBean.userHead)) {
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(matchingNowBean.userHead), holder.mCivHead);
        }else {
            // userHeadRes is a string that DataUtils maps to a drawable resource id, which Glide
            // then loads like any other image source.
            int res = DataUtils.getStringToDrawableRes(matchingNowBean.userHeadRes);
            GlideManger.get().loadHeadImage(res, holder.mCivHead);
        }

        initHolderEvent(holder, position);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_matching_now_view, parent, false));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundRadiusLayout mRrlParent;
        private final CircleImageView mCivHead;
        private final AppCompatTextView mAtvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mRrlParent = itemView.findViewById(R.id.rrl_parent);
            // The click foreground and the 50dp corner radius, converted to pixels for the device
            // density, are set once when the holder is created, so binding does not repeat them.
            UIUtils.setClickForeground(mRrlParent);
            mRrlParent.setCornerRadius(ScreenUtils.dp2px(itemView.getContext(), 50f));
            mCivHead = itemView.findViewById(R.id.civ_head);
            mAtvName = itemView.findViewById(R.id.atv_name);
        }
    }
}
