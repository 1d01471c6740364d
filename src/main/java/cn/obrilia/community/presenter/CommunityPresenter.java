/*
 * Builds the top tab list for the community screen. The tabs are follow, recommend, topic and
 * latest, in that order, and each label is resolved from string resources. All four share one
 * selector icon. The model is created but not used by any method here.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CommunityTabBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.CommunityContract;
import cn.obrilia.community.model.CommunityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
public class CommunityPresenter extends BasePresenter<CommunityContract.View,CommunityModel> implements CommunityContract.Presenter {

    public CommunityPresenter(CommunityContract.View view) {
        super(view);

    }


    @Override
    public CommunityModel createModel() {
        return new CommunityModel();
    }

    @Override
    public List<CommunityTabBean> getTabData() {
        // Each call builds a fresh list. Only the second tab, recommend, is pre-selected, so the
        // screen opens on it. Index 0 is follow, index 1 recommend, index 2 topic and index 3
        // latest.
        List<CommunityTabBean> datas = new ArrayList<>();
        // 关注
        datas.add(new CommunityTabBean(DataUtils.getResString(R.string.follow),false, R.mipmap.icon_community_tab_selector));
        // 推荐
        datas.add(new CommunityTabBean(DataUtils.getResString(R.string.recommend),true,R.mipmap.icon_community_tab_selector));
        // 话题
        datas.add(new CommunityTabBean(DataUtils.getResString(R.string.title_topic_activity),false,R.mipmap.icon_community_tab_selector));
        // 最新
        datas.add(new CommunityTabBean(DataUtils.getResString(R.string.new_new),false,R.mipmap.icon_community_tab_selector));
        return datas;
    }
}
