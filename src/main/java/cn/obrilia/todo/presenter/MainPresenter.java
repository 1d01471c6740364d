/*
 * Builds the five bottom-bar tabs in a fixed order (home, community, publish, message, my) and
 * switches their icon resources between two icon sets. The adapter relies on this order: index 0
 * can show refresh, its click handler marks index 2 as checked, and the last index draws the
 * user's avatar. selectHomePage only changes fields on the given tabs, so the new icons appear
 * once the adapter rebinds.
 */
package cn.obrilia.todo.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BottomTabBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.todo.R;
import cn.obrilia.todo.adapter.MainBottomTabAdapter;
import cn.obrilia.todo.contract.MainContract;
import cn.obrilia.todo.model.MainModel;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.View, MainModel> implements MainContract.Presenter {


    public MainPresenter(MainContract.View view) {
        super(view);
    }

    @Override
    public MainModel createModel() {
        return new MainModel();
    }

    /**
     * 获取底部导航栏的数据
     *
     * @param messageCount
     */
    public List<BottomTabBean> resultBottomTabs(int messageCount) {
        List<BottomTabBean> tabs = new ArrayList<>();
        // Only this first tab passes true as the constructor's third argument; the other four pass
        // false.
        BottomTabBean tab1 = new BottomTabBean(R.mipmap.icon_matching_check, R.mipmap.icon_matching_default, true
                , DataUtils.getResString(R.string.home));
        //刷新
        tab1.refreshRes = R.mipmap.icon_matching_refresh;
        //默认隐藏
        tab1.isRefresh = false;
        tabs.add(tab1);
//        社区
        BottomTabBean tab2 = new BottomTabBean(R.mipmap.icon_community_check, R.mipmap.icon_community_default, false,
                DataUtils.getResString(R.string.community));
        tab2.isCommunityTab = true;
        // The community badge starts at zero, so the adapter hides it until the count is raised.
        tab2.communityCount = 0;
        tabs.add(tab2);

//        发布
        BottomTabBean tab3 = new BottomTabBean(R.mipmap.icon_comm_publish_check, R.mipmap.icon_comm_publish_check, false,
                DataUtils.getResString(R.string.txt_publish));
        // Flag 1 means a tap never changes the selection. Publish uses the same icon in both
        // states.
        tab3.tabFlag = 1;
        // With isPublishTab set, the adapter lifts this tab's icon by a 20dp margin.
        tab3.isPublishTab = true;
        tabs.add(tab3);
        //        消息
        BottomTabBean tab4 = new BottomTabBean(R.mipmap.icon_message_check, R.mipmap.icon_message_default, false,
                DataUtils.getResString(R.string.message));
        tab4.isMessageTab = true;
        // A count of 0 or less hides the message badge, while 3 shows a badge for 3.
        tab4.messageCount = messageCount;
        tabs.add(tab4);
        //        我的
        BottomTabBean tab5 = new BottomTabBean(R.mipmap.icon_my_check, R.mipmap.icon_my_default, false,
                DataUtils.getResString(R.string.my));
        tabs.add(tab5);

        // Each call returns a new list, so the badge counts are the ones given at build time until
        // the items are changed.
        return tabs;
    }

    /**
     * 在首页的时候，底部图标的样式变化
     *
     * @param isHomePage
     * @param tabs
     * @param tabAdapter
     */
    public void selectHomePage(boolean isHomePage, List<BottomTabBean> tabs, MainBottomTabAdapter tabAdapter) {
        // Both branches need at least five tabs. With isHomePage true, checked and default icons
        // are equal, so selection is not visible by icon. Otherwise, publish still shares one icon.
        if (isHomePage) {
            tabs.get(0).checkRes = R.mipmap.icon_homepage_matching_default;
            tabs.get(0).defaultRes = R.mipmap.icon_homepage_matching_default;
            tabs.get(1).checkRes = R.mipmap.icon_homepage_community_default;
            tabs.get(1).defaultRes = R.mipmap.icon_homepage_community_default;
            tabs.get(2).checkRes = R.mipmap.icon_homepage_comm_publish_default;
            tabs.get(2).defaultRes = R.mipmap.icon_homepage_comm_publish_default;
            tabs.get(3).checkRes = R.mipmap.icon_homepage_message_default;
            tabs.get(3).defaultRes = R.mipmap.icon_homepage_message_default;
            tabs.get(4).checkRes = R.mipmap.icon_homepage_my_default;
            tabs.get(4).defaultRes = R.mipmap.icon_homepage_my_default;
        } else {
            // These are the same icons resultBottomTabs sets, so passing false brings back the
            // original set.
            tabs.get(0).checkRes = R.mipmap.icon_matching_check;
            tabs.get(0).defaultRes = R.mipmap.icon_matching_default;
            tabs.get(1).checkRes = R.mipmap.icon_community_check;
            tabs.get(1).defaultRes = R.mipmap.icon_community_default;
            tabs.get(2).checkRes = R.mipmap.icon_comm_publish_check;
            tabs.get(2).defaultRes = R.mipmap.icon_comm_publish_check;
            tabs.get(3).checkRes = R.mipmap.icon_message_check;
            tabs.get(3).defaultRes = R.mipmap.icon_message_default;
            tabs.get(4).checkRes = R.mipmap.icon_my_check;
            tabs.get(4).defaultRes = R.mipmap.icon_my_default;
        }
    }
}
