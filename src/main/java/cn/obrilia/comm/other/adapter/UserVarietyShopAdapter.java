/*
 * Binds the user's shop entries to BaseQuickAdapter rows, using a row layout the caller picks
 * through layoutResId. convert fills in the name, order count, score and a status-dependent stop
 * marker. It also builds a two-part styled price, loads the cover image and enlarges the buy
 * button's touch area.
 */
package cn.obrilia.comm.other.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.MyVarietyShopBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * desc:  我的店铺列表
 */
public class UserVarietyShopAdapter extends BaseQuickAdapter<MyVarietyShopBean, BaseViewHolder> {

    public UserVarietyShopAdapter(int layoutResId, @Nullable List<MyVarietyShopBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyVarietyShopBean item) {
        // The setters chain on the BaseViewHolder and fill views by id; the order-count text is
        // formatted from txt_order_server_count with serviceOrderCount.
        helper
                .setText(R.id.atv_name, item.name)
                .setText(R.id.atv_order_count, StringUtils.getString(R.string.txt_order_server_count, item.serviceOrderCount))
                .setVisible(R.id.aiv_stop_order, item.status == 4)
                .setText(R.id.atv_score, String.valueOf(item.score));
        // The price is a single spanned text: minPrice at 16sp in colorFFF37F95, a 2dp gap, then
        // minPriceCompany at 11sp in colorFF0F0F10. The true flag makes the font sizes sp.
        SpanUtils.with((AppCompatTextView) helper.getView(R.id.atv_price))
                .append(String.valueOf(item.minPrice))
                .setFontSize(16, true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorFFF37F95))
                .appendSpace(ConvertUtils.dp2px(2.0F))
                .append(item.minPriceCompany)
                .setFontSize(11, true)
                .setForegroundColor(ColorUtils.getColor(R.color.colorFF0F0F10))
                .create();
        // QiuNiuManger turns coverUrl into a full path before GlideManger loads it into riv_pic.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(item.coverUrl), (ImageView) helper.getView(R.id.riv_pic));

        // Grows the buy icon's touch target by 10dp on each side. This runs on every bind because
        // the row view may be recycled.
        ClickUtils.expandClickArea(helper.getView(R.id.aiv_buy), ConvertUtils.dp2px(10.0F));
    }
}
