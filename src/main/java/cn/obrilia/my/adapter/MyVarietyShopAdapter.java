/*
 * Binds MyVarietyShopBean service items through BaseQuickAdapter, which calls convert for each
 * item with a holder inflated from the layout id given to the constructor. Each row shows name,
 * order count, score, a two-part styled price, status-dependent markers and a cover image.
 */
package cn.obrilia.my.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.my.R;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 我的服务Step1
 */
public class MyVarietyShopAdapter extends BaseQuickAdapter<MyVarietyShopBean, BaseViewHolder> {
    public MyVarietyShopAdapter(int layoutResId, List<MyVarietyShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVarietyShopBean item) {
        // setText and setVisible return the holder, so the calls chain. The stop-order icon shows
        // only when status is 4.
        helper.setText(R.id.atv_name, item.name).setText(R.id.atv_order_count
                , StringUtils.getString(R.string.txt_order_server_count,item.serviceOrderCount))

                //停工状态
                .setVisible(R.id.aiv_stop_order, item.status == 4)
                .setText(R.id.atv_score, String.valueOf(item.score));

        AppCompatTextView aiv_price = helper.getView(R.id.atv_price);
        // Builds the price as minPrice at 16sp in one color, a 2dp space, then minPriceCompany at
        // 11sp in another color; create() applies the spans to the view.
        SpanUtils.with(aiv_price)
                .append(String.valueOf(item.minPrice)).setFontSize(16, true).setForegroundColor(ColorUtils.getColor(R.color.colorFFF37F95))
                .appendSpace(ConvertUtils.dp2px(2)).append(item.minPriceCompany).setFontSize(11, true).setForegroundColor(ColorUtils.getColor(R.color.colorFF0F0F10)).create();
        //是否审核成功
        if (item.status == 2) {
            // In this branch status is 2: the top marker is hidden and the state label shown. Any
            // other status hides the label and shows the top marker only when isTop is 1.
            helper.setGone(R.id.aiv_top , true);
            helper.setVisible(R.id.atv_state ,true);
        }else {
            helper.setGone(R.id.atv_state, true);
            //是否置顶
            helper.setVisible(R.id.aiv_top , item.isTop == 1);
        }
        //服务项目图标
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(item.coverUrl), (ImageView) helper.getView(R.id.riv_pic));

        // Widens the touch area of the more icon by 10dp, converted to pixels, without changing
        // its drawn size.
        ClickUtils.expandClickArea(helper.getView(R.id.aiv_more) , ConvertUtils.dp2px(10));

    }

}
