/*
 * Lists healer-start donation projects in a two-column grid. Data is loaded through the presenter,
 * both at start and from the refresh layout through loadSmartPresenterData. Each result replaces
 * the list on refresh and is appended otherwise, and load-more is switched off after every result,
 * so only pull-to-refresh fetches again. Tapping a card logs an analytics event with the user's
 * sex and the project name, then opens a dialog with that project's details.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.MyHealerStartDonateBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.MyDonateHealerStartDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.MyDonateHealerStartAdapter;
import cn.obrilia.my.contract.MyDonateHealerStartContract;
import cn.obrilia.my.presnter.MyDonateHealerStartPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 我的疗愈发起方捐赠列表
 */
public class MyDonateHealerStartActivity extends BaseActivity<MyDonateHealerStartPresenter> implements MyDonateHealerStartContract.View {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_donate_healer_start;
    }

    private List<MyHealerStartDonateBean> mData;

    private MyDonateHealerStartAdapter mAdapter;

    private RecyclerView mRvData;

    @Override
    protected MyDonateHealerStartPresenter createPresenter() {
        return new MyDonateHealerStartPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        mRvData = findViewById(R.id.rv_data);

        mRvData.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMyHealerDonateProject();
    }

    @Override
    protected void initData() {
        // The adapter shares this list, so each change to it is followed by notifyDataSetChanged.
        mData = new ArrayList<>();


        mAdapter = new MyDonateHealerStartAdapter(this, mData);
        mRvData.setAdapter(mAdapter);

        loadSmartPresenterData();
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View v, int pos) {
                // pos indexes mData directly, which works because the adapter shows this same
                // list.
                MyHealerStartDonateBean donateBean = mData.get(pos);
                Map map = new HashMap();
                // Sex is turned into a string by concatenation, e.g. 1 becomes "1".
                map.put("sex",""+ UserInfoHelp.get().getSex());
                map.put("name",donateBean.name);
                UMengHelp.onDefaultMapEvent("ZhiYu_yjzxqClick",map);
                showMyDonateHealerDialog(donateBean);
            }
        });

    }

    private void showMyDonateHealerDialog(MyHealerStartDonateBean bean) {

        new MyDonateHealerStartDialog(this)
                .setTitleText(bean.name)
                .setImageContent(QiuNiuManger.getUrlPath(bean.img))
                .setDescText(bean.desc)
                .setDonateCount(bean.healerCoin)
                .show();
    }

    @Override
    public void resultMyHealerDonateProject(List<MyHealerStartDonateBean> data) {
        // The presenter's mIsRefresh decides between replace and append.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }

        // Null or empty data adds nothing, yet the adapter is still notified, so a refresh with no
        // items shows an empty grid.
        if (DataUtils.isNotEmptyList(data)) {
            mData.addAll(data);
        }

        mAdapter.notifyDataSetChanged();

        // Turned off after every response, whether or not items arrived.
        mRefreshLayout.setEnableLoadMore(false);
    }


}
