/*
 * Feeds a banner with bulletin board beans. Each page shows the bean's resource, resolved to a
 * full URL, in an image inside a layout rounded 14dp on every corner.
 */
package cn.obrilia.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.BulletinBoardBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.matching.R;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 首页公告适配器
 */
public class HomeBannerAdapter extends BannerAdapter<BulletinBoardBean, HomeBannerAdapter.ViewHolder> {

    private final Context mContext;

    public HomeBannerAdapter(Context context, List<BulletinBoardBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_banner_view, parent, false);
        return new HomeBannerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, BulletinBoardBean data, int position, int size) {
        // The bean is read from mDatas by position, not taken from the data argument.
        BulletinBoardBean bulletinBoardBean = mDatas.get(position);
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(bulletinBoardBean.resource), holder.mRivContent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundRadiusImageView mRivContent;

        private final RoundRadiusLayout rrlParent;

        public ViewHolder(View view) {
            super(view);
            mRivContent = (RoundRadiusImageView) view.findViewById(R.id.riv_content);
            rrlParent = (RoundRadiusLayout) view.findViewById(R.id.rrl_parent);
            // The corner radius and mode are set once, when the holder is created, and carry over
            // as the holder is reused for other pages.
            rrlParent.setCornerRadius(ScreenUtils.dp2px(view.getContext(), 14));
            rrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
        }
    }

}
