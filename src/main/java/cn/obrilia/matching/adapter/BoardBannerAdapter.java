/*
 * Shows bulletin-board entries as pages of the banner library. Each page inflates an image layout
 * and loads the entry's resource through the Glide helper, with a placeholder image shown while it
 * loads.
 */
package cn.obrilia.matching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.matching.R;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BoardBannerAdapter extends BannerAdapter<BulletinBoardBean, BoardBannerAdapter.ViewHolder> {
    public BoardBannerAdapter(List<BulletinBoardBean> datas) {
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, BulletinBoardBean data, int position, int size) {
        // QiuNiuManger turns the bean's resource field into the path that is loaded; the position
        // and size arguments are not used.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(data.resource), holder.mIvPic, R.mipmap.icon_home_banner_placeholder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
