/*
 * Feeds a horizontal list of banner topics in one of two layouts, chosen by the type given at
 * construction. Type 2 inflates the follow layout for every row, and any other value inflates the
 * recommend layout. Recommend rows load the banner image with 4dp rounded corners. Every row logs
 * a click event through UMengHelp and opens the topic detail route with the bean's topic id. Only
 * the first row gets a 15dp left margin, which gives the list a leading inset without adding space
 * between items.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.community.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityTopicHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view-type value used for every row when mType is 2.
     */
    private static final int MY_FOLLOW_TYPE = 1;
    private final List<BannerDataBean> mData;
    private final int mType;

    public CommunityTopicHeadAdapter(List<BannerDataBean> data, int type) {
        mData = data;
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends on the type of the whole adapter, not on the item, so all rows share
        // one view type.
        return mType == 2 ? MY_FOLLOW_TYPE : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MY_FOLLOW_TYPE) {
            return new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_topic_follow_view, parent, false));
        }
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_topic_recommend_view, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerDataBean bean = mData.get(position);

        // Image binding applies only to recommend rows; the click handling and margin below apply
        // to both kinds of row.
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // dp2px converts the 4dp corner radius to pixels through the base context, so the
            // rounding looks the same across screen densities.
            GlideManger.get().loadRoundImage(QiuNiuManger.getUrlPath(bean.getResources()), recommendViewHolder.mAivContent, ScreenUtils.dp2px(UIUtils.getBaseContext(), 4));
        } else if (holder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //umeng
                Map<String, Object> parameMap = new HashMap<>();
                parameMap.put("type", bean.getTopicId());
                parameMap.put("Entrance", "社区banner");
                UMengHelp.onDefaultMapEvent("HuaTi_Click", parameMap);
                ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", bean.getTopicId());
            }
        });

        // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The margin is set in both branches because a recycled view that was at position 0 would
        // otherwise keep its 15dp inset at another position.
        if (position == 0) {
            marginLayoutParams.leftMargin = (ScreenUtils.dp2px(UIUtils.getBaseContext(), 15));
        } else {
            marginLayoutParams.leftMargin = (ScreenUtils.dp2px(UIUtils.getBaseContext(), 0));
        }
        holder.itemView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public int getItemCount() {
        return DataUtils.getListSize(mData);
    }

    /**
     * Holds the image and text views of the recommend layout; only the image is bound.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mAivContent;
        private final AppCompatTextView mAtvContent;


        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            mAivContent = itemView.findViewById(R.id.aiv_content);
            mAtvContent = itemView.findViewById(R.id.atv_content);
        }
    }

    /**
     * Holds the text view of the follow layout, the same layout that FollowTopicHeadAdapter
     * inflates.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView mAtvText;


        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            mAtvText = itemView.findViewById(R.id.atv_text);
        }
    }
}
