package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyHealerWallContract;
import cn.obrilia.my.model.MyHealerWallModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的milaka
 */
public class MyHealerWallPresenter extends BasePresenter<MyHealerWallContract.View, MyHealerWallModel>
        implements MyHealerWallContract.Presenter {


    public MyHealerWallPresenter(MyHealerWallContract.View view) {
        super(view);
    }

    @Override
    public MyHealerWallModel createModel() {
        return new MyHealerWallModel();
    }

    /**
     * 我的milaka tab数据
     *
     * @param defSelectTab 选中的tab
     */
    @Override
    public List<MsgTabBean> getTabData(int defSelectTab) {
        List<MsgTabBean> list = new ArrayList<>();
        // Only 0 and 1 are handled: 0 selects the first tab and 1 the second. Any other value
        // returns an empty list. Both tabs use the same background drawable and pass 0 as the last
        // argument, so the boolean is the only difference between the two cases.
        if (defSelectTab == 0) {
            list.add(new MsgTabBean(DataUtils.getResString(R.string.tab_who_healer_me),
                    true, R.drawable.shape_healer_title_bg, 0));
            list.add(new MsgTabBean(DataUtils.getResString(R.string.tab_me_healer_who),
                    false, R.drawable.shape_healer_title_bg, 0));
        } else if (defSelectTab == 1) {
            list.add(new MsgTabBean(DataUtils.getResString(R.string.tab_who_healer_me),
                    false, R.drawable.shape_healer_title_bg, 0));
            list.add(new MsgTabBean(DataUtils.getResString(R.string.tab_me_healer_who),
                    true, R.drawable.shape_healer_title_bg, 0));
        }
        return list;
    }
}
