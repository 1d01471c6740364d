/*
 * Feeds a banner carousel. Each page inflates item_topic_banner and loads the bean's resources
 * into its image view through the URL from QiuNiuManger.
 */
package cn.obrilia.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.BannerDataBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.community.R;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TopicBannerAdapter extends BannerAdapter<BannerDataBean, TopicBannerAdapter.ViewHolder> {
    public TopicBannerAdapter(List<BannerDataBean> datas) {//创建对象时，把要展示的数据传递进来
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //创建viewHolder，直接使用布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, BannerDataBean data, int position, int size) {

        // getResources() goes through QiuNiuManger.getUrlPath before loading, the same way the
        // topic list adapters treat their resources field.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(data.getResources()), holder.mIvPic);
    }

    /**
     * Holds the banner image and the topic-name text view found in the page layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTopicName;
        private ImageView mIvPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvPic = itemView.findViewById(R.id.iv_pic);
            mTvTopicName = itemView.findViewById(R.id.tv_topic_name);
        }
    }

}
